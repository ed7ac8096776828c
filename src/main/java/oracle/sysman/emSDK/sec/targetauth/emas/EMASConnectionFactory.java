/*
 * Pools JMX MBean server connections to an application-server domain target and performs the login
 * each target type needs. getMBeanServerConnection first reuses an idle, OPENED entry from
 * m_connectionInfoMap, and otherwise opens one through getMBeanServerReal, getJMXConnector and
 * getMBeanServerRealFT, which attaches a JMXConnectionInfo listener and adds the connection to the
 * pool. releaseMBeanServerConnection hands a connection back, and close shuts down the pool. For
 * "weblogic_domain" the URL and login depend on whether isServerLocal finds the farm target marked
 * local, and a remote farm may be reached through an SSH tunnel. "websphere_cell" and
 * "jboss_domain" use a static adapter that initializeContainerConnectors must load first, normally
 * through authenticate.
 */
package oracle.sysman.emSDK.sec.targetauth.emas;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.security.PrivilegedActionException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.management.Attribute;
import javax.management.MBeanServerConnection;
import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.remote.JMXConnectionNotification;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.naming.Context;
import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.security.jps.JpsException;
import oracle.security.jps.internal.api.jaas.module.JpsLoginModuleFactory;
import oracle.security.jps.internal.api.jaas.module.JpsLoginModuleType;
import oracle.sysman.emSDK.agent.auth.TMSSHAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClientManager;
import oracle.sysman.emSDK.agent.client.config.TMClientSSHExecutor;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnectionDetails;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnectionPool;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.perf.MBeanServerConnectionPerfMon;

/**
 * MAS connection pool manager.
 */
public class EMASConnectionFactory implements EMTargetConnectionPool {
  /**
   * Logger whose messages resolve against the PicSDKMsg bundle; logFine and logThrowable write
   * through it with a caller prefix.
   */
  private static final Logger s_log = Logger.getLogger(EMASConnectionFactory.class.getName(),
                                                       PicSDKMsg.class.getName());

  /**
   * Property read from the farm TargetInstance by isServerLocal; only a value equal to "true",
   * ignoring case, makes a weblogic_domain or websphere_cell farm local.
   */
  private static final String LOCAL_FARM_PROP = "isLocal";

  /**
   * The client's Locale.
   */
  private Locale m_clientLocale = null;

  /**
   * JMX connection state
   */
  public static final int OPENED = 0;

  /**
   * JMX connection state
   */
  public static final int CLOSED = 1;

  /**
   * JMX connection state
   */
  public static final int FAILED = 2;

  /**
   * connection timeout
   */
  public static final int CONNECTION_TIMEOUT = 30000;

  /**
   * The JMX connection protocol
   */
  private String m_connectionProtocol = ConnectionUtils.getDefaultProtocol();

  /**
   * The MAS Server Default Name
   */
  private String m_masServerName = "";

  /**
   * The MAS Server Default Port Number
   */
  private String m_masPort = "";

  /**
   * The MAS Server Default Admin User ID
   */
  private String m_adminUser = "";

  /**
   * The MAS Server Default Admin User Password
   */
  private String m_adminPw = "";

  /**
   * The MAS Server URL.
   */
  private String m_serviceURL = null;

  /**
   * The MAS ServerURL from OMS
   */
  private String m_serviceURLFromOMS = null;
  /**
   * use tunnel on per URL basis
   */
  private boolean m_useTunnel = false;

  /**
   * SecureTargetName if it is secure type
   */
  private String m_secureTargetName = null;

  /**
   * SecureTargetType if it is secure type
   */
  private String m_secureTargetType = null;

  /**
   * webLogic Server subject
   */
  private Subject m_subject;

  /**
   * if jaas authentication is used, subject is got from server, we don't do real authentication, so that we won't
   * lock user
   */
  private boolean m_loggedInFromSSO = true;

  /**
   * store other information required by the authentication system
   */
  private Map m_extraMap = new HashMap();

  /**
   * An edit mode variant of this connection factory
   */
  private EMASConnectionFactory m_editConnectionFactory = null;

  /**
   * For managing Domain Runtime MBeans or Edit mode MBeans.
   */
  private int m_MBeanServerType = ConnectionUtils.s_domainruntimeMBean;

  /**
   * JMX Connector use as Adater for a specific appserver type
   */
  private static EMASJmxConnector connector;

  /**
   * is weblogic server
   */
  private static boolean IS_WEBLOGIC = false;

  /**
   * Static type flags shared by every factory and overwritten by each isServerLocal call that
   * finds a farm target; a lookup that finds no target leaves them unchanged, and authenticate
   * reads IS_WEBLOGIC right after such a call.
   */
  private static boolean IS_WEBSPHERE = false;

  private static boolean IS_JBOSS = false;

  /**
   * JMX connection information
   */
  class JMXConnectionInfo implements NotificationListener {
    /**
     * Status of the connection
     */
    private int _status;

    /**
     * Is the connection already used
     */
    private boolean _used = false;

    /**
     * The JMX connector
     */
    private JMXConnector _jmxConnector;

    /**
     * Propagated ECID
     */
    private String _propagatedECID = null;

    /**
     * Locale
     */
    private String _locale = null;

    /**
     * Use Tunnel?
     */
    private boolean _useTunnel = false;

    private String _serviceURL = null;

    private String _serviceURLFromOMS = null;

    /**
     * Every entry starts OPENED; only handleNotification moves it to FAILED or CLOSED, once
     * getMBeanServerRealFT has registered this object as a listener on the connector.
     */
    public JMXConnectionInfo(JMXConnector jmxConnector) {
      this._jmxConnector = jmxConnector;
      this._status = OPENED;
    }

    public int getStatus() {
      return this._status;
    }

    public boolean getUsed() {
      return this._used;
    }

    public String getPropagatedECID() {
      return this._propagatedECID;
    }

    public String getLocale() {
      return this._locale;
    }

    public JMXConnector getJMXConnector() {
      return this._jmxConnector;
    }

    public void setUsed(boolean data) {
      this._used = data;
    }

    public void setPropagatedECID(String ECID) {
      this._propagatedECID = ECID;
    }

    public void setLocale(String locale) {
      this._locale = locale;
    }

    public void setUseTunnel(boolean useTunnel) {
      this._useTunnel = useTunnel;
    }

    public void setServiceURL(String sURL) {
      this._serviceURL = sURL;
    }

    public void setServiceURLFromOMS(String sURLFromOMS) {
      this._serviceURLFromOMS = sURLFromOMS;
    }

    /**
     * Shuts down one pooled connector; a null connector makes this a no-op, and nothing here
     * removes the entry from m_connectionInfoMap, which the callers do.
     */
    public void close() {

      if (_jmxConnector != null) {
        try {
          // The listener is removed first, so the notifications sent while the connector closes
          // are not delivered back to this entry.
          this._jmxConnector.removeConnectionNotificationListener(this);
        } catch (Exception e) {
          s_log.severe("Exception in removing listener",
                       e);
        }
        try {

          s_log.finer("closing jmx connector : " + this._jmxConnector + " for newUrl " + this._serviceURL);
          this._jmxConnector.close();
          s_log.finer("jmx connector closed : " + this._jmxConnector);
          // The tunnel is removed by the OMS service URL recorded when the entry was created, and
          // only when that entry was opened with tunnelling on.
          if (this._useTunnel && this._serviceURLFromOMS != null) {
            s_log.fine("PaaSMW: Removing tunnel for newUrl " + this._serviceURL);
            JschUtil.removeTunnel(new JMXServiceURL(this._serviceURLFromOMS));
            s_log.fine("PaaSMW: Removed tunnel for newUrl " + this._serviceURL);
          }
        } catch (Throwable e) {
          // Catching Throwable means close never throws, so _closeJMXConnectionPool can go on
          // closing the remaining entries after one fails.
          s_log.severe("Exception in closing jmx connection",
                       e);
        }
      }
    }

