package oracle.sysman.sdkImpl.cfw.core.util;

import java.sql.Array;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;

import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableType;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStatus;
import oracle.sysman.emInternalSDK.cfw.core.security.PrivilegesUtil;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicy;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.sdkImpl.cfw.core.common.CfwEntitySecureObj;

/**
 * The requests of the cloud framework as the repository keeps them: the dates that the request
 * settings of a service type allow (CFW_XAAS_REQUEST), the service instances that a request has
 * reserved and created, the out-of-box characteristics of the resource provider types, who holds
 * which privilege on an entity, and the messages of a failed step for the console (HTML).
 */
public final class CfwRequestUtil
{
  public static final String HTML_START_TAG = "<html>";
  public static final String HTML_END_TAG = "</html>";
  public static final String HTML_BOLD_START_TAG = "<b>";
  public static final String HTML_BOLD_END_TAG = "</b>";
  private static final String HTML_LINE_BREAK = "<br>";

  private static final String REQUEST_END_DATE_SQL =
    "{ ? = call CFW_XAAS_REQUEST.GET_REQUEST_END_DATE(?, ?, ?) }";
  private static final String MAX_ALLOWED_REQUEST_DATE_SQL =
    "{ ? = call CFW_XAAS_REQUEST.GET_MAX_ALLOWED_REQUEST_DATE(?, ?, ?) }";
  private static final String INT_TARGETS_CREATED_SQL =
    "update CFW_REQUEST_INT_TARGETS set is_created = 1 where request_id = ? " +
    "and service_instance_name = ? and service_instance_type = ?";
  private static final String RSRC_PROV_OOB_CHARACS_SQL =
    "select ec.CHAR_NAME, rpt.TARGET_TYPE from CFW_ENTITY_CHARACTERISTICS ec, CFW_RSRC_PROV_TYPES rpt " +
    "where lower(ec.ENTITY_TYPE) = lower(?) and ec.ENTITY_ID = rpt.RSRC_PROV_TYPE_ID";

  /** The latest execution of each request. */
  private static final String LATEST_EXEC =
    " (select max(rem.request_exec_id) as exec_id, rem.request_id from CFW_REQUEST_EXECUTION rem " +
    "group by rem.request_id) ex, cfw_request_execution exec ";
  private static final String CREATE_REQUESTS_SQL =
    "select rt.target_guid, r.request_id, r.request_guid, r.request_name, exec.service_config_ref, " +
    "exec.submission_guid, exec.executable_type, t.name, r.created_by " +
    "from cfw_requests r, cfw_request_targets rt, cfw_actions ra, cfw_service_types t, " + LATEST_EXEC +
    "where rt.request_id = r.request_id and rt.is_deleted = 0 and ra.action_id = r.service_action_id " +
    "and ra.service_type_id = r.service_type_id and ra.action_name = 'CREATE' " +
    "and r.service_type_id = t.service_type_id and r.family_id = t.family_id " +
    "and r.request_id = exec.request_id and exec.request_id = ex.request_id and exec.request_exec_id = ex.exec_id " +
    "and rt.target_guid in (select COLUMN_VALUE from table(?))";
  private static final String CHILD_REQUESTS_SQL =
    "select r.request_id, r.request_guid, r.request_name, exec.service_config_ref, exec.submission_guid, " +
    "exec.executable_type, t.name, r.created_by " +
    "from cfw_requests r, cfw_service_types t, " + LATEST_EXEC +
    "where r.service_type_id = t.service_type_id and r.family_id = t.family_id " +
    "and r.request_id = exec.request_id and exec.request_id = ex.request_id and exec.request_exec_id = ex.exec_id " +
    "and r.request_id in (select request_id from cfw_requests where parent_request_id is not null " +
    "start with parent_request_id in (select COLUMN_VALUE from table(?)) " +
    "connect by PRIOR request_id = parent_request_id)";
  private static final String DEST_TARGETS_SQL =
    "select distinct dest_target_guid, dest_target_name, dest_target_type from cfw_request_dest_targets " +
    "where request_id = ?";
  private static final String MES_FOR_GUIDS_SQL =
    "select entity_guid, entity_type, entity_name, display_name from gc_manageable_entities " +
    "where entity_guid in (select hextoraw(COLUMN_VALUE) from table(?))";

