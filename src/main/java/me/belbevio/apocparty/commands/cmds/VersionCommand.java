/*
 * Sends two fixed colored lines giving the plugin version and author to any kind of sender,
 * ignoring the arguments.
 */
package me.belbevio.apocparty.commands.cmds;

import me.belbevio.apocparty.commands.Args;
import me.belbevio.apocparty.commands.ICommand;
import me.belbevio.apocparty.utils.Utils;

import org.bukkit.command.CommandSender;

public class VersionCommand extends ICommand {

	public VersionCommand() {
		
		super("version", "Plugin version");
	}
	
	@Override
	public String getUsage() {
		return "/" + this.getParent().getName() + " version";
	}
	
	@Override
	public void onCommand(CommandSender sender, Args args) {
		
		// The version is a literal string here, not read from the plugin descriptor.
		sender.sendMessage(Utils.colorize("&aVersion : &71.0"));
		sender.sendMessage(Utils.colorize("&aAuthor : &7PluginDev"));
	}

}
