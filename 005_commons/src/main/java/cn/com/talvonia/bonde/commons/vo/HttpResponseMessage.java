/*
 * Plain response that sets only code and message; protocol stays null, unlike in the Gt3, Nf and
 * Zs5 responses.
 */
package cn.com.talvonia.bonde.commons.vo;

public class HttpResponseMessage extends ResponseMessageBase {
	private static final long serialVersionUID = 4675938606306637279L;

	public HttpResponseMessage() {
		super();
	}

	public HttpResponseMessage(String code, String message) {
		this.setCode(code);
		this.setMessage(message);
	}
}
