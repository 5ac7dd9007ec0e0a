/*
 * Response message carrying a BusinessReceiptType and a ContentControlType, both null until set.
 * The constructor fixes protocol at "1", alongside Gt3's "0" and Nf's "2".
 */
package cn.com.talvonia.bonde.commons.vo;

import cn.com.talvonia.bonde.commons.xml.vo.nf.ContentControlType;
import cn.com.talvonia.bonde.commons.xml.vo.zs5.BusinessReceiptType;

/**
 * 流程控制器客户端响应报文
 */
public class Zs5ResponseMessage extends ResponseMessageBase {

    private static final long serialVersionUID = 5943304357053253074L;
    private BusinessReceiptType businessReceiptType;
    private ContentControlType contentControlType;

    public Zs5ResponseMessage() {
        super();
        // Without this line protocol would stay null, as in HttpResponseMessage, since
        // ResponseMessageBase leaves it unset and has no setter.
        this.protocol = "1";
    }

    public BusinessReceiptType getBusinessReceiptType() {
        return businessReceiptType;
    }

    public void setBusinessReceiptType(BusinessReceiptType businessReceiptType) {
        this.businessReceiptType = businessReceiptType;
    }

    public ContentControlType getContentControlType() {
        return contentControlType;
    }

    public void setContentControlType(ContentControlType contentControlType) {
        this.contentControlType = contentControlType;
    }

}
