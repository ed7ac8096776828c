/*
 * Builds the diagnostic summary for a WebLogic domain or cluster target: it loads the member
 * weblogic_j2eeserver targets, reads their ADR-aware open incidents within a look-back window, and
 * turns them into per-server and per-problem counters, overall totals, a deduplicated alert list
 * and time-bucketed chart rows. initializeData loads m_artifactsMap once, then runs
 * initializeIncidentData, whose four steps depend on each other in order. initializeIncidents
 * fills m_incidents and the alert lists, and populateIncidentMaps resets and recounts the server
 * entries and builds m_problemsMap. populateOverallDiagnosticSummaries sums the server entries,
 * and populateChartSummaries ranks both maps and buckets the incidents by time.
 * refreshFmwDiagnosticSummary changes m_queryCondition and reruns that chain against the same
 * members.
 */
package oracle.sysman.emas.model.swb.fmw;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeMap;

import javax.annotation.PostConstruct;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.SDKUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.rsc.swb.SwbMsg;

public class FmwDiagnosticSummaryModel extends EMASObject
{
    public final static String BEAN_NAME = "viewScope.emas_model_swb_fmw_FmwDiagnosticSummaryModel";

    private static final LoggerWrapper s_log = LoggerWrapper.getLogger(FmwDiagnosticSummaryModel.class);
    
    /**
     * Number of servers and of problems that get their own chart series; all other incidents are
     * grouped under a localized "other" label.
     */
    private static final int TOP_VIOLATORS_COUNT = 5;

    /**
     * Returns one row per member weblogic_j2eeserver with its containing target name when that is
     * a weblogic_cluster. The filter on p.property_name is in the join condition, so servers that
     * have no isJRFEnabled property are kept, with jrf_enabled 'false'.
     */
    private static final String SWB_FMW_MEMBERS_QUERY =
        "with servers as (select t.target_name, t.target_type, t.target_guid, t.host_name, t.emd_url, "
        + " case when t.emd_url like ('%' || host_name || '%') then 'true' else 'false' end as agent_local, "
        + " case when p.property_value is null then 'false' else p.property_value end as jrf_enabled "
        + " from mgmt_targets t left outer join mgmt_target_properties p "
        + "  on t.target_guid = p.target_guid and p.property_name = 'isJRFEnabled' "
        + " where t.target_guid in "
        + "  (select assoc.assoc_target_guid from mgmt_targets target, mgmt_flat_target_assoc assoc "
        + "  where target.target_guid = assoc.source_target_guid "
        + "  and target.target_name = ? and target.target_type = ?) "
        + " and t.target_type = 'weblogic_j2eeserver') "
        + " select s.target_name, case when t.target_type = 'weblogic_cluster' then t.target_name else null end as cluster_name, "
        + " s.agent_local, s.jrf_enabled "
        + " from servers s, gc_assoc_instances a, mgmt_targets t where t.target_guid = a.source_me_guid "
        + "  and s.target_guid = a.dest_me_guid "
        + "  and a.assoc_type = 'app_composite_contains' ";

    /**
     * The statement ends without a trailing condition because initializeIncidents appends the
     * target type filter, the creation date window and the target name IN list. active_incident is
     * 'true' when the incident was created within the last day, since subtracting 1 from a
     * timestamp in Oracle subtracts one day.
     */
    private static final String SWB_FMW_INCIDENTS_QUERY =
        "select t.target_name, t.target_type, t.type_display_name, p.problem_key, i.incident_id, i.creation_date as incident_timestamp, "
        + "case when (i.creation_date >= systimestamp - 1) then 'true' else 'false' end as active_incident, "
        + " p.problem_id, p.num_incidents, p.last_updated_date "
        + " from mgmt$target t, gc_open_problems p, gc_open_incident_target it, gc_open_incidents i "
        + " where it.target_guid = t.target_guid "
        + " and i.incident_id = it.incident_id "
        + " and i.is_adr_aware = 1 "
        + " and p.problem_id = i.problem_id ";

