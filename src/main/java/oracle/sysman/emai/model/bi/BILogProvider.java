/*
 * Reads log messages for a set of remote targets by invoking operations on one logging-service
 * MBean over a JMX connection obtained for a single secure target. Targets are registered in two
 * mirrored maps, local TargetInstance to remote ObjectName and back, and _validateTargets asks the
 * MBean which remote names it accepts, moving the rest into an invalid list. getQueryHandle only
 * packages the search criteria; getLogMessages or getMessageCount creates and executes the remote
 * query on first use and stores the query string and connections on the BIQueryHandle, and
 * closeQueryHandle later closes the query and releases the connection. Returned XML records are
 * parsed into LogMessage objects whose TARGET attribute is mapped back to a registered target.
 * Connection fields are shared across calls, so a fetch must precede each invoke, and on failure
 * the connection is released before the error is rethrown.
 */
package oracle.sysman.emai.model.bi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.core.ojdl.reader.LogRecord;
import oracle.core.ojdl.reader.LogRecordUtil;
import oracle.sysman.emSDK.logmgmt.LogMessage;
import oracle.sysman.emSDK.logmgmt.LogProvider;
import oracle.sysman.emSDK.logmgmt.MessageArgument;
import oracle.sysman.emSDK.logmgmt.MessageType;
import oracle.sysman.emSDK.logmgmt.SearchCriteria;
import oracle.sysman.emSDK.logmgmt.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.rsc.bi.BILogMsg;

/**
 * Nothing here synchronizes access to the target maps or the connection fields, which keep their
 * values between calls and are replaced or cleared by the fetch and release routines.
 */
public class BILogProvider extends LogProvider
{

  // Logger
  private static final Logger m_log = Logger.getLogger(BILogProvider.class, 
                                                       BILogMsg.class.getName());

  // constants
  private static final String LOG_FILE_SUPPL_ATTR = "LOG_FILE";

  // members
  // Targets in form of remote-targets (ObjectName)
  private Map<ObjectName, TargetInstance> m_remoteTargetMap = new HashMap<ObjectName, TargetInstance>();
  /**
   * Reverse of m_remoteTargetMap. addTarget, removeTargets and _validateTargets always change both
   * maps together, and an empty m_targetMap makes getQueryHandle throw and getLogMessages return
   * nothing.
   */
  private Map<TargetInstance, ObjectName> m_targetMap = new HashMap<TargetInstance, ObjectName>();
  /**
   * Collects targets that _validateTargets removed from both maps. It grows across validations and
   * is reduced only by removeTargets.
   */
  private List<TargetInstance> m_invalidTargets = new ArrayList<TargetInstance>();
  /**
   * Cache filled by getRemoteTargetArray. It starts with length 0, so the first call rebuilds it
   * whenever at least one target is registered.
   */
  private ObjectName[] m_remoteTargetArray = new ObjectName[0];

  /**
   * Among these values, only TEST changes behaviour in this class: releaseEMTargetConnection
   * returns without releasing anything.
   */
  enum RUNTIME_MODE
  {
    TEST, REPOLESS, REPOSITORY
  };

  /**
   * Default only; the constructor always overwrites it.
   */
  private RUNTIME_MODE m_runtimeMode = RUNTIME_MODE.REPOLESS;

  private String m_secureTargetName = null;
  private Map m_secureTargetInstanceProps = null;
  private String m_secureTargetType = null;
  private String m_monitoringUsername = null;
  private String m_monitoringPassword = null;
  /**
   * Selects the pool in releaseEMTargetConnection: false returns the connection through the
   * security context, true returns it to the login service stored in the HTTP session. Every
   * release path resets it to false.
   */
  private boolean m_monitoringConnectionServiceUsed = false;
  /**
   * Name of the MBean on which every invoke in this class is run: createQuery, executeQuery,
   * getQueryResultsAsXml, executeCountAsCompositeData, closeQuery and validateTargets.
   */
  private ObjectName m_loggingServiceMBean = null;
  /**
   * Set by fetchMBeanServerConnection and cleared by releaseMBeanServerConnection. After a query
   * is set up it is handed to the query handle and nulled here, so a later release by this
   * provider does not close it.
   */
  private EMTargetConnection m_targetConnection = null;
  /**
   * The JMX connection taken from m_targetConnection. getLogMessages and closeQueryHandle replace
   * it with the connection stored on the query handle.
   */
  private MBeanServerConnection m_mbeanServerConnection = null;

  /**
   * Only stores the arguments. No connection is opened until validation or the first query needs
   * one.
   */
  public BILogProvider(String secureTargetName, String secureTargetType, 
                       Map secureTargetInstanceProps, 
                       String monitoringUsername, String monitoringPassword, 
                       RUNTIME_MODE runtimeMode, 
                       ObjectName loggingServiceMBean)
  {
    m_secureTargetName = secureTargetName;
    m_secureTargetType = secureTargetType;
    m_secureTargetInstanceProps = secureTargetInstanceProps;
    m_monitoringUsername = monitoringUsername;
    m_monitoringPassword = monitoringPassword;
    m_runtimeMode = runtimeMode;
    m_loggingServiceMBean = loggingServiceMBean;
  }

