/*
 * Builds the data behind an OVD target's home page: a list of adapters with operation counts, the
 * host name, and a pass/fail flag with a message from a metric-collection check. initializeData
 * picks one of two sources. Without a repository it asks the target's agent for the latest
 * AdaptersInfo results plus history and sums them per adapter name. With a repository it runs SQL
 * over the stored metric values and looks up the host name. Both paths then run
 * fetchCredentialsTest, which depends on the instance and conn fields set earlier in
 * initializeData.
 */
package oracle.sysman.emas.model.iam.ovd;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.diag.TestResult;
import oracle.sysman.emSDK.agent.MetricID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMClientManager;
import oracle.sysman.emSDK.agent.client.TMCollectionResultList;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.agent.client.config.TMClientPluginMetadata;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.xml.DelegatingHandler;
import oracle.sysman.emas.model.iam.common.AgentMetricCollector;
import oracle.sysman.emas.model.iam.common.MetricResultAdapter;
import oracle.sysman.emas.model.iam.diag.IDMTgtsMngr;
import oracle.sysman.emas.model.iam.diag.Test.OvdMetricCollectionErrorTest;

import org.xml.sax.InputSource;

/**
 *
 * Data Object to be used for OVD Home page
 *
 */
public class OVDHomeModel extends EMASObject {


    /**
     * Starts as true and is set to false only by fetchCredentialsTest when the test reports a
     * failure; messageTest stays null until then.
     */
    private Boolean isTestPassed = true;
    private String messageTest;

    /**
     * Assigned only by initializeData, so it stays null if an exception is thrown before either
     * branch fills it.
     */
    private List<AdapterInfo> adapters;
    private String hostName;
    private List<Object[]> usedMemoryGraph;
    private List<Object[]> usedCPUGraph;
    private List<Object[]> opCountGraphData;
    private List<AdapterInfo> listeners;
    private TargetInstance instance;

    /**
     * Lets the page tell which of the two initializeData branches supplied the data.
     */
    public boolean getNoRepos()
    {
        return EMServletUtil.isEMRepositoryless();
    }

    private static final Logger s_log = Logger.getLogger(OVDHomeModel.class.getName());
    public static final String BEAN_NAME = "viewScope.emas_model_iam_ovd_OVDHomeModel";
    /**
     * Assigned only in the repository branch of initializeData; on the repositoryless path it
     * keeps its earlier value, null by default, when passed to getEmdURL and to the test run.
     */
    OracleConnection conn;

    /**
     * The a1 block pivots each adapter (KEY_PART_1) into one row of op-column sums over
     * collections from the last day, with DECODE giving 0 for missing columns. The b1 block pivots
     * the latest 'enabled' and 'type' strings. The inner join drops adapters missing from either
     * side. Both binds take the target name, and the eight selected columns line up with the
     * getters 1 to 8 used below.
     */
    private static final String adaptersQuery = " with a1 AS (SELECT key_value,  MAX(DECODE( METRIC_COLUMN_NAME, 'OpCnt', d, 0 ) ) OpCnt,  MAX(DECODE( METRIC_COLUMN_NAME, 'OpAdds', d, 0 ) ) OpAdds,  MAX(DECODE( METRIC_COLUMN_NAME, 'OpDeletes', d, 0 ) ) OpDeletes,  MAX(DECODE( METRIC_COLUMN_NAME, 'OpMods', d, 0 ) ) OpMods,  MAX(DECODE( METRIC_COLUMN_NAME, 'OpSearches', d, 0 ) ) OpSearches FROM  (SELECT METRIC_COLUMN_NAME,    KEY_PART_1 key_value,   SUM(value) d  FROM GC$METRIC_VALUES  WHERE entity_name       =:1  AND entity_type         ='oracle_ovd'  AND METRIC_GROUP_NAME   ='AdaptersInfo'  AND METRIC_COLUMN_NAME           IN ('OpCnt','OpAdds', 'OpDeletes', 'OpMods','OpSearches')  AND COLLECTION_TIME     > (sysdate-1)  GROUP BY METRIC_COLUMN_NAME, KEY_PART_1  )   GROUP BY key_value),  b1 AS  (SELECT key_value,  MAX(DECODE( METRIC_COLUMN_NAME, 'enabled', string_value, null ) ) enabled,  MAX(DECODE( METRIC_COLUMN_NAME, 'type', string_value, null ) ) type From  (SELECT METRIC_COLUMN_NAME,  KEY_PART_1 key_value,   value string_value  FROM gc$metric_str_values_latest  WHERE entity_name=:2  AND entity_type  ='oracle_ovd'  AND METRIC_GROUP_NAME='AdaptersInfo'  AND METRIC_COLUMN_NAME in ('enabled', 'type')  )  GROUP BY key_value)  SELECT a1.key_value,  b1.enabled,  b1.type,  a1.OpCnt,  a1.OpAdds,  a1.OpDeletes,  a1.OpMods,  a1.OpSearches  FROM a1, b1  WHERE b1.key_value=a1.key_value";


    /**
     * Used only in the repository branch, so hostName stays null on the repositoryless path.
     */
    private static final String hostNameQury = "select host_name from mgmt_targets where target_name=? and target_type='oracle_ovd'";

