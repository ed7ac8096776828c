package oracle.sysman.db.pa.service;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;

import oracle.sysman.db.audit.DbUtil;
import oracle.sysman.db.audit.Sql;
import oracle.sysman.db.audit.Sql.InputDataType;
import oracle.sysman.db.audit.Sql.RunsAgainst;
import oracle.sysman.db.audit.Sql.SqlType;
import oracle.sysman.db.audit.service.BaseService;
import oracle.sysman.db.pa.bean.CapturePolicyBean;
import oracle.sysman.db.pa.bean.JobInfo;
import oracle.sysman.db.pa.bean.ObjectPrivDetail;
import oracle.sysman.db.pa.bean.RevokeScriptInfo;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.db.pa.model.PrivilegeAndRoleRevokeScriptModel;
import oracle.sysman.db.pa.bean.PrivilegeGrantInfo;
import oracle.sysman.db.pa.bean.SysPrivDetail;
import oracle.sysman.db.pa.bean.RoleInfo;
import oracle.sysman.db.pa.bean.GranteeInfo;
import oracle.sysman.db.pa.common.PaSql;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.apache.commons.beanutils.DynaBean;
import org.apache.log4j.Category;

/**
 * The privilege analysis captures (policies) of the target database that getInstance sets: their
 * list and details, their scheduler jobs, the privileges and roles each capture found used or
 * unused, the revoke scripts kept in the monitoring schema, and the creation of captures and roles.
 * The statements are those of PaSql, with their values bound as parameters.
 */
public class PolicyService extends BaseService
{
  private static final Category s_log = Category.getInstance("db.pa");

  /** The schema that holds the revoke scripts table (PRIV_ANALYSIS_REVOKE_SCRIPTS). */
  private static final String MONITORING_SCHEMA = "DBSNMP";

  public static PolicyService getInstance(String targetName, String targetType)
  {
    PolicyService ps = new PolicyService();
    ps.setTargetName(targetName);
    ps.setTargetType(targetType);
    return ps;
  }

  private List<DynaBean> query(String sqlText, String... params) throws SQLException
  {
    Sql sql = new Sql(sqlText, RunsAgainst.TargetDatabase, SqlType.SQL);
    for (String param : params)
    {
      sql.addParameter(InputDataType.STRING, param);
    }
    return DbUtil.executeSql(getTargetName(), getTargetType(), sql);
  }

  private List<String> column(String sqlText, String columnName, String... params) throws SQLException
  {
    List<String> values = new ArrayList<String>();
    List<DynaBean> rows = query(sqlText, params);
    if (rows != null)
    {
      for (DynaBean row : rows)
      {
        values.add(DbUtil.getStringValue(row.get(columnName)));
      }
    }
    return values;
  }

  private int count(String sqlText, String columnName, String... params) throws SQLException
  {
    List<DynaBean> rows = query(sqlText, params);
    if (rows == null || rows.isEmpty() || rows.get(0).get(columnName) == null)
    {
      return 0;
    }
    return Integer.parseInt(DbUtil.getStringValue(rows.get(0).get(columnName)));
  }

  private static int intValue(Object value)
  {
    return value == null ? 0 : Integer.parseInt(DbUtil.getStringValue(value));
  }

  /** The database's current time; null when it can't be read. */
  public Timestamp getSysDate()
  {
    try
    {
      List<DynaBean> rows = query(PaSql.sys_date);
      if (rows != null && !rows.isEmpty())
      {
        Object value = rows.get(0).get("current_timestamp");
        if (value instanceof Timestamp)
        {
          return (Timestamp) value;
        }
        if (value instanceof java.util.Date)
        {
          return new Timestamp(((java.util.Date) value).getTime());
        }
      }
    }
    catch (SQLException e)
    {
      s_log.error("PolicyService.getSysDate() Error Occured :" + e.getMessage());
    }
    return null;
  }

  /** The database's time zone offset (DBTIMEZONE, e.g. +00:00); empty when it can't be read. */
  public String getDBTimeZone()
  {
    try
    {
      List<String> zones = column(PaSql.sys_timezone, "dbtimezone");
      if (!zones.isEmpty())
      {
        return zones.get(0);
      }
    }
    catch (SQLException e)
    {
      s_log.error("PolicyService.getDBTimeZone() Error Occured :" + e.getMessage());
    }
    return "";
  }

