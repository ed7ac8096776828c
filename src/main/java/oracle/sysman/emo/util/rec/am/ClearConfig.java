package oracle.sysman.emo.util.rec.am;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * The output of the step that clears a database's backup configuration (its redo transport to
 * the Recovery Appliance): the messages of the procedures (ProcedureMsg), written to the
 * step's execution output.
 */
public class ClearConfig
{
  private ResourceBundle m_resourceBundle =
    ResourceBundle.getBundle("oracle.sysman.db.rsc.rec.ProcedureMsg", NLSUtil.getClientLocale());
  private ExecutionContext m_executionContext;

  public void setExecutionContext(ExecutionContext executionContext)
  {
    m_executionContext = executionContext;
  }

  /**
   * Writes the line to the step's output; nothing is written without an execution context, and
   * a failure to write is ignored.
   */
  public void writeOutput(String outputString)
  {
    try
    {
      if (m_executionContext != null)
      {
        m_executionContext.writeOutput(outputString + "\n");
      }
    }
    catch (SQLException se)
    {
    }
  }

  public void writeOutputWithFormat(String msgKey, Object... args)
  {
    writeOutput(MessageFormat.format(m_resourceBundle.getString(msgKey), args));
  }
}
