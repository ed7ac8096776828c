/*
 * Reads and changes Database Vault command rules over JDBC on an EMConnection, choosing each SQL
 * text or DVSYS.DBMS_MACADM call by the database version the connection reports. Read methods turn
 * each result row into a CommandRuleModel or ObjectOwnerModel. Write methods bind model fields by
 * position into procedure calls. The filtered search builds its SQL from the constant fragments
 * below: it uses a policy-aware join at 12.2 and above, and a reduced policy-owner view when the
 * user has DV_POLICY_OWNER without DV_SECANALYST. Every method opens and closes its own
 * statements, and only deleteCmdRule commits or rolls back.
 */
package oracle.sysman.db.dv.model.cmdrules;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.dv.model.common.ObjectOwnerModel;
import oracle.sysman.util.logging.log4j.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.security.dv.util.DVRolesCheckUtil;


/**
 * Class to retrieve the Command Rules defined in the database.
*/
public
class CommandRuleService
{

  	/**
  	 * Shared by all methods; most failures are written at debug level before being rethrown or
  	 * swallowed.
  	 */
  	private static final  Log4jLogger s_log = Log4jLogger.getInstance(CommandRuleService.class);


  	/**
  	 * Used by getAllSysObjectOwners when the DV$SYS_OBJECT_OWNER view is found valid; the
  	 * dba_users query below is the fallback, and both return a USERNAME column.
  	 */
  	public static final String  OBJECT_OWNER_SQL  = "SELECT USERNAME FROM DVSYS.DV$SYS_OBJECT_OWNER ORDER BY USERNAME ASC";
  	public static final String  OBJECT_OWNER_SQL_DBA_USERS  = " SELECT u.username FROM sys.dba_users u ";
    /**
     * Counts valid views with this name across every schema visible in all_objects;
     * is_dvsys_object_owner_enabled reads the COUNTER alias back.
     */
    public static final String  CHECK_DVSYS_OBJECT_OWNER_EXISTENCE  = " SELECT count(*) COUNTER  FROM all_objects  WHERE        object_type = 'VIEW'        and object_name = 'DV$SYS_OBJECT_OWNER'        and status = 'VALID' ";
  	/**
  	 * Binds command, rule set name, object owner, object name and enabled flag in that order;
  	 * ENQUOTE_NAME with FALSE wraps the owner in double quotes without uppercasing it.
  	 */
  	public static final String  CREATE_CMD_RULE_SQL = "{ call dvsys.dbms_macadm.create_command_rule( ?,?,SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE),?,?)}";
  	public static final String  UPDATE_COMMAND_RULE_SQL = "{ call dvsys.dbms_macadm.update_command_rule( ?,?,SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE),?,?)}";
  	/**
  	 * Adds six positions after the five shared ones: privilege scope, clause, clause parameter,
  	 * event, component and action, bound by editCmdRule as 6 to 11.
  	 */
  	public static final String  UPDATE_COMMAND_RULE_SQL_122 = "{ call dvsys.dbms_macadm.update_command_rule( ?,?,SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE),?,?,?,?,?,?,?,?)}";
  	/**
  	 * Binds command, quoted owner and object name.
  	 */
  	public static final String  DELETE_COMMAND_RULE_SQL = "{ call dvsys.dbms_macadm.delete_command_rule(?,SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE),?) }";
  	/**
  	 * Binds command, owner, object name, clause, clause parameter, event, component and action;
  	 * here the owner is passed without ENQUOTE_NAME.
  	 */
  	public static final String  DELETE_COMMAND_RULE_SQL_122 = "{ call DVSYS.DBMS_MACADM.DELETE_COMMAND_RULE(?,?,?,?,?,?,?,?)}";

  	/**
  	 * Both event deletes take event name, component name and action name, and serve command rules
  	 * on SET EVENTS.
  	 */
  	public static final String  SYSTEM_EVENT_DELETE_SQL = "{ call dvsys.dbms_macadm.delete_system_event_cmd_rule(?,?,?)}";
  	public static final String  SESSION_EVENT_DELETE_SQL = "{ call dvsys.dbms_macadm.delete_session_event_cmd_rule(?,?,?)}";

  	/**
  	 * Forms for versions below 11.2.0.1.0, where the owner is bound as a plain string.
  	 */
  	public static final String  CREATE_CMD_RULE_SQL_111g = "{ call dvsys.dbms_macadm.create_command_rule( ?,?,?,?,?)}";
  	public static final String  UPDATE_COMMAND_RULE_SQL_111g = "{ call dvsys.dbms_macadm.update_command_rule( ?,?,?,?,?)}";
  	public static final String  DELETE_COMMAND_RULE_SQL_111g = "{ call dvsys.dbms_macadm.delete_command_rule(?,?,?) }";


