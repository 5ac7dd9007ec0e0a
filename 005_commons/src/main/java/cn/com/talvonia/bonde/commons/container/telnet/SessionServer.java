/*
 * Background thread that ends idle telnet sessions. Every three seconds it scans TelnetServer.user
 * and, for each address whose last activity is more than session_timeout seconds old, calls logout
 * on that address's thread in ReceiveServer.serverthreadmap. clear ends the loop after the current
 * pause.
 */
package cn.com.talvonia.bonde.commons.container.telnet;

import java.util.Map;

import org.apache.log4j.Logger;

public class SessionServer extends Thread {

    private static Logger	log = Logger.getLogger(SessionServer.class);

    volatile boolean stop = false;

    public void run() {
        while (!stop) {
            try {
                checkSession();
                sleep(3000);
            } catch (InterruptedException e) {
                log.error(e.getMessage());
            }
        }
    }

    public void checkSession() {
        for (Map.Entry<String, Long> entry : TelnetServer.user.entrySet()) {
            String clinetaddress = entry.getKey();
            long lasttime = entry.getValue();
            // A stored time of 0 never expires.
            if(lasttime!=0&&System.currentTimeMillis()-lasttime>TelnetServer.session_timeout*1000L)
            {
                ReceiveServer.serverthreadmap.get(clinetaddress).logout();
                TelnetServer.user.remove(clinetaddress);
            }
        }
    }


    public void clear()
    {
        this.stop = true;
    }
}
