package oracle.sysman.e2e.model.ad4j.remote;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.ejb.Remote;
import javax.ejb.Stateless;

import oracle.sysman.e2e.model.ad4j.business.GetAgentData;
import oracle.sysman.e2e.model.ad4j.business.jvmInfo;
import oracle.sysman.e2e.model.ad4j.common.DbConnection;
import oracle.sysman.e2e.model.ad4j.common.JamConException;
import oracle.sysman.e2e.model.ad4j.common.jamtea;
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
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;

/**
 * Stateless: no field holds per-client state, so the container may route any call to any pooled
 * instance.
 */
@Stateless(name = "JamConsServiceBean", mappedName = "JamConsServiceBean" )
@Remote(JamConsService.class)
public class JamConsServiceBean implements JamConsService
{

  /**
   * One logger is shared by all bean instances; it holds no per-request state, so a stateless bean
   * may keep it static.
   */
  private static Ad4jLogger s_logger = Ad4jLogger.getInstance(JamConsServiceBean.class);

  /**
   * This operation is used to allow heap dump operation on a particular JVM.
   * 
   * @param jvmId - The JVM id for which heap dump operation has to be allowed.
   * @return the result of the operation
   * 
   */
  public String allowHeapDump(int jvmId)
  {
    s_logger.debug("allowHeapDump(" + jvmId + ")");
    return jvmInfo.allowHeapDump(jvmId);

  }


  /**
   * This operation is used to begin monitoring an active Thread Pool.
   * 
   * @param poolName - The name of the Thread Pool
   * @param description - The description of the monitoring
   * @param pollInterval - The poll interval
   * 
   */


  public void beginPoolMonitoring(String poolName, String description, String pollInterval)
  {
    s_logger.debug("beginPoolMonitoring(" + poolName + "," + description + "," + pollInterval + ")");
    PollActivePools.beginPoolMonitoring(poolName, description, pollInterval);

  }


  /**
   * This operation is used for collecting statistics for an active Thread Pool.
   * 
   * @return the result of the operation
   */
  public String changingThreads()
  {
    s_logger.debug("changingThreads()");
    return PoolMonitor.ChangingThreads();
  }

  /**
   * This operation is used to control monitoring of JVM data.
   * The monitoring is run in a separate controlMonitoring thread.
   *
   * @param action
   * @param parameterList
   */
  public void controlMonitoring(int action, String[] parameterList)
  {
    s_logger.debug("controlMonitoring(" + action + "," + Arrays.toString(parameterList) + ")");
    // A new controlMonitoring thread is created per call and started without being joined, so this
    // method returns before monitoring work runs and concurrent calls each get their own thread.
    controlMonitoring monitorController = new controlMonitoring();
    // Parameters must be set before start(); updating them after the thread starts could race with
    // the thread reading them.
    monitorController.updateParam(action, parameterList);
    monitorController.start();

  }


  /**
   * This operation is used to collect heap dump on a particular JVM.
   * 
   * @param jvmId - The JVM id.
   * @param format - The format the heap dump file is written in.
   * @return the result of the operation
   * 
   */

  public String dumpHeap(String jvmId, String format) throws JamConException
  {

    s_logger.debug("dumpHeap(" + jvmId + "," + format + ")");
    // Delegates to the four-argument form with forceGC false and gcCount 0, so no GC is forced
    // before the dump.
    return dumpHeap(jvmId, format, false, 0);

  }



  /**
   * This operation is used for optionally forcing GC and generating a heap dump for a particular JVM.
   *
   * @param jvmId - The JVM id.
   * @param format - The format the heap dump file is written in.
   * @param forceGC - the forceGC flag
   * @param gcCount - number of times to force gc.
   * @return the result of the operation
   * @throws JamConException
   */
  public String dumpHeap(String jvmId, String format, boolean forceGC, int gcCount) throws JamConException
  {
    s_logger.debug("dumpHeap(" + jvmId + "," + format + ", " + forceGC + ", " + gcCount + ")");
    return (GetAgentData.dumpHeap(jvmId, format, forceGC, gcCount));

  }



