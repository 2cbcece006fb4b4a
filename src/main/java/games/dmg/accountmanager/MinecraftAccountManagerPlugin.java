/*
 * Admits players to a Velocity proxy only after an external account check allows them, and denies
 * every join when that check cannot be set up. Proxy initialization loads the configuration from
 * the data directory and builds the shared client. Each login then runs the client's check
 * asynchronously and denies the player with its message. Each post-login schedules a separate task
 * that reports the confirmed connection. The client and fallback message are volatile fields
 * written during initialization and read from event threads.
 */
package games.dmg.accountmanager;

import com.google.inject.Inject;
import com.velocitypowered.api.event.EventTask;
import com.velocitypowered.api.event.ResultedEvent;
import com.velocitypowered.api.event.Subscribe;
import com.velocitypowered.api.event.connection.LoginEvent;
import com.velocitypowered.api.event.connection.PostLoginEvent;
import com.velocitypowered.api.event.proxy.ProxyInitializeEvent;
import com.velocitypowered.api.plugin.Plugin;
import com.velocitypowered.api.plugin.annotation.DataDirectory;
import com.velocitypowered.api.proxy.ProxyServer;

import java.io.IOException;
import java.nio.file.Path;

import net.kyori.adventure.text.Component;

import org.slf4j.Logger;

@Plugin(
    id = "minecraft-account-manager",
    name = "Minecraft Account Manager",
    version = BuildMetadata.VERSION,
    description = "Fail-closed admission checks for registered Java accounts")
public final class MinecraftAccountManagerPlugin {
  private final Logger logger;
  private final Path dataDirectory;
  private final ProxyServer proxyServer;
  /**
   * Stays null until initialization succeeds. A null value makes every login fail closed with the
   * fallback message.
   */
  private volatile AccountManagerClient accountManagerClient;
  /**
   * Default denial text, used only while no configuration has loaded. A successful load replaces
   * it with the configured registration message.
   */
  private volatile String fallbackMessage = "Please register your Minecraft account in Discord before joining.";

  @Inject
  public MinecraftAccountManagerPlugin(
      Logger logger, @DataDirectory Path dataDirectory, ProxyServer proxyServer) {
    this.logger = logger;
    this.dataDirectory = dataDirectory;
    this.proxyServer = proxyServer;
  }

  @Subscribe
  public void onProxyInitialization(ProxyInitializeEvent event) {
    try {
      PluginConfig config = PluginConfig.load(dataDirectory);
      fallbackMessage = config.registrationMessage();
      accountManagerClient = new AccountManagerClient(config);
      logger.info("Minecraft account admission checks configured for server {}", config.serverId());
    } catch (IOException | RuntimeException exception) {
      // Clears any earlier client so a failed load leaves joins denied instead of checked against
      // stale settings.
      accountManagerClient = null;
      logger.error("Account manager configuration failed; all joins will be denied", exception);
    }
  }

  @Subscribe
  public EventTask onLogin(LoginEvent event) {
    // Velocity waits for this async task before it finishes the login, so a denial set here still
    // blocks the join.
    return EventTask.async(
        () -> {
          // Reading the volatile field once keeps the null check and the call on the same
          // instance.
          AccountManagerClient client = accountManagerClient;
          if (client == null) {
            event.setResult(ResultedEvent.ComponentResult.denied(Component.text(fallbackMessage)));
            return;
          }

          String ipAddress = event.getPlayer().getRemoteAddress().getAddress().getHostAddress();
          AccessDecision decision =
              client.check(event.getPlayer().getUniqueId(), event.getPlayer().getUsername(), ipAddress);
          // An allowed decision leaves the result unchanged, so the login proceeds under the
          // event's existing result.
          if (!decision.allowed()) {
            event.setResult(ResultedEvent.ComponentResult.denied(Component.text(decision.message())));
            logger.info(
                "Denied Minecraft login for {} ({})",
                event.getPlayer().getUsername(),
                event.getPlayer().getUniqueId());
          }
        });
  }

  @Subscribe
  public void onPostLogin(PostLoginEvent event) {
    // A scheduler task sends the report, so post-login handling does not wait on the call.
    proxyServer
        .getScheduler()
        .buildTask(
            this,
            () -> {
              AccountManagerClient client = accountManagerClient;
              if (client == null) {
                return;
              }
              boolean recorded =
                  client.reportConnected(event.getPlayer().getUniqueId(), event.getPlayer().getUsername());
              // A failed report is only logged. The player stays connected.
              if (!recorded) {
                logger.warn(
                    "Could not report confirmed Minecraft connection for {} ({})",
                    event.getPlayer().getUsername(),
                    event.getPlayer().getUniqueId());
              }
            })
        .schedule();
  }
}
