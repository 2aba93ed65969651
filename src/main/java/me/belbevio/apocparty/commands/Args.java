/*
 * Wraps the words typed after the root command so sub-commands read them by index, either as raw
 * text or as the online player they name.
 */
package me.belbevio.apocparty.commands;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * The arguments a command gets, as typed after the root command's name.
 */
public class Args {

    public final int length;
    private final String[] args;

    public Args(String[] args) {
        this.args = args;
        this.length = args.length;
    }

    public String getString(int index) {
        // An index at or past length throws ArrayIndexOutOfBoundsException, so callers check
        // length first.
        return this.args[index];
    }

    /**
     * The online player named by that argument, or null.
     */
    public Player getPlayer(int index) {
        return Bukkit.getPlayer(this.getString(index));
    }
}