  /**
   * This operation is used to collect JFR dump on a particular JVM.
   *
   * @param jvmId - The JVM id.
   *
   */
  public String dumpJFR(String jvmId, String jfrID, String snapName, boolean isRunning, String path) throws JamConException
  {
    // Only jvmId and jfrID are logged; the snapshot name, running flag and path are not.
    s_logger.debug("dumpJFR(" + jvmId + ", jfrID=" + jfrID + ") ");
    return (GetAgentData.dumpJFR(jvmId, jfrID, snapName, isRunning, path));

  }

  /**
   * This operation is used to collect JFR dump on a particular JVM into the given file.
   *
   * @param jvmId - The JVM id.
   *
   */
  public String dumpJFR(String jvmId, String jfrID, String snapName, boolean isRunning, String path, String fileName) throws JamConException
  {
    // This overload writes to the named file; the log line shows jvmId and file name only.
    s_logger.debug("dumpJFR(" + jvmId + ") file name " + fileName);
    return (GetAgentData.dumpJFR(jvmId, jfrID, snapName, isRunning, path, fileName));

  }

  /**
   * This operation is used to get List of JFR on particular JVM.
   * The jvmId is used to identify a particular JVM
   *
   * @param jvmId - the ID of the JVM
   * @return the list of JFR recordings
   * @throws JamConException
   */
  public List getJFRList(String jvmId) throws JamConException
  {
    s_logger.debug("getJFRList(" + jvmId + ")");
    return GetAgentData.getJFRList(jvmId);
  }

  /**
   * This operation is used to start new JFR on particular JVM.
   * The jvmId is used to identify a particular JVM
   * @throws JamConException
   */
  public Boolean startJFR(String jvmId, String path) throws JamConException
  {
    s_logger.debug("startJFR(" + jvmId + ")");
    return GetAgentData.startJFR(jvmId, path);
  }

  /**
   * This operation is used to stop particular JFR on particular JVM.
   * The jvmId is used to identify a particular JVM
   *
   * @throws JamConException
   **/
  public Boolean stopJFR(String jvmId, String jfrName) throws JamConException
  {
    s_logger.debug("stopJFR(" + jvmId + ")");
    return GetAgentData.stopJFR(jvmId, jfrName);
  }

  /**
   * This operation is used to get the Stream object of Snapshot JFR on particular JVM.
   * The jvmId is used to identify a particular JVM.
   * jfrName is used to identify particular recording
   *
   * @throws JamConException
   **/
  public Boolean getJFRSnapshotStream(String jvmId, String jfrName) throws JamConException
  {
    s_logger.debug("getJFRSnapshotStream(" + jvmId + "," + jfrName + ")");
    return GetAgentData.getJFRSnapshotStream(jvmId, jfrName);
  }

  /**
   * This operation is used to remove particular JFR on particular JVM.
   * The jvmId is used to identify a particular JVM
   * jfrName is used to identify particular recording
   *
   * @throws JamConException
   **/
  public Boolean removeJFR(String jvmId, String jfrName) throws JamConException
  {
    s_logger.debug("removeJFR(" + jvmId + ")");
    return GetAgentData.removeJFR(jvmId, jfrName);
  }

  /**
   * This is the method to dump the diagnostics MBean data of a JVM.
   * 
   * @param jvmId - the ID denoting the JVM.
   * 
   * @return diagnostic attributes and their values as a Java String.
   * @throws JamConException
   * 
   */
  public String dumpAgentMBean(String jvmId) throws JamConException
  {
    s_logger.debug("dumpAgentMBean data for jvmId(" + jvmId + ")");
    return GetAgentData.dumpJVMDDiagnosticsMBean(jvmId);
  }

