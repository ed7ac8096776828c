package oracle.sysman.sdkImpl.cfw.core.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sql.CLOB;
import oracle.sysman.cfw.core.model.impl.request.RequestExecutionStepDataImpl;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestExecutionStepData;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;
import oracle.sysman.emSDK.core.job.defn.JobTypeSignature;
import oracle.sysman.emSDK.core.job.defn.VariableDef;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.JobEngineConstants;
import oracle.sysman.emSDK.job.model.StepStatus;
import oracle.sysman.emSDK.job.model.StructuredObject;

import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.security.PrivilegesUtil;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueType;
import oracle.sysman.emSDK.creds.JobCredRecord;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emdrep.jobs.JobEngine;
import oracle.sysman.sdkImpl.cfw.core.common.CfwEntitySecureObj;

/**
 * The jobs that the cloud framework saves and submits for its requests and service templates:
 * the saved configuration (library job) of each, its submitted job, and the privileges on them.
 */
public final class CfwJobUtil
{
  private CfwJobUtil()
  {
  }

  /**
   * The GUIDs of the saved configurations (library jobs) of the entities and, with
   * includeSubmissions, of their submitted jobs.
   */
  public static Set<String> getConfigLibGuids(Collection<CfwEntitySecureObj> secObjs, boolean includeSubmissions)
  {
    Set<String> guids = new HashSet<String>();
    if (secObjs == null)
      return guids;
    for (CfwEntitySecureObj secObj : secObjs)
    {
      if (secObj.getConfigLibGuid() != null)
        guids.add(secObj.getConfigLibGuid());
      if (includeSubmissions && secObj.getSubmissionGuid() != null)
        guids.add(secObj.getSubmissionGuid());
    }
    return guids;
  }

  /**
   * Grants (or revokes) the job privilege on the jobs of the entities to (from) the users or
   * roles: their saved configurations and, with includeSubmissions, their submitted jobs. One who
   * is not a super administrator changes the privileges on the jobs of the entities they own only.
   */
  public static void grantRevokeJobPrivsToRoles(Connection conn, boolean includeSubmissions,
                                                Collection<CfwEntitySecureObj> secObjs, Set<String> usersOrRoles,
                                                String jobPriv, boolean grant, boolean isSuperUser)
    throws CfwException
  {
    if (secObjs == null || secObjs.isEmpty() || jobPriv == null)
      return;
    Set<CfwEntitySecureObj> changed = new HashSet<CfwEntitySecureObj>();
    String currentUser = (CfwContext.getContext() == null) ? null : CfwContext.getContext().getUserName();
    for (CfwEntitySecureObj secObj : secObjs)
    {
      if (isSuperUser || (currentUser != null && currentUser.equalsIgnoreCase(secObj.getOwner())))
        changed.add(secObj);
    }
    Set<String> jobGuids = getConfigLibGuids(changed, includeSubmissions);
    if (grant)
      PrivilegesUtil.grantPrivilegesToUsrRoles(conn, usersOrRoles, jobGuids, jobPriv);
    else
      PrivilegesUtil.revokePrivilegesToUsrRoles(conn, usersOrRoles, jobGuids, jobPriv);
  }

  /**
   * Saves a library job of the job type given (the executable), named libName, with the values
   * as its parameters (a vector as a list, any other value in its string form), on no target and
   * with no schedule; the user is its owner.
   */
  public static CfwSavedExecData createLibraryJob(Connection conn, String jobType, String user,
                                                  List<ValueHolder> valueHolders, String libName)
    throws CfwException
  {
    List<Variable> variables = new ArrayList<Variable>();
    if (valueHolders != null)
    {
      for (ValueHolder vh : valueHolders)
        variables.add(toJobVariable(vh));
    }
    try
    {
      String jobId = JobEngine.instance().createLibraryJob(conn, libName, jobType, null, null, new Target[0],
                                                           variables.toArray(new Variable[variables.size()]),
                                                           null, new JobCredRecord[0], new int[0]);
      return new CfwSavedExecData(libName, user, jobType, jobId, null);
    }
    catch (SQLException e)
    {
      throw new CfwException(e.getMessage(), e);
    }
  }

