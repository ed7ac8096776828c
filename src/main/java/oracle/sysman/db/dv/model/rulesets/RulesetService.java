/*
 * Reads and changes rule sets held in the DVSYS schema over an EMConnection. Each method runs one
 * SQL text or one DBMS_MACADM procedure call defined as a constant in this class. Read methods
 * choose among three query families and copy each row by column name into RulesetModel, RuleModel
 * or DVBaseModel objects. The families are the DV$ views with IS_STATIC from release 11.2, the
 * POLICY_OWNER_ views for a session that passes the policy-owner check but not the
 * security-analyst check, and the base DV$ queries otherwise. Write methods bind model fields to
 * procedure parameters; the delete calls commit or roll back themselves, while creation leaves the
 * transaction alone. deleteRulesetCascade chains the rule lookup, each rule removal and the final
 * delete.
 */
package oracle.sysman.db.dv.model.rulesets;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.rules.RuleModel;
import oracle.sysman.util.logging.log4j.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.security.dv.util.DVRolesCheckUtil;

/**
 * All members are static and the class keeps no instance state, so every call takes the connection
 * it should use as a parameter.
 */
public class RulesetService { 
	
	/**
	 * Shared logger; most methods log a failure at debug level and then rethrow it.
	 */
	private static final Log4jLogger s_log=Log4jLogger.getInstance(RulesetService.class);
	
	/**
	 * Lists every rule set with a usage count. The inner UNION gathers (component name, rule set
	 * id) pairs from command rules, realm authorizations, factors and roles, dropping exact
	 * duplicate pairs, and GROUP BY counts them per id. The (+) outer join keeps rule sets with no
	 * usage, and NVL turns their missing count into 0. For example, a set used by two command
	 * rules and one realm gets 3, and an unused set gets 0. This query selects no IS_STATIC
	 * column.
	 */
	public static final String RULESET_LIST_SQL="SELECT RS.ID#, RS.NAME,RS.DESCRIPTION,RS.ENABLED,RS.EVAL_OPTIONS,RS.EVAL_OPTIONS_MEANING,RS.AUDIT_OPTIONS,RS.FAIL_OPTIONS,RS.FAIL_OPTIONS_MEANING,RS.FAIL_MESSAGE,RS.FAIL_CODE,RS.HANDLER_OPTIONS,RS.HANDLER,RS.VERSION,RS.CREATED_BY,RS.CREATE_DATE,RS.UPDATED_BY,CAST(RS.UPDATE_DATE AS TIMESTAMP) UPDATE_DATE "
			+ ",NVL(comp.comp_count,0) AS components "
			+ "FROM DVSYS.DV$RULE_SET RS, "
			+ " (select comp_id, count(*) as comp_count from "
			+ "(select COMMAND as compoent_name,RULE_SET_ID# as comp_id from dvsys.dv$command_rule "
			+ "  union "
			+ " select realm_name as compoent_name, AUTH_RULE_SET_ID# as comp_id from dvsys.dv$realm_auth "
			+ "  union "
			+ " select NAME as compoent_name,ASSIGN_RULE_SET_ID#  as comp_id from dvsys.dv$factor "
			+ "  union "
			+ " select role as compoent_name,RULE_SET_ID# as comp_id from dvsys.dv$role) group by comp_id) comp "
			+ "WHERE comp.comp_id(+) = RS.ID# "
			+ "ORDER BY RS.NAME ASC";


	/**
	 * Policy-owner list with the same column names as the DV$ queries, so one by-name mapping
	 * reads either. It selects -1 as EVAL_OPTIONS, FAIL_OPTIONS and VERSION, a single space as
	 * creator and updater, and NULL dates. Usage counts here come only from command rules and
	 * realm authorizations, matched to rule sets by name rather than by id.
	 */
	public static final String RULESET_LIST_DV_POLICY_OWNER = 
			" SELECT  RS.ID#, RS.RULE_SET_NAME NAME,RS.DESCRIPTION,RS.ENABLED,-1 EVAL_OPTIONS,RS.EVAL_OPTIONS_MEANING,RS.AUDIT_OPTIONS,-1 FAIL_OPTIONS, "
			+ "        RS.FAIL_OPTIONS_MEANING,RS.FAIL_MESSAGE,RS.FAIL_CODE,RS.HANDLER_OPTIONS,RS.HANDLER,-1 VERSION, ' ' CREATED_BY, "
			+ "        NULL CREATE_DATE, ' ' UPDATED_BY,RS.IS_STATIC,NULL UPDATE_DATE , "
			+ "        NVL(comp.comp_count,0) AS components "
			+ " FROM DVSYS.POLICY_OWNER_RULE_SET RS, "
			+"(   select comp_id, count(*) as comp_count "
			+"                                          from ( select POC.COMMAND as compoent_name, POR.ID# as comp_id "
			+"                                                 from dvsys.POLICY_OWNER_COMMAND_RULE POC , dvsys.POLICY_OWNER_RULE_SET POR "
			+"                                                 where POC.RULE_SET_NAME = POR.RULE_SET_NAME "
			+"                                                 union "
			+"                                                 select POR.realm_name as compoent_name, POR.ID# as comp_id "
			+"                                                 from dvsys.POLICY_OWNER_REALM_AUTH POR,  dvsys.POLICY_OWNER_RULE_SET POR "
			+"                                                 where POR.AUTH_RULE_SET_NAME = POR.RULE_SET_NAME "
			+"                                               ) group by comp_id) comp "
			+ " WHERE comp.comp_id(+) = RS.ID# "
			+" ORDER BY RS.RULE_SET_NAME ASC ";
	
