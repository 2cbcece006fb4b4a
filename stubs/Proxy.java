// Velocity proxy stand-in.
import com.velocitypowered.api.event.connection.LoginEvent;
import com.velocitypowered.api.event.connection.PostLoginEvent;
import com.velocitypowered.api.event.proxy.ProxyInitializeEvent;
import com.velocitypowered.api.proxy.Player;
import games.dmg.accountmanager.MinecraftAccountManagerPlugin;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.util.UUID;
import net.kyori.adventure.text.TextComponent;
import org.slf4j.LoggerFactory;

public final class Proxy {
  public static void main(String[] args) {
    // This scheduler runs tasks immediately on the calling thread, while Velocity's runs them on
    // its own threads.
    var plugin =
        new MinecraftAccountManagerPlugin(
            LoggerFactory.getLogger("Proxy"), Path.of(args[0]), () -> (owner, task) -> task::run);
    plugin.onProxyInitialization(new ProxyInitializeEvent());
    var player = new Player(args[1], UUID.fromString(args[2]), new InetSocketAddress("127.0.0.1", 0));
    var login = new LoginEvent(player);
    plugin.onLogin(login).run();
    if (login.result == null) {
      plugin.onPostLogin(new PostLoginEvent(player));
      System.out.println("Joined");
    } else {
      System.out.println("Denied: " + ((TextComponent) login.result.reason()).content());
    }
  }
}
