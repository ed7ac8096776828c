/*
 * Loads the tests and beacons of one service target from the repository database and turns them
 * into the tree rows, bar data and chart triples a dashboard region shows. initializeData reads
 * the target time zone, lists tests and beacons through populateTestPerfData, then
 * populateTestData builds one Transaction per test, calling getBcnData per test and getStepMetrics
 * per beacon or step. populateTableData later builds a test-rooted or beacon-rooted tree from that
 * data, and computeAverageMetricData, populateExecList and populateDiagnosticGraph turn step data
 * into chart series. All of these share the target name and type, the target time zone and the
 * data-control time window held in fields, and getStepMetrics reads those fields, so they must be
 * set before any data is loaded.
 */
package oracle.sysman.core.servicesDashboard.regions.model;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.SortedSet;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.servicesDashboard.regions.data.MetricValueData;
import oracle.sysman.core.servicesDashboard.regions.data.Step;
import oracle.sysman.core.servicesDashboard.regions.data.Transaction;
import oracle.sysman.core.servicesDashboard.regions.util.ServiceDashboardUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.graph.StackedCigar;
import oracle.sysman.eml.beacon.data.Beacon;
import oracle.sysman.util.jdbc.JDBCUtil;

public class TestRepDashModel {

    private static final Logger s_log = Logger.getLogger(TestRepDashModel.class);

    /**
     * Stored procedure with five binds: target name, target type, two flag arguments and an out
     * cursor in the fifth place, which populateTestPerfData reads by column name.
     */
    private static final String GET_TESTS_BCNS_SQL = "" + "begin GENSVC_VIEW.GET_TESTS_BCNS_FOR_SVC(?,?,?,?,?); end;";

    /**
     * Flag value compared against the is_key, avail_beacon and local_beacon columns; any other
     * value, including null, counts as "no".
     */
    private static final String TRUE_STRING = "Y";

    //detailed list of tests and beacons, keys and non-key.
    private HashMap<String, TreeMap> tests;
    /**
     * Subset of allTests whose is_key column is "Y"; it holds the same Test objects as allTests.
     */
    private ArrayList<Test> keyTests;
    /**
     * One entry per new test guid in cursor order; populateTestData builds its guid array in this
     * order and finds each result row's test by a linear scan of this list.
     */
    private ArrayList<Test> allTests;
    /**
     * Beacons taken only from the cursor rows of the first test; getBcnData creates one beacon
     * entry per element and both tree builders filter by it.
     */
    private ArrayList<Beacon> allBcns;
    /**
     * Those elements of allBcns whose avail_beacon column was "Y".
     */
    private ArrayList<Beacon> keyBeacons;
    private String targetType = null;
    private String targetName = null;
    /**
     * Filled by populateBeaconList with one map per beacon.
     */
    private List<Map<String, String>> beaconList = null;
    private String selectedBeacon = null;
    /**
     * One Transaction per test returned by populateTestData, each with a child Transaction per
     * beacon.
     */
    private List<Transaction> txnList = null;
    /**
     * Rebuilt by populateTableData; roots are tests or beacons depending on showValue.
     */
    private List<Transaction> testBcnList = null;
    /**
     * "tests" or "beacons" picks the tree shape in populateTableData; any other value leaves
     * testBcnList unchanged.
     */
    private String showValue = "tests";
    // This is the flag to be used to determine if key or all tests and beacons are to be shown
    private boolean isOnlyKeyBeacons = false;
    private Set<Map.Entry<String, StackedCigar>> stepDiagList;
    /**
     * Triples of column label, metric label and Double value, rebuilt by populateDiagnosticGraph.
     */
    private List<Object[]> diagnosticsList = new ArrayList();
    /**
     * Triples of collection time, the total-time row label and the summed value in thousandths,
     * rebuilt by populateExecList.
     */
    private List<Object[]> timeSelectorList = new ArrayList();
    /**
     * Set by populateExecList from the execution history it graphs, together with endDate.
     */
    private Date startDate = null;
    private Date endDate = null;
    /**
     * Per-step averages across beacons, set by computeAverageMetricData.
     */
    private List<Step> selectedStepData = null;
    /**
     * Together with dataControlEndTime, bound as the collection-time window in getStepMetrics;
     * both must be non-null before initializeData or getBcnData runs.
     */
    private Date dataControlStartTime = null;
    private Date dataControlEndTime = null;

    //The time period displayed to the user at the top of the menu
    private String timePeriodDisplay = null;

    /**
     * Set by initializeData; getStepMetrics passes it with every UTC collection time it converts.
     */
    private TimeZone targetTZ = null;
    //Keeps track of index of the parent transaction selected in test-based tree-table
    private int parentSelectedIndex = -1;
    //Keeps track of index of the child beacon selected in test-based tree-table
    private int childSelectedIndex = -1;
    //Name of the test to be selected by default
    private String defaultSelectedTestName;
    //Name of the beacon to be selected by default
    private String defaultSelectedBeaconName;

    /*********************************************************************************************************
     * Public Interface Methods
     *********************************************************************************************************/

    public void initializeData() throws SQLException {
        // The connection is closed in the finally block whether loading succeeds or fails.
        Connection conn = EMExecutionContext.getExecutionContext().getConnection();

        try {
            //Gets target time zone
            setTargetTZ(ServiceDashboardUtil.getTargetTimeZone(getTargetName(), getTargetType(), conn));

            //List of tests and beacons
            populateTestPerfData(this.targetName, this.targetType, conn);

            // populateBeaconList and populateTestData read these lists, and populateTestData also
            // builds txnList, which populateTableData needs later.
            if ((allTests != null) && (allBcns != null)) {
                //Sets up the beaconsList which would be used in the table
                populateBeaconList(allBcns);
                //Data about all the tests and beacons
                populateTestData();
            }
        } catch (SQLException se) {
            // Logged at fine level and rethrown, so callers still see the failure.
            s_log.fine("SQL Exception thrown during initializing data for test summary", se);
            throw se;
        } finally {
            JDBCUtil.close(conn);
        }
    }

