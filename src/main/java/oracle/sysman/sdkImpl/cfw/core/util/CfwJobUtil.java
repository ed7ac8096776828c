package oracle.sysman.sdkImpl.cfw.core.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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
}
