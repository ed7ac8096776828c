package oracle.sysman.emSDK.emd.comm;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import HTTPClient.ProtocolNotSuppException;

import oracle.sysman.emSDK.emd.dtd.CollectionItem;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TargetCollection;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;

/**
 * The server's client of one management agent, addressed by the agent's URL (its EMD URL). The
 * connection settings, the trusted certificate and the handshake host are the same for every
 * agent; the local agent is the one named by setEmdConnParams.
 *
 * The agent runs on another machine and is not part of this program; the operations that need
 * its protocol fail with a CommException that says so. The URL handling, the settings and the
 * reachability check are this client's own.
 */
public class EMDClient
{
  private static String s_trustCertificate = null;
  private static HandshakeHost s_handshakeHost = null;
  private static int s_connectionTimeout = 0;
  private static int s_defaultReadTimeout = 0;
  private static String s_localEmdUrl = null;
  private static String s_localOracleHome = null;
  private static String s_consoleVersion = null;

  private final URL m_url;
  private int m_timeout;
  private int m_readTimeout;
  private String m_omsSeed = null;

  private EMDClient(String emdUrl)
  {
    try
    {
      m_url = new URL(emdUrl);
    }
    catch (MalformedURLException e)
    {
      throw new IllegalArgumentException("Invalid agent URL: " + emdUrl, e);
    }
    m_timeout = s_connectionTimeout;
    m_readTimeout = s_defaultReadTimeout;
  }

  /**
   * The client of the agent at that URL; no connection is made yet.
   * @throws IllegalArgumentException when the URL is not one
   */
  public static EMDClient createRemoteEMDClient(String emdUrl)
  {
    return new EMDClient(emdUrl);
  }

  /**
   * The client of the agent that monitors the target, as the agent communication client locates
   * it. IllegalStateException when no agent of the target can be reached.
   */
  public static EMDClient createRemoteEMDClient(String targetName, String targetType)
  {
    try
    {
      return createEMDClient(oracle.sysman.emSDK.agent.client.TMClientFactory.getTMClient(
          oracle.sysman.emSDK.agent.TargetID.generateID(targetType, targetName)));
    }
    catch (oracle.sysman.emSDK.agent.comm.TMCommException e)
    {
      throw new IllegalStateException("No agent of target " + targetName + ":" + targetType +
                                      " can be reached: " + e.getMessage(), e);
    }
  }

  /**
   * The client of the agent that the agent communication client talks to; null when there is
   * no such client.
   */
  public static EMDClient createEMDClient(oracle.sysman.emSDK.agent.client.TMClient client)
  {
    if (client == null)
      return null;
    return new EMDClient(client.getAgentURL());
  }

  /**
   * The client of the agent on this host, as set by setEmdConnParams. IllegalStateException
   * when none has been set.
   */
  public static EMDClient getLocalInstance()
  {
    if (s_localEmdUrl == null)
      throw new IllegalStateException("No local agent has been set");
    return new EMDClient(s_localEmdUrl);
  }

  /**
   * The client of the agent on this host for a page of the web application; the agent is the one
   * set by setEmdConnParams, as for getLocalInstance.
   */
  public static EMDClient createLocalEMDClient(javax.servlet.ServletContext context)
  {
    return getLocalInstance();
  }

  public static void setEmdConnParams(String emdUrl, String oracleHome, String consoleVersion)
  {
    s_localEmdUrl = emdUrl;
    s_localOracleHome = oracleHome;
    s_consoleVersion = consoleVersion;
  }

  /** The CA certificate that agents' certificates are checked against. */
  public static void setStaticTrustCertificate(String certFile)
  {
    s_trustCertificate = certFile;
  }

  public static void setHandshakeHost(HandshakeHost host)
  {
    s_handshakeHost = host;
  }

  public static HandshakeHost getHandshakeHost()
  {
    return s_handshakeHost;
  }

