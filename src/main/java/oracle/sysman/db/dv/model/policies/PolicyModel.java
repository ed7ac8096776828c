package oracle.sysman.db.dv.model.policies;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * A database vault policy, a row of the policy tree, which can be selected there: its name,
 * description and state (ENABLED, DISABLED or SIMULATION), made or changed in the vault of its
 * database target.
 */
public class PolicyModel extends DVBaseModel
{
  private static final String POLICY_STATE =
    "case ? when 'ENABLED' then dvsys.dbms_macadm.g_enabled " +
    "when 'SIMULATION' then dvsys.dbms_macadm.g_simulation else dvsys.dbms_macadm.g_disabled end";
  private static final String CREATE_POLICY_SQL =
    "begin dvsys.dbms_macadm.create_policy(?, ?, " + POLICY_STATE + "); end;";
  private static final String EDIT_POLICY_SQL =
    "begin dvsys.dbms_macadm.update_policy_description(?, ?); " +
    "dvsys.dbms_macadm.update_policy_state(?, " + POLICY_STATE + "); end;";
  private static final String DROP_POLICY_SQL = "begin dvsys.dbms_macadm.drop_policy(?); end;";

  private boolean isSelected;
  private String name;
  private String description;
  private String state;
  private boolean isOracleSupplied;
  private List<PolicyRealmModel> realmsList = new ArrayList<PolicyRealmModel>();
  private List<PolicyCmdRuleModel> cmdRulesList = new ArrayList<PolicyCmdRuleModel>();
  private List<PolicyOwnerModel> ownersList = new ArrayList<PolicyOwnerModel>();

  public void setIsSelected(boolean isSelected)
  {
    this.isSelected = isSelected;
  }

  public boolean getIsSelected()
  {
    return isSelected;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getDescription()
  {
    return description;
  }

  public void setState(String state)
  {
    this.state = state;
  }

  public String getState()
  {
    return state;
  }

  /** The state as the pages show it. */
  public String getStateText()
  {
    return statusText(state);
  }

  /**
   * The display text of a vault status, in the client's language: ENABLED or Y, DISABLED or N,
   * SIMULATION or S, and an account's OPEN or LOCKED; any other status as it is.
   */
  static String statusText(String status)
  {
    String key = "Y".equals(status) ? "ENABLED" : "N".equals(status) ? "DISABLED" :
                 "S".equals(status) ? "SIMULATION" : status;
    java.util.ResourceBundle rb = java.util.ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg",
                                                                     oracle.sysman.emSDK.util.jdk.NLSUtil.getClientLocale());
    return key != null && rb.containsKey("STATUS_" + key) ? rb.getString("STATUS_" + key) : status;
  }

  /** Whether the vault ships with the policy. */
  public void setIsOracleSupplied(boolean isOracleSupplied)
  {
    this.isOracleSupplied = isOracleSupplied;
  }

  public boolean getIsOracleSupplied()
  {
    return isOracleSupplied;
  }

  /** The realms, command rules and owners of the policy. */
  public void addRealm(PolicyRealmModel realm)
  {
    realmsList.add(realm);
  }

  public List<PolicyRealmModel> getRealmsList()
  {
    return realmsList;
  }

  public void addCmdRule(PolicyCmdRuleModel cmdRule)
  {
    cmdRulesList.add(cmdRule);
  }

  public List<PolicyCmdRuleModel> getCmdRulesList()
  {
    return cmdRulesList;
  }

  public void addOwner(PolicyOwnerModel owner)
  {
    ownersList.add(owner);
  }

  public List<PolicyOwnerModel> getOwnersList()
  {
    return ownersList;
  }

  /** Makes the policy in the vault of the target. */
  public void commitCreate() throws SQLException
  {
    CallableStatement cs = null;
    try
    {
      cs = getEMConnection().prepareCall(CREATE_POLICY_SQL);
      cs.setString(1, name);
      cs.setString(2, description);
      cs.setString(3, state);
      cs.execute();
    }
    finally
    {
      JDBCUtil.close(cs);
    }
  }

  /** Sets the description and the state of the policy in the vault of the target. */
  public void commitEdit() throws SQLException
  {
    CallableStatement cs = null;
    try
    {
      cs = getEMConnection().prepareCall(EDIT_POLICY_SQL);
      cs.setString(1, name);
      cs.setString(2, description);
      cs.setString(3, name);
      cs.setString(4, state);
      cs.execute();
    }
    finally
    {
      JDBCUtil.close(cs);
    }
  }

  /** Drops the policy from the vault of the target; its realms and command rules stay. */
  public void delete() throws SQLException
  {
    CallableStatement cs = null;
    try
    {
      cs = getEMConnection().prepareCall(DROP_POLICY_SQL);
      cs.setString(1, name);
      cs.execute();
    }
    finally
    {
      JDBCUtil.close(cs);
    }
  }
}
