/*
 * Holds a request to create a segment tuning task: a name, a description, a time limit in minutes
 * and the object IDs to analyze. Jackson builds it through the nested Builder, and instances
 * expose only getters. Neither the builder nor the constructor checks any value, so callers run
 * validate before using the fields.
 */
package oracle.sysman.db.restfulapi.perf.segmenttuning.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;

/**
 * Jackson calls Builder's methods and then build, so every instance created from JSON goes through
 * the private constructor.
 */
@JsonDeserialize(builder = CreateSegmentTuningTaskDetails.Builder.class)
public class CreateSegmentTuningTaskDetails {
    private final String name;
    private final String description;
    private final Integer totalTimeLimitInMinutes;
    /**
     * The list reference is kept as given, not copied, so later changes to the caller's list show
     * through getObjectIds.
     */
    private final List<Integer> objectIds;

    /**
     * Copies the builder's current values. Later changes to the builder don't reach this instance,
     * except changes made inside the shared list.
     */
    private CreateSegmentTuningTaskDetails(Builder builder) {
        this.name = builder.name;
        this.description = builder.description;
        this.totalTimeLimitInMinutes = builder.totalTimeLimitInMinutes;
        this.objectIds = builder.objectIds;
    }

    /**
     * The name of the task
     */
    public String getName() {
        return name;
    }

    /**
     * The detailed description of the task
     */
    public String getDescription() {
        return description;
    }

    /**
     * The maximum time in minutes allocated for this task.
     */
    public Integer getTotalTimeLimitInMinutes() {
        return totalTimeLimitInMinutes;
    }

    /**
     * The object IDs to be analyzed.
     */
    public List<Integer> getObjectIds() {
        return objectIds;
    }

    public static Builder builder() { return new Builder(); }

    /**
     * name is required and checked against a maximum length of 30, and objectIds is required.
     * totalTimeLimitInMinutes may be absent, and description is not checked at all.
     */
    public void validate() throws oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException {
        final int MAX_TASK_NAME_LENGTH = 30;

        PerfUtils.validateRequiredParameter("name", this.name, MAX_TASK_NAME_LENGTH);

        PerfUtils.validateRequiredParameter("objectIds", this.objectIds);

        PerfUtils.validateOptionalIntegerParameter("totalTimeLimitInMinutes", this.totalTimeLimitInMinutes, true);
    }

    /**
     * With an empty prefix, JSON keys such as totalTimeLimitInMinutes map straight to the builder
     * methods of the same name.
     */
    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {
        private String name;
        private String description;
        private Integer totalTimeLimitInMinutes;
        private List<Integer> objectIds;

        public Builder name(String name) {
            this.name = name;
            return this;
        }
        public Builder description(String description) {
            this.description = description;
            return this;
        }
        public Builder totalTimeLimitInMinutes(Integer totalTimeLimitInMinutes) {
            this.totalTimeLimitInMinutes = totalTimeLimitInMinutes;
            return this;
        }
        public Builder objectIds(List<Integer> objectIds) {
            this.objectIds = objectIds;
            return this;
        }

        /**
         * Each call makes a new instance from the builder's fields as they stand at that moment.
         */
        public CreateSegmentTuningTaskDetails build() {
            CreateSegmentTuningTaskDetails task = new CreateSegmentTuningTaskDetails(this);
            return task;
        }

        /**
         * JsonIgnore keeps Jackson from treating copy as a property setter during deserialization.
         */
        @JsonIgnore
        public Builder copy(CreateSegmentTuningTaskDetails o) {
            // Overwrites all four fields with the given instance's values, nulls included, and
            // returns this same builder.
            Builder copiedBuilder = name(o.getName())
                                     .description(o.getDescription())
                                     .totalTimeLimitInMinutes(o.getTotalTimeLimitInMinutes())
                                     .objectIds(o.getObjectIds());
            return copiedBuilder;
        }
    }
}
