/*
 * Holds fixed settings for image loading threads: core thread counts per network type (2G, 3G, 4G,
 * WiFi) and device tier (low, normal, high), per-tier thread caps, a separate pool's core, max and
 * keep-alive values, and HTTP read and connect timeouts in milliseconds. Each network group and
 * the cap group also carry a default equal to one of their tier values, so a device that cannot be
 * classed still gets a usable number. All members are static final compile-time constants with no
 * shared mutable state.
 */
package com.calnelio.core.thread;

/**
 * 项目中与线程相关的配置类
 * 
 */
public class ThreadSettingConstant {
    /**
     * 从网络下载图片的线程管理器名称
     */
    public static final String LOAD_IMAGE_FROM_NETWORK_THREAD_POOL_MANAGER_NAME = "load_image_from_network_thread_pool_manager_name";

    /**
     * 从SD卡加载图片的线程管理器名称
     */
    public static final String LOAD_IMAGE_FROM_SD_THREAD_POOL_MANAGER_NAME = "load_image_from_sd_thread_pool_manager_name";

    /**
     * 2G网络下载图片时的线程池内核级别线程的数量
     */
    public static final int LOAD_IMAGE_FROM_NERWORK_THREAD_POOL_NUM_2G_DEFAULT = 2;
    /**
     * On 2G every tier gets the same 2 threads, so device tier makes no difference on the slowest
     * network.
     */
    public static final int LOAD_IMAGE_FROM_NERWORK_THREAD_POOL_NUM_2G_LOW_DEVICE = 2;
    public static final int LOAD_IMAGE_FROM_NERWORK_THREAD_POOL_NUM_2G_NORMAL_DEVICE = 2;
    public static final int LOAD_IMAGE_FROM_NERWORK_THREAD_POOL_NUM_2G_HIGH_DEVICE = 2;

    /**
     * 3G网络下载图片时的线程池内核级别线程的数量
     */
    public static final int LOAD_IMAGE_FROM_NERWORK_THREAD_POOL_NUM_3G_DEFAULT = 4;
    /**
     * On 3G the count rises by one per tier, 3, 4, 5, and the default of 4 equals the normal tier.
     */
    public static final int LOAD_IMAGE_FROM_NERWORK_THREAD_POOL_NUM_3G_LOW_DEVICE = 3;
    public static final int LOAD_IMAGE_FROM_NERWORK_THREAD_POOL_NUM_3G_NORMAL_DEVICE = 4;
    public static final int LOAD_IMAGE_FROM_NERWORK_THREAD_POOL_NUM_3G_HIGH_DEVICE = 5;

    /**
     * 4G网络下载图片时的线程池内核级别线程的数量
     */
    public static final int LOAD_IMAGE_FROM_NERWORK_THREAD_POOL_NUM_4G_DEFAULT = 5;
    /**
     * 4G is one thread above 3G at each tier, 4, 5, 6, with the default again at the normal value.
     */
    public static final int LOAD_IMAGE_FROM_NERWORK_THREAD_POOL_NUM_4G_LOW_DEVICE = 4;
    public static final int LOAD_IMAGE_FROM_NERWORK_THREAD_POOL_NUM_4G_NORMAL_DEVICE = 5;
    public static final int LOAD_IMAGE_FROM_NERWORK_THREAD_POOL_NUM_4G_HIGH_DEVICE = 6;

    /**
     * WIFI网络下载图片时的线程池内核级别线程的数量
     */
    public static final int LOAD_IMAGE_FROM_NERWORK_THREAD_POOL_NUM_WIFI_DEFAULT = 5;
    /**
     * WiFi uses exactly the 4G figures, so the two faster networks are sized alike.
     */
    public static final int LOAD_IMAGE_FROM_NERWORK_THREAD_POOL_NUM_WIFI_LOW_DEVICE = 4;
    public static final int LOAD_IMAGE_FROM_NERWORK_THREAD_POOL_NUM_WIFI_NORMAL_DEVICE = 5;
    public static final int LOAD_IMAGE_FROM_NERWORK_THREAD_POOL_NUM_WIFI_HIGH_DEVICE = 6;

    /**
     * 不同档次手机从网络加载图片的线程池内核级别线程的数量上限
     */
    public static final int LOAD_IMAGE_FROM_NERWORK_THREAD_POOL_MAXIMUNPOOL_SIZE_LOW_DEVICE = 2;
    /**
     * The caps go 2, 3, 4 by tier, and the default of 3 matches the normal tier.
     */
    public static final int LOAD_IMAGE_FROM_NERWORK_THREAD_POOL_MAXIMUNPOOL_SIZE_NORMAL_DEVICE = 3;
    public static final int LOAD_IMAGE_FROM_NERWORK_THREAD_POOL_MAXIMUNPOOL_SIZE_HIGH_DEVICE = 4;
    public static final int LOAD_IMAGE_FROM_NERWORK_THREAD_POOL_MAXIMUNPOOL_SIZE_DEFAULT = 3;

    /**
     * AsyncImageThreadPool线程池核心线程数
     */
    public static final int ASYNCIMAGE_THREAD_POOL_COREPOOL_SIZE = 2;

    /**
     * AsyncImageThreadPool线程池最大线程数
     */
    public static final int ASYNCIMAGE_THREAD_POOL_MAXIMUMPOOL_SIZE_DEFAULT = 3;

    /**
     * AsyncImageThreadPool线程池线程回收时间
     */
    public static final long ASYNCIMAGE_THREAD_POOL_KEEPALIVE_TIME = 20;

    /*
     * AsyncImage http请求读取超时时间
     */
    public static final int ASYNCIMAGE_READ_TIME_OUT = 30000;// 读取超时/ms

    /**
     * Same 30000 ms as the plain read timeout above, which is 30 seconds.
     */
    public static final int ASYNCIMAGE_READ_TIME_OUT_DEFAULT = 30000;// 读取超时/ms

    /**
     * 2G allows twice the default, 60000 ms, and 3G below allows 1.5 times, 45000 ms, giving
     * slower links more time to finish a read.
     */
    public static final int ASYNCIMAGE_READ_TIME_OUT_2G = 60000;// 读取超时/ms

    public static final int ASYNCIMAGE_READ_TIME_OUT_3G = 45000;// 读取超时/ms

    /**
     * 4G and WiFi keep the 30000 ms default.
     */
    public static final int ASYNCIMAGE_READ_TIME_OUT_4G = 30000;// 读取超时/ms

    public static final int ASYNCIMAGE_READ_TIME_OUT_WIFI = 30000;// 读取超时/ms

    // 异步加载图片连接超时时间
    public static final int ASYNCIMAGE_CONNECT_TIME_OUT = 10000;// 单位毫秒
}
