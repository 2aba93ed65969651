/*
 * Opens an inventory view of the sender's party, built by StatusViewer, or tells the player they
 * are not in a party.
 */
package me.belbevio.apocparty.commands.cmds;

import me.belbevio.apocparty.PartyCore;
import me.belbevio.apocparty.commands.Args;
import me.belbevio.apocparty.commands.ICommand;
import me.belbevio.apocparty.parties.Party;
import me.belbevio.apocparty.utils.StatusViewer;
import me.belbevio.apocparty.utils.Utils;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class StatusParty extends ICommand {

	public StatusParty() {
		
		super("status", "Show online party members info");
		this.setOnlyInGame(true);
	}
	
	@Override
	public String getUsage() {
		return "/" + this.getParent().getName() + " status";
	}
	
	@Override
	public void onCommand(CommandSender sender, Args args) {
		
		Player player = (Player)sender;
		// Any number of arguments is accepted; only the party lookup decides the result.
		Party party = PartyCore.getManager().getPlayerParty(player.getUniqueId());
		if(party == null) {
			player.sendMessage(Utils.colorize("&cYou're not in a party"));
		}else{
			// A null party ends with the message above, so getInventory is only called with a real
			// party.
			player.openInventory(StatusViewer.getInventory(party));
		}
	}

}
