package oracle.sysman.db.stgilmhome.model;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.ResourceBundle;
import java.util.TimeZone;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.stgilmhome.model.policy.ExecutionTableRow;
import oracle.sysman.db.stgilmhome.model.policy.ObjectTableRow;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

/**
* DB ILM Framework policy service related functions
*/ 
public final class DbILMPolicyService {

	/**
	 * Returns the objects covered by a policy: tables, partitions and subpartitions, sorted by
	 * their dotted full name. With bEnabledOnly the rows carry no enabled state; otherwise each
	 * row gets a localized Enabled or Disabled label. A rowLimit of zero or less returns every
	 * row.
	 */
	public static List<ObjectTableRow> getObjectData(String targetName, String targetType, 
														String policyName, boolean bEnabledOnly, int rowLimit) throws SQLException {
		
		final String METHOD = "getObjectData";
	    
		PreparedStatement stmt = null;
	    ResultSet rset = null;
	    List<ObjectTableRow> tableData = Collections.emptyList();
	    
	    try {
	    	
	    	EMConnection conn = getTargetConnection(targetName, targetType);
	    	
	    	if (conn == null) {
	    		throw new IllegalStateException("DbILMPolicyService:" + METHOD + ": Target connection is null");
	    	}
	    	
	    	String sql = null;
	    	
	    	if (bEnabledOnly) {
		    	if (rowLimit > 0) {
			    	// The sort happens inside the subquery so that rownum is applied to sorted
			    	// rows. rownum < rowLimit + 2 keeps up to rowLimit + 1 rows; for rowLimit 10
			    	// the filter is rownum < 12, giving 11 rows. The one row past the limit shows
			    	// a caller that more rows exist.
			    	sql = 
			    		"SELECT * " + 
			    		"FROM ( " +
							"SELECT o.object_owner || '.' || o.object_name, o.object_type, " + 
								"t.tablespace_name, o.inherited_from " +
				    		"FROM dba_ilmobjects o, dba_tables t " +
							"WHERE o.policy_name = ? AND o.object_type = 'TABLE' " + 
			    			"AND o.object_owner = t.owner AND o.object_name = t.table_name " + 
			    			"AND TRIM(o.enabled) = 'YES' " +
			    		"UNION ALL " + 
			    			"SELECT o.object_owner || '.' || o.object_name || '.' || o.subobject_name, o.object_type, " +
			    				"t.tablespace_name, o.inherited_from " +
			    			"FROM dba_ilmobjects o, dba_tab_partitions t " +
			    			"WHERE o.policy_name = ? AND o.object_type = 'TABLE PARTITION' " +
			    			"AND o.object_owner = t.table_owner AND o.object_name = t.table_name " +
			    			"AND o.subobject_name = t.partition_name " +
			    			"AND TRIM(o.enabled) = 'YES' " +
			    		"UNION ALL " +
				    		"SELECT o.object_owner || '.' || o.object_name || '.' || t.partition_name || '.' ||" + 
				    			" o.subobject_name, o.object_type, t.tablespace_name, " +
				    			"o.inherited_from " +
				    		"FROM dba_ilmobjects o, dba_tab_subpartitions t " +
				    		"WHERE o.policy_name = ? AND o.object_type = 'TABLE SUBPARTITION' " +
				    			"AND o.object_owner = t.table_owner AND o.object_name = t.table_name " +
				    			"AND o.subobject_name = t.subpartition_name " +
				    			"AND TRIM(o.enabled) = 'YES' " +
				    		"ORDER BY 1 " +
				    	") WHERE rownum < " +
				    		String.valueOf(rowLimit + 2);
		    	} else {
			    	sql = 
			    		"SELECT o.object_owner || '.' || o.object_name, o.object_type, " + 
							"t.tablespace_name, o.inherited_from " +
			    		"FROM dba_ilmobjects o, dba_tables t " +
						"WHERE o.policy_name = ? AND o.object_type = 'TABLE' " + 
			    		"AND o.object_owner = t.owner AND o.object_name = t.table_name " + 
			    		"AND TRIM(o.enabled) = 'YES' " +
			    		"UNION ALL " + 
			    		"SELECT o.object_owner || '.' || o.object_name || '.' || o.subobject_name, o.object_type, " +
			    			"t.tablespace_name, o.inherited_from " +
			    		"FROM dba_ilmobjects o, dba_tab_partitions t " +
			    		"WHERE o.policy_name = ? AND o.object_type = 'TABLE PARTITION' " +
			    		"AND o.object_owner = t.table_owner AND o.object_name = t.table_name " +
			    		"AND o.subobject_name = t.partition_name " +
			    		"AND TRIM(o.enabled) = 'YES' " +
			    		"UNION ALL " +
				    		"SELECT o.object_owner || '.' || o.object_name || '.' || t.partition_name || '.' ||" +
				    			" o.subobject_name, o.object_type, t.tablespace_name, " +
				    			"o.inherited_from " +
				    		"FROM dba_ilmobjects o, dba_tab_subpartitions t " +
				    		"WHERE o.policy_name = ? AND o.object_type = 'TABLE SUBPARTITION' " +
				    			"AND o.object_owner = t.table_owner AND o.object_name = t.table_name " +
				    			"AND o.subobject_name = t.subpartition_name " +
				    			"AND TRIM(o.enabled) = 'YES' " +
				    		"ORDER BY 1";
		    	}
	    	} else {
	    		// These queries add o.enabled as a fifth column. Only these branches select it, so
	    		// the loop reads column 5 only when bEnabledOnly is false.
	    		if (rowLimit > 0) {
			    	sql = 
			    		"SELECT * " +
			    		"FROM ( " +
				    		"SELECT o.object_owner || '.' || o.object_name, o.object_type, " + 
				    			"t.tablespace_name, o.inherited_from, o.enabled " +
				    			"FROM dba_ilmobjects o, dba_tables t " +
				    			"WHERE o.policy_name = ? AND o.object_type = 'TABLE' " + 
				    			"AND o.object_owner = t.owner AND o.object_name = t.table_name " +
				    		"UNION ALL " +
				    			"SELECT o.object_owner || '.' || o.object_name || '.' || o.subobject_name, o.object_type, " +
				    				"t.tablespace_name, o.inherited_from, o.enabled " +
				    				"FROM dba_ilmobjects o, dba_tab_partitions t " +
				    				"WHERE o.policy_name = ? AND o.object_type = 'TABLE PARTITION' " +
				    				"AND o.object_owner = t.table_owner AND o.object_name = t.table_name " +
				    				"AND o.subobject_name = t.partition_name " +
				    		"UNION ALL " +
				    			"SELECT o.object_owner || '.' || o.object_name || '.' || t.partition_name || '.' ||" + 
				    				" o.subobject_name, o.object_type, t.tablespace_name, " +
				    				"o.inherited_from, o.enabled " +
				    				"FROM dba_ilmobjects o, dba_tab_subpartitions t " +
				    				"WHERE o.policy_name = ? AND o.object_type = 'TABLE SUBPARTITION' " +
				    				"AND o.object_owner = t.table_owner AND o.object_name = t.table_name " +
				    				"AND o.subobject_name = t.subpartition_name " +
				    			"ORDER BY 1 " +
				    		") WHERE rownum < " +
				    			String.valueOf(rowLimit + 2);
	    			
	    		} else {
			    	sql = 
			    		"SELECT o.object_owner || '.' || o.object_name, o.object_type, " + 
			    			"t.tablespace_name, o.inherited_from, o.enabled " +
			    			"FROM dba_ilmobjects o, dba_tables t " +
			    			"WHERE o.policy_name = ? AND o.object_type = 'TABLE' " + 
			    			"AND o.object_owner = t.owner AND o.object_name = t.table_name " +
			    		"UNION ALL " +
			    			"SELECT o.object_owner || '.' || o.object_name || '.' || o.subobject_name, o.object_type, " +
			    				"t.tablespace_name, o.inherited_from, o.enabled " +
			    				"FROM dba_ilmobjects o, dba_tab_partitions t " +
			    				"WHERE o.policy_name = ? AND o.object_type = 'TABLE PARTITION' " +
			    				"AND o.object_owner = t.table_owner AND o.object_name = t.table_name " +
			    				"AND o.subobject_name = t.partition_name " +
			    		"UNION ALL " +
			    			"SELECT o.object_owner || '.' || o.object_name || '.' || t.partition_name || '.' ||" + 
			    				" o.subobject_name, o.object_type, t.tablespace_name, " +
			    				"o.inherited_from, o.enabled " +
			    				"FROM dba_ilmobjects o, dba_tab_subpartitions t " +
			    				"WHERE o.policy_name = ? AND o.object_type = 'TABLE SUBPARTITION' " +
			    				"AND o.object_owner = t.table_owner AND o.object_name = t.table_name " +
			    				"AND o.subobject_name = t.subpartition_name " +
			    			"ORDER BY 1";		    			
	    		}
	    	}

	    	// Every variant has one placeholder in each of its three UNION ALL branches, so the
	    	// same policy name is bound three times. Adding or removing a branch means changing
	    	// these binds to match.
	    	stmt = conn.prepareStatement(sql);
	    	stmt.setString(1, policyName);
	    	stmt.setString(2, policyName);
	    	stmt.setString(3, policyName);

	    	rset = stmt.executeQuery();
		    
	    	tableData = new ArrayList<ObjectTableRow>();
	    	
	    	ObjectTableRow row = null;
	    	
	    	// These English labels are used when no resource bundle is found.
	    	String enabled = "Enabled";
	    	String disabled = "Disabled";
	    	
	    	String val = null;
			ResourceBundle rb = null;

	    	if (!bEnabledOnly) {
			 
	    		rb = 
			        ProxyUtil.getBundle(
			                "oracle.sysman.db.stgilmhome.ui.DbStgilmhomeUiMsg", 
			                EMExecutionContext.getExecutionContext().getLocale());
		    
			    if (rb != null) {
			    	enabled = rb.getString("POLICY_ENABLED");
			    	disabled = rb.getString("POLICY_DISABLED");
			    }
	    		
	    	}
	    	
	    	while (rset.next()) {
	    		
	    		row = new ObjectTableRow();
	    		
	    		row.setFullObjectName(rset.getString(1));
	    		
	    		val = rset.getString(2);
	    		
	    		row.setObjectType(val == null ? "" : val);
	    		row.setTablespace(rset.getString(3));
	    		
	    		val = rset.getString(4);
	    		
	    		row.setInheritedFrom(val == null ? "" : val);
	    		
	    		if (!bEnabledOnly) {
	    			// The text is trimmed before comparing because the queries compare
	    			// TRIM(enabled) as well. Any value other than YES or NO becomes an empty
	    			// label.
	    			val = rset.getString(5).trim();
	    			
	    			if ("YES".equals(val)) {
	    				row.setEnabled(enabled);
	    			} else if ("NO".equals(val)) {
	    				row.setEnabled(disabled);
	    			} else {
	    				row.setEnabled("");
	    			}
	    		}

	    		tableData.add(row);
	    	}
	    	
	    } catch (SQLException e) {
	    	throw e;
	    } finally {
	    	JDBCUtil.close(stmt, rset);
	    }
	    
	    return tableData;
	}		

