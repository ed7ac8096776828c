package oracle.sysman.e2e.model.ad4j.remote;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;

/**
 * The settings and state of the JVM diagnostics engine (the manager), shared by its servlets,
 * filters and REST resources.
 */
public class Jam
{
  /**
   * True when the engine's REST APIs are turned off: RestFilter then answers every REST request
   * itself.
   */
  public static volatile boolean disableRest = false;

  /**
   * The name of the managed server that the engine runs in (the server's weblogic.Name), which
   * names the engine's sessions in the repository.
   */
  public static String managerManagedServerName = System.getProperty("weblogic.Name", "");

  /**
   * Repository connection retries: how many times a failed connection is tried again, the
   * seconds between those tries, and the minutes before a connection that failed is tried at all
   * (set by AD4JManagerServlet from its parameters).
   */
  public static int dbConnectionRetries = 0;
  public static int dbConnectionIntervalBetweenRetriesSec = 5;
  public static int dbConnectionRetryIntervalMin = 15;

  private static Ad4jLogger s_logger = Ad4jLogger.getInstance(Jam.class);

  /** The monitoring status of the engine, as written to jam_managers.monitoring_status. */
  public static final String MONITORING_ON = "ON";
  public static final String MONITORING_OFF = "OFF";

  /** This engine's row in jam_managers (its manager_id), "0" until the engine registers. */
  public static String managerId = "0";

  /** The engine's build version as its server reports it, "-1" when unknown. */
  public static String managerBuildVersionFromWeblogic = "-1";

  /** The folder where the engine writes its sample and trace files. */
  public static String jamtracefilepath = System.getProperty("java.io.tmpdir");

  /** The least minutes between two heap dumps that a threshold triggers. */
  public static int jamTriggeredHeapDumpIntervalMin = 30;

  /** The agent timeout and the poll loop timeout (seconds), and the log levels (0 to 5). */
  public static int Timeout = 300;
  public static int LoopTimeout = 120;
  private static int logLevel = 2;
  private static int xtierLogLevel = 2;

  /** The monitored JVMs' threshold states, by JVM id. */
  public static HashMap<String, JvmStates> JVMcache = new HashMap<String, JvmStates>();

  /** The machine names of a JVM's database sessions, by the JVM's agent id. */
  public static Map<String, Set<String>> jvmToDbSessionMachineNamesMapping = new ConcurrentHashMap<String, Set<String>>();

  /** Runs the poll tasks of all monitored JVMs. */
  public static ExecutorService globalPollExecutor = Executors.newCachedThreadPool();

  /** The engines of this repository: manager id to its address (t3://host:port). */
  private static Map<String, String> managerCache = new ConcurrentHashMap<String, String>();

  /** The database agents found for a database (host|port|service|sid): agent id, manager id. */
  private static Map<String, Vector<String>> dbInfoCache = new ConcurrentHashMap<String, Vector<String>>();

  /** The engine owning each agent, by agent id. */
  private static Map<String, String> agentOwners = new ConcurrentHashMap<String, String>();

  /** What the current thread of the engine does, reported to the repository session. */
  private static ThreadLocal<String> threadLocal = new ThreadLocal<String>();

  /** The minutes after which the hash sums of a stack are written again. */
  private static long hashSumIntervalMs = 24L * 60 * 60 * 1000;

  /** The port of the engine (the jamport parameter), and whether its agents talk to it over SSL. */
  public static String jamport = jamconsport();
  public static boolean secureCommunication = false;

  /** The engine has started (init) and may answer its agents; suspended, it holds their data. */
  public static volatile boolean isMgrReady = false;
  public static volatile boolean isMgrSuspended = false;

  /**
   * Starts the engine on the settings of its web application (AD4JManagerServlet): a value that is
   * absent or not a number keeps its default; the REST APIs are turned off by enableRestAPIs
   * "false" and on by "true".
   */
  public static void init(String port, String tracefilepath, String loglevel, String timeout, String looptimeout,
                          String sqltiming, String secure, int heapDumpIntervalMin, String xtierloglevel,
                          String enableRestAPIs)
  {
    if (port != null && port.length() > 0) jamport = port;
    if (tracefilepath != null && tracefilepath.length() > 0) jamtracefilepath = tracefilepath;
    logLevel = parseInt(loglevel, logLevel);
    xtierLogLevel = parseInt(xtierloglevel, xtierLogLevel);
    Timeout = parseInt(timeout, Timeout);
    LoopTimeout = parseInt(looptimeout, LoopTimeout);
    DbDAL.jamsqltiming = parseInt(sqltiming, DbDAL.jamsqltiming);
    secureCommunication = Boolean.parseBoolean(secure);
    jamTriggeredHeapDumpIntervalMin = heapDumpIntervalMin;
    if (enableRestAPIs != null && enableRestAPIs.length() > 0) disableRest = !Boolean.parseBoolean(enableRestAPIs);
    if (globalPollExecutor.isShutdown()) globalPollExecutor = Executors.newCachedThreadPool();
    isMgrReady = true;
    s_logger.info("JVM diagnostics engine started on port " + jamport);
  }

  /** Stops the engine: the poll tasks of the monitored JVMs end. */
  public static void destroy()
  {
    isMgrReady = false;
    globalPollExecutor.shutdownNow();
  }

  /** The alert ids whose heap dumps the engine may take, with the time each was added. */
  private static Map<String, Long> whiteList = new ConcurrentHashMap<String, Long>();
  public static volatile long whitelistLastUpdateTime = 0;

