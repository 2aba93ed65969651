package org.bukkit;

/**
 * Stand-in for Bukkit's Material: the 1.8 materials the project names.
 */
public enum Material {
    AIR, SKULL_ITEM, STAINED_CLAY, STAINED_GLASS_PANE
}