    private static final String SWB_FMW_ALERTS_QUERY =
        "select t.target_name, t.target_type, p.problem_id, p.problem_key, p.num_incidents, p.last_updated_date "
        + " from mgmt_targets t, gc_open_problems p, gc_open_problem_target pt "
        + " where pt.target_guid = t.target_guid "
        + " and p.problem_id = pt.problem_id and p.last_updated_date > SYS_EXTRACT_UTC(systimestamp) - ?";

    /**
     * Returns 25 rows, one per whole hour from 24 hours before the current hour up to the current
     * hour, in ascending order. For example, at 14:37 level 1 gives today 14:00 and level 25 gives
     * yesterday 14:00.
     */
    private static final String SWB_HOURS_QUERY = "select (trunc(sysdate,'hh24') - (level - 1)/24) as time "
        + "from dual connect by level <= 25 order by time";

    /**
     * With N bound to both placeholders, the row count is trunc(sysdate) - trunc(sysdate - N - 1)
     * = N + 1 for a whole N. Level 1 gives midnight N days ago and level N + 1 gives today's
     * midnight, so N = 7 yields 8 daily buckets.
     */
    private static final String SWB_DAYS_QUERY = "select trunc(sysdate - ? - 1 + level) as time "
        + "from dual connect by level <= trunc(sysdate) - trunc(sysdate - ? - 1) order by time";

    /**
     * Time range choices that can be stored through setTimeCondition; the queries read
     * m_queryCondition, not m_timeCondition.
     */
    public static final String TWENTY_FOUR_HOURS = "TWENTY_FOUR_HOURS";
    public static final String SEVEN_DAYS = "SEVEN_DAYS";
    public static final String THIRTY_ONE_DAYS = "THIRTY_ONE_DAYS";

    /**
     * Supplies the localized labels for the "other servers" and "other problems" chart series,
     * looked up with the locale available when the bean is created.
     */
    private ResourceBundle m_bundle = ResourceBundle.getBundle(SwbMsg.class.getName(), getLocale());
    /**
     * m_alertSummary and m_queriedAlertSummary receive the same alert objects on each query, but
     * setAlertSummary replaces only m_alertSummary, so m_queriedAlertSummary keeps the last query
     * result.
     */
    private List<FmwAlertInfo> m_alertSummary = null;
    private List<FmwAlertInfo> m_queriedAlertSummary = null;
    private String m_timeCondition = TWENTY_FOUR_HOURS;
    /**
     * Look-back window in days, kept as text and bound as a string parameter; the value "1" also
     * switches the chart to hourly buckets.
     */
    private String m_queryCondition = "1";
    private List<IncidentInfo> m_incidents = null;
    /**
     * Keyed by server name in sorted order and loaded once in initializeData; each refresh resets
     * and refills the same entries instead of rebuilding the map.
     */
    private Map<String, FmwDiagnosticInfo> m_artifactsMap;
    /**
     * Keyed by problem key; each FmwDiagnosticInfo here holds the problem key in the slot that
     * server entries use for the server name.
     */
    private Map<String, FmwDiagnosticInfo> m_problemsMap;
    private int m_numIncidents = 0;
    private int m_activeIncidents = 0;
    private int m_activeProblems = 0;
    private int m_numProblems = 0;
    /**
     * Each chart row is {bucket start Timestamp, series name, incident count}.
     */
    List<Object[]> m_artifactsSummaryChartData;
    List<Object[]> m_problemsSummaryChartData;

