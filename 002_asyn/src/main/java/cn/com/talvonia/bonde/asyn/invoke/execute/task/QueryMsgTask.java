/*
 * Thread-pool task whose parameter is the DAO. Each run pulls one message by round-robin query and
 * executes it through InvokeExecute.invoke. Nothing happens when the parameter is not an IAsynDAO.
 * Invocation errors are logged and passed to the exception handler from BondeInterfaceFactory,
 * when one exists, along with the business type and the raw stored body.
 */
package cn.com.talvonia.bonde.asyn.invoke.execute.task;

import cn.com.jdls.foundation.pool.threadpool.AbstractTask;
import cn.com.talvonia.bonde.asyn.dao.IAsynDAO;
import cn.com.talvonia.bonde.asyn.exception.InvokeMessageException;
import cn.com.talvonia.bonde.asyn.ext.IHandlerException;
import cn.com.talvonia.bonde.asyn.invoke.execute.InvokeExecute;
import cn.com.talvonia.bonde.asyn.vo.MessageVO;
import cn.com.talvonia.bonde.commons.BondeInterfaceFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * <b>Title:</b>
 * <i>查询消息，负责查询从队列中轮流查询的消息。如果无消息，则不往下走，等待下一次查询
 * </i>
 * </p>
 * <p>
 * <b>Description:</b>
 * </p>
 */
public class QueryMsgTask extends AbstractTask {

	private static final long serialVersionUID = 9067288093200752480L;
	
	private Log log = LogFactory.getLog(QueryMsgTask.class);

	public void run(Object param) {
		
		if ( param instanceof IAsynDAO ){
			
			IAsynDAO asynDAO = (IAsynDAO)param;
			// 轮流查询方式
			MessageVO messageVO = asynDAO.roundRobinQueryMessage();
			
			// A null result means there is no message to process, and this run simply ends.
			if( messageVO == null )
				return;
			
			try {
				InvokeExecute.invoke(messageVO);
			} catch (InvokeMessageException e) {
				log.error("执行调用出错:", e);
				IHandlerException handlerException = BondeInterfaceFactory
						.getInstance().getInterface(
								"cn.com.talvonia.bonde.asyn.ext.IHanlderException");
				if (handlerException != null) {
					// 按照ywlx
					handlerException.hadlderException(messageVO.getYwlx(),
							messageVO.getMsgBodyObj());
				}

			}
			
			
			
			
		}

	}

	/**
	 * The task keeps no per-run state, so reset does nothing.
	 */
	public void reset() {
	}

}