	/**
	 * Get the text of the SQL statement for display to execute the specified DB ILM policy
	 * @param targetName
	 * @param targetType
	 * @param policyName
	 * @return String SQL statement for display to execute the specified DB ILM policy
	 * @throws SQLException
	 */
	public static String getExecutePolicyDisplaySQL(
			String targetName, String targetType, String policyName) throws SQLException {
		
		final String METHOD = "getExecutePolicyDisplaySQL";
		
		PreparedStatement stmt = null;
	    ResultSet rset = null;
	    
		boolean bHaveEnabledObjects = false;
	    
    	StringBuffer plsql = new StringBuffer("DECLARE <br>");

    	plsql.append("execution_id NUMBER; <br>");
    	plsql.append("BEGIN <br>");
	    
	    try {
	    	
	    	EMConnection conn = getTargetConnection(targetName, targetType);

	    	if (conn == null) {
	    		throw new IllegalStateException("DbILMPolicyService:" + METHOD + ": Target connection is null");
	    	}
	    	
	    	String sql = 
	    		"SELECT object_owner, object_name, subobject_name FROM dba_ilmobjects WHERE " +
	    		"policy_name = ? AND TRIM(enabled) = 'YES'";

	    	String val = null;
	    	
	    	stmt = conn.prepareStatement(sql);
	    	stmt.setString(1, policyName);
	    	
	    	rset = stmt.executeQuery();
	    	
	    	while (rset.next()) {
	    		
	    		plsql.append("dbms_ilm.execute_ilm(owner => '");
	    		plsql.append(rset.getString(1));
	    		plsql.append("', object_name => '");
	    		plsql.append(rset.getString(2));
	    		plsql.append("', task_id => execution_id");
	    		
	    		val = rset.getString(3);
	    		
	    		// A row with a null subobject name gets no subobject_name argument, so the call
	    		// runs against the whole object.
	    		if (val != null) {
		    		plsql.append(", subobject_name => '");
			    	plsql.append(val);
			    	plsql.append("'");	    			
	    		}
	    		
	    		plsql.append(", policy_name => '");
	    		plsql.append(policyName);
	    		plsql.append("'); <br>");
	    		
	    		bHaveEnabledObjects = true;
	    	}
	    	
	    	plsql.append("END;");
	    	
	    } catch (SQLException e) {
	    	throw e;
	    } finally {
	    	JDBCUtil.close(stmt, rset);
	    }
	    
	    // Only the enabled-objects flag decides the result, so a block with only DECLARE and BEGIN
	    // is never returned.
	    if (bHaveEnabledObjects) {
	    	return plsql.toString();
	    } else {
	    	return "";
	    }
		
	}
	
