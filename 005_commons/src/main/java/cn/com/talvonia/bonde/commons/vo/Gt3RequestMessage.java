/*
 * Request message that adds a HeadType header to the fields inherited from RequestMessageBase; the
 * header stays null until setHeadType is called.
 */
package cn.com.talvonia.bonde.commons.vo;

import cn.com.talvonia.bonde.commons.xml.vo.gt3.HeadType;

/**
 * 税管客户端请求报文
 * 
 */
public class Gt3RequestMessage extends RequestMessageBase {

    private static final long serialVersionUID = 6181436526080518801L;

    public Gt3RequestMessage() {
    }

    /**
     * 请求报文头
     */
    protected HeadType headType;

    public HeadType getHeadType() {
        return headType;
    }

    public void setHeadType(HeadType headType) {
        this.headType = headType;
    }

}
