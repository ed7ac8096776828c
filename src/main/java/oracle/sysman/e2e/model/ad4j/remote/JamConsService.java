/*
 * Declares the remote operations offered over monitored JVMs, each identified by a JVM name
 * string, an int jamid, a host name or a connection URL depending on the method. The operations
 * cover heap and thread inspection, heap and JFR dumps, agent and database mapping, monitoring
 * control, rule handling, and runtime timeout and log-level settings. Only some methods declare
 * JamConException; the others declare no checked exception.
 */
package oracle.sysman.e2e.model.ad4j.remote;

import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import oracle.sysman.e2e.model.ad4j.common.JamConException;
import oracle.sysman.e2e.model.ad4j.dao.FrameIdentifier;
import oracle.sysman.e2e.model.ad4j.dao.HeapDetails;
import oracle.sysman.e2e.model.ad4j.dao.JvmObjectIdentifier;
import oracle.sysman.e2e.model.ad4j.dao.JvmObjectInfoList;
import oracle.sysman.e2e.model.ad4j.dao.JvmThreadHoldingLock;
import oracle.sysman.e2e.model.ad4j.dao.JvmThreadsInfo;
import oracle.sysman.e2e.model.ad4j.dao.JvmWaitingThreadLockIdentifier;
import oracle.sysman.e2e.model.ad4j.dao.PoolJvmSummary;
import oracle.sysman.e2e.model.ad4j.dao.ThreadIdentifier;
import oracle.sysman.e2e.model.ad4j.dao.ThreadStack;
import oracle.sysman.e2e.model.ad4j.dao.ThreadStackFrameDetails;

public interface JamConsService
{
    /**
     * Takes the JVM name and returns a HeapDetails; showCLHOnly below has the same shape, and both
     * report failure as JamConException.
     */
    public HeapDetails showHeap(String jvm) throws JamConException;

    public HeapDetails showCLHOnly(String jvm) throws JamConException;

    /**
     * Takes several agent names in one array and returns the combined text as a StringBuffer.
     */
    public StringBuffer jamreq(String[] agentname);

    public HashMap getAuthMap();

    public Vector matchagentDB(String p_ip, String p_jvmport, String p_jvmname, String p_softdir);

    public void Remove(String agentname);

    /**
     * Takes database and JVM connection fields as separate strings, plus use_os_authentication and
     * a Properties named eclCache.
     */
    public void modify(String dbname, String dbhost, String jvmport, String jvmname, String jvmuser, String jvmpwd,
            String dbuser, String dbpwd, String dbport, boolean use_os_authentication, Properties eclCache);

    public String changingThreads();

    public void retryChangingThreads();

    public void skipChangingThreads();

    /**
     * getJvmName, getJvmPoolName, getJamJvmId and getJvmIP further down are all lookups keyed by
     * the same int jamid.
     */
    public String getJvmName(int jamid);

    public String getJvmPoolName(int jamid);

    public int getJamJvmId(int jamid);

    public String dumpAgentMBean(String connectUrl) throws JamConException;

    public HashMap<String, Object> dumpEngineMBean() throws JamConException;

    public void enableDisableJvm(String hostname, boolean disable) throws Exception;

    /**
     * Two overloads: this one locates the JVM by host name, and the next by URL with an I18N flag
     * and an int timeout; both return a String.
     */
    public String dumpHeap(String baseLoc, String hostName) throws JamConException;

    public String dumpHeap(String baseLoc, String url, boolean isI18NJVM, int getTimeout) throws JamConException;

    //    For thread Monitoring
    void beginPoolMonitoring(String p_poolname, String startTime, String timeInterval);

    /**
     * Takes the same pool name as beginPoolMonitoring, declared just above.
     */
    void endPoolMonitoring(String p_poolname);

    void controlMonitoring(int sumExpId, String[] p_beanId);

    /**
     * The parameter litmit and the GC and JFR flags are passed as given; the int result is defined
     * by the implementation.
     */
    int updateJVM(int sumExpId, String hostId, int litmit, String gcFlag, String jfrflag, String jfrDumpHistDur,
            String jfrCycleDuration);

    /**
     * Each setter here takes and returns an int, paired with a getter of the same name.
     */
    public int setTimeout(int time);

    public int getTimeout();

    public int setLooptimeout(int time);

    public int getLooptimeout();

    public int setLogLevel(int level);

    public int getLogLevel();

    public int setXtierLogLevel(int level);

    public int getXtierLogLevel();

    /**
     * Unlike the int setters above, these two report their outcome as a boolean.
     */
    public boolean setStackInsertionRate(int rate);

    public boolean setAggregationPurgeDays(int days);

    String getDBWaitResp(String msgStr, int connStatus, String webAgentLogVal) throws JamConException;

    void updatePurgeAggIntervals(long sysAggPDPrevVal, long aggPDPrevVal, long prevMsgPeriod);

    void updateWhiteList(String l_rule, long p_callProfId);

    int getConsoleVersion();

    String getIpFromHostName(String hostName);

    void mapDbUrlToDbNames(String dbUrl, List userNamesList);

    void mapDbNameToDbUrls(String userName, List dbUrlList, boolean skipCon);

    void updateAgentOwner(String hostname, String owner);

    void updateJVMName(String hostname, String name);

    /**
     * Each inspection call takes the JVM name plus a typed identifier object from the dao package
     * and returns the matching dao type.
     */
    JvmObjectInfoList getJvmObjectInfo(String jvmName, JvmObjectIdentifier jvmObjectInfo) throws JamConException;

    PoolJvmSummary getJvmSummary(String jvmName) throws JamConException;

    JvmThreadsInfo getJvmThreadsInfo(String jvmName, boolean forcedFullDump) throws JamConException;

    ThreadStack getJvmThreadStack(String jvmName, ThreadIdentifier threadIdentifier) throws JamConException;

    ThreadStackFrameDetails getJvmThreadStackFrameDetails(String jvmName, FrameIdentifier frameIdentifier)
            throws JamConException;

    JvmThreadHoldingLock getJvmThreadHoldingLock(String jvmName, JvmWaitingThreadLockIdentifier jvmThreadIdentifier)
            throws JamConException;

    String transform(String dumpLoc, String jvmName, String operationName);

    void jamUpdateRules(String jvmIdHostname, List<String> ruleBeans, HashMap<String, StringBuffer> jvmRules);

    void loadActiveThreadRulesFromDB(boolean compress, List<String> activeBeanList);

    String getJvmIP(int jamid);

    String getActiveRules();

    String startTrace(String hostname, String username, String password, String port, String logbaseName, String perm,
            String startIdx, String hours, String[] beans, String errVal, String duration, String pInClassGroupName,
            String pIsInReportedMode, String vmOption) throws JamConException;

    String getManagerBuildVersion() throws JamConException;

    /**
     * Two overloads: one writes to a single file argument, the other names a recording and a file
     * path separately.
     */
    String dumpJFR(String url, String user, String password, boolean useOSAuth, String file) throws JamConException;

    String dumpJFR(String url, String user, String password, boolean useOSAuth, String recordingName, String filePath)
            throws JamConException;

    /**
     * Each JFR call addresses the JVM by URL, and the calls below also take a recording name;
     * results are boxed Boolean rather than boolean.
     */
    List getJFRList(String url) throws JamConException;

    Boolean startJFR(String url, String recordingName) throws JamConException;

    Boolean stopJFR(String url, String recordingName) throws JamConException;

    Boolean getJFRSnapshotStream(String url, String recordingName) throws JamConException;

    Boolean removeJFR(String url, String recordingName) throws JamConException;

    String allowHeapDump(int rflag);
}
