/*
 * Base for a tree of text commands, where each node has a name, a description, an optional
 * permission, an in-game-only flag and children kept by name. Only a root node is registered,
 * through the server's command map found by reflection. The Bukkit command it creates first checks
 * the root's in-game flag. When the first argument names a child, it then checks that child's flag
 * and permission and calls the child's onCommand; otherwise it calls the root's own onCommand.
 * Children are linked through setParent, which keeps the parent's map in step with each child's
 * parent field.
 */
package me.belbevio.apocparty.commands;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;

import me.belbevio.apocparty.utils.Utils;
import me.belbevio.apocparty.utils.Validate;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.defaults.BukkitCommand;
import org.bukkit.entity.Player;

public abstract class ICommand {

    /**
     * Children keyed by their exact name; LinkedHashMap keeps insertion order for getChildren, and
     * adding a second child with the same name replaces the first.
     */
    private final Map<String, ICommand> children = new LinkedHashMap<>();
    private ICommand parent;

    private final String name, description;
    /**
     * An empty permission means none is required; setPermission rejects null so hasPermission can
     * safely call isEmpty.
     */
    private String permission = "", permissionMessage = "You don't have permissions for use this command";
    private boolean onlyInGame = false;

    /**
     * Set once register succeeds, so a second call returns false instead of adding the command
     * again.
     */
    public boolean registered = false;

    public abstract void onCommand(CommandSender commandSender, Args args);

    /**
     * A parent passed here is only stored; the child is not put into the parent's map as setParent
     * does, so getChild on that parent will not find it, and register will refuse it.
     */
    public ICommand(String name, String description, ICommand parent) {
        this.name = name;
        this.description = description;

        if (parent != null) {
            this.parent = parent;
        }
    }

    public ICommand(String name, String description) {
        this(name, description, null);
    }

    public ICommand(String name) {
        this(name, "");
    }

    public String getName() {
        return this.name;
    }

    public String getDescription() {
        return this.description;
    }

    public String getPermission() {
        return this.permission;
    }

    /**
     * Subclasses override this for their usage text; the base returns just the name, which is also
     * what the root passes as usage when registering.
     */
    public String getUsage() {
        return this.name;
    }

    public void setPermission(String permission) {
        Validate.notNull(permission, "Permission can't be null");
        this.permission = permission;
    }

    /**
     * Tells whether a permission node is set, not whether any sender holds it.
     */
    public boolean hasPermission() {
        return !this.permission.isEmpty();
    }

    public String getPermissionMessage() {
        return this.permissionMessage;
    }

    public void setPermissionMessage(String permissionMessage) {
        Validate.notNull(permissionMessage, "PermissionMessage can't be null");
        this.permissionMessage = permissionMessage;
    }

    public boolean isOnlyInGame() {
        return this.onlyInGame;
    }

    public void setOnlyInGame(boolean onlyInGame) {
        this.onlyInGame = onlyInGame;
    }

    public ICommand getParent() {
        return this.parent;
    }

    /**
     * Detaches from the old parent's map before attaching to the new one, so a command sits under
     * at most one parent; passing null just detaches. The map key is the name at the time of the
     * call.
     */
    public void setParent(ICommand parent) {
        if (this.parent != null) {
            this.parent.removeChild(this.getName());
        }

        this.parent = parent;

        if (this.parent != null) {
            this.parent.children.put(this.getName(), this);
        }
    }

    public ICommand getChild(String child) {
        return this.children.get(child);
    }

    public Collection<ICommand> getChildren() {
        return this.children.values();
    }

    /**
     * Each argument is moved under this command through setParent, leaving any earlier parent.
     */
    public void addChild(ICommand... subCommands) {
        for (ICommand subCommand : subCommands) {
            subCommand.setParent(this);
        }
    }

    public void removeChild(String child) {
        this.children.remove(child);
    }

    public boolean isRegistered() {
        return this.registered;
    }

    /**
     * Does nothing and returns false for a child or for a command already registered; returns true
     * only after the map's register call has completed.
     */
    public boolean register() {
        if (this.parent != null || this.registered) {
            return false;
        }

        try {
            // getCommandMap is looked up reflectively on the server's runtime class rather than
            // called directly.
            Method getCommandMap = Bukkit.getServer().getClass().getMethod("getCommandMap");
            Object commandMap = getCommandMap.invoke(Bukkit.getServer());

            // CommandMap.register takes a fallback prefix and the command; the command's own name
            // is used as the prefix.
            Method register = commandMap.getClass().getMethod("register", String.class, Command.class);

            // The anonymous BukkitCommand closes over this node, so onlyInGame and children are
            // read at execution time and later changes still take effect; the alias list is empty.
            register.invoke(commandMap, this.getName(), new BukkitCommand(this.getName(), this.getDescription(), this.getUsage(), new ArrayList<>()) {
                @Override
                public boolean execute(CommandSender commandSender, String label, String[] args) {
                    boolean isPlayer = commandSender instanceof Player;

                    // The root's own flag applies to every call, subcommand calls included.
                    if (onlyInGame && !isPlayer) {
                        commandSender.sendMessage(Utils.colorize("&aThis command is only usable from in-game"));
                        return true;
                    }

                    // Dispatch to a child happens only with at least one argument and at least one
                    // child; for args {"create", "Foo"} the child named "create" is looked up,
                    // case-sensitively.
                    if (args.length != 0 && !children.isEmpty()) {
                        String childName = args[0];

                        ICommand child = getChild(childName);
                        if (child == null) {
                            commandSender.sendMessage(Utils.colorize("&4The sub command [" + childName + "] doesn't exist"));
                            return true;
                        }

                        if (child.isOnlyInGame() && !isPlayer) {
                            commandSender.sendMessage(Utils.colorize("&aThe sub command [ " + childName + "] is only usable from in-game"));
                            return true;
                        }

                        // A child without a permission is open to every sender.
                        if (!child.hasPermission() || commandSender.hasPermission(child.getPermission())) {
                            // The child receives the whole argument array, so index 0 is its own
                            // name and its arguments start at index 1.
                            child.onCommand(commandSender, new Args(args));
                        } else {
                            commandSender.sendMessage(Utils.colorize(child.getPermissionMessage()));
                        }

                        return true;
                    }

                    // With no arguments, or no children, the root handles the call itself.
                    ICommand.this.onCommand(commandSender, new Args(args));

                    // Returning true on every path means Bukkit never prints the usage text on its
                    // own.
                    return true;
                }
            });

            this.registered = true;
            return true;
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            // On a reflective failure the error is logged, registered stays false and the method
            // returns false, so register can be tried again.
            Bukkit.getLogger().log(Level.SEVERE, "Couldn't register command (" + this.getName() + ")");
        }

        return false;
    }

}
