/*
 * Backs a page that creates managed servers in a WebLogic domain, and removes servers and
 * clusters, through JMX calls on the domain's edit MBean server. initializeData reads the existing
 * machines (with their node managers and servers) and clusters into lists the page shows, and
 * picks whether a machine is to be created or selected. createServer checks the requested name,
 * opens an exclusive edit session, optionally creates a machine through the supplied machine
 * model, creates and wires the server, then saves and activates the change. It polls the
 * activation task, enables JRF on the new target and reports each step to a MessageStore.
 * editDomainAction runs a two-session remove flow for removeServer and removeCluster, and on
 * exceptions or a failed (state 5) activation both flows undo and cancel the edit session.
 */
package oracle.sysman.emas.model.postInstallConfig.core;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.management.Attribute;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.RuntimeMBeanException;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressMessage;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressRegionParam;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.targetauth.emas.AppServerLogin;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionFactory;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionHandler;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.tgt.TargetUtil;
import oracle.sysman.emas.rsc.as.AppServerMsg;
import oracle.sysman.emas.rsc.postInstallConfig.PicMsg;
import oracle.sysman.emas.rsc.postInstallConfig.PicMsg4Log;
import oracle.sysman.emas.sdk.model.mas.WLTransientTargetProvider;

import weblogic.management.mbeanservers.edit.EditTimedOutException;

/**
 * This class holds all the business logic of creating weblogic server.
 */
public class CreateWeblogicServerModel extends EMASObject
{

  /**
   * Bound to the PicMsg4Log bundle; in this class it logs only the duplicate-name message in
   * createServer.
   */
  private static final Logger s_log = Logger.getLogger(CreateWeblogicServerModel.class.getName(), PicMsg4Log.class.getName());

  public static final String  BEAN_NAME                                              = "viewScope.emas_model_postInstallConfig_core_CreateWeblogicServerModel";

  /**
   * Name of the server to create; initializeData resets it to an empty string after a complete
   * load.
   */
  private String              m_name;
  private String              m_wlsPassword;
  /**
   * initializeData sets this to 7001 at the end of a complete load, so the page starts from that
   * default.
   */
  private int                 m_listenPort;

  /**
   * Defaults to true and is read and written only through isJrfEnabled and setJrfEnabled in this
   * class.
   */
  private boolean             m_jrfEnabled                                           = true;
  /**
   * Set from the current connection factory while initializeData walks the machines; it stays
   * unchanged when no machine passes the Location filter or no factory exists.
   */
  private boolean             m_loggedInFromSSO;

  /**
   * Both lists are rebuilt from scratch by each initializeData call; the setters replace them
   * wholesale.
   */
  private List<WeblogicMachineInfo> m_machines;
  private List<WeblogicClusterInfo> m_clusters;

  /**
   * Holds "CreateWeblogicMachine" when the domain reports no machines and "SelectWeblogicMachine"
   * otherwise; the count is taken before the Location filter, so a domain whose machines all carry
   * a Location key gets "SelectWeblogicMachine" with an empty machine list.
   */
  private String            m_weblogcMachineOption;

  /**
   * Resolved once per instance at construction; every user-facing message that createServer builds
   * comes from this bundle.
   */
  private ResourceBundle      m_bundle                                               = ResourceBundle.getBundle(PicMsg.class.getName(), getLocale());


  // Connection used instead of the edit MBean connection when set
  public MBeanServerConnection m_testConnection                                     = null;