  private static Variable toJobVariable(ValueHolder vh)
  {
    String name = vh.getValueDescriptor().getName();
    Object value = vh.getValue();
    if (value == null)
      return new JobVariable(name, (String) null);
    if (vh.getValueDescriptor().getValueType() == ValueType.VECTOR && value instanceof Collection)
    {
      List<String> values = new ArrayList<String>();
      for (Object elem : (Collection<?>) value)
        values.add(String.valueOf(elem));
      return new JobVariable(name, values.toArray(new String[values.size()]));
    }
    return new JobVariable(name, String.valueOf(value));
  }

  /**
   * A name for a new submission: the prefix, then the time in milliseconds, so that each
   * submission of the same prefix gets its own name.
   */
  public static String getFormattedName(String prefix)
  {
    return prefix + "_" + System.currentTimeMillis();
  }

  /**
   * Sets a scalar parameter of a job, in place of the one of that name that it has.
   */
  public static void setVariableValue(Job job, String varName, String value)
  {
    job.removeVariable(varName);
    job.addVariable(new JobVariable(varName, value));
  }

  private static final String JOB_EXECUTION_SQL =
    "SELECT execution_id FROM MGMT_JOB_EXEC_SUMMARY WHERE job_id = HEXTORAW(?) ORDER BY scheduled_time DESC";

  /**
   * The signature of the job type, from the repository.
   */
  public static JobTypeSignature getJobTypeSignature(String jobType) throws CfwException
  {
    try
    {
      return JobManager.instance().getJobTypeSignature(CfwContext.getContext().getConnection(), jobType);
    }
    catch (Exception e)
    {
      throw new CfwException(e.getLocalizedMessage());
    }
  }

  /**
   * The descriptors of the job type's parameters, in order, with their defaults.
   */
  public static List<ValueDescriptor> getValueDescriptors(JobTypeSignature signature)
  {
    List<ValueDescriptor> descs = new ArrayList<ValueDescriptor>();
    if (signature == null || signature.getVariableDefs() == null)
      return descs;
    for (VariableDef def : signature.getVariableDefs())
      descs.add(new ValueDescriptor<String>(def.getName(), def.getDefaultDescription(), def.isRequired(),
                                            def.isSecret(), def.getDefaultValue(), getValueType(def.getType())));
    return descs;
  }

  /**
   * The job type's parameters by name, each holding its default value.
   */
  public static Map<String, Variable> getJobVariablesMap(JobTypeSignature signature)
  {
    Map<String, Variable> vars = new LinkedHashMap<String, Variable>();
    if (signature == null || signature.getVariableDefs() == null)
      return vars;
    for (VariableDef def : signature.getVariableDefs())
    {
      String dflt = def.getDefaultValue();
      if (def.getType() == VariableDef.Type.VECTOR)
        vars.put(def.getName(), new JobVariable(def.getName(), dflt == null ? new String[0] : new String[] { dflt }));
      else
        vars.put(def.getName(), new JobVariable(def.getName(), dflt));
    }
    return vars;
  }

