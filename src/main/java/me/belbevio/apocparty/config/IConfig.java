/*
 * Gives the plugin one YAML file from its data folder as a set of dotted-path values. The
 * constructor loads the file into memory once. Every get and set then works on that copy only, and
 * nothing reaches disk until save is called, so a set without a later save is lost on restart.
 */
package me.belbevio.apocparty.config;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * A YAML file in the plugin's data folder, read once when created. Paths are dotted, e.g.
 * "Settings.AllowSpectating".
 */
public class IConfig {

    private final Plugin plugin;
    private final File file;
    private final YamlConfiguration config;

    public IConfig(Plugin plugin, String file) {
        this.plugin = plugin;
        // The name is resolved against the data folder, so "config.yml" means that file inside the
        // plugin's own folder.
        this.file = new File(plugin.getDataFolder(), file);
        this.config = YamlConfiguration.loadConfiguration(this.file);
    }

    public Object get(String path) {
        return this.config.get(path);
    }

    public void set(String path, Object value) {
        this.config.set(path, value);
    }

    /**
     * An IOException is logged and the values in memory stay unchanged.
     */
    public void save() {
        try {
            this.config.save(this.file);
        } catch (IOException e) {
            // The caller is not told about the failure, so it carries on as if the file were
            // written.
            this.plugin.getLogger().severe("Couldn't save " + this.file.getName());
            e.printStackTrace();
        }
    }

    public int getInt(String path) {
        // A missing or non-numeric path gives 0, so a lookup by a wrong path reads as zero rather
        // than failing.
        return this.config.getInt(path);
    }

    public boolean getBoolean(String path) {
        return this.config.getBoolean(path);
    }

    public String getString(String path) {
        return this.config.getString(path);
    }

    public List<String> getStringList(String path) {
        return this.config.getStringList(path);
    }
}
