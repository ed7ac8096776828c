/*
 * Static helpers that change the metric collection and threshold settings of a monitored target in
 * the repository and push those settings out to the agents that monitor it. Most changes go to the
 * repository first through PL/SQL calls on the caller's Connection. syncReposAgents then reloads
 * the settings into a MonitoringSettings object and pushes them through one TMClient per distinct
 * agent URL, recording each failing component. getTargetAgentsInfo builds the list of
 * agent/component entries that the sync, filter and status methods work on. Diagnostics, checksums
 * and the target context travel through the object returned by
 * AgentUpdateStatus.getAgentUpdateStatus(), so callers fill its target fields before syncing.
 * Thresholds are read and written per metric group through em_metric_ui procedures and a
 * MetricSettings application module.
 */
package oracle.sysman.eml.metrics.target;

import java.io.IOException;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import oracle.jbo.ApplicationModule;
import oracle.jbo.client.Configuration;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.ARRAY;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMCollectionItem;
import oracle.sysman.emSDK.agent.client.TMCollectionSchedule;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.TMTargetCollection;
import oracle.sysman.emSDK.agent.client.TMTargetInstance;
import oracle.sysman.emSDK.agent.client.exception.CollectionItemException;
import oracle.sysman.emSDK.agent.client.exception.EMUserPrivilegeException;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.core.mext.model.util.MextDeployException;
import oracle.sysman.emSDK.core.mext.model.util.MextID;
import oracle.sysman.emSDK.core.mext.model.util.MextManager;
import oracle.sysman.emSDK.core.mext.model.util.MextManagerFactory;
import oracle.sysman.emSDK.core.mext.model.util.MextTargetAssoc;
import oracle.sysman.emSDK.core.mext.model.util.MextTargetID;
import oracle.sysman.emSDK.core.mext.model.util.MextUtil;
import oracle.sysman.emSDK.core.target.Capability;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.AgentException;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.MetricGetException;
import oracle.sysman.emSDK.emd.comm.MetricResultSet;
import oracle.sysman.emSDK.emd.comm.NoSuchMetricException;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.comm.OperationException;
import oracle.sysman.emSDK.emd.comm.SetCollectionException;
import oracle.sysman.emSDK.emd.comm.UnsupportedAPIException;
import oracle.sysman.emSDK.emd.dtd.CollectionItem;
import oracle.sysman.emSDK.emd.dtd.KeyColumn;
import oracle.sysman.emSDK.emd.dtd.Schedule;
import oracle.sysman.emSDK.emd.dtd.TargetCollection;
import oracle.sysman.emSDK.metrics.MetricThreshold;
import oracle.sysman.emSDK.metrics.MultiAgentIntegrator;
import oracle.sysman.emSDK.metrics.MultiAgentIntgManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;
import oracle.sysman.emdrep.target.EntityUtil;
import oracle.sysman.emdrep.target.TargetUtil;
import oracle.sysman.eml.metrics.collection.AgentCondState;
import oracle.sysman.eml.metrics.collection.CollectionException;
import oracle.sysman.eml.metrics.collection.MetricCollection;
import oracle.sysman.eml.metrics.collection.MetricGroupResult;
import oracle.sysman.eml.metrics.collection.SyncAlertsHandler;
import oracle.sysman.eml.metrics.template.PropagateMetricsData;
import oracle.sysman.eml.mntr.util.MntrUtil;

import org.xml.sax.SAXException;

/**
 * Has only static members: the row-map key names, a logger and the checksum MERGE text; every
 * method takes the Connection it works on from the caller and closes only the statements it opens
 * itself.
 */
public class CollectionUtil {

    //  View related keywords
    public static final String METRIC_GROUP = "metricGroup";
    public static final String METRIC_COLUMN = "metricColumn";

    /**
     * These keys name entries of each threshold row map that saveThreshold builds for
     * setBulkThresholdsCli, together with METRIC_GROUP and METRIC_COLUMN; the same rows also carry
     * the literal keys transposedMetric and recordMsg, which have no constant here.
     */
    public static final String WARNING = "warning";
    public static final String CRITICAL = "critical";
    public static final String REPOSITORYMETRIC = "repositoryMetric";
    public static final String NUMKEYS = "numKeys";
    public static final String NUM_OCCURANCES = "numOccurances";
    public static final String PREVENT_OVERRIDE = "preventOverride";
    public static final String KEY_COLUMNS = "keyColumns";

    private static Logger s_log = Logger.getLogger(CollectionUtil.class.getName());
    /**
     * MERGE keyed on target GUID plus checksum type. The USING subquery resolves the GUID from
     * mgmt_targets by name and type, so an unknown target gives no source row and nothing is
     * written. An existing row gets the new checksum and a fresh UTC timestamp; otherwise a row is
     * inserted. Bind order is checksum, checksum type, target name, target type, which
     * updateChecksum follows.
     */
    private static final String updateChecksumStatus = "MERGE INTO EM_OMS_MNTR_CHECKSUMS tab " +
                "USING (SELECT target_guid, " +
                "              ? as checksum, " +
                "              systimestamp at time zone 'UTC' as checksum_timestamp_utc, " +
                "              ? as checksum_type " +
                "         FROM mgmt_targets " +
                "                      WHERE target_name = ? AND target_type = ? " +
                "      ) gen ON(tab.target_guid = gen.target_guid and tab.checksum_type = gen.checksum_type) WHEN MATCHED THEN " +
                "  UPDATE SET tab.checksum = gen.checksum, " +
                "             tab.checksum_timestamp_utc = gen.checksum_timestamp_utc WHEN NOT MATCHED THEN " +
                "  INSERT VALUES (gen.target_guid, gen.checksum, gen.checksum_timestamp_utc, gen.checksum_type)";

    /**
     * - Calls updateCollSettingsInRepository() which updates the collection settings in the repository.
     * - If the collection is an agent side collection, the agents are then updated by calling syncReposAgents().
     * @param tgtName
     * @param tgtTypeInt
     * @param conn
     * @param collName
     * @param enableColl
     * @param schedule
     * @param updateStandbyAgents
     * @throws TMExchangeException
     * @throws TMCommException
     * @throws SQLException
     * @throws Exception
     */
    public static void updateCollectionSettings(String tgtName, String tgtTypeInt, Connection conn, String collName,
                                                boolean enableColl, TMCollectionSchedule schedule,
                                                boolean updateStandbyAgents) throws TMExchangeException,
                                                                                    TMCommException, SQLException,
                                                                                    IllegalArgumentException, Exception {
        // Logging is guarded by isFineEnabled so the message string is only built when FINE output
        // will actually be written.
        if (s_log.isFineEnabled()) {
            s_log.fine("Enter: updateCollectionSchedule for target :" + tgtName + " : " + tgtTypeInt +
                       " collection name: " + collName + " enableColl flag:" + enableColl);
        }

        String emdUrl = null;
        boolean isMultiAgentTarget = false;
        int monMode = -1;

        // Enabling needs a schedule because updateCollSettingsInRepository serializes it into
        // p_schedule_ex; when disabling, the procedure gets a literal NULL there, so a null
        // schedule is accepted only when enableColl is false. The check runs before any lookup, so
        // nothing is read or written for a bad call.
        if (enableColl == true && schedule == null) {
            throw new IllegalArgumentException("No schedule provided while enabling collection for target: " + tgtName +
                                               " type:" + tgtTypeInt + " collection name: " + collName);
        }

        // Check whether target specified by the user exists or not and
        // also determine whether it's a multi-agent or single agent target
        Map tgtProps = MonitoringSettingsUtil.getTargetDetails(tgtName, tgtTypeInt, conn);
        // A missing target_guid entry is taken as an unknown target and reported as
        // IllegalArgumentException before anything is changed, so the repository and agents stay
        // untouched.
        if (tgtProps.get("target_guid") == null) {
            throw new IllegalArgumentException("No such target exists with target name:" + tgtName + " target type:" +
                                               tgtTypeInt);
        }
        //Get the emdUrl
        emdUrl = (String) tgtProps.get("emd_url");
        //Get the mon_mode
        if (tgtProps.get("mon_mode") != null) {
            // mon_mode is stored boxed as an Integer in the details map; when it is absent monMode
            // keeps its -1 start value.
            monMode = ((Integer) tgtProps.get("mon_mode")).intValue();
        }

        //check whether collName is agent/managementService side collection
        boolean isAgentSideCollection = false;
        // Decides the path for the change: both branches write the repository with the same call,
        // but only a collection reported as agent side is afterwards pushed to agents.
        isAgentSideCollection = MonitoringSettingsUtil.isAgentSideCollection(tgtTypeInt, collName, conn);

        if (isAgentSideCollection) {

            //we have an agent collection, update the collection in repository
            updateCollSettingsInRepository(tgtName, tgtTypeInt, schedule, conn, collName, emdUrl, enableColl);


            // syncReposAgents takes a set of names, so the one collection is wrapped in a set;
            // limiting the sync to it keeps other collections of the target as they are on the
            // agents.
            Set<String> collNames = new HashSet<String>();
            collNames.add(collName);
            // With a null entry list syncReposAgents loads every agent entry of the target itself,
            // and updateStandbyAgents decides whether standby agents are among them. The remaining
            // flags mean: no metric filter, includePushMetrics true, userInitiated false,
            // syncThresholdsInfo false, syncCollectionsInfo true, and the eleven-argument overload
            // adds restoreMexts true.
            syncReposAgents(conn, tgtName, tgtTypeInt, collNames, null, null, updateStandbyAgents, true, false, false,
                            true);
        } else {

            //we have a management service collection
            //update the collection in repository
            updateCollSettingsInRepository(tgtName, tgtTypeInt, schedule, conn, collName, emdUrl, enableColl);

        }

    }


