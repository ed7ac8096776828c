package oracle.sysman.db.dv.model.sar;

import java.sql.SQLException;
import java.util.List;

import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.util.JdbcPrepareStatement;

/**
 * A secure application role of the database vault: a role that the vault enables for a session
 * only when its rule set evaluates to true. Commit creates it (id -1) or updates its enabled flag
 * and rule set; delete drops it.
 */
public class SecureApplRoleModel extends DVBaseModel implements Cloneable
{
  private static final String CREATE_ROLE_SQL = "DVSYS.DBMS_MACADM.CREATE_ROLE(?, ?, ?);";
  private static final String UPDATE_ROLE_SQL = "DVSYS.DBMS_MACADM.UPDATE_ROLE(?, ?, ?);";
  private static final String DELETE_ROLE_SQL = "DVSYS.DBMS_MACADM.DELETE_ROLE(?);";

  private String ruleName;
  private String enabled = "Y";

  /** The statements that commit would run, values in place; the no-changes text when none. */
  public List<String> getSQLs()
  {
    List<String> sqls = generateSQL().getSqlTexts();
    if (sqls.isEmpty())
      sqls.add(getRscBundle().getString("NOCHANGES_MADE_MSG"));
    return sqls;
  }

  public void commit() throws SQLException
  {
    generateSQL().executeQuery(getEMConnection());
  }

  public void delete() throws SQLException
  {
    JdbcPrepareStatement stmt = new JdbcPrepareStatement();
    stmt.addSqlString(DELETE_ROLE_SQL, new Object[] { getName() });
    stmt.executeQuery(getEMConnection());
  }

  /** Creates the role when it is being created; else updates it where it differs from the original. */
  private JdbcPrepareStatement generateSQL()
  {
    JdbcPrepareStatement stmt = new JdbcPrepareStatement();
    Object[] values = new Object[] { getName(), enabled, ruleName };
    if (isCreating())
      stmt.addSqlString(CREATE_ROLE_SQL, values);
    else
    {
      SecureApplRoleModel original = (SecureApplRoleModel) getOriginalObject();
      if (original == null || !java.util.Arrays.equals(values, new Object[] { original.getName(), original.enabled, original.ruleName }))
        stmt.addSqlString(UPDATE_ROLE_SQL, values);
    }
    return stmt;
  }

  /** A copy of the role as loaded, which commit compares against. */
  public Object clone()
  {
    try
    {
      return super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      throw new IllegalStateException(e);
    }
  }

  /** The rule set that decides whether the role is enabled. */
  public void setRuleName(String ruleName)
  {
    this.ruleName = ruleName;
  }

  public String getRuleName()
  {
    return ruleName;
  }

  /** Y or N. */
  public void setEnabled(String enabled)
  {
    this.enabled = enabled;
  }

  public String getEnabled()
  {
    return enabled;
  }
}
