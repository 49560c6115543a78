// Stand-in for the Bukkit API (not the real server): objectives with scores, display slots and teams.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

public class Scoreboard {
    final Map<String, Objective> objectives = new LinkedHashMap<String, Objective>();
    final Map<String, Team> teams = new LinkedHashMap<String, Team>();

    /**
     * Neither the objective name nor the criteria is checked for null or length here, unlike
     * Bukkit.
     */
    public Objective registerNewObjective(String name, String criteria) {
        if (objectives.containsKey(name)) {
            throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
        }
        Objective o = new Objective(this, name, criteria);
        objectives.put(name, o);
        return o;
    }

    public Objective getObjective(String name) { return objectives.get(name); }

    /**
     * A null slot matches the first objective that has no display slot, where Bukkit rejects null.
     */
    public Objective getObjective(DisplaySlot slot) {
        for (Objective o : objectives.values()) {
            if (o.getDisplaySlot() == slot) {
                return o;
            }
        }
        return null;
    }

    public void clearSlot(DisplaySlot slot) {
        Objective o = getObjective(slot);
        if (o != null) {
            o.setDisplaySlot(null);
        }
    }

    public Team registerNewTeam(String name) {
        if (teams.containsKey(name)) {
            throw new IllegalArgumentException("Team name '" + name + "' is already in use");
        }
        Team t = new Team(this, name);
        teams.put(name, t);
        return t;
    }

    public Team getTeam(String name) { return teams.get(name); }
}
