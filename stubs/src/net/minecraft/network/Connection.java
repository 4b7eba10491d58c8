// Stand-in for the Minecraft 1.21.4 server.
package net.minecraft.network;

import io.netty.channel.Channel;

import net.minecraft.network.protocol.PacketFlow;

public class Connection {
    public Channel channel;

    public Connection(PacketFlow receiving) {}
}
