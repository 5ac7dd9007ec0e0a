/*
 * Loads the asynchronous-processing XML configuration once, on the first getInstance call, into
 * static caches that the singleton then serves by key. init lists the config directory and reads
 * two kinds of file. Files whose names end with the receive suffix become receive configs keyed by
 * ywlx, and files ending with the invoke suffix become listener configs keyed by asyntype.
 * initMemoryQueue then creates one ListQueue per target name of the memory-type receive configs.
 * All caches are filled before the instance field is assigned, and this class writes to them only
 * during init.
 */
package cn.com.talvonia.bonde.asyn.init;

import cn.com.jdls.foundation.startup.AppEnv;
import cn.com.jdls.foundation.util.FileUtil;
import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.asyn.constants.CommonConstants;
import cn.com.talvonia.bonde.asyn.memory.ListQueue;
import cn.com.talvonia.bonde.asyn.vo.ListenerConfigVO;
import cn.com.talvonia.bonde.asyn.vo.ReceiveConfigVO;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 配置文件信息的缓存和加载
 * 
 * 需开发向默认路径放置配置文件
 * 
 */
public class ConfigInfoHolder
{
	private static final Log log = LogFactory.getLog(ConfigInfoHolder.class);

	/**
	 * 配置文件类型
	 */
	private static final String CONFIG_FILE_TYPE = ".XML";
	/**
	 * 数据压缩大小配置
	 */
	private static int needZipSize = 0;

	/**
	 * Volatile, so the unlocked null check in getInstance sees a fully built instance and, with
	 * it, the caches that init filled.
	 */
	private static volatile ConfigInfoHolder configInfoHolder = null;

	/**
	 * 异步接收配置缓存
	 */
	private static Map<String, ReceiveConfigVO> receiveConfigMap = new HashMap<String, ReceiveConfigVO>();
	
	/**
	 * 异步监听配置缓存
	 */
	private static Map<String,ListenerConfigVO> listenerConfigMap = new HashMap<String,ListenerConfigVO>();

	/**
	 * 内存队列池
	 */
	private static Map<String, ListQueue> memoryQueueMap = new HashMap<String, ListQueue>();


	private ConfigInfoHolder()
	{
	}
	/**
	 * 获取单例对象
	 * @return	@see ConfigInfoHolder
	 */
	public static ConfigInfoHolder getInstance()
	{
		if (configInfoHolder == null)
		{
			synchronized (ConfigInfoHolder.class)
			{
				if (configInfoHolder == null)
				{
					// init runs inside the lock and before the assignment, so a second thread
					// waiting on the lock finds the instance already set and does not load the
					// files a second time.
					init();
					configInfoHolder = new ConfigInfoHolder();
				}
			}
		}
		return configInfoHolder;
	}
	/**
	 * 初始化配置文件
	 */
	private static void init()
	{
		String aysnConfigDir = AppEnv.getConfigFilePath() + File.separator + CommonConstants.AYSN_CONFIG_DIR;

		// 文件过略器的匿名类
		FileFilter filter = new FileFilter()
		{
			@Override
			public boolean accept(File file)
			{
				// The match ignores case, so both a.xml and A.XML pass.
				return file.getName().toUpperCase().endsWith(CONFIG_FILE_TYPE);
			}
		};

		// listFiles returns null when the directory is missing or unreadable, and its order is
		// unspecified, so which of two duplicate keys is kept can differ between platforms.
		File[] files = new File(aysnConfigDir).listFiles(filter);

		if (null == files || files.length == 0)
		{
			log.warn("不存在有效的异步处理配置文件，请确认配置是否正确...");
			// Returning here leaves every cache empty and needZipSize at 0, and no memory queues
			// are created.
			return;
		}
		String fileContent = null;
		for (File file : files)
		{
			log.info("正在加载异步处理配置文件：" + file.getAbsolutePath());
			fileContent = null;

			// A file that vanished after listing leaves fileContent null, so neither branch parses
			// it, yet it is still logged as loaded.
			if (file.exists())
			{
				fileContent = FileUtil.readFile(file.getAbsolutePath());
			}

			// The file type is chosen by name suffix, ignoring case; a file matching neither
			// suffix is read but otherwise ignored.
			if(file.getName().toUpperCase().endsWith(CommonConstants.CONFIG_NAME_RECEIVE.toUpperCase()))
			{
				// Each receive file overwrites needZipSize, so with several receive files the last
				// one read decides it, and a file without the node resets it to 0.
				if (!StringUtil.isNullString(fileContent))
				{
					// 设置需要数据压缩的大小配置
					needZipSize = ParshConfigUtil.getNeedZipSize(fileContent);
					// 解析配置文件
					List<ReceiveConfigVO> receiveList = ParshConfigUtil.parshReceiveConfig(fileContent);
					for (Iterator<ReceiveConfigVO> iterator = receiveList.iterator(); iterator.hasNext();)
					{
						ReceiveConfigVO receiveConfigVO = iterator.next();
						
						if (receiveConfigMap.containsKey(receiveConfigVO.getYwlx()))
						{
							log.warn("存在重复的异步处理配置信息，以先读取到的为准，请确认配置是否正确。ywlx:" + receiveConfigVO.getYwlx());
							continue;
						}
						receiveConfigMap.put(receiveConfigVO.getYwlx(), receiveConfigVO);
					}
				}
			}
			else if(file.getName().toUpperCase().endsWith(CommonConstants.CONFIG_NAME_INVOKE.toUpperCase()))
			{
				if(!StringUtil.isNullString(fileContent))
				{
					List<ListenerConfigVO> invokeList = ParshConfigUtil.parshInvokeConfig(fileContent);
					
					for (Iterator<ListenerConfigVO> iterator = invokeList.iterator(); iterator.hasNext();)
					{
						ListenerConfigVO listenerConfigVO = iterator.next();
						
						if (listenerConfigMap.containsKey(listenerConfigVO.getAsyntype()))
						{
							log.warn("存在重复的异步处理配置信息，以先读取到的为准，请确认配置是否正确。asyntype:" + listenerConfigVO.getAsyntype());
							continue;
						}
						listenerConfigMap.put(listenerConfigVO.getAsyntype(),listenerConfigVO);
					}
					
				}
			}
			
			log.info("异步处理配置文件：" + file.getAbsolutePath() + "，加载成功。");
		}

		// Runs after all files are read, so the queues cover every memory-type receive config
		// whatever the file order.
		initMemoryQueue();
	}


