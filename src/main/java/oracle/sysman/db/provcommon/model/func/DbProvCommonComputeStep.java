package oracle.sysman.db.provcommon.model.func;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.sql.SQLException;

import oracle.sysman.emInternalSDK.core.provcommon.dp.ProvCommonComputeStep;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.agent.RemoteFileIO;
import oracle.sysman.emSDK.job.model.JobTarget;

/**
 * Common base class of the database provisioning procedures' compute steps. The procedure hands
 * the step its arguments; execute() does the step's work with them.
 */
public abstract class DbProvCommonComputeStep extends ProvCommonComputeStep
{
  private Object[] arguments;

  /**
   * The step's work; the arguments and the procedure's data are set when it runs.
   */
  public abstract Object execute() throws ProcedureException;

  /**
   * Keeps the arguments of the step and runs it.
   */
  public Object execute(Object[] args) throws ProcedureException
  {
    this.arguments = args;
    return execute();
  }

  /** The arguments that the procedure passed to the step; null before it runs. */
  public Object[] getArguments()
  {
    return arguments;
  }

  /** Writes the message to the procedure's output log, on a line of its own after a blank one. */
  public void writeDebugMsgToJobLogWithNewLine(String debugMessage)
  {
    writeDebugMsgToJobLog("\n" + debugMessage);
  }

  /** Stores the value under the key of the configuration data, encrypted when secure. */
  public void setStringValueToDPVariable(ConfigData cd, String key, String value, boolean secure)
    throws LockedVariableException
  {
    if (secure)
      setConfigDataSecureStr(cd, key, value);
    else
      setConfigDataStr(cd, key, value);
  }

  /** The string stored under the key of the configuration data. */
  public String getVariableValueAsString(ConfigData cd, String key)
  {
    return getConfigDataStr(cd, key);
  }