  /**
   * Returns a fresh list, so callers can change it without touching the internal maps.
   */
  List<TargetInstance> getValidTargets()
  {
    return new ArrayList<TargetInstance>(m_targetMap.keySet());
  }

  /**
   * Contacts the MBean through _validateTargets first, then appends every target that is invalid
   * so far, including ones recorded by earlier calls. The list argument must not be null.
   */
  void addInvalidTargets(List<TargetInstance> invalidTargets) throws Exception
  {
    _validateTargets();
    invalidTargets.addAll(m_invalidTargets);
  }

  /**
   * For a target that is not registered, get returns null and both removes do nothing. The cached
   * array is not reset here; getRemoteTargetArray notices the smaller map size instead.
   */
  void removeTargets(List<? extends TargetInstance> targets) throws Exception
  {
    for (TargetInstance target : targets)
    {
      // The ObjectName has to be looked up before the entry is removed, because it is the key
      // needed to remove the mirror entry.
      ObjectName remoteTarget = m_targetMap.get(target);
      m_targetMap.remove(target);
      m_remoteTargetMap.remove(remoteTarget);
      m_invalidTargets.remove(target);
    }
  }

  void addTarget(TargetInstance target, ObjectName remoteTarget)
  {
    m_remoteTargetMap.put(remoteTarget, target);
    m_targetMap.put(target, remoteTarget);
    // An empty cache always differs in length from the now non-empty map, so the next
    // getRemoteTargetArray call rebuilds it with the new name.
    m_remoteTargetArray = new ObjectName[0];
  }

  /**
   * No remote call happens here. The MBean query is created lazily by getLogMessages or
   * getMessageCount, using the condition and msgCountFromEnd kept in the handle.
   */
  Object getQueryHandle(SearchCriteria criteria, int msgCountFromEnd) throws Exception
  {
    if (m_targetMap.isEmpty())
    {
      throw new Exception("No valid targets exist");
    }

    if (criteria == null)
    {
      // writeTraceAndThrowException always throws, so a null criteria never reaches toConditionSC.
      writeTraceAndThrowException(       
        "getQueryHandle(): Null Search Criteria for secure target [" + 
            m_secureTargetName + "," + m_secureTargetType + "], " + 
            "WLS MBean [" + m_loggingServiceMBean + "]" + 
            ", Target List " + getTargetsString());
    }

    // The criteria is converted into the CompositeData condition that is later passed to
    // executeQuery and executeCountAsCompositeData. A null result aborts the same way as null
    // criteria.
    CompositeData condition = BILogUtil.toConditionSC(criteria);
    if (condition == null)
    {
      writeTraceAndThrowException(       
        "getQueryHandle(): Null Condition for secure target [" + 
            m_secureTargetName + "," + m_secureTargetType + "], " + 
            "WLS MBean [" + m_loggingServiceMBean + "]" + 
            ", Target List " + getTargetsString());

    }

    BIQueryHandle masQueryHandle = 
      new BIQueryHandle(criteria, this, condition, msgCountFromEnd);
    return masQueryHandle;
  }

  /**
   * Copies the handle's connections into the provider's fields so that
   * releaseMBeanServerConnection acts on them. Any connection the provider held before is no
   * longer referenced.
   */
  void closeQueryHandle(BIQueryHandle masQueryHandle) throws Exception
  {
    m_mbeanServerConnection = masQueryHandle.getMBeanServerConnection();
    m_targetConnection = masQueryHandle.getEMTargetConnection();

    SearchCriteria criteria = masQueryHandle.getSearchCriteria();
    String messagesQueryHandle = masQueryHandle.getMessagesQueryHandle();
    Exception closeException = null;
    // A null query string means no remote query exists, for example when the fetch limit was 0 or
    // setup failed, so only the connection release below can apply.
    if (messagesQueryHandle != null)
    {
      try
      {
        m_mbeanServerConnection.invoke(m_loggingServiceMBean, 
                                       "closeQuery", 
                                       new Object[] { messagesQueryHandle }, 
                                       new String[] { "java.lang.String" });
      }
      catch (Throwable t)
      {
        // The failure is logged and wrapped rather than thrown directly, so the connection is
        // still released first. The release then rethrows the wrapped exception.
        m_log.severe("closeQuery(): " + t.getMessage(), t);
        closeException = 
            new Exception("closeQuery failed for secure target [" +
                          m_secureTargetName + "," + m_secureTargetType + "], " + 
                          "WLS MBean [" + m_loggingServiceMBean + "]" + 
                          ", Search Criteria [" + criteria.toString() + "]" + 
                          ", Target List " + getTargetsString(), t);
      }
    }
    // Release runs when an error must be rethrown or when the handle carried a target connection.
    // With neither, the method ends without a remote call or exception.
    if ((closeException != null) || (m_targetConnection != null))
    {
      releaseMBeanServerConnection(closeException);
    }
  }