  	/**
  	 * Base query below 12.2 and for getCmdRuleList; UPDATE_DATE is cast so it can be read with
  	 * getTimestamp.
  	 */
  	public static final String  SEARCH_COMMAND_RULES_SQL  = "SELECT ID#,CODE_ID#,COMMAND,RULE_SET_ID#,RULE_SET_NAME,OBJECT_OWNER,OBJECT_NAME,ENABLED,VERSION,CREATED_BY,CREATE_DATE,UPDATED_BY,CAST(UPDATE_DATE AS TIMESTAMP) UPDATE_DATE FROM DVSYS.DV$COMMAND_RULE";
  	public static final String  SEARCH_COMMAND_RULES_SQL_122 = "SELECT ID#,CODE_ID#,COMMAND,RULE_SET_ID#,RULE_SET_NAME,OBJECT_OWNER,OBJECT_NAME,ENABLED,CLAUSE_NAME,CLAUSE_PARAMETER,EVENT_NAME,COMPONENT_NAME,ACTION_NAME,VERSION,CREATED_BY,CREATE_DATE,UPDATED_BY,CAST(UPDATE_DATE AS TIMESTAMP) UPDATE_DATE FROM DVSYS.DV$COMMAND_RULE";
  	/**
  	 * Fragments that getFilteredCommandRules appends below 12.2; each LIKE carries one
  	 * placeholder, so the number appended equals noOfParamsToSet.
  	 */
  	public static final String  WHERE_CLAUSE                    = " WHERE ";
  	public static final String  AND_OPERATOR                    = " AND ";
  	public static final String  COMMAND_NAME_CLAUSE             = " COMMAND LIKE ? ";
  	public static final String  RULESET_NAME_CLAUSE             = " RULE_SET_NAME LIKE ? ";
  	public static final String  ORDER_BY_CLAUSE                 = " ORDER BY COMMAND ASC";
  	//Command rule search with associated policy
  	public static final String  SEARCH_COMMAND_RULES_SQL_WITH_POLICY            = "SELECT dvc.ID#,dvc.CODE_ID#,dvc.COMMAND,RULE_SET_ID#,dvc.RULE_SET_NAME,dvc.OBJECT_OWNER,dvc.OBJECT_NAME,dvc.ENABLED, dvc.CLAUSE_NAME,dvc.PARAMETER_NAME, dvc.EVENT_NAME, dvc.COMPONENT_NAME, dvc.ACTION_NAME, dvc.PRIVILEGE_SCOPE, dvc.VERSION,dvc.CREATED_BY,dvc.CREATE_DATE,dvc.UPDATED_BY,CAST(dvc.UPDATE_DATE AS TIMESTAMP) UPDATE_DATE, (CASE WHEN po.policy_id# IS NOT NULL THEN (SELECT policy_name from DVSYS.DBA_DV_POLICY where id# = po.policy_id#) ELSE NULL END) policy_name, po.policy_id# FROM DVSYS.DV$COMMAND_RULE dvc, DVSYS.POLICY_OBJECT$ po ";
  	//Search when user has DV_POLICY_OWNER role
  	public static final String  SEARCH_COMMAND_RULES_DV_POLICY_OWNER            = " SELECT  dvc.ID#,-1 CODE_ID#,dvc.COMMAND, -1 RULE_SET_ID#,dvc.RULE_SET_NAME,dvc.OBJECT_OWNER,dvc.OBJECT_NAME,dvc.ENABLED,         dvc.CLAUSE_NAME,dvc.PARAMETER_NAME, dvc.EVENT_NAME, dvc.COMPONENT_NAME, dvc.ACTION_NAME, dvc.PRIVILEGE_SCOPE,         -1 VERSION,' ' CREATED_BY, NULL CREATE_DATE, ' ' UPDATED_BY,NULL UPDATE_DATE,         pop.policy_name, pop.id# policy_id#  FROM DVSYS.POLICY_OWNER_COMMAND_RULE dvc, DVSYS.POLICY_OWNER_POLICY_OBJECT po, DVSYS.POLICY_OWNER_POLICY pop ";
  	/**
  	 * The (+) outer joins keep command rules that belong to no policy, matching only policy_object
  	 * rows whose object_type is 2.
  	 */
  	public static final String  WHERE_CLAUSE_WITH_POLICY        = " WHERE dvc.id# = po.object_id#(+) and po.object_type(+) = 2 ";

  	/**
  	 * Holds only join predicates, so the caller always appends AND_OPERATOR before any filter
  	 * fragment.
  	 */
  	public static final String  WHERE_CLAUSE__DV_POLICY_OWNER     = " WHERE dvc.command = po.command(+)        and dvc.object_owner = po.command_obj_owner        and dvc.object_name = po. command_obj_name        and dvc.clause_name = po.command_clause        and dvc.parameter_name = po.command_parameter        and dvc.event_name = po.command_event        and dvc.component_name = po.command_component        and dvc.action_name = po.command_action  and po.object_type(+) = 'COMMAND RULE'  and pop.policy_name=po.policy_name ";
  	/**
  	 * Qualified with the dvc alias because the policy queries join several tables.
  	 */
  	public static final String  COMMAND_NAME_CLAUSE_WITH_POLICY = " dvc.COMMAND LIKE ? ";
  	public static final String  RULESET_NAME_CLAUSE_WITH_POLICY = " dvc.RULE_SET_NAME LIKE ? ";
  	public static final String  ORDER_BY_CLAUSE_WITH_POLICY     = " ORDER BY dvc.COMMAND ASC";


