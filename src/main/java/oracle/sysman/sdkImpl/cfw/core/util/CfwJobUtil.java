package oracle.sysman.sdkImpl.cfw.core.util;

import java.sql.Connection;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.security.PrivilegesUtil;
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
}
