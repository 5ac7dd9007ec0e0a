/*
 * Boots the whole platform once from the web module's config directory and checks that the
 * base-code and crypt components load after the commons component. It also checks that system
 * parameters resolve by code, tax office and application, falling back to the default row, and
 * that codes reload from the database or through the inner query and refresh services. Startup log
 * lines are captured by an appender attached before initialisation and kept in a shared buffer,
 * which the ordering test reads later. Tests that change the shared table, or swap the manager's
 * store, put both back in finally blocks so later tests see the configured data again.
 */
package cn.com.talvonia.bonde.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.jdls.foundation.dao.DAOManager;
import cn.com.jdls.foundation.startup.AppMgr;
import cn.com.talvonia.bonde.basecode.BaseCodeManager;
import cn.com.talvonia.bonde.basecode.SystemParamClient;
import cn.com.talvonia.bonde.basecode.store.BaseCodeStoreMemory;
import cn.com.talvonia.bonde.commons.BondeInterfaceFactory;
import cn.com.talvonia.bonde.commons.IInnerService;
import cn.com.talvonia.bonde.commons.util.WildcardUtil;
import cn.com.talvonia.bonde.commons.vo.BusinessMessage;
import cn.com.talvonia.bonde.commons.vo.IResponseMessage;
import cn.com.talvonia.bonde.commons.vo.RequestMessageBase;
import cn.com.talvonia.bonde.crypt.dao.impl.JcptCazsDAO;

import java.sql.Connection;
import java.util.Arrays;
import java.util.Collections;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 以 web 模块的配置启动程序，使用 BondeBaseCode（系统参数、内部服务）与 BondeCrypt（证书存储）
 */
public class BaseCodeCryptTest {

	/**
	 * The path is relative to the working directory, so the tests must run from the web module. It
	 * is used for the whole-platform start and, with the component name appended, to reload the
	 * base-code manager after a test swaps its store.
	 */
	private static final String CONFIG = "src/main/webapp/WEB-INF/config/";

	/**
	 * Shared by all tests for the life of the class and never cleared, so startup messages are
	 * still there when the ordering test searches them.
	 */
	private static final StringBuilder LOG = new StringBuilder();

	/**
	 * On the root logger, this copies each event's rendered message into the buffer, one line per
	 * event. No layout is applied, which is why requiresLayout answers false.
	 */
	private static final AppenderSkeleton APPENDER = new AppenderSkeleton() {
		protected void append(LoggingEvent event) {
			LOG.append(event.getRenderedMessage()).append('\n');
		}

		public void close() {
		}

		public boolean requiresLayout() {
			return false;
		}
	};

	@BeforeClass
	public static void start() {
		// The appender must be attached before initialisation. Otherwise the component load
		// messages would be logged before anything captured them.
		Logger.getRootLogger().addAppender(APPENDER);
		AppMgr.initialization(CONFIG);
		assertTrue(AppMgr.isInited);
	}

	@AfterClass
	public static void stop() {
		// Detached before unloading so the buffer stops growing once this class is done.
		Logger.getRootLogger().removeAppender(APPENDER);
		AppMgr.unload();
	}

	@Test
	public void containerStartsBaseCodeAndCryptAfterCommons() {
		// indexOf gives -1 for a missing message. The assertion needs the commons line present and
		// both load lines after it, but it does not fix the order between base-code and crypt.
		int commons = LOG.indexOf("组件[name: BondeCommons]");
		int basecode = LOG.indexOf("办税应用基础平台组件[BondeBaseCode]加载成功!");
		int crypt = LOG.indexOf("办税应用基础平台组件[BondeCrypt]加载成功!");
		// The whole captured log is the failure message, so a failed run shows what actually
		// loaded.
		assertTrue(LOG.toString(), commons >= 0 && basecode > commons && crypt > commons);
	}

	@Test
	public void systemParamsAndCodesFromMemoryStore() {
		// The same parameter resolves at three levels. With no qualifier it gives the default row,
		// with office 13701000 the office row, and with application BONDE-001 the application row.
		// An unknown application falls back to the default, and an unknown code yields null rather
		// than an exception.
		assertEquals("缺省值", SystemParamClient.getSystemParam("BASECODE_SAMPLE"));
		assertEquals("机关137", SystemParamClient.getSystemParam("BASECODE_SAMPLE", "13701000"));
		assertEquals("应用BONDE-001", SystemParamClient.getSystemParam("BASECODE_SAMPLE", "", "BONDE-001"));
		assertEquals("缺省值", SystemParamClient.getSystemParam("BASECODE_SAMPLE", "", "OTHER"));
		assertNull(SystemParamClient.getSystemParam("NO_SUCH_PARAM"));
		assertEquals("缺省值", BaseCodeManager.getNameByCode("XT_XTCS", "BASECODE_SAMPLE"));
		// The table name is given in lower case and still found. The row comes back as five
		// columns, with empty strings in the unset ones.
		assertEquals(Arrays.asList("BASECODE_SAMPLE", "缺省值", "", "", ""),
				BaseCodeManager.getDataList("xt_xtcs", "BASECODE_SAMPLE"));
		// 第 0 列不是字符串的行也按代码找到
		BaseCodeStoreMemory store = new BaseCodeStoreMemory();
		// Column 0 holds Integers, yet the String key "2" finds the second row, so the lookup
		// matches codes in their text form.
		store.storeData("BASECODE_NUMBERS", Arrays.asList(Arrays.asList(1, "一"), Arrays.asList(2, "二")));
		assertEquals(Arrays.asList(2, "二"), store.getData("BASECODE_NUMBERS", "2"));
	}

