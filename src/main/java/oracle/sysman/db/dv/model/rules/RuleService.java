/*
 * Reads, creates, deletes and searches DVSYS rules over a caller-supplied EMConnection, mapping
 * rows into RuleModel and RulesetModel objects. The three read paths (full list, name search and
 * rule-set usage) each choose between a query on the DVSYS.DV$ views and one on the
 * DVSYS.POLICY_OWNER views, using the same two role checks on the connection. The policy-owner
 * variants return the same column aliases, so one row-mapping loop serves both. Creating a rule
 * calls the package procedure and then reads the new ID back by name and expression. Deleting
 * calls a procedure and then commits, or rolls back on failure.
 */
package oracle.sysman.db.dv.model.rules;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.dv.model.rulesets.RulesetModel;
import oracle.sysman.util.logging.log4j.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.security.dv.util.DVRolesCheckUtil;

/**
 * Holds only static members and keeps no state between calls. Every method works on the caller's
 * connection and opens no connection of its own.
 */
public class RuleService
{
	private static final Log4jLogger s_log = Log4jLogger
						.getInstance(RuleService.class);

	/**
	 * createRule binds the placeholders in order: the rule name first, then the rule expression.
	 */
	public static final String SQL_CREATE = "{ call dvsys.dbms_macadm.create_rule( ?,?)}";

	public static final String SQL_DELETE = "{ call dvsys.dbms_macadm.delete_rule(?) }";

	/**
	 * Joins rule-set membership to the rule-set view to get each set's description. The single
	 * placeholder is the rule ID, bound as a long.
	 */
	public static final String FIND_USAGE_SQL = "SELECT R.RULE_SET_ID#, R.RULE_SET_NAME,RS.DESCRIPTION "
			+ "FROM DVSYS.DV$RULE_SET_RULE R, DVSYS.DV$RULE_SET RS "
			+ "WHERE R.RULE_SET_ID#=RS.ID# AND R.RULE_ID# = ? ORDER BY R.RULE_SET_NAME ASC";

        /**
         * The policy-owner membership view is keyed by rule name, so the inner query maps names to
         * IDs through POLICY_OWNER_RULE before filtering on the ID placeholder. Its aliases match
         * FIND_USAGE_SQL, so getRulesetsUsingRule reads both queries the same way.
         */
        public static final String FIND_USAGE_DV_POLICY_OWNER = " SELECT RS.ID# RULE_SET_ID#, R.RULE_SET_NAME,RS.DESCRIPTION " +
         " FROM     (SELECT PO_RSR.RULE_SET_NAME,PO_R.ID# RULE_ID# " +
         "     FROM DVSYS.POLICY_OWNER_RULE_SET_RULE PO_RSR, DVSYS.POLICY_OWNER_RULE PO_R " +
         "     WHERE PO_RSR.RULE_NAME = PO_R.NAME ) R, " +
         "    DVSYS.POLICY_OWNER_RULE_SET RS " +
         " WHERE R.RULE_SET_NAME=RS.RULE_SET_NAME AND R.RULE_ID# = ?  ORDER BY R.RULE_SET_NAME ASC ";
        
        /**
         * The (+) makes the count subquery an Oracle outer join, so rules that belong to no rule
         * set still appear, and NVL turns their missing count into 0. The placeholder is a LIKE
         * pattern passed through unchanged, so any wildcards must come from the caller.
         */
        public static final String SEARCH_RULES_SQL = "SELECT R.ID#,R.NAME,R.RULE_EXPR,R.VERSION,"
			+ "R.CREATED_BY,R.CREATE_DATE,R.UPDATED_BY,CAST(R.UPDATE_DATE AS TIMESTAMP) UPDATE_DATE, "
			+ "NVL(RSR.RS_COUNT,0) AS RS_COUNT FROM DVSYS.DV$RULE R,(SELECT RULE_ID#, COUNT(RULE_SET_NAME) as RS_COUNT FROM DVSYS.DV$RULE_SET_RULE GROUP BY RULE_ID#) RSR  "
			+ "WHERE RSR.RULE_ID#(+) = R.ID# AND R.NAME LIKE ? ORDER BY R.NAME ASC";

