package org.bukkit;

import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

/**
 * Stand-in for Bukkit's Server; standin.StandInServer implements it.
 */
public interface Server {

    PluginManager getPluginManager();

    Logger getLogger();

    World getWorld(String name);

    /** Online players only. */
    Player getPlayer(UUID uuid);

    /** Online players only, the name matched ignoring case. */
    Player getPlayer(String name);
}
