/*
 * Signals a rejected user with an int error code and, optionally, the underlying exception, which
 * is kept in its own field as well as passed to the standard cause.
 */
package oracle.sysman.emSDK.sec.auth;

public class InvalidEMUserException extends Exception {
	public static int INVALID_USER = 0;

	public static int REQUIRE_MORE_PRIV = 1;

	public static int SYSDBA_SYSOPER_NEEDED = 2;

	private Exception m_exception = null;

	/**
	 * Stays 0, the INVALID_USER value, unless the constructor is given a code, so the message-only
	 * and no-argument forms all report INVALID_USER.
	 */
	int m_errcode = 0;

	public InvalidEMUserException() {
		super();
	}

	public InvalidEMUserException(int ec) {
		super();
		this.m_errcode = ec;
	}

	public InvalidEMUserException(String message) {
		super(message);
	}

	public InvalidEMUserException(String message, Exception e) {
		super(message, e);

		this.m_exception = e;
	}

	public InvalidEMUserException(String message, Exception e, int errorcode) {
		super(message, e);

		this.m_exception = e;
		this.m_errcode = errorcode;
	}

	public Exception getBaseException() {
		return this.m_exception;
	}

	public int getErrorCode() {
		return this.m_errcode;
	}
}
