// Velocity API stand-in.
package com.velocitypowered.api.proxy;

import java.net.InetSocketAddress;
import java.util.UUID;

public record Player(String getUsername, UUID getUniqueId, InetSocketAddress getRemoteAddress) {}
