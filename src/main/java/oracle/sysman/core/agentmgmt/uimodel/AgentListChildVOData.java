/*
 * Holds one agent's list-row data as a mutable JavaBean: each of the twenty-two private fields has
 * a setter and a getter that store and return the reference as given, with no validation,
 * conversion or cross-field logic. The oracle.jbo.domain Number and Date types match those
 * returned by view-row getters such as AgentCpuVORowImpl.getTotalCpu and
 * AgentBacklogVORowImpl.getBacklogKb, so those values can be copied in directly. Setters can be
 * called in any order, and any field not set reads as null.
 */
package oracle.sysman.core.agentmgmt.uimodel;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;

public class AgentListChildVOData  {

    private Number restartCount;
    private Number totalCpu;
    private Number cpuSeverity;
    /**
     * Under JavaBeans naming the property is cpuThreasholdSet, spelled as here, while
     * AgentCpuVORowImpl exposes CpuThresholdSet, so code copying between them maps the two names
     * by hand.
     */
    private Number cpuThreasholdSet;
    private Number backlogKb;
    /**
     * The capitalised field name does not change the bean property, which is still
     * misconfigurationCnt, derived from getMisconfigurationCnt and setMisconfigurationCnt.
     */
    private Number MisconfigurationCnt;
    private Number IsMisconfigured;
    /**
     * The Date and its String form are stored separately, and setting one never updates the other,
     * so a caller that reads both sets both.
     */
    private Date lastMisconfigTs;
    private String lastMisconfigTsStr;
    private Number metricErrorCount;
    private String agentPlatform;
    private Number agtplatid;
    private String newVersion;
    private Number progress;
    private Number unbrokenTargets;
    private Number brokenTargets;
    private Number incidentFatal;
    private Number incidentCritical;
    private Number incidentWarning;
    private Number incidentEscalated;
    private String nmoIssueFound;
    private String omsToAgentCallIssueFound;
    

    /**
     * Stores the given reference with no null check or copy, as does each setter in this class.
     */
    public void setRestartCount(Number restartCount) {
        this.restartCount = restartCount;
    }

    /**
     * Returns null until setRestartCount is called, since no constructor or initializer assigns
     * any field.
     */
    public Number getRestartCount() {
        return restartCount;
    }

    public void setTotalCpu(Number totalCpu) {
        this.totalCpu = totalCpu;
    }

    public Number getTotalCpu() {
        return totalCpu;
    }
    
    public void setCpuSeverity(Number cpuSeverity) {
        this.cpuSeverity = cpuSeverity;
    }

    public Number getCpuSeverity() {
        return cpuSeverity;
    }

    public void setCpuThreasholdSet(Number cpuThreasholdSet) {
        this.cpuThreasholdSet = cpuThreasholdSet;
    }

    public Number getCpuThreasholdSet() {
        return cpuThreasholdSet;
    }
    public void setBacklogKb(Number backlogKb) {
        this.backlogKb = backlogKb;
    }

    public Number getBacklogKb() {
        return backlogKb;
    }
    
    /**
     * Nothing ties this count to IsMisconfigured, so the two can disagree unless the caller sets
     * them together.
     */
    public void setMisconfigurationCnt(Number MisconfigurationCnt) {
        this.MisconfigurationCnt = MisconfigurationCnt;
    }

    public Number getMisconfigurationCnt() {
        return MisconfigurationCnt;
    }

    public void setIsMisconfigured(Number IsMisconfigured) {
        this.IsMisconfigured = IsMisconfigured;
    }

    public Number getIsMisconfigured() {
        return IsMisconfigured;
    }

    public void setLastMisconfigTs(Date lastMisconfigTs) {
        this.lastMisconfigTs = lastMisconfigTs;
    }
    public Date getLastMisconfigTs() {
        return lastMisconfigTs;
    }
    
    public void setLastMisconfigTsStr(String lastMisconfigTsStr) {
        this.lastMisconfigTsStr = lastMisconfigTsStr;
    }

    public String getLastMisconfigTsStr() {
        return lastMisconfigTsStr;
    }

    public void setMetricErrorCount(Number metricErrorCount) {
        this.metricErrorCount = metricErrorCount;
    }

    public Number getMetricErrorCount() {
        return metricErrorCount;
    }
    
    public void setAgentPlatform(String agentPlatform) {
        this.agentPlatform = agentPlatform;
    }

    public String getAgentPlatform() {
        return agentPlatform;
    }
    
    public void setAgtplatid(Number agtplatid) {
        this.agtplatid = agtplatid;
    }

    public Number getAgtplatid() {
        return agtplatid;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }
    
    public String getNewVersion() {
        return newVersion;
    }
    
    /**
     * No range is enforced, so a null, negative or out-of-scale Number is returned exactly as
     * stored.
     */
    public void setProgress(Number progress) {
        this.progress = progress;
    }

    public Number getProgress() {
        return progress;
    }
    
    public void setUnbrokenTargets(Number unbrokenTargets) {
        this.unbrokenTargets = unbrokenTargets;
    }

    public Number getUnbrokenTargets() {
        return unbrokenTargets;
    }
    
    public void setBrokenTargets(Number brokenTargets) {
        this.brokenTargets = brokenTargets;
    }

    public Number getBrokenTargets() {
        return brokenTargets;
    }
    
    public void setIncidentFatal(Number incidentFatal) {
        this.incidentFatal = incidentFatal;
    }

    public Number getIncidentFatal() {
        return incidentFatal;
    }
    
    public void setIncidentCritical(Number incidentCritical) {
        this.incidentCritical = incidentCritical;
    }

    public Number getIncidentCritical() {
        return incidentCritical;
    }

    public void setIncidentWarning(Number incidentWarning) {
        this.incidentWarning = incidentWarning;
    }

    public Number getIncidentWarning() {
        return incidentWarning;
    }
    
    public void setIncidentEscalated(Number incidentEscalated) {
        this.incidentEscalated = incidentEscalated;
    }

    public Number getIncidentEscalated() {
        return incidentEscalated;
    }
    
    /**
     * Unlike the Number-typed counters, this flag and omsToAgentCallIssueFound are Strings with no
     * allowed set of values, so any text, including null, is kept as is.
     */
    public void setNmoIssueFound(String nmoIssueFound) {
        this.nmoIssueFound = nmoIssueFound;
    }
    
    public String getNmoIssueFound() {
        return nmoIssueFound;
    }
    
    public void setOmsToAgentCallIssueFound(String omsToAgentCallIssueFound) {
        this.omsToAgentCallIssueFound = omsToAgentCallIssueFound;
    }
    
    public String getOmsToAgentCallIssueFound() {
        return omsToAgentCallIssueFound;
    }
}
