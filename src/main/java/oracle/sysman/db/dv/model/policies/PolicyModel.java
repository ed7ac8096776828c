package oracle.sysman.db.dv.model.policies;

import java.sql.CallableStatement;
import java.sql.SQLException;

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

  private boolean isSelected;
  private String name;
  private String description;
  private String state;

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
}