    /**
     * Used by isAlreadyPresent, where any returned row counts as a match.
     */
    public static final String  IS_COMMAND_RULE_EXISTS_SQL	    = "SELECT COMMAND FROM DVSYS.DV$COMMAND_RULE WHERE COMMAND=? AND OBJECT_OWNER=? AND OBJECT_NAME=?";
    public static final String  IS_COMMAND_RULE_EXISTS_SQL_122	    = "SELECT COMMAND FROM DVSYS.DV$COMMAND_RULE WHERE COMMAND=? AND OBJECT_OWNER=? AND OBJECT_NAME=? AND CLAUSE_NAME=? AND PARAMETER_NAME=? AND EVENT_NAME=? AND COMPONENT_NAME=? AND ACTION_NAME=?";
    public static final String  COMMAND_RULES_LIST_SQL = "SELECT ID#,CODE_ID#,COMMAND,RULE_SET_ID#,RULE_SET_NAME,OBJECT_OWNER,OBJECT_NAME,ENABLED,VERSION,CREATED_BY,CREATE_DATE,UPDATED_BY,CAST(UPDATE_DATE AS TIMESTAMP) UPDATE_DATE FROM DVSYS.DV$COMMAND_RULE ORDER BY COMMAND ASC";
    /**
     * Names of non-deprecated initialization parameters, listed by getAlterSysSetInitParams.
     */
    public static final String  ALTER_SYS_SET_INIT_PARAMS_SQL = "select name from v$parameter where ISDEPRECATED = 'FALSE'"; 
    
    /**
     * Same list narrowed to parameters that a session may modify.
     */
    public static final String  ALTER_SES_SET_INIT_PARAMS_SQL = "select name from v$parameter where ISDEPRECATED = 'FALSE' and ISSES_MODIFIABLE='TRUE'";

  	/**
  	 * Function to get the list of command rules that are present in DVSYS
  	 * @return List of Cmd Rule Model object
  	 * @throws Exception
  	 */
  	public static List<CommandRuleModel> getCmdRuleList( EMConnection conn) throws Exception {
  		// A null filter skips status filtering, so every rule is returned.
  		return getCmdRuleList(conn, null);
  	}

  	/**
  	 * Function to get the list of cmd rule objects present in DBMS- based upon the status specified.
  	 * @param filter null/enabled/disabled
  	 * @return List of CommandRuleModel objects
  	 * @throws Exception
  	 */
  	public static List<CommandRuleModel> getCmdRuleList( EMConnection conn, String filter) throws Exception {
  		List<CommandRuleModel> cmdruleList = new ArrayList<CommandRuleModel>();
  		Statement statement = null;
  		ResultSet rs = null;
  		// Overwritten on each row; it holds that row's ENABLED value for the filter test.
  		String enabledStatus = "Y";
  		try {
  			// The whole table is read in command order; status filtering happens in Java, not SQL.
  			String sql = SEARCH_COMMAND_RULES_SQL+ORDER_BY_CLAUSE;
  			statement = conn.createStatement();
  			rs = statement.executeQuery(sql);
  			while(rs.next()) {
  				CommandRuleModel cmdrule = new CommandRuleModel();
  				cmdrule.setId( rs.getLong("ID#") );
  				cmdrule.setCommand( rs.getString("COMMAND"));
  				cmdrule.setRuleSetId(rs.getLong("RULE_SET_ID#"));
  				cmdrule.setRuleSetName( rs.getString("RULE_SET_NAME"));
  				cmdrule.setObjectOwner( rs.getString("OBJECT_OWNER"));
  				cmdrule.setObjectName( rs.getString("OBJECT_NAME"));
  				enabledStatus = rs.getString("ENABLED");
  				cmdrule.setEnabled(enabledStatus);
  				cmdrule.setVersion(rs.getLong("VERSION"));
  				cmdrule.setCreatedBy( rs.getString("CREATED_BY"));
  				cmdrule.setCreateDate( rs.getDate("CREATE_DATE"));
  				cmdrule.setUpdatedBy( rs.getString("UPDATED_BY"));
  				cmdrule.setUpdateTimestamp( rs.getTimestamp("UPDATE_DATE"));

  				// Only the exact strings "enabled" and "disabled" filter; any other value,
  				// including "Enabled", keeps every row. Example: with filter "enabled", a row
  				// whose ENABLED is 'N' hits continue and is not added; a null ENABLED is skipped
  				// under either filter.
  				if(filter != null && (filter.equals("enabled") || filter.equals("disabled")) ) {
  					if( !((filter.equals("enabled") && enabledStatus != null && enabledStatus.equals("Y")) ||
  							(filter.equals("disabled") && enabledStatus != null && enabledStatus.equals("N"))) ) {
  						continue;
  					}
  				}

  				cmdruleList.add( cmdrule );
  			}
  		}
  		catch(Exception e) {
  			// Logged and rethrown unchanged; the finally block closes the statement and result set
  			// on both paths.
  			s_log.debug("Exception in getCmdRuleList :"+e);
  			throw e;
  		} finally {
  			JDBCUtil.close(statement, rs);
  		}
  		return cmdruleList;
  	}

