/*
 * Keeps one jylsh per thread in a ThreadLocal: getJylsh assigns one from JylsxxUtil on first use,
 * getJylshNotNew only reads and may return null, setJylsh installs a value handed over from
 * elsewhere, and cleanJylsh removes it.
 */
package cn.com.talvonia.bonde.trade.thread;

import cn.com.talvonia.bonde.trade.util.JylsxxUtil;

public class ThreadLocalHolder {

    private static final ThreadLocal<String> threadSession = new ThreadLocal();

    public static String getJylshNotNew(){
        return threadSession.get();
    }

    /**
     * 获得线程中的交易流水号
     * 如果本线程中没有交易流水号，则分配一个交易流水号
     * @return 交易流水号
     */
    public static String getJylsh(){
        String jylsh = threadSession.get();
        if(jylsh == null){
            jylsh = JylsxxUtil.getNewJylsh();
            threadSession.set(jylsh);
        }
        return jylsh;
    }

    /**
     * 将异步线程对应的交易流水号记录在ThreadLocal中
     *
     * @param jylsh
     */
    public static void setJylsh(String jylsh) {
        threadSession.remove();
        threadSession.set(jylsh);
    }

    /**
     * 清空本线程的交易流水号
     */
    public static void cleanJylsh(){
        // Without this, a reused thread keeps the previous jylsh.
        threadSession.remove();
    }





}