        /**
         * Mirrors the columns of SEARCH_RULES_SQL. Values the policy-owner view lacks are filled
         * with -1 for VERSION, a single space for both user names, and NULL for both dates.
         */
        public static final String SEARCH_RULES_DV_POLICY_OWNER = " SELECT  R.ID#,R.NAME,R.RULE_EXPR,-1 VERSION," +
        "' ' CREATED_BY,NULL CREATE_DATE,' ' UPDATED_BY,NULL UPDATE_DATE, " + 
        "        NVL(RSR.RS_COUNT,0) AS RS_COUNT  FROM DVSYS.POLICY_OWNER_RULE R,( SELECT PO_R.ID# RULE_ID#, RS_COUNT  " +
		"                               FROM ( SELECT RULE_NAME, COUNT(RULE_SET_NAME) as RS_COUNT " +
		"                                        FROM DVSYS.POLICY_OWNER_RULE_SET_RULE GROUP BY RULE_NAME) PO_RSR, DVSYS.POLICY_OWNER_RULE PO_R " +
		"                                        WHERE PO_R.NAME = PO_RSR.RULE_NAME )RSR  " +
		"WHERE RSR.RULE_ID#(+) = R.ID#  AND R.NAME LIKE ? " +
        " ORDER BY R.NAME ASC ";

        
	/**
	 * Same as SEARCH_RULES_SQL without the name filter, so it has no placeholder.
	 */
	public static final String RULES_LIST_SQL = "SELECT R.ID#,R.NAME,R.RULE_EXPR,R.VERSION,"
			+ "R.CREATED_BY,R.CREATE_DATE,R.UPDATED_BY,CAST(R.UPDATE_DATE AS TIMESTAMP) UPDATE_DATE, "
			+ "NVL(RSR.RS_COUNT,0) AS RS_COUNT FROM DVSYS.DV$RULE R,(SELECT RULE_ID#, COUNT(RULE_SET_NAME) as RS_COUNT FROM DVSYS.DV$RULE_SET_RULE GROUP BY RULE_ID#) RSR  "
			+ "WHERE RSR.RULE_ID#(+) = R.ID# ORDER BY R.NAME ASC";

        /**
         * Policy-owner counterpart of RULES_LIST_SQL, shaped like SEARCH_RULES_DV_POLICY_OWNER
         * without the LIKE filter.
         */
        public static final String RULES_LIST_DV_POLICY_OWNER = " SELECT  R.ID#,R.NAME,R.RULE_EXPR,-1 VERSION," +
         "' ' CREATED_BY,NULL CREATE_DATE,' ' UPDATED_BY,NULL UPDATE_DATE, " +
         "        NVL(RSR.RS_COUNT,0) AS RS_COUNT  FROM DVSYS.POLICY_OWNER_RULE R,( SELECT PO_R.ID# RULE_ID#, RS_COUNT  " +
        "                               FROM ( SELECT RULE_NAME, COUNT(RULE_SET_NAME) as RS_COUNT " +
        "                                        FROM DVSYS.POLICY_OWNER_RULE_SET_RULE GROUP BY RULE_NAME) PO_RSR, DVSYS.POLICY_OWNER_RULE PO_R " +
        "                                        WHERE PO_R.NAME = PO_RSR.RULE_NAME )RSR  " +
        "WHERE RSR.RULE_ID#(+) = R.ID#  " +
         "ORDER BY R.NAME ASC ";


	/**
	 * Matches on both name and expression; createRule uses it to read back the ID that the create
	 * procedure assigned.
	 */
	public static final String RULE_ID = "SELECT ID# FROM DVSYS.DV$RULE WHERE NAME=? AND RULE_EXPR=?";

	/**
	 * Exact-name match; returning any row at all means the rule exists.
	 */
	public static final String IS_RULE_EXISTS_SQL = "SELECT NAME FROM DVSYS.DV$RULE WHERE NAME=?";

