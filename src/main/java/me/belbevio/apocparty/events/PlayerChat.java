/*
 * Base for a per-player chat handler: its UUID is the key ChatManager files it under, and onChat
 * receives that player's messages while it is registered.
 */
package me.belbevio.apocparty.events;

import java.util.UUID;

import org.bukkit.event.player.AsyncPlayerChatEvent;

public abstract class PlayerChat {

    private final UUID uuid;

    public PlayerChat(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUUID() {
        return this.uuid;
    }

    public abstract void onChat(AsyncPlayerChatEvent event);
}
