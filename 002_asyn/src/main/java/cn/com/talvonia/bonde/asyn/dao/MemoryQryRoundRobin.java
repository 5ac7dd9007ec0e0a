/*
 * Hands out the in-memory queues from ConfigInfoHolder one after another in a fixed cycle, so
 * pollers spread their reads across all of them. The first getInstance call copies the queue list
 * into a static array and sets the cursor, so queues added to the holder later are not seen.
 */
package cn.com.talvonia.bonde.asyn.dao;

import cn.com.talvonia.bonde.asyn.init.ConfigInfoHolder;
import cn.com.talvonia.bonde.asyn.memory.ListQueue;

import java.util.List;

/**
 * MemoryQryRoundRobin
 */

public class MemoryQryRoundRobin {

    private static volatile MemoryQryRoundRobin  memoryQryRoundRobin;
    private static ListQueue[] listQueues;
    private  static  int lastQryIndex;

    /**
     * 单例方式获取
     */
    private MemoryQryRoundRobin(){
    }

    /**
     * 单例方式获取
     * @return
     */
    public static MemoryQryRoundRobin getInstance(){
        if (memoryQryRoundRobin == null){
            synchronized (MemoryQryRoundRobin.class){
                if (memoryQryRoundRobin == null){
                    // 先初始化再发布实例，避免其他线程拿到未初始化的实例
                    init();
                    memoryQryRoundRobin =new MemoryQryRoundRobin();
                }
            }
        }
        return memoryQryRoundRobin;
    }

    /**
     * 初始化轮询信息
     */
    private  static void  init(){
        List<ListQueue> list = ConfigInfoHolder.getInstance().getAllMemoryQueue();
        listQueues = new ListQueue[list.size()];
        for (int i = 0; i < list.size(); i++) {
            ListQueue listQueue = list.get(i);
            listQueues[i] =listQueue;
        }
        // Starting at the last index makes the first call return index 0. With three queues,
        // successive calls return 0, 1, 2, 0.
        lastQryIndex = listQueues.length -1;
    }

    /**
     * Synchronized so that concurrent callers each advance the cursor once.
     */
    public synchronized ListQueue getQryListQueue(){
        int j = lastQryIndex + 1;
        int length = listQueues.length;
        if (j  != lastQryIndex){
            j = j % length;
            lastQryIndex = j;
            return  listQueues[j];
        }
        return null;
    }
}
