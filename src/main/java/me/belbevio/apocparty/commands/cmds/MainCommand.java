/*
 * Root party command: when run, it prints a header followed by one colored line per registered
 * sub-command giving its usage and description, or a single error line if it has no children.
 */
package me.belbevio.apocparty.commands.cmds;

import java.util.Collection;

import me.belbevio.apocparty.commands.Args;
import me.belbevio.apocparty.commands.ICommand;
import me.belbevio.apocparty.utils.Utils;

import org.bukkit.command.CommandSender;

public class MainCommand extends ICommand {
	
	public MainCommand() {
		
		super("party", "Main command");
	}
	
	@Override
	public void onCommand(CommandSender sender, Args args) {
		
		Collection<ICommand> children = getChildren();
        if(children.isEmpty()) {
        	sender.sendMessage(Utils.colorize("&cThere are no sub-commands"));
        }else{
        	sender.sendMessage(Utils.colorize("&7-------------------- [APOCParty] --------------------"));
            for(ICommand child : children) {
            	// Each child supplies its own usage text, so a sub-command that builds its usage
            	// from a parent named party shows here as /party promote <player>.
            	sender.sendMessage(Utils.colorize("&3" + child.getUsage() + " &b- " + child.getDescription()));
            }
        }
	}
	
	@Override
	public String getUsage() {
		return "/party";
	}

}
