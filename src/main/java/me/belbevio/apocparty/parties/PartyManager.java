/*
 * Keeps every party in memory, keyed by party id, and stores them all together as pretty-printed
 * JSON through Gson, using custom serializers for Party and PartyMember. load replaces the
 * in-memory set with the file's contents, and save writes the whole set back. createParty and
 * removeParty change only memory, so their effect reaches the file only when save runs. Lookups by
 * name or by member scan every party in turn.
 */
package me.belbevio.apocparty.parties;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.belbevio.apocparty.PartyCore;
import me.belbevio.apocparty.data.MemberSerializer;
import me.belbevio.apocparty.data.PartySerializer;

public class PartyManager {

    private static final Gson gson = new GsonBuilder().setPrettyPrinting()
            .registerTypeAdapter(PartyMember.class, new MemberSerializer()).registerTypeAdapter(Party.class, new PartySerializer()).create();

    // Concurrent, as party chat looks parties up off the main thread.
    private final Map<UUID, Party> parties = new ConcurrentHashMap<>();

    private final PartyCore plugin;

    public PartyManager(PartyCore plugin) {
        this.plugin = plugin;
    }

    public Party createParty(PartyMember owner, String name) {
        // The rank is set before the party is built, so the leader answers LEADER to rank checks
        // and rank-filtered broadcasts.
        owner.setRank(Rank.LEADER);

        // Gets a new random id. The name is not checked against existing parties, so when names
        // repeat, getParty(String) returns whichever party it reaches first.
        final Party party = new Party(owner, name);

        this.parties.put(party.getID(), party);

        return party;
    }

    public Party getParty(UUID uuid) {
        return this.parties.get(uuid);
    }

    @Deprecated
    public Party getParty(String name) {
        for (Party party : this.parties.values()) {
            if (party.getName().equals(name)) {
                return party;
            }
        }

        return null;
    }

    /**
     * Returns the first party that has the player as leader or member, or null if none does.
     */
    public Party getPlayerParty(UUID member) {
        for (Party party : this.parties.values()) {
            if (party.getMember(member) != null) {
                return party;
            }
        }

        return null;
    }

    public void removeParty(UUID uuid) {
        this.parties.remove(uuid);
    }

    public File getFile() {
        return new File(plugin.getDataFolder(), "parties.yml");
    }

    public void save() {
        try {
            final File file = getFile();
            if (!file.exists()) {
                file.createNewFile();
            }

            // The file holds JSON despite its extension. FileWriter overwrites any earlier
            // content, so the file ends up with exactly the current parties.
            try (FileWriter writer = new FileWriter(file)) {
                writer.write(gson.toJson(this.parties.values()));
            }
        } catch (IOException e) {
            // The failure is logged and not rethrown, so the caller carries on either way.
            plugin.getLogger().severe("Couldn't save parties data");
            e.printStackTrace();
        }
    }

    public void load() {
        // The map is cleared before the file check, so a missing file leaves the manager with no
        // parties.
        this.parties.clear();

        File file = getFile();
        if (!file.exists()) {
            return;
        }

        try {
            Type type = new TypeToken<List<Party>>() {}.getType();

            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                List<Party> parties = gson.fromJson(reader, type);
                // An empty file reads as null and loads no parties.
                if (parties == null) return;
                for (Party party : parties) {
                    // If two parties in the file share an id, the later one replaces the earlier.
                    this.parties.put(party.getID(), party);
                }
            }
        } catch (IOException e) {
            // Only I/O failures are caught here; Gson's parse errors are unchecked and reach the
            // caller.
            plugin.getLogger().severe("Couldn't load parties data");
            e.printStackTrace();
        }
    }
}
