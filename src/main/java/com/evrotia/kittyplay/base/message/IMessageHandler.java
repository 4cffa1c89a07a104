package com.evrotia.kittyplay.base.message;

/**
 * Receives the messages of a MessageManager, addressed by its id or broadcast.
 */
public interface IMessageHandler {
    /** The id that sendMessage addresses, one of MessageManager.generateMessageHandlerId(). */
    long getId();

    /** @return whether the message was handled */
    boolean handleMessage(Object sender, int msgId, int param, Object... objects);
}
