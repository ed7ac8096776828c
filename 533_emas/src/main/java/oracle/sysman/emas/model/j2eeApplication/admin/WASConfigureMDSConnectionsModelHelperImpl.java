/*
 * Finds the MDS configuration and runtime MBeans of an application deployed on WebSphere, over a
 * JMX connection, and hands them to MDS callers along with the target's identity. The constructor
 * reads the cell, node, server, application name and version from the target's properties. It
 * builds wildcard ObjectName patterns from those values and queries the connection for each MBean.
 * When a query matches several MBeans, the ApplicationVersion key picks one. The getters return
 * the state fixed during construction, and the MDS client objects are built from that same state.
 */
package oracle.sysman.emas.model.j2eeApplication.admin;

import java.util.Iterator;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.mds.lcm.client.MDSAppInfo;
import oracle.mds.lcm.client.MetadataTransferManager;
import oracle.mds.lcm.client.TargetInfo;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class WASConfigureMDSConnectionsModelHelperImpl implements ConfigureMDSConnectionsModelHelper {
  private static final Logger s_log = Logger.getLogger(WASConfigureMDSConnectionsModelHelperImpl.class);

  //--------------- Public constants ---------------//
  public static final String CELL_KEY = "cell";
  public static final String NODE_KEY = "node";
  public static final String PROCESS_KEY = "process";
  public static final String APPLICATION_KEY = "Application";

  //----------------- Private members ---------------------//
  private String m_cellName;
  private String m_nodeName;
  private String m_serverName;
  private String m_appName;
  private String m_appVersion;
  /**
   * Set only by _init. Each stays null when its query finds nothing, or when several MBeans match
   * and none carries the target's version.
   */
  private ObjectName m_mdsCfgObjName;
  private ObjectName m_runtimeObjName;

  /**
   * The lookup runs at once, and the boolean from _init is not kept. A caller can tell that no
   * MBean was found only because the matching getter returns null.
   */
  public WASConfigureMDSConnectionsModelHelperImpl(MBeanServerConnection conn, String targetName, String targetType) throws Exception {
    _init(conn, targetName, targetType);
  }

  /**
   * Appends key=value pairs for non-empty parts only, then a trailing wildcard. For example,
   * prefix P with cell "c1", null node, server "s1" and app "a1" gives
   * "P,cell=c1,process=s1,Application=a1,*". With every part empty the result is "P,*".
   */
  private String _getMDSAppMBeanSearchPattern(String mdsMBeanPrefix,
                                             String cell,
                                             String node,
                                             String server,
                                             String app)
  {
    StringBuffer buf = new StringBuffer();
    buf.append(mdsMBeanPrefix + ",");
    if (cell != null && cell.length() > 0) {
      buf.append(CELL_KEY + "=");
      buf.append(cell);
      buf.append(",");
    }
    if (node != null && node.length() > 0) {
      buf.append(NODE_KEY + "=");
      buf.append(node);
      buf.append(",");
    }
    if (server != null && server.length() > 0) {
      buf.append(PROCESS_KEY + "=");
      buf.append(server);
      buf.append(",");
    }
    if (app != null && app.length() > 0) {
      buf.append(APPLICATION_KEY + "=");
      buf.append(app);
      buf.append(",");
    }
    // The "*" makes this a property-list pattern, so MBeans carrying extra keys such as
    // ApplicationVersion still match.
    buf.append("*");
    return buf.toString();
  }

  /**
   * Returns false when no config MBean matches, when several config MBeans match and none has the
   * target's version, or when no runtime MBean matches. Otherwise it returns true.
   */
  private boolean _init(MBeanServerConnection conn, String targetName, String targetType) throws Exception{
    try {
       m_cellName = TargetUtil.getTargetProperty("cellName", targetName, targetType);
       m_nodeName = TargetUtil.getTargetProperty("nodeName", targetName, targetType);
       // The "ServerNames" property is the value placed under the process key.
       m_serverName = TargetUtil.getTargetProperty("ServerNames", targetName, targetType);
       m_appName = TargetUtil.getTargetProperty("appName", targetName, targetType);
       m_appVersion = TargetUtil.getTargetProperty("appVersion", targetName, targetType);

       if (s_log.isFineEnabled()) {
       System.out.println(">>>>>>>>>>>>>>>>>>>> m_cellName = " + m_cellName);
       System.out.println(">>>>>>>>>>>>>>>>>>>> m_nodeName = " + m_nodeName);
       System.out.println(">>>>>>>>>>>>>>>>>>>> m_serverName = " + m_serverName);
       System.out.println(">>>>>>>>>>>>>>>>>>>> m_appName = " + m_appName);
         System.out.println(">>>>>>>>>>>>>>>>>>>> m_appVersion = " + m_appVersion);
         s_log.fine("m_cellName = " + m_cellName);
         s_log.fine("m_nodeName = " + m_nodeName);
         s_log.fine("m_serverName = " + m_serverName);
         s_log.fine("m_appName = " + m_appName);
         s_log.fine("m_appVersion = " + m_appVersion);
       }

      /*************************/
      /* Find the MDS Config MBean */
      /*************************/
      String configMbeanNamePattern = _getMDSAppMBeanSearchPattern("oracle.adf.share.config:name=MDSAppConfig,type=ADFConfig", m_cellName, m_nodeName, m_serverName, m_appName);
      // A null query argument means every name matching the pattern is returned, with no further
      // filtering.
      Set configMbean = conn.queryNames(new ObjectName(configMbeanNamePattern), null);
      if (configMbean == null || configMbean.size() == 0) {
        if (s_log.isLoggable(Level.INFO)) {
          s_log.info("No MDS MBean found, Application does not use MDS");
        }
        return false;
      }
      // Several matches can occur when more than one version of the application is deployed. The
      // first one whose ApplicationVersion equals m_appVersion wins. If m_appVersion is null, none
      // is chosen.
      if (configMbean.size() > 1) {
        Iterator iter = configMbean.iterator();
        while (iter.hasNext()) {
          ObjectName oName = (ObjectName) iter.next();

          String appVersion = oName.getKeyProperty("ApplicationVersion");
          if (m_appVersion != null && appVersion != null) {
            if (m_appVersion.equals(appVersion)) {
              m_mdsCfgObjName = oName;
              break;
            }
          }
        }
      }else {
        m_mdsCfgObjName = (ObjectName) configMbean.iterator().next();
      }
      // Only the multi-match branch can leave this null, because a single match is always taken.
      if (m_mdsCfgObjName == null) {
        if (s_log.isLoggable(Level.INFO)) {
          s_log.info("Found multiple mbeans matching the pattern. Do not know which one to use");
        }
        return false;
      }

      /*************************/
      /* Find the MDS Runtime MBean */
      /*************************/
      String appRuntimeMBeanPattern = _getMDSAppMBeanSearchPattern("oracle.mds.lcm:name=MDSAppRuntime,type=MDSAppRuntime", m_cellName, m_nodeName, m_serverName, m_appName);
      Set appRuntimeMbean = conn.queryNames(new ObjectName(appRuntimeMBeanPattern), null);

      if (appRuntimeMbean == null || appRuntimeMbean.size() == 0) {
        if (s_log.isLoggable(Level.INFO)) {
          s_log.info("No MDS App Runtime MBean found, Application does not use MDS");
        }
        return false;
      }
      // The same version rule as for the config MBean selects the runtime MBean here.
      if (appRuntimeMbean.size() > 1) {
        Iterator iter = appRuntimeMbean.iterator();
        while (iter.hasNext()) {
          ObjectName oName = (ObjectName) iter.next();
          String appVersion = oName.getKeyProperty("ApplicationVersion");
          if (m_appVersion != null && appVersion != null) {
            if (m_appVersion.equals(appVersion)) {
              m_runtimeObjName = oName;
              break;
            }
          }
        }
      }else {
        m_runtimeObjName = (ObjectName) appRuntimeMbean.iterator().next();
      }
      if (s_log.isLoggable(Level.INFO)) {
        s_log.info(" Found MDS App Runtime MBean: " + m_runtimeObjName);
        s_log.info(" Found MDS App Config  MBean: " + m_mdsCfgObjName);
      }

    } catch (Exception e) {
      throw e;
    }
    return true;
  }

  public String getApplicationName() {
    return m_appName;
  }

  public String getApplicationVersion() {
    return m_appVersion;
  }

  public ObjectName getMDSAppConfigMBean() {
    return m_mdsCfgObjName;
  }

  public ObjectName getMDSAppRuntimeMBean() {
    return m_runtimeObjName;
  }

  public TargetInfo getTargetInfo() {
    // TargetInfo takes its arguments in the order server, node, cell, which is the reverse of the
    // search pattern's order.
    return new TargetInfo(m_serverName, m_nodeName, m_cellName);
  }

  public MDSAppInfo getMDSAppInfo() {
    String appName = getApplicationName();
    String version = getApplicationVersion();
    MDSAppInfo mdsAppInfo;
    // A null, empty or whitespace-only version gives a name-only MDSAppInfo. For example, a
    // version of "  " trims to length 0 and takes this branch.
    if (version == null || version.trim().length() == 0) {
      mdsAppInfo = new MDSAppInfo(appName);
    } else {
      mdsAppInfo = new MDSAppInfo(appName, version);
    }
    return mdsAppInfo;
  }

  public MetadataTransferManager getMetadataTransferManager(MBeanServerConnection conn) {
    // The platform is fixed to WebSphere. The connection comes from the caller on each call, not
    // from the one used during construction.
    MetadataTransferManager.ASPlatform asPlatform = MetadataTransferManager.ASPlatform.WEBSPHERE;
    MetadataTransferManager mtm = new MetadataTransferManager(conn, asPlatform);
    return mtm;
  }

  /**
   * The interface requires this hook. This implementation needs no setup before MDS operations.
   */
  public void doPreAction() throws Exception {
    //no need to do anything here
  }

  /**
   * Likewise, nothing needs undoing after MDS operations.
   */
  public void doPostAction() {
    //no need to do anything
  }
}
