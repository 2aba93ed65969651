/*
 * Subcommand that lets a party's leader lower another member from MANAGER to MEMBER. Checks run in
 * order: exactly one argument, the caller is in a party, the caller is the leader, the name
 * belongs to a party member, the target is not the caller, and the target is a manager. Only when
 * all of them pass is the rank changed and the change announced to the party.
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

public class DemoteMember extends ICommand {

    public DemoteMember() {
        super("demote", "Demote a manager to member");
        this.setOnlyInGame(true);
    }

    @Override
    public String getUsage() {
        return "/" + this.getParent().getName() + " demote <player>";
    }

    @Override
    public void onCommand(CommandSender commandSender, Args args) {
        Player player = (Player) commandSender;

        // Looked up before the argument count is checked, but only used once the count is right.
        Party party = PartyCore.getManager().getPlayerParty(player.getUniqueId());

        // Length 2 is the subcommand name plus one player name.
        if (args.length == 2) {
            if (party == null) {
                player.sendMessage(Utils.colorize("&cYou're not in a party"));
                return;
            }

            PartyMember member = party.getMember(player.getUniqueId());

            // Only the leader passes; this compares the rank directly instead of going through
            // PartyAction.
            if (member.getRank() != Rank.LEADER) {
                player.sendMessage(Utils.colorize("&cYou must be the leader of the party to promote a player"));
                return;
            }

            // The target is found by name among the party's members rather than among online
            // players.
            PartyMember targetMember = party.getMember(args.getString(1));

            if (targetMember == null) {
                player.sendMessage(Utils.colorize("&cThere is no member in your party with the name [" + args.getString(1) + "]"));
                return;
            }

            // Stops the leader from targeting themselves; a leader would fail the MANAGER test
            // below anyway, but this gives a clearer message.
            if (member.equals(targetMember)) {
                player.sendMessage(Utils.colorize("&cYou can't demote yourself"));
                return;
            }

            // Only a MANAGER is changed; a MEMBER or LEADER target gets the error message below.
            if (targetMember.getRank() == Rank.MANAGER) {
                targetMember.setRank(Rank.MEMBER);

                party.sendMessage("&a[" + player.getName() + "] demoted [" + targetMember.getName() + "] to member");
                return;
            }

            player.sendMessage(Utils.colorize("&c[" + targetMember.getName() + "] must be a manager to be demoted"));
            return;
        }

        player.sendMessage(Utils.colorize("&cWrong usage, " + this.getUsage()));
    }

}