  /**
   * Initialize the model.
   */
  public void initializeData()
  {
    // Any exception stops the load and is only logged: lists filled so far stay partially filled
    // and the name, password and port defaults at the end are not applied.
    try
    {
      MBeanServerConnection conn = m_testConnection;
      if (conn == null)
      {
        conn = getEditMBeanConnection();
      }

      ObjectName machineQuery = new ObjectName("com.bea:Type=Machine,*");
      // A null query filter means every MBean matching the pattern is returned; the trailing
      // wildcard allows any extra key properties besides Type.
      Set<ObjectName> machineSet = conn.queryNames(machineQuery, null);
      // Query the UnixMachines
      ObjectName unixMachineQuery = new ObjectName("com.bea:Type=UnixMachine,*");
      Set<ObjectName> unixMachineSet = conn.queryNames(unixMachineQuery, null);
      // merge them into one machines list
      machineSet.addAll(unixMachineSet);
      m_machines = new ArrayList<WeblogicMachineInfo>();
      // Example: 0 Machine and 0 UnixMachine MBeans gives the create option; 1 of either gives the
      // select option.
      if (machineSet.size() == 0)
      {
        m_weblogcMachineOption = "CreateWeblogicMachine";
      }
      else
      {
        m_weblogcMachineOption = "SelectWeblogicMachine";
      }
      for (ObjectName machineON : machineSet)
      {
        // Skip machines whose ObjectName has a Location key.
        if (machineON.getKeyProperty("Location") == null || machineON.getKeyProperty("Location").length() == 0)
        {
          WeblogicMachineInfo machineInfo = new WeblogicMachineInfo();
          machineInfo.setObjectName(machineON);
          // Name is read from each machine MBean; the node manager details below come from the
          // MBean named by its NodeManager attribute.
          machineInfo.setName((String) conn.getAttribute(machineON, "Name"));

          NodeManagerInfo nmInfo = new NodeManagerInfo();
          // The machine's NodeManager attribute is the ObjectName of its node manager MBean, from
          // which address, port and type are read.
          ObjectName nmON = (ObjectName) conn.getAttribute(machineON, "NodeManager");
          nmInfo.setObjectName(nmON);
          nmInfo.setListenAddress((String) conn.getAttribute(nmON, "ListenAddress"));
          nmInfo.setListenPort((Integer) conn.getAttribute(nmON, "ListenPort"));
          nmInfo.setType((String) conn.getAttribute(nmON, "NMType"));
          //Use the current login credential to be the domain authentication info.
          //get the domain name
          EMASConnectionFactory factory = AppServerLogin.getCurrentConnectionFactory(null);
          // Without a current connection factory the node manager info keeps no user, password or
          // domain name.
          if (factory != null)
          {
            nmInfo.setUser(factory.getAdminUser());
            nmInfo.setPassword(factory.getAdminPw());
            if (factory.isLoggedInFromSSO())
            {
              m_loggedInFromSSO = true;
            }
            else
            {
              m_loggedInFromSSO = false;
            }
            //Get the domain display name
            TargetManager manager = TargetManager.getInstance();
            // For each domain target the farm ID is derived from name and type and compared with
            // the factory's secure target name; the first match supplies the display name, and
            // with no match the domain name stays null.
            Collection<TargetInstance> instances = manager.getTargetsByType("weblogic_domain");
            String domainName = null;
            for (TargetInstance instance : instances)
            {
              String farmID = EMASConnectionHandler.getFarmID(instance.getName(), instance.getType());
              if (farmID != null && farmID.equals(factory.getSecureTargetName()))
              {
                domainName = instance.getDisplayName();
                break;
              }
            }
            nmInfo.setDomainName(domainName);
          }

          machineInfo.setNodeManagerInfo(nmInfo);
          m_machines.add(machineInfo);
          //Query servers on the machine
          Set<ObjectName> servers = new HashSet<ObjectName>();
          ObjectName serverQuery = new ObjectName("com.bea:Type=Server,*");
          Set<ObjectName> serverSet = conn.queryNames(serverQuery, null);
          for (ObjectName server : serverSet)
          {
            ObjectName serverMachineON = (ObjectName) conn.getAttribute(server, "Machine");
            if (serverMachineON != null && serverMachineON.equals(machineInfo.getObjectName()))
            {
              servers.add(server);
            }
          }
          machineInfo.setServers(servers);
        }
      }

      //query all clusters
      ObjectName clusterQuery = new ObjectName("com.bea:Type=Cluster,*");
      Set<ObjectName> clusterSet = conn.queryNames(clusterQuery, null);
      m_clusters = new ArrayList<WeblogicClusterInfo>();
      for (ObjectName clusterON : clusterSet)
      {
        // Clusters use the same Location filter as machines.
        if (clusterON.getKeyProperty("Location") == null || clusterON.getKeyProperty("Location").length() == 0)
        {
          WeblogicClusterInfo clusterInfo = new WeblogicClusterInfo();
          clusterInfo.setObjectName(clusterON);
          clusterInfo.setName((String) conn.getAttribute(clusterON, "Name"));
          clusterInfo.setClusterAddress((String) conn.getAttribute(clusterON, "ClusterAddress"));
          // Display labels for cluster attributes come from the AppServerMsg bundle in the client
          // locale, not from m_bundle.
          ResourceBundle asBundle = ResourceBundle.getBundle(AppServerMsg.class.getName(), NLSUtil.getClientLocale());
          String repTypeVal = (String) conn.getAttribute(clusterON, "ClusterType");
          // Each raw attribute value is looked up in its static map: a mapped value is replaced by
          // its localized label, anything else is shown raw. Example: ClusterType "wan" gives key
          // REP_TYPE_WAN and its label, while an unmapped "foo" is stored as "foo"; a null value
          // also maps to nothing and is stored as null.
          String msgId = s_clusterReplicationTypeMsgIds.get(repTypeVal);
          if (msgId == null)
          {
            clusterInfo.setReplicationType(repTypeVal);
          }
          else
          {
            clusterInfo.setReplicationType(asBundle.getString(msgId));
          }

          String clusterMessagingModeVal = (String) conn.getAttribute(clusterON, "ClusterMessagingMode");
          msgId = s_clusterMessagingModeMsgIds.get(clusterMessagingModeVal);
          if (msgId == null)
          {
            clusterInfo.setClusterMessagingMode(clusterMessagingModeVal);
          }
          else
          {
            clusterInfo.setClusterMessagingMode(asBundle.getString(msgId));
          }

          String defaultLoadAlgorithmVal = (String) conn.getAttribute(clusterON, "DefaultLoadAlgorithm");
          msgId = s_clusterLoadAlgorithmMsgIds.get(defaultLoadAlgorithmVal);
          if (msgId == null)
          {
            clusterInfo.setDefaultLoadAlgorithm(defaultLoadAlgorithmVal);
          }
          else
          {
            clusterInfo.setDefaultLoadAlgorithm(asBundle.getString(msgId));
          }

          String migrationBasisVal = (String) conn.getAttribute(clusterON, "MigrationBasis");
          msgId = s_migrationBasisMsgIds.get(migrationBasisVal);
          if (msgId == null)
          {
            clusterInfo.setMigrationBasis(migrationBasisVal);
          }
          else
          {
            clusterInfo.setMigrationBasis(asBundle.getString(msgId));
          }
          clusterInfo.setClusterBroadcastChannel((String) conn.getAttribute(clusterON, "ClusterBroadcastChannel"));
          // The Servers array is copied into a set; a null array throws in the loop and is handled
          // by the outer catch like any other failure.
          ObjectName serversON[] = (ObjectName[]) conn.getAttribute(clusterON, "Servers");
          Set<ObjectName> serversSet = new HashSet<ObjectName>();
          for (ObjectName ob : serversON)
          {
            serversSet.add(ob);
          }
          clusterInfo.setServers(serversSet);
          m_clusters.add(clusterInfo);
        }
      }

      // Reached only when every query above succeeded.
      m_name = "";
      m_wlsPassword = "";
      m_listenPort = 7001;
    }
    catch (Exception ex)
    {
      EMASConnectionFactory.logThrowable(ex);
    }
  }