    /**
     * Updates the collection schedule and enabled status in the repository
     * (em_coll_util.modify_collection_cli). The schedule is only passed when enabling the collection.
     * @param targetName
     * @param targetType
     * @param collSchedule
     * @param conn
     * @param collName
     * @param emdUrl
     * @param enableCollection
     * @throws SQLException
     * @throws Exception
     */
    private static void updateCollSettingsInRepository(String targetName, String targetType,
                                                       TMCollectionSchedule collSchedule, Connection conn,
                                                       String collName, String emdUrl,
                                                       boolean enableCollection) throws SQLException, Exception {
        if (s_log.isFineEnabled()) {
            s_log.fine("Enter: updateCollSettingsInRepository for target :" + targetName + " : " + targetType +
                       " collection name: " + collName + " enableColl flag:" + enableCollection);
        }
        OracleCallableStatement stmt = null;
        String scheduleEx = null;
        Schedule schedule = null;
        String query = null;
        try {
            // Two statement texts are built: when enabling, p_schedule_ex is the fourth bind and
            // p_is_enabled the fifth; when disabling, p_schedule_ex is the literal NULL and
            // p_is_enabled moves to the fourth bind. The bind code below follows the same branch
            // so the positions line up.
            if (enableCollection == true) {
                query = "begin " + "em_coll_util.modify_collection_cli" + "(" + "p_target_type  =>   ?, " +
                        "p_target_name =>    ?, " + "p_coll_name   =>    ?, " + "p_schedule_ex =>    ?, " +
                        "p_is_enabled  =>    ? " + ")" + " ; " + "end;";
            } else {
                query = "begin " + "em_coll_util.modify_collection_cli" + "(" + "p_target_type  =>    ?, " +
                        "p_target_name =>    ?, " + "p_coll_name   =>    ?, " + "p_schedule_ex =>    NULL, " +
                        "p_is_enabled  =>    ?" + ")" + " ; " + "end;";
            }

            stmt = (OracleCallableStatement) conn.prepareCall(query);

            stmt.clearParameters();
            // cnt walks the bind positions. Enabling binds type=1, name=2, collection=3, schedule
            // XML=4, flag 1 at 5; disabling binds the same first three and then flag 0 at 4.
            int cnt = 1;
            stmt.setString(cnt++, targetType);
            stmt.setString(cnt++, targetName);
            stmt.setString(cnt++, collName);
            if (enableCollection == true) {
                if (collSchedule != null) {
                    // The agent-side TMCollectionSchedule is wrapped in the DTD Schedule type,
                    // which can print itself as XML for the procedure.
                    schedule = new Schedule(collSchedule);
                }

                StringWriter writer = new StringWriter();
                if (schedule != null) {
                    schedule.printXml(new XmlPrintWriter(writer, true));
                    scheduleEx = writer.toString();
                    // Carriage returns and line feeds from the XML printer are replaced by spaces,
                    // so the schedule reaches the procedure as a single-line XML string.
                    scheduleEx = scheduleEx.replaceAll("\n", " ");
                    scheduleEx = scheduleEx.replaceAll("\r", " ");
                }
                // When no schedule was supplied, scheduleEx is still null here and that null is
                // what gets bound as the schedule parameter.
                stmt.setString(cnt++, scheduleEx);
                stmt.setInt(cnt++, 1);
            } else {
                stmt.setInt(cnt++, 0);
            }
            stmt.execute();
        } catch (SQLException sqle) {
            s_log.severe("CollectionUtil: SQLException while updating collection settings in repository", sqle);
            // Both catch blocks log at SEVERE and rethrow the same exception unchanged; the
            // finally block closes the statement on every path.
            throw sqle;
        } catch (Exception e) {
            s_log.severe("CollectionUtil: Exception while updating collection settings in repository", e);
            throw e;
        } finally {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * - Obtains a TMClient instance of the agent at emdUrl and
     *   updates the collection item settings at the agent.
     * - Throws IllegalArgumentException if the agent has no such collection.
     * @param targetName
     * @param targetType
     * @param emdUrl
     * @param collSchedule
     * @param collName
     * @param enableCollection
     * @throws TMExchangeException
     * @throws TMCommException
     * @throws Exception
     */
    private static TMCollectionItem updateCollSettingsAtAgent(String targetName, String targetType, String emdUrl,
                                                              TMCollectionSchedule collSchedule, String collName,
                                                              boolean enableCollection) throws TMExchangeException,
                                                                                                TMCommException,
                                                                                                IllegalArgumentException,
                                                                                                Exception {

        if (s_log.isFineEnabled()) {
            s_log.fine("Enter: updateCollSettingsAtAgent for target :" + targetName + " : " + targetType +
                       " collection name: " + collName + " enableColl flag:" + enableCollection);
        }
        TMCollectionItem tgtCollItem = null;
        TargetID targetID = null;
        TMClient client = null;

        try {
            // The agent addresses the target by a TargetID built from type and name, and the
            // client is taken for the given emdUrl rather than looked up from the target.
            targetID = TargetID.generateID(targetType, targetName);
            client = MonitoringSettingsUtil.getTMClient(emdUrl);

            tgtCollItem = client.getCollectionItem(targetID, collName);
            // A null item means the agent has no collection by that name; the exception is thrown
            // before any setter runs, so nothing is sent to the agent.
            if (tgtCollItem == null) {
                throw new IllegalArgumentException("Invalid Collection with name:" + collName);
            }

            // Modify the collection item's enabled status and schedule
            if (enableCollection == true) {

                // Enabling clears the disabled flag and replaces the schedule only when one is
                // given, so the agent's current schedule is kept otherwise; disabling only sets
                // the flag and leaves the schedule as the agent had it.
                tgtCollItem.setDisabled(false);
                if (collSchedule != null) {
                    tgtCollItem.setSchedule(collSchedule);
                }

            } else {
                tgtCollItem.setDisabled(true);
            }
            // Save the collection item to the agent
            client.setCollectionItem(targetID, tgtCollItem);
            // The returned item is the one just written to the agent, with the changes applied
            // above.
            return tgtCollItem;
        } catch (TMExchangeException e) {
            // Exchange and communication failures are logged with the agent URL and rethrown;
            // other exceptions pass through without logging.
            s_log.severe("CollectionUtil:TMExchangeException while communicating with Agent:--> " + emdUrl, e);
            throw e;
        } catch (TMCommException e) {
            s_log.severe("CollectionUtil:TMCommException while communicating with Agent:--> " + emdUrl, e);
            throw e;
        }
    }

    /**
     * Get active target collection for the specified target
     * @return a TargetCollection representing the current active target collection, or null if there is none
     * @throws TMExchangeException
     * @throws TMCommException 
     */
    public static TargetCollection getActiveTargetCollection(String targetType, String targetName,
                                                             TMClient tmClient) throws TMExchangeException,
                                                                                       TMCommException {
        // Fetches the target's active collection from the agent and converts it to the DTD
        // TargetCollection; a null from the agent is passed on as null rather than raising an
        // error.
        TMTargetCollection tmTargetCollection =
            tmClient.getActiveTargetCollection(TargetID.generateID(targetType, targetName));
        return (tmTargetCollection == null ? null : new TargetCollection(tmTargetCollection));
    }

    /**
     * Get a list of collection items for the target; names that are not found are added to collectionErrors
     * @return A list of CollectionItem object
     * @throws TMExchangeException
     * @throws TMCommException
     */
    public static CollectionItem[] getCollectionItems(String targetType, String targetName,
                                                      String[] collectionNames, java.util.Vector collectionErrors,
                                                      TMClient tmClient) throws TMExchangeException, TMCommException {

        CollectionItem[] collectionItems = null;
        // The result has one slot per requested name, in the order of collectionNames.
        collectionItems = new CollectionItem[collectionNames.length];

        // All items are fetched in one agent call; the loop below pairs each returned entry with
        // the requested name at the same index.
        List<TMCollectionItem> tmCollectionItems =
            tmClient.getCollectionItems(TargetID.generateID(targetType, targetName),
                                        Arrays.asList(collectionNames));

        int collItemI = 0;
        for (TMCollectionItem tmCollItem : tmCollectionItems) {
            collectionItems[collItemI] =
                    (tmCollItem == null ? null : new CollectionItem(tmCollItem, targetType, targetName));
            // A null entry leaves a null slot and adds "<name> not found" to collectionErrors. For
            // example, requesting [A, B] when the agent knows only A gives [itemA, null] and the
            // single error "B not found".
            if (collectionItems[collItemI] == null)
                collectionErrors.addElement(collectionNames[collItemI] + " not found");
            collItemI++;
        }

        return collectionItems;
    }

    /***
     * Gets the emd urls of all the given standby agents.
     * @param standbyAgents
     * @return
     */
    private static List<String> getAllStandbyAgents(java.util.HashMap standbyAgents) {
        // Each value of standbyAgents is itself a property map; only its emd_url entry is taken,
        // giving one URL per key in the HashMap's iteration order.
        List<String> agents = new ArrayList();
        Iterator itr = standbyAgents.keySet().iterator();
        while (itr.hasNext()) {
            java.util.HashMap props = (java.util.HashMap) standbyAgents.get(itr.next());
            agents.add((String) props.get("emd_url"));
        }
        return agents;
    }

    /***
     * Does a remote call getting the target instance to verify the communication between the repos and agent.
     * If it fails the exception is logged and rethrown.
     * @param targetName
     * @param targetType
     * @throws Exception
     */
    private static void checkAgentComm(String targetName, String targetType) throws Exception {
        TargetID targetID = null;
        TMClient client = null;
        TMTargetInstance tmTargetInstance = null;
        try {
            targetID = TargetID.generateID(targetType, targetName);
            // check agent communication, by trying to get target instance
            client = (TMClientFactory.getDefaultTMClientFactory()).createTMClient(targetID);
            // The fetched instance is not used; the call only proves that the agent answers for
            // this target, and any failure is logged and rethrown as is.
            tmTargetInstance = client.getTargetInstance(targetID);
        } catch (Exception e) {
            s_log.severe("CollectionUtil: Could not create a target instance for target: " + targetName +
                         " targettype: " + targetType, e);
            throw e;
        }
    }

    //check communication with an agent.
    private static void checkAgentComm(String targetName, String targetType, String emdUrl) throws Exception {
        TargetID targetID = null;
        TMClient client = null;
        TMTargetInstance tmTargetInstance = null;
        try {
            targetID = TargetID.generateID(targetType, targetName);
            // A known URL selects that agent directly; a null URL lets the factory resolve the
            // agent from the target ID, as in the two-argument form.
            if (emdUrl != null) {
                client = (TMClientFactory.getDefaultTMClientFactory()).createTMClient(emdUrl);
            } else {
                // check agent communication, by trying to get target instance
                client = (TMClientFactory.getDefaultTMClientFactory()).createTMClient(targetID);
            }
            tmTargetInstance = client.getTargetInstance(targetID);
        } catch (Exception e) {
            s_log.severe("CollectionUtil: Could not create a target instance for target: " + targetName +
                         " targettype: " + targetType, e);
            throw e;
        } finally {
            // The client is disposed whether the probe succeeded or threw, so no connection is
            // left open by the check.
            if (client != null) {
                client.dispose();
            }
        }
    }

    //get emd_url for the target
    private static String getEmdUrl(Connection conn, String targetName,
                                    String targetType) throws SQLException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String emdURL = null;
        // Reads the agent URL from em_targets by name and type; the result is null when no row
        // matches, and callers then fall back to resolving the agent from the target ID.
        String GET_EMDURL = "select emd_url from em_targets " + " where target_name = ?  " + "   and target_type = ?";

        try {
            stmt = conn.prepareCall(GET_EMDURL);
            stmt.clearParameters();
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            rs = stmt.executeQuery();
            // Only the first row is read; the statement and result set are closed in the finally
            // block even when the query throws.
            if (rs != null && rs.next()) {
                emdURL = rs.getString(1);
            }
        } finally {
            JDBCUtil.close(stmt);
            JDBCUtil.close(rs);
        }
        return emdURL;

    }

    /**
     * Modifies collection status at agent.
     * @param conn
     * @param targetName
     * @param targetType
     * @param collectionNames
     * @param enableCollection
     * @throws SQLException
     * @throws CommException
     * @throws NoSuchTargetException
     * @throws TMExchangeException
     * @throws Exception
     */
    public static void modifyAccessPointStatus(Connection conn, String targetName, String targetType,
                                               List<String> collectionNames,
                                               boolean enableCollection) throws SQLException, CommException,
                                                                                NoSuchTargetException,
                                                                                TMExchangeException, Exception {
            // Changes only the agent copy of the collections; the repository is not updated here.
            String emdURL = null;
            //performs a check agent communication
            try {
                // The URL lookup and the connectivity probe share one try, so a SQL error and an
                // agent that does not answer both surface as the same CommException with code 3,
                // and no collection is modified.
                emdURL = getEmdUrl( conn, targetName, targetType );
                checkAgentComm(targetName, targetType, emdURL);                
            } catch (Exception ex) {            
                throw new CommException(3, "Check agent communication failed.");
            }
                
            // The same URL from the lookup, possibly null, decides which agent the client talks to
            // during the update.
            modifyCollectionStatusAgent(targetName, targetType, emdURL, collectionNames, enableCollection);            
        
    }
    
    /**
     * Modifies collection status in repository and at agent.
     * If a non-agent side collection is disabled, nothing needs to be done at the target's agent
     * @param conn
     * @param targetName
     * @param targetType
     * @param collectionNames
     * @param enableCollection
     * @param updateStandbyAgents
     * @throws SQLException
     * @throws CommException
     * @throws NoSuchTargetException
     * @throws TMExchangeException
     * @throws Exception
     */
    public static void modifyCollectionStatus(Connection conn, String targetName, String targetType,
                                              List<String> collectionNames, boolean enableCollection,
                                              boolean updateStandbyAgents) throws SQLException, CommException,
                                                                                  NoSuchTargetException,
                                                                                  TMExchangeException, Exception {
        OraclePreparedStatement pstmt = null;
        ResultSet rs = null;

        // Binds the requested names as an SMP_EMD_STRING_ARRAY table and joins it to the
        // collection/metric mapping for this target type, returning each distinct name with its
        // is_repository flag. A name with no metric of this target type produces no row, so it is
        // never pushed to agents.
        String sql =
            "SELECT DISTINCT coll_Name,is_repository\n" + "            FROM   mgmt_coll_item_metrics mcit,\n" +
            "                   em_metric_groups emg,\n" + "                   TABLE(CAST(?  AS SMP_EMD_STRING_ARRAY)) colls\n" +
            "            WHERE  emg.metric_group_guid = mcit.metric_guid\n" +
            "                   AND mcit.coll_name =colls.column_value \n" + "                   AND emg.target_type=?\n";

        // The asserts only run when assertions are enabled in the JVM; otherwise a null here fails
        // later inside the JDBC calls.
        assert targetName != null;
        assert targetType != null;
        assert conn != null;
        assert collectionNames != null;


        // The list is copied into an array because JDBCUtil.getArray takes a String array to build
        // the SQL collection.
        String[] colls = new String[collectionNames.size()];
        int i = 0;
        for (String s : collectionNames) {
            colls[i++] = s;
        }


        List<String> agentSideColls = new ArrayList<String>();
        try {

            pstmt = (OraclePreparedStatement) conn.prepareCall(sql);
            ARRAY sqlArray = JDBCUtil.getArray(conn, "SMP_EMD_STRING_ARRAY", colls);
            pstmt.setARRAY(1, sqlArray);
            pstmt.setString(2, targetType);

            rs = pstmt.executeQuery();
            // The fetch size only sets how many rows the driver pulls per round trip; it does not
            // limit the result.
            rs.setFetchSize(50);


            //Filter out agent sided collections. We may not need to do anything on agent for disabling
            //non-agent side collection
            while (rs.next()) {
                // is_repository 0 marks a collection that agents run; only those names are pushed
                // to agents later, while repository-side collections only need the repository
                // update.
                if (rs.getInt(2) == 0) {
                    agentSideColls.add(rs.getString(1));
                }
            }

            //Update collection status in repository
            modifyCollectionStatusRepos(conn, targetName, targetType, collectionNames, enableCollection);

            // The repository is updated for every requested name before any agent is touched, so a
            // failing repository call stops the method with no agent change. With no agent-side
            // names the method ends after that update; otherwise the agent-side names are synced
            // with the same flags updateCollectionSettings uses.
            if (!agentSideColls.isEmpty()) {
                Set<String> collNames = new HashSet<String>();
                collNames.addAll(agentSideColls);
                syncReposAgents(conn, targetName, targetType, collNames, null, null, updateStandbyAgents, true, false,
                                false, true);
            }

        } finally {
            JDBCUtil.close(rs);
            JDBCUtil.close(pstmt);
        }

    }


    /**
     * Modifies collection status in repository and at agents for the given targets/components.
     * The entries are consolidated per target before the collections are enabled/disabled.
     * @param conn
     * @param targetsAgentsInfo
     * @return the overall operation status
     * @throws IllegalArgumentException
     * @throws CommException
     * @throws SQLException
     * @throws NoSuchTargetException
     * @throws SAXException
     * @throws Exception
     */
    public static MultiAgentIntegrator.OperationStatus modifyCollectionStatus(Connection conn, List<TargetAgentInfo> targetsAgentsInfo) throws IllegalArgumentException,
                                                       CommException, SQLException,
                                                       NoSuchTargetException, SAXException, Exception {
        // Starts as succeeded; it drops to partially succeeded when an agent entry of a synced
        // target reports failure, and to failed when processing of a whole target throws. Once
        // failed it stays failed, since the partial check only runs while the status is still
        // succeeded.
        MultiAgentIntegrator.OperationStatus operationStatus = MultiAgentIntegrator.OperationStatus.OPERATION_SUCCEEDED;
        Map<String,Map<String,Object>> targetsAccessPoints = new HashMap<String, Map<String,Object>>();
        Map<String,Object> targetAccessPoints = null;
        String targetName = "";
        String targetType = "";
        Set<String> enableCollections = null;
        Set<String> disableCollections = null;
        List<TargetAgentInfo> targetAgentsInfo = null;
        
        Exception e = null;
        
        List<String> collectionNames = null;
        // The status object receives the target name, type, GUID and URL before each sync;
        // setCollectionItems reads the GUID from it when building the client context for the agent
        // call.
        AgentUpdateStatus agentUpdateStatus = AgentUpdateStatus.getAgentUpdateStatus();
        
        // Loop over the list of agents and consolidate the agents for the same target by storing them in targetsAccessPoints Map
        for (TargetAgentInfo targetAgentInfo : targetsAgentsInfo) {
            // Entries are grouped under the target name joined directly with the type, e.g. name
            // "host1" and type "host" give key "host1host". Each group map holds the name, type,
            // the union of best-implemented names, the union of disable names and the entries
            // themselves.
            targetAccessPoints = targetsAccessPoints.get(targetAgentInfo.getTargetName() + targetAgentInfo.getTargetType());
            if (targetAccessPoints == null) {
                targetAccessPoints = new HashMap<String, Object>();
                enableCollections = new HashSet<String>();
                disableCollections = new HashSet<String>();
                targetAgentsInfo = new ArrayList<TargetAgentInfo>();
                targetAccessPoints.put("targetName", targetAgentInfo.getTargetName());
                targetAccessPoints.put("targetType", targetAgentInfo.getTargetType());
                targetAccessPoints.put("enableCollections", enableCollections);
                targetAccessPoints.put("disableCollections", disableCollections);
                targetAccessPoints.put("targetAgentsInfo", targetAgentsInfo);
                targetsAccessPoints.put(targetAgentInfo.getTargetName() + targetAgentInfo.getTargetType(), targetAccessPoints);
            }
            // The sets are read back from the group map because the locals only point at the right
            // sets when the group was just created.
            enableCollections = (Set<String>)targetAccessPoints.get("enableCollections");
            disableCollections = (Set<String>)targetAccessPoints.get("disableCollections");
            targetAgentsInfo = (List<TargetAgentInfo>)targetAccessPoints.get("targetAgentsInfo");
            
            // Fill the updated best Implemented collections & disabled collections in the targetsAccessPoints Map
            targetAgentsInfo.add(targetAgentInfo);
            // A null or empty set on an entry adds nothing; duplicates across entries collapse in
            // the HashSet.
            if (targetAgentInfo.getBestImplementedCollections() != null && targetAgentInfo.getBestImplementedCollections().size() > 0)
                enableCollections.addAll(targetAgentInfo.getBestImplementedCollections());
            if (targetAgentInfo.getDisableCollections() != null && targetAgentInfo.getDisableCollections().size() > 0)
                disableCollections.addAll(targetAgentInfo.getDisableCollections());
        }
        
        // Loop over the list of targets
        for (String key : targetsAccessPoints.keySet()) {

            // Get the target info, consolidated best Implementators list and disabled collections list from the targetAccessPoints Map
            targetAccessPoints = targetsAccessPoints.get(key);
            targetName = (String)targetAccessPoints.get("targetName");
            targetType = (String)targetAccessPoints.get("targetType");
            targetAgentsInfo = (List<TargetAgentInfo>)targetAccessPoints.get("targetAgentsInfo");
            enableCollections = (Set<String>)targetAccessPoints.get("enableCollections");
            disableCollections = (Set<String>)targetAccessPoints.get("disableCollections");
            disableCollections.removeAll(enableCollections); // A collection enabled on any agent is not disabled
            // Each target is handled in its own try, so one target's failure marks its entries
            // failed and the loop carries on with the next target.
            try {
                // Get the current target collection status, enable the collection which are miss configured(Disabled but should be enabled).
                Map<String, Boolean> currentCollectionStatus = getTargetCollectionStatus(conn, targetAgentsInfo.get(0).getTargetGuid());
                // Only names the repository holds for the target and currently shows as disabled
                // are re-enabled. For example, status {A:false, B:true} with enable set {A, B, C}
                // sends just [A]: B is already enabled and C has no row. The GUID comes from the
                // group's first entry, since all entries of a group share the target.
                if (enableCollections.size() > 0) {
                    collectionNames = new ArrayList<String>();
                    for (String collName : enableCollections) {
                        if (currentCollectionStatus.containsKey(collName) && !currentCollectionStatus.get(collName).booleanValue())
                            collectionNames.add(collName);
                    }
                    if (collectionNames.size() > 0)
                        modifyCollectionStatusRepos(conn, targetName, targetType, collectionNames, true);
                } 

                // Get the current disabled collections & consolidate the best Implementators list, disable the collections which are miss configured(Enabled but should be disabled)
                List<TargetAgentInfo> currentTargetAgentsInfo = getTargetAgentsInfo(conn, targetName, targetType, true);
                // The repository's component view is read again after the enables above. A name is
                // disabled only if, in that view, some component marks it as not best implemented,
                // no component marks it as best implemented, and the repository shows it enabled.
                // For example, requested disable {B}, current disabled {B}, status B:true sends
                // [B].
                Set<String> currentBestImplementedCollections = new HashSet<String>();
                Set<String> currentDisabledCollections = new HashSet<String>();
                for (TargetAgentInfo targetAgentInfo : currentTargetAgentsInfo) {
                    if (targetAgentInfo.getBestImplementedCollections() != null && targetAgentInfo.getBestImplementedCollections().size() > 0)
                        currentBestImplementedCollections.addAll(targetAgentInfo.getBestImplementedCollections());
                    if (targetAgentInfo.getDisableCollections() != null && targetAgentInfo.getDisableCollections().size() > 0)
                        currentDisabledCollections.addAll(targetAgentInfo.getDisableCollections());
                }
                // Same rule as for the requested sets: a collection that any current component
                // best implements is never disabled in the repository.
                currentDisabledCollections.removeAll(currentBestImplementedCollections);
                if (disableCollections.size() > 0) {
                    collectionNames = new ArrayList<String>();
                    for (String collName : disableCollections) {
                        if (currentDisabledCollections.contains(collName) 
                            && currentCollectionStatus.containsKey(collName) && currentCollectionStatus.get(collName).booleanValue())
                            collectionNames.add(collName);
                    }
                    if (collectionNames.size() > 0)
                        modifyCollectionStatusRepos(conn, targetName, targetType, collectionNames, false);
                }

                //Update collection's status at agents
                if (enableCollections.size() > 0 || disableCollections.size() > 0) {
                    // The agents get the union of both sets, including names the repository step
                    // skipped as already correct, so every named collection is pushed again from
                    // what the repository now holds.
                    Set<String> collNames = new HashSet<String>();
                    if (enableCollections.size() > 0)
                        collNames.addAll(enableCollections);
                    if (disableCollections.size() > 0)
                        collNames.addAll(disableCollections);
                    
                    agentUpdateStatus.setTargetName(targetName);
                    agentUpdateStatus.setTargetType(targetType);
                    agentUpdateStatus.setTargetGuid(TargetUtil.getTargetGuid(conn, targetName, targetType));
                    agentUpdateStatus.setEmdUrl(TargetUtil.getAgentUrlForTarget(targetName, targetType, conn));
                    // Only the group's own entries are synced, not all agents of the target. The
                    // flags mean: updateStandbyAgents true, includePushMetrics true, userInitiated
                    // false, syncThresholdsInfo true, syncCollectionsInfo true, and the overload
                    // adds restoreMexts true.
                    syncReposAgents(conn, targetName, targetType, collNames, null, targetAgentsInfo, true, true, false, true, true);
                    // An entry left marked failed by syncReposAgents, a non-master failure that
                    // did not end its loop, turns success into partial success; an already partial
                    // or failed status is left as it is.
                    if (operationStatus.equals(MultiAgentIntegrator.OperationStatus.OPERATION_SUCCEEDED)) {
                        for (TargetAgentInfo targetAgentInfo : targetAgentsInfo) {
                            if (targetAgentInfo.getOperationStatus().equals(MultiAgentIntegrator.OperationStatus.OPERATION_FAILED))
                                operationStatus = MultiAgentIntegrator.OperationStatus.OPERATION_PARTIALLY_SUCCEEDED;
                        }
                    }
                }
            } catch (Exception ex) {
                // Only the latest exception is kept, and it is what the method throws at the end
                // if any target failed.
                e = ex;
                s_log.severe(ex.getMessage(), ex);
                // Mark the operation as failed for all agents of the target
                for (TargetAgentInfo targetAgentInfo : targetAgentsInfo) {
                    targetAgentInfo.setOperationStatus(MultiAgentIntegrator.OperationStatus.OPERATION_FAILED);
                }
                operationStatus = MultiAgentIntegrator.OperationStatus.OPERATION_FAILED;
            } 
        }
        // The method throws only after every target has been tried, and only when some target's
        // processing threw; partial success is returned, not thrown.
        if (operationStatus.equals(MultiAgentIntegrator.OperationStatus.OPERATION_FAILED))
            throw e;
        return operationStatus;
    }
    
    /**
     * Method use to retrieve the Target collection status from the repository.
     */
    private static Map<String, Boolean> getTargetCollectionStatus(Connection conn, String targetGuid) {
        HashMap<String, Boolean> collectionStatus = new HashMap<String, Boolean>();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String collName = "";
        int isEnabled = 0;
        // Rows are selected by object_type 2 and the target GUID, which is given as hex text and
        // turned into RAW by HEXTORAW.
        String collectionStatusQuery = "select coll_name, is_enabled from mgmt_collections " +
            " where object_type = 2 " + "   and object_guid = HEXTORAW(?)";
        try {
            stmt = conn.prepareCall(collectionStatusQuery);
            stmt.clearParameters();
            stmt.setString(1, targetGuid);
            rs = stmt.executeQuery();
            while (rs.next()) {
                collName = rs.getString(1);
                isEnabled = rs.getInt(2);
                // is_enabled 1 maps to true and any other value to false; a repeated collection
                // name keeps the last row read.
                collectionStatus.put(collName, isEnabled == 1);
            }
        } catch (Exception ex) {
            // Errors are only logged, so a failed query returns the entries read so far, possibly
            // none; the bulk modifyCollectionStatus then finds no name known and skips its
            // repository updates for that target.
            s_log.severe("CollectionUtil.getTargetCollectionStatus : Error occured while getting the collection details for targetguid = " + targetGuid, ex);
        } finally {
            JDBCUtil.close(stmt);
            JDBCUtil.close(rs);
        }
        
        return collectionStatus;
    }

    /**
     * Updates collection status in repository (EM_METRIC_UI.MODIFY_COLLECTION_STATUS)
     * @param conn
     * @param targetName
     * @param targetType
     * @param collectionNames
     * @param enableCollection
     * @throws SQLException
     */
    private static void modifyCollectionStatusRepos(Connection conn, String targetName, String targetType,
                                         List<String> collectionNames, boolean enableCollection) throws SQLException {
        OracleCallableStatement pstmt1 = null;
        try {
            //Update collection's status at repository:
            String repoSql = "begin em_metric_ui.modify_collection_status(?,?,?,?); end;";
            // One call passes all names as a string-array collection plus a 1/0 enabled flag, so
            // the whole list is switched together in one procedure call.
            pstmt1 = (OracleCallableStatement) conn.prepareCall(repoSql);
            pstmt1.setString(1, targetName);
            pstmt1.setString(2, targetType);

            // An empty list still makes the call, with an empty collection.
            String[] colls = new String[collectionNames.size()];
            int i = 0;
            for (String s : collectionNames) {
                colls[i++] = s;
            }
            ARRAY sqlArray = JDBCUtil.getArray(conn, "SMP_EMD_STRING_ARRAY", colls);
            pstmt1.setARRAY(3, sqlArray);
            pstmt1.setInt(4, enableCollection ? 1 : 0);
            
            pstmt1.execute();
        } catch (SQLException e) {
            s_log.severe("CollectionUtil.modifyCollectionStatusReposError : Error occured while enabling/disabling collections for target = " + targetName + ", type = " + targetType + ", collections = " + collectionNames, e);
            // A SQL failure is logged with target and names and rethrown; the statement is closed
            // in the finally block either way.
            throw e;
        } finally {
            JDBCUtil.close(pstmt1);
        }
    }
    
    /**
     * Updates collection status at agents
     * @param targetName
     * @param targetType
     * @param emdUrl
     * @param collectionNames
     * @param enableCollection
     * @throws SQLException
     * @throws CommException
     * @throws NoSuchTargetException
     * @throws TMExchangeException
     * @throws Exception
     */
    private static void modifyCollectionStatusAgent(String targetName, String targetType, String emdUrl, 
                                                List<String> collectionNames, boolean enableCollection) throws SQLException, CommException,
                                                                                                               NoSuchTargetException,
                                                                                                               TMExchangeException,
                                                                                                               Exception {

            // The client comes from the URL when one is known and is otherwise resolved from the
            // target ID; it is disposed in the finally block on every path.
            TargetID targetID = TargetID.generateID(targetType, targetName);
            TMClient client = null;

        try {
        if (emdUrl == null){
            client = (TMClientFactory.getDefaultTMClientFactory()).createTMClient(targetID);
        }else{
            client = (TMClientFactory.getDefaultTMClientFactory()).createTMClient(emdUrl);
        }

            // One agent call returns an entry per requested name, null for names the agent lacks.
            List<TMCollectionItem> collItems = client.getCollectionItems(targetID,collectionNames);
            boolean isNullreturedFromAgent = false;
            if (collItems != null) {
                for (TMCollectionItem cl : collItems) {
                    if (cl != null) {
                        // Only the disabled flag changes; schedules and other item settings go
                        // back as the agent sent them.
                        cl.setDisabled(!enableCollection);
                    }else{
                        isNullreturedFromAgent = true;
                    }
                }
                // The list is written back in one call. Per-item errors from the agent are only
                // logged at SEVERE, so the method returns normally even when some items were not
                // saved.
                List<CollectionItemException> errs = client.setCollectionItems(targetID, collItems);
                if (errs != null && errs.size()>0){
                    for (CollectionItemException ex1 : errs){
                       //errors are only logged
                       s_log.severe("Error setting collectionItem to agent", ex1);
                    }                 
                }
            }

        // The mismatch report is written only at FINE level: it lists the requested names and then
        // the names the agent did return. For example, requesting [A, B] with B unknown logs
        // "received from agent A, ".
        if ((isNullreturedFromAgent || collItems ==null) 
             && s_log.isFineEnabled()){           
              //Collections not returned by the agent are only logged
              s_log.fine("Mismatch Collection trying to save to agent target=" + targetName + 
                                          ", type="+ targetType +
                                          ", enable="+ enableCollection +
                                          ",collection=" + collectionNames);                                                 
              if (collItems != null){
                StringBuffer sb = new StringBuffer();
                 for (TMCollectionItem cl : collItems) {
                    if (cl != null) {
                        sb.append(cl.getCollName()).append(", ");                    
                    }
                 }
                 s_log.fine("received from agent " + sb.toString());
              }
        }
        } finally {
            if (client != null) {
                client.dispose();
            }
        }
    }    

 /**
  * Creates KeyColumn objects from a given String which separates the keycolumns with a ';'
  * @param str
  * @return
  */

   private static List<KeyColumn> generateKeyColumns(String str) throws org.xml.sax.SAXException{
       List<KeyColumn> localKeyColumns = new ArrayList<KeyColumn>();
       int EQUAL = 0; //edge case: need to pass something, default is EQUAL 

       // A null string gives an empty list. The tokenizer skips empty tokens, so "k1;;k2;" yields
       // two columns, k1 and k2, each with operator 0 and no value yet.
       StringTokenizer st = new StringTokenizer(str == null ? "" : str,";");
              
       while (st.hasMoreTokens()) {
           String keyColumnName = st.nextToken();

           KeyColumn keyColumn = new KeyColumn();
           keyColumn.setName(keyColumnName);
           keyColumn.setOperator(EQUAL);
           localKeyColumns.add(keyColumn);
       }             
       return localKeyColumns;
    }    
     
    /**
     * Saves the given thresholds of a metric group for the target through SetThresholdI.setBulkThresholdsCli().
     * Requires the user to have privileges on the target.
     * @param conn
     * @param targetName
     * @param targetType
     * @param metricGroupName
     * @param thresholds
     * @return the metric names for which no column info was found, or null if there are none
     * @throws SQLException
     * @throws CommException
     * @throws NoSuchTargetException
     * @throws EMUserPrivilegeException
     * @throws SAXException
     */
    public static List<String> saveThreshold(Connection conn, String targetName, String targetType,
                                             String metricGroupName, List<MetricThreshold> thresholds) throws SQLException,
                                                                                                               CommException,
                                                                                                               NoSuchTargetException,
                                                                                                               EMUserPrivilegeException,
                                                                                                               SAXException,
                                                                                                               SetCollectionException {
        boolean errorOccured = true;
        List<String> invalidMetrics = null;
        List<Map> thrs = new ArrayList<Map>();
        int transposedMetric = 0; //edge case: does 0 and 1 mean true and false. Keep it 0 as default.
        int repositoryMetric = 0; //edge case: does 0 and 1 mean true and false. Keep it 0 as default.
        int EQUAL = 0; //edge case: need to pass something, default is EQUAL 
        String query =
            "begin em_metric_ui.get_metric_key_col_info( ?,?,?,?,? ); end; ";
        OracleCallableStatement pStmt = null;

        // cols feeds the key-column lookup. colsMap starts with every requested metric name and
        // loses each name the lookup returns, so whatever is left at the end is reported as
        // invalid; duplicate names collapse to one key.
        String[] cols = new String[thresholds.size()];
        Map<String, String> colsMap = new HashMap<String, String>();
        int cnt = 0;
        for (MetricThreshold mt : thresholds) {
            cols[cnt++] = mt.getMetricName();
            colsMap.put(mt.getMetricName(), mt.getMetricName());
        }

        ResultSet rs = null;
        SetThresholdI metricSettingsAM = null;
        try {
            ARRAY sqlArray = JDBCUtil.getArray(conn, "SMP_EMD_STRING_ARRAY", cols);
            pStmt = (OracleCallableStatement) conn.prepareCall(query);
            pStmt.clearParameters();
            pStmt.setString(1, targetName);
            pStmt.setString(2, targetType);
            pStmt.setString(3, metricGroupName);
            pStmt.setARRAY(4, sqlArray);
            pStmt.registerOutParameter(5, -10); //oracle cursor
            pStmt.execute();
            pStmt.setFetchSize(50);

            // Each cursor row describes one metric column: name, number of key columns, transposed
            // flag, repository flag and the ';'-separated key column names.
            rs = (ResultSet) pStmt.getCursor(5);

            //build a row map of threshold settings for each requested metric column in the resultset

            while (rs.next()) {
                int numKeys = rs.getInt(2);
                String columnName = rs.getString(1);
                int isTransposed = rs.getInt(3);
                int isRepository = rs.getInt(4);
                String keyCols = rs.getString(5);
                generateKeyColumns(keyCols);

                // Every threshold whose name matches the row becomes its own row map, so two
                // thresholds for the same column with different key values give two rows.
                for (MetricThreshold mt : thresholds) {
                    if (mt.getMetricName().equals(columnName)) {
                        colsMap.remove(columnName);
                        Map row = new HashMap();
                        row.put(METRIC_GROUP, metricGroupName);
                        row.put(METRIC_COLUMN, columnName);
                        // Key columns are attached only for keyed metrics and only when at least
                        // one key value is non-blank; when all values are null or blank the row
                        // gets no KEY_COLUMNS entry.
                        if (numKeys > 0) {
                            List<KeyColumn> clonedKeyColumns = generateKeyColumns(keyCols);
                            boolean allOthers = true;

                            String[] vals = mt.getKeyValues();

                            if (vals != null) {
                                for (String s : vals) {
                                    if (s != null && !"".equals(s.trim())) {
                                        allOthers = false;
                                        break;
                                    }
                                }
                            }

                            if (!allOthers) {
                                // Key values are paired with key columns by position, so the
                                // threshold must supply at least as many values as the metric has
                                // key columns. Each raw value is split by KeyColumn into an
                                // operator and an unencoded value, and the unencoded value
                                // replaces the raw one set first.
                                for (int i = 0; i < clonedKeyColumns.size(); i++) {
                                    KeyColumn kc = clonedKeyColumns.get(i);
                                    kc.setValue(vals[i]);

                                    String decodedKeyName = KeyColumn.getUnencodedKeyValue(vals[i]);
                                    int operator = KeyColumn.parseInputForOperator(vals[i]);

                                    kc.setValue(decodedKeyName);
                                    kc.setOperator(operator);
                                }
                                row.put(KEY_COLUMNS, clonedKeyColumns);
                            }
                        }
                        row.put(REPOSITORYMETRIC, isRepository);
                        row.put(NUMKEYS, numKeys);

                        row.put(WARNING, mt.getWarningThreshold());
                        row.put(CRITICAL, mt.getCriticalThreshold());

                        row.put("transposedMetric", isTransposed);

                        // A zero or negative occurrence count is sent as -1.
                        if (mt.getNumOccurrences() > 0) {
                            row.put(NUM_OCCURANCES, mt.getNumOccurrences());
                        } else {
                            row.put(NUM_OCCURANCES, -1); // Edge Case
                        }
                        row.put("recordMsg", ""); // default message

                        // PreventOverride maps YES to 1 and NO to 0; null or any other value gives
                        // -1.
                        int preventOverride = -1;
                        if (mt.getPreventOverride() != null) {
                            switch (mt.getPreventOverride()) {
                            case YES: {
                                preventOverride = 1;
                                break;
                            }
                            case NO: {
                                preventOverride = 0;
                                break;
                            }
                            default: {
                                preventOverride = -1;
                                break;
                            }
                            }
                        }
                        row.put(PREVENT_OVERRIDE, preventOverride);
                        thrs.add(row);
                    }
                }
            }

            // The save goes through a root application module created from its definition and
            // configuration names and used through SetThresholdI; it is released in the finally
            // block.
            String amDef = "oracle.sysman.core.metrics.uimodel.applicationModule.MetricSettingsAM";
            String config = "MetricSettingsAMLocal";
            Boolean hasPriv = false;
            metricSettingsAM = (SetThresholdI) Configuration.createRootApplicationModule(amDef, config);

            // The privilege check runs after the rows are built but before anything is written;
            // without the privilege an EMUserPrivilegeException is thrown and nothing is saved.
            hasPriv = metricSettingsAM.obtainTargetPrivs(targetName, targetType);

            if (!hasPriv) {
                throw new EMUserPrivilegeException("User does not have priveledge to perform this operation");
            }

            // All rows are saved in one bulk call on the caller's connection.
            metricSettingsAM.setBulkThresholdsCli(conn, targetName, targetType, thrs, true);

            // Names never matched by the cursor come back as the invalid list; for example,
            // thresholds for cpu and mem where only cpu is returned give [mem]. When every name
            // matched, null is returned rather than an empty list.
            if (!colsMap.isEmpty()) {
                invalidMetrics = new ArrayList<String>();
                Set<String> s = colsMap.keySet();
                Iterator<String> itr = s.iterator();
                while (itr.hasNext()) {
                    invalidMetrics.add(itr.next());
                }
            }
            errorOccured = false;
        } finally {
            // The cursor, statement and module are released even when the privilege check or the
            // bulk save throws.
            JDBCUtil.close(pStmt, rs);
            // release the application module
            if (metricSettingsAM != null) {
                Configuration.releaseRootApplicationModule((ApplicationModule) metricSettingsAM, true);
            }
        }
        return invalidMetrics;
    }

    /**
     * Fetch the threshold info. Internal method
     * @param query to run
     * @param conn
     * @param targetName
     * @param targetType
     * @param metricGroupName
     * @param metricColumns
     * @return
     * @throws SQLException
     */
    private static List<MetricThreshold> _getThreshold(String query, Connection conn, String targetName,
                                                       String targetType, String metricGroupName,
                                                       List<String> metricColumns) throws SQLException {

        OracleCallableStatement pStmt = null;
        ResultSet rs = null;
        List<MetricThreshold> thrMetrics = new ArrayList<MetricThreshold>();
        // toArray fills the pre-sized array, which is then bound as a string-array collection.
        String[] cols = new String[metricColumns.size()];
        cols = (String[]) metricColumns.toArray(cols);
        try {

            ARRAY sqlArray = JDBCUtil.getArray(conn, "SMP_EMD_STRING_ARRAY", cols);
            pStmt = (OracleCallableStatement) conn.prepareCall(query);
            pStmt.clearParameters();
            pStmt.setString(1, targetName);
            pStmt.setString(2, targetType);
            pStmt.setString(3, metricGroupName);
            pStmt.setARRAY(4, sqlArray);
            pStmt.registerOutParameter(5, -10); //oracle cursor
            pStmt.registerOutParameter(6, java.sql.Types.NUMERIC); // the number of key columns
            pStmt.execute();
            pStmt.setFetchSize(150);

            rs = (ResultSet) pStmt.getCursor(5);
            // The key-column count is one OUT value for the whole metric group, and it decides how
            // each row's key values are read.
            int numkeyCols = pStmt.getInt(6);

            // Columns are looked up by name once before the loop; findColumn throws if the
            // procedure's cursor lacks one of them.
            int colIdx = rs.findColumn("METRIC_COLUMN");
            int keyValIdx = rs.findColumn("KEY_VALUE");
            int watnIdx = rs.findColumn("WARNING_THRESHOLD");
            int critIdx = rs.findColumn("CRITICAL_THRESHOLD");
            int numOcIdx = rs.findColumn("OCCURENCE_COUNT");

            while (rs.next()) {

                String metricCol = rs.getString(colIdx);
                String keyValue = rs.getString(keyValIdx);
                String warn = rs.getString(watnIdx);
                String crit = rs.getString(critIdx);
                int numOc = rs.getInt(numOcIdx);
                String[] keyVals = null;

                MetricThreshold mt = null;
                // With several key columns, values come from KEY_PART1 to KEY_PARTn. If all are
                // null the threshold has no key values; for example, two key columns with parts
                // (null, "x") keep [null, "x"], while (null, null) gives a keyless threshold.
                if (numkeyCols > 1) {
                    keyVals = new String[numkeyCols];
                    boolean notNullFound = false;
                    for (int i = 0; i < numkeyCols; i++) {
                        String part = rs.getString("KEY_PART" + (i + 1));
                        if (part != null) {
                            notNullFound = true;
                        }
                        keyVals[i] = part;
                    }
                    if (!notNullFound) {
                        keyVals = null;
                    }
                    mt = new MetricThreshold(metricCol, keyVals);
                } else {
                    // One key column reads KEY_VALUE directly, even when it is null; zero key
                    // columns build a keyless threshold.
                    if (numkeyCols == 1) {
                        mt = new MetricThreshold(metricCol, new String[] { keyValue });
                    } else {
                        mt = new MetricThreshold(metricCol);
                    }
                }

                mt.setWarningThreshold(warn);
                mt.setCriticalThreshold(crit);
                // getInt returns 0 for a SQL NULL occurrence count.
                mt.setNumOccurrences(numOc);
                thrMetrics.add(mt);
            }

        } catch (SQLException sqle) {
            s_log.severe("Error getThreshold  target=" + targetName + ", type=" + targetType + ", query=" + query +
                         ", Error " + sqle.getMessage(), sqle);
            throw sqle;
        } finally {
            JDBCUtil.close(pStmt, rs);
        }
        return thrMetrics;
    }

    /**
     * 
     * @param conn
     * @param targetName
     * @param targetType
     * @param metricGroupName
     * @param metricColumns
     * @return return defined threshold based on key definitions.
     * @throws SQLException
     */
    public static List<MetricThreshold> getThreshold(Connection conn, String targetName, String targetType,
                                                     String metricGroupName,
                                                     List<String> metricColumns) throws SQLException {
        // Both public readers share _getThreshold and differ only in the procedure called; each
        // procedure must return a cursor with the columns _getThreshold looks up, plus the
        // key-count OUT value.
        String query = "begin em_metric_ui.get_metric_thr_info( ?,?,?,?,?,? ); end; ";
        return _getThreshold(query, conn, targetName, targetType, metricGroupName, metricColumns);
    }

    /**
     * Same as getThreshold but calls get_metric_thr_info_exploded; the returned list is built the
     * same way.
     */
    public static List<MetricThreshold> getThresholdExploded(Connection conn, String targetName, String targetType,
                                                             String metricGroupName,
                                                             List<String> metricColumns) throws SQLException {
        String query = "begin em_metric_ui.get_metric_thr_info_exploded( ?,?,?,?,?,? ); end; ";
        return _getThreshold(query, conn, targetName, targetType, metricGroupName, metricColumns);
    }
    
    /**
     * Fetches the agents info of the target from the repository.
     * Additional information about how the BesImplementedCollections and DisabledCollections fileds are populated
     * BestImplementedCollections - This field is populated only incase if the monitoring_mode is Multi-agent
     * DisableCollections - This field is populated only incase of multi-agent and the only for the non MasterAgents.
     * @param conn
     * @param targetName
     * @param targetType
     * @param includeStandbyAgents
     * @return List<TargetAgentInfo> containing the TargetAgentInfo objects which encapsulates the target and agents information.
     * @throws NoSuchTargetException
     */
    public static List<TargetAgentInfo> getTargetAgentsInfo(Connection conn, String targetName, String targetType, boolean includeStandbyAgents) throws NoSuchTargetException {

        List<TargetAgentInfo> targetAgentsInfo = new ArrayList<TargetAgentInfo>();
        ArrayList standbyAgentsUrls = null;
        HashMap standbyAgents = null;
        List<String> standbyEmdList = null;
        ManageableEntity targetEntity = null;
        TargetAgentInfo targetAgentInfo = null;
        Set<String> disableCollections = null;
        Set<String> bestImplementedCollections = null;
        int monMode = -1;
        String emdUrl = null;
        String targetGuid = "";
        try {

            // Check whether target specified by the user exists or not and
            // also determine whether it's a multi-agent or single agent target
            Map tgtProps = MonitoringSettingsUtil.getTargetDetails(targetName, targetType, conn);
            // Only an unknown target is thrown, as NoSuchTargetException; any other failure below
            // is logged and the entries gathered so far are returned.
            if (tgtProps.get("target_guid") == null) {
                throw new NoSuchTargetException("No such target exists with target name:" + targetName +
                                                " target type:" + targetType);
            }
            //Get the target GUID
            targetGuid = (String)tgtProps.get("target_guid");
            //Get the emdUrl
            if (tgtProps.get("emd_url") != null) {
                emdUrl = (String)tgtProps.get("emd_url");
            }
            //Get the mon_mode
            if (tgtProps.get("mon_mode") != null) {
                monMode = ((Integer) tgtProps.get("mon_mode")).intValue();
            }
            // If the target is not multi-agent monitored and has no emd url then return an empty agentsInfo list.
            if (monMode == 3 || emdUrl != null) {
                
                // Adding target info
                if (monMode !=3) {
                // Outside mode 3 the first entry is the target itself on its own URL, with the
                // target as its own component; it is the only kind of entry created with the final
                // flag true. A mode-3 target gets no such entry, only component entries.
                targetAgentInfo = new TargetAgentInfo(targetName, targetType, targetGuid, 
                                                       targetName, targetType, targetGuid, emdUrl, true);
                    targetAgentsInfo.add(targetAgentInfo);                                           
                }
                
                targetEntity = new ManageableEntity(targetType, targetName);

                // Standby agents are added only for modes 1 and 2 and only when asked; each gets
                // an entry for the target itself on the standby's URL with the flag false. For
                // example, a mode-1 target with two standby agents gives three entries.
                if ((monMode == 1 || monMode == 2) && includeStandbyAgents) {
                    standbyAgentsUrls = EntityManager.getStandbyAgents(conn, targetEntity);
                    standbyAgents = MntrUtil.getAgentsDetails(conn, standbyAgentsUrls);

                    if (standbyAgents != null && standbyAgents.size() > 0) {
                        for (Object props : standbyAgents.values()) {
                            java.util.HashMap propsMap = (java.util.HashMap) props;

                            // Adding target info
                            targetAgentInfo = new TargetAgentInfo(targetName, targetType, targetGuid, 
                                                                   targetName, targetType, targetGuid, (String) propsMap.get("emd_url"), false);
                            
                            targetAgentsInfo.add(targetAgentInfo);                                                  
                        }
                    }
                } else if (monMode == 3) {

                    // For Multi-Agent, add an entry for each component of the target's capability map
                    Map<ManageableEntity,List<Capability>> capabilityMap = EntityUtil.getCapabilityMap(conn, targetEntity);
                    // Each component in the capability map gets one entry on the agent the
                    // component reports; its capabilities are split by isBestImplementor into
                    // best-implemented and disabled names.
                    for (ManageableEntity component : capabilityMap.keySet()) {
                        disableCollections = new HashSet<String>();
                        bestImplementedCollections = new HashSet<String>();
                        if (capabilityMap.get(component) != null && capabilityMap.get(component).size() > 0 ) {
                            for (Capability cap : capabilityMap.get(component)) {
                                if (!cap.isBestImplementor()) 
                                    disableCollections.add(cap.getName());
                                else
                                    bestImplementedCollections.add(cap.getName());
                            }    
                        }
                        // Adding target/component info
                        targetAgentInfo = new TargetAgentInfo(targetName, targetType, targetGuid, 
                                                               component.getName(), component.getType(), component.getEntityGuid(), component.getAgent(), false);
                        // The disable set is stored only when non-empty, while the
                        // best-implemented set is stored even when empty. These setters run only
                        // for component entries, and getTargetCollBestImplementerInfo treats an
                        // entry without a best-implemented set as the target itself.
                        if (disableCollections.size() > 0)
                            targetAgentInfo.setDisableCollections(disableCollections);
                        targetAgentInfo.setBestImplementedCollections(bestImplementedCollections);
                        targetAgentsInfo.add(targetAgentInfo);                                                                      
                    }
                }
            }
        } catch (NoSuchTargetException nste) {
            throw nste;
        } catch (Exception ex) {
            // All other errors are swallowed after logging, so callers may receive an empty or
            // partial list without an exception.
            s_log.severe("PropagateMetricsData:getTargetAgentsInfo Exception while retrieving all  agent list", ex);
        }
        return targetAgentsInfo;
    }
    
    /**
     * Fetches and returns filtered list of the Agents/Components based on the emdUrl and skipMonitoringCheck flag.
     * @param conn
     * @param targetName
     * @param targetType
     * @param emdUrl
     * @param skipMonitoringCheck
     * @return
     * @throws NoSuchTargetException
     */
    public static List<TargetAgentInfo> getFilteredTargetAgentsInfo(Connection conn, String targetName, String targetType, String emdUrl, boolean skipMonitoringCheck) throws NoSuchTargetException {
        List<TargetAgentInfo> filteredTargetAgentsInfo = new ArrayList<TargetAgentInfo>();
        // Starts from the full list, standby agents included.
        List<TargetAgentInfo> targetAgentsInfo = getTargetAgentsInfo(conn, targetName, targetType, true);
        for (TargetAgentInfo targetAgentInfo : targetAgentsInfo) {
            // Without a URL only entries created as master are kept; with a URL, only entries
            // whose URL equals it exactly.
            if (emdUrl == null) {
                if (targetAgentInfo.getIsMasterAgent()) {
                    filteredTargetAgentsInfo.add(targetAgentInfo);
                }
            } else {
                if (targetAgentInfo.getEmdUrl().equals(emdUrl)) {
                    filteredTargetAgentsInfo.add(targetAgentInfo);
                }
            }
        }
        
        // If skipMonitoringCheck flag is set to true and nothing matched, return all unique components with the given emdUrl.
        if (skipMonitoringCheck && emdUrl != null && filteredTargetAgentsInfo.size() == 0) {
            // Fallback when nothing runs on the given URL: one new entry per distinct component
            // GUID, all pointed at that URL and not flagged master. For example, component C on
            // agent a and C on standby b, with URL c, give one entry for C at c.
            Set<String> addedComponents = new HashSet<String>();
            TargetAgentInfo tgtAgentInfo = null;
            for (TargetAgentInfo targetAgentInfo : targetAgentsInfo) {
                // If the component already exist in the filteredTargetAgentsInfo list, then ignore it.
                if (addedComponents.contains(targetAgentInfo.getComponentGuid())) {
                    continue;
                }
                addedComponents.add(targetAgentInfo.getComponentGuid());
                tgtAgentInfo = new TargetAgentInfo(targetAgentInfo.getTargetName(),
                                                      targetAgentInfo.getTargetType(), 
                                                      targetAgentInfo.getTargetGuid(), 
                                                      targetAgentInfo.getComponentName(), 
                                                      targetAgentInfo.getComponentType(), 
                                                      targetAgentInfo.getComponentGuid(), 
                                                      emdUrl, 
                                                      false);
                filteredTargetAgentsInfo.add(tgtAgentInfo);
            }
        }
        return filteredTargetAgentsInfo;
    }
        
    /***
     * Returns the agent info of the target/component that best implements the specified collection,
     * or null if there is none.
     * @param conn
     * @param targetName
     * @param targetType
     * @param collName
     */
    public static TargetAgentInfo getTargetCollBestImplementerInfo(Connection conn, String targetName, String targetType, String collName) {
        TargetAgentInfo targetAgentInfo = null;
        List<TargetAgentInfo> targetAgentsInfo = null;
        try {
            // Standby agents are left out; a lookup error is logged and the result stays null.
            targetAgentsInfo = getTargetAgentsInfo(conn, targetName, targetType, false);
        } catch (Exception ex) {
            s_log.severe("CollectionUtil.getTargetCollBestImplementerInfo: Unexpected exception", ex);
        }
        // The first match wins: the first entry with no best-implemented set, or the first whose
        // set contains collName. For a mode-3 target only component entries exist, so the
        // component best implementing the collection is found; otherwise the first entry is the
        // target itself.
        if (targetAgentsInfo != null && targetAgentsInfo.size() > 0) {
            for (TargetAgentInfo tgtAgentInfo : targetAgentsInfo) {
                if (tgtAgentInfo.getBestImplementedCollections() == null) { // single target & single agent scenario where target is best implemetor.
                    targetAgentInfo = tgtAgentInfo;
                    break;
                } else if (tgtAgentInfo.getBestImplementedCollections().contains(collName)) {
                    targetAgentInfo = tgtAgentInfo;
                    break;
                }
            }
        }
        return targetAgentInfo;
    }
    
    /**
     * Updates target/component status and stores it in the Repository
     * @param conn
     * @param targetGuid
     * @param componentGuid
     * @param emdUrl
     * @param operationType
     * @param status
     * @param message
     */
    public static void modifyTargetComponentStatus(Connection conn, String targetGuid,
                                                   String componentGuid, String emdUrl, 
                                                   int operationType, int status,
                                                   String message, boolean insertOperation) {
        // Writes one sync-detail record through emd_mntr. In this class, empty component and URL
        // with operation 0 and status 1 are passed to clear a target's stored records, while
        // operation 1 or 2 with status 0 and a message record a component failure.
        final String modifyTargetComponentStatusSql =
            "BEGIN emd_mntr.modify_mntr_target_sync_detail( " + " p_target_guid    => ? , " +
            " p_component_guid => ? , " + " p_agent_url      => ? , " + " p_operation_type => ? , " +
            " p_status         => ? , " + " p_message        => ? , " + " p_insert_op      => ? )" + "; END;";
        OracleCallableStatement st = null;
        try {
            st = (OracleCallableStatement) conn.prepareCall(modifyTargetComponentStatusSql);
            st.clearParameters();
            st.setString(1, targetGuid);
            st.setString(2, componentGuid);
            st.setString(3, emdUrl);
            st.setInt(4, operationType);
            st.setInt(5, status);
            st.setString(6, message);
            // insertOperation is sent as 1 or 0.
            st.setInt(7, insertOperation ? 1 : 0);
            st.executeUpdate();
        } catch (Exception e) {
            // Failures are only logged; callers are not told that the record was not written.
            s_log.severe("CollectionUtil.modifyTargetComponentStatus: Unexpected SQLException", e);
        } finally {
            if (st != null) {
                JDBCUtil.close(st);
            }
        }
    }
    
    /**
     * Fetches targets/components status info from the repository
     * @param conn
     * @param targetName
     * @param targetType
     * @return
     */
    public static List<TargetAgentInfo> getTargetComponentStatus(Connection conn, String targetName, String targetType, String emdUrl) throws NoSuchTargetException {
        final String getTargetComponentStatusSql =
            "BEGIN emd_mntr.get_mntr_target_sync_detail( " + " p_target_name         => ? , " +
            " p_target_type         => ? , " + " p_agent_url           => ? , " +
            " p_unsynced_components => ?) ; END;";
        OracleCallableStatement st = null;
        ResultSet rs = null;
        // The full entry list, standby agents included, is loaded first and then matched against
        // the cursor rows.
        List<TargetAgentInfo> targetAgentsInfo = getTargetAgentsInfo(conn, targetName, targetType, true);
        List<TargetAgentInfo> filteredTargetAgentsInfo = new ArrayList<TargetAgentInfo>();
        try {
            st = (OracleCallableStatement) conn.prepareCall(getTargetComponentStatusSql);
            st.clearParameters();
            st.setString(1, targetName);
            st.setString(2, targetType);
            st.setString(3, emdUrl);
            st.registerOutParameter(4, -10); //oracle cursor
            st.execute();
            rs = (ResultSet) st.getCursor(4);
            rs.setFetchSize(50);
            // Each cursor row selects the first entry with the same component GUID and agent URL,
            // copies the row's message onto it and adds it to the result; rows without a matching
            // entry are dropped. For example, a row for component C on agent a returns the entry
            // for C on a with that row's message.
            while (rs.next()) {
                String componentGuid = rs.getString("component_guid");
                String agentUrl = rs.getString("agent_url");
                String message = rs.getString("message");
                for (TargetAgentInfo targetAgentInfo : targetAgentsInfo) {
                    if (componentGuid.equals(targetAgentInfo.getComponentGuid()) &&
                        agentUrl.equals(targetAgentInfo.getEmdUrl())) {
                        targetAgentInfo.setOperationMessage(message);
                        filteredTargetAgentsInfo.add(targetAgentInfo);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Errors are logged and the matches made so far are returned.
            s_log.severe("CollectionUtil.getTargetComponentStatus: Unexpected SQLException", e);
        } finally {
            if (st != null) {
                JDBCUtil.close(st, rs);
            }
        }
        return filteredTargetAgentsInfo;
    }
    
    /***
    * Method used for synchronizing EM Repository with components that are not in sync
    * with EM Repository. The stored failed status of the target's components is cleared
    * and the failed components are synced again.
    * @param conn
    * @param targetName
    * @param targetType
    */
    public static void syncReposFailedAgents(Connection conn, String targetName, String targetType) throws IllegalArgumentException, CommException, SQLException, NoSuchTargetException, SAXException, Exception {
       // The lookup is made with an empty agent URL; with no stored failures the method returns
       // without syncing.
       List<TargetAgentInfo> failedTargetComponents = getTargetComponentStatus(conn, targetName, targetType, "");
       if (failedTargetComponents == null || failedTargetComponents.size() == 0) {
           return;
       }
       // To make sure all failed agent/component status are cleared.
       modifyTargetComponentStatus(conn, failedTargetComponents.get(0).getTargetGuid(), "", "", 0, 1, "", false);
       // Only the failed entries are synced, for all collections and as user-initiated. Because
       // collNames is null, syncReposAgents clears the stored records again before its loop and
       // records anew any non-master entry that fails again.
       syncReposAgents(conn, targetName, targetType, null, null, failedTargetComponents, true, true, true, true, true);
    }
    
    /**
     * Method used for returning the detailed message for failure of non-user modifiable metrics
     * @param originalMsg
     * @return
     */
    public static String getFinalUpdateStatusMsg(String originalMsg) {
        String finalMsg = originalMsg;
        Set<String> userNonModifiableMetrics = AgentUpdateStatus.getAgentUpdateStatus().getUserNonModifiableMetrics();
        // When metrics were skipped as not user-modifiable, the message is extended with a
        // localized notice listing them; otherwise the original text is returned unchanged.
        if (userNonModifiableMetrics != null && userNonModifiableMetrics.size() > 0) {
            String localizedMsg = MextUtil.getLocalizedMsg("USER_MODIFIABLE_EDIT_MSG",
                                  "oracle.sysman.resources.MntrResourceBundle", new Object[] {userNonModifiableMetrics.toString()});
            finalMsg =  MextUtil.getLocalizedMsg("APPENDED_COLLECTION_WARNING", "oracle.sysman.resources.MntrResourceBundle", new Object[] {originalMsg, localizedMsg});
        }
        // The set is cleared on every call, so a second call without another sync returns the
        // original message.
        AgentUpdateStatus.getAgentUpdateStatus().resetUserNonModifiableMetrics();
        return finalMsg;
    }

    /**
     * Returns the MultiAgentIntegrator for a multi-agent monitored target, or null otherwise.
     * @param conn
     * @param targetName
     * @param targetType
     * @return
     */
    private static MultiAgentIntegrator getMultiAgentIntegrator(Connection conn, String targetName, String targetType) {
        int monMode = -1;
        MultiAgentIntegrator multiAgentIntegrator = null;
        try {
            Map tgtProps = MonitoringSettingsUtil.getTargetDetails(targetName, targetType, conn);
            // This exception is caught just below, so an unknown target, like any lookup error,
            // gives a null integrator.
            if (tgtProps.get("target_guid") == null) {
                throw new NoSuchTargetException("No such target exists with target name:" + targetName +
                                                " target type:" + targetType);
            }
            if (tgtProps.get("mon_mode") != null) {
                monMode = ((Integer) tgtProps.get("mon_mode")).intValue();
            }
            // Only mode 3 gets an integrator; syncReposAgents uses a null integrator to skip the
            // multi-agent steps and the per-component status records.
            if (monMode == 3) {
                multiAgentIntegrator = MultiAgentIntgManager.getMultiAgentIntegrator(monMode, targetType);
            }
        } catch (Exception ex) {
            s_log.severe("PropagateMetricsData:getMultiAgentIntegrator Exception while retrieving MultiAgentIntegrator", ex);
        }
        return multiAgentIntegrator;
    }
    
    /**
     * Deploys the given metric extensions for the target to the agent and attaches those that are not
     * yet attached to the target component on that agent.
     * @param attachedMexts
     * @param targetAgentInfo
     * @param tmClient
     * @throws IllegalArgumentException
     * @throws CommException
     * @throws NoSuchTargetException
     * @throws SAXException
     * @throws Exception
     */
    private static void restoreMextsOnTargetComponent(List<MextID> attachedMexts, TargetAgentInfo targetAgentInfo,
                                                      TMClient tmClient) throws IllegalArgumentException,
                                                                                CommException, NoSuchTargetException,
                                                                                SAXException, Exception {
        List<MextTargetAssoc> mextsToDeploy = new ArrayList<MextTargetAssoc>();
        List<MextID> mextsToAttach = new ArrayList<MextID>();
        boolean oprerationNotNeeded = false;
        MextManager mextManager = null;
        Exception ex = null;

        try {
            
            //restore metric extensions on target
            //create a MextTargetAssoc for the new target and deploy it to the new agent
            for (MextID mextID : attachedMexts) {
                // Deploy step: each attached extension is paired with the target itself, not the
                // component, and all pairs go to this agent in one call that is committed right
                // away.
                MextTargetID targetID =
                    new MextTargetID(targetAgentInfo.getTargetType(), targetAgentInfo.getTargetName());
                MextTargetAssoc mextTargetAssoc = new MextTargetAssoc(mextID, targetID);
                mextsToDeploy.add(mextTargetAssoc);
            }
            mextManager = MextManagerFactory.createMextAM();
            if (mextsToDeploy.size() > 0) {
                mextManager.deployMextAssocsToAgent(mextsToDeploy, tmClient, false);
                mextManager.getTransaction().commit();
            }

            //restore metric extensions on target component
            TargetID targetID1 =
                TargetID.generateID(targetAgentInfo.getComponentType(), targetAgentInfo.getComponentName());
            // Attach step works on the component's ID: each extension is checked on the agent by
            // name and version, and the outcome is added as diagnostic info.
            long duration = 0;
            String agentCall = null;
            for (MextID mextID : attachedMexts) {
				agentCall = tmClient.getClass().getSimpleName() + ".(isMetricExtensionAttached(" + mextID.getName() +
					"," + mextID.getVersion().stringValue() + ",TargetID)";
                duration = System.currentTimeMillis();
                //check mext attached at the new agent with version
                oprerationNotNeeded =
                        tmClient.isMetricExtensionAttached(mextID.getName(), mextID.getVersion().stringValue(), targetID1);
                duration = System.currentTimeMillis() - duration;

				AgentUpdateStatus.getAgentUpdateStatus()
								 .addMextDiagInfo("CheckMextAttachStatusOnAgent", mextID.getName(),
										 		  mextID.getVersion().toString(),
										 		  "Metric extension " + mextID.getName() + "(V " +
										 		  mextID.getVersion().toString() + ") is" +
												  (oprerationNotNeeded ? " " : " not ") + "attached to target on agent.",
												  null);

                //collect the mextIds for attach
                if (!oprerationNotNeeded) {
                    // Only extensions not yet attached on the agent are collected, so repeated
                    // restores attach nothing new.
                    mextsToAttach.add(mextID);
                }
            }

            if (mextsToAttach.size() > 0) {
                // All missing extensions are attached in one call, naming the agent as an
                // oracle_emd target whose name is derived from the entry's URL.
                MextTargetID targetComponentID =
                    new MextTargetID(targetAgentInfo.getComponentType(), targetAgentInfo.getComponentName());
                String agentName = EntityUtil.getAgentNameFromUrl(targetAgentInfo.getEmdUrl());
                MextTargetID agentID = new MextTargetID("oracle_emd", agentName);
                mextManager.attachMextsToTargetComponent(mextsToAttach, targetComponentID, agentID, tmClient, false);
            }
        } catch (TMCommException e) {
            // Agent communication errors become CommException, as does a MextDeployException with
            // code AGENT_ERROR; other errors keep their type. Each path records diagnostic info
            // and stores the exception before rethrowing.
            ex = new CommException(e.getMessage());
			AgentUpdateStatus.getAgentUpdateStatus()
					   		 .addDiagInfo("RestoreMextOnTargetComponent",
											  "Caught TMCommException when restoring" +
											  " metric extensions on target components." + e.getMessage(),
											  AgentUpdateStatus.getStackTrace(e));
            throw ex;
        } catch (MextDeployException e) {
            if (e.getErrorCode().equals("AGENT_ERROR")) {
                ex = new CommException(e.getMessage());
            } else {
                ex = e;
            }
			AgentUpdateStatus.getAgentUpdateStatus()
							 .addDiagInfo("RestoreMextOnTargetComponent",
									      "Caught MextDeployException when restoring metric extension on target components." +
										  e.getMessage(),
										  AgentUpdateStatus.getStackTrace((Exception) e));
            throw ex;
        } catch (Exception e) {
            ex = e;
			AgentUpdateStatus.getAgentUpdateStatus()
						     .addDiagInfo("RestoreMextOnTargetComponent",
									   	  "Caught Exception when restoring metric extension on target components." +
										  e.getMessage(),
										  AgentUpdateStatus.getStackTrace(e));
            throw ex;
        } finally {
            // Any exception rolls back the module's transaction. The deploy was committed earlier,
            // so a failure during the attach step does not undo it. The module is released on
            // every path.
            if (mextManager != null) {
                if (ex != null) {
                    mextManager.getTransaction().rollback();
                }
                MextManagerFactory.releaseMextAM(mextManager);
            }
        }
    }
    
    /**
     * Syncs the monitoring settings from EM Rep to the agents of the given targets/components. If no
     * components are given, all components of the target are synced.
     *
     * A failure on a master agent, or a failure on all agents, is rethrown. Failures on other agents are
     * recorded for the component when the target is multi-agent monitored.
     *
     * @param conn
     * @param targetName
     * @param targetType
     * @param collNames
     * @param metricNames
     * @param targetAgentsInfo
     * @param updateStandbyAgents
     * @param includePushMetrics
     * @param userInitiated
     * @param syncThresholdsInfo
     * @param syncCollectionsInfo
     * @param restoreMexts
     * @throws CommException
     * @throws NoSuchTargetException
     * @throws Exception
     */
    public static void syncReposAgents(Connection conn, String targetName, String targetType, Set<String> collNames, Set<String> metricNames,
                                       List<TargetAgentInfo> targetAgentsInfo,
                                       boolean updateStandbyAgents, boolean includePushMetrics, 
                                       boolean userInitiated, boolean syncThresholdsInfo,
                                       boolean syncCollectionsInfo, boolean restoreMexts) throws IllegalArgumentException,
                                                                                         CommException,
                                                                                         SQLException,
                                                                                         NoSuchTargetException,
                                                                                         SAXException, Exception {
        // agentsInfo caches one TMClient per agent URL for the whole call; all cached clients are
        // disposed in the finally block.
        Map agentsInfo = new HashMap();
        TMClient tmClient = null;
        // failedOnAllAgents stays true until some entry syncs without error.
        boolean failedOnAllAgents = true;
        boolean operationFailed = false;
        MultiAgentIntegrator multiAgentIntegrator = null;
        MonitoringSettings newSettings = new MonitoringSettings();
        List<MextID> attachedMexts = new ArrayList<MextID>();
        Set<String> enabledCollections = new HashSet<String>();
        Set<String> disabledCollections = new HashSet<String>();
        Exception exp = null;
        SetCollectionException[] excp = null;
        String errorMsg = "";
        boolean updateAllComponents = false;
        int fetchOnlyModifiableInfo;
        
        AgentUpdateStatus agentUpdateStatus = AgentUpdateStatus.getAgentUpdateStatus();
        
        try {
            // With no entries given, all of the target's entries are loaded, standby agents
            // included only when updateStandbyAgents is set; if there are still none, the method
            // returns without touching anything.
            if (targetAgentsInfo == null || targetAgentsInfo.size() == 0) {
                updateAllComponents = true;
                targetAgentsInfo = getTargetAgentsInfo(conn, targetName, targetType, updateStandbyAgents);
            } 
            if (targetAgentsInfo == null || targetAgentsInfo.size() == 0)
                return;
                
            // Settings are loaded from the repository, narrowed by metricNames and collNames when
            // given. init reports failure by returning an exception, which is recorded and thrown
            // before any agent is contacted.
            fetchOnlyModifiableInfo = 0;
            exp = newSettings.init(conn, targetName, targetType, 0, Locale.getDefault().getLanguage(),
                                         Locale.getDefault().getCountry(), null, metricNames, collNames,
                                         fetchOnlyModifiableInfo);
            if (exp != null) {
                agentUpdateStatus.addDiagInfo("SyncReposAgents", "Exception when initializing new settings: " + exp.getMessage());
                throw exp;
            }
            
            multiAgentIntegrator = getMultiAgentIntegrator(conn, targetName, targetType);
							
            // Collect the enabled/disabled collections and attached mexts for pushing to agent.
            Map policyMap = newSettings.getPolicyMap();
            // Each policy is matched to its metric's collection config: for a transposed metric
            // the config is keyed by collection name, otherwise by an empty name.
            Policy[] policies = new Policy[policyMap.size()];
            policyMap.values().toArray(policies);
            Set<String> userNonModifiableCollections = new HashSet<String>();
            for (int i = 0; i < policies.length; i++) {
                String collName = policies[i].getCollName();
                String metricGuid = policies[i].getMetricGuid();
                String policyGuid = policies[i].getPolicyGuid();
                String metricLabel = policies[i].getMetricNameLabel();
                int isTransposed = policies[i].getIsTransposed();
                
                String collectionName = isTransposed == 1 ? collName : "";
                CollectionConfig collConfig = newSettings.getCollectionConfig(metricGuid, collectionName);
                if (collConfig != null) {
                    // In a user-initiated sync, a config marked not modifiable is removed with its
                    // policy, its collection is remembered and the metric label is recorded for
                    // getFinalUpdateStatusMsg, so such settings are not pushed.
                    if (userInitiated && collConfig.getIsModifiable() == 0) {
                        agentUpdateStatus.addUserNonModifiableMetric(metricLabel);
                        newSettings.removeCollectionConfig(metricGuid, collectionName);
                        newSettings.removePolicy(policyGuid, collectionName);
                        userNonModifiableCollections.add(collName);
                        continue;
                    }
                    // Remaining configs sort collections into enabled (flag 1) and disabled sets;
                    // a policy without a config leaves both sets unchanged.
                    if (collConfig.getIsEnabled() == 1)
                        enabledCollections.add(collName);
                    else
                        disabledCollections.add(collName);
                } else if (userInitiated && userNonModifiableCollections.contains(collName)) {
                    // A later policy of a remembered non-modifiable collection is dropped as well,
                    // even though it has no config of its own.
                    agentUpdateStatus.addUserNonModifiableMetric(metricLabel);
                    newSettings.removePolicy(policyGuid, collectionName);
                    continue;
                }
                
                // A metric-extension policy adds a MextID built from target type, metric name and
                // version, used later when restoring extensions on each entry.
                if (policies[i].isMetricExtension()) {
                    MextID mextID = new MextID(targetType, policies[i].getMetricName(),
                                            new oracle.jbo.domain.Number(policies[i].getMEVersion()));
                    attachedMexts.add(mextID);
                }
            } 
            
            
            // For an integrator-managed target in a user-initiated sync, the integrator gets the
            // enabled and disabled sets first. Each entry's disabled and best-implemented sets are
            // then refreshed from a new lookup matched by component GUID and URL, so the push
            // below uses the updated assignment.
            if (multiAgentIntegrator != null && userInitiated) {
                multiAgentIntegrator.updateCollectionsStatus(conn, targetName, targetType, enabledCollections, disabledCollections);
                // Refresh the disabled and best implemented collections of the components
                List<TargetAgentInfo> updatedTargetAgentsInfo = getTargetAgentsInfo(conn, targetName, targetType, false);
                for (TargetAgentInfo targetAgentInfo : targetAgentsInfo) {
                    for (TargetAgentInfo updatedTargetAgentInfo : updatedTargetAgentsInfo) {
                        if (updatedTargetAgentInfo.getComponentGuid().equals(targetAgentInfo.getComponentGuid())
                              && updatedTargetAgentInfo.getEmdUrl().equals(targetAgentInfo.getEmdUrl())) {
                            targetAgentInfo.setDisableCollections(updatedTargetAgentInfo.getDisableCollections());
                            targetAgentInfo.setBestImplementedCollections(updatedTargetAgentInfo.getBestImplementedCollections());
                            break;
                        }
                    }
                }
            }
            // A sync of all collections clears the target's stored sync failures before pushing; a
            // sync of named collections leaves them.
            if (collNames == null || collNames.size() == 0) {
                modifyTargetComponentStatus(conn, targetAgentsInfo.get(0).getTargetGuid(), "", "", 0, 1, "", false);
            }
            
            int tmp = targetAgentsInfo.size();
            int numberOfComponentsProcessed = 0;
            // Refreshing the exceptions for each target
            agentUpdateStatus.clearExceptionsInfo();
            // The status object's URL is switched to each entry's agent during the loop, and the
            // value from before the loop is put back once the loop completes.
            String currentEmdUrl = agentUpdateStatus.getEmdUrl();
            for (TargetAgentInfo targetAgentInfo : targetAgentsInfo) {
                numberOfComponentsProcessed++;
                agentUpdateStatus.setEmdUrl(targetAgentInfo.getEmdUrl());
                
                try {
					exp = null;
					errorMsg = "";
                    // Entries on the same agent share one client from the cache.
                    if (!agentsInfo.containsKey(targetAgentInfo.getEmdUrl())) {
                        tmClient = MonitoringSettingsUtil.getTMClient(targetAgentInfo.getEmdUrl());
                        agentsInfo.put(targetAgentInfo.getEmdUrl(), tmClient);
                    }
                    tmClient = (TMClient)agentsInfo.get(targetAgentInfo.getEmdUrl());
                    
                    // Extensions are restored for each entry before its settings are pushed, so a
                    // restore failure skips the push for that entry.
                    if (restoreMexts && attachedMexts.size() > 0) {
                        restoreMextsOnTargetComponent(attachedMexts, targetAgentInfo, tmClient);
                    }
					
                    // Pushes the settings for this entry's component, passing along the entry's
                    // best-implemented set, the threshold and collection flags and the optional
                    // collection filter.
                    excp =
                            PropagateMetricsData.saveMonitoringSettingsToEmd(tmClient, newSettings, targetName, targetType,
                                                                             targetAgentInfo.getComponentName(), targetAgentInfo.getComponentType(),
                                                                             null,
                                                                             includePushMetrics,
                                                                             targetAgentInfo.getBestImplementedCollections(), 
                                                                             syncThresholdsInfo,
                                                                             syncCollectionsInfo, collNames);
                    // Per-collection errors from the save are joined into one message and thrown,
                    // so they take the same failure path as any other exception.
                    if (excp != null && excp.length > 0) {
                        for (SetCollectionException e : excp) {
                            errorMsg = errorMsg + e.getMessage() + " ";
                        }
                        operationFailed = true;
                        throw new Exception(errorMsg);
                    }

                    // The checksum is stored only after a successful push, using the value and
                    // type the status object holds at that moment.
                    updateChecksum(conn, targetName, targetType, agentUpdateStatus.getNewCheckSum(), agentUpdateStatus.getChecksumType());

                    operationFailed = false;                    
                    failedOnAllAgents = false; //status = true if no failures
                } catch (Exception ex1) {
                    exp = ex1;
                    s_log.fine(ex1.getMessage());
                    operationFailed = true;
                    targetAgentInfo.setOperationStatus(MultiAgentIntegrator.OperationStatus.OPERATION_FAILED);
                    targetAgentInfo.setOperationMessage(ex1.getMessage());
                    // Every failure marks the entry failed and records it. The loop ends by
                    // rethrowing when the entry is a master, or when it is the last entry and none
                    // has succeeded; for example, three non-master entries failing in turn
                    // continue past the first two and throw on the third.
                    agentUpdateStatus.addAgentUpdateException(targetAgentInfo);
                    // If the component is a master agent or last component and also an exception is there for all agents till then rise an exception.
                    if (targetAgentInfo.getIsMasterAgent() || 
                        (numberOfComponentsProcessed == targetAgentsInfo.size() && failedOnAllAgents == true)) {
                         agentUpdateStatus.addDiagInfo("SyncReposAgents", "Exception when syncing Repository and agent for master agent" + ex1.getMessage());
                        throw ex1;                        
                    } else {
                        agentUpdateStatus.addDiagInfo("SyncReposAgents", "Exception when syncing Repository and agent for non master agent" + ex1.getMessage());
                        // Other failures are recorded in the repository only for
                        // integrator-managed targets: operation 1 when specific collections were
                        // synced, 2 for a sync of all collections, status 0, with the exception
                        // message.
                        int operationType = (collNames != null && collNames.size() > 0) ? 1: 2;
                        //save the sync failure status in the repository
                        if (multiAgentIntegrator != null) {
                            modifyTargetComponentStatus(conn, targetAgentInfo.getTargetGuid(),
                                                    targetAgentInfo.getComponentGuid(), targetAgentInfo.getEmdUrl(),
                                                    operationType, 0, ex1.getMessage(), true);
                        }
                    }
                } // catch (Exception ex1)
                //Now update the successfull/failed status of the current sync-operation to the multiAgentIntegrator table.
                if (multiAgentIntegrator != null) {
                    // For integrator-managed targets each entry's outcome, with its exception if
                    // any, is reported to the integrator; this runs after the catch, so it is
                    // skipped for a failure that is rethrown.
                    MultiAgentIntegrator.OperationStatus operStatus = MultiAgentIntegrator.OperationStatus.OPERATION_SUCCEEDED;
                    if (operationFailed)
                        operStatus = MultiAgentIntegrator.OperationStatus.OPERATION_FAILED;
                    multiAgentIntegrator.updateComponentOperationStatus(conn, targetName, targetType, 
                                                                    targetAgentInfo.getComponentName(), targetAgentInfo.getComponentType(),
                                                                    targetAgentInfo.getEmdUrl(), operStatus, exp);
                } 
				// Diagnostics gathered for the entry are flushed to the connection after each
				// entry, success or not.
				agentUpdateStatus.flushDiagInfo(conn);
            } // for (TargetAgentInfo targetAgentInfo : targetAgentsInfo)
            agentUpdateStatus.setEmdUrl(currentEmdUrl);
        } catch (Exception ex) {
            s_log.severe(ex.getMessage(), ex);
            throw ex;
        } finally {
            // All clients opened during the call are disposed here, including when an exception
            // ends the loop early.
            if (agentsInfo != null && agentsInfo.keySet().size() > 0) {
                for (Object key : agentsInfo.keySet()) {
                    tmClient = (TMClient)agentsInfo.get(key);
                    if (tmClient != null) {
                        tmClient.dispose();
                        tmClient = null;
                    }
                }
            }
        }
    }

    /**
     * Syncs the monitoring settings from EM Rep to the agents of the given targets/components,
     * restoring the attached metric extensions.
     *
     * @param conn
     * @param targetName
     * @param targetType
     * @param collNames
     * @param metricNames
     * @param targetAgentsInfo
     * @param updateStandbyAgents
     * @param includePushMetrics
     * @param userInitiated
     * @param syncThresholdsInfo
     * @param syncCollectionsInfo
     * @throws CommException
     * @throws NoSuchTargetException
     * @throws Exception
     */
    public static void syncReposAgents(Connection conn, String targetName, String targetType, Set<String> collNames, Set<String> metricNames,
                                       List<TargetAgentInfo> targetAgentsInfo,
                                       boolean updateStandbyAgents, boolean includePushMetrics, 
                                       boolean userInitiated, boolean syncThresholdsInfo,
                                       boolean syncCollectionsInfo) throws IllegalArgumentException, CommException, 
														SQLException, NoSuchTargetException, SAXException, Exception {
        // restoreMexts defaults to true in this overload.
        syncReposAgents(conn, targetName, targetType, collNames, metricNames,
                        targetAgentsInfo, updateStandbyAgents, includePushMetrics, userInitiated, syncThresholdsInfo, syncCollectionsInfo, true);
    }
    /**
     * Syncs repository and agent for the specified emdUrl with the information
     * @param conn
     * @param targetName
     * @param targetType
     * @param emdUrl
     * @throws IllegalArgumentException
     * @throws CommException
     * @throws SQLException
     * @throws NoSuchTargetException
     * @throws SAXException
     * @throws Exception
     */
    public static void syncReposAgents(Connection conn, String targetName, String targetType, String emdUrl) throws IllegalArgumentException, 
                                                                                            CommException, SQLException, 
                                                                                            NoSuchTargetException, SAXException,
                                                                                            Exception {
        // Limits the sync to entries on the given agent, or to master entries when emdUrl is null,
        // with the all-components fallback when nothing runs on that agent; the sync is
        // user-initiated and covers all collections.
        List<TargetAgentInfo> targetAgentsInfo = getFilteredTargetAgentsInfo(conn, targetName, targetType, emdUrl, true);
        syncReposAgents(conn, targetName, targetType, null, null, targetAgentsInfo, true, true, true, true, true);
    }

    /**
     * Sync repository and agent for all the components associated with the specified target.
     * @param conn
     * @param targetName
     * @param targetType
     */
    public static void syncReposAgents(Connection conn, String targetName, String targetType, boolean restoreMexts) throws IllegalArgumentException, CommException, SQLException, NoSuchTargetException, SAXException, Exception {
        // Full, user-initiated sync of every entry, standby agents included, with extension
        // restore chosen by the caller.
        syncReposAgents(conn, targetName, targetType, null, null, null, true, true, true, true, true, restoreMexts);
    }
    
    /**
     * Sync repository and agent for all the components associated with the specified target.
     * @param conn
     * @param targetName
     * @param targetType
     */
    public static void syncReposAgents(Connection conn, String targetName, String targetType) throws IllegalArgumentException, CommException, SQLException, NoSuchTargetException, SAXException, Exception {
        // Same full sync with extension restore on.
        syncReposAgents(conn, targetName, targetType, null, null, null, true, true, true, true, true);
    }
    
    
    public static MetricGroupResult getMetricResult(Connection conn, String targetName,
                                                           String targetType,
                                                           String metricName) throws NoSuchTargetException, NoSuchMetricException, SQLException,
                                              MetricGetException, CommException, Exception {
        // Delegates to MetricCollection with the arguments unchanged.
        return MetricCollection.getMetricResult(conn, targetName, targetType, metricName);
    }
    
    
    public static MetricResultSet collectMetricOnDemand(Connection conn, String targetType,
                                                         String targetName, String metricName) throws MetricGetException,
                                                                                                 NoSuchMetricException,
                                                                                                 AgentException,
                                                                                                 CommException,
                                                                                                 SQLException,
                                                                                                 CollectionException {
                                                                                                     
        // Note the argument order, type before name; the last MetricCollection argument is passed
        // as null.
        return (MetricCollection.collectMetricOnDemand(conn, targetType, targetName, metricName, null));
    }
    
    /**
     * Sets the collection items based on the argument, applies them to agent
     * @param targetColl The target collection object to set on the agent
     * @param tmClient Client to use to set the collection items
     * @return error messages from the server, or an empty array if no errors are reported
     * @throws TMExchangeException
     * @throws TMCommException
     */
    public static SetCollectionException[] setCollectionItems(TargetCollection targetColl, TMClient tmClient) throws
                                                                                                              TMExchangeException,
                                                                                                              TMCommException {

        AgentUpdateStatus agntUpdtStatus = AgentUpdateStatus.getAgentUpdateStatus();
        CollectionItem collItem = null;
        Vector colls = targetColl.getColls();
        List<TMCollectionItem> tmCollItems = new ArrayList<TMCollectionItem>();
        ArrayList<SetCollectionException> exceptions = new ArrayList<SetCollectionException>();
        List<CollectionItemException> collItemExcp = null;
        String targetName = targetColl.getTargetName();
        String targetType = targetColl.getTargetType();
        // Target GUID, source name and execution ID come from the status object, so they reflect
        // whatever the caller set beforehand; they are joined into a context string such as
        // "SourceName=s TargetGuid=g ExecutionId=e".
        String targetGuid = agntUpdtStatus.getTargetGuid();
        String sourceName = agntUpdtStatus.getSourceName();
        String executionId = agntUpdtStatus.getExecutionId();
        String clientContext = "SourceName=" + sourceName + " TargetGuid="+ targetGuid + " ExecutionId=" + executionId;
        
        // Each DTD item is converted to the agent's item type; the vector must hold only
        // CollectionItem objects or the cast fails.
        for (int i = 0; i < colls.size(); i++) {
            collItem = (CollectionItem)colls.get(i);
            tmCollItems.add(collItem.toTMCollectionItem());
        }
        // The context is set on the client before the write, then all items go to the agent in one
        // call.
        tmClient.setClientContext(clientContext);
        collItemExcp = tmClient.setCollectionItems(TargetID.generateID(targetType, targetName), tmCollItems);
        // Each per-item error becomes a SetCollectionException with the item name and message;
        // with no errors an empty array is returned, never null.
        if (collItemExcp != null && collItemExcp.size() > 0) {
            for (int j = 0; j < collItemExcp.size(); j++) {
                exceptions.add(new SetCollectionException(collItemExcp.get(j).getCollectionItemName(),
                                                                         collItemExcp.get(j).getMessage()));    
            }
        }
        return exceptions.toArray(new SetCollectionException[exceptions.size()]);


    }
    
        
    /**
     * Synchronizes the alerts of the target.
     * @param conn
     * @param emUser
     * @param targetName
     * @param targetType
     * @return
     * @throws UnsupportedAPIException
     * @throws CommException
     * @throws NoSuchTargetException
     * @throws OperationException
     * @throws AgentException
     * @throws SQLException
     */
    public static long syncAlerts(Connection conn, String emUser, String targetName, String targetType) throws UnsupportedAPIException, CommException,
                                                                                        NoSuchTargetException,
                                                                                        OperationException,
                                                                                        AgentException, SQLException {
        // Delegates to SyncAlertsHandler with the arguments unchanged.
        return SyncAlertsHandler.syncAlerts(conn, emUser, targetName, targetType);
    }
    /**
     * Syncs repository and agent collection settings for the target.
     * @param conn
     * @param executionId
     * @param targetName
     * @param targetType
     * @throws Exception
     */
    public static void syncCollectionSetting(Connection conn, String executionId, String targetName,
                                                   String targetType) throws Exception {
        try {
			// Runs the full sync of all entries; executionId is used only in the warning logged
			// before the exception is rethrown.
			syncReposAgents(conn, targetName, targetType);
        } catch (Exception ex) {
			s_log.warning("Error when syncing rpos and agent collection sync job execution id " + executionId, ex);
            throw ex;
        } 
    }

    /**
     * Finding alerts of a target that are not in sync.
     * @param conn
     * @param emUser
     * @param targetName
     * @param targetType
     * @return
     * @throws UnsupportedAPIException
     * @throws CommException
     * @throws NoSuchTargetException
     * @throws OperationException
     * @throws AgentException
     * @throws SQLException
     */
    public static List<AgentCondState> getUnSyncAlerts(Connection conn, String emUser, String targetName,
                                                       String targetType) throws UnsupportedAPIException, CommException,
                                                                                 NoSuchTargetException,
                                                                                 OperationException,
                                                                                 AgentException, SQLException {
        // Delegates to SyncAlertsHandler with the arguments unchanged.
        return SyncAlertsHandler.getUnSyncAlerts(conn, emUser, targetName, targetType);
    }

    public static String getXmlRepresentation(XmlPrintable xmlPrintableObject) {
        // A null object gives null rather than an empty string.
        if (xmlPrintableObject == null) {
            return null;
        }

        String xmlString = null;
        
        try {
            StringWriter agTgtCollStrWriter = new StringWriter();
            XmlPrintWriter agTgtCollXmlWriter = new XmlPrintWriter(agTgtCollStrWriter, true);
            // Printed into an in-memory writer and flushed before reading, so buffered output is
            // included; on IOException a warning is logged and null is returned.
            xmlPrintableObject.printXml(agTgtCollXmlWriter);
            agTgtCollXmlWriter.flush();
            xmlString = agTgtCollStrWriter.toString();
            agTgtCollStrWriter.close() ; agTgtCollStrWriter = null;
            agTgtCollXmlWriter.close() ; agTgtCollXmlWriter = null;
        } catch (IOException ioe) {
            s_log.warning("CollectionUtil.getXmlRepresentation(): IOException while printing " +
                          xmlPrintableObject.getClass().getSimpleName() + " xml :\n" + ioe.getMessage(),
                          new Object[0]);
        }
        
        return xmlString;
    }
    
    
    /**
     * Updates the checksum in EM_OMS_MNTR_CHECKSUMS table, 
     * performed after the push to agent succeeds
     * @param conn
     * @param targetName
     * @param targetType
     * @param checksum 
     * @param checksumType
     */
    public static void updateChecksum(Connection conn, String targetName, String targetType,
                                      String checksum, String checksumType) { 

        OraclePreparedStatement stmt = null;

        try {
            // Uses the MERGE text held by the class with binds checksum, checksum type, target
            // name, target type. Failures are logged as warnings and not thrown, so
            // syncReposAgents carries on with the next entry.
            stmt = (OracleCallableStatement) conn.prepareCall(updateChecksumStatus);

            stmt.setString(1, checksum);
            stmt.setString(2, checksumType);
            stmt.setString(3, targetName);
            stmt.setString(4, targetType);

            stmt.execute();
            
        } catch (Exception ex) {
            s_log.warning("updateChecksum: Failed to update the " + checksumType + " checksum for " + 
                          targetName + "(" + targetType + ")", ex);
        } finally {
            JDBCUtil.close(stmt);
        }
    }
    
    // Returns the current time shifted by the default time zone offset to UTC
    public static Timestamp getCurrentUTCTime() {
        long currentTime = System.currentTimeMillis();
        // The default zone's offset at this instant is subtracted from the epoch millis, so the
        // Timestamp, printed in the default zone, shows the UTC wall-clock time. For example, at
        // offset +2h an instant that is 14:00 local prints as 12:00.
        int tzOffset = TimeZone.getDefault().getOffset(currentTime);
        return new Timestamp(currentTime - tzOffset);
    }
}
