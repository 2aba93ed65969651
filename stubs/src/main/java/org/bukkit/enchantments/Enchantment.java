package org.bukkit.enchantments;

/**
 * Stand-in for Bukkit's Enchantment: a type only.
 */
public abstract class Enchantment {
}
