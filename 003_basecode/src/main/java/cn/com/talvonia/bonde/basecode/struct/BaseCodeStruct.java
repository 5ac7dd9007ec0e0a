package cn.com.talvonia.bonde.basecode.struct;

/**
 * 定制的BaseCode结构化类（未配置dao-name的BaseCode由其自行构造并存储数据）
 */
public interface BaseCodeStruct {

	/**
	 * 结构化BaseCode数据
	 * @return true 成功  false 失败
	 */
	boolean struct();
}
