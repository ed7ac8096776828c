/*
 * Checks a parsed extensibility metadata object's custom runtime parameters against fixed
 * allow-lists. It returns the failures grouped by error type, or throws on the first duplicate it
 * finds. validateJsonFileObject handles a whole file: it calls validateCustomRuntimeParameters,
 * which fills a map pre-seeded by buildMap; it then adds the supported-target-type check, runs
 * checkForDuplicates and drops empty lists with filterInvalidParameterMap. The static lookup sets
 * are only read, and each call builds its own map, so no state carries between calls.
 */
package oracle.sysman.db.metric.validator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The validator class to validate extensibility metadata json file object.
 */

public class Validator {
    /**
     * Accepted dataset_type values, matched case-sensitively; a missing or null type fails
     * contains and is reported under DATASET_TYPE.
     */
    private static final Set<String> DATASET_TYPES = Stream
                                                         .of("targetInfo", "properties",
                                                             "associations", "targetflatmember",
                                                             "config", "perf","compliance")
                                                         .collect(Collectors.toCollection(HashSet::new));

    /**
     * Perf sources are matched as whole strings, so the order of the comma-separated names
     * matters: "GC_METRIC_VALUES_DAILY,GC_METRIC_VALUES_HOURLY" passes, while
     * "GC_METRIC_PERCENTILE_DAILY" alone, or any entry with a space after a comma, is reported
     * under DATASET_TYPE_PERF.
     */
    private static final Set<String> VALID_PERF_DATASET_SOURCES = Stream
                                                                      .of("GC_METRIC_VALUES_DAILY,GC_METRIC_VALUES_HOURLY"
                                                                           , "GC_METRIC_VALUES_HOURLY,GC_METRIC_VALUES_DAILY"
                                                                          , "GC_METRIC_VALUES_DAILY"
                                                                          , "GC_METRIC_VALUES_HOURLY"
                                                                          , "GC_METRIC_VALUES_DAILY,GC_METRIC_VALUES_HOURLY,GC_METRIC_PERCENTILE_DAILY"
                                                                          , "GC_METRIC_VALUES_HOURLY,GC_METRIC_VALUES_DAILY,GC_METRIC_PERCENTILE_DAILY"
                                                                          , "GC_METRIC_VALUES_DAILY,GC_METRIC_PERCENTILE_DAILY")
                                                                      .collect(Collectors
                                                                                   .toCollection(HashSet::new));

    /**
     * Eleven allowed names; validateCustomRuntimeParameters compares each compliance parameter's
     * dataset name, not its source, against this set.
     */
    private static final Set<String> COMPLIANCE_DATASET_SOURCES = Stream
                                                                      .of("COMPLIANCE_STANDARD_RULE", "COMPLIANCE_STANDARD"
                                                                          , "CS_TARGET_ASSOC", "CS_RULE_ATTRS", "CS_EVAL_SUMMARY"
                                                                          , "CS_RULE_EVAL_SUMMARY", "CSR_CURRENT_VIOLATION", "COMPLIANT_TARGETS"
                                                                          , "COMPLIANCE_SUMMARY", "COMPLIANCE_TREND", "CSR_VIOLATION_CONTEXT")
                                                                      .collect(Collectors
                                                                                   .toCollection(HashSet::new));

    /**
     * Whole-string match again: "OPSI,LOG_ANALYTICS" is one allowed value, while
     * "LOG_ANALYTICS,OPSI" is not.
     */
    private static final Set<String> EXTRACTOR_TYPES = Stream
                                                           .of("metric_wh_extractor", "targetinfo_extractor",
                                                               "metric_extractor", "OPSI", "OPSI,LOG_ANALYTICS")
                                                           .collect(Collectors.toCollection(HashSet::new));
    /**
     * Required target type for targetInfo, properties and associations parameters;
     * validateJsonFileObject also adds it to the supported set.
     */
    private static final String ALL_TARGET_TYPE = "all";

