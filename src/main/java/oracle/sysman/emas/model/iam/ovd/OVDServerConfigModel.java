/*
 * Loads one managed server component's configuration over JMX, lets a page view and edit it, and
 * writes the edits back. initializeData first checks the target's response metric through
 * getStatus1 and stops with a localized message when the target is down. Otherwise
 * initializeGeneral finds the component MBean by a pattern built from the target's ObjectName
 * property and invokes load on it. It then copies the serverconfig attributes into m_values and
 * builds one ListenerInfo per port MBean. Setters stage edits in m_values, and updateData sends
 * them with setAttributes, replaces list-valued settings through delete and add operations,
 * invokes save and reloads. The listener operations go through the listener config MBean or the
 * port MBeans, save in the same way (retrying a plain save when the remote-IP form is unsupported)
 * and then rebuild only the listener list.
 */
package oracle.sysman.emas.model.iam.ovd;

import java.net.InetAddress;
import java.net.URI;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.TabularDataSupport;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricTargetDetail;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.iam.IAMConstants;
import oracle.sysman.emas.model.iam.common.AgentMetricCollector;

/**
 * Keeps one target's configuration between requests: initializeGeneral fills m_values and
 * listeners, the bean getters read them, and the setters and the update methods change them.
 */
public class OVDServerConfigModel extends EMASObject
{
  private static final Logger s_log = Logger.getLogger(OVDServerConfigModel.class.getName());
  public static final String BEAN_NAME =
      "viewScope.emas_model_iam_ovd_OVDServerConfigModel";
  // Constants for MBean
  private static final String SESSION_MANAGER_MBEAN_NAME =
      "oracle.as.jmx:type=ConfigurationSessionManager";
  private static final int SESSION_MANAGER_MBEAN_TIMEOUT = 10000;
  // Cached MBeans
  private static ObjectName sessionMbean = null;
  /**
   * Set by initializeData from getMASConnection and passed to every JMXUtil attribute read, so
   * initializeGeneral and initializeListeners depend on initializeData having run first.
   */
  private MBeanServerConnection m_conn;

  /**
   * Attribute names read from the serverconfig MBean into m_values. updateData writes every key in
   * the map back, so a name added here is also sent on every save.
   */
  private String[] attrs = {
    "ACLCheck", "Anonymous", "Authenticated", "PersistentSearch", "SchemaCheck",
    "DoSActive", "ExemptIPAddresses", "MaxConnections", "MaxConnectionsPerIP",
    "MaxConnectionsPerSubject", "MaxOperationsPerConnection", "ExemptSubjects",
    "InactiveConnectionTimeout", "SchemaLocations", "TLSKeyStore", "TLSTrustStore"
  };

  private String[] qAttrs =
    {
      "Active", "Addresses", "Connections", "ConsPerIP", "ConsPerSubject", "OpsPerCon",
      "Subjects", "InactiveConnectionTimeout"
    };

  private String[] qAttrs1 =
    {
      "Active", "Connections", "ConsPerIP", "ConsPerSubject", "OpsPerCon",
      "InactiveConnectionTimeout"
    };

  private String[] httpAttrs =
    {
      "Active", "Id", "Threads", "AllowAnon", "CertificateAttributes",
      "CustomSecurityRealm", "Dsmlv2SecurityRealm", "Height", "HtdocsRoot",
      "MatchAttributes", "MatchObjectClasses", "PhotoAttributes", "SearchRoot",
      "UserCacheLife", "WebGatewaySecurityRealm", "Width", "Height"
    };

  private String[] ldapAttrs =
    {
      "Active", "Id", "Threads"
    };


  /**
   * Attribute names requested from each listener's port MBean by initializeGeneral,
   * initializeListeners and getsslStatus. A field copied into ListenerInfo is only fetched if its
   * name is listed here.
   */
  private static String[] endPointAttrs = {
      "Active",
      "Name",
      "Threads",
      "Protocol",
      "SSLEnabled",
      "Port",
      "Host",
      "AnonymousBind",
      "WorkQueueCapacity",
      "AllowStartTLS",
      "SocketOptionsBacklog",
      "SocketOptionsReuseAddress",
      "SocketOptionsKeepAlive",
      "SocketOptionsTcpNoDelay",
      "SocketOptionsReadTimeout",
      "WebgatewayUserCacheLife",
      "WebgatewaySecurityRealm",
      "WebgatewaySearchRoot",
      "WebgatewayPhotoWidth",
      "WebgatewayPhotoHeight",
      "WebgatewayPhotoAttributes",
      "WebgatewayMatchObjectClasses",
      "WebgatewayMatchAttributes",
      "WebgatewayHtDocsRoot",
      "WebgatewayHtdocsRoot",
      "WebgatewayCertifiedAttributes",
      "WebgatewayAllowAnon",
      "WebgatewayPhotoAttributes"
    };
  /**
   * Working copy of the server-wide settings, keyed by MBean attribute name. Setters also put
   * helper keys here, such as ModifiedSubjects, ModifiedIPs and the password keys. It is null
   * after a failed initialization.
   */
  private Map<String, Object> m_values;
  private Map<String, Object> m_activityValues;
  /**
   * Selected listener tab; getRenderWeb compares it with "http", and getListenerType reports
   * "ldap" while it is null.
   */
  private String listenerType = "ldap";
  /**
   * Replaced with a new list on every load. Each entry has its change record cleared, so
   * ListenerInfo.getChanged holds only edits made after the load.
   */
  private List<ListenerInfo> listeners;
  /**
   * Only ever set to null in the shown code; getExemptSubjects converts the loaded array only
   * while this is null.
   */
  private List<String> exemptSubjects;
  private List<String> exemptIPs;
  /**
   * Resolved serverconfig MBean name. updateData sends attributes and the exempt and schema
   * operations to it, so initializeGeneral must have set it first.
   */
  private ObjectName ovdConfigMbean;
  private ObjectName ovdQuotaConfigMbean;

  private ObjectName ovdTopologyNode;
  private ObjectName rdsConfigServiceMBean;
  private ObjectName rdsRuntimeMBean;
  /**
   * The component MBean's Host attribute, returned unchanged by getHost.
   */
  private String hostName;
  /**
   * Comes from the target's HTTPPort property rather than from an MBean; editListener rewrites
   * that property when the admin listener's port changes.
   */
  private String httpAdminPort;
  /**
   * SSLEnabled of the listener named "Admin Gateway". A load is not reset first, so it keeps its
   * last value (initially null) when no listener has that name.
   */
  private Boolean adminSSL;
  /**
   * Text for the page: null after a successful load, otherwise the localized down or failure
   * message. getErrMsg and setErrMsg read and write it directly.
   */
  private String initializeFailed;
  /**
   * Result of getStatus1 at the last initializeData; getStatus returns it without querying again.
   */
  private boolean status;
  /**
   * Localized notice set by editListener after an admin port change and cleared by any other
   * listener edit; getAdminPortChangeMsg returns it.
   */
  private String adminPort;

  public OVDServerConfigModel()
  {
  }

  /**
   * Order matters: inherited initialization, then the connection, then the response check, and
   * only a reachable target has its MBeans read. Exceptions are caught and turned into
   * initializeFailed, so callers check getErrMsg instead of catching.
   */
  public void initializeData()
  {
    try
    {
      super.initializeData();

      // Status comes from the response metric, so a down server shows a message and skips the
      // MBean loading.
      m_conn = getMASConnection();
      // If the OVD server is not up, show an error instead of loading the configuration.
      status = getStatus1();
      // The early return leaves m_values and listeners as an earlier load left them, so stale
      // values can remain while the down message is shown.
      if (!status)
      {
        // ovd is down
        Locale locale = AdfUtil.getClientLocale();
        // Bundle and message are picked for the client locale, and the target name is passed as
        // the first format argument.
        ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.iam.OVDMsg", locale);
        initializeFailed = MessageFormat.format(resourceBundle.getString("OVD_DOWN"),
                                                getTargetName());
        return;
      }

      initializeGeneral();
      // Reached only when initializeGeneral returned without throwing, so any earlier message is
      // cleared only by a complete load.
      initializeFailed = null;

    }
    catch (Exception e)
    {
      // A failure anywhere in the load, including an empty MBean query, ends here; the exception
      // text is passed as the format argument.
      Locale locale = AdfUtil.getClientLocale();
      ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.iam.OVDMsg", locale);
      initializeFailed = MessageFormat.format(resourceBundle.getString("OVD_SVRCONFIGINIT_FAILED"),
                                              e.getMessage());
      // After a failure the data is cleared, so getters fall back to their defaults and setters
      // throw.
      m_values = null;
      listeners = null;
      exemptSubjects = null;
      s_log.severe("Error Intializing OVDServerConfigModel", e);
    }
  }

