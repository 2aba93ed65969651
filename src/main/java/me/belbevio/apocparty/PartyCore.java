/*
 * Bukkit plugin entry point that wires the party system together when the plugin is enabled. It
 * loads settings, builds the party manager and calls its load, registers the chat and general
 * event listeners, then registers one root command whose subcommands are picked by the first
 * argument. The manager and chat manager sit in static fields so commands and listeners reach them
 * through the static getters, and they stay null until onEnable assigns them. On disable the
 * manager's save is called.
 */
package me.belbevio.apocparty;

import me.belbevio.apocparty.commands.cmds.ChatParty;
import me.belbevio.apocparty.commands.cmds.CreateParty;
import me.belbevio.apocparty.commands.cmds.DemoteMember;
import me.belbevio.apocparty.commands.cmds.DisbandParty;
import me.belbevio.apocparty.commands.cmds.InfoParty;
import me.belbevio.apocparty.commands.cmds.InviteParty;
import me.belbevio.apocparty.commands.cmds.KickMember;
import me.belbevio.apocparty.commands.cmds.LeaveParty;
import me.belbevio.apocparty.commands.cmds.MainCommand;
import me.belbevio.apocparty.commands.cmds.PromoteMember;
import me.belbevio.apocparty.commands.cmds.RenameParty;
import me.belbevio.apocparty.commands.cmds.StatusParty;
import me.belbevio.apocparty.commands.cmds.VersionCommand;
import me.belbevio.apocparty.config.GameSetting;
import me.belbevio.apocparty.events.ChatManager;
import me.belbevio.apocparty.events.Events;
import me.belbevio.apocparty.parties.PartyManager;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class PartyCore extends JavaPlugin {

    private static PartyManager manager;
    private static ChatManager chatManager;

    @Override
    public void onEnable() {
        // Creates the data folder and any missing parents before anything is loaded into it; the
        // returned boolean is ignored.
        this.getDataFolder().mkdirs();

        // Settings are read by commands such as invite, so config.yml is loaded (and written with
        // its defaults) first.
        GameSetting.load(this);

        // The manager has to exist and be loaded before commands are registered, because every
        // subcommand reaches it through getManager.
        manager = new PartyManager(this);
        manager.load();

        chatManager = new ChatManager();

        // The same ChatManager instance is both the registered listener and the one returned by
        // getChatManager, so entries that commands register live on the object that receives chat
        // events.
        Bukkit.getServer().getPluginManager().registerEvents(chatManager,  this);
        Bukkit.getServer().getPluginManager().registerEvents(new Events(), this);

        MainCommand mainCommand = new MainCommand();
        // addChild sets the root as each subcommand's parent, which their getUsage methods need to
        // read the root's name; children are stored in this order.
        mainCommand.addChild(
                new CreateParty(),
                new InfoParty(),
                new StatusParty(),
                new InviteParty(),
                new LeaveParty(),
                new ChatParty(),
                new KickMember(),
                new PromoteMember(),
                new DemoteMember(),
                new RenameParty(),
                new DisbandParty(),
                new VersionCommand()
        );
        // Only the root goes into the server's command map; subcommands are reached through its
        // dispatch, and register refuses any command that has a parent.
        mainCommand.register();
    }

    @Override
    public void onDisable() {
        // Parties are persisted here at shutdown, so changes made since the last save are kept
        // only if this runs.
        manager.save();
    }

    public static PartyManager getManager() {
        return manager;
    }

    public static ChatManager getChatManager() {
        return chatManager;
    }
}