    /**
     * Method to retrieve from database the list of all beacons and tests for a specific service target
     * @param targetName
     * @param targetType
     * @param conn
     * @throws SQLException
     */
    public void populateTestPerfData(String targetName, String targetType, Connection conn) throws SQLException {

        // Kept in fields because populateTestData, getBcnData and getStepMetrics read targetName
        // and targetType from the fields, not from parameters.
        this.targetName = targetName;
        this.targetType = targetType;

        // Each call drops the previous test collections; allBcns and keyBeacons are replaced a few
        // steps later.
        keyTests = new ArrayList<Test>();
        allTests = new ArrayList<Test>();
        tests = new HashMap<String, TreeMap>();

        OracleCallableStatement stmt = null;
        ResultSet rs = null;

        try {
            stmt = (OracleCallableStatement)conn.prepareCall(GET_TESTS_BCNS_SQL);
            stmt.clearParameters();

            int idx = 1;

            stmt.setString(idx++, this.targetName); // 1
            stmt.setString(idx++, this.targetType); // 2
            stmt.setString(idx++, "N"); // 3
            stmt.setString(idx++, "N"); // 4
            stmt.registerOutParameter(idx++, OracleTypes.CURSOR); //5
            stmt.execute();
            // After the fifth post-increment idx is 6, so it is moved back to 5, the position of
            // the out cursor.
            idx--;
            rs = stmt.getCursor(idx);

            // The empty start value makes the first row open a new test; firstTime stays true only
            // while rows belong to that first test.
            String oldTestGuid = "";
            Test currTest = null;
            boolean firstTime = true;
            allBcns = new ArrayList<Beacon>();
            keyBeacons = new ArrayList<Beacon>();
            while ((rs != null) && (rs.next())) {
                String testName = rs.getString(rs.findColumn("test_name"));
                String testType = rs.getString(rs.findColumn("test_type"));
                String testGuid = rs.getString(rs.findColumn("test_guid"));
                String isKey = rs.getString(rs.findColumn("is_key"));
                String bcnName = rs.getString(rs.findColumn("bcn_name"));
                String bcnGuid = rs.getString(rs.findColumn("bcn_guid"));
                String isKeyBcn = rs.getString(rs.findColumn("avail_beacon"));
                String isLocalBcn = rs.getString(rs.findColumn("local_beacon"));
                String compKey = rs.getString(rs.findColumn("composite_key"));

                // Rows are grouped by test guid only when consecutive: a guid that returns after
                // another guid creates a second Test, which replaces the first in tests and is
                // added to allTests again.
                if (!oldTestGuid.equals(testGuid)) {
                    // firstTime turns false at the first guid change; for rows with guids A, A, B
                    // only the two A rows produce Beacon objects.
                    if (oldTestGuid.trim().length() != 0)
                        firstTime = false;
                    currTest = new Test();
                    currTest.beacons = new TreeMap<String, TestXBeacon>();
                    currTest.testguid = testGuid;
                    currTest.testname = testName;
                    currTest.testtype = testType;
                    // Tests are grouped first by test type and then by guid; the inner TreeMap
                    // orders guids as strings.
                    TreeMap testList = this.tests.get(testType);
                    if (testList == null) {
                        testList = new TreeMap<String, Test>();
                        this.tests.put(testType, testList);
                    }
                    testList.put(testGuid, currTest);
                    if (TRUE_STRING.equals(isKey))
                        keyTests.add(currTest);
                    allTests.add(currTest);
                    oldTestGuid = testGuid;

                }

                // Every row adds a beacon entry to the current test keyed by beacon guid, so a
                // repeated beacon guid within one test keeps the later row.
                TestXBeacon newBeacons = new TestXBeacon();
                newBeacons.bcnGuid = bcnGuid;
                newBeacons.bcnName = bcnName;
                newBeacons.keyVal = compKey;
                // local_beacon must be non-null, as equals is called on it.
                newBeacons.isLocal = isLocalBcn.equals(TRUE_STRING);
                currTest.beacons.put(newBeacons.bcnGuid, newBeacons);

                // Beacons that appear only under later tests are never added to allBcns or
                // keyBeacons.
                if (firstTime) {

                    Beacon b = new Beacon();
                    b.setName(bcnName);
                    b.setId(bcnGuid);
                    b.setType("oracle_beacon");
                    b.setIsLocal(newBeacons.isLocal);
                    b.setAvailability(TRUE_STRING.equals(isKeyBcn));
                    allBcns.add(b);
                    if (TRUE_STRING.equals(isKeyBcn))
                        keyBeacons.add(b);
                }
            }
        } catch (SQLException e) {
            s_log.fine("SQL Exception thrown while retrieving the list of tests and beacons", e);
            throw e;
        }

        finally {
            JDBCUtil.close(stmt, rs);
        }
    }

    /**
     * Sets up the list for beacons that would be used to populate the skip- down box for beacon.
     * and for populating the table.
     * @param beacons
     */
    public void populateBeaconList(ArrayList<Beacon> beacons) {
        // Each map holds "name" as the beacon name and "targetType" as the beacon id from getId,
        // in the input order; beaconList is replaced on every call.
        int beaconSize = beacons.size();
        Map<String, String> bcn = null;
        beaconList = new ArrayList<Map<String, String>>();

        for (int i = 0; i < beaconSize; i++) {
            bcn = new HashMap<String, String>();
            bcn.put("name", beacons.get(i).getName());
            bcn.put("targetType", beacons.get(i).getId());
            beaconList.add(bcn);
        }
    }

    /**
     * Used in populating the table on the page
     */
    public void populateTableData() {
        // Both builders read txnList and the beacon set picked by isOnlyKeyBeacons, so
        // populateTestData must have run first.
        if (showValue.equals("tests")) buildTestBasedTree();
        else if (showValue.equals("beacons")) buildBeaconBasedTree();
    }

    /**
     * Retrieves all test details for a given target.
     * @throws SQLException
     */
    public void populateTestData() throws SQLException {

        // Takes its own connection from the execution context and closes it, with the statement
        // and result set, in the finally block.
        Connection conn = EMExecutionContext.getExecutionContext().getConnection();
        txnList = new ArrayList<Transaction>();
        Transaction currTxn = null;
        Test currTest = null;
        int testSize = allTests.size();
        // Guids are copied in allTests order and bound below as one MGMT_TARGET_GUID_ARRAY value.
        String[] txnGuidArray = new String[testSize];

        //get all the test guids to pass this as an array parameter to the sql
        //to get the test details
        for (int i = 0; i < testSize; i++) {
            txnGuidArray[i] = allTests.get(i).testguid;
        }
        ResultSet rs = null;
        OracleCallableStatement stmt = null;
        ARRAY array = null;
        try {
            // Only tests with definition state 'M' and a current availability row for this target
            // come back; the left outer join yields one row per matching property (granularity,
            // isIDECompliant), or one row with a null property name when a test has neither.
            stmt =
                    (OracleCallableStatement)conn.prepareCall("select txn.txn_guid, avail.current_status, prop.string_value, test.label, test.nlsid, test.resource_bundle,"
                        + " prop.name PropertyName, prop.char_value" + " from " + "mgmt_gensvc_test_cur_avail avail join " + " mgmt_bcn_txn_defn txn on (txn.txn_guid = avail.test_guid) join"
                        + " mgmt_test test on (txn.txn_type = test.test_type) left outer join " + " mgmt_bcn_txn_props prop on (prop.txn_guid=txn.txn_guid and prop.name in"
                        + " ('granularity', 'isIDECompliant')) where " + "avail.target_guid in (SELECT TARGET_GUID FROM Mgmt_Targets WHERE TARGET_NAME = ? AND TARGET_TYPE = ?)" +
                        "and avail.test_guid in (SELECT * FROM TABLE( CAST ( ? as MGMT_TARGET_GUID_ARRAY ) ) ) and txn.state='M'");
            stmt.clearParameters();

            // The collection binding needs a descriptor for the SQL type MGMT_TARGET_GUID_ARRAY.
            ArrayDescriptor arrayDescriptor = ArrayDescriptor.createDescriptor("MGMT_TARGET_GUID_ARRAY", conn);

            //the bind variables of the sql
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            array = new ARRAY(arrayDescriptor, conn, txnGuidArray);
            stmt.setARRAY(3, array);
            rs = stmt.executeQuery();

            // Collapses the several property rows of one test into one Transaction; txnList keeps
            // the order in which tests are first seen.
            Map<String, Transaction> transactionMap = new HashMap<String, Transaction>();
            while (rs.next()) {

                //This is done to find the current test
                int iter = 0;
                // The guid in column 1 came from the bound array, so it is expected in allTests;
                // the unbounded scan costs one pass over the tests per row.
                while (!(allTests.get(iter).testguid.equals(rs.getString(1))))
                    iter++;
                currTest = allTests.get(iter);
                // The display name and current_status are only used when the Transaction is first
                // created from the test's first row.
                String displayName =
                    ServiceDashboardUtil.getLocalizedString(rs.getString("resource_bundle"), rs.getString("nlsid"), rs.getString("label"));
                if (transactionMap.get(currTest.testguid) != null) {
                    currTxn = transactionMap.get(currTest.testguid);
                } else {
                    currTxn = new Transaction(currTest.testguid, currTest.testname, currTest.testtype, displayName, rs.getInt("current_status"));
                    transactionMap.put(currTest.testguid, currTxn);
                    txnList.add(currTxn);
                }

                String propertyName = rs.getString("PropertyName");

                String propertyValue = "";
                if (propertyName != null) {
                    // Each property row sets only its own field, so a test with both properties
                    // has both set after its two rows.
                    switch (propertyName) {
                    case "granularity":
                        propertyValue = rs.getString("String_Value");
                        currTxn.setGranularity(propertyValue);
                        break;
                    case "isIDECompliant":
                        propertyValue = rs.getString("String_Value");
                        currTxn.setIdeCompliant(propertyValue);
                        break;

                    }
                }

                //Get the parent index
                if ((defaultSelectedTestName != null) && (defaultSelectedTestName.equals(currTest.testname)))
                    parentSelectedIndex = txnList.indexOf(currTxn);

            }

            //Getting corresponding beacon data for each test
            //Sets the status and status msg,steps associated with each beacon
            for (Transaction txn : txnList) {
                // getBcnData runs further queries on this connection per beacon, and per step for
                // page granularity, so the query count grows with tests times beacons.
                List<Transaction> txnBcnData =
                    getBcnData(txn.getName(), txn.getGuid(), txn.getType(), txn.getGranularity(), txn.getIdeCompliant(), conn);
                txn.setChild(txnBcnData);
                int totalComp = 0;
                int totalFailed = 0;
                double failPercent = -1;

                // Test totals are the sums of the per-beacon completed and failed counts.
                for (int j = 0; j < txnBcnData.size(); j++) {
                    totalComp += txnBcnData.get(j).getCompletedNo();
                    totalFailed += txnBcnData.get(j).getFailedNo();

                    //Get the child index
                    if ((defaultSelectedBeaconName != null) && (defaultSelectedBeaconName.equals(txnBcnData.get(j).getName())) &&
                        (parentSelectedIndex != -1) && (txnList.get(parentSelectedIndex) == txn))
                        childSelectedIndex = j;
                }
                // failPercent stays -1 when there were no executions; 6 completed and 2 failed
                // give 2 * 100.0 / 8 = 25.0.
                if ((totalComp + totalFailed) > 0)
                    failPercent = (totalFailed * 100.0) / (totalComp + totalFailed);
                txn.setCompletedNo(totalComp);
                txn.setFailedNo(totalFailed);
                txn.setFailedPercent(failPercent);
            }

        } catch (SQLException e) {
            s_log.fine("SQL Exception occured during retrieval of test data", e);
            throw e;
        } finally {
            JDBCUtil.close(stmt);
            JDBCUtil.close(rs);
            JDBCUtil.close(conn);
        }
    }

