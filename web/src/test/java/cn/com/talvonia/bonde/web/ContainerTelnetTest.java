/*
 * Starts the platform from the web config and talks to its telnet console over a plain socket on
 * local port 8888. It checks login, command replies, call recording and the ending of session
 * threads. The nested client sends GBK lines and gathers replies until an expected text appears or
 * ten seconds pass, so each test is a chain of send then expect. Session threads are found through
 * the receive server's shared map, keyed by the client's socket address.
 */
package cn.com.talvonia.bonde.web;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.com.jdls.foundation.startup.AppMgr;
import cn.com.talvonia.bonde.commons.BondeInterfaceFactory;
import cn.com.talvonia.bonde.commons.IInnerService;
import cn.com.talvonia.bonde.commons.container.telnet.ReceiveServer;
import cn.com.talvonia.bonde.commons.container.telnet.SessionServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 以 web 模块的配置启动基础框架与组件容器（组件为 jar），经 socket 使用 telnet 控制台
 */
public class ContainerTelnetTest {

	@BeforeClass
	public static void start() {
		AppMgr.initialization("src/main/webapp/WEB-INF/config/");
		assertTrue(AppMgr.isInited);
	}

	@AfterClass
	public static void stop() {
		AppMgr.unload();
	}

	@Test
	public void telnetConsoleLoginAndCommands() throws Exception {
		Telnet t = new Telnet();
		t.expect("Welcome to the BondeServer");
		// Commands are refused before login, and a wrong password is rejected before the right one
		// logs in.
		t.send("container -t c").expect("用户未登录");
		t.send("login wrong").expect("密码错误");
		t.send("login bonde").expect("用户登录成功");
		// An expect with no send before it keeps searching the buffer filled since the last send,
		// because only send clears it.
		t.expect("container -t i -n");
		t.send("container -t i -n BondeCommons").expect("Bundle-Name : BondeCommons");
		t.send("container -h").expect("--type");
		// An unknown option is reported, and the following expect reads further output from the
		// same reply.
		t.send("container -x").expect("Unrecognized option: -x");
		t.expect("-t,--type");
		t.send("nosuch").expect("命令未找到");
		t.send("quit").expect("用户退出");
		t.close();
	}

	@Test
	public void callRecordsOfAnInterface() throws Exception {
		String iface = "Bonde.BaseCode.QueryDataService";
		Telnet t = new Telnet();
		t.send("login bonde").expect("用户登录成功");
		// callrecord -a switches recording on for the interface, which then appears in the
		// container's call list.
		t.send("callrecord -a " + iface).expect("设置成功");
		t.send("container -t c").expect("接口名： " + iface);
		IInnerService service = BondeInterfaceFactory.getInstance().getInterface(iface);
		service.doService(null);
		service.doService(null);
		String stats = "";
		// Counts are updated asynchronously, so the query repeats every 100 ms, up to 50 times,
		// until two calls show. Each reply is read up to the CRLF-LF sequence used as its end
		// marker.
		for (int i = 0; i < 50 && !stats.contains("callnum: 2"); i++) {
			Thread.sleep(100);
			stats = t.send("container -t r -n " + iface + ".doService").expect("\r\n\n");
		}
		assertTrue(stats, stats.contains("callnum: 2"));
		// After the record is removed, the third call must not be counted. The count stays 2 after
		// a 300 ms pause, and the interface leaves the call list.
		t.send("callrecord -d " + iface).expect("删除成功");
		service.doService(null);
		Thread.sleep(300);
		stats = t.send("container -t r -n " + iface + ".doService").expect("\r\n\n");
		assertTrue(stats, stats.contains("callnum: 2"));
		assertFalse(t.send("container -t c").expect("\r\n\n").contains(iface));
		t.close();
	}

	@Test
	public void sessionThreadEndsWhenTheClientDisconnects() throws Exception {
		Telnet t = new Telnet();
		t.expect("Welcome to the BondeServer");
		// The key is the client's local address as the server sees it. Once the thread appears,
		// closing the socket must end it within 5 seconds.
		String client = t.socket.getLocalSocketAddress().toString();
		for (int i = 0; i < 50 && ReceiveServer.serverthreadmap.get(client) == null; i++) {
			Thread.sleep(100);
		}
		Thread session = ReceiveServer.serverthreadmap.get(client);
		assertNotNull(session);
		t.close();
		session.join(5000);
		assertFalse(session.isAlive());
	}

	@Test
	public void sessionCheckerEndsWhenCleared() throws Exception {
		SessionServer checker = new SessionServer();
		checker.start();
		// Both clear and interrupt are called before the join. The checker must have stopped
		// within 5 seconds.
		checker.clear();
		checker.interrupt();
		checker.join(5000);
		assertFalse(checker.isAlive());
	}

	/** 极简 telnet 客户端：发送一行，读到期望的文字为止 */
	static class Telnet {

		/**
		 * The connection is made at construction, so creating a client fails if the console is not
		 * listening.
		 */
		private final Socket socket = new Socket("127.0.0.1", 8888);

		private final StringBuilder buffer = new StringBuilder();

		Telnet() throws Exception {
			// The 200 ms read timeout lets expect recheck its deadline rather than block on read.
			socket.setSoTimeout(200);
		}

		Telnet send(String line) throws Exception {
			// Clearing here limits each expect to the reply of the latest send.
			buffer.setLength(0);
			OutputStream out = socket.getOutputStream();
			out.write((line + "\r\n").getBytes("GBK"));
			out.flush();
			return this;
		}

		String expect(String text) throws Exception {
			InputStream in = socket.getInputStream();
			byte[] buf = new byte[4096];
			long end = System.currentTimeMillis() + 10000;
			// The loop ends when the text is found, the 10-second deadline passes, or the server
			// closes the stream (read returns -1). The assert then shows what arrived.
			while (buffer.indexOf(text) < 0 && System.currentTimeMillis() < end) {
				try {
					int n = in.read(buf);
					if (n < 0) {
						break;
					}
					buffer.append(new String(buf, 0, n, "GBK"));
				} catch (SocketTimeoutException e) {
					// 继续等待
				}
			}
			assertTrue("期望[" + text + "]，收到：" + buffer, buffer.indexOf(text) >= 0);
			return buffer.toString();
		}

		void close() throws Exception {
			socket.close();
		}
	}
}
