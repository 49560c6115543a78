// Stand-in for the Bukkit API (not the real server).
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    private BukkitTask task;

    public synchronized void cancel() {
        getTask().cancel();
    }

    private BukkitTask getTask() {
        if (task == null) {
            throw new IllegalStateException("Not scheduled yet");
        }
        return task;
    }

    public synchronized int getTaskId() {
        return getTask().getTaskId();
    }

    /**
     * A second runTaskLater or runTaskTimer call reaches the scheduler before this throws, so the
     * extra task stays queued, unlike Bukkit, which checks before scheduling.
     */
    private BukkitTask schedule(BukkitTask t) {
        if (task != null) {
            throw new IllegalStateException("Already scheduled as " + task.getTaskId());
        }
        task = t;
        return t;
    }

    public synchronized BukkitTask runTaskLater(Plugin plugin, long delay) { return schedule(Bukkit.getScheduler().runTaskLater(plugin, this, delay)); }
    public synchronized BukkitTask runTaskTimer(Plugin plugin, long delay, long period) { return schedule(Bukkit.getScheduler().runTaskTimer(plugin, this, delay, period)); }
}