    @Override
    public void initializeData() {
        super.initializeData();
        try {
            // Fetched first because fetchCredentialsTest builds its manager and test from this
            // instance.
            instance = TargetManager.getInstance().getTargetInstance(getTargetName(), getTargetType());
            if (EMServletUtil.isEMRepositoryless()) {
                String emd = null;
                String targetName = getTargetName();
                String targetType = this.getTargetType();
                emd = AgentMetricCollector.getEmdURL(conn, targetName, targetType);

                TMClient tmClient = TMClientFactory.getTMClient(emd);
                // This local variable hides the static SQL string of the same name inside this
                // block.
                MetricQuery adaptersQuery = new MetricQuery(targetType, targetName, "AdaptersInfo");
                MetricID metric_id = MetricID.generateID(TargetID.generateID(adaptersQuery.getTargetType(), adaptersQuery.getTargetName()),
                                                         adaptersQuery.getMetricName());
                TMMetricInput input = adaptersQuery.toTMMetricInput();

                TMClientPluginMetadata pluginMetadata = TMClientManager.getInstance().getPluginMetadata();
                // The target-type metadata supplies the AdaptersInfo column layout that the agent
                // results are read against.
                String tgtMetadataContent = pluginMetadata.getTargetTypeMetadata(targetType, emd);

                // Requests a collection for the metric before its latest results and history are
                // read.
                tmClient.collectMetric(metric_id, input);
                TargetMetadata ovdMetadata = new TargetMetadata();
                DelegatingHandler.parseObj(new InputSource(new StringReader(tgtMetadataContent)), ovdMetadata);
                Metric metric = ovdMetadata.getMetric("AdaptersInfo");
                // Each MetricResult gets this header so that row.getValue("name") and getNumValue
                // can resolve columns by name.
                TypeHeader typeHeader = new TypeHeader(metric.getTblDesc());
                //retrieve metric results and organize them according to the original query
                //1. bulk request for 'latest' metric results
                List<MetricID> metrics = new ArrayList<MetricID>();
                List<TMMetricInput> inputs = new ArrayList<TMMetricInput>();
                metrics.add(metric_id);
                inputs.add(input);
                Vector bulkQueries = new Vector();
                bulkQueries.add(adaptersQuery);
                TMCollectionResultList bulkResult = tmClient.getMetricCollectionResults(metrics, inputs, false);
                MetricResultAdapter bulkResultSet = new MetricResultAdapter(bulkResult, false);

                //2. bulk request for metric history
                Calendar cal = null;
                // Passes a null Calendar and a span of 3600 * 2 = 7200 for the history request on
                // the same metric.
                TMCollectionResultList history = tmClient.getMetricHistory(metric_id, cal, 3600 * 2);
                MetricResultAdapter resultset = new MetricResultAdapter(history, true);
                //Get Adapter info from bulk request, then Merge with the history
                MetricResult adaptersRlt = bulkResultSet.getResult(0);
                // Keyed by adapter name; if the latest result holds two rows with one name, the
                // later row replaces the earlier.
                HashMap<String, AdapterInfo> resultMap = new HashMap<String, AdapterInfo>();
                if (adaptersRlt != null) {
                    adaptersRlt.setTypeHdr(typeHeader);
                    Vector<ValueRow> adps = adaptersRlt.getValueRows();
                    if (adps != null) {
                        for (ValueRow row : adps) {
                            String adapterName = row.getValue("name");
                            // Rows with no name column value are skipped, so only named adapters
                            // appear in the result.
                            if (adapterName != null) {
                                AdapterInfo info = new AdapterInfo();
                                info.setName(adapterName);
                                info.setType(row.getValue("type"));
                                // new Boolean(String) is true only for "true" in any letter case;
                                // null or any other text gives false.
                                info.setEnabled(new Boolean(row.getValue("enabled")));
                                info.setOpCount(row.getNumValue("OpCnt"));
                                info.setOpAdds(row.getNumValue("OpAdds"));
                                info.setOpDeletes(row.getNumValue("OpDeletes"));
                                info.setOpMods(row.getNumValue("OpMods"));
                                info.setOpSearches(row.getNumValue("OpSearches"));
                                resultMap.put(adapterName, info);
                            }
                        }
                    }
                }
                //merge from historical data. scope of inner-loop is current row only
                int numResults = resultset.getNumResults();
                // History values are added on top of the latest values, e.g. a latest OpCnt of 10
                // plus history rows of 4 and 6 gives 20. History rows for adapters absent from the
                // latest result are dropped.
                for (int i = 0; i < numResults; i++) {
                    MetricResult oneRow = resultset.getResult(i);
                    oneRow.setTypeHdr(typeHeader);
                    Vector<ValueRow> v = oneRow.getValueRows();
                    if (v != null) {
                        for (ValueRow row : v) {
                            String adapterName = row.getValue("name");
                            // HashMap.get(null) returns null, so unnamed history rows fall into
                            // the skip branch as well.
                            AdapterInfo info = resultMap.get(adapterName);
                            if (info == null) {
                                continue;
                            } else {
                                //aggregate metric value based on adapter names
                                info.setOpCount(info.getOpCount() + row.getNumValue("OpCnt"));
                                info.setOpAdds(info.getOpAdds() + row.getNumValue("OpAdds"));
                                info.setOpDeletes(info.getOpDeletes() + row.getNumValue("OpDeletes"));
                                info.setOpMods(info.getOpMods() + row.getNumValue("OpMods"));
                                info.setOpSearches(info.getOpSearches() + row.getNumValue("OpSearches"));
                            }
                        }
                    }
                }
                // HashMap gives no defined order, so the adapter list order can change between
                // loads.
                adapters = new ArrayList<AdapterInfo>(resultMap.values());

            } else {
                // Kept in the field so fetchCredentialsTest can run its check on the same
                // connection.
                conn = (OracleConnection) this.getConnection();
                OraclePreparedStatement pStmnt = (OraclePreparedStatement) conn.prepareStatement(adaptersQuery);
                String targetName = this.getTargetName();
                OracleResultSet rs = null;
                try {
                    pStmnt.setString(1, targetName);
                    pStmnt.setString(2, targetName);
                    rs = (OracleResultSet) pStmnt.executeQuery();
                    // Created before the loop so an empty query result gives an empty list rather
                    // than null.
                    adapters = new ArrayList<AdapterInfo>();
                    while (rs.next()) {
                        AdapterInfo info = new AdapterInfo();
                        info.setName(rs.getString(1));
                        // Column 2 is the 'enabled' string from the latest values; it is true only
                        // for "true" in any case, and a null value gives false.
                        info.setEnabled(new Boolean(rs.getString(2)));
                        info.setType(rs.getString(3));
                        // getFloat returns 0 for SQL NULL, though the DECODE defaults already
                        // produce 0 for missing columns.
                        info.setOpCount(rs.getFloat(4));
                        info.setOpAdds(rs.getFloat(5));
                        info.setOpDeletes(rs.getFloat(6));
                        info.setOpMods(rs.getFloat(7));
                        info.setOpSearches(rs.getFloat(8));
                        adapters.add(info);
                    }
                } finally {
                    // Closes the statement and result set even when the query throws; the
                    // connection itself is left open here.
                    JDBCUtil.close(pStmnt, rs);
                }

                OraclePreparedStatement hostNameQuery = (OraclePreparedStatement) conn.prepareStatement(hostNameQury);
                OracleResultSet rs1 = null;
                try {
                    hostNameQuery.setString(1, targetName);
                    rs1 = (OracleResultSet) hostNameQuery.executeQuery();
                    // Only the first matching row is read; with no rows hostName stays null.
                    if (rs1.next())
                        hostName = rs1.getString(1);
                } finally {
                    JDBCUtil.close(hostNameQuery, rs1);
                }
            }
            // Runs after either branch but is skipped if an earlier step threw.
            fetchCredentialsTest();
        } catch (Exception e) {
            // The page then shows whatever fields were set before the failure.
            s_log.severe("Error Intializing OVDHomeModel", e);
        }
    }


