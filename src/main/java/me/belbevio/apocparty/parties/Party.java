/*
 * Holds one party: a leader in its own field, the other members in a concurrent map keyed by UUID,
 * and pending invitations in a SimpleCache. Lookups check the leader before the map, and
 * broadcasts go to the leader and then to each mapped member. Equality and hashing use only the
 * id, so two Party objects with the same id compare equal whatever their members or name.
 */
package me.belbevio.apocparty.parties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.belbevio.apocparty.utils.SimpleCache;
import me.belbevio.apocparty.utils.Validate;

public class Party {

    private UUID id;
    private PartyMember leader;

    private String name;

    private Map<UUID, PartyMember> members;
    private SimpleCache<UUID, PartyMember> invitations;

    public Party(PartyMember leader, String name) {
        this(leader, name, UUID.randomUUID());
    }

    /**
     * Only leader and name are checked for null; the id is stored as given.
     */
    public Party(PartyMember leader, String name, UUID id) {
        Validate.notNull(leader, "Leader can't be null");
        Validate.notNull(name, "Name can't be null");

        this.id = id;

        this.leader = leader;
        this.name = name;

        // Concurrent, as party chat and invitation answers reach it off the main thread.
        this.members = new ConcurrentHashMap<>();
        this.invitations = new SimpleCache<>(30L);
    }

    public UUID getID() {
        return this.id;
    }

    public PartyMember getLeader() {
        return leader;
    }

    public void setLeader(PartyMember leader) {
        this.leader = leader;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The member keeps the rank it has, so loaded managers stay managers. Adding the leader here
     * would place them in the map as well as the leader field.
     */
    public void addMember(PartyMember member) {
        this.members.put(member.getUUID(), member);
    }

    public void addMembers(List<PartyMember> members) {
        for (PartyMember member : members) {
            this.addMember(member);
        }
    }

    public void removeMember(UUID member) {
        this.members.remove(member);
    }

    public void removeMembers() {
        this.members.clear();
    }

    public Collection<PartyMember> getMembers() {
        // A read-only view of the live map, so it reflects later adds and removes; the leader is
        // not part of it.
        return Collections.unmodifiableCollection(this.members.values());
    }

    /**
     * Example: with two managers and one plain member, getMembers(Rank.MANAGER) returns those two
     * managers. LEADER is answered from the leader field, not by scanning the map.
     */
    public List<PartyMember> getMembers(Rank rank) {
        if (rank == Rank.LEADER) {
            return Collections.singletonList(this.leader);
        } else {
            List<PartyMember> members = new ArrayList<>();

            for (PartyMember member : this.members.values()) {
                if (member.getRank() == rank) {
                    members.add(member);
                }
            }

            return Collections.unmodifiableList(members);
        }
    }

    /**
     * The leader is checked first, so if the same UUID were also in the map, the leader object is
     * returned. Returns null for a UUID that is neither.
     */
    public PartyMember getMember(UUID uuid) {
        if (this.leader.getUUID().equals(uuid)) {
            return this.leader;
        }

        return this.members.get(uuid);
    }

    /**
     * The name match is case-sensitive and returns the first hit, so if two mapped members share a
     * name, the map's iteration order decides which one is returned. Returns null when nothing
     * matches.
     */
    public PartyMember getMember(String name) {
        if (this.leader.getName().equals(name)) {
            return this.leader;
        }

        for (PartyMember member : this.members.values()) {
            if (member.getName().equals(name)) {
                return member;
            }
        }

        return null;
    }

    /**
     * Invitations are keyed by UUID, so inviting the same player again replaces the earlier
     * invitation.
     */
    public void addInvitation(PartyMember member) {
        this.invitations.put(member.getUUID(), member);
    }

    public void removeInvitation(UUID uuid) {
        this.invitations.remove(uuid);
    }

    public PartyMember getInvitation(UUID uuid) {
        return this.invitations.get(uuid);
    }

    public void sendMessage(String message) {
        this.leader.sendMessage(message);

        for (PartyMember member : this.members.values()) {
            member.sendMessage(message);
        }
    }

    /**
     * Recipients are chosen by their stored rank, and the break stops the rank scan at the first
     * match, so a rank listed twice still delivers once per person. Example: (msg, MANAGER,
     * LEADER) reaches a leader whose rank is LEADER and every manager. With no ranks given, nobody
     * receives it.
     */
    public void sendMessage(String message, Rank... ranks) {
        for (Rank rank : ranks) {
            if (this.leader.getRank() == rank) {
                this.leader.sendMessage(message);
                break;
            }
        }

        for (PartyMember member : this.members.values()) {
            for (Rank rank : ranks) {
                if (member.getRank() == rank) {
                    member.sendMessage(message);
                    break;
                }
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Party)) return false;
        Party party = (Party) o;
        return Objects.equals(this.id, party.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.id);
    }
}