  /**
   * maxMessagesToFetch 0 returns an empty list, -1 reads everything in batches of 1000, and any
   * other value is sent as the batch size of a single getQueryResultsAsXml call. Later calls with
   * the same handle reuse the already executed query.
   */
  public List<LogMessage> getLogMessages(BIQueryHandle masQueryHandle, 
                                         int maxMessagesToFetch) throws Exception
  {
    ArrayList<LogMessage> results = new ArrayList<LogMessage>();
    // Returns before touching the handle or the connection, so no remote query is created in this
    // case.
    if ((maxMessagesToFetch == 0) || (m_targetMap.isEmpty()))
    {
      return results;
    }

    String handle = masQueryHandle.getMessagesQueryHandle();
    SearchCriteria criteria = masQueryHandle.getSearchCriteria();
    //  create the queryHandle for the remote targets
    if (handle == null)
    {
      // First call for this handle: the query is created and executed once, and the resulting
      // query string is stored so that later calls skip straight to fetching.
      CompositeData cond = masQueryHandle.getCondition();
      int msgCountFromEnd = masQueryHandle.getMsgCountFromEnd();

      // Fills m_targetConnection and m_mbeanServerConnection, or throws if no connection can be
      // obtained, so the invokes below always have a connection.
      fetchMBeanServerConnection();
      try
      {
        // The query is created over every registered remote ObjectName at once, with the boolean
        // argument passed as false.
        handle = (String)m_mbeanServerConnection.invoke(m_loggingServiceMBean, 
                                                        "createQuery", 
                                                        new Object[] { getRemoteTargetArray(), 
                                                                       false }, 
                                                        new String[] { "[Ljavax.management.ObjectName;", 
                                                                       "boolean" });

        // The nine arguments must match the signature array position by position. They are the
        // query string, the condition, the criteria time range, fixed values -1 and false,
        // msgCountFromEnd, true, and the message-type strings.
        m_mbeanServerConnection.invoke(m_loggingServiceMBean, 
                                       "executeQuery", 
                                       new Object[] { handle, cond, 
                                                      criteria.getFromTime(), 
                                                      criteria.getToTime(), 
                                                      -1, false, 
                                                      msgCountFromEnd, true, 
                                                      criteria.getMessageTypesString() }, 
                                       new String[] { "java.lang.String", 
                                                      "javax.management.openmbean.CompositeData", 
                                                      "long", "long", "int", 
                                                      "boolean", "int", "boolean", 
                                                      "[Ljava.lang.String;" });

        // Storing the query string and both connections on the handle lets later getLogMessages
        // calls and closeQueryHandle reuse the same remote query and connection.
        masQueryHandle.setMessagesQueryHandle(handle);
        masQueryHandle.setMBeanServerConnection(m_mbeanServerConnection);
        masQueryHandle.setEMTargetConnection(m_targetConnection);
        // received a new m_targetConnection, do not close it
        // After query is closed release connection
        m_targetConnection = null;
      }
      catch (Throwable t)
      {
        // The log label reads getQueryHandle although the failure happened during query setup
        // here.
        m_log.severe("getQueryHandle(): " + t.getMessage(), t);
        // The handle is non-null only when createQuery succeeded and executeQuery failed, so this
        // closes the half-built remote query before the connection is released.
        if (handle != null)
        {
          try
          {
            m_mbeanServerConnection.invoke(m_loggingServiceMBean, 
                                           "closeQuery", 
                                           new Object[] { handle }, 
                                           new String[] { "java.lang.String" });
          }
          catch (Throwable closeEx)
          {
            m_log.warning(closeEx.getMessage(), closeEx);
          }
        }
        Exception querySetupException = 
          new Exception("query setup failed for secure target [" + 
                        m_secureTargetName + "," + m_secureTargetType + "], " + 
                        "WLS MBean [" + m_loggingServiceMBean + "]" + 
                        ", Search Criteria [" + criteria.toString() + "]" + 
                        ", maxMessagesToFetch: " + maxMessagesToFetch + "]" + 
                        ", Target List " + getTargetsString(), t);
        // releaseMBeanServerConnection always rethrows a non-null exception after clearing the
        // connection fields, so execution never continues past this call.
        releaseMBeanServerConnection(querySetupException);
      }
    }

    // The connection is read back from the handle, because on later calls the provider's own field
    // may already have been cleared by a release.
    m_mbeanServerConnection = masQueryHandle.getMBeanServerConnection();
    if (m_mbeanServerConnection != null && handle != null)
    {
      String[] logRecordStrs = null;
      try
      {
        // With -1, batches are requested until a short batch arrives. For example, 2500 matching
        // records come back as 1000, 1000 and 500, ending after three calls.
        if (maxMessagesToFetch == -1)
        {
          // retrieve all the results, with a max of 1000 records at a time
          int recordsToFetch = 1000;
          ArrayList<String> recordList = new ArrayList<String>();
          do
          {
            logRecordStrs = 
                (String[])m_mbeanServerConnection.invoke(m_loggingServiceMBean, 
                                                         "getQueryResultsAsXml", 
                                                         new Object[] { handle, 
                                                                        recordsToFetch }, 
                                                         new String[] { "java.lang.String", 
                                                                        "int" });

            if (logRecordStrs != null)
            {
              for (int i = 0; i < logRecordStrs.length; i++)
              {
                recordList.add(logRecordStrs[i]);
              }
            }
          }
          // A batch of exactly 1000 records always triggers one more request. With exactly 2000
          // records, the third call ends the loop only by returning an empty array or null.
          while (logRecordStrs != null && 
                 (logRecordStrs.length == recordsToFetch));
          logRecordStrs = recordList.toArray(new String[0]);
        }
        else
        {
          // The requested count is sent unchanged as the batch size, and this call does not loop.
          logRecordStrs =  (String[])m_mbeanServerConnection.invoke(m_loggingServiceMBean, 
                                                                    "getQueryResultsAsXml", 
                                                                    new Object[] { handle, 
                                                                                   maxMessagesToFetch }, 
                                                                    new String[] { "java.lang.String", 
                                                                                   "int" });
        }
      }
      catch (Throwable t)
      {
        // The failure is wrapped with the criteria and target list, and the release then throws
        // it, so no partial results are returned.
        m_log.severe("executeQuery(): " + t.getMessage(), t);
        Exception queryExecException = 
          new Exception("query execution failed for secure target [" + 
                        m_secureTargetName + "," + m_secureTargetType + "], " + 
                        "WLS MBean [" + m_loggingServiceMBean + "]" + 
                        ", Search Criteria [" + criteria.toString() + "]" + 
                        ", maxMessagesToFetch: " + maxMessagesToFetch + "]" + 
                        ", Target List " + getTargetsString(), t);
        releaseMBeanServerConnection(queryExecException);
      }

      // Reached only after a successful fetch, because every failure path above has already
      // thrown.
      if (logRecordStrs != null)
      {
        parseLogRecords(logRecordStrs, results);
      }
    }
    return results;
  }