    /**
     * The member lookup runs only here, so a later refresh reuses the same server set. Any failure
     * is logged and rethrown as an EMSystemException that carries the original message.
     */
    @PostConstruct
    @Override
    public void initializeData()
    {
        super.initializeData();

        try {
            m_artifactsMap = getSwbMembers(getTargetName(), getTargetType());
            initializeIncidentData();
        }
        catch (Exception ex) {
            s_log.error("Error in initializeData() ", ex);
            String msg = ex.getLocalizedMessage();
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(msg), ex);
        }
    }

    /**
     * ***************************************************************************************
     * Initialize incident data.
     * 
     *****************************************************************************************/
    public void initializeIncidentData()
    {
        // populateIncidentMaps needs m_incidents from initializeIncidents, the overall totals need
        // the recounted server entries, and the chart ranking needs m_problemsMap, so these calls
        // must stay in this order.
        try {
            initializeIncidents(m_artifactsMap);
            populateIncidentMaps(m_incidents);
            populateOverallDiagnosticSummaries();
            populateChartSummaries(m_incidents);
        }
        catch (Exception ex) {
            s_log.error("Error in initializeIncidentData() ", ex);
            String msg = ex.getLocalizedMessage();
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(msg), ex);
        }
    }

    /**
     * ***************************************************************************************
     * Refresh all page data according to the selected time range.
     * 
     * @param queryCondition
     *            - number of days to look back for incidents.
     ******************************************************************************************/
    public void refreshFmwDiagnosticSummary(String queryCondition)
    {
        // The value is stored without checks and bound directly into the incident and day-bucket
        // queries; "1" gives the 24-hour view.
        m_queryCondition = queryCondition;
        initializeIncidentData();
    }

    /**
     * ***************************************************************************************
     * Gets all incidents of the current domain or cluster.
     * 
     * @param members
     *            - map of applicable SWB editions and their info within the domain/cluster.
     * @throws SQLException
     ******************************************************************************************/
    private void initializeIncidents(Map<String, FmwDiagnosticInfo> members) throws SQLException
    {
        // Fresh collections are created before the empty-members check, so previous results are
        // dropped on each refresh, and an empty domain leaves empty lists rather than null ones.
        m_incidents = new ArrayList<IncidentInfo>();
        Map<String, FmwAlertInfo> swbAlerts = new HashMap<String, FmwAlertInfo>();
        m_alertSummary = new ArrayList<FmwAlertInfo>();
        m_queriedAlertSummary = new ArrayList<FmwAlertInfo>();

        Connection connection = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        // With no members the IN list would be empty, "in ( )", which is invalid SQL, so the
        // query is skipped when the domain has no members.
        if (members.isEmpty()) {
            return;
        }
        StringBuffer queryBuffer = new StringBuffer(SWB_FMW_INCIDENTS_QUERY);
        // For three members the appended text reads "and t.target_type in ('weblogic_j2eeserver')
        // and i.creation_date >= systimestamp - ? and t.target_name in (?,?,? ) order by
        // i.creation_date", so rows arrive oldest first.
        queryBuffer.append("and t.target_type in ('");
        queryBuffer.append("weblogic_j2eeserver");
        queryBuffer.append("') and i.creation_date >= systimestamp - ? and t.target_name in (");
        queryBuffer.append(preparePlaceHolders(members.size()));
        queryBuffer.append(" ) order by i.creation_date");
        String query = queryBuffer.toString();
    
        try {
            connection = getConnection();
            ps = connection.prepareStatement(query);
            // Parameter 1 is the day count, and parameters 2 onward take the member names in the
            // map's key order, matching the number of placeholders generated from members.size().
            ps.setString(1, m_queryCondition);
            setInClauseMembers(ps, members, 2);
            rs = ps.executeQuery();

            while (rs.next()) {
                String targetName = rs.getString("target_name");
                String targetType = rs.getString("target_type");
                String problemKey = rs.getString("problem_key");
                Timestamp timestamp = rs.getTimestamp("incident_timestamp");
                boolean active = Boolean.parseBoolean(rs.getString("active_incident"));

                IncidentInfo incidentInfo = new IncidentInfo(targetName, targetType, problemKey, timestamp, active);
                m_incidents.add(incidentInfo);

                // One alert is kept per target name, type and problem key. With several incidents
                // of the same problem on a server, only the first row seen creates the
                // FmwAlertInfo, and later rows add only to m_incidents.
                String alertKey = targetName + targetType + problemKey;
                
                if (swbAlerts.get(alertKey) == null) {
                    String problemId = rs.getString("problem_id");
                    String numIncidents = rs.getString("num_incidents");
                    Timestamp lastUpdated = rs.getTimestamp("last_updated_date");

                    FmwAlertInfo alertInfo =
                            new FmwAlertInfo(targetName, targetType, problemId, problemKey, numIncidents, lastUpdated);
                    swbAlerts.put(alertKey, alertInfo);
                    m_alertSummary.add(alertInfo);
                    m_queriedAlertSummary.add(alertInfo);
                }
            }
        }
        catch (SQLException sqlEx) {
            s_log.error("Error executing the query in getIncidents" , sqlEx);
            throw sqlEx;
        }
        finally {
            // Only the statement and result set are passed to close here; the connection comes
            // from getConnection and is not closed in this method.
            JDBCUtil.close(ps, rs);
        }
    }

    /**************************************************************************************
     * Populates the data model for Fmw Diagnostics summary, using the information gathered from the DB.
     * 
     * @param incidents
     *            - list of all incidents gathered from the DB for the Fmw domain/cluster.
     ****************************************************************************************/
    private void populateIncidentMaps(List<IncidentInfo> incidents)
    {
        // A TreeMap keeps problems ordered by problem key, and the map is rebuilt on each call, so
        // problems that no longer occur drop out.
        m_problemsMap = new TreeMap<String, FmwDiagnosticInfo>();

        // Reset all data:
        for (FmwDiagnosticInfo artifactInfo : m_artifactsMap.values()) {
            // Counters are reset so a refresh does not add to the previous totals; the server
            // entries themselves are kept so every member still shows in the table.
            artifactInfo.resetInfo();
        }

        // Recalculate diagnostic summaries for each server instance and 
        // and put in the appropriate map:
        for (IncidentInfo incident : incidents) {
            String targetName = incident.getTargetName();
            String problemKey = incident.getProblemKey();
            Timestamp timestamp = incident.getTimestamp();
            boolean active = incident.isActive();
            // The lookup finds an entry for each incident because the incident query limits target
            // names to the keys of m_artifactsMap.
            FmwDiagnosticInfo artifactInfo = m_artifactsMap.get(targetName);
            FmwDiagnosticInfo problemInfo = m_problemsMap.get(problemKey);

            if (problemInfo == null) {
                problemInfo = new FmwDiagnosticInfo(problemKey, null);
            }

            // Each server records the problem keys it raised, and each problem records the servers
            // that raised it. The overall summary later merges these per-server collections to
            // count distinct problems.
            artifactInfo.setNumIncidents(artifactInfo.getNumIncidents() + 1);
            artifactInfo.addAllArtifacts(problemKey);

            problemInfo.setNumIncidents(problemInfo.getNumIncidents() + 1);
            problemInfo.addAllArtifacts(targetName);

            if (active) {
                artifactInfo.setActiveIncidents(artifactInfo.getActiveIncidents() + 1);
                artifactInfo.addActiveArtifacts(problemKey);

                problemInfo.setActiveIncidents(problemInfo.getActiveIncidents() + 1);
                problemInfo.addActiveArtifacts(targetName);
            }

            // Set last incident timestamp:
            if ((artifactInfo.getLastIncident() == null) || (artifactInfo.getLastIncident().before(timestamp))) {
                artifactInfo.setLastIncident(timestamp);
            }

            if ((problemInfo.getLastIncident() == null) || (problemInfo.getLastIncident().before(timestamp))) {
                problemInfo.setLastIncident(timestamp);
            }
            // For servers this puts back the same entry; for problems it is the step that adds an
            // entry created above.
            m_artifactsMap.put(targetName, artifactInfo);
            m_problemsMap.put(problemKey, problemInfo);
        }
    }

    /**************************************************************************************
     * Populates overall FMW Diagnostics summary.
     ****************************************************************************************/
    private void populateOverallDiagnosticSummaries()
    {
        // Totals are zeroed first because this method runs again on every refresh.
        m_numIncidents = 0;
        m_activeIncidents = 0;
        m_activeProblems = 0;
        m_numProblems = 0;
        Set<String> artifacts = m_artifactsMap.keySet();
        Map<String, String> activeProblems = new HashMap<String, String>(0);
        Map<String, String> allProblems = new HashMap<String, String>(0);

        for (String artifact : artifacts) {
            FmwDiagnosticInfo artifactInfo = m_artifactsMap.get(artifact);

            m_activeIncidents += artifactInfo.getActiveIncidents();
            m_numIncidents += artifactInfo.getNumIncidents();
            // Merging into maps removes duplicates across servers. If two servers both raise
            // problem P once, m_numIncidents grows by 2 but P counts once in m_numProblems.
            activeProblems.putAll(artifactInfo.getActiveArtifacts());
            allProblems.putAll(artifactInfo.getAllArtifacts());
        }
        m_activeProblems = activeProblems.size();
        m_numProblems = allProblems.size();
    }

    /*****************************************************************************************************
     * 
     * Creates two maps and attaches them to the summary model. One map has server as key and inside
     * these keys there are time buckets, based on the current time range (hourly buckets for the
     * one-day range, daily buckets for longer ranges).
     * The second map has problem keys and inside these keys there are also time buckets.
     * For each time bucket the value is the number of incidents the appropriate server/problem has caused.
     * 
     * @param incidents
     *            - list of incidents.
     * @throws SQLException
     *******************************************************************************************************/
    private void populateChartSummaries(List<IncidentInfo> incidents) throws SQLException
    {
        // Incidents are sorted on a copy in IncidentInfo's natural order, so m_incidents keeps its
        // query order.
        List<IncidentInfo> sortedIncidents = new ArrayList<IncidentInfo>(incidents);
        Collections.sort(sortedIncidents);

        // First create the map where artifacts (server names) are load based:
        List<String> topViolatorArtifacts = getTopVialotorArtifacts();
        List<String> topViolatorProblems = getTopVialotorProblems();
        List<Timestamp> timestampBuckets = getTimestampBuckets();

        // Every pair of top server and bucket is seeded with 0 so each series has a point in every
        // bucket even when there were no incidents. The TreeMap orders keys by SwbChartKey's
        // comparison.
        Map<SwbChartKey, Integer> artifactsMap = new TreeMap<SwbChartKey, Integer>();

        for (Timestamp timestamp : timestampBuckets) {
            for (String violator : topViolatorArtifacts) {
                // Seeded keys use the simple target name, as does the counting branch below, so
                // the seeded zeros and the counted values land on the same keys.
                SwbChartKey chartKey = new SwbChartKey(IncidentInfo.getSimpleTargetName(violator), timestamp);
                artifactsMap.put(chartKey, 0);
            }
        }

        Map<SwbChartKey, Integer> problemsMap = new TreeMap<SwbChartKey, Integer>();

        for (Timestamp timestamp : timestampBuckets) {
            for (String violator : topViolatorProblems) {
                SwbChartKey chartKey = new SwbChartKey(violator, timestamp);
                problemsMap.put(chartKey, 0);
            }
        }

        m_artifactsSummaryChartData = new ArrayList<Object[]>();
        m_problemsSummaryChartData = new ArrayList<Object[]>();

        // Populate the data for EVERY incident:
        for (IncidentInfo incident : sortedIncidents) {
            String artifactName = incident.getTargetName();
            String problemName = incident.getProblemKey();
            Timestamp timestamp = incident.getTimestamp();

            // If server isn't in Top Violators, group it in the others:
            if (topViolatorArtifacts.contains(artifactName) == false) {
                artifactName = m_bundle.getString("SWB_SUMMARY_CHART_OTHER_SERVERS");
            }
            else {
                artifactName = IncidentInfo.getSimpleTargetName(incident.getTargetName());
            }

            if (topViolatorProblems.contains(problemName) == false) {
                problemName = m_bundle.getString("SWB_SUMMARY_CHART_OTHER_PROBLEMS");
            }

            // Bucket i covers [start i, start i+1), and the last bucket has no upper end. For
            // example, with hourly starts 13:00 and 14:00, an incident at 13:20 counts in 13:00.
            // The ranges do not overlap, so an incident counts in at most one bucket, and one
            // before the first start counts in none.
            for (int index = 0; index < timestampBuckets.size(); index++) {
                Timestamp bucketStartTs = timestampBuckets.get(index);
                Timestamp bucketEndTs = null;

                if (index < (timestampBuckets.size() - 1)) {
                    bucketEndTs = timestampBuckets.get(index + 1);
                }

                if ((timestamp.compareTo(bucketStartTs) >= 0)
                    && ((bucketEndTs == null) || (timestamp.compareTo(bucketEndTs) < 0))) {
                    SwbChartKey artifactChartKey = new SwbChartKey(artifactName, bucketStartTs);
                    SwbChartKey problemChartKey = new SwbChartKey(problemName, bucketStartTs);

                    // If the key doesn't exist:
                    if (artifactsMap.get(artifactChartKey) == null) {
                        artifactsMap.put(artifactChartKey, 0);
                    }

                    if (problemsMap.get(problemChartKey) == null) {
                        problemsMap.put(problemChartKey, 0);
                    }

                    int numArtifactIncidents = artifactsMap.get(artifactChartKey) + 1;
                    int numProblemIncidents = problemsMap.get(problemChartKey) + 1;

                    artifactsMap.put(artifactChartKey, numArtifactIncidents);
                    problemsMap.put(problemChartKey, numProblemIncidents);
                }
            }
        }

        // Rows come out in TreeMap key order, which is SwbChartKey's ordering.
        Set<SwbChartKey> artifactsKeys = artifactsMap.keySet();

        for (SwbChartKey artifactKey : artifactsKeys) {
            Timestamp incidentDate = artifactKey.getTimestamp();
            String artifactName = artifactKey.getName();
            int numIncidents = artifactsMap.get(artifactKey);
            m_artifactsSummaryChartData.add(new Object[] {incidentDate, artifactName, numIncidents});
        }

        Set<SwbChartKey> problemsKeys = problemsMap.keySet();

        for (SwbChartKey problemKey : problemsKeys) {
            Timestamp incidentDate = problemKey.getTimestamp();
            String problemName = problemKey.getName();
            int numIncidents = problemsMap.get(problemKey);
            m_problemsSummaryChartData.add(new Object[] {incidentDate, problemName, numIncidents});
        }
    }

    /***************************************************************************************************
     * Return list of timestamps needed for buckets of equal length, depending on the time range chosen.
     * 
     * @return list of equally spread Timestamp objects.
     * @throws SQLException
     ***************************************************************************************************/
    private List<Timestamp> getTimestampBuckets() throws SQLException
    {
        // "1" selects the hourly query, which has no parameters. Any other value uses the daily
        // query with the same day count bound to both placeholders.
        List<Timestamp> timestampBuckets = new ArrayList<Timestamp>();

        Connection connection = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        String query = SWB_DAYS_QUERY;

        if ("1".equals(m_queryCondition)) {
            query = SWB_HOURS_QUERY;
        }

        try {
            connection = getConnection();
            ps = connection.prepareStatement(query);

            if (!"1".equals(m_queryCondition)) {
                ps.setString(1, m_queryCondition);
                ps.setString(2, m_queryCondition);
            }
            rs = ps.executeQuery();

            while (rs.next()) {
                Timestamp timestamp = rs.getTimestamp("time");
                timestampBuckets.add(timestamp);
            }
        }
        catch (SQLException sqlEx) {
            s_log.log(Level.SEVERE, "Error executing the query in getTimestampBuckets" , sqlEx);
            throw sqlEx;
        }
        finally {
            JDBCUtil.close(ps, rs);
        }
        
        return timestampBuckets;
    }

    /****************************************************************************************
     * Return the top N servers which have most incidents. By default N = TOP_VIOLATORS_COUNT.
     * 
     * @return a list of the server names with most incidents.
     *****************************************************************************************/
    private List<String> getTopVialotorArtifacts()
    {
        // Sorts on FmwDiagnosticInfo's natural ordering and reverses it so the greatest come
        // first, then takes at most TOP_VIOLATORS_COUNT. Entries with zero incidents inside those
        // first positions are skipped, so the list can be shorter, or empty when there are no
        // incidents.
        List<String> topViolators = new ArrayList<String>();
        List<FmwDiagnosticInfo> reverseSortedList = new ArrayList<FmwDiagnosticInfo>(m_artifactsMap.values());
        Collections.sort(reverseSortedList);
        Collections.reverse(reverseSortedList);

        for (int index = 0; (index < reverseSortedList.size()) && (index < TOP_VIOLATORS_COUNT); index++) {
            if (reverseSortedList.get(index).getNumIncidents() > 0) {
                topViolators.add(reverseSortedList.get(index).getServerName());
            }
        }
        return topViolators;
    }

    /****************************************************************************************
     * Return the top N problems which have most incidents. By default N = TOP_VIOLATORS_COUNT.
     * 
     * @return a list of problem keys with most incidents.
     *****************************************************************************************/
    private List<String> getTopVialotorProblems()
    {
        // Same ranking over m_problemsMap. getServerName returns the problem key here because
        // problem entries were built with the key in the name slot.
        List<String> topViolators = new ArrayList<String>();
        List<FmwDiagnosticInfo> reverseSortedList = new ArrayList<FmwDiagnosticInfo>(m_problemsMap.values());
        Collections.sort(reverseSortedList);
        Collections.reverse(reverseSortedList);

        for (int index = 0; (index < reverseSortedList.size()) && (index < TOP_VIOLATORS_COUNT); index++) {
            if (reverseSortedList.get(index).getNumIncidents() > 0) {
                topViolators.add(reverseSortedList.get(index).getServerName());
            }
        }
        return topViolators;
    }

    public int getNumIncidents()
    {
        return m_numIncidents;
    }

    public int getNumProblems()
    {
        return m_numProblems;
    }

    public int getActiveIncidents()
    {
        return m_activeIncidents;
    }

    public int getActiveProblems()
    {
        return m_activeProblems;
    }

    public void setTimeCondition(String timeCondition)
    {
        m_timeCondition = timeCondition;
    }

    public String getTimeCondition()
    {
        return m_timeCondition;
    }

    public List<FmwDiagnosticInfo> getArtifactsTableDiagnosticSummary()
    {
        // A copy is returned in server name order, so callers cannot change the map through it.
        return new ArrayList<FmwDiagnosticInfo>(m_artifactsMap.values());
    }

    public int getArtifactsTableHeight()
    {
        int numRows = m_artifactsMap.size();
        return SDKUtil.getTableHeight(numRows, 10, false);
    }

    public List<Object[]> getArtifactsSummaryChartData()
    {
        return m_artifactsSummaryChartData;
    }

    public List<Object[]> getProblemsSummaryChartData()
    {
        return m_problemsSummaryChartData;
    }

    public List<FmwAlertInfo> getAlertSummary()
    {
        return m_alertSummary;
    }

    public List<FmwAlertInfo> getQueriedAlertSummary()
    {
        return m_queriedAlertSummary;
    }

    /*******************************************************************************
     * Sets the cached alert summary object
     * 
     * @param alertSummary
     ******************************************************************************/
    public void setAlertSummary(List<FmwAlertInfo> alertSummary)
    {
        m_alertSummary = alertSummary;
    }

    /*******************************************************************************
     * Returns the height for SWB Alers table based on number of alerts.
     * 
     * @return the height for SWB Alerts table.
     ******************************************************************************
     */
    public int getAlertsTableHeight()
    {
        int numRows = m_alertSummary.size();
        return SDKUtil.getTableHeight(numRows, 10, false);
    }

    /*****************************************************************************************
     * Gets all SWB editions which are memebers of the FMW Domain/cluster.
     * 
     * @param targetName
     *            - selected domain/cluster.
     * @param targetType
     *            - domain/cluster.
     * @return map of SWB editions and their server info within the domain/cluster.
     * @throws SQLException
     ******************************************************************************************/
    private Map<String, FmwDiagnosticInfo> getSwbMembers(String targetName, String targetType) throws SQLException
    {
        // Keyed by server name in sorted order. If the query returns a server twice, for example
        // once through a domain and once through a cluster, the later row replaces the earlier
        // entry.
        Map<String, FmwDiagnosticInfo> serversMap = new TreeMap<String, FmwDiagnosticInfo>();

        Connection connection = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            connection = getConnection();
            ps = connection.prepareStatement(SWB_FMW_MEMBERS_QUERY);

            ps.setString(1, targetName);
            ps.setString(2, targetType);
            rs = ps.executeQuery();

            while (rs.next()) {
                String serverName = rs.getString("target_name");
                String clusterName = rs.getString("cluster_name");
                // agent_local is 'true' when the server's emd_url contains its host name;
                // jrf_enabled defaults to 'false' when the property is absent.
                boolean agentLocal = Boolean.parseBoolean(rs.getString("agent_local"));
                boolean jrfEnabled = Boolean.parseBoolean(rs.getString("jrf_enabled"));
                FmwDiagnosticInfo serverInfo = new FmwDiagnosticInfo(serverName, clusterName, agentLocal, jrfEnabled);
                serversMap.put(serverName, serverInfo);
            }
        }
        catch (SQLException sqlEx) {
            s_log.error("Error executing the query in getSwbMembers" , sqlEx);
            throw sqlEx;
        }
        finally {
            JDBCUtil.close(ps, rs);
        }
        return serversMap;
    }

    /*******************************************************************************
     * Generate the questionmarks for the prepared statement IN clause.
     * 
     * @param length
     *            - the number of questionmarks.
     * @return a string with number of question marks equal to length, separated by commas.
     ******************************************************************************/
    private String preparePlaceHolders(int length)
    {
        // Produces comma-separated markers, for example 3 gives "?,?,?" and 0 gives an empty
        // string. The increment in the if condition lets the loop avoid adding a trailing comma.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length;) {
            builder.append("?");
            if (++i < length) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    /*******************************************************************************
     * Converts a list of servers to a task instance's IN clause.
     * 
     * @param serverInstances
     *            - list of servers.
     * @return a string denoting the list of servers inside the IN clause.
     ******************************************************************************/
    private String convertServersListToInClause(List<FmwDiagnosticInfo> serverInstances)
    {
        StringBuffer serverNamesBuffer = new StringBuffer();
        int index = 0;
        for (index = 0 ; index < serverInstances.size(); index++) {
            String serverName = serverInstances.get(index).getServerName();
            serverNamesBuffer.append("'");
            serverNamesBuffer.append(serverName);
            serverNamesBuffer.append("'");

            if (index < (serverInstances.size() - 1)) {
                serverNamesBuffer.append(", ");
            }
        }
        return serverNamesBuffer.toString();
    }

    /*******************************************************************************
     * Inserts members inside IN clause for prepared statement.
     * 
     * @param preparedStatement
     *            - prepared statement where members should be added.
     * @param elements
     *            - map with elements to insert.
     * @param beginIndex
     *            - the index to be used from prepared statement.
     ******************************************************************************/
    private static void setInClauseMembers(PreparedStatement preparedStatement, Map<String, FmwDiagnosticInfo> elements,
            int beginIndex) throws SQLException
    {
        // Binds names in keySet order starting at beginIndex; the increment changes only the local
        // copy, and the caller is not told the next free index.
        for (String element : elements.keySet()) {
            preparedStatement.setString(beginIndex++, element);
        }
    }
}