    /**
     * Computes the average metric values for all the beacons for each step
     * @param bcnList The list of all beacons
     */
    public void computeAverageMetricData(List<Transaction> bcnList) {

        // The TreeSet sorts the times ascending and keeps one copy of an instant reported by
        // several beacons.
        SortedSet<Date> allExecutionTimes = new TreeSet<Date>();
        int bcnSize = bcnList.size();
        int maxStepBcnIdx = -1, maxSteps = 0;
        //Gets all the execution times of all the beacons into a sorted array by using a TreeSet
        for (int i = 0; i < bcnSize; i++) {
            List<Step> stepData = new ArrayList<Step>(bcnList.get(i).getStepData());
            //Gets max no of steps and picks up the first bcn with max no of steps
            if (maxSteps < stepData.size()) {
                maxStepBcnIdx = i;
                maxSteps = stepData.size();
            }

            //Adds all the execution times of the last step i.e. availability metric status to the TreeSet
            if (stepData.size() > 0) {

                // Only the last step's execution history supplies timestamps; earlier steps are
                // matched against these times below.
                List<MetricValueData> currBcnStatusMetric = new ArrayList<MetricValueData>(stepData.get(stepData.size() - 1).getExecHistory());
                for (int j = 0; j < currBcnStatusMetric.size(); j++) {
                    allExecutionTimes.add(currBcnStatusMetric.get(j).getMetricCollectionTime());
                }
            }
        }

        if (maxStepBcnIdx >= 0) {
            List<Date> allExecutionsList = new ArrayList<Date>(allExecutionTimes);

            Map<String, List<MetricValueData>> avgMetric = new HashMap<String, List<MetricValueData>>();

            //Gets the metric list of the first step of a beacon whose step size is maximum  to retrieve
            //the metric labels for the metric list of the step
            int metricSize = bcnList.get(maxStepBcnIdx).getStepData().get(0).getMetricList().size();
            // Labels come in the key order of that first step's metric map, and index 0 is taken
            // as the status metric, so that order must match the display order getStepMetrics
            // produces.
            String[] metricLabels =
                Arrays.asList(bcnList.get(maxStepBcnIdx).getStepData().get(0).getMetricList().keySet().toArray()).toArray(new String[metricSize]);

            List<Step> stepData = new ArrayList<Step>(bcnList.get(maxStepBcnIdx).getStepData());
            int stepSize = stepData.size();
            selectedStepData = new ArrayList<Step>();

            for (int i = 0; i < stepSize; i++) {
                avgMetric = new LinkedHashMap<String, List<MetricValueData>>();
                //Does not compute average for the first metric i.e. status metric of a step
                avgMetric.put(metricLabels[0], null);

                for (int j = 1; j < metricLabels.length; j++) {
                    List<MetricValueData> metValueList = new ArrayList<MetricValueData>();
                    // Walking the ascending list backwards makes each metValueList newest first.
                    for (int k = allExecutionsList.size() - 1; k >= 0; k--) {
                        double avgMetVal = 0, metVal = 0;
                        // count starts at -1 so that after its increment it equals the number of
                        // earlier contributing beacons, giving a running mean: values 4 then 8
                        // give (0*0+4)/1 = 4, then (1*4+8)/2 = 6.
                        int count = -1;
                        for (int l = 0; l < bcnSize; l++) {
                            metVal = 0;
                            //A beacon may have fewer steps than the beacon with the most steps
                            if (i < bcnList.get(l).getStepData().size()) {
                                List<MetricValueData> currBcnStatusMetric = new ArrayList<MetricValueData>(bcnList.get(l).getStepData().get(i).getExecHistory());

                                boolean isStatusUp = false;
                                for (int m = 0; m < currBcnStatusMetric.size(); m++) {
                                    // A beacon contributes only if step i's execution history
                                    // holds an entry at exactly this time with value 1.0.
                                    if (((currBcnStatusMetric.get(m).getMetricCollectionTime()).compareTo(allExecutionsList.get(k)) == 0) &&
                                        (currBcnStatusMetric.get(m).getMetricValue().doubleValue() == (double)1)) {
                                        isStatusUp = true;
                                        count++;
                                        break;
                                    }
                                }

                                if (isStatusUp) {

                                    List<MetricValueData> stepResponseMetrics = new ArrayList<MetricValueData>((Collection)bcnList.get(l).getStepData().get(i).getMetricList().get(metricLabels[j]));
                                    for (int m = 0; m < stepResponseMetrics.size(); m++) {
                                        // If an up beacon has no value of this metric at this
                                        // time, metVal stays 0 and still counts in the mean.
                                        if ((stepResponseMetrics.get(m).getMetricCollectionTime()).compareTo(allExecutionsList.get(k)) == 0) {
                                            metVal += stepResponseMetrics.get(m).getMetricValue();
                                            break;
                                        }
                                    }
                                    avgMetVal = (count * avgMetVal + metVal) / (count + 1);
                                }
                            }
                        }
                        // When no beacon contributes at a time, the stored average is 0.
                        metValueList.add(new MetricValueData(avgMetVal, allExecutionsList.get(k)));
                    }
                    avgMetric.put(metricLabels[j], metValueList);
                }

                // Steps are numbered from 1 and take guid and name from the beacon with the most
                // steps.
                selectedStepData.add(new Step(stepData.get(i).getStepGuid(), stepData.get(i).getStepName(), null, (i + 1), null, avgMetric));
            }
        }
    }

    /**
     * Builds the test based tree
     */
    private void buildTestBasedTree() {
        // txnList must be populated by populateTestData, as it is iterated without a null check.
        testBcnList = new ArrayList<Transaction>();
        ArrayList<Beacon> bcns = new ArrayList<>();
        if (isOnlyKeyBeacons) bcns = keyBeacons;
        else
            bcns = allBcns;

        // An empty beacon set leaves testBcnList empty.
        if (bcns.size() > 0) {
            for (Transaction currTxn : txnList) {
                List<Transaction> testXBcnList = new ArrayList<Transaction>();
                for (int j = 0; j < currTxn.getChild().size(); j++) {
                    // Children are matched by beacon name, not guid; a name that occurs twice in
                    // bcns adds the same child twice.
                    for (int k = 0; k < bcns.size(); k++) {
                        if (bcns.get(k).getName().equals((currTxn.getChild().get(j)).getName())) testXBcnList.add(currTxn.getChild().get(j));
                    }
                }
                // The copied test keeps the totals computed over all beacons even when only key
                // beacons are listed under it.
                Transaction currTest =
                    new Transaction(currTxn.getGuid(), currTxn.getName(), currTxn.getType(), currTxn.getDisplayType(), currTxn.getStatus(),
                                    currTxn.getGranularity(), testXBcnList, currTxn.getCompletedNo(), currTxn.getFailedNo(), currTxn.getFailedPercent());
                testBcnList.add(currTest);
            }
        }

    }

