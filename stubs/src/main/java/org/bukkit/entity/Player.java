package org.bukkit.entity;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for Bukkit's Player: a non-operator with an offline-mode id (the same name gives the
 * same id on every start), 20 of 20 health, standing at 0.5 64 0.5 in the given world. An opened
 * inventory is printed: its title, then each filled slot.
 */
public class Player extends CommandSender {

    private final UUID uuid;
    private final Location location;
    private ItemStack itemInHand;
    private Inventory openInventory;

    public Player(String name, World world, PrintStream out) {
        super(name, false, out);
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.location = new Location(world, 0.5, 64, 0.5);
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public double getHealth() {
        return 20;
    }

    public double getMaxHealth() {
        return 20;
    }

    public Location getLocation() {
        return location;
    }

    public ItemStack getItemInHand() {
        return itemInHand;
    }

    public void setItemInHand(ItemStack itemInHand) {
        this.itemInHand = itemInHand;
    }

    public Inventory getOpenInventory() {
        // This is null until openInventory runs; Bukkit returns a view, the player's own when
        // nothing is open.
        return openInventory;
    }

    public void openInventory(Inventory inventory) {
        this.openInventory = inventory;
        sendMessage("[" + inventory.getTitle() + "]");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) {
                sendMessage("#" + slot + " " + inventory.getItem(slot));
            }
        }
    }
}
