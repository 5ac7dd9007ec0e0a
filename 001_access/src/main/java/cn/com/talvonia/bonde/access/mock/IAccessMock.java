/*
 * Mock contract: execute maps a jybm code to a string, or throws AccessMockException.
 */
package cn.com.talvonia.bonde.access.mock;

import cn.com.talvonia.bonde.access.exception.AccessMockException;

public interface IAccessMock {

	public String execute(String jybm) throws AccessMockException;
}