  /** Whether the credential's user holds the CAPTURE_ADMIN role that privilege analysis needs. */
  public boolean isPaFeatureAccessible() throws SQLException
  {
    return !column("select granted_role from user_role_privs where granted_role = ?", "granted_role",
                   "CAPTURE_ADMIN").isEmpty();
  }

  /** The captures of the database with their run times, counts and most recent job. */
  public List<CapturePolicyBean> listPolicies() throws SQLException
  {
    List<CapturePolicyBean> policies = new ArrayList<CapturePolicyBean>();
    List<DynaBean> rows = query(PaSql.policy_list_sql);
    if (rows == null)
    {
      return policies;
    }
    for (DynaBean row : rows)
    {
      CapturePolicyBean policy = new CapturePolicyBean();
      policy.setName((String) row.get("name"));
      policy.setDescription((String) row.get("description"));
      policy.setCondition((String) row.get("context"));
      policy.setType(DbUtil.getStringValue(row.get("type")));
      policy.setEnabled(DbUtil.getStringValue(row.get("enabled")));
      policy.setFirstCaptureStartTime((String) row.get("start_time"));
      policy.setLastCaptureEndTime((String) row.get("end_time"));
      policy.setTotalCaptureDuration(intValue(row.get("n_day")) + ":" + intValue(row.get("n_hour")) + ":"
                                     + intValue(row.get("n_minute")));
      policy.setUsersInCapture(intValue(row.get("users_count")));
      policy.setUnUsedSystemPrivileges(intValue(row.get("unused_system")));
      policy.setUnUsedObjectPrivileges(intValue(row.get("unused_objects")));
      policy.setUnUsedPublicPrivileges(intValue(row.get("unused_public_system")));
      policy.setSucceededJobs(intValue(row.get("succeeded_jobs")));
      policy.setFailedJobs(intValue(row.get("failed_jobs")));
      policy.setScheduledJobs(intValue(row.get("scheduled_jobs")));
      if (row.get("recent_job_name") != null)
      {
        JobInfo job = new JobInfo();
        job.setJobName((String) row.get("recent_job_name"));
        job.setOwner((String) row.get("recent_job_owner"));
        job.setJobStatus((String) row.get("recent_job_status"));
        job.setScheduledDate((String) row.get("recent_job_schedule"));
        job.setPolicyName(policy.getName());
        policy.setMostRecentJob(job);
      }
      policies.add(policy);
    }
    return policies;
  }

  /** The names of the database's captures. */
  public List<String> getPolicyList() throws SQLException
  {
    return column(PaSql.privAnalysis_policyList_sql, "name");
  }

  /** Whether the monitoring schema holds the revoke scripts table. */
  public boolean isPrivAnalysisMonitoringSchemaExists() throws SQLException
  {
    return count(PaSql.checkPrivAnalysis_MonitoringSchema, "schema_check", MONITORING_SCHEMA) > 0;
  }

  /** Whether CAPTURE_ADMIN holds all four privileges on the revoke scripts table. */
  public boolean isPermissionOnPrivAnalysisMonitoringSchemaExists() throws SQLException
  {
    return count(PaSql.checkPrivAnalysis_MonitoringSchema_Permission, "priv_check", MONITORING_SCHEMA) == 4;
  }

  /** Whether the session holds both privileges that deploying the monitoring schema needs. */
  public boolean canMonitoringSchemaBeDeployed() throws SQLException
  {
    return count(PaSql.checkIfDBSNMPSchemaCanBeDeployed, "priv_check") == 2;
  }

  /** The database's roles whose name starts with the search text (all roles without one). */
  public ArrayList<String> getRolesList(String searchRole)
  {
    String pattern = (searchRole == null ? "" : searchRole.trim().toUpperCase()) + "%";
    try
    {
      return new ArrayList<String>(column(PaSql.rolesList_sql, "role", pattern));
    }
    catch (SQLException e)
    {
      s_log.error("PolicyService.getRolesList() Error Occured :" + e.getMessage());
      return new ArrayList<String>();
    }
  }

