/*
 * Runs one manage_ra command: AMVerbFactory builds a verb-specific AMCommand, which is given the
 * connection and EM user and then taken through initArgs, parseArgs and submitProcedure in that
 * order, stopping early on any non-zero code. Exceptions are turned into localized text printed on
 * the output stream.
 */
package oracle.sysman.am.emcli.amverbs;

import java.io.PrintStream;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.am.emcli.amverbs.utils.AMManageException;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.util.logging.Logger;

/***
 * 
 * This is the class from where AM operation flow starts. 
 */
public class AMCommandManager
{

  private static final Logger m_logger = Logger.getLogger(AMCommandManager.class);

  Connection m_Conn = null;
  String m_emUser = null;

  public AMCommandManager(Connection conn, String emUser)
  {

    m_Conn = conn;
    m_emUser = emUser;

  }

  /***
   * This method is the starting point from where AM operation starts.
   * @param command
   * @param out
   * @param err
   * @return int 
   */

  @SuppressWarnings("deprecation")
  public int invokeOperation(Command command, PrintStream out, PrintStream err)
  {

    int returnCode = 0;

    ResourceBundle messageBundle = null;
    try
    {
      AMCommand amCommand = AMVerbFactory.createCommand(command, out, err);
      messageBundle = ResourceBundle.getBundle(AMOMSSideMsg.class.getName(), command.getLocale());

      // Set before any stage runs, so every stage sees the connection and user.
      amCommand.setConnection(m_Conn);
      amCommand.setEmUser(m_emUser);

      returnCode = amCommand.initArgs();

      if(returnCode != 0)
        return returnCode;

      returnCode = amCommand.parseArgs();
      if(returnCode != 0)
      {
        return returnCode;
      }

      amCommand.submitProcedure(out, err);
      return 0;
    }
    catch(AMManageException e)
    {
      String message = "";
      // The exception carries a bundle message id and, when present, parameters that MessageFormat
      // fills into the bundle text, such as a target index.
      if(e.getMessageParams() != null && e.getMessageParams().length > 0)
      {
        message = MessageFormat.format(messageBundle.getString(e.getMessageId()), e.getMessageParams());
        out.println(message);
      }
      else
      {
        message = messageBundle.getString(e.getMessageId());
        out.println(message);
      }
      m_logger.severe("An exception occurred.. " + message, e);
      e.printStackTrace();
    }
    catch(Exception e)
    {
      // Any other failure gets one generic localized message.
      out.println(messageBundle.getString("ERROR_IN_EXECUTION"));
      m_logger.severe("An exception occurred " + e.getMessage(), e);
      e.printStackTrace();
    }

    // Handled exceptions also reach this line, so the caller gets 0 just as after success.
    return 0;

  }

}