  private static final String DELETE_REQUEST_SQL =
    "select r.request_id, r.status from cfw_requests r, cfw_actions ra where r.parent_request_id = ? " +
    "and ra.action_id = r.service_action_id and ra.service_type_id = r.service_type_id and ra.action_name = 'DELETE'";
  private static final String PARENT_REQUEST_SQL =
    "select p.request_id, p.status from cfw_requests p, cfw_requests r " +
    "where r.request_id = ? and p.request_id = r.parent_request_id";
  private static final String REQUEST_TARGET_SQL =
    "select target_name, target_type, target_guid from cfw_request_targets where request_id = ? and is_deleted = 0";
  private static final String TEMPLATE_REQUEST_STATUS_SQL =
    "select status, count(*) from cfw_requests where st_exec_ref_guid = ? group by status";

  private CfwRequestUtil()
  {
  }

  /**
   * The message of a failed step for the console: the messages of the exception (its localized
   * messages, else its own message), then the messages given, one a line, in HTML.
   */
  public static String fetchErrMsg(Exception exp, List<String> errMsgs)
  {
    StringBuilder msg = new StringBuilder(HTML_START_TAG);
    String delim = "";
    if (exp != null)
    {
      List<LocalizableString> localized =
        (exp instanceof CfwException) ? ((CfwException) exp).getLocalizedMsgs() : null;
      if (localized != null && !localized.isEmpty())
      {
        for (LocalizableString ls : localized)
        {
          msg.append(delim).append(ls.getLocalizedString());
          delim = HTML_LINE_BREAK;
        }
      }
      else if (exp.getLocalizedMessage() != null)
      {
        msg.append(exp.getLocalizedMessage());
        delim = HTML_LINE_BREAK;
      }
    }
    if (errMsgs != null)
    {
      for (String errMsg : errMsgs)
      {
        msg.append(delim).append(errMsg);
        delim = HTML_LINE_BREAK;
      }
    }
    return msg.append(HTML_END_TAG).toString();
  }

  /**
   * The date until which a request of the user for the service type may last, from its start
   * (UTC); null when the settings set no limit.
   */
  public static Timestamp getRequestDurationEndDate(String userName, String serviceType, Timestamp startDate)
    throws CfwException
  {
    return getRequestDurationEndDate(userName, serviceType, startDate, null);
  }

  /**
   * As getRequestDurationEndDate, with the dates in the time zone given (UTC when null).
   */
  public static Timestamp getRequestDurationEndDate(String userName, String serviceType, Timestamp startDate,
                                                    TimeZone tz) throws CfwException
  {
    return getSettingCutOffDate(REQUEST_END_DATE_SQL, userName, serviceType, startDate, tz);
  }

  /**
   * The latest date at which a request of the user for the service type may be scheduled, from
   * the date given (UTC); null when the settings set no limit.
   */
  public static Timestamp getRequestReservationStartDate(String userName, String serviceType,
                                                         Timestamp lastModifiedDate) throws CfwException
  {
    return getRequestReservationStartDate(userName, serviceType, lastModifiedDate, null);
  }

  /**
   * As getRequestReservationStartDate, with the dates in the time zone given (UTC when null).
   */
  public static Timestamp getRequestReservationStartDate(String userName, String serviceType,
                                                         Timestamp lastModifiedDate, TimeZone tz)
    throws CfwException
  {
    return getSettingCutOffDate(MAX_ALLOWED_REQUEST_DATE_SQL, userName, serviceType, lastModifiedDate, tz);
  }

  /**
   * Marks the service instances that a request reserved (CFW_REQUEST_INT_TARGETS) as created.
   */
  public static void updateIntermediateTargetsToCompletion(int requestId, Set<CfwServiceInstance> svcInstances)
    throws Exception
  {
    if (svcInstances == null || svcInstances.isEmpty())
      return;
    PreparedStatement ps = null;
    try
    {
      ps = getConnection().prepareStatement(INT_TARGETS_CREATED_SQL);
      for (CfwServiceInstance svcInst : svcInstances)
      {
        ps.setInt(1, requestId);
        ps.setString(2, svcInst.getTargetName());
        ps.setString(3, svcInst.getTargetType());
        ps.addBatch();
      }
      ps.executeBatch();
    }
    finally
    {
      JDBCUtil.close(ps);
    }
  }