  /** Milliseconds to wait for a connection; 0 waits as long as the system does. */
  public static void setConnectionTimeout(int millis)
  {
    s_connectionTimeout = millis;
  }

  /** Milliseconds to wait for an answer; 0 waits as long as the system does. */
  public static void setDefaultReadTimeout(int millis)
  {
    s_defaultReadTimeout = millis;
  }

  public String getEMDUrl()
  {
    return m_url.toString();
  }

  /**
   * The agent communication client of this agent.
   */
  public oracle.sysman.emSDK.agent.client.TMClient getTMClient()
      throws oracle.sysman.emSDK.agent.comm.TMCommException
  {
    return oracle.sysman.emSDK.agent.client.TMClientFactory.getTMClient(m_url.toString());
  }

  /**
   * The agent's host. The URL was checked when the client was made, so neither exception is
   * raised here; callers that made the URL themselves handle them.
   */
  public String getHost() throws MalformedURLException, ProtocolNotSuppException
  {
    return m_url.getHost();
  }

  public void setTimeout(int millis)
  {
    m_timeout = millis;
  }

  public void setInstanceConnectionTimeout(int millis)
  {
    m_timeout = millis;
  }

  /** Each call opens and closes its own connection, so there is none to hand back. */
  public void returnConnection()
  {
  }

  public void setInstanceReadTimeout(int millis)
  {
    m_readTimeout = millis;
  }

  /** The seed that the agent's remote operations are signed with. */
  public void setOMSSeedString(String seed) throws IllegalAccessException
  {
    m_omsSeed = seed;
  }

  /**
   * Whether the agent answers at its URL.
   */
  public boolean ping() throws CommException
  {
    try
    {
      HttpURLConnection c = (HttpURLConnection)m_url.openConnection();
      c.setConnectTimeout(m_timeout);
      c.setReadTimeout(m_readTimeout);
      c.setRequestMethod("GET");
      int code = c.getResponseCode();
      try (InputStream in = (code < 400) ? c.getInputStream() : c.getErrorStream())
      {
      }
      return code < 400;
    }
    catch (IOException e)
    {
      throw new CommException("Agent " + m_url + " is not reachable: " + e.getMessage(), e);
    }
  }

  public List getSevState(String targetType, String targetName)
    throws CommException, UnsupportedAPIException, NoSuchTargetException, OperationException
  {
    throw unavailable("getSevState");
  }

  public List getSevState(String targetType, String targetName, String collName, String metricName)
    throws CommException, NoSuchTargetException, OperationException
  {
    throw unavailable("getSevState");
  }

  public void discardSevState(String targetType, String targetName, List<CondState> states)
    throws CommException, AgentException
  {
    throw unavailable("discardSevState");
  }

  public void ignoreOccsForClearState(String targetType, String targetName, List<CondState> states)
    throws CommException, AgentException
  {
    throw unavailable("ignoreOccsForClearState");
  }

  public TargetInstance getTarget(String targetType, String targetName)
    throws CommException, NoSuchTargetException
  {
    throw unavailable("getTarget");
  }

  /** The target as the agent monitors it, with its properties when asked. */
  public TargetInstance getTarget(String targetType, String targetName, boolean withProperties)
    throws CommException, NoSuchTargetException
  {
    throw unavailable("getTarget");
  }

  /** The targets of the given type that the agent monitors. */
  public TargetInstance[] getTargetInstances(String targetType) throws CommException
  {
    throw unavailable("getTargetInstances");
  }

  /** All the targets that the agent monitors (with their properties when asked). */
  public TargetInstance[] getAllTargets(boolean withProperties) throws CommException
  {
    throw unavailable("getAllTargets");
  }

  public TargetMetadata getTargetMetadata(String targetType) throws CommException
  {
    throw unavailable("getTargetMetadata");
  }

  public oracle.sysman.emSDK.emd.dtd.TargetMetadata getTargetMetadata(String targetType, String targetName)
    throws CommException, NoSuchTargetException
  {
    throw unavailable("getTargetMetadata");
  }

