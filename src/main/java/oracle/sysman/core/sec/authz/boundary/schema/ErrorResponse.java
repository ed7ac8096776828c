package oracle.sysman.core.sec.authz.boundary.schema;

/**
 * Error body of the security REST resources: the error code and its message.
 */
public class ErrorResponse
{
	private int code;

	private String message;

	public ErrorResponse(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return this.code;
	}

	public String getMessage() {
		return this.message;
	}
}
