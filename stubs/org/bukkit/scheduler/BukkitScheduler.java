// Stand-in for the Bukkit API: runs delayed and repeating tasks on the server's ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private static class Task {
        final Runnable runnable;
        final long period;
        long nextRun;

        Task(Runnable runnable, long nextRun, long period) {
            this.runnable = runnable;
            this.nextRun = nextRun;
            this.period = period;
        }
    }

    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable runnable, long delay) {
        tasks.add(new Task(runnable, currentTick + delay, 0));
    }

    public void scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable runnable, long delay, long period) {
        tasks.add(new Task(runnable, currentTick + delay, period));
    }

    // Due tasks run in the order they were scheduled; a repeating task is scheduled again after each run.
    public void tick() {
        currentTick++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.nextRun > currentTick)
                continue;
            tasks.remove(task);
            try {
                task.runnable.run();
            } catch (RuntimeException e) {
                Bukkit.getServer().getLogger().log(Level.SEVERE, "A scheduled task threw an exception", e);
            }
            // A period of 0 or less runs once here; the Bukkit scheduler treats a period of 0 as
            // 1.
            if (task.period > 0) {
                task.nextRun += task.period;
                tasks.add(task);
            }
        }
    }
}