  /**
   * Translate raw cluster attribute values into AppServerMsg keys. The static initializer runs
   * when the class is loaded, before any instance method, so initializeData always sees the maps
   * filled even though they are declared after it.
   */
  private static Map<String, String> s_clusterLoadAlgorithmMsgIds        = new HashMap<String, String>(6);
  private static Map<String, String> s_clusterMessagingModeMsgIds;
  private static Map<String, String> s_clusterReplicationTypeMsgIds;
  private static Map<String, String> s_migrationBasisMsgIds;
  static
  {
    s_clusterLoadAlgorithmMsgIds.put("round-robin", "ROUND_ROBIN");
    s_clusterLoadAlgorithmMsgIds.put("weight-based", "WEIGHT_BASED");
    s_clusterLoadAlgorithmMsgIds.put("random", "RANDOM");
    s_clusterLoadAlgorithmMsgIds.put("round-robin-affinity", "ROUND_ROBIN_AFFINITY");
    s_clusterLoadAlgorithmMsgIds.put("weight-based-affinity", "WEIGHT_BASED_AFFINITY");
    s_clusterLoadAlgorithmMsgIds.put("random-affinity", "RANDOM_AFFINITY");

    s_clusterMessagingModeMsgIds = new HashMap<String, String>(2);
    s_clusterMessagingModeMsgIds.put("multicast", "MULTICAST");
    s_clusterMessagingModeMsgIds.put("unicast", "UNICAST");
    s_clusterReplicationTypeMsgIds = new HashMap<String, String>(3);
    s_clusterReplicationTypeMsgIds.put("none", "REP_TYPE_NONE");
    s_clusterReplicationTypeMsgIds.put("wan", "REP_TYPE_WAN");
    s_clusterReplicationTypeMsgIds.put("man", "REP_TYPE_MAN");
    s_migrationBasisMsgIds = new HashMap<String, String>(2);
    s_migrationBasisMsgIds.put("database", "MB_Database");
    s_migrationBasisMsgIds.put("consensus", "MB_Consensus");

  }

  /**
   * Set the name of the managed server we want to create
   * 
   * @param name
   */
  public void setName(String name)
  {
    m_name = name;
  }

  /**
   * Get the name of the managed server we want to create
   * 
   * @return name
   */
  public String getName()
  {
    return m_name;
  }

  /**
   * Set the listen port of the managed server we want to create
   * 
   * @param listenPort
   */
  public void setListenPort(int listenPort)
  {
    m_listenPort = listenPort;
  }

  /**
   * Get the listen port of the managed server we want to create
   * 
   * @return listenPort
   */
  public int getListenPort()
  {
    return m_listenPort;
  }

  /**
   * Set the weblogic machines 
   * 
   * @param machines
   */
  public void setMachines(List<WeblogicMachineInfo> machines)
  {
    m_machines = machines;
  }

  /**
   * Get the weblogic machines
   * 
   * @return machines
   */
  public List<WeblogicMachineInfo> getMachines()
  {
    return m_machines;
  }

  /**
   * Set the clusters 
   * 
   * @param clusters
   */
  public void setClusters(List<WeblogicClusterInfo> clusters)
  {
    m_clusters = clusters;
  }

  /**
   * Get the clusters
   * 
   * @return clusters
   */
  public List<WeblogicClusterInfo> getClusters()
  {
    return m_clusters;
  }

