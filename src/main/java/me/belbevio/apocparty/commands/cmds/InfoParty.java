/*
 * Subcommand that shows the caller their party's name, leader, managers and members, with each
 * name colored green when that player is online and red when they are offline.
 */
package me.belbevio.apocparty.commands.cmds;

import java.util.List;

import me.belbevio.apocparty.PartyCore;
import me.belbevio.apocparty.commands.Args;
import me.belbevio.apocparty.commands.ICommand;
import me.belbevio.apocparty.parties.Party;
import me.belbevio.apocparty.parties.PartyMember;
import me.belbevio.apocparty.parties.Rank;
import me.belbevio.apocparty.utils.Utils;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class InfoParty extends ICommand {

    public InfoParty() {
        super("info", "Info about your party");
        this.setOnlyInGame(true);
    }

    @Override
    public String getUsage() {
        return "/" + this.getParent().getName() + " info";
    }

    @Override
    public void onCommand(CommandSender commandSender, Args args) {
        Player player = (Player) commandSender;

        Party party = PartyCore.getManager().getPlayerParty(player.getUniqueId());
        if (party == null) {
            player.sendMessage(Utils.colorize("&cYou're not in a party"));
            return;
        }

        commandSender.sendMessage(Utils.colorize("&7----------------------- [Info] -----------------------"));
        player.sendMessage(Utils.colorize("&7Name &7: &f" + party.getName()));
        PartyMember leader = party.getLeader();
        // The color code is inserted just before the name: "&a" for online, "&c" for offline.
        player.sendMessage(Utils.colorize("&7Leader : &f" + (leader.isOnline() ? "&a" : "&c") + leader.getName()));
        player.sendMessage(Utils.colorize("&7Managers : &f" + this.toString(party.getMembers(Rank.MANAGER))));
        player.sendMessage(Utils.colorize("&7Members : &f" + this.toString(party.getMembers(Rank.MEMBER))));
    }

    /**
     * Joins names as color, name and "&7, " and then drops the last two characters; Ann online and
     * Bob offline give "&aAnn&7, &cBob&7". An empty list gives an empty string.
     */
    private String toString(List<PartyMember> members) {
        StringBuilder stringBuilder = new StringBuilder();
        for (PartyMember member : members) {
            stringBuilder.append(member.isOnline() ? "&a" : "&c").append(member.getName()).append("&7, ");
        }

        String string = stringBuilder.toString();
        // The guard keeps an empty list from calling substring with a negative end index.
        if (string.length() > 0) {
            string = string.substring(0, string.length() - 2);
        }

        return string;
    }

}
