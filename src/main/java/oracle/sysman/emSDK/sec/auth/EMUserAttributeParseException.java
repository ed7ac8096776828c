/*
 * Reports a failed parse of a user attribute pattern, carrying the error kind, a description and
 * the pattern text that failed.
 */
package oracle.sysman.emSDK.sec.auth;

public class EMUserAttributeParseException extends Exception {
	private final ErrorType errorType;
	private final String desc;
	private final String pattern;

	public EMUserAttributeParseException(final ErrorType errorType,
			final String desc, final String pattern) {
		this.errorType = errorType;
		this.desc = desc;
		this.pattern = pattern;
	}

	public ErrorType getErrorType() {
		return this.errorType;
	}

	public String getDescription() {
		return this.desc;
	}

	public String getPattern() {
		return this.pattern;
	}

	/**
	 * Built from kind and description only, so MISSING_COMMA with description "x" gives
	 * "MISSING_COMMA: x"; the pattern is left out, and a null description prints as "null".
	 */
	public String getMessage() {
		StringBuffer sb = new StringBuffer();
		sb.append(this.errorType);
		sb.append(": ");
		sb.append(this.desc);
		return sb.toString();
	}

	public static enum ErrorType {
		MISSING_CURLY_BRACES, MISSING_COMMA, MISSING_PERCENT_SIGN, MISSING_EQUALS_SIGN;

		private ErrorType() {
		}
	}
}
