/*
 * Resolves a monitored target's basic properties and recursively builds the tree of its member
 * targets with per-target open incident counts. getMembers runs the member query for one
 * aggregate, turns each distinct member into an ExaCSTargetDetails, recurses into that member as
 * an aggregate, and finally calls updateIncidents once for the members found at that level.
 * Incident counts start at "0" and are overwritten only for targets that the incident query
 * returns. SQL and target lookup errors are logged and swallowed, so callers get partial or null
 * results instead of exceptions.
 */
package oracle.sysman.db.exadata.restapi.cloudservice;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sql.ARRAY;
import oracle.sysman.db.exadata.restapi.cloudservice.bean.ExaCSTargetDetails;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class ExaCSService {
	private static final Logger logger = Logger.getLogger(ExaCSService.class.getName());

	/**
	 * Lists the direct members of the aggregate bound to parameters 1 and 2. Availability is an
	 * inner join, so a member with no current availability row is left out, while properties are
	 * outer-joined, so lifecycle status and version may be null. The ORDER BY keeps repeated rows
	 * for one target adjacent, which the duplicate check in getMembers relies on.
	 */
	final private String get_members = 
		"SELECT "+
		"  t.target_name, "+
		"  t.target_type, "+
		"  t.display_name, "+
		"  t.host_name, "+
		"  t.emd_url, "+
		"  t.timezone_region, "+
		"  a.availability_status_code, "+
		"  p.lifecycle_status, "+
		"  p.TARGET_VERSION, "+
		"  t.target_guid, "+
		"  t.TYPE_DISPLAY_NAME "+
		"FROM   mgmt_targets t, "+
		"  mgmt$target_members m, "+
		"  mgmt$availability_current a, "+
		"  gc$global_target_properties p "+
		"WHERE "+
		"  t.target_guid             = p.target_guid (+) "+
		"AND t.target_name           = m.member_target_name "+
		"AND t.target_type           = m.member_target_type "+
		"AND m.aggregate_target_name = ? "+
		"AND m.aggregate_target_type = ? "+
		"AND t.target_guid           = a.target_guid "+
		"ORDER BY   t.target_type,   t.target_name "; 


	/**
	 * Counts open, unsuppressed incidents and problems updated in the last 31 days (UTC) per
	 * target guid, taking the guids as hex strings in an array bound to both placeholders.
	 * Severity 32, 16 and 8 feed fatal_count, critical_count and warning_count, and is_escalated =
	 * 1 feeds escalated_count. Example: two severity 16 incidents plus one escalated severity 8
	 * problem give 0, 2, 1, 1.
	 */
	final private String get_incidents = 
		"SELECT target_guid, "+
		"  SUM(DECODE(issue_severity, 32, 1, 0)) fatal_count, "+
		"  SUM(DECODE(issue_severity, 16, 1, 0)) critical_count, "+ 
		"  SUM(DECODE(issue_severity, 8, 1, 0)) warning_count, "+ 
		"  SUM(DECODE(issue_esc, 1, 1, 0)) escalated_count "+
		"FROM   ( "+
		"SELECT /*+ cardinality(members 5) */ DISTINCT evt_inc.target_guid AS target_guid, "+ 
		"    evt_inc.incident_id, "+
		"    issue.severity AS issue_severity, "+
		"    issue.is_escalated AS issue_esc "+
		"  FROM gc_open_incident_target evt_inc, "+
		"    gc_open_incidents issue, (TABLE(CAST( ? AS MGMT_SHORT_STRING_ARRAY))) members "+ 
		"   WHERE issue.incident_id = evt_inc.incident_id "+
		"  AND evt_inc.target_guid=hextoraw(members.column_value) "+
		"  AND issue.suppressed  = 0 "+
		"  AND issue.last_updated_date > CAST(SYS_EXTRACT_UTC(SYSTIMESTAMP) AS DATE) - 31 "+
		"  AND issue.is_adr_aware = 0 "+
		"  UNION "+
		"  SELECT /*+ cardinality(members 5) */ DISTINCT inc_prb.target_guid AS target_guid, "+
		"    inc_prb.problem_id, "+
		"    issue.severity AS issue_severity, "+
		"    issue.is_escalated AS issue_esc "+
		"  FROM GC_OPEN_PROBLEM_TARGET inc_prb, "+
		"    GC_OPEN_PROBLEMS issue, (TABLE(CAST( ? AS MGMT_SHORT_STRING_ARRAY))) members "+
		"  WHERE issue.problem_id = inc_prb.problem_id "+
		"  AND inc_prb.target_guid=hextoraw(members.column_value) "+
		"  AND issue.suppressed = 0 "+
		"  AND issue.last_updated_date > CAST(SYS_EXTRACT_UTC(SYSTIMESTAMP) AS DATE) - 31 "+
		" ) GROUP BY target_guid";


	/**
	 * Returns null when the target is not known to TargetManager or the lookup throws
	 * TargetException. Otherwise it fills only name, type and the ServiceType, Tenancy and Region
	 * properties.
	 */
	public ExaCSTargetDetails fetchTargetDetails(String targetName, String targetType) {

		ExaCSTargetDetails tgtDetails = null;
		try
		{
			TargetManager manager = TargetManager.getInstance();
			TargetInstance instance = manager.getTargetInstance(targetName, targetType);
			if(instance != null)	
			{
				tgtDetails = new ExaCSTargetDetails();
				tgtDetails.setName(instance.getName());
				tgtDetails.setType(instance.getType());
				tgtDetails.setServiceType(instance.getProperty("ServiceType"));
				tgtDetails.setTenancy(instance.getProperty("Tenancy"));
				tgtDetails.setRegion(instance.getProperty("Region"));

			}
		}
		catch(TargetException e)
		{
			logger.severe("Error while fetching target details ", e);
		}
		return tgtDetails;
	}

	public List<ExaCSTargetDetails> fetchTargetMembers(String targetName, String targetType) {

		List<ExaCSTargetDetails> tgtMembersList = null;

		tgtMembersList = getMembers(targetName,targetType);
		return tgtMembersList;
	}

	/**
	 * Returns the members in query order, each carrying its own nested members. On a SQL error it
	 * returns whatever was collected before the failure.
	 */
	private List<ExaCSTargetDetails> getMembers(String targetName,String targetType)
	{
		List<ExaCSTargetDetails> targets = new ArrayList<ExaCSTargetDetails>();
		Map<String, ExaCSTargetDetails> tgtMap = new HashMap<String, ExaCSTargetDetails>();
		PreparedStatement    targetInfo   = null;
		ResultSet    rs   = null;
		Connection conn = null;
		boolean _close_conn = false;
		Set<String> members = new HashSet<String>();
		
		try
		{	
			conn             = EMSecurityContext.getConnection();
			// Set only after a connection is obtained, so the finally block closes only a
			// connection this call acquired.
			_close_conn      = true;

			targetInfo = conn.prepareStatement(get_members);
			targetInfo.clearParameters();
			
			targetInfo.setFetchSize(100);
			targetInfo.setString(1, targetName);
			targetInfo.setString(2, targetType);
			rs 	= targetInfo.executeQuery();
			ExaCSTargetDetails targetInstance = null;
			while (rs.next())
			{
				String name = rs.getString(1);
				String type = rs.getString(2);
				String displayName = rs.getString(3);
				String hostname = rs.getString(4);
				String emdUrl = rs.getString(5);
				String timezone = rs.getString(6);
				// JDBC getInt yields 0 for a null status, which is then stored as "0".
				int status = rs.getInt(7);
				String lifeCycleStatus= rs.getString(8);
				String version = rs.getString(9);
				String guid= rs.getString(10);
				String displayType = rs.getString(11);

				// Rows repeating the previous target are skipped
				if(targetInstance == null || !targetInstance.getName().equals(name) ||
						!targetInstance.getType().equals(type) )
				{
					targetInstance = new ExaCSTargetDetails();
					targetInstance.setName(name);
					targetInstance.setType(type);
					targetInstance.setDisplayName(displayName);
					targetInstance.setDisplayType(displayType);
					targetInstance.setHostname(hostname);
					targetInstance.setEmdUrl(emdUrl);
					targetInstance.setTimezone(timezone);
					targetInstance.setStatus(status+"");
					targetInstance.setLifeCycleStatus(lifeCycleStatus);
					targetInstance.setVersion(version);
					// Defaults used when updateIncidents finds no rows for this guid or is not
					// reached.
					targetInstance.setFatalIncident("0");
					targetInstance.setCriticalIncident("0");
					targetInstance.setWarningIncident("0");
					targetInstance.setEscalatedIncident("0");
					targets.add(targetInstance);
					tgtMap.put(guid, targetInstance);
					members.add(guid);
					// Each member is queried again as an aggregate, so the tree is built
					// depth-first. A leaf gets an empty list. Each nested call opens its own
					// connection while this result set is still open.
					targetInstance.setMembers(getMembers(name,type));
				}
			}
			// Incident counts are fetched per level, covering only the guids collected by this
			// call and not those of nested members.
			if(members != null && members.size() > 0)
				updateIncidents(members,tgtMap);
			
		}
		catch (SQLException sqle)
		{
			logger.severe(
					"Error occurred in ExaCSService.getMembers() during DB execution ",
					sqle);
		}
		finally 
		{
			JDBCUtil.close(targetInfo, rs);
			if (_close_conn)
			{
				JDBCUtil.close(conn);
			}
		}
		return targets;

	}
	
	private void updateIncidents(Set<String> members, Map<String, ExaCSTargetDetails> tgtMap)
	{

		// Nothing to update when no members were mapped.
		if(tgtMap == null || tgtMap.size() <= 0)
			return;

		Connection conn = null;
		ResultSet rs = null;
		PreparedStatement    targetInfo   = null;
		boolean _close_conn = false;

		try
		{
			conn = EMSecurityContext.getConnection();
			_close_conn      = true;
			String[] targetGuidArray = members.toArray(new String[0]);
			// The same array is bound to both placeholders because each UNION branch filters on
			// the member list.
			ARRAY targetGuidARRAY   = JDBCUtil.getArray(conn, "MGMT_SHORT_STRING_ARRAY", targetGuidArray);
			targetInfo = conn.prepareStatement(get_incidents);
			targetInfo.setArray(1, targetGuidARRAY);
			targetInfo.setArray(2, targetGuidARRAY);
			targetInfo.setFetchSize(100);

			rs = targetInfo.executeQuery();
			// Column positions are resolved once by alias instead of on every row.
			int tgIdx = rs.findColumn("target_guid");
			int fatal_countIdx = rs.findColumn("fatal_count");
			int critical_countIdx = rs.findColumn("critical_count");
			int warning_countIdx = rs.findColumn("warning_count");
			int escalated_countIdx = rs.findColumn("escalated_count");
			int fatCnt = 0;
			int criCnt = 0;
			int warCnt = 0;
			int escCnt = 0;

			while (rs.next()) 
			{
				String guid = rs.getString(tgIdx);
				fatCnt = rs.getInt(fatal_countIdx);
				criCnt = rs.getInt(critical_countIdx);
				warCnt = rs.getInt(warning_countIdx);
				escCnt = rs.getInt(escalated_countIdx);

				// Rows whose guid string does not match a key from the member query are ignored,
				// leaving that target's "0" defaults.
				ExaCSTargetDetails exaCS = tgtMap.get(guid);
				if (exaCS != null)
				{
					exaCS.setFatalIncident(fatCnt+"");
					exaCS.setCriticalIncident(criCnt+"");
					exaCS.setWarningIncident(warCnt+"");
					exaCS.setEscalatedIncident(escCnt+"");
				}
			}

		}
		catch (SQLException sqle)
		{
			logger.severe(
					"Error occurred in ExaCSService.updateIncidents() during DB execution ",
					sqle);
		}
		finally 
		{
			JDBCUtil.close(targetInfo, rs);
			if (_close_conn)
			{
				JDBCUtil.close(conn);
			}
		}	
	}
}
