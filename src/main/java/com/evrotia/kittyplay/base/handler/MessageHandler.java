/*
 * Process-wide static dispatcher. Runnables posted with postRunnable run one at a time, in order,
 * on a single background HandlerThread. postRunnableConcurrently instead hands them to a cached
 * pool that runs them in parallel on threads from KTThreadFactory. Handler registration, lookup
 * and synchronous sending or broadcasting are delegated to one shared MessageManager. postMessage
 * combines the two: it looks up a handler now and invokes it later on the worker thread.
 */
package com.evrotia.kittyplay.base.handler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.evrotia.kittyplay.base.message.IMessageHandler;
import com.evrotia.kittyplay.base.message.MessageManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MessageHandler {
    private static MessageManager sMessageManager = new MessageManager();
    //TODO: 创建一个全新的线程来处理需要的耗时业务逻辑
    private static HandlerThread sWorkerThread = new HandlerThread("kittyplay-handler");
    private static Handler sWorker;
    private static ExecutorService sThreadPools = Executors.newCachedThreadPool(
            new KTThreadFactory());

    static {
        // The thread must be started before getLooper, which waits until the looper is prepared;
        // the worker handler is then bound to that looper.
        sWorkerThread.start();
        sWorker = new WorkHandler(sWorkerThread.getLooper());
    }

    private static class WorkHandler extends Handler {
        public WorkHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            int id = msg.what;
        }
    };

    public static void postRunnable(Runnable r) {
        sWorker.post(r);
    }

    public static void postRunnable(Runnable r, long delayMillis) {
        sWorker.postDelayed(r, delayMillis);
    }

    /**
     * Unlike postRunnable, this gives no ordering between tasks; the cached pool reuses idle
     * threads and creates new ones as needed.
     */
    public static void postRunnableConcurrently(Runnable r) {
        sThreadPools.execute(r);
    }

    public static void registerMessageHandler(IMessageHandler handler) {
        sMessageManager.registerHandler(handler);
    }
    public static void unregisterMessageHandler(int handlerId) {
        sMessageManager.unregisterHandler(handlerId);
    }

    public static void unregisterMessageHandler(IMessageHandler handler) {
        sMessageManager.unregisterHandler(handler);
    }
    public static boolean broadcastMessage(final Object sender, final int msgId,
            final int param, final Object... objects) {
        return sMessageManager.broadcastMessage(sender, msgId, param, objects);
    }
    public static boolean sendMessage(int handlerId, final Object sender,
            final int msgId, final int param, final Object... objects) {
        return sMessageManager.sendMessage(handlerId, sender, msgId, param, objects);
    }
    /**
     * Returns false only when no handler is registered for the id. True means the call was queued
     * on the worker thread, not that it has already run.
     */
    public static boolean postMessage(int handlerId, final Object sender,
            final int msgId, final int param, final Object... objects) {
        final IMessageHandler handle = sMessageManager.getMessageHandler(handlerId);
        if (handle == null) {
            return false;
        }
        postRunnable(new Runnable() {
            @Override
            public void run() {
                if (handle != null) {
                    handle.handleMessage(sender, msgId, param, objects);
                }
            }
        });
        return true;
    }
    public static long generateMessageHandlerId() {
        return sMessageManager.generateMessageHandlerId();
    }
}