	/**
	 * Same list as RULESET_LIST_SQL, narrowed by NAME LIKE ?; the bound text is used as the
	 * pattern exactly as given.
	 */
	public static final String RULESET_SEARCH_SQL = " SELECT RS.ID#,RS.NAME,RS.DESCRIPTION,RS.ENABLED,RS.EVAL_OPTIONS,RS.EVAL_OPTIONS_MEANING,RS.AUDIT_OPTIONS,RS.FAIL_OPTIONS,RS.FAIL_OPTIONS_MEANING,RS.FAIL_MESSAGE,RS.FAIL_CODE,RS.HANDLER_OPTIONS,RS.HANDLER,RS.VERSION,RS.CREATED_BY,RS.CREATE_DATE,RS.UPDATED_BY,CAST(RS.UPDATE_DATE AS TIMESTAMP) UPDATE_DATE"
			+ ", NVL(comp.comp_count,0) AS components "
			+ "FROM DVSYS.DV$RULE_SET RS, "
			+ " (select comp_id, count(*) as comp_count from "
			+ "(select COMMAND as compoent_name,RULE_SET_ID# as comp_id from dvsys.dv$command_rule "
			+ "  union "
			+ " select realm_name as compoent_name, AUTH_RULE_SET_ID# as comp_id from dvsys.dv$realm_auth "
			+ "  union "
			+ " select NAME as compoent_name,ASSIGN_RULE_SET_ID#  as comp_id from dvsys.dv$factor "
			+ "  union "
			+ " select role as compoent_name,RULE_SET_ID# as comp_id from dvsys.dv$role) group by comp_id) comp "
			+ "WHERE comp.comp_id(+) = RS.ID# "
			+ " AND RS.NAME LIKE ? "
			+ "ORDER BY RS.NAME ASC";
	
	/**
	 * Fetches one rule set by id; UPDATE_DATE is not cast here and is later read as a date.
	 */
	public static final String RULESET_INIT_SQL = "SELECT ID#,NAME,DESCRIPTION,ENABLED,EVAL_OPTIONS,EVAL_OPTIONS_MEANING,AUDIT_OPTIONS,FAIL_OPTIONS,FAIL_OPTIONS_MEANING,FAIL_MESSAGE,FAIL_CODE,HANDLER_OPTIONS,HANDLER,VERSION,CREATED_BY,CREATE_DATE,UPDATED_BY,UPDATE_DATE FROM DVSYS.DV$RULE_SET WHERE ID# = ?";
	
	
	// ALL 11.2 changes
	public static final String RULESET_LIST_SQL_11g="SELECT RS.ID#, RS.NAME,RS.DESCRIPTION,RS.ENABLED,RS.EVAL_OPTIONS,RS.EVAL_OPTIONS_MEANING,RS.AUDIT_OPTIONS,RS.FAIL_OPTIONS,RS.FAIL_OPTIONS_MEANING,RS.FAIL_MESSAGE,RS.FAIL_CODE,RS.HANDLER_OPTIONS,RS.HANDLER,RS.VERSION,RS.CREATED_BY,RS.CREATE_DATE,RS.UPDATED_BY,RS.IS_STATIC,CAST(RS.UPDATE_DATE AS TIMESTAMP) UPDATE_DATE "
			+ ",NVL(comp.comp_count,0) AS components "
			+ "FROM DVSYS.DV$RULE_SET RS, "
			+ " (select comp_id, count(*) as comp_count from "
			+ "(select COMMAND as compoent_name,RULE_SET_ID# as comp_id from dvsys.dv$command_rule "
			+ "  union "
			+ " select realm_name as compoent_name, AUTH_RULE_SET_ID# as comp_id from dvsys.dv$realm_auth "
			+ "  union "
			+ " select NAME as compoent_name,ASSIGN_RULE_SET_ID#  as comp_id from dvsys.dv$factor "
			+ "  union "
			+ " select role as compoent_name,RULE_SET_ID# as comp_id from dvsys.dv$role) group by comp_id) comp "
			+ "WHERE comp.comp_id(+) = RS.ID# "
			+ " ORDER BY RS.NAME ASC";

	
	/**
	 * Search query that adds IS_STATIC; its position after UPDATE_DATE does not matter because
	 * every column is read by name.
	 */
	public static final String RULESET_SEARCH_SQL_11g= " SELECT RS.ID#,RS.NAME,RS.DESCRIPTION,RS.ENABLED,RS.EVAL_OPTIONS,RS.EVAL_OPTIONS_MEANING,RS.AUDIT_OPTIONS,RS.FAIL_OPTIONS,RS.FAIL_OPTIONS_MEANING,RS.FAIL_MESSAGE,RS.FAIL_CODE,RS.HANDLER_OPTIONS,RS.HANDLER,RS.VERSION,RS.CREATED_BY,RS.CREATE_DATE,RS.UPDATED_BY,CAST(RS.UPDATE_DATE AS TIMESTAMP) UPDATE_DATE"
			+",RS.IS_STATIC,NVL(comp.comp_count,0) AS components "
			+ "FROM DVSYS.DV$RULE_SET RS, "
			+ " (select comp_id, count(*) as comp_count from "
			+ "(select COMMAND as compoent_name,RULE_SET_ID# as comp_id from dvsys.dv$command_rule "
			+ "  union "
			+ " select realm_name as compoent_name, AUTH_RULE_SET_ID# as comp_id from dvsys.dv$realm_auth "
			+ "  union "
			+ " select NAME as compoent_name,ASSIGN_RULE_SET_ID#  as comp_id from dvsys.dv$factor "
			+ "  union "
			+ " select role as compoent_name,RULE_SET_ID# as comp_id from dvsys.dv$role) group by comp_id) comp "
			+ "WHERE comp.comp_id(+) = RS.ID# "
			+ " AND RS.NAME LIKE ? "
			+ "ORDER BY RS.NAME ASC";
			

	/**
	 * Policy-owner search, matching the LIKE pattern against RULE_SET_NAME, which the query
	 * returns under the alias NAME.
	 */
	public static final String RULESET_SEARCH_DV_POLICY_OWNER = 
			" SELECT  RS.ID#, RS.RULE_SET_NAME NAME,RS.DESCRIPTION,RS.ENABLED,-1 EVAL_OPTIONS,RS.EVAL_OPTIONS_MEANING,RS.AUDIT_OPTIONS,-1 FAIL_OPTIONS, "
			+ "        RS.FAIL_OPTIONS_MEANING,RS.FAIL_MESSAGE,RS.FAIL_CODE,RS.HANDLER_OPTIONS,RS.HANDLER,-1 VERSION, ' ' CREATED_BY, "
			+ "        NULL CREATE_DATE, ' ' UPDATED_BY,RS.IS_STATIC,NULL UPDATE_DATE , "
			+ "        NVL(comp.comp_count,0) AS components "
			+ " FROM DVSYS.POLICY_OWNER_RULE_SET RS, "
			+"(   select comp_id, count(*) as comp_count "
			+"                                          from ( select POC.COMMAND as compoent_name, POR.ID# as comp_id "
			+"                                                 from dvsys.POLICY_OWNER_COMMAND_RULE POC , dvsys.POLICY_OWNER_RULE_SET POR "
			+"                                                 where POC.RULE_SET_NAME = POR.RULE_SET_NAME "
			+"                                                 union "
			+"                                                 select POR.realm_name as compoent_name, POR.ID# as comp_id "
			+"                                                 from dvsys.POLICY_OWNER_REALM_AUTH POR,  dvsys.POLICY_OWNER_RULE_SET POR "
			+"                                                 where POR.AUTH_RULE_SET_NAME = POR.RULE_SET_NAME "
			+"                                               ) group by comp_id) comp "
			+ " WHERE comp.comp_id(+) = RS.ID#"
			+ " AND RS.RULE_SET_NAME LIKE ? "
			+" ORDER BY RS.RULE_SET_NAME ASC ";
	