  /**
   * A count is computed only while the handle has no query string yet. If the handle already has
   * one, 0 is returned without a remote call.
   */
  public long getMessageCount(BIQueryHandle masQueryHandle) throws Exception
  {
    long count = 0;
    String handle = masQueryHandle.getMessagesQueryHandle();
    SearchCriteria criteria = masQueryHandle.getSearchCriteria();
    //  create the queryHandle for the remote targets
    if (handle == null)
    {
      CompositeData cond = masQueryHandle.getCondition();
      fetchMBeanServerConnection();
      try
      {
        handle = (String)m_mbeanServerConnection.invoke(m_loggingServiceMBean, 
                                                        "createQuery", 
                                                        new Object[] { getRemoteTargetArray(), 
                                                                       false }, 
                                                        new String[] { "[Ljavax.management.ObjectName;", 
                                                                       "boolean" });
        // The count arguments again match the signature array position by position: -1 for both
        // int slots and null for both string-array slots.
        CompositeData countResult = (CompositeData)m_mbeanServerConnection.invoke(m_loggingServiceMBean, 
                                                                                  "executeCountAsCompositeData", 
                                                                                  new Object[] { handle, 
                                                                                                 cond, 
                                                                                                 criteria.getFromTime(), 
                                                                                                 criteria.getToTime(), 
                                                                                                 -1, 
                                                                                                 null, 
                                                                                                 null, 
                                                                                                 -1 }, 
                                                                                  new String[] { "java.lang.String", 
                                                                                                 "javax.management.openmbean.CompositeData", 
                                                                                                 "long", 
                                                                                                 "long", 
                                                                                                 "int", 
                                                                                                 "[Ljava.lang.String;", 
                                                                                                 "[Ljava.lang.String;", 
                                                                                                 "int" });
        // The count is read from the "count" item of the returned CompositeData, cast to Long.
        count = ((Long)countResult.get("count")).longValue();
        // Keeping the query string on the handle lets closeQueryHandle close it later. A following
        // getLogMessages on this handle then skips createQuery and executeQuery.
        masQueryHandle.setMessagesQueryHandle(handle);
        masQueryHandle.setMBeanServerConnection(m_mbeanServerConnection);
        masQueryHandle.setEMTargetConnection(m_targetConnection);
        // received a new m_targetConnection, do not close it
        // After query is closed release connection

        m_targetConnection = null;
      }
      catch (Throwable t)
      {
        m_log.severe("getQueryHandle(): " + t.getMessage(), t);
        if (handle != null)
        {
          try
          {
            m_mbeanServerConnection.invoke(m_loggingServiceMBean, 
                                           "closeQuery", 
                                           new Object[] { handle }, 
                                           new String[] { "java.lang.String" });
          }
          catch (Throwable closeEx)
          {
            m_log.warning(closeEx.getMessage(), closeEx);
          }
        }
        Exception querySetupException = 
          new Exception("executeCountAsCompositeData failed for secure target [" + 
                        m_secureTargetName + "," + m_secureTargetType + "], " + 
                        "WLS MBean [" + m_loggingServiceMBean + "]" + 
                        ", Search Criteria [" + criteria.toString() + "]" + 
                        ", Target List " + getTargetsString(), t);
        // This always throws after releasing the connection, so count is returned only on success.
        releaseMBeanServerConnection(querySetupException);
      }
    }
    return count;
  }

