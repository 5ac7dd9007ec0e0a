/*
 * Response message built in one step from codes, text and a code format, with protocol fixed at
 * "0". isGt3Format lets callers branch on the stored format.
 */
package cn.com.talvonia.bonde.commons.vo;

import cn.com.talvonia.bonde.commons.enums.CodeFormatEnum;

public class Gt3ResponseMessage extends ResponseMessageBase {

	private static final long serialVersionUID = 7273181567071237079L;
	private String scode;
	private String reason;
	private String codeFormat;

	/**
	 * The bcode argument goes into the inherited code field, next to this class's own scode.
	 */
	public Gt3ResponseMessage(String bcode, String scode, String message, String reason, String codeFormat) {
		this.code = bcode;
		this.scode = scode;
		this.message = message;
		this.reason = reason;
		// A null or "" format falls back to CodeFormatEnum.TY.dm, so right after construction
		// codeFormat is never null.
		if (codeFormat == null || "".equals(codeFormat)) {
			this.codeFormat = CodeFormatEnum.TY.dm;
		} else {
			this.codeFormat = codeFormat;
		}
		this.protocol = "0";
	}

	public boolean isGt3Format() {
		// Returns false when the format is null, which can happen only after setCodeFormat(null).
		return this.codeFormat != null && this.codeFormat.equals(CodeFormatEnum.GT3.dm);
	}


	public String getScode() {
		return scode;
	}

	public void setScode(String scode) {
		this.scode = scode;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getCodeFormat() {
		return codeFormat;
	}

	public void setCodeFormat(String codeFormat) {
		this.codeFormat = codeFormat;
	}
}