  /** Adds an alert id to the whitelist, at its creation time. */
  public static void addIdToWhiteList(String id, long addTime)
  {
    whiteList.put(id, addTime);
    whitelistLastUpdateTime = Math.max(whitelistLastUpdateTime, addTime);
  }

  /** The whitelisted ids, comma-separated, as the agents' forwarders read them. */
  public static String getCSVWhitelist()
  {
    return String.join(",", whiteList.keySet());
  }

  /** Whether a forwarder's key is one that the repository gave out (JAM_FORWARDER_KEYS). */
  public static boolean isAuthenticForwarderKey(String key)
  {
    if (key == null || key.isEmpty()) return false;
    Vector rows = new Vector();
    try
    {
      DbDAL.getDBData("adminDb", "select AGENT_NAME from JAM_FORWARDER_KEYS where KEY = ?", rows, new String[] { key });
    }
    catch (Exception e)
    {
      s_logger.warn("Exception checking the forwarder key: " + e.getMessage());
      return false;
    }
    return !rows.isEmpty();
  }

  private static int parseInt(String value, int defaultValue)
  {
    try { return Integer.parseInt(value.trim()); }
    catch (RuntimeException e) { return defaultValue; }
  }

  public static int getTimeout() { return Timeout; }
  public static void setTimeout(int timeout) { Timeout = timeout; }
  public static int getLoopTimeout() { return LoopTimeout; }
  public static void setLoopTimeout(int loopTimeout) { LoopTimeout = loopTimeout; }
  public static int getLogLevel() { return logLevel; }
  public static void setLogLevel(int level) { logLevel = level; }
  public static int getXTierLogLevel() { return xtierLogLevel; }
  public static void setXTierLogLevel(int level) { xtierLogLevel = level; }
  public static long getHashSumInterval() { return hashSumIntervalMs; }

  public static void setThreadLocal(String name) { threadLocal.set(name); }
  public static String getThreadLocal() { return threadLocal.get(); }

  /** The host that this engine runs on. */
  public static String getJamConsHost()
  {
    try {
      return java.net.InetAddress.getLocalHost().getHostName();
    } catch (java.net.UnknownHostException e) {
      return "localhost";
    }
  }

  /** The engine's listening port (the jamport setting). */
  public static String jamconsport() { return System.getProperty("jamport", "3800"); }

  /**
   * The hash of a stack text or a lock name that the repository keys them by: the text's
   * String hash code.
   */
  public static int computeHash(StringBuffer text) { return text.toString().hashCode(); }

  public static int computeHash(String text) { return text.hashCode(); }

  /** The engines of the repository, read from jam_managers (when empty, or when forced). */
  public static synchronized void calculateManagerCache(boolean force)
  {
    if (!force && !managerCache.isEmpty())
      return;
    Vector data = new Vector();
    try {
      DbDAL.getDBData("adminDB", "select MANAGER_ID, MANAGER_IP, MANAGER_PORT from jam_managers", data);
    } catch (Exception e) {
      s_logger.warn("Failed to read the engines of the repository", e);
      return;
    }
    managerCache.clear();
    for (int i = 0; i + 2 < data.size(); i += 3)
      managerCache.put(String.valueOf(data.elementAt(i)).trim(), "t3://" + data.elementAt(i + 1) + ":" + data.elementAt(i + 2));
  }

  public static Map<String, String> getManagerCache()
  {
    calculateManagerCache(false);
    return managerCache;
  }

  /** The address of an engine (t3://host:port), or null when no such engine is known. */
  public static String getActiveManagerDetails(String mgrId)
  {
    String details = getManagerCache().get(mgrId);
    if (details == null) {
      calculateManagerCache(true);
      details = managerCache.get(mgrId);
    }
    return details;
  }

  /**
   * The database agent (agent id, then the id of the engine that owns it) that serves the
   * database at host and port with this service or sid, or null when none is known.
   */
  public static Vector matchagentDB(String dbhostip, String dbport, String service, String sid)
  {
    return dbInfoCache.get(dbhostip + "|" + dbport + "|" + service + "|" + sid);
  }

  /** Records the database agent found for a database (see matchagentDB). */
  public static void addAgentToDbInfoCache(String dbhostip, String dbport, String service, String sid, String agentId, String mgrId)
  {
    Vector<String> info = new Vector<String>();
    info.add(agentId);
    info.add(mgrId);
    dbInfoCache.put(dbhostip + "|" + dbport + "|" + service + "|" + sid, info);
    agentOwners.put(agentId, mgrId);
  }

  /** Forgets a database agent that no longer answers. */
  public static void removeAgentFromDbInfoCache(String agentId)
  {
    dbInfoCache.values().removeIf(info -> agentId.equals(info.elementAt(0)));
    agentOwners.remove(agentId);
  }

  /** The id of the engine that owns a database agent, or null. */
  public static String getDbAgentOwningManager(String agentId)
  {
    return agentOwners.get(agentId);
  }

  /** Moves an agent to another engine. */
  public static void updateAgentOwner(String agentId, String mgrId)
  {
    agentOwners.put(agentId, mgrId);
    for (Vector<String> info : dbInfoCache.values())
      if (agentId.equals(info.elementAt(0)))
        info.set(1, mgrId);
  }

  /**
   * Tells the engines of the repository that a JVM has a new owner: each forgets the JVM's
   * agent, so that its next request finds the owner again.
   */
  public static void broadcastOwnershipChange(String jvmId)
  {
    removeAgentFromDbInfoCache(jvmId);
    calculateManagerCache(true);
  }
}
