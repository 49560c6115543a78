/*
 * Keeps one session per player, keyed by the player's UUID, so adding a session for a player
 * replaces any earlier one. clearExpired sweeps the map and drops sessions older than the given
 * age, including those never given an edit session, whose timestamp stays 0.
 */
package org.ixvenex.bukkit.plugins.structureinabox.session;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public class StructureInABoxSessionService {

    private Map<UUID, StructureInABoxSession> playersSessions;

    public StructureInABoxSessionService() {
        this.playersSessions = new HashMap<UUID, StructureInABoxSession>();
    }

    public void addSession(Player player, StructureInABoxSession session) {
        UUID id = player.getUniqueId();
        playersSessions.put(id, session);
    }

    /**
     * Returns null when the player has no session.
     */
    public StructureInABoxSession getSessionByPlayer(Player player) {
        UUID id = player.getUniqueId();
        if (playersSessions.containsKey(id)) {
            return playersSessions.get(id);
        } else {
            return null;
        }
    }

    public void removeSession(Player player) {
        UUID id = player.getUniqueId();
        if (playersSessions.containsKey(id)) {
            playersSessions.remove(id);
        }
    }

    public void clearExpired(long expiredSessionTime) {
        long now = System.currentTimeMillis();
        Iterator<Map.Entry<UUID, StructureInABoxSession>> it = playersSessions.entrySet().iterator();
        while(it.hasNext()) {
            Map.Entry<UUID, StructureInABoxSession> entry = it.next();
            StructureInABoxSession session = entry.getValue();
            // The age test is strict: with expiredSessionTime 60000, a session stamped exactly
            // 60000 ms ago is kept. Removing through the iterator lets the map shrink during the
            // loop without a ConcurrentModificationException.
            if (session != null && (now - session.getTimestamp()) > expiredSessionTime) {
                it.remove();
            }
        }
    }

    public int getCount() {
        return playersSessions.size();
    }

}
