/*
 * Runs a request through an ordered list of validators, chain-of-responsibility style.
 * loadValidator builds the list from the configuration returned by the validation DAO and stores
 * it in static fields shared by every chain object. Each chain instance keeps its own position and
 * interception flag. doValidate hands the request to the validator at the current position and
 * advances it; the validator receives the chain so it can call doValidate to continue, or
 * createResponseMessage to stop further validators. totalValidator stays zero until loadValidator
 * runs, so doValidate does nothing before then.
 */
package cn.com.talvonia.bonde.gate.validation;

import cn.com.talvonia.bonde.commons.BondeInterfaceFactory;
import cn.com.talvonia.bonde.commons.vo.IRequestMessage;
import cn.com.talvonia.bonde.commons.vo.IResponseMessage;
import cn.com.talvonia.bonde.commons.vo.ResponseMessageBase;
import cn.com.talvonia.bonde.gate.dao.IValidationInfoDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.log4j.Logger;

/**
*@description:校验责任链
*/
public class GateValidationChain {

	private static List<IGateValidator> validatorList;

	private static Logger log = Logger.getLogger(GateValidationChain.class);
	
	/**
	 * Per-chain position in validatorList; nothing resets it, so once it reaches totalValidator
	 * later calls return immediately.
	 */
	private int currentIndex = 0;
	
	private static int totalValidator = 0;
	
	private boolean isIntercepted = false;
	
	/**
	*@description:校验
	 * @param requestMessage
	 * @param responseMessage
	*/
	public void doValidate(IRequestMessage requestMessage, IResponseMessage responseMessage) {
		
		// Ends the chain when no validators are loaded or every one has already been invoked.
		if (totalValidator == 0 || currentIndex >= totalValidator) {
			
			if(log.isDebugEnabled()){
				log.debug("当前没有配置校验器，或已经验证通过。");
			}
			
			return;
		}
		if (isIntercepted) {
			
			if(log.isDebugEnabled()){
				log.debug("校验被拦截，不在继续责任链。");
			}
			
			return;
		}
		
		//屏蔽登录交易校验队列
		if ("Bonde.Gate.NfLoginService".equals(requestMessage.getTradeId())) {
			return;
		}

		IGateValidator validation = validatorList.get(currentIndex);
		currentIndex++;
		// The index is advanced before delegating so that a nested doValidate call from the
		// validator reaches the next entry rather than the same one.
		validation.doValidate(requestMessage, responseMessage, this);
	}
	
	/**
	*@description:加载校验器
	*/
	public static void loadValidator() {
		//获取校验器列表
		IValidationInfoDao validationInfoDao = BondeInterfaceFactory.
				getInstance().getInterface("cn.com.talvonia.bonde.gate.dao.IValidationInfoDao");
		List<GateValidationConfig> configList = validationInfoDao.queryValidationConfig();
		
		//按验证顺序进行排序
		Collections.sort(configList, new Comparator<GateValidationConfig>() {
			public int compare(GateValidationConfig config1, GateValidationConfig config2) {
				return config1.getValidateOrder() - config2.getValidateOrder();
			}
		});
		
		//加载校验器
		List<IGateValidator> newGateValidatorList = new ArrayList<IGateValidator>();
		IGateValidator validator = null;
		for (GateValidationConfig config : configList) {
			if (!config.isEnabled()) {
				continue;
			}
			
			if (log.isDebugEnabled()) {
				log.debug("应用接入平台，加载校验器【" + config.getValidatorName() + "】。");
			}
			
			validator = BondeInterfaceFactory.getInstance().getInterface(config.getValidatorName());
			validator.init(config);
			newGateValidatorList.add(validator);
		}
			
		// The list is filled locally, then swapped in with one assignment instead of being built
		// in place.
		validatorList = newGateValidatorList;
		
		totalValidator = validatorList.size();
	}
	
	public boolean isIntercepted() {
		return isIntercepted;
	}
	
	public IResponseMessage createResponseMessage(String message) {

		// Marks this chain intercepted, so any further doValidate call on it returns without
		// running more validators. The response carries code 1007 and the given text.
		isIntercepted = true;

		IResponseMessage resMessage = new ResponseMessageBase();
		resMessage.setCode("1007");
		resMessage.setMessage(message);

		return resMessage;
	}
}
