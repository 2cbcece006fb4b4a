/*
 * Reads config.properties from the data directory into the API base URL, server id and
 * registration message. An unreadable file throws IOException, and a missing key throws
 * NullPointerException naming that key.
 */
package games.dmg.accountmanager;

import java.io.IOException;
import java.io.StringReader;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Objects;
import java.util.Properties;

public record PluginConfig(URI apiUrl, String serverId, String registrationMessage) {
  public static PluginConfig load(Path dataDirectory) throws IOException {
    var properties = new Properties();
    properties.load(new StringReader(Files.readString(dataDirectory.resolve("config.properties"))));
    // URI.create throws IllegalArgumentException if api-url is not a valid URI.
    return new PluginConfig(
        URI.create(required(properties, "api-url")),
        required(properties, "server-id"),
        required(properties, "registration-message"));
  }

  private static String required(Properties properties, String key) {
    return Objects.requireNonNull(properties.getProperty(key), "Missing " + key);
  }
}