    /**
     *  Builds the beacon based tree
     */
    private void buildBeaconBasedTree() {

        testBcnList = new ArrayList<Transaction>();
        ArrayList<Beacon> bcns = new ArrayList<>();
        if (isOnlyKeyBeacons) bcns = keyBeacons;
        else
            bcns = allBcns;
        if (bcns.size() > 0)

        {
            // One root per beacon, in the order of the selected beacon set.
            for (int i = 0; i < bcns.size(); i++) {
                List<Transaction> testXBcnList = new ArrayList<Transaction>();
                for (Transaction txn : txnList) {
                    List<Transaction> testList = txn.getChild();
                    for (int k = 0; k < testList.size(); k++) {
                        if (bcns.get(i).getName().equals(testList.get(k).getName())) {
                            // Each node pairs the test's guid and name with that beacon's status,
                            // steps, bar data and counts; setParentName records the beacon name
                            // and setType the test type.
                            Transaction currTest =
                                new Transaction(txn.getGuid(), txn.getName(), txn.getDisplayType(), testList.get(k).getStatus(), testList.get(k).getStepData(),
                                                testList.get(k).getBarData(), testList.get(k).getZoomedBarData(), testList.get(k).getCompletedNo(),
                                                testList.get(k).getFailedNo(), testList.get(k).getFailedPercent(), testList.get(k).getGranularity());
                            currTest.setStatusMsg(testList.get(k).getStatusMsg());
                            currTest.setParentName(bcns.get(i).getName());
                            currTest.setType(txn.getType());
                            testXBcnList.add(currTest);
                        }
                    }
                }
                int totalCompletedNo = 0, totalFailedNo = 0;
                int bcnsFailed = 0, bcnsPassed = 0, bcnsPartialFailed = 0;

                for (int j = 0; j < testXBcnList.size(); j++) {

                    totalCompletedNo += testXBcnList.get(j).getCompletedNo();
                    totalFailedNo += testXBcnList.get(j).getFailedNo();
                    //flags for legend
                    if ((testXBcnList.get(j).getCompletedNo() == 0) && (testXBcnList.get(j).getFailedNo() != 0)) bcnsFailed++;
                    else if ((testXBcnList.get(j).getFailedNo() == 0) && (testXBcnList.get(j).getCompletedNo() != 0)) bcnsPassed++;
                    else if (testXBcnList.get(j).getCompletedNo() != 0) bcnsPartialFailed++;
                }

                //Beacon node holding the tests run on it
                Transaction currBcn = new Transaction(bcns.get(i).getId(), bcns.get(i).getName(), null, null, -1, null, testXBcnList, -1, -1, -1);
                testBcnList.add(currBcn);
            }
        }
    }

