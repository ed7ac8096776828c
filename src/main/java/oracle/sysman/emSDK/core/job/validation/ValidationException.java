/*
 * Validation failure carried as a FaultException. Each constructor passes its arguments unchanged
 * to the matching superclass constructor. The forms give an error code, a plain message, or a
 * fault id with a resource bundle and optional message parameters.
 */
package oracle.sysman.emSDK.core.job.validation;

import oracle.sysman.emSDK.job.FaultException;

public final class ValidationException extends FaultException
{

	public ValidationException(int errorCode)
	{
		super(errorCode);

	}

	public ValidationException(int errorCode, String faultMessage)
	{
		super(errorCode, faultMessage);

	}

	public ValidationException(int errorCode, String faultId, String resbundle)
	{
		super(errorCode, faultId, resbundle);

	}

	public ValidationException(int errorCode, String faultId, String resbundle, Object... messageParams)
	{
		super(errorCode, faultId, resbundle, messageParams);

	}

	/**
	 * This form has no error code, so the failure is identified only by the fault id and its
	 * bundle.
	 */
	public ValidationException(String faultId, String resbundle)
	{
		super(faultId, resbundle);

	}

	public ValidationException(String faultId, String resbundle, Object... messageParams)
	{
		super(faultId, resbundle, messageParams);

	}

	public ValidationException(String faultMessage)
	{
		super(faultMessage);

	}

}