  public String getErrMsg()
  {
    return initializeFailed;
  }

  public void setErrMsg(String m)
  {
    initializeFailed = m;
  }

  /**
   * Full reload: it discards all staged edits by replacing m_values, and it rebuilds listeners. It
   * is called by initializeData, by cancelData and at the end of updateData.
   */
  private void initializeGeneral() throws Exception
  {
    // Initalize all the global attributes that rarely gets changed here.

    TargetInstance instance =
      TargetUtil.getTargetInstance(getTargetName(), getTargetType());
    // The target's ObjectName property supplies the instance and component keys used to find the
    // component and serverconfig MBeans.
    String objName = instance.getProperty("ObjectName");
    ObjectName ovdTopologyNode = new ObjectName(objName);


    httpAdminPort = instance.getProperty("HTTPPort");

    // The pattern takes the instance and component keys from the target's name. For example
    // instance=i1 and component=c1 give "*:instance=i1,name=c1,type=component,*", which matches
    // any domain and any further keys.
    ObjectName ovdConfigObject =
      new ObjectName("*:instance=" + ovdTopologyNode.getKeyProperty("instance") +
                     ",name=" + ovdTopologyNode.getKeyProperty("component") +
                     ",type=component,*");
    // queryNames with a pattern may match several beans; only the first match is used. An empty
    // result throws ArrayIndexOutOfBoundsException.
    Set<ObjectName> s = getMasConn().queryNames(ovdConfigObject, null);
    Object[] ob = s.toArray();
    ovdConfigObject = (ObjectName)ob[0];

    // Load the component configuration
    getMasConn().invoke(ovdConfigObject, "load", IAMConstants.EMPTY_OBJECTS,
                        IAMConstants.EMPTY_STRINGS);


    hostName = (String)getMasConn().getAttribute(ovdConfigObject, "Host");


    // The serverconfig MBean is found under the same instance, but the component goes in a
    // component= key and name is fixed to serverconfig.
    ovdConfigMbean =
      new ObjectName("*:instance=" + ovdTopologyNode.getKeyProperty("instance") +
                     ",component=" +
                     ovdTopologyNode.getKeyProperty("component") +
                     ",name=serverconfig,*");

    s = getMasConn().queryNames(ovdConfigMbean, null);
    ob = s.toArray();
    // As with the component query, an empty result throws ArrayIndexOutOfBoundsException, which
    // initializeData reports as a load failure.
    ovdConfigMbean = (ObjectName)ob[0];

    // Only the names in attrs are read. Getters for keys outside it, such as RootUserName and
    // GroupUrl, return null until they are set.
    m_values = JMXUtil.getAttributeValues(m_conn, ovdConfigMbean, attrs);
    exemptIPs = null;

    // Now this is where we are going to populate listeners
    listeners = new ArrayList<ListenerInfo>();
    // PortObjects names one MBean per listener; each becomes one ListenerInfo, in array order.
    ObjectName[] ports =
      (ObjectName[])getMasConn().getAttribute(ovdConfigObject,
                                                            "PortObjects");

    for (ObjectName obj : ports)
    {
      // A new ListenerInfo for each port. The clearChanged call at the end of the iteration
      // discards whatever the setters below record, so a loaded listener starts with nothing
      // pending.
      ListenerInfo l = new ListenerInfo();
      l.setObjectName(obj);
      Map<String, Object> la =
        JMXUtil.getAttributeValues(m_conn, obj, endPointAttrs);
      // Name, Protocol and SSLEnabled are copied first; the protocol string decides which branch
      // below applies.
      l.setName((String)la.get("Name"));
      l.setType((String)la.get("Protocol"));
      l.setSSLEnabled((Boolean)la.get("SSLEnabled"));
      // The listener named "Admin Gateway" decides adminSSL. A port with no Name throws
      // NullPointerException here.
      if (((String)la.get("Name")).equals("Admin Gateway"))
      {
        adminSSL = (Boolean)la.get("SSLEnabled");
      }
      // Added before the remaining setters run; the list holds the same object, so the later
      // setters still reach it.
      listeners.add(l);
      // The casts require Integer and Boolean values from the MBean; any other type throws
      // ClassCastException and ends the whole load.
      l.setPort1((Integer)la.get("Port"));
      l.setThreads((Integer)la.get("Threads"));
      l.setEnabled((Boolean)la.get("Active"));
      l.setHost((String)la.get("Host"));
      // LDAP-only and HTTP-only settings are copied only for their protocol prefix. Other types
      // get just the common fields.
      if (l.getType().startsWith("LDAP"))
      {
        // Only protocols whose Protocol value starts with "LDAP" get the bind, queue and socket
        // settings.
        l.setAnonymousBind((String)la.get("AnonymousBind"));
        l.setWorkQueueCapacity((Integer)la.get("WorkQueueCapacity"));
        l.setAllowStartTLS((Boolean)la.get("AllowStartTLS"));
        l.setSocketOptionsBacklog((Integer)la.get("SocketOptionsBacklog"));
        l.setSocketOptionsReuseAddress((Boolean)la.get("SocketOptionsReuseAddress"));
        l.setSocketOptionsKeepAlive((Boolean)la.get("SocketOptionsKeepAlive"));
        l.setSocketOptionsTcpNoDelay((Boolean)la.get("SocketOptionsTcpNoDelay"));
        l.setSocketOptionsReadTimeout((Integer)la.get("SocketOptionsReadTimeout"));
      }
      // Not an else: a type that matches neither prefix, such as one starting with "ADMIN", keeps
      // only the common fields.
      if (l.getType().startsWith("HTTP"))
      {
        // Each webgateway value is copied only when present, so an absent attribute leaves the
        // ListenerInfo default in place.
        if (la.get("WebgatewayAllowAnon") != null)
        {
          l.setAllowAnonyomous((Boolean)la.get("WebgatewayAllowAnon"));
        }
        if (la.get("WebgatewaySearchRoot") != null)
        {
          l.setSearchRoot((String)la.get("WebgatewaySearchRoot"));
        }
        if (la.get("WebgatewayMatchAttributes") != null)
        {
          // Multi-valued webgateway attributes become one comma-joined string, for example
          // {"cn","uid"} becomes "cn,uid". An empty array leaves null.
          String[] tmp = (String[])la.get("WebgatewayMatchAttributes");
          String s1 = null;
          for (Object o1 : tmp)
          {
            if (s1 != null)
            {
              s1 = s1 + "," + o1.toString();
            }
            else
            {
              s1 = o1.toString();
            }
          }
          l.setSearchAttr(s1);
        }
        // Object classes use the same comma join as the match attributes and go to
        // setUsrObjClasses.
        if (la.get("WebgatewayMatchObjectClasses") != null)
        {
          String[] tmp = (String[])la.get("WebgatewayMatchObjectClasses");
          String s1 = null;
          for (Object o1 : tmp)
          {
            if (s1 != null)
            {
              s1 = s1 + "," + o1.toString();
            }
            else
            {
              s1 = o1.toString();
            }
          }
          l.setUsrObjClasses(s1);
        }
        if (la.get("WebgatewayPhotoAttributes") != null)
        {
          String[] tmp = (String[])la.get("WebgatewayPhotoAttributes");
          String s1 = null;
          for (Object o1 : tmp)
          {
            if (s1 != null)
            {
              s1 = s1 + "," + o1.toString();
            }
            else
            {
              s1 = o1.toString();
            }
          }
          l.setPhotoAttr(s1);
        }
        // Cache life is copied as an Integer.
        if (la.get("WebgatewayUserCacheLife") != null)
        {
          l.setCacheLife((Integer)la.get("WebgatewayUserCacheLife"));
        }
        if (la.get("WebgatewayHtDocsRoot") != null)
        {
          l.setHtdocsPath((String)la.get("WebgatewayHtDocsRoot"));
        }

        // Certified attributes use the same comma join and go to setCertAttr.
        if (la.get("WebgatewayCertifiedAttributes") != null)
        {
          String[] tmp = (String[])la.get("WebgatewayCertifiedAttributes");
          String s1 = null;
          for (Object o1 : tmp)
          {
            if (s1 != null)
            {
              s1 = s1 + "," + o1.toString();
            }
            else
            {
              s1 = o1.toString();
            }
          }
          l.setCertAttr(s1);
        }
        // Photo height and width are copied separately, each only when present.
        if (la.get("WebgatewayPhotoHeight") != null)
        {
          l.setPhotoHeight((Integer)la.get("WebgatewayPhotoHeight"));
        }
        if (la.get("WebgatewayPhotoWidth") != null)
        {
          l.setPhotoWidth((Integer)la.get("WebgatewayPhotoWidth"));
        }
        // The webgateway security realm fills the DSML realm name field.
        if (la.get("WebgatewaySecurityRealm") != null)
        {
          l.setDsmlRealmName((String)la.get("WebgatewaySecurityRealm"));
        }
      }
      // Clear Any already changed values
      l.clearChanged();
    }
  }

