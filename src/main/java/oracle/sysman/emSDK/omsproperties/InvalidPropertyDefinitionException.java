/*
 * Exception raised when a property definition is rejected, carrying one of the integer ERROR_*
 * codes alongside its message. The int constructors build a fixed English text from the code and
 * optional property name, while the ErrorID constructor hands message formatting to EMException
 * with the given arguments.
 */
package oracle.sysman.emSDK.omsproperties;

import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.core.error.ErrorID;

public class InvalidPropertyDefinitionException extends EMException{

	public static final int ERROR_INVALID_DEF = 0;
	public static final int ERROR_CONNECTION_NULL = 1;
	public static final int ERROR_FILE_NAME_NULL = 2;
	public static final int ERROR_INVALID_XML_DEF_FILE = 3;
	public static final int ERROR_INPUT_PROP_INVALID = 4;
	public static final int ERROR_PROP_DOES_NOT_EXIST = 5;
	public static final int ERROR_SQL_EXEC_FAILED = 6;
	public static final int ERROR_PROP_VALUE_INVALID = 7;

	/**
	 * Stays 0, which equals ERROR_INVALID_DEF, when the no-argument constructor is used.
	 */
	private int m_errCode = 0;
	
	public InvalidPropertyDefinitionException()
	{
		super();
	}
	
	public InvalidPropertyDefinitionException(int l_errCode)
	{
		super("Invalid property definition : Error code = "+l_errCode);
		m_errCode = l_errCode;
	}
	
	public InvalidPropertyDefinitionException(int l_errCode, String l_pName)
	{
		super("Invalid property definition for <"+l_pName+"> : Error code = "+l_errCode);
		m_errCode = l_errCode;
	}

	public int getErrCode()
	{
		return m_errCode;
	}
		public InvalidPropertyDefinitionException(ErrorID errorID, int l_errCode, Object... arguments)
	{
		super(errorID,arguments);
		m_errCode = l_errCode;
	}
}
