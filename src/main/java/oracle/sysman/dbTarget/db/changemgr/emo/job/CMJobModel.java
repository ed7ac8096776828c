package oracle.sysman.dbTarget.db.changemgr.emo.job;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;

import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.model.JobEngineConstants;

import org.apache.log4j.Category;

/**
 * Base of the change management jobs' commands. A command first reads its runtime parameters
 * (validateRuntimeParameters: here the job's locale), then does its own work (executeSpecific),
 * which reports its progress to the step's output and may mark the step failed with a status and
 * a message.
 */
public abstract class CMJobModel
  implements CommandExecutor, Serializable
{
  public static final String PARAM_LOCALE = "locale";

  static final Category s_log = Category.getInstance(CMJobModel.class.getName());

  private transient CommandManager m_manager;
  private Locale m_locale;
  private int m_failure;
  private String m_failureMessage;

  /**
   * Runs the command as a job step: completed ({5, 0}) unless the parameters' check returns a
   * code other than 0, or the work sets a failure code or throws (code 1); then failed ({4, code}).
   */
  public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
  {
    m_manager = manager;
    String[] output = new String[1];
    int status = validateRuntimeParameters(manager, commandParameters, output);
    if (status != 0)
    {
      if (output[0] != null)
        CommandHelper.writeOutput(manager, output[0]);
      return new int[] { JobEngineConstants.STATUS_FAILED, status };
    }
    try
    {
      executeSpecific(manager);
    }
    catch (Exception e)
    {
      s_log.error(commandName, e);
      setFailureMessage(e.getMessage() != null ? e.getMessage() : e.toString());
      setFailure(1);
    }
    if (m_failure == 0)
      return new int[] { JobEngineConstants.STATUS_COMPLETED, 0 };
    if (m_failureMessage != null)
      CommandHelper.writeOutput(manager, m_failureMessage);
    return new int[] { JobEngineConstants.STATUS_FAILED, m_failure };
  }

  /** The command's own work, after its parameters are read. */
  protected abstract void executeSpecific(CommandManager manager)
    throws Exception;

  /** Reads the job's locale (optional, such as en_US); 0 when the parameters are valid. */
  protected int validateRuntimeParameters(CommandManager manager, HashMap commandParameters, String[] output)
  {
    String locale = CommandHelper.getStringParam(commandParameters, PARAM_LOCALE, (String)null);
    m_locale = locale == null ? null : Locale.forLanguageTag(locale.replace('_', '-'));
    return 0;
  }

  /** The job's locale, else this machine's. */
  public Locale getLocale()
  {
    return m_locale != null ? m_locale : Locale.getDefault();
  }

  /** Writes the message to the step's output. */
  public void addProgressMessage(String message)
  {
    CommandHelper.writeOutput(m_manager, message);
  }

  /** Marks the step failed with this code. */
  public void setFailure(int code)
  {
    m_failure = code;
  }

  /** The message written when the step fails. */
  public void setFailureMessage(String message)
  {
    m_failureMessage = message;
  }
}
