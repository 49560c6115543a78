/*
 * Holds one player's state for a named structure: the name, an edit object kept as a plain Object,
 * the time that object was last set, and an undo flag. Each call to setEditSession refreshes the
 * timestamp.
 */
package org.ixvenex.bukkit.plugins.structureinabox;

public class StructureInABoxSession {
	private final String sibName;
	
	private long timestamp;
	private Object editSession;
	private boolean undo = false;
	

	public StructureInABoxSession(String sibName) {
		this.sibName = sibName;
		// Zero until setEditSession runs, so clearExpired drops a session that never got an edit
		// object.
		this.timestamp = 0L;
	}
	
	public void setEditSession(Object editSession) {
		this.timestamp = System.currentTimeMillis();
		this.editSession = editSession;
	}
	
	/**
	 * One-way: no method here resets the flag to false.
	 */
	public void setUndo() {
		this.undo = true;
	}
	
	public boolean isUndo() {
		return this.undo;
	}
	
	public String getSibName() {
		return this.sibName;
	}
	
	public long getTimestamp() {
		return this.timestamp;
	}
	
	public Object getEditSession() {
		return this.editSession;
	}
}
