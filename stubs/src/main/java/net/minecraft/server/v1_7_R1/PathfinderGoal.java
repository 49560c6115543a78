// Stand-in for the server internals v1_7_R1 (not the real server): a goal of a mob's AI.
package net.minecraft.server.v1_7_R1;

public abstract class PathfinderGoal {
}