	/**
	 * 初始化内存模式发送队列
	 */
	private static void initMemoryQueue()
	{
		// A target named by several configs gets one shared queue, since an existing entry is
		// kept; for example, configs targeting "a,b" and "b" yield two queues, a and b.
		for (String ywlx : receiveConfigMap.keySet())
		{
			ReceiveConfigVO configVO = receiveConfigMap.get(ywlx);

			if (CommonConstants.ASYN_TYPE_MEMORY.equals(configVO.getAsyntype()))
			{
				String[] targetNames = configVO.getTargetNames();
				for (int i = 0; i < targetNames.length; i++)
				{
					String targetName = targetNames[i];
					ListQueue queue = memoryQueueMap.get(targetName);
					if (queue == null)
					{
						memoryQueueMap.put(targetName, new ListQueue());
					}
				}
			}
		}
	}

	public Map<String, ReceiveConfigVO> getReceiveConfigMap()
	{
		// Returns the live cache, not a copy, so a caller's changes affect every later lookup.
		return receiveConfigMap;
	}

	public ReceiveConfigVO getReceiveConfByYwlx(String ywlx)
	{
		// Returns null for an unknown ywlx.
		return receiveConfigMap.get(ywlx);
	}

	public ListQueue getMemoryQueue(String targetName)
	{
		// Returns null when no memory-type receive config names this target.
		return memoryQueueMap.get(targetName);
	}

	public List<ListQueue> getAllMemoryQueue()
	{
		// Builds a new list on each call, in the map's unspecified iteration order.
		List<ListQueue> list = new ArrayList<ListQueue>();
		for (String targetName : memoryQueueMap.keySet())
		{
			ListQueue queue = memoryQueueMap.get(targetName);
			list.add(queue);
		}
		return list;
	}

	/**
	 * 根据asyntype获取监听配置信息 
	 * @param asynType 异步类型
	 * @return	@see ListenerConfigVO
	 */
	public ListenerConfigVO getListenerConfig(String asynType)
	{
		return listenerConfigMap.get(asynType);
	}
	public Map<String,ListenerConfigVO> getListenerConfigMap()
	{
		return listenerConfigMap;
	}
	
	/**
	 * Returns 0 when no receive file configures the size.
	 */
	public int getNeedZipSize()
	{
		return needZipSize;
	}

}