  	/**
  	 * Function to get the list of Object owners created in the database
  	 * @return OV  List of ObjectOwnerModel objects. Will not be null
  	 * @throws Exception
  	 */
  	public static List<ObjectOwnerModel> getAllSysObjectOwners( EMConnection conn) throws Exception {
  		List<ObjectOwnerModel> objOwnerList = new ArrayList<ObjectOwnerModel>();
  		Statement statement = null;
  		ResultSet rs = null;
  		try {
  			statement = conn.createStatement();
  			// The view check runs its own statement on the same connection before this query is
  			// chosen; both queries supply a USERNAME column.
  			rs = statement.executeQuery(is_dvsys_object_owner_enabled(conn) ? OBJECT_OWNER_SQL : OBJECT_OWNER_SQL_DBA_USERS );
  			while(rs.next()){
  				ObjectOwnerModel objOwnerModel = new ObjectOwnerModel();
  				objOwnerModel.setUsername(rs.getString("USERNAME"));
  				objOwnerList.add(objOwnerModel);
  			}
  		}
  		catch(Exception e) {
  			s_log.debug("Exception in getAllSysObjectOwners :"+e);
  			throw e;
  		} finally {
  			JDBCUtil.close(statement, rs);
  		}
  		return objOwnerList;
  	}


  	/**
  	 * Function to get the list of object owners created in the database & including the wild-card'%' option
  	 * which is required to be included during view/policy creation screen's object-owner selection drop-down.
  	 * @return List of ObjectOwnerModel objects. Will not be null
  	 * @throws Exception
  	 */
  	public static List<ObjectOwnerModel> getAllSysObjectOwnersWithAllOption( EMConnection conn) throws Exception {
  		List<ObjectOwnerModel> objOwnerList=getAllSysObjectOwners( conn);
  		// Inserted at index 0 so the wildcard is the first entry of the list built by
  		// getAllSysObjectOwners.
  		objOwnerList.add(0, new ObjectOwnerModel( "%"));
  		return objOwnerList;
  	}



  	/**
  	 *
  	 * @param conn Database Connection Object
  	 * @param cmdRule Command Rule Object
  	 * @return boolean True/False based on the success of failure state
  	 * @throws   SQLException
  	 * @throws Exception
  	 */
  	public static boolean createCmdRule( EMConnection conn, CommandRuleModel cmdRule) throws Exception {
  		boolean result = false;
  		CallableStatement callStmt = null;
  		try {
  			// From 11.2.0.1.0 the owner-quoting form is used, otherwise the plain form; both take
  			// the same five positions, so binding does not change.
  			if (conn.isVersionEqualOrHigher("11.2.0.1.0")) {
  				callStmt = conn.prepareCall(CREATE_CMD_RULE_SQL); }
  			else {
  				callStmt = conn.prepareCall(CREATE_CMD_RULE_SQL_111g); }
  			callStmt.setString(1, cmdRule.getCommand() );
  			callStmt.setString(2, cmdRule.getRuleSetName() );
  			callStmt.setString(3, cmdRule.getObjectOwner() );
  			callStmt.setString(4, cmdRule.getObjectName() );
  			callStmt.setString(5, cmdRule.getEnabled() );
  			s_log.error("In Create Command Rule");
  			// execute() reports whether the first result is a ResultSet, so a procedure call
  			// without one yields false; callers learn of failure through the thrown SQLException.
  			result = callStmt.execute();

  		}
  		catch(SQLException sqle) {
  			s_log.debug("Eception in createCmdRule -"+sqle);
  			throw sqle;
  		}
  		catch(Exception e) {
  			s_log.debug("Eception in createCmdRule -"+e);
  			throw e;
  		}
  		finally {

  			// Closed in finally so the statement is released even when binding or execution
  			// throws.
  			if(callStmt != null){ 
  				callStmt.close(); }
  		}
  		return result;
  	}




