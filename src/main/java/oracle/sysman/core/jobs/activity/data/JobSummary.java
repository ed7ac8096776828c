/*
 * Holds one top-level job row (nested = 0) as the job list and single job lookup read it, and is
 * the base for Job. Flags are read as booleans, the creation time is formatted as UTC, and the
 * status display name is derived from the status.
 */
package oracle.sysman.core.jobs.activity.data;

/**
 * A job as the job list shows it.
 */
public class JobSummary {

    /**
     * The job id is the paging key: pages sort on it and the cursor is taken from it.
     */
    private String id;
    private String name;
    private String type;
    private String owner;
    private String runAsUser;
    private String description;
    /**
     * Filtered in lists by binding 1 for true and 0 for false.
     */
    private boolean isLibrary;
    /**
     * The system job type. Summaries group it as typeOfJob.
     */
    private int system;
    private boolean isCorrectiveAction;
    private int status;
    private String statusDisplayName;
    /**
     * Formatted as a UTC time. List filters compare creation_date against dates bound in the order
     * equals, greater than, less than.
     */
    private String creationTime;
    private int targetCount;
    /**
     * Counts only job-level parameters, those stored under the fixed job-level execution id, not
     * those of executions.
     */
    private int parameterCount;
    /**
     * A count of 0 skips the matching expansion. Otherwise each count becomes the page limit for
     * it.
     */
    private int executionCount;

    public JobSummary(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getRunAsUser() {
        return runAsUser;
    }

    public void setRunAsUser(String runAsUser) {
        this.runAsUser = runAsUser;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean getIsLibrary() {
        return isLibrary;
    }

    public void setIsLibrary(boolean isLibrary) {
        this.isLibrary = isLibrary;
    }

    public int getSystem() {
        return system;
    }

    public void setSystem(int system) {
        this.system = system;
    }

    public boolean getIsCorrectiveAction() {
        return isCorrectiveAction;
    }

    public void setIsCorrectiveAction(boolean isCorrectiveAction) {
        this.isCorrectiveAction = isCorrectiveAction;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusDisplayName() {
        return statusDisplayName;
    }

    public void setStatusDisplayName(String statusDisplayName) {
        this.statusDisplayName = statusDisplayName;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public int getTargetCount() {
        return targetCount;
    }

    public void setTargetCount(int targetCount) {
        this.targetCount = targetCount;
    }

    public int getParameterCount() {
        return parameterCount;
    }

    public void setParameterCount(int parameterCount) {
        this.parameterCount = parameterCount;
    }

    public int getExecutionCount() {
        return executionCount;
    }

    public void setExecutionCount(int executionCount) {
        this.executionCount = executionCount;
    }
}
