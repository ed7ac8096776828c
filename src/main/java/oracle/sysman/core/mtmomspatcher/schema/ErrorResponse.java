package oracle.sysman.core.mtmomspatcher.schema;

/**
 * The JSON body of a refused or failed request: its HTTP status code and message.
 */
public class ErrorResponse {

	private String code;
	private String message;

	public ErrorResponse(int code, String message) {
		this.code = String.valueOf(code);
		this.message = message;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
