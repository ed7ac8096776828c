package oracle.sysman.db.restfulapi.dbsec.dms.common.bean;

import oracle.sysman.emSDK.job.model.Job;

/**
 * <p>
 * The {@code JobSummary} class
 * </p>
 */
public class JobSummary {
    private final String id;
    private final String executionId;
    private final String owner;
    private final String name;
    private final String description;

    /**
     * Builds a new instance of the {@code JobSummary} class
     *
     * @param job the job on which the {@code JobSummary} instance will be build from.
     */
    public JobSummary(Job job) {
        // Every field is copied at construction and all are final, so the summary does not follow
        // later changes to the job; a null job throws NullPointerException here.
        this(job.getJobId(), job.getExecutionId(), job.getOwner(), job.getJobName(), job.getDescription());
    }

    public JobSummary(String id, String executionId, String owner, String name, String description) {
        this.id = id;
        this.executionId = executionId;
        this.owner = owner;
        this.name = name;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public String getExecutionId() {
        return executionId;
    }

    public String getOwner() {
        return owner;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
