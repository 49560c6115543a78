// Stand-in for the server internals v1_7_R1 (not the real server): records the goals added.
package net.minecraft.server.v1_7_R1;

import java.util.ArrayList;
import java.util.List;

public class PathfinderGoalSelector {
    private final List<PathfinderGoal> goals = new ArrayList<PathfinderGoal>();

    /** Adds a goal with its priority. */
    public void a(int priority, PathfinderGoal goal) {
        // The priority is dropped and goals stay in the order added. The server's selector keeps
        // each goal's priority.
        goals.add(goal);
    }

    /** The goals added so far (stand-in). */
    public List<PathfinderGoal> getGoals() { return goals; }
}
