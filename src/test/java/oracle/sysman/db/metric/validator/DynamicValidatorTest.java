/*
 * Exercises DynamicValidator with fixed custom runtime parameters and JSON resource files, using
 * TestNG for setup and expected exceptions and JMockit to replace its database queries. Each test
 * calls mockDB first, which makes those query methods return fixed target types, config rows and
 * perf dataset names. It then passes a list built from the shared parameters plus one or more
 * test-specific ones. A test either expects a RuntimeException or passes only when the call
 * returns normally; no test inspects a returned value.
 */
package oracle.sysman.db.metric.validator;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import mockit.Mock;
import mockit.MockUp;

import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class DynamicValidatorTest {

    /**
     * Each parameter takes a property name and a property value, written as key=value pairs
     * separated by "|". crpOne to crpFour are config parameters whose dataset name and target type
     * appear as keys in mockDB's config results.
     */
    private final CustomRuntimeParameter crpOne = new CustomRuntimeParameter(
            "targetType=oracle_vm_server|datasetName=ServerConfigHW|datasetSource=MGMT$VT_VS_HW_CFG",
            "extractor=metric_extractor|datasetType=config");
    private final CustomRuntimeParameter crpTwo = new CustomRuntimeParameter(
            "targetType=oracle_vm_server_pool|datasetName=OVMServerPoolBasicConfig|datasetSource=MGMT$VT_VSP_CONFIG",
            "extractor=metric_extractor|datasetType=config");
    private final CustomRuntimeParameter crpThree = new CustomRuntimeParameter(
            "targetType=oracle_database|datasetName=db_init_params|datasetSource=CM$MGMT_DB_INIT_PARAMS_ECM",
            "extractor=metric_extractor|datasetType=config");
    private final CustomRuntimeParameter crpFour = new CustomRuntimeParameter(
            "targetType=oracle_pdb|datasetName=db_init_params|datasetSource=CM$MGMT_DB_INIT_PARAMS_ECM",
            "extractor=metric_extractor|datasetType=config");
    /**
     * crpFive to crpSeven use target type "all" with the targetInfo, properties and associations
     * dataset types.
     */
    private final CustomRuntimeParameter crpFive = new CustomRuntimeParameter(
            "targetType=all|datasetName=TargetInfo|datasetSource=MGMT_TARGETS",
            "extractor=targetinfo_extractor|datasetType=targetInfo");
    private final CustomRuntimeParameter crpSix = new CustomRuntimeParameter(
            "targetType=all|datasetName=Properties|datasetSource=MGMT$TARGET_PROPERTIES",
            "extractor=targetinfo_extractor|datasetType=properties");
    private final CustomRuntimeParameter crpSeven = new CustomRuntimeParameter(
            "targetType=all|datasetName=Associations|datasetSource=MGMT$TARGET_ASSOCIATIONS",
            "extractor=metric_extractor|datasetType=associations");
    /**
     * Perf parameters whose target types are in the mocked target type set and whose dataset names
     * are in the mocked perf name set.
     */
    private final CustomRuntimeParameter crpEight = new CustomRuntimeParameter(
            "targetType=osm_cluster|datasetName=Database_DiskGroup_Usage_Sparse|datasetSource=GC_METRIC_VALUES_DAILY" +
                ",GC_METRIC_VALUES_HOURLY",
            "extractor=metric_extractor|datasetType=perf");
    private final CustomRuntimeParameter crpNine = new CustomRuntimeParameter(
            "targetType=osm_instance|datasetName=PDB_DiskGroup_Usage_Sparse|datasetSource=GC_METRIC_VALUES_DAILY" +
                ",GC_METRIC_VALUES_HOURLY",
            "extractor=metric_extractor|datasetType=perf");

    private DynamicValidator dynamicValidator;

    /**
     * Runs once before the first test, so every test method shares this one validator.
     */
    @BeforeClass
    public void setUp() throws Exception {
        dynamicValidator = new DynamicValidator();
    }

    /**
     * Uses all nine shared parameters and declares no expected exception, so it passes only if
     * validation returns normally.
     */
    @Test
    public void validateCustomRuntimeParameters() throws SQLException {
         mockDB();

         List<CustomRuntimeParameter> crpList = Arrays.asList(crpOne, crpTwo, crpThree, crpFour, crpFive, crpSix,
                 crpSeven, crpEight, crpNine);
        dynamicValidator.validateCustomRuntimeParameters(crpList);

    }

    /**
     * Differs only in datasetName=incorrect_name, for which mockDB has no
     * "incorrect_name+oracle_pdb" entry; a RuntimeException is expected.
     */
    @Test(expectedExceptions = RuntimeException.class)
    public void validateIncorrectDatasetName() throws SQLException{
        mockDB();

        CustomRuntimeParameter crp = new CustomRuntimeParameter(
                "targetType=oracle_pdb|datasetName=incorrect_name|datasetSource=CM$MGMT_DB_INIT_PARAMS_ECM",
                "extractor=metric_extractor|datasetType=config");


        List<CustomRuntimeParameter> crpList = Arrays.asList(crpOne, crpTwo, crpThree, crpFour, crp);
        dynamicValidator.validateCustomRuntimeParameters(crpList);
    }

    /**
     * Target type oracle_p is absent from the mocked queryTargetTypes set; a RuntimeException is
     * expected.
     */
    @Test(expectedExceptions = RuntimeException.class)
    public void validateIncorrectTargetTypes() throws SQLException {
        mockDB();

        CustomRuntimeParameter crp = new CustomRuntimeParameter(
                "targetType=oracle_p|datasetName=db_init_params|datasetSource=CM$MGMT_DB_INIT_PARAMS_ECM",
                "extractor=metric_extractor|datasetType=config");


        List<CustomRuntimeParameter> crpList = Arrays.asList(crpOne, crpTwo, crpThree, crpFour, crp);
        dynamicValidator.validateCustomRuntimeParameters(crpList);
    }

    /**
     * The three associations parameters use target types missing from the mocked target type set,
     * yet no exception is declared, so the call must return normally for the test to pass.
     */
    @Test
    public void validateCorrectTargetTypesWithException() throws SQLException {
        mockDB();

        CustomRuntimeParameter crp = new CustomRuntimeParameter(
            "targetType=oracle_si_virtual_platform|datasetName=db_init_params|datasetSource=CM" +
                "$MGMT_DB_INIT_PARAMS_ECM",
            "extractor=metric_extractor|datasetType=associations");

        CustomRuntimeParameter crp2 = new CustomRuntimeParameter(
            "targetType=oracle_si_virtual_server|datasetName=db_init_params|datasetSource=CM" +
                "$MGMT_DB_INIT_PARAMS_ECM",
            "extractor=metric_extractor|datasetType=associations");

        CustomRuntimeParameter crp3 = new CustomRuntimeParameter(
            "targetType=oracle_si_server|datasetName=db_init_params|datasetSource=CM$MGMT_DB_INIT_PARAMS_ECM",
            "extractor=metric_extractor|datasetType=associations");



        List<CustomRuntimeParameter> crpList = Arrays.asList(crpOne, crpTwo, crpThree, crpFour, crp, crp2, crp3);
        dynamicValidator.validateCustomRuntimeParameters(crpList);
    }

    /**
     * Source prefix CC$ rather than CM$ or MGMT$; a RuntimeException is expected.
     */
    @Test(expectedExceptions = RuntimeException.class)
    public void validateIncorrectDatasetSourcePrefix() throws SQLException{
        mockDB();

        CustomRuntimeParameter crp = new CustomRuntimeParameter(
                "targetType=oracle_pdb|datasetName=db_init_params|datasetSource=CC$MGMT_DB_INIT_PARAMS_ECM",
                "extractor=metric_extractor|datasetType=config");


        List<CustomRuntimeParameter> crpList = Arrays.asList(crpOne, crpTwo, crpThree, crpFour, crp);
        dynamicValidator.validateCustomRuntimeParameters(crpList);
    }

    /**
     * The added parameter shares target type, dataset name and dataset type with crpFour. Its
     * source differs from the mocked CM$MGMT_DB_INIT_PARAMS_ECM only in its MGMT$ prefix, and no
     * exception is expected.
     */
    @Test
    public void validateMissMatchDatasetSourcePrefix() throws SQLException {
            mockDB();

            CustomRuntimeParameter crp = new CustomRuntimeParameter(
                "targetType=oracle_pdb|datasetName=db_init_params|datasetSource=MGMT$MGMT_DB_INIT_PARAMS_ECM",
                "extractor=metric_extractor|datasetType=config");


            List<CustomRuntimeParameter> crpList = Arrays.asList(crpOne, crpTwo, crpThree, crpFour, crp);
            dynamicValidator.validateCustomRuntimeParameters(crpList);
        }

    /**
     * Keeps an accepted CM$ prefix but differs from the mocked source after it; a RuntimeException
     * is expected.
     */
    @Test(expectedExceptions = RuntimeException.class)
    public void validateIncorrectDatasetSourceSuffix() throws SQLException {
            mockDB();

            CustomRuntimeParameter crp = new CustomRuntimeParameter(
                "targetType=oracle_pdb|datasetName=db_init_params|datasetSource=CM$_DB_INIT_PARAMS_ECM",
                "extractor=metric_extractor|datasetType=config");


            List<CustomRuntimeParameter> crpList = Arrays.asList(crpOne, crpTwo, crpThree, crpFour, crp);
            dynamicValidator.validateCustomRuntimeParameters(crpList);
        }

    /**
     * The added perf parameter has crpNine's target type and source, but its dataset name is not
     * among the four mocked perf names; a RuntimeException is expected.
     */
    @Test(expectedExceptions = RuntimeException.class)
    public void validatePerfDatasetTypes() throws SQLException {
        mockDB();


        CustomRuntimeParameter crp = new CustomRuntimeParameter(
            "targetType=osm_instance|datasetName=Instance_Diskgroup_Database_Performance|datasetSource=GC_METRIC" +
                "_VALUES_DAILY,GC_METRIC_VALUES_HOURLY",
            "extractor=metric_extractor|datasetType=perf");


        List<CustomRuntimeParameter> crpList = Arrays.asList(
                crpOne,
                crpTwo,
                crpThree,
                crpFour,
                crpEight, crpNine, crp);

        dynamicValidator.validateCustomRuntimeParameters(crpList);
    }

    /**
     * Passes raw maps keyed by "property_name" and "property_value"; p1 and p2 hold identical
     * strings, and the test still expects a normal return.
     */
    @Test
    public void validateAdaptedRuntimeParameters() {
        mockDB();


        Map<String, String> p1 = new HashMap<>();
        p1.put("property_name", "targetType=oracle_vm_server|datasetName=ServerConfigHW|datasetSource=MGMT$VT_VS_HW_CFG");
        p1.put("property_value", "extractor=metric_extractor|datasetType=config");

        Map<String, String> p2 = new HashMap<>();
        p2.put("property_name", "targetType=oracle_vm_server|datasetName=ServerConfigHW|datasetSource=MGMT$VT_VS_HW_CFG");
        p2.put("property_value", "extractor=metric_extractor|datasetType=config");

        List<Map<String, String>> adp = Arrays.asList(p1, p2);

        dynamicValidator.validateAdaptedRuntimeParameters(adp);
    }

    /**
     * p1's source VT_VS_HW_CFG has neither a CM$ nor a MGMT$ prefix; a RuntimeException is
     * expected.
     */
    @Test(expectedExceptions = RuntimeException.class)
    public void validatesIncorrectAdaptedRuntimeParameters() {
        mockDB();

        Map<String, String> p1 = new HashMap<>();
        p1.put("property_name", "targetType=oracle_vm_server|datasetName=ServerConfigHW|datasetSource=VT_VS_HW_CFG");
        p1.put("property_value", "extractor=metric_extractor|datasetType=config");

        Map<String, String> p2 = new HashMap<>();
        p2.put("property_name", "targetType=oracle_vm_server|datasetName=ServerConfigHW|datasetSource=MGMT$VT_VS_HW_CFG");
        p2.put("property_value", "extractor=metric_extractor|datasetType=config");

        List<Map<String, String>> adp = Arrays.asList(p1, p2);

        dynamicValidator.validateAdaptedRuntimeParameters(adp);
    }

    /**
     * Paths are built from the user.dir system property, so the resource files are found only when
     * tests run from the project root; validating these three files together is expected to throw.
     */
    @Test(expectedExceptions = RuntimeException.class)
    public void validateListOfJsonFiles() {
            mockDB();

            System.out.println("validateListOfJsonFiles ... ");
            String resourcesPath = System.getProperty("user.dir") +
                "/src/test/oracle/sysman/db/metric/validator/resources/";

            List<String> paths = Arrays.asList(resourcesPath + "sample.json", resourcesPath + "sampleTwo.json",
                resourcesPath + "sampleThree.json");

        dynamicValidator.validateJsonFiles(paths);
        }

    /**
     * Validates only sampleThree.json, through validateJsonFiles_01, and expects no exception.
     */
    @Test
    public void validateListOfJsonFiles_01() {
            mockDB();

            System.out.println("validateListOfJsonFiles_01 ... ");
            String resourcesPath = System.getProperty("user.dir") +
                "/src/test/oracle/sysman/db/metric/validator/resources/";

            List<String> paths = Arrays.asList(resourcesPath + "sampleThree.json");

        dynamicValidator.validateJsonFiles_01(paths);
    }

    /**
     * Installs a JMockit MockUp on DynamicValidator so the four methods below return fixed data
     * without a database; it must run before the validator call in each test.
     */
    private void mockDB() {
        new MockUp<DynamicValidator>() {
                @Mock
                public Map<String, ConfigQueryResult> queryForConfigTypes(String query) throws SQLException {
                    // Keys join dataset name and target type with "+", for example
                    // "db_init_params+oracle_pdb". Each ConfigQueryResult repeats both names
                    // beside two further strings, the last shaped like the CM$ or MGMT$ sources
                    // the parameters use.
                    Map configResults = new HashMap<>();
                configResults.put("ServerConfigHW+oracle_vm_server", new ConfigQueryResult("ServerConfigHW", "vt_vs_hw_cfg",
                                                                                           "oracle_vm_server",
                                                                                           "CM$VT_VS_HW_CFG"));
                    configResults.put("OVMServerPoolBasicConfig+oracle_vm_server_pool",
                                      new ConfigQueryResult("OVMServerPoolBasicConfig", "vt_vsp_config",
                                                            "oracle_vm_server_pool", "CM$VT_VSP_CONFIG"));

                    configResults.put("db_init_params+oracle_pdb",
                                      new ConfigQueryResult("db_init_params", "mgmt_db_init_params_ecm",
                                                            "oracle_pdb", "CM$MGMT_DB_INIT_PARAMS_ECM"));

                    configResults.put("db_init_params+oracle_database",
                                      new ConfigQueryResult("db_init_params", "mgmt_db_init_params_ecm",
                                                            "oracle_database", "CM$MGMT_DB_INIT_PARAMS_ECM"));
                    configResults.put("OLVServerHWConfig+oracle_vt_olv_server",
                        new ConfigQueryResult("OLVServerHWConfig", "vt_olv_sever_hw_config",
                            "oracle_vt_olv_server", "MGMT$VT_OLV_SERVER_HW_CONFIG"));
                    configResults.put("OLVServerBasicConfig+oracle_vt_olv_server",
                        new ConfigQueryResult("OLVServerBasicConfig", "vt_olv_server_config",
                            "oracle_vt_olv_server", "MGMT$VT_OLV_SERVER_CONFIG"));
                    configResults.put("OLVClusterBasicConfig+oracle_vt_olv_cluster",
                        new ConfigQueryResult("OLVClusterBasicConfig", "vt_olv_cluster_config",
                            "oracle_vt_olv_cluster", "MGMT$VT_OLV_CLUSTER_CONFIG"));

                    return configResults;
                }

                @Mock
                public Set<String> queryTargetTypes() throws SQLException {
                            // Eight fixed target types; oracle_p and the oracle_si_ types used by
                            // some tests are not among them.
                            return Stream.of("oracle_database", "oracle_pdb", "oracle_vm_server",
                                             "oracle_vm_server_pool"
                                , "oracle_vt_olv_cluster"
                                , "osm_instance"
                                , "osm_cluster"
                                , "oracle_vt_olv_server")
                                         .collect(Collectors.toCollection(HashSet::new));
                }

                @Mock
                public void validateViewNameExists(String query) {
                    // Returns without checking anything, so every view name passes.
                    return;
                }

            @Mock
            public Set<String> queryForPerfDatasetName(String targetTypes) throws SQLException {
                // Fixed perf dataset names, returned whatever targetTypes argument is passed.
                return Stream.of("Database_DiskGroup_Usage_Sparse", "PDB_DiskGroup_Usage_Sparse","DiskGroup_Usage",
                    "DiskGroup_Usage_Sparse").collect(Collectors.toCollection(HashSet::new));
            }

        };

    }


}