  /**
   * This is the method to dump the engine MBean data.
   *
   * @return the engine parameters and their values as a map.
   * @throws JamConException
   *
   */
  public HashMap<String, Object> dumpEngineMBean() throws JamConException
  {
    s_logger.debug("dumpEngineMBean data");
    return GetAgentData.dumpJVMDEngineMBean();
  }

  /**
   * This operation is for enabling or disabling the selected jvm
   * 
   * @param jvmId
   * @param action
   * @throws Exception
   */
  public void enableDisableJvm(String jvmId, boolean action) throws Exception
  {
    s_logger.debug("enableDisableJvm(" + jvmId + "," + action + ")");
    jvmInfo.enableDisableJvm(jvmId, action);
  }

  /**
   * Stops the monitoring that was started for an active pool via the call beginPoolMonitoring
   * 
   * @param poolName - The name of the Thread Pool
   */
  public void endPoolMonitoring(String poolName)
  {
    s_logger.debug("endPoolMonitoring(" + poolName + ")");
    PollActivePools.endPoolMonitoring(poolName);
  }

  public String getActiveRules()
  {
    s_logger.debug("getActiveRules()");
    return Jamlisten.getActiveRules();
  }

  public HashMap getAuthMap()
  {
    s_logger.debug("getAuthMap()");
    // Returns the shared JamAlert.authMap reference itself, so changes made to the result by a
    // local caller act on that shared map.
    return JamAlert.authMap;
  }

  public int getConsoleVersion()
  {
    s_logger.debug("getConsoleVersion()");
    // Integer.parseInt throws NumberFormatException on a null, empty or non-numeric build version,
    // unlike getManagerBuildVersion, which checks for null and empty and throws JamConException
    // instead.
    return Integer.parseInt(Jam.managerBuildVersionFromWeblogic);
  }

  public String getDBWaitResp(String request, int poolJVM, String promptChosen) throws JamConException
  {
    s_logger.debug("getDBWaitResp(" + request + "," + poolJVM + "," + promptChosen + ")");
    return GetAgentData.getDBWaitResp(request, poolJVM, promptChosen);
  }

  public String getIpFromHostName(String hn)
  {
    s_logger.debug("getIpFromHostName(" + hn + ")");
    return Jamlisten.getIpFromHostName(hn);
  }

  /**
   * Returns the given JVM id unchanged.
   */
  public int getJamJvmId(int jvmId)
  {
    s_logger.debug("getJamJvmId(" + jvmId + ")");
    // No lookup is done; the id is returned as passed.
    return jvmId;
  }

  /**
   * @return - a String object with the IP address of a JVM.
   */
  public String getJvmIP(int jvmId)
  {
    s_logger.debug("getJvmIP(" + jvmId + ")");
    return jvmInfo.getJvmIP(jvmId);
  }

  /**
   * @return a String containing the jvmName.
   */
  public String getJvmName(int jvmId)
  {
    s_logger.debug("getJvmName(" + jvmId + ")");
    // Passes false as the second argument of getJvmName on every call.
    return jvmInfo.getJvmName(jvmId, false);
  }

  public JvmObjectInfoList getJvmObjectInfo(String jvmId, JvmObjectIdentifier target) throws JamConException
  {
    s_logger.debug("getJvmObjectInfo(" + jvmId + "...)");
    return GetAgentData.getJvmObjectInfo(jvmId, target);

  }

  public String getJvmPoolName(int jvmId)
  {
    s_logger.debug("getJvmPoolName(" + jvmId + ")");
    return jvmInfo.getJvmPoolName(jvmId);
  }

  public PoolJvmSummary getJvmSummary(String jvmId) throws JamConException
  {
    s_logger.debug("getJvmSummary(" + jvmId + ")");
    return GetAgentData.getJvmSummary(jvmId);
  }

