// Velocity API stand-in.
package com.velocitypowered.api.event;

public interface EventTask extends Runnable {
  static EventTask async(Runnable task) {
    // Gives a plain Runnable that runs inline, unlike Velocity, where async tasks run off the
    // event thread.
    return task::run;
  }
}
