// Stand-in for the server internals v1_7_R1 (not the real server): targets the nearest entity of a class.
package net.minecraft.server.v1_7_R1;

public class PathfinderGoalNearestAttackableTarget extends PathfinderGoal {
    private final Class<?> targetClass;

    public PathfinderGoalNearestAttackableTarget(EntityCreature creature, Class<?> targetClass, int chance, boolean checkSight) {
        // Only the class is kept. The creature, chance and sight flag, which the server's goal
        // uses, are ignored.
        this.targetClass = targetClass;
    }

    /** The class of the entities targeted (stand-in). */
    public Class<?> getTargetClass() { return targetClass; }
}
