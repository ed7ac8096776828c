/*
 * Carries one issue to the mobile front end as a mutable bean, with a getter and setter per field
 * and no logic of its own. IssueHelper fills it in two ways: getIssue maps an incident or problem
 * row, and getEventIssue maps an event row and sets issueType to 3. Most coded values travel in
 * pairs, a raw int or string code plus a localized display name resolved by the helper, so both
 * halves of a pair should be set together. Dates are held as preformatted strings in two forms,
 * one from getTimestamp and one from getUTCTimestamp.
 */
package oracle.sysman.core.event.mobile.model;

/**
 * Implementation of Issue bean. This class works as a bean to send data to mobile front.
 */
public class Issue
{
    private String id;
    private String summary;
    /**
     * Read by IssueHelper as bit flags. When the value masked with 4 is nonzero, the resolution
     * label comes from the problem state labels; otherwise it comes from the incident ones. For
     * example, 4 or 5 masks to 4, so problem labels apply, while 1, 2 or 3 mask to 0.
     */
    private int issueType;
    private int severity;
    /**
     * Display names are stored text matched to the code beside them, not derived on read. Changing
     * a code through its setter leaves the old display name in place.
     */
    private String severityDisplayName;
    /**
     * Raw open status code taken straight from the row, with no display name paired to it.
     */
    private int openStatus;
    private String target;
    private String targetDisplayName;
    private String targetType;
    private String targetTypeDisplayName;
    /**
     * Raw lifecycle status code; its display name is looked up separately through EventUtil.
     */
    private String targetLifeCycleStatus;
    private String targetLifeCycleStatusDisplayName;
    private int category;
    private String categoryDisplayName;
    /**
     * Neither IssueHelper mapper fills this, so it stays null unless a caller sets it.
     */
    private String closedDate;
    /**
     * Formatted by getTimestamp from the same column that feeds createdDateTimeStamp.
     */
    private String createdDate;
    /**
     * The UTC form of the created date, from getUTCTimestamp, kept beside the locally formatted
     * one so the client can use either.
     */
    private String createdDateTimeStamp;
    private String lastUpdatedDate;
    /**
     * The UTC counterpart of lastUpdatedDate, filled from the same column.
     */
    private String lastUpdatedDateTimeStamp;
    /**
     * Int fields default to 0 when no setter runs, so an unset value cannot be told apart from a
     * real 0. Event issues leave priority and escalation at 0.
     */
    private int priority;
    private String priorityDisplayName;
    /**
     * Raw resolution code. The display name below is chosen by the helper from one of two label
     * sets, depending on issueType.
     */
    private String resolution;
    private String resolutionDisplayName;
    private int escalationLevel;
    private String escalationDisplayName;
    private String owner;
    /**
     * Primitive booleans default to false. Event issues never set acknowledged, so it reads false
     * for them. The is-prefixed getters give the bean properties the names acknowledged and
     * autoClear.
     */
    private boolean acknowledged;
    private boolean autoClear;
    /**
     * Held as a long. getIssue reads it from column 48 and getEventIssue from column 37.
     */
    private long issueNum;
    /**
     * Filled from the event row by getEventIssue; getIssue leaves it null.
     */
    private String incidentId;
    /**
     * The event class name as a string, set by getEventIssue; it stays null for incident and
     * problem issues.
     */
    private String eventClass;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    public void setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
    }

    public int getOpenStatus() {
        return this.openStatus;
    }

    public void setClosedDate(String closedDate) {
        this.closedDate = closedDate;
    }

    public String getClosedDate() {
        return this.closedDate;
    }

    public void setIssueType(int issueType) {
        this.issueType = issueType;
    }

    public int getIssueType() {
        return this.issueType;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getCreatedDate() {
        return this.createdDate;
    }

    public void setSeverity(int severity) {
        this.severity = severity;
    }

    public int getSeverity() {
        return this.severity;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setLastUpdatedDate(String lastUpdatedDate) {
        this.lastUpdatedDate = lastUpdatedDate;
    }

    public String getLastUpdatedDate() {
        return this.lastUpdatedDate;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTarget() {
        return this.target;
    }

    public void setTargetDisplayName(String targetDisplayName) {
        this.targetDisplayName = targetDisplayName;
    }

    public String getTargetDisplayName() {
        return this.targetDisplayName;
    }

    public void setTargetType(String type) {
        this.targetType = type;
    }

    public String getTargetType() {
        return this.targetType;
    }

    public void setTargetLifeCycleStatus(String targetLifeCycleStatus) {
        this.targetLifeCycleStatus = targetLifeCycleStatus;
    }

    public String getTargetLifeCycleStatus() {
        return this.targetLifeCycleStatus;
    }

    public void setTargetLifeCycleStatusDisplayName(String targetLifeCycleStatusDisplayName) {
        this.targetLifeCycleStatusDisplayName = targetLifeCycleStatusDisplayName;
    }

    public String getTargetLifeCycleStatusDisplayName() {
        return this.targetLifeCycleStatusDisplayName;
    }

    public void setSeverityDisplayName(String severityDisplayName) {
        this.severityDisplayName = severityDisplayName;
    }

    public String getSeverityDisplayName() {
        return this.severityDisplayName;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getCategory() {
        return this.category;
    }

    public void setCategoryDisplayName(String categoryDisplayName) {
        this.categoryDisplayName = categoryDisplayName;
    }

    public String getCategoryDisplayName() {
        return this.categoryDisplayName;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return this.priority;
    }

    public void setPriorityDisplayName(String priorityDisplayName) {
        this.priorityDisplayName = priorityDisplayName;
    }

    public String getPriorityDisplayName() {
        return this.priorityDisplayName;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getResolution() {
        return this.resolution;
    }

    public void setResolutionDisplayName(String resolutionDisplayName) {
        this.resolutionDisplayName = resolutionDisplayName;
    }

    public String getResolutionDisplayName() {
        return this.resolutionDisplayName;
    }

    public void setEscalationLevel(int escalationLevel) {
        this.escalationLevel = escalationLevel;
    }

    public int getEscalationLevel() {
        return this.escalationLevel;
    }

    public void setEscalationDisplayName(String escalationDisplayName) {
        this.escalationDisplayName = escalationDisplayName;
    }

    public String getEscalationDisplayName() {
        return this.escalationDisplayName;
    }

    public void setTargetTypeDisplayName(String targetTypeDisplayName) {
        this.targetTypeDisplayName = targetTypeDisplayName;
    }

    public String getTargetTypeDisplayName() {
        return this.targetTypeDisplayName;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getOwner() {
        return this.owner;
    }

    public void setAcknowledged(boolean acknowledged) {
        this.acknowledged = acknowledged;
    }

    public boolean isAcknowledged() {
        return this.acknowledged;
    }

    public void setAutoClear(boolean autoClear) {
        this.autoClear = autoClear;
    }

    public boolean isAutoClear() {
        return this.autoClear;
    }

    public void setIssueNum(long issueNum) {
        this.issueNum = issueNum;
    }

    public long getIssueNum() {
        return this.issueNum;
    }

    public void setIncidentId(String incidentId) {
        this.incidentId = incidentId;
    }

    public String getIncidentId() {
        return this.incidentId;
    }

    public void setEventClass(String eventClass) {
        this.eventClass = eventClass;
    }

    public String getEventClass() {
        return this.eventClass;
    }

    public void setCreatedDateTimeStamp(String createdDateTimeStamp) {
        this.createdDateTimeStamp = createdDateTimeStamp;
    }

    public String getCreatedDateTimeStamp() {
        return this.createdDateTimeStamp;
    }
    
    public void setLastUpdatedDateTimeStamp(String lastUpdatedDateTimeStamp) {
        this.lastUpdatedDateTimeStamp = lastUpdatedDateTimeStamp;
    }

    public String getLastUpdatedDateTimeStamp() {
        return this.lastUpdatedDateTimeStamp;
    }
}