    /**
     * Builds an IDMTgtsMngr from the client locale and the target instance, runs the OVD
     * metric-collection error test on conn, and on failure stores the impact and recommendation
     * joined by one space. An exception from the test is logged and leaves isTestPassed unchanged,
     * so it can still read true.
     */
    private void fetchCredentialsTest() {
        //Declare test

        IDMTgtsMngr mngr = new IDMTgtsMngr(NLSUtil.getClientLocale(), instance);
        OvdMetricCollectionErrorTest lMCDbtest = new OvdMetricCollectionErrorTest(mngr, instance);
        try {
            TestResult lTResult = lMCDbtest.run(conn);
            if (!lTResult.isTestPassed()) {
                isTestPassed = false;
                messageTest = lTResult.getImpact() + " " + lTResult.getRecommendation();
            }
        } catch (Exception ex) {
            s_log.severe("Exception while doing credentials check for OVD", ex);
        }
    }

    /**
     * Returns the field itself, so changes a caller makes to the list are seen by later callers.
     */
    public List<AdapterInfo> getAdapters() {
        return adapters;
    }

    public String getHostName() {
        return hostName;
    }

    /**
     * Backed by the opCountGraphData field despite the shorter getter name.
     */
    public List<Object[]> getOpCountGraph() {
        return opCountGraphData;
    }

    public List<Object[]> getUsedCPUGraph() {
        return usedCPUGraph;
    }

    public List<Object[]> getUsedMemoryGraph() {
        return usedMemoryGraph;
    }


    public List<AdapterInfo> getListeners() {
        return listeners;
    }

    /**
     * Lets the page replace the value computed by fetchCredentialsTest.
     */
    public void setIsTestPassed(Boolean isTestPassed) {
        this.isTestPassed = isTestPassed;
    }

    public Boolean getIsTestPassed() {
        return isTestPassed;
    }

    /**
     * Overwrites the impact and recommendation text set when the test fails.
     */
    public void setMessageTest(String messageTest) {
        this.messageTest = messageTest;
    }

    public String getMessageTest() {
        return messageTest;
    }

}
