/*
 * Thread factory for the message handler's cached pool; it wraps each runnable in a new KTThread.
 */
package com.evrotia.kittyplay.base.handler;

import java.util.concurrent.ThreadFactory;

public class KTThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable r) {
        return new KTThread(r);
    }
}
