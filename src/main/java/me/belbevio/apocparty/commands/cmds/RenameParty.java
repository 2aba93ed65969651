/*
 * Lets a party leader rename the party once the new name passes a length check and a character
 * check, then announces the new name through the party's own message method.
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

public class RenameParty extends ICommand {

	public RenameParty() {
		
		super("rename", "Rename your party");
		this.setOnlyInGame(true);
	}
	
	@Override
	public String getUsage() {
		return "/" + this.getParent().getName() + " rename <name>";
	}
	
	@Override
	public void onCommand(CommandSender sender, Args args) {
		
		Player player = (Player)sender;
		Party party = PartyCore.getManager().getPlayerParty(player.getUniqueId());
		if(args.length == 2) {
			if(party == null) {
				player.sendMessage(Utils.colorize("&cYou're not in a party"));
			}else{
				PartyMember member = party.getMember(player.getUniqueId());
				if(member.getRank() == Rank.LEADER) {
					String name = args.getString(1);
					// Length is checked first, so a 17-character name is rejected here before its
					// characters are examined, while a 16-character name goes on to the next
					// check.
					if(name.length() > 16) {
						player.sendMessage(Utils.colorize("&cThe party name must have 16 characters or less "));
						return;
					}
					
					// The early returns leave the old name in place when either check fails.
					if(Utils.containsNonAlphanumeric(name)) {
						player.sendMessage(Utils.colorize("&cThe party name can't contain non alphanumeric characters"));
						return;
					}
					
					// setName is reached only after both checks, so any name stored here has at
					// most 16 characters and passed the alphanumeric check.
					party.setName(name);
					party.sendMessage("&a[" + player.getName() + "] renamed the party to [" + name + "]");
				}else{
					player.sendMessage(Utils.colorize("&cYou must be the party leader to rename it"));
				}
			}
		}else{
			player.sendMessage(Utils.colorize("&cWrong usage, " + this.getUsage()));
		}
	}

}
