package oracle.sysman.db.restfulapi.perf.segmenttuning.model.pojo;

/**
 * Enum-based parameter names used by createQueryParamMap() or any similar method
 * in adaptor and manager classes.
 * Currently parameter names that are used by segment tuning create query are defined.
 */
public enum SegmentTuningQueryParam {
    /**
     * ID of the segment tuning task.
     */
    TASK_ID("taskId"),

    /**
     * Name of the segment tuning task.
     */
    TASK_NAME("taskName"),

    /**
     * Description of the segment tuning task.
     */
    TASK_DESCRIPTION("taskDescription"),

    /**
     * Total time limit in seconds.
     */
    TOTAL_TIME_LIMIT("totalTimeLimit"),

    /**
     * Target objects for segment tuning operation, as a list of integer object IDs.
     */
    OBJECTIDS_FILTER("objectIdsFilter"),

    /**
     * Unique job name generated from the given task name and the current time.
     */
    JOB_NAME("jobName");

    /**
     * This string, not the constant name, is the key used in the query parameter map, so it must
     * match the template's parameter name.
     */
    String name;

    SegmentTuningQueryParam(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