  /** The capture of that name with its roles; null when the database has none of that name. */
  public CapturePolicyBean getPolicyBean(String policyName) throws SQLException
  {
    List<DynaBean> rows = query(PaSql.capture_policy_sql, policyName);
    if (rows == null || rows.isEmpty())
    {
      return null;
    }
    DynaBean row = rows.get(0);
    CapturePolicyBean policy = new CapturePolicyBean();
    policy.setName((String) row.get("name"));
    policy.setDescription((String) row.get("description"));
    policy.setType(DbUtil.getStringValue(row.get("type")));
    policy.setEnabled(DbUtil.getStringValue(row.get("enabled")));
    policy.setCondition((String) row.get("context"));
    List<String> roles = column(PaSql.roleslist_ofpolicy_sql, "role", policyName);
    policy.setSelectedRoles(roles);
    policy.setRolesString(String.join(",", roles));
    return policy;
  }

  /** A copy of the capture to start a new one from: its settings, without its name. */
  public CapturePolicyBean getPolicyBeanForCreateLike(String policyName) throws SQLException
  {
    CapturePolicyBean policy = getPolicyBean(policyName);
    if (policy != null)
    {
      policy.setName(null);
      policy.setEnabled(null);
    }
    return policy;
  }

  private static List<JobInfo> toJobs(List<DynaBean> rows, String dateColumn, String statusColumn)
  {
    List<JobInfo> jobs = new ArrayList<JobInfo>();
    if (rows == null)
    {
      return jobs;
    }
    for (DynaBean row : rows)
    {
      JobInfo job = new JobInfo();
      job.setOwner((String) row.get("owner"));
      job.setJobName((String) row.get("job_name"));
      job.setScheduledDate((String) row.get(dateColumn));
      job.setOperation((String) row.get("operation"));
      job.setJobStatus((String) row.get(statusColumn));
      job.setPolicyName((String) row.get("policy_name"));
      jobs.add(job);
    }
    return jobs;
  }

  /**
   * The logged runs of the jobs of the captures whose job name part matches the filter (a LIKE
   * pattern; none: all), those of one status only unless the status is ALL.
   */
  public List<JobInfo> getJobHistory(String policyNameFilter, String statusFilter) throws SQLException
  {
    String pattern = (policyNameFilter == null || policyNameFilter.trim().equals("")) ? "%" : policyNameFilter;
    List<DynaBean> rows;
    if (statusFilter == null || statusFilter.equalsIgnoreCase("ALL"))
    {
      rows = query(PaSql.completedJob_sql, pattern, pattern, pattern, pattern);
    }
    else
    {
      rows = query(PaSql.completedJob_sql_filter, pattern, pattern, pattern, pattern, statusFilter);
    }
    return toJobs(rows, "log_date", "status");
  }

  /**
   * The scheduled jobs of the captures whose job name part matches the filter; with
   * matchPrefix the filter matches every name that starts with it. Empty when they can't be read.
   */
  public List<JobInfo> getScheduledJobInfo(String policyNameFilter, boolean matchPrefix)
  {
    String pattern = policyNameFilter == null ? "" : policyNameFilter;
    if (matchPrefix || pattern.equals(""))
    {
      pattern = pattern + "%";
    }
    try
    {
      return toJobs(query(PaSql.scheduledJob_sql, pattern, pattern, pattern, pattern), "start_date", "state");
    }
    catch (SQLException e)
    {
      s_log.error("PolicyService.getScheduledJobInfo() Error Occured :" + e.getMessage());
      return new ArrayList<JobInfo>();
    }
  }

  private List<ObjectPrivDetail> objectPrivs(String sqlText, String policyName, List<String> objects)
    throws SQLException
  {
    List<ObjectPrivDetail> privs = new ArrayList<ObjectPrivDetail>();
    List<DynaBean> rows = query(sqlText, policyName);
    if (rows == null)
    {
      return privs;
    }
    for (DynaBean row : rows)
    {
      String owner = (String) row.get("object_owner");
      String name = (String) row.get("object_name");
      if (objects != null && !objects.contains(owner + "." + name))
      {
        continue;
      }
      ObjectPrivDetail detail = new ObjectPrivDetail();
      detail.setPolicyName(policyName);
      detail.setObjectOwner(owner);
      detail.setObjectName(name);
      detail.setColumnName((String) row.get("column_name"));
      detail.setObjectPrivilege((String) row.get("priv"));
      privs.add(detail);
    }
    return privs;
  }

