/*
 * Serializable holder pairing a jylsh value and a message type with either raw message bytes or an
 * arbitrary payload object.
 */
package cn.com.talvonia.bonde.access.trade;

import java.io.Serializable;

public class TradeMessage implements Serializable {
    private static final long serialVersionUID = 5806662963530666731L;

    private String jylsh;

    private String tradeMessageType;

    private byte[] tradeMessage;

    /**
     * Typed as Object, so serializing this message throws NotSerializableException unless the
     * stored object is itself serializable.
     */
    private Object tradeObject;

    public TradeMessage() {
    }

    /**
     * Leaves tradeMessage null until setTradeMessage is called.
     */
    public TradeMessage(String jylsh, String tradeMessageType, Object tradeObject) {
        this.jylsh = jylsh;
        this.tradeMessageType = tradeMessageType;
        this.tradeObject = tradeObject;
    }

    public String getJylsh() {
        return jylsh;
    }

    public void setJylsh(String jylsh) {
        this.jylsh = jylsh;
    }

    public String getTradeMessageType() {
        return tradeMessageType;
    }

    public void setTradeMessageType(String tradeMessageType) {
        this.tradeMessageType = tradeMessageType;
    }

    /**
     * Returns the stored array itself, not a copy, so writes to it change this message.
     */
    public byte[] getTradeMessage() {
        return tradeMessage;
    }

    public void setTradeMessage(byte[] tradeMessage) {
        this.tradeMessage = tradeMessage;
    }

    public Object getTradeObject() {
        return tradeObject;
    }

    public void setTradeObject(Object tradeObject) {
        this.tradeObject = tradeObject;
    }
}