  // Private methods
  /**
   * Get the target connection for the secure target.
   **/
  private EMTargetConnection getEMTargetConnection() throws Exception
  {
    // The connection is looked up in the current security context by the secure target's name and
    // type.
    EMTargetConnection targetConnection = EMSecurityContext.getSecurityContext().getTargetConnection(m_secureTargetName, 
                                                                                                     m_secureTargetType);
    return targetConnection;
  }

  /**
   * Release the target connection.
   **/
  private void releaseEMTargetConnection(EMTargetConnection targetConnection) throws Exception
  {
    // In TEST mode nothing is released, but the caller still clears its connection fields.
    if (m_runtimeMode == RUNTIME_MODE.TEST)
    {
      return;
    }
    if (!m_monitoringConnectionServiceUsed)
    {
      // the existing EMTargetConnection is actually from the EMTargetConnection
      // pool of the server side
      EMSecurityContext.getSecurityContext().releaseTargetConnection(targetConnection);
    }
    else
    {
      // the connection came from the monitoring connection service stored
      // in the session; return it to that service's pool
      FacesContext facesContext = FacesContext.getCurrentInstance();
      // This branch needs a current FacesContext with an HTTP request, because the login service
      // is read from that request's session.
      HttpServletRequest request = 
        (HttpServletRequest)facesContext.getExternalContext().getRequest();
      HttpSession sess = request.getSession();
      EMTargetLoginService targetLoginService = 
        (EMTargetLoginService)sess.getAttribute("MAS_LogViewer_connection_service");

      m_log.finer("Release MBeanServerConnection To Monitoring Connection Pool");
      targetLoginService.releaseTargetConnection(targetConnection);
    }
  }

  /**
   * Trims the attribute and returns the target whose derived suffix ends it. For example,
   * "/dom/srv1" matches a remote com.bea:Type=Server,Name=srv1, whose suffix is "/srv1". Keys are
   * scanned in HashMap order, and the first match wins. If nothing matches, the method throws.
   */
  private TargetInstance getMatchingTarget(String targetAttribute) throws Exception
  {
    targetAttribute = targetAttribute.trim();

    for (ObjectName remoteTarget : m_remoteTargetMap.keySet())
    {
      // getEndTargetAttribute throws for any unsupported remote name, which aborts the whole
      // search even if a later key would have matched.
      String endTargetAttribute = getEndTargetAttribute(remoteTarget);
      if (targetAttribute.endsWith(endTargetAttribute))
      {
        return m_remoteTargetMap.get(remoteTarget);
      }
    }

    throw new Exception("No valid target exists:" + " targetAttribute: " + 
                        targetAttribute + ", Target List: " + 
                        getTargetsString());
  }

  /**
   * Derives the text that a record's TARGET attribute must end with. For a register-domain name
   * this is its name property. For com.bea Server it is "/"+Name, for example "/srv1". For com.bea
   * AppDeployment it is "/"+Location+"/"+Name, for example "/srv1/app1".
   */
  private static String getEndTargetAttribute(ObjectName remoteTarget) throws Exception
  {
    String domain = null;
    if (remoteTarget != null)
    {
      domain = remoteTarget.getDomain();
    }

    if ("oracle.as.management.mbeans.register".equals(domain))
    {
      return remoteTarget.getKeyProperty("name");
    }
    else if ("com.bea".equals(domain))
    {
      if ("Server".equals(remoteTarget.getKeyProperty("Type")))
      {
        return "/" + remoteTarget.getKeyProperty("Name");
      }
      else if ("AppDeployment".equals(remoteTarget.getKeyProperty("Type")))
      {
        return "/" + remoteTarget.getKeyProperty("Location") + "/" + 
          remoteTarget.getKeyProperty("Name");
      }
    }
    // Reached for a null name, any other domain, or a com.bea name whose Type is neither Server
    // nor AppDeployment.
    throw new Exception("invalid remote target: " + remoteTarget);
  }

  /**
   * Rebuilds the cached array only when its length differs from the map size. Both addTarget and
   * removal change the size, so this keeps the array in step with the keys in those cases. addTarget
   * also empties the cached array, so an add and a remove between two calls still cause a rebuild.
   */
  private ObjectName[] getRemoteTargetArray()
  {
    if (m_remoteTargetArray.length != m_remoteTargetMap.size())
    {
      m_remoteTargetArray = m_remoteTargetMap.keySet().toArray(new ObjectName[0]);
    }
    return m_remoteTargetArray;
  }

  /**
   * Builds the target list text used in exception messages. For two targets it gives
   * "[n1,t1][obj1], [n2,t2][obj2]" in HashMap order, and with no targets it gives a fixed sentence
   * instead.
   */
  private String getTargetsString()
  {
    if (m_targetMap.size() == 0)
    {
      return "No targets exist";
    }

    StringBuffer result = new StringBuffer(); // Work string
    boolean firstTime = true;
    for (TargetInstance target : m_targetMap.keySet())
    {
      ObjectName remoteTarget = m_targetMap.get(target);
      if (!firstTime)
      {
        result.append(", ");
      }
      else
      {
        firstTime = false;
      }
      result.append("[" + target.getName() + "," + target.getType() + 
                    "]" + "[" + remoteTarget + "]");
    }
    return result.toString();
  }