	/**
	 * Get the text of the SQL statement for executing the specified DB ILM policy
	 * @param targetName
	 * @param targetType
	 * @param policyName
	 * @return List<String> first entry is String SQL statement for executing the specified DB ILM policy,
	 * the remaining entries are the bind variable values to be used when executing the SQL statement
	 * @throws SQLException
	 */
	public static List<String> getExecutePolicyRealSQL(
			String targetName, String targetType, String policyName) throws SQLException {
		
		List<String> bindVars = new ArrayList<String>();
		
		final String METHOD = "getExecutePolicyRealSQL";
		
		PreparedStatement stmt = null;
	    ResultSet rset = null;
	    
    	StringBuffer execCmd = new StringBuffer("DECLARE \n");

    	execCmd.append("execution_id NUMBER; \n");
    	execCmd.append("BEGIN \n");
	    
	    try {
	    	
	    	EMConnection conn = getTargetConnection(targetName, targetType);

	    	if (conn == null) {
	    		throw new IllegalStateException("DbILMPolicyService:" + METHOD + ": Target connection is null");
	    	}
	    	
	    	String sql = 
	    		"SELECT object_owner, object_name, subobject_name FROM dba_ilmobjects WHERE " +
	    		"policy_name = ? AND TRIM(enabled) = 'YES'";

	    	String subobjName = null;
	    	
	    	stmt = conn.prepareStatement(sql);
	    	stmt.setString(1, policyName);
	    	
	    	rset = stmt.executeQuery();
	    	
	    	while (rset.next()) {
	    		
	    		bindVars.add(rset.getString(1));
	    		bindVars.add(rset.getString(2));
	    		
	    		subobjName = rset.getString(3);
	    		
	    		// The two templates differ only in the subobject_name placeholder. That
	    		// placeholder must stay between task_id and policy_name so it lines up with the
	    		// bind order below.
	    		if (subobjName == null) {
	    			execCmd.append(
	    				"dbms_ilm.execute_ilm(owner => ?, object_name => ?, " +
	    				"task_id => execution_id, policy_name => ?);\n");
	    		} else {
	    			execCmd.append(
	    				"dbms_ilm.execute_ilm(owner => ?, object_name => ?, " +
	    				"task_id => execution_id, subobject_name => ?, policy_name => ?);\n");
	    			bindVars.add(subobjName);
	    		}
	    		
	    		bindVars.add(policyName);
	    	}
	    	
	    	execCmd.append("END;");
	    	
	    } catch (SQLException e) {
	    	throw e;
	    } finally {
	    	JDBCUtil.close(stmt, rset);
	    }
	    
	    // The SQL is inserted at index 0 after all binds are collected, which shifts each bind to
	    // index n. That index is also its JDBC parameter number. With no enabled objects the list
	    // holds only the SQL.
	    bindVars.add(0, execCmd.toString());
	    
	    return bindVars;
	}	

