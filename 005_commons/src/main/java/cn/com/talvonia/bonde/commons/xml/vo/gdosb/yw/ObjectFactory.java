package cn.com.talvonia.bonde.commons.xml.vo.gdosb.yw;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * 此对象包含用于本包中元素内容的工厂方法。
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * 创建新的 ObjectFactory，可以用来获取本包中包含的派生类型的新实例。
	 */
	public ObjectFactory() {
	}

	/**
	 * 创建 {@link BizFilesType } 类型的新实例
	 */
	public BizFilesType createBizFilesType() {
		return new BizFilesType();
	}

	/**
	 * 创建 {@link BizBatchType } 类型的新实例
	 */
	public BizBatchType createBizBatchType() {
		return new BizBatchType();
	}

	/**
	 * 创建 {@link Service } 类型的新实例
	 */
	public Service createService() {
		return new Service();
	}

}
