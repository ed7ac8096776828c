package oracle.sysman.emo.util.dbclone.func;

import java.io.IOException;
import java.io.Writer;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.dbclone.DBCloneUtil;

/**
 * The base of the compute steps of the high availability (standby creation, Data Guard)
 * procedures: the job runs execute, which keeps the step's context, arguments and repository
 * connection and then runs the step's executeComputeStep; the step reads its variables, targets
 * and credentials and writes to the procedure's log through the helpers here.
 */
public abstract class HAAbstractComputeStep implements Function
{
  private static final EMLogger s_logger = new EMLogger("oracle.sysman.emo.util.dbclone.func.HAAbstractComputeStep");

  private ExecutionContext m_context;
  private ExecutionData m_execData;
  private Object[] m_args;
  private OracleConnection m_repConn;

  /** The work of the step. */
  public abstract Object executeComputeStep() throws ProcedureException;

  public Object execute(ExecutionContext context, Object[] args) throws ProcedureException
  {
    m_context = context;
    m_args = args;
    m_execData = context.getExecutionData();
    try
    {
      m_repConn = (OracleConnection) context.getJobOwnerConnection();
    }
    catch (SQLException e)
    {
      throw new ProcedureException("The repository connection of the procedure can't be had: " + e.getMessage(), e);
    }
    return executeComputeStep();
  }

  public ExecutionContext getExecutionContext()
  {
    return m_context;
  }

  public Object[] getArguments()
  {
    return m_args;
  }

  /** The repository connection of the procedure's owner. */
  public OracleConnection getNormalRepConn()
  {
    return m_repConn;
  }

  /** Fails the step when it was given no arguments. */
  public void checkNullArguments() throws ProcedureException
  {
    if (m_args == null)
      throwInsufficientArgs();
  }

  public void throwInsufficientArgs() throws ProcedureException
  {
    writeToErrLogAndThrowException("Insufficient arguments passed to the step " + getClass().getName());
  }

  public void writeToErrLogAndThrowException(String message) throws ProcedureException
  {
    writeErrMsgToJobLog(message);
    throw new ProcedureException(message);
  }

  public void writeDebugMsgToJobLog(String message)
  {
    writeToJobLog(message + "\n", false);
  }

  public void writeErrMsgToJobLog(String message)
  {
    writeToJobLog(message + "\n", true);
  }

  /** Writes to the procedure's output or error log; a failure to write is only logged. */
  private void writeToJobLog(String message, boolean isErr)
  {
    if (m_context == null || m_repConn == null)
      return;
    try
    {
      Writer writer = isErr ? m_context.getErrorWriter(m_repConn) : m_context.getOutputWriter(m_repConn);
      if (writer != null)
      {
        writer.write(message);
        writer.close();
      }
    }
    catch (IOException e)
    {
      s_logger.error("HAAbstractComputeStep: the procedure log can't be written", e);
    }
    catch (SQLException e)
    {
      s_logger.error("HAAbstractComputeStep: the procedure log can't be written", e);
    }
  }

  /** The value of the scalar variable; null when it is unknown or has no value. */
  public String getVariableValueAsString(String varName)
  {
    Variable v = m_execData == null ? null : m_execData.getVar(varName);
    if (v == null || !(v.getValue() instanceof ScalarValue))
      return null;
    return ((ScalarValue) v.getValue()).getActualValue();
  }

  /** Sets the scalar variable to the value; an unknown variable is left as it is. */
  public void setVariableValue(String varName, String value) throws LockedVariableException
  {
    Variable v = m_execData == null ? null : m_execData.getVar(varName);
    if (v != null && v.getValue() instanceof ScalarValue)
      ((ScalarValue) v.getValue()).setActualValue(value);
  }

  /** The values of the list variable; null when it is unknown or not a list. */
  public List<String> getVariableValueAsList(String varName)
  {
    Variable v = m_execData == null ? null : m_execData.getVar(varName);
    if (v == null || !(v.getValue() instanceof ListValue))
      return null;
    List<String> values = new ArrayList<String>();
    for (Object value : ((ListValue) v.getValue()).getValues())
      values.add(((ScalarValue) value).getActualValue());
    return values;
  }

  public TargetList getTargetList(String targetListName)
  {
    return m_execData == null ? null : m_execData.getTargetList(targetListName);
  }

  /** The credential of the target that the procedure holds under the name; null when none. */
  public EMCredentialReference getCredRefFromCredMap(Target target, String credName)
  {
    return DBCloneUtil.getCredRefFromCredMap(target, credName);
  }

  /** The value of the target's scalar property; null when it has none. */
  public String getStringTargetProperty(Target target, String propertyName)
  {
    ValueObject value = target == null ? null : target.getProperty(propertyName);
    return value instanceof ScalarValue ? ((ScalarValue) value).getActualValue() : null;
  }

  /** Sets the target's scalar property to the value; a locked property is left as it is. */
  public void setTargetPropertyForStringVal(Target target, String propertyName, String value)
  {
    ValueObject property = target == null ? null : target.getProperty(propertyName);
    if (!(property instanceof ScalarValue))
      return;
    try
    {
      ((ScalarValue) property).setActualValue(value);
      target.setProperty(propertyName, property);
    }
    catch (LockedVariableException e)
    {
      s_logger.error("HAAbstractComputeStep: the property " + propertyName + " can't be set", e);
    }
  }

  /** Whether the value is yes or true, in any case. */
  public boolean isYesOrTrue(String value)
  {
    return "yes".equalsIgnoreCase(value) || "true".equalsIgnoreCase(value);
  }

  /** The text with its single quotes escaped, to stand in a single-quoted Perl string. */
  public String convertSingleQuote(String text)
  {
    return text == null ? null : text.replace("'", "\\'");
  }

  /** The pieces of the string between the delimiters, trimmed. */
  public List<String> explodeString(String str, String delimiter)
  {
    return Arrays.asList(ProvCommonUtil.explodeString(str, delimiter));
  }
}