  /**
   * The out-of-box characteristics of the resource provider types: characteristic name to the
   * provider's target type.
   */
  public static Map<String, String> fetchRscProvTypeAndOobCharacNames() throws Exception
  {
    Map<String, String> charNameToTgtType = new HashMap<String, String>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      ps = getConnection().prepareStatement(RSRC_PROV_OOB_CHARACS_SQL);
      ps.setString(1, "RESOURCE_PROVIDER_TYPE");
      rs = ps.executeQuery();
      while (rs.next())
        charNameToTgtType.put(rs.getString(1), rs.getString(2));
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    return charNameToTgtType;
  }

  /**
   * As fetchRscProvTypeAndOobCharacNames.
   */
  public static Map<String, String> fetchRscProvOobCharacNames() throws Exception
  {
    return fetchRscProvTypeAndOobCharacNames();
  }

  /**
   * The GUIDs of the entities.
   */
  public static Set<String> getEntityGuids(Collection<CfwEntitySecureObj> secObjs)
  {
    Set<String> guids = new HashSet<String>();
    if (secObjs != null)
    {
      for (CfwEntitySecureObj secObj : secObjs)
      {
        if (secObj.getEntityGuid() != null)
          guids.add(secObj.getEntityGuid());
      }
    }
    return guids;
  }

  /**
   * Who holds each privilege of the access policies: privilege name to its grantees.
   */
  public static Map<String, Set<String>> getPrivToUsers(EMAccessPolicy[] accPolicies)
  {
    Map<String, Set<String>> privToUsers = new HashMap<String, Set<String>>();
    if (accPolicies == null)
      return privToUsers;
    for (EMAccessPolicy policy : accPolicies)
    {
      if (policy == null || policy.getGrantee() == null || policy.getPrivilegesList() == null)
        continue;
      for (Object priv : policy.getPrivilegesList())
      {
        String privName = String.valueOf(priv);
        Set<String> users = privToUsers.get(privName);
        if (users == null)
        {
          users = new HashSet<String>();
          privToUsers.put(privName, users);
        }
        users.add(policy.getGrantee());
      }
    }
    return privToUsers;
  }

  /**
   * Revokes every privilege that the users or roles hold on each object of the guids (of the
   * security class of the privilege given: a target, a request or a job), so that the privilege
   * granted next is the only one they keep.
   */
  public static void revokeAllPrivsForUsrGivenPriv(Connection conn, String privilege, Set<String> guids,
                                                   Set<String> usersOrRoles) throws CfwException
  {
    if (guids == null || usersOrRoles == null || usersOrRoles.isEmpty())
      return;
    String securityClass = getSecurityClassOfPriv(privilege);
    for (String guid : guids)
    {
      EMAccessPolicy[] policies = (securityClass == null) ? null
        : PrivilegesUtil.getEMAccessPoliciesForEntity(securityClass, guid);
      if (policies == null)
      {
        PrivilegesUtil.revokePrivilegesToUsrRoles(conn, usersOrRoles, Collections.singleton(guid), privilege);
        continue;
      }
      for (EMAccessPolicy policy : policies)
      {
        if (policy == null || !usersOrRoles.contains(policy.getGrantee()) || policy.getPrivilegesList() == null)
          continue;
        for (Object heldPriv : policy.getPrivilegesList())
        {
          PrivilegesUtil.revokePrivilegesToUsrRoles(conn, Collections.singleton(policy.getGrantee()),
                                                    Collections.singleton(guid), String.valueOf(heldPriv));
        }
      }
    }
  }

  /**
   * The service instances that a request made, from its destination targets.
   */
  public static List<CfwServiceInstance> fetchSvcInstsFromDest(Connection conn, int requestId) throws Exception
  {
    List<CfwServiceInstance> svcInsts = new ArrayList<CfwServiceInstance>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      ps = conn.prepareStatement(DEST_TARGETS_SQL);
      ps.setInt(1, requestId);
      rs = ps.executeQuery();
      while (rs.next())
      {
        CfwServiceInstance svcInst = new CfwServiceInstance(rs.getString(2), rs.getString(3));
        svcInst.setTargetGuid(rs.getString(1));
        svcInsts.add(svcInst);
      }
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    return svcInsts;
  }

