package oracle.sysman.core.groups.uimodel;

import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Struct;
import java.sql.Types;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.RAW;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class GroupsModelUtil
{

	
	/**
	 * This method returns the Admin Grps specific ResourceBundles
	 * @return The method returns resource bundle instance specific to Admin Grouos component.
	 */
	public static ResourceBundle getProjBundle()
	{
		Locale locale = EMExecutionContext.getExecutionContext().getLocale();
		return ResourceBundle.getBundle( "oracle.sysman.core.groups.ui.CoreGroupsUiMsg", locale );
	}

	
	/**
	 * This method checks whether the passed String is a proper String or not.
	 * 
	 * @param str
	 * @return true if the passed String is a proper one.
	 */
	public static boolean isProperString(String str)
	{
		// Values are trimmed before comparison, so "  NULL " counts as not proper.
		if ((str == null) || "".equals(str.trim()) || "null".equalsIgnoreCase(str.trim())) {
			return false;
		}
		return true;
	}

	
	/**
	 * This method will determine Jobs for the passed Group Guids
	 * 
	 * @param groupGuids
	 * @return The Map which has GroupGuid as key and the corresponding Map(has Execution id and the corresponding Job Status as key-value pair) as value.
	 * @throws SQLException
	 */
	public static Map<String, Map<String, DynamicGroupJobStatus>> getJobStatus(String[] groupGuids) throws SQLException
	{
		
		Connection conn = null;
		OracleCallableStatement cstmt = null;

		Map<String, Map<String, DynamicGroupJobStatus>> guidJobStatus = null;
		if ((groupGuids == null) || (groupGuids.length == 0)) {
			return guidJobStatus;
		}

		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			String sql = "begin em_dynamic_group.get_job_status(?,?); end;";
			cstmt = (OracleCallableStatement)conn.prepareCall(sql);
			cstmt.setARRAY(1, JDBCUtil.getArray(conn, "MGMT_TARGET_GUID_ARRAY", groupGuids));
			cstmt.registerOutParameter(2, Types.ARRAY, "EM_GROUP_JOB_STATUS_ARRAY");
			cstmt.execute();
			Array arr = cstmt.getArray(2);
			
			//PL/SQL collection(Array) will contain Records(Struct) where each of them has the 3 attributes explained below
			String execId = null;
			String retTargetGuid = null;
			DynamicGroupJobStatus jobStatus = DynamicGroupJobStatus.DG_JOB_STATUS_UNKNOWN;
			if(arr != null) {
			
				//arr.getArray() - will return PLSQL collection elements in ordered form where each element is an instance of Struct
				//Attributes are group guid, execution id and the job status as a BigDecimal
				Object[] groupsAndJobs = (Object[]) arr.getArray();
				if(groupsAndJobs != null) {
					//if Map size is 0 then it indicates that there are no jobs to this group before
					guidJobStatus = new HashMap<String, java.util.Map<String,DynamicGroupJobStatus>>();
					
					// Each group GUID maps to a single execution; if the array lists a group
					// twice, the later entry replaces the earlier one.
					for (Object groupJobDetail :  groupsAndJobs) {
						Object[] grpJobInfo = ((Struct)groupJobDetail).getAttributes();
						retTargetGuid = new RAW(grpJobInfo[0]).stringValue();
						execId = new RAW(grpJobInfo[1]).stringValue();
						// The status arrives as a NUMBER, read here as BigDecimal; unknown codes
						// become DG_JOB_STATUS_UNKNOWN.
						jobStatus = DynamicGroupJobStatus.getJobStatus(((BigDecimal) grpJobInfo[2]).intValue());
						
						Map<String, DynamicGroupJobStatus> jobDetails = new HashMap<String, DynamicGroupJobStatus>();
						jobDetails.put(execId, jobStatus);
						guidJobStatus.put(retTargetGuid, jobDetails);
					}
				}	
			}
		} catch (SQLException e) {
			// Failures are reported to the caller as SQLException
			throw e;
		} catch (RuntimeException e) {
			throw new SQLException(e);
		} finally {			
			// Only the statement is closed here; the connection comes from the execution context.
			oracle.sysman.util.jdbc.JDBCUtil.close(cstmt);
		}
		return guidJobStatus; 
	}

}
