/*
 * Tests KPImageLoader against a local HTTP server that serves one 400x200 PNG and counts every
 * request. The loader sits on a one-thread RequestQueue with a disk cache and on the shared
 * MemoryImageCache. Each load() calls get and then pumps the main looper until a listener hears a
 * bitmap or an error. The tests check that scaling keeps the aspect ratio, that each requested
 * size has its own memory-cache entry, and that turning the memory cache off stores nothing.
 */
package com.evrotia.kittyplay.imageload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.DiskBasedCache;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KPImageLoaderTest {
    private HttpServer mServer;
    /**
     * The handler runs on the server's thread while the test reads the count, so it is kept
     * atomic.
     */
    private final AtomicInteger mHits = new AtomicInteger();
    private KPImageLoader mLoader;
    private String mUrl;

    /** What a listener heard: the bitmap, and whether it came within get. */
    private static class Heard implements KPImageLoader.ImageListener {
        Bitmap bitmap;
        boolean immediate;
        VolleyError error;

        public void onResponse(KPImageLoader.ImageContainer container, boolean isImmediate) {
            // Calls without a bitmap are ignored, so immediate always belongs to the call that
            // delivered the image.
            if (container.getBitmap() != null) {
                bitmap = container.getBitmap();
                immediate = isImmediate;
            }
        }

        public void onErrorResponse(VolleyError e) {
            error = e;
        }
    }

    @Before
    public void setUp() throws Exception {
        // The 2:1 source means a width limit of 100 gives 100x50 and a height limit of 100 gives
        // 200x100.
        Bitmap image = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] bytes = png.toByteArray();
        // Port 0 lets the system choose a free port; the URL reads it back after start.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/a.png", exchange -> {
            mHits.incrementAndGet();
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        mServer.start();
        mUrl = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/a.png";
        File cacheDir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "test-volley");
        // The disk cache is 1 << 20 = 1,048,576 bytes, and the queue has one network thread.
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir, 1 << 20), 1);
        queue.start();
        // The memory cache is a singleton shared by every test, so it is emptied first. Otherwise
        // a bitmap from an earlier test could be answered immediately.
        MemoryImageCache.getInstance().clear();
        mLoader = new KPImageLoader(queue, MemoryImageCache.getInstance());
    }

    @After
    public void tearDown() {
        mServer.stop(0);
    }

    private Heard load(int maxWidth, int maxHeight, boolean memoryCache) throws InterruptedException {
        Heard heard = new Heard();
        mLoader.get(mUrl, heard, maxWidth, maxHeight, memoryCache, true, Request.Priority.NORMAL, null);
        // Up to 500 rounds of 10 ms (about 5 s). Each round idles the Robolectric main looper so
        // posted deliveries run.
        for (int i = 0; i < 500 && heard.bitmap == null && heard.error == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return heard;
    }

    @Test
    public void scalesToTheAskedSizeAndKeepsEachSizeInMemory() throws Exception {
        // 0 leaves the height unbounded here: width 400 limited to 100 scales 200 to 50.
        Heard small = load(100, 0, true);
        assertEquals(100, small.bitmap.getWidth());
        assertEquals(50, small.bitmap.getHeight());
        assertEquals(false, small.immediate);

        // The same URL and size hit the memory entry inside get, so the server count stays at 1.
        Heard again = load(100, 0, true);
        assertTrue(again.immediate);
        assertEquals(1, mHits.get());

        // Another size means another cache key, and the server is asked again.
        Heard full = load(0, 0, true);
        assertEquals(400, full.bitmap.getWidth());
        assertEquals(2, mHits.get());
        assertNotNull(MemoryImageCache.getInstance().getBitmap(KPImageLoader.getCacheKey(mUrl, 0, 0, null)));
    }

    @Test
    public void withoutMemoryCacheNothingIsKept() throws Exception {
        Heard heard = load(0, 100, false);
        assertEquals(200, heard.bitmap.getWidth());
        // With the memory cache off, even the exact key for this size is absent.
        assertNull(MemoryImageCache.getInstance().getBitmap(KPImageLoader.getCacheKey(mUrl, 0, 100, null)));
        assertEquals(false, load(0, 100, false).immediate);
    }
}
