/*
 * Drives ExtractorWrapper through its three entry points: extract() and validateInput() with lists
 * of FwkStub inputs, and runExtract() with a GEFHelper. Outside dev mode, the unit test swaps the
 * repository connection, metadata writing, the schedule check, CSV writing and array building for
 * JMockit fakes, so extract() runs with no database. Dev-mode tests instead open a real repository
 * connection and read numbered JSON input files from /tmp. The private helpers each re-read an
 * input file and turn its JSON into targets, property_name/property_value maps, a consumer name or
 * a frequency, which are then bundled into FwkStub objects.
 */
package oracle.sysman.db.metric.extractor;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mockit.Expectations;
import mockit.Mock;
import mockit.MockUp;
import mockit.Mocked;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sysman.db.metric.common.CommonTestUtils;
import oracle.sysman.db.metric.common.DBHelper;
import oracle.sysman.db.metric.extractor.plugins.MetricExpanderPlugin;
import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;
import oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefAnalyticsInfo;
import oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefProperties;
import oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefSourceInfo;
import oracle.sysman.emInternalSDK.db.gef.pojo.util.GefDbUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.etl.objectstore.EMDatasetInfo;
import oracle.sysman.etl.objectstore.EMObjectNameBuilder;
import oracle.sysman.etl.objectstore.EMObjectStoreInvalidArgumentException;
import oracle.sysman.etl.objectstore.extract.ExtractStatus;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class ExtractorWrapperTest {

    /**
     * Input files are named by appending a counter, for example /tmp/extractor-consumer1.json with
     * its partner /tmp/extractor-consumer1-targets.json, then 2, 3 and so on.
     */
    public static final String EXTRACTOR_WRAPPER_JSON_TEST_FILE_PREFIX = "/tmp/extractor-consumer";
    /**
     * JSON file whose top-level "analytic_id" string is read by getGefAnalyticId().
     */
    public static final String GEF_TEST_PARAMS = "/tmp/gef-intg.json";
    
    public ExtractorWrapperTest() {
    }

    @BeforeClass
    public void setUp() throws Exception {
    }

    @AfterClass
    public void tearDown() throws Exception {
    }

    /**
     * JMockit replaces every instance of these types during each test, so calls not recorded in
     * initMocks() return default values, for example false from next() or null from getString().
     */
    @Mocked OracleConnection _connection;
    @Mocked OraclePreparedStatement _stmt;
    @Mocked OracleResultSet _rs;
    
    /**
     * Installs the fakes for the current test; it has to run before extract() so that every
     * connection, statement, schedule check and file write the wrapper reaches hits a fake instead
     * of real I/O.
     */
    private void initMocks() throws Exception {

        // unit test mocks
        System.out.println("DEBUG ExtractorWrapperTest using mocks.");

        // EMObjectNameBuilder
        new MockUp<EMObjectNameBuilder>() {
            // Returns null without writing anything, so no metadata file is created under the dump
            // location.
            @Mock
            public Path writeMetadata(Path location, String objectName) throws java.io.IOException, EMObjectStoreInvalidArgumentException {
                System.out.println("DEBUG ExtractorWrapperTest calling mocked EMObjectNameBuilder writeMetadata()");
                return null;
            }
        };

        // ExtractStatus
        new MockUp<ExtractStatus>() {
            // Always reports the dataset as due, so each dataset is extracted whatever the
            // frequency or last run time.
            @Mock
            public boolean timeToRun(ZonedDateTime inTime, ChronoField dataType, EMDatasetInfo metaDataset) throws EMObjectStoreInvalidArgumentException {
                System.out.println("DEBUG ExtractorWrapperTest calling mocked timeToRun()");
                return true;
            }
        };
        
        // BaseExtractorComponent
        new MockUp<BaseExtractorComponent>() {
            // Empty body: the result set is never read and no CSV file is produced.
            @Mock
            protected void writeAll(Path csv, OracleResultSet rs) throws SQLException, IOException {
                System.out.println("DEBUG ExtractorWrapperTest calling mocked writeAll()");
            }
        };
        
        // DBHelper
        new MockUp<DBHelper>() {
            // Hands back the @Mocked connection, which the Expectations below wire to the mocked
            // statement and result set.
            @Mock
            public OracleConnection getDBConnection() throws SQLException {
                System.out.println("DEBUG ExtractorWrapperTest Getting mock DB Connection");
                return _connection;
            }
        };

        // JDBCUtil
        new MockUp<JDBCUtil>() {
            // No Oracle ARRAY is built from the string array; callers receive null.
            @Mock
            public ARRAY getArray(Connection conn, String basicStringArray, Object[] pArr) {
                return null;
            }
        };

        // Any SQL text given to prepareStatement yields _stmt, and executing it yields _rs, so
        // every query the wrapper runs gets the same mocked result set.
        new Expectations() {{
            _connection.prepareStatement(anyString); result = _stmt;
            _stmt.executeQuery(); result = _rs;
        }};
    }
    
    /**
     * Builds one FwkStub holding a single dummy host target and a fixed set of runtime parameters,
     * then runs extract(); outside dev mode all database and file work is faked, while in dev mode
     * the same input reaches the real repository.
     */
    @Test
    public void testExtractorWrapper() throws Exception {

        // setup mocks
        if (!CommonTestUtils.isDevMode()) {
            // Skipped in dev mode so that the real DBHelper connection and real file writes are
            // used.
            initMocks();
        }
        
        final String emId = "emId";
        final Duration frequency = Duration.ofHours(24);
        final String dumpLocation = "/tmp/emobjectstore";
        String consumer = "opsi"; // NOTE: this needs to match a consumer in the conf dir
        List<ExtractorInputTarget> targets = new ArrayList<>();
        System.out.println("DEBUG testExtractorWrapper() adding dummy target GUID");
        // Constructor arguments are type, GUID and name, in that order.
        targets.add(new ExtractorInputTarget("host", "dummy-target-guid-1234", "foo"));
        List<Map<String, String>> customRuntimeParameters = new ArrayList<>();
        Map<String, String> m = null;
        m = new HashMap<>();
        // property_name packs pipe-separated key=value pairs choosing the target type, dataset
        // name and source table; property_value names the extractor and the dataset type.
        m.put("property_name", "targetType=host|datasetName=ECM_HW_COMPONENT|datasetSource=MGMT$MGMT_ECM_HW_COMPONENT");
        m.put("property_value", "extractor=OPSI|datasetType=config");
        customRuntimeParameters.add(m);
        m = new HashMap<>();
        m.put("property_name", "targetType=host|datasetName=ECM_OS|datasetSource=MGMT$MGMT_ECM_OS");
        m.put("property_value", "extractor=OPSI|datasetType=config");
        customRuntimeParameters.add(m);
        m = new HashMap<>();
        m.put("property_name", "targetType=all|datasetName=Properties|datasetSource=MGMT$TARGET_PROPERTIES");
        m.put("property_value", "extractor=OPSI|datasetType=properties");
        customRuntimeParameters.add(m);
        m = new HashMap<>();
        m.put("property_name", "targetType=all|datasetName=Associations|datasetSource=MGMT$TARGET_ASSOCIATIONS");
        m.put("property_value", "extractor=OPSI|datasetType=associations");
        customRuntimeParameters.add(m);
        m = new HashMap<>();
        m.put("property_name", "targetType=all|datasetName=TargetInfo|datasetSource=MGMT_TARGETS");
        // The extractor list is comma-separated, so this dataset is tied to two extractors at
        // once.
        m.put("property_value", "extractor=OPSI,LOG_ANALYTICS|datasetType=targetInfo");
        customRuntimeParameters.add(m);
        m = new HashMap<>();
        // A dataset source may name several tables, separated by commas.
        m.put("property_name", "targetType=oracle_em_service|datasetName=Performance|datasetSource=GC_METRIC_VALUES_HOURLY,GC_METRIC_VALUES_DAILY,GC_METRIC_PERCENTILE_DAILY");
        m.put("property_value", "extractor=OPSI|datasetType=perf");
        customRuntimeParameters.add(m);
        m = new HashMap<>();
        m.put("property_name", "targetType=oracle_em_service|datasetName=Usage|datasetSource=GC_METRIC_VALUES_HOURLY,GC_METRIC_VALUES_DAILY,GC_METRIC_PERCENTILE_DAILY");
        m.put("property_value", "extractor=OPSI|datasetType=perf");
        customRuntimeParameters.add(m);

        // test adding same propertyName but different order values
        m = new HashMap<>();
        // The entry with order=2 is added before the one with order=1, so the wrapper receives
        // these same-named rules in descending order.
        m.put("property_name", "propertyType=assocRules|order=2");
        m.put("property_value", "query=SELECT foo FROM bar WHERE baz");
        customRuntimeParameters.add(m);
        m = new HashMap<>();
        m.put("property_name", "propertyType=assocRules|order=1");
        m.put("property_value", "query=SELECT foo FROM bar WHERE baz");
        customRuntimeParameters.add(m);

        // Arguments are EM id, frequency (24 hours), dump location, consumer, targets and runtime
        // parameters for one extraction run.
        FwkStub fwkStub = new FwkStub(emId, frequency, dumpLocation, consumer, targets, customRuntimeParameters);
        List<FwkStub> stubs = new ArrayList<>(); // all #defined stub invocations in one test
        stubs.add(fwkStub);
        
        // invoke the ExtractorWrapper
        ExtractorWrapper extractorWrapper = new ExtractorWrapper();
        extractorWrapper.extract(stubs);
    }


    /**
     * Runs only in dev mode; it supplies an anonymous GEFHelper with a fixed EM id and root dir
     * plus the analytic id from the GEF config file, and leaves most other callbacks returning
     * null or doing nothing.
     */
    @Test
    public void testGefExtractorWrapper() throws Exception {
        if (!CommonTestUtils.isDevMode()) {
            return;
        }
        // Throws if /tmp/gef-intg.json is absent, which fails the test before any extraction
        // starts.
        final String analytic_id = getGefAnalyticId();
        GEFHelper gefHelper = new GEFHelper() {

            @Override
            public String getEMId() {
                return "emId"; // NOTE: dev env only, NOT real implementation of method!
            }
            
            @Override
            public String getAnalyticsId() {
                return analytic_id;
            }
                
            @Override
            public void log(LEVEL level, String message) {
            }
            
            public Connection getSourceConnection() throws SQLException {
                return null;
            }
            
            @Override
            public String getRootDir() {
                return "/tmp/emobjectstore"; // NOTE: dev env only, NOT real implementation of method!
            }
            
            public String getAgentStateDir() {
                return null;
            }
            
            public String getTargetName() {
                return null;
            }
            
            public String getTargetType() {
                return null;
            }
            
            public String getTargetGuid() {
                return null;
            }
            
            public Timestamp getLastExtractTime() {
                return null;
            }
            
            public void writeFile(String destFile, String name) {
            }
            
            public void updateExtract(String lastExtractTime, String metadata) {
            }
            
            // Prints each field of the ExtractResult so the outcome of runExtract() can be checked
            // in the console.
            @Override
            public void done(ExtractResult result) {
                System.out.println("GEF TEST done() called.");
                System.out.println("GEF TEST done() id: " + result.getAnalyticsId());
                System.out.println("GEF TEST done() destName: " + result.getDestName());
                System.out.println("GEF TEST done() sourcePath: " + result.getSourcePath());
                System.out.println("GEF TEST done() status: " + result.getStatus());
                System.out.println("GEF TEST done() message: " + result.getMessage());
            }
            
            public void success(String sourcepaths, String desfiles) {
            }
            
            @Override
            public void failure(String errorMessage) {
            }
            
            public void updateExtract(STATUS status, String... str) {
            }
        };
        
        ExtractorWrapper wrapper = new ExtractorWrapper();
        wrapper.setGEFHelper(gefHelper);
        // Needs setGEFHelper() to have been called first, since the helper supplies the ids, root
        // dir and result callbacks.
        wrapper.runExtract();
    }
    
    
    
    public void testGefExtractorWrapperInfo() throws Exception {
        // maps the GefAnalyticsInfo, GefProperties and GefSourceInfo beans into
        // the inputs used by ExtractorWrapper#extract()

        if (!CommonTestUtils.isDevMode()) {
            return;
        }

        OracleConnection conn = null;
        try {
            System.out.println("DEBUG test date: " + new Date());
            
            conn = DBHelper.getDBConnection();

            String analytic_id = getGefAnalyticId(); // use value in /tmp/gef-intg.json

            GefAnalyticsInfo gefInfo = GefDbUtils.getAnalyticInfo(conn, analytic_id);
            System.out.println("DEBUG GefAnalyticsInfo: " + gefInfo);
            // A missing analytic stops the method here, before any properties are read.
            if (gefInfo == null) {
                throw new RuntimeException("Cannot get GefAnalyticsInfo for " + analytic_id);
            }

            ArrayList<GefProperties> props = gefInfo.getAnalyticProperties(); // custProperties
            System.out.println("DEBUG props size: " + props.size());
            for (GefProperties prop : props) {
                System.out.println("DEBUG GefAnalyticsInfo prop: " + prop.getPropertyName() + ": " + prop.getPropertyValue());
            }            

            final String emId = "emId";
            System.out.println("GEF adapter found emId: " + emId);

            String freqValue = gefInfo.getFrequency();
            String freqUom = gefInfo.getFrequencyUom();
            Duration frequency = null;
            // Frequency stays null unless both the value and the unit are non-null and non-empty,
            // for example "24" with "HOURS".
            if ((freqValue != null) && !freqValue.equals("") && (freqUom != null) && !freqUom.equals("")) {
                // A null GEFHelper is passed, so parseFrequency gets no helper for its own
                // reporting.
                frequency = ExtractorWrapper.parseFrequency(new ExtractorLogger(), freqValue, freqUom, (GEFHelper)null);
            }
            System.out.println("GEF adapter found frequency: " + frequency);
            
            final String dumpLocation = "/tmp/emobjectstore";
            String consumer = "opsi"; // NOTE: this needs to match a consumer in the conf dir
            
            ArrayList<GefSourceInfo> sources = GefDbUtils.getSourceList(conn, analytic_id);
            List<ExtractorInputTarget> adaptedTargets = new ArrayList<>();
            for (GefSourceInfo source : sources) {
                System.out.println("GEF adapter adding target: Target name: " + source.getTargetName() + " Target GUID: " + source.getTargetGuid() + " Target type: " + source.getTargetType());
                // Source fields go into the same type, GUID, name order used in
                // testExtractorWrapper.
                ExtractorInputTarget target = new ExtractorInputTarget(source.getTargetType(), source.getTargetGuid(), source.getTargetName());
                adaptedTargets.add(target);
            }
            
            ArrayList<GefProperties> runtimeParams = gefInfo.getRuntimeParam();
            List<Map<String, String>> adaptedRuntimeParameters = new ArrayList<>();
            for (GefProperties param : runtimeParams) {
                System.out.println("GEF adapter adding custom runtime param: " + param.getPropertyName() + ": " + param.getPropertyValue());
                Map<String, String> m = new HashMap<>();
                // Uses the same two map keys as the hand-built parameters in testExtractorWrapper,
                // so both kinds of input have one shape.
                m.put("property_name", param.getPropertyName());
                m.put("property_value", param.getPropertyValue());
                adaptedRuntimeParameters.add(m);
            }

            // TODO: activate this and pass it into ExtractorWrapper()
            ArrayList<GefAnalyticsInfo> deps = GefDbUtils.getDependentAnalytics(conn, analytic_id);
            System.out.println("GEF found deps size " + deps.size());
            for (GefAnalyticsInfo dep : deps) {
                System.out.println("GEF dep analytic: Dep name: " + dep.getAnalyticName());
            }
            
        } catch(Exception e) {
            // The exception is logged and rethrown, so the test still fails.
            System.out.println("ERROR " + e.getMessage());
            e.printStackTrace();
            throw e;
        }
    }

    @Test
    public void testExtractorWrapperDevMode() throws Exception {
        // test the normal/default path using input files
        // this invokes extract() so it actually gets the data
        testExtractorWrapperDevMode(false);
    }

    @Test
    public void testExtractorWrapperValidate() throws Exception {
        // test the validate() path using input files
        // this only validates the input parameters, no data is retrieved
        testExtractorWrapperDevMode(true);
    }

    /**
     * Shared body of the two dev-mode tests; validateOnly picks validateInput() over extract()
     * once the stubs are built from the /tmp input files.
     */
    private void testExtractorWrapperDevMode(boolean validateOnly) throws Exception {
        
        if (!CommonTestUtils.isDevMode()) {
            return;
        }
        
        // query emrepo for dev setup parameters
        String emId = "0000"; // default, but should be found...
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = DBHelper.getDBConnection();
            
            // Looks up the GUID of the repository's own target and uses it as the EM id.
            ps = conn.prepareStatement("SELECT UNIQUE t.target_guid FROM mgmt_targets t WHERE t.target_name = ? AND t.target_type = ? ");
            ps.setString(1, "Management Services and Repository");
            ps.setString(2, "oracle_emrep");
            rs = ps.executeQuery();
            if (rs.next()) {
                emId = rs.getString(1);
            }
        }
        catch (SQLException sqle) {
            // SQL errors are printed but not rethrown, so emId stays "0000" and the test goes on.
            sqle.printStackTrace( );
        }
        finally {
            // Resources are closed in reverse order of opening, each only if it was opened.
            if (rs != null) {
                rs.close();
            }
            if (ps != null) {
                ps.close();
            }
            if (conn != null) {
                conn.close();
            }
        }
        final String dumpLocation = "/tmp/emobjectstore";

        // create FwkStub(s) based on test input files
        // - the number of FwkStub(s) is limited by the number of input files present

        String inputFile;
        String targetsFile;

        List<FwkStub> fwkStubs = new ArrayList<>(); // all #defined stub invocations in one test

        // Counts from 1 and stops at the first N whose input or targets file is missing; with
        // files 1 and 2 present and 3 absent, two stubs are built and i ends at 3, and a gap at 2
        // means file 3 is never read.
        int i= 1;
        while (true) {
            inputFile = EXTRACTOR_WRAPPER_JSON_TEST_FILE_PREFIX+i+".json";
            targetsFile = EXTRACTOR_WRAPPER_JSON_TEST_FILE_PREFIX+i+"-targets.json";
            if (!Files.exists(Paths.get(inputFile)) || !Files.exists(Paths.get(targetsFile))) {
                break;
            }

            List<ExtractorInputTarget> targets = new ArrayList<>();
            addInputTargets(targets, targetsFile);
            
            List<Map<String, String>> customRuntimeParameters = new ArrayList<>();
            addCustomRuntimeParameters(customRuntimeParameters, inputFile);
            
            String consumer = getConsumer(inputFile);
            Duration frequency = getFrequency(inputFile);
            
            // create the FwkStub for this invocation
            FwkStub fwkStub = new FwkStub(emId, frequency, dumpLocation, consumer, targets, customRuntimeParameters);

            // add our FwkStub to the collection of all created FwkStub(s)

            fwkStubs.add(fwkStub);

            i++;
        }
        // i still equal to 1 means even the first pair was missing; inputFile and targetsFile then
        // hold the names for N=1, so the message names them.
        if (i == 1) {
            // no test input file is present
            throw new RuntimeException("ERROR missing test input file " + inputFile + " or target file " + targetsFile );
        }

        // invoke the ExtractorWrapper
        ExtractorWrapper extractorWrapper = new ExtractorWrapper();
        if (validateOnly) {
            extractorWrapper.validateInput(fwkStubs);
        }
        else {
            extractorWrapper.extract(fwkStubs);
        }
    }

    /**
     * Expects {"items":[{"target_type":..,"target_guid":..,"target_name":..}]} and appends one
     * target per item to the caller's list; a missing key makes Jettison throw.
     */
    private void addInputTargets(List<ExtractorInputTarget> targets, String targetsFile) throws Exception {

        // load the json content from file
        Path filename = Paths.get(targetsFile);
        if (!Files.exists(filename)) {
            throw new Exception("Missing target GUIDs file " + filename);
        }
        // Bytes are decoded with the platform default charset.
        String jsonString = new String(Files.readAllBytes(filename));
        JSONObject jsonObject = new JSONObject(jsonString);
        
        // generate the list of ExtractorInputTarget objects
        JSONArray targetsArr = jsonObject.getJSONArray("items");
        for (int i = 0; i < targetsArr.length(); ++i) {
            JSONObject item = targetsArr.getJSONObject(i);
            String type = item.getString("target_type");
            String guid = item.getString("target_guid");
            String name = item.getString("target_name");
            ExtractorInputTarget t = new ExtractorInputTarget(type, guid, name);
            targets.add(t);
        }
    }

    /**
     * Reads the "custom_runtime_parameters" array and appends one two-key map per element,
     * matching the maps built by hand in testExtractorWrapper.
     */
    private void addCustomRuntimeParameters(List<Map<String, String>> customRuntimeParameters, String inputFile) throws Exception {
        Path filename = Paths.get(inputFile);
        if (!Files.exists(filename)) {
            throw new Exception("Missing extractor-wrapper-test file " + filename);
        }

        String jsonString = new String(Files.readAllBytes(filename));
        JSONObject jsonObject = new JSONObject(jsonString);

        // generate the map of custom parameters
        JSONArray jsonCustRuntimeParams = jsonObject.getJSONArray("custom_runtime_parameters");
        for (int i = 0; i < jsonCustRuntimeParams.length(); ++i) {
            JSONObject param = jsonCustRuntimeParams.getJSONObject(i);
            String propName = param.getString("property_name");
            String propValue = param.getString("property_value");

            // add the map for this property
            Map<String, String> m = new HashMap<>();
            m.put("property_name", propName);
            m.put("property_value", propValue);
            customRuntimeParameters.add(m);
        }
    }

    /**
     * The consumer is the "analytic_short_name" inside "analytic_properties"; the input file is
     * parsed again here rather than shared with the other helpers.
     */
    private String getConsumer(String inputFile) throws Exception {
        Path filename = Paths.get(inputFile);
        if (!Files.exists(filename)) {
            throw new Exception("Missing extractor-wrapper-test file " + filename);
        }

        String jsonString = new String(Files.readAllBytes(filename));
        JSONObject jsonObject = new JSONObject(jsonString);

        JSONObject analyticPropties = jsonObject.getJSONObject("analytic_properties");
        String consumer = analyticPropties.getString("analytic_short_name");
        return consumer;
    }

    /**
     * Converts "extract_frequency" and "extract_freq_uom" from "user_parameters" into a Duration
     * through the same parser the wrapper uses.
     */
    private Duration getFrequency(String inputFile) throws Exception {
        Path filename = Paths.get(inputFile);
        if (!Files.exists(filename)) {
            throw new Exception("Missing extractor-wrapper-test file " + filename);
        }

        String jsonString = new String(Files.readAllBytes(filename));
        JSONObject jsonObject = new JSONObject(jsonString);

        JSONObject user_parameters = jsonObject.getJSONObject("user_parameters");
        String frequencyValue = user_parameters.getString("extract_frequency");
        String frequencyUom = user_parameters.getString("extract_freq_uom");
        Duration frequency = ExtractorWrapper.parseFrequency(new ExtractorLogger(), frequencyValue, frequencyUom, (GEFHelper)null);

        return frequency;
    }

    /**
     * Reads only "analytic_id" from the GEF config file; a missing file throws before any parsing.
     */
    private String getGefAnalyticId() throws Exception {
        Path filename = Paths.get(GEF_TEST_PARAMS);
        if (!Files.exists(filename)) {
            throw new Exception("Missing GEF test config file " + filename);
        }

        String jsonString = new String(Files.readAllBytes(filename));
        JSONObject jsonObject = new JSONObject(jsonString);

        String analyticId = jsonObject.getString("analytic_id");
        
        return analyticId;
    }
    
    // helper to generate metric info for a target
    public void testGenerateTargetMetrics() throws Exception {

        // Dev-mode helper: builds config and perf requests for every dataset of the target type
        // named by the targetType system property, passes them through MetricExpanderPlugin, and
        // writes the list to /tmp/target-<type>.json.
        if (!CommonTestUtils.isDevMode()) {
            return;
        }

        // NOTE: this test-only method assumes there is only one consumer, namely MetricExpanderPlugin
        // so the plugin is named directly
       
        String targetType = System.getProperty("targetType");
                
        // Both entries use datasetName=all and differ only in datasetType.
        List<Map<String, String>> metricProps = new ArrayList<Map<String, String>>();
        Map<String, String> m = null;
        m = new HashMap<>();
        m.put("property_name",  "targetType=" + targetType + "|datasetName=all");
        m.put("property_value", "datasetType=config");
        metricProps.add(m);
        m = new HashMap<>();
        m.put("property_name",  "targetType=" + targetType + "|datasetName=all");
        m.put("property_value", "datasetType=perf");
        metricProps.add(m);

        ExtractorWrapperPlugin plugin = new MetricExpanderPlugin();
        // The list is written out after this call, so whatever entries apply() leaves in it end up
        // in the file.
        plugin.apply(metricProps, null, null, null);

        // write JSON created from metricProps to file for later use
        File file = new File("/tmp/target-" + targetType + ".json");
        // Refuses to overwrite an earlier output file, so delete it before running again for the
        // same target type.
        if (file.exists()) {
            throw new RuntimeException("File " + file + " already exists.");
        }
        FileOutputStream fos = new FileOutputStream(file);
        OutputStreamWriter osw = new OutputStreamWriter(fos);
        BufferedWriter writer = new BufferedWriter(osw);
        
        // sort the list so the output order is stable
        metricProps.sort( new Comparator() {
            // Sorts by value first and then name, for example
            // "datasetType=config-targetType=host|datasetName=all" comes before the matching
            // "datasetType=perf-..." key, so the output order does not depend on the plugin's
            // order.
            public int compare( Object o1, Object o2 ) {
                Map<String,String> prop1 = (Map<String,String>) o1;
                Map<String,String> prop2 = (Map<String,String>) o2;
                String key1 = prop1.get("property_value") + "-" + prop1.get("property_name");
                String key2 = prop2.get("property_value") + "-" + prop2.get("property_name");
                return key1.compareTo(key2);
            }
        } );
        
        // Each entry is written as an indented JSON object followed by a comma, with no enclosing
        // brackets, so the file is a fragment meant to be pasted into a custom_runtime_parameters
        // array.
        for (Map<String, String> prop : metricProps) {
            String propertyName = prop.get("property_name");
            String propertyValue = prop.get("property_value");
            writer.write("    {\n");
            writer.write("      \"property_name\": " + "\"" + propertyName  + "\",\n");
            writer.write("      \"property_value\": " + "\"" + propertyValue + "\"\n" );
            writer.write("    },\n");
        }
        // Closing the BufferedWriter flushes the buffered text; the two inner streams are closed
        // after it.
        writer.close();
        osw.close();
        fos.close();
    }
    
}
