// Velocity API stand-in.
package com.velocitypowered.api.event;

public @interface Subscribe {}
