// Stand-in for the server internals v1_7_R1 (not the real server): a mob with its target selector.
package net.minecraft.server.v1_7_R1;

public class EntityInsentient {
    private PathfinderGoalSelector targetSelector = new PathfinderGoalSelector();
}
