/*
 * Subcommand that removes a plain member from the caller's party when the caller's rank allows
 * kicking. Checks run in order: exactly one argument, the caller is in a party, the caller's rank
 * can KICK, the name belongs to a party member, the target is not the caller, and the target has
 * rank MEMBER. Only then is the target removed, with the party and the kicked player both told.
 */
package me.belbevio.apocparty.commands.cmds;

import me.belbevio.apocparty.PartyCore;
import me.belbevio.apocparty.commands.Args;
import me.belbevio.apocparty.commands.ICommand;
import me.belbevio.apocparty.parties.Party;
import me.belbevio.apocparty.parties.PartyAction;
import me.belbevio.apocparty.parties.PartyMember;
import me.belbevio.apocparty.parties.Rank;
import me.belbevio.apocparty.utils.Utils;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class KickMember extends ICommand {

    public KickMember() {
        super("kick", "Kick a player from the party");
        this.setOnlyInGame(true);
    }

    @Override
    public String getUsage() {
        return "/" + this.getParent().getName() + " kick <player>";
    }

    @Override
    public void onCommand(CommandSender commandSender, Args args) {
        Player player = (Player) commandSender;

        Party party = PartyCore.getManager().getPlayerParty(player.getUniqueId());

        // Length 2 is the subcommand name plus one player name.
        if (args.length == 2) {
            if (party == null) {
                player.sendMessage(Utils.colorize("&cYou're not in a party"));
                return;
            }

            PartyMember member = party.getMember(player.getUniqueId());
            // The right to kick comes from the rank's canDo answer for KICK.
            if (!member.getRank().canDo(PartyAction.KICK)) {
                player.sendMessage(Utils.colorize("&cYou must be the leader or a manager of the party to kick a player"));
                return;
            }

            // The target is looked up by name among the party's members.
            PartyMember targetMember = party.getMember(args.getString(1));

            if (targetMember == null) {
                player.sendMessage(Utils.colorize("&cThere is no member in your party with the name [" + args.getString(1) + "]"));
                return;
            }

            // Keeps a caller from kicking themselves, which the MEMBER check below would not stop
            // for a member whose rank can kick.
            if (member.equals(targetMember)) {
                player.sendMessage(Utils.colorize("&cYou can't kick yourself"));
                return;
            }

            // Only MEMBER targets can be kicked, so managers and the leader cannot be removed this
            // way, even by each other.
            if (targetMember.getRank() == Rank.MEMBER) {
                party.removeMember(targetMember.getUUID());

                // This broadcast runs after removeMember, so the kicked player is not among its
                // recipients.
                party.sendMessage("&a[" + player.getName() + "] kicked [" + targetMember.getName() + "] from the party");
                // The removed member object is still held here, so the kicked player is messaged
                // directly.
                targetMember.sendMessage(Utils.colorize("&c[" + player.getName() + "] kicked your from the party"));
                return;
            }

            player.sendMessage(Utils.colorize("&c[" + targetMember.getName() + "] must be a member to be kicked"));
            return;
        }

        player.sendMessage(Utils.colorize("&cWrong usage, " + this.getUsage()));
    }

}
