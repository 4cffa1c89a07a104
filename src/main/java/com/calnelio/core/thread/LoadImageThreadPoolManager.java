/*
 * Keeps a registry of named managers, each wrapping a ThreadPoolExecutor; a task the executor
 * rejects is parked in a wait queue keyed by its type rather than lost. One scheduled thread,
 * shared by all managers and started by the first one constructed, wakes every 1500 ms and has
 * each registered manager resubmit up to 4 parked tasks, from the "download" queue first,
 * otherwise from the queue of the static current task type. Submission methods skip a task whose
 * name is already running, queued in the executor or parked under the current type. Runnables
 * given to an executor must be ThreadTask instances, since the handler and lookups cast them.
 */
package com.calnelio.core.thread;

import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 
 * 线程池管理
 */
public class LoadImageThreadPoolManager {
    
	/**
	 * Defaults used by getInstance. With core and maximum both 4 and the bounded work queue of 6
	 * built in the constructor, a non-priority pool holds at most 4 running plus 6 queued tasks,
	 * and the 11th concurrent submission goes to the rejection handler.
	 */
	private static final int 						DEFAULT_COREPOOL_SIZE = 4;
    private static final int 						DEFAULT_MAXIMUMPOOL_SIZE = 4;
    private static final TimeUnit 					DEFAULT_TIMEUNIT = TimeUnit.SECONDS;
    private static final long 						DEFAULT_KEEPALIVE_TIME = 0L;
	
    
    /**
     * Registry of managers by name. Its own monitor guards every access, and the scheduled check
     * holds it for a whole pass, so getInstance and buildInstance wait while a pass runs.
     */
    private static HashMap< String, LoadImageThreadPoolManager > sThreadPoolManagerhHashMap = new HashMap< String, LoadImageThreadPoolManager >();
    
    private String                                  mName;						// 该线程池的名称
    
    /**
     * Built once in the constructor; every submit path and the scheduled drain end in its execute.
     */
    private ThreadPoolExecutor 						mWorkThreadPool = null;
	
    //每次定时检查时从等待队列取任务的数量
    private final int mWAIT_QUEUE_EACH_EXCUTE_TASK_NUM = 4;
    
    /**
     * Passed to the executor's constructor, so it must be set before the executor is built,
     * because ThreadPoolExecutor throws NullPointerException for a null handler.
     */
    private RejectedExecutionHandler  mRejectedExecutionHandler = null;
	
    //各类型任务等待队列线程安全map
    private ConcurrentHashMap<String,ConcurrentLinkedQueue<ThreadTask>> mWorkThreadPoolMap = new ConcurrentHashMap<String,ConcurrentLinkedQueue<ThreadTask>>();
	
	//等待队列map操作锁
	private byte[] 									mWorkThreadPoolMapOperationLock = new byte[0];
    
	//正在运行的任务内容
	private ArrayList<String> 						mCurrentRunContentList = new ArrayList<String>();
	
	/**
	 * Outer lock for moving tasks between wait queues and the executor, always taken before
	 * mWorkThreadPoolMapOperationLock where both are held. The rejection handler runs on the
	 * thread that called execute, so during a scheduled drain it re-enters both locks.
	 */
	private Object 									mLock = new Object();
	
	//正在运行的任务列表操作锁
	private byte[] 									mCurrentRunContentListLock = new byte[0];

    /**
     * Static, so one value steers every manager: it picks the non-download wait queue the
     * scheduled drain serves and the wait queue isHasTheSameTask searches. It must not be null,
     * because ConcurrentHashMap.get rejects a null key.
     */
    private volatile static String                  sCurrentTaskType = "";       // 当前任务类型  关联
    
    /**
     * Read only by executeWaitTask, so pausing stops the scheduled resubmission of parked tasks
     * but not direct submissions.
     */
    private volatile boolean                        mPauseTaskQueue = false;     // 是否暂停执行排队任务
    
    // 定时任务执行服务
    private static ScheduledExecutorService 		sScheduledExecutorService = null;
    
    private static byte[] 							sScheduledExecutorServiceLock = new byte[0];
    
    /**
     * The constructor tests this field, not the service, to decide whether to start a scheduler;
     * destroyAll resets it to null so the next manager constructed starts a new one.
     */
    private static ScheduledRunnable                sScheduledRunnable = null;   // 定时检查器
    
    private static byte[] 							sScheduledRunnableLock = new byte[0];

    
	
	/**
	 * Body of the shared periodic check. It holds the registry lock for the whole pass, so no
	 * manager is added or removed mid-iteration, and it puts the scheduler thread at background
	 * priority on each run.
	 */
	private static class ScheduledRunnable implements Runnable {

