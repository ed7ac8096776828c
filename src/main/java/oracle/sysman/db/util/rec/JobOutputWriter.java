package oracle.sysman.db.util.rec;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.rec.ProcedureMsg;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.EMLogger;

/**
 * Writes a backup and recovery job step's messages to the job's output, through the execution
 * context on the given repository connection, and to the server log.
 */
public class JobOutputWriter
{
  private static final EMLogger m_logger = new EMLogger(JobOutputWriter.class);

  private final ExecutionContext m_executionContext;
  private final Connection m_connection;
  private final ResourceBundle m_resourceBundle =
    ResourceBundle.getBundle(ProcedureMsg.class.getName(), NLSUtil.getClientLocale());

  public JobOutputWriter(ExecutionContext executionContext, Connection connection) throws SQLException
  {
    if (executionContext == null || connection == null)
      throw new SQLException("No execution context or connection to write the job output to");
    m_executionContext = executionContext;
    m_connection = connection;
  }

  public void writeDebugMsgToJobLog(String msg)
  {
    m_logger.debug(msg);
    write(msg);
  }

  public void writeWarningMsgToJobLog(String msg)
  {
    m_logger.warn(msg);
    write("WARNING: " + msg);
  }

  public void writeErrMsgToJobLog(String msg)
  {
    m_logger.error(msg);
    write("ERROR: " + msg);
  }

  /** Writes the message as an error and throws it. */
  public void writeToErrLogAndThrowException(String msg) throws ProcedureException
  {
    writeErrMsgToJobLog(msg);
    throw new ProcedureException(msg);
  }

  /** Writes the message of msgId (formatted with args) as an error and throws it. */
  public void writeToErrLogAndThrowException(String msgId, Object[] args) throws ProcedureException
  {
    writeToErrLogAndThrowException(msgId, args, null);
  }

  public void writeToErrLogAndThrowException(String msgId, Object[] args, Throwable cause)
    throws ProcedureException
  {
    String msg = MessageFormat.format(m_resourceBundle.getString(msgId), args);
    writeErrMsgToJobLog(cause == null ? msg : msg + " " + cause.getMessage());
    throw new ProcedureException(msg, cause);
  }

  private void write(String msg)
  {
    try
    {
      m_executionContext.writeOutput(m_connection, msg + "\n");
    }
    catch (SQLException e)
    {
      m_logger.error("JobOutputWriter: the job output could not be written", e);
    }
  }
}