    /**
     * Method to populate bar graph and table data for the beacons.
     *
     * @param txn_name
     * @param txn_guid
     * @param txn_type
     * @param txn_granular
     * @param txn_ideCompliant
     * @param conn
     *
     * @return
     */
    private List<Transaction> getBcnData(String txn_name, String txn_guid, String txn_type, String txn_granular, String txn_ideCompliant,
                                         Connection conn) throws SQLException {

        ResultSet rs = null;
        OracleCallableStatement stmt = null;
        // Starts with one entry per element of allBcns; beacons without step rows may be removed
        // further down.
        List<Transaction> bcnList = new ArrayList<Transaction>();
        List<String> remBcnList = new ArrayList<String>();
        List<Transaction> stepBcnList = new ArrayList<Transaction>();
        Transaction currBcn = null;
        List<Step> bcnStepData = null;
        Step currStep = null;
        ARRAY txnGuidArray = null;
        ARRAY bcnGuidArray = null;
        String prevBcn = null;
        String bcnName = null;
        ResultSet rsStatusCount = null;
        OracleCallableStatement stmtStatusCount = null;

        // Single-element arrays so the test guid and the beacon guids can be bound as collection
        // values.
        String[] txnGuidList = { txn_guid };
        int size = allBcns.size();
        String[] bcnGuidList = new String[size];

        //Compute the number of completed tests/execution for each beacon using gensvc_view.get_tgt_test_cur_summary
        //Also gets the status, status msg and the pass/fail counts of the beacon

        //Get all beacon details
        for (int i = 0; i < size; i++) {
            // Each entry carries the parent test's name, type, granularity and IDE flag; its
            // counts stay unset until a summary row matches it.
            currBcn = new Transaction();
            currBcn.setName(allBcns.get(i).getName());
            currBcn.setGuid(allBcns.get(i).getId());
            currBcn.setParentName(txn_name);
            currBcn.setParentType(txn_type);
            currBcn.setGranularity(txn_granular);
            currBcn.setIdeCompliant(txn_ideCompliant);

            currBcn.setChild(null);
            bcnList.add(currBcn);
            bcnGuidList[i] = allBcns.get(i).getId();
        }

        try {

            // Arguments are target name and type, test name and type, and the beacon guid array;
            // the out cursor is read by position: 1 composite key, 2 beacon name, 3 status, 4
            // status message.
            stmtStatusCount =
                    (OracleCallableStatement)conn.prepareCall("BEGIN gensvc_view.get_tgt_test_cur_summary(?,?,?,?,?,?); " +
                                                              "END; ");
            stmtStatusCount.clearParameters();
            stmtStatusCount.setString(1, targetName);
            stmtStatusCount.setString(2, targetType);
            stmtStatusCount.setString(3, txn_name);
            stmtStatusCount.setString(4, txn_type);
            ArrayDescriptor arrayDescriptor = ArrayDescriptor.createDescriptor("MGMT_TARGET_GUID_ARRAY", conn);
            bcnGuidArray = new ARRAY(arrayDescriptor, conn, bcnGuidList);
            stmtStatusCount.setARRAY(5, bcnGuidArray);
            stmtStatusCount.registerOutParameter(6, OracleTypes.CURSOR);
            stmtStatusCount.execute();
            rsStatusCount = stmtStatusCount.getCursor(6);
            while (rsStatusCount.next()) {

                int iter = 0;
                // The unbounded scan requires the beacon name in column 2 to belong to allBcns.
                while (!(rsStatusCount.getString(2).equals(bcnList.get(iter).getName())))
                    iter++;
                Transaction bcnTxn = bcnList.get(iter);

                bcnTxn.setCompKey(rsStatusCount.getString(1));
                bcnTxn.setStatus(rsStatusCount.getInt(3));
                bcnTxn.setStatusMsg(rsStatusCount.getString(4));
                //Getting metric details for each transaction on a beacon
                Map<String, List<MetricValueData>> txnMetList = getStepMetrics(conn, txn_type, rsStatusCount.getString(1));
                bcnTxn.setTxnMetricList(txnMetList);
                // getStepMetrics always returns at least one entry, so index 0 exists; its first
                // label is read as the status series, and values 1, 1, 0 give 2 completed, 1
                // failed and 33.3 percent.
                String firstMetricName = (String)(txnMetList.keySet()).toArray()[0];
                List<MetricValueData> statusMetList = txnMetList.get(firstMetricName);
                bcnTxn.setCompletedNo(getSuccExecCount(statusMetList));
                bcnTxn.setFailedNo(getFailedExecCount(statusMetList));
                if ((bcnTxn.getCompletedNo() + bcnTxn.getFailedNo()) > 0)
                    bcnTxn.setFailedPercent((bcnTxn.getFailedNo() * 100.0) / (bcnTxn.getCompletedNo() + bcnTxn.getFailedNo()));
            }

            // Chooses between the per-step view built for page granularity and a single whole-test
            // step.
            boolean processTxnData = true;

            if ((txn_granular != null) && ("page".equals(txn_granular))) {
                processTxnData = false;
                // Get all steps per beacon on which the test ran
                stmt =
                        (OracleCallableStatement)conn.prepareCall("select step.step_guid, step.name, step.step_type, compkey.composite_key, compKey.key_part2_value" +
                                                                  " from mgmt_bcn_step_defn step join mgmt_metrics_composite_keys compKey on" +
                                                                  " step.target_guid in (select target_guid from mgmt_targets where target_name=? and target_type=?)" +
                                                                  " and step.txn_guid in (SELECT * FROM TABLE( CAST ( ? as MGMT_TARGET_GUID_ARRAY ) ) ) and" +
                                                                  " step.target_guid = compkey.target_guid and compKey.key_part1_value in" +
                                                                  " (select name from mgmt_bcn_txn_defn where txn_guid = step.txn_guid ) and compKey.key_part2_value in" +
                                                                  " (select target_name from mgmt_targets where target_guid in (SELECT * FROM TABLE( CAST ( ? as MGMT_TARGET_GUID_ARRAY ) ) ) ) and" +
                                                                  " compkey.key_part3_value=step.name and step.parent_step_guid IS NULL order by compKey.key_part2_value, step.step");

                stmt.clearParameters();

                stmt.setString(1, targetName);
                stmt.setString(2, targetType);

                //Bind for the txn guid parameter
                arrayDescriptor = ArrayDescriptor.createDescriptor("MGMT_TARGET_GUID_ARRAY", conn);
                txnGuidArray = new ARRAY(arrayDescriptor, conn, txnGuidList);
                stmt.setARRAY(3, txnGuidArray);

                //Bind for the bcn guid parameter
                bcnGuidArray = new ARRAY(arrayDescriptor, conn, bcnGuidList);
                stmt.setARRAY(4, bcnGuidArray);

                rs = stmt.executeQuery();
                int stepCount = 0;

                while (rs.next()) {
                    // The first row opens the first beacon group.
                    if (prevBcn == null) {
                        prevBcn = rs.getString(5);
                        bcnStepData = new ArrayList<Step>();
                    }
                    // A change of beacon name closes the previous group into a Transaction with
                    // its steps, numbered bar data (type 1) and named bar data (type 2); its
                    // counts stay -1 until matched below.
                    if (!(prevBcn.equals(rs.getString(5))) && (prevBcn != null)) {
                        currBcn =
                                new Transaction(null, prevBcn, null, -1, bcnStepData, getBarData(bcnStepData, 1), getBarData(bcnStepData, 2), -1, -1, -1, null);
                        // Reset so each beacon's steps are numbered from 1.
                        stepCount = 0;
                        stepBcnList.add(currBcn);
                        prevBcn = rs.getString(5);
                        bcnStepData = new ArrayList<Step>();

                    }
                    String stepGuid = rs.getString(1);
                    String stepName = rs.getString(2);
                    String stepType = rs.getString(3);

                    stepCount++;

                    currStep =
                            new Step(stepGuid, stepName, stepType, stepCount, rs.getString(4), getStepMetrics(conn, txn_type, rs.getString(4)));
                    bcnName = rs.getString(5);

                    // The first metric label gives the execution history and counts; 5 entries
                    // with four values of 1 give a total of 5, 4 successes and 1 failure.
                    if (currStep.getMetricList().size() > 0) {
                        String firstMetricName = (String)(currStep.getMetricList().keySet()).toArray()[0];
                        currStep.setExecHistory((List)currStep.getMetricList().get(firstMetricName));
                        currStep.setTotalExecCount((currStep.getExecHistory()).size());
                        currStep.setSuccExecCount(getSuccExecCount(currStep.getExecHistory()));
                        currStep.setFailedExecCount(getFailedExecCount(currStep.getExecHistory()));
                    }

                    bcnStepData.add(currStep);
                }

                // The last group has no following row to close it, so it is flushed here.
                if (prevBcn != null) {
                    currBcn =
                            new Transaction(null, prevBcn, null, -1, bcnStepData, getBarData(bcnStepData, 1), getBarData(bcnStepData, 2), -1, -1, -1, null);
                    stepBcnList.add(currBcn);
                }
                // When no step rows came back, processTxnData is set back to true and the
                // whole-test step is built instead.
                if (stepBcnList.size() >= 1) {
                    processTxnData = false;
                    int iter;
                    for (int i = 0; i < bcnList.size(); i++) {
                        iter = 0;
                        boolean matchBcnFnd = false;
                        // Step groups are matched to beacon entries by name.
                        while ((iter < stepBcnList.size()) && (!matchBcnFnd))
                            if (bcnList.get(i).getName().equals(stepBcnList.get(iter).getName()))
                                matchBcnFnd = true;
                            else
                                iter++;
                        if (matchBcnFnd) {
                            currBcn = stepBcnList.get(iter);

                            bcnStepData = currBcn.getStepData();
                            int stepSize = bcnStepData.size();
                            if (stepSize > 0) {
                                Step l_Step = null;
                                int maxStepIdx = -1;
                                int maxExecs = 0;
                                // The step with the longest execution history, first on ties,
                                // stands for the beacon's executions; if every history is empty
                                // the index stays -1 and the entry is left as it was.
                                for (int stepIdx = 0; stepIdx < bcnStepData.size(); stepIdx++) {
                                    l_Step = bcnStepData.get(stepIdx);
                                    if (maxExecs < (l_Step.getExecHistory()).size()) {
                                        maxExecs = (l_Step.getExecHistory()).size();
                                        maxStepIdx = stepIdx;
                                    }
                                }
                                if (maxStepIdx > -1) {
                                    currBcn.setCompletedNo(bcnStepData.get(maxStepIdx).getSuccExecCount());
                                    // Failures are the representative step's total minus its
                                    // successes: 10 executions with 7 successes give 3 failed and
                                    // 30.0 percent.
                                    currBcn.setFailedNo(bcnStepData.get(maxStepIdx).getTotalExecCount() - bcnStepData.get(maxStepIdx).getSuccExecCount());
                                    if ((currBcn.getCompletedNo() + currBcn.getFailedNo()) > 0)
                                        currBcn.setFailedPercent((currBcn.getFailedNo() * 100.0) / (currBcn.getCompletedNo() + currBcn.getFailedNo()));
                                    // The beacon entry receives bar data, zoomed bar data, the
                                    // step list and the most-failed step from the matched group.
                                    bcnList.get(i).setBarData(currBcn.getBarData());
                                    bcnList.get(i).setZoomedBarData(currBcn.getZoomedBarData());
                                    bcnList.get(i).setStepData(bcnStepData);
                                    bcnList.get(i).setMostFailedStep(currBcn.getMostFailedStep());
                                }
                            }
                        } else {
                            // Beacons with no step rows are collected here and dropped from the
                            // returned list.
                            remBcnList.add(bcnList.get(i).getName());
                        }
                    }
                } else
                    processTxnData = true;
            }
            // Only the page-granularity branch fills remBcnList, so other tests keep every beacon.
            if (remBcnList.size() > 0) {
                List<Transaction> tempBcnList = new ArrayList<Transaction>();
                for (Transaction txn : bcnList) {
                    if (!(remBcnList.contains(txn.getName()))) tempBcnList.add(txn);
                }

                bcnList = tempBcnList;
            }
            // Each beacon gets one step numbered 1 that uses the test's guid, name and type and
            // the metric map read from its summary row.
            if (processTxnData) {

                for (int i = 0; i < bcnList.size(); i++) {

                    currBcn = bcnList.get(i);
                    Step stepData =
                        new Step(txn_guid, txn_name, txn_type, 1, currBcn.getCompKey(), currBcn.getTxnMetricList());

                    // Guards against a beacon with no metric map, for example one that received no
                    // summary row; its step then has no execution counts set.
                    if ((null != stepData.getMetricList()) && (stepData.getMetricList().size() > 0)) {
                        String firstMetricName = (String)stepData.getMetricList().keySet().toArray()[0];
                        stepData.setExecHistory((List)stepData.getMetricList().get(firstMetricName));
                        stepData.setTotalExecCount((stepData.getExecHistory()).size());
                        stepData.setSuccExecCount(getSuccExecCount(stepData.getExecHistory()));
                        stepData.setFailedExecCount(getFailedExecCount(stepData.getExecHistory()));
                    }
                    List<Step> stepList = new ArrayList<Step>();
                    stepList.add(stepData);
                    currBcn.setStepData(stepList);
                    currBcn.setBarData(getBarData(stepList, 1));
                    currBcn.setZoomedBarData(getBarData(stepList, 2));
                }
            }

        } catch (SQLException ex) {
            s_log.fine("SQL Exception occured during retrieval of step data for execution of test on a beacon", ex);
            throw ex;
        } finally {
            // Both statements and result sets are closed whether or not a query failed.
            JDBCUtil.close(stmtStatusCount, rsStatusCount);
            JDBCUtil.close(stmt, rs);
        }
        return bcnList;
    }

