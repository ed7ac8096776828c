/*
 * Runs an external host command as one action of a task. perform builds a command line from the
 * CmdLine parameter values and passes any ProcessInput values to the process as input. It then
 * hands execution to ExternalProcessEngine along with the parent task's log file. maskPassword
 * hides password values wherever the command is written to the log.
 */
package oracle.sysman.assistants.rcu.backend.action;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.assistants.common.dbutil.jdbc.JDBCUtil;
import oracle.sysman.assistants.common.task.ActionFailedException;
import oracle.sysman.assistants.common.task.Task;
import oracle.sysman.assistants.common.util.ErrorHandler;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.util.hostcommand.ExternalProcessEngine;
import oracle.sysman.assistants.rcu.backend.RCUModel;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ActionBean;
import oracle.sysman.assistants.rcu.util.RCUResource;

public class HostCommandAction extends AbstractAction
{

  /**
   * Only set and read through setSuspendedFlag and isSuspended in this class; perform does not
   * consult it.
   */
  private boolean m_suspendedFlag = false;

  /**
   * Constructor
   */
  public HostCommandAction()
  {
    super();
  }

  /**
   * Constructor
   * @param actionBean
   * @param model
   * @param parentTask 
   */
  protected HostCommandAction(
    ActionBean actionBean,
    RCUModel model,
    Task parentTask)
  {
    super(actionBean, model, parentTask);
  }
  
  public void setSuspendedFlag(boolean flag)
  {
    m_suspendedFlag = flag;
  }
  
  public boolean isSuspended()
  {
    return m_suspendedFlag;
  }

  public boolean perform()
    throws ActionFailedException
  {
    // When a drop is selected, the step validator's JDBC connection is closed before the process
    // starts, on every platform; JDBCAction does this only on Windows.
    if (m_model.getOptionsModel().getDropSelected()) 
    {
      JDBCUtil
        .close(m_model.getStepValidator().getJDBCEngine()
          .getCurrentConnection());    
    }
    String commandName = getCommand();
    getParameters();
    String commandParam = "";
    List<String> inputList = null;

    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "command to run: " + maskPassword(commandName) + ", logfile: "
      + getParentTask().getLogFileName());

    try
    {
    	String [] values = getParamValues("CmdLine");
    	// Each CmdLine value is appended with a leading space, so values {"-a","b"} give " -a b",
    	// which is then joined directly onto the command name.
    	for ( int i = 0 ; i < values.length; i++)
    	{
    		commandParam = commandParam + " " + values[i];
    	}

      String [] inputValues = getParamValues("ProcessInput");

      // inputList stays null when there are no ProcessInput values, so no input list is handed to
      // the process in that case.
      if ( inputValues.length > 0 )
      {
        inputList =  new ArrayList<String>( Arrays.asList( inputValues ) );
      }
      if (m_model.getOptionsModel().getDropSelected() &&
            m_model.isWindowPlatform())
        m_model.getTaskContext().clearSQLEngines();
       
      m_model.getTaskContext().addhostCmdAction();
      ErrorHandler errHandler = new ErrorHandler();
      errHandler.setErrorListener(this);
      ExternalProcessEngine.setErrorHandler(errHandler); // Needed to retrieve
                                                         // error from host
                                                         // command output
      ExternalProcessEngine.executeHostCommand(commandName+commandParam, null,inputList, getParentTask()
        .getLogFileName(), m_model);

      LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "excution done");
    }
    catch (Exception e)
    {
      // Any failure is logged with the command and parameters masked, then rethrown as
      // ActionFailedException with message RCU-6133 and the original cause; otherwise the method
      // returns true.
      commandName = maskPassword(commandName);
      commandParam = maskPassword(commandParam);
      LoggingManager.getLogger().log(LoggingManager.LEVEL_INTERNAL_ERROR, RCUResource.getMessage("RCU-6133")+ " - "+getParentTask().getComponentId()+":"+ 
          commandName + commandParam, e);
      throw new ActionFailedException(RCUResource.getMessage("RCU-6133"),e);
    }

    return true;
  }
  
  /**
   * This method will mask the password information when printing the command ito file.
   * password is masked if password information is given in line arguments .
   * @param param command and parameters as string
   * @return string after masking password information 
   */
  public static String maskPassword(String param)
  {
    // Splits on single spaces and copies each token, but the token after an option that starts
    // with "-" and contains one of the password fragments is replaced by *****. For example, "run
    // -dbPassword secret -x" becomes "run -dbPassword ***** -x". A null input yields an empty
    // string.
    StringBuffer maskedPwd = new StringBuffer();
    if (param != null)
    {
      String maskString = "*****";
      String[] passwordTokens =
      { "assword", "ASSWORD", "asswd","ASSWD" };
      String[] paramTokens = param.split(" ");
      boolean hidePwd = false;
      for (String paramToken : paramTokens)
      {
        // Consecutive spaces produce empty tokens, and each one is kept as a single space so the
        // original spacing survives.
        if (paramToken.length() == 0)
          maskedPwd.append(" ");
        else
        {
          //Do not change order
          if (hidePwd)
          {
            // A value that starts with "-" is taken as the next option and left visible. The flag
            // is cleared either way, so each option masks at most one following token.
            if(paramToken.startsWith("-"))
              maskedPwd.append(paramToken);
            else
              maskedPwd.append(maskString);
            maskedPwd.append(" ");
            hidePwd = false;
          }
          else
          {
            maskedPwd.append(paramToken);
            maskedPwd.append(" ");
          }
            
          // The flag is set only after the current token has been written, so a password option
          // never masks itself and affects only the token after it.
          if (paramToken.startsWith("-"))
          {
            for (String passwordToken : passwordTokens)
            {
              if (paramToken.contains(passwordToken))
              {
                hidePwd = true;
                break;
              }
            }
          }
        }
      }
    }
    // Every non-empty token adds a trailing space, so the last character is dropped; for example,
    // "a b" is rebuilt as "a b " and trimmed back to "a b".
    if ( maskedPwd.length() > 0 )
    {
        maskedPwd.deleteCharAt(maskedPwd.length()-1);
    }    
    return maskedPwd.toString();
  }
  
}