    public String toString() {
      return (" Used:" + this._used + " State:" + this._status);
    }

    /**
     * Lost notifications and failures both mark the entry FAILED, and a close marks it CLOSED; any
     * other notification type leaves the status as it is, and nothing here sets it back to OPENED.
     */
    public void handleNotification(Notification notification, Object handback) {
      String type = notification.getType();
      logFine("Received Server Connection Notification:" + notification.getType());
      // A FAILED or CLOSED entry is never picked by _useJMXConnectionFromPool, and a CLOSED one
      // makes isServerStopped return true.
      if (type.equals(JMXConnectionNotification.NOTIFS_LOST) || type.equals(JMXConnectionNotification.FAILED)) {
        this._status = FAILED;
      } else if (type.equals(JMXConnectionNotification.CLOSED)) {
        this._status = CLOSED;
      }
    }

  }

  /**
   * Creates a new instance of <code>EMASConnectionFactory</code> with default parameters.
   */
  public EMASConnectionFactory() {
    super();
  }

  /**
   * Creates a new instance of <code>EMASConnectionFactory</code>
   * 
   * @param secureTargetName name of the secure target
   * @param secureTargetType type of the secure target
   */
  public EMASConnectionFactory(String secureTargetName, String secureTargetType) {
    // Any value other than "weblogic_domain", "websphere_cell" or "jboss_domain" as the type
    // matches none of the connection branches in getJMXConnector.
    m_secureTargetName = secureTargetName;
    m_secureTargetType = secureTargetType;
  }

  public String getSecureTargetName() {
    return m_secureTargetName;
  }

  public String getSecureTargetType() {
    return m_secureTargetType;
  }

  public Subject getSubject() {
    return m_subject;
  }

  public void setSubject(Subject m_subject) {
    this.m_subject = m_subject;
  }

  /**
   * True until authenticate runs through to a decision; it stays true only on the local weblogic
   * path when the admin password equals s_JaasAuthenticatedPw, or when authenticate returns early
   * because there is no request.
   */
  public boolean isLoggedInFromSSO() {
    return m_loggedInFromSSO;
  }

  public void setExtraMap(Map m_extraMap) {
    this.m_extraMap = m_extraMap;
  }

  public Map getExtraMap() {
    return m_extraMap;
  }

  /**
   * Returns the new factory managing Edit Mode Mbeans
   */
  public synchronized EMASConnectionFactory getEditConnectionFactory() {
    // Synchronized so concurrent callers share one edit factory; later changes to this factory's
    // host, port, credentials or protocol do not reach an edit factory that already exists.
    if (m_editConnectionFactory != null) {
      return m_editConnectionFactory;
    } else {
      m_editConnectionFactory = new EMASConnectionFactory(m_secureTargetName, m_secureTargetType);
      m_editConnectionFactory.setAdminPw(this.getAdminPw());
      m_editConnectionFactory.setAdminUser(this.getAdminUser());
      m_editConnectionFactory.setMasServerName(this.getMasServerName());
      m_editConnectionFactory.setMasPort(this.getMasPort());
      // Only the MBean server type differs; the subject, extra map and client locale are not
      // copied, so the edit factory resolves its own subject when it connects.
      m_editConnectionFactory.m_MBeanServerType = ConnectionUtils.s_editMBean;
      m_editConnectionFactory.m_connectionProtocol = this.m_connectionProtocol;
      return m_editConnectionFactory;
    }
  }

  /**
   * The memory JMX connection data
   */
  private Map<MBeanServerConnection, JMXConnectionInfo> m_connectionInfoMap =
      new HashMap<MBeanServerConnection, JMXConnectionInfo>();

  /**
   * The number of unused connections
   */
  private int m_numUnusedConnections = 0;

  /**
   * The maximum number of unused connections
   */
  private final int MAX_UNUSED_CONNECTIONS = 10;

  /**
   * Returns a borrowed connection; a connection not found in m_connectionInfoMap is only logged
   * and left to the caller.
   */
  private synchronized void _releaseJMXConnectionToPool(MBeanServerConnection conn) {
    JMXConnectionInfo info = m_connectionInfoMap.get(conn);
    if (info == null) {
      s_log.finer("Unmanaged connection found");
      return;
    }

    // Keeps at most MAX_UNUSED_CONNECTIONS idle entries: for example, with 9 idle the released one
    // becomes the 10th, while with 10 idle the released one is closed and removed.
    if (m_numUnusedConnections < MAX_UNUSED_CONNECTIONS) {
      info.setUsed(false);
      m_numUnusedConnections++;
    } else {
      info.close();
      m_connectionInfoMap.remove(conn);

    }
  }

  /**
   * Closes every pooled connector whether idle or in use, then empties the map and resets the idle
   * count to 0, so any connection still held by a caller is closed beneath it.
   */
  private synchronized void _closeJMXConnectionPool() {
    int connCount = m_connectionInfoMap.size();
    Iterator iter = m_connectionInfoMap.keySet().iterator();
    while (iter.hasNext()) {
      MBeanServerConnection conn = (MBeanServerConnection) iter.next();
      JMXConnectionInfo info = m_connectionInfoMap.get(conn);
      info.close();
    }

    m_connectionInfoMap.clear();
    m_numUnusedConnections = 0;
    s_log.finer("Connection pool cleared. Number of connection closed : " + connCount);
  }

  /**
   * Scans the map for the first entry that is both idle and OPENED; HashMap order decides which
   * entry is picked when several qualify, and null means the caller must open a new connection.
   */
  private synchronized MBeanServerConnection _useJMXConnectionFromPool() {
    Iterator iter = m_connectionInfoMap.keySet().iterator();
    while (iter.hasNext()) {
      MBeanServerConnection conn = (MBeanServerConnection) iter.next();
      JMXConnectionInfo info = m_connectionInfoMap.get(conn);
      if (!info.getUsed() && 
       (info.getStatus() == OPENED) ) {
        info.setUsed(true);
        m_numUnusedConnections--;
        // For websphere_cell the factory subject is bound again through the adapter each time a
        // pooled connection is handed out.
        runCurrentThreadSubject();
        return conn;
      }
    }
    return null;
  }

  /**
   * Is this server stopped.
   * 
   * @return Returns if the Server is stopped.
   */
  public synchronized boolean isServerStopped() {
    // Reports a stop as soon as any pooled entry has received a CLOSED notification; an empty pool
    // or only FAILED entries give false.
    Iterator iter = m_connectionInfoMap.keySet().iterator();
    while (iter.hasNext()) {
      MBeanServerConnection conn = (MBeanServerConnection) iter.next();
      JMXConnectionInfo info = m_connectionInfoMap.get(conn);
      if (info.getStatus() == CLOSED) {
        return true;
      }
    }
    return false;
  }

  /**
   * A new entry is stored as idle and counted toward the idle total, even though
   * getMBeanServerRealFT then returns its connection to the caller.
   */
  private synchronized void _addNewJMXConnectionToPool(MBeanServerConnection conn, JMXConnectionInfo info) {
    m_connectionInfoMap.put(conn, info);
    info.setUsed(false);
    m_numUnusedConnections++;
    s_log.finer("New connection added to pool. ");
  }

  /**
   * Opens a new MBean server connection using m_connectionProtocol, m_masServerName and m_masPort and adds it to
   * the pool.
   * 
   * @return MBean server connection
   */
  private MBeanServerConnection getMBeanServerReal() throws IOException, MalformedURLException, LoginException {

    // websphere_cell runs the JPS login before every new connection so m_subject is set and bound
    // through the adapter before connecting; a failure surfaces as FailedLoginException.
    if ("websphere_cell".equals(this.getSecureTargetType())) {
      performWASLoginUsingOPSS();
    }
    return getMBeanServerReal(m_connectionProtocol, m_masServerName, m_masPort, m_adminUser, m_adminPw);
  }

