/*
 * Runs a telnet listener on its own thread: work binds a ServerSocket, then accepts clients,
 * starting one ServerThread per connection and recording it in the shared static map. clear sets
 * stop and closes the socket, which makes a blocked accept throw so work returns.
 */
package cn.com.talvonia.bonde.commons.container.telnet;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

public class ReceiveServer extends Thread {

    private static Logger log = Logger.getLogger(ReceiveServer.class);

    private int receive_port;

    volatile boolean stop = false;

    volatile ServerSocket rServer;

    /**
     * Static, so every instance shares it; the key is the value of getClinetaddress, and a later
     * connection with an equal key replaces the earlier entry.
     */
    public static ConcurrentHashMap<String, ServerThread> serverthreadmap = new ConcurrentHashMap<String, ServerThread>();

    public ReceiveServer(int port) {
        this.receive_port = port;
    }

    public void run() {
        try {
            work();
            sleep(3000);
        } catch (InterruptedException e) {
            log.error(e.getMessage());
        }
    }

    public void work() {
        Socket request = null;
        ServerThread receiveThread = null;
        // Retries until a bind succeeds, stepping the port up by one after each failure: if 8000
        // is taken, 8001 is tried next.
        while(rServer==null||!rServer.isBound())
        {
            try {
                rServer = new ServerSocket(receive_port);
            } catch (IOException e) {
                log.info("尝试绑定Telnet服务到端口："+receive_port+"失败，该端口已被占用。");
                receive_port++;
            }
        }
        log.info("Bonde Telnet服务端口: "+receive_port);
        while (!stop) {
            try {
                // Blocks until a client connects; once clear closes the socket this throws and the
                // method returns.
                request = rServer.accept();
            } catch (Exception e) {
                log.error("socket断开");
                return;
            }
            receiveThread = new ServerThread(request);
            serverthreadmap.put(receiveThread.getClinetaddress(), receiveThread);
            receiveThread.start();
        }
    }

    public void clear()
    {
        this.stop = true;
        try {
            if(rServer!=null)
                rServer.close();
        } catch (IOException e) {
            log.error("telnet关闭出错",e);
        }
    }

}
