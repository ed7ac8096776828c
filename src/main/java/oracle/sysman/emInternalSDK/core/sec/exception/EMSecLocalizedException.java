package oracle.sysman.emInternalSDK.core.sec.exception;

import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.core.error.ErrorID;

public class EMSecLocalizedException extends EMException
{

	/**
	 * All three constructors pass an ErrorID to EMException; the message placeholders are filled
	 * from args.
	 */
	public EMSecLocalizedException(ErrorID id, Throwable cause, Object[] args)
	{	
		super(id, cause, args);		
	}

	/**
	 * Constructor for Throwable class
	 * @param id ErrorID associated with exception
	 * @param args Array of args to be used to replace the placeholders in the ErrorMessage
	 */
	public EMSecLocalizedException(ErrorID id, Object[] args)
	{
		super(id, args);	
	}

	/**
	 * Constructor for exception object
	 * @param id ErrorID associated with exception
	 * @param cause exception that caused the Throwable
	 */
	public EMSecLocalizedException(ErrorID id, Throwable cause)
	{	
		// An empty argument array is passed when there is no cause-specific data, so the message
		// is used with no substitutions.
		super(id, cause, new Object[] {} );		
	}

}
