// Stand-in for the Bukkit API (not the real server): runs tasks on the main thread as the
// server's ticks are advanced; asynchronous tasks run on ticks too.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<BukkitTask> tasks = new ArrayList<BukkitTask>();
    private long currentTick;
    private int nextId = 1;

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        BukkitTask t = new BukkitTask(nextId++, plugin, task, currentTick + Math.max(1, delay), period);
        tasks.add(t);
        return t;
    }

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return runTaskTimer(plugin, task, delay, -1); }
    public BukkitTask runTask(Plugin plugin, Runnable task) { return runTaskLater(plugin, task, 0); }

    public void cancelTasks(Plugin plugin) {
        for (BukkitTask t : tasks) {
            if (t.owner == plugin) {
                t.cancel();
            }
        }
    }

    public List<BukkitTask> getPendingTasks() {
        List<BukkitTask> pending = new ArrayList<BukkitTask>();
        for (BukkitTask t : tasks) {
            if (!t.cancelled) {
                pending.add(t);
            }
        }
        return pending;
    }

    /** Advances one tick and runs the tasks that are due, in the order they were scheduled. */
    public void tick() {
        currentTick++;
        for (BukkitTask t : new ArrayList<BukkitTask>(tasks)) {
            if (!t.cancelled && t.nextRun <= currentTick) {
                // A period of 0 runs once here; the server's scheduler repeats such a task every
                // tick.
                if (t.period > 0) {
                    t.nextRun = currentTick + t.period;
                } else {
                    t.cancelled = true;
                }
                t.task.run();
            }
        }
        for (int i = tasks.size() - 1; i >= 0; i--) {
            if (tasks.get(i).cancelled) {
                tasks.remove(i);
            }
        }
    }
}
