/*
 * Outcome of a login check; message is null when allowed.
 */
package games.dmg.accountmanager;

public record AccessDecision(boolean allowed, String message) {}