	/**
	 * Returns every visible rule sorted by name, or an empty list when there are none. Any failure
	 * is logged at debug level and rethrown, with the statement and result set closed in either
	 * case.
	 */
	@SuppressWarnings("resource")
	public static List<RuleModel> getAllRules(EMConnection conn)
			throws Exception
	{
		PreparedStatement pStatement = null;
		ResultSet rs = null;
		List<RuleModel> ruleList = new ArrayList<RuleModel>();
                boolean isDVPolicyOwner = false;
		try
		{
                        // The policy-owner queries are used only when hasDVPolicyOwner is true and
                        // hasDVSecAnalyst is false. A connection that passes both checks gets the
                        // full DV$ queries.
                        isDVPolicyOwner = (DVRolesCheckUtil.hasDVPolicyOwner(conn) && ! DVRolesCheckUtil.hasDVSecAnalyst(conn));
			pStatement = conn.prepareStatement(isDVPolicyOwner?RuleService.RULES_LIST_DV_POLICY_OWNER:RULES_LIST_SQL);
			rs = pStatement.executeQuery();
			while (rs.next())
			{
				RuleModel rule = new RuleModel();
				System.out.println("rule is" + rule);
				System.out.println("rule name is " + rs.getString("NAME"));
				rule.setId(rs.getLong("ID#"));
				rule.setName(rs.getString("NAME"));
				rule.setRuleExpr(rs.getString("RULE_EXPR"));
				// Policy-owner rows yield -1 here, and their CREATE_DATE and UPDATE_DATE come back
				// as null.
				rule.setVersion(rs.getLong("VERSION"));
				rule.setCreatedBy(rs.getString("CREATED_BY"));
				rule.setCreateDate(rs.getDate("CREATE_DATE"));
				rule.setUpdatedBy(rs.getString("UPDATED_BY"));
				rule.setUpdateTimestamp(rs.getTimestamp("UPDATE_DATE"));
				
				// set ruleset count
				rule.setRulesetCount(rs.getInt("RS_COUNT"));
				ruleList.add(rule);
			}
		}
		catch (Exception e)
		{
			s_log.debug("SQLException in getRuleList" + e);
			throw e;
		}
		finally
		{
			JDBCUtil.close(pStatement, rs);
		}
		return ruleList;
	}

	/**
	 * Returns what CallableStatement.execute reports, which is true only when the call produces a
	 * result set. Success is therefore shown by the absence of an exception, not by the boolean.
	 */
	@SuppressWarnings("resource")
	public static boolean createRule(EMConnection conn, RuleModel rule)
			throws SQLException, Exception
	{
		boolean result = false;
		CallableStatement callStmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try
		{
			callStmt = conn.prepareCall(SQL_CREATE);
			callStmt.setString(1, rule.getName());
			callStmt.setString(2, rule.getRuleExpr());
			result = callStmt.execute();

			// do a select and get the rule id also
			pstmt = conn.prepareStatement(RULE_ID);
			pstmt.setString(1, rule.getName());
			pstmt.setString(2, rule.getRuleExpr());
			rs = pstmt.executeQuery();
			// If no row matches, the model keeps whatever ID it already had. If several rules
			// share the same name and expression, the ID of the first row returned is used.
			if (rs.next())
			{
				rule.setId(rs.getLong("ID#"));
			}
		}
		catch (SQLException sqle)
		{
			sqle.printStackTrace();
			throw sqle;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw e;
		}
		finally
		{
			if (callStmt != null)
				callStmt.close();
			if (pstmt != null)
				pstmt.close();
			if (rs != null)
				rs.close();
		}
		return result;
	}

	/**
	 * Calls the delete procedure for the given name and commits at once. On any failure the
	 * connection is rolled back, which also discards any other uncommitted work on it, and the
	 * exception is rethrown.
	 */
	public static boolean deleteRule(EMConnection conn, String ruleName)
			throws SQLException, Exception
	{
		boolean result = false;
		CallableStatement callStmt = null;

		try
		{
			callStmt = conn.prepareCall(SQL_DELETE);
			callStmt.setString(1, ruleName);
			result = callStmt.execute();
			conn.commit();
		}
		catch (SQLException sqle)
		{
			conn.rollback();
			sqle.printStackTrace();
			throw sqle;
		}
		catch (Exception e)
		{
			conn.rollback();
			e.printStackTrace();
			throw e;
		}
		finally
		{
			JDBCUtil.close(callStmt);
		}
		return result;
	}

	/**
	 * @param conn
	 * @param ruleId
	 * @return List of RuleSetModel objects
	 * @throws SQLException
	 */
	public static List<RulesetModel> getRulesetsUsingRule(EMConnection conn,
			Long ruleId) throws SQLException
	{
		List<RulesetModel> appliedRulesetList = new ArrayList<RulesetModel>();
		PreparedStatement pStatement = null;
		ResultSet rs = null;
                boolean isDVPolicyOwner = false;
		try
		{
                        // Same role-based choice of query as getAllRules.
                        isDVPolicyOwner = (DVRolesCheckUtil.hasDVPolicyOwner(conn) && ! DVRolesCheckUtil.hasDVSecAnalyst(conn));
			pStatement = conn.prepareStatement(isDVPolicyOwner?RuleService.FIND_USAGE_DV_POLICY_OWNER:FIND_USAGE_SQL);
			// setLong unboxes ruleId, so a null ID throws a NullPointerException. That exception
			// is not caught here, but the finally block still runs.
			pStatement.setLong(1, ruleId);

			rs = pStatement.executeQuery();

			while (rs.next())
			{
				RulesetModel ruleset = new RulesetModel();
				ruleset.setId(rs.getLong("RULE_SET_ID#"));
				ruleset.setName(rs.getString("RULE_SET_NAME"));
				ruleset.setDescription(rs.getString("DESCRIPTION"));

				appliedRulesetList.add(ruleset);
			}
		}
		catch (SQLException e)
		{
			s_log.debug("Exception in getRulesetsUsingRule" + e);
			throw e;
		}
		finally
		{
			JDBCUtil.close(pStatement, rs);
		}

		return appliedRulesetList;
	}

