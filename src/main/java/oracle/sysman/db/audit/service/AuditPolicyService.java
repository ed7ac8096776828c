package oracle.sysman.db.audit.service;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.sysman.db.audit.DbUtil;
import oracle.sysman.db.audit.bean.AuditPolicy;
import oracle.sysman.db.pa.bean.ScheduleInfo;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * The audit policies of one database target; the pages of a target share one instance. The
 * unified audit policies are read from the target's dictionary (AUDIT_UNIFIED_POLICIES and
 * AUDIT_UNIFIED_ENABLED_POLICIES) and enabled, disabled or dropped there; the names of policies
 * and grantees are passed as values and quoted by DBMS_ASSERT.
 */
public class AuditPolicyService
{
  private static final Map<String, AuditPolicyService> s_instances =
    new ConcurrentHashMap<String, AuditPolicyService>();

  private static final String POLICIES_SQL =
    "SELECT policy_name, audit_condition, condition_eval_opt, audit_option, audit_option_type, " +
    "       object_schema, object_name, object_type " +
    "  FROM audit_unified_policies ORDER BY policy_name";
  private static final String POLICY_SQL =
    "SELECT policy_name, audit_condition, condition_eval_opt, audit_option, audit_option_type, " +
    "       object_schema, object_name, object_type " +
    "  FROM audit_unified_policies WHERE policy_name = ?";
  private static final String ENABLED_SQL =
    "SELECT policy_name, enabled_option, entity_name, entity_type, success, failure " +
    "  FROM audit_unified_enabled_policies";
  private static final String RAC_SQL = "SELECT value FROM v$parameter WHERE name = 'cluster_database'";
  private static final String CDB_SQL = "SELECT cdb FROM v$database";
  private static final String INSTANCES_SQL = "SELECT COUNT(*) FROM gv$instance";
  private static final String ROLES_SQL = "SELECT role FROM dba_roles ORDER BY role";
  private static final String OWNERS_SQL = "SELECT username FROM dba_users ORDER BY username";
  private static final String OWNERS_SEARCH_SQL =
    "SELECT username FROM dba_users WHERE username LIKE UPPER(?) || '%' " +
    "   AND (? = 'Y' OR oracle_maintained = 'N') ORDER BY username";
  private static final String ENABLE_SQL =
    "BEGIN EXECUTE IMMEDIATE 'AUDIT POLICY ' || DBMS_ASSERT.ENQUOTE_NAME(?, FALSE) || ?; END;";
  private static final String DISABLE_SQL =
    "BEGIN EXECUTE IMMEDIATE 'NOAUDIT POLICY ' || DBMS_ASSERT.ENQUOTE_NAME(?, FALSE); END;";
  private static final String DROP_SQL =
    "BEGIN EXECUTE IMMEDIATE 'DROP AUDIT POLICY ' || DBMS_ASSERT.ENQUOTE_NAME(?, FALSE); END;";
  private static final String LAST_ARCHIVE_SQL =
    "BEGIN DBMS_AUDIT_MGMT.SET_LAST_ARCHIVE_TIMESTAMP(audit_trail_type => %s, " +
    "last_archive_time => TO_TIMESTAMP(?, 'YYYY-MM-DD HH24:MI:SS'), rac_instance_number => ?%s); END;";

  private final String m_targetName;
  private final String m_targetType;

  private AuditPolicyService(String targetName, String targetType)
  {
    m_targetName = targetName;
    m_targetType = targetType;
  }

  /**
   * The service of the target, made on first use.
   */
  public static AuditPolicyService getInstance(String targetName, String targetType)
  {
    return s_instances.computeIfAbsent(targetType + "/" + targetName,
                                       key -> new AuditPolicyService(targetName, targetType));
  }

  private Connection getConnection() throws SQLException
  {
    return DbUtil.getTargetConnection(m_targetName, m_targetType);
  }

  private List<String> strings(String sql, String... params) throws SQLException
  {
    List<String> values = new ArrayList<String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = getConnection().prepareStatement(sql);
      for (int i = 0; i < params.length; i++)
        stmt.setString(i + 1, params[i]);
      rs = stmt.executeQuery();
      while (rs.next())
        values.add(rs.getString(1));
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return values;
  }

  private String first(String sql)
  {
    try
    {
      List<String> values = strings(sql);
      return values.isEmpty() ? null : values.get(0);
    }
    catch (SQLException e)
    {
      return null;
    }
  }

