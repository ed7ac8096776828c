package oracle.sysman.dbTarget.db.changemgr.emo.job;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;

import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;

import org.apache.log4j.Category;

/**
 * The base of the change management jobs, a command of the job system: it reads the job's
 * parameters (validateRuntimeParameters, the locale among them), runs the job's own work
 * (executeSpecific), and writes the job's progress messages to the step's output. The work marks
 * its failure with a code and a message; the step then ends failed with that code.
 */
public abstract class CMJobModel implements CommandExecutor
{
  /** The status of a step that succeeded, and of one that failed. */
  public static final int STATUS_SUCCEEDED = 5;
  public static final int STATUS_FAILED = 4;

  /** The locale of the job's messages, as Locale.toString writes it. */
  public static final String PARAM_LOCALE = "locale";

  static final Category s_log = Category.getInstance(CMJobModel.class.getName());

  private transient CommandManager m_manager;
  private Locale m_locale = Locale.getDefault();
  private int m_failure;
  private String m_failureMessage;

  /**
   * Runs the step: the parameters are read, then the job's work is done. A missing parameter, a
   * failure that the work marks, or an exception that it throws ends the step failed, with the
   * message written to its output.
   */
  public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
  {
    m_manager = manager;
    String[] output = new String[1];
    int status = validateRuntimeParameters(manager, commandParameters, output);
    if (status != 0)
    {
      addProgressMessage(output[0]);
      return new int[] { STATUS_FAILED, status };
    }
    try
    {
      executeSpecific(manager);
    }
    catch (Exception e)
    {
      s_log.error(e, e);
      setFailure(1);
      setFailureMessage(e.getLocalizedMessage());
      addProgressMessage(e.getLocalizedMessage());
    }
    return m_failure == 0 ? new int[] { STATUS_SUCCEEDED, 0 } : new int[] { STATUS_FAILED, m_failure };
  }

  /** The job's own work. */
  protected abstract void executeSpecific(CommandManager manager) throws SQLException, Exception;

  /**
   * Reads the parameters that every change management job has: the locale of its messages, when
   * given. 0 when they are valid; the job's own parameters are read by the subclass after these.
   */
  protected int validateRuntimeParameters(CommandManager manager, HashMap commandParameters, String[] output)
  {
    String locale = CommandHelper.getStringParam(commandParameters, PARAM_LOCALE, (String)null);
    if (locale != null)
    {
      String[] parts = locale.split("_", 3);
      m_locale = new Locale(parts[0], parts.length > 1 ? parts[1] : "", parts.length > 2 ? parts[2] : "");
    }
    return 0;
  }

  /** The locale of the job's messages. */
  public Locale getLocale()
  {
    return m_locale;
  }

  /** Writes the message to the output of the step that runs. */
  public void addProgressMessage(String message)
  {
    if (m_manager != null && message != null)
      CommandHelper.writeOutput(m_manager, message);
  }

  /** Marks the job failed with the code, the step's status code. */
  public void setFailure(int failure)
  {
    m_failure = failure;
  }

  public void setFailureMessage(String failureMessage)
  {
    m_failureMessage = failureMessage;
  }
}
