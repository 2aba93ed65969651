/*
 * Subcommand that removes the calling player from their party, except the leader, who is told to
 * disband instead, so leaving never removes a party's leader.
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

public class LeaveParty extends ICommand {

    public LeaveParty() {
        super("leave", "Leave your party");
        this.setOnlyInGame(true);
    }

    @Override
    public String getUsage() {
        return "/" + this.getParent().getName() + " leave";
    }

    @Override
    public void onCommand(CommandSender commandSender, Args args) {
        Player player = (Player) commandSender;

        Party party = PartyCore.getManager().getPlayerParty(player.getUniqueId());

        if (party == null) {
            player.sendMessage(Utils.colorize("&cYou're not in a party"));
            return;
        }

        PartyMember member = party.getMember(player.getUniqueId());
        // A leader has to disband instead, which removes the whole party rather than leaving it
        // without a leader.
        if (member.getRank() == Rank.LEADER) {
            player.sendMessage(Utils.colorize("&cYou're the leader of this party, to leave you must disband it, /party disband"));
            return;
        }

        // Removed before the broadcast, so the party message reaches those who stay and the leaver
        // gets the direct message below.
        party.removeMember(player.getUniqueId());

        party.sendMessage("&c[" + player.getName() + "] left your party");
        player.sendMessage(Utils.colorize("&aYou left the party [" + party.getName() + "]"));
    }

}
