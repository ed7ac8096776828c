/*
 * Exercises Validator.validateJsonFileObject with JsonFileObject instances built from the same
 * three supported target types and a list of CustomRuntimeParameter entries, each given as a
 * pipe-separated key=value name string and a value string. Each test after the first mixes one or
 * more new entries with valid ones kept in fields. Malformed characters, wrong key order,
 * misplaced "all" or source rules and repeated entries must raise a RuntimeException. Other faults
 * must come back in the returned map under a single InvalidErrorType key that lists exactly the
 * offending entries. TestNG creates one Validator that every test reuses.
 */
package oracle.sysman.db.metric.validator;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class ValidatorTest {

    //supported targets
    private final SupportedTargetType supportedTargetTypeOne = new SupportedTargetType("oracle_database");
    private final SupportedTargetType supportedTargetTypeTwo = new SupportedTargetType("oracle_pdb");
    private final SupportedTargetType supportedTargetTypeThree = new SupportedTargetType("oracle_exadata");
    /**
     * Every JsonFileObject in this class gets this same list, so only an entry's targetType
     * decides whether the SUPPORTED_TARGET_TYPE check passes; "all" is accepted alongside these
     * three names.
     */
    private final List<SupportedTargetType> SUPPORTED_TARGETS = Arrays.asList(supportedTargetTypeOne, supportedTargetTypeTwo, supportedTargetTypeThree);

    //supported crps list for json object
    private final CustomRuntimeParameter crpOne = new CustomRuntimeParameter(
            "targetType=all|datasetName=TargetInfo|datasetSource=MGMT_TARGETS",
            "extractor=targetinfo_extractor|datasetType=targetInfo"
    );
    /**
     * Name strings keep the key order targetType, datasetName, datasetSource, and value strings
     * keep extractor before datasetType; tests further down expect an exception when either order
     * is swapped.
     */
    private final CustomRuntimeParameter crpTwo = new CustomRuntimeParameter(
            "targetType=oracle_exadata|datasetName=HCA_Config|datasetSource=CM$EM_CELL_HCA_CONFIG",
            "extractor=metric_extractor|datasetType=config"
    );
    private final CustomRuntimeParameter crpThree = new CustomRuntimeParameter(
            "targetType=oracle_pdb|datasetName=db_init_params|datasetSource=CM$MGMT_DB_INIT_PARAMS_ECM",
            "extractor=metric_extractor|datasetType=config"
    );
    private final CustomRuntimeParameter crpFour = new CustomRuntimeParameter(
            "targetType=oracle_database|datasetName=DiskGroup_Usage|datasetSource=GC_METRIC_VALUES_DAILY,GC_METRIC_VALUES_HOURLY",
            "extractor=metric_extractor|datasetType=perf"
    );
    /**
     * Shares targetType, extractor and datasetType with crpOne but differs in both datasetName and
     * datasetSource, and the first test expects the two together to raise no error.
     */
    private final CustomRuntimeParameter crpFive = new CustomRuntimeParameter(
            "targetType=all|datasetName=TargetInfo_Example|datasetSource=MGMT_TARGETS_Example",
            "extractor=targetinfo_extractor|datasetType=targetInfo"
    );
    private final CustomRuntimeParameter crpSix = new CustomRuntimeParameter(
            "targetType=all|datasetName=Properties|datasetSource=MGMT$TARGET_PROPERTIES",
            "extractor=targetinfo_extractor|datasetType=properties"
    );
    private final CustomRuntimeParameter crpSeven = new CustomRuntimeParameter(
            "targetType=all|datasetName=Associations|datasetSource=MGMT$TARGET_ASSOCIATIONS",
            "extractor=metric_extractor|datasetType=associations"
    );
    /**
     * Config entry whose datasetName is "all" and which names no datasetSource; validateConfigAll
     * and validateConfigWithoutAll show that adding a source, or dropping "all", makes such an
     * entry fail.
     */
    private final CustomRuntimeParameter crpEight = new CustomRuntimeParameter(
            "targetType=oracle_pdb|datasetName=all",
            "extractor=metric_extractor|datasetType=config"
    );
    /**
     * Perf entry with datasetName "all" that lists the same two sources as crpFour in the opposite
     * order; validatePerfWithoutSource shows the source list cannot be left out here.
     */
    private final CustomRuntimeParameter crpNine = new CustomRuntimeParameter(
            "targetType=oracle_database|datasetName=all|datasetSource=GC_METRIC_VALUES_HOURLY,GC_METRIC_VALUES_DAILY",
            "extractor=metric_extractor|datasetType=perf"
    );

    private Validator validator;

    /**
     * TestNG runs this once before the first test method, so every test calls the same Validator
     * instance.
     */
    @BeforeClass
    public void setUp() throws Exception {
        validator = new Validator();
    }

    @Test
    public void itValidatesJsonFileObjectCorrectly() {
        // All nine field entries together, covering each extractor and dataset type used in this
        // class, form the baseline that must produce no error at all.
        List<CustomRuntimeParameter> crpList = Arrays.asList(crpOne, crpTwo, crpThree, crpFour, crpFive, crpSix, crpSeven, crpEight, crpNine);
        JsonFileObject jsonFileObject = new JsonFileObject(SUPPORTED_TARGETS, crpList);
        Map<InvalidErrorType, List<CustomRuntimeParameter>> resultMap = validator.validateJsonFileObject(jsonFileObject);
        // An empty map means no error type was hit; the tests below expect a key only for error
        // types that have offending entries.
        Assert.assertTrue(resultMap.isEmpty());
    }

    @Test(expectedExceptions = RuntimeException.class)
    public void itValidatesPropertyNameForJsonFileObject() {
        // The datasetName carries a '*' and a space follows "datasetSource="; either may trigger
        // the expected exception, since the test only asserts that one is thrown.
        CustomRuntimeParameter crpWithSpecialCharInPropertyName = new CustomRuntimeParameter(
                "targetType=all|datasetName=TargetInfo*|datasetSource= MGMT_TARGETS",
                "extractor=targetinfo_extractor|datasetType=targetInfo"
        );
        List<CustomRuntimeParameter> crpList = Arrays.asList(crpWithSpecialCharInPropertyName, crpOne, crpTwo, crpThree);
        JsonFileObject jsonFileObject = new JsonFileObject(SUPPORTED_TARGETS, crpList);
        validator.validateJsonFileObject(jsonFileObject);
    }

    @Test(expectedExceptions = RuntimeException.class)
    public void itValidatesPropertyValueForJsonFileObject() {
        // The value string has a '#' after the extractor and a space after the separator, so the
        // value side is rejected before any map is returned.
        CustomRuntimeParameter crpWithSpecialCharInPropertyValue  = new CustomRuntimeParameter(
                "targetType=all|datasetName=TargetInfo|datasetSource=MGMT_TARGETS",
                "extractor=targetinfo_extractor#| datasetType=targetInfo"
        );
        List<CustomRuntimeParameter> crpList = Arrays.asList(crpWithSpecialCharInPropertyValue, crpOne, crpTwo, crpThree);
        JsonFileObject jsonFileObject = new JsonFileObject(SUPPORTED_TARGETS, crpList);
        validator.validateJsonFileObject(jsonFileObject);

    }

    @Test(expectedExceptions = RuntimeException.class)
    public void itValidatesPropertyNameOrderForJsonFileObject() {
        // Same keys and values as crpOne, but datasetName comes before targetType, so only the key
        // order differs.
        CustomRuntimeParameter crpPropertyNameInCorrectOrder = new CustomRuntimeParameter(
                "datasetName=TargetInfo|targetType=all|datasetSource=MGMT_TARGETS",
                "extractor=targetinfo_extractor|datasetType=targetInfo"
        );
        List<CustomRuntimeParameter> crpList = Arrays.asList(crpPropertyNameInCorrectOrder, crpOne, crpTwo, crpThree);
        JsonFileObject jsonFileObject = new JsonFileObject(SUPPORTED_TARGETS, crpList);
        validator.validateJsonFileObject(jsonFileObject);

    }

    @Test(expectedExceptions = RuntimeException.class)
    public void itValidatesPropertyValueOrderForJsonFileObject() {
        // Same pairs as crpOne's value, with datasetType placed before extractor.
        CustomRuntimeParameter crpPropertyValueInCorrectOrder = new CustomRuntimeParameter(
                "targetType=all|datasetName=TargetInfo|datasetSource=MGMT_TARGETS",
                "datasetType=targetInfo|extractor=targetinfo_extractor"
        );
        List<CustomRuntimeParameter> crpList = Arrays.asList(crpPropertyValueInCorrectOrder, crpOne, crpTwo, crpThree);
        JsonFileObject jsonFileObject = new JsonFileObject(SUPPORTED_TARGETS, crpList);
        validator.validateJsonFileObject(jsonFileObject);
    }

    @Test
    public void itValidatesTargetTypesMatchSupportedTargetTypes() {
        // The unsupported type is reported in the map rather than thrown.
        CustomRuntimeParameter crpWithUnsupportedTargetType = new CustomRuntimeParameter(
                "targetType=not_supported_target|datasetName=db_init_params|datasetSource=CM$SAMPLE_DATASET",
                "extractor=metric_extractor|datasetType=config"
        );
        List<CustomRuntimeParameter> crpList = Arrays.asList(crpWithUnsupportedTargetType, crpOne, crpTwo, crpThree);
        JsonFileObject jsonFileObject = new JsonFileObject(SUPPORTED_TARGETS, crpList);
        Map<InvalidErrorType, List<CustomRuntimeParameter>> resultMap = validator.validateJsonFileObject(jsonFileObject);
        Assert.assertFalse(resultMap.isEmpty());
        // The three field entries add no key, so the single key must belong to the unsupported
        // entry alone.
        Assert.assertTrue(resultMap.size() == 1);
        Assert.assertFalse(resultMap.get(InvalidErrorType.SUPPORTED_TARGET_TYPE).isEmpty());
        Assert.assertTrue(resultMap.get(InvalidErrorType.SUPPORTED_TARGET_TYPE).size() == 1);
        Assert.assertTrue(resultMap.get(InvalidErrorType.SUPPORTED_TARGET_TYPE).get(0).equals(crpWithUnsupportedTargetType));
    }

    @Test
    public void itValidatesDatasetTypeIsValid() {
        // Target type, name and source are all acceptable here, so only the unknown datasetType
        // value can put this entry under DATASET_TYPE.
        CustomRuntimeParameter crpWithInvalidDatasetType = new CustomRuntimeParameter(
                "targetType=oracle_exadata|datasetName=db_init_params|datasetSource=CM$MGMT_DB_INIT_PARAMS_ECM",
                "extractor=metric_extractor|datasetType=incorrect_value"
        );
        List<CustomRuntimeParameter> crpList = Arrays.asList(crpWithInvalidDatasetType, crpOne, crpTwo, crpThree);
        JsonFileObject jsonFileObject = new JsonFileObject(SUPPORTED_TARGETS, crpList);
        Map<InvalidErrorType, List<CustomRuntimeParameter>> resultMap = validator.validateJsonFileObject(jsonFileObject);
        Assert.assertFalse(resultMap.isEmpty());
        Assert.assertTrue(resultMap.size() == 1);
        Assert.assertFalse(resultMap.get(InvalidErrorType.DATASET_TYPE).isEmpty());
        Assert.assertTrue(resultMap.get(InvalidErrorType.DATASET_TYPE).size() == 1);
        Assert.assertTrue(resultMap.get(InvalidErrorType.DATASET_TYPE).get(0).equals(crpWithInvalidDatasetType));
    }

    /**
     * An excluded entry whose property value has no datasetType is reported under DATASET_TYPE;
     * the missing type must not stop the other checks with a NullPointerException.
     */
    @Test
    public void itReportsExcludedEntryWithoutDatasetType() {
        CustomRuntimeParameter crpWithoutDatasetType = new CustomRuntimeParameter(
                "targetType=oracle_exadata|datasetName=HCA_Disabled|datasetSource=CM$EM_CELL_HCA_DISABLED",
                "extractor=metric_extractor|exclude=true"
        );
        // crpFour is added so that a perf entry is also checked after the entry that lacks a
        // datasetType.
        List<CustomRuntimeParameter> crpList = Arrays.asList(crpWithoutDatasetType, crpOne, crpTwo, crpThree, crpFour);
        JsonFileObject jsonFileObject = new JsonFileObject(SUPPORTED_TARGETS, crpList);
        Map<InvalidErrorType, List<CustomRuntimeParameter>> resultMap = validator.validateJsonFileObject(jsonFileObject);
        Assert.assertEquals(resultMap.size(), 1);
        // The list must equal a one-element list holding just this entry, so none of the four
        // valid entries may be reported with it.
        Assert.assertEquals(resultMap.get(InvalidErrorType.DATASET_TYPE), Arrays.asList(crpWithoutDatasetType));
    }

    @Test
    public void itValidatesDatasetSourceForConfigTypes() {
        // The source begins with NO$, while every accepted config entry in this class that names a
        // source begins with CM$; the test expects DATASET_TYPE_CONFIG.
        CustomRuntimeParameter crpWithInvalidDatasetSource = new CustomRuntimeParameter(
                "targetType=oracle_exadata|datasetName=db_init_params|datasetSource=NO$MGMT_DB_INIT_PARAMS_ECM",
                "extractor=metric_extractor|datasetType=config"
        );
        List<CustomRuntimeParameter> crpList = Arrays.asList(crpWithInvalidDatasetSource, crpOne, crpTwo, crpThree);
        JsonFileObject jsonFileObject = new JsonFileObject(SUPPORTED_TARGETS, crpList);
        Map<InvalidErrorType, List<CustomRuntimeParameter>> resultMap = validator.validateJsonFileObject(jsonFileObject);
        Assert.assertFalse(resultMap.isEmpty());
        Assert.assertTrue(resultMap.size() == 1);
        Assert.assertFalse(resultMap.get(InvalidErrorType.DATASET_TYPE_CONFIG).isEmpty());
        Assert.assertTrue(resultMap.get(InvalidErrorType.DATASET_TYPE_CONFIG).size() == 1);
        Assert.assertTrue(resultMap.get(InvalidErrorType.DATASET_TYPE_CONFIG).get(0).equals(crpWithInvalidDatasetSource));
    }

    @Test
    public void itValidatesDatasetSourcePerfTypes() {
        // The source is not one of the metric-value sources used by crpFour and crpNine, so the
        // entry is reported under DATASET_TYPE_PERF.
        CustomRuntimeParameter crpWithInvalidDatasetSource = new CustomRuntimeParameter(
                "targetType=oracle_exadata|datasetName=Disgroup_Usage|datasetSource=not_valid_datasource",
                "extractor=metric_extractor|datasetType=perf"
        );
        List<CustomRuntimeParameter> crpList = Arrays.asList(crpWithInvalidDatasetSource, crpOne, crpTwo, crpThree);
        JsonFileObject jsonFileObject = new JsonFileObject(SUPPORTED_TARGETS, crpList);
        Map<InvalidErrorType, List<CustomRuntimeParameter>> resultMap = validator.validateJsonFileObject(jsonFileObject);
        Assert.assertFalse(resultMap.isEmpty());
        Assert.assertTrue(resultMap.size() == 1);
        Assert.assertFalse(resultMap.get(InvalidErrorType.DATASET_TYPE_PERF).isEmpty());
        Assert.assertTrue(resultMap.get(InvalidErrorType.DATASET_TYPE_PERF).size() == 1);
        Assert.assertTrue(resultMap.get(InvalidErrorType.DATASET_TYPE_PERF).get(0).equals(crpWithInvalidDatasetSource));
    }

    @Test
    public void itValidatesTargetTypes() {
        // Each of these three target-level datasets uses targetType "all" in the field entries;
        // here each names oracle_pdb instead.
        CustomRuntimeParameter crpTargetInfo = new CustomRuntimeParameter(
                "targetType=oracle_pdb|datasetName=TargetInfo|datasetSource=MGMT_TARGETS",
                "extractor=targetinfo_extractor|datasetType=targetInfo"
        );
        CustomRuntimeParameter crpProperties = new CustomRuntimeParameter(
                "targetType=oracle_pdb|datasetName=Properties|datasetSource=MGMT$TARGET_PROPERTIES",
                "extractor=targetinfo_extractor|datasetType=properties"
        );
        CustomRuntimeParameter crpAssociations = new CustomRuntimeParameter(
                "targetType=oracle_pdb|datasetName=Associations|datasetSource=MGMT$TARGET_ASSOCIATIONS",
                "extractor=metric_extractor|datasetType=associations"
        );
        List<CustomRuntimeParameter> crpList = Arrays.asList(crpTargetInfo, crpProperties, crpAssociations, crpOne, crpTwo, crpThree);
        // assertEquals on lists compares element by element, so the map must list the three
        // entries in their input order.
        List<CustomRuntimeParameter> expectedCrpList = Arrays.asList(crpTargetInfo, crpProperties, crpAssociations);
        JsonFileObject jsonFileObject = new JsonFileObject(SUPPORTED_TARGETS, crpList);
        Map<InvalidErrorType, List<CustomRuntimeParameter>> resultMap = validator.validateJsonFileObject(jsonFileObject);
        Assert.assertFalse(resultMap.isEmpty());
        Assert.assertTrue(resultMap.size() == 1);
        Assert.assertFalse(resultMap.get(InvalidErrorType.TARGET_TYPE_ALL).isEmpty());
        // All three wrong-target entries gather under one key rather than being split by dataset
        // type.
        Assert.assertTrue(resultMap.get(InvalidErrorType.TARGET_TYPE_ALL).size() == 3);
        Assert.assertEquals(expectedCrpList, resultMap.get(InvalidErrorType.TARGET_TYPE_ALL));
    }

    @Test(expectedExceptions = RuntimeException.class)
    public void validateConfigAll() {
        // Unlike crpEight, this config entry pairs datasetName "all" with a datasetSource, and the
        // test expects it to be thrown out.
        CustomRuntimeParameter crpWithConfigSourceAll = new CustomRuntimeParameter(
                "targetType=oracle_pdb|datasetName=all|datasetSource=CM$MGMT_DB_INIT_PARAMS_ECM_E",
                "extractor=metric_extractor|datasetType=config"
        );
        List<CustomRuntimeParameter> crpList = Arrays.asList(crpWithConfigSourceAll, crpOne, crpTwo, crpThree);
        JsonFileObject jsonFileObject = new JsonFileObject(SUPPORTED_TARGETS, crpList);
        validator.validateJsonFileObject(jsonFileObject);
    }

    @Test(expectedExceptions = RuntimeException.class)
    public void validateConfigWithoutAll() {
        // A named config dataset with no datasetSource is expected to throw, even though crpEight
        // may leave the source out because its name is "all".
        CustomRuntimeParameter crpWithoutConfigSourceAll = new CustomRuntimeParameter(
                "targetType=oracle_pdb|datasetName=db_init_params",
                "extractor=metric_extractor|datasetType=config"
        );
        List<CustomRuntimeParameter> crpList = Arrays.asList(crpWithoutConfigSourceAll, crpOne, crpTwo, crpThree);
        JsonFileObject jsonFileObject = new JsonFileObject(SUPPORTED_TARGETS, crpList);
        validator.validateJsonFileObject(jsonFileObject);
    }

    @Test(expectedExceptions = RuntimeException.class)
    public void validatePerfWithoutSource() {
        // A perf entry with datasetName "all" must still name its sources, as crpNine does, or an
        // exception is expected.
        CustomRuntimeParameter crpWithoutPerfSource = new CustomRuntimeParameter(
                "targetType=oracle_database|datasetName=all",
                "extractor=metric_extractor|datasetType=perf"
        );
        List<CustomRuntimeParameter> crpList = Arrays.asList(crpWithoutPerfSource, crpOne, crpTwo, crpThree);
        JsonFileObject jsonFileObject = new JsonFileObject(SUPPORTED_TARGETS, crpList);
        validator.validateJsonFileObject(jsonFileObject);

    }

    @Test(expectedExceptions = RuntimeException.class)
    public void validatePropertyNameDuplicates() {
        // The name string is identical to crpOne's, which is also in the list, so two entries
        // share one name while their values differ.
        CustomRuntimeParameter crpWithSpecialCharInPropertyValue = new CustomRuntimeParameter(
                "targetType=all|datasetName=TargetInfo|datasetSource=MGMT_TARGETS",
                "extractor=targetinfo_extractor|datasetType=assoications"
        );
        List<CustomRuntimeParameter> crpList = Arrays.asList(crpWithSpecialCharInPropertyValue, crpOne, crpTwo, crpThree);
        JsonFileObject jsonFileObject = new JsonFileObject(SUPPORTED_TARGETS, crpList);
        validator.validateJsonFileObject(jsonFileObject);
    }

    @Test(expectedExceptions = RuntimeException.class)
    public void validateDuplicates() {
        // Matches crpOne in targetType and datasetSource and differs only in datasetName, and the
        // test expects an exception.
        CustomRuntimeParameter crpWithSpecialCharInPropertyValue = new CustomRuntimeParameter(
                "targetType=all|datasetName=TargetInfo_Example|datasetSource=MGMT_TARGETS",
                "extractor=targetinfo_extractor|datasetType=targetInfo"
        );
        List<CustomRuntimeParameter> crpList = Arrays.asList(crpWithSpecialCharInPropertyValue, crpOne, crpTwo, crpThree);
        JsonFileObject jsonFileObject = new JsonFileObject(SUPPORTED_TARGETS, crpList);
        validator.validateJsonFileObject(jsonFileObject);
    }

    @Test(expectedExceptions = RuntimeException.class)
    public void validateDuplicatesTwo() {
        // Matches crpOne in targetType and datasetName and differs only in datasetSource; an
        // exception is expected here too.
        CustomRuntimeParameter crpWithSpecialCharInPropertyValue = new CustomRuntimeParameter(
                "targetType=all|datasetName=TargetInfo|datasetSource=MGMT_TARGETS_Example",
                "extractor=targetinfo_extractor|datasetType=targetInfo"
        );
        List<CustomRuntimeParameter> crpList = Arrays.asList(crpWithSpecialCharInPropertyValue, crpOne, crpTwo, crpThree);
        JsonFileObject jsonFileObject = new JsonFileObject(SUPPORTED_TARGETS, crpList);
        validator.validateJsonFileObject(jsonFileObject);
    }
}