	@Test
	public void questionMarkInARowValueStandsForOneCharacter() {
		// The ? matches exactly one character. The 8-character 13701000 matches the pattern, while
		// the 9-character 137010000 does not, so there is no prefix matching.
		assertTrue(WildcardUtil.checkMatched("13701000", "1370100?"));
		assertFalse(WildcardUtil.checkMatched("137010000", "1370100?"));
	}

	@Test
	public void systemParamsFromCacheStore() throws Exception {
		BaseCodeManager manager = BaseCodeManager.getInstance();
		// Unloading, then loading the cache-store directory, swaps the singleton's store for the
		// rest of this test. The finally block reloads the normal config so later tests get their
		// usual store back.
		manager.unload();
		try {
			assertTrue(manager.load("src/test/resources/basecode-cache"));
			assertEquals("缺省值", SystemParamClient.getSystemParam("BASECODE_SAMPLE"));
			assertEquals("应用BONDE-001", SystemParamClient.getSystemParam("BASECODE_SAMPLE", "", "BONDE-001"));
			assertNull(SystemParamClient.getSystemParam("NO_SUCH_PARAM"));
			// 重新读入后，已从表中删除的行不再读到
			execute("insert into XT_XTCS (CSDM, CSZ) values ('BASECODE_TEMP', '临时')");
			// loadData rereads one table. The inserted row is visible only after this call, and
			// after the delete the next reload makes it disappear, so a reload replaces rows
			// rather than merging them.
			assertTrue(manager.loadData("XT_XTCS"));
			assertEquals("临时", SystemParamClient.getSystemParam("BASECODE_TEMP"));
			execute("delete from XT_XTCS where CSDM = 'BASECODE_TEMP'");
			assertTrue(manager.loadData("XT_XTCS"));
			assertNull(SystemParamClient.getSystemParam("BASECODE_TEMP"));
		} finally {
			// Deleting again covers a failure between the insert and the in-test delete, which
			// would otherwise leave the row in the database for later runs.
			execute("delete from XT_XTCS where CSDM = 'BASECODE_TEMP'");
			manager.unload();
			manager.load(CONFIG + "BondeBaseCode");
		}
	}

	@Test
	public void innerServicesQueryAndRefreshCodes() throws Exception {
		IInnerService query = BondeInterfaceFactory.getInstance().getInterface("Bonde.BaseCode.QueryDataService");
		// An empty request is enough. The answer is 0000, and the context lists the loaded table
		// names in JSON.
		IResponseMessage response = query.doService(new RequestMessageBase());
		assertEquals("0000", response.getCode());
		assertTrue(response.getContext(), response.getContext().contains("\"XT_XTCS\""));

		IInnerService refresh = BondeInterfaceFactory.getInstance().getInterface("Bonde.BaseCode.RefreshDataService");
		// Changing the database row alone must not change the cached value. Only the refresh call
		// naming XT_XTCS picks it up, and an unknown table name answers 9009.
		setSampleDefault("新值");
		try {
			assertEquals("缺省值", SystemParamClient.getSystemParam("BASECODE_SAMPLE"));
			assertEquals("0000", refresh.doService(request("{\"name\":\"XT_XTCS\"}")).getCode());
			assertEquals("新值", SystemParamClient.getSystemParam("BASECODE_SAMPLE"));
			assertEquals("9009", refresh.doService(request("{\"name\":\"NO_SUCH_CODE\"}")).getCode());
		} finally {
			// The row is restored before the reload. Reversing the order would cache the test
			// value again.
			setSampleDefault("缺省值");
			BaseCodeManager.getInstance().loadData("XT_XTCS");
		}
	}

	@Test
	public void certificateSavedThenQueried() throws Exception {
		JcptCazsDAO dao = new JcptCazsDAO();
		byte[] cert = { 0x30, (byte) 0x82, 0, 1, (byte) 0xff };
		// The saved bytes must come back unchanged under the same user, type and index. The type
		// can also be found by user alone, and an unknown user gives null.
		assertTrue(dao.saveCert(cert, "SM2", "user1", "1"));
		assertArrayEquals(cert, dao.queryCert("user1", "SM2", "1"));
		assertEquals("SM2", dao.queryCryptType("user1"));
		assertNull(dao.queryCert("nobody", "SM2", "1"));
	}

	/**
	 * Wraps the JSON text as a single business message with id 1. The refresh service accepts its
	 * table name from this shape.
	 */
	private static RequestMessageBase request(String context) {
		RequestMessageBase request = new RequestMessageBase();
		request.setReqBusinessMessage(Collections.singletonList(new BusinessMessage("1", context)));
		return request;
	}

	/**
	 * Only the default row, with empty office and application codes, is changed, so the office and
	 * application rows keep their values. The connection is closed even when the update throws.
	 */
	private static void setSampleDefault(String value) throws Exception {
		Connection conn = DAOManager.getInstance().getConnectionByDatabaseName("bsyyptdb");
		try {
			conn.createStatement().executeUpdate("update XT_XTCS set CSZ = '" + value
					+ "' where CSDM = 'BASECODE_SAMPLE' and SWJG_DM = '' and APP_CODE = ''");
		} finally {
			conn.close();
		}
	}

	/**
	 * Runs one statement on the platform database and closes the connection whatever happens.
	 */
	private static void execute(String sql) throws Exception {
		Connection conn = DAOManager.getInstance().getConnectionByDatabaseName("bsyyptdb");
		try {
			conn.createStatement().executeUpdate(sql);
		} finally {
			conn.close();
		}
	}
}
