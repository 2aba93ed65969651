/*
 * Subcommand that creates a party led by the calling player, after checking that the player is not
 * already in a party and that the requested name is short enough and alphanumeric.
 */
package me.belbevio.apocparty.commands.cmds;

import me.belbevio.apocparty.PartyCore;
import me.belbevio.apocparty.commands.Args;
import me.belbevio.apocparty.commands.ICommand;
import me.belbevio.apocparty.parties.Party;
import me.belbevio.apocparty.parties.PartyMember;
import me.belbevio.apocparty.parties.Rank;
import me.belbevio.apocparty.utils.Utils;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CreateParty extends ICommand {

    public CreateParty() {
        super("create", "Create a party");
        this.setOnlyInGame(true);
    }

    @Override
    public String getUsage() {
        return "/" + this.getParent().getName() + " create <name>";
    }

    @Override
    public void onCommand(CommandSender commandSender, Args args) {
        Player player = (Player) commandSender;

        Party party = PartyCore.getManager().getPlayerParty(player.getUniqueId());
        if (party != null) {
            player.sendMessage(Utils.colorize("&cYou can't create a party when you're already in one"));
            return;
        }

        // Index 0 holds the subcommand name, so exactly one name argument means length 2; any
        // other count falls through to the usage message.
        if (args.length == 2) {
            String name = args.getString(1);

            // The limit is inclusive: a 16-character name passes, while 17 characters are
            // rejected.
            if (name.length() > 16) {
                player.sendMessage(Utils.colorize("&cThe party name must have 16 characters or less "));
                return;
            }

            // Runs after the length check, so an overlong name is reported for its length even if
            // it also has other characters.
            if (Utils.containsNonAlphanumeric(name)) {
                player.sendMessage(Utils.colorize("&cThe party name can't contain non alphanumeric characters"));
                return;
            }

            // The creator is wrapped as a member with Rank.LEADER and passed to the manager
            // together with the chosen name.
            PartyCore.getManager().createParty(new PartyMember(player, Rank.LEADER), name);
            player.sendMessage(Utils.colorize("&aYou created a party named [" + name + "]"));
            return;
        }

        player.sendMessage(Utils.colorize("&cWrong usage, " + this.getUsage()));
    }

}
