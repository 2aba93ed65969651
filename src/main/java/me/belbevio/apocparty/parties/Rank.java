/*
 * Pairs each rank with a display name and the party actions it permits: LEADER has every action,
 * MANAGER may invite and kick, and MEMBER has none. canDo answers permission checks, and byName
 * reads a rank name ignoring case, giving null for an unknown name.
 */
package me.belbevio.apocparty.parties;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum Rank {

    LEADER("Leader", PartyAction.values()),
    MANAGER("Manager", PartyAction.INVITE, PartyAction.KICK),
    MEMBER("Member");

    private final String displayName;
    private final List<PartyAction> actions;

    Rank(String displayName, PartyAction... actions) {
        this.displayName = displayName;
        this.actions = Arrays.asList(actions);
    }

    public String getDisplayName() {
        return displayName;
    }

    public List<PartyAction> getActions() {
        return Collections.unmodifiableList(this.actions);
    }

    public boolean canDo(PartyAction action) {
        return this.actions.contains(action);
    }

    public static Rank byName(String name) {
        for (Rank rank : values()) {
            if (rank.name().equalsIgnoreCase(name)) {
                return rank;
            }
        }

        return null;
    }

}