  /**
   * Turns each XML record into a LogMessage and appends it to results in input order. An exception
   * from any record propagates out and stops the loop, leaving earlier records already added to
   * the caller's list.
   */
  private void parseLogRecords(String[] logRecords, 
                               ArrayList<LogMessage> results) throws Exception
  {
    // Caches each TARGET value already resolved within this call, so records from the same target
    // run getMatchingTarget only once.
    Map<String, TargetInstance> targetMap = new HashMap<String, 
                                                        TargetInstance>();
    LogRecord logRec = null;
    for (int i = 0; i < logRecords.length; i++, logRec = null)
    {
      LogMessage logMsg = new LogMessage();
      String targetAttr = null;
      logRec = LogRecordUtil.fromXML(logRecords[i]);

      // Timestamps are Long fields. If one is absent, the LogMessage keeps its own default.
      Object fieldVal = logRec.getField("TSTZ_ORIGINATING");
      if (fieldVal != null)
      {
        logMsg.setTimestamp(((Long)fieldVal).longValue());
      }

      fieldVal = logRec.getField("TSTZ_NORMALIZED");
      if (fieldVal != null)
      {
        logMsg.setTimestampNormalized(((Long)fieldVal).longValue());
      }

      logMsg.setOrganizationId((String)logRec.getField("ORG_ID"));
      logMsg.setComponentId((String)logRec.getField("COMPONENT_ID"));
      logMsg.setInstanceId((String)logRec.getField("INSTANCE_ID"));
      logMsg.setMessageId((String)logRec.getField("MSG_ID"));
      logMsg.setHostingClientId((String)logRec.getField("HOSTING_CLIENT_ID"));

      String msgType = (String)logRec.getField("MSG_TYPE");
      // The MSG_TYPE text is converted with MessageType.valueOf, with no null check before the
      // call.
      logMsg.setMessageType(MessageType.valueOf(msgType));

      logMsg.setMessageGroup((String)logRec.getField("MSG_GROUP"));

      fieldVal = logRec.getField("MSG_LEVEL");
      if (fieldVal != null)
      {
        // MSG_LEVEL arrives as a String. Integer.parseInt throws NumberFormatException on
        // non-numeric text, which aborts the whole parse.
        Integer intVal = Integer.parseInt((String)fieldVal);
        logMsg.setMessageLevel(intVal);
      }
      logMsg.setMessageText((String)logRec.getField("MSG_TEXT"));


      logMsg.setHostId((String)logRec.getField("HOST_ID"));
      logMsg.setHostNwAddr((String)logRec.getField("HOST_NWADDR"));
      logMsg.setModuleId((String)logRec.getField("MODULE_ID"));
      logMsg.setProcessId((String)logRec.getField("PROCESS_ID"));
      logMsg.setUserId((String)logRec.getField("USER_ID"));

      // Supplementary attributes are split four ways: instanceId is dropped, TARGET is kept for
      // target mapping, LOG_FILE becomes the file path, and every other key is copied.
      fieldVal = logRec.getField("SUPPL_ATTRS");
      if (fieldVal != null)
      {
        Map fetchedSupplAttrs = (Map)fieldVal;
        if (fetchedSupplAttrs.size() > 0)
        {
          Map<String, String> supplAttrs = new HashMap<String, String>();
          Iterator it = fetchedSupplAttrs.keySet().iterator();

          while (it.hasNext())
          {
            String key = (String)it.next();
            // A null key passes this test and, since it matches neither TARGET nor LOG_FILE, is
            // stored in the HashMap under null.
            if ((key == null) || !key.equals("instanceId"))
            {

              String value = (String)fetchedSupplAttrs.get(key);

              if ((key != null) && key.equals("TARGET"))
              {
                targetAttr = value;
              }
              else if (LOG_FILE_SUPPL_ATTR.equals(key))
              {
                logMsg.setFilePath(value);
              }
              else
              {
                // add all attributes other than instanceId, TARGET
                // and the log file path
                supplAttrs.put(key, value);
              }

            }
          }
          // This is set whenever the fetched map is non-empty, even if every key was filtered out
          // and the copy ends up empty.
          logMsg.setSupplAttrs(supplAttrs);
        }
      }

      logMsg.setUpstreamCompId((String)logRec.getField("UPSTREAM_COMPONENT_ID"));
      logMsg.setDownstreamCompId((String)logRec.getField("DOWNSTREAM_COMPONENT_ID"));
      logMsg.setExecContextUniqueId((String)logRec.getField("EXEC_CONTEXT_UNIQUE_ID"));
      logMsg.setExecContextRID((String)logRec.getField("EXEC_CONTEXT_SEQ"));
      logMsg.setIncidentId((String)logRec.getField("ERROR_UNIQUE_ID"));

      // Arguments are read as MSG_ARGS.0, MSG_ARGS.1 and so on until the first missing VALUE. For
      // example, values at 0 and 1 with none at 2 give two arguments, and a gap hides any later
      // index. The list is set even when it is empty.
      ArrayList<MessageArgument> argList = new ArrayList<MessageArgument>();
      String value;
      String name;
      int index = 0;
      do
      {
        String valueField = "MSG_ARGS." + index + "." + "VALUE";
        value = (String)logRec.getField(valueField);
        if (value == null)
        {
          logMsg.setMessageArgs(argList);
          break;
        }
        String nameField = "MSG_ARGS." + index + "." + "NAME";
        // The NAME field is not checked, so an argument may carry a null name.
        name = (String)logRec.getField(nameField);
        MessageArgument arg = new MessageArgument(name, value);
        argList.add(arg);
        index++;
      }
      while (true);

      logMsg.setDetailLocation((String)logRec.getField("DETAIL_PATH"));
      logMsg.setSupplDetail((String)logRec.getField("SUPPL_DETAIL"));
      logMsg.setThreadId((String)logRec.getField("THREAD_ID"));

      // Records without a TARGET attribute are returned with no target instance set.
      if (targetAttr != null)
      {
        // Optimize target search
        TargetInstance targetInstance = targetMap.get(targetAttr);
        if (targetInstance == null)
        {
          // If no registered target matches, this throws and ends parsing for the rest of the
          // batch.
          targetInstance = getMatchingTarget(targetAttr);
          targetMap.put(targetAttr, targetInstance);
        }
        logMsg.setTargetInstance(targetInstance);
      }

      results.add(logMsg);
    }
  }