  	/**
  	 *To update a command rule
  	 * @param conn Database Connection Object
  	 * @param cmdRule Command Rule Object
  	 * @return boolean True/False based on the success of failure state
  	 * @throws   SQLException
  	 * @throws Exception
  	 */
  	public static boolean editCmdRule(EMConnection conn,CommandRuleModel cmdRule)
  			throws SQLException, Exception
  			{
  		boolean result = false;
  		CallableStatement callStmt = null;
  		// Read once and used twice: to pick the call text and to decide whether positions 6 to 11
  		// exist. Three tiers: 12.2 and up takes eleven parameters, 11.2.0.1.0 and up takes five
  		// with a quoted owner, and older versions take five plain ones.
  		boolean version122 = conn.isVersionEqualOrHigher("12.2");

  		try
  		{      
  			if(version122)
  				callStmt = conn.prepareCall(UPDATE_COMMAND_RULE_SQL_122);
  			else if (conn.isVersionEqualOrHigher("11.2.0.1.0"))
  				callStmt = conn.prepareCall(UPDATE_COMMAND_RULE_SQL);
  			else
  				callStmt = conn.prepareCall(UPDATE_COMMAND_RULE_SQL_111g);

  			callStmt.setString(1, cmdRule.getCommand() );
  			callStmt.setString(2, cmdRule.getRuleSetName() );
  			callStmt.setString(3, cmdRule.getObjectOwner() );
 			callStmt.setString(4, cmdRule.getObjectName() );
  			callStmt.setString(5, cmdRule.getEnabled() );

  			// Only the 12.2 call has these positions; binding them on a five-parameter call would
  			// fail with an invalid index.
  			if(version122)
  			{
  				callStmt.setString(6, cmdRule.getPrivilegeScope());
  				callStmt.setString(7, cmdRule.getClause());
  				callStmt.setString(8, cmdRule.getClauseParam());
  				callStmt.setString(9, cmdRule.getEventName());
  				callStmt.setString(10, cmdRule.getComponentName());
  				callStmt.setString(11, cmdRule.getActionName());
  			}
  			result = callStmt.execute();
  		}
  		catch(SQLException sqle) {
  			s_log.debug("Eception in createCmdRule -"+sqle);
  			throw sqle;
  		}
  		catch(Exception e) {
  			s_log.debug("Eception in createCmdRule -"+e);
  			throw e;
  		}
  		finally {

  			if(callStmt != null){ callStmt.close(); }
  		}
  		return result;
  			}



  	/**
  	 * To delete a command rule
  	 * @param conn Database Connection Object
  	 * @param cmdRule Command Rule Object
  	 * @return boolean True/False based on the success of failure state
  	 * @throws SQLException
  	 * @throws Exception
  	 */
  	public static boolean deleteCmdRule(EMConnection conn, CommandRuleModel cmdRule)
  			throws SQLException, Exception
  			{
  		boolean result = false;
  		// Version tiers match editCmdRule: eight parameters from 12.2, the quoted three-parameter
  		// form from 11.2.0.1.0, otherwise the plain form.
  		boolean version122 = conn.isVersionEqualOrHigher("12.2");
  		CallableStatement callStmt = null;
  		try
  		{
  			if(version122)
  				callStmt = conn.prepareCall(DELETE_COMMAND_RULE_SQL_122);
  			else if (conn.isVersionEqualOrHigher("11.2.0.1.0"))
  				callStmt = conn.prepareCall(DELETE_COMMAND_RULE_SQL);
  			else
  				callStmt = conn.prepareCall(DELETE_COMMAND_RULE_SQL_111g);

  			// getClause() and getClauseParam() are dereferenced directly, so both must be non-null
  			// at every version. A SET EVENTS rule is removed by an event-specific procedure, and
  			// the statement chosen above is replaced.
  			if(cmdRule.getClause().equalsIgnoreCase("SET") && cmdRule.getClauseParam().equalsIgnoreCase("EVENTS"))
  			{
  				// ALTER SYSTEM goes to the system-event procedure; every other command, such as
  				// ALTER SESSION, goes to the session-event one.
  				if(cmdRule.getCommand().equalsIgnoreCase("ALTER SYSTEM"))
  					callStmt = conn.prepareCall(SYSTEM_EVENT_DELETE_SQL);
  				else
  					callStmt = conn.prepareCall(SESSION_EVENT_DELETE_SQL);

  				callStmt.setString(1, cmdRule.getEventName());
  				callStmt.setString(2, cmdRule.getComponentName());
  				callStmt.setString(3, cmdRule.getActionName());
  			}
  			else
  			{                  
  				// Positions 1 to 3 are common to all three delete forms; 4 to 8 exist only in the
  				// 12.2 call.
  				callStmt.setString(1, cmdRule.getCommand() );
  				callStmt.setString(2, cmdRule.getObjectOwner() );
  				callStmt.setString(3, cmdRule.getObjectName() );
  				if(version122)
  				{
  					callStmt.setString(4, cmdRule.getClause() );
  					callStmt.setString(5, cmdRule.getClauseParam() );
  					callStmt.setString(6, cmdRule.getEventName() );
  					callStmt.setString(7, cmdRule.getComponentName() );
  					callStmt.setString(8, cmdRule.getActionName() );  
  				}                    
  			}
  			result = callStmt.execute();
  			// Commits on this connection so the delete is permanent, unlike createCmdRule and
  			// editCmdRule, which leave the transaction to the caller; each catch rolls back before
  			// rethrowing.
  			conn.commit();
  		}
  		catch(SQLException sqle) {
  			conn.rollback();
  			s_log.debug("Eception in createCmdRule -"+sqle);
  			throw sqle;
  		}
  		catch(Exception e) {
  			conn.rollback();
  			s_log.debug("Eception in createCmdRule -"+e);
  			throw e;
  		}
  		finally {

  			if(callStmt != null){ callStmt.close(); }
  		}
  		return result;
  			}