	/**
	 * Execute the specified DB ILM policy
	 * @param targetName
	 * @param targetType
	 * @param policyName
	 * @throws SQLException
	 */
	public static void executePolicy(
			String targetName, String targetType, String policyName) throws SQLException {
		
		final String METHOD = "executePolicy";
		
	    OracleCallableStatement cstmt = null;
		
	    try {
	    	
	    	// This list is built before the connection check, and its binds start at index 1.
	    	List<String> bindVars = getExecutePolicyRealSQL(targetName, targetType, policyName);
	    	
	    	EMConnection conn = getTargetConnection(targetName, targetType);
	    	
	    	if (conn == null) {
	    		throw new IllegalStateException("DbILMPolicyService:" + METHOD + " Target connection is null");
	    	}
	    	
	    	// Each object adds at least three binds (owner, name, policy). A size under 4
	    	// therefore means only the SQL entry is present and there is nothing to run.
	    	if (bindVars.size() >= 4) {

	    		String sql = bindVars.get(0);
	    		
	    		cstmt = (OracleCallableStatement) conn.prepareCall(sql);
	    		
	    		// The list index is used directly as the JDBC parameter number, so the loop relies
	    		// on the SQL sitting at index 0.
	    		for (int idx = 1; idx < bindVars.size(); idx++) {
	    			cstmt.setString(idx, bindVars.get(idx));
	    		}
	    		
	    		cstmt.execute();
	    	}
	    	
	    } catch (SQLException e) {
			throw e;
	    } finally {
	    	JDBCUtil.close(cstmt);
	    }
	    
	}

