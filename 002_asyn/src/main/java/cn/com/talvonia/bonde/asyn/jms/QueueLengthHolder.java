/*
 * Records the latest queue length per target name in one static map, reached through a lazily
 * created singleton; callers store a length with putQueueLength and read it back with
 * getQueueLength.
 */
package cn.com.talvonia.bonde.asyn.jms;

import java.util.HashMap;
import java.util.Map;

/**
 * 缓存队列长度
 */
public class QueueLengthHolder {
	private static QueueLengthHolder queueLengthHolder=null;
    private static Map<String, Integer> map=new HashMap<String, Integer>();
    public static QueueLengthHolder getInstance(){
    	if(queueLengthHolder==null)
    		synchronized(QueueLengthHolder.class){
        		// Rechecked under the lock so two threads that both saw null create only one
        		// instance.
        		if(queueLengthHolder==null)
        			queueLengthHolder=new QueueLengthHolder();
        	}
    	return queueLengthHolder;
    }
  
    private QueueLengthHolder(){
    	
    }

    public void putQueueLength(String targetName, int length){
    	map.put(targetName, length);
    }

    public int getQueueLength(String targetName){
    	Integer length = map.get(targetName);
    	// A target that was never stored reads as 0, the same as an empty queue.
    	if(length == null){
    		return 0;
    	}
        return length;
    }
}