	/**
	 * @param conn
	 * @param rule
	 * @return List of RulesetModel object
	 * @throws SQLException
	 */
	public static List<RulesetModel> getRulesetsUsingRule(EMConnection conn,
			RuleModel rule) throws SQLException
	{
		// Delegates using the rule's ID, so the model must already carry one, for example as
		// filled in by getAllRules, getFilteredRules or createRule.
		return getRulesetsUsingRule(conn, rule.getId());
	}

	/**
	 * Reads only the "name" key. An absent key gives a null pattern, and LIKE NULL matches no row,
	 * so the result is empty. A non-String value throws ClassCastException.
	 */
	public static List<RuleModel> getFilteredRules(EMConnection conn,
			Map filterCriteria) throws SQLException
	{
		return getFilteredRules(conn, (String) filterCriteria.get("name"));
	}

	/**
	 * Uses the same row mapping as getAllRules, filtered by a LIKE pattern. For example, "APP%"
	 * returns only rules whose names start with APP, sorted by name.
	 */
	@SuppressWarnings("resource")
	public static List<RuleModel> getFilteredRules(EMConnection conn,
			String ruleNameCriteria) throws SQLException
	{
		PreparedStatement pStatement = null;
		ResultSet rs = null;
		List<RuleModel> ruleList = new ArrayList<RuleModel>();
		s_log.debug("ruleNameCriteria is " + ruleNameCriteria);
                boolean isDVPolicyOwner = false;
		try
		{
                        isDVPolicyOwner = (DVRolesCheckUtil.hasDVPolicyOwner(conn) && ! DVRolesCheckUtil.hasDVSecAnalyst(conn));
			pStatement = conn.prepareStatement(isDVPolicyOwner?RuleService.SEARCH_RULES_DV_POLICY_OWNER:SEARCH_RULES_SQL);
			pStatement.setString(1, ruleNameCriteria);
			rs = pStatement.executeQuery();
			while (rs.next())
			{
				RuleModel rule = new RuleModel();
				rule.setId(rs.getLong("ID#"));
				rule.setName(rs.getString("NAME"));
				s_log.debug("Search results included rule " + rule.getName());
				rule.setRuleExpr(rs.getString("RULE_EXPR"));
				rule.setVersion(rs.getLong("VERSION"));
				rule.setCreatedBy(rs.getString("CREATED_BY"));
				rule.setCreateDate(rs.getDate("CREATE_DATE"));
				rule.setUpdatedBy(rs.getString("UPDATED_BY"));
				rule.setUpdateTimestamp(rs.getTimestamp("UPDATE_DATE"));
				rule.setRulesetCount(rs.getInt("RS_COUNT"));
				ruleList.add(rule);
			}
		}
		catch (SQLException e)
		{
			s_log.debug("Exception in getFilteredRules" + e);
			throw e;
		}
		finally
		{
			JDBCUtil.close(pStatement, rs);
		}
		return ruleList;
	}

	/**
	 * Returns true when a rule with exactly this name exists. Any exception is logged and
	 * swallowed, leaving false, so false can mean either that the rule is absent or that the check
	 * failed.
	 */
	public static boolean isAlreadyPresent(EMConnection conn, String name)
	{
		boolean result = false;
		PreparedStatement pStatement = null;
		ResultSet rs = null;
		try
		{
			pStatement = conn.prepareStatement(IS_RULE_EXISTS_SQL);
			pStatement.setString(1, name);
			rs = pStatement.executeQuery();
			if (rs != null)
			{
				if (rs.next())
					result = true;
			}
		}
		catch (Exception e)
		{
			s_log.error("Exception While checking whether the rule exists :"
					+ e.getMessage());
		}
		finally
		{
			// Closing resultset and preparedstatement
			JDBCUtil.close(pStatement, rs);
		}

		return result;

	}
        /**
         * Exposes the analyst role check on its own, without the policy-owner test that the read
         * methods combine with it.
         */
        public static boolean hasDVSecAnalyst(EMConnection conn){
            return DVRolesCheckUtil.hasDVSecAnalyst(conn);
         
        }

}
