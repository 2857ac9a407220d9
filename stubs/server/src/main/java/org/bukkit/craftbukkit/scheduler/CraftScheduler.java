// Stand-in for CraftBukkit: the scheduler; the server calls mainThreadHeartbeat once a tick.
package org.bukkit.craftbukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class CraftScheduler implements BukkitScheduler {
    private final AtomicInteger ids = new AtomicInteger();
    private final List<Task> tasks = new ArrayList<>();
    private final ExecutorService async = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "Scheduler Async");
        thread.setDaemon(true);
        return thread;
    });
    private long currentTick;

    public synchronized void mainThreadHeartbeat(long tick) {
        this.currentTick = tick;
        for (Task task : new ArrayList<>(this.tasks)) {
            if (task.cancelled) {
                this.tasks.remove(task);
            } else if (tick >= task.nextRun) {
                if (task.period <= 0) {
                    this.tasks.remove(task);
                } else {
                    task.nextRun = tick + task.period;
                }
                if (task.sync) {
                    // A throwing task ends this heartbeat and skips the rest; CraftBukkit logs it
                    // and runs on.
                    task.runnable.run();
                } else {
                    this.async.execute(task.runnable);
                }
            }
        }
    }

    /**
     * Takes any plugin, even null or disabled; CraftBukkit refuses those with an exception.
     */
    private synchronized BukkitTask add(Plugin plugin, Runnable runnable, long delay, long period, boolean sync) {
        Task task = new Task(this.ids.incrementAndGet(), plugin, runnable, sync, period);
        task.nextRun = this.currentTick + Math.max(1L, delay);
        this.tasks.add(task);
        return task;
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return add(plugin, task, 0L, -1L, true);
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return add(plugin, task, delay, -1L, true);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return add(plugin, task, delay, Math.max(1L, period), true);
    }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        return add(plugin, task, 0L, -1L, false);
    }

    @Override
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        return add(plugin, task, delay, Math.max(1L, period), false);
    }

    @Override
    public synchronized void cancelTask(int taskId) {
        this.tasks.stream().filter(t -> t.id == taskId).forEach(t -> t.cancelled = true);
    }

    @Override
    public synchronized void cancelTasks(Plugin plugin) {
        this.tasks.stream().filter(t -> t.owner == plugin).forEach(t -> t.cancelled = true);
    }

    @Override
    public synchronized boolean isQueued(int taskId) {
        return this.tasks.stream().anyMatch(t -> t.id == taskId && !t.cancelled);
    }

    private static final class Task implements BukkitTask {
        final int id;
        final Plugin owner;
        final Runnable runnable;
        final boolean sync;
        final long period;
        long nextRun;
        volatile boolean cancelled;

        Task(int id, Plugin owner, Runnable runnable, boolean sync, long period) {
            this.id = id;
            this.owner = owner;
            this.runnable = runnable;
            this.sync = sync;
            this.period = period;
        }

        @Override
        public int getTaskId() {
            return this.id;
        }

        @Override
        public Plugin getOwner() {
            return this.owner;
        }

        @Override
        public boolean isSync() {
            return this.sync;
        }

        @Override
        public boolean isCancelled() {
            return this.cancelled;
        }

        @Override
        public void cancel() {
            this.cancelled = true;
        }
    }
}