  /** Whether the database is a cluster database (RAC); false when the target can't be asked. */
  public boolean isRACEnvironment()
  {
    return "TRUE".equalsIgnoreCase(first(RAC_SQL));
  }

  /** Whether the database is a container database; false when the target can't be asked. */
  public boolean isCDBEnvironment()
  {
    return "YES".equalsIgnoreCase(first(CDB_SQL));
  }

  /** Whether the database is of release 12.2 or later. */
  public boolean isEqualOrAbove_12_2()
  {
    try
    {
      return ((EMConnection)getConnection()).isVersionEqualOrHigher("12.2");
    }
    catch (Exception e)
    {
      return false;
    }
  }

  /** The number of the database's instances; 0 when the target can't be asked. */
  public int getNumberOfInstances()
  {
    String count = first(INSTANCES_SQL);
    return count == null ? 0 : Integer.parseInt(count);
  }

  /** The unified audit policies of the database with what they audit and whom they are enabled for. */
  public List<AuditPolicy> getAll() throws SQLException
  {
    return policies(POLICIES_SQL);
  }

  /** The unified audit policy of that name; null when the database has none. */
  public AuditPolicy getAuditPolicy(String policyName) throws SQLException
  {
    List<AuditPolicy> policies = policies(POLICY_SQL, policyName);
    return policies.isEmpty() ? null : policies.get(0);
  }

  private List<AuditPolicy> policies(String sql, String... params) throws SQLException
  {
    Map<String, AuditPolicy> policies = new LinkedHashMap<String, AuditPolicy>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = getConnection().prepareStatement(sql);
      for (int i = 0; i < params.length; i++)
        stmt.setString(i + 1, params[i]);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        String name = rs.getString("policy_name");
        AuditPolicy policy = policies.get(name);
        if (policy == null)
        {
          policy = new AuditPolicy();
          policy.setName(name);
          policy.setCondition(rs.getString("audit_condition"));
          policy.setEvaluatePer(evaluationType(rs.getString("condition_eval_opt")));
          policies.put(name, policy);
        }
        addOption(policy, rs.getString("audit_option"), rs.getString("audit_option_type"),
                  rs.getString("object_schema"), rs.getString("object_name"), rs.getString("object_type"));
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    addEnableSettings(policies);
    return new ArrayList<AuditPolicy>(policies.values());
  }

  private static AuditPolicy.EvaluationType evaluationType(String option)
  {
    for (AuditPolicy.EvaluationType type : AuditPolicy.EvaluationType.values())
    {
      if (type.name().equalsIgnoreCase(option))
        return type;
    }
    return null;
  }

  /** Files what a row of the policy audits under its kind of audit option. */
  private static void addOption(AuditPolicy policy, String option, String type, String schema,
                                String object, String objectType)
  {
    if (option == null || type == null)
      return;
    if ("SYSTEM PRIVILEGE".equals(type))
      policy.getPrivileges().add(option);
    else if ("ROLE PRIVILEGE".equals(type))
      policy.getRoles().add(option);
    else if ("OLS ACTION".equals(type))
      policy.getOlsActions().add(option);
    else if ("XS ACTION".equals(type))
      policy.getXsActions().add(option);
    else if ("STANDARD ACTION".equals(type) && object != null && !"NONE".equals(object))
      policy.getObjectActions().add(policy.new ObjectAction(object, schema, option, objectType));
    else
      policy.getSystemActions().add(option);
  }

  /** The users and roles each policy is enabled for (ALL USERS: for all), by the enabled view. */
  private void addEnableSettings(Map<String, AuditPolicy> policies) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = getConnection().prepareStatement(ENABLED_SQL);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        AuditPolicy policy = policies.get(rs.getString("policy_name"));
        if (policy == null)
          continue;
        String option = rs.getString("enabled_option");
        String entity = rs.getString("entity_name");
        policy.setEnabledOption(option);
        if ("ALL USERS".equals(entity))
        {
          policy.setEnableEnum(AuditPolicy.EnableType.All);
          continue;
        }
        policy.setEnableEnum(option != null && option.startsWith("EXCEPT") ? AuditPolicy.EnableType.Except
                             : option != null && option.contains("ROLE") ? AuditPolicy.EnableType.Role
                             : AuditPolicy.EnableType.By);
        policy.getEnableSetting().add(policy.new EnableSetting(entity, rs.getString("entity_type"),
                                                               "YES".equals(rs.getString("success")),
                                                               "YES".equals(rs.getString("failure"))));
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /** The roles of the database. */
  public List<String> getRoleList() throws SQLException
  {
    return strings(ROLES_SQL);
  }

