package cn.com.talvonia.bonde.commons.xml.vo.gdosb.js;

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
     * 创建 {@link HeadType} 类型的新实例
     */
    public HeadType createHeadType() {
        return new HeadType();
    }

    /**
     * 创建 {@link RtnMsg} 类型的新实例
     */
    public RtnMsg createRtnMsg() {
        return new RtnMsg();
    }

    /**
     * 创建 {@link ExpandParam} 类型的新实例
     */
    public ExpandParam createExpandParam() {
        return new ExpandParam();
    }

    /**
     * 创建 {@link Service } 类型的新实例
     */
    public Service createService() {
        return new Service();
    }

}
