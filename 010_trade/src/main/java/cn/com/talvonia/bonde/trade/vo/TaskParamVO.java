/*
 * Non-serializable pair of a jylsh and an untyped parameter object; the only constructor takes
 * both, and setters can replace either later.
 */
package cn.com.talvonia.bonde.trade.vo;

public class TaskParamVO {
    private String jylsh;
    private Object paramObj;

    public String getJylsh() {
        return jylsh;
    }

    public TaskParamVO(String jylsh,Object paramObj){
        this.jylsh = jylsh;
        this.paramObj = paramObj;
    }

    public void setJylsh(String jylsh) {
        this.jylsh = jylsh;
    }

    public Object getParamObj() {
        return paramObj;
    }

    public void setParamObj(Object paramObj) {
        this.paramObj = paramObj;
    }
}