  /** The users of the database, which own the objects that policies audit. */
  public List<String> getObjectOwnersList() throws SQLException
  {
    return strings(OWNERS_SQL);
  }

  /**
   * The users whose name starts with the search text; the ones the database maintains itself only
   * when selectOracleBase is set.
   */
  public List<String> getObjectOwnersList(String search, boolean selectOracleBase) throws SQLException
  {
    return strings(OWNERS_SEARCH_SQL, search == null ? "" : search, selectOracleBase ? "Y" : "N");
  }

  /**
   * Enables the policy for all users, or by or except its users (or by its roles), whenever the
   * statements succeed, fail or both, as its enable settings say.
   */
  public void enablePolicy(AuditPolicy policy) throws SQLException
  {
    StringBuilder clause = new StringBuilder();
    List<AuditPolicy.EnableSetting> settings = policy.getEnableSetting();
    AuditPolicy.EnableType type = policy.getEnableEnum();
    List<String> names = new ArrayList<String>();
    for (AuditPolicy.EnableSetting setting : settings)
      names.add(setting.getUserName());
    if (!names.isEmpty() && type != null && type != AuditPolicy.EnableType.All)
    {
      clause.append(type == AuditPolicy.EnableType.Except ? " EXCEPT "
                    : type == AuditPolicy.EnableType.Role ? " BY USERS WITH GRANTED ROLES " : " BY ");
      for (int i = 0; i < names.size(); i++)
        clause.append(i == 0 ? "" : ", ").append(names.get(i));
    }
    if (!settings.isEmpty())
    {
      Boolean success = settings.get(0).getSuccess();
      Boolean failure = settings.get(0).getFailure();
      if (Boolean.TRUE.equals(success) && !Boolean.TRUE.equals(failure))
        clause.append(" WHENEVER SUCCESSFUL");
      else if (Boolean.TRUE.equals(failure) && !Boolean.TRUE.equals(success))
        clause.append(" WHENEVER NOT SUCCESSFUL");
    }
    for (String name : names)
    {
      if (!name.matches("[A-Za-z][A-Za-z0-9_$#]*"))
        throw new SQLException("Not a user or role name: " + name);
    }
    run(ENABLE_SQL, policy.getName(), clause.toString());
  }

  /** Disables the policy for all users. */
  public void disablePolicy(String policyName) throws SQLException
  {
    run(DISABLE_SQL, policyName);
  }

  /** Drops the policy. */
  public void deletePolicy(String policyName) throws SQLException
  {
    run(DROP_SQL, policyName);
  }

  /**
   * Sets the last archive time of the audit trail (a DBMS_AUDIT_MGMT trail constant) to the
   * schedule's date and time (hours of 24), for the instance of a cluster database, and for the
   * container option (a DBMS_AUDIT_MGMT container constant) of a container database.
   */
  public void setLastArchiveTimestamp(String auditType, ScheduleInfo scheduleInfo, boolean isRAC,
                                      boolean isCDB, String instanceNumber, String containerOption)
    throws SQLException
  {
    if (!auditType.matches("DBMS_AUDIT_MGMT\\.[A-Z_]+") || (isCDB && !containerOption.matches("DBMS_AUDIT_MGMT\\.[A-Z_]+")))
      throw new SQLException("Not an audit trail or container constant: " + auditType + ", " + containerOption);
    String time = new SimpleDateFormat("yyyy-MM-dd").format(scheduleInfo.getSelectedDate()) + " " +
      scheduleInfo.getSelectedHrs() + ":" + scheduleInfo.getSelectedMins() + ":" + scheduleInfo.getSelectedSecs();
    String sql = String.format(LAST_ARCHIVE_SQL, auditType, isCDB ? ", container => " + containerOption : "");
    CallableStatement stmt = null;
    try
    {
      stmt = getConnection().prepareCall(sql);
      stmt.setString(1, time);
      stmt.setInt(2, isRAC ? Integer.parseInt(instanceNumber) : 0);
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  private void run(String sql, String... params) throws SQLException
  {
    CallableStatement stmt = null;
    try
    {
      stmt = getConnection().prepareCall(sql);
      for (int i = 0; i < params.length; i++)
        stmt.setString(i + 1, params[i]);
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
}