  public JvmThreadHoldingLock getJvmThreadHoldingLock(String jvmId, JvmWaitingThreadLockIdentifier item) throws JamConException
  {
    s_logger.debug("JvmThreadHoldingLock(" + jvmId + "...)");
    return GetAgentData.getJvmThreadHoldingLock(jvmId, item);
  }

  public JvmThreadsInfo getJvmThreadsInfo(String jvmId, boolean include_system) throws JamConException
  {
    s_logger.debug("getJvmThreadsInfo(" + jvmId + "," + include_system + ")");
    return GetAgentData.getJvmThreadsInfo(jvmId, include_system);

  }

  public ThreadStack getJvmThreadStack(String jvmId, ThreadIdentifier threadId) throws JamConException
  {
    // threadId must not be null; its name is read for the log line before delegating, so a null
    // raises NullPointerException here.
    s_logger.debug("getJvmThreadStack(" + jvmId + "," + threadId.getThreadName() + ")");
    return GetAgentData.getJvmThreadStack(jvmId, threadId);
  }

  public ThreadStackFrameDetails getJvmThreadStackFrameDetails(String jvmId, FrameIdentifier threadStackFrameId) throws JamConException
  {
    // The frame identifier is logged as a fixed placeholder, not its contents.
    s_logger.debug("ThreadStackFrameDetails(" + jvmId + ",<FrameId>)");
    return GetAgentData.getJvmThreadStackFrameDetails(jvmId, threadStackFrameId);
  }

  public int getLogLevel()
  {
    s_logger.debug("getLogLevel()");
    return Jam.getLogLevel();
  }

  public int getLooptimeout()
  {
    s_logger.debug("getLooptimeout()");
    return Jam.getLoopTimeout();
  }

  public String getManagerBuildVersion() throws JamConException
  {
    s_logger.debug("getManagerBuildVersion()");
    String ver = Jam.managerBuildVersionFromWeblogic;
    // Both null and the empty string count as a missing build version; any other value, numeric or
    // not, is returned as is.
    if ((ver != null) && !(ver.equals("")))
      return ver;

    throw new JamConException("Could not get Build Number from MBean, Check your MANIFEST.MF file");
  }

  public int getTimeout()
  {
    s_logger.debug("getTimeout()");
    return Jam.getTimeout();
  }

  public int getXtierLogLevel()
  {
    s_logger.debug("getXtierLogLevel()");
    return Jam.getXTierLogLevel();
  }

  /**
   * Passes a manager command to the backend and waits for its response.
   *
   * @param cmdArray the command and its arguments
   * @return the response, or "Got null from backend" if the backend returned nothing.
   */
  public StringBuffer jamreq(String[] cmdArray)
  {
    s_logger.debug("jamreq:" + Arrays.toString(cmdArray));
    String response = jvmInfo.handleMgrCmdBlocking(cmdArray);
    // A null or empty response is never passed through; callers always get a non-empty buffer, so
    // they must compare against the fixed text to detect the no-data case.
    if ((response == null) || ("".equals(response)))
    {
      s_logger.warn("jamDAL: jamreq returned null");
      return new StringBuffer("Got null from backend");
    }
    return new StringBuffer(response);
  }

  public void jamUpdateRules(String rule, List<String> poolsToOmit, HashMap<String, StringBuffer> agenMessages)
  {
    s_logger.debug("jamUpdateRules(" + rule + ")");
    jvmInfo.jamUpdateRules(rule, poolsToOmit, agenMessages);
  }

  public void loadActiveThreadRulesFromDB(boolean Submit, List<String> omitted_pools)
  {
    s_logger.debug("loadActiveThreadRulesFromDB(" + Submit + ")");
    Jamlisten.loadActiveThreadRulesFromDB(Submit, omitted_pools);
  }

  public Vector matchagentDB(String host, String port, String service, String SID)
  {
    s_logger.debug("matchagentDB(" + host + "," + port + "," + service + "," + SID + ")");
    return Jamlisten.matchagentDB(host, port, service, SID);
  }

