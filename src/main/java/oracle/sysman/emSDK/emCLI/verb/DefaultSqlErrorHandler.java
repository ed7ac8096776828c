package oracle.sysman.emSDK.emCLI.verb;

import java.io.PrintStream;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.VerbPrintStream;

/**
 * Default implementation of the SQLErrorHandler interface.  Catches all
 * SQLExceptions and throws a verb error (generates a return code and a
 * message to standard error).
 *
 */
public class DefaultSqlErrorHandler implements SQLErrorHandler {

  /**
   * Field shadowed by the same-named fields in MultiSQLErrorHandler; each class reads its own
   * copy.
   */
  private PrintStream m_err = null;
  private String m_newLine = null;
  private Object[] m_params = null;

  /**
   * Creates an instance of the DefaultSqlErrorHandler class with the specified parameters.  
   * 
   * @param err  The standard error stream, may not be null
   * @param params  An optional set of filler parameters to fill the message pattern
   */

  public DefaultSqlErrorHandler(java.io.PrintStream err, Object[] params) {
    // A null stream fails here instead of at the first error print.
    if (err == null)
      throw new NullPointerException();
    m_err = err;
    m_params = params;

    /**
     * Print the error message text starting on a new line.  For the instance of
     * VerbPrintStream, print a simple newline character because of possible
     * piped output.
     */

    if (m_err instanceof VerbPrintStream)
      m_newLine = ((VerbPrintStream)m_err).getNewLine();
    else
      m_newLine = "\n";
  }

  /**
   * Handle the specified SQLException.  Generate a return code and some
   * decent text. If the message base, ID or error code is null, rethrow the SQLException
   * instead of a verb error.
   * @param sqle  The exception object
   * @param locale  The locale of the command
   * @param msgb  The message base for the error message text
   * @param msgID  The message ID for the error message text
   * @param errorCode  The error code to return
   * @return the given error code
   * 	If all environment variables are provided and the SQLException is handled.
   * @throws SQLException
   * 	If the SQLException could not be handled.
   */

  public int handleError(SQLException sqle, Locale locale, String msgb, String msgID, Integer errorCode) throws SQLException{
    // If any of the three is missing the original exception propagates and nothing is printed.
    if (msgb == null || msgID == null || errorCode == null)
      throw sqle;

    String errMsg = formatError(locale, msgb, msgID);

    // The message ends with the stream's own newline so it starts cleanly in piped output.
    m_err.print(errMsg + m_newLine);
    m_err.flush();
    return errorCode.intValue();
  }

  protected String formatError(Locale locale, String msgb, String msgID) {

    ResourceBundle rb = ResourceBundle.getBundle(msgb, locale);
    String errMsg = null;

    // An empty params array is treated the same as null, so the message is fetched with no
    // fillers.
    if (m_params == null || m_params.length == 0)
      errMsg = MessageUtil.getMessage(rb, msgID);
    else
      errMsg = MessageUtil.getMessage(rb, msgID, m_params);

    return errMsg;
  }

  /**
   * Changes the fillers for later formatError calls; the state is per instance, so concurrent use
   * would mix up params.
   */
  protected void setParams(Object[] params) {
    m_params = params;
  }
}
