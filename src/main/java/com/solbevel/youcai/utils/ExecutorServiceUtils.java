package com.solbevel.youcai.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorServiceUtils {
    private static ExecutorService fixedThreadPool;
    /**
     * Creates the pool lazily on first use and returns that same instance until it is shut down.
     */
    public static ExecutorService getInstance(){
        if(null == fixedThreadPool || fixedThreadPool.isShutdown()){
            fixedThreadPool = Executors.newCachedThreadPool();
        }
        return fixedThreadPool;
    }

    /**
     * 关闭线程池
     */
    public static void shutDownExecutorService(){
        // After shutdown getInstance creates a new pool on its next call.
        if(fixedThreadPool != null){
            fixedThreadPool.shutdown();
        }
    }
}
