/*
 * Turns one WebLogic server's monitoring data into typed fields that are exposed through plain
 * getters and setters. The data arrives as a map of metric groups, and each group maps metric keys
 * to values. The constructor reads the "server_gendata" group for identity, status, host and
 * incident counts. It then reads each optional metric group and leaves a field null when its group
 * or key is missing. After construction any field can be overwritten through its setter, and no
 * accessor computes anything.
 */
package oracle.sysman.emas.model.weblogicGroup;

import java.util.HashMap;
import java.util.Locale;

public class WebLogicServerInfo
{
    private String m_serverName;
    private String m_domainName;
    private String m_status;
    private Double m_cpu;
    private Double m_heapUsage;
    private Double m_heapUsagePercentage;
    private Double m_totalReq;
    private Double m_avgProcTime;
    private Double m_activeSessions;
    private Double m_jmsPendMssgs;
    private Double m_ejbAccessesPerMinute;
    private Double m_ejbRollBacks;
    private Double m_ejbTimeouts;
    private Double m_jdbcRollBacks;
    private Double m_jdbcCommits;
    private Double m_jdbcActive;
    private Double m_wmRequests;
    private Double m_wmPendingReq;
    private Double m_wmStuckThreads;
    /**
     * Held as a Double because the constructor casts the "listenPort.value" metric, so that metric
     * must arrive as a Double rather than an Integer.
     */
    private Double m_listenPort;
    /**
     * The constructor never reads this flag, so it stays false until setJRFEnabled is called.
     */
    private boolean m_JRFEnabled;
    /**
     * Also left unassigned by the constructor, so getServerSWBProblemsCount returns null until
     * setServerSWBProblemsCount is called.
     */
    private Integer m_serverSWBProblemsCount;
    private String m_hostName;
    private boolean m_hostIsTarget;
    private String m_cluster;
    private String m_clusterDisplayName;
    private String m_serverDisplayName;
    /**
     * Incident counts are kept as the strings found in the general-data group without parsing, so
     * a missing key gives null, not zero.
     */
    private String m_fatalIncidents;
    private String m_criticalIncidents;
    private String m_warningIncidents;
    private String m_escalatedIncidents;

