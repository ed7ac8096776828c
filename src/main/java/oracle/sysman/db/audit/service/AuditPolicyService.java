package oracle.sysman.db.audit.service;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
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
 * and grantees are passed as values and quoted by DBMS_ASSERT. The policy wizard's lists (system
 * privileges, object types, names and actions, the components' actions and the Database Vault
 * objects) come from the dictionary too; the statement that creates or alters a policy is written
 * from the policy bean, shown for review, then run as it was shown.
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
  private static final String PRIVILEGES_SQL = "SELECT name FROM system_privilege_map ORDER BY name";
  private static final String OBJECT_TYPES_SQL =
    "SELECT DISTINCT object_type FROM dba_objects WHERE owner = ? ORDER BY object_type";
  private static final String OBJECT_NAMES_SQL =
    "SELECT object_name FROM dba_objects WHERE owner = ? AND object_type = ? ORDER BY object_name";
  private static final String OBJECT_NAMES_SEARCH_SQL =
    "SELECT object_name FROM dba_objects WHERE owner = ? AND object_type = ? " +
    "   AND object_name LIKE UPPER(?) || '%' ORDER BY object_name";
  private static final String OBJECT_ACTIONS_SQL =
    "SELECT name FROM auditable_object_actions WHERE type = ? ORDER BY name";
  private static final String COMPONENTS_SQL =
    "SELECT DISTINCT component FROM auditable_system_actions ORDER BY component";
  private static final String SYSTEM_ACTIONS_SQL =
    "SELECT name FROM auditable_system_actions WHERE component = ? ORDER BY name";
  private static final String COMPONENT_ACTIONS_SQL =
    "SELECT name FROM auditable_system_actions WHERE component = ? " +
    "   AND UPPER(name) LIKE '%' || UPPER(?) || '%' ORDER BY name";
  private static final String CONDITION_SQL =
    "DECLARE c INTEGER := DBMS_SQL.OPEN_CURSOR; BEGIN " +
    "DBMS_SQL.PARSE(c, 'SELECT 1 FROM dual WHERE ' || ?, DBMS_SQL.NATIVE); DBMS_SQL.CLOSE_CURSOR(c); " +
    "EXCEPTION WHEN OTHERS THEN DBMS_SQL.CLOSE_CURSOR(c); RAISE; END;";
  private static final String EXECUTE_SQL = "BEGIN EXECUTE IMMEDIATE ?; END;";
  private static final String COMMENT_SQL =
    "BEGIN EXECUTE IMMEDIATE 'COMMENT ON AUDIT POLICY ' || DBMS_ASSERT.ENQUOTE_NAME(?, FALSE) || " +
    "' IS ' || DBMS_ASSERT.ENQUOTE_LITERAL(REPLACE(?, '''', '''''')); END;";

  /** The Database Vault objects that component actions are on, by the wizard's kinds. */
  private static final Map<String, String> DV_OBJECTS_SQL = new HashMap<String, String>();
  static
  {
    DV_OBJECTS_SQL.put("Factor", "SELECT name FROM dvsys.dba_dv_factor ORDER BY name");
    DV_OBJECTS_SQL.put("Realm", "SELECT name FROM dvsys.dba_dv_realm ORDER BY name");
    DV_OBJECTS_SQL.put("Rule Set", "SELECT rule_set_name FROM dvsys.dba_dv_rule_set ORDER BY rule_set_name");
  }

  /** The keywords of the components in an audit policy statement, by the components' names. */
  private static final Map<String, String> COMPONENT_KEYWORDS = new HashMap<String, String>();
  static
  {
    COMPONENT_KEYWORDS.put("LABEL SECURITY", "OLS");
    COMPONENT_KEYWORDS.put("DATABASE VAULT", "DV");
    COMPONENT_KEYWORDS.put("DIRECT PATH API", "DIRECT_LOAD");
    COMPONENT_KEYWORDS.put("REAL APPLICATION SECURITY", "XS");
  }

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

  /** The system privileges of the database, in a list the caller may change. */
  public List<String> getPrivilegeList() throws SQLException
  {
    return strings(PRIVILEGES_SQL);
  }

  /** The types of the objects that the user owns. */
  public List<String> getObjectTypesList(String owner) throws SQLException
  {
    return strings(OBJECT_TYPES_SQL, owner);
  }

  /** The actions that can be audited on objects of the type. */
  public List<String> getObjectActions(String objectType) throws SQLException
  {
    return strings(OBJECT_ACTIONS_SQL, objectType);
  }

  /** The names of the user's objects of the type. */
  public List<String> getObjectNamesList(String owner, String objectType) throws SQLException
  {
    return strings(OBJECT_NAMES_SQL, owner, objectType);
  }

  /** The names of the user's objects of the type that start with the search text. */
  public List<String> getObjectNamesList(String owner, String objectType, String search) throws SQLException
  {
    return strings(OBJECT_NAMES_SEARCH_SQL, owner, objectType, search == null ? "" : search);
  }

  /** The components whose actions can be audited ("Standard" among them). */
  public List<String> getComponents() throws SQLException
  {
    return strings(COMPONENTS_SQL);
  }

  /** The actions of the component that can be audited. */
  public List<String> getSysActionsList(String component) throws SQLException
  {
    return strings(SYSTEM_ACTIONS_SQL, component);
  }

  /** The actions of the component on the kind of object (a Realm, a Rule Set, a Factor). */
  public List<String> getActionList(String component, String actionOn) throws SQLException
  {
    return strings(COMPONENT_ACTIONS_SQL, component, actionOn);
  }

  /** The Database Vault objects of the kind; none for a kind that the wizard doesn't offer. */
  public List<String> getObjectList(String actionOn) throws SQLException
  {
    String sql = DV_OBJECTS_SQL.get(actionOn);
    return sql == null ? new ArrayList<String>() : strings(sql);
  }

  /**
   * Whether the database parses the condition as a condition of a query; a failure to reach the
   * database is thrown.
   */
  public boolean validateCondition(String condition) throws SQLException
  {
    Connection conn = getConnection();
    CallableStatement stmt = null;
    try
    {
      stmt = conn.prepareCall(CONDITION_SQL);
      stmt.setString(1, condition);
      stmt.execute();
      return true;
    }
    catch (SQLException e)
    {
      return false;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * The statement that creates the policy: its privileges, actions (standard, on objects and of
   * components), roles, condition (already quoted) with its evaluation, and for a container
   * database the scope of a common policy.
   */
  public String createPolicy(AuditPolicy policy)
  {
    StringBuilder sql = new StringBuilder("CREATE AUDIT POLICY ").append(name(policy.getName()));
    sql.append(options(policy.getPrivileges(), policy.getSystemActions(), policy.getObjectActions(),
                       minus(policy.getComponentActions(), null), policy.getRoles()));
    if (policy.getCondition() != null && policy.getCondition().length() > 0)
    {
      sql.append("\n WHEN ").append(policy.getCondition());
      if (policy.getEvaluatePer() != null)
        sql.append(" EVALUATE PER ").append(policy.getEvaluatePer().name().toUpperCase());
    }
    if (isCDBEnvironment() && policy.getPolicyScope() != null)
      sql.append("\n CONTAINER = ").append("local".equalsIgnoreCase(policy.getPolicyScope()) ? "CURRENT" : "ALL");
    return sql.toString();
  }

  /**
   * The statement that alters the policy as the database holds it into the one edited: what the
   * edited policy adds, what it drops, and its condition when that changed. A failure to read the
   * policy is thrown unchecked.
   */
  public String editPolicy(AuditPolicy policy)
  {
    AuditPolicy old;
    try
    {
      old = getAuditPolicy(policy.getName());
    }
    catch (SQLException e)
    {
      throw new IllegalStateException(e);
    }
    if (old == null)
      throw new IllegalStateException("No audit policy " + policy.getName());
    StringBuilder sql = new StringBuilder("ALTER AUDIT POLICY ").append(name(policy.getName()));
    String added = options(minus(policy.getPrivileges(), old.getPrivileges()),
                           minus(policy.getSystemActions(), old.getSystemActions()),
                           minus(policy.getObjectActions(), old.getObjectActions()),
                           minus(policy.getComponentActions(), old.getComponentActions()),
                           minus(policy.getRoles(), old.getRoles()));
    String dropped = options(minus(old.getPrivileges(), policy.getPrivileges()),
                             minus(old.getSystemActions(), policy.getSystemActions()),
                             minus(old.getObjectActions(), policy.getObjectActions()),
                             minus(old.getComponentActions(), policy.getComponentActions()),
                             minus(old.getRoles(), policy.getRoles()));
    if (added.length() > 0)
      sql.append("\n ADD").append(added);
    if (dropped.length() > 0)
      sql.append("\n DROP").append(dropped);
    String condition = policy.getCondition();
    String oldCondition = old.getCondition() == null ? null : "'" + old.getCondition().replace("'", "''") + "'";
    if (condition == null || condition.length() == 0 || "NONE".equalsIgnoreCase(condition))
    {
      if (oldCondition != null)
        sql.append("\n CONDITION DROP");
    }
    else if (!condition.equals(oldCondition) || policy.getEvaluatePer() != old.getEvaluatePer())
    {
      sql.append("\n CONDITION ").append(condition);
      if (policy.getEvaluatePer() != null)
        sql.append(" EVALUATE PER ").append(policy.getEvaluatePer().name().toUpperCase());
    }
    return sql.toString();
  }

  /** Runs the statement that createPolicy or editPolicy wrote; 1 when it ran. */
  public int executeAuditPolicy(String sql, String auditMode) throws SQLException
  {
    run(EXECUTE_SQL, sql);
    return 1;
  }

  /** Sets the comment of the policy. */
  public void updateAuditPolicyComment(String policyName, String comment) throws SQLException
  {
    run(COMMENT_SQL, policyName, comment);
  }

  /** The values that aren't among the others; a list not set counts as empty. */
  private static <T> List<T> minus(List<T> values, List<T> others)
  {
    List<T> rest = values == null ? new ArrayList<T>() : new ArrayList<T>(values);
    if (others != null)
      rest.removeAll(others);
    return rest;
  }

  /** The audit options of a policy statement, each clause on its line; empty when there are none. */
  private static String options(List<String> privileges, List<String> actions,
                                List<AuditPolicy.ObjectAction> objectActions,
                                List<AuditPolicy.ComponentAction> componentActions, List<String> roles)
  {
    StringBuilder sql = new StringBuilder();
    if (!privileges.isEmpty())
      sql.append("\n  PRIVILEGES ").append(keywords(privileges));
    List<String> all = new ArrayList<String>(actions);
    for (AuditPolicy.ObjectAction action : objectActions)
      all.add(keyword(action.getObject()) + " ON " + name(action.getSchema()) + "." + name(action.getName()));
    StringBuilder components = new StringBuilder();
    for (AuditPolicy.ComponentAction component : componentActions)
    {
      String key = component.getComponent().toUpperCase();
      // The standard component's actions are the policy's plain actions.
      if ("STANDARD".equals(key))
      {
        all.add(keywords(component.getSystemActions()));
        continue;
      }
      String keyword = COMPONENT_KEYWORDS.containsKey(key) ? COMPONENT_KEYWORDS.get(key) : keyword(key.replace(' ', '_'));
      components.append("\n  ACTIONS COMPONENT = ").append(keyword).append(' ').append(keywords(component.getSystemActions()));
    }
    if (!all.isEmpty())
      sql.append("\n  ACTIONS ").append(join(all));
    sql.append(components);
    if (!roles.isEmpty())
    {
      List<String> names = new ArrayList<String>();
      for (String role : roles)
        names.add(name(role));
      sql.append("\n  ROLES ").append(join(names));
    }
    return sql.toString();
  }

  private static String join(List<String> values)
  {
    StringBuilder joined = new StringBuilder();
    for (String value : values)
      joined.append(joined.length() == 0 ? "" : ", ").append(value);
    return joined.toString();
  }

  private static String keywords(List<String> values)
  {
    List<String> checked = new ArrayList<String>();
    for (String value : values)
      checked.add(keyword(value));
    return join(checked);
  }

  /** A privilege or action as the dictionary names it: words of letters, digits and underscores. */
  private static String keyword(String value)
  {
    if (value == null || !value.matches("[A-Za-z_][A-Za-z0-9_$#]*( [A-Za-z0-9_$#]+)*"))
      throw new IllegalArgumentException("Not a privilege or action: " + value);
    return value;
  }

  /** A user, role, object or policy name, quoted. */
  private static String name(String value)
  {
    if (value == null || value.indexOf('"') >= 0)
      throw new IllegalArgumentException("Not a name: " + value);
    return '"' + value + '"';
  }
}