  	/**
  	 * Function to get the list of Command Rules based on the parameters passed in the filterCriteria Map
  	 * @param conn
  	 * @param filterCriteria - containing the filter criteria values.
  	 * The map will have two keys-> command (which will represent the command) & ruleSetName(which will represent the Rule Set Name).
  	 * Currently the AND operator is being hardcoded.
  	 * @return List of CommandRuleModel objects. Will not be null
  	 */
  	public static List<CommandRuleModel> getFilteredCommandRules(EMConnection conn,
  			Map filterCriteria)
  	{
  		PreparedStatement pStatement = null;
  		ResultSet rs=null;
  		List<CommandRuleModel> cmdruleList= new ArrayList<CommandRuleModel>();
  		s_log.debug("filterCriteria is " + filterCriteria);
  		// The raw Map values are cast to String before the try block, so a null map or a
  		// non-String value throws out of this method instead of yielding an empty list.
  		String cmdCriteriaValue = (String)filterCriteria.get("command");
  		String rulesetCriteriaValue = (String)filterCriteria.get("ruleSetName");
  		boolean isWhereclauseAdded = false;
  		boolean isAndclauseAdded = false;
  		// Decides both the query shape and which extra columns are read back from each row.
  		boolean version122 = conn.isVersionEqualOrHigher("12.2");
  		boolean isDVPolicyOwner = false;
  		StringBuilder sqlToUse = null;
  		int noOfParamsToSet = 0;

  		//Check if the database version is 12.2 or higher
  		if (version122) {
  			// The policy-owner view fills ids and version with -1, creators with a blank, and
  			// dates with NULL, so those model fields carry placeholders rather than real values.
  			isDVPolicyOwner = DVRolesCheckUtil.hasDVPolicyOwner(conn)
  					&& !DVRolesCheckUtil.hasDVSecAnalyst(conn);
  			sqlToUse = new StringBuilder( isDVPolicyOwner ? SEARCH_COMMAND_RULES_DV_POLICY_OWNER : SEARCH_COMMAND_RULES_SQL_WITH_POLICY);
  			//Check if the search involves any filters on the UI
  			if(cmdCriteriaValue != null
  					&& cmdCriteriaValue.trim().length()>0 )
  			{
  				// The join fragment always needs a following AND because it already ends in
  				// predicates. Example: command "ALTER%" alone gives "... po.object_type(+) = 2 AND
  				// dvc.COMMAND LIKE ? ORDER BY dvc.COMMAND ASC" with one parameter.
  				if (!isWhereclauseAdded) {
  					sqlToUse = sqlToUse.append( (isDVPolicyOwner ? WHERE_CLAUSE__DV_POLICY_OWNER : WHERE_CLAUSE_WITH_POLICY) );
  					isWhereclauseAdded = true;
  					sqlToUse = sqlToUse.append(AND_OPERATOR);
  				}
  				sqlToUse = sqlToUse.append(COMMAND_NAME_CLAUSE_WITH_POLICY);
  				noOfParamsToSet++;
  			}

  			//Check for Ruleset name filters on UI
  			//Assume an AND is required by default.
  			if(rulesetCriteriaValue != null
  					&& rulesetCriteriaValue.trim().length()>0 )
  			{
  				// With only a rule set filter, WHERE and AND are appended here, and
  				// isAndclauseAdded keeps a second AND out. With both filters, the command block
  				// left isAndclauseAdded false and noOfParamsToSet at 1, so an AND is added at 400.
  				if (!isWhereclauseAdded) {
  					sqlToUse = sqlToUse.append( (isDVPolicyOwner ? WHERE_CLAUSE__DV_POLICY_OWNER : WHERE_CLAUSE_WITH_POLICY) );
  					isWhereclauseAdded = true;
  					sqlToUse = sqlToUse.append(AND_OPERATOR);
  					isAndclauseAdded = true;

  				}
  				// Skip the AND when it was just appended together with the WHERE clause
  				if (!isAndclauseAdded &&  noOfParamsToSet > 0){
  					sqlToUse = sqlToUse.append(AND_OPERATOR); }
  				sqlToUse = sqlToUse.append(RULESET_NAME_CLAUSE_WITH_POLICY);
  				noOfParamsToSet++;
  			}
  			// ORDER BY always comes last, after any filters.
  			sqlToUse.append(ORDER_BY_CLAUSE_WITH_POLICY);
  		}//If the database version is below 12.2
  		else {
  			sqlToUse = new StringBuilder(SEARCH_COMMAND_RULES_SQL);
  			// The base query has no predicates, so WHERE is added alone and AND appears only
  			// between two filters. Example: both values give " WHERE  COMMAND LIKE ?  AND
  			// RULE_SET_NAME LIKE ? ".
  			if(cmdCriteriaValue != null && cmdCriteriaValue.trim().length()>0 )
  			{
  				if (!isWhereclauseAdded) {
  					sqlToUse = sqlToUse.append( WHERE_CLAUSE);
  					isWhereclauseAdded = true;
  				}
  				sqlToUse = sqlToUse.append(COMMAND_NAME_CLAUSE);
  				noOfParamsToSet++;
  			}

  			if( rulesetCriteriaValue != null && rulesetCriteriaValue.trim().length()>0 )
  			{
  				if (!isWhereclauseAdded) {
  					sqlToUse = sqlToUse.append( WHERE_CLAUSE);
  					isWhereclauseAdded = true;
  				}

  				if (noOfParamsToSet > 0){
  					sqlToUse = sqlToUse.append(AND_OPERATOR); }
  				sqlToUse = sqlToUse.append(RULESET_NAME_CLAUSE);
  				noOfParamsToSet++;
  			}
  			sqlToUse.append(ORDER_BY_CLAUSE);
  		}

  		try
  		{
  			s_log.debug("Sql for command rule search is " + sqlToUse);
  			pStatement  = conn.prepareStatement(sqlToUse.toString());
  			// Binding follows append order, with the command first; with one parameter, the same
  			// trim test used while building decides which value was appended.
  			if(noOfParamsToSet == 2 )
  			{
  				pStatement.setString(1, cmdCriteriaValue);
  				pStatement.setString(2, rulesetCriteriaValue);
  			}
  			else if(noOfParamsToSet == 1)
  			{
  				if(cmdCriteriaValue != null && cmdCriteriaValue.trim().length()>0 )
  				{
  					pStatement.setString(1, cmdCriteriaValue);
  				}
  				else
  				{
  					pStatement.setString(1, rulesetCriteriaValue);
  				}
  			}
  			// Values go to LIKE exactly as given, so any % wildcards must come from the caller.
  			rs = pStatement.executeQuery();
  			while(rs.next())
  			{
  				CommandRuleModel cmdrule = new CommandRuleModel();
  				cmdrule.setId( rs.getLong("ID#") );
  				cmdrule.setCommand( rs.getString("COMMAND"));
  				cmdrule.setRuleSetId(rs.getLong("RULE_SET_ID#"));
  				cmdrule.setRuleSetName( rs.getString("RULE_SET_NAME"));
  				cmdrule.setObjectOwner( rs.getString("OBJECT_OWNER"));
  				cmdrule.setObjectName( rs.getString("OBJECT_NAME"));
  				cmdrule.setEnabled(rs.getString("ENABLED"));
  				//Set Policy Information
  				if (version122)
  				{
  					// POLICY_ID# and POLICY_NAME exist only in the 12.2 queries; a rule with no
  					// policy reads 0 from getLong and null from getString.
  					cmdrule.setAssociatedPolicyId(rs.getLong("POLICY_ID#"));
  					cmdrule.setAssociatedPolicy(rs.getString("POLICY_NAME"));
  				}

  				cmdrule.setVersion(rs.getLong("VERSION"));
  				cmdrule.setCreatedBy( rs.getString("CREATED_BY"));
  				cmdrule.setCreateDate( rs.getDate("CREATE_DATE"));
  				cmdrule.setUpdatedBy( rs.getString("UPDATED_BY"));
  				cmdrule.setUpdateTimestamp( rs.getTimestamp("UPDATE_DATE"));
  				// These columns exist only in the 12.2 queries; reading them from the older query
  				// would throw.
  				if(version122){
  					cmdrule.setPrivilegeScope( rs.getString("PRIVILEGE_SCOPE"));
  					cmdrule.setClause( rs.getString("CLAUSE_NAME"));
  					cmdrule.setClauseParam( rs.getString("PARAMETER_NAME"));
  					cmdrule.setEventName( rs.getString("EVENT_NAME"));
  					cmdrule.setComponentName( rs.getString("COMPONENT_NAME"));
  					cmdrule.setActionName( rs.getString("ACTION_NAME"));
  				}
  				cmdruleList.add( cmdrule );
  			}
  		}
  		catch(SQLException e)
  		{
  			// Printed and logged but not rethrown, so a failed query returns an empty or partly
  			// filled list.
  			e.printStackTrace();
  			s_log.debug("Exception in getFilteredCommandRules"+e);
  		} finally{
  			JDBCUtil.close(pStatement, rs);
  		}
  		return cmdruleList;
  	}