  private List<String> objects(String sqlText, String policyName) throws SQLException
  {
    List<String> objects = new ArrayList<String>();
    List<DynaBean> rows = query(sqlText, policyName);
    if (rows != null)
    {
      for (DynaBean row : rows)
      {
        objects.add(row.get("object_owner") + "." + row.get("object_name"));
      }
    }
    return objects;
  }

  /** The object privileges granted directly that the capture saw used, on the objects (OWNER.NAME) given, else all. */
  public List<ObjectPrivDetail> getUsedObjectPrivsInvolvedInCapture(String policyName, List<String> objects)
    throws SQLException
  {
    return objectPrivs(PaSql.usedObjectPrivsInvolvedInCapture_sql, policyName, objects);
  }

  /** The object privileges granted directly that the capture saw unused, on the objects (OWNER.NAME) given, else all. */
  public List<ObjectPrivDetail> getUnusedObjectPrivsInvolvedInCapture(String policyName, List<String> objects)
    throws SQLException
  {
    return objectPrivs(PaSql.unusedObjectPrivsInvolvedInCapture_sql, policyName, objects);
  }

  /** The objects (OWNER.NAME) of the used direct object privileges. */
  public List<String> getUsedObjectsInvolvedInCapture(String policyName) throws SQLException
  {
    return objects(PaSql.usedObjectsInvolvedInCapture_sql, policyName);
  }

  /** The objects (OWNER.NAME) of the unused direct object privileges. */
  public List<String> getUnusedObjectsInvolvedInCapture(String policyName) throws SQLException
  {
    return objects(PaSql.unusedObjectsInvolvedInCapture_sql, policyName);
  }

  public List<String> getUsedSysPrivsInvolvedInCapture(String policyName) throws SQLException
  {
    return column(PaSql.usedSysPrivsInvolvedInCapture_sql, "priv", policyName);
  }

  public List<String> getUnusedSysPrivsInvolvedInCapture(String policyName) throws SQLException
  {
    return column(PaSql.unusedSysPrivsInvolvedInCapture_sql, "priv", policyName);
  }

  public List<String> getUsedRoleGrantsInvolvedInCapture(String policyName) throws SQLException
  {
    return column(PaSql.usedRoleGrantsInvolvedInCapture_sql, "rolename", policyName);
  }

  public List<String> getUnusedRoleGrantsInvolvedInCapture(String policyName) throws SQLException
  {
    return column(PaSql.unusedRoleGrantsInvolvedInCapture_sql, "rolename", policyName);
  }

  /** The users whose privileges the capture of the policy saw unused. */
  public List<GranteeInfo> getUsersInvolvedInCapture(String policyName) throws SQLException
  {
    return grantees(column(PaSql.usersInvoledInCapture_sql, "username", policyName));
  }

  /** The roles whose privileges the capture of the policy saw unused. */
  public List<GranteeInfo> getRolesInvolvedInCapture(String policyName) throws SQLException
  {
    return grantees(column(PaSql.rolesInvolvedInCapture_sql, "rolename", policyName));
  }

  private static List<GranteeInfo> grantees(List<String> names)
  {
    List<GranteeInfo> grantees = new ArrayList<GranteeInfo>();
    for (String name : names)
    {
      GranteeInfo grantee = new GranteeInfo();
      grantee.setName(name);
      grantees.add(grantee);
    }
    return grantees;
  }

  /**
   * The grantees the model's script is for: all of them, or (FEW) the users and roles selected,
   * as a clause of the unused grants' query with its values; null when the model takes none.
   */
  private static List<String> granteeClause(PrivilegeAndRoleRevokeScriptModel model, StringBuilder clause)
  {
    List<String> values = new ArrayList<String>();
    if (PrivilegeAndRoleRevokeScriptModel.INCLUDE_NONE.equals(model.getGranteeOption()))
      return null;
    if (PrivilegeAndRoleRevokeScriptModel.INCLUDE_FEW.equals(model.getGranteeOption()))
    {
      List<String> users = model.getSelectedUsersForRevoke();
      List<String> roles = model.getSelectedGranteeRolesForRevoke();
      if (users.isEmpty() && roles.isEmpty())
        return null;
      List<String> parts = new ArrayList<String>();
      if (!users.isEmpty())
      {
        parts.add("(" + String.format(PaSql.user_clause, placeholders(users.size())) + ")");
        values.addAll(users);
      }
      if (!roles.isEmpty())
      {
        parts.add("(" + String.format(PaSql.role_clause, placeholders(roles.size())) + ")");
        values.addAll(roles);
      }
      clause.append(" and (").append(String.join(" or ", parts)).append(")");
    }
    return values;
  }