  /**
   * Rebuilds only the listener list and adminSSL. The server-wide values in m_values are left as
   * they are.
   */
  private void initializeListeners() throws Exception
  {
    // Reload the listeners from the server configuration.
    listeners = new ArrayList<ListenerInfo>();

    // The component MBean is resolved the same way as in initializeGeneral. The list was already
    // replaced above, so a failure from here on leaves it empty.
    TargetInstance instance =
      TargetUtil.getTargetInstance(getTargetName(), getTargetType());
    String objName = instance.getProperty("ObjectName");
    ObjectName ovdTopologyNode = new ObjectName(objName);

    ObjectName ovdConfigObject =
      new ObjectName("*:instance=" + ovdTopologyNode.getKeyProperty("instance") +
                     ",name=" + ovdTopologyNode.getKeyProperty("component") +
                     ",type=component,*");
    Set<ObjectName> S = getMasConn().queryNames(ovdConfigObject, null);
    Object[] ob = S.toArray();
    ovdConfigObject = (ObjectName)ob[0];

    // Load the component configuration
    getMasConn().invoke(ovdConfigObject, "load", IAMConstants.EMPTY_OBJECTS,
                        IAMConstants.EMPTY_STRINGS);

    // The callers invoke save before this method, so the load above re-reads the configuration
    // that was just saved, including a listener just created or deleted.
    ObjectName[] ports =
      (ObjectName[])getMasConn().getAttribute(ovdConfigObject,
                                                            "PortObjects");

    // The body is identical to the loop in initializeGeneral; a change to how fields are copied
    // must be made in both.
    for (ObjectName obj : ports)
    {
      ListenerInfo l = new ListenerInfo();
      l.setObjectName(obj);
      Map<String, Object> la =
        JMXUtil.getAttributeValues(m_conn, obj, endPointAttrs);
      l.setName((String)la.get("Name"));
      l.setType((String)la.get("Protocol"));
      l.setSSLEnabled((Boolean)la.get("SSLEnabled"));
      // adminSSL is refreshed here too, because a listener edit can change the admin listener's
      // SSL flag.
      if (((String)la.get("Name")).equals("Admin Gateway"))
      {
        adminSSL = (Boolean)la.get("SSLEnabled");
      }
      listeners.add(l);
      l.setPort1((Integer)la.get("Port"));
      l.setThreads((Integer)la.get("Threads"));
      l.setEnabled((Boolean)la.get("Active"));
      l.setHost((String)la.get("Host"));

      if (l.getType().startsWith("LDAP"))
      {
        l.setAnonymousBind((String)la.get("AnonymousBind"));
        l.setWorkQueueCapacity((Integer)la.get("WorkQueueCapacity"));
        l.setAllowStartTLS((Boolean)la.get("AllowStartTLS"));
        l.setSocketOptionsBacklog((Integer)la.get("SocketOptionsBacklog"));
        l.setSocketOptionsReuseAddress((Boolean)la.get("SocketOptionsReuseAddress"));
        l.setSocketOptionsKeepAlive((Boolean)la.get("SocketOptionsKeepAlive"));
        l.setSocketOptionsTcpNoDelay((Boolean)la.get("SocketOptionsTcpNoDelay"));
        l.setSocketOptionsReadTimeout((Integer)la.get("SocketOptionsReadTimeout"));
      }
      if (l.getType().startsWith("HTTP"))
      {
        if (la.get("WebgatewayAllowAnon") != null)
        {
          l.setAllowAnonyomous((Boolean)la.get("WebgatewayAllowAnon"));
        }
        if (la.get("WebgatewaySearchRoot") != null)
        {
          l.setSearchRoot((String)la.get("WebgatewaySearchRoot"));
        }
        if (la.get("WebgatewayMatchAttributes") != null)
        {
          String[] tmp = (String[])la.get("WebgatewayMatchAttributes");
          String s = null;
          for (Object o1 : tmp)
          {
            if (s != null)
            {
              s = s + "," + o1.toString();
            }
            else
            {
              s = o1.toString();
            }
          }
          l.setSearchAttr(s);
        }
        if (la.get("WebgatewayMatchObjectClasses") != null)
        {
          String[] tmp = (String[])la.get("WebgatewayMatchObjectClasses");
          String s = null;
          for (Object o1 : tmp)
          {
            if (s != null)
            {
              s = s + "," + o1.toString();
            }
            else
            {
              s = o1.toString();
            }
          }
          l.setUsrObjClasses(s);
        }
        if (la.get("WebgatewayPhotoAttributes") != null)
        {
          String[] tmp = (String[])la.get("WebgatewayPhotoAttributes");
          String s = null;
          for (Object o1 : tmp)
          {
            if (s != null)
            {
              s = s + "," + o1.toString();
            }
            else
            {
              s = o1.toString();
            }
          }
          l.setPhotoAttr(s);
        }
        if (la.get("WebgatewayUserCacheLife") != null)
        {
          l.setCacheLife((Integer)la.get("WebgatewayUserCacheLife"));
        }
        if (la.get("WebgatewayHtDocsRoot") != null)
        {
          l.setHtdocsPath((String)la.get("WebgatewayHtDocsRoot"));
        }

        if (la.get("WebgatewayCertifiedAttributes") != null)
        {
          String[] tmp = (String[])la.get("WebgatewayCertifiedAttributes");
          String s = null;
          for (Object o1 : tmp)
          {
            if (s != null)
            {
              s = s + "," + o1.toString();
            }
            else
            {
              s = o1.toString();
            }
          }
          l.setCertAttr(s);
        }
        if (la.get("WebgatewayPhotoHeight") != null)
        {
          l.setPhotoHeight((Integer)la.get("WebgatewayPhotoHeight"));
        }
        if (la.get("WebgatewayPhotoWidth") != null)
        {
          l.setPhotoWidth((Integer)la.get("WebgatewayPhotoWidth"));
        }
        if (la.get("WebgatewaySecurityRealm") != null)
        {
          l.setDsmlRealmName((String)la.get("WebgatewaySecurityRealm"));
        }
      }
      // Clear Any already changed values
      l.clearChanged();
    }
  }