  /**
   * Validate the new name
   * 
   * @param name
   *          The name to be checked
   * @return boolean the name is acceptable or not
   */
  public static boolean isNameValid(String name)
  {
    // Null or empty names are rejected first. Examples: "ms_1" passes, "ms 1" and "ms/1" fail on
    // the space and slash, and a name with an accented letter fails on the ASCII check.
    if (name == null || name.length() == 0)
    {
      return false;
    }

    for (int i = 0; i < name.length(); i++)
    {
      char c = name.charAt(i);

      // Any character above 127 is rejected, so only ASCII names pass.
      if (c > 127 || c < 0)
      {
        return false;
      }

      if ((c == '/') || (c == ' '))
      {
        return false;
      }
    }

    return true;
  }

  /**
   * Convert the activation task state to a human-readable state message
   * 
   * @param state
   *          The activation task state code
   * @return Human-readable state message
   */
  public static String getWlsStateMessage(int state, ResourceBundle resourceBundle)
  {
    // Codes 0 to 7 each have their own key; any other code, such as 9 or -1, falls back to the
    // same pending text as code 3. MessageFormat runs even with no arguments, so quoting in the
    // bundle text is applied the same way as for parameterized messages.
    if (state == 0)
    {
      return MessageFormat.format(resourceBundle.getString("createWls_wlsStateNew"), (Object[]) null);
    }
    else if (state == 1)
    {
      return MessageFormat.format(resourceBundle.getString("createWls_wlsStateDistributing"), (Object[]) null);
    }
    else if (state == 2)
    {
      return MessageFormat.format(resourceBundle.getString("createWls_wlsStateDistributed"), (Object[]) null);
    }
    else if (state == 3)
    {
      return MessageFormat.format(resourceBundle.getString("createWls_wlsStatePending"), (Object[]) null);
    }
    else if (state == 4)
    {
      return MessageFormat.format(resourceBundle.getString("createWls_wlsStateCommitted"), (Object[]) null);
    }
    else if (state == 5)
    {
      return MessageFormat.format(resourceBundle.getString("createWls_wlsStateFailed"), (Object[]) null);
    }
    else if (state == 6)
    {
      return MessageFormat.format(resourceBundle.getString("createWls_wlsStateCancelling"), (Object[]) null);
    }
    else if (state == 7)
    {
      return MessageFormat.format(resourceBundle.getString("createWls_wlsStateCommitFailing"), (Object[]) null);
    }
    else
    {
      return MessageFormat.format(resourceBundle.getString("createWls_wlsStatePending"), (Object[]) null);
    }
  }

  /**
   * Show progress message
   */
  private static void showProgress(MessageStore store, String messageStoreId, String info, int lifecycle, int status,
      int messageType)
  {
    // Every progress message is also logged at fine level. A status or message type of -1 leaves
    // that property unset; in this class, steps still running pass lifecycle 102 with status -1,
    // and each final outcome passes 103 with a status.
    EMASConnectionFactory.logFine(info);
    ProgressMessage progMsg = new ProgressMessage();
    progMsg.setMessageStoreIdentifier(messageStoreId);
    progMsg.setInfo(info);
    progMsg.setTaskLifeCycle(lifecycle);
    if (status != -1)
    {
      progMsg.setTaskStatus(status);
    }
    if (messageType != -1)
    {
      progMsg.setMessageType(messageType);
    }
    store.addMessage(progMsg);
  }

  /**
   * Undo and cancel the edit of cfg when it is set. A failure of either is only logged.
   */
  private static void rollbackEdit(MBeanServerConnection conn, ObjectName cfg)
  {
    // A null cfg means no edit session was opened, so there is nothing to undo. Undo and
    // cancelEdit sit in separate try blocks, so cancelEdit is still attempted when undo fails.
    if (cfg == null)
    {
      return;
    }
    try
    {
      conn.invoke(cfg, "undo", new Object[0], new String[0]);
    }
    catch (Exception e)
    {
      EMASConnectionFactory.logThrowable(e);
    }
    try
    {
      conn.invoke(cfg, "cancelEdit", new Object[0], new String[0]);
    }
    catch (Exception e)
    {
      EMASConnectionFactory.logThrowable(e);
    }
  }

