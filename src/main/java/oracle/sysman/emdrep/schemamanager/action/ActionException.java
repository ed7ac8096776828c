package oracle.sysman.emdrep.schemamanager.action;

import java.util.Properties;

import oracle.sysman.emdrep.schemamanager.ConnectionException;
import oracle.sysman.emdrep.schemamanager.EMSchemaConstants;

/** 
 * Class representing exceptions during task processing.
 * 
 */
public class ActionException 
  extends ConnectionException
{
	static final long serialVersionUID = -8649320782122178249L;	
	
	
	/** 
	 * Enumeration for unique exception codes associated with this
	 * exception.
	 *
	 */
	public enum Code {
		/** ORACLE_HOME not valid */
		INVALID_ORACLE_HOME,
		/** I/O Exception */
		IO_EXCEPTION,
		/** Unknown Exception */
		UNKNOWN_EXCEPTION,
		/**  SQL Exception obtained and info is held on connection exception */
		SQL_EXCEPTION
	}

	private Code exception_code;
	

	/**
	 * Constructor.
	 * 
	 * @param exception_code Code representing the exception
	 */
	public ActionException(Code exception_code) {
		this.exception_code = exception_code;
		// The property set starts out empty so that addExceptionProperties and getStringProperty
		// have a store to use right after construction.
		this.exceptionProp = new Properties();
	}

	/**
	 * Constructor
	 * 
	 * @param exception_code Code representing the exception
	 * @param exception The originating throwable
	 */
	public ActionException(Code exception_code,
			Throwable exception) {
		this.exception_code = exception_code;
		this.exceptionProp = new Properties();
		related_exception = exception;
	}

	/**
	 * Overriding base class method for constructing an appropriate
	 * exception message string, based upon the exception code.
	 * 
	 * @return A string of the exception message
	 */
	@Override
	protected String constructExceptionMessage() {
		String retVal = "";
		switch (exception_code) {
		case INVALID_ORACLE_HOME:			
			// The message reads the ORACLE_HOME property, so it should be added before getMessage
			// is called.
			retVal =  
				EMSchemaConstants.GetResourceMessage("EXCEP_INVALID_ORACLEHOME",
					new Object[] { getStringProperty(EMSchemaConstants.Property.ORACLE_HOME) });
			break;
		case SQL_EXCEPTION:
			// Mode 2 is set before the base class builds the message, so the SQL text comes from
			// the wrapped cause on the connection exception.
			exception_mode = 2;
			retVal =  super.constructExceptionMessage(); 
			break;
		default:
			// Default handling, get the exception trace.			
			retVal = 
				EMSchemaConstants.GetResourceMessage("EXCEP_UNKNOWN_EXCEPTION",
					new Object[] { getExceptionTrace(related_exception) });
		}
		return retVal; 
	}

}
