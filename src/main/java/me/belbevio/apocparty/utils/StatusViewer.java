/*
 * Builds an inventory that shows a skull icon for each online party member, leader first, each
 * icon listing the member's rank, health and block position. The icons go to an ItemViewer, and
 * the inventory of its view 0 is returned.
 */
package me.belbevio.apocparty.utils;

import java.util.ArrayList;
import java.util.List;

import me.belbevio.apocparty.parties.Party;
import me.belbevio.apocparty.parties.PartyMember;
import me.belbevio.apocparty.utils.viewer.ItemViewer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

import us.swiftex.custominventories.icons.NormalIcon;
import us.swiftex.custominventories.utils.CustomItem;

public class StatusViewer {

    public static Inventory getInventory(Party party) {
        List<NormalIcon> icons = new ArrayList<>();

        PartyMember leader = party.getLeader();
        // Offline members are skipped, because createIcon reads live data from the Player object.
        if (leader.isOnline()) {
            icons.add(createIcon(leader));
        }

        for (PartyMember member : party.getMembers()) {
            if (member.isOnline()) {
                icons.add(createIcon(member));
            }
        }

        return new ItemViewer(icons).getView(0).getInventory();
    }

    private static NormalIcon createIcon(PartyMember member) {
        Player player = member.getPlayer();

        // Data value 3 of SKULL_ITEM is the player-head variant, which setSkullOwner gives that
        // player's skin. Health is printed as raw doubles, for example "20.0/20.0".
        return new NormalIcon(CustomItem.builder(Material.SKULL_ITEM, 1, (short) 3)
                .setName("&b" + player.getName() + " &7(&3" + member.getRank().getDisplayName() + "&7)")
                .setLore(new String[] {
                        "&5HP : &4" + player.getHealth() + "&7/&4" + player.getMaxHealth(),
                        "&2Location : &a" + toString(player.getLocation())
                })
                .setSkullOwner(player.getName())
                .build());
    }

    /**
     * The coordinates are block positions, which getBlockX and the others round down: x 10.7 shows
     * as 10, and -0.5 as -1.
     */
    private static String toString(Location location) {
        return "&lWorld&f " + location.getWorld().getName() + " &a&lX&f " + location.getBlockX() +
                " &a&lY&f " + location.getBlockY() + " &a&lZ&f " + location.getBlockZ();
    }

}
