/*
 * A checked exception whose message is built on demand from an integer mode, a copy of
 * caller-supplied parameters and an optional cause. Both public constructors hand off to init,
 * which stores the mode, copies the non-null entries into a Properties table and keeps the cause.
 * Each getMessage call runs constructExceptionMessage, which picks a resource message by mode and
 * fills its arguments from the stored properties, the cause's message or its formatted text. Two
 * static helpers turn any Throwable into text, with or without its stack trace.
 */
package oracle.sysman.emdrep.schemamanager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.Set;

public class ConnectionException extends Exception
{
  static final long serialVersionUID = 4082625539326755015L;
  
  /** Null connection. */  
  public static final int NULL_CONNECTION = 0;
  /** Driver not found **/
  public static final int DRIVER_NOT_FOUND = 1;
  /** SQLException **/
  public static final int SQLEXCEPTION = 2;
  /** Invalid parameters **/
  public static final int INVLALID_CONNECTION_PARAMETERS = 3;
  /** Process id does not exist */
  public static final int PROCESS_ID_DOES_NOT_EXIST = 4;
  /** Not Valid Action **/
  public static final int NOT_VALID_ACTION = 5;
  /** Exisiting process not complete **/
  public static final int EXISITING_PROCESS_NOT_COMPLETE = 6;
  /** Action Validation failure **/
  public static final int ACTION_VALIDATION_FAILURE = 7;
  /**RCU Class Exception**/
  public static final int RCU_CLASS_EXCEPTION = 8;
  /**Other Exception**/
  public static final int OTHEREXCEPTION = 9;
  /**Invalid Argument**/
  public static final int INVALID_ARGUMENT = 10;
  /**Insufficient Arguments**/
  public static final int INSUFFICIENT_ARGUMENTS = 11;
  /**ARGUMENT_NAME**/
  public static final String ARGUMENT_NAME = "ARGUMENT_NAME";
   
  
  /**
   * -1 matches none of the mode constants, so an instance whose mode was never set falls to the
   * default branch of constructExceptionMessage.
   */
  protected int exception_mode = -1;
  /**
   * Stays null unless init ran, so addExceptionProperties and getStringProperty need an instance
   * built through a public constructor.
   */
  protected Properties exceptionProp = null;
  protected Throwable related_exception = null;
  
  /**
   * Skips init, leaving the mode at -1 and the property table null; only subclasses and this
   * package can call it.
   */
  protected ConnectionException()
  {
  }
  
  public ConnectionException(int mode, Map<Object, Object> parameters)
  {
	  init(mode, parameters, null);
  }
  
  public ConnectionException(int mode, Map<Object, Object> parameters, Throwable exception)
  {
	  init(mode, parameters, exception);
  }
  
  public int getExceptionMode()
  {
	return exception_mode;
  }
  
  /**
   * Properties is a Hashtable, so a null key or value here throws NullPointerException.
   */
  public void addExceptionProperties(Object key, Object value) {
	  exceptionProp.put(key, value);
  }
  
  
  private void init(int mode, Map<Object, Object> parameters, Throwable exception) {
	  exception_mode = mode;
	  exceptionProp = new Properties();
	  
	  if (parameters != null) {
	   Set<Entry<Object, Object>> sets = parameters.entrySet();
	   Iterator<Entry<Object, Object>> it = sets.iterator();
	   while(it.hasNext()) {
		   Entry<Object, Object> en = it.next();
		   // Entries with a null key or value are skipped because the Properties table rejects
		   // nulls; for example, a map holding CONNECT_STRING mapped to null leaves that key
		   // absent, and getStringProperty later returns "" for it.
		   if (!(en.getKey() == null) && !(en.getValue() == null)) {
			   addExceptionProperties(en.getKey(), en.getValue());
		   }
	   }
	  }
	  
	  
	  related_exception = exception;
  }
  
