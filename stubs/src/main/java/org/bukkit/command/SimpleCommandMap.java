package org.bukkit.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Bukkit's command map: commands by name, and dispatch of a typed command line.
 */
public class SimpleCommandMap {

    private final Map<String, Command> commands = new HashMap<>();

    public boolean register(String fallbackPrefix, Command command) {
        // fallbackPrefix is ignored and a same name replaces the old command, unlike Bukkit.
        commands.put(command.getName().toLowerCase(), command);
        return true;
    }

    /** Runs "label arg1 arg2 ..." (no leading slash) for the sender. */
    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        Command command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
