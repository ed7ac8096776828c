/*
 * Looks up incident rules by id with three fixed, parameterized queries, each run on the caller's
 * connection. Every method prepares its statement, binds the id, reads at most the first row and
 * closes the statement and result set in a finally block. checkCondActionIdExists lets
 * SQLException reach the caller. The two detail readers wrap it in RuleException, and also throw
 * RuleException when no row matches.
 */
package oracle.sysman.core.common.events.rulefwk.store;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.core.common.events.rulefwk.model.RuleDetails;
import oracle.sysman.core.common.events.rulefwk.model.RuleHeader;
import oracle.sysman.core.common.events.rulefwk.model.RuleSetDetails;
import oracle.sysman.core.common.events.rulefwk.model.RuleSetHeader;
import oracle.sysman.util.jdbc.JDBCUtil;

/** The incident rules as the repository keeps them: rule sets, their rules and the rules' conditional actions. */
public final class RuleManager
{
  /**
   * The joins run from the action to its rule and from the rule to its rule set, so an action
   * whose rule set is disabled counts zero and reads as absent.
   */
  private static final String COND_ACTION_SQL =
    "SELECT count(*) FROM em_rule_cond_actions co, em_rules ru, em_rule_sets rs " +
    "WHERE co.cond_action_id = ? AND co.rule_id = ru.rule_id AND ru.ruleset_id = rs.ruleset_id AND rs.is_enabled = 1";

  private static final String RULE_SQL = "SELECT rule_name, ruleset_id FROM em_rules WHERE rule_id = ?";

  private static final String RULESET_SQL = "SELECT ruleset_name FROM em_rule_sets WHERE ruleset_id = ?";

  private RuleManager()
  {
  }

  /** Whether the conditional action belongs to a rule of an enabled rule set. */
  public static boolean checkCondActionIdExists(long condActionId, Connection conn) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(COND_ACTION_SQL);
      stmt.setLong(1, condActionId);
      rs = stmt.executeQuery();
      // count(*) gives one row even when nothing matches, so a count of 0 yields false and a count
      // of 3 yields true.
      return rs.next() && rs.getInt(1) > 0;
    }
    finally
    {
      // Runs after the return value is computed, so the row is read before the result set is
      // closed.
      JDBCUtil.close(stmt, rs);
    }
  }

  public static RuleDetails getRuleDetails(Long ruleId, Connection conn) throws RuleException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(RULE_SQL);
      // A null ruleId fails here with a NullPointerException, which the SQLException handler does
      // not catch.
      stmt.setLong(1, ruleId.longValue());
      rs = stmt.executeQuery();
      // This RuleException is not a SQLException, so it passes the catch unchanged and carries no
      // cause.
      if (!rs.next())
        throw new RuleException("No rule has the id " + ruleId, null);
      RuleHeader header = new RuleHeader();
      header.setRuleID(ruleId.longValue());
      header.setRuleName(rs.getString(1));
      // By the JDBC rules, a NULL ruleset_id reads as 0.
      header.setRuleSetID(rs.getLong(2));
      return new RuleDetails(header);
    }
    catch (SQLException e)
    {
      throw new RuleException("The rule " + ruleId + " cannot be read", e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  public static RuleSetDetails getRuleSetDetails(long ruleSetId, Connection conn) throws RuleException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(RULESET_SQL);
      stmt.setLong(1, ruleSetId);
      rs = stmt.executeQuery();
      if (!rs.next())
        throw new RuleException("No rule set has the id " + ruleSetId, null);
      RuleSetHeader header = new RuleSetHeader();
      header.setRuleSetID(ruleSetId);
      header.setRuleSetName(rs.getString(1));
      return new RuleSetDetails(header);
    }
    catch (SQLException e)
    {
      throw new RuleException("The rule set " + ruleSetId + " cannot be read", e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
}
