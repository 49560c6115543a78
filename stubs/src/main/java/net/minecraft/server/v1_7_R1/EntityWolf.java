// Stand-in for the server internals v1_7_R1 (not the real server): the handle of a wolf.
package net.minecraft.server.v1_7_R1;

public class EntityWolf extends EntityCreature {
}
