/*
 * Groups static helpers for plugin code: translating & colour codes, taking one item from a
 * player's hand and counting free inventory slots, turning enum-style names into readable words,
 * writing a location to text and reading it back, measuring horizontal distance, and filtering out
 * characters that are not letters or digits.
 */
package me.belbevio.apocparty.utils;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Utils {

    public static String colorize(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    /**
     * Example: a stack of 5 becomes 4. A stack of 1 is replaced by null, which empties the hand.
     */
    public static void removeOneFromHand(Player player) {
        ItemStack itemStack = player.getItemInHand();
        if (itemStack == null) {
            return;
        }

        if (itemStack.getAmount() > 1) {
            itemStack.setAmount(itemStack.getAmount() - 1);
        } else {
            itemStack = null;
        }

        player.setItemInHand(itemStack);
    }

    /**
     * Example: DIAMOND_SWORD gives "Diamond Sword". The first letter keeps its case and the rest
     * of each word is lowercased.
     */
    public static String getFancyName(Material material) {
        String[] args = material.name().replace("_", " ").split(" ");
        StringBuilder stringBuilder = new StringBuilder();

        for (String arg : args) {
            stringBuilder.append(arg.substring(0,1)).append(arg.substring(1, arg.length()).toLowerCase()).append(" ");
        }

        return stringBuilder.toString().trim();
    }

    /**
     * Example output: "world, 1.5, 64.0, -3.25". Yaw and pitch are not stored.
     */
    public static String serializeLocation(Location location) {
        return location.getWorld().getName() + ", " + location.getX() + ", " + location.getY() + ", " + location.getZ();
    }

    /**
     * Expects exactly the form that serializeLocation writes. A world name that is not loaded
     * gives a Location whose world is null.
     */
    public static Location deserializeLocation(String location) {
        String[] args = location.split(", ");
        return new Location(Bukkit.getWorld(args[0]), Double.parseDouble(args[1]), Double.parseDouble(args[2]), Double.parseDouble(args[3]));
    }

    /**
     * Only X and Z are used, so height is ignored: from (0, 0) to (3, 4) gives 5.
     */
    public static double getDistance2D(Location location, Location target) {
        return Point2D.distance(location.getX(), location.getZ(), target.getX(), target.getZ());
    }

    /**
     * The pick covers every ChatColor value, including formatting codes such as BOLD and RESET,
     * not just colours.
     */
    public static ChatColor getRandomColor() {
        ChatColor[] colors = ChatColor.values();
        return colors[ThreadLocalRandom.current().nextInt(colors.length)];
    }

    public static List<String> colorize(List<String> list) {
        List<String> colorized = new ArrayList<>();
        for (String row : list) {
            colorized.add(colorize(row));
        }

        return colorized;
    }

    /**
     * A slot counts as free when it is null or holds AIR.
     */
    public static int freeSlots(ItemStack[] inventory) {
        int freeSlots = 0;
        for (ItemStack itemStack : inventory) {
            if (itemStack == null || itemStack.getType() == Material.AIR) {
                freeSlots++;
            }
        }

        return freeSlots;
    }

    public static List<String> replace(List<String> list, String toReplace, String replacement) {
        List<String> replaced = new ArrayList<>();
        for (String line : list) {
            replaced.add(line.replace(toReplace, replacement));
        }

        return replaced;
    }

    /**
     * colorize runs first so & codes are removed along with § codes.
     */
    public static String removeColor(String text) {
        return ChatColor.stripColor(Utils.colorize(text));
    }

    public static boolean haveEnchant(ItemStack itemStack, Enchantment enchantment) {
        return itemStack != null && itemStack.containsEnchantment(enchantment);
    }

    public static boolean haveEnchant(ItemStack itemStack, Enchantment enchantment, int level) {
        return itemStack != null && itemStack.containsEnchantment(enchantment) && itemStack.getEnchantmentLevel(enchantment) == level;
    }

    /**
     * Any character outside ASCII letters and digits matches, so underscores, spaces and accented
     * letters all count.
     */
    private static final Pattern pattern = Pattern.compile("[^A-Za-z0-9]");

    public static String replaceNonAlphanumeric(String text) {
        return pattern.matcher(text).replaceAll("");
    }

    public static boolean containsNonAlphanumeric(String text) {
        return pattern.matcher(text).find();
    }

    /**
     * Works like getFancyName on any string: "SOME_NAME" gives "Some Name". Each part between
     * underscores must be non-empty, because substring(0,1) throws on an empty part, and an empty
     * name is such a part.
     */
    public static String fixName(String name) {
        StringBuilder stringBuilder = new StringBuilder();

        for (String arg : name.split("_")) {
            stringBuilder.append(arg.substring(0,1)).append(arg.substring(1, arg.length()).toLowerCase()).append(" ");
        }

        return stringBuilder.toString().trim();
    }

}
