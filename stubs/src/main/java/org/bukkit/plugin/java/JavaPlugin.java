package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;

/**
 * Stand-in for Bukkit's JavaPlugin. The server calls init before onEnable.
 */
public abstract class JavaPlugin implements Plugin {

    private File dataFolder;
    private Logger logger;

    public final void init(String name, File dataFolder) {
        this.dataFolder = dataFolder;
        // A plain named Logger, unlike Bukkit's PluginLogger, which prefixes each record with the
        // plug-in name.
        this.logger = Logger.getLogger(name);
    }

    @Override
    public File getDataFolder() {
        return dataFolder;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