  public String getHost()
  {
    return hostName;
  }

  public String getAdminPort()
  {
    return httpAdminPort;
  }

  public Boolean getAdminSSL()
  {
    return adminSSL;
  }

  /**
   * Returns the live list, not a copy, so a caller that edits entries changes the model's
   * listeners.
   */
  public List<ListenerInfo> getListeners()
  {
    return listeners;
  }

  /**
   * Package-visible alias for getMasConn; the methods here call either one for the same
   * connection.
   */
  MBeanServerConnection getMASConnection() throws Exception
  {
    return getMasConn();
  }

  public int getAnonymous()
  {
    try
    {
      if (m_values != null)
      {
        // The value goes through string concatenation, so a missing key parses "null" and falls
        // back to 0.
        return Integer.parseInt(m_values.get("Anonymous") + "");
      }
    }
    catch (Exception e)
    {
      // Parse failures are logged at severe level and never rethrown, so the page sees 0.
      s_log.severe("Error Intializing OVDServerConfigModel", e);
    }
    return 0;
  }

  /**
   * Stores an Integer through a string round trip: o=7 becomes "7" and then Integer 7.
   */
  public void setAnonymous(int o)
  {
    // Setters write into m_values directly and throw NullPointerException if initialization failed
    // and cleared the map.
    m_values.put("Anonymous", new Integer(o + ""));
  }

  /**
   * Unlike getAnonymous, a missing or non-numeric value here throws NumberFormatException.
   */
  public int getAuthenticated()
  {
    if (m_values != null)
    {
      return Integer.parseInt(m_values.get("Authenticated") + "");
    }
    return 0;
  }

  public void setAuthenticated(int o)
  {
    m_values.put("Authenticated", new Integer(o + ""));
  }

  public Object getRootUserName()
  {
    if (m_values != null)
    {
      return m_values.get("RootUserName");
    }
    return null;
  }

  public void setRootUserName(Object o)
  {
    // A staged value is sent by updateData as an attribute of the same name.
    m_values.put("RootUserName", o);
  }

  public Object getGroupUrl()
  {
    if (m_values != null)
    {
      return m_values.get("GroupUrl");
    }
    return null;
  }

  public void setGroupUrl(Object o)
  {
    m_values.put("GroupUrl", o);
  }

  /**
   * Reads the RootUserPassword key, which setRootPassword fills.
   */
  public Object getRootPassword()
  {
    if (m_values != null)
    {
      return m_values.get("RootUserPassword");
    }
    return null;
  }

  public void setRootPassword(Object o)
  {
    // Stored under RootUserPassword, not RootPassword, and sent under that name by updateData.
    m_values.put("RootUserPassword", o);
  }

  public int getInactiveConnectionTimeout()
  {
    if (m_values != null)
    {
      // There is no try/catch here, so a missing or non-numeric value throws
      // NumberFormatException.
      return Integer.parseInt(m_values.get("InactiveConnectionTimeout") +
                              "");
    }
    return 0;
  }

  public void setInactiveConnectionTimeout(int o)
  {
    m_values.put("InactiveConnectionTimeout", new Integer(o + ""));
  }

  /**
   * A missing PersistentSearch value reads as false. The other boolean getters return null when
   * the key is absent from a loaded map.
   */
  public Object getPersistentSearch()
  {
    Object ret = null;
    if (m_values != null)
    {
      ret = m_values.get("PersistentSearch");
    }
    if (ret == null)
    {
      ret = new Boolean(false);
    }

    return ret;
  }

  public void setPersistentSearch(Object o)
  {
    // Any value other than a case-insensitive "true" string stores false.
    Boolean b = new Boolean(o + "");
    // Stored as a Boolean so setAttributes sends a boolean: "TRUE" becomes true and "yes" becomes
    // false.
    m_values.put("PersistentSearch", b);
  }

  public Object getACLCheck()
  {
    if (m_values != null)
    {
      return m_values.get("ACLCheck");
    }
    return new Boolean(false);
  }

  public void setACLCheck(Object o)
  {
    Boolean b = new Boolean(o + "");
    m_values.put("ACLCheck", b);
  }

  public Object getSchemaCheck()
  {
    if (m_values != null)
    {
      return m_values.get("SchemaCheck");
    }
    return new Boolean(false);
  }

  public void setSchemaCheck(Object o)
  {
    Boolean b = new Boolean(o + "");
    m_values.put("SchemaCheck", b);
  }

  public int getConnections()
  {
    if (m_values != null)
    {
      // Connections is backed by the MaxConnections attribute.
      return Integer.parseInt(m_values.get("MaxConnections") + "");
    }
    return 0;
  }

  public void setConnections(int o)
  {
    m_values.put("MaxConnections", new Integer(o + ""));
  }

  /**
   * MaxOpPerConn is backed by MaxOperationsPerConnection.
   */
  public int getMaxOpPerConn()
  {
    if (m_values != null)
    {
      return Integer.parseInt(m_values.get("MaxOperationsPerConnection") +
                              "");
    }
    return 0;
  }

  public void setMaxOpPerConn(int o)
  {
    m_values.put("MaxOperationsPerConnection", new Integer(o + ""));
  }

  /**
   * MaxConsPerSub is backed by MaxConnectionsPerSubject.
   */
  public int getMaxConsPerSub()
  {
    if (m_values != null)
    {
      return Integer.parseInt(m_values.get("MaxConnectionsPerSubject") +
                              "");
    }
    return 0;
  }

  public void setMaxConsPerSub(int o)
  {
    m_values.put("MaxConnectionsPerSubject", new Integer(o + ""));
  }

  /**
   * MaxConsPerIP is backed by MaxConnectionsPerIP.
   */
  public int getMaxConsPerIP()
  {
    if (m_values != null)
    {
      return Integer.parseInt(m_values.get("MaxConnectionsPerIP") + "");
    }
    return 0;
  }

  public void setMaxConsPerIP(int o)
  {
    m_values.put("MaxConnectionsPerIP", new Integer(o + ""));
  }

  /**
   * The edited text goes under ModifiedSubjects and the loaded ExemptSubjects array is kept, so
   * updateData can delete each old entry before adding the new ones.
   */
  public void setExemptSubjects(String o)
  {
    m_values.put("ModifiedSubjects", o);
  }