  /**
   * Opens a new MBean server connection using the given parameters and adds it to the pool.
   * 
   * @param protocol
   * @param masServer
   * @param masPort
   * @return MBean server connection
   */
  private MBeanServerConnection getMBeanServerReal(String protocol, String masServer, String masPort,
                                                   String masUserName, String masPw) throws IOException,
      MalformedURLException, LoginException {
    // Pure pass-through to getMBeanServerRealFT with the same arguments.
    return getMBeanServerRealFT(protocol, masServer, masPort, masUserName, masPw);
  }

  /**
   * Opens a new MBean server connection using the given parameters and adds it to the pool.
   * 
   * @param protocol
   * @param masServer
   * @param masPort
   * @return MBean server connection
   */
  private MBeanServerConnection getMBeanServerRealFT(String protocol, String masServer, String masPort,
                                                     String masUserName, String masPw) throws IOException,
      MalformedURLException, LoginException {
    // Opens a connector, wraps its MBeanServerConnection in the performance monitor, tags it with
    // the user name, registers a JMXConnectionInfo listener and pools it; the wrapped object is
    // the map key, so callers must release that same object.
    JMXConnector jmxConnector = null;
    MBeanServerConnection conn = null;

    jmxConnector = getJMXConnector(protocol, masServer, masPort, masUserName, masPw);
    conn = jmxConnector.getMBeanServerConnection();
    // The cast on the next line relies on addPerfMon returning an MBeanServerConnectionPerfMon
    // instance.
    conn = MBeanServerConnectionPerfMon.addPerfMon(conn);

    ((MBeanServerConnectionPerfMon) conn).setConnectionUser(masUserName);

    JMXConnectionInfo jConnInfo = new JMXConnectionInfo(jmxConnector);

    // From here on the entry's status follows the connector's connection notifications.
    jmxConnector.addConnectionNotificationListener(jConnInfo, null, null);

    _addNewJMXConnectionToPool(conn, jConnInfo);

    // The URL stored on the entry comes from the factory's m_masServerName and m_masPort, not from
    // the masServer and masPort arguments; it is used only in close's log lines.
    jConnInfo.setServiceURL(this.getServiceURL(m_masServerName, m_masPort));
    jConnInfo.setUseTunnel(m_useTunnel);

    // The OMS URL copied here was set by getJMXConnector for this connection, so close removes the
    // tunnel under the same key.
    jConnInfo.setServiceURLFromOMS(this.m_serviceURLFromOMS);

    return conn;
  }

  /**
   * Gets the JMXConnector for the Admin Server.
   * @return JMXConnector
   */
  public JMXConnector getJMXConnector() throws IOException, MalformedURLException {
    // Opens a connector with the factory's settings without adding it to the pool, so the caller
    // owns it and must close it; a LoginException is rethrown as the unchecked EMSystemException.
    JMXConnector conn = null;
    try {
      conn = getJMXConnector(m_connectionProtocol, m_masServerName, m_masPort, m_adminUser, m_adminPw);
    } catch (LoginException e) {
      String msg = e.getLocalizedMessage();
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(msg), e);
    }