  /**
   * The targets of the guids, by guid; a guid of no target is left out.
   */
  public static Map<String, ManageableEntity> fetchMesForTgtGuids(Set<String> guids) throws Exception
  {
    Map<String, ManageableEntity> guidToMes = new HashMap<String, ManageableEntity>();
    if (guids == null || guids.isEmpty())
      return guidToMes;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      Connection conn = getConnection();
      ps = conn.prepareStatement(MES_FOR_GUIDS_SQL);
      ps.setArray(1, newArray(conn, "SMP_EMD_STRING_ARRAY", guids.toArray()));
      rs = ps.executeQuery();
      while (rs.next())
      {
        ManageableEntity me = new ManageableEntity(rs.getString(2), rs.getString(3));
        me.setEntityGuid(rs.getString(1));
        me.setDisplayName(rs.getString(4));
        guidToMes.put(rs.getString(1), me);
      }
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    return guidToMes;
  }

  /**
   * The request that created each of the service instances, by the instance's guid.
   */
  public static Map<String, CfwEntitySecureObj> getCreateReqSecureObjs(Set<CfwServiceInstance> svcInstances)
    throws Exception
  {
    Map<String, CfwEntitySecureObj> instToReq = new HashMap<String, CfwEntitySecureObj>();
    if (svcInstances == null || svcInstances.isEmpty())
      return instToReq;
    List<String> instGuids = new ArrayList<String>();
    for (CfwServiceInstance svcInst : svcInstances)
      instGuids.add(svcInst.getTargetGuid());
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      Connection conn = getConnection();
      ps = conn.prepareStatement(CREATE_REQUESTS_SQL);
      ps.setArray(1, newArray(conn, "SMP_EMD_STRING_ARRAY", instGuids.toArray()));
      rs = ps.executeQuery();
      while (rs.next())
        instToReq.put(rs.getString(1), newRequestSecureObj(rs, 2));
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    return instToReq;
  }

  /**
   * Every descendant request of the requests of the ids, by request id.
   */
  public static Map<Long, CfwEntitySecureObj> getAllChildReqSecureObj(Set<Long> requestIds) throws Exception
  {
    Map<Long, CfwEntitySecureObj> idToReq = new HashMap<Long, CfwEntitySecureObj>();
    if (requestIds == null || requestIds.isEmpty())
      return idToReq;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      Connection conn = getConnection();
      ps = conn.prepareStatement(CHILD_REQUESTS_SQL);
      ps.setArray(1, newArray(conn, "SMP_EMD_INTEGER_ARRAY", requestIds.toArray()));
      rs = ps.executeQuery();
      while (rs.next())
      {
        CfwEntitySecureObj secObj = newRequestSecureObj(rs, 1);
        idToReq.put(secObj.getEntityId(), secObj);
      }
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    return idToReq;
  }

  /**
   * The DELETE request of a CREATE request (its request_id and request_status); empty when it has
   * none.
   */
  public static Map<String, String> getDeleteRequest(Connection conn, int requestId) throws Exception
  {
    return getRequestIdAndStatus(conn, DELETE_REQUEST_SQL, requestId);
  }

  /**
   * The parent request of a request (its request_id and request_status); empty when it has none.
   */
  public static Map<String, String> getParentRequest(Connection conn, int requestId) throws Exception
  {
    return getRequestIdAndStatus(conn, PARENT_REQUEST_SQL, requestId);
  }

