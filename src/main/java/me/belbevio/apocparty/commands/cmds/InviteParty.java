/*
 * Subcommand through which a party member whose rank allows inviting invites an online player who
 * has no party. It records a pending invitation on the party, messages the inviter, the party and
 * the target, and registers a chat entry for the target in the ChatManager. In that entry the
 * target's reply is cancelled. A reply of "accept" adds the stored member after checking again
 * that the invitation and the party still exist, that the target has no party and that the party
 * is below the size limit. Any other reply cancels the invitation.
 */
package me.belbevio.apocparty.commands.cmds;

import me.belbevio.apocparty.PartyCore;
import me.belbevio.apocparty.commands.Args;
import me.belbevio.apocparty.commands.ICommand;
import me.belbevio.apocparty.config.GameSetting;
import me.belbevio.apocparty.events.PlayerChat;
import me.belbevio.apocparty.parties.Party;
import me.belbevio.apocparty.parties.PartyAction;
import me.belbevio.apocparty.parties.PartyMember;
import me.belbevio.apocparty.parties.Rank;
import me.belbevio.apocparty.utils.Utils;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class InviteParty extends ICommand {

    public InviteParty() {
        super("invite", "Invite a player to your party");
        this.setOnlyInGame(true);
    }

    @Override
    public String getUsage() {
        return "/" + this.getParent().getName() + " invite <player>";
    }

    @Override
    public void onCommand(CommandSender commandSender, Args args) {
        Player player = (Player) commandSender;

        Party party = PartyCore.getManager().getPlayerParty(player.getUniqueId());

        // Length 2 is the subcommand name plus the target's name; any other count gets the usage
        // message.
        if (args.length == 2) {
            if (party == null) {
                player.sendMessage(Utils.colorize("&cYou're not in a party"));
                return;
            }

            PartyMember member = party.getMember(player.getUniqueId());
            // The right to invite comes from the rank's canDo answer for INVITE rather than from a
            // fixed rank.
            if (!member.getRank().canDo(PartyAction.INVITE)) {
                player.sendMessage(Utils.colorize("&cYou're not allowed to invite people to the party"));
                return;
            }

            // Resolved here, but the size check runs before the null check, so a full party
            // reports the limit even when the name is not online.
            Player target = args.getPlayer(1);

            // Only current members count toward MAX_PLAYERS. Pending invitations do not, so the
            // limit is checked again on accept.
            if (party.getMembers().size() >= GameSetting.MAX_PLAYERS.get()) {
                player.sendMessage(Utils.colorize("&cParty have reached max players limit &4" + GameSetting.MAX_PLAYERS.get()));
                return;
            }

            if (target == null) {
                player.sendMessage(Utils.colorize("&c[" + args.getString(1) + "] is not online"));
                return;
            }

            // Compared by UUID rather than by name.
            if (player.getUniqueId().equals(target.getUniqueId())) {
                player.sendMessage(Utils.colorize("&cYou can't invite yourself to a party"));
                return;
            }

            // One pending invitation per target per party; a second invite is refused until the
            // first is accepted or cancelled.
            if (party.getInvitation(target.getUniqueId()) != null) {
                player.sendMessage(Utils.colorize("&c[" + target.getName() + "] is already invited to your party"));
                return;
            }

            // A target who is already in any party, this one included, is refused.
            Party targetParty = PartyCore.getManager().getPlayerParty(target.getUniqueId());
            if (targetParty != null) {
                player.sendMessage(Utils.colorize("&c[" + target.getName() +"] is already in a party"));
                return;
            }

            // The target is stored with Rank.MEMBER, and that object becomes their membership on
            // accept.
            party.addInvitation(new PartyMember(target, Rank.MEMBER));

            player.sendMessage(Utils.colorize("&aYou invited [" + target.getName() +"] to your party [" + party.getName() + "]"));
            // The party is told about the expiry, while the target gets the same notice directly
            // below because they are not a member yet.
            party.sendMessage(Utils.colorize("&cThe invitation will expire in 30 seconds"));

            target.sendMessage(Utils.colorize("&a" + player.getName() + " has invited you to his party [" + party.getName() + "]"));
            target.sendMessage(Utils.colorize("&aType on chat &baccept &ato join"));
            target.sendMessage(Utils.colorize("&cThe invitation will expire in 30 seconds"));

            // The entry captures the party object and the target; if the party has since been
            // removed from the manager, the ID lookup below catches it.
            PartyCore.getChatManager().registerEntry(new PlayerChat(target.getUniqueId()) {
                @Override
                public void onChat(AsyncPlayerChatEvent event) {
                    // The reply is cancelled whatever it says, so the target's next message is not
                    // broadcast to the server.
                    event.setCancelled(true);

                    // Case-insensitive, so "Accept" or "ACCEPT" also join.
                    if (event.getMessage().equalsIgnoreCase("accept")) {
                        // Checked again because the invitation, or the party itself, may be gone
                        // by the time the reply arrives.
                        PartyMember targetMember = party.getInvitation(target.getUniqueId());
                        if (targetMember == null || PartyCore.getManager().getParty(party.getID()) == null) {
                            target.sendMessage(Utils.colorize("&cThere're not active join invitation from this party to you"));
                            return;
                        }

                        // The invitee may have joined a party, or this one filled up, since the
                        // invitation.
                        if (PartyCore.getManager().getPlayerParty(target.getUniqueId()) != null) {
                            target.sendMessage(Utils.colorize("&cYou're already in a party"));
                            return;
                        }

                        // For example, with MAX_PLAYERS at 4 and four members already, the accept
                        // is refused even though the invitation was valid when it was sent.
                        if (party.getMembers().size() >= GameSetting.MAX_PLAYERS.get()) {
                            target.sendMessage(Utils.colorize("&cParty have reached max players limit &4" + GameSetting.MAX_PLAYERS.get()));
                            return;
                        }

                        target.sendMessage(Utils.colorize("&aYou joined the party [" + party.getName() + "]"));
                        party.sendMessage("&a[" + target.getName() + "] joined your party");

                        // The join broadcast above runs before addMember, so it reaches the
                        // existing members while the joiner gets only their own message.
                        party.removeInvitation(target.getUniqueId());

                        party.addMember(targetMember);
                    } else {
                        // Any other text cancels a pending invitation, so a single unrelated
                        // message ends the invite.
                        PartyMember member = party.getInvitation(target.getUniqueId());
                        if (member != null) {
                            target.sendMessage(Utils.colorize("&cInvitation canceled"));
                            party.removeInvitation(target.getUniqueId());
                        } else {
                            target.sendMessage(Utils.colorize("&cThere're not active join invitation from this party to you"));
                        }
                    }
                }
            }, true);

            return;
        }

        player.sendMessage(Utils.colorize("&cWrong usage, " + this.getUsage()));
    }

}
