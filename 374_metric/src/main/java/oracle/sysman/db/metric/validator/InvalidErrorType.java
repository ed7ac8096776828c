/*
 * Lists the kinds of validation failure, each with a human-readable message that toString returns;
 * Main prints that message as the heading above the parameters that failed for that reason.
 */
package oracle.sysman.db.metric.validator;

public enum InvalidErrorType {

    DATASET_TYPE("dataset_type is not be one of the 5 values - targetInfo, properties, associations, config, or perf"),
    DATASET_TYPE_CONFIG("dataset_source does not start with CM$ or MGMT$ for config dataset_type"),
    DATASET_TYPE_PERF("dataset_source is not GC_METRIC_VALUES_DAILY or GC_METRIC_VALUES_HOURLY" +
            " or both for perf dataset_type"),
    DATASET_TYPE_COMPLIANCE("dataset_source is not valid for compliance."),
    TARGET_TYPE_ALL("target_type is not \"all\" for associations, properties, or targetInfo dataset_type"),
    SUPPORTED_TARGET_TYPE("target_type does not match a supported_target_type value"),
    EXTRACTOR_TYPES("Extractor Type must be one of: metric_wh_extractor, targetinfo_extractor, metric_extractor");

    private final String value;

    InvalidErrorType(String value){
        this.value = value;
    }

    /**
     * Returns the message rather than the constant name.
     */
    @Override
    public String toString(){
        return value;
    }
}
