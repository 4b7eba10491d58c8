// Stand-in for the Paper (Bukkit) API.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/** Runs tasks on the tick thread; they may be handed in from any thread. */
public class BukkitScheduler {
    private static final class Task {
        final Runnable runnable;
        final long period;
        long due;

        Task(Runnable runnable, long due, long period) {
            this.runnable = runnable;
            this.due = due;
            this.period = period;
        }
    }

    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    public void runTask(JavaPlugin plugin, Runnable task) { schedule(task, 1, 0); }

    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) { schedule(task, delay, 0); }

    /** After delay ticks (at least one), then every period ticks if period is positive. */
    public synchronized void schedule(Runnable task, long delay, long period) {
        tasks.add(new Task(task, currentTick + Math.max(1, delay), period));
    }

    public void tick() {
        List<Task> due = new ArrayList<>();
        synchronized (this) {
            currentTick++;
            for (Task task : tasks) {
                if (task.due <= currentTick) due.add(task);
            }
            tasks.removeAll(due);
            for (Task task : due) {
                task.due += task.period;
                if (task.period > 0) tasks.add(task);
            }
        }
        due.forEach(task -> task.runnable.run());
    }
}
