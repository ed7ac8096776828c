/*
 * Pairs the usual exception message with a numeric error code, and maps that code to a message key
 * through the static getTxnDBParserError. Codes are grouped by hundreds: beacons in the 100s,
 * transactions in the 200s, SQL and SAX failures in the 300s, collection items 400, null target
 * 500, target type 600, and -1 when unknown.
 */
package oracle.sysman.eml.chronos.util;

/**
 * 
 * Exception type for all TxnDBObjectParser errors and related exceptions.
 *
 */

public class TxnDBObjectParserException 
extends Exception {


	  public static final int INVALID_BEACON     = 100;
	  public static final int INVALID_BCN_TARGET = 110;
	  public static final int EMPTY_BCN_LIST     = 120;
	  
	  public static final int INVALID_TRANSACTION = 200;
	  public static final int EMPTY_TXN_LIST      = 210;
	  public static final int EMPTY_TXN_STEP_LIST = 220;
	  public static final int INVALID_TXN_STEP    = 230;
	  public static final int INVALID_TXN_THRESH  = 240;

	  public static final int SQL_EXCEPTION     = 300;
	  public static final int SAX_EXCEPTION     = 310;
	  
	  public static final int INVALID_COLL_ITEM = 400;
	  
	  public static final int NULL_TARGET = 500;

	  public static final int INVALID_TARGET_TYPE = 600;
	  
	  public static final int UNKNOWN_ERROR	   = -1;


		/**
		 * Constructor
		 */
	public TxnDBObjectParserException() 
	{
		// The field initializer already holds UNKNOWN_ERROR, so this assignment only restates it.
		errCode = UNKNOWN_ERROR;
	 
	}
	
	public TxnDBObjectParserException( int inErrCode , String message )
	{
		super( message );
		errCode = inErrCode;
	}

	/**
	 * No message is passed on, so getMessage returns null for exceptions built here.
	 */
	public TxnDBObjectParserException( int inErrCode )
	{
		errCode = inErrCode;
	}

	public int getErrCode()
	{
		return errCode;
	}

	/**
	 * Several codes share one key, for example 200 through 240 all give INVALID_TXN_DATA_MSG.
	 */
	public static String getTxnDBParserError(TxnDBObjectParserException e) 
	{
		String msg = null;
		
		int errCode = e.getErrCode();
		
		switch(errCode){
		
		case INVALID_TRANSACTION:
		case EMPTY_TXN_LIST:
		case EMPTY_TXN_STEP_LIST:
		case INVALID_TXN_STEP:
		case INVALID_TXN_THRESH:
			msg = "INVALID_TXN_DATA_MSG";
			break;
			
		case EMPTY_BCN_LIST:
		case INVALID_BCN_TARGET:
		case INVALID_BEACON:	
			msg = "INVALID_BEACON_DATA_MSG";
			break;
		
		case INVALID_COLL_ITEM:
			msg = "INVALID_COLL_ITEM_MSG";
			break;
		
		case NULL_TARGET:
			msg = "INVALID_TARGET_MSG";
			break;
		
		case INVALID_TARGET_TYPE:
			msg = "INVALID_TARGET_TYPE_MSG";
			break;
		
		case SQL_EXCEPTION:
			// Only this case returns the exception's own text instead of a key, so it is null when
			// the exception was built without a message.
			msg = e.getMessage();
			break;
			
		case SAX_EXCEPTION:
			msg = "INVALID_COLL_ITEM_MSG";
			break;	
			
		// Catches UNKNOWN_ERROR (-1) and any code not listed above.
		default:	
			msg = "UNKNOWN_ERROR_MSG";
			
		}
		
		return msg;
		
	}
  private int errCode = UNKNOWN_ERROR;
}
