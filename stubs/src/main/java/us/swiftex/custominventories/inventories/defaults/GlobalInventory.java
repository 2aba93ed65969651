package us.swiftex.custominventories.inventories.defaults;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

import us.swiftex.custominventories.actions.ClickAction;
import us.swiftex.custominventories.icons.NormalIcon;

/**
 * Stand-in for the custominventories GlobalInventory: icons in slots, shown as one inventory. A
 * click on a slot runs that icon's actions.
 */
public class GlobalInventory implements InventoryHolder {

    private final String title;
    private final NormalIcon[] icons;

    public GlobalInventory(String title, int size) {
        this.title = ChatColor.translateAlternateColorCodes('&', title);
        this.icons = new NormalIcon[size];
    }

    public void setIcon(int slot, NormalIcon icon) {
        icons[slot] = icon;
    }

    @Override
    public Inventory getInventory() {
        Inventory inventory = new Inventory(this, icons.length, title);
        for (int slot = 0; slot < icons.length; slot++) {
            if (icons[slot] != null) {
                inventory.setItem(slot, icons[slot].getItem());
            }
        }
        return inventory;
    }

    public void click(Player player, int slot) {
        if (slot >= 0 && slot < icons.length && icons[slot] != null) {
            for (ClickAction clickAction : icons[slot].getClickActions()) {
                clickAction.execute(player);
            }
        }
    }
}