  /**
   * Fetch the MBeanServerConnection.
   **/
  private void fetchMBeanServerConnection() throws Exception
  {
    // An existing pair of connections is reused. A new one is acquired only when either field is
    // null.
    if (m_mbeanServerConnection == null || m_targetConnection == null)
    {
      try
      {
        // If the target connection cannot be obtained, writeTraceAndThrowException throws, so the
        // getConnection call below never runs on a missing target connection.
        m_targetConnection = getEMTargetConnection();
      }
      catch (Throwable t)
      {
        writeTraceAndThrowException("ERROR: Target Connection to WLS not established for secure target [" + 
                                    m_secureTargetName + ", " + 
                                    m_secureTargetType + "]", t);
      }
      try
      {
        // If the cast or getConnection fails, the target connection just taken is released and the
        // fields are reset before the error is thrown.
        m_mbeanServerConnection = 
            (MBeanServerConnection)m_targetConnection.getConnection();

      }
      catch (Throwable t)
      {
        // release the target connection if there was a problem getting an MBean server connection.
        if (m_targetConnection != null)
        {
          releaseEMTargetConnection(m_targetConnection);
        }
        m_targetConnection = null;
        m_monitoringConnectionServiceUsed = false;
        writeTraceAndThrowException("ERROR: Failed to fetch EM Connection for secure target [" + 
                                    m_secureTargetName + ", " + 
                                    m_secureTargetType + "]", t);
      }
    }
  }

  /**
   * Release the MBeanServerConnection previously obtained using a call
   * to fetchMBeanServerConnection().<p>
   **/
  private void releaseMBeanServerConnection(Exception e) throws Exception
  {
    // Always clears the connection fields, whatever the outcome. If the release itself fails, that
    // failure is thrown only when no caller exception is pending; otherwise it is logged and the
    // caller's exception wins.
    try
    {
      releaseEMTargetConnection(m_targetConnection);
    }
    catch (Throwable th)
    {
      if (e == null)
      {
        // This throws from inside the catch block, but the finally block still clears the fields
        // first.
        writeTraceAndThrowException("ERROR: EM Target Connection release failed for secure target [" + 
                                    m_secureTargetName + ", " + 
                                    m_secureTargetType + "]", th);
      }
      m_log.warning(th.getMessage(), th);
    }
    finally
    {
      // Reset the connection state whatever the outcome of the release;
      // m_mbeanServerConnection is no longer valid afterwards
      m_monitoringConnectionServiceUsed = false;
      m_targetConnection = null;
      m_mbeanServerConnection = null;
    }
    // Rethrows the caller's exception only after cleanup, so every caller passing a non-null
    // exception leaves by this throw.
    if (e != null)
    {
      throw e;
    }
  }

