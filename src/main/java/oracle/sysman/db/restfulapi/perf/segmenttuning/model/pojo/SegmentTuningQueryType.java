package oracle.sysman.db.restfulapi.perf.segmenttuning.model.pojo;

/**
 * Enum-based query type names to be used to differentiate different data adaptor
 * implementations and call the appropriate query template.
 */
public enum SegmentTuningQueryType {
    /**
     * Each constant name is also the query template name, and it is the key in the adaptor cache.
     */
    SEGMENT_TUNING_TASK_CREATE
}
