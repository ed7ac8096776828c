/*
 * Pairs an error code with its message. Both stay null until they are set, and nothing checks that
 * they match.
 */
package oracle.sysman.emas.model.wsm.policy;

public class ValidationError {
	private String _errorCode;
	private String _errorMsg;

	public void setErrorCode(String errorCode) {
		_errorCode = errorCode;
	}

	public String getErrorCode() {
		return _errorCode;
	}

	public void setErrorMsg(String errorMsg) {
		_errorMsg = errorMsg;
	}

	public String getErrorMsg() {
		return _errorMsg;
	}
}
