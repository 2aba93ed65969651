/*
 * Typed configuration settings backed by config.yml: each constant registers itself in a shared
 * list, load(Plugin) writes defaults for any missing paths and saves, and get() reads and caches
 * the value through the subclass's load(IConfig).
 */
package me.belbevio.apocparty.config;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public abstract class GameSetting<T> {
	
	/**
	 * Declared before the constants so the list already exists when their constructors add
	 * themselves during static initialization.
	 */
	private static final List<GameSetting> settings = new ArrayList<>();
	private static IConfig config;
	
	//Settings
	public static GameSetting<Integer> MAX_PLAYERS = new GameSetting.IntegerSetting("Settings.AllowSpectating", 10);

	private final String path;
	private final T def;
	private T loaded;
	
	public abstract T load(IConfig config);
	
	private GameSetting(String path, T def) {
		this.path = path;
		this.def = def;
		settings.add(this);
	}
	
	public String getPath() {
		return path;
	}
	
	public T getDefault() {
		return def;
	}
	
	/**
	 * Reads through the subclass on first use and caches the result; load(Plugin) must run first
	 * or the static config is still null. A null result is read again on the next call.
	 */
	public T get() {
		if(this.loaded == null) {
			this.loaded = this.load(config);
		}
		return loaded;
	}
	
	public static void load(Plugin plugin) {
		
		config = new IConfig(plugin, "config.yml");
		for(GameSetting setting : settings) {
			// Existing values are left untouched; only missing paths receive the default.
			if(config.get(setting.getPath()) == null) {
				config.set(setting.getPath(), setting.getDefault());
			}
		}
		config.save();
	}
	
	public static class BooleanSetting extends GameSetting<Boolean> {
		
		private BooleanSetting(String path, Boolean def) {
			super(path, def);
		}

		@Override
		public Boolean load(IConfig config) {
			return config.getBoolean(this.getPath());
		}
	}
	
	public static class StringSetting extends GameSetting<String> {

		private StringSetting(String path, String def) {
			super(path, def);
		}

		@Override
		public String load(IConfig config) {
			return config.getString(this.getPath());
		}
	}
	
	public static class IntegerSetting extends GameSetting<Integer> {

		private IntegerSetting(String path, Integer def) {
			super(path, def);
		}

		@Override
		public Integer load(IConfig config) {
			return config.getInt(this.getPath());
		}
	}
	
	public static class ListSetting extends GameSetting<List<String>> {

		private ListSetting(String path, List<String> def) {
			super(path, def);
		}

		@Override
		public List<String> load(IConfig config) {
			return config.getStringList(this.getPath());
		}
	}

}