	/**
	 * Returns the policy's details as localized strings in a fixed order: type, scope, compression
	 * level, tier tablespace, condition type, condition days, custom function, status. The action
	 * clause is added as a ninth entry only for INMEMORY policies whose action is not EVICT. Null
	 * values become the "unavailable" label. Only the first row found is used, and the list is
	 * empty when the policy is not found.
	 */
	public static List<String> getPolicyDetails(					
			String targetName, String targetType, String policyName)
	throws SQLException {
		
		final String METHOD = "getPolicyDetails";
	    
		PreparedStatement stmt = null;
	    ResultSet rset = null;
	    List<String> valueList = new ArrayList<String>();
	    
	    try {
	    	
	    	EMConnection conn = getTargetConnection(targetName, targetType);
	    	
	    	if (conn == null) {
	    		throw new IllegalStateException("DbILMPolicyService:" + METHOD + ": Target connection is null");
	    	}
	    	
	    	// Whether ADO in-memory is supported decides if policy_subtype and action_clause
	    	// (columns 9 and 10) are selected. Reading those columns is always guarded by this
	    	// flag.
	    	boolean bSupportingAdoInMemory = isSupportingAdoInMemory(conn);
	    	
	    	String enabled = "Enabled";
	    	String disabled = "Disabled";
	    	String na = "N/A";
	    	
	    	ResourceBundle rb = ProxyUtil.getBundle(
	    	        "oracle.sysman.db.stgilmhome.ui.DbStgilmhomeUiMsg", 
	    	        EMExecutionContext.getExecutionContext().getLocale());
	    	
	    	if (rb != null) {
	    		enabled = rb.getString("POLICY_ENABLED");
	    		disabled = rb.getString("POLICY_DISABLED");
	    		na = rb.getString("UNAVAILABLE");
	    	}
	            
	    	String sql = 
	    		bSupportingAdoInMemory ?
		    		"SELECT dm.action_type, dm.scope, dm.compression_level, dm.tier_tablespace, dm.condition_type, " +
		    			"dm.condition_days, dm.custom_function, p.enabled, dm.policy_subtype, dm.action_clause " +
		    		"FROM dba_ilmdatamovementpolicies dm, dba_ilmpolicies p WHERE " +
					"dm.policy_name = ? AND dm.policy_name = p.policy_name"
    			: 
		    		"SELECT dm.action_type, dm.scope, dm.compression_level, dm.tier_tablespace, dm.condition_type, " +
		    			"dm.condition_days, dm.custom_function, p.enabled " +
		    		"FROM dba_ilmdatamovementpolicies dm, dba_ilmpolicies p WHERE " +
					"dm.policy_name = ? AND dm.policy_name = p.policy_name";

	    	stmt = conn.prepareStatement(sql);
	    	stmt.setString(1, policyName);

	    	rset = stmt.executeQuery();
		    
	    	if (rset.next()) {
	    		
		    	String val = null;
		    	
		    	val = 
		    		getPolicyType(
		    				rset.getString(1),
		    				bSupportingAdoInMemory ? rset.getString(9) : "DISK",
		    				rb);
		    	
		    	valueList.add(val == null ? na : val);
		    	
		    	val = getPolicyScope(rset.getString(2), rb);
		    	valueList.add(val == null ? na : val);
		    	
		    	val = getCompressionLevel(rset.getString(3), rb);
		    	valueList.add(val == null ? na : val);
		    	
		    	val = rset.getString(4);
		    	valueList.add(val == null ? na : val);
		    	
		    	val = getConditionType(rset.getString(5), rb);
		    	valueList.add(val == null ? na : val);
		    	
		    	// getInt returns 0 for a null condition_days, so this entry is never the
		    	// "unavailable" label.
		    	int num = rset.getInt(6);
		    	valueList.add(String.valueOf(num));
		    	
		    	val = rset.getString(7);
		    	
		    	valueList.add(val == null ? na : val);
		    	
		    	val = getPolicyStatus(rset.getString(8), rb);
		    	valueList.add(val == null ? na : val);
		    	
		    	if (bSupportingAdoInMemory && 
			    		"INMEMORY".equalsIgnoreCase(rset.getString(9))
		    			&& !"EVICT".equalsIgnoreCase(rset.getString(1))) {

		    		valueList.add(rset.getString(10));
		    	}
		    		
	    	}
	    	
	    } catch (SQLException e) {
	    	throw e;
	    } finally {
	    	JDBCUtil.close(stmt, rset);
	    }
	    
	    return valueList;
	}
	
