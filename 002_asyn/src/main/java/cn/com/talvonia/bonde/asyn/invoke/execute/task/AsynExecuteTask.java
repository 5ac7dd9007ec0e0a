/*
 * Thread-pool task that runs the MessageVO it is given as its parameter through
 * InvokeExecute.invoke. If that call throws InvokeMessageException, the error is logged. The
 * handler registered in BondeInterfaceFactory under the given interface name, if any, then
 * receives the business type and the body as stored, which is still compressed for zipped
 * messages.
 */
package cn.com.talvonia.bonde.asyn.invoke.execute.task;

import cn.com.jdls.foundation.pool.threadpool.AbstractTask;
import cn.com.talvonia.bonde.asyn.exception.InvokeMessageException;
import cn.com.talvonia.bonde.asyn.ext.IHandlerException;
import cn.com.talvonia.bonde.asyn.invoke.execute.InvokeExecute;
import cn.com.talvonia.bonde.asyn.vo.MessageVO;
import cn.com.talvonia.bonde.commons.BondeInterfaceFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * <p>
 * <b>Title:</b>
 * <i>表示一次异步调用的工作线程。负责异步消息的调用处理
 * </i>
 * </p>
 * <p>
 * <b>Description:</b>
 * </p>
 */
public class AsynExecuteTask extends AbstractTask {

	private static final long serialVersionUID = 4884332964339365202L;

	private Log log = LogFactory.getLog(AsynExecuteTask.class);

	public void run(Object param) {

		if (param instanceof MessageVO) {
			MessageVO messageVO = (MessageVO) param;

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

		} else {
			log.debug("传入的参数不是MessageVO对象，执行默认调用");
		}

	}

	/**
	 * The task keeps no per-run state, so reset has nothing to clear.
	 */
	public void reset() {
	}

}