    return conn;
  }

  /**
   * Decides from the farm target's isLocal property whether the domain runs locally; no host and
   * no port, a missing target, a type other than weblogic_domain or websphere_cell, or any
   * exception all give false.
   */
  public static boolean isServerLocal(String hostName, String port) {
    if (hostName == null && port == null) {
      return false;
    }
    boolean isLocal = false;
    try {

      // A single null argument also ends as false, because getFMWFarmTargetInstance returns null
      // when either argument is null.
      TargetInstance ti = getFMWFarmTargetInstance(hostName, port);
      s_log.fine(" FMW farm target instance = " + hostName + ":" + port + " is " + ti);
      if (ti != null) {
        // Side effect on the static flags, which authenticate depends on after calling this
        // method.
        IS_WEBLOGIC = getWebLogicSecureType().equals(ti.getType());
        IS_WEBSPHERE = "websphere_cell".equals(ti.getType());
        IS_JBOSS = "jboss_domain".equals(ti.getType());

        // Targets other than WebLogic and WebSphere are never local
        if (!getWebLogicSecureType().equals(ti.getType()) && !"websphere_cell".equals(ti.getType())) {
          isLocal = false;

        } else {
          // only for WebLogic and WebSphere targets
          String isLocalProp = ti.getProperty(LOCAL_FARM_PROP);
          s_log.fine("Got isLocal property as " + isLocalProp);
          // Example: a property of "TRUE" gives local, while null, "yes" or "1" give remote.
          if (isLocalProp != null && isLocalProp.equalsIgnoreCase("true")) {
            isLocal = true;
          } else {
            isLocal = false;
          }
        }

      }

    } catch (Throwable ope) {
      // Any Throwable, including lookup or database errors, is logged and treated as remote.
      logThrowable(ope);
      isLocal = false;
    }
    s_log.fine("Returning isLocal as " + isLocal);

    return isLocal;
  }

  /**
   * Returns true for every input, so close always attempts the websphere_cell logout.
   */
  private static boolean isNonWLSServerLocal(String hostName, String port) {
    return true;
  }

  /**
   * Caches only successful lookups under the key server + port, for example "h1" and "7001" become
   * "h17001"; a miss is looked up again on every call, through the repository-less or repository
   * path.
   */
  private synchronized static TargetInstance getFMWFarmTargetInstance(String server, String port) {
    if (server == null || port == null) {
      return null;
    }

    // The key is built from the untrimmed arguments, while both lookup paths compare trimmed
    // values.
    TargetInstance farmTarget = s_fmwFarmTargetMap.get(server + port);
    if (farmTarget != null) {
      return farmTarget;
    }

    farmTarget =
        EMServletUtil.isEMRepositoryless() ? getFMWFarmTargetInstanceRepoless(server, port)
                                          : getFMWFarmTargetInstanceRepo(server, port);

    if (farmTarget != null) {
      s_fmwFarmTargetMap.put(server + port, farmTarget);
    }
    return farmTarget;

  }

  /**
   * Static cache shared by every factory, read and written only inside the synchronized static
   * lookup methods of this class.
   */
  private static Map<String, TargetInstance> s_fmwFarmTargetMap = new HashMap<String, TargetInstance>();

  /**
   * Marker password meaning the user was already authenticated through JAAS.
   */
  public static final String s_JaasAuthenticatedPw =
      "EMASConnectionFactory_s_JaasAuthenticatedPw_!@#$%^&*q1w2e3t5y6u7i8u8i9o0";

  /**
   * Scans weblogic_domain, websphere_cell and jboss_domain targets held by TargetManager for a
   * matching MachineName and Port; a failed type query or any other Throwable gives null.
   */
  private synchronized static TargetInstance getFMWFarmTargetInstanceRepoless(String server, String port) {

    try {
      TargetManager manager = TargetManager.getInstance();
      Collection<TargetInstance> s_collection = null;
      try {

        // The websphere_cell and jboss_domain targets are appended to the collection returned for
        // weblogic_domain.
        s_collection = manager.getTargetsByType(getWebLogicSecureType());
        s_collection.addAll(manager.getTargetsByType("websphere_cell"));
        s_collection.addAll(manager.getTargetsByType("jboss_domain"));

      } catch (Exception e) {
        s_collection = null;
        String msg = "exception for getTargetsByType()";
        s_log.info(msg, new Object[] { e });
        return null;
      }

      server = server.trim();
      port = port.trim();

      Iterator<TargetInstance> iterator = s_collection.iterator();
      while (iterator.hasNext()) {
        TargetInstance instance = iterator.next();

        // Both properties are trimmed before comparing, so surrounding spaces in either the stored
        // values or the arguments never prevent a match.
        String server2 = instance.getProperty("MachineName").trim();
        String port2 = instance.getProperty("Port").trim();

        if (server.equals(server2) && port.equals(port2)) {
          return instance;
        }

      }
      return null;

    } catch (Throwable th) {
      // A failure here is only printed, and the method falls through to return null.
      th.printStackTrace();
    }
    return null;

  }

  /**
   * Looks up the farm's name and type in the repository tables by MachineName and Port, then loads
   * the full TargetInstance through TargetManager; errors in either step are logged and give null.
   */
  private synchronized static TargetInstance getFMWFarmTargetInstanceRepo(String server, String port) {
    String sql =
        "select tgt.target_name, tgt.target_type from mgmt_targets tgt, mgmt_target_properties prop1, "
            + "mgmt_target_properties prop2 where tgt.target_guid = prop1.target_guid and "
            + "prop1.PROPERTY_NAME = 'MachineName' and prop1.property_value = ? and tgt.target_guid = "
            + "prop2.target_guid and prop2.PROPERTY_NAME = 'Port' and prop2.property_value = ? and "
            + "tgt.target_type in (" + "'weblogic_domain','websphere_cell','jboss_domain')";
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Connection conn = null;
    String farmTargetName = null;
    String farmTargetType = null;

    try {
      conn = EMSecurityContext.getConnection();
      stmt = conn.prepareStatement(sql);
      stmt.clearParameters();

      // Trimmed values are bound as parameters, matching how the repository-less path compares
      // them.
      stmt.setString(1, server.trim());
      stmt.setString(2, port.trim());

      rs = stmt.executeQuery();
      // If several rows match, the last one read wins, since each row overwrites the name and
      // type.
      while (rs.next()) {
        farmTargetName = rs.getString("target_name");
        farmTargetType = rs.getString("target_type");
      }
    } catch (Throwable t) {
      // An error however not to be propagated out
      s_log.severe("Exception caught in getFMWFarmTargetInstanceRepo while getting the farm target details", t);
    } finally {
      JDBCUtil.close(conn, stmt, rs);

    }

    // Runs after the connection is closed in finally; with no match found, name or type is still
    // null and the method returns null.
    TargetManager manager = TargetManager.getInstance();
    try {
      if (farmTargetName == null || farmTargetType == null) {
        return null;
      }
      return manager.getTargetInstance(farmTargetName, farmTargetType);
    } catch (Throwable e) {
      String msg =
          "TargetException caught in getFMWFarmTargetInstanceRepo for : target = " + farmTargetName + " , type = "
              + farmTargetType;
      s_log.fine(msg, e);

    }
    return null;
  }

  /**
   * The target type string used everywhere this class checks for the weblogic_domain path.
   */
  public static String getWebLogicSecureType() {
    return "weblogic_domain";
  }

  /**
   * Builds and opens a connector for the factory's target type; the protocol, host, port and
   * credentials come in as arguments, while the MBean server type, subject and tunnel flags come
   * from fields.
   */
  private JMXConnector getJMXConnector(String protocol, String masServer, String masPort, String masUserName,
                                       String masPw) throws IOException, MalformedURLException, LoginException {
    JMXServiceURL serviceUrl = null;
    JMXServiceURL newUrl = null;
    Hashtable env = new Hashtable();
    // Both container types delegate to the static adapter; any exception, including one raised
    // when initializeContainerConnectors has not yet loaded an adapter, becomes a
    // FailedLoginException without its cause.
    if ("websphere_cell".equals(this.getSecureTargetType())) {
      try {
        return connector.getJMXConnector(protocol, masServer, masPort, masUserName, masPw);
      } catch (Exception ex) {
        throw new FailedLoginException();
      }
    } else if ("jboss_domain".equals(this.getSecureTargetType())) {
      try {
        return connector.getJMXConnector(protocol, masServer, masPort, masUserName, masPw);
      } catch (Exception ex) {
        throw new FailedLoginException();
      }
    }

    else if (getWebLogicSecureType().equals(this.getSecureTargetType())) {

      String sURL = null;
      String agUrl = null;
      boolean useTunnel = false;
      // A local farm connects over the "wlx" URL under the container's current subject, with no
      // credentials in the environment unless the branch further down adds them.
      if (isServerLocal(masServer, masPort)) {
        String mbeanServerStr = null;
        // Only the two known MBean server types pick a name; any other type leaves the name null.
        if (ConnectionUtils.s_domainruntimeMBean == m_MBeanServerType) {
          mbeanServerStr = ConnectionUtils.s_domainruntimeMBeanString;
        }
        if (ConnectionUtils.s_editMBean == m_MBeanServerType) {
          mbeanServerStr = ConnectionUtils.s_editMBeanString;
        }
        // getCurrentSubject also stores the subject in m_subject as a side effect.
        m_subject = getCurrentSubject();

        boolean loggedIn = false;

        // No principals means the current thread has no container identity, so a servlet login
        // with the admin credentials is tried when a faces request and response exist.
        if (m_subject == null || m_subject.getPrincipals() == null || m_subject.getPrincipals().size() == 0) {
          // we need to perform local login
          FacesContext context = FacesContext.getCurrentInstance();

          HttpServletRequest request = null;
          if (context != null) {
            request = (HttpServletRequest) context.getExternalContext().getRequest();
          }

          HttpServletResponse response = null;
          if (context != null) {
            response = (HttpServletResponse) context.getExternalContext().getResponse();
          }

          // Without both request and response no login happens; loggedIn stays false and sURL
          // stays null, so the remote-style URL built below is used instead.
          if (request != null && response != null) {
            logFine("EMASConnectionFactory:getJMXConnector:performing local login.");
            login(m_adminUser, m_adminPw, request, response);
            loggedIn = true;
          } else {
            logFine("EMASConnectionFactory:getJMXConnector:request or response is null, bypass local login.");
          }

          m_subject = getCurrentSubject();
        } else {
          loggedIn = true;
        }

        // Example: a subject with principals, host "h1" and port "7001" gives the wlx URL for the
        // chosen MBean server name.
        if (loggedIn) {
          sURL = ConnectionUtils.getJmxServiceUrl("wlx", masServer, masPort, mbeanServerStr);
        } else {
          s_log.fine("server is local, but local login bypassed.");
        }
      } else {
        // Its a remote farm, check the entry for an OMS exposed
        // service URL
        int nPort = -1;
        try {
          // The port must be numeric; a NumberFormatException is logged and rethrown to the caller
          // unchanged.
          nPort = Integer.parseInt(masPort);

          // A server that no farm target names has no OMS service URL, agent or tunnel: its URL
          // is built below from the protocol, host and port.
          TargetInstance thisFarm = getFMWFarmTargetInstance(masServer, masPort);
          // A farm target may supply a ready service URL, a tunnel flag and an agent URL; without
          // a target all three stay null.
          sURL = thisFarm == null ? null : thisFarm.getProperty("serviceURLFromOMS");
          String useTunnelProp = thisFarm == null ? null : thisFarm.getProperty("tunnelFromOMS");

          agUrl = thisFarm == null ? null : thisFarm.getEmdUrl();
          s_log.fine("PaaSMW: EMASConnectionFactory agentURL is " + agUrl + " for target " + thisFarm);
          // Once set, m_useTunnel stays true on this factory and is copied to each later entry in
          // getMBeanServerRealFT.
          if (useTunnelProp != null && useTunnelProp.trim().equalsIgnoreCase("true")) {
            useTunnel = true;
            m_useTunnel = true;
          }

          s_log.fine("PaaSMW: ServiceURL from OMS is " + sURL);
          s_log.fine("PaaSMW: useTunnelProp from OMS is " + useTunnelProp + "with value of flag " + useTunnel);
        } catch (NumberFormatException e) {
          logThrowable(e);
          throw e;
        }
      }
      // The fallback URL uses the protocol, host, port and MBean server type; the credentials put
      // here are put again below.
      if (sURL == null) {
        sURL = ConnectionUtils.getJmxServiceUrl(protocol, masServer, masPort, m_MBeanServerType);
        env.put(Context.SECURITY_PRINCIPAL, masUserName);
        env.put(Context.SECURITY_CREDENTIALS, masPw);
      }
      // A malformed URL string throws MalformedURLException here, before any connection attempt.
      serviceUrl = new JMXServiceURL(sURL);

      // Records the URL actually used, whichever way it was chosen; the pooled entry later uses it
      // to remove its tunnel.
      this.m_serviceURLFromOMS = sURL;
      try {
        // The SSH auth scheme is looked up only with an agent URL; a failed lookup is logged and
        // the tunnel is still attempted with a null scheme.
        if (useTunnel) {

          TMSSHAuthScheme sshAuthScheme = null;
          try {
            if (agUrl != null) {
              TMClientSSHExecutor sshExecutor = TMClientManager.getInstance().getSSHExecutor();
              sshAuthScheme = sshExecutor.getSSHAuthSchemeForAgent(agUrl);
            }
          } catch (Exception exe) {
            s_log.warning("PaaSMW: Exception in EMASConnectionFactory in getting authScheme for agent " + agUrl, exe);
          }
          // A failure anywhere in tunnel setup is logged and leaves newUrl null, so the direct
          // connection below is used instead.
          newUrl = JschUtil.mungeURLAndCreateTunnel(serviceUrl, sshAuthScheme, agUrl);
        }
      } catch (Exception ee) {
        s_log.severe("Exception when creating SSH tunnel", ee);
      }

      // Credentials go in for every weblogic_domain connection, local or remote.
      env.put(Context.SECURITY_PRINCIPAL, masUserName);
      env.put(Context.SECURITY_CREDENTIALS, masPw);

      // Protocol specific environment params

      if (getWebLogicSecureType().equals(this.getSecureTargetType())) {
        // Tells JMXConnectorFactory where to find the provider for the t3 and iiop protocols.
        env.put("jmx.remote.protocol.provider.pkgs", "weblogic.management.remote");
      }

      // The client locale is read once and then reused for every later connection of this factory.
      if (m_clientLocale == null) {
        m_clientLocale = NLSUtil.getClientLocale();
      }

      if (m_clientLocale != null) {
        if (getWebLogicSecureType().equals(this.getSecureTargetType())) {
          // Sent so the server can localize its replies to the client's locale.
          env.put("weblogic.management.remote.locale", m_clientLocale);
        }
        s_log.fine("Setting locale as " + m_clientLocale + " in JMX Connection.");
      }
    }

    JMXConnector jmxConnector_11g = null;
    // A tunnelled URL connects through connectViaSSHTunnel, which removes the tunnel if the
    // connect fails.
    if (newUrl != null) {
      jmxConnector_11g = connectViaSSHTunnel(newUrl, serviceUrl, env);
    } else {

      // With a repository, the socket probe makes an unreachable host or port fail as IOException
      // within CONNECTION_TIMEOUT before the JMX connect.
      if (!EMServletUtil.isEMRepositoryless()) {
        testSocketConnection(serviceUrl.getHost(), serviceUrl.getPort());
      }
      jmxConnector_11g = JMXConnectorFactory.connect(serviceUrl, env);

      // connect is called again on the connector that JMXConnectorFactory.connect already returned
      // connected.
      jmxConnector_11g.connect();
    }
    return jmxConnector_11g;
  }

  /**
   * Connects through the tunnelled URL; any failure removes the tunnel, keyed by the original
   * service URL, and is rethrown as IOException, with non-IO failures wrapped.
   */
  private JMXConnector connectViaSSHTunnel(final JMXServiceURL mungedUrl, final JMXServiceURL serviceUrl, Hashtable env)
      throws IOException, MalformedURLException {

    JMXConnector jmx_connector = null;
    try {
      s_log.fine("PaaSMW: Connecting with munged service URL " + mungedUrl + " amd nv map keys " + env.keySet()
          + "for original url " + serviceUrl);
      jmx_connector = JMXConnectorFactory.connect(mungedUrl, env);
      jmx_connector.connect();

      s_log.fine("PaaSMW: Connected with munged service URL " + mungedUrl + " amd nv map keys " + env.keySet());
      return jmx_connector;
    } catch (java.io.IOException ioe) {
      s_log.warning("PaaSMW: Failed to connected with munged service URL " + mungedUrl, ioe);
      try {
        // Errors while removing the tunnel are only logged, so the original connect failure is
        // always the one thrown.
        JschUtil.removeTunnel(serviceUrl);
      } catch (Exception ee) {
        s_log.warning("PaaSMW: Exception on removing SSH tunnel for service URL " + serviceUrl
                + " after encountering exception " + ioe, ee);
      }
      throw ioe;
    } catch (Throwable ex) {
      s_log.warning("PaaSMW: Failed to connected with munged service URL " + mungedUrl, ex);
      try {
        JschUtil.removeTunnel(serviceUrl);
      } catch (Exception ee) {
        s_log.warning("PaaSMW: Exception on removing SSH tunnel for service URL " + serviceUrl
                + " after encountering exception " + ex, ee);
      }
      throw new IOException(ex);
    }
  }

  /**
   * try to open a socket connection
   * 
   * @throws IOException
   */
  private void testSocketConnection(String host, int port) throws IOException {
    // Probes the host and port with a plain TCP connect and closes the socket at once; a name
    // resolution error, timeout or refusal is wrapped in IOException.
    Socket socket = null;
    try {
      s_log.finest("Connecting to " + host + ":" + port);
      java.net.InetAddress inetAddress = java.net.InetAddress.getByName(host);
      InetSocketAddress socketAddress = new InetSocketAddress(inetAddress, port);
      socket = new java.net.Socket();
      // CONNECTION_TIMEOUT is in milliseconds, so the probe waits at most 30000 ms, that is 30
      // seconds.
      socket.connect(socketAddress, CONNECTION_TIMEOUT);
      s_log.finest("Connected to " + host + ":" + port);
    } catch (Exception uhe) {
      throw new IOException(uhe);
    } finally {
      try {
        if (socket != null) {
          socket.close();
        }
      } catch (Throwable e) {
      }
    }
  }

  /**
   * Reuses an idle pooled connection when one exists, otherwise opens a new one; a LoginException
   * becomes the unchecked EMSystemException, while IOException passes through.
   */
  public synchronized MBeanServerConnection getMBeanServerConnection() throws IOException, MalformedURLException {
    MBeanServerConnection conn = _useJMXConnectionFromPool();
    if (conn == null) {
      try {
        conn = getMBeanServerReal();
      } catch (LoginException e) {
        String msg = e.getLocalizedMessage();
        throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(msg), e);
      }
    }

    return conn;
  }

  /**
   * Get the JMX connector for the given MBeanServerConnection object
   * 
   * @param conn MBeanServerConnection
   * @return JMXConnector corresponding to conn, or null if conn is not pooled
   */
  public JMXConnector getJMXConnectorForConnection(MBeanServerConnection conn) {
    // Returns null for a connection that was never pooled or was removed by a release or pool
    // close.
    JMXConnectionInfo info = m_connectionInfoMap.get(conn);
    JMXConnector reqdConnector = null;
    if (info != null) {
      reqdConnector = info.getJMXConnector();
    }

    return reqdConnector;
  }

  public synchronized void releaseMBeanServerConnection(MBeanServerConnection conn) {
    // A null connection is ignored; others go through the idle cap in _releaseJMXConnectionToPool.
    if (conn != null) {
      _releaseJMXConnectionToPool(conn);
    }
  }

  public void setMasServerName(String masServerName) {
    this.m_masServerName = masServerName;
  }

  public String getMasServerName() {
    return (m_masServerName);
  }

  public void setMasPort(String masPort) {
    this.m_masPort = masPort;
  }

  public String getMasPort() {
    return (m_masPort);
  }

  public void setConnectionProtocol(String m_connectionProtocol) {
    // Null or empty input keeps the current protocol, which starts as
    // ConnectionUtils.getDefaultProtocol().
    if (m_connectionProtocol == null || m_connectionProtocol.isEmpty()) {
      return;
    } else {
      this.m_connectionProtocol = m_connectionProtocol;
    }

  }

  public String getConnectionProtocol() {
    return (m_connectionProtocol);
  }

  public void setAdminUser(String adminUser) {
    this.m_adminUser = adminUser;
  }

  public String getAdminUser() {
    return (m_adminUser);
  }

  public void setAdminPw(String adminPw) {
    this.m_adminPw = adminPw;
  }

  public String getAdminPw() {
    return (m_adminPw);
  }

  public void setServiceURL(String serviceURL) {
    this.m_serviceURL = serviceURL;
  }

  public String getServiceURL() {

    if (m_serviceURL == null) {
      m_serviceURL =
          "service:jmx:rmi://" + m_masServerName + ":" + m_masPort + "/jndi/rmi://" + m_masServerName + ":"
              + m_masPort + "/casserver";
    }

    return (m_serviceURL);
  }

  /**
   * Finds an "oracle_mas_farm" target by trimmed MachineName and Port; any failure, including a
   * failed type query that leaves the collection null, gives null.
   */
  public static TargetInstance getTargetInstance(String masServer, String masPort) {

    if (masServer == null || masPort == null) {
      return null;
    }

    try {
      TargetManager manager = TargetManager.getInstance();
      Collection collection = null;
      try {
        // Only TargetException is caught here; the null collection then fails in the loop and is
        // turned into null by the outer catch.
        collection = manager.getTargetsByType("oracle_mas_farm");
      } catch (TargetException e) {
        collection = null;
        String msg = "exception for getTargetsByType(EmdConstants.FARM_TARGET_TYPE)()";
        s_log.info(msg, new Object[] { e });
      }

      masServer = masServer.trim();
      masPort = masPort.trim();

      // Returns the first target whose trimmed properties equal the trimmed arguments.
      Iterator iterator = collection.iterator();
      while (iterator.hasNext()) {
        TargetInstance instance = (TargetInstance) iterator.next();

        String masServer2 = instance.getProperty("MachineName").trim();
        String masPort2 = instance.getProperty("Port").trim();

        if (masServer.equals(masServer2) && masPort.equals(masPort2)) {
          return instance;
        }

      }
      return null;

    } catch (Throwable th) {
      return null;
    }
  }

  /**
   * Builds the URL for display and tunnel bookkeeping by target type; the weblogic_domain branch
   * checks m_connectionProtocol only for "iiop" and uses t3 for every other protocol.
   */
  public String getServiceURL(String hostname, String port) {
    if (getWebLogicSecureType().equals(this.getSecureTargetType())) {
      if ("iiop".equals(m_connectionProtocol)) {
        String serviceURL = "service:jmx:iiop://" + hostname + ":" + port + "/jndi//weblogic.management.mbeanservers.";
        if (m_MBeanServerType == 1) {
          serviceURL += "domainruntime";
        } else {
          serviceURL += "edit";
        }

        return serviceURL;
      }

      String serviceURL = "service:jmx:t3://" + hostname + ":" + port + "/jndi/weblogic.management.mbeanservers.";
      if (m_MBeanServerType == 1) {
        serviceURL += "domainruntime";
      } else {
        serviceURL += "edit";
      }

      return serviceURL;
    } else if ("websphere_cell".equals(this.getSecureTargetType())) {
      // websphere_cell always gets this fixed URL, whatever host and port are passed.
      return "service:jmx:rmi:///jndi/JMXConnector";
    } else {
      // Other types share the m_serviceURL cache with setServiceURL and getServiceURL(), so once
      // set it is returned for any host and port.
      if (m_serviceURL == null) {
        TargetInstance instance = getTargetInstance(hostname, port);
        if (instance != null) {
          m_serviceURL = instance.getProperty("serviceURL");
          return m_serviceURL;
        }

        m_serviceURL =
            "service:jmx:rmi://" + hostname + ":" + port + "/jndi/rmi://" + hostname + ":" + port + "/casserver";
      }
      return m_serviceURL;
    }
  }

  /**
   * Method will return TargetConnection based on pool
   *
   * @return a EMTargetConnection
   */

  public EMTargetConnection getConnection() {
    // Every exception is dropped here, so a failed connect wraps a null MBeanServerConnection in
    // the returned EMASConnection.
    MBeanServerConnection conn = null;
    try {
      conn = getMBeanServerConnection();
    } catch (Exception e) {

    }
    // The wrapper carries the pooled connection, which releaseConnection hands back to this pool.
    EMASConnection connEMAS = new EMASConnection(conn, m_secureTargetName, m_secureTargetType, m_adminUser);
    return connEMAS;
  }

  /**
   * Method will return TargetConnection based on pool
   *
   * @return a EMTargetConnection
   */

  public EMTargetConnection getConnection(boolean newConnection) {
    // The flag is ignored; pooled reuse still applies.
    return getConnection();
  }

  /**
   * Method will release connection
   *
   * @param conn EMTargetConnection
   */
  public void releaseConnection(EMTargetConnection conn) {
    // Only EMASConnection instances can be returned; the wrapped connection goes through the
    // normal idle cap.
    if (conn instanceof EMASConnection) {
      EMASConnection connEMAS = (EMASConnection) conn;
      releaseMBeanServerConnection((MBeanServerConnection) connEMAS.getConnection());
    } else {
      String msg = "conn is not an instance of EMASConnection";
      Exception e = new Exception(msg);
      s_log.severe(msg, e);
      // Any other connection type is logged and rejected with an unchecked EMSystemException.
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(msg), e);
    }
  }

  /**
   * Method will return isAlive
   *
   * @return boolean
   */
  public boolean isAlive() {
    // Borrows a connection, asks the wrapper whether it is alive and releases it, so the check may
    // open a new connection when none is idle.
    EMTargetConnection c = this.getConnection();
    boolean x = c.isAlive();
    this.releaseConnection(c);
    return x;
  }

  /**
   * Cleanup
   */
  public void close() {
    // Pools close before logout so no connector is left open under the session being logged out.
    this._closeJMXConnectionPool();
    if (m_editConnectionFactory != null) {
      m_editConnectionFactory._closeJMXConnectionPool();
    }
    // A local farm logs out the servlet session through the current faces request; with no faces
    // context or request, logout is skipped.
    if (isServerLocal(m_masServerName, m_masPort)) {
      FacesContext context = FacesContext.getCurrentInstance();
      if (context != null) {
        HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
        if (request != null) {
          this.logout(request, this.getSecureTargetType());
        }
      }
    }

    // The websphere_cell JPS logout runs under m_subject, and its failures are only printed so
    // close still finishes.
    if (isNonWLSServerLocal(m_masServerName, m_masPort)) {
      // perform logout if the target is websphere
      if ("websphere_cell".equals(m_secureTargetType)) {
        try {
          logoutUsingOPSS();
        }

        catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    // The edit pool is closed again and the reference dropped, so the next
    // getEditConnectionFactory call builds a fresh edit factory.
    if (m_editConnectionFactory != null) {
      m_editConnectionFactory.closeEditMBeanConnector();
      m_editConnectionFactory = null;
    }
  }

  /**
   * Closes only this factory's own pool, with no logout.
   */
  public void closeEditMBeanConnector() {
    _closeJMXConnectionPool();
  }

  /**
   * @return
   * @see oracle.sysman.emSDK.sec.targetauth.EMTargetConnectionPool#getUsername()
   */
  public String getUsername() {
    return m_adminUser;
  }

  /**
   * @see oracle.sysman.emSDK.sec.targetauth.EMTargetConnectionPool#getConnectionDetails()
   */
  public EMTargetConnectionDetails getConnectionDetails() {
    // No details are offered by this pool.
    return null;
  }

  /**
   * Loads the adapter class for websphere_cell or jboss_domain by name into the static connector
   * shared by all factories; other types leave it unchanged, and any load failure becomes
   * FailedLoginException.
   */
  private void initializeContainerConnectors() throws FailedLoginException {

    try {

      if ("websphere_cell".equals(this.getSecureTargetType())) {
        // Only the websphere_cell adapter receives the farm TargetInstance, which may be null when
        // no target matches.
        connector =
            (EMASJmxConnector) (java.lang.Class.forName("oracle.sysman.emSDK.sec.targetauth.emas.adapter.WebsphereJMXConnector")).newInstance();
        TargetInstance ti = getFMWFarmTargetInstance(m_masServerName, m_masPort);
        connector.setTargetInstance(ti);

      } else if ("jboss_domain".equals(this.getSecureTargetType())) {
        connector =
            (EMASJmxConnector) (java.lang.Class.forName("oracle.sysman.emSDK.sec.targetauth.emas.adapter.JBossJMXConnector")).newInstance();

      }

    } catch (Exception ex) {
      // The cause of the load failure is not attached to the thrown exception.
      throw new FailedLoginException();
    }

  }

  /**
   * Authenticate user
   * 
   * @throws PrivilegedActionException
   * @throws JpsException
   * @throws IOException
   * @throws LoginException
   * @throws MalformedURLException
   */
  public void authenticate() throws IOException, MalformedURLException, LoginException, JpsException,
      PrivilegedActionException {

    // The adapter must exist before getMBeanServerReal, because the container branches of
    // getJMXConnector call it.
    this.initializeContainerConnectors();

    // Opens and pools one connection to prove the credentials; a failure ends authenticate with
    // its exception before any subject is set.
    getMBeanServerReal();

    HttpServletRequest request = null;
    FacesContext context = FacesContext.getCurrentInstance();
    if (context != null) {
      request = (HttpServletRequest) context.getExternalContext().getRequest();
    }

    // Without a faces request the method returns here, leaving m_subject and m_loggedInFromSSO as
    // they are.
    if (request == null) {
      logFine("request is null");
      return;
    }

    // IS_WEBLOGIC was just refreshed by isServerLocal, which is evaluated first in this condition.
    if (isServerLocal(m_masServerName, m_masPort) && IS_WEBLOGIC) {
      Subject subject = this.getCurrentSubject();

      if (subject == null || subject.getPrincipals() == null || subject.getPrincipals().size() == 0) {
        s_log.severe("server is local and subject is empty.", new Object[0]);
        this.m_subject = null;
      } else {
        // use current subject, which is retrieved from server
        this.m_subject = subject;
        // The marker password means JAAS already authenticated the user, so the session counts as
        // SSO and no real login was done with it.
        if (s_JaasAuthenticatedPw.equals(this.m_adminPw)) {
          this.m_loggedInFromSSO = true;
        } else {
          this.m_loggedInFromSSO = false;
        }
        logFine("EMASConnectionFactory.authenticate:server is local, subject is : " + subject.toString()
            + ", m_loggedInFromSSO is " + m_loggedInFromSSO);
      }

      return;
    } else if (getWebLogicSecureType().equals(this.getSecureTargetType())) {
      // remote connection
      this.m_subject = this.createSubject4RemoteConn();
    }

    // Reached by every non-local path, including websphere_cell and jboss_domain, so those never
    // count as SSO.
    this.m_loggedInFromSSO = false;
  }

  /**
   * log given msg with information about caller
   * 
   * @param msg
   */
  public static void logFine(String msg) {
    // Stack frame 1 is the method that called logFine, since frame 0 is logFine itself; the
    // message becomes class:method:line:millis:msg.
    String methodName = new Throwable().fillInStackTrace().getStackTrace()[1].getMethodName();
    String className = new Throwable().fillInStackTrace().getStackTrace()[1].getClassName();
    int line = new Throwable().fillInStackTrace().getStackTrace()[1].getLineNumber();

    String callerString = "" + className + ":" + methodName + ":" + line;
    String fullMsg = callerString + ":" + System.currentTimeMillis() + ":" + msg;

    s_log.fine(fullMsg);
  }

  /**
   * log throwable info
   * 
   * @param th
   */
  public static void logThrowable(Throwable th) {
    // Writes the caller prefix and the localized message at info level, then each stack frame of
    // the throwable at fine level.
    String methodName = new Throwable().fillInStackTrace().getStackTrace()[1].getMethodName();
    String className = new Throwable().fillInStackTrace().getStackTrace()[1].getClassName();
    int line = new Throwable().fillInStackTrace().getStackTrace()[1].getLineNumber();

    String callerString = "" + className + ":" + methodName + ":" + line;
    String fullMsg = callerString + ":" + System.currentTimeMillis() + ":" + th.getLocalizedMessage();

    s_log.info(fullMsg, new Object[0]);

    // The frames come from the throwable passed in, not from the caller's location.
    StackTraceElement[] traces = th.getStackTrace();
    for (StackTraceElement trace : traces) {
      s_log.fine("--" + trace.toString());
    }
  }

  /**
   * Manual exercise of the factory with fixed settings: logs samples, lists MBean domains on the
   * default and edit servers, then creates, saves and activates domain objects through the edit
   * server's ConfigurationManager.
   */
  public static void main(String args[]) {

    try {
      EMASConnectionFactory.logFine("hi, there.");

      Exception ex = new Exception("hi, exception happened.");
      EMASConnectionFactory.logThrowable(ex);
      EMASConnectionFactory factory = new EMASConnectionFactory("name", "weblogic_domain");
      factory.setAdminPw("<admin-password>");
      factory.setAdminUser("weblogic");
      factory.setMasServerName("wls-admin.example");
      factory.setMasPort("7001");

      MBeanServerConnection conn = null;
      conn = factory.getMBeanServerConnection();

      String[] domains = conn.getDomains();
      for (String s : domains) {
      }

      // Now get a connection to the EditMBeanServer
      conn = factory.getEditConnectionFactory().getMBeanServerConnection();
      domains = conn.getDomains();
      for (String s : domains) {
      }

      ObjectName es =
          new ObjectName("com.bea:Name=EditService,Type=weblogic.management.mbeanservers.edit.EditServiceMBean");

      ObjectName cfg = (ObjectName) conn.getAttribute(es, "ConfigurationManager");

      // startEdit takes two integer arguments of 60000 and a boolean true; a null result ends the
      // run without making changes.
      ObjectName domain =
          (ObjectName) conn.invoke(cfg, "startEdit", new Object[] { new Integer(60000), new Integer(60000),
              new Boolean(true) }, new String[] { "java.lang.Integer", "java.lang.Integer", "java.lang.Boolean" });

      if (domain == null) {
        return;
      }

      // With id 13 the created objects are named yh_Cluster13, yh_Machine13 and yh_Server13.
      int id = 13;
      ObjectName nameCluster =
          (ObjectName) conn.invoke(domain, "createCluster", new Object[] { new String("yh_Cluster" + id) },
                                   new String[] { "java.lang.String" });

      ObjectName nameMachine =
          (ObjectName) conn.invoke(domain, "createMachine", new Object[] { new String("yh_Machine" + id) },
                                   new String[] { "java.lang.String" });

      ObjectName nameServer =
          (ObjectName) conn.invoke(domain, "createServer", new Object[] { new String("yh_Server" + id) },
                                   new String[] { "java.lang.String" });

      conn.setAttribute(nameServer, new Attribute("ListenPort", new Integer(7101)));
      conn.setAttribute(nameServer, new Attribute("Machine", nameMachine));
      conn.setAttribute(nameServer, new Attribute("Cluster", nameCluster));

      conn.invoke(cfg, "save", new Object[] {}, new String[] {});

      // activate is called with 60000 as a long, and the returned task's Details attribute is
      // logged.
      ObjectName activationTaskON =
          (ObjectName) conn.invoke(cfg, "activate", new Object[] { new Long(60000) },
                                   new String[] { "java.lang.Long" });

      String details = (String) conn.getAttribute(activationTaskON, "Details");
      EMASConnectionFactory.logFine(details);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns the static adapter shared by all factories, which may be null before
   * initializeContainerConnectors runs.
   */
  public EMASJmxConnector getConnector() {
    return this.connector;
  }

  /**
   * Builds a subject for a remote weblogic_domain by authenticating through the server's JNDI
   * environment, reached by reflection; a missing class or a failed login returns an empty
   * subject.
   */
  private Subject createSubject4RemoteConn() {
    Subject subject = new Subject();

    if (getWebLogicSecureType().equals(this.getSecureTargetType())) {
      try {

        Class envClass = Class.forName("weblogic.jndi.Environment");
        Object envObject = envClass.newInstance();

        Method method = envClass.getDeclaredMethod("setProviderUrl", String.class);
        method.invoke(envObject, this.m_connectionProtocol + "://" + this.m_masServerName + ":" + this.m_masPort);

        method = envClass.getDeclaredMethod("setSecurityPrincipal", String.class);
        method.invoke(envObject, this.m_adminUser);

        method = envClass.getDeclaredMethod("setSecurityCredentials", String.class);
        method.invoke(envObject, this.m_adminPw);

        Class myclass = null;
        myclass = Class.forName("weblogic.security.auth.Authenticate");
        method = myclass.getDeclaredMethod("authenticate", envObject.getClass(), Subject.class);
        // Authenticate fills the subject passed in; an authentication failure surfaces as
        // InvocationTargetException and is swallowed.
        method.invoke(null, envObject, subject);

        return subject;
      } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException
          | InstantiationException e) {
      }

    }

    return subject;
  }

  /**
   * Reads the container's current subject by reflection for weblogic_domain and stores it in
   * m_subject; other types, or a reflection failure, return null without touching the field.
   */
  public Subject getCurrentSubject() {
    if (getWebLogicSecureType().equals(this.getSecureTargetType())) {
      try {
        Class myclass = null;
        myclass = Class.forName("weblogic.security.Security");
        Method method = myclass.getDeclaredMethod("getCurrentSubject", null);

        Subject subject = (Subject) method.invoke(null);
        this.m_subject = subject;

        return subject;

      } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
      }

    }

    return null;

  }

  /**
   * Runs the given request as the given subject.
   */
  public void runAs(Subject subject, HttpServletRequest p_request) {
    // For weblogic_domain only, associates the subject with the request through the servlet
    // authentication class; reflection failures are ignored.
    if (getWebLogicSecureType().equals(this.getSecureTargetType())) {
      try {
        Class myclass = null;
        myclass = Class.forName("weblogic.servlet.security.ServletAuthentication");

        Method method = myclass.getDeclaredMethod("runAs", Subject.class, HttpServletRequest.class);
        method.invoke(null, subject, p_request);

      } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {

      }

    }

  }

  /**
   * Logs in the servlet session with the given credentials for weblogic_domain only; failures,
   * including rejected credentials, are swallowed and callers check the resulting subject instead.
   */
  private void login(String uid, String password, HttpServletRequest request, HttpServletResponse response) {
    if (getWebLogicSecureType().equals(this.getSecureTargetType())) {
      try {
        Class myclass = null;
        myclass = Class.forName("weblogic.servlet.security.ServletAuthentication");

        Method method =
            myclass.getDeclaredMethod("login", String.class, String.class, HttpServletRequest.class,
                                      HttpServletResponse.class);
        method.invoke(null, uid, password, request, response);

      } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {

      }

    }
  }

  /**
   * Static so it can run without a factory; non-weblogic_domain types and reflection failures do
   * nothing.
   */
  public static void logout(HttpServletRequest p_request, String secureTargetType) {
    if (getWebLogicSecureType().equals(secureTargetType)) {
      try {
        Class myclass = null;
        myclass = Class.forName("weblogic.servlet.security.ServletAuthentication");

        Method method = myclass.getDeclaredMethod("logout", HttpServletRequest.class);
        method.invoke(null, p_request);

      } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
      }

    }

  }

  /**
   * Be sure to call EMASConnectionFactory#done(HttpServletRequest) after getting connection and using it, or it may
   * cause resource leak.
   * @param p_request The <code>HttpServletRequest</code> for this user
   */
  public void done(HttpServletRequest p_request) {
    // Releases per-request authentication state for weblogic_domain only; reflection failures are
    // ignored.
    if (getWebLogicSecureType().equals(this.getSecureTargetType())) {
      try {
        Class myclass = null;
        myclass = Class.forName("weblogic.servlet.security.ServletAuthentication");

        Method method = myclass.getDeclaredMethod("done", HttpServletRequest.class);
        method.invoke(null, p_request);

      } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
      }

    }
  }

  /**
   * Returns the redirect URL from the session after doing Form authentication.
   *
   * @param session
   * @return redirect URL
   */
  public static String getTargetURLForFormAuthentication(HttpSession session, String secureTargetType) {
    // Returns the saved form-login redirect URL for weblogic_domain, and null for other types or
    // on any reflection failure.
    if (getWebLogicSecureType().equals(secureTargetType)) {
      try {
        Class myclass = null;
        myclass = Class.forName("weblogic.servlet.security.ServletAuthentication");

        Method method = myclass.getDeclaredMethod("getTargetURLForFormAuthentication", HttpSession.class);

        String url = (String) method.invoke(null, session);
        return url;
      } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        return null;
      }

    }
    return null;

  }

  /**
   * JAAS user authentication using OPSS API
   * 
   * @throws LoginException
   */
  private void performWASLoginUsingOPSS() throws LoginException {
    // The callback handler reads m_adminUser and m_adminPw when the login module asks, so they
    // must be set before this runs.
    CallbackHandler cbh = new MyCallbackHandler();
    if (m_subject == null) {
      m_subject = new Subject();
    }

    try {

      LoginContext ctx = null;
      // The context works on m_subject, created here when null, so repeated logins reuse the same
      // subject object.
      ctx = (javax.security.auth.login.LoginContext) JpsLoginModuleFactory.getLoginModuleFactory().getLoginContext(JpsLoginModuleType.USER_AUTHENTICATION,
                                                                                               m_subject,
                                                                                               cbh);
      ctx.login();
      m_subject = ctx.getSubject();
      // Binds the logged-in subject through the adapter, which must already be loaded by
      // initializeContainerConnectors.
      connector.runAsSubject(m_subject);
    } catch (Exception le) {
      // Any failure, including a null adapter, is reported as FailedLoginException without its
      // cause.
      throw new FailedLoginException();
    }
  }

  /**
   * JAAS user logout using OPSS API
   * 
   * @throws LoginException
   */
  private void logoutUsingOPSS() throws JpsException, PrivilegedActionException, LoginException {
    // Logs out the subject kept from performWASLoginUsingOPSS through a fresh JPS login context.
    CallbackHandler cbh = new MyCallbackHandler();

    LoginContext ctx =
        (javax.security.auth.login.LoginContext) JpsLoginModuleFactory.getLoginModuleFactory().getLoginContext(JpsLoginModuleType.USER_AUTHENTICATION,
                                                                                 m_subject, cbh);
    ctx.logout();
  }

  /**
   * Answers name and password callbacks from the factory's current admin fields; other callback
   * types are silently skipped instead of raising UnsupportedCallbackException.
   */
  private class MyCallbackHandler implements CallbackHandler {
    public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {
      for (int i = 0; i < callbacks.length; i++) {
        if (callbacks[i] instanceof NameCallback) {
          NameCallback nc = (NameCallback) callbacks[i];
          nc.setName(m_adminUser);
        } else if (callbacks[i] instanceof PasswordCallback) {
          PasswordCallback pc = (PasswordCallback) callbacks[i];
          // A fresh char array is built from the password on every call.
          pc.setPassword(m_adminPw.toCharArray());
        }
      }
    }
  }

  /**
   * Called each time a pooled connection is handed out; only websphere_cell rebinds m_subject
   * through the adapter.
   */
  private void runCurrentThreadSubject() {
    if ("websphere_cell".equals(m_secureTargetType)) {
      // no need to call runas(). it will clear subject
      connector.runAsSubject(m_subject);
    }
  }

  /**
   * Returns the valid state of the connectionDetails.
   *
   * @return true if the connection pool is secure.
   */
  public boolean isSecure() {
    // Always false for this pool.
    return false;
  }
}
