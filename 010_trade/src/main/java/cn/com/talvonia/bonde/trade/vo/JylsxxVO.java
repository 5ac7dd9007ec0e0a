/*
 * Serializable bean of eight String fields (id, jylsh, yybh, ywlx, lrsj, serverIp, zxhs and
 * thread_name), each exposed through a plain getter and setter with no checks or conversion.
 */
package cn.com.talvonia.bonde.trade.vo;

import java.io.Serializable;

public class JylsxxVO implements Serializable {

    /**
     * Changing this value makes previously serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 6088757034139759754L;

    /**
     * Nothing here generates or validates id, so it stays null until set.
     */
    private String id;

    private String jylsh;

    private String yybh;

    private String ywlx;

    private String lrsj;

    private String serverIp;
    
    private String zxhs;

    /**
     * Because of the underscore name, the accessors are getThread_name and setThread_name, so bean
     * tools see a property named thread_name.
     */
    private String thread_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJylsh() {
        return jylsh;
    }

    public void setJylsh(String jylsh) {
        this.jylsh = jylsh;
    }

    public String getYybh() {
        return yybh;
    }

    public void setYybh(String yybh) {
        this.yybh = yybh;
    }

    public String getYwlx() {
        return ywlx;
    }

    public void setYwlx(String ywlx) {
        this.ywlx = ywlx;
    }

    public String getLrsj() {
        return lrsj;
    }

    public void setLrsj(String lrsj) {
        this.lrsj = lrsj;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public String getZxhs() {
        return zxhs;
    }

    public void setZxhs(String zxhs) {
        this.zxhs = zxhs;
    }

    public String getThread_name() {
        return thread_name;
    }

    public void setThread_name(String thread_name) {
        this.thread_name = thread_name;
    }
}
