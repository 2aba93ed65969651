/*
 * Records one player's membership in a party: an unchangeable UUID and name plus a rank that can
 * be changed. Online state and the Player object are fetched from the server on every call and
 * never stored. A member object therefore stays usable through the player quitting and rejoining.
 * Anything sent to an offline member is dropped without notice.
 */
package me.belbevio.apocparty.parties;

import java.util.Objects;
import java.util.UUID;

import me.belbevio.apocparty.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * A player's place in a party. The name is kept so offline members can still be shown. Equality
 * and hashing use only the UUID.
 */
public class PartyMember {

    private final UUID uuid;
    private final String name;
    private Rank rank;

    public PartyMember(Player player, Rank rank) {
        // The name is taken once here and the field is final, so later lookups show it as it was
        // when the member was created.
        this(player.getUniqueId(), player.getName(), rank);
    }

    public PartyMember(UUID uuid, String name, Rank rank) {
        this.uuid = uuid;
        this.name = name;
        this.rank = rank;
    }

    public UUID getUUID() {
        return this.uuid;
    }

    public String getName() {
        return this.name;
    }

    public Rank getRank() {
        return this.rank;
    }

    public void setRank(Rank rank) {
        // Rank takes no part in equals or hashCode, so changing it on a member held in a hash set
        // or map keeps that member findable.
        this.rank = rank;
    }

    public boolean isOnline() {
        return this.getPlayer() != null;
    }

    /**
     * Null while the player is offline.
     */
    public Player getPlayer() {
        return Bukkit.getPlayer(this.uuid);
    }

    /**
     * Translates & colour codes; an offline member gets nothing.
     */
    public void sendMessage(String message) {
        Player player = this.getPlayer();
        if (player != null) {
            player.sendMessage(Utils.colorize(message));
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PartyMember)) return false;
        PartyMember member = (PartyMember) o;
        // Two members with the same UUID are equal even if their names or ranks differ, so a set
        // holds each player at most once.
        return Objects.equals(this.uuid, member.uuid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.uuid);
    }
}
