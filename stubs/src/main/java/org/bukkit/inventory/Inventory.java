package org.bukkit.inventory;

/**
 * Stand-in for Bukkit's Inventory: a title and a row of slots.
 */
public class Inventory {

    private final InventoryHolder holder;
    private final String title;
    private final ItemStack[] items;

    /**
     * Accepts any size, while Bukkit.createInventory requires a multiple of 9.
     */
    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.title = title;
        this.items = new ItemStack[size];
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }
}
