/*
 * Prints a countdown of dots for about thirty seconds, then terminates the JVM with status 0.
 */
package cn.com.talvonia.bonde.plugplat.util;

public class SystemUtil {

    /**
     * 描述：退出系统(时间间隔0.1s，结束时间：约30s)
     *
     */
    public static void exitSystem() {
        System.out.print("\r\n系统将于30秒后自动退出");
        // 299 passes of 100ms give about 29.9 seconds; an interrupt only prints a trace and the
        // countdown continues.
        for (int i = 1; i < 300; i++) {
            System.out.print(".");
            try {
				Thread.currentThread().sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
        }
        System.exit(0);
    }
}
