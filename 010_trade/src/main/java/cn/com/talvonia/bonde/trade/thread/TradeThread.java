/*
 * Thread base that installs its given jylsh before doBusiness runs, so that code sees it.
 */
package cn.com.talvonia.bonde.trade.thread;

public abstract class TradeThread extends Thread{

    private String jylsh;

    public TradeThread(String jylsh){
        this.jylsh = jylsh;
    }

    public void run(){
        ThreadLocalHolder.setJylsh(jylsh);
        doBusiness();
    }

    public abstract void doBusiness();
}
