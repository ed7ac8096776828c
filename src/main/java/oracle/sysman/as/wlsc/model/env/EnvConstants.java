/*
 * String constants shared by the env packages and others: JMX object-name pieces, node manager
 * types, server control operation names, display labels for resource kinds and persistent stores,
 * context keys, status words and bracketed placeholder labels.
 */
package oracle.sysman.as.wlsc.model.env;

/**
 * This class just holds constants for env and other packages
 */
public class EnvConstants
{
  public static final String MACHINE_CONSTANT_VMM = "VMM";
  public static final String MACHINE_CONSTANT_VMMS = "VMMS";

  /**
   * Name and type parts are a prefix and suffix pair, so HANDLE_NAME + "ms1" + SERVER_HANDLE_TYPE
   * gives com.bea:Name=ms1,Type=Server; MACHINE_HANDLE_NAME and HANDLE_NAME hold the same text.
   */
  public static final String MACHINE_HANDLE_NAME = "com.bea:Name=";
  public static final String MACHINE_HANDLE_TYPE = ",Type=Machine";
  public static final String HANDLE_NAME = "com.bea:Name=";
  public static final String SERVER_HANDLE_TYPE = ",Type=Server";
  public static final String NODE_MANAGER_TYPE_SSH = "SSH";
  public static final String NODE_MANAGER_TYPE_RSH = "RSH";
  public static final String NODE_MANAGER_TYPE_PLAIN = "Plain";
  public static final String NODE_MANAGER_TYPE_SSL = "SSL";
  /**
   * Each control value is the exact operation name text, so the case must stay as written, for
   * example forceShutdown and startInStandby.
   */
  public static final String SHUTDOWN = "shutdown";
  public static final String FORCESHUTDOWN = "forceShutdown";
  public static final String SUSPEND = "suspend";
  public static final String FORCESUSPEND = "forceSuspend";
  public static final String RESUME = "resume";
  public static final String START_IN_STANDBY = "startInStandby";
  public static final String START_IN_ADMIN = "startInAdmin";
  public static final String START = "start";
  public static final String LOCK = "lock";
  public static final String UNLOCK = "unlock";
  public static final String BOOT = "boot";
  /**
   * Kept as a string, so it must be parsed before use as a number.
   */
  public static final String SERVER_JOB_SLEEP = "5000";

  public static final String JMS = "JMS";
  public static final String JTA = "JTA";
  public static final String SAF = "SAF";
  
  /**
   * Singular and plural labels come in pairs, for example SERVER and SERVERS, with UNKNOWN as the
   * label outside these kinds.
   */
  public static final String APPLICATION = "Application";
  public static final String APPLICATIONS = "Applications";
  public static final String JDBC_SERVICE = "JDBC Service";
  public static final String JDBC_SERVICES = "JDBC Services";
  public static final String PERSISTENT_STORE = "Persistent Store";
  public static final String PERSISTENT_STORES = "Persistent Stores";
  public static final String SERVER = "Server";
  public static final String SERVERS = "Servers";
  public static final String THREAD_POOL = "Thread Pool";
  public static final String THREAD_POOLS = "Thread Pools";
  public static final String JMS_SERVER = "JMS Server";
  public static final String JMS_SERVERS = "JMS Servers";
  public static final String CLUSTER = "Cluster";
  public static final String CLUSTERS = "Clusters";
  public static final String UNKNOWN = "Unknown";

  public static final String APPLICATION_RUNTIME = "ApplicationRuntime";
  public static final String MESSAGEDRIVENEJBRUNTIME = "MessageDrivenEJBRuntime";
  public static final String JMSSERVERRUNTIME = "JMSServerRuntime";
  public static final String RUNTIME = "Runtime";

  /**
   * Store kinds appear twice: spaced labels here and unspaced names below, so "File Store" and
   * "FileStore" are different strings and do not compare equal.
   */
  public static final String FileStore = "File Store";
  public static final String JDBCStore = "JDBC Store";
  public static final String DefaultStore = "Default Store";
  public static final String ReplicatedStore = "Replicated Store";

  public static final String JDBCStoreName = "JDBCStore";
  public static final String FILEStoreName = "FileStore";
  public static final String DefaultFileStoreName = "DefaultFileStore";
  public static final String ReplicatedStoreName = "ReplicatedStore";

  /**
   * Context keys are all upper case with hyphens, while MONITOR and CONTROL are single words.
   */
  public static final String PSENVCTX = "PS-ENVIRONMENT";
  public static final String SERVERENVCTX = "SERVER-ENVIRONMENT";
  public static final String DOMAINCTX = "DOMAIN-ENVIRONMENT";
  public static final String MONITOR = "MONITOR";
  public static final String CLUSTERCTX = "CLUSTER-ENVIRONMENT";
  public static final String CONTROL = "CONTROL";  
  public static final String STATUS_CANCELLED = "Cancelled";
  public static final String STATUS_STOPPED = "Stopped";

  public static final String SERVER_CONTROL = "SERVER-CONTROL";

  public static final String ADMINSERVER = "AdminServer";
  public static final String ADMIN = "(admin)";
  public static final String ALL = "All";

  /**
   * Booleans as text, for comparing against string values rather than calling Boolean parsing.
   */
  public static final String TRUE = "true";
  public static final String FALSE = "false";

  public static final String DEFAULT = "default";

  public static final String NONE = "None";
  /**
   * Bracketed forms of placeholder labels, distinct from the plain NONE text.
   */
  public static final String NONE_BR = "(None)";
  public static final String STANDALONE_BR = "(Standalone)";
}
