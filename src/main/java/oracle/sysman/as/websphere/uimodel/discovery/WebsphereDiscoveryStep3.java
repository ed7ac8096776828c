/*
 * Turns the user's selected WebSphere targets into ManageableEntity objects and saves them, with
 * parent-child links, through ThirdPartyDiscoveryHelper. The list entry point looks at the first
 * entry. A standalone server is saved alone. Otherwise a cell name is built, and the cell, its
 * selected servers and clusters, and each cluster's servers go into one list and a
 * parent-to-children map for a single save. getServerME records the admin server's name and port
 * in instance fields, which the cell branch reads afterwards, so servers must be processed before
 * the cell properties. One connection is opened per list call and shared by every save.
 */
package oracle.sysman.as.websphere.uimodel.discovery;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.xml.sax.SAXException;

public class WebsphereDiscoveryStep3
{

  public static final String UI_MSG_BUNDLE = "oracle.sysman.as.websphere.uimodel.rsc.WebsphereMsg";

  private static LoggerWrapper m_log = LoggerWrapper.getLogger(WebsphereDiscoveryStep3.class);

  private static ResourceBundle m_bundle;
  /**
   * Set by getServerME only for a server whose isAdminServer is YES, never reset, and read when a
   * new cell's properties are built.
   */
  private String dmgrServer;
  private String AdminPort;