  private static String placeholders(int count)
  {
    return String.join(",", java.util.Collections.nCopies(count, "?"));
  }

  /** The rows of the unused direct grants' query of the model's capture and grantees; none when it takes none. */
  private List<DynaBean> unusedGrants(String sqlText, String option, PrivilegeAndRoleRevokeScriptModel model)
    throws SQLException
  {
    StringBuilder clause = new StringBuilder();
    List<String> values = granteeClause(model, clause);
    if (values == null || PrivilegeAndRoleRevokeScriptModel.INCLUDE_NONE.equals(option))
      return new ArrayList<DynaBean>();
    values.add(0, model.getPolicyName());
    List<DynaBean> rows = query(sqlText + clause, values.toArray(new String[values.size()]));
    return rows == null ? new ArrayList<DynaBean>() : rows;
  }

  private static void setGrant(PrivilegeGrantInfo grant, DynaBean row, String policyName)
  {
    grant.setPolicyName(policyName);
    grant.setGranteeName(DbUtil.getStringValue(row.get("name")));
    grant.setGranteeType(DbUtil.getStringValue(row.get("type")));
    grant.setAdminOption("YES".equalsIgnoreCase(DbUtil.getStringValue(row.get("admin_option"))));
  }

  /** The system privileges granted directly that the model's capture saw unused, for its grantees. */
  public List<SysPrivDetail> getUnusedDirectlyGrantedSystemPrivileges(PrivilegeAndRoleRevokeScriptModel model)
    throws SQLException
  {
    List<SysPrivDetail> privs = new ArrayList<SysPrivDetail>();
    for (DynaBean row : unusedGrants(PaSql.unUsedDirectlyGranted_sysPrivs, model.getSysPrivOption(), model))
    {
      SysPrivDetail priv = new SysPrivDetail();
      setGrant(priv, row, model.getPolicyName());
      priv.setPrivilege(DbUtil.getStringValue(row.get("priv")));
      privs.add(priv);
    }
    return privs;
  }

  /** The object privileges granted directly that the model's capture saw unused, for its grantees. */
  public List<ObjectPrivDetail> getUnusedDirectlyGrantedObjectPrivileges(PrivilegeAndRoleRevokeScriptModel model)
    throws SQLException
  {
    List<ObjectPrivDetail> privs = new ArrayList<ObjectPrivDetail>();
    for (DynaBean row : unusedGrants(PaSql.unUsedDirectlyGranted_objPrivs, model.getObjPrivOption(), model))
    {
      ObjectPrivDetail priv = new ObjectPrivDetail();
      setGrant(priv, row, model.getPolicyName());
      priv.setObjectPrivilege(DbUtil.getStringValue(row.get("priv")));
      priv.setObjectOwner(DbUtil.getStringValue(row.get("object_owner")));
      priv.setObjectName(DbUtil.getStringValue(row.get("object_name")));
      priv.setObjectType(DbUtil.getStringValue(row.get("object_type")));
      priv.setColumnName(DbUtil.getStringValue(row.get("column_name")));
      privs.add(priv);
    }
    return privs;
  }

  /** The roles granted directly that the model's capture saw unused, for its grantees. */
  public List<RoleInfo> getUnusedDirectlyGrantedRoles(PrivilegeAndRoleRevokeScriptModel model)
    throws SQLException
  {
    List<RoleInfo> roles = new ArrayList<RoleInfo>();
    for (DynaBean row : unusedGrants(PaSql.unUsedDirectlyGranted_roles, model.getGrantedRoleOption(), model))
    {
      RoleInfo role = new RoleInfo();
      setGrant(role, row, model.getPolicyName());
      role.setRoleName(DbUtil.getStringValue(row.get("rolename")));
      roles.add(role);
    }
    return roles;
  }

