package org.ixvenex.bukkit.plugins.artillery;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;

public enum Direction {

	/**
	 * x and z are unit steps in world axes; Minecraft north is -Z and east is +X.
	 */
	NORTH(0, -1, "north"),
	WEST(-1, 0, "west"),
	SOUTH(0, 1, "south"),
	EAST(1, 0, "east");
	
	int x;
	int z;
	
	String name;
	
	public final static List<Direction> ALL_DIRECTIONS;
	
	static {
		ALL_DIRECTIONS = Arrays.asList(NORTH, SOUTH, WEST, EAST);
	}
	
	Direction(int x, int z, String name) {
		this.x = x;
		this.z = z;
		this.name = name;
	}

	public int getX() {
		return x;
	}

	public int getZ() {
		return z;
	}

	public String getName() {
		return name;
	}
	
	/**
	 * True when pos2 lies on this direction's side of pos1 along either axis. This is an OR, so a
	 * point off to the north-east matches both NORTH and EAST. The axis a direction does not
	 * move along is not compared, so a point due north does not also count as south.
	 */
	public boolean isInDirection(Location pos1, Location pos2) {
		
		double deltaX = pos2.getX() - pos1.getX();
		int xsign = (int) Math.signum(deltaX);
		double deltaZ = pos2.getZ() - pos1.getZ();
		int zsign = (int) Math.signum(deltaZ);
		
		return (this.x != 0 && xsign == this.x) || (this.z != 0 && zsign == this.z);
	}
	
	/**
	 * Rounds toward the side being moved from: floor going +X, ceil going -X, and unchanged when
	 * the direction has no X step.
	 */
	public double roundX(double pos) {
		
		if (this.x == 1) {
			return Math.floor(pos);
		} 
		if (this.x == -1) {
			return Math.ceil(pos);
		}
		
		return pos;
	}
	
	public double roundZ(double pos) {
		
		if (this.z == 1) {
			return Math.floor(pos);
		} 
		if (this.z == -1) {
			return Math.ceil(pos);
		}
		
		return pos;
	}
	
}
