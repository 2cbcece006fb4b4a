// Velocity API stand-in.
package com.velocitypowered.api.proxy;

public interface ProxyServer {
  Scheduler getScheduler();

  interface Scheduler {
    TaskBuilder buildTask(Object plugin, Runnable task);
  }

  interface TaskBuilder {
    /**
     * Returns nothing here, while Velocity's schedule returns the ScheduledTask.
     */
    void schedule();
  }
}