  /**
   * Does nothing without targets. Otherwise it asks the MBean which registered remote names are
   * valid, and moves every target whose name was not confirmed from both maps into
   * m_invalidTargets.
   */
  private void _validateTargets() throws Exception
  {
    if (m_targetMap.isEmpty())
    {
      return;
    }

    // The array is taken before fetching the connection so that it reflects all currently
    // registered remote names.
    ObjectName[] allRemoteTargets = getRemoteTargetArray();
    ObjectName[] validRemoteTargets = null;
    fetchMBeanServerConnection();
    Exception validateException = null;

    try
    {
      validRemoteTargets = 
          (ObjectName[])m_mbeanServerConnection.invoke(m_loggingServiceMBean, 
                                                       "validateTargets", 
                                                       new Object[] { allRemoteTargets }, 
                                                       new String[] { "[Ljavax.management.ObjectName;" });
    }
    catch (InstanceNotFoundException infEx)
    {
      // A missing MBean is reported separately in the log, but the wrapped exception is the same
      // as for any other failure and drops the cause.
      m_log.severe("Unable to communicate with the remote mbean: " + 
                   m_loggingServiceMBean + 
                   ". Check if the managed server is up and running", 
                   infEx);
      validateException = 
          new Exception("validateTargets failed for secure target [" + 
                        m_secureTargetName + "," + m_secureTargetType + "], " + 
                        "WLS MBean [" + m_loggingServiceMBean + "]" + 
                        ", Target List " + getTargetsString());
    }
    catch (Throwable t)
    {
      m_log.severe(t.getMessage(), t);
      validateException = 
          new Exception("validateTargets failed for secure target [" + 
                        m_secureTargetName + "," + m_secureTargetType + "], " + 
                        "WLS MBean [" + m_loggingServiceMBean + "]" + 
                        ", Target List " + getTargetsString());
    }

    // The lists are built only when FINE logging is enabled. validRemoteTargets is still null here
    // if the invoke failed.
    if (m_log.isFineEnabled())
    {
      StringBuffer sb = new StringBuffer();
      sb.append("All Remote Targets: ");
      if ((allRemoteTargets != null) && (allRemoteTargets.length > 0))
      {
        for (ObjectName aTarget : allRemoteTargets)
        {
          sb.append(aTarget + ", ");
        }
      }
      sb.append("Valid Remote Targets: ");
      if ((validRemoteTargets != null) && (validRemoteTargets.length > 0))
      {
        for (ObjectName bTarget : validRemoteTargets)
        {
          sb.append(bTarget + ", ");
        }
      }

      m_log.fine(sb.toString());
    }

    if (validateException != null)
    {
      releaseMBeanServerConnection(validateException);
    }

    //
    // The remote mbean might have sent targets from a different
    // domain.  For valid server target types, it simply checks for the
    // name property.  Match the name to the existing server targets.

    List<TargetInstance> validTargets = new ArrayList<TargetInstance>();
    if ((validRemoteTargets != null) && (validRemoteTargets.length != 0))
    {
      for (ObjectName validRemoteTarget : validRemoteTargets)
      {
        // For returned com.bea Server names, only the Name property is compared against local
        // Server names, so a name with other key properties still maps to the local target.
        if ("com.bea".equals(validRemoteTarget.getDomain()) && 
            "Server".equals(validRemoteTarget.getKeyProperty("Type")))
        {
          for (ObjectName aRemoteTarget : m_remoteTargetMap.keySet())
          {
            if ("com.bea".equals(aRemoteTarget.getDomain()) && 
                "Server".equals(aRemoteTarget.getKeyProperty("Type")))
            {
              String remoteName = validRemoteTarget.getKeyProperty("Name");
              String localName = aRemoteTarget.getKeyProperty("Name");

              if (localName != null && remoteName != null && 
                  localName.equals(remoteName))
              {
                validTargets.add(m_remoteTargetMap.get(aRemoteTarget));
                break;
              }
            }
          }
        }
        else
        {
          // Other returned names must equal a registered key exactly. An unknown name adds null,
          // which matches no registered target.
          validTargets.add(m_remoteTargetMap.get(validRemoteTarget));
        }
      }
    }

    List<TargetInstance> allTargets = 
      new ArrayList<TargetInstance>(m_targetMap.keySet()); // copy to allow removal while iterating
    StringBuffer errMsg = new StringBuffer();
    for (TargetInstance target : allTargets)
    {
      // Uses TargetInstance equality. A target registered twice under the same remote name is kept
      // once in each map.
      if (!validTargets.contains(target))
      {
        ObjectName remoteTarget = m_targetMap.remove(target);
        m_remoteTargetMap.remove(remoteTarget);
        m_invalidTargets.add(target);
        if (errMsg.length() == 0)
        {
          errMsg.append("Invalid Remote Targets: ");
        }
        else
        {
          errMsg.append(", ");
        }
        errMsg.append("[" + target + " => " + remoteTarget + "]");
      }
    }
    // The check uses the whole invalid list, so entries from earlier calls also trigger the
    // warning.
    if (m_invalidTargets.size() > 0)
    {
      m_log.warning(errMsg.toString(), new Object[] { });
    }
    // Releases the connection. A failed validation was already released and thrown above, before
    // any target was removed.
    releaseMBeanServerConnection(validateException);
  }

  /**
   * This method will write an FINE level error message to the trace
   * file (if tracing is enabled) with the {@code errorMsg} parameter,
   * followed by the exception message with full stack trace.  When
   * logging is complete, an exception is thrown with the same error
   * text and the passed exception as its nested detail.
   * 
   * @param  errorMsg         - The passed error message.
   * 
   * @throws Exception        - {@code errorMsg} + original exception.
   **/
  static void writeTraceAndThrowException(String errorMsg) throws Exception
  {
    // Passes a null cause, so the thrown exception carries only the message.
    writeTraceAndThrowException(errorMsg, null);
  }

  /**
   * Logs the message and the cause at FINE when enabled, then always throws. Callers can rely on
   * execution never returning from this method.
   */
  static void writeTraceAndThrowException(String errorMsg, 
                                          Throwable t) throws Exception
  {
    if (m_log.isFineEnabled())
    {
      if (errorMsg != null)
      {
        m_log.fine(errorMsg);
      }
      if (t != null)
      {
        m_log.fine(t.getMessage(), t);
      }
    }
    throw new Exception(errorMsg, t);
  }
}