	/**
	 * Returns the evaluation and execution records for a policy, one row per evaluated object,
	 * sorted by task_id in descending order. rowLimit works as in getObjectData: a positive limit
	 * returns up to rowLimit + 1 rows, and zero or less returns all rows.
	 */
	public static List<ExecutionTableRow> getExecutionHistory(String targetName, String targetType, 
			String policyName, int rowLimit) throws SQLException {
		
		final String METHOD = "getExecutionHistory";
	    
		PreparedStatement stmt = null;
	    ResultSet rset = null;
	    List<ExecutionTableRow> tableData = Collections.emptyList();
	    
	    try {
	    	
	    	EMConnection conn = getTargetConnection(targetName, targetType);
	    	
	    	if (conn == null) {
	    		throw new IllegalStateException("DbILMPolicyService:" + METHOD + ": Target connection is null");
	    	}
	    
	    	String sql = null;
	    	
	    	if (rowLimit > 0) {
		    	sql = 
		    		"SELECT * " +
		    		"FROM ( " +
	    				"SELECT t.task_owner, d.object_owner || '.' || d.object_name, d.object_type, " +
							"ta.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, " +
							"r.start_time, r.completion_time, " +
		    				"CONCAT(r.comments,d.comments) " +
							"AS comments, d.task_id " +
	    				"FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tables ta " +
	    				"WHERE d.policy_name = ? AND d.task_id = t.task_id " + 
	    					"AND d.task_id = r.task_id(+) " +
	    					"AND d.job_name = r.job_name(+) " +
	    					"AND d.object_type = 'TABLE' " + 
	    					"AND d.object_owner = ta.owner AND d.object_name = ta.table_name " +
	    			"UNION ALL " +
	    				"SELECT t.task_owner, " +
	    					"d.object_owner || '.' || d.object_name || '.' || d.subobject_name, " +
	    					"d.object_type, p.tablespace_name, " +
	    					"d.selected_for_execution, " +
							"r.job_name, r.job_state, " +
	    					"r.start_time, r.completion_time, " +
		    				"CONCAT(r.comments,d.comments) " +
							"AS comments, d.task_id " +
	    				"FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions p " + 
	    				"WHERE d.policy_name = ? " +
	    					"AND d.task_id = t.task_id " +
	    					"AND d.task_id = r.task_id(+) " +
	    					"AND d.job_name = r.job_name(+) " +
	    					"AND d.object_type = 'TABLE PARTITION' " +
	    					"AND d.object_owner = p.table_owner AND d.object_name = p.table_name " +
	    					"AND d.subobject_name = p.partition_name " +
	    			"UNION ALL " +
	    				"SELECT t.task_owner, " +
	    					"d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' ||" + 
	    					" d.subobject_name, d.object_type, sp.tablespace_name, " +
	    					"d.selected_for_execution, " + 
	    					"r.job_name, r.job_state, " +
	    					"r.start_time, r.completion_time, " +
		    				"CONCAT(r.comments,d.comments) " +
							"AS comments, d.task_id " +
	    				"FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions sp " + 
	    				"WHERE d.policy_name = ? " +
	    					"AND d.task_id = t.task_id " +
	    					"AND d.task_id = r.task_id(+) " +
	    					"AND d.job_name = r.job_name(+) " +
	    					"AND d.object_type = 'TABLE SUBPARTITION' " + 
	    					"AND d.object_owner = sp.table_owner AND d.object_name = sp.table_name " +
	    					"AND d.subobject_name = sp.subpartition_name " +
		    			"ORDER BY 11 DESC " +
		    		") WHERE rownum < " +
		    			String.valueOf(rowLimit + 2);
	    	} else {
	    		sql =  
		    		"SELECT t.task_owner, d.object_owner || '.' || d.object_name, d.object_type, " +
						"ta.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, " +
						"r.start_time, r.completion_time, " +
	    				"CONCAT(r.comments,d.comments) " +
						"AS comments, d.task_id " +
	    				"FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tables ta " +
	    				"WHERE d.policy_name = ? AND d.task_id = t.task_id " + 
	    					"AND d.task_id = r.task_id(+) " +
	    					"AND d.job_name = r.job_name(+) " +
	    					"AND d.object_type = 'TABLE' " + 
	    					"AND d.object_owner = ta.owner AND d.object_name = ta.table_name " +
	    			"UNION ALL " +
	    				"SELECT t.task_owner, " +
	    					"d.object_owner || '.' || d.object_name || '.' || d.subobject_name, " +
	    					"d.object_type, p.tablespace_name, " +
	    					"d.selected_for_execution, " +
	    					"r.job_name, r.job_state, " +
	    					"r.start_time, r.completion_time, " +
		    				"CONCAT(r.comments,d.comments) " +
							"AS comments, d.task_id " +
	    				"FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions p " + 
	    				"WHERE d.policy_name = ? " +
	    					"AND d.task_id = t.task_id " +
	    					"AND d.task_id = r.task_id(+) " +
	    					"AND d.job_name = r.job_name(+) " +
	    					"AND d.object_type = 'TABLE PARTITION' " +
	    					"AND d.object_owner = p.table_owner AND d.object_name = p.table_name " +
	    					"AND d.subobject_name = p.partition_name " +
	    			"UNION ALL " +
	    				"SELECT t.task_owner, " +
	    					"d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' ||" + 
	    					" d.subobject_name, d.object_type, sp.tablespace_name, " +
	    					"d.selected_for_execution, " + 
	    					"r.job_name, r.job_state, " +
	    					"r.start_time, r.completion_time, " +
		    				"CONCAT(r.comments,d.comments) " +
							"AS comments, d.task_id " +
	    				"FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions sp " + 
	    				"WHERE d.policy_name = ? " +
	    					"AND d.task_id = t.task_id " +
	    					"AND d.task_id = r.task_id(+) " +
	    					"AND d.job_name = r.job_name(+) " +
	    					"AND d.object_type = 'TABLE SUBPARTITION' " + 
	    					"AND d.object_owner = sp.table_owner AND d.object_name = sp.table_name " +
	    					"AND d.subobject_name = sp.subpartition_name " +
		    			"ORDER BY 11 DESC";
	    	}

	    	stmt = conn.prepareStatement(sql);
	    	stmt.setString(1, policyName);
	    	stmt.setString(2, policyName);
	    	stmt.setString(3, policyName);

	    	rset = stmt.executeQuery();
		    
	    	tableData = new ArrayList<ExecutionTableRow>();
	    	
	    	ExecutionTableRow row = null;
	    	
	    	String val = null;

	    	// Timestamps are read through a calendar in the JVM default time zone and the user's
	    	// locale.
	    	Calendar cal  = new GregorianCalendar(
	    			TimeZone.getDefault(), EMExecutionContext.getExecutionContext().getLocale());
	    	    	
	    	while (rset.next()) {
	    		
	    		row = new ExecutionTableRow();
	    		
	    		row.setTaskOwner(rset.getString(1));
	    		row.setObjectName(rset.getString(2));
	    		
	    		val = rset.getString(3);
	    		
	    		row.setObjectType(val == null ? "" : val);
	    		row.setTablespace(rset.getString(4));
	    		
	    		val = rset.getString(5);
	    		
	    		// Null text columns become empty strings, but job name, job state and tablespace
	    		// are passed through unchanged and may be null.
	    		row.setSelectedForExec(val == null ? "" : val);
	    		row.setJobName(rset.getString(6));
	    		row.setJobState(rset.getString(7));

	    		row.setStartTimeTS(rset.getTimestamp(8, cal));
	    		row.setCompletionTimeTS(rset.getTimestamp(9, cal));
	    		
	    		val = rset.getString(10);
		    	
		    	row.setComments(val == null ? "" : val);

	    		tableData.add(row);
	    	}
	    	
	    } catch (SQLException e) {
	    	throw e;
	    } finally {
	    	JDBCUtil.close(stmt, rset);
	    }
	    
	    return tableData;	
	}

}