  	/**
  	 * Function to check if a command rule is already present in the DBMS- DV$Command_Rules
  	 *
  	 * @param cmdRule
  	 * @return boolean true/false
  	 */

  	public static boolean isAlreadyPresent( EMConnection conn,
  			CommandRuleModel cmdRule){
  		boolean result=false;
  		PreparedStatement pStatement = null;
  		ResultSet rs=null;
  		boolean version122 = conn.isVersionEqualOrHigher("12.2");

  		try
  		{      
  			if(version122)
  			{
  				pStatement = conn.prepareStatement(IS_COMMAND_RULE_EXISTS_SQL_122);
  				// The COMMAND column is matched against getName(), not getCommand(). Every value
  				// is uppercased, so a null field throws NullPointerException, which the catch
  				// below turns into false. From 12.2 all eight columns must match with equality.
  				pStatement.setString(1, cmdRule.getName().toUpperCase() );
  				pStatement.setString(2, cmdRule.getObjectOwner().toUpperCase() );
  				pStatement.setString(3, cmdRule.getObjectName().toUpperCase() );  
  				pStatement.setString(4, cmdRule.getClause().toUpperCase() );
  				pStatement.setString(5, cmdRule.getClauseParam().toUpperCase() );
  				pStatement.setString(6, cmdRule.getEventName().toUpperCase() );
  				pStatement.setString(7, cmdRule.getComponentName().toUpperCase() );
  				pStatement.setString(8, cmdRule.getActionName().toUpperCase() );  
  			}
  			else
  			{
  				pStatement = conn.prepareStatement(IS_COMMAND_RULE_EXISTS_SQL);
  				pStatement.setString(1, cmdRule.getName().toUpperCase() );
  				pStatement.setString(2, cmdRule.getObjectOwner().toUpperCase() );
  				pStatement.setString(3, cmdRule.getObjectName().toUpperCase() );  
  			}

  			rs = pStatement.executeQuery();
  			// Any returned row means the rule exists; because exceptions are only logged, false
  			// can also mean the check itself failed.
  			if(rs !=null){
  				if(rs.next()){
  					result=true;
  				}
  			}
  		}
  		catch(Exception e){
  			s_log.error("Exception while checking if command rule exists"+e.getMessage());
  		}
  		finally{

  			JDBCUtil.close(pStatement, rs);
  		}
  		return result;
  	}


