/*
 * Supplies the version constant that the plugin annotation reads at compile time.
 */
package games.dmg.accountmanager;

public final class BuildMetadata {
  public static final String VERSION = "1.19.0";

  private BuildMetadata() {}
}