  /**
   * Writes the text into the file of the folder on the host, through the host's agent, with the
   * credentials given.
   */
  public void saveVariableValues(String dir, String fileName, String hostName, String text,
                                 EMCredentialReference credRef)
    throws RemoteOperationException, IOException, CommException
  {
    String fileLoc = dir + "/" + fileName;
    writeDebugMsgToJobLog("Writing to file " + fileLoc + " on host " + hostName);
    RemoteFileIO remoteFileIO =
      getExecutionContext().getAgentProxy(new JobTarget(hostName, "host"), false).createRemoteFileIO();
    remoteFileIO.setCredentials(credRef);
    remoteFileIO.setRemotePath(fileLoc);
    int code;
    try (InputStream is = new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)))
    {
      code = remoteFileIO.putFile(is);
    }
    catch (ClientException | EMCredentialException e)
    {
      throw new IOException("Unable to create file " + fileLoc + " on host " + hostName + ": "
                            + e.getMessage(), e);
    }
    if (code != 0)
      throw new IOException("Unable to create file " + fileLoc + " on host " + hostName);
  }

  /**
   * Sets the scalar variable of the execution data (the step's own when null) to the value; null,
   * and nothing set, when the variable is unknown or has no value object.
   */
  public ValueObject setVariableValue(String sVarName, String sValue, ExecutionData executionData)
    throws LockedVariableException
  {
    ExecutionData exData = executionData == null ? getExecData() : executionData;
    Variable v = exData == null ? null : exData.getVar(sVarName);
    if (v == null || v.getValue() == null)
      return null;
    ((ScalarValue) v.getValue()).setActualValue(sValue);
    return v.getValue();
  }

  /**
   * Appends the values to the list variable of the execution data (the step's own when null);
   * an empty list or an unknown variable changes nothing.
   */
  public void setListValuetoDPVariable(String dpVar, List<String> varValue, ExecutionData executionData)
    throws LockedVariableException
  {
    ExecutionData exData = executionData == null ? getExecData() : executionData;
    Variable v = exData == null || dpVar == null ? null : exData.getVar(dpVar);
    if (v == null || varValue == null || varValue.isEmpty())
      return;
    ListValue<ScalarValue> property = (ListValue<ScalarValue>) v.getValue();
    for (String val : varValue)
      property.add(getProcedureConfigManager().createScalarValue(val));
  }

  /**
   * Tests the credential on the target, then attaches it to the target under the usage name; a
   * credential that fails the test is not attached.
   */
  public void addEMCredRefToTarget(Target tgt, String credUsageName, EMCredentialReference credRef)
    throws CredentialException
  {
    if (tgt == null)
      return;
    writeDebugMsgToJobLog("Validating the credential against " + tgt.getName());
    EMTestResult result;
    try
    {
      result = DbProvCommonUtil.validateTargetCredential(tgt.getName(), tgt.getType(), credRef);
    }
    catch (EMCredentialException e)
    {
      throw new CredentialException(e);
    }
    if (result != null && result.isTestFailed())
    {
      writeErrMsgToJobLog("Error during credential validation for target " + tgt.getName() + ": " + result.getError());
      throw new CredentialException("Error during credential validation for target " + tgt.getName());
    }
    tgt.addCredential(credUsageName, credRef);
  }

  /**
   * Attaches the credential to the target under the usage name, tested on the target first when
   * validate is set.
   */
  public void addEMCredRefToTarget(Target tgt, String credUsageName, EMCredentialReference credRef,
                                   boolean validate)
    throws CredentialException
  {
    if (validate)
      addEMCredRefToTarget(tgt, credUsageName, credRef);
    else if (tgt != null)
      tgt.addCredential(credUsageName, credRef);
  }

  /** Writes the message to the procedure's error log and fails the step with it. */
  public void writeToErrLogAndThrowException(String message) throws ProcedureException
  {
    writeErrMsgToJobLog(message);
    throw new ProcedureException(message);
  }

  /** The EM stage directory of the agent on the host. */
  public String getStageDirectory(String hostName)
  {
    return ConfigUtil.getStageDirectory(getConn(), hostName);
  }

  /**
   * Sets DISPATCHER_LOC, where the procedure's files are dispatched: the work directory with the
   * session's folder when none is given, else the given one with the session's folder unless the
   * files were pre-staged there (IS_PRE_STAGED).
   */
  public void setDispatchLoc(String workDirVar, String sessionVar) throws ProcedureException
  {
    String session = getVariableValueAsString(sessionVar);
    String dispatchLoc = getVariableValueAsString("DISPATCHER_LOC");
    if (dispatchLoc == null || dispatchLoc.trim().length() == 0)
      dispatchLoc = getVariableValueAsString(workDirVar) + "/" + session;
    else if (!"true".equalsIgnoreCase(getVariableValueAsString("IS_PRE_STAGED")))
      dispatchLoc = dispatchLoc + "/" + session;
    try
    {
      setVariableValue("DISPATCHER_LOC", dispatchLoc);
    }
    catch (LockedVariableException e)
    {
      writeToErrLogAndThrowException("Can not set DISPATCHER_LOC: " + e.getMessage());
    }
    writeDebugMsgToJobLog("Set variable value for DISPATCHER_LOC : " + dispatchLoc);
  }

  /** Tells later steps, by the target's NO_ROOT_ACCESS property, whether root credentials are given. */
  public void setNoRootAccessTgtProp(Target tgt, EMCredentialReference rootCredRef)
  {
    setTargetPropertyForStringVal(tgt, "NO_ROOT_ACCESS", String.valueOf(rootCredRef == null));
  }

  /**
   * Writes the repository's properties of the target to the procedure's output log; when they
   * can't be read, says so there.
   */
  public void displayTargetProperties(String targetName, String targetType)
  {
    Map<String, String> props;
    try
    {
      props = TargetUtils.getTargetProperties(getConn(), targetName, targetType);
    }
    catch (SQLException e)
    {
      writeErrMsgToJobLog("Unable to read the properties of " + targetName + ": " + e.getMessage());
      return;
    }
    writeDebugMsgToJobLog("\nProperties of " + targetType + " target " + targetName + ":");
    for (Map.Entry<String, String> prop : props.entrySet())
      writeDebugMsgToJobLog("\t" + prop.getKey() + " = " + prop.getValue());
  }

  /**
   * Counts the invalid objects of the database, connecting with its database credentials (the
   * named credential "NAME:OWNER"), and writes the count, for the maintenance purpose, to the
   * procedure's output log.
   */
  public int calculateInvalidObjectsCount(String purpose, String targetName, String targetType,
                                          String dbCredsName, String normalCredGuid, String normalCredName)
    throws Exception
  {
    EMCredentialReference dbCredRef =
      DbProvCommonUtil.getCredentialReference(dbCredsName, targetName, targetType, null);
    int count = ConfigUtil.retriveInvalidObjectsCount(targetName, targetType, dbCredRef);
    writeDebugMsgToJobLog("\nInvalid objects count of " + targetName + " (" + purpose + "): " + count);
    return count;
  }

  /**
   * The values of the list variable of the execution data; null when it has none or is no list.
   */
  public List<String> getVariableValueAsList(String sVarName, ExecutionData execData)
  {
    List<String> values = null;
    Variable v = execData == null ? null : execData.getVar(sVarName);
    if (v != null && v.getValue() instanceof ListValue)
    {
      List scalarValues = ((ListValue) v.getValue()).getValues();
      if (scalarValues != null && scalarValues.size() > 0)
      {
        values = new ArrayList<String>(scalarValues.size());
        for (Object obj : scalarValues)
          values.add(((ScalarValue) obj).getActualValue());
      }
    }
    return values;
  }

  /**
   * The procedure's scalar variables that are not secret and have a value, as "name=value" lines.
   */
  public String getVariableValuesAsStringProperties(Procedure proc, ExecutionData execData)
  {
    StringBuilder sb = new StringBuilder();
    List<VariableDef> varDefs = proc.getVariableDefs();
    if (varDefs != null)
    {
      for (VariableDef vDef : varDefs)
      {
        if (vDef.isSecret() || !"scalar".equalsIgnoreCase(vDef.getTypeName()))
          continue;
        Variable v = execData == null ? null : execData.getVar(vDef.getName());
        String value = v != null && v.getValue() instanceof ScalarValue
          ? ((ScalarValue) v.getValue()).getActualValue() : null;
        if (value != null && value.length() > 0)
          sb.append(vDef.getName()).append("=").append(value).append("\n");
      }
    }
    return sb.toString();
  }
}
