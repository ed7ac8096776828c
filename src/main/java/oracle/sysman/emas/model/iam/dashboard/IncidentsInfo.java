/*
 * Holds the display fields of one incident row: category, message, priority, severity with its
 * label and path, target name and type, last update time, escalated flag and URL. Each field is
 * set and read through its own getter and setter, with no checks or conversion.
 */
package oracle.sysman.emas.model.iam.dashboard;

import java.util.Date;

public class IncidentsInfo {

    private String m_category;
    private String m_incidentMessage;
    private String m_priority;
    private String m_severity;
    private String m_severityPath;
    private String m_targetName;
    /**
     * Stored and returned as the same Date object, so later changes to it by a caller show through
     * here.
     */
    private Date   m_lastUpdated;
    private String m_targetType;
    private String m_severityLabel;
    /**
     * Escalation is kept as text, defaulting to the string "False" until a setter replaces it.
     */
    private String m_escalatedFlag = "False";
    private String m_incidentUrL;

    public void setCategory(String m_category) {
        this.m_category = m_category;
    }

    public String getCategory() {
        return m_category;
    }

    public void setIncidentMessage(String m_incidentMessage) {
        this.m_incidentMessage = m_incidentMessage;
    }

    public String getIncidentMessage() {
        return m_incidentMessage;
    }

    public void setPriority(String m_priority) {
        this.m_priority = m_priority;
    }

    public String getPriority() {
        return m_priority;
    }

    public void setSeverity(String m_severity) {
        this.m_severity = m_severity;
    }

    public String getSeverity() {
        return m_severity;
    }

    public void setSeverityPath(String m_severityPath) {
        this.m_severityPath = m_severityPath;
    }

    public String getSeverityPath() {
        return m_severityPath;
    }

    public void setTargetName(String m_targetName) {
        this.m_targetName = m_targetName;
    }

    public String getTargetName() {
        return m_targetName;
    }

    public void setLastUpdated(Date m_lastUpdated) {
        this.m_lastUpdated = m_lastUpdated;
    }

    public Date getLastUpdated() {
        return m_lastUpdated;
    }

    public void setTargetType(String m_targetType) {
        this.m_targetType = m_targetType;
    }

    public String getTargetType() {
        return m_targetType;
    }

    public void setSeverityLabel(String m_severityLabel) {
        this.m_severityLabel = m_severityLabel;
    }

    public String getSeverityLabel() {
        return m_severityLabel;
    }

    public void setEscalatedFlag(String m_escalatedFlag) {
        this.m_escalatedFlag = m_escalatedFlag;
    }

    public String getEscalatedFlag() {
        return m_escalatedFlag;
    }

    /**
     * The bean property name follows this exact spelling, incidentUrL.
     */
    public void setIncidentUrL(String m_incidentUrL) {
        this.m_incidentUrL = m_incidentUrL;
    }

    public String getIncidentUrL() {
        return m_incidentUrL;
    }

}