	/**
	 * Single-row lookup by id that also returns IS_STATIC, used from release 11.2 on.
	 */
	public static final String RULESET_INIT_SQL_11g = "SELECT ID#,NAME,DESCRIPTION,ENABLED,EVAL_OPTIONS,EVAL_OPTIONS_MEANING,AUDIT_OPTIONS,FAIL_OPTIONS,FAIL_OPTIONS_MEANING,FAIL_MESSAGE,FAIL_CODE,HANDLER_OPTIONS,HANDLER,VERSION,CREATED_BY,CREATE_DATE,UPDATED_BY,UPDATE_DATE,IS_STATIC FROM DVSYS.DV$RULE_SET WHERE ID# = ?";

	/**
	 * Policy-owner lookup by id, returning the same fixed values for the options, version, creator
	 * and dates as the policy-owner list.
	 */
	public static final String RULESET_INIT_DV_POLICY_OWNER = 
			" SELECT  ID#,RULE_SET_NAME AS NAME,DESCRIPTION,ENABLED,-1 EVAL_OPTIONS,EVAL_OPTIONS_MEANING,AUDIT_OPTIONS,"
			+ "        -1 FAIL_OPTIONS,FAIL_OPTIONS_MEANING,FAIL_MESSAGE,FAIL_CODE,HANDLER_OPTIONS,HANDLER,"
			+ "         -1 VERSION, ' ' CREATED_BY, NULL CREATE_DATE, ' ' UPDATED_BY,NULL UPDATE_DATE,IS_STATIC "
			+ " FROM DVSYS.POLICY_OWNER_RULE_SET WHERE ID# = ? ";

	
	/**
	 * Used by getRulesetName to turn an id into a name.
	 */
	public static final String RULESET_NAME_SQL = "SELECT ID#,NAME FROM DVSYS.DV$RULE_SET WHERE ID# = ?";
	
	/**
	 * Exact-match name test used by isAlreadyPresent; any returned row means the name is taken.
	 */
	public static final String IS_RULESET_EXISTS_SQL = "SELECT NAME FROM DVSYS.DV$RULE_SET WHERE NAME=?";
	
	/**
	 * Eleven positional parameters: the ten of RULESET_CREATE_PROC plus a static flag, which
	 * createRuleset binds only from 11.2.
	 */
	public static final String RULESET_CREATE_PROC_11g = "{ call dvsys.dbms_macadm.create_rule_set(?,?,?,?,?,?,?,?,?,?,?)}";
	
	public static final String RULESET_UPDATE_PROC_11g = "{ call dvsys.dbms_macadm.update_rule_set(?,?,?,?,?,?,?,?,?,?,?)}";
	
	/**
	 * Rules of one rule set, each with RS_COUNT. RS_COUNT is the number of rule set links that
	 * rule has across all rule sets. A rule in three rule sets reports 3, whichever set is
	 * queried.
	 */
	public static final String RULESET_RULES_ASSOCIATED_SQL = 
			"SELECT R.RULE_ID#,R.RULE_NAME,R.RULE_EXPR,RSR.RS_COUNT FROM DVSYS.DV$RULE_SET_RULE R, "
					+ "(SELECT RULE_ID#, COUNT(RULE_SET_NAME) as RS_COUNT FROM DVSYS.DV$RULE_SET_RULE GROUP BY RULE_ID#) RSR  "
					+ "WHERE RSR.RULE_ID#(+) = R.RULE_ID# AND R.RULE_SET_ID#=? ORDER BY R.RULE_NAME ASC";
	
	
	/**
	 * Policy-owner version of the rule query, which derives rule and rule set ids by joining on
	 * names because the link rows hold only names.
	 */
	public static final String RULESET_RULES_ASSOCIATED_DV_POLICY_OWNER = 
			" SELECT R.RULE_ID#,R.RULE_NAME,R.RULE_EXPR,RSR.RS_COUNT " +
			" FROM (  SELECT POR.ID# RULE_ID#, PORS.ID# RULE_SET_ID# , PORSR.RULE_NAME, PORSR.RULE_EXPR "
			+"        FROM  DVSYS.POLICY_OWNER_RULE_SET_RULE PORSR, DVSYS.POLICY_OWNER_RULE POR, DVSYS.POLICY_OWNER_RULE_SET PORS "
			+"        WHERE PORSR.RULE_NAME = POR.NAME AND PORSR.RULE_SET_NAME = PORS.RULE_SET_NAME ) R, " +
			"    (   SELECT POR.ID# RULE_ID#, COUNT(PORSR.RULE_SET_NAME) as RS_COUNT " +
			"        FROM DVSYS.POLICY_OWNER_RULE_SET_RULE PORSR, DVSYS.POLICY_OWNER_RULE POR "+ 
			"        WHERE PORSR.RULE_NAME = POR.NAME "+
			"        GROUP BY POR.ID#) RSR  "+
			"WHERE RSR.RULE_ID#(+) = R.RULE_ID#  AND R.RULE_SET_ID#=? "	+
			" ORDER BY R.RULE_NAME ASC ";


