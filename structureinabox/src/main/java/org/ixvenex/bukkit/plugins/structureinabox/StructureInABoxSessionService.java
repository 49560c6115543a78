/*
 * Keeps at most one session per player in a HashMap keyed by player UUID. addSession replaces any
 * earlier session for that player, and getSessionByPlayer returns null when there is none.
 * clearExpired drops sessions by age, using each session's timestamp.
 */
package org.ixvenex.bukkit.plugins.structureinabox;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public class StructureInABoxSessionService {

	private Map<UUID, StructureInABoxSession> playersSessions = new HashMap<UUID, StructureInABoxSession>();
	
	public void addSession(Player player, StructureInABoxSession session) {
		UUID id = player.getUniqueId();
		this.playersSessions.put(id, session);
	}
	
	public StructureInABoxSession getSessionByPlayer(Player player) {
		UUID id = player.getUniqueId();
		if (this.playersSessions.containsKey(id)) {
			return this.playersSessions.get(id);
		} else {
			return null;
		}
	}
	
	public void removeSession(Player player) {
		UUID id = player.getUniqueId();
		if (this.playersSessions.containsKey(id)) {
			this.playersSessions.remove(id);
		}
	}
	
	public void clearExpired(long expiredSessionTime) {
		long now = System.currentTimeMillis();
		// Removal goes through the iterator, so entries can be dropped during the loop without a
		// ConcurrentModificationException.
		Iterator<Map.Entry<UUID, StructureInABoxSession>> it = this.playersSessions.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<UUID, StructureInABoxSession> entry = it.next();
	        StructureInABoxSession session = entry.getValue();
	        if (session != null) {
				// Strictly greater: with expiredSessionTime 60000, a session set 61000 ms ago is
				// removed, but one set exactly 60000 ms ago stays.
				if ((now - session.getTimestamp()) > expiredSessionTime) {
					it.remove();
				}
	        }
	    }
	}

	public int getCount() {
		return this.playersSessions.size();
	}
}
