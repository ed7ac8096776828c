/*
 * Holds one row of an operations table: package-visible fields that same-package subclasses fill
 * directly, public accessors for each, and the result-set column names used to read such rows.
 * Most strings default to "" and counts to 0, so an unfilled row reads as empty text and zero
 * rather than null; the GUID fields and both timestamps start as null.
 */
package oracle.sysman.core.aplop.table;

import java.sql.Timestamp;

/**
 * This is bean class for Operation wise information.
 */
public class OperationsTable {
    /**
     * Package-private, so subclasses in this package assign these directly and bypass the setters.
     */
    String templateName = "";
    String targetName = "";
    String targetType = "";
    String opStatus = "";
    String agent = "";
    String metwithKeySet = "";
    String rplMet = "";
    String applBy = "";
    String applOn = "";
    /**
     * Status counters for one operation; each stays 0 when not set.
     */
    int passedCount = 0;
    int pendingCount = 0;
    int failedCount = 0;
    int abortedCount = 0;
    int executingCount = 0;
    int stoppedCount = 0;
    int suspendedCount = 0;
    /**
     * The subclass compares this with 1 to choose a sync label for the operation name.
     */
    int masterTemplate = 0;
    String errorMessage = "";
    String templateCopyGuid = "";
    /**
     * Raw target type code, kept beside the localized label held in targetType.
     */
    String nonNLSTargetType = "";
    String executionId = "";
    String displayName = "";
    /**
     * Display text composed by the subclass constructor from a name, the formatted time and the
     * submitter.
     */
    String operationName = "";
    /**
     * The subclass sets both timestamps to the same submission time; the setters below change them
     * separately.
     */
    Timestamp applOnTS = null;
    Timestamp submissionTimeStamp = null;
    /**
     * No initializers, so these read as null until assigned.
     */
    String operationGuid;
    String templateGuid;
    String destinationTargetGuid;
    /**
     * Column names passed to ResultSet.findColumn, which JDBC matches without regard to case.
     */
    public static final String TARGET_NAME = "target_name";
    public static final String TARGET_TYPE = "target_type";
    public static final String PENDING_COUNT = "pending_count";
    public static final String FAILED_COUNT = "failed_count";
    public static final String ABORTED_COUNT = "aborted_count";
    public static final String PASSED_COUNT = "passed_count";
    public static final String EXECUTING_COUNT = "executing_count";
    public static final String STOPPED_COUNT = "stopped_count";
    public static final String SUSPENDED_COUNT = "suspended_count";
    public static final String EMD_URL = "emd_url";
    public static final String TEMPLATE_NAME = "template_name";
    public static final String EXECUTION_STATUS = "execution_status";
    public static final String APPLY_OPTION = "apply_option";
    public static final String DISABLE_ALERTS = "disable_alerts";
    public static final String JOB_OWNERS = "job_owner";
    public static final String SUBMISSION_TIMESTAMP = "submission_timestamp";
    public static final String ERROR_MESSAGE = "error_message";
    public static final String TEMPLATE_COPY_GUID = "template_copy_guid";
    public static final String EXECUTION_ID = "execution_id";
    public static final String DISPLAY_NAME = "display_name";
    public static final String IS_MASTER_TEMPLATE = "is_master_template";
    public static final String SYNC_TYPE = "sync_type";
    public static final String OPERATION_GUID = "operation_guid";
    public static final String TEMPLATE_GUID = "template_guid";
    public static final String DESTINATION_TARGET_GUID = "destination_target_guid";

    /**
     * Like every setter here, stores the value as given with no check; null is accepted.
     */
    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setOpStatus(String opStatus) {
        this.opStatus = opStatus;
    }

    public String getOpStatus() {
        return opStatus;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getAgent() {
        return agent;
    }

    public void setMetwithKeySet(String metwithKeySet) {
        this.metwithKeySet = metwithKeySet;
    }

    public String getMetwithKeySet() {
        return metwithKeySet;
    }

    public void setRplMet(String rplMet) {
        this.rplMet = rplMet;
    }

    public String getRplMet() {
        return rplMet;
    }

    public void setApplBy(String applBy) {
        this.applBy = applBy;
    }

    public String getApplBy() {
        return applBy;
    }

    /**
     * Replaces only the formatted text; applOnTS and operationName, built from the same time, keep
     * their values.
     */
    public void setApplOn(String applOn) {
        this.applOn = applOn;
    }


    public String getApplOn() {
        return applOn;
    }

    public void setPassedCount(int passedCount) {
        this.passedCount = passedCount;
    }

    public int getPassedCount() {
        return passedCount;
    }

    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public void setFailedCount(int failedCount) {
        this.failedCount = failedCount;
    }

    public int getFailedCount() {
        return failedCount;
    }

    public void setAbortedCount(int abortedCount) {
        this.abortedCount = abortedCount;
    }

    public int getAbortedCount() {
        return abortedCount;
    }

    public void setExecutingCount(int executingCount) {
        this.executingCount = executingCount;
    }

    public int getExecutingCount() {
        return executingCount;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setTemplateCopyGuid(String templateCopyGuid) {
        this.templateCopyGuid = templateCopyGuid;
    }

    public String getTemplateCopyGuid() {
        return templateCopyGuid;
    }

    public void setNonNLSTargetType(String nonNLSTargetType) {
        this.nonNLSTargetType = nonNLSTargetType;
    }

    public String getNonNLSTargetType() {
        return nonNLSTargetType;
    }

    public void setExecutionId(String executionId) {
        this.executionId = executionId;
    }

    public String getExecutionId() {
        return executionId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Overrides the composed name; nothing rebuilds it from the other fields.
     */
    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public String getOperationName() {
        return operationName;
    }

    public void setStoppedCount(int stoppedCount) {
        this.stoppedCount = stoppedCount;
    }

    public int getStoppedCount() {
        return stoppedCount;
    }

    public void setSuspendedCount(int suspendedCount) {
        this.suspendedCount = suspendedCount;
    }

    public int getSuspendedCount() {
        return suspendedCount;
    }

    /**
     * Changing this after construction does not rebuild operationName.
     */
    public void setMasterTemplate(int masterTemplate) {
        this.masterTemplate = masterTemplate;
    }

    public int getMasterTemplate() {
        return masterTemplate;
    }

    /**
     * Independent of applOnTS even though the subclass sets both from one value.
     */
    public void setSubmissionTimeStamp(Timestamp submissionTimeStamp) {
        this.submissionTimeStamp = submissionTimeStamp;
    }

    public Timestamp getSubmissionTimeStamp() {
        return submissionTimeStamp;
    }

    public void setOperationGuid(String operationGuid) {
        this.operationGuid = operationGuid;
    }

    public String getOperationGuid() {
        return operationGuid;
    }

    public void setTemplateGuid(String templateGuid) {
        this.templateGuid = templateGuid;
    }

    public String getTemplateGuid() {
        return templateGuid;
    }

    /**
     * The operation-row constructor never sets this, so it stays null unless this setter is
     * called.
     */
    public void setDestinationTargetGuid(String destinationTargetGuid) {
        this.destinationTargetGuid = destinationTargetGuid;
    }

    public String getDestinationTargetGuid() {
        return destinationTargetGuid;
    }

    /**
     * Stores the raw time only; the formatted applOn text is not updated.
     */
    public void setApplOnTS(Timestamp templApplOnTS) {
        this.applOnTS = templApplOnTS;
    }

    public Timestamp getApplOnTS() {
        return applOnTS;
    }

}
