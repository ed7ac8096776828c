package oracle.sysman.core.sec.authz.boundary.schema;

/**
 * Error body of the security REST resources: the error code (the response's HTTP status, as
 * text) and its message.
 */
public class ErrorResponse
{
	private String code;

	private String message;

	public ErrorResponse(int code, String message) {
		this.code = String.valueOf(code);
		this.message = message;
	}

	public String getCode() {
		return this.code;
	}

	public String getMessage() {
		return this.message;
	}
}
