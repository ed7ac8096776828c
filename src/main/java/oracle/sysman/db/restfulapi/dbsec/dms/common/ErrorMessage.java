package oracle.sysman.db.restfulapi.dbsec.dms.common;

/**
 * Body of an error response of the data masking and subsetting API.
 */
public class ErrorMessage {

	private final String code;
	private final String message;

	public ErrorMessage(final String code, final String message) {
		this.code = code;
		this.message = message;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
