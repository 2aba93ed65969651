package us.swiftex.custominventories.utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for the custominventories CustomItem: an item with a name, lore and skull owner, the
 * colour codes of name and lore translated. builder() gives an item whose setters chain to build().
 */
public class CustomItem extends ItemStack {

    private String name;
    private final List<String> lore = new ArrayList<>();
    private String skullOwner;

    public CustomItem(Material type, int amount, short damage) {
        super(type, amount, damage);
    }

    public static CustomItem builder(Material type, int amount, short damage) {
        return new CustomItem(type, amount, damage);
    }

    public CustomItem setName(String name) {
        this.name = ChatColor.translateAlternateColorCodes('&', name);
        return this;
    }

    public CustomItem setLore(String[] lore) {
        this.lore.clear();
        for (String line : lore) {
            this.lore.add(ChatColor.translateAlternateColorCodes('&', line));
        }
        return this;
    }

    public CustomItem setSkullOwner(String skullOwner) {
        this.skullOwner = skullOwner;
        return this;
    }

    public CustomItem build() {
        return this;
    }

    @Override
    public String toString() {
        return super.toString() + (skullOwner == null ? "" : " of " + skullOwner) + " " + name
                + (lore.isEmpty() ? "" : " | " + String.join(" | ", lore));
    }
}