  /**
   * Create a weblogic server
   * 
   * @return true if create server successfully
   */
  public boolean createServer(String serverName, Integer port, ObjectName machineON, ObjectName clusterON,
      CreateWeblogicMachineModel machineModel, MBeanServerConnection conn, ProgressRegionParam param, String messageStoreId)
      throws Exception
  {
    // Start time for the elapsed-time log written in the finally block.
    long timeBefore = System.currentTimeMillis();
    // Unboxed before the try, so the port must be non-null; a null throws NullPointerException
    // straight to the caller with no progress message and no timing log.
    int listenPort = port;

    MessageStore messageStore = null;
    ObjectName cfg = null;
    try
    {
      EMASConnectionFactory.logFine("CreateWeblogicServer:start");
      // Supplies the server name as argument {0} to the name-related messages.
      Object[] args =
      {serverName};
      messageStore = MessageStore.getInstance();
      // verify if the new server name is duplicate
      // Query and compare all the clusters
      ObjectName clusterQuery = new ObjectName("com.bea:Type=Cluster,*");
      // The name is compared exactly, case-sensitively, against cluster names only, and this runs
      // before any edit starts, so there is nothing to undo. A clash with an existing server is
      // reported later through the BeanAlreadyExistsException case in the RuntimeMBeanException
      // handler.
      Set<ObjectName> clusterSet = conn.queryNames(clusterQuery, null);
      for (ObjectName clsON : clusterSet)
      {
        String clsName = (String) conn.getAttribute(clsON, "Name");
        if (clsName != null)
        {
          if (clsName.equals(serverName))
          {
            String msg = MessageFormat.format(m_bundle.getString("createPicFwkSysComp_NameDuplicate"), args);
            s_log.severe(msg, new Object[0]);
            showProgress(messageStore, messageStoreId, msg + "\n", 103, 12, 1);
            return false;
          }
        }
      }

      // Fixed name of the edit service MBean; its ConfigurationManager attribute is the MBean that
      // starts, saves, activates, undoes and cancels edits.
      ObjectName es = new ObjectName(
          "com.bea:Name=EditService,Type=weblogic.management.mbeanservers.edit.EditServiceMBean");

      messageStore = MessageStore.getInstance();
      String progressMsg = MessageFormat.format(m_bundle.getString("INSTALLED_AS_COMPONENTS_PAGE_CreatingTitle"), args);
      showProgress(messageStore, messageStoreId, progressMsg + "\n", 102, -1, 3);
      cfg = (ObjectName) conn.getAttribute(es, "ConfigurationManager");
      // startEdit takes a wait time and a timeout of 60000 ms each and an exclusive flag of true,
      // and returns the editable domain MBean; a null result means no session was opened, so the
      // method fails without undoing anything.
      ObjectName domain = (ObjectName) conn.invoke(cfg, "startEdit", new Object[]
      {new Integer(60000), new Integer(60000), true}, new String[]
      {"java.lang.Integer", "java.lang.Integer", "java.lang.Boolean"});
      if (domain == null)
      {
        EMASConnectionFactory.logFine("can't startEdit");
        String msg = MessageFormat.format(m_bundle.getString("INSTALLED_AS_COMPONENTS_PAGE_CreateFail"), (Object[]) null);
        showProgress(messageStore, messageStoreId, msg + "\n", 103, 12, 1);
        return false;
      }
      // When the machine model carries a name, the edit tree is searched for a machine of that
      // name; if one exists the session is undone and cancelled and creation fails. The check also
      // runs when machineON is already given.
      if (machineModel != null && machineModel.getInfo() != null && machineModel.getInfo().getName() != null)
      {
        ObjectName machine = (ObjectName) conn.invoke(domain, "lookupMachine", new Object[]
        {machineModel.getInfo().getName()}, new String[]
        {"java.lang.String"});
        if (machine != null)
        {
          conn.invoke(cfg, "undo", new Object[0], new String[0]);
          conn.invoke(cfg, "cancelEdit", new Object[0], new String[0]);
          String msg = MessageFormat.format(m_bundle.getString("createASInstance_MachineExistsError"), (Object[]) null);
          showProgress(messageStore, messageStoreId, msg + "\n", 103, 12, 1);
          return false;
        }
      }

      //Create the machine for server if needed.
      if (machineON == null && machineModel != null)
      {
        //Create weblogic server machine

        machineModel.createWeblogicMachine(machineModel.getInfo(), conn, cfg, domain);
        // The machine is created inside the same edit session, so machine and server are activated
        // together by the single activate below.
        machineON = machineModel.getCreatedMachineON();
      }

      EMASConnectionFactory.logFine("CreateWeblogicServer:before createServer");
      // Returns the new server's ObjectName; a server name that already exists surfaces as a
      // RuntimeMBeanException handled below.
      ObjectName serverON = (ObjectName) conn.invoke(domain, "createServer", new Object[]
      {serverName}, new String[]
      {"java.lang.String"});

      // Machine and Cluster are set only when given, so a server with neither is created
      // unassigned.
      conn.setAttribute(serverON, new Attribute("ListenPort", listenPort));
      if (machineON != null)
      {
        conn.setAttribute(serverON, new Attribute("Machine", machineON));
      }
      if (clusterON != null)
      {
        conn.setAttribute(serverON, new Attribute("Cluster", clusterON));
      }
      EMASConnectionFactory.logFine("CreateWeblogicServer:before save");
      // Changes must be saved before activate; activate takes a 60000 ms timeout and returns the
      // activation task whose State is polled below.
      conn.invoke(cfg, "save", new Object[0], new String[0]);
      EMASConnectionFactory.logFine("CreateWeblogicServer:before activate");
      ObjectName activationTaskON = (ObjectName) conn.invoke(cfg, "activate", new Object[]
      {new Long(60000l)}, new String[]
      {"java.lang.Long"});
      EMASConnectionFactory.logFine("CreateWeblogicServer:before get State from acticationTaksON");
      int state = ((Integer) conn.getAttribute(activationTaskON, "State")).intValue();
      // Activation is polled once a second; state 4 (committed) ends the loop with success and
      // state 5 (failed) returns false. A task that stays in any other state longer than the
      // activation timeout also returns false.
      long pollStart = System.currentTimeMillis();
      do
      {
        // Each pass reports the state read before the sleep. Example: reads 2, 3, 4 show the texts
        // for 2 and 3, then the loop ends on 4 and the success text follows, so the committed text
        // is never shown as progress.
        progressMsg = MessageFormat.format(m_bundle.getString("INSTALLED_AS_COMPONENTS_PAGE_CurrentStatus"),
            getWlsStateMessage(state, m_bundle));
        if (state == 5)
        {
          EMASConnectionFactory.logFine("CreateWeblogicServer:state is 5 after change activation! system may be in a corrupted status.");
          showProgress(messageStore, messageStoreId, progressMsg + "\n", 103, 12, 1);
          rollbackEdit(conn, cfg);
          return false;
        }
        showProgress(messageStore, messageStoreId, progressMsg + "\n", 102, -1, 3);
        // The first pass always sleeps, so even an activation already committed takes at least one
        // second here.
        Thread.sleep(1000);
        state = ((Integer) conn.getAttribute(activationTaskON, "State")).intValue();
        EMASConnectionFactory.logFine("CreateWeblogicServer:state is " + state);
        if (state == 5)
        {
          EMASConnectionFactory.logFine("CreateWeblogicServer:state is 5 after change activation! system may be in a corrupted status.");
          showProgress(messageStore, messageStoreId, progressMsg + "\n", 103, 12, 1);
          rollbackEdit(conn, cfg);
          return false;
        }
        if (state != 4 && System.currentTimeMillis() - pollStart > 60000l)
        {
          EMASConnectionFactory.logFine("CreateWeblogicServer:activation did not complete, state is " + state);
          showProgress(messageStore, messageStoreId, progressMsg + "\n", 103, 12, 1);
          return false;
        }
      } while (state != 4 && state != 5);
      EMASConnectionFactory.logFine((String) conn.getAttribute(activationTaskON, "Details"));

      //Refresh the targets and look up the created server target
      WLTransientTargetProvider.clearCache();
      TargetManager manager = TargetManager.getInstance();
      // The cleared cache lets the new server appear in the target list. A target matches when the
      // display name extracted from its name equals the requested server name; with no match
      // createdTargetName stays null and is passed to enableJRF as is.
      Collection<TargetInstance> wlServers = manager.getTargetsByType("weblogic_j2eeserver");
      String createdTargetName = null;
      for (TargetInstance wlServer : wlServers)
      {
        if (serverName.equals(WLSUtils.extractDisplayName(wlServer.getName())))
        {
          createdTargetName = wlServer.getName();
          break;
        }
      }

      //Enable JRF on the created server
      EMASConnectionFactory.logFine("CreateWeblogicServer:before enableJRF");
      // By this point the server is committed, so a JRF failure returns false yet still sets the
      // refresh action and reports status 11 with message type 2 instead of the error type.
      try
      {
        TargetUtil.enableJRF(createdTargetName, "weblogic_j2eeserver");
      }
      catch (Exception e)
      {
        EMASConnectionFactory.logFine("create server successful but enable jrf failed");
        EMASConnectionFactory.logThrowable(e);
        Object[] args1 =
        {serverName, e.getLocalizedMessage()};
        String msg = MessageFormat.format(m_bundle.getString("INSTALLED_AS_COMPONENTS_PAGE_ServerCreationNoJrfSuccessful"), args1);
        //Set success action to refresh the installedASComponents page
        param.setSuccessAction("goto_refreshInstalledASComponents");
        showProgress(messageStore, messageStoreId, msg + "\n", 103, 11, 2);
        return false;
      }

      // Success uses status 11 with message type 3 and is the only path that returns true.
      String msg = MessageFormat.format(m_bundle.getString("INSTALLED_AS_COMPONENTS_PAGE_ServerCreationSuccessful"), args);
      //Set success action to refresh the installedASComponents page
      param.setSuccessAction("goto_refreshInstalledASComponents");
      showProgress(messageStore, messageStoreId, msg + "\n", 103, 11, 3);
      EMASConnectionFactory.logFine("CreateWeblogicServer:before return success");
      return true;
    }
    catch (MBeanException mbEx)
    {
      // Undo and cancelEdit share one try here, so if undo throws, cancelEdit is not attempted.
      EMASConnectionFactory.logThrowable(mbEx);
      try
      {
        conn.invoke(cfg, "undo", new Object[0], new String[0]);
        conn.invoke(cfg, "cancelEdit", new Object[0], new String[0]);
      }
      catch (Exception ex)
      {
        EMASConnectionFactory.logThrowable(ex);
      }
      String msg = mbEx.getLocalizedMessage();
      // An edit timeout is recognized by the target exception's class name and replaced by a
      // localized message; any other MBeanException shows its own localized message.
      if (mbEx.getTargetException().getClass().getName().equals("weblogic.management.mbeanservers.edit.EditTimedOutException"))
      {
        msg = MessageFormat.format(m_bundle.getString("createASInstance_CreateMBeanOutError"), (Object[]) null);
      }
      showProgress(messageStore, messageStoreId, msg + "\n", 103, 12, 1);
      return false;
    }
    catch (RuntimeMBeanException rtEx)
    {
      EMASConnectionFactory.logThrowable(rtEx);
      try
      {
        conn.invoke(cfg, "undo", new Object[0], new String[0]);
        conn.invoke(cfg, "cancelEdit", new Object[0], new String[0]);
      }
      catch (Exception ex)
      {
        EMASConnectionFactory.logThrowable(ex);
      }
      String msg = rtEx.getLocalizedMessage();
      // A BeanAlreadyExistsException from the create call is turned into the localized
      // server-exists message.
      if (rtEx.getTargetException().getClass().getName().equals("weblogic.descriptor.BeanAlreadyExistsException"))
      {
        msg = MessageFormat.format(m_bundle.getString("createASInstance_ServerExistsError"), (Object[]) null);
      }
      showProgress(messageStore, messageStoreId, msg + "\n", 103, 12, 1);
      return false;
    }
    catch (Exception ex)
    {
      // All three handlers report status 12 and return false, so despite the throws clause no
      // exception raised inside the try reaches the caller.
      EMASConnectionFactory.logThrowable(ex);
      try
      {
        conn.invoke(cfg, "undo", new Object[0], new String[0]);
        conn.invoke(cfg, "cancelEdit", new Object[0], new String[0]);
      }
      catch (Exception exx)
      {
        EMASConnectionFactory.logThrowable(exx);
      }
      String msg = ex.getLocalizedMessage();
      showProgress(messageStore, messageStoreId, msg + "\n", 103, 12, 1);
      return false;
    }
    finally
    {
      // Runs on every exit from the try, including the early false returns.
      long timeAfter = System.currentTimeMillis();
      String logMsg = "performanceLog:createWeblogicServer:it takes " + (timeAfter - timeBefore) + " ms ";
      EMASConnectionFactory.logFine(logMsg);
    }
  }