    /**
     * Validate the custom runtime parameters and group the invalid ones by error type.
     */
    public Map<InvalidErrorType, List<CustomRuntimeParameter>> validateCustomRuntimeParameters(
        List<CustomRuntimeParameter> customRuntimeParameters) {

        // initialize the map
        Map<InvalidErrorType, List<CustomRuntimeParameter>>  invalidParameterMap = buildMap();
        // dataset_type must be one of the supported dataset types
        customRuntimeParameters.stream().forEach((param) -> {
            // The checks run independently, so one parameter can appear in several lists; each
            // get(...) relies on buildMap having seeded that key.
            if (!DATASET_TYPES.contains(param.getDatasetType()))
                invalidParameterMap.get(InvalidErrorType.DATASET_TYPE).add(param);
        });

        //Only for config dataset_type(s), dataset_source should start with CM$ or MGMT$
        customRuntimeParameters.stream()
            .filter(param -> "config".equals(param.getDatasetType()))
            .forEach(param -> {
            // Excluded config parameters, and those whose dataset name is "all", skip the prefix
            // test; a null dataset name or source throws a NullPointerException instead of being
            // reported.
            if (!param.isExclude() && !param.getDatasetName().equals("all")) {
                // Case-sensitive: "CM$MGMT_DB_INIT_PARAMS_ECM" passes, and
                // "CC$MGMT_DB_INIT_PARAMS_ECM" goes to DATASET_TYPE_CONFIG.
                if (!param.getDatasetSource().startsWith("CM$") &&
                    !param.getDatasetSource().startsWith("MGMT$"))
                    invalidParameterMap.get(InvalidErrorType.DATASET_TYPE_CONFIG).add(param);
            }
        });

        customRuntimeParameters.stream()
            .filter(param -> "compliance".equals(param.getDatasetType()))
            .forEach(param -> {
                if (!COMPLIANCE_DATASET_SOURCES.contains(param.getDatasetName()))
                    invalidParameterMap.get(InvalidErrorType.DATASET_TYPE_COMPLIANCE).add(param);
            });

        //global check for valid extractor_types
        customRuntimeParameters.stream().forEach((param) -> {
            // Applies to every parameter whatever its dataset type.
            if (!EXTRACTOR_TYPES.contains(param.getExtractor()))
                invalidParameterMap.get(InvalidErrorType.EXTRACTOR_TYPES).add(param);
        });

        //dataset source should be GC_METRIC_PERCENTILE_DAILY or GC_METRIC_VALUES_HOURY or GC_METRIC_VALUES_DAILY
        customRuntimeParameters.stream()
            .filter(param -> "perf".equals(param.getDatasetType()))
            .forEach(param -> {
                if (!VALID_PERF_DATASET_SOURCES.contains(param.getDatasetSource()))
                    invalidParameterMap.get(InvalidErrorType.DATASET_TYPE_PERF).add(param);
            });


        // Only these three types must carry target type "all"; parameters of other types may name
        // any target type here.
        Set<String> datasetTypes = Stream.of("targetInfo", "properties", "associations")
            .collect(Collectors
                         .toCollection(HashSet::new));

        // "targetType": "all" for dataset_type of  "targetInfo" or "properties" or "associations"
        customRuntimeParameters.stream()
            .filter (param -> (datasetTypes.contains(param.getDatasetType())))
                .forEach(param -> {
                // "All" with a capital letter is reported, and a null target type throws.
                if (!param.getTargetType().equals(ALL_TARGET_TYPE))
                    invalidParameterMap.get(InvalidErrorType.TARGET_TYPE_ALL).add(param);
            });

        // Empty lists are still present for every error type, including SUPPORTED_TARGET_TYPE,
        // which only validateJsonFileObject fills.
        return invalidParameterMap;
    }

    /**
     * An empty result means the file passed; duplicates never appear in the map and instead end
     * the call with a RuntimeException.
     */
    public Map<InvalidErrorType, List<CustomRuntimeParameter>> validateJsonFileObject(JsonFileObject jsonFileObject) {

        // A target type is accepted only if this same file declares it, or if it is "all".
        Set<String> supportedTargetTypes = jsonFileObject.getSupportedTargetTypes()
                                                .stream()
                                                .map(target -> target.getTargetType())
                                                .collect(Collectors.toSet());
        List<CustomRuntimeParameter> customRuntimeParameters = jsonFileObject.getCustomRuntimeParameters();
        // Runs before the checks and before checkForDuplicates, which reads each parameter's
        // property name.
        ValidationHelper.setPropertyNameAndValueFields(jsonFileObject.getCustomRuntimeParameters());
        Map<InvalidErrorType, List<CustomRuntimeParameter>> invalidParameterMap
        = validateCustomRuntimeParameters(customRuntimeParameters);

        //Add "all" target type to the set of supported target type
        supportedTargetTypes.add("all");

        // put the potential error in to different error type list
        customRuntimeParameters.stream().forEach(
                param -> {
            // Example: with supported types {oracle_pdb} plus "all", an oracle_database parameter
            // is added to SUPPORTED_TARGET_TYPE.
            if (!supportedTargetTypes.contains(param.getTargetType()))
                invalidParameterMap.get(InvalidErrorType.SUPPORTED_TARGET_TYPE).add(param);
        }
        );

        // A duplicate here discards every error already collected.
        checkForDuplicates(jsonFileObject.getCustomRuntimeParameters());

        //remove all the entry with value as empty list
        Map<InvalidErrorType, List<CustomRuntimeParameter>> filteredMap = filterInvalidParameterMap(invalidParameterMap);

        return filteredMap;
    }


