/*
 * Submits AbstractTask instances to the shared PoolManager, wrapping each in a TaskParamVO that
 * carries the calling thread's jylsh plus an optional per-task argument. Every overload reads the
 * jylsh from ThreadLocalHolder at submit time, so tasks extending AbstractBaseTask see that same
 * value on the worker thread. The FJ and plain variants differ only in which PoolManager method
 * they call.
 */
package cn.com.talvonia.bonde.trade.thread;

import cn.com.jdls.foundation.pool.PoolManager;
import cn.com.jdls.foundation.pool.threadpool.AbstractTask;
import cn.com.talvonia.bonde.trade.vo.TaskParamVO;

/**
 * 负责分配Task给线程池，并绑定Task参数-交易流水号
 */
public class TradePoolManager {

    /**
     * Pairing is by position: paras[i] becomes the payload for tasks[i].
     */
    public static void executeFJTask(AbstractTask[] tasks,Object[] paras){
        TaskParamVO[] paramVOs = generateTaskParams(paras);
        PoolManager.getPoolManagerInstance().executeFJTask(tasks,paramVOs);
    }

    public static void executeFJTask(String name,AbstractTask[] tasks,Object[] paras){
        TaskParamVO[] paramVOs = generateTaskParams(paras);
        PoolManager.getPoolManagerInstance().executeFJTask(name,tasks,paramVOs);
    }

    /**
     * With no arguments, each task still gets its own TaskParamVO holding the jylsh and a null
     * payload, so doSubRun receives null.
     */
    public static void executeFJTask(AbstractTask[] tasks){
        TaskParamVO[] paramVOs = generateTaskParams(tasks.length);
        PoolManager.getPoolManagerInstance().executeFJTask(tasks,paramVOs);
    }

    public static void executeFJTask(String name,AbstractTask[] tasks){
        TaskParamVO[] paramVOs = generateTaskParams(tasks.length);
        PoolManager.getPoolManagerInstance().executeFJTask(name,tasks,paramVOs);
    }

    public static void executeTask(String name,AbstractTask[] tasks){
        TaskParamVO[] paramVOs = generateTaskParams(tasks.length);
        PoolManager.getPoolManagerInstance().executeTask(name,tasks,paramVOs);
    }

    public static void executeTask(AbstractTask[] tasks){
        TaskParamVO[] paramVOs = generateTaskParams(tasks.length);
        PoolManager.getPoolManagerInstance().executeTask(tasks, paramVOs);
    }

    /**
     * The single-task form builds one TaskParamVO directly instead of an array, again with a null
     * payload.
     */
    public static void executeTask(String name,AbstractTask task){
        String jylsh = ThreadLocalHolder.getJylsh();
        TaskParamVO paramVO = new TaskParamVO(jylsh,null);
        PoolManager.getPoolManagerInstance().executeTask(name,task,paramVO);
    }

    public static void executeTask(String name,AbstractTask task, Object para){
        String jylsh = ThreadLocalHolder.getJylsh();
        TaskParamVO paramVO = new TaskParamVO(jylsh,para);
        PoolManager.getPoolManagerInstance().executeTask(name,task,paramVO);
    }

    public static void executeTask(String name,AbstractTask[] tasks, Object[] para){
        TaskParamVO[] paramVOs = generateTaskParams(para);
        PoolManager.getPoolManagerInstance().executeTask(name,tasks, paramVOs);
    }

    public static void executeTask(AbstractTask task){
        String jylsh = ThreadLocalHolder.getJylsh();
        TaskParamVO paramVO = new TaskParamVO(jylsh,null);
        PoolManager.getPoolManagerInstance().executeTask(task, paramVO);
    }

    /**
     * Reads the jylsh once and puts it into every element. For example, length 3 gives three
     * distinct TaskParamVO objects that share one jylsh and each have a null payload.
     */
    private static TaskParamVO[] generateTaskParams(int length){
        String jylsh = ThreadLocalHolder.getJylsh();
        TaskParamVO[] paramVOs = new TaskParamVO[length];
        for(int i=0;i<length;i++){
            TaskParamVO paramVO = new TaskParamVO(jylsh,null);
            paramVOs[i] = paramVO;
        }
        return  paramVOs;
    }

    /**
     * Works like the length form, but the array size follows paras.length and element i carries
     * paras[i]. A null paras throws NullPointerException at paras.length.
     */
    private static TaskParamVO[] generateTaskParams(Object[] paras){
        String jylsh = ThreadLocalHolder.getJylsh();
        TaskParamVO[] paramVOs = new TaskParamVO[paras.length];
        for(int i=0;i<paras.length;i++){
            TaskParamVO paramVO = new TaskParamVO(jylsh,paras[i]);
            paramVOs[i] = paramVO;
        }
        return  paramVOs;
    }

}
