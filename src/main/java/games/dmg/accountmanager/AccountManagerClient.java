/*
 * Asks a remote account service over HTTP POST whether a player may log in, and reports a
 * completed connection, both under a per-server player path. Each call blocks until the response
 * arrives.
 */
package games.dmg.accountmanager;

import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.UUID;

public final class AccountManagerClient {
  private final HttpClient httpClient = HttpClient.newHttpClient();
  private final PluginConfig config;

  public AccountManagerClient(PluginConfig config) {
    this.config = config;
  }

  public AccessDecision check(UUID uuid, String username, String ipAddress) {
    var response = post(uuid, "logins", "username=" + username + "&ip=" + ipAddress);
    // A failed request yields a null response, which maps to status 0 so it falls into the denial
    // branch.
    int status = response == null ? 0 : response.statusCode();
    if (status / 100 == 2) {
      return new AccessDecision(true, null);
    }
    // Only a 403 passes the service's body on to the player; every other failure shows the
    // configured registration message.
    return new AccessDecision(false, status == 403 ? response.body() : config.registrationMessage());
  }

  public boolean reportConnected(UUID uuid, String username) {
    var response = post(uuid, "connections", "username=" + username);
    return response != null && response.statusCode() / 100 == 2;
  }

  private HttpResponse<String> post(UUID uuid, String action, String body) {
    // For example, server-id lobby and action logins give servers/lobby/players/<uuid>/logins,
    // which is then resolved against apiUrl.
    String path = "servers/" + config.serverId() + "/players/" + uuid + "/" + action;
    return httpClient
        .sendAsync(
            HttpRequest.newBuilder(config.apiUrl().resolve(path))
                .POST(HttpRequest.BodyPublishers.ofString(body))
                .build(),
            HttpResponse.BodyHandlers.ofString())
        .exceptionally(exception -> null)
        .join();
  }
}
