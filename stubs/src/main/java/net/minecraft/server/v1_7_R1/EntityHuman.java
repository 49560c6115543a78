// Stand-in for the server internals v1_7_R1 (not the real server): the kind of entity a player is.
package net.minecraft.server.v1_7_R1;

public class EntityHuman {
}
