/*
 * Builds the data served for a cloud-service target: fetchTargetDetails reads one target's name,
 * type and three properties from TargetManager, and fetchTargetMembers returns the target's member
 * tree from the repository. getMembers runs the member query for one aggregate, makes one bean per
 * distinct member, recurses into each member, and then passes the collected GUIDs to
 * updateIncidents, which overwrites the "0" incident counts on the matching beans. Each query call
 * opens and closes its own connection, and SQL errors are logged rather than thrown, so callers
 * get partial or empty results instead of exceptions.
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
	/* Logger. */
	private static final Logger logger = Logger.getLogger(ExaCSService.class
			.getName());
	/**
	 * Lists the direct members of the aggregate bound to the two parameters (name, then type); the
	 * left joins keep members that lack property or availability rows, leaving those columns null.
	 * The ORDER BY puts all rows for one target next to each other, which the duplicate check in
	 * getMembers relies on, and columns 1 to 12 are read by position there.
	 */
	private final String get_members = ""
			+ "SELECT "
			+ "    t.target_name, "
			+ "    t.target_type, "
			+ "    t.display_name, "
			+ "    t.host_name, "
			+ "    t.emd_url, "
			+ "    t.timezone_region, "
			+ "    a.availability_status_code, "
			+ "    p.lifecycle_status,  "
			+ " p.TARGET_VERSION,   "
            + " t.target_guid,                         "
			+ " t.TYPE_DISPLAY_NAME,  "
            + " a.notification_blackout_code  "
			+ " FROM "
			+ "    mgmt_targets t      "
			+ "JOIN mgmt$target_members m ON t.target_name = m.member_target_name "
			+ "AND t.target_type = m.member_target_type   "
			+ "LEFT JOIN gc$global_target_properties p ON t.target_guid = p.target_guid   "
			+ "LEFT JOIN mgmt$availability_current a ON t.target_guid = a.target_guid"
			+ " WHERE"
			+ "      m.aggregate_target_name = ?     "
			+ " AND m.aggregate_target_type = ? ORDER BY    "
			+ " t.target_type, "
			+ "    t.target_name";

	/**
	 * Counts distinct open incidents and problems per target GUID that are unsuppressed and were
	 * updated within the last 31 days of UTC time; the incident branch also requires is_adr_aware
	 * = 0. Both placeholders take the same array of hex GUID strings, matched through hextoraw,
	 * and targets with no qualifying rows produce no row.
	 */
	private final String get_incidents = "" +
            "SELECT target_guid, " +
            "  SUM(DECODE(issue_severity, 32, 1, 0)) fatal_count, " +
            "  SUM(DECODE(issue_severity, 16, 1, 0)) critical_count, " +
            "  SUM(DECODE(issue_severity, 8, 1, 0)) warning_count, " +
            "  SUM(DECODE(issue_esc, 1, 1, 0)) escalated_count " +
            "FROM " +
            "  ( SELECT /*+ cardinality(members 5) */ DISTINCT evt_inc.target_guid AS target_guid, " +
            "    evt_inc.incident_id, " +
            "    issue.severity AS issue_severity, " +
            "    issue.is_escalated AS issue_esc " +
            "  FROM gc_open_incident_target evt_inc, " +
            "    gc_open_incidents issue, (TABLE(CAST( ? AS MGMT_SHORT_STRING_ARRAY))) members " +
            "   WHERE issue.incident_id = evt_inc.incident_id " +
            "  AND evt_inc.target_guid=hextoraw(members.column_value) " +
            "  AND issue.suppressed  = 0 " +
            "  AND issue.last_updated_date > CAST(SYS_EXTRACT_UTC(SYSTIMESTAMP) AS DATE) - 31 " +
            "  AND issue.is_adr_aware = 0 " +
            "  UNION " +
            "  SELECT /*+ cardinality(members 5) */ DISTINCT inc_prb.target_guid AS target_guid, " +
            "    inc_prb.problem_id, " +
            "    issue.severity AS issue_severity, " +
            "    issue.is_escalated AS issue_esc " +
            "  FROM GC_OPEN_PROBLEM_TARGET inc_prb, " +
            "    GC_OPEN_PROBLEMS issue, (TABLE(CAST( ? AS MGMT_SHORT_STRING_ARRAY))) members " +
            "  WHERE issue.problem_id = inc_prb.problem_id " +
            "  AND inc_prb.target_guid=hextoraw(members.column_value) " +
            "  AND issue.suppressed = 0 " +
            "  AND issue.last_updated_date > CAST(SYS_EXTRACT_UTC(SYSTIMESTAMP) AS DATE) - 31 " +
            " ) " +
            "GROUP BY target_guid";

	/**
	 * Returns null both when no instance exists for the name and type and when TargetException is
	 * thrown, which is only logged.
	 */
	public ExaCSTargetDetails fetchTargetDetails(String targetName,
			String targetType) {
		ExaCSTargetDetails tgtDetails = null;
		try {
			TargetManager manager = TargetManager.getInstance();
			TargetInstance instance = manager.getTargetInstance(targetName,
					targetType);
			if (instance != null) {
				tgtDetails = new ExaCSTargetDetails();
				tgtDetails.setName(instance.getName());
				tgtDetails.setType(instance.getType());
				tgtDetails.setServiceType(instance.getProperty("ServiceType"));
				tgtDetails.setTenancy(instance.getProperty("Tenancy"));
				tgtDetails.setRegion(instance.getProperty("Region"));
			}
		} catch (TargetException e) {
			logger.severe("Error while fetching target details ", e);
		}
		return tgtDetails;
	}

	/**
	 * The result is never null, but it may be empty, or partial when a query fails.
	 */
	public List<ExaCSTargetDetails> fetchTargetMembers(String targetName,
			String targetType) {
		List<ExaCSTargetDetails> tgtMembersList = getMembers(targetName,
				targetType);
		return tgtMembersList;
	}

	/**
	 * Each member bean gets its own members from a nested call that uses that member as the
	 * aggregate, so the tree is built depth-first while this call's connection and result set stay
	 * open. Each level runs updateIncidents only for its own direct members.
	 */
	private List<ExaCSTargetDetails> getMembers(String targetName,
			String targetType) {
		List<ExaCSTargetDetails> targets = new ArrayList<ExaCSTargetDetails>();
        Map<String,ExaCSTargetDetails> tgtMap = new HashMap<String,ExaCSTargetDetails>();
		PreparedStatement targetInfo = null;
		ResultSet rs = null;
		Connection conn = null;
		boolean closeConn = false;
        Set<String> members = new HashSet<String>();
		try {
			conn = EMSecurityContext.getConnection();
			closeConn = true;
			int count = 2;
			targetInfo = conn.prepareStatement(get_members);
			targetInfo.clearParameters();
			targetInfo.setFetchSize(100);
			targetInfo.setString(1, targetName);
			targetInfo.setString(2, targetType);
			rs = targetInfo.executeQuery();
			ExaCSTargetDetails targetInstance = null;
			while (rs.next()) {
				String name = rs.getString(1);
				String type = rs.getString(2);
				String displayName = rs.getString(3);
				String hostname = rs.getString(4);
				String emdUrl = rs.getString(5);
				String timezone = rs.getString(6);
				String status = rs.getString(7);
				String lifeCycleStatus = rs.getString(8);
				String version = rs.getString(9);
				String guid = rs.getString(10);
				String displayType = rs.getString(11);
                String notifBlackoutStatus  = rs.getString(12);
				// consecutive rows for the same target are added only once
				if ((targetInstance == null)
						|| ((targetInstance != null)
								&& ((!targetInstance.getName().equals(name)) || (!targetInstance
										.getType().equals(type)))))
				{
					// Example: rows ordered (A, host), (A, host), (B, db) yield beans for A and B
					// only, because the second A row matches the previous bean's name and type; a
					// repeat that was not adjacent would produce a second bean.
					targetInstance = new ExaCSTargetDetails();
					targetInstance.setName(name);
					targetInstance.setType(type);
					targetInstance.setDisplayName(displayName);
					targetInstance.setDisplayType(displayType);
					targetInstance.setHostname(hostname);
					targetInstance.setEmdUrl(emdUrl);
					targetInstance.setTimezone(timezone);
					targetInstance.setStatus(status);
	                targetInstance.setNotifBlackoutStatus(notifBlackoutStatus);
					targetInstance.setLifeCycleStatus(lifeCycleStatus);
					targetInstance.setVersion(version);
					// Starting at "0" lets targets with no row in the incident query still report
					// zero.
					targetInstance.setFatalIncident("0");
					targetInstance.setCriticalIncident("0");
					targetInstance.setWarningIncident("0");
					targetInstance.setEscalatedIncident("0");
					targets.add(targetInstance);
                    // Keyed by the string form of target_guid, which updateIncidents matches
                    // against the string form of target_guid in its own result.
                    tgtMap.put(guid,targetInstance);
                    members.add(guid);
					targetInstance.setMembers(getMembers(name, type));
				}
			}
            if((members != null) && (members.size() > 0))
            {
                updateIncidents(members,tgtMap);
            }
		} catch (SQLException sqle) {
			logger.severe(
					"Error occurred in ExaCSService.getMembers() during DB execution ",
					sqle);
		} finally {
			// closeConn is set only after getConnection returns, so a failed connect skips the
			// connection close.
			JDBCUtil.close(targetInfo, rs);
			if (closeConn)
				JDBCUtil.close(conn);
		}
		return targets;
	}

    /**
     * Updates the beans in tgtMap in place; members supplies the GUIDs for the query, and tgtMap
     * maps each result row back to its bean.
     */
    private void updateIncidents(Set<String> members, Map<String,ExaCSTargetDetails> tgtMap)
    {
        if((tgtMap != null) && (tgtMap.size() > 0))
        {
            Connection conn = null;
            ResultSet rs = null;
            PreparedStatement targetInfo = null;
            boolean closeConn = false;
            try
            {
                conn = EMSecurityContext.getConnection();
                closeConn = true;
                // Turning the GUID set into one MGMT_SHORT_STRING_ARRAY collection lets the whole
                // set bind as a single parameter for TABLE(CAST(...)).
                String[] targetGuidArray = members.toArray(new String[0]);
                ARRAY targetGuidARRAY = JDBCUtil.getArray(conn,
                                                          "MGMT_SHORT_STRING_ARRAY", targetGuidArray);

                targetInfo = conn.prepareStatement(get_incidents);
                // The same array is bound twice because the incident and problem branches of the
                // UNION each have their own placeholder.
                targetInfo.setArray(1,targetGuidARRAY);
                targetInfo.setArray(2,targetGuidARRAY);
                targetInfo.setFetchSize(100);
                rs = targetInfo.executeQuery();
                int tgIdx = rs.findColumn("target_guid");
                int fatal_countIdx = rs.findColumn("fatal_count");
                int critical_countIdx = rs.findColumn("critical_count");
                int warning_countIdx = rs.findColumn("warning_count");
                int escalated_countIdx = rs.findColumn("escalated_count");
                int fatCnt = 0;
                int criCnt = 0;
                int warCnt = 0;
                int escCnt = 0;
                while(rs.next())
                {
                    String guid = rs.getString(tgIdx);
                    fatCnt = rs.getInt(fatal_countIdx);
                    criCnt = rs.getInt(critical_countIdx);
                    warCnt = rs.getInt(warning_countIdx);
                    escCnt = rs.getInt(escalated_countIdx);
                    // Rows whose GUID is not in this level's map are skipped; counts are written
                    // as decimal strings.
                    ExaCSTargetDetails exaCS = tgtMap.get(guid);
                    if(exaCS != null){
                        exaCS.setFatalIncident(fatCnt + "");
                        exaCS.setCriticalIncident(criCnt + "");
                        exaCS.setWarningIncident(warCnt + "");
                        exaCS.setEscalatedIncident(escCnt + "");
                    }
                }
            }
            catch (SQLException sqle)
            {
                logger.severe("Error occurred in ExaCSService.updateIncidents() during DB execution ",sqle);
            }
            finally
            {
                JDBCUtil.close(targetInfo,rs);
                if(closeConn)
                    JDBCUtil.close(conn);
                }
        }
    }
}