  public void mapDbNameToDbUrls(String dbName, List urlHashListDelta, boolean addUrls)
  {
    // Null or empty input is logged at info level and silently ignored, so the caller gets no
    // error and DbConnection is never called.
    if (dbName == null || dbName.isEmpty())
    {
      s_logger.info("mapDbNameToDbUrls::DB Name cannot be null or empty");
      return;
    }
    else if (urlHashListDelta == null || urlHashListDelta.isEmpty())
    {
      s_logger.info("mapDbNameToDbUrls::URL Hash List cannot be null or empty");
      return;
    }
    s_logger.debug("mapDbNameToDbUrls(" + dbName + ") , isAddUrlsCall=" + addUrls);
    DbConnection.mapDbNameToDbUrls(dbName, urlHashListDelta, addUrls);
  }

  public void mapDbUrlToDbNames(String urlHash, List dbNameList)
  {
    // Same guard pattern as mapDbNameToDbUrls: null or empty hash or name list returns without
    // calling DbConnection.
    if (urlHash == null || urlHash.isEmpty())
    {
      s_logger.info("mapDbUrlToDbNames::URL Hash cannot be null or empty");
      return;
    }
    else if (dbNameList == null || dbNameList.isEmpty())
    {
      s_logger.info("mapDbUrlToDbNames::DB Name List cannot be null or empty");
      return;
    }
    s_logger.debug("mapDbUrlToDbNames(" + urlHash + "...)");
    DbConnection.mapDbUrlToDbNames(urlHash, dbNameList);
  }

  public void modify(String dbId, String dbIP, String dbName, String dbAddress, String OSUser, String SysUser, String SysPass, String connPrompt, String connStr, boolean useRowped, Properties props)
  {
    // Only dbId is logged; credentials and connection properties are not written.
    s_logger.debug("modify(" + dbId + "...)");
    DbConnection.modify(dbId, dbIP, dbName, dbAddress, OSUser, SysUser, SysPass, connPrompt, connStr, useRowped, props);
  }

  public void Remove(String dbName)
  {
    s_logger.debug("Remove(" + dbName + ")");
    DbConnection.Remove(dbName);
  }

  public void retryChangingThreads()
  {
    s_logger.debug("retryChangingThreads()");
    PoolMonitor.retryChangingThreads();
  }

  public boolean setAggregationPurgeDays(int purge_agg_days)
  {
    s_logger.debug("setAggregationPurgeDays(" + purge_agg_days + ")");
    return AggregatorThread.setAggregationPurgeDays(purge_agg_days);
  }

  public int setLogLevel(int logLevel)
  {
    s_logger.debug("setLogLevel(" + logLevel + ")");
    // The setter result is read back with the matching getter, so the caller sees the level
    // actually in effect, which may differ from the requested one.
    Jam.setLogLevel(logLevel);
    return Jam.getLogLevel();
  }

  public int setLooptimeout(int to)
  {
    s_logger.debug("setLooptimeout(" + to + ")");
    // Returns the loop timeout as read back after setting, not the requested value.
    Jam.setLoopTimeout(to);
    return Jam.getLoopTimeout();
  }

  public boolean setStackInsertionRate(int rate)
  {
    s_logger.debug("setStackInsertionRate(" + rate + ")");
    WriteMonitorData.setStackInsertRate(rate);
    // Always returns true, whatever rate is given; any rejection by WriteMonitorData is not
    // reported through this return value.
    return true;
  }

  public int setTimeout(int to)
  {
    s_logger.debug("setTimeout(" + to + ")");
    // Returns the timeout as read back after setting.
    Jam.setTimeout(to);
    return Jam.getTimeout();
  }