  /**
   * Remove a weblogic server
   * 
   * @return true if server removed successfully
   */
  public static boolean removeServer(MBeanServerConnection conn, ObjectName serverON) throws Exception
  {
    // Same flow as editDomainAction with the destroyServer action.
    return editDomainAction(conn, serverON, "destroyServer");
  }

  /**
   * Remove a weblogic cluster
   * 
   * @return true if cluster removed successfully
   */
  public static boolean removeCluster(MBeanServerConnection conn, ObjectName serverON) throws Exception
  {
    // The cluster's ObjectName is passed through the parameter named serverON and ends up in
    // destroyCluster.
    return editDomainAction(conn, serverON, "destroyCluster");
  }

  /**
   * Perform the 'action' on the specified ObjectName
   * 
   * @return if successful
   */
  public static boolean editDomainAction(MBeanServerConnection conn, ObjectName serverON, String action) throws Exception
  {
    // Works in two edit sessions: the first removes references to the bean and clears Cluster
    // links, then saves and activates; the second invokes the action on the domain MBean with the
    // given ObjectName and saves and activates again. The action must be a domain operation taking
    // one ObjectName; strings other than destroyServer and destroyCluster skip both detaching
    // steps and are invoked directly.
    long timeBefore = System.currentTimeMillis();
    ObjectName cfg = null;

    try
    {
      ObjectName es = new ObjectName(
          "com.bea:Name=EditService,Type=weblogic.management.mbeanservers.edit.EditServiceMBean");
      // Start Edit
      cfg = (ObjectName) conn.getAttribute(es, "ConfigurationManager");
      // Same startEdit arguments as createServer; a null result returns false with nothing to
      // undo.
      ObjectName domain = (ObjectName) conn.invoke(cfg, "startEdit", new Object[]
      {new Integer(60000), new Integer(60000), true}, new String[]
      {"java.lang.Integer", "java.lang.Integer", "java.lang.Boolean"});
      if (domain == null)
      {
        EMASConnectionFactory.logFine("can't startEdit");
        return false;
      }

      // removing the references to the ObjectName (this propagates the removal  
      // to the references of the bean)    
      conn.invoke(cfg, "removeReferencesToBean", new Object[]
      {serverON}, new String[]
      {ObjectName.class.getName()});

      if ("destroyServer".equals(action))
      {
        // If the server belongs to a cluster, remove it first
        ObjectName clusterON = (ObjectName) conn.getAttribute(serverON, "Cluster");
        if (clusterON != null)
        {
          // Set the Cluster attribute to null
          conn.setAttribute(serverON, new Attribute("Cluster", null));
        }
      }

      if ("destroyCluster".equals(action))
      {
        // If the cluster contains servers, remove them first
        ObjectName[] serversOnCluster = (ObjectName[]) conn.getAttribute(serverON, "Servers");
        if (serversOnCluster != null)
        {
          for (ObjectName serverName : serversOnCluster)
          {
            // Set the Cluster attribute to null
            conn.setAttribute(serverName, new Attribute("Cluster", null));
          }
        }
      }

      // save & activate
      conn.invoke(cfg, "save", new Object[0], new String[0]);
      // The state of this first activation task is not read; the second edit session starts right
      // after it.
      ObjectName activationTaskON = (ObjectName) conn.invoke(cfg, "activate", new Object[]
      {new Long(60000l)}, new String[]
      {"java.lang.Long"});

      // start another edit
      domain = (ObjectName) conn.invoke(cfg, "startEdit", new Object[]
      {new Integer(60000), new Integer(60000), true}, new String[]
      {"java.lang.Integer", "java.lang.Integer", "java.lang.Boolean"});
      // If the second session cannot start, the first session's changes are already activated, so
      // references and cluster links stay removed.
      if (domain == null)
      {
        EMASConnectionFactory.logFine("can't startEdit");
        return false;
      }

      // perform the action
      conn.invoke(domain, action, new Object[]
      {serverON}, new String[]
      {"javax.management.ObjectName"});

      conn.invoke(cfg, "save", new Object[0], new String[0]);
      activationTaskON = (ObjectName) conn.invoke(cfg, "activate", new Object[]
      {new Long(60000l)}, new String[]
      {"java.lang.Long"});
      // Log the activation task details
      String details = (String) conn.getAttribute(activationTaskON, "Details");
      EMASConnectionFactory.logFine(details);
      // Success is reported only when the final task state is committed.
      int state = ((Integer) conn.getAttribute(activationTaskON, "State")).intValue();
      // The state is read once, right after activate. Only the failed state 5 triggers
      // rollbackEdit; any other non-committed state just returns false.
      if (state != 4)
      {
        EMASConnectionFactory.logFine("editDomainAction:activation state is " + state);
        if (state == 5)
        {
          rollbackEdit(conn, cfg);
        }
        return false;
      }
      return true;
    }
    catch (MBeanException exMBean)
    {
      rollbackEdit(conn, cfg);
      String msg = exMBean.getLocalizedMessage();
      // As in createServer, the edit is undone and cancelled above. The message is posted to
      // the current JSF context at INFO severity, so it needs an active FacesContext.
      if (exMBean.getCause() instanceof EditTimedOutException)
      {
        // A static method has no m_bundle, so the PicMsg bundle is loaded here in the client
        // locale.
        ResourceBundle asBundle = ResourceBundle
            .getBundle(PicMsg.class.getName(), NLSUtil.getClientLocale());
        msg = MessageFormat.format(asBundle.getString("createASInstance_CreateMBeanOutError"), (Object[]) null);
      }
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO, msg, msg);
      FacesContext.getCurrentInstance().addMessage(null, message);

      return false;
    }
    catch (Exception ex)
    {
      EMASConnectionFactory.logThrowable(ex);
      // Any other failure is logged, the edit session is undone and cancelled, and the failure
      // is rethrown to the caller.
      rollbackEdit(conn, cfg);
      // The original exception is rethrown unchanged after the rollback, and the finally block
      // still logs the elapsed time.
      throw ex;
    }
    finally
    {
      long timeAfter = System.currentTimeMillis();
      // The action name is included so destroyServer and destroyCluster timings can be told apart.
      String logMsg = "performanceLog:editDomainAction:" + action + ":it takes " + (timeAfter - timeBefore) + " ms ";
      EMASConnectionFactory.logFine(logMsg);
    }
  }

  /**
   * @param m_weblogcMachineOption the m_weblogcMachineOption to set
   */
  public void setWeblogcMachineOption(String m_weblogcMachineOption)
  {
    this.m_weblogcMachineOption = m_weblogcMachineOption;
  }

  /**
   * @return the m_weblogcMachineOption
   */
  public String getWeblogcMachineOption()
  {
    return m_weblogcMachineOption;
  }

  /**
   * @param jrfEnabled the m_jrfEnabled to set
   */
  public void setJrfEnabled(boolean jrfEnabled)
  {
    m_jrfEnabled = jrfEnabled;
  }

  /**
   * @return the m_jrfEnabled
   */
  public boolean isJrfEnabled()
  {
    return m_jrfEnabled;
  }

  /**
   * @param wlsPassword the wlsPassword to set
   */
  public void setWlsPassword(String wlsPassword)
  {
    this.m_wlsPassword = wlsPassword;
  }

  /**
   * @return the wlsPassword
   */
  public String getWlsPassword()
  {
    return m_wlsPassword;
  }

  /**
   * @return the m_loggedInFromSSO
   */
  public boolean isLoggedInFromSSO()
  {
    // Reflects the connection factory seen during the most recent initializeData call.
    return m_loggedInFromSSO;
  }

}
