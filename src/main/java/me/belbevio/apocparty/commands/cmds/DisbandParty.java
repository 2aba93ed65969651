/*
 * Subcommand that lets a party leader disband the party. It removes the party from the manager by
 * ID, turns off party chat for the leader and for each member, then tells the leader directly and
 * broadcasts to the managers and members.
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

public class DisbandParty extends ICommand {

    public DisbandParty() {
        super("disband", "Disband your party");
        this.setOnlyInGame(true);
    }

    @Override
    public String getUsage() {
        return "/" + this.getParent().getName() + " disband";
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

        // Only the leader may disband; other ranks must use leave instead.
        if (member.getRank() != Rank.LEADER) {
            player.sendMessage(Utils.colorize("&cYou must be the leader of the party to disband it"));
            return;
        }

        // The party leaves the manager first, but the local reference is still used afterwards for
        // its members and its name.
        PartyCore.getManager().removeParty(party.getID());

        // Party chat is switched off for the leader and then for each member, so nobody keeps chat
        // mode pointed at a party that is gone.
        PartyCore.getChatManager().removePartyChat(member.getUUID());
        for (PartyMember partyMember : party.getMembers()) {
            PartyCore.getChatManager().removePartyChat(partyMember.getUUID());
        }

        player.sendMessage(Utils.colorize("&cYou disbanded the party [" + party.getName() + "]"));
        // The broadcast is limited to MANAGER and MEMBER ranks, since the leader has already been
        // told above.
        party.sendMessage("&c[" + player.getName() + "] disbanded the party", Rank.MANAGER, Rank.MEMBER);
    }

}