  	/**
  	 * Names come back in database order, since the query has no ORDER BY; exceptions are logged
  	 * and rethrown.
  	 */
  	public static List<String> getAlterSysSetInitParams(EMConnection conn) throws Exception
  	{
  		List<String> list = new ArrayList<String>();
  		Statement statement = null;
  		ResultSet rs = null;
  		try {
  			statement = conn.createStatement();
  			rs = statement.executeQuery(ALTER_SYS_SET_INIT_PARAMS_SQL);
  			while(rs.next())
  				list.add(rs.getString("NAME")); 
  		}
  		catch(Exception e) {
  			s_log.debug("Exception in getAlterSysSetInitParams :"+e);
  			throw e;
  		} finally {
  			JDBCUtil.close(statement, rs);
  		}
  		return list;
  	}
  	
  	/**
  	 * Same shape as getAlterSysSetInitParams, using the session-modifiable query.
  	 */
  	public static List<String> getAlterSesSetInitParams(EMConnection conn) throws Exception
	  	{
	  		List<String> list = new ArrayList<String>();
	  		Statement statement = null;
	  		ResultSet rs = null;
	  		try {
	  			statement = conn.createStatement();
	  			rs = statement.executeQuery(ALTER_SES_SET_INIT_PARAMS_SQL);
	  			while(rs.next())
	  				list.add(rs.getString("NAME")); 
	  		}
	  		catch(Exception e) {
	  			s_log.debug("Exception in getAlterSesSetInitParams :"+e);
	  			throw e;
	  		} finally {
	  			JDBCUtil.close(statement, rs);
	  		}
	  		return list;
	  	}

  	/*
  	 * Checks whether the DVSYS.DV$SYS_OBJECT_OWNER view exists and is valid
  	 */
  	private static boolean is_dvsys_object_owner_enabled( EMConnection conn)
  	{
  	  // Stays false for a null connection, a SQLException, or any count other than 1, including 0
  	  // when the view is missing or invalid.
  	  boolean dvsys_object_owner_exists = false;  
  	  Statement statement = null;
  	  ResultSet rs = null;
  	  if (conn != null)
  	  {
  		try {
  			statement = conn.createStatement();
  			rs = statement.executeQuery(CHECK_DVSYS_OBJECT_OWNER_EXISTENCE );
  			while(rs.next())
  			{
  	  		  // The label "counter" matches the COUNTER alias because JDBC column labels ignore
  	  		  // case.
  	  		  switch (rs.getInt("counter"))
  	  		  {
  	  		  	case 1: dvsys_object_owner_exists = true;
  	  		  		    break;
  	  		  	case 2:	dvsys_object_owner_exists = false;
	  		  		    break;
  	  		  	default: break;
  	  		  }
  			}
  		}
  		catch(SQLException e) {
  			s_log.debug("Exception in getRealmList :"+e);
  			dvsys_object_owner_exists = false;
  		} finally {
  			JDBCUtil.close(statement, rs);
  		}
  	  }
  	  return dvsys_object_owner_exists;
   }

  	/**
  	 * Delegates so callers can check the DV_SECANALYST role through this class.
  	 */
  	public static boolean hasDVSecAnalyst(EMConnection conn)
  	{  		
  		return DVRolesCheckUtil.hasDVSecAnalyst(conn);
  	}
}