  /** Constructor for the class
    * @param locale Locale of Launching user
  */
  public WebsphereDiscoveryStep3(Locale locale)
  {
    // Because the bundle is static, the last locale constructed applies to every instance.
    m_bundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, locale);
  }



  public void addTargets(List<WebsphereTargetTableInfo> discTargets, String emdUrl, WebsphereDiscoveryInput discInput) throws SAXException, Exception
  {
    // The first entry decides the path; an empty list makes get(0) throw IndexOutOfBoundsException
    // before any connection is opened.
    WebsphereTargetTableInfo rootTarget = discTargets.get(0);
    String cellTargetName = null;
    Connection conn = getConnection();
    try
    {
    // The root's machine name becomes the MachineName property of every server built below.
    String dmgrMachineName = rootTarget.getMachineName();
    if (rootTarget.getType().equals("websphere_j2eeserver"))
    {
      addTargets(rootTarget, discInput, emdUrl, conn,dmgrMachineName);
    }
    else
    {
      // Machine hostA and cell cell01 give the cell target name hostA.cell01.
      cellTargetName = rootTarget.getMachineName() + "." + rootTarget.getName();
      addTargets(rootTarget, cellTargetName, discInput, emdUrl, conn,dmgrMachineName);
    }
    }
    finally
    {
      // The connection is closed whether or not saving succeeds.
      conn.close();
    }
  }

  /**
   * Standalone path: with no cell prefix the server keeps its own name and is saved alone, without
   * associations.
   */
  public void addTargets(WebsphereTargetTableInfo rootTarget, WebsphereDiscoveryInput discInput, String emdUrl, Connection conn,String dmgrMachineName) throws SAXException,Exception
  {
    ManageableEntity sE = null;
    sE = getServerME(rootTarget, null, discInput, emdUrl, conn,dmgrMachineName);
    ThirdPartyDiscoveryHelper.saveTargetViaEntityManager(sE, conn);
  }

  public void  addTargets(WebsphereTargetTableInfo rootTarget, String cellTargetName, WebsphereDiscoveryInput discInput, String emdUrl, Connection conn, String dmgrMachineName) throws SAXException, Exception
  {
    Map<ManageableEntity, List<ManageableEntity>> pcmap = new HashMap<ManageableEntity,  List<ManageableEntity>>();
    ArrayList<ManageableEntity> mEntities = new ArrayList<ManageableEntity>();
    ManageableEntity cellME = null;
    boolean newCell = rootTarget.getIsNew();
    // The cell is registered with an empty child list; if the root is not a cell, cellME stays
    // null and children are keyed under null, which HashMap accepts.
    if (rootTarget.getType().equals("websphere_cell"))
    {
      cellME = new ManageableEntity(rootTarget.getType(), cellTargetName);
      cellME.setDisplayName(cellTargetName);
      pcmap = updatePCMap(cellME, null, pcmap);
      mEntities.add(cellME);
    }
    List<WebsphereTargetTableInfo> memTargets =  rootTarget.getMembers();
    if (memTargets != null)
    {
      for (Iterator<WebsphereTargetTableInfo> memcell = memTargets.iterator(); memcell.hasNext();)
      {
        WebsphereTargetTableInfo mem = memcell.next();
        String targetName = null;
        TargetInstance t = null;
        // Inside a cell the target name gets the cell prefix, as in hostA.cell01.cluster1, and the
        // display name is the member's own name; otherwise machine.name serves as both. This
        // instance is only used for clusters.
        if (cellTargetName != null)
        {
          targetName = cellTargetName + "." + mem.getName(); 
          t =  new TargetInstance(mem.getType(),  targetName, mem.getName(), null, null);
        }
        else
        {
          targetName = mem.getMachineName() + "." + mem.getName();
          t =  new TargetInstance(mem.getType(),  targetName, targetName, null, null);
        }
        
        if (mem.getType().equals("websphere_j2eeserver"))
        {
            ManageableEntity mE = null;

            // Unselected servers get no entity and no association.
            if (mem.isSelect())
            {
                mE = getServerME(mem, cellTargetName, discInput, emdUrl, conn,dmgrMachineName);
                pcmap = updatePCMap(cellME, mE, pcmap);
                mEntities.add(mE);
            }
        }
        if (mem.getType().equals("websphere_cluster"))
        {
          List<WebsphereTargetTableInfo> servlist = mem.getMembers();
          boolean isNewCluster = mem.getIsNew().booleanValue();
          // The cluster entity is built before the selection check but is saved and linked only
          // when the cluster is selected.
          ManageableEntity clusterME = ThirdPartyDiscoveryHelper.toManagedEntity(t, emdUrl);

          if (mem.isSelect())
          {
            TargetProperty[] clusterProps = new TargetProperty[3];
            TargetProperty lastDiscoveredProp =  new TargetProperty("lastDiscovered", (System.currentTimeMillis())+"", "INSTANCE");
            clusterProps[0] = lastDiscoveredProp;
            TargetProperty isClusterProp =  new TargetProperty("is_cluster", "1", "INSTANCE");
            clusterProps[1] = isClusterProp;
            TargetProperty versionProp =  new TargetProperty("version", mem.getVersion(), "INSTANCE");
            clusterProps[2] = versionProp;
            clusterME.setProperties(clusterProps);
            pcmap = updatePCMap(cellME, clusterME, pcmap);
            mEntities.add(clusterME);
            if (servlist != null)
            {
              // Every server under a selected cluster becomes the cluster's child, whatever its
              // own selection flag.
              for (Iterator<WebsphereTargetTableInfo> itr = servlist.iterator(); itr.hasNext();)
              {
                WebsphereTargetTableInfo serv = itr.next();
                ManageableEntity sE = null;
                sE = getServerME(serv, cellTargetName, discInput, emdUrl, conn,dmgrMachineName);
                pcmap = updatePCMap(clusterME, sE, pcmap);
                mEntities.add(sE);
              }
            }
          }
        }
      }
    }
    // This runs after the member loop because AdminServer and AdminPort come from fields set while
    // the admin server was processed; cell hostA.cell01 with admin server dmgr gives
    // hostA.cell01.dmgr.
    if (newCell)
    {
      TargetProperty[] cellTgtProps =  new TargetProperty[5];
      TargetProperty lastDiscoveredProp =  new TargetProperty("lastDiscovered", (System.currentTimeMillis())+"", "INSTANCE");
      cellTgtProps[0] = lastDiscoveredProp;
      TargetProperty libPathProp =  new TargetProperty("LibraryPath", discInput.getHomeDir(), "INSTANCE");
      cellTgtProps[1] = libPathProp;
      TargetProperty dmgrServerProp =  new TargetProperty("AdminServer", cellTargetName+"."+dmgrServer, "INSTANCE");
      cellTgtProps[2] = dmgrServerProp;
      String adminServerHost = rootTarget.getMachineName();
      // Keeps the text before the first slash: hostA/extra becomes hostA.
      if(adminServerHost.indexOf("/") != -1) {
        adminServerHost = adminServerHost.substring(0, adminServerHost.indexOf("/"));
      }
      TargetProperty adminServerHostProp =  new TargetProperty("AdminServerHost", adminServerHost, "INSTANCE");
      cellTgtProps[3] = adminServerHostProp;
      TargetProperty adminPortProp =  new TargetProperty("AdminPort", AdminPort, "INSTANCE");
      cellTgtProps[4] = adminPortProp;
      // Properties go to each collected entity whose display name equals the cell's.
      for (Iterator<ManageableEntity> it = mEntities.iterator(); it.hasNext();)
      {
        ManageableEntity me = it.next();
        if (me.getDisplayName().equals(cellME.getDisplayName()))
        {
          me.setProperties(cellTgtProps);
        }
      }
    }
    ThirdPartyDiscoveryHelper.saveTargetAndAssoc(mEntities, pcmap, conn);
  }

  /**
   * With a cell name the target name is cell.server and the display name is the server name;
   * without one, the server name serves as both.
   */
  public ManageableEntity getServerME(WebsphereTargetTableInfo rootTarget, String cellTargetName, WebsphereDiscoveryInput discInput, String emdUrl, Connection conn,String dmgrMachineName) throws SAXException, Exception
  {
    String targetName = null;
    TargetInstance t = null;
    if (cellTargetName != null)
    {
      targetName = cellTargetName + "." + rootTarget.getName();
      t =  new TargetInstance(rootTarget.getType(),  targetName, rootTarget.getName(), null, null);
    }
    else
    {
      targetName = rootTarget.getName();
      t =  new TargetInstance(rootTarget.getType(),  targetName, targetName, null, null);
    }
    TargetProperties tp = new TargetProperties();
    tp.setValue("MachineName", dmgrMachineName);
    // Port and credentials come from the discovery input and are the same for every server; the
    // two credential properties pass an extra true flag.
    tp.setValue("Port", discInput.getSoapPort());
    tp.setValue("UserName", discInput.getUsername(), true);
    tp.setValue("password", String.valueOf(discInput.getPassword()), true);
    tp.setValue("OnHost", rootTarget.getOnHost());
    tp.setValue("version", rootTarget.getVersion());
    String isDmgr = rootTarget.getIsAdminServer();
    tp.setValue("isAdminServer", rootTarget.getIsAdminServer());
    tp.setValue("agentHost", discInput.getAgentDisplayName());
    if(isDmgr.equals("YES"))
    {
    dmgrServer = rootTarget.getName();
    AdminPort = rootTarget.getPort();
    }
    String trustKeyStore = discInput.getTrustKeyStore();
	  // KeyStoreFile is set only when a trust store was given, and Node only when it is non-blank.
	  if(trustKeyStore != null) {
     tp.setValue("KeyStoreFile", trustKeyStore);
	  }
    tp.setValue("jarpath", discInput.getHomeDir()); //homedir
    String nodeName = rootTarget.getNode();
    if(nodeName != null && !nodeName.trim().equals("") ) {
	  tp.setValue("Node", nodeName);
  	}
    t.setProperties(tp);
    // For older agent plugins the display name is the last dot-separated token: node1.server1
    // becomes server1, and a name without dots stays whole.
    if (ThirdPartyDiscoveryHelper.isOldAgentDiscoveryPlugin(emdUrl))
    {
      StringTokenizer st = new StringTokenizer(rootTarget.getName(), ".");
      String displayName = null;
      while (st.hasMoreTokens())
      {
        displayName = st.nextToken();
      }
      t.setDisplayName(displayName);
    }
    ManageableEntity mE = null;
    mE = ThirdPartyDiscoveryHelper.toManagedEntity(t, emdUrl);
    return mE;
  }

  /**
   * Creates and stores an empty child list the first time a parent is seen; a null child only
   * registers the parent. The same map is changed and returned.
   */
  public Map<ManageableEntity, List<ManageableEntity>> updatePCMap(ManageableEntity parent, ManageableEntity child, Map<ManageableEntity, List<ManageableEntity>> pcmap)
  {

    List<ManageableEntity> lAssocMem = pcmap.get(parent);
    if (lAssocMem == null)
    {
      lAssocMem = new ArrayList<ManageableEntity>();
      pcmap.put(parent, lAssocMem);
    }
    if (child != null)
    {
      lAssocMem.add(child);
    }
    return pcmap;
  }

  /**
   * The connection comes from the execution context; the list form of addTargets closes it.
   */
  private static Connection getConnection()
    throws SQLException
  {
    Connection conn = null;
    try
    {
      // A SQLException is logged and passed on to the caller.
      conn = EMExecutionContext.getExecutionContext().getConnection();
    }
    catch (SQLException ex)
    {
      m_log.error("Error while creating connection");
      throw ex;
    }
    return conn;
  }
} // WebsphereDiscoveryStep3
