/*
 * Exception for a rejected property instance, carrying an ERROR_* code, an optional property name
 * and an optional explicit message. getMessage picks its text in order: the EMException message
 * when the exception is localized, then a non-blank explicit message, then a resource bundle entry
 * looked up by the code, and toString returns that same text.
 */
package oracle.sysman.emSDK.omsproperties;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.core.error.ErrorID;
import oracle.sysman.emSDK.core.omsproperties.OMSPropertiesMsg;

public class InvalidPropertyInstanceException extends EMException 
{
	
	public static final int ERROR_INVALID_PROP_INST = 0;
	public static final int ERROR_CONNECTION_NULL = 1;
	public static final int ERROR_PROP_NAME_NULL = 2;
	public static final int ERROR_PROP_NAME_INVALID = 3;
	public static final int ERROR_PROP_DOES_NOT_EXIST = 4;

	public static final int ERROR_INPUT_PROP_INVALID = 5;
	public static final int ERROR_INVALID_XML_PROP_FILE = 6;
	public static final int ERROR_FILE_NAME_NULL = 7;
	public static final int ERROR_SQL_EXEC_FAILED = 8;

	public static final int ERROR_PROP_VALUE_INVALID = 9;

	public static final int ERROR_OMSID_INVALID = 10;
	public static final int ERROR_PROP_VALUE_CHANGE_ABORTED = 11;
	public static final int ERROR_PROP_VALUE_INVALID_DATA_TYPE = 12;
	public static final int ERROR_PROP_VALUE_OUT_OF_RANGE = 13;
	public static final int ERROR_PROP_VALUE_NOT_IN_POSSIBLE_VALUES = 14;
	public static final int ERROR_PROP_VALUE_UNMODIFIABLE = 15;
	public static final int INTERNAL_ERROR = 16;
	
	private int m_errCode = 0;
	private String m_propName = null;
	private String m_errorMsg = null;
	private Locale m_locale = Locale.getDefault();
	/**
	 * Loaded from OMSPropertiesMsg for the default locale as each instance is created;
	 * getErrorString reads its text from here.
	 */
	private ResourceBundle m_rb = ResourceBundle.getBundle(OMSPropertiesMsg.class.getName());

	public InvalidPropertyInstanceException()
	{
		super();
	}
	public InvalidPropertyInstanceException(int l_errCode)
	{
		super("Invalid property : Error code = "+l_errCode);
		m_errCode = l_errCode;
	}
	public InvalidPropertyInstanceException(int l_errCode, String l_pName)
	{
		super("Invalid property <"+l_pName+"> : Error code = "+l_errCode);
		m_errCode = l_errCode;
		m_propName = l_pName;
	}
	
	public InvalidPropertyInstanceException(int l_errCode, Locale locale)
	{
		this(l_errCode);
		this.m_locale = locale;
	}
	public InvalidPropertyInstanceException(int l_errCode, String l_pName, Locale locale)
	{
		this(l_errCode,l_pName);
		this.m_locale = locale;
	}

	public int getErrCode()
	{
		return m_errCode;
	}
	public String getPropertyName()
	{
		return m_propName;
	}
	
	/**
	 * This and the last ErrorID constructor are the only ones that set m_errorMsg; getMessage
	 * ignores a blank value in favour of the bundle text.
	 */
	public InvalidPropertyInstanceException(int l_errCode, String l_pName, String l_errorMsg)
	{
		super("Invalid property <"+l_pName+"> : Error code = "+l_errCode);
		m_errCode = l_errCode;
		m_propName = l_pName;
		this.m_errorMsg = l_errorMsg;
	}

	/**
	 * Returns the resolved message alone, without the class name that Throwable.toString would put
	 * in front.
	 */
	public String toString() 
	{
		return getMessage();
	}
	
	public String getMessage() 
	{
		// isLocalized comes from EMException; when it is true, the explicit message and the bundle
		// lookup are both skipped.
		if(isLocalized())
		{
			return super.getMessage();
		}
		else
		{
			// trim makes a message of only spaces count as absent, so "  " falls through to the
			// bundle lookup.
			if (m_errorMsg!=null && m_errorMsg.trim().length() > 0)
			{
				return m_errorMsg;
				
			}
			else
			{
				return getErrorString(m_errCode);
			}	
		}
	}
	
	/**
	 * Turns the code into a bundle key of the same name; codes 3, 5, 6, 7 and 8 have no case and,
	 * like any out-of-range value, map to INTERNAL_ERROR. ResourceBundle.getString throws
	 * MissingResourceException if the key is absent from the bundle.
	 */
	private String getErrorString(int l_errCode)
	{
		String key=null;
		switch(l_errCode)
		{
		case ERROR_INVALID_PROP_INST:
			key = "ERROR_INVALID_PROP_INST";
			break;
		case ERROR_CONNECTION_NULL:
			key = "ERROR_CONNECTION_NULL";
			break;
		case ERROR_PROP_NAME_NULL:
			key = "ERROR_PROP_NAME_NULL";
			break;
		case ERROR_PROP_DOES_NOT_EXIST:
			key = "ERROR_PROP_DOES_NOT_EXIST";
			break;
		case ERROR_PROP_VALUE_INVALID:
			key = "ERROR_PROP_VALUE_INVALID";
			break;
		case ERROR_OMSID_INVALID:
			key = "ERROR_OMSID_INVALID";
			break;
		case ERROR_PROP_VALUE_CHANGE_ABORTED:
			key = "ERROR_PROP_VALUE_CHANGE_ABORTED";
			break;
		case ERROR_PROP_VALUE_INVALID_DATA_TYPE:
			key = "ERROR_PROP_VALUE_INVALID_DATA_TYPE";
			break;
		case ERROR_PROP_VALUE_OUT_OF_RANGE:
			key = "ERROR_PROP_VALUE_OUT_OF_RANGE";
			break;
		case ERROR_PROP_VALUE_NOT_IN_POSSIBLE_VALUES:
			key = "ERROR_PROP_VALUE_NOT_IN_POSSIBLE_VALUES";
			break;
		case ERROR_PROP_VALUE_UNMODIFIABLE:
			key = "ERROR_PROP_VALUE_UNMODIFIABLE";
			break;

		default:
			key = "INTERNAL_ERROR";
			break;
		}
		return m_rb.getString(key);
	}
	
	/**
	 * The ErrorID constructors leave the message text to EMException; whether getMessage returns
	 * it depends on isLocalized.
	 */
	public InvalidPropertyInstanceException(ErrorID errorID,int l_errCode, Object... arguments)
	{
		super(errorID,arguments);
		m_errCode = l_errCode;
	}

	public InvalidPropertyInstanceException(ErrorID errorID,int l_errCode, String l_pName, Object... arguments)
	{
		super(errorID,arguments);
		m_errCode = l_errCode;
		m_propName = l_pName;
	}
	public InvalidPropertyInstanceException(ErrorID errorID,int l_errCode, String l_pName, String l_errorMsg, Object... arguments)
	{
		super(errorID, arguments);
		m_errCode = l_errCode;
		m_propName = l_pName;
		this.m_errorMsg = l_errorMsg;
	}
}
