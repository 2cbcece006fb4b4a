// Velocity API stand-in.
package com.velocitypowered.api.event.connection;

import com.velocitypowered.api.event.ResultedEvent.ComponentResult;
import com.velocitypowered.api.proxy.Player;

public final class LoginEvent {
  /**
   * Starts null here, while Velocity's starts with an allowed result.
   */
  public ComponentResult result;
  private final Player player;

  public LoginEvent(Player player) {
    this.player = player;
  }

  public Player getPlayer() {
    return player;
  }

  public void setResult(ComponentResult result) {
    this.result = result;
  }
}
