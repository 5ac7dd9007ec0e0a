/*
 * Finds files under a directory that match Commons IO suffix or wildcard filters and returns their
 * paths as strings. Both search helpers build a filter using the operating system's case rule and
 * pass it to searchFile. searchFile runs a FileSearcher on a separate thread and waits for it
 * before reading the result, so every call is synchronous for the caller.
 */
package cn.com.talvonia.bonde.plugplat.util;

import java.io.File;
import java.util.List;

import org.apache.commons.io.IOCase;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.SuffixFileFilter;
import org.apache.commons.io.filefilter.WildcardFileFilter;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 描述：文件查找辅助类，使用Commons IO的filter<br>
 * 
 */
public class FilesFinder {
	private static Log log = LogFactory.getLog(FilesFinder.class);
	
	/**
	 * 查找指定路径下匹配指定后缀名的文件
	 * 
	 * @param udir 要查找的路径
	 * @param suffixs 后缀名<br>
	 * <b>例如：</b>{".class", ".jar", ".zip"}
	 * @return 匹配后缀名的文件的完整路径集合
	 */
	public static List<String> searchFilesBySuffixs(String udir, List<String> suffixs) {
		// IOCase.SYSTEM makes matching case-sensitive or not depending on the operating system, so
		// ".JAR" matches ".jar" only on case-insensitive systems.
		SuffixFileFilter suffixF = new SuffixFileFilter(suffixs, IOCase.SYSTEM);
		return searchFile(new File(udir), suffixF);
	}
    
	/**
	 * 根据通配字符列表查找文件，满足其中一个通配符即可
	 * 
	 * @param udir 要查找的路径
	 * @param wildCards 通配字符列表<br>
	 * <b>例如：</b>{"*.class", "*cc?.jar"}
	 * @return
	 */
	public static List<String> searchFilesByWildcard(String udir, List<String> wildCards) {
		WildcardFileFilter wcff = new WildcardFileFilter(wildCards, IOCase.SYSTEM);
		return searchFile(new File(udir), wcff);
	}
    
    /**
     * 传入查找文件的根路径和文件过滤规则，查找指定根路径下的所有符合过滤规则的文件。
     * 
     * @param baseDir 查找的文件夹
     * @param filter IOFileFilter对象；
     * @return 找到的文件的全路径
     */
    public static List<String> searchFile(File baseDir, IOFileFilter filter) {
    	FileSearcher searcher = new FileSearcher(baseDir, filter);
        
        Thread searchThread = new Thread(searcher);
        searchThread.start();
        try {
            // join blocks until the search thread ends. If the wait is interrupted, the error is
            // only logged and displaySearchResult is still called.
            searchThread.join();
        } catch (InterruptedException e) {
            log.error("查找文件出错", e);
        }
        return searcher.displaySearchResult();
    }
}