  public int setXtierLogLevel(int logLevel)
  {
    s_logger.debug("setXtierLogLevel(" + logLevel + ")");
    // Returns the cross-tier level as read back after setting.
    Jam.setXTierLogLevel(logLevel);
    return Jam.getXTierLogLevel();
  }

  public HeapDetails showCLHOnly(String jvmId) throws JamConException
  {
    s_logger.debug("showCLHOnly(" + jvmId + ")");
    return GetAgentData.showCLHOnly(jvmId);
  }

  public HeapDetails showHeap(String jvmId) throws JamConException
  {
    s_logger.debug("showHeap(" + jvmId + ")");
    return GetAgentData.showHeap(jvmId);
  }

  public void skipChangingThreads()
  {
    s_logger.debug("skipChangingThreads()");
    PoolMonitor.skipChangingThreads();
  }

  /**
   * Starts a trace on the given JVM.
   *
   * @return the result of the trace request
   */
  public String startTrace(String jvmId, String pollInterval, String pollDuration, String trace, String tracenetwork, String traceAll, String samplesfilename, String detailsfile, String[] syscalls, String traceThread, String JVM_THREAD_ID, String tryChange, String description, String owner) throws JamConException
  {
    s_logger.debug("startTrace(" + jvmId + "," + pollInterval + "...)");
    // The two empty-string arguments fill parameters of GetAgentData.startTrace that this remote
    // method does not expose; every trace started here passes "" for them.
    return GetAgentData.startTrace(jvmId, pollInterval, pollDuration, trace, tracenetwork, traceAll, samplesfilename, detailsfile, syscalls, traceThread, JVM_THREAD_ID, tryChange, "", description, "", owner);
  }

  /**
   * Encrypt, decrypt a String.
   *
   * @param token
   * @param cipher
   * @param opt the operation to perform
   * @return the transformed String
   */

  public String transform(String token, String cipher, String opt)
  {
    // Token and key are kept out of the log; only the operation name is written.
    s_logger.debug("transform(<input>,<key>," + opt + ")");
    return jamtea.transform(token, cipher, opt);
  }

  /**
   * Change the manager that owns the given JVM.
   */
  public void updateAgentOwner(String jamJvmID, String newAgentOwner)
  {
    s_logger.debug("updateAgentOwner(" + jamJvmID + "," + newAgentOwner + ")");
    jvmInfo.changeAgentOwner(jamJvmID, newAgentOwner);
  }

  public int updateJVM(int jvmId, String poolName, int logLevel, String heapDir, String jvmName, String bciEnabled, String monitoringEnabled)
  {
    // bciEnabled is passed on but left out of the log line.
    s_logger.debug("updateJVM(" + jvmId + "," + poolName + "," + logLevel + "," + heapDir + "," + jvmName + "," + monitoringEnabled + ")");
    return jvmInfo.updateJVM(jvmId, poolName, logLevel, heapDir, jvmName, bciEnabled, monitoringEnabled);
  }

  /**
   * Update jvm name
   *
   * @param jamJvmId
   * @param jvmName
   */
  public void updateJVMName(String jamJvmId, String jvmName)
  {
    s_logger.debug("updateJVMName(" + jamJvmId + "," + jvmName + ")");
    JvmStates.updateJVMName(jamJvmId, jvmName);
  }

  public void updatePurgeAggIntervals(long purge_days, long agg_interval, long sys_agg_interval)
  {
    s_logger.debug("updatePurgeAggIntervals(" + purge_days + "," + agg_interval + "," + sys_agg_interval + ")");
    AggregatorThread.setIntervals(purge_days, agg_interval, sys_agg_interval);
  }

  public void updateWhiteList(String alertId, long addtime)
  {
    // The whitelist is updated before logging, so the debug line is written only after
    // addIdToWhiteList returns without throwing.
    Jam.addIdToWhiteList(alertId, addtime);
    s_logger.debug("updateWhiteList called with whitelistId=" + alertId + ",creation_time=" + addtime);
  }

}
