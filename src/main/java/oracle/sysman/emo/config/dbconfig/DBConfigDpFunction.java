package oracle.sysman.emo.config.dbconfig;

import java.io.IOException;
import java.io.Writer;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The base of the database configuration procedures' steps: what they share to read and set the
 * procedure's variables, to resolve credentials and to write to the step's output and error logs.
 * Each step does its work in execute(ExecutionContext, Object[]).
 */
public abstract class DBConfigDpFunction implements Function
{
  private static final Logger s_log = Logger.getLogger(DBConfigDpFunction.class);

  /** Writes the message to the step's output log, on a line of its own. */
  public void writeDebugMsgToJobLog(ExecutionContext ctx, String message)
  {
    writeToJobLog(ctx, message + "\n", false);
  }

  /** Writes the message to the step's error log, on a line of its own. */
  public void writeErrMsgToJobLog(ExecutionContext ctx, String message)
  {
    writeToJobLog(ctx, message + "\n", true);
  }

  /** Writes an empty line to the step's output log. */
  public void writeNewLineToJobLog(ExecutionContext ctx)
  {
    writeToJobLog(ctx, "\n", false);
  }

  /**
   * Writes the text to the step's error log when isErr, else to its output log. A failure to write
   * only reaches the class logger: the step goes on.
   */
  public void writeToJobLog(ExecutionContext ctx, String message, boolean isErr)
  {
    if (ctx == null)
      return;
    Writer writer = null;
    try
    {
      writer = isErr ? ctx.getErrorWriter(ctx.getConnection()) : ctx.getOutputWriter(ctx.getConnection());
      if (writer != null)
        writer.write(message);
    }
    catch (IOException | SQLException e)
    {
      s_log.severe("Error occurred while writing to the procedure log", e);
    }
    finally
    {
      if (writer != null)
      {
        try
        {
          writer.close();
        }
        catch (IOException e)
        {
          s_log.severe("Unable to close the procedure log writer", e);
        }
      }
    }
  }

  /** The value of the scalar variable of the execution data; null when it has none. */
  public String getVariableValueAsString(ExecutionData data, String varName)
  {
    Variable v = data == null ? null : data.getVar(varName);
    return v != null && v.getValue() instanceof ScalarValue ? ((ScalarValue) v.getValue()).getActualValue() : null;
  }

  /** The value of the scalar variable of the step's execution data. */
  public String getVariableValueAsString(ExecutionContext ctx, String varName)
  {
    return getVariableValueAsString(ctx.getExecutionData(), varName);
  }

  /** The values of the list variable of the execution data; null when it has none or is no list. */
  public List<String> getVariableValueAsList(ExecutionData data, String varName)
  {
    Variable v = data == null ? null : data.getVar(varName);
    if (v == null || !(v.getValue() instanceof ListValue))
      return null;
    List<String> values = new ArrayList<String>();
    for (Object value : ((ListValue) v.getValue()).getValues())
      values.add(((ScalarValue) value).getActualValue());
    return values;
  }

  /** The values of the list variable of the execution data, as getVariableValueAsList gives them. */
  public List<String> readList(ExecutionData data, String varName)
  {
    return getVariableValueAsList(data, varName);
  }

  /**
   * Sets the scalar variable of the execution data to the value; null, and nothing set, when the
   * variable is unknown or has no value object.
   */
  public ValueObject setVariableValue(String varName, String value, ExecutionData data)
    throws LockedVariableException
  {
    Variable v = data == null ? null : data.getVar(varName);
    if (v == null || v.getValue() == null)
      return null;
    ((ScalarValue) v.getValue()).setActualValue(value);
    return v.getValue();
  }

  /** Sets the configuration data variable of the execution data to the configuration data. */
  public void setConfigData(ExecutionData data, String varName, ConfigData configData)
    throws LockedVariableException
  {
    Variable v = data == null ? null : data.getVar(varName);
    if (v != null)
      v.setValue(configData);
  }

  /** The value of the target's scalar property; null when it has none. */
  public String getTargetPropertyValue(Target target, String propertyName)
  {
    ValueObject property = target == null ? null : target.getProperty(propertyName);
    return property instanceof ScalarValue ? ((ScalarValue) property).getActualValue() : null;
  }

  /** Whether the string is null or blank. */
  public boolean isNullOrEmpty(String value)
  {
    return value == null || value.trim().length() == 0;
  }

  /**
   * The reference of the credentials to use on the target: the target's preferred credentials of
   * the set when a set is named, else the named credential.
   */
  public EMCredentialReference getCredentialReference(String credName, String targetName, String targetType,
                                                      String prefCredSetName)
    throws EMCredentialException, SQLException
  {
    return DbProvCommonUtil.getCredentialReference(credName, targetName, targetType, prefCredSetName);
  }

  /** The reference of the named credential on the host, else of its normal preferred credentials. */
  public EMCredentialReference getHostCredentialReference(String credName, String hostName)
    throws EMCredentialException, SQLException
  {
    return DbProvCommonUtil.getCredentialReference(credName, hostName, "host",
                                                   isNullOrEmpty(credName) ? "HostCredsNormal" : null);
  }
}