    /**
     * Expects serverMap to be keyed by metric-group name, with each inner map holding that group's
     * metric keys. Every value is cast directly, so a value of another type, for example an
     * Integer where a Double is cast, throws ClassCastException.
     */
    public WebLogicServerInfo(HashMap <String, HashMap<String, Object>> serverMap, Locale locale)
    {
        // The general-data group is mandatory. If it is absent, gendataMap is null and the next
        // get throws NullPointerException, whereas every group read later is tested for null
        // first.
        HashMap<String, Object> gendataMap = serverMap.get("server_gendata");

        this.m_serverName = (String) gendataMap.get("serverName");
        this.m_domainName = (String) gendataMap.get("domainName");
        // Stores the raw status code string as supplied; nothing here maps it to a label.
        this.m_status = (String) gendataMap.get("currentStatusCode");

        this.m_cpu = (Double) gendataMap.get("CPUcurrentValue");
        this.m_heapUsage = (Double) gendataMap.get("MEMORYcurrentValue");

        this.m_hostName = (String) gendataMap.get("hostname");
        // Boolean.valueOf(String) gives true only for "true" in any letter case. A null, "yes" or
        // "1" all give false.
        this.setHostIsTarget(Boolean.valueOf((String) gendataMap.get("isHostATarget")));

        this.m_cluster = (String) gendataMap.get("parentName");

        this.m_clusterDisplayName = (String) gendataMap.get("parentDisplayName");

        this.m_serverDisplayName = (String) gendataMap.get("displayNameData");

        // Assigned through the setters rather than the fields, but those setters only store the
        // value, so the effect is the same.
        setFatalIncidents((String) gendataMap.get("FATAL_INCIDENTS"));
        setCriticalIncidents((String) gendataMap.get("CRITICAL_INCIDENTS"));
        setWarningIncidents((String) gendataMap.get("WARNING_INCIDENTS"));
        setEscalatedIncidents((String) gendataMap.get("ESCALATED_INCIDENTS"));

        // serverMetricMap is reused for each optional group. Every read tests it for null first,
        // so a missing group sets its fields to null instead of throwing.
        HashMap<String, Object> serverMetricMap = serverMap.get("server_servlet_jsp");
        if (null == serverMetricMap)
        {
            this.m_totalReq = null;
            this.m_avgProcTime = null;
        }
        else
        {
            // When a group is present but lacks a key, HashMap.get returns null and the cast
            // passes it through, so only that one field becomes null.
            this.m_totalReq = (Double) serverMetricMap.get("service.throughput");
            this.m_avgProcTime = (Double) serverMetricMap.get("service.time");
        }

        serverMetricMap = serverMap.get("server_module");
        this.m_activeSessions = (null == serverMetricMap ? null : (Double) serverMetricMap.get("session.active"));

        serverMetricMap = serverMap.get("server_jms_server");
        this.m_jmsPendMssgs = (null == serverMetricMap ? null : (Double) serverMetricMap.get("messagesPending.active"));

        serverMetricMap = serverMap.get("server_ejb_pool");
        this.m_ejbAccessesPerMinute = (null == serverMetricMap ? null : (Double) serverMetricMap.get("ejbPoolAccess.throughput"));

        serverMetricMap = serverMap.get("server_ejb_transaction");
        if (null == serverMetricMap)
        {
            this.m_ejbRollBacks = null;
            this.m_ejbTimeouts = null;
        }
        else
        {
            this.m_ejbRollBacks = (Double) serverMetricMap.get("ejbTransactionRollback.throughput");
            this.m_ejbTimeouts = (Double) serverMetricMap.get("ejbTransactionTimeout.throughput");
        }

        // The m_jdbc* fields are filled from the "jta" group's transaction rollback, commit and
        // active metrics, not from a group named for JDBC.
        serverMetricMap = serverMap.get("jta");
        if (null == serverMetricMap)
        {
            this.m_jdbcRollBacks = null;
            this.m_jdbcCommits = null;
            this.m_jdbcActive = null;
        }
        else
        {
            this.m_jdbcRollBacks = (Double) serverMetricMap.get("jtaTransactionRollback.throughput");
            this.m_jdbcCommits = (Double) serverMetricMap.get("jtaTransactionCommit.throughput");
            this.m_jdbcActive = (Double) serverMetricMap.get("jtaTransactions.active");
        }

        serverMetricMap = serverMap.get("server_work_manager");
        if (null == serverMetricMap)
        {
            this.m_wmRequests = null;
            this.m_wmPendingReq = null;
            this.m_wmStuckThreads = null;
        }
        else
        {
            this.m_wmRequests = (Double) serverMetricMap.get("wmProcessed.throughput");
            this.m_wmPendingReq = (Double) serverMetricMap.get("wmPending.active");
            this.m_wmStuckThreads = (Double) serverMetricMap.get("wmStuck.active");
        }

        serverMetricMap = serverMap.get("server");
        this.m_listenPort = (null == serverMetricMap ? null : (Double) serverMetricMap.get("listenPort.value"));

        serverMetricMap = serverMap.get("jvm");
        // The heap percentage comes from the "jvm" group, separate from m_heapUsage taken from
        // general data, so either may be null while the other is set.
        this.m_heapUsagePercentage = (null == serverMetricMap ? null : (Double) serverMetricMap.get("heapUsedPercentage.value"));
    }

    public void setServerName(String serverName) {
        this.m_serverName = serverName;
    }

    public String getServerName() {
        return m_serverName;
    }

    public void setDomainName(String domainName) {
        this.m_domainName = domainName;
    }

    public String getDomainName() {
        return m_domainName;
    }

    public void setStatus(String status) {
        this.m_status = status;
    }

    public String getStatus() {
        return m_status;
    }

    public void setCpu(Double m_cpu) {
        this.m_cpu = m_cpu;
    }

    public Double getCpu() {
        return m_cpu;
    }

    public void setHeapUsage(Double m_heapUsage) {
        this.m_heapUsage = m_heapUsage;
    }

    public Double getHeapUsage() {
        return m_heapUsage;
    }
    
    public void setTotalReq(Double m_totalReq) {
        this.m_totalReq = m_totalReq;
    }

    public Double getTotalReq() {
        return m_totalReq;
    }

    public void setAvgProcTime(Double m_avgProcTime) {
        this.m_avgProcTime = m_avgProcTime;
    }

    public Double getAvgProcTime() {
        return m_avgProcTime;
    }

    public void setActiveSessions(Double m_activeSessions) {
        this.m_activeSessions = m_activeSessions;
    }

    public Double getActiveSessions() {
        return m_activeSessions;
    }

    public void setJmsPendMssgs(Double m_jmsPendMssgs) {
        this.m_jmsPendMssgs = m_jmsPendMssgs;
    }

    public Double getJmsPendMssgs() {
        return m_jmsPendMssgs;
    }

    public void setEjbAccessesPerMinute(Double m_ejbAccessesPerMinute) {
        this.m_ejbAccessesPerMinute = m_ejbAccessesPerMinute;
    }

