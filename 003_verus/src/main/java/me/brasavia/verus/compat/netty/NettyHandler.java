package me.brasavia.verus.compat.netty;

import java.util.concurrent.ThreadFactory;
import java.util.function.Consumer;

import me.brasavia.verus.data.bytes.ByteData;

/**
 * The server's netty, whichever package it stands in: puts the packet handler into a player's
 * channel and takes it out, and makes the buffers the packets read.
 */
public interface NettyHandler {
    /**
     * channel is an Object, so this interface names neither netty package.
     */
    void inject(Object channel, Consumer consumer);

    void uninject(Object channel);

    ByteData of(int capacity);

    ByteData wrap(byte[] bytes, int offset, int length);

    ThreadFactory newThreadFactory(String poolName, boolean daemon, int priority);
}
