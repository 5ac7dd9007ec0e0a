/* 替身：基础框架 cn.com.jdls.foundation.exception.base.DAOException（原框架缺失）：数据访问异常，消息为各段非空文字。 */
package cn.com.jdls.foundation.exception.base;

public class DAOException extends Exception {

	private static final long serialVersionUID = 1L;

	public DAOException(String code, String description, String detail) {
		super(join(code, description, detail));
	}

	public DAOException(String code, String description, String detail, Exception e) {
		super(join(code, description, detail), e);
	}

	private static String join(String... parts) {
		StringBuilder text = new StringBuilder();
		for (String part : parts) {
			if (part != null && part.length() > 0) {
				text.append(text.length() == 0 ? "" : " ").append(part);
			}
		}
		return text.toString();
	}
}
