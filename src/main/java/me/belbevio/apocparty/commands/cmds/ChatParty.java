/*
 * Subcommand that switches the calling player's party chat on or off in the shared ChatManager,
 * allowed only for players who are in a party.
 */
package me.belbevio.apocparty.commands.cmds;

import me.belbevio.apocparty.PartyCore;
import me.belbevio.apocparty.commands.Args;
import me.belbevio.apocparty.commands.ICommand;
import me.belbevio.apocparty.parties.Party;
import me.belbevio.apocparty.utils.Utils;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ChatParty extends ICommand {

    public ChatParty() {
        super("chat", "Toggle party chat");
        this.setOnlyInGame(true);
    }

    @Override
    public String getUsage() {
        // Built from the parent's name, so a root named "party" gives "/party chat"; this relies
        // on the command having been added under a parent.
        return "/" + this.getParent().getName() + " chat";
    }

    @Override
    public void onCommand(CommandSender commandSender, Args args) {
        // The cast holds because the in-game flag makes dispatch turn away non-player senders
        // before onCommand is called.
        Player player = (Player) commandSender;

        Party party = PartyCore.getManager().getPlayerParty(player.getUniqueId());

        if (party == null) {
            player.sendMessage(Utils.colorize("&cYou're not in a party"));
            return;
        }

        // The toggle is keyed by the player's UUID, so the state belongs to the player rather than
        // to the party.
        if (PartyCore.getChatManager().havePartyChat(player.getUniqueId())) {
            PartyCore.getChatManager().removePartyChat(player.getUniqueId());
            player.sendMessage(Utils.colorize("&aParty chat : &cdisabled"));
        } else {
            PartyCore.getChatManager().setPartyChat(player.getUniqueId());
            player.sendMessage(Utils.colorize("&aParty chat : &aenabled"));
        }

    }

}
