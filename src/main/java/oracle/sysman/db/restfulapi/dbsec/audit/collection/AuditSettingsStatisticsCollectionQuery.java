/*
 * Builds one audit settings summary for a target database from a query that detects the audit
 * mode, followed by three more queries on the same connection for each mode row. getQuery supplies
 * the mode query. The processResultSet override reads the mode value, then collects policies
 * through getPoliciesQuery and processPoliciesResultSet, purge jobs through
 * processPurgeJobsResultSet, and the audit tablespace. It packs all of these into one
 * AuditSettingsStatistic. Every sub-query uses the EMConnection stored by the constructor, and
 * getPoliciesQuery throws for databases below version 19, which stops the whole summary.
 */
package oracle.sysman.db.restfulapi.dbsec.audit.collection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.common.CollectionQuery;
import oracle.sysman.db.restfulapi.common.bean.SortElem;
import oracle.sysman.db.restfulapi.dbsec.audit.resource.AuditSettingsStatistic;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class AuditSettingsStatisticsCollectionQuery extends CollectionQuery<AuditSettingsStatistic> {
	private EMConnection targetConnection;

	public AuditSettingsStatisticsCollectionQuery(ServletContext servletContext, List<String> pageList,
			List<String> limitList, List<String> sortList, MultivaluedMap<String, String> queryParameters,
			Connection targetConnection) {
		super(servletContext);
		// The cast makes any Connection that is not an EMConnection fail here with
		// ClassCastException. The EMConnection type is needed later for the version check in
		// getPoliciesQuery.
		this.targetConnection = (EMConnection) targetConnection;
		init(pageList, limitList, sortList, queryParameters);
	}

	@Override
	protected String getQuery() {
		
		
		// Selecting from dual returns exactly one row, so processResultSet builds one resource.
		// The value is 'Unified' when the Unified Auditing option is TRUE. When it is FALSE, the
		// value is 'Unified + Traditional' if at least one unified policy is enabled, and
		// 'Traditional' otherwise. It is 'NA' when neither count equals exactly one.
		String auditMode = "SELECT" + "   CASE" + "     WHEN ((SELECT COUNT(*)" + "       FROM v$option"
				+ "       WHERE parameter  ='Unified Auditing'"
				+ "       AND UPPER(value) = 'TRUE' ) = 1)" + "     THEN 'Unified'"
				+ "     WHEN ((SELECT COUNT(*)" + "       FROM v$option" + "       WHERE parameter  ='Unified Auditing'"
				+ "       AND UPPER(value) = 'FALSE') = 1)" + "     THEN" + "       CASE"
				+ "         WHEN ((SELECT COUNT(*) FROM AUDIT_UNIFIED_ENABLED_POLICIES) > 0)"
				+ "         THEN 'Unified + Traditional'" + "         ELSE 'Traditional'" + "       END"
				+ "     ELSE 'NA'" + "   END AS VALUE " + "FROM dual";
		
		return auditMode;
	}

	@Override
	protected List<SortElem> getDefaultSort() {
		// No default ordering, since the mode query yields a single row.
		return Collections.emptyList();
	}

	@Override
	protected AuditSettingsStatistic convertResultSetRow(ResultSet resultSet) throws SQLException {
		return null;
	}

	@Override
	protected Map<String, SqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap() {
		return createJsonPropertyToSqlColumnMetadataMap(AuditSettingsStatistic.class);
	}

	@Override
	protected List<AuditSettingsStatistic> processResultSet(UriInfo uriInfo, ResultSet rs) throws SQLException {
		
		List<AuditSettingsStatistic> result = new ArrayList<>();
		// Each mode row triggers the three sub-queries below. With the single-row mode query, this
		// body runs once.
		while (rs.next()) {
		// JDBC matches column labels without regard to case, so "value" reads the VALUE alias of
		// the mode query.
		String auditMode = rs.getString("value");
		
		// getPoliciesQuery is called outside the try blocks, so its version-check SQLException
		// leaves this method unchanged rather than being rewrapped.
		String policiesSql = getPoliciesQuery();
		String purgeJobsSql = "SELECT J.JOB_NAME AS job_name, "
		    + "                             \n J.JOB_STATUS AS job_status, "
		    + "                               \n J.AUDIT_TRAIL AS audit_trail, "
		    + "                               \n J.JOB_FREQUENCY AS job_frequency, "
		    + "                             \n J.USE_LAST_ARCHIVE_TIMESTAMP AS use_last_arch_ts "
		    + "                                              \n FROM DBA_AUDIT_MGMT_CLEANUP_JOBS J";
		
		String tableSpaceSql = "SELECT PARAMETER_VALUE AS VALUE "
				+ "FROM DBA_AUDIT_MGMT_CONFIG_PARAMS "
				+ "WHERE AUDIT_TRAIL ='UNIFIED AUDIT TRAIL'   "
				+ "AND PARAMETER_NAME='DB AUDIT TABLESPACE'";
		
		// Starts empty, so when the tablespace parameter has no row the summary carries an empty
		// string. If several rows match, their values are appended with no separator.
		String tableSpace = "";
		
        List<String> enablePolicies = new ArrayList<String> ();
        List<String> disablePolicies = new ArrayList<String> ();
        List<String> enablePurgeJobs = new ArrayList<String> ();
        List<String> disablePurgeJobs = new ArrayList<String> ();
 
		// A failure in any sub-query is rethrown as a new SQLException whose message names the
		// failed step, and no resource is built for that row.
		try (PreparedStatement policiesPstmt = targetConnection.prepareStatement(policiesSql);) {
            try (ResultSet policiesRs = policiesPstmt.executeQuery()) {
            	HashMap<String, String> policies = processPoliciesResultSet(policiesRs);
            	//Process the Policies
                for (Map.Entry<String, String> entry : policies.entrySet()) {
                	
                	// processPoliciesResultSet stores only "true" or "false", so the else branch
                	// collects every policy that had no enabled row.
                	if (entry.getValue().equalsIgnoreCase("true"))
                		enablePolicies.add(entry.getKey());
                	else 
                		disablePolicies.add(entry.getKey());
                		
                }
                
            }
        } catch (SQLException sqlException) {
        	throw new SQLException("Error processing the audit policies");
        }
		
		
		
		try (PreparedStatement purgeJobsPstmt = targetConnection.prepareStatement(purgeJobsSql);) {
			
            try (ResultSet purgeJobsRs = purgeJobsPstmt.executeQuery()) {
            	HashMap<String, String> purgeJobs = processPurgeJobsResultSet(purgeJobsRs);
            	//Process the Purge Jobs
                for (Map.Entry<String, String> entry : purgeJobs.entrySet()) {
                	
                	// Only a status equal to DISABLED, ignoring case, counts as disabled. Any
                	// other status value goes to the enabled list.
                	if (entry.getValue().equalsIgnoreCase("disabled"))
                		disablePurgeJobs.add(entry.getKey());
                	else
                		enablePurgeJobs.add(entry.getKey());
                 
                }
            }
        } catch (SQLException sqlException) {
        	throw new SQLException("Error processing the purge jobs policies");
        }
		

		try (PreparedStatement tableSpacePstmt = targetConnection.prepareStatement(tableSpaceSql);) {
            try (ResultSet tableSpaceRs = tableSpacePstmt.executeQuery()) {
            	   while (tableSpaceRs.next()) {  
                       tableSpace += tableSpaceRs.getString("value");
                   }
            }
        } catch (SQLException sqlException) {
        	throw new SQLException("Error processing the tablespace");
        }
		
		
		AuditSettingsStatistic resource = new AuditSettingsStatistic(auditMode, enablePolicies, disablePolicies, tableSpace,
				enablePurgeJobs, disablePurgeJobs);
		// Links are cleared before the resource is added, so the summary is returned without
		// links.
		resource.unsetLinks();
		result.add(resource);
		}
		return result;
		
	}
	
	/**
	 * Builds the policy query by inserting the enabled-policy columns at the %s placeholder. The
	 * inserted text ends with a comma, so DENSE_RANK follows as the next select item. Versions
	 * below 19.0 get a SQLException instead of a query.
	 */
	private String getPoliciesQuery() throws SQLException {
		String sql = null;
		
		if (targetConnection.isVersionEqualOrHigher("19.0")) {
			String enablePolicyField = "auep.enabled_option AS enable,";
			
			sql = enablePolicyField + "auep.entity_name AS user_name," + 
	                "auep.entity_name AS entity_name," + 
	                "auep.entity_type AS entity_type," + 
	                "auep.success AS audit_by_success," + 
	                "auep.failure AS audit_by_failure,";
	                
	        		// Because the text goes through String.format, any literal percent sign added
	        		// to this query must be written as %%. The LEFT JOIN to enabled policies
	        		// yields one row per enablement, or one row with null enable columns for a
	        		// policy that is not enabled. DENSE_RANK gives every row of the same policy
	        		// the same unique_id.
	        		return String.format("SELECT aup.policy_name AS name," + 
	                "audit_condition AS condition," + 
	                "condition_eval_opt AS evaluate_per," + 
	                "aup.audit_option_type AS audit_option_type," + 
	                "aup.audit_option AS audit_option," + 
	                "aup.object_schema AS schema," + 
	                "aup.object_name AS object_name," + 
	                "aup.object_type AS object_type," + 
	                "aup.common AS common," + 
	                "NVL(ac.comments,'') AS description," + 
	                "%s" + 
	                "DENSE_RANK() OVER (ORDER BY aup.policy_name asc) as unique_id " + 
	                "FROM audit_unified_policies aup " + 
	                "LEFT JOIN audit_unified_policy_comments ac ON aup.policy_name  = ac.policy_name " + 
	                "LEFT JOIN audit_unified_enabled_policies auep ON aup.policy_name = auep.policy_name", sql);
		}
		else {
			throw new SQLException("THE DATABASE MUST BE AT VERSION 19 OR LATER");
		}
	}
	
    /**
     * Collapses policy rows to one status per policy name, keeping the first row seen for each
     * name. A non-null enable column means the policy has an enabled entry and maps to "true";
     * null maps to "false". Example: rows (P1, non-null), (P1, non-null), (P2, null) give P1=true
     * and P2=false.
     */
    private HashMap<String, String> processPoliciesResultSet (ResultSet rs) throws SQLException {
    	HashMap<String, String> resultMap = new HashMap<>();
    	
    	while (rs.next()) {
    		
    		String policyName = rs.getString("name");
    		String status = rs.getString("enable");
    		
    		if (!resultMap.containsKey(policyName))
    		{
    			if (status!=null)
    				status = "true";
    			else 
    				status = "false";
    			
    			resultMap.put(policyName, status);
    		}
    		
    	}
    	
       	return resultMap;
    }
    
    /**
     * Keeps the first status seen for each job name and ignores later rows with the same name, so
     * each job lands in exactly one list in processResultSet.
     */
    private HashMap<String, String> processPurgeJobsResultSet (ResultSet rs) throws SQLException {
    	HashMap<String, String> resultMap = new HashMap<>();
    	
    	while (rs.next()) {
    		
    		String purgeJob = rs.getString("job_name");
    		String status = rs.getString("job_status");
    		
    		if (!resultMap.containsKey(purgeJob))
    		{
    			resultMap.put(purgeJob, status);
    		}
    		
    	}
    	
       	return resultMap;
    }

}
