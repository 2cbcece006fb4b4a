// Velocity API stand-in.
package com.velocitypowered.api.event.proxy;

public record ProxyInitializeEvent() {}