  /**
   * The stored value is cast to String, so a non-String value under a key read here throws
   * ClassCastException; a missing key gives "" rather than null, which keeps every format argument
   * non-null.
   */
  protected String getStringProperty(Object key) {
	  String value = null;
	  value = (String) exceptionProp.get(key);
	  if (value == null) {
		  value = "";
	  }
	  return value;
  }
    
  
  /**
   * Rebuilt on each call, so properties added through addExceptionProperties after construction
   * show up in later messages.
   */
  protected String constructExceptionMessage()
  {
	String message = null;
	switch (exception_mode) {
	  case NULL_CONNECTION: message = EMSchemaConstants.GetResourceMessage("EXCEP_NULL_CONNECTION", new Object[] { getStringProperty(EMSchemaConstants.Property.CONNECT_STRING), getStringProperty(EMSchemaConstants.Property.DB_DRIVER)});
		                    break;
	  case DRIVER_NOT_FOUND: message = EMSchemaConstants.GetResourceMessage("EXCEP_DRIVER_NOT_FOUND", new Object[] {"oracle.jdbc.driver.OracleDriver"});
	                         break;
	  // The blank check below decides whether a statement part is added; a property holding only
	  // spaces counts as absent.
	  case SQLEXCEPTION: String sqlStatement =  getStringProperty(EMSchemaConstants.Property.SQL_STATEMENT);
	                     message = "";
	                     if (sqlStatement != null && !sqlStatement.trim().equalsIgnoreCase("")) {
	                      message = EMSchemaConstants.GetResourceMessage("EXCEP_SQLEXCEPTION_STATEMENT", new Object[] { sqlStatement });
	                     }
	                     
	                     // The cause's message comes first and the statement part, if any, is
	                     // appended after it, so a cause with message X and statement S gives the
	                     // EXCEP_SQLEXCEPTION text for X followed by the
	                     // EXCEP_SQLEXCEPTION_STATEMENT text for S.
	                     message = EMSchemaConstants.GetResourceMessage("EXCEP_SQLEXCEPTION", new Object[] {getExceptionTrace(related_exception)})
                                     + message;
	                     
	                     break;
	  // Five arguments are passed; the password slot holds eight asterisks when a non-empty
	  // password was supplied and "" when none was.
	  case INVLALID_CONNECTION_PARAMETERS: message = EMSchemaConstants.GetResourceMessage("EXCEP_INVALID_CONENCTION",
                           new Object[] { getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),
                                          getStringProperty(EMSchemaConstants.Property.ORACLE_HOME),
                                          getStringProperty(EMSchemaConstants.Property.USER_NAME),
                                          getStringProperty(EMSchemaConstants.Property.USER_ROLE),
                                          // the password itself is never put into the message
                                          getStringProperty(EMSchemaConstants.Property.PASSWORD).length() > 0 ? "********" : "",
                                        });
                                        break;
      case PROCESS_ID_DOES_NOT_EXIST: message = EMSchemaConstants.GetResourceMessage("EXCEP_PROCESS_ID_DOES_NOT_EXIST", new Object[] { getStringProperty(EMSchemaConstants.Property.PROCESS_ID) } );
                                     break;
      case NOT_VALID_ACTION: message = EMSchemaConstants.GetResourceMessage("EXCEP_PROCESS_ID_DOES_NOT_EXIST", new Object[] { EMSchemaManager.Action.ValidActions() } );                                      
                             break;
      // The action code is read with a raw get rather than getStringProperty, so it may be any
      // object, or null when absent.
      case EXISITING_PROCESS_NOT_COMPLETE: message = EMSchemaConstants.GetResourceMessage("EXCEP_EXISTING_PROCESS_NOT_COMPLETE", new Object[] { getStringProperty(EMSchemaConstants.Property.PROCESS_ID),
                                                                                                                              exceptionProp.get(EMSchemaConstants.Property.ACTION_CODE),
                                                                                                                              getStringProperty(EMSchemaConstants.Property.CONNECT_STRING)
	                                                                                                                        } );
                                           break;
      // Only the cause's message is used here, or a fixed placeholder when there is no cause, not
      // the formatted trace used by other modes.
      case ACTION_VALIDATION_FAILURE: message = EMSchemaConstants.GetResourceMessage("EXCEP_ACTION_VALIDATION_FAILURE", new Object[] { exceptionProp.get(EMSchemaConstants.Property.ACTION_CODE), 
    		                                                                                                                           getExceptionMessage(related_exception)
      } );
                                     break;
      case RCU_CLASS_EXCEPTION: message = EMSchemaConstants.GetResourceMessage("EXCEP_RCU_CLASS_EXCEPTION", new Object[] {getExceptionTrace(related_exception)} );
                                break;
      case OTHEREXCEPTION: message = EMSchemaConstants.GetResourceMessage("EXCEP_OTHEREXCEPTION", new Object[] {getExceptionTrace(related_exception)} );
                           break;
      // Both argument modes read the same ARGUMENT_NAME key, so callers put the offending
      // argument's name under it.
      case INVALID_ARGUMENT: message = EMSchemaConstants.GetResourceMessage("INVALID_ARGUMENT", new Object[] { getStringProperty(ARGUMENT_NAME) });
                           break;
      case INSUFFICIENT_ARGUMENTS: message = EMSchemaConstants.GetResourceMessage("INSUFFICIENT_ARGUMENTS", new Object[] { getStringProperty(ARGUMENT_NAME) });
                                    break;                            
	  // Any mode outside 0 to 11, including the initial -1, lands here and reports the cause
	  // through getExceptionTrace.
	  default:                message = EMSchemaConstants.GetResourceMessage("EXCEP_UNKNOWN_EXCEPTION", new Object[] {getExceptionTrace(related_exception)} );                            
	}
	return message;	        	
  }
  
  /**
   * The cause's own message may itself be null; only a null cause yields the fixed placeholder
   * text.
   */
  protected String getExceptionMessage(Throwable exception) {
	  if (exception != null) {
		  return exception.getMessage();
	  } else {
		  return "Throwable Exception is Null!!";
	  }
  }
  
  /**
   * The constructors never pass a detail message to Exception, so this override is the only source
   * of message text.
   */
  @Override
  public String getMessage() {
	  return constructExceptionMessage();
  }
  
  /**
   * Writes only the throwable's message followed by the platform line separator, with no stack
   * frames; a null message prints as "null".
   */
  public static String getExceptionTrace(Throwable exception)
  {
    if (exception != null)
    {
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);
      pw.println(exception.getMessage()); 
      pw.flush();
      sw.flush();
      pw.close();
      return sw.toString();
    } else {
      return "Throwable Exception Is Null!!";
    }
  }
  
  /**
   * Get the message followed by the stack trace.
   * 
   * @return The stack trace as a string.
   */
  public static String getFullExceptionTrace(Throwable exception)
  {
    if (exception != null)
    {
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);
      pw.println(exception.getMessage());
      // printStackTrace begins with the throwable's toString line, so the message appears a second
      // time right after the first line.
      exception.printStackTrace(pw);
      pw.flush();
      sw.flush();
      pw.close();
      return sw.toString();
    } else {
      return "Throwable Exception Is Null!!";
    }
  }

}
