/*
 * Exception that holds one ErrorCode value, uses that constant's name as its message, and can
 * chain an optional cause.
 */
package oracle.sysman.eml.admin.rep;

public class InvalidPrincipalException extends java.lang.Exception
{
	public enum ErrorCode
	{
		ERROR_NO_NAME,
		ERROR_USERNAME_TOO_LONG,
		ERROR_ROLE_NAME_TOO_LONG,
		ERROR_ROLE_NAME_INVALID,
		ERROR_DUPLICATE_USERNAME,
		ERROR_INVALID_PRINCIPLE,
		ERROR_DUPLICATE_ROLE_NAME,
		SQL_ERROR,
	}

	private final ErrorCode errorCode;

	public InvalidPrincipalException(ErrorCode errCode, Throwable t)
	{
		super(errCode.toString(), t);
		errorCode = errCode;
	}
	
	public InvalidPrincipalException(ErrorCode errCode)
	{
		// Chains a null cause.
		this(errCode, null);
	}
	
	public ErrorCode getErrorCode()
	{
		return errorCode;
	}
}