    /**
     * Get the data for creation of bar graph
     * @param stepData
     * @param barType
     * @return
     */
    public List getBarData(List<Step> stepData, int barType) {

        // Row labels come from the service resource bundle; an empty step list returns an empty
        // list.
        ResourceBundle resBundle = ServiceDashboardUtil.getGenSvcResourceBundle();
        ArrayList list = new ArrayList();
        int txnSize = stepData.size();
        String[] colLabels = new String[txnSize];
        String[] rowLabels = { resBundle.getString("TESTD_SUCC_EXEC"), resBundle.getString("TESTD_UNSUCC_EXEC") };
        double[][] values = new double[2][txnSize];

        for (int i = 0; i < txnSize; i++) {
            // barType 1 labels columns by step number, 2 by step name; any other value leaves the
            // labels null.
            if (barType == 1) colLabels[i] = Integer.toString(i + 1);
            else if (barType == 2) colLabels[i] = stepData.get(i).getStepName();

            values[0][i] = stepData.get(i).getSuccExecCount();
            values[1][i] = stepData.get(i).getFailedExecCount();
        }
        // Output is column-major: for steps with counts (5, 1) and (3, 0) the order is step 1
        // success 5.0, step 1 failure 1.0, step 2 success 3.0, step 2 failure 0.0.
        for (int c = 0; c < colLabels.length; c++) {
            for (int r = 0; r < rowLabels.length; r++) {
                list.add(new Object[] { colLabels[c], rowLabels[r], new Double(values[r][c]) });
            }
        }
        return list;
    }


    /**
     * Gets all the metric values for the given composite key, grouped by metric label
     * @param conn
     * @param txnType
     * @param compKey
     * @return
     * @throws SQLException
     */
    public Map<String, List<MetricValueData>> getStepMetrics(Connection conn, String txnType, String compKey) throws SQLException {
        // Keeps labels in insertion order, which is the query's display order, since callers read
        // the first key as the status metric.
        Map<String, List<MetricValueData>> metricList = new LinkedHashMap<String, List<MetricValueData>>();
        List<MetricValueData> execList = new ArrayList<MetricValueData>();
        MetricValueData currExec = null;
        ResultSet rs = null;
        OracleCallableStatement stmt = null;
        ARRAY ckArray = null;
        String[] ckList = { compKey };
        String prevMetricName = null;
        String prevMetricLabel = null;
        try {
            // Selects this test type's metric columns for the composite key and target, limited to
            // display orders 1 and 2 plus a type-specific range and to the data-control window,
            // ordered by display order and then newest first.
            stmt =
                    (OracleCallableStatement)conn.prepareCall("select t2.value, t2.collection_time_utc, t2.metric_column_label, t2.metric_column_label_nlsid" +
                                                              " from mgmt_test_mcolumns t1" +
                                                              " join gc_metric_values t2 on (t1.metric_column=t2.metric_column_name and t1.metric_name=t2.metric_group_name)" +
                                                              " where t2.metric_key_value in (SELECT * FROM TABLE( CAST ( ? as MGMT_TARGET_GUID_ARRAY ) ) ) and t2.entity_name=? and t2.entity_type=? and t1.test_type=?" +
                                                              " and ((t1.display_order between ? and ?) or (t1.display_order between 1 and 2))and (t2.collection_time_utc between ? and ?)"
                                                              + " order by t1.display_order asc, t2.collection_time_utc desc");

            stmt.clearParameters();
            ArrayDescriptor arrayDescriptor = ArrayDescriptor.createDescriptor("MGMT_TARGET_GUID_ARRAY", conn);
            ckArray = new ARRAY(arrayDescriptor, conn, ckList);
            stmt.setARRAY(1, ckArray);

            arrayDescriptor = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);
            stmt.setString(2, targetName);
            stmt.setString(3, targetType);
            stmt.setString(4, txnType);

            // SELENIUM and OATS add display orders 3 to 5, HTTP adds 4 to 8, and other types bind
            // the range 0 to 0.
            if ("SELENIUM".equals(txnType)) {
                stmt.setInt(5, 3);
                stmt.setInt(6, 5);
            } else {
                stmt.setInt(5, ("HTTP".equals(txnType)) ? 4 : ("OATS".equals(txnType)) ? 3 : 0);
                stmt.setInt(6, ("HTTP".equals(txnType)) ? 8 : ("OATS".equals(txnType)) ? 5 : 0);
            }
            // getDataControlStartTime and getDataControlEndTime must both be set before this call,
            // as their values are dereferenced here.
            stmt.setTimestamp(7, new java.sql.Timestamp(this.getDataControlStartTime().getTime()));
            stmt.setTimestamp(8, new java.sql.Timestamp(this.getDataControlEndTime().getTime()));

            rs = stmt.executeQuery();

            while (rs.next()) {
                if (prevMetricName == null) {
                    prevMetricName = rs.getString(3);
                    prevMetricLabel = getLocalizedMetricLabel(rs.getString(4), rs.getString(3));
                }

                // A new column label closes the previous group; rows of one label must be
                // consecutive, which the display-order sort provides.
                if (!(rs.getString(3).equals(prevMetricName))) {
                    metricList.put(prevMetricLabel, execList);
                    prevMetricName = rs.getString(3);
                    prevMetricLabel = getLocalizedMetricLabel(rs.getString(4), rs.getString(3));

                    // An existing list is reused, so two column labels that localize to the same
                    // text share one list.
                    execList = metricList.get(prevMetricLabel);
                    if (null == execList) execList = new ArrayList<MetricValueData>();
                }

                currExec = new MetricValueData();
                currExec.setMetricValue(rs.getDouble(1));

                // Each UTC collection time is passed through the target time zone before it is
                // stored.
                currExec.setMetricCollectionTime(ServiceDashboardUtil.getConvertedTimeFromUtcTime(new java.util.Date(rs.getTimestamp(2).getTime()),
                                                                                                  this.getTargetTZ()));
                execList.add(currExec);
            }
            // With no rows prevMetricLabel is still null, so the map holds one null key with an
            // empty list, and callers reading the first key count zero executions.
            metricList.put(prevMetricLabel, execList);
        } catch (SQLException ex) {
            s_log.fine("SQL Exception thrown while retrieving step metrics data", ex);
            throw ex;
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return metricList;
    }

    public String getLocalizedMetricLabel(String metricNlsId, String defaultLabel) {
        String metricLabel = TargetMetricUtil.getLocalizedDisplayLabel(targetType, defaultLabel, metricNlsId);
        // Falls back to the column label when no localized label is found; the result must be
        // non-empty because its first character is read next.
        metricLabel = ((metricLabel == null) ? defaultLabel : metricLabel);
        // Drops a bracketed prefix: "[Page] Response Time" splits into "[Page" and " Response
        // Time", and trimming gives "Response Time".
        if (metricLabel.charAt(0) == '[')
            metricLabel = metricLabel.split("]")[1];
        return metricLabel.trim();
    }

    /**
     * Gets the no of successful executions of a test transaction
     * @param metList
     * @return
     */
    public int getSuccExecCount(List<MetricValueData> metList) {
        int succCount = 0;
        for (int i = 0; i < metList.size(); i++) {
            // intValue truncates, so 1.0 and 1.7 count as successes while 0.9 and 2.0 do not.
            if ((metList.get(i).getMetricValue()).intValue() == 1)
                succCount = succCount + 1;
        }
        return succCount;
    }

