package oracle.sysman.emSDK.emCLI.verb;

import java.io.PrintStream;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;

import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.ComponentDependencyException;

/**
 *  An object of this class allows registration of a handler with
 *  a specific error code, or for all errors.  Afterwards, SQLExceptions
 *  can be dispatched to the appropriate handler.
 */
public class SQLError
{
  /**
   *  Class constructor.
   */
  public SQLError()
  {
  }


  /**
   *  Removes the default handler and all registrations.
   */
  public void clear()
  {
    // Clearing removes the stored message IDs and codes along with the handlers, so later
    // registrations start from empty entries.
    m_defaultHandler = null;
    m_handlers.clear();
  }


  /**
   *  Registers a handler to be used as a default for any SQL errors
   *  where there is no specific handler registered for the error.
   *  Any previous registration is overwritten.
   *  
   *  @param handler The default handler. Cannot be null.
   */
  public void registerDefaultHandler(SQLErrorHandler handler)
  {
    if (handler == null)
    {
      throw new NullPointerException();
    }

    m_defaultHandler = handler;
  }


  /**
   *  Registers a handler for an SQL error. Any previous registration is
   *  overwritten.
   *  
   *  @param errID
   *    The SQL error number to install the handler for.
   *  @param handler
   *    The handler for the SQL error. Cannot be null.
   */
  public void registerHandler(int errID, SQLErrorHandler handler)
  {
    if (handler == null) throw new NullPointerException();

    // A handler registered this way keeps any message or code already stored for the same error
    // number.
    registerAll(errID, handler, null, null, null);
  }


  /**
   *  Sets the message bundle and message ID to be used by the handler for
   *  an SQL error. If no handler has been previously set for the SQL error,
   *  they will be stored, but will not be used until a handler
   *  is registered.
   *  
   *  @param errID The SQL error number to install the message for.
   *  @param msgb The name of the message bundle.
   *  @param msgID The message ID to be used for the SQL error. Cannot be null.
   */
  public void registerMsgID(int errID, String msgb, String msgID)
  {
    if (msgID == null) throw new NullPointerException();
    registerAll(errID, null, msgb, msgID, null);
  }


  /**
   *  Sets the process return code for an SQL error.  If no
   *  handler has been previously set for the SQL error,
   *  the code will be stored, but will not be used until a handler
   *  is registered.
   *  
   *  @param errID The SQL error number to install the code for.
   *  @param error The code to return as the process return code.
   */
  public void registerErrorCode(int errID, int error)
  {
    registerAll(errID, null, null, null, new Integer(error));
  }

  /**
   * Same as registerAll without a handler: it stores a message and return code, and msgID cannot
   * be null.
   */
  public void registerErrorAndID(int errID, int error, String msgb, String msgID)
  {
      if (msgID == null)
      {
        throw new NullPointerException();
      }

      registerAll(errID, null, msgb, msgID, new Integer(error)); 
  }
  
  /**
   *  Registers a handler, message, and return code for 
   *  an SQL error. Null values are ignored; previous definitions 
   *  are not overwritten by them.
   *  
   *  @param errID
   *    The SQL error number to register for.
   *  @param handler
   *    The handler for the SQL error. 
   *  @param msgb
   *    The name of the message bundle.
   *  @param msgID
   *    The message ID to be used for the SQL error.
   *  @param error
   *    The code to return as the process return code for the error.
   */
  public void registerAll(int errID, SQLErrorHandler handler, 
                          String msgb, String msgID, int error)
  {
    registerAll(errID, handler, msgb, msgID, new Integer(error));
  }


  /**
   * This is a merge, not a replace. Null arguments leave existing fields as they are, so
   * registrations for one error number can be built up over several calls in any order.
   */
  private void registerAll(int errID, SQLErrorHandler handler, 
                           String msgb, 
                           String msgID, Integer error)
  {
    HandlerInfo hi = getHandlerInfo(errID);

    if (handler != null)
    {
      hi.handler = handler;
    }
    if (msgb != null)
    {
      hi.msgb = msgb;   
    }
    if (msgID != null)
    {
      hi.msgID = msgID;
    }
    if (error != null)
    {
      hi.errorCode = error;
    }
  }


