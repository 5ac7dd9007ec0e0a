/*
 * Request message whose only addition is its own controls list; the overridden accessors use it
 * instead of the base class field.
 */
package cn.com.talvonia.bonde.commons.vo;

import cn.com.talvonia.bonde.commons.xml.vo.nf.Control;

import java.util.List;

/**
 * 流程控制器客户端请求报文
 */
public class Zs5RequestMessage extends RequestMessageBase {

    private static final long serialVersionUID = -6071767616974144704L;
    private List<Control> controls;

    /**
     * Leaves controls null until setControls is called.
     */
    public Zs5RequestMessage() {
        super();
    }

    @Override
    public List<Control> getControls() {
        return controls;
    }

    @Override
    public void setControls(List<Control> controls) {
        this.controls = controls;
    }

}
