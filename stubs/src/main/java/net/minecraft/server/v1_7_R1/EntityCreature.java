// Stand-in for the server internals v1_7_R1 (not the real server).
package net.minecraft.server.v1_7_R1;

public class EntityCreature extends EntityInsentient {
}