  /**
   * Values are joined one per line with a trailing newline, for example {"a","b"} becomes
   * "a\nb\n". The edited text is stored separately under ModifiedSubjects.
   */
  public String getExemptSubjects()
  {
    if (exemptSubjects == null && m_values != null)
    {
      // Shows the loaded values, not the staged ModifiedSubjects text, so an unsaved edit does not
      // appear here.
      String[] sub = (String[])m_values.get("ExemptSubjects");
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < sub.length; i++)
      {

        sb.append(sub[i] + "\n");
      }
      return sb.toString();
    }
    return "";
  }

  private String getArrayToString(String[] sub)
  {
    if (sub != null && sub.length > 0)
    {
      String res = "";
      for (int i = 0; i < sub.length; i++)
      {
        if (i == 0)
        {
          res = sub[i];
        }
        else
        {
          res = res + "," + sub[i];
        }
      }
      return res;
    }
    return "";
  }

  private String[] getStringFromArray(String sub)
  {
    return null;
  }

  /**
   * Newline-joined like getExemptSubjects, for example {"x.xsd"} gives "x.xsd\n"; a null or empty
   * array gives an empty string.
   */
  public String getSchemaLocations()
  {

    if (m_values != null)
    {
      String[] sub = (String[])m_values.get("SchemaLocations");
      if (sub != null && sub.length > 0)
      {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < sub.length; i++)
        {

          sb.append(sub[i] + "\n");
        }
        return sb.toString();
      }
    }
    return "";
  }

  public void setSchemaLocations(String s)
  {
    // The staged text is split on newlines by updateData, and blank lines are skipped there.
    m_values.put("ModifiedSchemaLocations", s);
  }

  /**
   * Returns null when the key is absent; only a null map gives an empty string.
   */
  public String getTlsKeyStore()
  {
    if (m_values != null)
    {
      return (String)m_values.get("TLSKeyStore");
    }
    else
      return "";
  }

  public String getTlsTrustStore()
  {
    if (m_values != null)
    {
      return (String)m_values.get("TLSTrustStore");
    }
    else
      return "";
  }

  public void setTlsKeyStore()
  {
  }

  public void setTlsTrustStore()
  {
  }

  /**
   * The password is stored as a char array under its own key, so the next updateData sends it with
   * the other attributes. A null input is ignored.
   */
  public void setTlsKeyStorePassword(String s)
  {
    if (m_values != null && s != null)
    {
      m_values.put("TLSKeyStorePassword", s.toCharArray());
    }
  }

  /**
   * Always returns an empty string; the set value goes only into m_values as a char array.
   */
  public String getTlsKeyStorePassword()
  {
    return "";
  }

  public String getTlsTrustStorePassword()
  {
    return "";
  }

  public void setTlsTrustStorePassword(String s)
  {
    // Same rule as the key store password, stored under TLSTrustStorePassword.
    if (m_values != null && s != null)
    {
      m_values.put("TLSTrustStorePassword", s.toCharArray());
    }
  }

  /**
   * Shows the loaded ExemptIPAddresses, not the staged ModifiedIPs text.
   */
  public String getExemptIPs()
  {
    if (m_values != null)
    {
      String[] sub =
        (String[])m_values.get("ExemptIPAddresses");
      if (sub != null && sub.length > 0)
      {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < sub.length; i++)
        {

          sb.append(sub[i] + "\n");
        }
        return sb.toString();
      }
    }
    return "";
  }

  public void setExemptIPs(String o)
  {
    // The edited text goes under ModifiedIPs and is split on newlines by updateData.
    m_values.put("ModifiedIPs", o);
  }

  /**
   * Returns DoSActive as loaded; updateData casts it to Boolean to decide whether the exempt lists
   * are rewritten.
   */
  public Object getQuotaEnabled()
  {
    if (m_values != null)
    {
      Object active = m_values.get("DoSActive");
      return active;
    }
    return new Boolean(false);
  }

  public void setQuotaEnabled(Object o)
  {
    // Stored as a Boolean parsed from the value's string form, as in the other boolean setters.
    m_values.put("DoSActive", new Boolean(o + ""));
  }

  public String getListenerType()
  {
    if (listenerType == null)
    {
      return "ldap";
    }
    return listenerType;
  }

  public void setListenerType(String type)
  {
    listenerType = type;
  }

  /**
   * Compared case-sensitively against lowercase "http"; a null listenerType throws here even
   * though getListenerType defaults it to "ldap".
   */
  public boolean getRenderWeb()
  {
    if (listenerType.equals("http"))
    {
      return true;
    }
    return false;
  }

  /**
   * Discards staged edits by reloading everything through initializeGeneral; unlike initializeData
   * it lets exceptions reach the caller.
   */
  public void cancelData() throws Exception
  {
    initializeGeneral();
  }

  public String getAdminPortChangeMsg()
  {
    return adminPort;
  }

  /**
   * Order: optional root password change, one setAttributes call on serverconfig, replacement of
   * exempt subjects, exempt IPs and schema locations, save on the component, then a full reload.
   * Failures are logged and rethrown without reloading, so staged keys stay in m_values.
   */
  public void updateData(String remoteIP) throws Exception
  {
    try
    {
      // The bundle supplies the text of the password validation errors below.
      Locale locale = AdfUtil.getClientLocale();
      ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.iam.OVDMsg", locale);

      // A password change runs only when an old password was entered. New and confirm must match,
      // and the new one must differ from the old one. The three keys are removed afterwards so
      // they are not sent by the setAttributes call below.
      if (m_values.get("OLDPassword") != null)
      {
        // Perform password change
        String oldP = (String)m_values.get("OLDPassword");
        String newP = (String)m_values.get("NEWPassword");
        String newCP = (String)m_values.get("NEWConfirmPassword");
        // A mismatch or a missing new or confirm value throws before any server call is made.
        if (newP == null || newCP == null || !(newP.equals(newCP)))
        {
          throw new RuntimeException(resourceBundle.getString("SUPER_USR_PASSWDNOTSAME"));
        }
        // Compares old with confirm, which by now equals new; for example old "a1" and new "a1"
        // are rejected.
        if (oldP.equals(newCP))
        {
          throw new RuntimeException(resourceBundle.getString("SUPER_USR_PASSWDSAME"));
        }
        // setRootBinary is an operation of the component MBean, not of serverconfig, so the
        // component is resolved here.
        TargetInstance instance =
          TargetUtil.getTargetInstance(getTargetName(), getTargetType());
        String objName = instance.getProperty("ObjectName");
        ObjectName ovdTopologyNode = new ObjectName(objName);

        ObjectName ovdConfigObject =
          new ObjectName("*:instance=" + ovdTopologyNode.getKeyProperty("instance") +
                         ",name=" + ovdTopologyNode.getKeyProperty("component") +
                         ",type=component,*");
        Set<ObjectName> s = getMasConn().queryNames(ovdConfigObject, null);
        Object[] ob = s.toArray();
        ovdConfigObject = (ObjectName)ob[0];

        // Execute the root password set operation
        if (remoteIP == null)
        {
          // The argument order is new password first, then old password.
          getMASConnection().invoke(ovdConfigObject, "setRootBinary",
                                    new Object[] { newP, oldP },
                                    new String[] { "java.lang.String",
                                                   "java.lang.String" });
        }
        else
        {
          try
          {
            getMASConnection().invoke(ovdConfigObject, "setRootBinary",
                                    new Object[] { newP, oldP, remoteIP },
                                    new String[] { "java.lang.String",
                                                   "java.lang.String",
                                                   "java.lang.String" });
          }
          catch (javax.management.RuntimeMBeanException use)
          {
            // When the server rejects the three-argument form as unsupported, retry with old and
            // new password only; any other MBean failure is rethrown.
            RuntimeException re = use.getTargetException();
            if (re instanceof java.lang.UnsupportedOperationException)
            {
              getMASConnection().invoke(ovdConfigObject, "setRootBinary",
                                    new Object[] { newP, oldP},
                                    new String[] { "java.lang.String",
                                                   "java.lang.String" });
            }
            else throw use;
          }
        }
        m_values.remove("OLDPassword");
        m_values.remove("NEWPassword");
        m_values.remove("NEWConfirmPassword");
      }


      // Populate AttributeList
      AttributeList aList = new AttributeList();
      // Every key in m_values is sent as an attribute, including helper keys such as
      // ModifiedSubjects, ModifiedIPs and ModifiedSchemaLocations, so anything put into the map
      // reaches setAttributes.
      Iterator iter = m_values.keySet().iterator();
      while (iter.hasNext())
      {
        String key = (String)iter.next();
        Attribute a = new Attribute(key, m_values.get(key));
        aList.add(a);
      }
      getMASConnection().setAttributes(ovdConfigMbean, aList);

      // Exempt subjects are replaced wholesale: each original entry is deleted, then each
      // non-blank line of the edited text is added back. A line with only spaces is skipped, but
      // other lines are sent untrimmed.
      if (((Boolean)getQuotaEnabled()).booleanValue())
      {
        String modIps = (String)m_values.get("ModifiedSubjects");
        if (modIps != null)
        {
          String[] orgSub =
            (String[])m_values.get("ExemptSubjects");

          // The originals come from the last load, so the deletes target the values that were
          // shown; a null original array deletes nothing.
          for (String val : orgSub != null ? orgSub : new String[0])
          {
            getMASConnection().invoke(ovdConfigMbean, "deleteExemptSubject",
                                      new Object[] { val },
                                      new String[] { "java.lang.String" });
          }

          if (modIps != null)
          {
            // The edited text is split on newlines because getExemptSubjects and getExemptIPs join
            // the values with "\n"; for example "a\nb\n" yields {"a","b"}.
            String[] modIpArray = modIps.split("\n");
            for (String val : modIpArray)
            {
              if (val != null && !val.trim().equals(""))
              {
                getMASConnection()
                .invoke(ovdConfigMbean, "addExemptSubject", new Object[] {
                        val }, new String[] { "java.lang.String"
                });
              }
            }
          }

        }

      }
      // Exempt IPs follow the same delete-all-then-add rule and run only while quota (DoS)
      // checking is enabled.
      if (((Boolean)getQuotaEnabled()).booleanValue())
      {
        String modIps = (String)m_values.get("ModifiedIPs");
        if (modIps != null)
        {
          String[] orgIps =
            (String[])m_values.get("ExemptIPAddresses");

          for (String val : orgIps != null ? orgIps : new String[0])
          {
            getMASConnection().invoke(ovdConfigMbean, "deleteExemptIPAddress",
                                      new Object[] { val },
                                      new String[] { "java.lang.String" });
          }

          if (modIps != null)
          {
            String[] modIpArray = modIps.split("\n");
            for (String val : modIpArray)
            {
              if (val != null && !val.trim().equals(""))
              {
                getMASConnection()
                .invoke(ovdConfigMbean, "addExemptIPAddress", new Object[] {
                        val }, new String[] { "java.lang.String"
                });
              }
            }
          }
        }
      }
      // Repeat the same logic for schemalocation
      String modIps = (String)m_values.get("ModifiedSchemaLocations");
      // Schema locations are replaced the same way but regardless of the quota flag.
      if (modIps != null)
      {
        String[] orgIps =
          (String[])m_values.get("SchemaLocations");
        for (String val : orgIps != null ? orgIps : new String[0])
        {
          getMASConnection().invoke(ovdConfigMbean, "deleteSchemaLocation",
                                    new Object[] { val },
                                    new String[] { "java.lang.String" });
        }
        if (modIps != null)
        {
          String[] modIpArray = modIps.split("\n");
          for (String val : modIpArray)
          {
            // Example: "a\n\nb" splits to {"a","","b"}; the empty middle entry is skipped and "a"
            // and "b" are added.
            if (val != null && !val.trim().equals(""))
            {
              getMASConnection()
              .invoke(ovdConfigMbean, "addSchemaLocation", new Object[] {
                      val }, new String[] { "java.lang.String"
              });
            }
          }
        }
      }
      // Save the OvdConfig

      TargetInstance instance =
        TargetUtil.getTargetInstance(getTargetName(), getTargetType());
      // save belongs to the component MBean, so it is resolved again here after the serverconfig
      // work.
      String objName = instance.getProperty("ObjectName");
      ObjectName ovdTopologyNode = new ObjectName(objName);
      ObjectName ovdConfigObject =
        new ObjectName("*:instance=" + ovdTopologyNode.getKeyProperty("instance") +
                       ",name=" + ovdTopologyNode.getKeyProperty("component") +
                       ",type=component,*");
      Set<ObjectName> s = getMasConn().queryNames(ovdConfigObject, null);
      Object[] ob = s.toArray();
      ovdConfigObject = (ObjectName)ob[0];


      // Pass the remote IP to save when one is given
      if (remoteIP == null)
      {
        getMasConn().invoke(ovdConfigObject, "save", IAMConstants.EMPTY_OBJECTS,
                            IAMConstants.EMPTY_STRINGS);
      }
      else
      {
        try
        {
            // The remote IP is the only argument of this save form.
            getMasConn().invoke(ovdConfigObject, "save", new Object[] { remoteIP },
                            new String[] { "java.lang.String"
                            });
        }
        catch (javax.management.RuntimeMBeanException use)
        {
          // An UnsupportedOperationException from the one-argument save means the server only has
          // the no-argument save, so fall back to it; other failures propagate.
          RuntimeException re = use.getTargetException();
          if (re instanceof java.lang.UnsupportedOperationException)
          {
            getMasConn().invoke(ovdConfigObject, "save", IAMConstants.EMPTY_OBJECTS,
                            IAMConstants.EMPTY_STRINGS);
          }
          else throw use;
        }
      }

      // Reload from the server so the model shows the saved state and loses the edit-only keys.
      initializeGeneral();

    }
    catch (Exception e)
    {
      // Logged and rethrown so the caller can report the failure; no reload runs, so the staged
      // keys remain.
      s_log.severe("Error Intializing OVDServerConfigModel", e);
      throw e;
    }
  }

  /**
   * Deletes the named listener through the listener config MBean, saves the component and rebuilds
   * only the listener list. It returns true on success, and failures are rethrown rather than
   * reported as false.
   */
  public boolean deleteListener(String name, String type, String remoteIP) throws Exception
  {

    try
    {

      TargetInstance instance =
        TargetUtil.getTargetInstance(getTargetName(), getTargetType());
      String objName = instance.getProperty("ObjectName");
      ObjectName ovdTopologyNode = new ObjectName(objName);
      ObjectName ovdConfigObject =
        new ObjectName("*:instance=" + ovdTopologyNode.getKeyProperty("instance") +
                       ",name=" + ovdTopologyNode.getKeyProperty("component") +
                       ",type=component,*");
      Set<ObjectName> s = getMasConn().queryNames(ovdConfigObject, null);
      Object[] ob = s.toArray();
      ovdConfigObject = (ObjectName)ob[0];
      // The listener config MBean name is read from the component's ListenersConfigMBeanName
      // attribute rather than built.
      ObjectName listenerConfig =
        (ObjectName)getMasConn().getAttribute(ovdConfigObject, "ListenersConfigMBeanName");
      getMASConnection()
      .invoke(listenerConfig, "deleteListener", new Object[] { name }, new String[] {
          "java.lang.String"
      });
        // Save changes
    if (remoteIP == null)
    {
      getMasConn().invoke(ovdConfigObject, "save", IAMConstants.EMPTY_OBJECTS,
                          IAMConstants.EMPTY_STRINGS);
    }
    else
    {
      try
      {
      getMasConn()
      .invoke(ovdConfigObject, "save", new Object[] { remoteIP }, new String[] { "java.lang.String"
      });
      }
      catch (javax.management.RuntimeMBeanException use)
      {
        RuntimeException re = use.getTargetException();
        if (re instanceof java.lang.UnsupportedOperationException)
        {
          getMasConn().invoke(ovdConfigObject, "save", IAMConstants.EMPTY_OBJECTS,
                          IAMConstants.EMPTY_STRINGS);
        }
        else throw use;
      }
    }

      // Only the listeners are reloaded; staged server-wide edits in m_values survive.
      initializeListeners();

    }
    catch (Exception e)
    {
      s_log.severe("Error Intializing OVDServerConfigModel", e);
      throw e;
    }
    return true;
  }

  /**
   * Creates a listener from the changed fields of selectedListener, saves the component and
   * reloads the listener list; on failure it reloads and rethrows.
   */
  public void addListener(ListenerInfo selectedListener, String remoteIP) throws Exception
  {
    try
    {
      TargetInstance instance =
        TargetUtil.getTargetInstance(getTargetName(), getTargetType());
      String objName = instance.getProperty("ObjectName");
      ObjectName ovdTopologyNode = new ObjectName(objName);
      ObjectName ovdConfigObject =
        new ObjectName("*:instance=" + ovdTopologyNode.getKeyProperty("instance") +
                       ",name=" + ovdTopologyNode.getKeyProperty("component") +
                       ",type=component,*");
      Set<ObjectName> s = getMasConn().queryNames(ovdConfigObject, null);
      Object[] ob = s.toArray();
      ovdConfigObject = (ObjectName)ob[0];
      ObjectName listenerConfig =
        (ObjectName)getMasConn().getAttribute(ovdConfigObject, "ListenersConfigMBeanName");

      Map<String, Object> valueMap = new HashMap<String, Object>();

      Iterator iter = selectedListener.getChanged().keySet().iterator();


      // The changed keys and values are packed into parallel arrays in iteration order; values[i]
      // belongs to keys[i]. A null changed value throws NullPointerException here.
      String[] keys = new String[selectedListener.getChanged().size()];
      String[] values = new String[selectedListener.getChanged().size()];
      int i = 0;
      while (iter.hasNext())
      {
        keys[i] = (String)iter.next();
        values[i] = selectedListener.getChanged().get(keys[i]).toString();
        s_log.info("&&&&&& " + keys[i] + "   " + values[i]);
        i++;
      }
      // createListener takes the protocol type and the two arrays; the type names come from
      // getClass, "[Ljava.lang.String;" for both arrays, so the signature matches.
      Object[] params = { selectedListener.getType(), keys, values };
      String[] types = { "java.lang.String", keys.getClass().getName(), values.getClass().getName() };

      getMasConn().invoke(listenerConfig, "createListener", params, types);

      // Save changes
    if (remoteIP == null)
    {
      getMasConn().invoke(ovdConfigObject, "save", IAMConstants.EMPTY_OBJECTS,
                          IAMConstants.EMPTY_STRINGS);
    }
    else
    {
      try
      {
      getMasConn()
      .invoke(ovdConfigObject, "save", new Object[] { remoteIP }, new String[] { "java.lang.String"
      });
      }
      catch (javax.management.RuntimeMBeanException use)
      {
        RuntimeException re = use.getTargetException();
        if (re instanceof java.lang.UnsupportedOperationException)
        {
          getMasConn().invoke(ovdConfigObject, "save", IAMConstants.EMPTY_OBJECTS,
                          IAMConstants.EMPTY_STRINGS);
        }
        else throw use;
      }
    }
      // Reloading picks up the new listener's MBean and clears the change record used above.
      initializeListeners();
    }
    catch (Exception e)
    {
      // Reload even on failure so the listener list matches the server and not the partial edit.
      initializeListeners();
      s_log.severe("Error Intializing OVDServerConfigModel", e);
      throw e;
    }
  }

  private void editHttpListener(ListenerInfo selectedListener) throws Exception
  {
  }

  public void editLDAPListener(ListenerInfo selectedListener) throws Exception
  {

  }

  /**
   * Returns the value cached by initializeData; no metric query is made here.
   */
  public boolean getStatus()
  {
    return status;
  }

  /**
   * The target counts as up only when the response metric is exactly 1. With no metric returned,
   * status stays -1 and false is returned. If several entries come back, the last one iterated
   * wins.
   */
  public boolean getStatus1()
  {
    Integer status = -1;
    List<MetricTargetDetail> targets = new ArrayList<MetricTargetDetail>();
    MetricTargetDetail targetDetails =
      new MetricTargetDetail(getTargetName(), getTargetType());
    targets.add(targetDetails);
    // Queries the response metric for this single target only.
    Map<MetricTargetDetail, Integer> responseValues = MetricUtil.getResponseMetrics(targets);
    if (responseValues != null)
    {
      for (MetricTargetDetail tgtKey : responseValues.keySet()
      )
      {
        status = responseValues.get(tgtKey);
        s_log.finest("target " + tgtKey.getTargetName() + " response value = " +
                     status);
      }
    }

    // A null metric value for the target would throw NullPointerException on this unboxing.
    if (status.intValue() == 1)
      return true;
    return false;
  }

  /**
   * Reads SSLEnabled live from the listener's MBean instead of the cached ListenerInfo. A failed
   * read gives false, and so does a missing SSLEnabled, whose NullPointerException is caught by
   * the same handler.
   */
  public boolean getsslStatus(ListenerInfo selectedListener)
  {
    try
    {
      Map<String, Object> la = JMXUtil.getAttributeValues(getMASConnection(), selectedListener.getObjectName(), endPointAttrs);

      if (!((Boolean)la.get("SSLEnabled")).booleanValue())
      {
        return false;
      }
    }
    catch (Exception e)
    {
      s_log.severe("Error Intializing OVDServerConfigModel", e);
      return false;
    }
    return true;
  }


  /**
   * Pushes each changed attribute of the listener to its port MBean and saves the component. For
   * an admin listener whose port changed it also updates the registration and the agent's target;
   * otherwise it reloads the listener list.
   */
  public void editListener(ListenerInfo selectedListener, String remoteIP) throws Exception
  {
    try
    {
      AttributeList aList = new AttributeList();
      Iterator iter = selectedListener.getChanged().keySet().iterator();
      while (iter.hasNext())
      {
        String key = (String)iter.next();
        Attribute a =
          new Attribute(key, selectedListener.getChanged().get(key));
        aList.add(a);
        // One setAttribute call per key, so a failure midway leaves the earlier keys applied; the
        // catch reloads the listeners to show that state.
        getMASConnection().setAttribute(selectedListener.getObjectName(),
                                        a);
      }

      // Save Config

      TargetInstance instance =
        TargetUtil.getTargetInstance(getTargetName(), getTargetType());
      String objName = instance.getProperty("ObjectName");
      ObjectName ovdTopologyNode = new ObjectName(objName);
      ObjectName ovdConfigObject =
        new ObjectName("*:instance=" + ovdTopologyNode.getKeyProperty("instance") +
                       ",name=" + ovdTopologyNode.getKeyProperty("component") +
                       ",type=component,*");
      Set<ObjectName> s = getMasConn().queryNames(ovdConfigObject, null);
      Object[] ob = s.toArray();
      ovdConfigObject = (ObjectName)ob[0];

      if (remoteIP == null)
      {
        getMasConn().invoke(ovdConfigObject, "save", IAMConstants.EMPTY_OBJECTS,
                            IAMConstants.EMPTY_STRINGS);
      }
      else
      {
        try
        {
                getMasConn()
                .invoke(ovdConfigObject, "save", new Object[] { remoteIP }, new String[] { "java.lang.String"
                });

        }
        catch (javax.management.RuntimeMBeanException use)
        {
          RuntimeException re = use.getTargetException();
          if (re instanceof java.lang.UnsupportedOperationException)
          {
            getMasConn().invoke(ovdConfigObject, "save", IAMConstants.EMPTY_OBJECTS,
                            IAMConstants.EMPTY_STRINGS);
          }
          else throw use;
        }
      }


      // Changing the admin listener's port also needs the registered HTTPPort instance property
      // replaced, the component re-registered, and the agent target updated. This branch returns
      // without reloading the listeners.
      if (selectedListener.getType().startsWith("ADMIN") &&
          selectedListener.getPortChanged())
      {
        // Looks up the MBean named by the target's ObjectName property to read its
        // EMInstanceProperties table.
        Set s2 = getMasConn().queryNames(ovdTopologyNode, null);
        Object[] ob2 = s2.toArray();
        ObjectName obj2 = (ObjectName)ob2[0];
        TabularDataSupport emInstProps =
          (TabularDataSupport)getMasConn().getAttribute(obj2,
                                                        "EMInstanceProperties");
        // The HTTPPort row is removed and put back with the new value, because a tabular data row
        // cannot be changed in place.
        CompositeDataSupport valList =
          (CompositeDataSupport)emInstProps.remove(new Object[] { "HTTPPort" });
        // The new row reuses the removed row's composite type, with key HTTPPort and the port as a
        // string; for example port 7010 gives the value "7010".
        CompositeDataSupport newVal =
          new CompositeDataSupport(valList.getCompositeType(), new String[] {
                                   "key", "value" }, new String[] { "HTTPPort",
                                   selectedListener.getPort() + "" });
        emInstProps.put(newVal);

        // The register MBean name is fixed, and the first match of the query is used.
        ObjectName registerObj =
          new ObjectName("oracle.as.management.mbeans.register:Location=AdminServer,type=register");

        Set s1 = getMasConn().queryNames(registerObj, null);
        Object[] ob1 = s1.toArray();
        ObjectName obj = (ObjectName)ob1[0];
        // The argument types must match the updateComponent signature exactly; the null arguments
        // fill the TabularData slot and the two byte-array slots.
        getMasConn().invoke(obj, "updateComponent",
                            new Object[] { ovdConfigObject.getKeyProperty("instance"),
                            ovdConfigObject.getKeyProperty("name"), null,
                            emInstProps, new Integer(selectedListener.getPort()),
                            null, null },
                            new String[] {
                            "java.lang.String", "java.lang.String",
                            "javax.management.openmbean.TabularData",
                            "javax.management.openmbean.TabularData", "java.lang.Integer",
                            "[B", "[B"
                            });

        Locale locale = AdfUtil.getClientLocale();
        ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.iam.OVDMsg",
                                                                 locale);
        // Set only on this path, so the page can show the admin port notice after the update.
        adminPort = resourceBundle.getString("OVD_ADMINPORT_MSG");
        // Ok here we have to update HTTP Port of Host
        String emd = null;
        String targetName = getTargetName();
        String targetType = getTargetType();
        // The agent URL for this target comes from AgentMetricCollector, and the TM client built
        // from it sends the updated target.
        emd = AgentMetricCollector.getEmdURL(getConnection(), targetName, targetType);
        TMClient tmClient = TMClientFactory.getTMClient(emd);
        TargetProperty tp = new TargetProperty("HTTPPort", selectedListener.getPort() + "");
        instance.addProperty(tp);
        // The target is re-added with its HTTPPort property overwritten, so the agent reaches the
        // admin gateway on the new port.
        tmClient.addTarget(instance.toTMTargetInstance(), true);
        return;
      }
      else
      {
        // Any other edit clears the admin port notice.
        adminPort = null;
      }
      initializeListeners();
    }
    catch (Exception e)
    {
      s_log.severe("Error Intializing OVDServerConfigModel", e);
      // Reloads before rethrowing, as addListener does, so the list matches the server.
      initializeListeners();
      throw e;
    }

  }

  /**
   * The password fields always read back empty; the setters stage the values under OLDPassword,
   * NEWPassword and NEWConfirmPassword for updateData.
   */
  public String getOldPassword()
  {
    return "";
  }

  public void setOldPassword(String s)
  {
    // The presence of OLDPassword is what makes updateData attempt a password change.
    m_values.put("OLDPassword", s);
  }

  public String getNewPassword()
  {
    return "";
  }

  public void setNewPassword(String s)
  {
    m_values.put("NEWPassword", s);
  }

  public String getNewConfirmPassword()
  {
    return "";
  }

  public void setNewConfirmPassword(String s)
  {
    m_values.put("NEWConfirmPassword", s);
  }


  /**
   * Replaces a listener's list attribute through the delete<operName> and add<operName>
   * operations, splitting the new values on commas. Blank input leaves the old values untouched.
   */
  private void addArrayAttr(String operName, String[] oldValues,
                            String newValues, ListenerInfo selectedListener) throws Exception
  {
    if (newValues != null && !newValues.trim().equals(""))
    {
      String[] modIps = newValues.split(",");
      if (oldValues != null)
      {
        for (String val : oldValues)
        {
          getMASConnection().invoke(selectedListener.getObjectName(),
                                    "delete" + operName, new Object[] { val },
                                    new String[] { "java.lang.String" });
        }
      }
      for (String val : modIps)
      {
        getMASConnection()
        .invoke(selectedListener.getObjectName(), "add" + operName, new Object[] {
                val }, new String[] { "java.lang.String"
        });
      }
    }
  }

  /**
   * Uses the WebLogic server of the first j2ee_application target whose name contains "odsm". The
   * last collected URL is returned, which is the https URL when both ports exist.
   */
  public String getODSMHostPort() throws Exception
  {

    TargetManager tgtInst = TargetManager.getInstance();
    // Every registered target of type j2ee_application is scanned in collection order until a name
    // matches.
    Collection<TargetInstance> targets =
      tgtInst.getTargetsByType("j2ee_application");
    String appCanonPath = null;
    String serverName = null;
    // iterate through the apps and get the server the odsm app is deployed on
    for (TargetInstance app : targets)
    {

      appCanonPath = app.getName();
      if (appCanonPath != null && appCanonPath.indexOf("odsm") != -1)
      {
        //wls server name where odsm is deployed
        serverName = app.getProperty("ServerNames");

        break;
      }
    }
    if (serverName == null)
    {
      // The exception has no message when no such application is found or the server has no
      // runtime.
      throw new Exception();
    }
    // Fixed name of the domain runtime service MBean; lookupServerRuntime is asked for the named
    // server's runtime, and a null result is treated as not found.
    ObjectName domainRuntime =
      new ObjectName("com.bea:Name=DomainRuntimeService,Type=weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean");

    ObjectName serverRuntime =
      (ObjectName)getMasConn().invoke(domainRuntime,
                                      "lookupServerRuntime",
                                      new Object[] { serverName },
                                      new String[] { "java.lang.String"
                                      });

    if (serverRuntime == null)
    {
      throw new Exception();
    }
    List<String> urls = getAllAppURLs(getMasConn(), serverRuntime);
    if (urls != null && urls.size() > 0)
    {
      return urls.get(urls.size() - 1);
    }

    // Null when the server yields no URL with both a host and a port.
    return null;
  }


  /*
    Obtains the list of urls of a WLS server, say
    http://localhost:7201
    https://host.example:7202
  */
  private static List<String> getAllAppURLs(MBeanServerConnection mbconn,
                                            ObjectName serverRuntime) throws Exception
  {
    // The http and https URLs are read only to learn their ports; the host in the results comes
    // from ListenAddress.
    String httpURL =
      (String)mbconn.invoke(serverRuntime, "getURL", new Object[] { "http" },
                            new String[] { "java.lang.String" });
    String httpsURL =
      (String)mbconn.invoke(serverRuntime, "getURL", new Object[] { "https" },
                            new String[] { "java.lang.String" });

    List<String> allURLs = new ArrayList<String>();

    String hostName = null;
    String ipaddr = null;
    int httpPort = -1;
    int httpsPort = -1;

    if (httpURL != null)
    {
      try
      {
        URI httpURI = new URI(httpURL);
        if (httpURI != null)
        {
          httpPort = httpURI.getPort();
        }
      }
      catch (Exception e)
      {
      }
    }

    if (httpsURL != null)
    {
      try
      {
        URI httpsURI = new URI(httpsURL);
        if (httpsURI != null)
        {
          httpsPort = httpsURI.getPort();
        }
      }
      catch (Exception e)
      {
      }

    }

    // ListenAddress is read as a plain string and only its "host/ip" form is used below.
    String listenAddress =
      (String)mbconn.getAttribute(serverRuntime, "ListenAddress");

    if (listenAddress != null)
    {
      // ListenAddress is read as "host/ip". Without a slash at index 1 or later, hostName stays
      // null and no URL is produced.
      int slash = listenAddress.indexOf("/");
      if (slash > 0)
      {

        ipaddr = listenAddress.substring(slash + 1);
        hostName = listenAddress.substring(0, slash);
        try
        {
          // The canonical name of the IP replaces the host part when it resolves; a lookup failure
          // keeps the name before the slash.
          InetAddress inetAddress = InetAddress.getByName(ipaddr);
          if (inetAddress != null)
          {
            hostName = inetAddress.getCanonicalHostName();
          }
        }
        catch (Exception e)
        {
        }
      }
    }


    // A URL without a port gives getPort() -1 and a malformed one leaves -1, so neither is listed.
    if (httpPort > 0 && hostName != null)
    {
      allURLs.add("http://" + hostName + ":" + httpPort);
    }
    if (httpsPort > 0 && hostName != null)
    {
      allURLs.add("https://" + hostName + ":" + httpsPort);
    }

    // http comes before https, so getODSMHostPort, which takes the last entry, prefers https.
    return allURLs;
  }
}
