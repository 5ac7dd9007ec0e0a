package cn.com.talvonia.bonde.gate.vo.nfnsrdl.req;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 纳税人登录验证请求业务报文
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "NfnsrdlyzRequest")
public class NfnsrdlyzRequest {
}