    /**
     * Gets no of failed executions of a test transaction
     * @param metList
     * @return
     */
    public int getFailedExecCount(List<MetricValueData> metList) {
        int failedCount = 0;
        for (int i = 0; i < metList.size(); i++) {
            // Counts exactly the entries getSuccExecCount skips, so the two counts add up to the
            // list size.
            if ((metList.get(i).getMetricValue()).intValue() != 1)
                failedCount = failedCount + 1;
        }
        return failedCount;
    }

    /**
     * Populates the diagnostic graph list data
     * @param stepData The step data
     */
    public void populateDiagnosticGraph(List<Step> stepData, Date startTime, Date endTime, List<Date> compareTimes, int intervalSize) {
        List<double[][]> execDataList = new ArrayList<double[][]>();
        // Reset before the early returns, so an empty step list or too few metrics leave an empty
        // graph.
        diagnosticsList = new ArrayList<>();

        int txnSize = stepData.size();
        int execSize = compareTimes.size();
        // With compare times there is one data set per compare time plus the average, so 2 compare
        // times give execSize 3; with none execSize stays 0.
        if (execSize > 0) execSize++;
        if (txnSize == 0) return;

        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        // Each step takes execSize + 1 columns: with 2 steps and 2 compare times that is 8
        // columns, per step a spacer, [Avg] and two timed columns.
        String[] colLabels = new String[txnSize * (execSize + 1)];
        int metricSize = stepData.get(0).getMetricList().keySet().size();
        // Without metric columns beyond the first two there is nothing to graph.
        if (metricSize < 2) return;
        String[] rowLabels =
            Arrays.asList(stepData.get(0).getMetricList().keySet().toArray()).toArray(new String[metricSize]);
        // The first two metric labels are left out of the graph, so value rows start at the third
        // label.
        double[][] values = new double[metricSize - 2][txnSize * (execSize + 1)];

        //Stores the metric/execution values for all executions to be compared with
        if (startTime.compareTo(endTime) == 0)
            execDataList.add(getDiagnosticData(stepData, startTime));
        else
            execDataList.add(getAverageDiagnosticData(stepData, startTime, endTime, intervalSize));

        // Each compare time adds one data set taken at that exact collection time.
        if (execSize != 0) {
            for (int i = 0; i < execSize - 1; i++) {
                execDataList.add(getDiagnosticData(stepData, compareTimes.get(i)));
            }
        }

        int count = 0;
        for (int i = 0; i < txnSize; i++) {
            // When comparing, each step starts with a zero-valued spacer column whose label is as
            // many spaces as columns placed before it, so every spacer label differs.
            if (execSize > 1) {
                colLabels[count] = "";
                for (int k = 0; k < count; k++)
                    colLabels[count] = colLabels[count] + " ";
                for (int k = 0; k < (metricSize - 2); k++)
                    values[k][count] = 0;
                count++;
            }
            for (int j = 0; j < execDataList.size(); j++) {
                // Without compare times the single data set is labelled with the plain step name;
                // otherwise the first set is labelled [Avg] and the rest by compare time in HH:mm.
                if (execSize == 0)
                    colLabels[count] = stepData.get(i).getStepName();
                else if (j == 0)
                    colLabels[count] = "[Avg] " + stepData.get(i).getStepName();
                else
                    colLabels[count] =
                            "[" + timeFormat.format(compareTimes.get(j - 1)) + "] " + stepData.get(i).getStepName();

                for (int k = 0; k < (metricSize - 2); k++)
                    values[k][count] = (execDataList.get(j))[k][i];
                count++;
            }
        }
        // Emits one triple per column and graphed metric, skipping the first two row labels to
        // match the value rows.
        for (int c = 0; c < colLabels.length; c++) {
            for (int r = 2; r < rowLabels.length; r++) {
                diagnosticsList.add(new Object[] { colLabels[c], rowLabels[r], new Double(values[r - 2][c]) });
            }
        }
    }

    /**
     * Gets the diagnostic data for a specific execution based on its collection time
     * @param stepData
     * @param selectedTime
     * @return
     */
    public double[][] getDiagnosticData(List<Step> stepData, Date selectedTime) {
        // stepData must be non-empty and its first step must hold at least two metrics; the other
        // steps are read with the first step's labels.
        int txnSize = stepData.size();
        int metricSize = stepData.get(0).getMetricList().keySet().size();
        String[] metLabels = Arrays.asList(stepData.get(0).getMetricList().keySet().toArray()).toArray(new String[metricSize]);
        double[][] values = new double[metricSize - 2][txnSize];
        for (int i = 0; i < txnSize; i++) {
            for (int j = 2; j < metricSize; j++) {
                List<MetricValueData> execList = new ArrayList<MetricValueData>();
                // A step with a single metric gets zeros; otherwise each value is taken at exactly
                // selectedTime, the last match wins and no match leaves 0.
                if (stepData.get(i).getMetricList().size() == 1)
                    values[j - 2][i] = 0;
                else {
                    execList = (List)stepData.get(i).getMetricList().get(metLabels[j]);
                    for (int k = 0; k < execList.size(); k++) {
                        if ((execList.get(k).getMetricCollectionTime()).compareTo(selectedTime) == 0)
                            values[j - 2][i] = execList.get(k).getMetricValue();
                    }
                }
            }
        }
        return values;
    }

    /**
     * Gets the Average Diagnostic data within a specific time period. This is done to compare an execution with the average data.
     * @param stepData
     * @param startTime
     * @param endTime
     * @return
     */
    public double[][] getAverageDiagnosticData(List<Step> stepData, Date startTime, Date endTime, int intervalSize) {
        int txnSize = stepData.size();
        int metricSize = stepData.get(0).getMetricList().keySet().size();
        String[] metLabels = Arrays.asList(stepData.get(0).getMetricList().keySet().toArray()).toArray(new String[metricSize]);
        double[][] values = new double[metricSize - 2][txnSize];
        for (int i = 0; i < txnSize; i++) {
            for (int j = 2; j < metricSize; j++) {
                List<MetricValueData> execList = new ArrayList<MetricValueData>();
                // Values inside the inclusive window are summed and then divided by intervalSize
                // rather than by the number matched: 3 and 5 in range with intervalSize 4 give
                // 2.0.
                values[j - 2][i] = 0;
                if (stepData.get(i).getMetricList().size() != 1) {
                    execList =
                            (List)stepData.get(i).getMetricList().get(metLabels[j]);

                    for (int k = 0; k < execList.size(); k++) {
                        if (((execList.get(k).getMetricCollectionTime()).compareTo(startTime) >= 0) &&
                            ((execList.get(k).getMetricCollectionTime()).compareTo(endTime) <= 0))
                            values[j - 2][i] += execList.get(k).getMetricValue();

                    }
                }
                values[j - 2][i] = (values[j - 2][i]) / (intervalSize);
            }

        }
        return values;
    }

