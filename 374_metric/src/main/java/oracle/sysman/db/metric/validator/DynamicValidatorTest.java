/*
 * Unit tests for DynamicValidator that run lists of CustomRuntimeParameter entries, adapted
 * property maps and JSON file paths through its validate methods and check whether a
 * RuntimeException is thrown. Most tests call mockDB first, which uses JMockit to replace
 * DynamicValidator's query methods with fixed in-memory answers, so the validator sees a known set
 * of target types, config datasets and perf dataset names without a database. Each test changes
 * one field of an otherwise valid entry, such as the target type, dataset name or dataset source
 * prefix or suffix, and the expected outcome is set by the test annotation.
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
     * Each parameter takes a pipe-separated key=value name string (targetType, datasetName,
     * datasetSource) and a value string (extractor, datasetType); crpOne to crpFour are config
     * entries whose datasetName+targetType pairs appear as keys in the mockDB config map, though
     * crpOne's MGMT$ source differs from the mocked CM$ view name.
     */
    private final CustomRuntimeParameter crpOne = new CustomRuntimeParameter("targetType=oracle_vm_server|datasetName=ServerConfigHW|datasetSource=MGMT$VT_VS_HW_CFG",
            "extractor=metric_extractor|datasetType=config");

    private final CustomRuntimeParameter crpTwo   = new CustomRuntimeParameter("targetType=oracle_vm_server_pool|datasetName=OVMServerPoolBasicConfig|datasetSource=MGMT$VT_VSP_CONFIG",
            "extractor=metric_extractor|datasetType=config");
    private final CustomRuntimeParameter crpThree = new CustomRuntimeParameter("targetType=oracle_database|datasetName=db_init_params|datasetSource=CM$MGMT_DB_INIT_PARAMS_ECM",
            "extractor=metric_extractor|datasetType=config");
    private final CustomRuntimeParameter crpFour  = new CustomRuntimeParameter("targetType=oracle_pdb|datasetName=db_init_params|datasetSource=CM$MGMT_DB_INIT_PARAMS_ECM",
            "extractor=metric_extractor|datasetType=config");

    /**
     * crpFive to crpSeven use targetType=all with the targetInfo, properties and associations
     * dataset types, none of which have a matching key in the mocked config map.
     */
    private final CustomRuntimeParameter crpFive  = new CustomRuntimeParameter("targetType=all|datasetName=TargetInfo|datasetSource=MGMT_TARGETS", "extractor=targetinfo_extractor|datasetType=targetInfo");
    private final CustomRuntimeParameter crpSix   = new CustomRuntimeParameter("targetType=all|datasetName=Properties|datasetSource=MGMT$TARGET_PROPERTIES", "extractor=targetinfo_extractor|datasetType=properties");
    private final CustomRuntimeParameter crpSeven = new CustomRuntimeParameter("targetType=all|datasetName=Associations|datasetSource=MGMT$TARGET_ASSOCIATIONS",
            "extractor=metric_extractor|datasetType=associations");
    /**
     * crpEight and crpNine are perf entries listing both daily and hourly sources comma-separated;
     * their dataset names are in the mocked perf set and their target types in the mocked
     * target-type set.
     */
    private final CustomRuntimeParameter crpEight = new CustomRuntimeParameter("targetType=osm_cluster|datasetName=Database_DiskGroup_Usage_Sparse|datasetSource=GC_METRIC_VALUES_DAILY,GC_METRIC_VALUES_HOURLY",
            "extractor=metric_extractor|datasetType=perf");
    private final CustomRuntimeParameter crpNine  = new CustomRuntimeParameter("targetType=osm_instance|datasetName=PDB_DiskGroup_Usage_Sparse|datasetSource=GC_METRIC_VALUES_DAILY,GC_METRIC_VALUES_HOURLY",
            "extractor=metric_extractor|datasetType=perf");

    private DynamicValidator dynamicValidator;


    @BeforeClass
    public void setUp() throws Exception {
        dynamicValidator = new DynamicValidator();
    }

    @Test
    public void validateCustomRuntimeParameters() throws SQLException {
        mockDB();

        // All nine shared entries together, with no exception expected.
        List<CustomRuntimeParameter> crpList = Arrays.asList(crpOne,
                crpTwo, crpThree, crpFour, crpFive, crpSix, crpSeven, crpEight, crpNine);

        dynamicValidator.validateCustomRuntimeParameters(crpList);


    }

    @Test(expectedExceptions = RuntimeException.class)
    public void validateIncorrectDatasetName() throws SQLException {
        mockDB();

        // Only the datasetName differs from crpFour: "incorrect_name" has no
        // "incorrect_name+oracle_pdb" key in the mocked config map.
        CustomRuntimeParameter crp = new CustomRuntimeParameter("targetType=oracle_pdb|datasetName=incorrect_name" +
                "|datasetSource=CM$MGMT_DB_INIT_PARAMS_ECM", "extractor=metric_extractor|datasetType=config");

        List<CustomRuntimeParameter> crpList = Arrays.asList(crpOne,
                crpTwo, crpThree, crpFour, crp);

        dynamicValidator.validateCustomRuntimeParameters(crpList);
    }

    @Test(expectedExceptions = RuntimeException.class)
    public void validateIncorrectTargetTypes() throws SQLException {
        mockDB();

        // "oracle_p" is a truncated target type that is not in the set returned by the mocked
        // queryTargetTypes.
        CustomRuntimeParameter crp = new CustomRuntimeParameter("targetType=oracle_p" +
                "|datasetName=db_init_params|datasetSource=CM$MGMT_DB_INIT_PARAMS_ECM", "extractor=metric_extractor|datasetType=config");

        List<CustomRuntimeParameter> crpList = Arrays.asList(crpOne,
                crpTwo, crpThree, crpFour, crp);

        dynamicValidator.validateCustomRuntimeParameters(crpList);
    }

    @Test
    public void validateCorrectTargetTypesWithException() throws SQLException {
        mockDB();

        // None of these three target types is in the mocked target-type set, yet no exception is
        // expected; all three use datasetType=associations.
        CustomRuntimeParameter crp = new CustomRuntimeParameter("targetType=oracle_si_virtual_platform" +
                "|datasetName=db_init_params|datasetSource=CM$MGMT_DB_INIT_PARAMS_ECM", "extractor=metric_extractor|datasetType=associations");

        CustomRuntimeParameter crp2 = new CustomRuntimeParameter("targetType=oracle_si_virtual_server" +
                "|datasetName=db_init_params|datasetSource=CM$MGMT_DB_INIT_PARAMS_ECM", "extractor=metric_extractor|datasetType=associations");

        CustomRuntimeParameter crp3 = new CustomRuntimeParameter("targetType=oracle_si_server" +
                "|datasetName=db_init_params|datasetSource=CM$MGMT_DB_INIT_PARAMS_ECM", "extractor=metric_extractor|datasetType=associations");

        List<CustomRuntimeParameter> crpList = Arrays.asList(crpOne,
                crpTwo, crpThree, crpFour, crp, crp2, crp3);

        dynamicValidator.validateCustomRuntimeParameters(crpList);
    }

    @Test(expectedExceptions = RuntimeException.class)
    public void validateIncorrectDatasetSourcePrefix() throws SQLException {
        mockDB();

        // The CC$ prefix is neither CM$ nor MGMT$, the two prefixes named in the
        // DATASET_TYPE_CONFIG message.
        CustomRuntimeParameter crp = new CustomRuntimeParameter("targetType=oracle_pdb" +
                "|datasetName=db_init_params|datasetSource=CC$MGMT_DB_INIT_PARAMS_ECM", "extractor=metric_extractor|datasetType=config");

        List<CustomRuntimeParameter> crpList = Arrays.asList(crpOne,
                crpTwo, crpThree, crpFour, crp);

        dynamicValidator.validateCustomRuntimeParameters(crpList);
    }

    @Test
    public void validateMissMatchDatasetSourcePrefix() throws SQLException {
        mockDB();

        // The MGMT$ prefix differs from the mocked CM$MGMT_DB_INIT_PARAMS_ECM for
        // "db_init_params+oracle_pdb", and no exception is expected.
        CustomRuntimeParameter crp = new CustomRuntimeParameter("targetType=oracle_pdb" +
                "|datasetName=db_init_params|datasetSource=MGMT$MGMT_DB_INIT_PARAMS_ECM", "extractor=metric_extractor|datasetType=config");

        List<CustomRuntimeParameter> crpList = Arrays.asList(crpOne,
                crpTwo, crpThree, crpFour, crp);

        dynamicValidator.validateCustomRuntimeParameters(crpList);
    }

    @Test(expectedExceptions = RuntimeException.class)
    public void validateIncorrectDatasetSourceSuffix() throws SQLException {
        mockDB();

        // The prefix CM$ is kept but the rest, "_DB_INIT_PARAMS_ECM", does not match the mocked
        // "CM$MGMT_DB_INIT_PARAMS_ECM".
        CustomRuntimeParameter crp = new CustomRuntimeParameter("targetType=oracle_pdb" +
                "|datasetName=db_init_params|datasetSource=CM$_DB_INIT_PARAMS_ECM", "extractor=metric_extractor|datasetType=config");

        List<CustomRuntimeParameter> crpList = Arrays.asList(crpOne,
                crpTwo, crpThree, crpFour, crp);

        dynamicValidator.validateCustomRuntimeParameters(crpList);
    }

    @Test(expectedExceptions = RuntimeException.class)
    public void validatePerfDatasetTypes() throws SQLException {
        mockDB();

        // The dataset name is not among the four names returned by the mocked
        // queryForPerfDatasetName, while crpEight and crpNine in the same list are.
        CustomRuntimeParameter crp = new CustomRuntimeParameter("targetType=osm_instance|datasetName=Instance_Diskgroup_Database_Performance" +
                "|datasetSource=GC_METRIC_VALUES_DAILY,GC_METRIC_VALUES_HOURLY", "extractor=metric_extractor|datasetType=perf");

        List<CustomRuntimeParameter> crpList = Arrays.asList(crpOne,
                crpTwo, crpThree, crpFour, crpEight, crpNine, crp);

        dynamicValidator.validateCustomRuntimeParameters(crpList);
    }

    @Test
    public void validateAdaptedRuntimeParameters(){
        // Each map uses the keys property_name and property_value, holding the same two strings a
        // CustomRuntimeParameter is built from; the two maps are identical, and this test does not
        // call mockDB.
        Map<String, String> p1 = new HashMap<>();
        p1.put("property_name","targetType=oracle_vm_server|datasetName=ServerConfigHW|datasetSource=MGMT$VT_VS_HW_CFG");
        p1.put("property_value","extractor=metric_extractor|datasetType=config");

        Map<String, String> p2 = new HashMap<>();
        p2.put("property_name","targetType=oracle_vm_server|datasetName=ServerConfigHW|datasetSource=MGMT$VT_VS_HW_CFG");
        p2.put("property_value","extractor=metric_extractor|datasetType=config");
        List<Map<String, String>> adp = Arrays.asList(p1, p2);

        dynamicValidator.validateAdaptedRuntimeParameters(adp);
    }

    @Test(expectedExceptions = RuntimeException.class)
    public void validatesIncorrectAdaptedRuntimeParameters(){
        Map<String, String> p1 = new HashMap<>();
        // The source "VT_VS_HW_CFG" has neither a CM$ nor a MGMT$ prefix; p2 is the valid form of
        // the same entry.
        p1.put("property_name","targetType=oracle_vm_server|datasetName=ServerConfigHW|datasetSource=VT_VS_HW_CFG");
        p1.put("property_value","extractor=metric_extractor|datasetType=config");

        Map<String, String> p2 = new HashMap<>();
        p2.put("property_name","targetType=oracle_vm_server|datasetName=ServerConfigHW|datasetSource=MGMT$VT_VS_HW_CFG");
        p2.put("property_value","extractor=metric_extractor|datasetType=config");
        List<Map<String, String>> adp = Arrays.asList(p1, p2);

        dynamicValidator.validateAdaptedRuntimeParameters(adp);
    }

    @Test(expectedExceptions = RuntimeException.class)
    public void validateListOfJsonFiles() {
        mockDB();
        // Paths are built from the working directory, so the test must run with the module root as
        // user.dir for the two sample files to be found.
        String resourcesPath = System.getProperty("user.dir") + "/src/test/oracle/sysman/db/metric/validator/resources/";
        List<String> paths = Arrays.asList(resourcesPath + "sample.json", resourcesPath + "sampleTwo.json");

        dynamicValidator.validateJsonFiles(paths);
    }


    /**
     * Registers a JMockit MockUp so the DynamicValidator methods below return these fixed values
     * instead of querying a database.
     */
    private void mockDB() {
        new MockUp<DynamicValidator>() {
            @Mock
            public Map<String, ConfigQueryResult> queryForConfigTypes(String query) throws SQLException {
                // Keys follow the pattern datasetName + "+" + targetType, e.g.
                // "db_init_params+oracle_pdb"; each value holds dataset name, view name, target
                // type and full view or table name.
                Map configResults = new HashMap();
                configResults.put("ServerConfigHW+oracle_vm_server",
                        new ConfigQueryResult("ServerConfigHW", "vt_vs_hw_cfg",
                                "oracle_vm_server", "CM$VT_VS_HW_CFG")
                );

                configResults.put("OVMServerPoolBasicConfig+oracle_vm_server_pool",
                        new ConfigQueryResult("OVMServerPoolBasicConfig", "vt_vsp_config",
                                "oracle_vm_server_pool", "CM$VT_VSP_CONFIG")
                );

                configResults.put("db_init_params+oracle_pdb", new ConfigQueryResult("db_init_params",
                        "mgmt_db_init_params_ecm", "oracle_pdb", "CM$MGMT_DB_INIT_PARAMS_ECM")
                );

                configResults.put("db_init_params+oracle_database", new ConfigQueryResult("db_init_params",
                        "mgmt_db_init_params_ecm", "oracle_database", "CM$MGMT_DB_INIT_PARAMS_ECM")
                );

                configResults.put("OLVServerHWConfig+oracle_vt_olv_server", new ConfigQueryResult("OLVServerHWConfig",
                        "vt_olv_sever_hw_config", "oracle_vt_olv_server", "MGMT$VT_OLV_SERVER_HW_CONFIG"));

                configResults.put("OLVServerBasicConfig+oracle_vt_olv_server", new ConfigQueryResult("OLVServerBasicConfig",
                        "vt_olv_server_config", "oracle_vt_olv_server", "MGMT$VT_OLV_SERVER_CONFIG"));

                configResults.put("OLVClusterBasicConfig+oracle_vt_olv_cluster", new ConfigQueryResult("OLVClusterBasicConfig",
                        "vt_olv_cluster_config", "oracle_vt_olv_cluster", "MGMT$VT_OLV_CLUSTER_CONFIG"));
                return configResults;
            }

            @Mock
            public Set<String> queryTargetTypes() throws SQLException {
                return Stream.of("oracle_database", "oracle_pdb", "oracle_vm_server", "oracle_vm_server_pool",
                        "oracle_vt_olv_cluster", "osm_instance", "osm_cluster", "oracle_vt_olv_server")
                        .collect(Collectors.toCollection(HashSet::new));
            }

            @Mock
            public void validateViewNameExists(String query) {
            }

            @Mock
            public Set<String> queryForPerfDatasetName(String targetTypes) throws SQLException {
                 return Stream.of("Database_DiskGroup_Usage_Sparse", "PDB_DiskGroup_Usage_Sparse", "DiskGroup_Usage", "DiskGroup_Usage_Sparse")
                    .collect(Collectors.toCollection(HashSet::new));
            }

        };
    }
}
