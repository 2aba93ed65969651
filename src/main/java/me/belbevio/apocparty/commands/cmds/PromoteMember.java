/*
 * Lets a party leader raise a plain member to manager. The sender's party is looked up by UUID,
 * the target is found by name inside that party, and a successful promotion is announced through
 * the party.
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

public class PromoteMember extends ICommand {

	public PromoteMember() {
		
		super("promote", "Promote a member to manager");
		this.setOnlyInGame(true);
	}
	
	@Override
	public String getUsage() {
		return "/" + this.getParent().getName() + " promote <player>";
	}
	
	@Override
	public void onCommand(CommandSender sender, Args args) {
		
		// The cast assumes a player sender; the constructor marks the command as in-game only.
		Player player = (Player)sender;
		Party party = PartyCore.getManager().getPlayerParty(player.getUniqueId());
		// Exactly two arguments are accepted, and the target name is taken from index 1.
		if(args.length == 2) {
			if(party == null) {
				player.sendMessage(Utils.colorize("&cYou're not in a party"));
			}else{
				// The sender was just found in this party by UUID, so their member entry is used
				// without a null check.
				PartyMember member = party.getMember(player.getUniqueId());
				if(member.getRank() == Rank.LEADER) {
					PartyMember targetMember = party.getMember(args.getString(1));
					if(targetMember == null) {
						player.sendMessage(Utils.colorize("&cThere is no member in your party with the name [" + args.getString(1) + "]"));
					}else if(member.equals(targetMember)) {
						player.sendMessage(Utils.colorize("&cYou can't promote yourself"));
					}else{
						// Only the MEMBER rank can be promoted; a manager or any other rank gets
						// the error below.
						if(targetMember.getRank() == Rank.MEMBER) {
							targetMember.setRank(Rank.MANAGER);
							party.sendMessage("&a[" + player.getName() + "] promoted [" + targetMember.getName() + "] to manager");
						}else{
							player.sendMessage(Utils.colorize("&c[" + targetMember.getName() + "] must be a member to be promoted"));
						}
					}
				}else{
					player.sendMessage(Utils.colorize("&cYou must be the leader of the party to promote a player"));
				}
			}
		}else{
			player.sendMessage(Utils.colorize("&cWrong usage, " + this.getUsage()));
		}
	}

}
