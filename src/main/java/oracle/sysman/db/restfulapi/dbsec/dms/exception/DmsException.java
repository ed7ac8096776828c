package oracle.sysman.db.restfulapi.dbsec.dms.exception;

/**
 * Base of the data masking and subsetting API's errors: an HTTP status, an error code and a
 * message, turned into the response by DmsExceptionMapper.
 */
public class DmsException extends RuntimeException {

	private static final long serialVersionUID = 4315032386212457109L;
	private final int statusCode;
	private final String errorCode;

	public DmsException(final int statusCode, final String errorCode, final String message) {
		super(message);
		this.statusCode = statusCode;
		this.errorCode = errorCode;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getErrorCode() {
		return errorCode;
	}
}
