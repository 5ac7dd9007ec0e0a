/*
 * Serializable bean carrying a jylsh, a ywlx string and an untyped message object; it can be
 * filled either through the three-argument constructor or through the no-argument constructor plus
 * setters.
 */
package cn.com.talvonia.bonde.trade.vo;

import java.io.Serializable;

public class JmsParamVO implements Serializable {
    private static final long serialVersionUID = 1857285714938090327L;
    private String jylsh;
    private String ywlx;
    /**
     * Because the field is typed Object, serializing this VO fails with NotSerializableException
     * unless the object put here is Serializable too.
     */
    private Object  msgObj;

    public JmsParamVO(){}

    public JmsParamVO(String jylsh,String ywlx,Object msgObj){
        this.jylsh = jylsh;
        this.ywlx = ywlx;
        this.msgObj = msgObj;
    }

    public String getJylsh() {
        return jylsh;
    }

    public void setJylsh(String jylsh) {
        this.jylsh = jylsh;
    }

    public Object getMsgObj() {
        return msgObj;
    }

    public void setMsgObj(Object msgObj) {
        this.msgObj = msgObj;
    }

    public String getYwlx() {
        return ywlx;
    }

    public void setYwlx(String ywlx) {
        this.ywlx = ywlx;
    }
}
