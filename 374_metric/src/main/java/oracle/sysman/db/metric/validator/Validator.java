/*
 * Checks custom runtime parameters from a JSON file against fixed allow-lists and returns the
 * offending parameters grouped by error type. validateJsonFileObject first has ValidationHelper
 * fill each parameter's targetType, dataset and extractor fields from its propertyName and
 * propertyValue strings. It then runs the field checks of validateCustomRuntimeParameters, adds a
 * supported-target-type check and finally checks for duplicate keys. Field violations go into a
 * map prebuilt with an empty list per error type, while duplicates and malformed strings abort
 * with a RuntimeException instead. Empty lists are dropped before returning, so an empty map means
 * every parameter passed.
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

public class Validator {
   private static final Set<String> DATASET_TYPES = Stream.of("targetInfo", "properties", "associations", "targetflatmember", "config", "perf", "compliance")
         .collect(Collectors.toCollection(HashSet::new));
   /**
    * Sources are matched as whole strings, so both orderings of the comma-joined pair are listed
    * as separate entries; GC_METRIC_VALUES_HOURLY,GC_METRIC_VALUES_DAILY passes just like the
    * reverse.
    */
   private static final Set<String> VALID_PERF_DATASET_SOURCES = Stream
         .of("GC_METRIC_VALUES_DAILY,GC_METRIC_VALUES_HOURLY", "GC_METRIC_VALUES_HOURLY,GC_METRIC_VALUES_DAILY", "GC_METRIC_VALUES_DAILY",
             "GC_METRIC_VALUES_HOURLY").collect(Collectors.toCollection(HashSet::new));
   private static final Set<String> COMPLIANCE_DATASET_SOURCES = Stream
         .of("COMPLIANCE_STANDARD_RULE", "COMPLIANCE_STANDARD", "CS_TARGET_ASSOC", "CS_RULE_ATTRS", "CS_EVAL_SUMMARY", "CS_RULE_EVAL_SUMMARY",
             "CSR_CURRENT_VIOLATION", "COMPLIANT_TARGETS", "COMPLIANCE_SUMMARY", "COMPLIANCE_TREND", "CSR_VIOLATION_CONTEXT")
         .collect(Collectors.toCollection(HashSet::new));
   /**
    * Extractors are also whole-string matches: OPSI,LOG_ANALYTICS is accepted but
    * LOG_ANALYTICS,OPSI is not.
    */
   private static final Set<String> EXTRACTOR_TYPES = Stream
         .of("metric_wh_extractor", "targetinfo_extractor", "metric_extractor", "OPSI", "OPSI,LOG_ANALYTICS")
         .collect(Collectors.toCollection(HashSet::new));
   /**
    * validateJsonFileObject adds this value to the file's supported target types, so a parameter
    * whose targetType is all never gets a SUPPORTED_TARGET_TYPE violation there.
    */
   private static final String ALL_TARGET_TYPE = "all";

   /**
    * Validate CustomRuntimeParameters by checking datasetType, extractor, and other fields
    * @param customRuntimeParameters
    * @return Map<InvalidErrorType, List<CustomRuntimeParameter>>
    */
   public Map<InvalidErrorType, List<CustomRuntimeParameter>> validateCustomRuntimeParameters(List<CustomRuntimeParameter> customRuntimeParameters) {
      // For each error type, have a list to record violation
      Map<InvalidErrorType, List<CustomRuntimeParameter>> invalidParameterMap = buildMap();

      // if datasetType is not valid then add to invalidList
      customRuntimeParameters.stream().forEach(param -> {
         // Each check in this method is independent, so one parameter can be recorded under
         // several error types in the same run.
         if (!DATASET_TYPES.contains(param.getDatasetType())) {
            invalidParameterMap.get(InvalidErrorType.DATASET_TYPE).add(param);
         }
      });

      // if dataset type is config, datasetSource must start with CM$ or MGMT$
      customRuntimeParameters.stream().filter(param -> param.getDatasetType().equals("config")).forEach(param -> {
         // Excluded entries and the datasetName=all short form skip the prefix rule; for the rest,
         // a source such as MGMT$TARGET passes and EM_TARGET is recorded.
         if (!param.isExclude() && !param.getDatasetName().equals("all")) {
            if (!param.getDatasetSource().startsWith("CM$") && !param.getDatasetSource().startsWith("MGMT$")) {
               invalidParameterMap.get(InvalidErrorType.DATASET_TYPE_CONFIG).add(param);
            }
         }
      });

      // if dataset type is compliance, check datasetName is a valid value
      customRuntimeParameters.stream().filter(param -> param.getDatasetType().equals("compliance")).forEach(param -> {
         // For compliance, the datasetName, not the datasetSource, must be one of the allowed
         // names.
         if (!COMPLIANCE_DATASET_SOURCES.contains(param.getDatasetName())) {
            invalidParameterMap.get(InvalidErrorType.DATASET_TYPE_COMPLIANCE).add(param);
         }
      });

      // if extractor is not a valid extractor, add to invalidParameterMap
      customRuntimeParameters.stream().forEach(param -> {
         // The extractor check applies to every parameter regardless of its dataset type.
         if (!EXTRACTOR_TYPES.contains(param.getExtractor())) {
            invalidParameterMap.get(InvalidErrorType.EXTRACTOR_TYPES).add(param);
         }
      });

      // if dataset type is perf, check datasetSource is a valid value
      customRuntimeParameters.stream().filter(param -> param.getDatasetType().equals("perf")).forEach(param -> {
         if (!VALID_PERF_DATASET_SOURCES.contains(param.getDatasetSource())) {
            invalidParameterMap.get(InvalidErrorType.DATASET_TYPE_PERF).add(param);
         }
      });

      // if dataset type is targetInfo, properties, or associations and target type is not all, record a violation
      Set<String> datasetTypes = Stream.of("targetInfo", "properties", "associations").collect(Collectors.toCollection(HashSet::new));
      customRuntimeParameters.stream().filter(param -> datasetTypes.contains(param.getDatasetType())).forEach(param -> {
         // These three dataset types may only be declared for targetType all; for example,
         // targetType=host with datasetType properties is recorded.
         if (!param.getTargetType().equals("all")) {
            invalidParameterMap.get(InvalidErrorType.TARGET_TYPE_ALL).add(param);
         }
      });

      // return to user
      return invalidParameterMap;
   }

   /**
    * Validate JsonFileObject
    * @param jsonFileObject
    * @return Map<InvalidErrorType, List<CustomRuntimeParameter>>
    */
   public Map<InvalidErrorType, List<CustomRuntimeParameter>> validateJsonFileObject(JsonFileObject jsonFileObject) {

      Set<String> supportedTargetTypes = jsonFileObject.getSupportedTargetTypes().stream().map(target -> target.getTargetType())
            .collect(Collectors.toSet());

      List<CustomRuntimeParameter> customRuntimeParameters = jsonFileObject.getCustomRuntimeParameters();

      // This call must come before the validation below: it fills targetType, datasetName,
      // datasetSource, extractor, datasetType and exclude from the raw strings, and throws on a
      // malformed or misordered entry before any violation is collected.
      ValidationHelper.setPropertyNameAndValueFields(jsonFileObject.getCustomRuntimeParameters());

      Map<InvalidErrorType, List<CustomRuntimeParameter>> invalidParameterMap = validateCustomRuntimeParameters(customRuntimeParameters);

      // "all" is added after the set is collected, so it is accepted even when no supported target
      // in the file lists it.
      supportedTargetTypes.add(ALL_TARGET_TYPE);

      customRuntimeParameters.stream().forEach(param -> {
         if (!supportedTargetTypes.contains(param.getTargetType())) {
            // This check writes into the same map that validateCustomRuntimeParameters built,
            // which already holds an empty SUPPORTED_TARGET_TYPE list from buildMap.
            invalidParameterMap.get(InvalidErrorType.SUPPORTED_TARGET_TYPE).add(param);
         }
      });

      // Duplicates are not an error type in the map: the first one found throws, and the
      // violations gathered above are never returned.
      checkForDuplicates(jsonFileObject.getCustomRuntimeParameters());

      return filterInvalidParameterMap(invalidParameterMap);
   }

   /*
   Helper Methods
    */

   /**
    * Build the Map to record all the custom runtime parameter violations
    * @return Map<InvalidErrorType, List<CustomRuntimeParameter>>
    */
   private Map<InvalidErrorType, List<CustomRuntimeParameter>> buildMap() {
      // Every error type written to later must have a list here; get on a missing key returns null
      // and the following add would throw NullPointerException. The double-brace form builds an
      // anonymous HashMap subclass.
      Map<InvalidErrorType, List<CustomRuntimeParameter>> invalidParamMap = new HashMap<InvalidErrorType, List<CustomRuntimeParameter>>() {{
         put(InvalidErrorType.DATASET_TYPE, new ArrayList<>());
         put(InvalidErrorType.DATASET_TYPE_CONFIG, new ArrayList<>());
         put(InvalidErrorType.DATASET_TYPE_COMPLIANCE, new ArrayList<>());
         put(InvalidErrorType.EXTRACTOR_TYPES, new ArrayList<>());
         put(InvalidErrorType.DATASET_TYPE_PERF, new ArrayList<>());
         put(InvalidErrorType.TARGET_TYPE_ALL, new ArrayList<>());
         put(InvalidErrorType.SUPPORTED_TARGET_TYPE, new ArrayList<>());
      }};
      return invalidParamMap;
   }

   /**
    * Filter out the custom runtime parameters if there are no violations
    * @param invalidParameterMap
    * @return Map<InvalidErrorType, List<CustomRuntimeParameter>>
    */
   private Map<InvalidErrorType, List<CustomRuntimeParameter>> filterInvalidParameterMap(
         Map<InvalidErrorType, List<CustomRuntimeParameter>> invalidParameterMap) {
      // Only error types with at least one parameter are kept; for example, two perf violations
      // and nothing else yield a one-entry map. The lists are the same objects as in the input
      // map, not copies.
      Map<InvalidErrorType, List<CustomRuntimeParameter>> filteredMap = invalidParameterMap.entrySet().stream().filter(entry -> !entry.getValue().isEmpty())
            .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
      return filteredMap;
   }

   /**
    * Check if there are any duplicates in the JSON file
    * @param crps
    */
   private void checkForDuplicates(List<CustomRuntimeParameter> crps) {
      //targetType, datasetSource, datasetType
      List<String> targetSourceList = crps.stream().filter(p -> !p.getDatasetType().equals("perf")).map(
            p -> String.format("targetType=%s,datasetSource=%s,datasetType=%s", p.getTargetType(), p.getDatasetSource(), p.getDatasetType()))
            .collect(Collectors.toList());
      // perf entries are left out of this targetType/datasetSource/datasetType key but still count
      // in the two checks below. HashSet.add returns false on a second sighting, so the first
      // repeat throws with the repeated key.
      Set<String> targetSourceSet = new HashSet<>();
      for (String targetSource : targetSourceList) {
         if (!targetSourceSet.add(targetSource)) {
            throw new RuntimeException("targetType, datasetSource, and datasetSype combination is not unique for json file: " + targetSource);
         }
      }
      //targetType, datasetName, datasetType
      List<String> targetNameList = crps.stream()
            .map(p -> String.format("targetType=%s,datasetName=%s,datasetType=%s", p.getTargetType(), p.getDatasetName(), p.getDatasetType()))
            .collect(Collectors.toList());
      // Every entry, perf included, must differ in targetType, datasetName or datasetType; null
      // fields format as the text null and so compare equal.
      Set<String> targetNameSet = new HashSet<>();
      for (String targetName : targetNameList) {
         if (!targetNameSet.add(targetName)) {
            throw new RuntimeException("targetType, datasetName, and datasetType combination is not unqiue for json file: " + targetName);
         }
      }
      //propertyName
      List<String> propertyNames = crps.stream().map(p -> p.getPropertyName()).collect(Collectors.toList());
      // These are the raw propertyName strings, which setPropertyNameAndValueFields has already
      // forced into canonical key order, so equal text means equal parsed name fields.
      Set<String> propertyNameSet = new HashSet<>();
      for (String name : propertyNames) {
         if (!propertyNameSet.add(name)) {
            throw new RuntimeException("There are duplicate property_name in json file: " + name);
         }
      }
   }
}