	// usage query also takes into account usage with factors 
	public static final String RULESET_USAGE_SQL = 
		"select COMMAND as compoent_name, 'COMMAND RULE' as comp_type,RULE_SET_ID# as comp_id from dvsys.dv$command_rule where RULE_SET_ID#=:rule_set_id "
		+ "union "
		+ "select realm_name as compoent_name, 'REALM' as comp_type,AUTH_RULE_SET_ID# as comp_id from dvsys.dv$realm_auth where AUTH_RULE_SET_ID#=:rule_set_id "
		+ "union "
		+ "select NAME as compoent_name,'FACTOR' as comp_type,ASSIGN_RULE_SET_ID#  as comp_id from dvsys.dv$factor where ASSIGN_RULE_SET_ID#=:rule_set_id "
		+ "union "
		+ "select role as compoent_name,'SECURE APPLICAION ROLE' as comp_type,RULE_SET_ID# as comp_id from dvsys.dv$role where RULE_SET_ID#=:rule_set_id";

	/**
	 * Policy-owner usages come only from command rules and realm authorizations, and both branches
	 * take the same named bind :rule_set_id.
	 */
	public static final String RULESET_USAGE_DV_POLICY_OWNER = 
			" select POCR.COMMAND as compoent_name, 'COMMAND RULE' as comp_type, PORS.ID# as comp_id  from DVSYS.POLICY_OWNER_COMMAND_RULE POCR, DVSYS.POLICY_OWNER_RULE_SET PORS "
			+" where POCR.RULE_SET_NAME = PORS.RULE_SET_NAME AND PORS.ID#=:rule_set_id "
			+" union " 
			+" select PORA.realm_name as compoent_name, 'REALM' as comp_type, PORS.ID# as comp_id  from DVSYS.POLICY_OWNER_REALM_AUTH "
			+" PORA, DVSYS.POLICY_OWNER_RULE_SET PORS  where PORA.AUTH_RULE_SET_NAME = PORS.RULE_SET_NAME AND PORS.ID#=:rule_set_id "
			+ " ";


	/**
	 * Ten-parameter create call, used below release 11.2.
	 */
	public static final String RULESET_CREATE_PROC = "{ call dvsys.dbms_macadm.create_rule_set(?,?,?,?,?,?,?,?,?,?)}";
	
	public static final String RULESET_UPDATE_PROC = "{ call dvsys.dbms_macadm.update_rule_set(?,?,?,?,?,?,?,?,?,?)}";
	
	public static final String RULESET_RENAME_PROC = "{ call dvsys.dbms_macadm.rename_rule_set( ?,?)}";

	/**
	 * Deletes a rule set identified by name.
	 */
	public static final String RULESET_DELETE_PROC = "{ call dvsys.dbms_macadm.delete_rule_set(?) }";
	
	public static final String RULESET_SYNCH_RULES_PROC = "{ call dvsys.dbms_macadm.sync_rules }";
	
	public static final String ADD_RULE_TO_RULESET_PROC = "{ call dvsys.dbms_macadm.add_rule_to_rule_set( ?,?)}";
	
	public static final String DELETE_RULE_FROM_RULESET_PROC = "{ call dvsys.dbms_macadm.delete_rule_from_rule_set(?,?) }";
	
 
	
		

	
	/**
	 * Returns every visible rule set ordered by name, or an empty list when there are none. Any
	 * failure is logged and rethrown, and the statement and result set are closed in every case.
	 */
	public static List<RulesetModel> getAllRuleSets(EMConnection conn) throws Exception { 
		List<RulesetModel> rulsetList = new ArrayList<RulesetModel>();
		Statement statement=null;
		ResultSet rs =null;
		RulesetModel ruleSet=null;
		// UTC calendar passed to getDate and getTimestamp, so stored values without a zone are
		// read as UTC rather than in the JVM default zone.
		Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);
		boolean isDVPolicyOwner =false;
		try{ 
			statement = conn.createStatement();
			// The policy-owner path applies only when hasDVPolicyOwner is true and hasDVSecAnalyst
			// is false; a session holding both stays on the DV$ views.
			isDVPolicyOwner =  DVRolesCheckUtil.hasDVPolicyOwner(conn) && !DVRolesCheckUtil.hasDVSecAnalyst(conn);
			// Choice order: a non-policy-owner on 11.2 or later gets the IS_STATIC query, and a
			// policy owner on 12.2 or later gets the POLICY_OWNER_ query. Everything else,
			// including a policy owner below 12.2, falls to the base query.
			if(!isDVPolicyOwner && conn.isVersionEqualOrHigher("11.2")){
				rs = statement.executeQuery(RULESET_LIST_SQL_11g);
			}
			else if(isDVPolicyOwner && conn.isVersionEqualOrHigher("12.2"))
			{
				rs = statement.executeQuery(RULESET_LIST_DV_POLICY_OWNER);				
			}	
			else
				rs = statement.executeQuery(RULESET_LIST_SQL);
			

			while (rs.next()) {
				ruleSet = new RulesetModel();
				//populate the fields here
				ruleSet.setId(rs.getLong("ID#"));
				ruleSet.setName(rs.getString("NAME"));
				ruleSet.setDescription(rs.getString("DESCRIPTION"));
				ruleSet.setEnabled(rs.getString("ENABLED"));
				ruleSet.setEvalOptions(rs.getLong("EVAL_OPTIONS"));
				ruleSet.setEvalOptionsMeaning(rs.getString("EVAL_OPTIONS_MEANING"));
				ruleSet.setAuditOptions(rs.getLong("AUDIT_OPTIONS"));
				ruleSet.setFailOptions(rs.getLong("FAIL_OPTIONS"));
				ruleSet.setFailOptionsMeaning(rs.getString("FAIL_OPTIONS_MEANING"));
				ruleSet.setFailMessage(rs.getString("FAIL_MESSAGE"));
				ruleSet.setFailCode(rs.getString("FAIL_CODE"));
				ruleSet.setHandlerOptions(rs.getLong("HANDLER_OPTIONS"));
				ruleSet.setHandler(rs.getString("HANDLER"));
				ruleSet.setVersion(rs.getLong("VERSION"));
				ruleSet.setCreatedBy(rs.getString("CREATED_BY"));
				// Policy-owner rows carry NULL dates, which getDate and getTimestamp return as
				// null.
				ruleSet.setCreateDate(rs.getDate("CREATE_DATE",cal));
				ruleSet.setUpdatedBy(rs.getString("UPDATED_BY")); 
				// The list queries cast UPDATE_DATE to TIMESTAMP, so the time of day is kept here
				// in the timestamp field. initializeRuleset sets the date field instead.
				ruleSet.setUpdateTimestamp(rs.getTimestamp("UPDATE_DATE",cal));
				// Comes from the outer-joined usage subquery, so an unused rule set reads 0.
				ruleSet.setNoOfRulesetUsages(rs.getInt("COMPONENTS"));
				if(conn.isVersionEqualOrHigher("11.2")){
				// Only the text TRUE, in any letter case, gives true; every other value gives
				// false.
				ruleSet.setStaticRuleSet((rs.getString("IS_STATIC").equalsIgnoreCase("TRUE"))? true:false);
				}
				
	
				rulsetList.add(ruleSet);
			} 
		}
		catch (Exception e) { 
			s_log.debug("Exception in getAllSysObjectOwners :"+e); 
			throw e;
		}
		finally {
			
			// Runs on success and on failure, so the statement and result set never outlive the
			// call.
			JDBCUtil.close(statement, rs);
		} 
		
