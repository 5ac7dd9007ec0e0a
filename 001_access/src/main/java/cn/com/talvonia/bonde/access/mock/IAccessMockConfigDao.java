/*
 * Lookup contract for AccessMockConfig records, by jybh or all together.
 */
package cn.com.talvonia.bonde.access.mock;

import java.util.List;

public interface IAccessMockConfigDao {
	public AccessMockConfig queryMockConfigByJybm(String jybh);
	public List<AccessMockConfig> queryMockConfig();
}
