/*
 * Error declared by AssocTargetComputer methods. It can wrap a cause, carry a plain message, or
 * carry an ErrorID with arguments and an optional cause, each passed straight to EMException.
 */
package oracle.sysman.emSDK.core.target;

import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.core.error.ErrorID;

public class AssocTargetComputerException extends EMException
{
	public AssocTargetComputerException(Throwable throwable)
	{
		super(throwable);
	}

	public AssocTargetComputerException(String string)
	{
		super(string);
	}

	public AssocTargetComputerException(ErrorID errorID, Object... arguments) {
		super(errorID, arguments);
	}

	public AssocTargetComputerException(ErrorID errorID, Throwable cause, Object... arguments) {
		super(errorID, cause, arguments);
	}

}
