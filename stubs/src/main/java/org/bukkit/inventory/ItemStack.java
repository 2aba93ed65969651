package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

/**
 * Stand-in for Bukkit's ItemStack. Nothing here enchants an item, so none has an enchantment.
 */
public class ItemStack {

    private final Material type;
    private int amount;

    /**
     * The damage argument is dropped here, unlike Bukkit, which keeps it as the item's durability.
     */
    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public boolean containsEnchantment(Enchantment enchantment) {
        return false;
    }

    public int getEnchantmentLevel(Enchantment enchantment) {
        return 0;
    }

    @Override
    public String toString() {
        return type.name();
    }
}