    /**
     * Populates the execution list used for creating the list data for time selector, start and end time
     * @param stepData
     */
    public void populateExecList(List<Step> stepData) {
        ResourceBundle resBundle = ServiceDashboardUtil.getGenSvcResourceBundle();
        // A null or empty step list leaves the time selector, start date and end date unchanged.
        if ((null != stepData) && (stepData.size() > 0)) {
            Step firstStepData = stepData.get(0);
            timeSelectorList = new ArrayList<Object[]>();
            List<MetricValueData> execHist = new ArrayList<MetricValueData>();
            int metricSize = stepData.get(0).getMetricList().keySet().size();
            String[] metricLabels =
                Arrays.asList(stepData.get(0).getMetricList().keySet().toArray()).toArray(new String[metricSize]);
            // Uses the first step's execution history, or its second metric's list when that
            // history is missing or empty.
            execHist = firstStepData.getExecHistory();

            if (execHist == null || execHist.size() == 0) {
                if (metricLabels.length > 1) {
                    execHist = (List)firstStepData.getMetricList().get(metricLabels[1]);
                } else {
                    execHist = new ArrayList<MetricValueData>();
                }
            }

            Date[] colLabels = new Date[execHist.size()];
            String[] rowLabels = { resBundle.getString("TESTD_TXN_TOT_TIME_DEF") };
            int execHistSize = execHist.size();
            double[] values = new double[execHistSize];
            for (int i = 0; i < execHistSize; i++) {
                // Columns run in reverse list order; for the newest-first lists getStepMetrics
                // builds, the graph runs oldest to newest.
                colLabels[i] = (execHist.get(execHistSize - 1 - i)).getMetricCollectionTime();
                values[i] = 0;

                // Each column sums every step's second metric at that time divided by 1000: 1200
                // and 800 give 2.0.
                for (int j = 0; j < stepData.size(); j++) {

                    Map<String, List<MetricValueData>> currExec = new HashMap<String, List<MetricValueData>>();
                    if (stepData.get(j).getMetricList() != null) {
                        currExec = stepData.get(j).getMetricList();
                        if (currExec.entrySet().size() > 1) {
                            List<MetricValueData> currExecHist = new ArrayList<MetricValueData>();
                            currExecHist = currExec.get(metricLabels[1]);

                            for (int l = 0; l < currExecHist.size(); l++) {
                                if ((execHist.get(execHistSize - 1 - i)).getMetricCollectionTime().compareTo((currExecHist.get(l)).getMetricCollectionTime()) ==
                                    0) {
                                    // A null value resets the column to 0, discarding what earlier
                                    // steps added to it.
                                    if (currExecHist.get(l).getMetricValue() != null)
                                        values[i] += (currExecHist.get(l).getMetricValue() / (double)1000);
                                    else
                                        values[i] = 0;
                                }
                            }
                        }
                    }
                }
            }
            // With fewer than two points no triples are added, timeSelectorList stays empty and
            // the dates keep their earlier values.
            if (colLabels.length >= 2) {
                for (int c = 0; c < colLabels.length; c++) {
                    timeSelectorList.add(new Object[] { colLabels[c], rowLabels[0], new Double(values[c]) });
                }
                if (execHist.size() > 0) {
                    // For a newest-first history the end is the newest point and the start the
                    // tenth newest, or the oldest when there are ten or fewer.
                    endDate = new Date((execHist.get(0)).getMetricCollectionTime().getTime());
                    if (execHist.size() > 10)
                        startDate = new Date((execHist.get(9)).getMetricCollectionTime().getTime());
                    else
                        startDate = new Date((execHist.get(execHist.size() - 1)).getMetricCollectionTime().getTime());
                }
            } else {
                s_log.fine("No data shown on the total time graph as the number of data points collected is " + colLabels.length);
            }
        }
    }

    /*********************************************************************************************************
     * Getters and setter methods
     *********************************************************************************************************/
    public void setDiagnosticsList(List<Object[]> diagnosticsList) {
        // A null argument is replaced by an empty list, so getDiagnosticsList never returns null.
        if (diagnosticsList == null)
            this.diagnosticsList = new ArrayList<>();
        else
            this.diagnosticsList = diagnosticsList;
    }

    public List getDiagnosticsList() {
        return diagnosticsList;
    }

    public void setTimeSelectorList(List<Object[]> timeSelectorList) {
        this.timeSelectorList = timeSelectorList;
    }

    public List getTimeSelectorList() {
        return timeSelectorList;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setKeyTests(ArrayList<Test> keyTests) {
        this.keyTests = keyTests;
    }

    public ArrayList<Test> getKeyTests() {
        return keyTests;
    }

    public void setAllTests(ArrayList<Test> allTests) {
        this.allTests = allTests;
    }

    public ArrayList<Test> getAllTests() {
        return allTests;
    }

    public void setBeaconList(List<Map<String, String>> beaconList) {
        this.beaconList = beaconList;
    }

    public List<Map<String, String>> getBeaconList() {
        return beaconList;
    }

    public void setSelectedBeacon(String selectedBeacon) {
        this.selectedBeacon = selectedBeacon;
    }

    public String getSelectedBeacon() {
        return selectedBeacon;
    }

    public void setTxnList(List<Transaction> txnList) {
        this.txnList = txnList;
    }

    public List<Transaction> getTxnList() {
        return txnList;
    }

    public void setShowValue(String showValue) {
        this.showValue = showValue;
    }

    public String getShowValue() {
        // Defaults a null value to "tests" when read through this getter.
        if (this.showValue == null)
            this.showValue = "tests";
        return this.showValue;
    }

    public void setAllBcns(ArrayList<Beacon> allBcns) {
        this.allBcns = allBcns;
    }

    public ArrayList<Beacon> getAllBcns() {
        return allBcns;
    }

    public void setIsOnlyKeyBeacons(boolean isOnlyKeyBeacons) {
        this.isOnlyKeyBeacons = isOnlyKeyBeacons;
    }

    public boolean isIsOnlyKeyBeacons() {
        return isOnlyKeyBeacons;
    }

    public void setStepDiagList(Set<Map.Entry<String, StackedCigar>> stepDiagList) {
        this.stepDiagList = stepDiagList;
    }

    public Set<Map.Entry<String, StackedCigar>> getStepDiagList() {
        return stepDiagList;
    }

    public void setTestBcnList(List<Transaction> testBcnList) {
        this.testBcnList = testBcnList;
    }

    public List<Transaction> getTestBcnList() {
        return testBcnList;
    }

    public void setSelectedStepData(List<Step> selectedStepData) {
        this.selectedStepData = selectedStepData;
    }

    public List<Step> getSelectedStepData() {
        return selectedStepData;
    }

    public void setDataControlStartTime(Date dataControlStartTime) {
        this.dataControlStartTime = dataControlStartTime;
    }

    public Date getDataControlStartTime() {
        return dataControlStartTime;
    }

    public void setDataControlEndTime(Date dataControlEndTime) {
        this.dataControlEndTime = dataControlEndTime;
    }

    public Date getDataControlEndTime() {
        return dataControlEndTime;
    }

    public void setTimePeriodDisplay(String timePeriodDisplay) {
        this.timePeriodDisplay = timePeriodDisplay;
    }

    public String getTimePeriodDisplay() {
        return timePeriodDisplay;
    }

    public void setTargetTZ(TimeZone targetTZ) {
        this.targetTZ = targetTZ;
    }

    public TimeZone getTargetTZ() {
        return targetTZ;
    }

    public void setParentSelectedIndex(int parentSelectedIndex) {
        this.parentSelectedIndex = parentSelectedIndex;
    }

    public int getParentSelectedIndex() {
        return parentSelectedIndex;
    }

    public void setChildSelectedIndex(int childSelectedIndex) {
        this.childSelectedIndex = childSelectedIndex;
    }

    public int getChildSelectedIndex() {
        return childSelectedIndex;
    }

    /**
     * Sets defaultSelectedTestName
     * @param defaultSelectedTestName
     */
    public void setDefaultSelectedTestName(String defaultSelectedTestName) {
        this.defaultSelectedTestName = defaultSelectedTestName;
    }

    /**
     * Gets defaultSelectedTestName
     * @return
     */
    public String getDefaultSelectedTestName() {
        return this.defaultSelectedTestName;
    }

    /**
     * Sets defaultSelectedBeaconName
     * @param defaultSelectedBeaconName
     */
    public void setDefaultSelectedBeaconName(String defaultSelectedBeaconName) {
        this.defaultSelectedBeaconName = defaultSelectedBeaconName;
    }

    /**
     * Gets defaultSelectedBeaconName
     * @return
     */
    public String getDefaultSelectedBeaconName() {
        return this.defaultSelectedBeaconName;
    }

    /*********************************************************************************************************
     * Inner classes
     *********************************************************************************************************/

    public class Test {
        private String testname;
        private String testtype;
        private String testguid;
        /**
         * Maps beacon guid to TestXBeacon, sorted by guid string, filled from the cursor rows of
         * this test.
         */
        private TreeMap beacons;
    }

    /**
     * One beacon row of a test as read in populateTestPerfData: beacon name, guid, composite key
     * and whether local_beacon was "Y".
     */
    public class TestXBeacon {
        private String bcnName;
        private String bcnGuid;
        private String keyVal;
        private boolean isLocal;
    }

}
