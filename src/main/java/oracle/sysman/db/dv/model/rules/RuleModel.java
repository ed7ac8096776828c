package oracle.sysman.db.dv.model.rules;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.rulesets.RulesetModel;
import oracle.sysman.db.dv.model.util.JdbcPrepareStatement;

/**
 * A rule of the database vault: its name and expression, its version, how many rule sets use it
 * and which. A rule that is being created (id -1) is created in the vault on commit; an existing
 * one is renamed (when its name changed from the original copy) and its expression updated.
 */
public class RuleModel extends DVBaseModel
{
  private static final String RENAME_RULE_SQL =
    " DVSYS.DBMS_MACADM.RENAME_RULE(rule_name => ?, new_name => ?); ";
  private static final String UPDATE_RULE_SQL =
    " DVSYS.DBMS_MACADM.UPDATE_RULE(rule_name => ?, rule_expr => ?); ";

  private String ruleExpr;
  private long version;
  private int rulesetCount;
  private List<RulesetModel> appliedRulesets;

  public void setRuleExpr(String ruleExpr)
  {
    this.ruleExpr = ruleExpr;
  }

  public String getRuleExpr()
  {
    return ruleExpr;
  }

  public void setVersion(long version)
  {
    this.version = version;
  }

  public long getVersion()
  {
    return version;
  }

  public void setRulesetCount(int rulesetCount)
  {
    this.rulesetCount = rulesetCount;
  }

  public int getRulesetCount()
  {
    return rulesetCount;
  }

  public void setAppliedRulesets(List<RulesetModel> appliedRulesets)
  {
    this.appliedRulesets = appliedRulesets;
  }

  public List<RulesetModel> getAppliedRulesets()
  {
    return appliedRulesets;
  }

  /**
   * Creates the rule in the vault, or renames and updates it.
   */
  public void commit() throws SQLException
  {
    if (isCreating())
    {
      try
      {
        RuleService.createRule(getEMConnection(), this);
      }
      catch (SQLException e)
      {
        throw e;
      }
      catch (Exception e)
      {
        throw new SQLException(e.getMessage(), e);
      }
      return;
    }
    JdbcPrepareStatement stmt = new JdbcPrepareStatement();
    String originalName = getOriginalName();
    if (!originalName.equals(getName()))
    {
      stmt.addSqlString(RENAME_RULE_SQL, new Object[] { originalName, getName() });
    }
    stmt.addSqlString(UPDATE_RULE_SQL, new Object[] { getName(), ruleExpr });
    stmt.executeQuery(getEMConnection());
  }

  /**
   * The statements that commit runs, with the values in place, for the page to show.
   */
  public List<String> getSQLs()
  {
    List<String> sqls = new ArrayList<String>();
    if (isCreating())
    {
      sqls.add("BEGIN DVSYS.DBMS_MACADM.CREATE_RULE(rule_name => " + quote(getName())
               + ", rule_expr => " + quote(ruleExpr) + "); END;\n");
      return sqls;
    }
    String originalName = getOriginalName();
    if (!originalName.equals(getName()))
    {
      sqls.add("BEGIN DVSYS.DBMS_MACADM.RENAME_RULE(rule_name => " + quote(originalName)
               + ", new_name => " + quote(getName()) + "); END;\n");
    }
    sqls.add("BEGIN DVSYS.DBMS_MACADM.UPDATE_RULE(rule_name => " + quote(getName())
             + ", rule_expr => " + quote(ruleExpr) + "); END;\n");
    return sqls;
  }

  /** The rule's name as it was before the page changed it. */
  private String getOriginalName()
  {
    RuleModel original = (RuleModel)getOriginalObject();
    return original != null && original.getName() != null ? original.getName() : getName();
  }

  /** A SQL string literal of the value, its quotes doubled. */
  private static String quote(String value)
  {
    return value == null ? "NULL" : "'" + value.replace("'", "''") + "'";
  }
}
