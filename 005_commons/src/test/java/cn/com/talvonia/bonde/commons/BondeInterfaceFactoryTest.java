/*
 * Checks that BondeInterfaceFactory resolves implementations in three ways once
 * AnnotationFactory.init has scanned the class path. It looks up an annotation id string, an @SPI
 * interface whose provider is registered only in a services file, and an implementation naming
 * rule. An unknown name must give null.
 */
package cn.com.talvonia.bonde.commons;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.talvonia.bonde.commons.annotation.AnnotationFactory;
import cn.com.talvonia.bonde.commons.annotation.SPI;
import cn.com.talvonia.bonde.commons.container.startup.impl.ContainerStartUpImpl;
import cn.com.talvonia.bonde.commons.dao.INodeInfoDao;
import cn.com.talvonia.bonde.commons.dao.impl.NodeInfoDaoImpl;
import cn.com.talvonia.bonde.commons.trade.IUniqueInfoCache;
import cn.com.talvonia.bonde.commons.trade.impl.UniqueInfoSignalImpl;

import org.junit.BeforeClass;
import org.junit.Test;

public class BondeInterfaceFactoryTest {

	/** 只通过 META-INF/services 登记实现的 SPI 接口 */
	@SPI
	public interface SpiService {
	}

	/**
	 * Public and static with an implicit no-arg constructor, so it can be created reflectively
	 * without an outer instance; the factory is expected to return one for SpiService.
	 */
	public static class SpiServiceProvider implements SpiService {
	}

	private final BondeInterfaceFactory factory = BondeInterfaceFactory.getInstance();

	/**
	 * Runs once before every test in the class; all lookups below depend on the scan it performs,
	 * and init must report success.
	 */
	@BeforeClass
	public static void scan() {
		assertTrue(AnnotationFactory.init());
	}

	@Test
	public void findsClassByInterfaceAnnotationId() {
		assertTrue(factory.getInterface("IContainerStartUp") instanceof ContainerStartUpImpl);
		assertTrue(factory.getInterface(IUniqueInfoCache.class.getName() + "_signal") instanceof UniqueInfoSignalImpl);
	}

	@Test
	public void findsSpiProviderFromServicesFile() {
		assertTrue(AnnotationFactory.getInstance().isSPI(SpiService.class.getName()));
		assertTrue(factory.getInterface(SpiService.class) instanceof SpiServiceProvider);
	}

	@Test
	public void findsImplByNamingRuleAndNullForUnknown() {
		assertTrue(factory.getInterface(INodeInfoDao.class) instanceof NodeInfoDaoImpl);
		assertNull(factory.getInterface("cn.com.talvonia.bonde.commons.INoSuchService"));
	}
}
