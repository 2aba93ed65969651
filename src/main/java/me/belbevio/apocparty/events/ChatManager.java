/*
 * Routes each player's chat message either to a PlayerChat handler registered for that player, or,
 * when none is registered and the player has party chat switched on, to their party as a formatted
 * broadcast. A handler stays until it is unregistered or the player quits, unless it was
 * registered as one-shot. Party chat is a plain on/off set of UUIDs that is kept across quits.
 */
package me.belbevio.apocparty.events;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.belbevio.apocparty.PartyCore;
import me.belbevio.apocparty.parties.Party;
import me.belbevio.apocparty.utils.IEntry;
import me.belbevio.apocparty.utils.Utils;
import me.belbevio.apocparty.utils.Validate;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class ChatManager implements Listener {
    /**
     * The Boolean marks a one-shot entry that is dropped after it has handled one message. Both
     * are concurrent, as chat events arrive off the main thread.
     */
    private final Map<UUID, IEntry<PlayerChat, Boolean>> chatEntries = new ConcurrentHashMap<>();
    private final Set<UUID> partyChat = ConcurrentHashMap.newKeySet();

    /**
     * Entries are keyed by the handler's own UUID, so registering again for the same player
     * replaces the earlier handler. The argument is returned unchanged.
     */
    public PlayerChat registerEntry(PlayerChat playerChat, boolean unregister) {
        Validate.notNull(playerChat, "PlayerChat can't be null");

        this.chatEntries.put(playerChat.getUUID(), new IEntry<>(playerChat, unregister));
        return playerChat;
    }

    public IEntry<PlayerChat, Boolean> getChatEntry(UUID uuid) {
        return this.chatEntries.get(uuid);
    }

    public void unregisterEntry(UUID uuid) {
        this.chatEntries.remove(uuid);
    }

    public void setPartyChat(UUID uuid) {
        this.partyChat.add(uuid);
    }

    public void removePartyChat(UUID uuid) {
        this.partyChat.remove(uuid);
    }

    public boolean havePartyChat(UUID uuid) {
        return this.partyChat.contains(uuid);
    }

    /**
     * A registered handler takes priority over party chat, so a player with both only reaches the
     * handler.
     */
    @EventHandler
    private void onChat(AsyncPlayerChatEvent event) {
        final UUID uuid = event.getPlayer().getUniqueId();

        IEntry<PlayerChat, Boolean> entry = this.chatEntries.get(uuid);
        if (entry == null) {
            if (this.partyChat.contains(uuid)) {
                final Party party = PartyCore.getManager().getPlayerParty(uuid);
                // Party chat can stay switched on for a player who has no party; their message
                // then goes to public chat unchanged.
                if (party == null) return;

                event.setCancelled(true);
                // Example: party "Raid", player "Steve" sending "hi" gives "[Raid] Steve : hi"
                // once the & codes become colours. The player's message is placed in the string
                // before colorize runs, so & codes they type are coloured too.
                party.sendMessage(Utils.colorize(String.format("&f[&c%s&f] &e%s &7: &f%s", party.getName(), event.getPlayer().getName(), event.getMessage())));
            }
        } else {
            // An entry with no handler is cleared, and the message goes on to public chat
            // untouched.
            if (entry.getKey() == null) {
                this.chatEntries.remove(uuid);
                return;
            }

            entry.getKey().onChat(event);

            // Removed only after the handler has run, so a one-shot handler sees exactly one
            // message. An entry the handler registered in its place stays.
            if (entry.getValue()) {
                this.chatEntries.remove(uuid, entry);
            }
        }
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        final UUID uuid = event.getPlayer().getUniqueId();

        IEntry<PlayerChat, Boolean> entry = this.chatEntries.get(uuid);
        if (entry == null) {
            return;
        }

        // Only the handler is dropped here; the party-chat toggle survives the quit.
        this.chatEntries.remove(uuid);
    }
}
