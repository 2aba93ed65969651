package org.bukkit.command;

import java.io.PrintStream;

/**
 * Stand-in for Bukkit's CommandSender. Every message it receives is printed as "NAME <- TEXT",
 * colour codes shown as &x. No permission is ever set here, so each one is unset, and an unset
 * permission is granted to operators only, as Bukkit's default is.
 */
public class CommandSender {

    private final String name;
    private final boolean op;
    private final PrintStream out;

    public CommandSender(String name, boolean op, PrintStream out) {
        this.name = name;
        this.op = op;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    public boolean hasPermission(String permission) {
        // Declared defaults are ignored; Bukkit also grants default-true permissions to
        // non-operators.
        return op;
    }

    public void sendMessage(String message) {
        out.println(name + " <- " + message.replace('\u00A7', '&'));
    }
}
