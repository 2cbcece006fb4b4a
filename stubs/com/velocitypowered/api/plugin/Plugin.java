// Velocity API stand-in.
package com.velocitypowered.api.plugin;

/**
 * Every element here is required, unlike Velocity, where only id lacks a default.
 */
public @interface Plugin {
  String id();

  String name();

  String version();

  String description();
}