  public void saveTarget(TargetInstance target, boolean overwrite)
    throws CommException, OperationException
  {
    throw unavailable("saveTarget");
  }

  public void removeTarget(String targetType, String targetName) throws CommException, OperationException
  {
    throw unavailable("removeTarget");
  }

  /** The agent's test of the targets' monitoring settings: the errors found, one array a target. */
  public String[][] MonitorTest(TargetInstance[] targets) throws CommException
  {
    throw unavailable("MonitorTest");
  }

  public MetricResult getMetric(MetricQuery query, boolean useCache) throws CommException
  {
    throw unavailable("getMetric");
  }

  public MetricResultSet collectDefinedColls(Vector queries) throws CommException
  {
    throw unavailable("collectDefinedColls");
  }

  /** The results of the metric queries, one for each in their order. */
  public MetricResultSet getMetrics(Vector queries, boolean useCache) throws CommException
  {
    throw unavailable("getMetrics");
  }

  /** The target's collections that the agent runs now. */
  public TargetCollection getActiveTargetCollection(String targetType, String targetName)
    throws CommException, NoSuchTargetException
  {
    throw unavailable("getActiveTargetCollection");
  }

  /** The target's collection item of that name that the agent runs now, or null. */
  public CollectionItem getCollectionItem(String targetType, String targetName, String collName)
    throws CommException, NoSuchTargetException
  {
    for (CollectionItem item : getActiveTargetCollection(targetType, targetName).getColls())
    {
      if (item.getCollName().equals(collName))
        return item;
    }
    return null;
  }

  /** Saves the collection item (a metric's collection and its thresholds) of the target on the agent. */
  public void setCollectionItem(String targetType, String targetName, CollectionItem item)
    throws CommException
  {
    throw unavailable("setCollectionItem");
  }

  public void uploadData() throws CommException, OperationException
  {
    throw unavailable("uploadData");
  }

  public Properties getUploadManagerStatus(int timeout) throws CommException, IOException
  {
    throw unavailable("getUploadManagerStatus");
  }

  /** A status call to the agent's upload manager, with the client's read timeout. */
  public Properties getUploadManagerStatus() throws CommException, IOException
  {
    return getUploadManagerStatus(m_readTimeout);
  }

  /** Sets the blackout on the agent. */
  public void setBlackout(oracle.sysman.emSDK.emd.dtd.Blackout blackout)
    throws CommException, oracle.sysman.emSDK.emd.dtd.BlackoutException
  {
    throw unavailable("setBlackout");
  }

  /** Saves the blackouts on the agent at once: the error of each by its index, null where it was saved. */
  public String[] setBlackouts(Vector<oracle.sysman.emSDK.emd.dtd.Blackout> blackouts) throws CommException
  {
    throw unavailable("setBlackouts");
  }

  /**
   * The agent's time at which it completed this client's last request, which the agent's answer
   * carries; null while no request has completed, as here, where no request reaches the agent.
   */
  public String getRequestCompletionTime()
  {
    return null;
  }

  public Properties setConfigProperties(Properties props, boolean persist) throws CommException
  {
    throw unavailable("setConfigProperties");
  }

  /** A command run on the agent's host as the user, with stdin as its input; no plug-in named. */
  public RemoteOperationResult remoteOperation(String username, String password, String command,
                                               String[] args, String stdin)
    throws CommException, RemoteOperationException
  {
    return remoteOperation(username, password, null, command, args, stdin, null);
  }

  public RemoteOperationResult remoteOperation(String username, String password, String pluginId,
                                               String command, String[] args, String stdin,
                                               PDPRuntime pdp)
    throws CommException, RemoteOperationException
  {
    throw unavailable("remoteOperation");
  }

  /** A command of the plug-in run on the agent's host as the user, with stdin as its input. */
  public RemoteOperationResult remoteOperation(String username, String password, String pluginId,
                                               String command, String[] args, String stdin)
    throws CommException, RemoteOperationException
  {
    return remoteOperation(username, password, pluginId, command, args, stdin, null);
  }

