package com.evrotia.kittyplay.base.handler;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A pool thread of MessageHandler, numbered so it can be told apart in traces.
 */
public class KTThread extends Thread {
    private static final AtomicInteger sCount = new AtomicInteger();

    public KTThread(Runnable runnable) {
        super(runnable, "kittyplay-pool-" + sCount.incrementAndGet());
    }
}