  /**
   *  Dispatch an SQLException to the handler registered for its error
   *  code, passing the stored message and return code details.  If no
   *  handler has been registered for the error code, the default handler
   *  is used; if there is no default handler either, the SQLException
   *  is rethrown.
   * @param sqle The SQLException that should be dispatched.
   * @param locale User locale 
   * @return The process return code to be returned from the verb.
   * @throws SQLException
   */
  public int dispatch(SQLException sqle, Locale locale)
                                 throws SQLException
  {
    int id = sqle.getErrorCode();

    SQLErrorHandler handler = null;
    String msgb = null;
    String msgID = null;
    Integer errorCode = null;

    // A stored entry may hold only a message or code with no handler. In that case its details are
    // still passed on to the default handler.
    HandlerInfo hi = (HandlerInfo) m_handlers.get(new Integer(id));
    if (hi != null)
    {
      handler   = hi.handler;
      msgb      = hi.msgb;
      msgID     = hi.msgID;
      errorCode = hi.errorCode;
    }

    if (handler != null)
    {
      return handler.handleError(sqle, locale, msgb, msgID, errorCode);
    }
    else if (m_defaultHandler != null)
    {
      return m_defaultHandler.handleError(sqle, locale, msgb, msgID,
                                          errorCode);
    }
    else
    {
      // The original exception is rethrown unchanged when nothing handles it.
      throw sqle;
    }
  }

  /**
   *  Like dispatch, but an SQLException that is not handled is
   *  wrapped in an Error. */
  public int dispatchException(SQLException sqle, Locale locale) 
  {
     try {
        return dispatch( sqle, locale );
     } catch( SQLException e) {
        // Wrapping lets callers avoid the checked exception; an unhandled SQL error becomes an
        // unchecked Error.
        throw new Error( e );
     }
  }
  
  /**
   * Creates and stores an empty entry on first use, so callers never receive null.
   */
  private HandlerInfo getHandlerInfo(int errID)
  {
    Integer key = new Integer(errID);
    HandlerInfo hi = (HandlerInfo) m_handlers.get(key);
    if (hi == null)
    {
      hi = new HandlerInfo();
      m_handlers.put(key, hi);
    }
    return hi;
  }


  private class HandlerInfo
  {
    public SQLErrorHandler handler  = null;
    public String msgb     = null;
    public String msgID     = null;
    public Integer errorCode = null;

    public HandlerInfo() 
    {
    }
  }


  private HashMap m_handlers             = new HashMap();
  private SQLErrorHandler m_defaultHandler = null;

    /**
     * All three error numbers share one handler instance and the CLI-20110 message from CLIMsg.
     * The err parameter is not used.
     */
    public void handleDBFailure(PrintStream err) {

        // On database connection failures, raise a ComponentDependencyException
        // with the CLI-20110 message instead of the raw SQLException

        SQLErrorHandler handler = new DBFailureErrorHandler();

        registerHandler(1089, handler);
        registerMsgID(1089, CLIMsg.class.getName(), "CLI-20110");

        registerHandler(17073, handler);
        registerMsgID(17073, CLIMsg.class.getName(), "CLI-20110");

        registerHandler(17002, handler);
        registerMsgID(17002, CLIMsg.class.getName(), "CLI-20110");

    }

    private class DBFailureErrorHandler implements SQLErrorHandler {

        public DBFailureErrorHandler() {}

        @Override
        public int handleError(SQLException sqle, Locale locale, 
                               String msgb, String msgID,
                               Integer errorCode) throws SQLException 
        {
            // Without both a bundle and a message ID, the original SQLException is rethrown
            // instead of the component error. The stored return code is never used here.
            if (msgb != null && msgID != null)
            {
                ComponentDependencyException ex =
                    new ComponentDependencyException(msgb,
                                                     msgID,
                                                     null);
                ex.initCause(sqle);
                throw ex;
            }
            throw sqle;
        }

    }

}