		return rulsetList;
	}
	
	
	/**
	 * getRulesetName
	 * This method takes in the RuleSet  ID and fetches the RuleSet name from the DB.
	 * @param conn
	 * @param rulesetId
	 * @return
	 */
	
	
	public static String getRulesetName( EMConnection conn,Long rulesetId) {

		PreparedStatement pStatement = null;
		ResultSet rs =null;
		// Stays empty when no row matches or the lookup fails, because errors here are logged and
		// swallowed rather than thrown.
		String ruleSetName="";
		try {
			pStatement=conn.prepareStatement(RulesetService.RULESET_NAME_SQL);
			
			// A null id fails while unboxing and, like any other error in this method, leaves the
			// empty string as the result.
			pStatement.setLong(1,rulesetId);
			rs=pStatement.executeQuery();
			if(rs.next()){
				ruleSetName=rs.getString("NAME");
			}
		} catch (Exception e) {   

			s_log.error("Exception in getRulesetName() :",e);
		}
		finally {
			
			JDBCUtil.close(pStatement, rs);
		} 
		
		return ruleSetName;
		
	}

	
	//Below method  [initailizeRuleset(EMConnection , RulesetModel)] has been overloaded
	//We can use either the ruleset Id or the ruleset model as a param
	
	public static RulesetModel initializeRuleset(EMConnection conn,Long ruleSetId) throws Exception {

		PreparedStatement pStatement = null;
		ResultSet rs =null;
		// Created before the query, so an id with no matching row returns an unpopulated model
		// instead of null.
		RulesetModel ruleSet=new RulesetModel();
		Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);
		boolean isDVPolicyOwner =false;
		
		try {
			
			// Same role test as getAllRuleSets, with the same three-way choice of query by role
			// and release.
			isDVPolicyOwner =  DVRolesCheckUtil.hasDVPolicyOwner(conn) && !DVRolesCheckUtil.hasDVSecAnalyst(conn);
			if(!isDVPolicyOwner && conn.isVersionEqualOrHigher("11.2"))
			{	pStatement=conn.prepareStatement(RulesetService.RULESET_INIT_SQL_11g);	}
			else if(isDVPolicyOwner && conn.isVersionEqualOrHigher("12.2"))
			{
				pStatement=conn.prepareStatement(RulesetService.RULESET_INIT_DV_POLICY_OWNER);
			}
			else 
			{	pStatement=conn.prepareStatement(RulesetService.RULESET_INIT_SQL);		}
			
			pStatement.setLong(1,ruleSetId);
			rs=pStatement.executeQuery();

			while (rs.next()) {

				//populate the fields here
				ruleSet.setId(rs.getLong("ID#"));
				ruleSet.setName(rs.getString("NAME"));
				ruleSet.setDescription(rs.getString("DESCRIPTION"));
				ruleSet.setEnabled(rs.getString("ENABLED"));
				ruleSet.setEvalOptions(rs.getLong("EVAL_OPTIONS"));
				ruleSet.setEvalOptionsMeaning(rs.getString("EVAL_OPTIONS_MEANING"));
				ruleSet.setAuditOptions(rs.getLong("AUDIT_OPTIONS"));
				ruleSet.setFailOptions(rs.getLong("FAIL_OPTIONS"));
				ruleSet.setFailOptionsMeaning(rs.getString("FAIL_OPTIONS_MEANING"));
				ruleSet.setFailMessage(rs.getString("FAIL_MESSAGE"));
				ruleSet.setFailCode(rs.getString("FAIL_CODE"));
				ruleSet.setHandlerOptions(rs.getLong("HANDLER_OPTIONS"));
				ruleSet.setHandler(rs.getString("HANDLER"));
				ruleSet.setVersion(rs.getLong("VERSION"));
				ruleSet.setCreatedBy(rs.getString("CREATED_BY"));
				ruleSet.setCreateDate(rs.getDate("CREATE_DATE",cal));
				ruleSet.setUpdatedBy(rs.getString("UPDATED_BY")); 
				// Reads UPDATE_DATE as a date through the UTC calendar into the date field,
				// whereas the list methods fill the timestamp field.
				ruleSet.setUpdateDate(rs.getDate("UPDATE_DATE",cal));
				
				if(conn.isVersionEqualOrHigher("11.2")){
				// Read only from 11.2, matching the queries that select IS_STATIC; any value other
				// than TRUE gives false.
				ruleSet.setStaticRuleSet((rs.getString("IS_STATIC").equalsIgnoreCase("TRUE"))? true:false);
				}

				
			} 
		}
		catch (Exception e) { 
			s_log.debug("Exception in initializeRuleset :"+e); 
			throw e;
		}
		finally {
			
			JDBCUtil.close(pStatement, rs);
		} 
		
		return ruleSet;	
	}
	
	
	/**
	 * Populates the given RulesetModel from the database, looking it up by its id.
	 */
	
	public static RulesetModel initializeRuleset(EMConnection conn,RulesetModel ruleSet) throws Exception {

		PreparedStatement pStatement = null;
		ResultSet rs =null; 
		Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);
		boolean isDVPolicyOwner=false;
		
		try {
			// Same role test and query choice as the id-based overload.
			isDVPolicyOwner =  DVRolesCheckUtil.hasDVPolicyOwner(conn) && !DVRolesCheckUtil.hasDVSecAnalyst(conn);
			if(!isDVPolicyOwner && conn.isVersionEqualOrHigher("11.2"))
			{	pStatement=conn.prepareStatement(RulesetService.RULESET_INIT_SQL_11g);	}
			else if(isDVPolicyOwner && conn.isVersionEqualOrHigher("12.2"))
			{
				pStatement=conn.prepareStatement(RulesetService.RULESET_INIT_DV_POLICY_OWNER);
			}
			else 
			{	pStatement=conn.prepareStatement(RulesetService.RULESET_INIT_SQL);		}
			// The caller's model supplies the id, and that same instance is overwritten and
			// returned, so its id must be set before the call.
			pStatement.setLong(1,ruleSet.getId());
			rs=pStatement.executeQuery();

			// If no row matches, the model comes back with the values it had on entry.
			while (rs.next()) {

				//populate the fields here
				ruleSet.setId(rs.getLong("ID#"));
				ruleSet.setName(rs.getString("NAME"));
				ruleSet.setDescription(rs.getString("DESCRIPTION"));
				ruleSet.setEnabled(rs.getString("ENABLED"));
				ruleSet.setEvalOptions(rs.getLong("EVAL_OPTIONS"));
				ruleSet.setEvalOptionsMeaning(rs.getString("EVAL_OPTIONS_MEANING"));
				ruleSet.setAuditOptions(rs.getLong("AUDIT_OPTIONS"));
				ruleSet.setFailOptions(rs.getLong("FAIL_OPTIONS"));
				ruleSet.setFailOptionsMeaning(rs.getString("FAIL_OPTIONS_MEANING"));
				ruleSet.setFailMessage(rs.getString("FAIL_MESSAGE"));
				ruleSet.setFailCode(rs.getString("FAIL_CODE"));
				ruleSet.setHandlerOptions(rs.getLong("HANDLER_OPTIONS"));
				ruleSet.setHandler(rs.getString("HANDLER"));
				ruleSet.setVersion(rs.getLong("VERSION"));
				ruleSet.setCreatedBy(rs.getString("CREATED_BY"));
				ruleSet.setCreateDate(rs.getDate("CREATE_DATE",cal));
				ruleSet.setUpdatedBy(rs.getString("UPDATED_BY")); 
				ruleSet.setUpdateDate(rs.getDate("UPDATE_DATE",cal));
				if(conn.isVersionEqualOrHigher("11.2")){
				ruleSet.setStaticRuleSet((rs.getString("IS_STATIC").equalsIgnoreCase("TRUE"))? true:false);
				}
			} 
		}
		catch (Exception e) { 
			s_log.debug("Exception in initializeRuleset :"+e); 
			throw e;
		}
		finally {
			
			JDBCUtil.close(pStatement, rs);
		} 
		
		return ruleSet;	
	}
	
	
	/**
	 * getRulesAssociatedWithRuleset
	 * 
	 *  takes a ruleset id and returns the rules associated with it as a List<RuleModel>
	 *  
	 */
	
	public static List<RuleModel> getRulesAssociatedWithRuleset(EMConnection conn,Long rulesetId) throws Exception
	{
		// Stays empty when the rule set has no rules, and is returned in rule-name order.
		List<RuleModel> listRules= new ArrayList<RuleModel>();
		RuleModel  rule = null;
		PreparedStatement pStatement = null; 
		ResultSet rs =null; 
		boolean isDVPolicyOwner=false;
		
		try {
			isDVPolicyOwner =  DVRolesCheckUtil.hasDVPolicyOwner(conn) && !DVRolesCheckUtil.hasDVSecAnalyst(conn);
			// Unlike the rule set queries, this choice depends only on the role test, with no
			// release check.
			pStatement=conn.prepareStatement( (isDVPolicyOwner) ? RulesetService.RULESET_RULES_ASSOCIATED_DV_POLICY_OWNER : RulesetService.RULESET_RULES_ASSOCIATED_SQL);
			
			pStatement.setLong(1,rulesetId);
			rs=pStatement.executeQuery();

			while (rs.next()) {

				rule=new RuleModel();
				
				rule.setId(rs.getLong("RULE_ID#"));
				rule.setName(rs.getString("RULE_NAME"));

				s_log.debug("The rule associated is "+rule.getName());
				rule.setRuleExpr(rs.getString("RULE_EXPR"));
				// How many rule sets include this rule in total, not just the one being queried.
				rule.setRulesetCount(rs.getInt("RS_COUNT"));
				
				listRules.add(rule);			
			} 
		}
		catch (Exception e) { 
			s_log.debug("Exception in initializeRuleset :"+e); 
			throw e;
		}
		finally {
			
			JDBCUtil.close(pStatement, rs);
		} 
		
		return listRules;
				
	}
	
	
	

	/**
	 * createRuleset
	 * 
	 * This method creates the ruleset described by the given RulesetModel through the create_rule_set procedure of DBMS_MACADM and returns the result of executing the call, or throws an exception.
	 */
	
	public static boolean createRuleset(EMConnection conn,RulesetModel ruleSet) throws Exception{

		boolean result=false;
		CallableStatement callStmt=null;
		s_log.debug("RulesetModel is "+ruleSet); 
		try { 
			// From 11.2 on, the eleven-parameter procedure is used; its extra parameter carries
			// the static flag bound further down.
			if (conn.isVersionEqualOrHigher("11.2"))
			{
				callStmt = conn.prepareCall(RULESET_CREATE_PROC_11g);
			}
			else
			{
				callStmt = conn.prepareCall(RULESET_CREATE_PROC);
			}
			
			// Parameters are positional and must follow the procedure's order: name, description,
			// enabled, evaluation options, audit options, fail options, fail message, fail code,
			// handler options and handler.
			callStmt.setString(1,ruleSet.getName());

			callStmt.setString(2,ruleSet.getDescription());
			callStmt.setString(3,ruleSet.getEnabled());

			callStmt.setLong(4,ruleSet.getEvalOptions());
			callStmt.setLong(5,ruleSet.getAuditOptions());
			callStmt.setLong(6,ruleSet.getFailOptions());
			callStmt.setString(7,ruleSet.getFailMessage());
			callStmt.setString(8,ruleSet.getFailCode());

			callStmt.setLong(9,ruleSet.getHandlerOptions());
			callStmt.setString(10,ruleSet.getHandler());
			if (conn.isVersionEqualOrHigher("11.2"))
			{
				
				// Bound only when the eleven-parameter call was prepared, so the parameter count
				// always matches the chosen procedure.
				callStmt.setBoolean(11,ruleSet.isStaticRuleSet());
			}
				// JDBC execute returns true only when the first result is a result set, so the
				// flag reports that, and a failed call shows up as an exception. No commit or
				// rollback is issued here, unlike deleteRuleset.
				result= callStmt.execute();
			 
       
		} catch (Exception e) {   

			s_log.debug("Exceptin while creating ruleset"+e); 
			throw e;
		}
		finally {
			
			JDBCUtil.close(callStmt);
		} 
		return result;  
	}
	
	

		/**
		 * Takes the name pattern from the map's name key; a value that is not a String fails the
		 * cast with a ClassCastException.
		 */
		public static List<RulesetModel> getFilteredRulesets(EMConnection conn,Map filterCriteria) {
			return getFilteredRulesets(conn,(String)filterCriteria.get("name"));
		}

		
		
	/**
	 * getFilteredRulesets
	 * 
	 * This method takes in the criteria to fetch the list of RulesetModel objects which match the criteria.
	 * @param conn
	 * @param rulesetNameCriteria
	 * @return List<RulesetModel> rulesetList
	 */
	
	public static List<RulesetModel> getFilteredRulesets(EMConnection conn,String rulesetNameCriteria) {
		PreparedStatement pStatement = null;
		ResultSet rs =null;
		RulesetModel ruleSet=null;
		 List<RulesetModel> rulesetList=null;
		Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);
		s_log.debug("rulesetNameCriteria is "+rulesetNameCriteria);
		boolean isDVPolicyOwner=false;
		try {
			// Created before any query, so the method always returns a list. After an SQLException
			// it holds whatever rows were read before the failure.
			rulesetList=new ArrayList<RulesetModel>();
			
			// Same role test and three-way query choice as getAllRuleSets.
			isDVPolicyOwner =  DVRolesCheckUtil.hasDVPolicyOwner(conn) && !DVRolesCheckUtil.hasDVSecAnalyst(conn);
			if(!isDVPolicyOwner && conn.isVersionEqualOrHigher("11.2"))
			{	pStatement=conn.prepareStatement(RulesetService.RULESET_SEARCH_SQL_11g);	}
			else if(isDVPolicyOwner && conn.isVersionEqualOrHigher("12.2"))
			{
				pStatement=conn.prepareStatement(RulesetService.RULESET_SEARCH_DV_POLICY_OWNER);
			}
			else 
			{	pStatement=conn.prepareStatement(RulesetService.RULESET_SEARCH_SQL); }
			// Bound as the LIKE pattern unchanged, so callers supply the wildcards. DB% matches
			// every name starting with DB, while text without % or _ must match exactly, and a
			// null criteria matches no row.
			pStatement.setString(1, rulesetNameCriteria);
			
			rs=pStatement.executeQuery();

			while (rs.next()) {

				 ruleSet=new RulesetModel();
				//populate the fields here
				ruleSet.setId(rs.getLong("ID#"));
				ruleSet.setName(rs.getString("NAME"));
				ruleSet.setDescription(rs.getString("DESCRIPTION"));
				ruleSet.setEnabled(rs.getString("ENABLED"));
				ruleSet.setEvalOptions(rs.getLong("EVAL_OPTIONS"));
				ruleSet.setEvalOptionsMeaning(rs.getString("EVAL_OPTIONS_MEANING"));
				ruleSet.setAuditOptions(rs.getLong("AUDIT_OPTIONS"));
				ruleSet.setFailOptions(rs.getLong("FAIL_OPTIONS"));
				ruleSet.setFailOptionsMeaning(rs.getString("FAIL_OPTIONS_MEANING"));
				ruleSet.setFailMessage(rs.getString("FAIL_MESSAGE"));
				ruleSet.setFailCode(rs.getString("FAIL_CODE"));
				ruleSet.setHandlerOptions(rs.getLong("HANDLER_OPTIONS"));
				ruleSet.setHandler(rs.getString("HANDLER"));
				ruleSet.setVersion(rs.getLong("VERSION"));
				ruleSet.setCreatedBy(rs.getString("CREATED_BY"));
				ruleSet.setCreateDate(rs.getDate("CREATE_DATE",cal));
				ruleSet.setUpdatedBy(rs.getString("UPDATED_BY")); 
				// Timestamp field, as in getAllRuleSets, because the search queries cast
				// UPDATE_DATE to TIMESTAMP.
				ruleSet.setUpdateTimestamp(rs.getTimestamp("UPDATE_DATE",cal));
				ruleSet.setNoOfRulesetUsages(rs.getInt("COMPONENTS"));
				if(conn.isVersionEqualOrHigher("11.2")){
				ruleSet.setStaticRuleSet((rs.getString("IS_STATIC").equalsIgnoreCase("TRUE"))? true:false);
				}
				rulesetList.add(ruleSet);
			} 
		} catch (SQLException e) { 
			// Only SQLException is caught and logged here; any other exception propagates to the
			// caller.
			e.printStackTrace();
			s_log.debug("Exception in getFilteredRulesets"+e); 
			s_log.debug("Exception in getFilteredRulesets"+e.getCause());
		}
		finally {
			
			JDBCUtil.close(pStatement, rs);
		} 
		return rulesetList;
	}

	
	
	/**
	 * Deletes the ruleset with the given name by calling the delete_rule_set procedure of the DBMS_MACADM package
	 */
	
	public static boolean deleteRuleset(EMConnection conn, String rulesetName) throws Exception {

		boolean result= false;
		CallableStatement callStmt=null; 

		try { 
 
			// The rule set is named, not identified by id, in this call.
			callStmt = conn.prepareCall(RULESET_DELETE_PROC);
			callStmt.setString(1,rulesetName);
			
			result= callStmt.execute();
			// Commits right after the procedure, so each delete is its own unit of work.
			conn.commit();
		} catch (SQLException sqle) {   
			// Rolls back before rethrowing, for SQLException and for any other exception alike.
			conn.rollback();
			sqle.printStackTrace();
			throw sqle;
		}
		catch (Exception e) {
			conn.rollback();
			e.printStackTrace();
			throw e;
		}
		finally {
			
			JDBCUtil.close(callStmt);
		} 
		return result;
	}

	/**
	 * Deletes by the model's name only; its id is not consulted.
	 */
	public static boolean deleteRuleset(EMConnection conn, RulesetModel rulesetModel) throws Exception {

		return deleteRuleset(conn, rulesetModel.getName());

	}
	
	
	/**
	 * Delegates using the names of both models, because the removal procedure identifies both by
	 * name.
	 */
	public static boolean deleteRuleFromRuleset(EMConnection conn,
			RulesetModel rulesetModel, RuleModel ruleModel) throws Exception {
			
		return deleteRuleFromRuleset(conn,rulesetModel.getName(),ruleModel.getName()); 
		
		
		
	}
	
	
	public static boolean deleteRuleFromRuleset(EMConnection conn,
			String rulesetName, String ruleName) throws Exception{
	 
		 boolean result= false;
	        CallableStatement callStmt=null;
	         
	        try { 
	        	callStmt  = conn.prepareCall(DELETE_RULE_FROM_RULESET_PROC);
	             
	             callStmt.setString(1,rulesetName);
	             callStmt.setString(2,ruleName);
	             
	             result= callStmt.execute();
	             
	             // Committing here makes each rule removal in a cascade permanent before the next
	             // step runs.
	             conn.commit();
	         } catch (SQLException sqle) {
	             // Undoes only what this call left uncommitted, then rethrows the original
	             // exception.
	             conn.rollback();
	             sqle.printStackTrace();
	             throw sqle;
	         }
	         catch (Exception e) {
	             conn.rollback();
	             e.printStackTrace();
	             throw e;
	         }
	         finally {
	            
	        	 JDBCUtil.close( callStmt);
	         } 
	         return result;
	}

	
	
	
	/**
	 * This is a cascade API which retrieves the associated rules, removes each of them from the ruleset and at the end deletes the ruleset.
	 * @param conn
	 * @param rulesetModel
	 * @return
	 */
	
	public static boolean deleteRulesetCascade(EMConnection conn,RulesetModel rulesetModel) throws Exception{


		// Starts true and becomes false only on failure, but the exception is then rethrown, so
		// callers see either true or an exception.
		boolean result= true;	

		try{
			// Rules are looked up by the rule set's id, while the removals and the final delete go
			// by name, so the model needs both.
			List<RuleModel> rulesList=getRulesAssociatedWithRuleset(conn, rulesetModel.getId());

			Iterator itr = rulesList.iterator();
			while(itr.hasNext()){


				RuleModel ruleModel=(RuleModel)(itr.next());

				// Each removal commits on its own, so if a later removal or the final delete
				// fails, the rules already detached stay detached.
				deleteRuleFromRuleset(conn, rulesetModel, ruleModel);


			}

			// Runs only after every associated rule has been detached; a rule set with no rules
			// goes straight to this delete.
			deleteRuleset(conn, rulesetModel);
			

		}catch(Exception e) 
		{
			s_log.error("Exception in deleteRulesetCascade" + e);
			result=false;

			throw e;

		}

		return result ;
	}
	

	/**
	 * Lists the components that reference one rule set, each as a DVBaseModel. Each model carries
	 * the component name, a type label from the query such as REALM or COMMAND RULE, and comp_id,
	 * which holds the rule set id rather than the component's own id.
	 */
	public static List<DVBaseModel> getRulesetUsages(EMConnection conn,
			Long rulesetId) throws Exception 
	{
		List<DVBaseModel> listComponents= new ArrayList<DVBaseModel>();
		
		
		OraclePreparedStatement namedStmt = null; 
		ResultSet rs =null; 
		boolean isDVPolicyOwner=false;
		
		try {
			isDVPolicyOwner =  DVRolesCheckUtil.hasDVPolicyOwner(conn) && !DVRolesCheckUtil.hasDVSecAnalyst(conn);
			// The cast to OraclePreparedStatement gives access to binding by name. As with the
			// rule lookup, the query choice rests on the role test alone.
			namedStmt=(OraclePreparedStatement)conn.prepareStatement( (isDVPolicyOwner) ? RulesetService.RULESET_USAGE_DV_POLICY_OWNER : RulesetService.RULESET_USAGE_SQL);
			
			// Every branch of both usage queries refers to :rule_set_id, and it is bound here by
			// name.
			namedStmt.setLongAtName("rule_set_id", rulesetId); 
			rs=namedStmt.executeQuery();  

			while (rs.next()) {

				DVBaseModel comp = new DVBaseModel();
				// Taken from comp_id, which every branch selects as the rule set id.
				comp.setId((rs.getLong("comp_id")));
				comp.setName(rs.getString("compoent_name"));
				comp.setComponentType(rs.getString("comp_type"));

				listComponents.add(comp);			
			} 
		}
		catch (Exception e) { 
			s_log.debug("Exception in initializeRuleset :"+e); 
			throw e;
		}
		finally {
			
			JDBCUtil.close(namedStmt, rs);
			 
		} 
		
		return listComponents;
		
	}

	
	/**
	 * This method is used to check whether a ruleset with the specified name
	 * exists in the database.
	 * @param conn
	 * @param name
	 * @return
	 */
	public static boolean isAlreadyPresent(EMConnection conn, String name) {

		boolean result = false;
		PreparedStatement pStatement = null;
		ResultSet rs = null;
		try {
			// Compares names with =, so the test is exact and case-sensitive as the database
			// compares text.
			pStatement = conn.prepareStatement(IS_RULESET_EXISTS_SQL);
			pStatement.setString(1,name);
			rs = pStatement.executeQuery();
			// Any single row is enough; the loop never reads the row's value.
			if (rs != null) {

				//got a result from the database
				if (rs.next()) {
					result = true;
				}

			}

		}
		catch (Exception e) {
			// Errors are logged and reported as false, so a failed check looks the same as a name
			// that is not in use.
			s_log.error("Exception while checking whether the ruleset exists :"
					+ e.getMessage());

		}
		finally {
			
			JDBCUtil.close(pStatement, rs);
		} 

		return result;

	}
	
	/**
	 * Delegates unchanged to DVRolesCheckUtil; the read methods use the same test to keep a
	 * session holding both roles off the policy-owner queries.
	 */
	public static boolean hasDVSecAnalyst(EMConnection conn)
	{
		return DVRolesCheckUtil.hasDVSecAnalyst(conn);
	}
	
	
 
}
