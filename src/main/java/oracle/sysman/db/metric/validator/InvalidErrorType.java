package oracle.sysman.db.metric.validator;

/**
 * The enum list to hold string of specific error type.
 */
public enum InvalidErrorType {

    /**
     * Supported dataset types for Custom Runtime Parameters.
     */
    DATASET_TYPE("dataset_type is not be one of the 5 values - targetInfo, "
                     + "properties, associations, config, or perf"),

    /**
     * Dataset source starting with CM$ or MGMT$ is only needed for the config datasets.
     */
    DATASET_TYPE_CONFIG("dataset_source does not start with CM$ or MGMT$ for config dataset_type"),

    /**
     * Dataset source should be either GC_METRIC_PERCENTILE_DAILY or GC_METRIC_VALUES_HOURLY
     * or GC_METRIC_VALUES_DAILY for perf datasets
     */
    DATASET_TYPE_PERF("dataset_source is not GC_METRIC_PERCENTILE_DAILY or GC_METRIC_VALUES_HOURLY or " +
                          "GC_METRIC_VALUES_DAILY for perf dataset_type"),

    /**
     * The dataset is not one of the supported compliance datasets.
     */
    DATASET_TYPE_COMPLIANCE("dataset_source is not valid for compliance."),

    /**
     * Supported TargetTye when the dataset type is one of the 3 values - targetInfo, properties,
     * associations. Supported values: all.
     */
    TARGET_TYPE_ALL("target_type is not \"all\" for associations, properties, or targetInfo dataset_type"),

    /**
     * The supported target type is not in the supported_target_type list.
     */
    SUPPORTED_TARGET_TYPE("target_type does not match a supported_target_type value"),

    /**
     * The ExtractorType is not one of the supported extractor types.
     */
    EXTRACTOR_TYPES("Extractor Type must be one of: metric_wh_extractor, targetinfo_extractor, metric_extractor");

    /**
     * The message that toString returns for this error type.
     */
    private final String value;

    InvalidErrorType(String value) {
        this.value = value;
    }

    /**
     * Returns the readable message rather than the constant name, so printed results show the
     * text.
     */
    @Override
    public String toString() {
        return value;
    }


}
