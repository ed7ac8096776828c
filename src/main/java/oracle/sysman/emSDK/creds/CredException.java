package oracle.sysman.emSDK.creds;

import java.sql.SQLException;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * This exception gets thrown in various places in the
 * Credential Root Interface.
 */
@Deprecated
@DeprecatedSince("11.1.0.0")
public class CredException extends SQLException {
	/**
	 * Extends SQLException, so callers that already catch SQLException also catch this.
	 */
	public CredException(String msg) {
		super(msg);
	}
}