  /**
   * The service instance that a request works on; null when it has none.
   */
  public static CfwServiceInstance getCreatingInstance(Connection conn, int requestId) throws Exception
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      ps = conn.prepareStatement(REQUEST_TARGET_SQL);
      ps.setInt(1, requestId);
      rs = ps.executeQuery();
      if (!rs.next())
        return null;
      CfwServiceInstance svcInst = new CfwServiceInstance(rs.getString(1), rs.getString(2));
      svcInst.setTargetGuid(rs.getString(3));
      return svcInst;
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
  }

  /**
   * The requests made from a service template: how many are active (waiting for approval or
   * running), scheduled, and failed, in this order.
   */
  public static int[] getRequestCountsForTemplate(String templateGuid) throws Exception
  {
    int[] counts = new int[3];
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      ps = getConnection().prepareStatement(TEMPLATE_REQUEST_STATUS_SQL);
      ps.setString(1, templateGuid);
      rs = ps.executeQuery();
      while (rs.next())
      {
        int category = getCountCategory(RequestStatus.getRequestStatusFromString(rs.getString(1)));
        if (category >= 0)
          counts[category] += rs.getInt(2);
      }
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    return counts;
  }

  /**
   * 0 for an active request, 1 for a scheduled one, 2 for a failed one, -1 for one that is done.
   */
  private static int getCountCategory(RequestStatus status)
  {
    if (status == null)
      return -1;
    switch (status)
    {
      case APPROVAL_PENDING:
      case SCHEDULING:
      case IN_PROGRESS:
      case EXECUTING:
      case ENDING:
      case CLEANING_UP:
        return 0;
      case SCHEDULED:
      case CLEANUP_SCHEDULED:
        return 1;
      case APPROVAL_REJECTED:
      case ERROR_APPROVING:
      case ERROR_SCHEDULING:
      case EXECUTION_ERROR:
      case NO_QUOTA_ERROR:
      case NO_RESOURCE_ERROR:
      case ERROR_ENDING:
      case CLEANUP_ERROR:
      case CLEANUP_FAILED:
        return 2;
      default:
        return -1;
    }
  }

  private static Map<String, String> getRequestIdAndStatus(Connection conn, String sql, int requestId)
    throws SQLException
  {
    Map<String, String> request = new HashMap<String, String>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      ps = conn.prepareStatement(sql);
      ps.setInt(1, requestId);
      rs = ps.executeQuery();
      if (rs.next())
      {
        request.put("request_id", String.valueOf(rs.getInt(1)));
        request.put("request_status", rs.getString(2));
      }
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    return request;
  }

  /**
   * A request from the columns request_id, request_guid, request_name, service_config_ref,
   * submission_guid, executable_type, service type name and created_by, the first at col.
   */
  private static CfwEntitySecureObj newRequestSecureObj(ResultSet rs, int col) throws SQLException
  {
    CfwEntitySecureObj secObj =
      new CfwEntitySecureObj(CfwEntityType.REQUEST, rs.getString(col + 2), Long.valueOf(rs.getLong(col)),
                             rs.getString(col + 1), rs.getString(col + 3), rs.getString(col + 6),
                             rs.getString(col + 7));
    secObj.setSubmissionGuid(rs.getString(col + 4));
    String execType = rs.getString(col + 5);
    secObj.setExecutableType((execType == null) ? null : ExecutableType.getFromString(execType));
    return secObj;
  }

  /**
   * An array of the repository's type given, to bind as table(?).
   */
  private static Array newArray(Connection conn, String typeName, Object[] elements) throws SQLException
  {
    return new ARRAY(ArrayDescriptor.createDescriptor(typeName, conn), conn, elements);
  }

  /**
   * The security class of a privilege, from its name; null when it can't be told.
   */
  private static String getSecurityClassOfPriv(String privilege)
  {
    if (privilege == null)
      return null;
    if (privilege.endsWith("_TARGET"))
      return "TARGET";
    if (privilege.endsWith("_CFW_REQUEST"))
      return PrivilegesUtil.CFW_REQUEST_SECURITY_CLASS;
    if (privilege.endsWith("_JOB"))
      return "JOB";
    return null;
  }

  private static Timestamp getSettingCutOffDate(String sql, String userName, String serviceType,
                                                Timestamp baseDate, TimeZone tz) throws CfwException
  {
    CallableStatement stmt = null;
    try
    {
      stmt = getConnection().prepareCall(sql);
      stmt.registerOutParameter(1, Types.TIMESTAMP);
      if (userName != null)
        stmt.setString(2, userName);
      else
        stmt.setNull(2, Types.VARCHAR);
      if (serviceType != null)
        stmt.setString(3, serviceType.toUpperCase(Locale.ENGLISH));
      else
        stmt.setNull(3, Types.VARCHAR);
      Calendar cal = new GregorianCalendar((tz != null) ? tz : TimeZone.getTimeZone("UTC"), Locale.getDefault());
      stmt.setTimestamp(4, baseDate, cal);
      stmt.execute();
      return stmt.getTimestamp(1, cal);
    }
    catch (SQLException sqe)
    {
      throw new CfwException(sqe);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  private static Connection getConnection() throws CfwException
  {
    if (CfwContext.getContext() == null)
      throw new CfwException("Context is not set");
    if (CfwContext.getContext().getConnection() == null)
      throw new CfwException("Connection is null");
    return CfwContext.getContext().getConnection();
  }
}