  /**
   * The job's parameters as values by name: a list of texts for a vector, else the text.
   */
  public static Map<String, ValueHolder> getValueHolders(Job job)
  {
    Map<String, ValueHolder> values = new LinkedHashMap<String, ValueHolder>();
    if (job == null || job.getVariablesList() == null)
      return values;
    for (Variable var : job.getVariablesList())
    {
      StructuredObject so = var.getValue();
      Object value = null;
      ValueType type = ValueType.STRING;
      if (so != null && so.getType() == JobEngineConstants.ValueType.LIST)
      {
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < so.getElementCount(); i++)
          items.add(so.getElement(i).getString());
        value = items;
        type = ValueType.VECTOR;
      }
      else if (so != null)
        value = so.getString();
      values.put(var.getName(), new ValueHolder(new ValueDescriptor<Object>(var.getName(), null, var.isRequired(),
                                                                             var.isSaveEncrypted(), null, type), value));
    }
    return values;
  }

  /**
   * Sets each value as the job's parameter of its name: a list as a vector, else its text. Large
   * values are left for setLargeParamsAfterSaveJob when skipLargeParams is set.
   */
  public static void setValuesToJobConfig(Connection conn, Job job, Map<String, ValueHolder> values,
                                          boolean skipLargeParams)
  {
    if (job == null || values == null)
      return;
    for (Map.Entry<String, ValueHolder> entry : values.entrySet())
    {
      ValueHolder vh = entry.getValue();
      if (vh == null || (skipLargeParams && isLarge(vh)))
        continue;
      job.removeVariable(entry.getKey());
      if (vh.getValue() instanceof List)
      {
        List<?> items = (List<?>) vh.getValue();
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++)
          texts[i] = items.get(i) == null ? null : String.valueOf(items.get(i));
        job.addVariable(new JobVariable(entry.getKey(), texts));
      }
      else
        job.addVariable(new JobVariable(entry.getKey(), vh.getValue() == null ? null : String.valueOf(vh.getValue())));
    }
  }

  /**
   * Writes the large values into the saved job's large parameters of their names.
   */
  public static void setLargeParamsAfterSaveJob(Connection conn, Job job, Map<String, ValueHolder> values)
    throws CfwException
  {
    if (job == null || values == null)
      return;
    try
    {
      for (Map.Entry<String, ValueHolder> entry : values.entrySet())
      {
        ValueHolder vh = entry.getValue();
        if (vh == null || !isLarge(vh) || vh.getValue() == null)
          continue;
        CLOB clob = JobManager.instance().getLargeParameterForUpdate(conn, job.getJobId(), job.getExecutionId(),
                                                                     entry.getKey());
        if (clob != null)
          clob.setString(1, String.valueOf(vh.getValue()));
      }
    }
    catch (SQLException e)
    {
      throw new CfwException(e.getLocalizedMessage());
    }
  }

  /**
   * The latest execution of the submitted job, null while it has none.
   */
  public static String getJobExecutionGuid(String submissionGuid) throws CfwException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = CfwContext.getContext().getConnection().prepareStatement(JOB_EXECUTION_SQL);
      stmt.setString(1, submissionGuid);
      rs = stmt.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    catch (SQLException e)
    {
      throw new CfwException(e.getLocalizedMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * The steps of a job's execution, in order, each with its output as its log.
   */
  public static List<RequestExecutionStepData> getExecutionJobSteps(List<StepStatus> stepStatuses)
  {
    List<RequestExecutionStepData> steps = new ArrayList<RequestExecutionStepData>();
    if (stepStatuses == null)
      return steps;
    int count = 0;
    for (StepStatus ss : stepStatuses)
    {
      String status = ss.getStatus() == null ? null : ss.getStatus().getName();
      steps.add(new RequestExecutionStepDataImpl(CfwCdpUtil.getUniqueIdForStep(ss.getName() + count++, null), null,
                                                 ss.getName(), ss.getOutput(), status, ss.getStartTime(),
                                                 ss.getEndTime(), status, true));
    }
    return steps;
  }

  private static boolean isLarge(ValueHolder vh)
  {
    return vh.getValueDescriptor() != null && vh.getValueDescriptor().getValueType() == ValueType.LARGEDATA;
  }

  private static ValueType getValueType(VariableDef.Type type)
  {
    if (type == VariableDef.Type.VECTOR)
      return ValueType.VECTOR;
    if (type == VariableDef.Type.LARGE)
      return ValueType.LARGEDATA;
    return ValueType.STRING;
  }
}
