/*
 * Minimal bean for one incident listed under a problem. IssueHelper.getProblemIncident fills it
 * one row at a time, and getProblemIncidents collects them into a list. Severity is a raw int
 * paired with a localized display name. The created date is a single preformatted string from
 * getTimestamp, with no UTC form kept. incidentNum is an int here, unlike Issue's long issueNum.
 */
package oracle.sysman.core.event.mobile.model;

/**
 * Implementation of Problem Incident bean.
 * This class works as a bean to send minimal data to mobile front.
 */
public class ProblemIncident
{
    private String id;
    private String summary;
    private int severity;
    private String severityDisplayName;
    private int incidentNum;
    /**
     * Preformatted text rather than a timestamp, so clients cannot re-sort or reformat it without
     * parsing.
     */
    private String createdDate;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getCreatedDate() {
        return this.createdDate;
    }

    public void setIncidentNum(int incidentNum) {
        this.incidentNum = incidentNum;
    }

    public int getIncidentNum() {
        return this.incidentNum;
    }

    public void setSeverity(int severity) {
        this.severity = severity;
    }

    public int getSeverity() {
        return this.severity;
    }

    public void setSeverityDisplayName(String severityDisplayName) {
        this.severityDisplayName = severityDisplayName;
    }

    public String getSeverityDisplayName() {
        return this.severityDisplayName;
    }
}
