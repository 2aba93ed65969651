package org.bukkit.command.defaults;

import java.util.List;

import org.bukkit.command.Command;

/**
 * Stand-in for Bukkit's BukkitCommand; only the name is used here.
 */
public abstract class BukkitCommand extends Command {

    protected BukkitCommand(String name, String description, String usageMessage, List<String> aliases) {
        // Description, usage and aliases are dropped here, unlike Bukkit.
        super(name);
    }
}
