// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

public class BukkitTask {

    private final Runnable runnable;
    private final long period;
    private long nextRun;
    private boolean cancelled;

    BukkitTask(Runnable runnable, long firstRun, long period) {
        this.runnable = runnable;
        this.nextRun = firstRun;
        this.period = period;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    void runIfDue(long currentTick) {
        if (!cancelled && currentTick >= nextRun) {
            // A negative period repeats every tick here; Bukkit runs such a task once.
            nextRun = currentTick + period;
            runnable.run();
        }
    }
}