        public void run() {
            synchronized( LoadImageThreadPoolManager.sThreadPoolManagerhHashMap ) {
                android.os.Process.setThreadPriority( android.os.Process.THREAD_PRIORITY_BACKGROUND );
            	Iterator<LoadImageThreadPoolManager> it = LoadImageThreadPoolManager.sThreadPoolManagerhHashMap.values().iterator();
            	while( it.hasNext() ) {
            		LoadImageThreadPoolManager LoadImageThreadPoolManager = it.next();
            		LoadImageThreadPoolManager.executeWaitTask();
            	}
            }
        }
	}
	
	/*
	*创建一个新的并发访问的线程池
	*/
	private LoadImageThreadPoolManager(String name) {
	    this( name, DEFAULT_COREPOOL_SIZE, DEFAULT_MAXIMUMPOOL_SIZE, 
	            DEFAULT_KEEPALIVE_TIME, DEFAULT_TIMEUNIT, false, null);
	}
	
	/*
	*创建一个带参数的线程池
	*/
	private LoadImageThreadPoolManager(String name, int corePoolSize, int maximumPoolSize,long keepAliveTime, TimeUnit timeUnit, boolean taskPriority, final ITaskExecuteListener taskExecuteListener) {
	    // The first manager constructed starts the shared scheduler with no initial delay and a
	    // 1500 ms period; later managers find it already set.
	    synchronized ( LoadImageThreadPoolManager.sScheduledRunnableLock ) {
	        if ( LoadImageThreadPoolManager.sScheduledRunnable == null ) {
	            LoadImageThreadPoolManager.sScheduledRunnable = new ScheduledRunnable();
	            
	            LoadImageThreadPoolManager.sScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
	            LoadImageThreadPoolManager.sScheduledExecutorService.scheduleAtFixedRate(LoadImageThreadPoolManager.sScheduledRunnable, 
	                                                                                      0, 
	                                                                                      1500L, 
	                                                                                      TimeUnit.MILLISECONDS);
	        }
        }
	    
		// 被拒绝的任务放入对应类型的等待队列
		initRejectedExecutionHandler();
		
		// Capacity matters here: a LinkedBlockingQueue of 6 is bounded, so the executor rejects
		// once 6 tasks wait and all threads are busy, whereas PriorityBlockingQueue treats 6 only
		// as an initial capacity and grows without limit, so a priority pool never rejects for a
		// full queue.
		final BlockingQueue< Runnable > workQueue;
		if ( taskPriority ) {
			workQueue = new PriorityBlockingQueue< Runnable >( 6 );
		}else {
			workQueue = new LinkedBlockingQueue< Runnable >( 6 );	
		}
		
		ThreadFactory threadFactory = null;
    	// Two pool names get factories that number their threads; any other name gets
    	// default-named threads.
    	if( "load_image_from_sd_thread_pool_manager_name".equals( name ) ){ // SD卡加载线程工厂
    		threadFactory = LoadImageThreadPoolManager.sSD_THREAD_FACTORY;
    	}
		
    	if( "load_image_from_network_thread_pool_manager_name".equals( name ) ){ // 网络加载线程工厂
    		threadFactory = LoadImageThreadPoolManager.sNETWORK_THREAD_FACTORY;
    	}
    	
    	if ( threadFactory == null ) {
    	    threadFactory = new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r);
                }
            };
    	}
    	
    	// Without a listener the hooks record each task's name while it runs, which
    	// isHasTheSameTask relies on; with a listener the hooks only forward to it, so that pool's
    	// running tasks are never seen as duplicates.
    	if ( taskExecuteListener == null ) {
    	    mWorkThreadPool = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, 
                    workQueue, threadFactory, mRejectedExecutionHandler)  {
    	        
                @Override
                protected void beforeExecute(Thread t, Runnable r) {
                    ThreadTask task = (ThreadTask)r;
    
                    synchronized(mCurrentRunContentListLock){
                        mCurrentRunContentList.add(task.getTaskName());
                    }
                }
                
                @Override
                protected void afterExecute(Runnable r, Throwable t) {
                    ThreadTask task = (ThreadTask)r;
                  
                    synchronized(mCurrentRunContentListLock){
                        // ArrayList.remove(Object) drops a single matching entry, so two
                        // same-named tasks running at once each add and remove one entry.
                        mCurrentRunContentList.remove(task.getTaskName());
                    }
                }
            };
    	}else {
    	    mWorkThreadPool = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, 
                    workQueue, threadFactory, mRejectedExecutionHandler)  {
                
                @Override
                protected void beforeExecute(Thread t, Runnable r) {
                    taskExecuteListener.beforeExecute(t, r);
                }
                
                @Override
                protected void afterExecute(Runnable r, Throwable t) {
                   taskExecuteListener.afterExecute(r, t);
                }
            };
    	}
    	
		
	}
	
	/**
	 * 获取名称管理名称的单件线程池管理器
	 * 
	 * @param name 线程池名称
	 * @return
	 */
	public static LoadImageThreadPoolManager getInstance( String name ) {
	    // Returns null for a null or blank name. For a known name it returns the existing manager
	    // whatever its settings; otherwise it creates one with the defaults, all under the
	    // registry lock so two callers cannot create two managers for one name.
	    LoadImageThreadPoolManager mManager = null;
	    
	    // 检查传递过来的线程池名有效性
	    if(( name != null ) && !"".equals( name.trim() )) {
    	    
	        // 只有同一个线程池管理器实例是线程安全的
    	    synchronized( LoadImageThreadPoolManager.sThreadPoolManagerhHashMap ) {
    	        mManager = LoadImageThreadPoolManager.sThreadPoolManagerhHashMap.get( name );
    	        
    	        // 检查线程池是否创建过
    	        if( mManager == null ) {
    	            // 创建线程池
    	            mManager = new LoadImageThreadPoolManager( name );
    	            // The constructor leaves mName unset, so it is stored here before the manager
    	            // is published in the registry.
    	            mManager.mName = name;
    	            LoadImageThreadPoolManager.sThreadPoolManagerhHashMap.put( name, mManager );
    	        }
    	    }
    	}
	    
	    return mManager;
	}
	
	/**
	 * 获取具有名称管理名称的单件线程池管理器
	 * 
	 * @param name 线程池名称
	 * @param corePoolSize 线程池核心线程数
	 * @param maximumPoolSize 线程池最大线程数
	 * @param keepAliveTime 线程空闲保持存活的时间
	 * @param timeUnit 时间单位
	 * @return
	 */
	public static LoadImageThreadPoolManager buildInstance( String name,
	                                                        int corePoolSize,
	                                                        int maximumPoolSize,
	                                                        long keepAliveTime,
	                                                        TimeUnit timeUnit) {
	    return LoadImageThreadPoolManager.buildInstance(name, 
	                                         corePoolSize, 
	                                         maximumPoolSize, 
	                                         keepAliveTime, 
	                                         timeUnit,
	                                         false);
	}
	
    /**
     * 获取具有名称管理名称的单件线程池管理器
     * 
     * @param name 线程池名称
     * @param corePoolSize 线程池核心线程数
     * @param maximumPoolSize 线程池最大线程数
     * @param keepAliveTime 线程空闲保持存活的时间
     * @param timeUnit 时间单位
     * @param taskPriority 任务是否有优先级
     * @return
     */
	public static LoadImageThreadPoolManager buildInstance( String name,
                                         int corePoolSize,
                                         int maximumPoolSize,
                                         long keepAliveTime,
                                         TimeUnit timeUnit,
                                         boolean taskPriority) {
	    return LoadImageThreadPoolManager.buildInstance(name, 
                corePoolSize, 
                maximumPoolSize, 
                keepAliveTime, 
                timeUnit,
                taskPriority,
                null);
	}
    
	/**
	 * 建立实例
	 * 
	 * @param name
	 * @param corePoolSize
	 * @param maximumPoolSize
	 * @param keepAliveTime
	 * @param timeUnit
	 * @param taskPriority
	 * @param taskExecuteListener
	 * @return
	 */
	public static LoadImageThreadPoolManager buildInstance( String name,
            int corePoolSize,
            int maximumPoolSize,
            long keepAliveTime,
            TimeUnit timeUnit,
            boolean taskPriority,
            final ITaskExecuteListener taskExecuteListener) {
	    
	    // Unlike getInstance, after validation this creates a new manager and replaces any
	    // registered under the same name; the replaced one keeps its pool but is no longer reached
	    // by the scheduled drain, cleanAllUp or destroyAll.
	    LoadImageThreadPoolManager mManager = null;
	    
	    // 检查传递过来的线程池名有效性
	    if(( name != null ) && !"".equals( name.trim() )) {
	        
	        // 线程数参数检查
	        int coreSize = corePoolSize; // 线程池核心线程数
	        int maxSize = maximumPoolSize; // 线程池最大线程数
	        long keepAliveTm = keepAliveTime; // 线程空闲保持存活的时间
	        
	        // 参数检查
            if( coreSize >= 0 ) {
                // Accepts only 0 <= core <= max, max > 0 and keep-alive >= 0, the same bounds
                // ThreadPoolExecutor enforces by throwing IllegalArgumentException; for example
                // core 4 with max 2 returns null here instead of throwing.
                if( maxSize <= 0 ) {
                    return null;
                }
                
                if( maxSize >= coreSize ) {
                    if( keepAliveTm < 0 ) {
                        return null;
                    }
                }else {
                    return null;
                }
            }else {
                return null;
            }
	        
            mManager = new LoadImageThreadPoolManager( name, 
                                                       corePoolSize, 
                                                       maximumPoolSize, 
                                                       keepAliveTime, 
                                                       timeUnit,
                                                       taskPriority,
                                                       taskExecuteListener);
            mManager.mName = name;
            // A scheduled pass may start draining the new manager right after this put.
            synchronized( LoadImageThreadPoolManager.sThreadPoolManagerhHashMap ) {
                LoadImageThreadPoolManager.sThreadPoolManagerhHashMap.put( name, mManager );
            }
	    }
	    
	    return mManager;
	}
	
	/*
	*线程池中是否有等待的工作
	*/
	public boolean hasMoreWaitTask( String taskType ) {
	    // False both when no queue exists for the type and when it is empty; a null taskType
	    // throws, because ConcurrentHashMap.get rejects null keys.
	    return ( mWorkThreadPoolMap.get( taskType ) == null ) ? 
                                                    false : 
                                                        ( mWorkThreadPoolMap.get( taskType ).isEmpty( ) == true ) ? false : true;
	}
	
	/*
	*执行等待中的任务
	*/
	private void executeWaitTask( ) {
	    // 是否暂停执行任务
	    if ( !mPauseTaskQueue ) {
	        // Both locks are held for the whole drain, so submissions, clears and the rejection
	        // handler cannot change the wait queues meanwhile.
	        synchronized(mLock){
	            synchronized(mWorkThreadPoolMapOperationLock){
	                // Download tasks win: when the "download" queue has any task, up to 4 come
	                // from it and the current type waits. Example, with nothing rejected again: 7
	                // parked downloads and 5 parked tasks of the current type give 4 downloads on
	                // the first pass, 3 on the next, and 4 of the 5 others only on the third pass,
	                // 3000 ms after the first.
	                if ( hasMoreWaitTask( "download" )) {
	                    // 优先执行下载的等待任务
	                    for (int i=0; i<mWAIT_QUEUE_EACH_EXCUTE_TASK_NUM; i++) {
	                        ThreadTask wTmp = mWorkThreadPoolMap.get("download").poll();
	                          
	                        if (wTmp != null) {
	                      	  // If the executor cannot take the task, the rejection handler
	                      	  // appends it to the tail of this same queue, so it is retried on a
	                      	  // later pass behind tasks parked after it.
	                      	  mWorkThreadPool.execute(wTmp); 
	                        }
	                    }
	                } else if ( hasMoreWaitTask(LoadImageThreadPoolManager.sCurrentTaskType) ) {
	                    // 执行当前任务的等待任务
	                    for (int i=0; i<mWAIT_QUEUE_EACH_EXCUTE_TASK_NUM; i++) {
	                      ThreadTask wTmp = mWorkThreadPoolMap.get(LoadImageThreadPoolManager.sCurrentTaskType).poll();
	                      
	                      if (wTmp != null) {
	                    	  mWorkThreadPool.execute(wTmp);
	                      }
	                    }  
	                }
	            }
	        }
	    }
	}

	/*
	*等待队列中任务处理
	*/
	private void initRejectedExecutionHandler() {
	    // Rejected tasks are parked in the wait queue of their own type. The handler creates that
	    // queue when it is missing, although every submit path creates it before calling
	    // execute. A task with a null or empty type is dropped here.
	    mRejectedExecutionHandler = new RejectedExecutionHandler(){
	        public void rejectedExecution(Runnable r,ThreadPoolExecutor executor){
	            synchronized(mLock){
	                ThreadTask task = (ThreadTask)r;
	                
	                synchronized(mWorkThreadPoolMapOperationLock){
	                    if( task != null ){
	                        String taskType = task.getTaskType();
	                        
	                        if( (taskType != null) && (!TextUtils.isEmpty( taskType )) )
	                        {
	                            // Tasks rejected because the executor was shut down also land here
	                            // and stay parked.
	                            ConcurrentLinkedQueue<ThreadTask> queue = mWorkThreadPoolMap.get( taskType );
	                            if ( queue == null ) {
	                                queue = new ConcurrentLinkedQueue<ThreadTask>();
	                                mWorkThreadPoolMap.put( taskType, queue );
	                            }
	                            queue.offer(task);
	                        }
	                    }
	                }
	            }
	        }
	    };
	} 
	
	/**
	 * 设置任务类型
	 * @param taskType
	 */
	public static void setTaskType( String taskType ) {
	    // Takes effect on the next scheduled pass of every manager; tasks parked under the
	    // previous type are no longer drained while another type is current.
	    LoadImageThreadPoolManager.sCurrentTaskType = taskType;
	}
	
	/**
	 * 是否包含相同任务
	 * 
	 * @param taskName
	 * @return
	 */
	public boolean isHasTheSameTask(String taskName) {
	    // Looks in three places in order: the running-name list, the executor queue, then the wait
	    // queue of the current task type. Wait queues of other types are not searched, so a name
	    // parked under a type other than the current one reads as absent.
	    boolean isExist = false;
	    
	    if(taskName == null) {
	        return isExist;
	    }
	    
	    synchronized(mCurrentRunContentListLock)
	    {
	        //first check running collection
	        isExist = mCurrentRunContentList.contains(taskName);
	        
	        if(isExist) {
	            return isExist;
	        }
	        
	        //check threadpool queue
	        BlockingQueue<Runnable> queue = this.mWorkThreadPool.getQueue();
	        // This iterator is weakly consistent, or a snapshot for the priority queue, so
	        // concurrent adds and takes by workers do not throw.
	        Iterator<Runnable> it = queue.iterator();
	        
	        while(it.hasNext()) {
	            Runnable r = it.next();
	            ThreadTask task = (ThreadTask)r;
	            
	            if( task.getTaskName().equals(taskName )) {
	                return true;
	            }
	        }
	    }
	    
	    synchronized(mWorkThreadPoolMapOperationLock) {
	        
	        ConcurrentLinkedQueue<ThreadTask> computingCollection;
	        
	        // 获取当前类型任务的等待队列
	        synchronized( LoadImageThreadPoolManager.sCurrentTaskType ) {
	            // The queue is chosen by the static current type, not by the type of the task
	            // being checked.
	            computingCollection = mWorkThreadPoolMap.get( LoadImageThreadPoolManager.sCurrentTaskType );
            }
	        
            if ( computingCollection != null ) {
                Iterator<ThreadTask> computingIterator = computingCollection.iterator();
                
                while ( computingIterator.hasNext() ) {
                    ThreadTask task = computingIterator.next();
                    
                    if ( task.getTaskName().equals(taskName )) {
                        isExist = true;
                        break;
                    }
                }
            }
	    }
	    
	    return isExist;
	}
	
	/**
	 * Returns at once; queue creation, the duplicate check and submission run on a new thread per
	 * call. A null task or a null or empty type is ignored silently, and a task whose name
	 * isHasTheSameTask finds is dropped, not parked.
	 */
	public void execute(final ThreadTask threadTaskNew) {
	    // 启用线程执行任务
	    new Thread(){
	        public void run() {
	            if( threadTaskNew != null ) {
	                String taskType = threadTaskNew.getTaskType(); // 获取任务类型
	                
	                if ( ( taskType != null ) && ( !TextUtils.isEmpty( taskType ) ) ) {
	                    // 创建指定类型等待队列
	                    synchronized( mWorkThreadPoolMapOperationLock ) {
	                        // The queue is created even when the task turns out to be a duplicate,
	                        // so an empty queue for the type may stay in the map.
	                        if ( mWorkThreadPoolMap.get( taskType ) == null ) {
	                            ConcurrentLinkedQueue<ThreadTask> newCollection = new ConcurrentLinkedQueue<ThreadTask>();
	                            ConcurrentLinkedQueue<ThreadTask> oldCollection = mWorkThreadPoolMap.putIfAbsent( taskType, newCollection );
	                            
	                            // 不做处理
	                            if ( oldCollection != null ) {
	                                ;
	                            }
	                        }
	                    }
	                    
	                    if( !isHasTheSameTask( threadTaskNew.getTaskName() ) ) {
	                        // If the executor is full the task is parked under its type, and it
	                        // runs later only if that type is "download" or the current task type.
	                        mWorkThreadPool.execute( threadTaskNew );
	                    }
	                }
	            } 
	        }
	    }.start();
	}

	/**
	 * 将任务添加到任务队列中，这样可以保证故任务后续执行
	 * 
	 * @param threadTaskNew
	 */
	public void addTaskToTaskQueue(final ThreadTask threadTaskNew) {
	    // Never calls execute: the task only enters its type's wait queue, on a new thread, and
	    // runs when a scheduled pass drains that queue, which happens only for "download" or the
	    // current task type and only while not paused.
	    new Thread(){
            public void run() {
                if( threadTaskNew != null ) {
                    String taskType = threadTaskNew.getTaskType(); // 获取任务类型
                    
                    if ( ( taskType != null ) && ( !TextUtils.isEmpty( taskType ) ) ) {
                        // 创建指定类型等待队列
                        ConcurrentLinkedQueue<ThreadTask> taskCollection;
                        
                        synchronized( mWorkThreadPoolMapOperationLock ) {
                            taskCollection = mWorkThreadPoolMap.get( taskType );
                            
                            if ( taskCollection == null ) {
                                ConcurrentLinkedQueue<ThreadTask> newCollection = new ConcurrentLinkedQueue<ThreadTask>();
                                ConcurrentLinkedQueue<ThreadTask> oldCollection = mWorkThreadPoolMap.putIfAbsent( taskType, newCollection );
                                
                                if ( oldCollection != null ) {
                                    taskCollection = oldCollection;
                                }else {
                                    taskCollection = newCollection;
                                }
                            }
                        }
                        
                        // A duplicate name, whether running, queued in the executor or parked
                        // under the current type, keeps the task out of the queue.
                        if( !isHasTheSameTask( threadTaskNew.getTaskName() ) ) {
                            taskCollection.offer(threadTaskNew);
                        }
                    }
                }
            }
        }.start();
	}
	
	/*
	* 执行壁纸任务
	*/
	public void executeForWallpaper( ThreadTask task ) {
	    // Runs on the caller's thread with no duplicate check, so one name can be submitted more
	    // than once; a rejected task is parked like any other.
	    if ( task != null ) {
            String taskType = task.getTaskType(); // 获取任务类型
            
            if ( ( taskType != null ) && ( !TextUtils.isEmpty( taskType ) ) ) {
                // 创建指定类型等待队列
                synchronized( mWorkThreadPoolMapOperationLock ) {
                    if ( mWorkThreadPoolMap.get( taskType ) == null ) {
                        ConcurrentLinkedQueue<ThreadTask> newCollection = new ConcurrentLinkedQueue<ThreadTask>();
                        ConcurrentLinkedQueue<ThreadTask> oldCollection = mWorkThreadPoolMap.putIfAbsent( taskType, newCollection );
                        
                        // 不做处理
                        if ( oldCollection != null ) {
                            ;
                        }
                    }
                }
                
                mWorkThreadPool.execute( task );
            }
        }
	}
	
	/*
	 * 执行任务列表任务
	 */
	public void executeForList( final ThreadTask threadTaskNew ) {
	    // On a new thread it removes the first waiting task with the same name, from the executor
	    // queue if found there and otherwise from the task's own wait queue, then submits the new
	    // task. A same-named task that is already running is not checked and keeps running beside
	    // the new one.
	    new Thread(){
            public void run() {
                if( threadTaskNew != null ) {
                    String taskType = threadTaskNew.getTaskType(); // 获取任务类型
                    
                    if ( ( taskType != null ) && ( !TextUtils.isEmpty( taskType ) ) ) {
                        // 创建指定类型等待队列
                        ConcurrentLinkedQueue<ThreadTask> taskCollection;
                        
                        synchronized( mWorkThreadPoolMapOperationLock ) {
                            taskCollection = mWorkThreadPoolMap.get( taskType );
                            
                            if ( taskCollection == null ) {
                                taskCollection = new ConcurrentLinkedQueue<ThreadTask>();
                                ConcurrentLinkedQueue<ThreadTask> oldCollection = mWorkThreadPoolMap.putIfAbsent( taskType, taskCollection );
                                
                                if ( oldCollection != null ) {
                                    taskCollection = oldCollection;
                                }
                            }
                        }
                        
                        // 为保证先进最显示从等待队列中移除
                        boolean isExist = false;
                        
                        synchronized( mCurrentRunContentListLock ) {
                            // Searched under the running-list lock that isHasTheSameTask also
                            // takes, so a concurrent duplicate check sees the executor queue
                            // either before or after this removal.
                            BlockingQueue<Runnable> mTaskQueue = LoadImageThreadPoolManager.this.mWorkThreadPool.getQueue( );
                            Iterator<Runnable> it = mTaskQueue.iterator();
                            while(it.hasNext()) {
                                Runnable r = it.next();
                                ThreadTask task = (ThreadTask)r;
                                if( task.getTaskName().equals( threadTaskNew.getTaskName() )) {// 存在移除
                                    // remove returns false if a worker took the task between
                                    // iteration and removal, and the search then falls through to
                                    // the wait queue.
                                    isExist = mTaskQueue.remove( task );
                                    break;
                                }
                            }
                        }
                        
                        // 线程池队列中不存在时，从等待队列中移除同名任务
                        if( isExist == false ) {
                            synchronized(mWorkThreadPoolMapOperationLock) {
                                if( taskCollection != null ) {
                                    // 移除任务
                                    Iterator<ThreadTask> it = taskCollection.iterator();
                                    
                                    while(it.hasNext()) {
                                        ThreadTask task = it.next();
                                        
                                        if( task.getTaskName().equals( threadTaskNew.getTaskName() ) ) {// 存在移除
                                            taskCollection.remove( task );
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        
                        // Submitted after the removal; when the executor is full the new copy is
                        // parked at the tail of its type's wait queue.
                        mWorkThreadPool.execute( threadTaskNew );
                    }
                }
            }
        }.start();
	}
	
	/*
	*暂停执行任务
	*/
	public void pause() {
	    // Only the scheduled drain stops; execute, executeForWallpaper and executeForList still
	    // submit, and the executor keeps running its queue.
	    mPauseTaskQueue = true;
	}
	
	/*
	* 重启执行任务
	*/
	public void restart() {
	    mPauseTaskQueue = false;
	}
	
	// remove all waiting tasks in the pool queue
	public void removeAllTask() {
	    // Clears only the executor queue: running tasks go on, and parked tasks stay in the wait
	    // queues for the scheduled drain to resubmit. Any error is swallowed.
	    try {
	        // remove all task in pool
	        if ( mWorkThreadPool.isShutdown( ) != true ) {
	            BlockingQueue<Runnable> RQueue = mWorkThreadPool.getQueue( );
	            
	            // Removing through the executor while iterating works because these queues'
	            // iterators are weakly consistent or snapshots and do not throw
	            // ConcurrentModificationException.
	            for ( Iterator<Runnable> iterator = RQueue.iterator( ); iterator.hasNext( );) {
	                Runnable Rtask = iterator.next( );
	                mWorkThreadPool.remove( Rtask );
	            }
	            
	        }
	    }
	    catch ( Throwable e ) {
	        
	    }
	}
	
	/**
	 * Drops the tasks for imageUrl that wait in the pool queue or in a wait queue; a running one
	 * goes on.
	 */
	public void cancel(String imageUrl) {
	    if (imageUrl == null) {
	        return;
	    }
	    // Matches on getImageUrl, not on the task name used for duplicate checks; a task whose URL
	    // is null never matches.
	    for (Runnable r : mWorkThreadPool.getQueue()) {
	        if (imageUrl.equals(((ThreadTask) r).getImageUrl())) {
	            mWorkThreadPool.remove(r);
	        }
	    }
	    synchronized (mWorkThreadPoolMapOperationLock) {
	        // Unlike isHasTheSameTask, every type's wait queue is searched, and every match is
	        // removed, not just the first.
	        for (ConcurrentLinkedQueue<ThreadTask> queue : mWorkThreadPoolMap.values()) {
	            for (ThreadTask task : queue) {
	                if (imageUrl.equals(task.getImageUrl())) {
	                    queue.remove(task);
	                }
	            }
	        }
	    }
	}
	
	public boolean isShutdown() {
        return mWorkThreadPool.isShutdown( );
    }
	
	/*
	* 清除线程池
	*/
	private void cleanUp() {
	    // shutdownNow interrupts running tasks and returns the unstarted ones from the executor
	    // queue; that list is not kept, so those tasks never run.
	    if( !mWorkThreadPool.isShutdown() ) {
	        try {
    	        mWorkThreadPool.shutdownNow();
	        }catch ( Exception e ) {}
	    }
        mRejectedExecutionHandler = null;

        // Wait queues are emptied and removed under both locks, so a scheduled pass already in
        // progress finishes first.
        synchronized(mLock) {
            synchronized(mWorkThreadPoolMapOperationLock){
                Iterator<String>  it = mWorkThreadPoolMap.keySet().iterator();
                
                while(it.hasNext()){
                    String key = it.next();
                    mWorkThreadPoolMap.get(key).clear();
                }
                
                mWorkThreadPoolMap.clear();
            }
        }
	}
	
	/*
	*清除等待执行的任务队列
	*/
	public void cleanWaitQueue( ) {
	    // Runs on a new thread and returns at once, so the queues may still hold tasks when the
	    // call returns, and does nothing once the pool is shut down. Submit paths and the
	    // rejection handler recreate a removed queue on demand.
	    new Thread(){
	        public void run() {
	            synchronized( mLock ) {
	                if( !mWorkThreadPool.isShutdown() ) {
	                  
	                  synchronized(mWorkThreadPoolMapOperationLock) {
	                      Iterator<String>  it = mWorkThreadPoolMap.keySet().iterator();
	                      
	                      while(it.hasNext()){
	                          String key = it.next();
	                          mWorkThreadPoolMap.get(key).clear();
	                      }
	                      
	                      mWorkThreadPoolMap.clear();
	                  }
	                }
	            }
	        }
	    }.start();
	}
	
	/**
	 * 清除等待执行的指定类型任务队列
	 * @param taskType
	 */
	public void cleanWaitQueue( String taskType ) {
        // Synchronous, and unlike the no-argument version it keeps the emptied queue in the map;
        // the executor queue and running tasks are untouched. A null taskType throws from
        // ConcurrentHashMap.get.
        synchronized( mLock ) {
            if( !mWorkThreadPool.isShutdown() ) {
              synchronized(mWorkThreadPoolMapOperationLock) {
                  if( mWorkThreadPoolMap.get( taskType ) != null ) {
                      mWorkThreadPoolMap.get( taskType ).clear();
                  }
              }
            }
        }
    }
	
	/*
	*清除所有线程池
	*/
	public static void cleanAllUp() {
	    // Only starts one background clear per manager, so it returns before the wait queues are
	    // empty; executor queues and the shared scheduler keep running.
	    synchronized( LoadImageThreadPoolManager.sThreadPoolManagerhHashMap ) {
	        Set< String > mManagers = LoadImageThreadPoolManager.sThreadPoolManagerhHashMap.keySet();
	        
	        if ( mManagers != null && ( mManagers.size( ) > 0 )) {
	            for ( String name : mManagers ) {
	                LoadImageThreadPoolManager mManager = LoadImageThreadPoolManager.sThreadPoolManagerhHashMap.get( name );
	                
	                if ( mManager != null ) {
	                    mManager.cleanWaitQueue();
	                }
	            }
	        }
	    }
	}
	
	/**
	 * 设置线程池中的线程工厂
	 * @param factory
	 */
	public void setThreadFactory( ThreadFactory factory ) {
	    // Affects only threads the executor creates after this call, replacing the name-based
	    // factory chosen in the constructor.
	    mWorkThreadPool.setThreadFactory( factory );
	}
	
	/**
	 * 设置线程的超时行为
	 * @param value - if true 线程可以超时退出(也就是销毁掉)
	 */
	public void allowCoreThreadTimeOut( boolean value ) {
	    // On SDK 8 or lower the call is skipped silently. With the keep-alive of 0 that
	    // getInstance uses, passing true makes ThreadPoolExecutor throw IllegalArgumentException,
	    // since core threads can time out only with a positive keep-alive.
	    if ( Build.VERSION.SDK_INT > 8 ) {
	    	mWorkThreadPool.allowCoreThreadTimeOut( value );
	    }
	}
	
	/*
	* 获取线程池名
	*/
	public String getManagerName() {
	    return mName;
	}
	
	/*
	* 销毁所有不再使用的资源，包括所有线程池资源
	*/
	public static void destroyAll( ) {
	    // Shuts every registered pool down and empties the registry, then stops the shared
	    // scheduler and clears sScheduledRunnable so the next manager constructed starts a fresh
	    // one. No scheduled pass overlaps the pool cleanup, because both hold the registry lock.
	    synchronized( LoadImageThreadPoolManager.sThreadPoolManagerhHashMap ) {
	        Set< String > mManagers = LoadImageThreadPoolManager.sThreadPoolManagerhHashMap.keySet();
	        
	        if ( mManagers != null && ( mManagers.size( ) > 0 )) {
	            for ( String name : mManagers ) {
	                LoadImageThreadPoolManager mManager = LoadImageThreadPoolManager.sThreadPoolManagerhHashMap.get( name );
	                
	                if( mManager != null ) {
	                    mManager.cleanUp();
	                }
	            }
	        }
	        
	        LoadImageThreadPoolManager.sThreadPoolManagerhHashMap.clear();
	    }
	    
        synchronized( LoadImageThreadPoolManager.sScheduledExecutorServiceLock ) {
            if ( LoadImageThreadPoolManager.sScheduledExecutorService != null ) {
                if ( LoadImageThreadPoolManager.sScheduledExecutorService.isShutdown() == false ) {
                	try {
                		LoadImageThreadPoolManager.sScheduledExecutorService.shutdownNow();
                	}catch ( Exception e ) {}
                }
                
                LoadImageThreadPoolManager.sScheduledExecutorService = null;
            }
        }
	    
	    if ( LoadImageThreadPoolManager.sScheduledRunnable != null ) {
	        LoadImageThreadPoolManager.sScheduledRunnable = null;
	    }
	}
	
	/**
	 * 销毁指定名称的线程池
	 * @param name
	 */
	public static void destroy( String name ) {
	    // Shuts down only the named pool; its entry stays registered and the shared scheduler
	    // keeps running. An unknown or null name does nothing, since HashMap.get returns null for
	    // it.
	    synchronized( LoadImageThreadPoolManager.sThreadPoolManagerhHashMap ) {
	        LoadImageThreadPoolManager mManager = LoadImageThreadPoolManager.sThreadPoolManagerhHashMap.get( name );
	        
	        if( mManager != null ) {
	            mManager.cleanUp();
	        }
	    }
	}
	
	// 任务执行事件
    public interface ITaskExecuteListener {
        /**
         * Called by the executor on the worker thread just before each task runs; supplying a
         * listener replaces the pool's own running-name tracking.
         */
        public abstract void beforeExecute(Thread t, Runnable r);
        /**
         * t is the exception that ended the task, or null when it completed normally, as
         * ThreadPoolExecutor passes it.
         */
        public abstract void afterExecute(Runnable r, Throwable t);
    }
	
	// 网络加载线程池线程工厂
	private static final ThreadFactory sNETWORK_THREAD_FACTORY = new ThreadFactory() {
    	// The counter starts at 1 and is static, so thread numbers keep rising across every pool
    	// built with this factory, including a rebuilt one.
    	private final AtomicInteger mCount = new AtomicInteger( 1 );
    	public Thread newThread( Runnable r ) {
    		return new Thread( r, "LoadFromNetworkThread #" + mCount.getAndIncrement( ));
    	}
	};
	
	// SD卡加载线程池线程工厂
	private static final ThreadFactory sSD_THREAD_FACTORY = new ThreadFactory() {
    	// Same numbering as the network factory, with its own counter.
    	private final AtomicInteger mCount = new AtomicInteger( 1 );
    	public Thread newThread( Runnable r ) {
    		return new Thread( r, "LoadFromSdThread #" + mCount.getAndIncrement( ));
    	}
	};
}
