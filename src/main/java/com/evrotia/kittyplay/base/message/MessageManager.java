/*
 * Keeps handlers in a concurrent map keyed by the id each one reports. Messages are delivered
 * synchronously on the caller's thread, either to one handler by id or to every registered
 * handler. Ids come from an atomic counter starting at 1, so they are unique within one manager.
 */
package com.evrotia.kittyplay.base.message;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Registered handlers by id. Messages are handled at once, on the sender's thread.
 */
public class MessageManager {
    private final ConcurrentHashMap<Long, IMessageHandler> mHandlers = new ConcurrentHashMap<Long, IMessageHandler>();
    private final AtomicLong mLastId = new AtomicLong();

    public long generateMessageHandlerId() {
        return mLastId.incrementAndGet();
    }

    public void registerHandler(IMessageHandler handler) {
        // Registering a second handler with the same id replaces the first.
        mHandlers.put(handler.getId(), handler);
    }

    public void unregisterHandler(int handlerId) {
        // The int is widened to long to match the map keys, so ids above Integer.MAX_VALUE cannot
        // be reached through the int overloads.
        mHandlers.remove((long) handlerId);
    }

    public void unregisterHandler(IMessageHandler handler) {
        // Removes only while the id still maps to this same handler, so a replacement registered
        // under that id stays.
        mHandlers.remove(handler.getId(), handler);
    }

    public IMessageHandler getMessageHandler(int handlerId) {
        return mHandlers.get((long) handlerId);
    }

    public boolean sendMessage(int handlerId, Object sender, int msgId, int param, Object... objects) {
        IMessageHandler handler = mHandlers.get((long) handlerId);
        return handler != null && handler.handleMessage(sender, msgId, param, objects);
    }

    /** @return whether any registered handler handled the message */
    public boolean broadcastMessage(Object sender, int msgId, int param, Object... objects) {
        boolean handled = false;
        for (IMessageHandler handler : mHandlers.values()) {
            // Uses |= rather than ||, so every handler still gets the message after one has
            // handled it.
            handled |= handler.handleMessage(sender, msgId, param, objects);
        }
        return handled;
    }
}
