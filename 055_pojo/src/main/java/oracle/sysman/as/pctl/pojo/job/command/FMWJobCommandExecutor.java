/*
 * Base for job commands: executeCommand fetches the job's context connection into a shared field
 * and then hands off to the subclass's executeJobCommand. The helpers write progress and error
 * text to the job output. Each write fetches a writer from the CommandManager, closes it afterward
 * and commits the job connection. Subclasses also get message-keyed exceptions and small parameter
 * mappings.
 */
package oracle.sysman.as.pctl.pojo.job.command;

import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.sysman.as.pctl.pojo.util.PCSPojoUtil;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.logging.Logger;

public abstract class FMWJobCommandExecutor implements CommandExecutor {

  /**
   * Exit code subclasses report on success.
   */
  protected static final int SUCCESS_EXIT_CODE = 0;
  protected static final int UNKNOWN_ERROR    = 6;


  private static final Logger s_log = Logger.getLogger(FMWJobCommandExecutor.class);
  /**
   * Both are set by initializeData before executeJobCommand runs, and the write helpers rely on
   * them.
   */
  protected CommandManager m_manager = null;
  protected Connection m_connection = null;
  protected String[] m_output = null;
  
  /**
   * executeCommand executes the job command. This is the entry point of the
   * job.
   * 
   * @param  commandName   name of the job command
   * @param  commandParameters map of parameters for the job command
   * @param  manager object of CommandManager
   * @return status codes of the job command
   */
  @Override
  public int[] executeCommand(String commandName,
                              HashMap   commandParameters,
                              CommandManager manager)
  {
    initializeData(manager);
    return executeJobCommand(commandName, commandParameters, manager);
  }
  
  private void initializeData(CommandManager manager)
  {
    try
    {
      m_manager = manager;
      m_connection = m_manager.getContextConnection();
    }
    catch (SQLException e)
    {
      String errorMessage = e.getMessage();
      if (errorMessage == null)
      {
        // Falls back to a localized message when the SQLException carries no text.
        errorMessage = PCSPojoUtil.getMessage("FPJ_ERROR_GETTING_JOB_CONNECTION");
      }
      s_log.severe(errorMessage, e);
      LocalizedMessage conciseMesage = new LocalizedMessage(errorMessage);
      // The failure is raised as an EMApplicationException, so executeJobCommand is not called
      // when fetching the connection fails.
      throw new EMApplicationException(MessageType.ERROR, null, conciseMesage);
    }

  }
  
  protected abstract int[] executeJobCommand(String commandName,
                                             HashMap   commandParameters,
                                             CommandManager manager);
  

  /******************************************************************************************
   * 
   * Utility methods
   * 
   ******************************************************************************************/
  
  protected void writeErrorMessage(String text)
  {
    writeErrorMessage(text, null);
  }

  protected void writeErrorMessage(String text, Exception ex)
  {
    Writer writer = null;
    try 
    {
      writer = m_manager.getOutputWriter(m_connection);
      String msg = text + "\n";
      if (ex != null)
      {
        // With an exception, both its message and its localized message follow the text: text
        // "Failed" and message "x" give "Failed - x; x" when the two messages match.
        msg = text + " - " + ex.getMessage()
              + "; " + ex.getLocalizedMessage() + "\n";
      }
      writer.write(msg);
      s_log.severe(msg, new Object[0]);
    }
    catch (Exception e)
    {
      s_log.severe("Exception in writeCommandOutput", e);
    }
    finally
    {
      flushWriter(writer);
    }
  }
  
  protected void writeInfoMessage(String text)
  {
    Writer writer = null;
    try
    {
      writer = m_manager.getOutputWriter(m_connection);
      s_log.info(text, new Object[0]);
      writer.write(text + "\n");
    }
    catch (Exception e)
    {
      s_log.severe("Exception in writeCommandOutput", e);
    }
    finally
    {
      flushWriter(writer);
    }
  }

  private void flushWriter(Writer writer)
  {
    try 
    {
      // Closing the writer means each message needs a fresh writer from the manager. The commit
      // afterward means every written message also commits any pending work on the job connection.
      if (writer != null)
      {
        writer.flush();
        writer.close();
      }
    }
    catch (Exception e)
    {
      s_log.severe("Ignore", e);
    }

    try
    {
      if (m_connection != null)
      {
        // commit pending work on the job connection
        m_connection.commit();
      }
    }
    catch (Throwable e)
    {
      s_log.severe("Ignore", e);
    }
  }

  protected EMSystemException emException(String msgId)
  {
    // Builds an exception that is not thrown, whose message is the localized text for msgId;
    // callers pass it to writeErrorMessage to append that text.
    return new EMSystemException(
        MessageType.ERROR,
        new LocalizedMessage(PCSPojoUtil.getMessage(msgId)),
        null, 
        null);
  }

  protected String getActionIdForCommand(String command)
  {
    String actionId = null;
    // Matching ignores case, so "stopcommand" gives "shutdown"; any other command name, including
    // null, is returned unchanged.
    if ("StartCommand".equalsIgnoreCase(command))
    {
      actionId = "start";
    }
    else if ("StopCommand".equalsIgnoreCase(command))
    {
      actionId = "shutdown";
    }
    else if ("ReStartCommand".equalsIgnoreCase(command))
    {
      actionId = "restart";
    }
    else
    {
      actionId = command;
    }
    return actionId;
  }

  protected boolean isSelected(String value)
  {
    // Accepts "true" or "on" after trimming and ignoring case, so " ON " is selected while null or
    // "yes" is not.
    boolean isSelected = value != null &&
        (value.trim().equalsIgnoreCase("true") || value.trim().equalsIgnoreCase("on"));
    return isSelected;
  }
}