  /**
   * Keeps the model's revoke script and its re-grant script (the statements of the grants marked
   * for revoking, one a line) in the monitoring schema, under the model's script name and
   * description, in the table the other script queries read; the id is a new GUID, '_' and the capture's name.
   *
   * @throws SQLException when a script of that name is kept already, or the target can't be written
   */
  public void saveRevokeScripts(PrivilegeAndRoleRevokeScriptModel model) throws SQLException
  {
    if (!query(PaSql.checkRevokeScriptName, model.getScriptName()).isEmpty())
      throw new SQLException("A revoke script named " + model.getScriptName() + " exists already");
    String scriptId = DbUtil.getStringValue(query(PaSql.getRandomGuid).get(0).get("guid")) + "_" + model.getPolicyName();
    List<String> revoke = new ArrayList<String>(model.getSysPrivRevokeScriptList());
    revoke.addAll(model.getObjPrivRevokeScriptList());
    revoke.addAll(model.getRoleRevokeScriptList());
    List<String> regrant = new ArrayList<String>(model.getSysPrivReGrantScriptList());
    regrant.addAll(model.getObjPrivReGrantScriptList());
    regrant.addAll(model.getRoleReGrantScriptList());

    Connection conn = (Connection)EMSecurityContext.getSecurityContext()
      .getTargetConnection(getTargetName(), getTargetType()).getConnection();
    boolean autoCommit = conn.getAutoCommit();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      conn.setAutoCommit(false);
      stmt = conn.prepareStatement(PaSql.insertRowInto_RevokeScripts);
      stmt.setString(1, scriptId);
      stmt.setString(2, model.getScriptName());
      stmt.setString(3, model.getScriptDescription());
      stmt.executeUpdate();
      JDBCUtil.close(stmt);
      stmt = conn.prepareStatement(PaSql.updateRowOf_RevokeScripts);
      stmt.setString(1, scriptId);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        rs.getClob(1).setString(1, String.join("\n", revoke));
        rs.getClob(2).setString(1, String.join("\n", regrant));
      }
      conn.commit();
    }
    catch (SQLException e)
    {
      conn.rollback();
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
      conn.setAutoCommit(autoCommit);
    }
  }

  /** The revoke scripts of the captures whose name matches (a LIKE pattern, % for all). */
  public List<RevokeScriptInfo> getRevokeScriptsList(String policyName) throws SQLException
  {
    List<RevokeScriptInfo> scripts = new ArrayList<RevokeScriptInfo>();
    List<DynaBean> rows = query(PaSql.privAnalysis_RevokeScript_List, policyName);
    if (rows == null)
    {
      return scripts;
    }
    for (DynaBean row : rows)
    {
      RevokeScriptInfo script = new RevokeScriptInfo();
      script.setScriptID((String) row.get("script_id"));
      script.setPolicyName((String) row.get("policy_name"));
      script.setScriptGenerationTime((String) row.get("script_gen_time"));
      script.setScriptName((String) row.get("script_name"));
      script.setCreatedUser((String) row.get("created_user"));
      script.setScriptDesc((String) row.get("script_desc"));
      scripts.add(script);
    }
    return scripts;
  }

  private List<String> scriptLines(String sqlText, String scriptId) throws SQLException
  {
    List<String> lines = new ArrayList<String>();
    Connection conn = DbUtil.getTargetConnection(getTargetName(), getTargetType());
    PreparedStatement stmt = conn.prepareStatement(sqlText);
    ResultSet rs = null;
    try
    {
      stmt.setString(1, scriptId);
      rs = stmt.executeQuery();
      if (rs.next() && rs.getString(1) != null)
      {
        lines.addAll(Arrays.asList(rs.getString(1).split("\r?\n")));
      }
    }
    finally
    {
      DbUtil.close(stmt, rs);
    }
    return lines;
  }

  /** The lines of the revoke script of that id. */
  public List<String> getRevokeScriptForDownLoad(String scriptId) throws SQLException
  {
    return scriptLines(PaSql.downloadRevokeScript_sql, scriptId);
  }

  /** The lines of the script that grants again what the revoke script of that id revokes. */
  public List<String> getReGrantScriptForDownLoad(String scriptId) throws SQLException
  {
    return scriptLines(PaSql.downloadReGrantScript_sql, scriptId);
  }

  /** Deletes the revoke script of that id from the monitoring schema. */
  public void deleteRevokeScriptEntry(String scriptId) throws SQLException
  {
    Sql sql = new Sql(PaSql.deleteRowOf_RevokeScripts_sql, RunsAgainst.TargetDatabase, SqlType.SQL_UPDATE);
    sql.addParameter(InputDataType.STRING, scriptId);
    DbUtil.executeSql(getTargetName(), getTargetType(), sql);
  }

  /**
   * Runs the statements that create the role and grant it its privileges over the target's
   * connection; each statement that fails is left out and returned with its error.
   */
  public HashMap<String, String> createRole(List<Sql> createRoleSQLs) throws SQLException
  {
    return createRole(createRoleSQLs, DbUtil.getTargetConnection(getTargetName(), getTargetType()));
  }

  public HashMap<String, String> createRole(List<Sql> createRoleSQLs, Connection conn) throws SQLException
  {
    HashMap<String, String> excluded = new HashMap<String, String>();
    boolean first = true;
    for (Sql sql : createRoleSQLs)
    {
      try
      {
        DbUtil.executeSql(conn, sql);
      }
      catch (SQLException e)
      {
        // Without the role itself no grant can follow.
        if (first)
        {
          throw e;
        }
        excluded.put(sql.getSql(), e.getMessage());
      }
      first = false;
    }
    return excluded;
  }

  public HashMap<String, String> createRole(List<Sql> createRoleSQLs, EMConnection conn) throws SQLException
  {
    return createRole(createRoleSQLs, (Connection) conn);
  }

  /**
   * Whether the capture condition is a valid condition of the database (tried in a query); a
   * connection that can't be had is an error.
   */
  public boolean validateCondition(String condition) throws SQLException
  {
    Connection conn = DbUtil.getTargetConnection(getTargetName(), getTargetType());
    java.sql.Statement stmt = conn.createStatement();
    try
    {
      stmt.executeQuery("select 1 from dual where " + condition).close();
      return true;
    }
    catch (SQLException e)
    {
      s_log.info("PolicyService.validateCondition() invalid condition :" + e.getMessage());
      return false;
    }
    finally
    {
      stmt.close();
    }
  }

  private Sql createPolicySql(CapturePolicyBean policy, Connection conn) throws SQLException
  {
    String type = policy.getType();
    boolean roles = CapturePolicyBean.G_ROLE.equals(type) || CapturePolicyBean.G_ROLE_AND_CONTEXT.equals(type);
    boolean context = CapturePolicyBean.G_CONTEXT.equals(type) || CapturePolicyBean.G_ROLE_AND_CONTEXT.equals(type);
    String text = roles ? (context ? PaSql.create_roles_and_context_policy_sql : PaSql.create_roles_policy_sql)
                        : (context ? PaSql.create_context_policy_sql : PaSql.create_db_policy_sql);
    Sql sql = new Sql(text, RunsAgainst.TargetDatabase, SqlType.PLSQL);
    sql.addParameter(InputDataType.STRING, policy.getName());
    sql.addParameter(InputDataType.STRING, policy.getDescription());
    sql.addParameter(InputDataType.INT, policy.getTypeMap().get(type));
    if (roles)
    {
      if (conn != null)
      {
        ArrayDescriptor descriptor = ArrayDescriptor.createDescriptor("SYS.ROLE_NAME_LIST", conn);
        sql.addParameter(InputDataType.SQL_ARRAY, new ARRAY(descriptor, conn, policy.getSelectedRoles().toArray()));
      }
      else
      {
        // Shown as written, the role list's constructor (SYS.ROLE_NAME_LIST(...)) unquoted.
        sql.addParameter(InputDataType.BYTE, policy.getDoubleQuotedRolesString());
      }
    }
    if (context)
    {
      sql.addParameter(InputDataType.STRING, policy.getConditionForExecute());
    }
    return sql;
  }

  /** Creates the capture of the policy (DBMS_PRIVILEGE_CAPTURE.CREATE_CAPTURE). */
  public void createPolicy(CapturePolicyBean policy) throws SQLException
  {
    Connection conn = DbUtil.getTargetConnection(getTargetName(), getTargetType());
    DbUtil.executeSql(conn, createPolicySql(policy, conn));
  }

  /** The statement that createPolicy runs, with its values, to show to the user. */
  public String getSQLForCreatePolicy(CapturePolicyBean policy)
  {
    try
    {
      return DbUtil.getShowSQL(createPolicySql(policy, null));
    }
    catch (SQLException e)
    {
      return "";
    }
  }
}
