/*
 * A first-in, first-out buffer of MessageVO objects. Every method locks the same internal list, so
 * puts and takes from different threads never interleave.
 */
package cn.com.talvonia.bonde.asyn.memory;

import cn.com.talvonia.bonde.asyn.vo.MessageVO;

import java.util.ArrayList;
import java.util.LinkedList;

public class ListQueue {
	
	private LinkedList<MessageVO> list = new LinkedList<MessageVO>();
	
	public void put(MessageVO messageVO) {
		synchronized (list) {
			list.add(messageVO);
		}
	}
	public MessageVO get() {
		synchronized (list) {
			if(list.isEmpty()) {
				return null;
			}
			return list.removeFirst();	
		}
	}
	/**
	 * Removes up to size messages from the head in one locked step. A size larger than the queue
	 * is reduced to fit, so asking for 5 with 3 queued returns 3. A size of zero or less drains
	 * the whole queue.
	 */
	public ArrayList<MessageVO> get(int size) {
		ArrayList<MessageVO> result = new ArrayList<MessageVO>();
		synchronized (list) {
			if(size > list.size()) {
				size = list.size();
			}
			if(size > 0) {
				for(int i=0; i<size; i++) {
					result.add(list.removeFirst());
				}
			} else {
				while(!list.isEmpty()) {
					result.add(list.removeFirst());
				}
			}
		}
		return result;
	}

	public boolean isEmpty() {
		synchronized (list) {
			return list.isEmpty();
		}
	}

	public int size() {
		synchronized (list) {
			return list.size();
		}		
	}
}