    /**
     * Build the initial error type to custom runtime parameter list map.
     */
    private Map<InvalidErrorType, List<CustomRuntimeParameter>> buildMap() {
        // Seeds one mutable list for each of the seven InvalidErrorType constants, through an
        // instance initializer on an anonymous HashMap subclass; a new constant needs its own put
        // here.
        Map<InvalidErrorType, List<CustomRuntimeParameter>> invalidParamMap
            = new HashMap<InvalidErrorType, List<CustomRuntimeParameter>>(){{
             put(InvalidErrorType.DATASET_TYPE, new ArrayList<>());
             put(InvalidErrorType.DATASET_TYPE_CONFIG, new ArrayList<>());
             put(InvalidErrorType.DATASET_TYPE_PERF, new ArrayList<>());
             put(InvalidErrorType.DATASET_TYPE_COMPLIANCE, new ArrayList<>());
             put(InvalidErrorType.TARGET_TYPE_ALL,  new ArrayList<>());
             put(InvalidErrorType.SUPPORTED_TARGET_TYPE, new ArrayList<>());
             put(InvalidErrorType.EXTRACTOR_TYPES, new ArrayList<>());
        }};
        return invalidParamMap;
    }

    /**
     * Filter out the entry with empty list of custom runtime parameters
     */
    private Map<InvalidErrorType, List<CustomRuntimeParameter>> filterInvalidParameterMap(
        Map<InvalidErrorType, List<CustomRuntimeParameter>> invalidParameterMap)
    {
        // Keys come from an existing map, so toMap meets no duplicate key; the kept lists are the
        // same objects as in the input map.
        Map<InvalidErrorType, List<CustomRuntimeParameter>> filteredMap = invalidParameterMap.entrySet()
            .stream()
            .filter(entry -> !entry.getValue().isEmpty())
            .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

        return filteredMap;
    }


    /**
     * Three passes each build one key string per parameter and throw when HashSet.add returns
     * false for a key already seen.
     */
    private void checkForDuplicates(List<CustomRuntimeParameter> crps) {

        // Check that targetType, datasetSource, and datasetType is unique
        List<String> targetSourceList = crps
                                            .stream()
                                            .filter(p -> ! "perf".equals(p.getDatasetType()))
                                            .map(p -> String.format(
                                    "targetType=%s,datasetSource=%s,datasetType=%s", p.getTargetType()
                                    , p.getDatasetSource(), p.getDatasetType()))
                                            .collect(Collectors.toList());

        // Perf parameters are skipped in this pass. Example: two config entries for oracle_pdb
        // with source CM$X both give
        // "targetType=oracle_pdb,datasetSource=CM$X,datasetType=config", so the second add throws.
        Set<String> targetSourceSet = new HashSet<>();
        for (String targetSource : targetSourceList) {
            boolean isUnique = targetSourceSet.add(targetSource);
            if (!isUnique) {
                throw new RuntimeException("targetType, datasetSource, and datasetSype combination is not unique for json file: " + targetSource);
            }
        }

        // datasetName has to be unique for each list of CustomRuntimeParameter
        List<String> targetNameList = crps
                                          .stream()
                                          .map(p -> String.format(
                                        "targetType=%s,datasetName=%s,datasetType=%s"
                                            , p.getTargetType(), p.getDatasetName(),
                                        p.getDatasetType()))
                                          .collect(Collectors.toList());

        // This pass includes perf parameters; a null field formats as "null" and still takes part
        // in the comparison.
        Set<String> targetNameSet = new HashSet<>();
        for (String targetName : targetNameList) {
            boolean isUnique = targetNameSet.add(targetName);
            if (!isUnique) {
                throw new RuntimeException("targetType, datasetName, and datasetType combination is not unqiue for json file: " + targetName);
            }
        }
                // verified that properyName doesn't be duplicated
                List<String> propertyNames = crps.stream().map(p -> p.getPropertyName()).collect(Collectors.toList());
                // Property names must be unique across the whole list; a second null name also
                // counts as a repeat.
                Set<String> propertyNameSet = new HashSet<>();
                for (String name : propertyNames) {
                    boolean duplicate = propertyNameSet.add(name);
                    if (!duplicate) {
                        throw new RuntimeException("There are duplicate property_name in json file: " + name);
                    }
                }


        }



}