    public Double getEjbAccessesPerMinute() {
        return m_ejbAccessesPerMinute;
    }

    public void setEjbRollBacks(Double m_ejbRollBacks) {
        this.m_ejbRollBacks = m_ejbRollBacks;
    }

    public Double getEjbRollBacks() {
        return m_ejbRollBacks;
    }

    public void setEjbTimeouts(Double m_ejbTimeouts) {
        this.m_ejbTimeouts = m_ejbTimeouts;
    }

    public Double getEjbTimeouts() {
        return m_ejbTimeouts;
    }

    public void setJdbcRollBacks(Double m_jdbcRollBacks) {
        this.m_jdbcRollBacks = m_jdbcRollBacks;
    }

    public Double getJdbcRollBacks() {
        return m_jdbcRollBacks;
    }

    public void setJdbcCommits(Double m_jdbcCommits) {
        this.m_jdbcCommits = m_jdbcCommits;
    }

    public Double getJdbcCommits() {
        return m_jdbcCommits;
    }

    public void setJdbcActive(Double m_jdbcActive) {
        this.m_jdbcActive = m_jdbcActive;
    }

    public Double getJdbcActive() {
        return m_jdbcActive;
    }

    public void setWmRequests(Double m_wmRequests) {
        this.m_wmRequests = m_wmRequests;
    }

    public Double getWmRequests() {
        return m_wmRequests;
    }

    public void setWmPendingReq(Double m_wmPendingReq) {
        this.m_wmPendingReq = m_wmPendingReq;
    }

    public Double getWmPendingReq() {
        return m_wmPendingReq;
    }

    public void setListenPort(Double m_listenPort) {
        this.m_listenPort = m_listenPort;
    }

    public Double getListenPort() {
        return m_listenPort;
    }

    public void setHostName(String m_hostName) {
        this.m_hostName = m_hostName;
    }

    public String getHostName() {
        return m_hostName;
    }

    /**
     * Also called by the constructor, which passes the unboxed result of Boolean.valueOf.
     */
    public void setHostIsTarget(boolean m_hostIsTarget) {
        this.m_hostIsTarget = m_hostIsTarget;
    }

    public boolean isHostIsTarget() {
        return m_hostIsTarget;
    }

    public void setCluster(String m_cluster) {
        this.m_cluster = m_cluster;
    }

    public String getCluster() {
        return m_cluster;
    }

    public void setServerDisplayName(String m_serverDisplayName) {
        this.m_serverDisplayName = m_serverDisplayName;
    }

    public String getServerDisplayName() {
        return m_serverDisplayName;
    }

    public void setClusterDisplayName(String m_clusterDisplayName) {
        this.m_clusterDisplayName = m_clusterDisplayName;
    }

    public String getClusterDisplayName() {
        return m_clusterDisplayName;
    }

    public void setHeapUsagePercentage(Double m_heapUsagePercentage) {
        this.m_heapUsagePercentage = m_heapUsagePercentage;
    }

    public Double getHeapUsagePercentage() {
        return m_heapUsagePercentage;
    }

    public void setWmStuckThreads(Double m_wmStuckThreads) {
        this.m_wmStuckThreads = m_wmStuckThreads;
    }

    public Double getWmStuckThreads() {
        return m_wmStuckThreads;
    }

    public void setJRFEnabled(boolean m_JRFEnabled) {
        this.m_JRFEnabled = m_JRFEnabled;
    }

    public boolean isJRFEnabled() {
        return m_JRFEnabled;
    }

    public void setServerSWBProblemsCount(Integer m_serverSWBProblemsCount) {
        this.m_serverSWBProblemsCount = m_serverSWBProblemsCount;
    }

    public Integer getServerSWBProblemsCount() {
        return m_serverSWBProblemsCount;
    }

    public void setFatalIncidents(String m_fatalIncidents) {
        this.m_fatalIncidents = m_fatalIncidents;
    }

    public String getFatalIncidents() {
        return m_fatalIncidents;
    }

    public void setCriticalIncidents(String m_criticalIncidents) {
        this.m_criticalIncidents = m_criticalIncidents;
    }

    public String getCriticalIncidents() {
        return m_criticalIncidents;
    }

    public void setWarningIncidents(String m_warningIncidents) {
        this.m_warningIncidents = m_warningIncidents;
    }

    public String getWarningIncidents() {
        return m_warningIncidents;
    }

    public void setEscalatedIncidents(String m_escalatedIncidents) {
        this.m_escalatedIncidents = m_escalatedIncidents;
    }

    public String getEscalatedIncidents() {
        return m_escalatedIncidents;
    }
}