  /** A command run on the agent's host as the user, with stdin as its input, in the PDP runtime; no plug-in named. */
  public RemoteOperationResult remoteOperation(String username, String password, String command,
                                               String[] args, String stdin, PDPRuntime pdp)
    throws CommException, RemoteOperationException
  {
    return remoteOperation(username, password, null, command, args, stdin, pdp);
  }

  /**
   * The agent's remote operations, or null when the agent serves none: they need the agent's
   * protocol, which this server does not have.
   */
  public oracle.sysman.emInternalSDK.agent.client.ClientAPITranslator getAPITranslator()
  {
    return null;
  }

  /** A command run on the agent's host, its input and output streamed. */
  public RemoteOperationInputStream remoteOperation(String username, String password,
                                                    String command, String[] args,
                                                    InputStream input, boolean synchronous,
                                                    long notificationId, boolean commandChannel,
                                                    long maxOutputLen,
                                                    boolean enableOutputConversion,
                                                    boolean enableInputConversion, long length,
                                                    PDPRuntime pdp)
    throws CommException, RemoteOperationException
  {
    return remoteOperation(username, password, null, command, args, input, synchronous, notificationId,
                           commandChannel, maxOutputLen, enableOutputConversion, enableInputConversion,
                           length, pdp);
  }

  /** As the streamed form, the command run from the home of the plug-in (null: the agent's). */
  public RemoteOperationInputStream remoteOperation(String username, String password, String pluginId,
                                                    String command, String[] args,
                                                    InputStream input, boolean synchronous,
                                                    long notificationId, boolean commandChannel,
                                                    long maxOutputLen,
                                                    boolean enableOutputConversion,
                                                    boolean enableInputConversion, long length,
                                                    PDPRuntime pdp)
    throws CommException, RemoteOperationException
  {
    throw unavailable("remoteOperation");
  }

  /**
   * A command run synchronously on the agent's host from the home of the plug-in, its input and
   * output streamed.
   */
  public RemoteOperationInputStream remoteOperation(String username, String password, String pluginId,
                                                    String command, String[] args, InputStream input)
    throws CommException, RemoteOperationException, IOException
  {
    return remoteOperation(username, password, pluginId, command, args, input, true, 0L, false, -1L,
                           false, false, -1L, null);
  }

  /** As the other form, with no policy decision point to check the command against. */
  public RemoteOperationInputStream remoteOperation(String username, String password,
                                                    String command, String[] args,
                                                    InputStream input, boolean synchronous,
                                                    long notificationId, boolean commandChannel,
                                                    long maxOutputLen,
                                                    boolean enableOutputConversion,
                                                    boolean enableInputConversion, long length)
    throws CommException, RemoteOperationException
  {
    return remoteOperation(username, password, command, args, input, synchronous, notificationId,
                           commandChannel, maxOutputLen, enableOutputConversion, enableInputConversion,
                           length, null);
  }

  /** A command run on the agent's host as the user, the input streamed to it and its output streamed back. */
  public RemoteOperationInputStream remoteOperation(String username, String password,
                                                    String command, String[] args,
                                                    InputStream input)
    throws CommException, RemoteOperationException
  {
    return remoteOperation(username, password, command, args, input, true, 0, false, -1, true, true,
                           -1, null);
  }

  /** As the streamed form, with the given synchronous and command channel choices. */
  public RemoteOperationInputStream remoteOperation(String username, String password,
                                                    String command, String[] args,
                                                    InputStream input, boolean synchronous,
                                                    boolean commandChannel)
    throws CommException, RemoteOperationException
  {
    return remoteOperation(username, password, command, args, input, synchronous, 0, commandChannel, -1,
                           true, true, -1, null);
  }

  private CommException unavailable(String operation)
  {
    return new CommException(3, "Agent " + m_url + ": " + operation +
                             " needs the agent's protocol, which this server does not have");
  }
}
