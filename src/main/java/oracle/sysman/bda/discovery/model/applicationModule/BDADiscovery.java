package oracle.sysman.bda.discovery.model.applicationModule;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.util.logging.Logger;
import java.util.Arrays;
import java.util.Properties;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.EntityManager;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.filter.HTTPBasicAuthFilter;
import java.net.MalformedURLException;
import java.net.URL;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import java.util.Collections;
import java.util.Iterator;
import oracle.sysman.emInternalSDK.core.assetspos.model.pojo.location.LocationDescriptor;
import oracle.sysman.emInternalSDK.core.assetspos.model.pojo.location.LocationOfTargets;
import oracle.sysman.emInternalSDK.core.assetspos.model.service.AssetsPositionMgmtSF;
import oracle.sysman.emInternalSDK.core.assetspos.model.service.AssetsPositionMgmtSFImpl;
import oracle.sysman.emInternalSDK.core.model.pojo.target.TargetNameTypeIdentifier;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.AssociationException;
import oracle.sysman.emSDK.core.target.EntityResult;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtctls.state.TargetData;
import java.util.Vector;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.TargetRelocate;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import java.text.Collator;
import java.util.Comparator;
import oracle.sysman.emInternalSDK.core.model.PersistenceManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.agent.auth.TMSSHHostInfo;
import oracle.sysman.emSDK.agent.auth.TMSSHPasswordAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMOperationInput;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMOperationStatus;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;

public class BDADiscovery {

  private Locale                     locale;
  private ArrayList<BigDataAppliance> appliances;
  private ArrayList<BigDataAppliance> discoveredAppliances;
  private ArrayList<HadoopCluster>   hadoopClusters;
  private BDAIBNetwork               bdaIbnetwork;
  private HashMap<String, ClouderaManager>  clouderaManagers;
  private HashMap<String, String>           switchLines;
  private String                     domainName                        = "";
  private String                     discoverHost                      = ""; // discovering host with
                                                  // domain appended
  private String                     discoveryEmdUrl;                     // emdUrl of discovering the bda .
  private String                     discoveryAgentUsername;              // hostusername of discovering the
                                                  // bda .
  private String                     discoveryAgentPassword;              // hostpassword of discovering the
                                                  // bda .
  private String                     m_communityString                 = "";
  private String                     bdaNetworkName                    = "";
  private ManageableEntity           bdaCluster;
  private EMCredentialReference      cmCredRef                         = null;
  private EMCredentialReference      m_discoveryAgentCredRef           = null;
  private String                     m_discoveryHost                   = "";
  public static final String         MODEL_MSG_BUNDLE                  = "oracle.sysman.bda.discovery.model.applicationModule.rsc.BDADiscoveryModelMsg";
  private ResourceBundle             msgBundle;
  private HashMap<String, String>           hostBdaMap                        = new HashMap<String, String>();
  HashMap<String, String>                   hostIpMap                         = new HashMap<String, String>();
  HashMap<String, String>                   switchGuidMap                     = new HashMap<String, String>();
  private boolean                      isRemoteMonitered                 = false;
  private boolean                      bdcsHardwareDiscoveryOnly         = false;
  private String                     remoteMonitoringAgent;
  private String                     remoteBackupMonitoringAgent;
  
  private String                     m_pluginBaseDir                   = "";
  private String                     m_agentHomeDir                    = "";
  
  private static Logger              m_log                             = Logger.getLogger(
                                      BDADiscovery.class);
  private static final String        SINGLE_QUOTE                      = "'";
  private static final String        SPACE_SINGLE_QUOTE                = " '";
  private static String              s_perfLogPrefix                   = "EMBDA_PERF_INSTRUMENTATION: ";
  private static final String        CTX_CLS_NAME                      = "BDADiscovery > ";
  private static final String        BDACLI_PATH                       = "PATH=/usr/sbin:/opt/oracle/bda/bin ";

 public BDADiscovery() {
    this.locale = EMExecutionContext.getExecutionContext().getLocale();
    this.msgBundle = ResourceBundle.getBundle(MODEL_MSG_BUNDLE, locale);
    this.appliances = new ArrayList<BigDataAppliance>();
    this.discoveredAppliances = new ArrayList<BigDataAppliance>();
    this.clouderaManagers = new HashMap<String, ClouderaManager>();
  }
  
  private HashMap<String, HashMap<String, String>> m_clusterHostIlomMap  = new HashMap<String, HashMap<String, String>>();

  private HashMap<String, String> m_ilomHostMap  =  new HashMap<String, String>();

  private HashMap<String, String> m_hostIlomMap  =  new HashMap<String, String>();
    
  
  public ArrayList<BigDataAppliance> doHardwareDiscovery(String hostname,
      EMCredentialReference agentCredRef) throws Exception {

    boolean isBDACliPresent = false;
   
    m_discoveryAgentCredRef = agentCredRef;
    m_discoveryHost = hostname;

    /**
      Host name can be either of two formats
      1. fully qualified host name with domain name
      2. only hostname     
     */

    try {
      // The domain keeps its leading dot, e.g. "node01.example.com" gives ".example.com", so
      // appendDomainToHostName can join it straight onto a short name. An index of 0 (a leading
      // dot) is not taken as a domain.
      int index = hostname.indexOf(".");
      if(index > 0) {
        String domainName = hostname.substring(index, hostname.length());
        if(domainName != null && !domainName.isEmpty()) {
          this.domainName = domainName;
        }
      }

      // A short name with no dot leaves domainName empty. It is rejected here, and the exception
      // is then rewrapped by the catch below as HOST_INVALID_EXCEPTION.
      if (this.domainName == null || this.domainName.isEmpty()) {
        String errMsg = msgBundle.getString("INVALID_HOST");
        throw new Exception(errMsg);
      }

      hostname = appendDomainToHostName(hostname);
    } catch (Exception ex) {
      m_log.severe(ex.getMessage(), ex);
      String errMsg = msgBundle.getString("HOST_INVALID_EXCEPTION");
      throw new Exception(errMsg, ex);
    }

    // The bdacli check runs before the credentials are read, so when bdacli is absent the method
    // returns null, not an empty list.
    isBDACliPresent = checkIfBDACliPresent(hostname, agentCredRef);

    try {
      EMCredential cred = agentCredRef.getCredential();
      if (cred != null) {
        this.discoveryAgentUsername = new String(cred
            .getAttributeValue("HostUserName"));
        this.discoveryAgentPassword = new String(cred
            .getAttributeValue("HostPassword"));
      }
    } catch (Exception e) {
      m_log.severe(e.getMessage(), e);
      String errMsg = msgBundle.getString("AGENT_CREDS_EXCEPTION");
      throw new Exception(errMsg, e);
    }

    if (isBDACliPresent) {
      return bdaCliForBDA(hostname, agentCredRef);
    } else
      return null;
  }

  private boolean checkIfBDACliPresent(String hostname,
      EMCredentialReference agentCredRef) {
    String cmd = "[ -f /opt/oracle/bda/bin/bdacli ] && echo \"true\" || echo "
        + "\"false\"";

    String value = BDASSHHelper.executeSSHCommand(cmd, hostname, agentCredRef);

    // Boolean is true only for the text "true", ignoring case. Null, "false" or any output with
    // extra characters counts as false, and no further command is run.
    Boolean b = new Boolean(value);
    if (b) {
      cmd = BDACLI_PATH + "/opt/oracle/bda/bin/bdacli getinfo cluster_version";
      value = BDASSHHelper.executeSSHCommand(cmd, hostname, agentCredRef);

      if (value == null || value.indexOf("Invalid") != -1) {
        return false;
      }

      // Dots are turned into colons so one split on ":" breaks the version into its parts, e.g.
      // "2.4.1" becomes "2:4:1" and then {"2","4","1"}.
      value = value.replace(".", ":");
      String[] versionArray = value.split(":");

      // bdacli is usable from cluster version 2.4.1 onwards
      if (versionArray.length == 3) {
        try {
          // Accepts any major above 2, 2.x with x above 4, or 2.4.y with y at least 1. So 2.4.0
          // and 2.3.9 are rejected, while 2.5.0 and 3.0.0 are accepted.
          if ((Integer.parseInt(versionArray[0]) > 2)
              || (Integer.parseInt(versionArray[0]) == 2
              && Integer.parseInt(versionArray[1]) > 4)
          || (Integer.parseInt(versionArray[0]) == 2
              && Integer.parseInt(versionArray[1]) == 4
              && Integer.parseInt(versionArray[2]) >= 1)) {
            return true;
          } else {
            return false;
          }
        } catch (Exception e) {
          return false;
        }
      } else {
        return false;
      }
    } else {
      return false;
    }
  }

  public ArrayList<BigDataAppliance> bdaCliForBDA(String hostname,
      EMCredentialReference agentCredRef) throws Exception {

    final String _context = CTX_CLS_NAME + "bdaCliForBDA() > ";
    
    Long bdaDiscoveryStartTime = System.currentTimeMillis();
    
    // hostname is the discovering host on which the "getinfo" commands are
    // executed.

    EMConnection conn = null;
    hostname = appendDomainToHostName(hostname);
    this.discoverHost = hostname;
    String agentUrl = "";
    try {
      conn = (EMConnection) EMExecutionContext.getExecutionContext()
          .getConnection();
      agentUrl = BdaUtils.getEmdURL(hostname, "host");
      this.discoveryEmdUrl = agentUrl;
    } catch (SQLException ex) {
      m_log.severe(ex.getMessage(), ex);
      String errMsg = msgBundle.getString("AGENT_UNAVAILABLE_ON_HOST");
      throw new Exception(errMsg, ex);
    }

    String cmd = BDACLI_PATH
        + "/opt/oracle/bda/bin/bdacli getinfo ib_bda_servers";
    
    List<String>allNodesInFabric = convertDelimitStringToList(BDASSHHelper
        .executeSSHCommand(cmd, hostname, agentCredRef), " ");
    // The temporary collections must exist before the seed host is queued.
    // discoverAndRemoveBDARacksFromFabric returns at once, and clears them, when the queue is null
    // or empty.
    initializeTemporaryCollections();
    m_nodeNamesInDiscoveryProcess.add(getHostNameWithoutDomain(hostname));
    
    // Rack nodes found during the walk are removed from allNodesInFabric in place. What comes back
    // is only the nodes that belong to no discovered rack.
    List<String> remainingNodesInFabric = discoverAndRemoveBDARacksFromFabric(getHostNameWithoutDomain(hostname), agentCredRef, allNodesInFabric);

    destroyTemporaryCollections();
    remainingNodesInFabric = appendDomainToHosts(remainingNodesInFabric);
    // Nodes outside every discovered rack go into one catch-all appliance. It is added even when
    // that list is empty.
    BigDataAppliance a1 = new BigDataAppliance("Unknown1",
        remainingNodesInFabric, null, agentCredRef);
    a1.setAgentCredRef(agentCredRef);
    appliances.add(a1);
    this.bdaIbnetwork = new BDAIBNetwork();

    this.bdaIbnetwork.setPrimaryAgent(agentUrl);

    for (BigDataAppliance b : appliances) {
      // Hardware details are read only when a running host with successful credentials exists and
      // bdacli on it passes the version check. Other appliances are returned without hardware
      // details.
      BDAHost firstHost = getFirstValidHostForBDA(b);
      if (firstHost != null && firstHost.getCredStatus().equals(TestDiscoveryTargetCreds.TestCredsOperationStatus.SUCCESS)) {
        if (checkIfBDACliPresent(firstHost.getName(), firstHost.getAgentCredRef()))
         getHardwareDetailsUsingBDACLI(b);
      }
    }

    // The network name is computed after every appliance is in the list, and duplicate names are
    // resolved last, after all appliances have been added.
    this.bdaNetworkName = computeBDANetworkName();
    this.bdaIbnetwork.setName(bdaNetworkName + "- IBNetwork");
    resolveDuplicateBDANames();
    Long bdaDiscoveryEndTime = System.currentTimeMillis();
    m_log.info(_context + s_perfLogPrefix + "Total time for BDA discovery is: "
        + (bdaDiscoveryEndTime - bdaDiscoveryStartTime) + " milliSeconds");

    return appliances;

  }

  private BDAHost getFirstValidHostForBDA(BigDataAppliance b) {
    Set<String> hostKeys = b.getHosts().keySet();
    String agentUrl = null;
    EMCredentialReference agentCredRef = null;
    BDAHost ret = null;
    boolean validHostFound = false;
    // The host the discovery started from is preferred, looked up by its full name. Otherwise the
    // first qualifying host in key order is used, so the result depends on the order of the hosts
    // map.
    if(m_discoveryHost != null && !m_discoveryHost.isEmpty()) {
      BDAHost thishost = b.getHosts().get(m_discoveryHost);
      if(thishost != null) {
        agentUrl = thishost.getAgentUrl();
        agentCredRef = thishost.getAgentCredRef();
        try {
          if (agentUrl != null && !"".equals(agentUrl)
              && (BdaUtils.isHostRunning(m_discoveryHost))
              && thishost.getCredStatus().equals(TestDiscoveryTargetCreds.TestCredsOperationStatus.SUCCESS)) {
           ret = thishost;
           validHostFound = true;
          }
         }catch(SQLException e) {
          
        }
      }
    }

    if(!validHostFound) {
    for (String key : hostKeys) {
      BDAHost thishost = b.getHosts().get(key);
      agentUrl = thishost.getAgentUrl();
      agentCredRef = thishost.getAgentCredRef();
      try {
        if (agentUrl != null && !"".equals(agentUrl)
            && (BdaUtils.isHostRunning(key))
            && thishost.getCredStatus().equals(TestDiscoveryTargetCreds.TestCredsOperationStatus.SUCCESS)) {
          ret = thishost;
          break;
        }
      } catch(SQLException e) {
        continue;
      }

    }
    }

    // The result is stored on the appliance even when it is null.
    b.setDiscoveringHost(ret);
    return ret;
  }
  
  private String getHostNameWithoutDomain(String bdaNodeName) {
    if(bdaNodeName != null && !bdaNodeName.isEmpty()) {
      int index = bdaNodeName.indexOf(".");
      // An index of 0 is not split, so a name starting with "." is returned whole. Null and empty
      // names are returned unchanged.
      if(index > 0) {
        return bdaNodeName.substring(0, index);
      }
      else {
        return bdaNodeName;
      }
    }
    else {
      return bdaNodeName;
    }
  }
  
  private void initializeTemporaryCollections() {
    m_nodeNamesDiscovered = new ArrayList<String>();
    m_nodeNameRackNameMap = new HashMap<String, String>();
    m_rackNamesDiscovered = new ArrayList<String>();
    m_nodeNameClusterNameMap = new HashMap<String, String>();
    m_clusterNamesDiscovered = new ArrayList<String>();
    m_nodeNamesInDiscoveryProcess = new ArrayList<String>();
    m_rackNodesMap = new HashMap<String, List<String>>();
    m_clusterNodesMap = new HashMap<String, String[]>();
  }
  
  private void destroyTemporaryCollections() {
    m_nodeNamesDiscovered = null;
    m_nodeNameRackNameMap = null;
    m_rackNamesDiscovered = null;
    m_nodeNameClusterNameMap = null;
    m_clusterNamesDiscovered = null;
    m_nodeNamesInDiscoveryProcess = null;
    m_rackNodesMap = null;
    m_clusterNodesMap = null;
  }
  
  private List<String> m_nodeNamesDiscovered = null;
  private Map<String, String> m_nodeNameRackNameMap = null;
  private List<String> m_rackNamesDiscovered = null;
  private Map<String, String> m_nodeNameClusterNameMap = null;
  private List<String> m_clusterNamesDiscovered = null;
  private final String NO_CLUSTER_NAME = "NONE";
  private List<String> m_nodeNamesInDiscoveryProcess = null;
  private Map<String, List<String>> m_rackNodesMap = null;
  private Map<String, String[]> m_clusterNodesMap = null;
  int start = 0;

  /**
   * Recursively walks the nodes queued for discovery, creating one appliance
   * per rack found and removing that rack's nodes from the fabric list.
   * @return the fabric nodes that belong to no discovered rack
   */
  private List<String> discoverAndRemoveBDARacksFromFabric(String hostname, EMCredentialReference agentCredRef,
      List<String> allNodesInFabric) {
    // This is the end condition of the recursion. It also clears the temporary collections, which
    // the caller clears again afterwards.
    if (m_nodeNamesInDiscoveryProcess == null || m_nodeNamesInDiscoveryProcess.isEmpty())
    {
      destroyTemporaryCollections();
      return allNodesInFabric;
    }
    else
    {
      // A host that was already handled is only removed from the queue. This stops the walk from
      // running bdacli twice on the same node.
      if (m_nodeNamesDiscovered.contains(hostname) == false)
      {
        String rName = m_nodeNameRackNameMap.get(hostname);
        // A rack name already recorded for this node, set while walking an earlier rack, saves one
        // SSH call.
        if (rName == null)
        {
          String cmdRackName = BDACLI_PATH + "/opt/oracle/bda/bin/bdacli getinfo rack_name";
          rName = BDASSHHelper.executeSSHCommand(cmdRackName, appendDomainToHostName(hostname), agentCredRef);
        }
        
        // Each rack is turned into an appliance only once. A null or empty rack name adds nothing
        // and queues no nodes.
        if (rName != null && !rName.isEmpty() && !m_rackNamesDiscovered.contains(rName))
        {
          String cmdRackNodes = BDACLI_PATH + "/opt/oracle/bda/bin/bdacli getinfo rack_server_names";
          List<String> allNodesInCurrRack = convertDelimitStringToList(BDASSHHelper
              .executeSSHCommand(cmdRackNodes, appendDomainToHostName(hostname), agentCredRef), " ");
          allNodesInFabric.removeAll(allNodesInCurrRack);
          BigDataAppliance bda = new BigDataAppliance(rName, appendDomainToHosts(allNodesInCurrRack), agentCredRef);
          bda.setAgentCredRef(agentCredRef);
          appliances.add(bda);
          m_rackNodesMap.put(rName, allNodesInCurrRack);
          for (String node : allNodesInCurrRack)
          {
            try
            {
              // Nodes that are not running, or whose state cannot be read, are neither mapped nor
              // queued, so bdacli is never run on them.
              if (!(BdaUtils.isHostRunning(appendDomainToHostName(node))))
              {
                continue;
              }
            } catch (SQLException e)
            {
              continue;
            }
            m_nodeNameRackNameMap.put(node, rName);
            // A node already mapped to a cluster has been reached through that cluster, so it is
            // not queued again.
            if (!m_nodeNamesInDiscoveryProcess.contains(node) && m_nodeNameClusterNameMap.get(node) == null)
            {
                m_nodeNamesInDiscoveryProcess.add(node);
            }
          }
          m_rackNamesDiscovered.add(rName);
        }
        
        String clusterName = m_nodeNameClusterNameMap.get(hostname);
        if (clusterName == null)
        {
          String cmdCluster = BDACLI_PATH + "/opt/oracle/bda/bin/bdacli getinfo cluster_name";
          String output = BDASSHHelper.executeSSHCommand(cmdCluster, appendDomainToHostName(hostname), agentCredRef);
          // Only the text before the first ";;" is taken as the cluster name. Blank output becomes
          // NO_CLUSTER_NAME, so rackless, clusterless nodes are still recorded.
          String[] outputArray = output.split(";;");
          clusterName = outputArray[0];
          if (clusterName == null || clusterName.trim().isEmpty())
          {
            clusterName = NO_CLUSTER_NAME;
          }
        }
        // NO_CLUSTER_NAME is itself added to the discovered list, so the first unclustered host
        // marks it and later ones skip this block.
        if (!m_clusterNamesDiscovered.contains(clusterName)) {
          
          if (clusterName.equals(NO_CLUSTER_NAME) == false)
          {
            String cmdClusterNodes = BDACLI_PATH + "/opt/oracle/bda/bin/bdacli getinfo cluster_node_names";
            String value = BDASSHHelper.executeSSHCommand(cmdClusterNodes, appendDomainToHostName(hostname), agentCredRef);
            String[] allNodesInCluster = value.split(" ");
            m_clusterNodesMap.put(clusterName, allNodesInCluster);
            for (String node : allNodesInCluster)
            {
              try
              {
                if (!(BdaUtils.isHostRunning(appendDomainToHostName(node))))
                {
                  continue;
                }
              } catch (SQLException e2)
              {
                continue;
              }
              m_nodeNameClusterNameMap.put(node, clusterName);
              // A cluster node is queued only if no rack has claimed it. A queued node that a rack
              // has since claimed is dropped, because its rack is already discovered.
              if (!m_nodeNamesInDiscoveryProcess.contains(node) &&
                  m_nodeNameRackNameMap.get(node) == null)
              {
                m_nodeNamesInDiscoveryProcess.add(node);
              }
              else if (m_nodeNamesInDiscoveryProcess.contains(node) && m_nodeNameRackNameMap.get(node) != null) {
                m_nodeNamesInDiscoveryProcess.remove(node);
              }
            }
          }
          m_clusterNamesDiscovered.add(clusterName);
        }  
        
        // Clustered hosts are mapped while their cluster nodes are listed. Unclustered hosts are
        // mapped here, so a second visit does not call bdacli again.
        if (clusterName.equals(NO_CLUSTER_NAME))
        {
          m_nodeNameClusterNameMap.put(hostname, clusterName);
        }
        m_nodeNamesDiscovered.add(hostname);
      }
      
      m_nodeNamesInDiscoveryProcess.remove(hostname);
      String nodeToDiscover = null;
      if (m_nodeNamesInDiscoveryProcess.size() > 0)
      {
        // The queue is handled first in, first out. Each call processes one node, so the recursion
        // depth grows with the number of nodes queued.
        nodeToDiscover = m_nodeNamesInDiscoveryProcess.get(0);
      }      
      if (nodeToDiscover != null)
      {
        return discoverAndRemoveBDARacksFromFabric(nodeToDiscover, agentCredRef, allNodesInFabric);
      }
      else
      {
        // Nodes remaining after all the racks are discovered
        return allNodesInFabric;
      }
    }
  }
  
  private List<String> convertDelimitStringToList(String param, String delim)
  {
    List<String> returnList = new ArrayList<String>();
    // split takes delim as a regular expression. Trailing empty items are dropped, but repeated
    // spaces still produce empty entries in the list.
    String[] paramArray = param.split(delim);
    for (String s : paramArray)
    {
      returnList.add(s);
    }
    return returnList;
  }
  
  private List<String> appendDomainToHosts(List<String> list)
  {
    List<String> returnList = new ArrayList<String>();
    for (String s : list)
    {
      returnList.add(appendDomainToHostName(s));
    }
    return returnList;
  }
  
  private String appendDomainToHostName(String hostname)
  {
    // Any existing domain is stripped first, so the name always ends with this discovery's domain,
    // e.g. "n1.other" becomes "n1" plus domainName.
    return getHostNameWithoutDomain(hostname) + this.domainName;
  }

  private void populateSwitchLines(BigDataAppliance b, String switchName)
      throws Exception {
    EMConnection conn = null;
    String hostname = b.getDiscoveringHost().getName();
    this.switchLines = new HashMap<String, String>();
    String swUsername = "";
    String swpd = "";
    // Getting Ib Switch user and password form the saved credentials using
    // credentialref

    String hostUsername = "";
    String hostpd = "";
    try {
      EMCredential cred = b.getSwitchCredRef().getCredential();
      if (cred != null) {
        swUsername = new String(cred.getAttributeValue("IBSwitchUserName"));
        swpd = new String(cred.getAttributeValue("IBSwitchPassword"));
      }
    } catch (Exception ex) {
      m_log.severe(ex.getMessage(), ex);
      String errMsg = msgBundle.getString("IBSW_CRED_EXCEPTION");
      throw new Exception(errMsg, ex);
    }

    // Taking the host name and host password from savedcredentials using
    // b.getDiscoveringHost().getAgentCredRef()
    try {
      EMCredential cred = b.getDiscoveringHost().getAgentCredRef()
          .getCredential();
      if (cred != null) {
        hostUsername = new String(cred.getAttributeValue("HostUserName"));
        hostpd = new String(cred.getAttributeValue("HostPassword"));
      }
    } catch (Exception ex) {
      m_log.severe(ex.getMessage(), ex);
      String errMsg = msgBundle.getString("IBSW_CRED_EXCEPTION");
      throw new Exception(errMsg, ex);
    }

    String agentUrl = "";

    try {
      conn = (EMConnection) EMExecutionContext.getExecutionContext()
          .getConnection();
      agentUrl = BdaUtils.getEmdURL(hostname, "host");
      this.discoveryEmdUrl = agentUrl;
    } catch (SQLException ex) {
      m_log.severe(ex.getMessage(), ex);
      String errMsg = msgBundle.getString("AGENT_UNAVAILABLE_ON_HOST");
      throw new Exception(errMsg, ex);
    }
    
    
    try{
      
      // Switch credentials are tested through the discovering host's agent before any ssh setup.
      // Every failure, including one thrown by the test, is reported as IBSW_CRED_EXCEPTION
      // without its cause.
      TestDiscoveryTargetCreds.TestCredsOperationStatus swCredStatus = TestDiscoveryTargetCreds.testCredsOnTarget(agentUrl, switchName + domainName, swUsername, swpd);
      
      if(TestDiscoveryTargetCreds.TestCredsOperationStatus.SUCCESS != swCredStatus){
        String errMsg = msgBundle.getString("IBSW_CRED_EXCEPTION");
        throw new Exception(errMsg);
      }
 
    } catch(Exception e) {
       String errMsg = msgBundle.getString("IBSW_CRED_EXCEPTION");
       throw new Exception(errMsg);
     }
    
  
    setupSsh(agentUrl, hostUsername, hostpd, switchName + domainName,
        swUsername, swpd, swUsername);

    String command = "/usr/bin/ssh";

    String script = "";

    String[] args = new String[2];
    // ibnetdiscover runs on the switch over ssh started from the discovering host, logging in as
    // the switch user.
    args[0] = swUsername + "@" + switchName + domainName;
    args[1] = "/usr/sbin/ibnetdiscover";

    int exitVal = -1;

    RemoteOperationResult result;

    try {
      EMDClient emdClient = EMDClient.createRemoteEMDClient(hostname, "host");

      result = emdClient.remoteOperation(hostUsername, hostpd,
          "oracle.sysman.bda", command, args, script);
      exitVal = result.getExitVal();

    } catch (Exception ex) {
      m_log.severe(ex.getMessage(), ex);
      String errMsg = msgBundle.getString("IBNETDISC_FAILURE");
      throw new Exception(errMsg, ex);
    }

    // Output is parsed only when the remote operation returned a non-negative exit value. -1 is
    // left when the result is never set.
    if (exitVal > -1) {
      String resv = result.getOutput();
      String[] lines = resv.split("\\n");
      ArrayList<IBSwitch> switches = new ArrayList<IBSwitch>();
      int nolines = lines.length;
      IBSwitch mySwitch = null;
      for (String line : lines) {

        if (line.startsWith("Switch")) {
          // A switch is kept only once a BDA port line has been seen under it. Switch lines must
          // come before their port lines for the ports to attach to the right switch.
          if (mySwitch != null) {
            if (mySwitch.isBDA()) {
              switches.add(mySwitch);
            }
            mySwitch = null;
          }

          // Runs of spaces are reduced to one, so fields can be counted from the end of the line.
          // The switch name is the ninth field from the end.
          line = line.replaceAll("\\s{2,}", " ");
          String[] switchline = line.split(" ");
          String name = switchline[switchline.length - 9];
          this.switchLines.put(name, line);
          mySwitch = new IBSwitch(name);
          continue;
        }
        if (line.contains("BDA")) {
          line = line.replaceAll("\\s{2,}", " ");
          String[] x = line.split("\\s");
          String n = x[x.length - 7];
          // The first character of the node field is removed before the domain is appended to it.
          n = n.substring(1, n.length()); // Strip off the leading character
          String ip = x[x.length - 5];

          // Only port lines starting with "[" and following a switch line are counted. Any other
          // line containing "BDA" is parsed but ignored.
          if (x[0].startsWith("[") && mySwitch != null) {
            mySwitch.add(n + this.domainName);
            mySwitch.addIp(ip);
            mySwitch.setIsBDA();
          }

        }
      }// line loop
    }
  }

 
	
	
	//Finds the BDAs reachable over the InfiniBand network of the given host.
	public ArrayList<BigDataAppliance> queryIBforBDA(String host, EMCredentialReference crRef, EMCredentialReference agentCreds, EMCredentialReference ilom, EMCredentialReference switchCreds, String communityString)
			throws Exception
	{
		
		EMConnection conn 							= null;
		cmCredRef 									= crRef;
		discoverHost 								= host;
		switchLines 								= new HashMap<String, String>();
		
		String swUsername = "";
		String swpd = "";
		
		//get the switch credentials
		try{
			
			EMCredential switchCreds1 				= switchCreds.getCredential();
			if (switchCreds1 != null)
			{
				swUsername     						= new String(switchCreds1.getAttributeValue("IBSwitchUserName"));
				swpd         						= new String(switchCreds1.getAttributeValue("IBSwitchPassword"));
			}
		}catch(Exception ex){
			m_log.severe(ex.getMessage(), ex);
			String errMsg							= msgBundle.getString("IBSW_CRED_EXCEPTION");
			throw new Exception(errMsg, ex);
		}
		
		String agentUrl = "";
		try
		{
			conn       								= (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
			agentUrl                                = BdaUtils.getEmdURL(host, "host");//return the agentURL
			
			discoveryEmdUrl							= agentUrl;
		}
		catch(SQLException ex)
		{                      
			m_log.severe(ex.getMessage(), ex);
			String errMsg							= msgBundle.getString("AGENT_UNAVAILABLE_ON_HOST");
			throw new Exception(errMsg, ex);
		}
		
		ArrayList<IBSwitch> BDAs 					= new ArrayList<IBSwitch>();
		
		try
		{
			EMDClient emdClient        				= EMDClient.createRemoteEMDClient(host, "host");

			if(emdClient != null){
				String command         				= "%perlbin%/perl";
				String script         				= "";
				String[] args           			= new String[0];
				String input     		 			= "";
				
				//If you find the Spine name, move on. Else, abort.
				script   							= "open(TGTFILE, \"</opt/oracle/bda/install/state/mammoth-saved.params\");\n"+
						"while(<TGTFILE>) {\n" +
						"my($line) = $_; \n" +
						"print $line; \n" +
						"}\n" +
						"close(TGTFILE);";
				
				String res 							= "";
				
				//get the agent hosts's credentials
				EMCredential cr 					= null;
				try{
					cr                       		= agentCreds.getCredential();
					if (cr != null)
					{
						discoveryAgentUsername   	= new String(cr.getAttributeValue("HostUserName"));
						discoveryAgentPassword   	= new String(cr.getAttributeValue("HostPassword"));
					}
					
					RemoteOperationResult result 	= emdClient.remoteOperation(discoveryAgentUsername, discoveryAgentPassword, "oracle.sysman.bda", command,
							args, script);
					int exitVal              		= result.getExitVal();
					if (exitVal > -1)
					{
						res = result.getOutput();
					}
					
				}catch(Exception ex){
					m_log.severe(ex.getMessage(), ex);
					String errMsg					= msgBundle.getString("MAMMOTH_UNAVAILABLE");
					throw new Exception(errMsg, ex);
				}
				
				
				Properties mammoth 					= new Properties();
				String[] mamLines 					= res.split("\n");
				
				for(String l : mamLines)
				{
					String [] keyVal 				= l.split("=");
					
					if (keyVal.length == 2){
						mammoth.setProperty(keyVal[0], keyVal[1]);
					}
				}
				
				String switchName 					= mammoth.getProperty("SPINE_NAME");
				if (switchName == null){
					String errMsg					= msgBundle.getString("MAMMOTH_UNAVAILABLE");
					throw new Exception(errMsg);
				}
				else{
					try{
						TestDiscoveryTargetCreds.TestCredsOperationStatus swCredStatus = TestDiscoveryTargetCreds.testCredsOnTarget(agentUrl, switchName+domainName, swUsername, swpd);
						if(TestDiscoveryTargetCreds.TestCredsOperationStatus.SUCCESS != swCredStatus){
							String errMsg			= msgBundle.getString("IBSW_CRED_EXCEPTION");
							throw new Exception(errMsg);
						}
							
					}catch(Exception e){
						String errMsg				= msgBundle.getString("IBSW_CRED_EXCEPTION");
						throw new Exception(errMsg);
					}
					//Build the security for the switchName.
					setupSsh(agentUrl,discoveryAgentUsername,discoveryAgentPassword,switchName+domainName,swUsername,swpd,swUsername);
					
					command  						= "/usr/bin/ssh";
					script  						= "";
					args     						= new String[2];
					args[0]  						= swUsername+"@"+switchName+domainName;
					args[1]  						= "/usr/sbin/ibnetdiscover";
					
					int exitVal 					= -1;
					RemoteOperationResult result 	= null;
					try{
						result                   	= emdClient.remoteOperation(discoveryAgentUsername, discoveryAgentPassword, "oracle.sysman.bda", command,
								args, script);
						exitVal  					= result.getExitVal();
						
					}catch(Exception ex){
						m_log.severe(ex.getMessage(), ex);
						String errMsg				= msgBundle.getString("IBNETDISC_FAILURE");
						throw new Exception(errMsg, ex);
					}
					
					if (exitVal > -1) {
						String resv 				= result.getOutput();
						String lines[]  			= resv.split("\\n");
						ArrayList<IBSwitch> switches= new ArrayList<IBSwitch>();
						int nolines                 = lines.length;
						IBSwitch mySwitch = null;
						
						for(String line : lines)
						{
							if(line.startsWith("Switch"))
							{
								if(mySwitch != null)
								{
									if(mySwitch.isBDA())
									{
										switches.add(mySwitch);
									}
									mySwitch 		= null;
								}
								
								line            	= line.replaceAll("\\s{2,}", " ");
								String[] switchline = line.split(" ");
								String name         = switchline[switchline.length - 9];
								
								switchLines.put(name, line);
								mySwitch            = new IBSwitch(name);
							}else {
								if(line.contains("BDA"))
								{
									line            = line.replaceAll("\\s{2,}", " ");
									String[] x      = line.split("\\s");
									String n        = x[x.length - 7];
									n               = n.substring(1, n.length());
									String ip       = x[x.length - 5];
									if(x[0].startsWith("[") && mySwitch != null){
										mySwitch.add(n+domainName);
										mySwitch.addIp(ip);
										mySwitch.setIsBDA();
									}
								}
							}
						}
						
						
						if(mySwitch != null && mySwitch.isBDA()){
							switches.add(mySwitch);
						}
						
						for(IBSwitch sw : switches){
							boolean present 		= false;
							
							for(IBSwitch bdasw : BDAs){
								if(sw.equals(bdasw)){
									present			= true;
								}
							}
							
							if(!present){
								BDAs.add(sw);
							}
						}
					}
				}
			}
		}catch(Exception ex){
			m_log.severe(ex.getMessage(), ex);
			throw ex;
		}
		
		//add hosts to the appliance
		for(int q = 0; q < BDAs.size(); q++){
			IBSwitch b 							= BDAs.get(q);
			BigDataAppliance appliance 			= new BigDataAppliance("Unknown", b.getHosts(), b.getHostIps(),agentCreds);
			appliance.setSnmpCommunityString(communityString);
			appliance.setIlomCredRef(ilom);
			appliance.setAgentCredRef(agentCreds);
			appliance.setSwitchCredRef(switchCreds);
			appliance.setCloudraMgrCredRef(crRef);
			appliances.add(appliance);
		}
		
		bdaIbnetwork 				= new BDAIBNetwork();
		bdaIbnetwork.setPrimaryAgent(agentUrl);
		
		for(BigDataAppliance b: appliances){
			getHardwareDetails(b);
		}
		
		bdaNetworkName 				= computeBDANetworkName();
		bdaIbnetwork.setName(bdaNetworkName+"- IBNetwork");
		
		resolveDuplicateBDANames();
		
		return appliances;
		
	}
	
	
	/**
	 * Single cluster discovery method.
	 * @param host - BDA target node
	 * @param communityString - credential holding the SNMP community string
	 * @return the appliances found, one per cluster node list
	 * @throws Exception
	 */
	public ArrayList<BigDataAppliance> discoverSingleCluster(String host, EMCredentialReference crRef, EMCredentialReference agentCreds, EMCredentialReference ilom, EMCredentialReference switchCreds, EMCredentialReference communityString)
			throws Exception
	{
		ArrayList<ArrayList> bdaList 				= new ArrayList<ArrayList>();
		int index 									= host.indexOf(".");
		domainName                                  = host.substring(index, host.length());

		cmCredRef 									= crRef;
		discoverHost 								= host;
		EMDClient emdClient        					= null;
		EMConnection conn 							= null;
		String agentUrl 							= BdaUtils.getEmdURL(host, "host");
		switchLines 								= new HashMap<String, String>();
		
		String swUsername = "";
		String swpd = "";
		
		if (agentUrl != null) {
			emdClient                               = EMDClient.createRemoteEMDClient(host, "host");
		}
		
		//get the switch credentials
		try{
			EMCredential switchCreds1 				= switchCreds.getCredential();
			if (switchCreds1 != null)
			{
				swUsername 							= new String(switchCreds1.getAttributeValue("IBSwitchUserName"));
				swpd 								= new String(switchCreds1.getAttributeValue("IBSwitchPassword"));
			}
		}catch(EMCredentialException ex){
			m_log.severe(ex.getMessage(), ex);
			String errMsg							= msgBundle.getString("IBSW_CRED_EXCEPTION");
			throw new Exception(errMsg, ex);
		}
		
		ArrayList<IBSwitch> BDAs 					= new ArrayList<IBSwitch>();
		
		if(emdClient != null){
			
			String command         					= "%perlbin%/perl";
			String script         					= "";
			String[] args           				= new String[0];
			String input     		 				= "";
			String fileName							= "";
			
			String hostName                         = host;
			hostName                                = hostName.substring(0, hostName.indexOf('.'));
			
			//If you find the Spine name, move on. Else, abort.
			
			Properties mammoth = new Properties();
			
			//get the agent hosts's credentials
			
			EMCredential cr                         = agentCreds.getCredential();
			if (cr != null)
			{
				discoveryAgentUsername              = new String(cr.getAttributeValue("HostUserName"));
				discoveryAgentPassword              = new String(cr.getAttributeValue("HostPassword"));
			}
		
			//Find the mammoth file for each cluster of the BDA.
			
				fileName = "/opt/oracle/bda/install/state/mammoth-saved.params";
				Properties mammothFull = getPropertiesForFile(fileName, emdClient);
				String[] allNodeNames = trimBrace(mammothFull.getProperty("NODE_NAMES")).split(" ");
				List<String> allNodesInCluster	= new ArrayList<String>(Arrays.asList(allNodeNames));
				int size						= allNodesInCluster.size();
				List<String> nodesToRemove 		= new ArrayList<String>();
				
				while (size > 0){
				hostName = allNodesInCluster.get(0);
				//find the correct mammoth file based on host name
				input = "my $h = " + perlQuote(hostName) + ";\n" +
						"my $res = '';\n" +
						"foreach my $f (glob('/opt/oracle/bda/install/state/mammoth-*-saved.params')) {\n" +
						"open(my $fh, '<', $f) or next;\n" +
						"while (my $l = <$fh>) {\n" +
						"$res .= \"$f:$l\" if ($l =~ /NODE_NAMES/ && index($l, $h) >= 0);\n" +
						"}\n" +
						"close($fh);\n" +
						"}\n" +
						"print $res;";
					
					try{
							RemoteOperationResult fileNameResult = emdClient.remoteOperation(discoveryAgentUsername, 
								discoveryAgentPassword, "oracle.sysman.bda", command,args, input);
							int exitValFileName = fileNameResult.getExitVal();
							if (exitValFileName > -1) {
								fileName = fileNameResult.getOutput();
							}
							
						fileName = fileName.substring(0, fileName.indexOf(':')); //just get file name
						
						mammoth					= getPropertiesForFile(fileName, emdClient);
							
						
						String[] nodeNames 		= trimBrace(mammoth.getProperty("NODE_NAMES")).split(" ");//all the nodes
							
						ArrayList<String> hostList = new ArrayList<String>();
							
						for(String h :nodeNames){
							hostList.add(h+domainName);
							nodesToRemove.add(h);
						}
						bdaList.add(hostList);
						allNodesInCluster.removeAll(nodesToRemove);
						size					= allNodesInCluster.size();
					}catch(Exception ex){
						m_log.severe(ex.getMessage(), ex);
						String errMsg					= msgBundle.getString("AGENT_CREDS_EXCEPTION");
						throw new Exception(errMsg, ex);
					}
				}
			
				//discover Switch
				String switchName 					= mammoth.getProperty("SPINE_NAME");
				if (switchName == null){
					String errMsg					= msgBundle.getString("MAMMOTH_UNAVAILABLE");
					throw new Exception(errMsg);
				}
				else{
					try{
						TestDiscoveryTargetCreds.TestCredsOperationStatus swCredStatus = TestDiscoveryTargetCreds.testCredsOnTarget(agentUrl, switchName+domainName,
								swUsername, swpd);
						if(TestDiscoveryTargetCreds.TestCredsOperationStatus.SUCCESS != swCredStatus){
							String errMsg			= msgBundle.getString("IBSW_CRED_EXCEPTION");
							throw new Exception(errMsg);
						}
							
					}catch(Exception e){
						String errMsg				= msgBundle.getString("IBSW_CRED_EXCEPTION");
						throw new Exception(errMsg);
					}
					//Build the security for the switchName.
					setupSsh(agentUrl,discoveryAgentUsername,discoveryAgentPassword,switchName+domainName,swUsername,swpd,swUsername);
					
					command  						= "/usr/bin/ssh";
					script  						= "";
					args     						= new String[2];
					args[0]  						= swUsername+"@"+switchName+domainName;
					args[1]  						= "/usr/sbin/ibnetdiscover";
					
					int exitVal 					= -1;
					RemoteOperationResult result 	= null;
					try{
						result                   	= emdClient.remoteOperation(discoveryAgentUsername, discoveryAgentPassword, "oracle.sysman.bda", command,
								args, script);
						exitVal  					= result.getExitVal();
						
					}catch(Exception ex){
						m_log.severe(ex.getMessage(), ex);
						String errMsg				= msgBundle.getString("IBNETDISC_FAILURE");
						throw new Exception(errMsg, ex);
					}
					
					if (exitVal > -1) {
						String resv 				= result.getOutput();
						String lines[]  			= resv.split("\\n");
						ArrayList<IBSwitch> switches= new ArrayList<IBSwitch>();
						int nolines                 = lines.length;
						IBSwitch mySwitch 			= null;
						
						for(String line : lines)
						{
							if(line.startsWith("Switch"))
							{
								if(mySwitch != null)
								{
									if(mySwitch.isBDA())
									{
										switches.add(mySwitch);
									}
									mySwitch 		= null;
								}
								
								line            	= line.replaceAll("\\s{2,}", " ");
								String[] switchline = line.split(" ");
								String name         = switchline[switchline.length - 9];
								
								switchLines.put(name, line);
								mySwitch            = new IBSwitch(name);
							}else {
								if(line.contains("BDA"))
								{
									line            = line.replaceAll("\\s{2,}", " ");
									String[] x      = line.split("\\s");
									String n        = x[x.length - 7];
									n               = n.substring(1, n.length());
									String ip       = x[x.length - 5];
									if(x[0].startsWith("[") && mySwitch != null){
										mySwitch.add(n+domainName);
										mySwitch.addIp(ip);
										mySwitch.setIsBDA();
									}
								}
							}
						}
						
						if(mySwitch != null && mySwitch.isBDA()){
							switches.add(mySwitch);
						}
						
						for(IBSwitch sw : switches){
							boolean present 		= false;
							
							for(IBSwitch bdasw : BDAs){
								if(sw.equals(bdasw)){
									present			= true;
								}
							}
							
							if(!present){
								BDAs.add(sw);
							}
						}
					}
				}
			
		}
		
		if(m_communityString.isEmpty()){
			try{
				EMCredential cr1 						= communityString.getCredential();
				if (cr1 != null){
					m_communityString 					= new String(cr1.getAttributeValue("COMMUNITY"));
				}
			}catch(EMCredentialException ex){
				m_log.severe(ex.getMessage(), ex);
				String errMsg							= msgBundle.getString("IBSW_CRED_EXCEPTION");
				throw new Exception(errMsg, ex);
			}
			
		}
		
		//add hosts to the appliance
		for(int q = 0; q < BDAs.size(); q++){
			IBSwitch b 								= BDAs.get(q);
			BigDataAppliance appliance 				= new BigDataAppliance("Unknown", b.getHosts(), null,agentCreds);
			appliance.setSnmpCommunityString(m_communityString);
			appliance.setIlomCredRef(ilom);
			appliance.setAgentCredRef(agentCreds);
			appliance.setSwitchCredRef(switchCreds);
			appliance.setCloudraMgrCredRef(crRef);				
			appliances.add(appliance);
		}
		
		bdaIbnetwork 								= new BDAIBNetwork();
		bdaIbnetwork.setPrimaryAgent(agentUrl);
		
		bdaNetworkName 								= computeBDANetworkName();
		bdaIbnetwork.setName(bdaNetworkName+"- IBNetwork");
		
		//Discover single bda instances in each cluster
		appliances 									= new ArrayList<BigDataAppliance>();
		for(ArrayList hosts: bdaList){
			BigDataAppliance appliance 				= new BigDataAppliance("Unknown", hosts, null, agentCreds);
			appliance.setSnmpCommunityString(m_communityString);
			appliance.setIlomCredRef(ilom);
			appliance.setAgentCredRef(agentCreds);
			appliance.setSwitchCredRef(switchCreds);
			appliance.setCloudraMgrCredRef(crRef);				
			appliances.add(appliance);
		}
		
		//Discover the hardware details on each appliance instance
		for(BigDataAppliance b: appliances){
			getHardwareDetails(b);
		}
		
		resolveDuplicateBDANames();
		
		return appliances;
		
	}
	

	private void discoverClouderaCluster(String host, EMCredentialReference crRef, EMCredentialReference agentCreds)
			throws Exception
	{
		hadoopClusters 								= new ArrayList<HadoopCluster>();
		
		if(m_pluginBaseDir.isEmpty()){
			setPluginHomeDir(host);
		}
		
		if(discoverHost == null || discoverHost.isEmpty()){
			discoverHost							= host;
		}
		
		//resolve the Cloudera Manager URL on the host
		String cmd = "java -classpath "+m_agentHomeDir+"jlib/*:" +
				m_pluginBaseDir+"/archives/* "+
				"oracle.sysman.bda.discovery.pojo.ClouderaManagerURLValidation " +host;		
		
		String cmUrl = BDASSHHelper.executeSSHCommand(cmd, host, m_discoveryAgentCredRef);

		ClouderaManager cmobj						= new ClouderaManager();
		cmobj.setCmUrl(cmUrl);

		boolean isBdcLicenced			        	= false;
		boolean isOdiEnabled 			        	= false;
		StringBuffer	otherServices		        = new StringBuffer();
		
		cmobj.setDiscoveredHost(host);
		cmobj.setHostCredRef(agentCreds);
		cmobj.setOtherServices("");
		cmobj.setAgentHomeDir(m_agentHomeDir);
		cmobj.setPluginBaseDir(m_pluginBaseDir);
		cmobj.setCredRef(crRef);
		cmobj.setRackName("No BDA");
		cmd											= "PATH=/usr/sbin:/opt/oracle/bda/bin /opt/oracle/bda/bin/bdacli getinfo cluster_version";
		String value								= BDASSHHelper.executeSSHCommand(cmd, host, agentCreds);
		if(value == null || value.isEmpty() || value.startsWith("Invalid") || value.startsWith("ERROR")){
			value									= "-";				
		}
		otherServices.append("Mammoth Version:").append(value);
		cmobj.setOtherServices(otherServices.toString());
		
		ArrayList<HadoopCluster> clustersFound 		= getSoftwareDetails(cmobj);
		EntityManager mgr 							= EntityManager.instance();
		AssociationManager am 						= AssociationManager.instance();
		EMConnection conn 							= (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
		conn       									= (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
		
		bdaCluster 									= createME("Big Data Clusters", "oracle_bda_cluster", host);

		if(!doesEntityExist(bdaCluster, mgr, conn)){
			mgr.createEntities(conn, new ManageableEntity[] {bdaCluster}, true);
		}
		
		for(HadoopCluster c: clustersFound){
			createSoftwareTargets(c, mgr, am, conn);
		}
	}

	private static String perlQuote(String s)
	{
		return "'" + s.replace("\\", "\\\\").replace("'", "\\'") + "'";
	}



	public ArrayList<BigDataAppliance> discoverSingleClusterBdacli (String hostname, EMCredentialReference cmCredRef,EMCredentialReference agentCredRef,
			EMCredentialReference ilomCredRef, EMCredentialReference switchCredRef, EMCredentialReference pduCredRef,EMCredentialReference ciscoCredRef,
			EMCredentialReference pduSnmp, EMCredentialReference switchSnmp,EMCredentialReference ciscoSnmp)throws Exception

	{

		ArrayList<BigDataAppliance> bdalist = new ArrayList<BigDataAppliance>();
		EMConnection conn = null;
		int index =hostname.indexOf(".");
		// Keeps the leading dot, e.g. "node1.example.com" gives ".example.com", so hosts can later
		// be suffixed directly. A hostname with no dot gives index -1 and substring throws.
		domainName = hostname.substring(index, hostname.length());
		this.cmCredRef = cmCredRef;
		discoverHost = hostname;
		/*
		 * Get Agent URL for given host on which Shell is to be executed
		 */
		String agentUrl = "";

		try {
			conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
			agentUrl = BdaUtils.getEmdURL(hostname, "host");
			discoveryEmdUrl = agentUrl;
		} catch (SQLException ex) {
			m_log.severe(ex.getMessage(), ex);
			String errMsg = msgBundle.getString("AGENT_UNAVAILABLE_ON_HOST");
			throw new Exception(errMsg, ex);
		}
		String cmd ="PATH=/usr/sbin:/opt/oracle/bda/bin /opt/oracle/bda/bin/bdacli getinfo ib_bda_servers";
		List<String> allNodesInFabric = convertDelimitStringToList(BDASSHHelper.executeSSHCommand(cmd, hostname, agentCredRef), " ");
		cmd ="/opt/oracle/bda/bin/bdacli getinfo rack_server_names";
		List<String> allNodesInCurrRack = convertDelimitStringToList(BDASSHHelper.executeSSHCommand(cmd, hostname, agentCredRef), " ");
		// nodes of the fabric that are not in the current rack
		allNodesInFabric.removeAll(allNodesInCurrRack);
		allNodesInFabric=appendDomainToHosts(allNodesInFabric);
		allNodesInCurrRack=appendDomainToHosts(allNodesInCurrRack);
		// The community string is read once per instance and stays set for later calls. A failing
		// credential lookup is only logged and leaves it empty.
		if(m_communityString.isEmpty()) {
			try {
				EMCredential cred = pduSnmp.getCredential();
				if (cred != null) {
					m_communityString = new String(cred.getAttributeValue(
							"COMMUNITY"));
				}
			} catch (EMCredentialException ex) {
				m_log.severe(ex.getMessage(), ex);
			}
		}
		// The first appliance holds the fabric nodes outside the current rack, and the second
		// holds the current rack. Both get the same credentials.
		BigDataAppliance appliance1 = new BigDataAppliance("Unknown1", allNodesInFabric, null,agentCredRef);
		appliance1.setSnmpCommunityString(m_communityString);
		appliance1.setIlomCredRef(ilomCredRef);
		appliance1.setAgentCredRef(agentCredRef);
		appliance1.setSwitchCredRef(switchCredRef);
		appliance1.setCloudraMgrCredRef(cmCredRef);
		appliances.add(appliance1);
		BigDataAppliance appliance2 = new BigDataAppliance("Unknown2", allNodesInCurrRack, null,agentCredRef);
		appliance2.setSnmpCommunityString(m_communityString);
		appliance2.setIlomCredRef(ilomCredRef);
		appliance2.setAgentCredRef(agentCredRef);
		appliance2.setSwitchCredRef(switchCredRef);
		appliance2.setCloudraMgrCredRef(cmCredRef);
		appliances.add(appliance2);
		bdaIbnetwork = new BDAIBNetwork();
		bdaIbnetwork.setPrimaryAgent(agentUrl);
		for(BigDataAppliance b:appliances)
		{
			BDAHost firstHost=getFirstValidHostForBDA(b);
			// An appliance whose first host is missing or failed its credential test gets no
			// hardware details at all.
			if(firstHost != null && firstHost.getCredStatus().equals(TestDiscoveryTargetCreds.TestCredsOperationStatus.SUCCESS)){
			// Uses bdacli output when the tool is found on the first host. Otherwise falls back to
			// the generic discovery, and the switch, ILOM and PDU credentials are not applied to
			// that appliance.
			if(checkIfBDACliPresent(firstHost.getName(),firstHost.getAgentCredRef()))
			{
			getHardwareDetailsUsingBDACLI(b);
			b.applyCiscoSwitchAPCredentials(ciscoCredRef,ciscoSnmp);
			b.applyIBSwitchAPCredentials(switchCredRef,switchSnmp);
			b.applyILOMServerAPCredentials(ilomCredRef);
			b.applyPDUCredentials(pduCredRef,pduSnmp);

			}
			else
			{
				getHardwareDetails(b);
			}
			}
		}
		// Must follow hardware discovery, because the name is looked up by the hosts that each
		// appliance now holds.
		bdaNetworkName = this.computeBDANetworkName();
		bdaIbnetwork.setName(this.bdaNetworkName  + "- IBNetwork");
		// Runs last so that the names set during hardware discovery are the ones checked.
		this.resolveDuplicateBDANames();
		return appliances;

	}

	private Properties getPropertiesForFile(String fileName, EMDClient emdClient) throws Exception {
		Properties props=new Properties();
		//
		// Perl script run by the agent that prints the contents of the given
		// file, which is then parsed as key=value lines.
		//
		String script =        		
				"open(TGTFILE, \"</" + fileName + "\");\n" +
						"while(<TGTFILE>) {\n" +
						"my($line) = $_; \n" +
						"print $line; \n" +
						"}\n" +
						"close(TGTFILE);";
		String command = "%perlbin%/perl";
		String[] args = new String[]{};
		String res="";
		try {
			RemoteOperationResult result = emdClient.remoteOperation(discoveryAgentUsername, discoveryAgentPassword,
					"oracle.sysman.bda", command, args, script);
			int exitVal = result.getExitVal();
			// A negative exit value leaves the output empty, and so does any exception from the
			// remote call. Either way an empty Properties is returned.
			if (exitVal > -1) {
				res=result.getOutput();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		if(res!=null&&!"".equals(res)){
			String[] mamLines=res.split("\n");
			for(String l : mamLines){
				// Only lines with exactly one "=" are kept. A value that itself contains "=" drops
				// the line, and a later duplicate key overwrites an earlier one.
				String[] keyVal=l.split("=");
				if(keyVal.length==2){
					props.setProperty(keyVal[0], keyVal[1]);
				}
			}
		}
		return props ;

	}

	/**
	 * Every appliance that shares a name is suffixed in list order. Two called "X" become "X_1"
	 * and "X_2". A name that was already unique is left alone.
	 */
	private void resolveDuplicateBDANames(){

		String[] names=new String[appliances.size()];
		for(int i=0;i<appliances.size();i++){
			BigDataAppliance r=appliances.get(i);
			names[i]=r.getName();
		}

		Set<String> dupNames= new HashSet<String>();
		for (int zz= 0;zz<names.length;zz++) {
			for (int yy=0;yy<names.length;yy++) {
				if (names[zz].equals(names[yy]) && (zz != yy)) {
					dupNames.add(names[zz]);
				}
			}
		}
		for(String n:dupNames){
			int count=1;
			for(BigDataAppliance r : appliances){
				if(n.equals(r.getName())){
					r.setName(r.getName()+"_"+count);
					count++;
				}
			}
		}
	}

	/*
	 * Reuse the network name of an already known host, else form a new one
	 */
	private String computeBDANetworkName() throws Exception{

		for(BigDataAppliance b : appliances){
			for ( String discHost : b.getHosts().keySet()) {
				String bdan= getNetworkNameIfHostExist(discHost);
				if(bdan!=null&&!"".equals(bdan))
				{
					return bdan;
				}
			}
		}

		// The count of existing oracle_bda_cluster targets is the starting point for numbering the
		// new network.
		int bdanetnum = getNumberOfBDCs();

		return getValidBDANetworkName(bdanetnum);
	}

	/*
	 * Check to ensure the network name does not exist, else add  a number until
	 * a valid name is formed
	 */
	private  String getValidBDANetworkName(int index) throws Exception
	{
		String networkName = "BDA Network ";
		String validNetwork = null;
		// The count is incremented before use. With 2 existing clusters the first candidate is
		// "BDA Network 3", and the number is raised until no oracle_bda_cluster target has that
		// name.
		index++;
		validNetwork = networkName + (index);
		while (checkTargetExists(validNetwork,"oracle_bda_cluster"))
		{
			index++;
			validNetwork = networkName + (index);
		}
		return validNetwork;
	}

	private boolean doesBDAExist(String bdaName)throws Exception
	{
		return checkTargetExists(bdaName,"oracle_bda");
	}

	private  static int getNumberOfBDCs() throws Exception {
		boolean targetExists = false;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// Stays -1 only if the count query returns no row, which gives "BDA Network 0" as the
		// first candidate.
		int bdc = -1;
		try
		{
			String sql = "select count(*)target_name from mgmt_targets where target_type = 'oracle_bda_cluster'";
			Connection conn = null;
			EMSecurityContext.getSecurityContext();
			conn = EMSecurityContext.getConnection();
			stmt = conn.prepareStatement(sql);
			rs = stmt.executeQuery();
			if (rs.next())
			{
				bdc=rs.getInt(1);
			}
		}
		catch(Exception e){
			throw e;
		}
		finally{
			JDBCUtil.close(stmt, rs);
		}

		return bdc;
	}

	public ArrayList<HadoopCluster> getSoftwareDetails()throws Exception{
		hadoopClusters=new ArrayList<HadoopCluster>();
		// At least one Cloudera Manager must have been found before software discovery.
		if(clouderaManagers.isEmpty())
			throw new Exception(msgBundle.getString("NO_CLOUDERA_MANAGER"));
		else
		{
			for(ClouderaManager cm:clouderaManagers.values()){
				getSoftwareDetails(cm);
			}
		}
		checkDuplicateClusters();
		getExistingHadoopClusterDetails();
		return hadoopClusters;
	}

	/**
	 * Two clusters with the same name, from any managers, fail the whole discovery rather than
	 * being renamed.
	 */
	private void checkDuplicateClusters() throws DuplicateHadoopClusterException {
		Set<String> clusternames= new HashSet<String>();
		if(hadoopClusters.size()>1)
		{
			for(HadoopCluster c : hadoopClusters){
				clusternames.add(c.getName());
			}
			if(hadoopClusters.size()>clusternames.size()) {
				String errMsg = msgBundle.getString("DUPLICATE_HADOOP_CLUSTER_EXCEPTION");
				throw new DuplicateHadoopClusterException(errMsg);
			}

		}
	}



  /**
   * Iterates through the discovered Hadoop clusters and compares them and its
   * components with the targets that are already registered in the repository.
   */
  private void getExistingHadoopClusterDetails() throws Exception {
        // The entity manager and the connection are used only to pass into doesEntityExist. The
        // AssociationManager result on the next line is discarded.
        EntityManager mgr = EntityManager.instance();
        AssociationManager.instance();
        EMConnection conn = null;
        conn =
        (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
        
                // Each cluster is handled on its own. Every service block below runs only when the
                // cluster has that service (non-null) and the service target already exists. For a
                // service that does not exist yet, its children are not compared and keep whatever
                // status they had.
                for ( HadoopCluster hadoopCluster : hadoopClusters ) { //for each cluster
                    
            //1.for a given cluster check if it exists already 
            ManageableEntity hce = createME(hadoopCluster.getName(),"oracle_hadoop_cluster", ""); //create a managable entity for hadoop cluster
            // The cluster is only marked as existing here; its status is never reset, so a cluster
            // not in the repository keeps its current status.
            if(doesEntityExist(hce,mgr,conn)){
            hadoopCluster.setDiscoveryStatus(2);
            }
                        
                        //mapreduce
                        BDAMapReduce discoveredMapred = hadoopCluster.getMapReduce();
                        // The MapReduce reconciliation follows the same pattern as every later
                        // service. Mark the parent 2, load its repository children, flag children
                        // that are both discovered and registered, then add each unflagged
                        // repository child as a status 3 placeholder.
                        if(discoveredMapred!=null){
                            ManageableEntity mresource = discoveredMapred.getManagbleEntity();
                            if(doesEntityExist(mresource,mgr,conn)){              
                              discoveredMapred.setDiscoveryStatus(2);
                              String mapred = discoveredMapred.getName();           
                              // Children are matched by target name only; getChildrenForTarget
                              // returns every target linked to this one through a cluster_contains
                              // or app_composite_contains association.
                              ArrayList<ExistingTarget> existingMadredTargets = getChildrenForTarget(mapred);                     
                                                                 
                                for (BDAJobTracker jt: discoveredMapred.getJobTrackers())
                                {   
                                    compareWithExistingTargets(jt,existingMadredTargets);
                                    // The host check runs only on components that were matched to
                                    // the repository. Comparing an undiscovered or new component's
                                    // host would query a target that may have no row, and
                                    // getHostedByForTarget returns "" in that case.
                                    if(jt.getDiscoveryStatus() == 2)    
                                    compareHostedBy(jt); 
                                }

                                for (BDAFailoverController f: discoveredMapred.getFailoverController())
                                {   compareWithExistingTargets(f,existingMadredTargets);
                                    if(f.getDiscoveryStatus() == 2)
                                    compareHostedBy(f);                            
                                }
 
                                // Task trackers skip the host comparison, so a moved task tracker
                                // still reports status 2.
                                for (BDATaskTracker tt: discoveredMapred.getTaskTrackers())
                                {   compareWithExistingTargets(tt,existingMadredTargets);}                
                                
                            
                                /**Code for left over*/
                                for (ExistingTarget ext: existingMadredTargets)
                                {
                                    // Status 3 placeholders carry only a name. They have no host
                                    // or other details, so code reading them must not expect
                                    // discovered attributes.
                                    if(!ext.isFound()){
                                     // Type strings must match mgmt_targets.target_type exactly. A
                                     // child of any other type is left out of the discovered model
                                     // silently.
                                     if(ext.getTargetType().equals("oracle_hadoop_tasktracker"))
                                        {
                                            BDATaskTracker tt = new BDATaskTracker();
                                            tt.setName(ext.getTargetName());
                                            tt.setDiscoveryStatus(3);                                            
                                            discoveredMapred.addTaskTracker(tt);                                            
                                        }
                                        if(ext.getTargetType().equals("oracle_hadoop_jobtracker"))
                                        {
                                            BDAJobTracker jj = new BDAJobTracker();
                                            jj.setName(ext.getTargetName());
                                            jj.setDiscoveryStatus(3);
                                            discoveredMapred.addJobTracker(jj);
                                        }                                        
                                           // Failover controllers can appear under both MapReduce
                                           // and HDFS. Each list is reconciled on its own, so the
                                           // same controller may be matched or added once per
                                           // parent.
                                           if(ext.getTargetType().equals("oracle_hadoop_failoverctl"))
                                        {
                                            BDAFailoverController jj = new BDAFailoverController();
                                            jj.setName(ext.getTargetName());
                                            jj.setDiscoveryStatus(3);
                                            discoveredMapred.addFailoverController(jj);
                                        }                                          
                                        
                                    }
                                }
                            
                            }                            
                        }
                        
                        
                        //Mapred2
                        BDAMapReduce2 discoveredMapred2 = hadoopCluster.getYarn();
                        if(discoveredMapred2!=null){
                            ManageableEntity mresource = discoveredMapred2.getManagbleEntity();
                            if(doesEntityExist(mresource,mgr,conn)){
                             discoveredMapred2.setDiscoveryStatus(2);
                             String yarn = discoveredMapred2.getName(); 
                             ArrayList<ExistingTarget> existingMapred2Targets = getChildrenForTarget(yarn);
                             
                                // For YARN, only node managers get a host comparison; resource
                                // managers and the history server are matched by name only.
                                for (BDANodeManager nm: discoveredMapred2.getNodeManagers())
                                {   compareWithExistingTargets(nm,existingMapred2Targets);
                                    if(nm.getDiscoveryStatus() == 2)
                                    compareHostedBy(nm);
                                }

                                for (BDAResourceManager rm: discoveredMapred2.getResourceManagers())
                                {compareWithExistingTargets(rm,existingMapred2Targets);}     
                                
                                // The history server may be null. compareWithExistingTargets skips
                                // null components, so this call is harmless when none was
                                // discovered.
                                BDAJobHistoryServer jhs =  discoveredMapred2.getJobHistoryServer();
                                compareWithExistingTargets(jhs,existingMapred2Targets);

                                /**code to add the left overs
                                */
                                for (ExistingTarget ext: existingMapred2Targets)
                                {
                                    if(!ext.isFound()){
                                     if(ext.getTargetType().equals("oracle_hadoop_nodemgr"))
                                        {
                                            BDANodeManager tt = new BDANodeManager();
                                            tt.setName(ext.getTargetName());
                                            tt.setDiscoveryStatus(3);                                            
                                            discoveredMapred2.addNodeManager(tt);                                            
                                        }
                                        if(ext.getTargetType().equals("oracle_hadoop_resourcemgr"))
                                        {
                                            BDAResourceManager rm = new BDAResourceManager();
                                            rm.setName(ext.getTargetName());
                                            rm.setDiscoveryStatus(3);                                            
                                            discoveredMapred2.addResourceManager(rm);
                                        }                                        
                                           // The history server is single-valued, so an
                                           // undiscovered repository entry replaces any discovered
                                           // one that did not match by name. If several
                                           // undiscovered history servers are returned, the last
                                           // one in name order wins.
                                           if(ext.getTargetType().equals("oracle_hadoop_historyserver"))
                                        {
                                            BDAJobHistoryServer j = new BDAJobHistoryServer();
                                            j.setName(ext.getTargetName());
                                            j.setDiscoveryStatus(3);                                            
                                            discoveredMapred2.setJobHistoryServer(j);
                                        }                                          
                                        
                                    }
                                }
                            }
                                
                        }
                        
                        //ZK                       
                        BDAZooKeeper discoveredZK = hadoopCluster.getZooKeeper();                        
                        if(discoveredZK!=null){
                            ManageableEntity mresource = discoveredZK.getManagbleEntity();
                            if(doesEntityExist(mresource,mgr,conn)){                               
                               discoveredZK.setDiscoveryStatus(2);

                               String zookeeper = discoveredZK.getName(); 
                               ArrayList<ExistingTarget> existingZKTargets = getChildrenForTarget(zookeeper);
                             
                                for (BDAZooKeeperServer zks: discoveredZK.getZooKeeperServers())
                                {
                                   /** on each of the children, check if it exists in the repository*/
                                    compareWithExistingTargets(zks,existingZKTargets);
                                }

                                for (ExistingTarget ext: existingZKTargets)
                                {
                                    // The type check is combined with isFound so that non-server
                                    // children of the ZooKeeper target are ignored.
                                    if(!ext.isFound() && ext.getTargetType().equals("oracle_hadoop_zookeeper_server")){
                                      BDAZooKeeperServer tt = new BDAZooKeeperServer();
                                      tt.setName(ext.getTargetName());
                                      tt.setDiscoveryStatus(3);                                            
                                      discoveredZK.addZooKeeperServer(tt);
                                    }
                                }
                            }                 
                        }
                        
                        //HDFS
                        BDAHdfs discoveredHdfs = hadoopCluster.getHdfs();
                        // HDFS is the only service that gets status 1 when its target is missing
                        // from the repository. Other services leave their status unchanged in that
                        // case.
                        if(discoveredHdfs!=null){
                            ManageableEntity mresource = discoveredHdfs.getManagbleEntity();                            
                            if(doesEntityExist(mresource,mgr,conn)){
                                // A status 4 may already have been set on the HDFS service before
                                // this runs. Overwriting it with 2 would hide a host change that
                                // was detected earlier.
                                if(discoveredHdfs.getDiscoveryStatus()!=4) //do not override a host change (status 4)
                                discoveredHdfs.setDiscoveryStatus(2);                                  
                              
                              String hdfs = discoveredHdfs.getName(); 
                              ArrayList<ExistingTarget> existingHdfsTargets = getChildrenForTarget(hdfs);
                                // Name nodes and HDFS failover controllers get the host
                                // comparison. Data nodes and journal nodes are matched by name
                                // only.
                                for (BDANameNode n: discoveredHdfs.getNameNodes())
                                {   compareWithExistingTargets(n,existingHdfsTargets);
                                    if(n.getDiscoveryStatus() == 2)
                                    compareHostedBy(n); 
                                }

                                for (BDADataNode d: discoveredHdfs.getDataNodes())
                                {compareWithExistingTargets(d,existingHdfsTargets);}     
                                
                                for (BDAJournalNode j: discoveredHdfs.getJournalNodes())
                                {compareWithExistingTargets(j,existingHdfsTargets);}     
                                
                                for (BDAFailoverController f: discoveredHdfs.getFailoverController())
                                {compareWithExistingTargets(f,existingHdfsTargets);
                                  if(f.getDiscoveryStatus() == 2)  
                                  compareHostedBy(f); 
                                }                                  
                                
                                /**code for left overs - check for each of the children, which one is not found */
                                for (ExistingTarget ext: existingHdfsTargets)
                                {
                                    if(!ext.isFound()){
                                     if(ext.getTargetType().equals("oracle_hadoop_namenode"))
                                        {
                                            BDANameNode nn = new BDANameNode();
                                            nn.setName(ext.getTargetName());
                                            nn.setDiscoveryStatus(3);                                            
                                            discoveredHdfs.addNameNode(nn);                                            
                                        }
                                        if(ext.getTargetType().equals("oracle_hadoop_datanode"))
                                        {
                                            BDADataNode dn = new BDADataNode();
                                            dn.setName(ext.getTargetName());
                                            dn.setDiscoveryStatus(3);                                            
                                            discoveredHdfs.addDataNode(dn);
                                        }   
                                        if(ext.getTargetType().equals("oracle_hadoop_failoverctl"))
                                        {
                                            BDAFailoverController ff = new BDAFailoverController();
                                            ff.setName(ext.getTargetName());
                                            ff.setDiscoveryStatus(3);                                            
                                            discoveredHdfs.addFailoverController(ff);
                                        }  
                                        if(ext.getTargetType().equals("oracle_hadoop_journalnode"))
                                        {
                                            BDAJournalNode jj = new BDAJournalNode();
                                            jj.setName(ext.getTargetName());
                                            jj.setDiscoveryStatus(3);                                            
                                            discoveredHdfs.addJournalNode(jj);
                                        }                                          
                                         
                                    }
                                } 
                            }                            
                            //not found in the repository
                            else
                            discoveredHdfs.setDiscoveryStatus(1);    
                        }
                        
                        
                        //hive
                        BDAHive discoveredHive = hadoopCluster.getHive();
                        if(discoveredHive!=null){
                            ManageableEntity mresource = discoveredHive.getManagbleEntity();
                            if(doesEntityExist(mresource,mgr,conn)){
                                discoveredHive.setDiscoveryStatus(2);                            
                                String hive = discoveredHive.getName();           
                                ArrayList<ExistingTarget> existingHiveTargets = getChildrenForTarget(hive);                               
                               
                                for (BDAHiveServer n: discoveredHive.getHiveServers())
                                {
                                    compareWithExistingTargets(n, existingHiveTargets);
                                }
                                
                                // The metastore and WebHCat servers are single-valued and may be
                                // null. A null value simply matches nothing.
                                BDAHiveMetastoreServer msr= discoveredHive.getHiveMetastoreServer();                            
                                compareWithExistingTargets(msr, existingHiveTargets);
                                
                                BDAHiveWebHCatServer w = discoveredHive.getHiveWebHChatServer();
                                compareWithExistingTargets(w, existingHiveTargets);
                                
                                
                                for(ExistingTarget ext: existingHiveTargets)
                                {
                                    if(!ext.isFound()){                                        
                                        if(ext.getTargetType().equals("oracle_hadoop_hive_server"))
                                        {
                                            BDAHiveServer hs = new BDAHiveServer();
                                            hs.setName(ext.getTargetName());
                                            hs.setDiscoveryStatus(3);                                            
                                            discoveredHive.addHiveServers(hs);                                             
                                        }
                                        if(ext.getTargetType().equals("oracle_hadoop_hive_webhcat"))
                                        {
                                            BDAHiveWebHCatServer hivwebh = new BDAHiveWebHCatServer();
                                            hivwebh.setName(ext.getTargetName());
                                            hivwebh.setDiscoveryStatus(3);                                            
                                            // Setting a single-valued server replaces any
                                            // discovered server that did not match the repository
                                            // name. The discovered one is then lost from the
                                            // model.
                                            discoveredHive.setHiveWebHChatServer(hivwebh);
                                        }  
                                        if(ext.getTargetType().equals("oracle_hadoop_hive_metaserver"))
                                        {
                                            BDAHiveMetastoreServer hmss = new BDAHiveMetastoreServer();
                                            hmss.setName(ext.getTargetName());
                                            hmss.setDiscoveryStatus(3);                                            
                                            discoveredHive.setHiveMetastoreServer(hmss);
                                        }                                         
                                    }
                                }                  
                            }
                        }
                        
                        //impala
                        BDAImpala discoveredImpala = hadoopCluster.getImpala();
                        if(discoveredImpala!=null){
                            ManageableEntity mresource = discoveredImpala.getManagbleEntity();
                            if(doesEntityExist(mresource,mgr,conn)){ //Impala exists
                                discoveredImpala.setDiscoveryStatus(2);                            
                                String impala = discoveredImpala.getName();           
                                ArrayList<ExistingTarget> existingImpalaTargets = getChildrenForTarget(impala);                               
                               
                                for (BDAImpalaDemon n: discoveredImpala.getImpalaDemons())
                                {
                                    compareWithExistingTargets(n, existingImpalaTargets);
                                }                               
                                BDAImpalaServerCatalog src = discoveredImpala.getImpalaServerCatalog();
                                compareWithExistingTargets(src, existingImpalaTargets);                                
                                BDAImpalaStateStore w = discoveredImpala.getImpalaStateStore();
                                compareWithExistingTargets(w, existingImpalaTargets);                                
                                BDAImpalaLlama l= discoveredImpala.getImpalaLlama();
                                compareWithExistingTargets(l, existingImpalaTargets);
                                
                                for(ExistingTarget ext: existingImpalaTargets)
                                {
                                    if(!ext.isFound()){                                        
                                        if(ext.getTargetType().equals("oracle_hadoop_impala_demon"))
                                        {
                                            BDAImpalaDemon hs = new BDAImpalaDemon();
                                            hs.setName(ext.getTargetName());
                                            hs.setDiscoveryStatus(3);                                            
                                            discoveredImpala.addImpalaDemons(hs);                                             
                                        }
                                        if(ext.getTargetType().equals("oracle_hadoop_impala_server_cat"))
                                        {
                                            BDAImpalaServerCatalog sc = new BDAImpalaServerCatalog();
                                            sc.setName(ext.getTargetName());
                                            sc.setDiscoveryStatus(3);                                            
                                            discoveredImpala.setImpalaServerCatalog(sc);
                                        }  
                                        if(ext.getTargetType().equals("oracle_hadoop_impala_statestore"))
                                        {
                                            BDAImpalaStateStore ss = new BDAImpalaStateStore();
                                            ss.setName(ext.getTargetName());
                                            ss.setDiscoveryStatus(3);                                            
                                            discoveredImpala.setImpalaStateStore(ss);
                                        }    
                                        if(ext.getTargetType().equals("oracle_hadoop_impala_llama"))
                                        {
                                            BDAImpalaLlama ss = new BDAImpalaLlama();
                                            ss.setName(ext.getTargetName());
                                            ss.setDiscoveryStatus(3);                                            
                                            discoveredImpala.setImpalaLlama(ss);
                                        }                                          
                                        
                                    }
                                }                  
                            }
                        }
                        
                        //spark
                        BDASpark discoveredSpark = hadoopCluster.getSpark();
                        if(discoveredSpark!=null){
                            ManageableEntity mresource = discoveredSpark.getManagbleEntity();
                            if(doesEntityExist(mresource,mgr,conn)){ //Spark exists
                                discoveredSpark.setDiscoveryStatus(2);                            
                                String spark = discoveredSpark.getName();           
                                ArrayList<ExistingTarget> existingSparkTargets = getChildrenForTarget(spark);                               
                               
                                for (BDASparkWorker n: discoveredSpark.getBdaSparkWorkers())
                                {
                                    compareWithExistingTargets(n, existingSparkTargets);
                                }                               
                                BDASparkMaster m = discoveredSpark.getBdaSparkMaster();
                                compareWithExistingTargets(m, existingSparkTargets);
                               
                                for(ExistingTarget ext: existingSparkTargets)
                                {
                                    if(!ext.isFound()){                                        
                                        if(ext.getTargetType().equals("oracle_hadoop_spark_master"))
                                        {
                                            BDASparkMaster mstr = new BDASparkMaster();
                                            mstr.setName(ext.getTargetName());
                                            mstr.setDiscoveryStatus(3);                                            
                                            discoveredSpark.setBdaSparkMaster(mstr);                                             
                                        }
                                        if(ext.getTargetType().equals("oracle_hadoop_spark_worker"))
                                        {
                                            BDASparkWorker sc = new BDASparkWorker();
                                            sc.setName(ext.getTargetName());
                                            sc.setDiscoveryStatus(3);                                            
                                            discoveredSpark.addBdaSparkWorker(sc);
                                        }  
                                                                                   
                                    }
                                }                  
                            }
                        }
                        
                        //spark on yarn
                        BDASparkOnYarn discoveredSparkOnYarn = hadoopCluster.getSparkOnYarn();
                        // Spark on YARN and Hue have their children reconciled only at the service
                        // level; none of their child components are compared.
                        if(discoveredSparkOnYarn!=null){
                            ManageableEntity mresource = discoveredSparkOnYarn.getManagbleEntity();
                            if(doesEntityExist(mresource,mgr,conn)){ //Spark on yarn exists
                                discoveredSparkOnYarn.setDiscoveryStatus(2);                            
                            }
                        }
                        
                        //Solr
                        BDASolr discoveredSolr = hadoopCluster.getSolr();
                        if(discoveredSolr!=null){
                            ManageableEntity mresource = discoveredSolr.getManagbleEntity();
                            if(doesEntityExist(mresource,mgr,conn)){
                                discoveredSolr.setDiscoveryStatus(2);
                                String solr = discoveredSolr.getName();           
                                ArrayList<ExistingTarget> existingSolrTargets = getChildrenForTarget(solr);                               
                               
                                BDASolrServer m = discoveredSolr.getBdaSolrServer();
                                compareWithExistingTargets(m, existingSolrTargets);
                               
                                for(ExistingTarget ext: existingSolrTargets)
                                {
                                    if(!ext.isFound()){                                        
                                        if(ext.getTargetType().equals("oracle_hadoop_solr_server"))
                                        {
                                            BDASolrServer mstr = new BDASolrServer();
                                            mstr.setName(ext.getTargetName());
                                            mstr.setDiscoveryStatus(3);                                            
                                            discoveredSolr.setBdaSolrServer(mstr);                                             
                                        }                                                                                 
                                    }
                                }
                            }
                        }
                        
                        //oozie 
                        BDAOozie discoveredOozie = hadoopCluster.getOozie();
                        if(discoveredOozie!=null){
                            ManageableEntity mresource = discoveredOozie.getManagbleEntity();
                            if(doesEntityExist(mresource,mgr,conn)){
                                discoveredOozie.setDiscoveryStatus(2);
                                String oo = discoveredOozie.getName();           
                                ArrayList<ExistingTarget> existingOozieTargets = getChildrenForTarget(oo);                               
                               
                                BDAOozieServer m = discoveredOozie.getOozieServer();
                                compareWithExistingTargets(m, existingOozieTargets);
                               
                                for(ExistingTarget ext: existingOozieTargets)
                                {
                                    if(!ext.isFound()){                                        
                                        if(ext.getTargetType().equals("oracle_hadoop_oozie_server"))
                                        {
                                            BDAOozieServer mstr = new BDAOozieServer();
                                            mstr.setName(ext.getTargetName());
                                            mstr.setDiscoveryStatus(3);                                            
                                            discoveredOozie.setOozieServer(mstr);                                             
                                        }                                                                                 
                                    }
                                }
                            }
                        }
                        
                        //hue
                        BDAHue discoveredHue = hadoopCluster.getHue();
                        if(discoveredHue!=null){
                            ManageableEntity mresource = discoveredHue.getManagbleEntity();
                            if(doesEntityExist(mresource,mgr,conn)){
                                discoveredHue.setDiscoveryStatus(2);                            
                            }
                        }
                        
                        //Big Data SQL
                        BDABigDataSql discoveredBigSql = hadoopCluster.getBigDataSql();
                        if(discoveredBigSql!=null){
                            ManageableEntity mresource = discoveredBigSql.getManagbleEntity();
                            if(doesEntityExist(mresource,mgr,conn)){
                                discoveredBigSql.setDiscoveryStatus(2);
                                String bsq = discoveredBigSql.getName();           
                                ArrayList<ExistingTarget> existingBDSQLTargets = getChildrenForTarget(bsq);                               
                               
                                for (BDABigDataSqlServer n: discoveredBigSql.getBigDataSqlServers())
                                {
                                    compareWithExistingTargets(n, existingBDSQLTargets);
                                } 
                                
                                for(ExistingTarget ext: existingBDSQLTargets)
                                {
                                    if(!ext.isFound()){                                        
                                        if(ext.getTargetType().equals("oracle_big_data_sql_server"))
                                        {
                                            BDABigDataSqlServer mstr = new BDABigDataSqlServer();
                                            mstr.setName(ext.getTargetName());
                                            mstr.setDiscoveryStatus(3);                                            
                                            discoveredBigSql.addBDABigDataSqlServer(mstr);                                             
                                        }                                                                                 
                                    }
                                }
                            
                            }
                        }
                        
                        //Flume
                        BDAFlume discoveredFlume = hadoopCluster.getFlume();
                        if(discoveredFlume!=null){
                            ManageableEntity mresource = discoveredFlume.getManagbleEntity();
                            if(doesEntityExist(mresource,mgr,conn)){
                                discoveredFlume.setDiscoveryStatus(2);                            
                                String flume = discoveredFlume.getName();           
                                ArrayList<ExistingTarget> existingFlumeTargets = getChildrenForTarget(flume);                               
                               
                                for (BDAFlumeAgent ag: discoveredFlume.getFlumeAgents())
                                {
                                    compareWithExistingTargets(ag, existingFlumeTargets);
                                }                               
                              
                                for(ExistingTarget ext: existingFlumeTargets)
                                {
                                    if(!ext.isFound() && ext.getTargetType().equals("oracle_hadoop_flume_agent")){                                        
                                                                                                        
                                            BDAFlumeAgent fag = new BDAFlumeAgent();
                                            fag.setName(ext.getTargetName());
                                            fag.setDiscoveryStatus(3);                                            
                                            discoveredFlume.addFlumeAgents(fag);                                             
                                        
                                    }
                                }
                            }
                        }
                        
                        //sqoop
                        BDASqoop discoveredSqoop = hadoopCluster.getSqoop();
                        if(discoveredSqoop!=null){
                            ManageableEntity mresource = discoveredSqoop.getManagbleEntity();
                            if(doesEntityExist(mresource,mgr,conn)){
                                discoveredSqoop.setDiscoveryStatus(2);                            
                                String sqoop = discoveredSqoop.getName();           
                                ArrayList<ExistingTarget> existingSqoopTargets = getChildrenForTarget(sqoop);                               
                               
                                for (BDASqoopAgent ag: discoveredSqoop.getSqoopAgents())
                                {
                                    compareWithExistingTargets(ag, existingSqoopTargets);
                                }                               
                              
                                for(ExistingTarget ext: existingSqoopTargets)
                                {
                                    if(!ext.isFound() && ext.getTargetType().equals("oracle_hadoop_sqoop_agent")){                                        
                                                                                                        
                                            BDASqoopAgent sag = new BDASqoopAgent();
                                            sag.setName(ext.getTargetName());
                                            sag.setDiscoveryStatus(3);                                            
                                            discoveredSqoop.addSqoopAgents(sag);                                             
                                        
                                    }
                                }
                            }
                        }
                        
                        //KMS
                        BDAKMS discoveredKMS = hadoopCluster.getKMS();
                        if(discoveredKMS!=null){
                            ManageableEntity mresource = discoveredKMS.getManagbleEntity();
                            if(doesEntityExist(mresource,mgr,conn)){
                                discoveredKMS.setDiscoveryStatus(2);                            
                                String kms = discoveredKMS.getName();           
                                ArrayList<ExistingTarget> existingKMSTargets = getChildrenForTarget(kms);                               
                               
                                for (BDAKMSServer kb: discoveredKMS.getKMSServers())
                                {
                                    compareWithExistingTargets(kb, existingKMSTargets);
                                }                               
                              
                                for(ExistingTarget ext: existingKMSTargets)
                                {
                                    if(!ext.isFound() && ext.getTargetType().equals("oracle_hadoop_kms_server")){                                        
                                                                                                        
                                            BDAKMSServer kkb = new BDAKMSServer();
                                            kkb.setName(ext.getTargetName());
                                            kkb.setDiscoveryStatus(3);                                            
                                            discoveredKMS.addKMSServers(kkb);                                             
                                        
                                    }
                                }
                            }
                        }
                        
                        //KTS
                        BDAKTS discoveredKTS = hadoopCluster.getKTS();
                        if(discoveredKTS!=null){
                            ManageableEntity mresource = discoveredKTS.getManagbleEntity();
                            if(doesEntityExist(mresource,mgr,conn)){
                                discoveredKTS.setDiscoveryStatus(2);                            
                                String kts = discoveredKTS.getName();           
                                ArrayList<ExistingTarget> existingKTSTargets = getChildrenForTarget(kts);                               
                               
                                // All four KTS roles are single-valued. An undiscovered repository
                                // entry of a given type overwrites that slot, including a
                                // discovered server whose name did not match.
                                BDAKTSActiveServer ktsa = discoveredKTS.getKTSActiveServer();
                                compareWithExistingTargets(ktsa, existingKTSTargets);
                            
                                BDAKTSDBActive ktsda = discoveredKTS.getKTSDBActive();      
                                compareWithExistingTargets(ktsda, existingKTSTargets);
                                
                                BDAKTSPassiveServer ktsp = discoveredKTS.getKTSPassiveServer();      
                                compareWithExistingTargets(ktsp, existingKTSTargets);
                                
                                BDAKTSDBPassive ktsdp = discoveredKTS.getKTSDBpassive();      
                                compareWithExistingTargets(ktsdp, existingKTSTargets);
                        
                              
                                for(ExistingTarget ext: existingKTSTargets)
                                {
                                    if(!ext.isFound() ){                                        
                                        if(ext.getTargetType().equals("oracle_hadoop_kts_active_server"))
                                        {
                                            BDAKTSActiveServer kkta = new BDAKTSActiveServer();
                                            kkta.setName(ext.getTargetName());
                                            kkta.setDiscoveryStatus(3);                                            
                                            discoveredKTS.setKTSActiveServer(kkta);                                             
                                        
                                        } 
                                        if(ext.getTargetType().equals("oracle_hadoop_kts_db_active"))
                                        {
                                            BDAKTSDBActive kkdba = new BDAKTSDBActive();
                                            kkdba.setName(ext.getTargetName());
                                            kkdba.setDiscoveryStatus(3);                                            
                                            discoveredKTS.setKTSDBActive(kkdba);                                             
                                        
                                        } 
                                        if(ext.getTargetType().equals("oracle_hadoop_kts_passive_server"))
                                        {
                                            BDAKTSPassiveServer kktp= new BDAKTSPassiveServer();
                                            kktp.setName(ext.getTargetName());
                                            kktp.setDiscoveryStatus(3);                                            
                                            discoveredKTS.setKTSPassiveServer(kktp);                                             
                                        
                                        }    
                                        
                                        if(ext.getTargetType().equals("oracle_hadoop_kts_db_passive"))
                                        {
                                            BDAKTSDBPassive kkdbp= new BDAKTSDBPassive();
                                            kkdbp.setName(ext.getTargetName());
                                            kkdbp.setDiscoveryStatus(3);                                            
                                            discoveredKTS.setKTSDBPassive(kkdbp);                                             
                                        
                                        }  
                                    }                                        
                                }
                            }
                        }
                        
                        //Kafka
                        BDAKafka discoveredKafka = hadoopCluster.getKafka();
                        if(discoveredKafka!=null){
                            ManageableEntity mresource = discoveredKafka.getManagbleEntity();
                            if(doesEntityExist(mresource,mgr,conn)){
                                discoveredKafka.setDiscoveryStatus(2);                            
                                String kafka = discoveredKafka.getName();           
                                ArrayList<ExistingTarget> existingKafkaTargets = getChildrenForTarget(kafka);                               
                               
                                for (BDAKafkaBroker kb: discoveredKafka.getKafkaBrokers())
                                {
                                    compareWithExistingTargets(kb, existingKafkaTargets);
                                }                               
                              
                                for(ExistingTarget ext: existingKafkaTargets)
                                {
                                    if(!ext.isFound() && ext.getTargetType().equals("oracle_hadoop_kafka_broker")){                                        
                                                                                                        
                                            BDAKafkaBroker kkb= new BDAKafkaBroker();
                                            kkb.setName(ext.getTargetName());
                                            kkb.setDiscoveryStatus(3);                                            
                                            discoveredKafka.addKafkaBrokers(kkb);                                             
                                        
                                    }
                                }
                            }
                        }
                        
                        //sentry
                        BDASentry discoveredSentry = hadoopCluster.getSentry();
                        if(discoveredSentry!=null){
                            ManageableEntity mresource = discoveredSentry.getManagbleEntity();
                            if(doesEntityExist(mresource,mgr,conn)){
                                discoveredSentry.setDiscoveryStatus(2);                            
                                String sentry = discoveredSentry.getName();           
                                ArrayList<ExistingTarget> existingSentryTargets = getChildrenForTarget(sentry);                               
                               
                                for (BDASentryServer ss: discoveredSentry.getBdaSentryServers())
                                {
                                    compareWithExistingTargets(ss, existingSentryTargets);
                                }                               
                              
                                for(ExistingTarget ext: existingSentryTargets)
                                {
                                    if(!ext.isFound() && ext.getTargetType().equals("oracle_hadoop_sentry_server")){                                        
                                                                                                        
                                            BDASentryServer sb= new BDASentryServer();
                                            sb.setName(ext.getTargetName());
                                            sb.setDiscoveryStatus(3);                                            
                                            discoveredSentry.addBdaSentryServers(sb);                                             
                                        
                                    }
                                }
                            }
                        }
                        
                        //mysql
                        BDAMysql discoveredMysql = hadoopCluster.getMysql();
                        if(discoveredMysql!=null){
                            ManageableEntity mresource = discoveredMysql.getManagbleEntity();
                            if(doesEntityExist(mresource,mgr,conn)){
                                discoveredMysql.setDiscoveryStatus(2);                            
                                String mysql = discoveredMysql.getName();           
                                ArrayList<ExistingTarget> existingMysqlTargets = getChildrenForTarget(mysql);                               
                               
                                for (BDAMysqlServer n: discoveredMysql.getMysqlServers())
                                {
                                    compareWithExistingTargets(n, existingMysqlTargets);
                                }                               
                              
                                for(ExistingTarget ext: existingMysqlTargets)
                                {
                                    if(!ext.isFound() && ext.getTargetType().equals("oracle_hadoop_mysql_server")){                                        
                                                                                                        
                                            BDAMysqlServer sqlServ= new BDAMysqlServer();
                                            sqlServ.setName(ext.getTargetName());
                                            sqlServ.setDiscoveryStatus(3);                                            
                                            discoveredMysql.addMysqlServer(sqlServ);                                             
                                        
                                    }
                                }
                            }
                        }
                        
                        //Hbase
                        BDAHBase discoveredHBase = hadoopCluster.getHBase();
                        if(discoveredHBase!=null){
                            ManageableEntity mresource = discoveredHBase.getManagbleEntity();
                            if(doesEntityExist(mresource,mgr,conn)){
                                discoveredHBase.setDiscoveryStatus(2);                            
                                String hBase = discoveredHBase.getName();           
                                ArrayList<ExistingTarget> existingHBaseTargets = getChildrenForTarget(hBase);                               
                               
                                for( BDAHBaseThriftServer tsr: discoveredHBase.getHBaseThriftServers())
                                {
                                    compareWithExistingTargets(tsr, existingHBaseTargets);
                                }                               
                                
                                for( BDAHBaseRestServer rsr: discoveredHBase.getHBaseRestServers())
                                {
                                    compareWithExistingTargets(rsr, existingHBaseTargets);
                                }
                                
                                for( BDAHBaseRegionServer resr: discoveredHBase.getHBaseRegionServers())
                                {
                                    compareWithExistingTargets(resr, existingHBaseTargets);
                                }
                                
                                for( BDAHBaseMaster m: discoveredHBase.getHBaseMasters())
                                {
                                    compareWithExistingTargets(m, existingHBaseTargets);
                                }
                              
                                // HBase lists are appended to, so discovered and placeholder
                                // entries end up side by side. The order is discovered entries
                                // first, then placeholders in repository name order.
                                for(ExistingTarget ext: existingHBaseTargets)
                                {
                                    if(!ext.isFound()){                                        
                                        if(ext.getTargetType().equals("oracle_hadoop_hbase_hbasethriftserver")){
                                            
                                            BDAHBaseThriftServer ts= new BDAHBaseThriftServer();
                                            ts.setName(ext.getTargetName());
                                            ts.setDiscoveryStatus(3);                                            
                                            discoveredHBase.addHBaseThriftServers(ts);                                             
                                        
                                        }
                                        
                                        if(ext.getTargetType().equals("oracle_hadoop_hbase_hbaserestserver")){
                                            
                                            BDAHBaseRestServer rsr= new BDAHBaseRestServer();
                                            rsr.setName(ext.getTargetName());
                                            rsr.setDiscoveryStatus(3);                                            
                                            discoveredHBase.addHBaseRestServers(rsr);                                             
                                        
                                        }
                                        if(ext.getTargetType().equals("oracle_hadoop_hbase_regionserver")){
                                            
                                            BDAHBaseRegionServer hbresr= new BDAHBaseRegionServer();
                                            hbresr.setName(ext.getTargetName());
                                            hbresr.setDiscoveryStatus(3);                                            
                                            discoveredHBase.addHBaseRegionServers(hbresr);                                             
                                        
                                        }
                                        if(ext.getTargetType().equals("oracle_hadoop_hbase_master")){
                                            
                                            BDAHBaseMaster hbm = new BDAHBaseMaster();
                                            hbm.setName(ext.getTargetName());
                                            hbm.setDiscoveryStatus(3);                                            
                                            discoveredHBase.addHBaseMasters(hbm);                                             
                                        
                                        }  
                                    }                                        
                                }
                            }
                        }
                        
                
                }
        
        
  
  }
  
  /**
   * Compares a discovered Hadoop component with the targets that were pulled
   * from the repository.
   * 
   * @param   BDASoftwareComponent - discovered Hadoop component
   * @param   ArrayList<ExistingTarget> - list of existing target retreived from the repository
   */
  private void compareWithExistingTargets(BDASoftwareComponent target, ArrayList<ExistingTarget> targets)
  {
    // Matches every repository child with the same name, not just the first one, so duplicate
    // names are all flagged. A null component is skipped, which leaves all targets unflagged.
    for(ExistingTarget t:targets ){
      if(target!=null && t.getTargetName().equals(target.getName())){
          t.setFound(true);
          // A name match alone sets status 2. A status 4 set earlier on this component would be
          // overwritten, so compareHostedBy must run after this call, never before it.
          target.setDiscoveryStatus(2);            
      }      
    }
  }
  
  /**
   * Retrieves the host recorded in the repository for a given Hadoop component
   * and compares it with the discovered host; on a mismatch the component's
   * discovery status is set to 4.
   * 
   * @param   BDASoftwareComponent - discovered Hadoop component
   */
  private void compareHostedBy(BDASoftwareComponent target) throws Exception{
    String targetName = target.getName();
    String discoveredHost = target.getHost();
    // An empty string comes back when the target has no mgmt_targets row or its host is null.
    // Either case counts as a mismatch unless the discovered host is also empty.
    String existingHost = getHostedByForTarget(targetName);
    // The comparison is case-sensitive and exact. If existingHost were null, this line would
    // throw; a SQL NULL host_name is read as null and returned as-is.
    if(!(existingHost.equals(discoveredHost)))
      target.setDiscoveryStatus(4);  
   }
  
  /**
   * Retrieves for a given Hadoop component name (target name),  
   * The host on which the component is installed
   * @param   String targetName
   * @return  String containing the name of the host on which the component is installed
   */
  private static String getHostedByForTarget(String targetName) throws SQLException{
     
    PreparedStatement stmt = null;
    ResultSet rs = null;
    // Target names are not unique across types in this query. If several rows match, the loop
    // keeps the last host that is read.
    String sql = "select host_name from mgmt_targets where target_name = ? ";
    Connection conn = null;    
    String host = "";
   
    try
    {
      // The returned context is discarded; the connection comes from the static accessor on the
      // next line.
      EMSecurityContext.getSecurityContext();
      conn = EMSecurityContext.getConnection();
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, targetName); 
      rs = stmt.executeQuery();
      while (rs.next())
      {
        host = rs.getString(1);       
      }
    }
    catch (SQLException e)
    {
      // The exception is rethrown unchanged; the finally block still closes the statement and
      // result set.
      throw (e);
    }
    finally
    {
      // Only the statement and result set are closed. The connection is not closed here.
      JDBCUtil.close(stmt,rs);
    }
    return host;  
  }
  
  /**
   * Based on a given target name, this method retrieves from the repository
   * all the targets that the given target contains.
   * @param   String targetName
   * @return  ArrayList<ExistingTarget>
   */
  private static ArrayList<ExistingTarget> getChildrenForTarget(String targetName) throws SQLException{
     
    PreparedStatement stmt = null;
    ResultSet rs = null;
    // The results are sorted by name, which fixes the order in which leftover placeholders are
    // added. The filter is on the source's name only, so a same-named source of another type would
    // add its children too.
    String sql = "select dest.target_name name, dest.target_type as targetType from gc_assoc_instances, mgmt_targets src, mgmt_targets dest where dest_me_guid = dest.target_guid " +
                    "and source_me_guid = src.target_guid and src.target_name = ? and assoc_type in ('cluster_contains', 'app_composite_contains' ) order by name";
    Connection conn = null;    
    ArrayList<ExistingTarget> targetsList = new ArrayList<ExistingTarget>();
   
    try
    {
      EMSecurityContext.getSecurityContext();
      conn = EMSecurityContext.getConnection();
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, targetName); 
      rs = stmt.executeQuery();
      while (rs.next())
      {
       // Each child starts unflagged; compareWithExistingTargets sets the flag on matched
       // children.
       ExistingTarget tgt = new ExistingTarget();
       tgt.setTargetName(rs.getString(1));
       tgt.setTargetType(rs.getString(2));
       targetsList.add(tgt);
      }
    }
    catch (SQLException e)
    {
      throw (e);
    }
    finally
    {
      JDBCUtil.close(stmt,rs);
    }
    return targetsList;  
  }


    
    /**
     * Builds the model for every cluster that the given Cloudera Manager reports. It works by
     * running helper Java programs and bdacli commands over SSH on one discovery host, then
     * parsing their delimited text output. Any SSH or parse failure after the host lookup step
     * propagates to the caller as an exception.
     */
    private ArrayList<HadoopCluster> getSoftwareDetails(ClouderaManager cm) throws Exception
    {
        // Index 0 is taken as the user name and index 1 as the password. These are the Cloudera
        // Manager credentials, not the host login.
        String[] credValues = getCMCredValues(cm.getCredRef());
        String username = credValues[0];
        String password = credValues[1];
        
        // Credentials escaped for use inside single-quoted shell arguments.
        String shellUsername = username == null ? null : username.replace("'", "'\\''");
        String shellPassword = password == null ? null : password.replace("'", "'\\''");
        
        // The host and credential stored on the Cloudera Manager entry take priority. The
        // instance-wide defaults are used only when that host is null or empty, or when its
        // credential is null.
        String discoverHost = cm.getDiscoveredHost();
        EMCredentialReference discoveryAgentCredRef = cm.getHostCredRef();
        if(discoverHost== null || discoverHost.isEmpty() ||discoveryAgentCredRef ==null)
        {
            discoverHost = this.discoverHost;
            discoveryAgentCredRef = this.m_discoveryAgentCredRef;
        }
        
        // This must run before any command string is built, because every helper command puts
        // m_agentHomeDir and m_pluginBaseDir into its classpath.
        setPluginHomeDir(discoverHost);
        
        ArrayList<HadoopCluster> clusters = new ArrayList<HadoopCluster>();
        
        //Getting Clusters
        String cmUrl = cm.getCmUrl();    
        // All REST paths below are built on the v1 API root. Examples are /hosts and
        // /clusters/<name>/services.
        String cmRestUrl = cmUrl + "/api/v1";
        
        // Builds the classpath from the agent's jlib directory and the plugin's archives
        // directory. Note that m_agentHomeDir is joined without a slash, so it is expected to end
        // with one.
        String cmd = "java -classpath " + m_agentHomeDir + "jlib/*:" + m_pluginBaseDir + "/archives/* oracle.sysman.bda.discovery.pojo." +
       "GetItemsHost " + cmRestUrl + "/hosts" + " '" + shellUsername + "'" + " '" + shellPassword + "'";
        
        String output = null;
        
        // Maps the host ids reported by Cloudera Manager to host names. Every role below turns its
        // id into a host name through this map, and an id that is not present gives a null host.
        HashMap<String, String> hostIdHostMap = new HashMap<String, String>();
        
        //Call a method to parse the 'output' check if it is valid data and store the values in the HashMap.
        
        try
        {
            // Only this first call is wrapped. Its failure is logged together with the raw output
            // and then rethrown with the REST URL in the message, so the caller can tell which
            // endpoint failed.
            output = BDASSHHelper.executeSSHCommand(cmd, discoverHost,discoveryAgentCredRef);
            hostIdHostMap = setHosts(output);
        }
        catch(Exception e)
        {
            String exceptionMsg = "Exception while calling: "+ cmRestUrl +". Got result: " + output;
            
            m_log.severe(exceptionMsg, e);
            throw new Exception(exceptionMsg);            
        }
        
       
        // PATH is set explicitly because the remote non-interactive shell may not include
        // /usr/sbin or the bdacli directory.
        cmd = "PATH=/usr/sbin:/opt/oracle/bda/bin /opt/oracle/bda/bin/bdacli getinfo cluster_name";
        output = BDASSHHelper.executeSSHCommand(cmd, discoverHost,discoveryAgentCredRef);
       
        // Cluster names come back joined by ";;". Each piece becomes one HadoopCluster. Output
        // with no ";;" gives a single cluster named by the whole string.
        String outputArray[] = output.split(";;");
        

        for (String i : outputArray)
        {
            HadoopCluster hadoopCluster = new HadoopCluster();
            
            hadoopCluster.setName(i);
            hadoopCluster.setCmUrl(cmUrl);
            hadoopCluster.setOtherSwTargets(cm.getOtherServices());
            hadoopCluster.setCmTargetName(i);
            hadoopCluster.setCmCredRef(cm.getCredRef());
            hadoopCluster.setCdhVersion(cm.getCdhVersion());
            hadoopCluster.setHostCredRef(cm.getHostCredRef());
            
            // The one cm object is shared by every cluster, so with several clusters its name and
            // cluster name end up set from the last cluster in the list.
            cm.setName("Cloudera Manager - " + hadoopCluster.getName());
            cm.setHadoopClusterName(hadoopCluster.getName());

            hadoopCluster.setCm(cm);
                        
            clusters.add(hadoopCluster);
            
        }
        
        //Getting Services.
        
        for (HadoopCluster hc: clusters)
        {
            String clusterName = hc.getCmTargetName();
            // Spaces are percent-encoded so the cluster name can be used as a URL path segment.
            // For example, "My Cluster" becomes My%20Cluster.
            clusterName = clusterName.replaceAll(" ", "%20");
            String serviceUri = cmRestUrl + "/clusters/" + clusterName + "/services";
            
            cmd = "java -classpath " + m_agentHomeDir + "jlib/*:" + m_pluginBaseDir + "/archives/* oracle.sysman.bda.discovery.pojo." +
            "GetHadoopServices " + serviceUri + " '" + shellUsername + "'" + " '" + shellPassword + "'";

            output = BDASSHHelper.executeSSHCommand(cmd, discoverHost, discoveryAgentCredRef);
           
            List<HadoopItems> result = new ArrayList<HadoopItems>();
            // Records are split on "||" and fields on ";;". Service records need at least three
            // fields (name, type, url), and role records below need at least four. A shorter
            // record throws ArrayIndexOutOfBoundsException.
            String inputarray[] = output.split("\\|\\|");
            for (String x : inputarray)
            {
                String parts[] = x.split(";;");
                HadoopItems obj = new HadoopItems(parts[0], parts[1], parts[2]);
                result.add(obj);
            }
            
            for (HadoopItems i : result)
            {
                String serviceName = i.getName();
                String serviceType = i.getType();
                // This is the roles endpoint of the current service. It is used by every branch
                // that looks up roles.
                String uri = serviceUri + "/" + serviceName + "/roles";

                if ("ZOOKEEPER".equals(serviceType))
                {
                      // Target names add the cluster name as a suffix so they stay unique when one
                      // Cloudera Manager manages several clusters.
                      BDAZooKeeper zooKeeper = new BDAZooKeeper(serviceName + "_" + hc.getName());
                      zooKeeper.setCmUrl(i.getUrl());
                      zooKeeper.setCmTargetName(serviceName);
                      zooKeeper.setCmCredRef(cm.getCredRef());
                      zooKeeper.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), serviceName, null));
                      hc.setZooKeeper(zooKeeper);

                      //Getting roles for ZooKeeper.
 
                      cmd = "java -classpath " + m_agentHomeDir + "jlib/*:" + m_pluginBaseDir + "/archives/* oracle.sysman.bda.discovery.pojo." +
                      "GetHadoopRoles " + uri + " '" + shellUsername + "'" + " '" + shellPassword + "'";

                      output = BDASSHHelper.executeSSHCommand(cmd, discoverHost, discoveryAgentCredRef);

                      List<HadoopItems> zooKeeperResult = new ArrayList<HadoopItems>();
                      String rolesarray[] = output.split("\\|\\|");
                      for (String x : rolesarray)
                      {
                        String parts[] = x.split(";;");
                        HadoopItems obj = new HadoopItems(parts[0], parts[1], parts[2], parts[3]);
                        zooKeeperResult.add(obj);
                      }

                      //Getting zooKeeper details
                      for (HadoopItems j : zooKeeperResult)
                      {
                          
                          //Getting Zookeeper Server details
                          if ("SERVER".equals(j.getType()))
                          {
                              BDAZooKeeperServer zks = new BDAZooKeeperServer();
                              
                              // The role's id field holds the Cloudera Manager host id. It is
                              // mapped to a host name here before being used in the name and the
                              // host.
                              String host = j.getId();
                              host = hostIdHostMap.get(host);
                              
                              // The per-host roles put the short host name into the target name so
                              // that each instance on a different host gets a distinct name. For
                              // example, a ZooKeeper server on host node01.example.com in cluster
                              // c1 is named ZKS_node01_c1.
                              zks.setName("ZKS_" + trimDomain(host) + "_" + hc.getName());
                              zks.setHost(host);
                              zks.setCmUrl(j.getUrl());
                              zks.setCmCredRef(cm.getCredRef());
                              zks.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), zooKeeper.getCmTargetName(), j.getName()));
                              zks.setBdaName(hostBdaMap.get(zks.getHost()));
                              zks.setCmTargetName(j.getName());
                              
                              zooKeeper.addZooKeeperServer(zks);
                          }    
                      }
                   
                }

                else if ("YARN".equals(serviceType))
                {
                    // The counters are local to this YARN service. The first ResourceManager and
                    // first failover controller seen get the A names, and every later one gets the
                    // B names. So the names depend on the order in which Cloudera Manager lists
                    // the roles.
                    int resourceManagerCount = 0;
                    int failoverFCCount = 0;
                    BDAMapReduce2 mapred2 = new BDAMapReduce2(serviceName + "_" + hc.getName());
                    mapred2.setCmUrl(i.getUrl());
                    mapred2.setCmTargetName(serviceName);
                    mapred2.setCmCredRef(cm.getCredRef());
                    mapred2.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), serviceName, null));
                    hc.setYarn(mapred2);

                    //Getting roles for MapReduce2.
                    
                    cmd = "java -classpath " + m_agentHomeDir + "jlib/*:" + m_pluginBaseDir + "/archives/* oracle.sysman.bda.discovery.pojo." +
                    "GetHadoopRoles " + uri + " '" + shellUsername + "'" + " '" + shellPassword + "'";

                    output = BDASSHHelper.executeSSHCommand(cmd, discoverHost, discoveryAgentCredRef);

                    List<HadoopItems> yarnResult = new ArrayList<HadoopItems>();
                    String rolesarray[] = output.split("\\|\\|");
                    for (String x : rolesarray)
                    {
                        String parts[] = x.split(";;");
                        HadoopItems obj = new HadoopItems(parts[0], parts[1], parts[2], parts[3]);
                        yarnResult.add(obj);
                    }

                    for (HadoopItems j : yarnResult)
                    {
                        if ("NODEMANAGER".equals(j.getType()))
                        {
                            BDANodeManager nm = new BDANodeManager();
                            
                            String host = j.getId();
                            host = hostIdHostMap.get(host);
                            
                            nm.setName("NM_" + trimDomain(host) + "_" + hc.getName());
                            nm.setHost(host);
                            nm.setCmUrl(j.getUrl());
                            nm.setCmCredRef(cm.getCredRef());
                            nm.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), mapred2.getCmTargetName(), j.getName()));
                            nm.setBdaName(hostBdaMap.get(nm.getHost()));
                            nm.setCmTargetName(j.getName());
                            
                            mapred2.addNodeManager(nm);
                        }
                        
                        else if ("RESOURCEMANAGER".equals(j.getType()))
                        {
                            resourceManagerCount++;
                            BDAResourceManager rm = new BDAResourceManager();
                            
                            // Only two distinct names exist. A third ResourceManager would also be
                            // named RMB_<cluster>.
                            if (resourceManagerCount == 1)
                            {
                                rm.setName("RMA_" + hc.getName());
                            }
                            else
                            {
                                rm.setName("RMB_" + hc.getName());
                            }
                            
                            rm.setHost(hostIdHostMap.get(j.getId()));
                            rm.setCmUrl(j.getUrl());
                            rm.setCmCredRef(cm.getCredRef());
                            rm.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), mapred2.getCmTargetName(), j.getName()));
                            rm.setBdaName(hostBdaMap.get(rm.getHost()));
                            rm.setCmTargetName(j.getName());
                            
                            mapred2.addResourceManager(rm);
                        }
                        
                        else if ("JOBHISTORY".equals(j.getType()))
                        {
                            BDAJobHistoryServer jhs = new BDAJobHistoryServer ();
                            
                            jhs.setName("JHS_" + hc.getName());
                            jhs.setHost(hostIdHostMap.get(j.getId()));
                            jhs.setCmUrl(j.getUrl());
                            jhs.setCmCredRef(cm.getCredRef());
                            jhs.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), mapred2.getCmTargetName(), j.getName()));
                            jhs.setBdaName(hostBdaMap.get(jhs.getHost()));
                            jhs.setCmTargetName(j.getName());
                            
                            mapred2.setJobHistoryServer(jhs);
                        }
                        
                        else if ("FAILOVERCONTROLLER".equals(j.getType()))
                        {
                            failoverFCCount++;
                            BDAFailoverController fc = new BDAFailoverController();
                            
                            if (failoverFCCount == 1)
                                fc.setName("FC_RMA_" + hc.getName());
                            else
                                fc.setName("FC_RMB_" + hc.getName());
                            
                            fc.setHost(hostIdHostMap.get(j.getId()));
                            fc.setCmUrl(j.getUrl());
                            fc.setCmCredRef(cm.getCredRef());
                            fc.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), mapred2.getCmTargetName(), j.getName()));
                            fc.setBdaName(hostBdaMap.get(fc.getHost()));
                            fc.setCmTargetName(j.getName());
                            
                            mapred2.addFailoverController(fc);
                        }
                    }
                }
                else if ("MAPREDUCE".equals(serviceType))
                {
                    BDAMapReduce mapred = new BDAMapReduce(serviceName + "_" + hc.getName());
                    mapred.setCmUrl(i.getUrl());
                    mapred.setCmCredRef(cm.getCredRef());
                    mapred.setCmTargetName(serviceName);
                    mapred.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), serviceName, null));
                    hc.setMapReduce(mapred);

                    //Getting roles for MapReduce.

                    cmd = "java -classpath " + m_agentHomeDir + "jlib/*:" + m_pluginBaseDir + "/archives/* oracle.sysman.bda.discovery.pojo." +
                    "GetHadoopRoles " + uri + " '" + shellUsername + "'" + " '" + shellPassword + "'";

                    output = BDASSHHelper.executeSSHCommand(cmd, discoverHost, discoveryAgentCredRef);

                    List<HadoopItems> mapredResult = new ArrayList<HadoopItems>();
                    String rolesarray[] = output.split("\\|\\|");
                    for (String x : rolesarray)
                    {
                        String parts[] = x.split(";;");
                        HadoopItems obj = new HadoopItems(parts[0], parts[1], parts[2], parts[3]);
                        mapredResult.add(obj);
                    }
                    
                    // The same A/B naming by arrival order applies here to JobTrackers and their
                    // failover controllers.
                    int jobtrackerCount = 0;
                    int failoverFCCount = 0;
                    
                    for (HadoopItems j : mapredResult)
                    {
                      if ("TASKTRACKER".equals(j.getType()))
                      {
                          BDATaskTracker tt = new BDATaskTracker();
                          
                          String host = j.getId();
                          host = hostIdHostMap.get(host);
                          
                          tt.setName("TT_" + trimDomain(host) + "_" + hc.getName());
                          tt.setHost(host);
                          tt.setCmUrl(j.getUrl());
                          tt.setCmCredRef(cm.getCredRef());
                          tt.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), mapred.getCmTargetName(), j.getName()));
                          tt.setBdaName(hostBdaMap.get(tt.getHost()));
                          tt.setCmTargetName(j.getName());
                          
                          mapred.addTaskTracker(tt);
                      }
                      
                      else if ("JOBTRACKER".equals(j.getType()))
                      {
                          jobtrackerCount++;
                          BDAJobTracker jt = new BDAJobTracker();
                          
                          if (jobtrackerCount == 1)
                              jt.setName("JTA_" + hc.getName());
                          else
                              jt.setName("JTB_" + hc.getName());
                          
                          jt.setHost(hostIdHostMap.get(j.getId()));
                          jt.setCmUrl(j.getUrl());
                          jt.setCmCredRef(cm.getCredRef());
                          jt.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), mapred.getCmTargetName(), j.getName()));
                          jt.setBdaName(hostBdaMap.get(jt.getHost()));
                          jt.setCmTargetName(j.getName());
                          
                          mapred.addJobTracker(jt);
                      }
                      
                      else if ("FAILOVERCONTROLLER".equals(j.getType()))
                      {
                          failoverFCCount++;
                          BDAFailoverController fc = new BDAFailoverController();
                          
                          if (failoverFCCount == 1)
                              fc.setName("FC_JTA_" + hc.getName());
                          else
                              fc.setName("FC_JTB_" + hc.getName());
                          
                          fc.setHost(hostIdHostMap.get(j.getId()));
                          fc.setCmUrl(j.getUrl());
                          fc.setCmCredRef(cm.getCredRef());
                          fc.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), mapred.getCmTargetName(), j.getName()));
                          fc.setBdaName(hostBdaMap.get(fc.getHost()));
                          fc.setCmTargetName(j.getName());
                          
                          mapred.addFailoverController(fc);
                      }
                    }
                }

                else if ("HDFS".equals(serviceType))
                {
                    // fed_nn_ns holds the first non-empty federated nameservice found among this
                    // service's NameNodes.
                    int namenodeCount = 0;
                    int failoverFCCount = 0;
                    String fed_nn_ns = null;
                    
                    BDAHdfs hdfs = new BDAHdfs(serviceName + "_" + hc.getName());
                    hdfs.setCmUrl(i.getUrl());
                    hdfs.setCmCredRef(cm.getCredRef());
                    hdfs.setCmTargetName(serviceName);
                    hdfs.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), serviceName, null));
                    hc.setHdfs(hdfs);

                    // Getting roles for HDFS.

                    cmd = "java -classpath " + m_agentHomeDir + "jlib/*:" + m_pluginBaseDir + "/archives/* oracle.sysman.bda.discovery.pojo."
                            + "GetHadoopRoles " + uri + " '" + shellUsername + "'" + " '" + shellPassword + "'";

                    output = BDASSHHelper.executeSSHCommand(cmd, discoverHost, discoveryAgentCredRef);

                    List<HadoopItems> hdfsResult = new ArrayList<HadoopItems>();
                    String rolesarray[] = output.split("\\|\\|");
                    for (String x : rolesarray)
                    {
                        String parts[] = x.split(";;");
                        HadoopItems obj = new HadoopItems(parts[0], parts[1], parts[2], parts[3]);
                        hdfsResult.add(obj);
                    }

                    for (HadoopItems j : hdfsResult)
                    {
                        if ("NAMENODE".equals(j.getType()))
                        {
                            namenodeCount++;
                            BDANameNode nn = new BDANameNode();
                            
                            if (namenodeCount == 1)
                            {
                                nn.setName("NNA_" + hc.getName());
                            }
                            else
                            {
                                nn.setName("NNB_" + hc.getName());
                            }
                            
                            nn.setHost(hostIdHostMap.get(j.getId()));
                            nn.setCmUrl(j.getUrl());
                            nn.setCmCredRef(cm.getCredRef());
                            nn.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), hdfs.getCmTargetName(), j.getName()));
                            nn.setBdaName(hostBdaMap.get(nn.getHost()));
                            nn.setCmTargetName(j.getName());
                            
                            hdfs.addNameNode(nn);
                            
                            // The nameservice lookup runs for each NameNode only until one of them
                            // returns a non-empty value. After that it is not called again for
                            // this service.
                            if(fed_nn_ns == null || fed_nn_ns.isEmpty()){
                            	// The raw credentials are passed here rather than the
                            	// shell-escaped ones, so any quoting for this call is left to that
                            	// method.
                            	fed_nn_ns = getFederatedNameNodeNameService(uri, nn.getCmTargetName(), m_agentHomeDir, m_pluginBaseDir, discoverHost, discoveryAgentCredRef,
                                        username, password);
                            }
                            // The nameservice is only set once per HDFS service. Later NameNodes
                            // leave the first value and the status unchanged.
                            if(fed_nn_ns != null && !fed_nn_ns.isEmpty() && hdfs.getFederated_namenode_nameservice() == null){                            	
                            	hdfs.setFederated_namenode_nameservice(fed_nn_ns);
                            	//Changing discoveryStatus value to 4 for the federated name service.
                            	hdfs.setDiscoveryStatus(4);
                            }
                        }
                        else if ("SECONDARYNAMENODE".equals(j.getType()))
                        {
                            BDASecNameNode snn = new BDASecNameNode();
                            
                            snn.setName("SNN_" + hc.getName());
                            snn.setHost(hostIdHostMap.get(j.getId()));
                            snn.setCmUrl(j.getUrl());
                            snn.setCmCredRef(cm.getCredRef());
                            snn.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), hdfs.getCmTargetName(), j.getName()));
                            snn.setBdaName(hostBdaMap.get(snn.getHost()));
                            snn.setCmTargetName(j.getName());
                            
                            hdfs.setSecNameNode(snn);
                        }
                        else if ("DATANODE".equals(j.getType()))
                        {
                            BDADataNode dn = new BDADataNode();
                            
                            String host = j.getId();
                            host = hostIdHostMap.get(host);
                            
                            dn.setName("DN_" + trimDomain(host) + "_" + hc.getName());
                            dn.setHost(host);
                            dn.setCmUrl(j.getUrl());
                            dn.setCmCredRef(cm.getCredRef());
                            dn.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), hdfs.getCmTargetName(), j.getName()));
                            dn.setBdaName(hostBdaMap.get(dn.getHost()));
                            dn.setCmTargetName(j.getName());
                            
                            hdfs.addDataNode(dn);
                        }
                        else if ("JOURNALNODE".equals(j.getType()))
                        {
                            BDAJournalNode jn = new BDAJournalNode();
                            
                            String host = j.getId();
                            host = hostIdHostMap.get(host);
                            
                            jn.setName("JN_" + trimDomain(host) + "_" + hc.getName());
                            jn.setHost(host);
                            jn.setCmUrl(j.getUrl());
                            jn.setCmCredRef(cm.getCredRef());
                            jn.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), hdfs.getCmTargetName(), j.getName()));
                            jn.setBdaName(hostBdaMap.get(jn.getHost()));
                            jn.setCmTargetName(j.getName());
                            
                            hdfs.addJournalNode(jn);
                        }

                        else if ("FAILOVERCONTROLLER".equals(j.getType()))
                        {
                            BDAFailoverController fc = new BDAFailoverController();
                            
                            // This uses a pre-increment, so the first failover controller seen
                            // gets the NNA name and all later ones get the NNB name.
                            if (++failoverFCCount == 1)
                                fc.setName("FC_NNA_" + hc.getName());
                            else
                                fc.setName("FC_NNB_" + hc.getName());
                            
                            fc.setHost(hostIdHostMap.get(j.getId()));
                            fc.setCmUrl(j.getUrl());
                            fc.setCmCredRef(cm.getCredRef());
                            fc.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), hdfs.getCmTargetName(), j.getName()));
                            fc.setBdaName(hostBdaMap.get(fc.getHost()));
                            fc.setCmTargetName(j.getName());
                            
                            hdfs.addFailoverController(fc);
                        }
                    }
                }

                else if ("HIVE".equals(serviceType))
                {
                    BDAHive hiv = new BDAHive(serviceName + "_" + hc.getName());
                    hiv.setCmUrl(i.getUrl());
                    hiv.setCmCredRef(cm.getCredRef());
                    hiv.setCmTargetName(serviceName);
                    hiv.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), serviceName, null));
                    hc.setHive(hiv);

                    //Getting roles for Hive.

                    cmd = "java -classpath " + m_agentHomeDir + "jlib/*:" + m_pluginBaseDir + "/archives/* oracle.sysman.bda.discovery.pojo." +
                    "GetHadoopRoles " + uri + " '" + shellUsername + "'" + " '" + shellPassword + "'";

                    output = BDASSHHelper.executeSSHCommand(cmd, discoverHost, discoveryAgentCredRef);

                    List<HadoopItems> hiveResult = new ArrayList<HadoopItems>();
                    String rolesarray[] = output.split("\\|\\|");
                    for (String x : rolesarray)
                    {
                        String parts[] = x.split(";;");
                        HadoopItems obj = new HadoopItems(parts[0], parts[1], parts[2], parts[3]);
                        hiveResult.add(obj);
                    }
                    
                    for (HadoopItems j : hiveResult)
                    {
                        if ("HIVEMETASTORE".equals(j.getType()))
                        {
                            BDAHiveMetastoreServer hms = new BDAHiveMetastoreServer();
                            
                            // This is a single-instance role. A later record of the same type
                            // replaces the earlier one through the setter, and the name carries no
                            // host.
                            hms.setName("Metastore_" + hc.getName());
                            hms.setHost(hostIdHostMap.get(j.getId()));
                            hms.setCmUrl(j.getUrl());
                            hms.setCmCredRef(cm.getCredRef());
                            hms.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), hiv.getCmTargetName(), j.getName()));
                            hms.setBdaName(hostBdaMap.get(hms.getHost()));
                            hms.setCmTargetName(j.getName());
                            
                            hiv.setHiveMetastoreServer(hms);
                        }
                        
                        else if ("WEBHCAT".equals(j.getType()))
                        {
                            BDAHiveWebHCatServer whs = new BDAHiveWebHCatServer();
                            
                            whs.setName("WebHCat_" + hc.getName());
                            whs.setHost(hostIdHostMap.get(j.getId()));
                            whs.setCmUrl(j.getUrl());
                            whs.setCmCredRef(cm.getCredRef());
                            whs.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), hiv.getCmTargetName(), j.getName()));
                            whs.setBdaName(hostBdaMap.get(whs.getHost()));
                            whs.setCmTargetName(j.getName());
                            
                            hiv.setHiveWebHChatServer(whs);
                        }
                        
                        else if ("HIVESERVER2".equals(j.getType()))
                        {
                            BDAHiveServer hs = new BDAHiveServer();
                            
                            String host = j.getId();
                            host = hostIdHostMap.get(host);
                            
                            // There is no host in this name, so with several HiveServer2 roles
                            // each added entry gets the same target name.
                            hs.setName("HiveServer2_" + hc.getName());
                            hs.setHost(host);
                            hs.setCmUrl(j.getUrl());
                            hs.setCmCredRef(cm.getCredRef());
                            hs.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), hiv.getCmTargetName(), j.getName()));
                            hs.setBdaName(hostBdaMap.get(hs.getHost()));
                            hs.setCmTargetName(j.getName());
                            
                            hiv.addHiveServers(hs);
                            
                        }
                    }
                }

                else if ("SOLR".equals(serviceType))
                {
                    BDASolr solr = new BDASolr(serviceName + "_" + hc.getName());
                    solr.setCmUrl(i.getUrl());
                    solr.setCmCredRef(cm.getCredRef());
                    solr.setCmTargetName(serviceName);
                    solr.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), serviceName, null));
                    hc.setSolr(solr);

                    //Getting roles for Solr.

                    cmd = "java -classpath " + m_agentHomeDir + "jlib/*:" + m_pluginBaseDir + "/archives/* oracle.sysman.bda.discovery.pojo." +
                    "GetHadoopRoles " + uri + " '" + shellUsername + "'" + " '" + shellPassword + "'";

                    output = BDASSHHelper.executeSSHCommand(cmd, discoverHost, discoveryAgentCredRef);

                    List<HadoopItems> solrResult = new ArrayList<HadoopItems>();
                    String rolesarray[] = output.split("\\|\\|");
                    for (String x : rolesarray)
                    {
                        String parts[] = x.split(";;");
                        HadoopItems obj = new HadoopItems(parts[0], parts[1], parts[2], parts[3]);
                        solrResult.add(obj);
                    }

                    for (HadoopItems j : solrResult)
                    {
                        if ("SOLR_SERVER".equals(j.getType()))
                        {
                            BDASolrServer solrServer = new BDASolrServer();
                            
                            String host = j.getId();
                            host = hostIdHostMap.get(host);
                            
                            // The setter keeps only the last SOLR_SERVER record seen.
                            solrServer.setName("SolrServer_" + hc.getName());
                            solrServer.setHost(hostIdHostMap.get(j.getId()));
                            solrServer.setCmUrl(j.getUrl());
                            solrServer.setCmCredRef(cm.getCredRef());
                            solrServer.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), solr.getCmTargetName(), j.getName()));
                            solrServer.setBdaName(hostBdaMap.get(solrServer.getHost()));
                            solrServer.setCmTargetName(j.getName());
                            
                            solr.setBdaSolrServer(solrServer);
                        }
                    }
                }

                else if ("IMPALA".equals(serviceType))
                {
                    BDAImpala impala = new BDAImpala(serviceName + "_" + hc.getName());
                    impala.setCmUrl(i.getUrl());
                    impala.setCmCredRef(cm.getCredRef());
                    impala.setCmTargetName(serviceName);
                    impala.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), serviceName, null));
                    
                    hc.setImpala(impala);

                    //Getting roles for Impala.

                    cmd = "java -classpath " + m_agentHomeDir + "jlib/*:" + m_pluginBaseDir + "/archives/* oracle.sysman.bda.discovery.pojo." +
                    "GetHadoopRoles " + uri + " '" + shellUsername + "'" + " '" + shellPassword + "'";

                    output = BDASSHHelper.executeSSHCommand(cmd, discoverHost, discoveryAgentCredRef);

                    List<HadoopItems> impalaResult = new ArrayList<HadoopItems>();
                    String rolesarray[] = output.split("\\|\\|");
                    for (String x : rolesarray)
                    {
                        String parts[] = x.split(";;");
                        HadoopItems obj = new HadoopItems(parts[0], parts[1], parts[2], parts[3]);
                        impalaResult.add(obj);
                    }

                    for (HadoopItems j : impalaResult)
                    {
                      if ("CATALOGSERVER".equals(j.getType()))
                      {
                          BDAImpalaServerCatalog servCat = new BDAImpalaServerCatalog();
                          
                          String host = j.getId();
                          host = hostIdHostMap.get(host);
                          
                          servCat.setName("ImpalaCatSrv_" + hc.getName());
                          servCat.setHost(hostIdHostMap.get(j.getId()));
                          servCat.setCmUrl(j.getUrl());
                          servCat.setCmCredRef(cm.getCredRef());
                          servCat.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), impala.getCmTargetName(), j.getName()));
                          servCat.setBdaName(hostBdaMap.get(servCat.getHost()));
                          servCat.setCmTargetName(j.getName());
                          
                          impala.setImpalaServerCatalog(servCat);
                      }
                      
                      else if ("IMPALAD".equals(j.getType()))
                      {
                          BDAImpalaDemon impalaDemon = new BDAImpalaDemon();
                          
                          String host = j.getId();
                          host = hostIdHostMap.get(host);
                          
                          impalaDemon.setName("ImpalaD_" + trimDomain(host) + "_" + hc.getName());
                          impalaDemon.setHost(hostIdHostMap.get(j.getId()));
                          impalaDemon.setCmUrl(j.getUrl());
                          impalaDemon.setCmCredRef(cm.getCredRef());
                          impalaDemon.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), impala.getCmTargetName(), j.getName()));
                          impalaDemon.setBdaName(hostBdaMap.get(impalaDemon.getHost()));
                          impalaDemon.setCmTargetName(j.getName());
                          
                          impala.addImpalaDemons(impalaDemon);
                      }
                      
                      else if ("LLAMA".equals(j.getType()))
                      {
                          BDAImpalaLlama llama = new BDAImpalaLlama();
                          
                          String host = j.getId();
                          host = hostIdHostMap.get(host);
                          
                          llama.setName("ImpalaLlama_" + hc.getName());
                          llama.setHost(hostIdHostMap.get(j.getId()));
                          llama.setCmUrl(j.getUrl());
                          llama.setCmCredRef(cm.getCredRef());
                          llama.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), impala.getCmTargetName(), j.getName()));
                          llama.setBdaName(hostBdaMap.get(llama.getHost()));
                          llama.setCmTargetName(j.getName());
                          
                          impala.setImpalaLlama(llama);
                      }
                      
                      else if ("STATESTORE".equals(j.getType()))
                      {
                          BDAImpalaStateStore stateStore = new BDAImpalaStateStore();
                          
                          String host = j.getId();
                          host = hostIdHostMap.get(host);
                          
                          stateStore.setName("StateStore_" + hc.getName());
                          stateStore.setHost(hostIdHostMap.get(j.getId()));
                          stateStore.setCmUrl(j.getUrl());
                          stateStore.setCmCredRef(cm.getCredRef());
                          stateStore.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), impala.getCmTargetName(), j.getName()));
                          stateStore.setBdaName(hostBdaMap.get(stateStore.getHost()));
                          stateStore.setCmTargetName(j.getName());
                          
                          impala.setImpalaStateStore(stateStore);
                      }
                    }
                }

                else if ("SPARK".equals(serviceType))
                {
                    BDASpark spark = new BDASpark(serviceName + "_" + hc.getName());
                    spark.setCmUrl(i.getUrl());
                   
                    spark.setCmCredRef(cm.getCredRef());
                    spark.setCmTargetName(serviceName);
                    spark.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), serviceName, null));
                    
                    hc.setSpark(spark);

                    //Getting roles for Spark.

                    cmd = "java -classpath " + m_agentHomeDir + "jlib/*:" + m_pluginBaseDir + "/archives/* oracle.sysman.bda.discovery.pojo." +
                    "GetHadoopRoles " + uri + " '" + shellUsername + "'" + " '" + shellPassword + "'";

                    output = BDASSHHelper.executeSSHCommand(cmd, discoverHost, discoveryAgentCredRef);

                    List<HadoopItems> sparkResult = new ArrayList<HadoopItems>();
                    String rolesarray[] = output.split("\\|\\|");
                    for (String x : rolesarray)
                    {
                        String parts[] = x.split(";;");
                        HadoopItems obj = new HadoopItems(parts[0], parts[1], parts[2], parts[3]);
                        sparkResult.add(obj);
                    }

                    for (HadoopItems j : sparkResult)
                    {
                      if ("SPARK_MASTER".equals(j.getType()))
                      {
                          BDASparkMaster sparkMaster = new BDASparkMaster();
                          
                          String host = j.getId();
                          host = hostIdHostMap.get(host);
                          
                          sparkMaster.setName("SparkMstr_" + hc.getName());
                          sparkMaster.setHost(hostIdHostMap.get(j.getId()));
                          sparkMaster.setCmUrl(j.getUrl());
                         
                          sparkMaster.setCmCredRef(cm.getCredRef());
                          sparkMaster.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), spark.getCmTargetName(), j.getName()));
                          sparkMaster.setBdaName(hostBdaMap.get(sparkMaster.getHost()));
                          sparkMaster.setCmTargetName(j.getName());
                          
                          spark.setBdaSparkMaster(sparkMaster);
                      }
                      
                      else if ("SPARK_WORKER".equals(j.getType()))
                      {
                          BDASparkWorker sparkWorker = new BDASparkWorker();
                          
                          String host = j.getId();
                          host = hostIdHostMap.get(host);
                          
                          sparkWorker.setName("SparkWrkr_" + trimDomain(host) + "_" + hc.getName());
                          sparkWorker.setHost(hostIdHostMap.get(j.getId()));
                          sparkWorker.setCmUrl(j.getUrl());
                         
                          sparkWorker.setCmCredRef(cm.getCredRef());
                          sparkWorker.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), spark.getCmTargetName(), j.getName()));
                          sparkWorker.setBdaName(hostBdaMap.get(sparkWorker.getHost()));
                          sparkWorker.setCmTargetName(j.getName());
                          
                          spark.addBdaSparkWorker(sparkWorker);
                      }
                    }
                }
                else if ("SPARK_ON_YARN".equals(serviceType))
                {
                    // No roles are fetched for Spark on YARN, and the same applies to Hue below.
                    // Only the service-level target is created.
                    BDASparkOnYarn sparkOnYarn = new BDASparkOnYarn(serviceName + "_" + hc.getName());
                    sparkOnYarn.setCmUrl(i.getUrl());
                    sparkOnYarn.setCmCredRef(cm.getCredRef());
                    sparkOnYarn.setCmTargetName(serviceName);
                    sparkOnYarn.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), serviceName, null));
                    
                    hc.setSparkOnYarn(sparkOnYarn);
                }

                else if ("OOZIE".equals(serviceType))
                {
                    BDAOozie oozie = new BDAOozie(serviceName + "_" + hc.getName());
                    oozie.setCmUrl(i.getUrl());
                    oozie.setCmCredRef(cm.getCredRef());
                    oozie.setCmTargetName(serviceName);
                    oozie.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), serviceName, null));

                    hc.setOozie(oozie);

                    //Getting roles for Oozie.

                    cmd = "java -classpath " + m_agentHomeDir + "jlib/*:" + m_pluginBaseDir + "/archives/* oracle.sysman.bda.discovery.pojo." +
                    "GetHadoopRoles " + uri + " '" + shellUsername + "'" + " '" + shellPassword + "'";

                    output = BDASSHHelper.executeSSHCommand(cmd, discoverHost, discoveryAgentCredRef);

                    List<HadoopItems> oozieResult = new ArrayList<HadoopItems>();
                    String rolesarray[] = output.split("\\|\\|");
                    for (String x : rolesarray)
                    {
                        String parts[] = x.split(";;");
                        HadoopItems obj = new HadoopItems(parts[0], parts[1], parts[2], parts[3]);
                        oozieResult.add(obj);
                    }

                    for (HadoopItems j : oozieResult)
                    {
                      if ("OOZIE_SERVER".equals(j.getType()))
                      {
                          BDAOozieServer oS = new BDAOozieServer();
                          
                          String host = j.getId();
                          host = hostIdHostMap.get(host);
                          
                          oS.setName("OozieServer_" + hc.getName());
                          oS.setHost(hostIdHostMap.get(j.getId()));
                          oS.setCmUrl(j.getUrl());
                          oS.setCmCredRef(cm.getCredRef());
                          oS.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), oozie.getCmTargetName(), j.getName()));
                          oS.setBdaName(hostBdaMap.get(oS.getHost()));
                          oS.setCmTargetName(j.getName());
                          
                          oozie.setOozieServer(oS);
                      }
                    }
                }
                
                else if ("HUE".equals(serviceType))
                {
                    BDAHue hue = new BDAHue(serviceName + "_" + hc.getName());
                    hue.setCmUrl(i.getUrl());
                    
                    hue.setCmCredRef(cm.getCredRef());                   
                    hue.setCmTargetName(serviceName);
                    hue.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), serviceName, null));
                    
                    hc.setHue(hue);
                    
                }

                else if ("HBASE".equals(serviceType))
                {
                    BDAHBase hbase = new BDAHBase(serviceName + "_" + hc.getName());
                    hbase.setCmUrl(i.getUrl());
                    
                    hbase.setCmCredRef(cm.getCredRef());
                    hbase.setCmTargetName(serviceName);
                    hbase.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), serviceName, null));
                    
                    hc.setHBase(hbase);

                    //Getting roles for HBase.

                    cmd = "java -classpath " + m_agentHomeDir + "jlib/*:" + m_pluginBaseDir + "/archives/* oracle.sysman.bda.discovery.pojo." +
                    "GetHadoopRoles " + uri + " '" + shellUsername + "'" + " '" + shellPassword + "'";

                    output = BDASSHHelper.executeSSHCommand(cmd, discoverHost, discoveryAgentCredRef);

                    List<HadoopItems> hBaseResult = new ArrayList<HadoopItems>();
                    String rolesarray[] = output.split("\\|\\|");
                    for (String x : rolesarray)
                    {
                        String parts[] = x.split(";;");
                        HadoopItems obj = new HadoopItems(parts[0], parts[1], parts[2], parts[3]);
                        hBaseResult.add(obj);
                    }

                    for (HadoopItems j : hBaseResult)
                    {
                      if ("REGIONSERVER".equals(j.getType()))
                      {
                          BDAHBaseRegionServer hrs = new BDAHBaseRegionServer();
                          
                          String host = j.getId();
                          host = hostIdHostMap.get(host);
                          
                          hrs.setName("RegionServer_" + trimDomain(host) + "_" + hc.getName());
                          hrs.setHost(host);
                          hrs.setCmUrl(j.getUrl());
                          hrs.setCmCredRef(cm.getCredRef());
                          hrs.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), hbase.getCmTargetName(), j.getName()));
                          hrs.setBdaName(hostBdaMap.get(hrs.getHost()));
                          hrs.setCmTargetName(j.getName());
                          
                          hbase.addHBaseRegionServers(hrs);
                      }
                      
                      else if ("MASTER".equals(j.getType()))
                      {
                          BDAHBaseMaster hms = new BDAHBaseMaster();
                          
                          String host = j.getId();
                          host = hostIdHostMap.get(host);
                          
                          hms.setName("Master_" + trimDomain(host) + "_" + hc.getName());
                          hms.setHost(host);
                          hms.setCmUrl(j.getUrl());
                          hms.setCmCredRef(cm.getCredRef());
                          hms.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), hbase.getCmTargetName(), j.getName()));
                          hms.setBdaName(hostBdaMap.get(hms.getHost()));
                          hms.setCmTargetName(j.getName());
                          
                          hbase.addHBaseMasters(hms);
                      }
                      
                      else if ("HBASETHRIFTSERVER".equals(j.getType()))
                      {
                          BDAHBaseThriftServer hts = new BDAHBaseThriftServer();
                          
                          String host = j.getId();
                          host = hostIdHostMap.get(host);
                          
                          hts.setName("ThriftServer_" + trimDomain(host) + "_" + hc.getName());
                          hts.setHost(host);
                          hts.setCmUrl(j.getUrl());
                          hts.setCmCredRef(cm.getCredRef());
                          hts.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), hbase.getCmTargetName(), j.getName()));
                          hts.setBdaName(hostBdaMap.get(hts.getHost()));
                          hts.setCmTargetName(j.getName());
                          
                          hbase.addHBaseThriftServers(hts);
                      }
                      
                      else if ("HBASERESTSERVER".equals(j.getType()))
                      {
                          BDAHBaseRestServer hres = new BDAHBaseRestServer();
                          
                          String host = j.getId();
                          host = hostIdHostMap.get(host);
                          
                          hres.setName("RestServer_" + trimDomain(host) + "_" + hc.getName());
                          hres.setHost(host);
                          hres.setCmUrl(j.getUrl());
                          hres.setCmCredRef(cm.getCredRef());
                          hres.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), hbase.getCmTargetName(), j.getName()));
                          hres.setBdaName(hostBdaMap.get(hres.getHost()));
                          hres.setCmTargetName(j.getName());
                          
                          hbase.addHBaseRestServers(hres);
                      }
                    }
                }
                else if ("SQOOP".equals(serviceType))
                {
                    BDASqoop sqoop = new BDASqoop(serviceName + "_" + hc.getName());
                    sqoop.setCmUrl(i.getUrl());
                    
                    sqoop.setCmCredRef(cm.getCredRef());
                    sqoop.setCmTargetName(serviceName);
                    sqoop.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), serviceName, null));
                    
                    hc.setSqoop(sqoop);

                    //Getting roles for Sqoop.

                    cmd = "java -classpath " + m_agentHomeDir + "jlib/*:" + m_pluginBaseDir + "/archives/* oracle.sysman.bda.discovery.pojo." +
                    "GetHadoopRoles " + uri + " '" + shellUsername + "'" + " '" + shellPassword + "'";

                    output = BDASSHHelper.executeSSHCommand(cmd, discoverHost, discoveryAgentCredRef);

                    List<HadoopItems> sqoopResult = new ArrayList<HadoopItems>();
                    String rolesarray[] = output.split("\\|\\|");
                    for (String x : rolesarray)
                    {
                        String parts[] = x.split(";;");
                        HadoopItems obj = new HadoopItems(parts[0], parts[1], parts[2], parts[3]);
                        sqoopResult.add(obj);
                    }

                    for (HadoopItems j : sqoopResult)
                    {
                      if ("SQOOP_SERVER".equals(j.getType()))
                      {
                          BDASqoopAgent sag = new BDASqoopAgent();
                          
                          sag.setName("SqoopServer_" + hc.getName());
                          sag.setHost(hostIdHostMap.get(j.getId()));
                          sag.setCmUrl(j.getUrl());
                          sag.setCmCredRef(cm.getCredRef());
                          sag.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), sqoop.getCmTargetName(), j.getName()));
                          sag.setBdaName(hostBdaMap.get(sag.getHost()));
                          sag.setCmTargetName(j.getName());
                          
                          sqoop.addSqoopAgents(sag);
                      }
                    }
                }

                else if ("FLUME".equals(serviceType))
                {
                    BDAFlume flume = new BDAFlume(serviceName + "_" + hc.getName());
                    flume.setCmUrl(i.getUrl());
                    
                    flume.setCmCredRef(cm.getCredRef());
                    flume.setCmTargetName(serviceName);
                    flume.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), serviceName, null));
                    
                    hc.setFlume(flume);
                    
                    //Getting roles for Flume.

                    cmd = "java -classpath " + m_agentHomeDir + "jlib/*:" + m_pluginBaseDir + "/archives/* oracle.sysman.bda.discovery.pojo." +
                    "GetHadoopRoles " + uri + " '" + shellUsername + "'" + " '" + shellPassword + "'";

                    output = BDASSHHelper.executeSSHCommand(cmd, discoverHost, discoveryAgentCredRef);

                    List<HadoopItems> flumeResult = new ArrayList<HadoopItems>();
                    String rolesarray[] = output.split("\\|\\|");
                    for (String x : rolesarray)
                    {
                        String parts[] = x.split(";;");
                        HadoopItems obj = new HadoopItems(parts[0], parts[1], parts[2], parts[3]);
                        flumeResult.add(obj);
                    }

                    for (HadoopItems j : flumeResult)
                    {
                      if ("AGENT".equals(j.getType()))
                      {
                          BDAFlumeAgent sag = new BDAFlumeAgent();
                          
                          sag.setName("FlumeAgent_" + hc.getName());
                          sag.setHost(hostIdHostMap.get(j.getId()));
                          sag.setCmUrl(j.getUrl());
                          sag.setCmCredRef(cm.getCredRef());
                          sag.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), flume.getCmTargetName(), j.getName()));
                          sag.setBdaName(hostBdaMap.get(sag.getHost()));
                          sag.setCmTargetName(j.getName());
                          
                          flume.addFlumeAgents(sag);
                      }
                    }
                }

                else if ("KEYTRUSTEE".equals(serviceType))
                {
                    BDAKMS kms = new BDAKMS(serviceName + "_" + hc.getName());
                    kms.setCmUrl(i.getUrl());
                    
                    kms.setCmCredRef(cm.getCredRef());
                    kms.setCmTargetName(serviceName);
                    kms.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), serviceName, null));
                    
                    hc.setKMS(kms);
                    
                    //Getting roles for KMS.

                    cmd = "java -classpath " + m_agentHomeDir + "jlib/*:" + m_pluginBaseDir + "/archives/* oracle.sysman.bda.discovery.pojo." +
                    "GetHadoopRoles " + uri + " '" + shellUsername + "'" + " '" + shellPassword + "'";

                    output = BDASSHHelper.executeSSHCommand(cmd, discoverHost, discoveryAgentCredRef);

                    List<HadoopItems> kmsResult = new ArrayList<HadoopItems>();
                    String rolesarray[] = output.split("\\|\\|");
                    for (String x : rolesarray)
                    {
                        String parts[] = x.split(";;");
                        HadoopItems obj = new HadoopItems(parts[0], parts[1], parts[2], parts[3]);
                        kmsResult.add(obj);
                    }

                    for (HadoopItems j : kmsResult)
                    {
                      if ("KMS_KEYTRUSTEE".equals(j.getType()))
                      {
                          BDAKMSServer skb = new BDAKMSServer();
                          
                          String host = j.getId();
                          host = hostIdHostMap.get(host);
                          
                          skb.setName("KMSServer_" + trimDomain(host) + "_" + hc.getName());
                          skb.setHost(host);
                          skb.setCmUrl(j.getUrl());
                          skb.setCmCredRef(cm.getCredRef());
                          skb.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), kms.getCmTargetName(), j.getName()));
                          skb.setBdaName(hostBdaMap.get(skb.getHost()));
                          skb.setCmTargetName(j.getName());
                          
                          kms.addKMSServers(skb);
                      }
                    }
                }

                else if ("KEYTRUSTEE_SERVER".equals(serviceType))
                {
                    BDAKTS kts = new BDAKTS(serviceName + "_" + hc.getName());
                    kts.setCmUrl(i.getUrl());
                    
                    kts.setCmCredRef(cm.getCredRef());
                    kts.setCmTargetName(serviceName);
                    kts.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), serviceName, null));
                    
                    hc.setKTS(kts);

                    //Getting roles for KTS.

                    cmd = "java -classpath " + m_agentHomeDir + "jlib/*:" + m_pluginBaseDir + "/archives/* oracle.sysman.bda.discovery.pojo." +
                    "GetHadoopRoles " + uri + " '" + shellUsername + "'" + " '" + shellPassword + "'";

                    output = BDASSHHelper.executeSSHCommand(cmd, discoverHost, discoveryAgentCredRef);

                    List<HadoopItems> ktsResult = new ArrayList<HadoopItems>();
                    String rolesarray[] = output.split("\\|\\|");
                    for (String x : rolesarray)
                    {
                        String parts[] = x.split(";;");
                        HadoopItems obj = new HadoopItems(parts[0], parts[1], parts[2], parts[3]);
                        ktsResult.add(obj);
                    }

                    for (HadoopItems j : ktsResult)
                    {
                      if ("DB_PASSIVE".equals(j.getType()))
                      {
                          BDAKTSDBPassive skb = new BDAKTSDBPassive();
                          
                          // The Key Trustee server roles are single-instance. Each setter keeps
                          // the last record of its type.
                          skb.setName("DBPassive_" +  hc.getName());
                          skb.setHost(hostIdHostMap.get(j.getId()));
                          skb.setCmUrl(j.getUrl());
                          skb.setCmCredRef(cm.getCredRef());
                          skb.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), kts.getCmTargetName(), j.getName()));
                          skb.setBdaName(hostBdaMap.get(skb.getHost()));
                          skb.setCmTargetName(j.getName());
                          
                          kts.setKTSDBPassive(skb);
                      }
                      
                      else if ("KEYTRUSTEE_ACTIVE_SERVER".equals(j.getType()))
                      {
                          BDAKTSActiveServer skb = new BDAKTSActiveServer();
                          
                          skb.setName("KTS_ActiveServer_" + hc.getName());
                          skb.setHost(hostIdHostMap.get(j.getId()));
                          skb.setCmUrl(j.getUrl());
                          skb.setCmCredRef(cm.getCredRef());
                          skb.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), kts.getCmTargetName(), j.getName()));
                          skb.setBdaName(hostBdaMap.get(skb.getHost()));
                          skb.setCmTargetName(j.getName());
                          
                          kts.setKTSActiveServer(skb);
                      }
                      
                      else if ("DB_ACTIVE".equals(j.getType()))
                      {
                          BDAKTSDBActive skb = new BDAKTSDBActive();
                          
                          skb.setName("DBActive_" + hc.getName());                           
                          skb.setHost(hostIdHostMap.get(j.getId()));
                          skb.setCmUrl(j.getUrl());
                          skb.setCmCredRef(cm.getCredRef());
                          skb.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), kts.getCmTargetName(), j.getName()));
                          skb.setBdaName(hostBdaMap.get(skb.getHost()));
                          skb.setCmTargetName(j.getName());
                          
                          kts.setKTSDBActive(skb);
                      }
                      
                      else if ("KEYTRUSTEE_PASSIVE_SERVER".equals(j.getType()))
                      {
                          BDAKTSPassiveServer skb = new BDAKTSPassiveServer();
                          
                          skb.setName("KTS_PassiveServer_" + hc.getName());
                          skb.setHost(hostIdHostMap.get(j.getId()));
                          skb.setCmUrl(j.getUrl());
                          skb.setCmCredRef(cm.getCredRef());
                          skb.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), kts.getCmTargetName(), j.getName()));
                          skb.setBdaName(hostBdaMap.get(skb.getHost()));
                          skb.setCmTargetName(j.getName());
                          
                          kts.setKTSPassiveServer(skb);
                      }
                    }
                }

                else if ("KAFKA".equals(serviceType))
                {
                    BDAKafka kafka = new BDAKafka(serviceName + "_" + hc.getName());
                    kafka.setCmUrl(i.getUrl());
                    
                    kafka.setCmCredRef(cm.getCredRef());
                    kafka.setCmTargetName(serviceName);
                    kafka.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), serviceName, null));
                    
                    hc.setKafka(kafka);

                    //Getting roles for Kafka.

                    cmd = "java -classpath " + m_agentHomeDir + "jlib/*:" + m_pluginBaseDir + "/archives/* oracle.sysman.bda.discovery.pojo." +
                    "GetHadoopRoles " + uri + " '" + shellUsername + "'" + " '" + shellPassword + "'";

                    output = BDASSHHelper.executeSSHCommand(cmd, discoverHost, discoveryAgentCredRef);

                    List<HadoopItems> kafkaResult = new ArrayList<HadoopItems>();
                    String rolesarray[] = output.split("\\|\\|");
                    for (String x : rolesarray)
                    {
                        String parts[] = x.split(";;");
                        HadoopItems obj = new HadoopItems(parts[0], parts[1], parts[2], parts[3]);
                        kafkaResult.add(obj);
                    }

                    for (HadoopItems j : kafkaResult)
                    {
                      if ("KAFKA_BROKER".equals(j.getType()))
                      {
                          BDAKafkaBroker skb = new BDAKafkaBroker();
                          
                          String host = j.getId();
                          host = hostIdHostMap.get(host);
                          
                          skb.setName("KafkaBroker_" + trimDomain(host) + "_" + hc.getName());
                          skb.setHost(host);
                          skb.setCmUrl(j.getUrl());
                          skb.setCmCredRef(cm.getCredRef());
                          skb.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), kafka.getCmTargetName(), j.getName()));
                          skb.setBdaName(hostBdaMap.get(skb.getHost()));
                          skb.setCmTargetName(j.getName());
                          
                          kafka.addKafkaBrokers(skb);
                      }
                    }
                }

                else if ("SENTRY".equals(serviceType))
                {
                    BDASentry sentry = new BDASentry(serviceName + "_" + hc.getName());
                    sentry.setCmUrl(i.getUrl());
                    
                    sentry.setCmCredRef(cm.getCredRef());
                    sentry.setCmTargetName(serviceName);
                    sentry.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), serviceName, null));
                    
                    hc.setSentry(sentry);

                    //Getting roles for BDA Sentry.

                    cmd = "java -classpath " + m_agentHomeDir + "jlib/*:" + m_pluginBaseDir + "/archives/* oracle.sysman.bda.discovery.pojo." +
                    "GetHadoopRoles " + uri + " '" + shellUsername + "'" + " '" + shellPassword + "'";

                    output = BDASSHHelper.executeSSHCommand(cmd, discoverHost, discoveryAgentCredRef);

                    List<HadoopItems> sentryResult = new ArrayList<HadoopItems>();
                    String rolesarray[] = output.split("\\|\\|");
                    for (String x : rolesarray)
                    {
                        String parts[] = x.split(";;");
                        HadoopItems obj = new HadoopItems(parts[0], parts[1], parts[2], parts[3]);
                        sentryResult.add(obj);
                    }

                    for (HadoopItems j : sentryResult)
                    {
                      if ("SENTRY_SERVER".equals(j.getType()))
                      {
                          BDASentryServer skb = new BDASentryServer();
                          
                          skb.setName("SentryServer_" + hc.getName());
                          skb.setHost(hostIdHostMap.get(j.getId()));
                          skb.setCmUrl(j.getUrl());
                          skb.setCmCredRef(cm.getCredRef());
                          skb.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), sentry.getCmTargetName(), j.getName()));
                          skb.setBdaName(hostBdaMap.get(skb.getHost()));
                          skb.setCmTargetName(j.getName());
                          
                          sentry.addBdaSentryServers(skb);
                      }
                    }
                }
                else if ("BIGDATASQL".equals(serviceType))
                {
                    BDABigDataSql bigDataSql = new BDABigDataSql(serviceName + "_" + hc.getName());
                    bigDataSql.setCmUrl(i.getUrl());
                    
                    bigDataSql.setCmCredRef(cm.getCredRef());
                    bigDataSql.setCmTargetName(serviceName);
                    bigDataSql.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), serviceName, null));
                    
                    hc.setBigDataSql(bigDataSql);

                    //Getting roles for BigDataSql

                    cmd = "java -classpath " + m_agentHomeDir + "jlib/*:" + m_pluginBaseDir + "/archives/* oracle.sysman.bda.discovery.pojo." +
                    "GetHadoopRoles " + uri + " '" + shellUsername + "'" + " '" + shellPassword + "'";

                    output = BDASSHHelper.executeSSHCommand(cmd, discoverHost, discoveryAgentCredRef);

                    List<HadoopItems> bdsResult = new ArrayList<HadoopItems>();
                    String rolesarray[] = output.split("\\|\\|");
                    for (String x : rolesarray)
                    {
                        String parts[] = x.split(";;");
                        HadoopItems obj = new HadoopItems(parts[0], parts[1], parts[2], parts[3]);
                        bdsResult.add(obj);
                    }

                    for (HadoopItems j : bdsResult)
                    {
                      if ("BIGDATASQLSERVER".equals(j.getType()))
                      {
                          BDABigDataSqlServer bigDataSqlServer = new BDABigDataSqlServer();
                          
                          String host = j.getId();
                          host = hostIdHostMap.get(host);
                          
                          bigDataSqlServer.setName("BigDataSQL_" + trimDomain(host) + "_" + hc.getName());
                          bigDataSqlServer.setHost(hostIdHostMap.get(j.getId()));
                          bigDataSqlServer.setCmUrl(j.getUrl());
                          bigDataSqlServer.setCmCredRef(cm.getCredRef());
                          bigDataSqlServer.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), bigDataSql.getCmTargetName(), j.getName()));
                          bigDataSqlServer.setBdaName(hostBdaMap.get(bigDataSqlServer.getHost()));
                          bigDataSqlServer.setCmTargetName(j.getName());
                          
                          bigDataSql.addBDABigDataSqlServer(bigDataSqlServer);
                      }
                    }
                }
                
                //Getting details of Kerberos KDC Host.
                
                cmd = "/opt/oracle/bda/bin/bdacli getinfo cluster_kerberos_kdc_hosts";
                output = BDASSHHelper.executeSSHCommand(cmd, discoverHost, discoveryAgentCredRef);
                // Host names are separated by single spaces. The list is used only if validResult
                // accepts the array when checked against that key. Otherwise no Kerberos target is
                // created.
                String[] hostsArray = output.split(" ");
                List<String> hostList = new ArrayList<String>();
                if(validResult(hostsArray, "oracle_hadoop_kerberos_kdc"))
                    hostList = Arrays.asList(hostsArray);
                else
                    m_log.warning("BDA Discovery has not found any valid Kerberos KDC Host.");
                BDAKerberos kerberos = null;
                 // An empty list leaves kerberos null, and then the cluster is left without a
                 // Kerberos target.
                 if (hostList.size() > 0)
                 {
                    kerberos = new BDAKerberos("kerberos_" + hc.getName());
                    for(String hl : hostList)
                    {                     
                       BDAKerberosKdc kerberosKdc = new BDAKerberosKdc();
                       String host = hl;
                       kerberosKdc.setName("Kerberos_KDC_" + trimDomain(host) + "_" + hc.getName());
                       kerberosKdc.setHost(host);
                       kerberosKdc.setBdaName(hostBdaMap.get(host));
                       kerberosKdc.setHostCredRef(discoveryAgentCredRef);
                       kerberos.addkerberosHosts(kerberosKdc);
                    }
                 } 
                 if (kerberos != null)
                     hc.setKerberos(kerberos);
                
                //Getting details of MySQL Server Master Host.
                
                cmd = "/opt/oracle/bda/bin/bdacli getinfo cluster_mysql_master_host";
                output = BDASSHHelper.executeSSHCommand(cmd, discoverHost, discoveryAgentCredRef);
                // Splitting never gives an empty array for non-empty output, and empty output
                // gives one empty element. So this size check is true for any output that is not
                // null.
                String[] sqlServerArray = output.split(" ");
                List<String> serverList = Arrays.asList(sqlServerArray);
                BDAMysql mySql = null;
                 if (serverList.size() > 0)
                 {
                    mySql = new BDAMysql("mysql_" + hc.getName());
                    for(String ml : serverList)
                    {                     
                       BDAMysqlServer sqlServer = new BDAMysqlServer();
                       // domainName is appended to the short names that bdacli returns so they
                       // match the host names used as keys in hostBdaMap.
                       String host = ml + domainName;
                       sqlServer.setName("MySQL_Server_" + trimDomain(host) + "_" + hc.getName());
                       sqlServer.setHost(host);
                       sqlServer.setBdaName(hostBdaMap.get(host));
                       sqlServer.setHostCredRef(discoveryAgentCredRef);
                       // Masters and slaves go into the same BDAMysql. This flag is the only thing
                       // that tells them apart.
                       sqlServer.setIsMaster(true);
                       mySql.addMysqlServer(sqlServer);
                    }
                 }  
                 
                //Getting details of MySQL Server Slave Host.
                
                cmd = "/opt/oracle/bda/bin/bdacli getinfo cluster_mysql_slave_host";
                output = BDASSHHelper.executeSSHCommand(cmd, discoverHost, discoveryAgentCredRef);
                String[] sqlServerArray1 = output.split(" ");
                List<String> serverList1 = Arrays.asList(sqlServerArray1);
                if (serverList1.size() > 0)
                 {
                    // The BDAMysql is created here if the master step did not already create it,
                    // so that slaves still have a container.
                    if(mySql == null)
                        mySql = new BDAMysql("mysql_" + hc.getName());
                    for(String sl : serverList1)
                    {                     
                       BDAMysqlServer sqlServer = new BDAMysqlServer();
                       String host = sl + domainName;
                       sqlServer.setName("MySQL_Server_" + trimDomain(host) + "_" + hc.getName());
                       sqlServer.setHost(host);
                       sqlServer.setBdaName(hostBdaMap.get(host));
                       sqlServer.setHostCredRef(discoveryAgentCredRef);
                       sqlServer.setIsMaster(false);
                       mySql.addMysqlServer(sqlServer);
                    }
                 }
                if(mySql != null)
                    hc.setMysql(mySql);
            }
            hadoopClusters.add(hc);
        }

        // Returns the instance list, which builds up across calls, not the local clusters list.
        return hadoopClusters;
    }



  /**
   * THIS FUNCTION REMOVES THE DOMAIN FROM HOSTNAME
   * Eg.
   * INPUT:
   *   host01.example
   * OUTPUT:
   *   host01
   *
   * @param host
   * @return
   */
  private String trimDomain(String host)
  {
    String ret = host;
    // Only a dot after the first character counts; the part before the first dot is kept, e.g.
    // "host01.example" gives "host01".
    if(ret.indexOf(".") > 0 )
    {
      ret = ret.replace(".", ":");
      String[] hostdom = ret.split(":");
      ret = hostdom[0];
    }
    return ret;
  }

  /**
   * THIS FUNCTION CHECKS IF THE RESULTANT RESULT IS VALID OR NOT
   * @param outputArr
   * @param targetType
   * @return
   */
  private boolean validResult(String[] outputArr, String targetType)
  {
    if (outputArr == null || outputArr.length < 1)
    {
      return false;
    }
    // Output is checked for an "ERROR" token only for the KDC target type; for any other type a
    // non-empty array is valid.
    if (targetType.equals("oracle_hadoop_kerberos_kdc"))
    {
      for (String s : outputArr)
      {
        if (s.equalsIgnoreCase("ERROR"))
        {
          return false;
        }
      }
    }
    return true;
  }

  public boolean isAllClouderaManagerValid()
  {
    for (ClouderaManager cm : clouderaManagers.values())
    {
      if (cm.isValid() == false)
      {
        return false;
      }
    }
    return true;
  }

  /**
   * Builds the resource XML for the service endpoint, or for the role endpoint when role is not
   * null. Values are inserted without XML escaping.
   */
  private String getMetricMetadata(String cluster, String service, String role)
  {
    StringBuilder ret = new StringBuilder();
    ret.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n");
    ret.append("<Resource path=\"");
    if (role == null)
      ret.append("/api/v1/clusters/{clusterName}/services/{serviceName}\">\n");
    else
      ret.append("/api/v1/clusters/{clusterName}/services/{serviceName}/roles/{roleName}\">\n");
    ret.append("<Parameter style=\"template\" value=\"");
    ret.append(cluster);
    ret.append("\" name=\"clusterName\"/>\n");
    if (role != null)
    {
      ret.append("<Parameter style=\"template\" value=\"");
      ret.append(role);
      ret.append("\" name=\"roleName\"/>\n");
    }
    ret.append("<Parameter style=\"template\" value=\"");
    ret.append(service);
    ret.append("\" name=\"serviceName\"/>\n");
    ret.append("<Method elementDefined=\"false\" accept=\"application/json\" name=\"GET\"/>\n</Resource>");

    return ret.toString();
  }

  /**
   * Hands out agents round-robin, with the primary and backup on consecutive entries: with 3
   * agents, the Cisco switch gets 0 and 1, the first IB switch 2 and 0, and so on. If the list has
   * one agent, primary and backup are the same; an empty list throws ArithmeticException on the
   * modulo.
   */
  private void assignAgentsToHWTargets(BigDataAppliance bda)
  {
    ArrayList<String> agentList = bda.getAgentList();
    int totalAgents = agentList.size();
    int count = 0;

    // 1. Assign agents to Cisco switch -- as well as BACKUP agent
    bda.getCiscoSwitchAP().setMonitoringAgentUrl(agentList.get(count % totalAgents));
    count++;
    bda.getCiscoSwitchAP().setBackupAgentUrl(agentList.get(count % totalAgents));
    count++;

    // 2. Assign agents to IBSwitches
    for (BDASIIBSwitchAP ibswitch : bda.getIbSwitchAPs().values())
    {
      ibswitch.setMonitoringAgentUrl(agentList.get(count % totalAgents));
      count++;
      ibswitch.setBackupAgentUrl(agentList.get(count % totalAgents));
      count++;
    }

    // 3. Assign agents to BDAIBNetwork
    bdaIbnetwork.setPrimaryAgent(agentList.get(count % totalAgents));
    count++;
    bdaIbnetwork.setSecondaryAgent(agentList.get(count % totalAgents));
    count++;
  }

  private void getHardwareDetailsUsingBDACLI(BigDataAppliance thisbda) throws Exception
  {

    String cmd;
    String agentUrl = null;
    String hostname = m_discoveryHost;
    EMCredentialReference agentCredRef = m_discoveryAgentCredRef;

    Set<String> hostKeys = thisbda.getHosts().keySet();
    BDAHost firstHost = getFirstValidHostForBDA(thisbda);

    if (firstHost != null)
    {
      hostname = firstHost.getName();
      agentUrl = firstHost.getAgentUrl();
      agentCredRef = firstHost.getAgentCredRef();
    }

    if (hostname == null || !checkIfBDACliPresent(hostname, agentCredRef))
    {
      return;
    }

    cmd = "/opt/oracle/bda/bin/bdacli getinfo rack_name";
    thisbda.setName(BDASSHHelper.executeSSHCommand(cmd, hostname, agentCredRef));
    cmd = "/opt/oracle/bda/bin/bdacli getinfo cluster_version";
    thisbda.setMammothVersion(BDASSHHelper.executeSSHCommand(cmd, hostname, agentCredRef));
    cmd = "/opt/oracle/bda/bin/bdacli getinfo rack_server_names";
    // Host names and IPs come back as separate space-separated lists and are paired by index; the
    // IP list must have at least as many entries as the name list or the loop below throws
    // ArrayIndexOutOfBoundsException.
    String nodeNames[] = BDASSHHelper.executeSSHCommand(cmd, hostname, agentCredRef).split(" ");
    cmd = "/opt/oracle/bda/bin/bdacli getinfo rack_server_ips";
    String nodeIps[] = BDASSHHelper.executeSSHCommand(cmd, hostname, agentCredRef).split(" ");

    // Get list of hosts with valid Agents
    ArrayList<String> validAgents = new ArrayList<String>();
    List<String> validNodeNames = new ArrayList<String>();
    for (int rr = 0; rr < nodeNames.length; rr++)
    {
      // hostIpMap is keyed by the full name (short name plus domainName), matching the keys of the
      // BDA host map read below.
      hostIpMap.put(nodeNames[rr] + domainName, nodeIps[rr]);
      
      String agt = BdaUtils.getEmdURL(nodeNames[rr] + domainName, "host");
      // Only nodes with a non-empty agent URL count as valid; validNodeNames keeps the short name,
      // in rack order, for the ILOM filter and hostsInOrder.
      if (agt != null && !"".equals(agt))
      {
        validAgents.add(agt);
        validNodeNames.add(nodeNames[rr]);
      }
    }

    // Record the IP address and BDA name of each BDA host
    for (String key : hostKeys)
    {
      BDAHost thishost = thisbda.getHosts().get(key);
      // A host whose full name was not in the rack server list gets a null IP here.
      thishost.setIpAddress(hostIpMap.get(key));
      thishost.setBdaName(thisbda.getName());
      hostBdaMap.put(thishost.getName(), thisbda.getName());
    }

    // Discover PDUs
    cmd = "/opt/oracle/bda/bin/bdacli getinfo rack_pdu_names";
    String[] pduNames = null;
    String pduNamesString = BDASSHHelper.executeSSHCommand(cmd, hostname, agentCredRef);
    // Empty or blank output leaves pduNames null, so no PDUs are added.
    if (pduNamesString != null && !pduNamesString.trim().isEmpty())
      pduNames = pduNamesString.split(" ");

    cmd = "/opt/oracle/bda/bin/bdacli getinfo rack_pdu_ips";
    String[] pduIps = null;
    String pduIpsString = BDASSHHelper.executeSSHCommand(cmd, hostname, agentCredRef);
    if (pduIpsString != null && !pduIpsString.trim().isEmpty())
      pduIps = pduIpsString.split(" ");

    if (pduNames != null && pduNames.length > 0)
    { // Populate pdus
      for (int pp = 0; pp < pduNames.length; pp++)
      {
        BDASIPDU pdu = new BDASIPDU();
        pdu.setTargetName(pduNames[pp]);
        // pduIps is paired by index with pduNames; if the IP output was blank while names were
        // returned, pduIps is null and this throws.
        pdu.setAgentHost(pduIps[pp]);
        pdu.setMonitoringAgentUrl(agentUrl);
        thisbda.addPdu(pdu);
      }
    }

    // PATH is set for this command only, so that bdacli can find tools under /usr/sbin when run
    // over SSH.
    cmd = "PATH=/usr/sbin:/opt/oracle/bda/bin /opt/oracle/bda/bin/bdacli getinfo ib_switches";
    String switchGuidString = BDASSHHelper.executeSSHCommand(cmd, hostname, agentCredRef);
    // Fills switchGuidMap before the switch targets are built; each output line must hold at least
    // two space-separated columns.
    parseGuidString(switchGuidString);

    // Discover IBSwitches
    cmd = "/opt/oracle/bda/bin/bdacli getinfo rack_ib_switch_names";
    String[] ibsNames = BDASSHHelper.executeSSHCommand(cmd, hostname, agentCredRef).split(" ");
    cmd = "/opt/oracle/bda/bin/bdacli getinfo rack_ib_switch_ips";
    String[] ibsIps = BDASSHHelper.executeSSHCommand(cmd, hostname, agentCredRef).split(" ");

    for (int zz = 0; zz < ibsNames.length; zz++)
    {
      BDASIIBSwitchAP x = new BDASIIBSwitchAP();
      // The access point gets the "_ap" suffix; the bare switch name is used for the parent map
      // target.
      x.setTargetName(ibsNames[zz] + "_ap");
      x.setAgentHost(ibsIps[zz]);
      x.setMonitoringAgentUrl(agentUrl);
      x.setParentTarget(new BDASIMapTarget(ibsNames[zz], "oracle_si_netswitch"));
      thisbda.addSIIbSwitchAP(x);
    }

    // Discover Cisco Switch
    cmd = "/opt/oracle/bda/bin/bdacli getinfo rack_ip_switch_name";
    String ciscoSwitchName = BDASSHHelper.executeSSHCommand(cmd, hostname, agentCredRef);
    cmd = "/opt/oracle/bda/bin/bdacli getinfo rack_ip_switch_ip";
    String ciscoSwitchIp = BDASSHHelper.executeSSHCommand(cmd, hostname, agentCredRef);
    
    BDASIEthernetSwitchAP ciscoSwAp = new BDASIEthernetSwitchAP();
    ciscoSwAp.setTargetName(ciscoSwitchName + "_ap");
    ciscoSwAp.setAgentHost(ciscoSwitchIp);
    ciscoSwAp.setMonitoringAgentUrl(agentUrl);
    ciscoSwAp.setParentTarget(new BDASIMapTarget(ciscoSwitchName, "oracle_si_netswitch"));
    thisbda.setCiscoSwitchAP(ciscoSwAp);

    // Discover ILOMServers
    cmd = "/opt/oracle/bda/bin/bdacli getinfo rack_ilom_names";
    String[] ilomNames = BDASSHHelper.executeSSHCommand(cmd, hostname, agentCredRef).split(" ");
    cmd = "/opt/oracle/bda/bin/bdacli getinfo rack_ilom_ips";
    String[] ilomIps = BDASSHHelper.executeSSHCommand(cmd, hostname, agentCredRef).split(" ");

    // Must run before the ILOM loop so m_ilomHostMap can resolve each ILOM name to its host.
    loadIlomHostMap(hostname, agentCredRef, thisbda, nodeNames, ilomNames);

    for (int z = 0; z < ilomNames.length; z++)
    {
      String hostName = m_ilomHostMap.get(ilomNames[z]);

      // Fallback when the ILOM is not in the map: take the text before the first "-", e.g.
      // "node01-ilom" gives "node01".
      if (hostName == null)
      {
        hostName = ilomNames[z].split("-")[0];
      }

      // Only ILOMs of hosts with a valid agent are added
      if (hostName != null && validNodeNames.contains(hostName))
      {
        BDASIILOMServerAP x = new BDASIILOMServerAP();
        x.setTargetName(ilomNames[z]);

        // Hosts are looked up by the full name, so domainName is appended to the short name.
        BDAHost thishost = thisbda.getHosts().get(hostName + domainName);
        if (thishost != null)
        {
          x.setAgentHost(ilomIps[z]);
          // Prefer the host's own agent, so each ILOM is monitored from its server's agent;
          // otherwise the discovering host's agent is used.
          if (thishost != null && thishost.getAgentUrl() != null)
          {
            x.setMonitoringAgentUrl(thishost.getAgentUrl());
          }
          else
          {
            x.setMonitoringAgentUrl(agentUrl);
          }
          x.setParentTarget(new BDASIMapTarget(ilomNames[z], "oracle_si_server_map"));
          thisbda.addIlomServerAP(x);
        }
      }
    }

    // Runs after the IB switches and the Cisco switch are set on the BDA, since it assigns agents
    // to them.
    assignAgentsToHWTargets(thisbda);

    thisbda.setKvmPresent(false);
    String[] hostsInOrder = new String[validNodeNames.size()];
    for (int x = 0; x < validNodeNames.size(); x++)
    {
      hostsInOrder[x] = validNodeNames.get(x) + domainName;
    }
    thisbda.setHostInOrder(hostsInOrder);
    // Fewer ordered hosts than known hosts means some hosts have no valid agent URL.
    if (thisbda.getHostInOrder().length < thisbda.getHosts().size())
    {
      // Not all target hosts have valid
      // agent URLs. The Cluster Targets
      // should handle the absence.
      // See handleUnrealHostsInRack
      handleUnrealHostsInRack(thisbda);
    }
    // Cloudera Managers are looked up only when the rack name does not contain "Unknown".
    if (thisbda.getName().indexOf("Unknown") == -1)
      getClouderaManagersForBDA(thisbda);
  }

  /**
   * THIS METHOD SHOULD RETURN THE ilom for the cluster the input host belongs to
   * 
   * @param hostname
   * @param agentCredRef
   */
  private HashMap<String, HashMap<String, String>> gethostIlomMap(String hostname, EMCredentialReference agentCredRef)
  {
    HashMap<String, HashMap<String, String>> ret = new HashMap<String, HashMap<String, String>>();
    HashMap<String, String> hostIlomMap = new HashMap<String, String>();

    String clusterName = "NONE";

    // discover cluster
    String cmd = "/opt/oracle/bda/bin/bdacli getinfo cluster_name";
    String output = BDASSHHelper.executeSSHCommand(cmd, hostname, agentCredRef);
    // Only the text before the first ";;" is used as the cluster name.
    String[] outputArray = output.split(";;");
    clusterName = outputArray[0];

    // discover node list
    cmd = "/opt/oracle/bda/bin/bdacli getinfo cluster_node_names";
    String value = BDASSHHelper.executeSSHCommand(cmd, hostname, agentCredRef);
    String nodes[]  = value.split(" ");

    // discover ilom list
    cmd = "/opt/oracle/bda/bin/bdacli getinfo cluster_ilom_names";
    value = BDASSHHelper.executeSSHCommand(cmd, hostname, agentCredRef);
    String[] ilomNames = value.split(" ");

    if (nodes != null && ilomNames != null && nodes.length == ilomNames.length)
    {
      int i = 0;
      for (String hostName : nodes)
      {
        hostIlomMap.put(hostName, ilomNames[i]);
        m_hostIlomMap.put(hostName, ilomNames[i]);
        m_ilomHostMap.put(ilomNames[i], hostName);
        i++;
      }
    }
    
    ret.put(clusterName, hostIlomMap);

    // Entries for a cluster already seen are merged, so hosts found earlier are kept; later values
    // win for the same host.
    if (m_clusterHostIlomMap.get(clusterName) != null && !m_clusterHostIlomMap.get(clusterName).isEmpty())
    {
      HashMap<String, String> hostIlomMapTmp = m_clusterHostIlomMap.get(clusterName);
      hostIlomMapTmp.putAll(hostIlomMap);
      m_clusterHostIlomMap.put(clusterName, hostIlomMapTmp);
    }
    else
    {    
      m_clusterHostIlomMap.put(clusterName, hostIlomMap);
    }

    return ret;
  }

  /**
   * Seeds the ILOM maps from the rack-wide lists, then asks one valid host per cluster for its
   * cluster mapping, so that cluster values override the rack pairing. Each host is handled once:
   * hosts already covered by an earlier cluster, hosts not running, hosts whose running check
   * fails, and hosts without working credentials are marked as checked and skipped.
   */
  private void loadIlomHostMap(String hostname, EMCredentialReference agentCredRef, BigDataAppliance bda, String[] nodeNames, String[] ilomNames)
  {
    if (nodeNames != null && ilomNames != null && nodeNames.length == ilomNames.length)
    {
      int i = 0;
      for (String hostName : nodeNames)
      {
        m_hostIlomMap.put(hostName, ilomNames[i]);
        m_ilomHostMap.put(ilomNames[i], hostName);
        i++;
      }
    }
    
    List<String> validNodeNames = new ArrayList<String>();
    // Assumes nodeNames is not null; the null check above guards only the map seeding.
    for (int rr = 0; rr < nodeNames.length; rr++)
    {
      String agtUrl = null;
      try
      {
        agtUrl = BdaUtils.getEmdURL(nodeNames[rr] + domainName, "host");
      }
      catch (SQLException e)
      {
        continue;
      }
      if (agtUrl != null && !"".equals(agtUrl))
      {
        validNodeNames.add(nodeNames[rr]);
      }
    }

    // <clustername, ilommaping>
    HashMap<String, HashMap<String, String>> clusterIlomHostMap = new HashMap<String, HashMap<String, String>>();
    List<String> validNodeNamesChecked = new ArrayList<String>();

    clusterIlomHostMap.putAll(gethostIlomMap(hostname, agentCredRef));
    // The discovering host is compared by its short name, as validNodeNames holds short names.
    validNodeNamesChecked.add(getHostNameWithoutDomain(hostname));

    for(String key : clusterIlomHostMap.keySet())
    {
      HashMap<String, String> hostIlomMap = clusterIlomHostMap.get(key);

      for (String newhostName : hostIlomMap.keySet())
      {
        validNodeNamesChecked.add(newhostName);
      }
    }

    for (String validhostname : validNodeNames)
    {
      if (!validNodeNamesChecked.contains(validhostname) && m_hostIlomMap.get(validhostname) != null)
      {
        try
        {
          if (!BdaUtils.isHostRunning(validhostname + domainName))
          {
            // if host not running ilom will not be found
            // mark host as checked
            validNodeNamesChecked.add(validhostname);
            continue;
          }
        }
        catch (SQLException e)
        {
          validNodeNamesChecked.add(validhostname);
          continue;
        }

        BDAHost thishost = bda.getHosts().get(validhostname + domainName);

        // Assumes every valid node is present in the BDA host map; a missing host throws
        // NullPointerException.
        if (!thishost.getCredStatus().equals(TestDiscoveryTargetCreds.TestCredsOperationStatus.SUCCESS) )
        {
          // credentials not in place for host
          validNodeNamesChecked.add(validhostname);
          continue;
        }

        EMCredentialReference newAgentCredRef = thishost.getAgentCredRef();

        clusterIlomHostMap.putAll(gethostIlomMap(validhostname + domainName, newAgentCredRef));

        for(String key : clusterIlomHostMap.keySet())
        {
          HashMap<String, String> hostIlomMap = clusterIlomHostMap.get(key);
    
          for (String newhostName : hostIlomMap.keySet())
          {
            validNodeNamesChecked.add(newhostName);
          }
        }
      }
    }
  }

  private void parseGuidString(String input)
  {
    // One switch per line, with the name in the first column and the GUID in the second; colons
    // are removed from the GUID, e.g. "ab:cd" becomes "abcd".
    String[] lines = input.split("\\n");
    for (String line : lines)
    {
      String[] columns = line.split(" ");
      switchGuidMap.put(columns[0], columns[1].replace(":", ""));
    }
  }

  /**
   * Prefers the BDA's discovering host, otherwise the first valid host. Uses bdacli when it is
   * present, otherwise the other hardware lookup. Exceptions are printed and not rethrown, so the
   * caller sees no failure.
   */
  private void getHWDetailsForCredUpdate(BigDataAppliance bda)
  {
    try
    {
      BDAHost firstHost = bda.getDiscoveringHost();
      if (firstHost == null)
      {
        firstHost = getFirstValidHostForBDA(bda);
      }
      if (firstHost != null)
      {
        if (checkIfBDACliPresent(firstHost.getName(), firstHost.getAgentCredRef()))
          getHardwareDetailsUsingBDACLI(bda);
        else
          getHardwareDetails(bda);
      }
      else
      {
        m_log.severe("BDA Discovery cannot proceed without a valid host.", new Object[] {});
      }

    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }



    private void getHardwareDetails(BigDataAppliance thisbda) throws Exception {
        EMDClient emdClient = null;
        EMConnection conn = null;
        String agentUrl = null;
        EMCredentialReference agentCredRef = null;
        String res = "";
        String username = "";
        String agtpd = "";

        // Get the first running host with valid credentials
        Set<String> hostKeys = thisbda.getHosts().keySet();

        for (String key : hostKeys) {
            BDAHost thishost = thisbda.getHosts().get(key);
            agentUrl = thishost.getAgentUrl();
            agentCredRef = thishost.getAgentCredRef();
            if (agentUrl != null && !"".equals(agentUrl)) {

                // Test if this host is running and also valid creds
                if (BdaUtils.isHostRunning(key) &&
                    thishost.getCredStatus().equals(TestDiscoveryTargetCreds.TestCredsOperationStatus.SUCCESS)) {

                    // create EMD client for the given host and agent url
                    emdClient = EMDClient.createRemoteEMDClient(thishost.getName(), "host");
                    if (emdClient != null) {
                        String command = "%perlbin%/perl";
                        String script = "";
                        String[] args = {  };
                        String input = "";
                        String fileName = "";

                        // get the hostname
                        String hostName = emdClient.getHost();
                        // Keeps only the short host name; if the agent host name has no dot,
                        // indexOf returns -1 and substring throws StringIndexOutOfBoundsException,
                        // which this method does not catch.
                        hostName = hostName.substring(0, hostName.indexOf('.'));

                        // The Perl snippet prints grep -H output, "path:line", for every saved
                        // mammoth params file whose NODE_NAMES line contains this short host name.
                        // The host name is spliced into single quotes, so a quote in the name
                        // changes the shell command.
                        input = "my $res = `grep -H NODE_NAMES /opt/oracle/bda/install/state/mammoth-*-saved.params | grep '" +
                            hostName + "' `; print $res;";

                        try {
                            // first get the file name

                            // get the credentials
                            EMCredential cred = agentCredRef.getCredential();

                            if (cred != null) {
                                username = new String(cred.getAttributeValue("HostUserName"));

                                agtpd = new String(cred.getAttributeValue("HostPassword"));
                            }

                            // execute an opscript
                            RemoteOperationResult fileNameResult =
                                emdClient.remoteOperation(username, agtpd, "oracle.sysman.bda", command, args, input);
                            int exitValFileName = fileNameResult.getExitVal();

                            if (exitValFileName > -1) {
                                fileName = fileNameResult.getOutput();
                            }

                            // no mammoth file lists this host, try the next one
                            if (fileName == null || fileName.indexOf(':') <= 0) {
                                continue;
                            }
                            // Keeps only the path before the first colon, so
                            // "/opt/.../mammoth-x-saved.params:NODE_NAMES=..." yields the params
                            // file path. If several files match, the output holds several lines,
                            // and the cut is taken from the first colon of the first line.
                            fileName = fileName.substring(0, fileName.indexOf(':'));

                            // Now get the content of the file
                            script =
                                "open(TGTFILE, \"</" + fileName + "\");\nwhile(<TGTFILE>) {\nmy($line) = $_; \nprint $line; \n}\nclose(TGTFILE);";
                            RemoteOperationResult result =
                                emdClient.remoteOperation(username, agtpd, "oracle.sysman.bda", command, args, script);

                            int exitVal = result.getExitVal();

                            // The first host whose read succeeds ends the search. Its agentUrl,
                            // username and agtpd stay set after the loop and are reused below for
                            // the PDUs, the switch and rack placement.
                            if (exitVal > -1) {
                                res = result.getOutput();
                                break;
                            }
                        } catch (RemoteOperationException ex) {
                            m_log.severe(ex.getMessage(), ex);
                            // The looked-up message is discarded. Only the log entry records the
                            // failure, and the loop continues with the next host.
                            msgBundle.getString("AGENT_CREDS_EXCEPTION");
                            continue;
                        }
                    }
                }
            }
        }
        




        // If no host produced the params file, the whole hardware section is skipped and the
        // appliance keeps whatever name it already had.
        if (res != null && !"".equals(res)) {
            Properties mammoth = new Properties();
            String[] mamLines = res.split("\n");

            // each line of the mammoth file has the form KEY=VALUE
            for (String l : mamLines) {
                // Lines with no '=' or with more than one '=' are dropped, so a value that itself
                // contains '=' is lost rather than truncated.
                String[] keyVal = l.split("=");
                if (keyVal.length == 2)
                    mammoth.setProperty(keyVal[0], keyVal[1]);
            }


            thisbda.setName(mammoth.getProperty("APPLIANCE_NAME"));
            thisbda.setMammothVersion(mammoth.getProperty("MAMMOTH_VERSION"));


            //parse mammoth properties and set the BDA, host and other component properties

            String nodeNames[] = trimBrace(mammoth.getProperty("NODE_NAMES")).split(" ");
            String nodeIps[] = trimBrace(mammoth.getProperty("NODE_IPS")).split(" ");

           
            ArrayList<String> validAgents = new ArrayList<String>();
            List<String> validNodeNames = new ArrayList<String>();
            // Indexes nodeIps by the position in nodeNames, so the IP list must be at least as
            // long as the name list or this throws ArrayIndexOutOfBoundsException. Each node name
            // gets domainName appended to form the host key, e.g. "node01" + ".example" ->
            // "node01.example".
            for (int rr = 0; rr < nodeNames.length; rr++) {
                hostIpMap.put(nodeNames[rr] + domainName, nodeIps[rr]);
                validAgents.add(BdaUtils.getEmdURL(nodeNames[rr] + domainName, "host"));
                validNodeNames.add(nodeNames[rr]);

            }


            // Hosts with no entry in the mammoth node list get a null IP address, but they still
            // get this appliance's name.
            for (String key : hostKeys) {
                BDAHost thishost = thisbda.getHosts().get(key);
                thishost.setIpAddress(hostIpMap.get(key));

                thishost.setBdaName(thisbda.getName());
                hostBdaMap.put(thishost.getName(), thisbda.getName());
            }
            
         /*
            *  Read PDU1 from mammoth file
            */
           BDAPDU a = new BDAPDU();
           // PDU, switch and ILOM properties come straight from the mammoth keys, so an absent key
           // leaves the property null.
           a.setName(mammoth.getProperty("PDU_A_NAME"));
           a.setIpAddress(mammoth.getProperty("PDU_A_IP"));
           a.setDescription("test desc");
           a.setSnmpCommunityString(thisbda.getSnmpCommunityString());
           a.setPrimaryAgent(agentUrl);
           thisbda.setPduA(a);


            /*
             *  Read PDU2 from mammoth file
             */
           BDAPDU b = new BDAPDU();
           b.setName(mammoth.getProperty("PDU_B_NAME"));
           b.setIpAddress(mammoth.getProperty("PDU_B_IP"));
           b.setDescription("test desc");
           b.setSnmpCommunityString(thisbda.getSnmpCommunityString());
           b.setPrimaryAgent(agentUrl);

           thisbda.setPduB(b);

            /*
             *  Read IB switch from mammoth file
             */
           BDAIBSwitch s = new BDAIBSwitch();
           s.setName(mammoth.getProperty("LEAF1_NAME"));
           // The switch name has to be set before getIbSwitchProperties is called, because that
           // call receives the partly filled switch.
           getIbSwitchProperties(s, thisbda);
           s.setIsGwSwitch(true);
            s.setSwitchCred(thisbda.getSwitchCredRef());

           thisbda.addIbSwitch(s);

           /*
             *  Read IB switch from mammoth file
             */
           BDAIBSwitch s2 = new BDAIBSwitch();
           s2.setName(mammoth.getProperty("LEAF2_NAME"));
           getIbSwitchProperties(s2, thisbda);

           s2.setSwitchCred(thisbda.getSwitchCredRef());
           s2.setIsGwSwitch(true);

           thisbda.addIbSwitch(s2);

          /*
           *  Read IB switch from mammoth file
           */
         BDAIBSwitch spine = new BDAIBSwitch();
         spine.setName(mammoth.getProperty("SPINE_NAME"));
         getIbSwitchProperties(spine, thisbda);

         spine.setSwitchCred(thisbda.getSwitchCredRef());
         thisbda.addIbSwitch(spine);

            
         /*
          *  Read Eth switch from mammoth file
          */
            BDAEthernetSwitch es = new BDAEthernetSwitch();
            es.setName(mammoth.getProperty("CISCO_NAME"));
            es.setIpAddress(mammoth.getProperty("CISCO_IP"));
            es.setSnmpCommunityString(thisbda.getSnmpCommunityString());
            es.setDescription("test desc");
            es.setPrimaryAgent(agentUrl);

            thisbda.setCiscoSwitch(es);


           
            //Read the ILOM detials from mammoth file
            String[] ilomNames = (mammoth.getProperty("ILOM_NAMES")).split(" ");
            String[] ilomIps = (mammoth.getProperty("ILOM_IPS")).split(" ");

            // ILOM entries are matched to compute nodes by position: nodeNames[z] must exist for
            // every z, so ILOM_NAMES may not be longer than NODE_NAMES. ilomIps must be at least
            // as long as ilomNames.
            for (int z = 0; z < ilomNames.length; z++) {

                // skip the compute node whose host is not valid
                if (!validNodeNames.contains(nodeNames[z])) {
                    continue;
                }
                
                BDAIlom i = new BDAIlom();

                i.setName(trimBrace(ilomNames[z]));
                i.setIpAddress(trimBrace(ilomIps[z]));
                i.setIlomCredRef(thisbda.getIlomCredRef());
                i.setComputeNodeHostName(nodeNames[z]);
                this.assignAgentsToIloms(i, validAgents);

                thisbda.addIlom(i);
            }


            // Now, we have all the ILOM and compute-node information synced up
            // let's assign the hardware targets their corresponding agents
            this.assignAgentsToHWTargets(thisbda);
            
            // Now, discover how the various hardware components are placed in the rack
            captureRackComponentPostions(username, agtpd, agentUrl, thisbda);


            // At this point we've got a bda with some set of hosts in the right order
            // So, let's clean the BDA object up and remove the unwanted hosts
           if (thisbda.getHostInOrder().length < thisbda.getHosts().size()) {
                this.handleUnrealHostsInRack(thisbda);
            }

        }

        // Do cloudera manager discovery only if we have a valid bda with a name
        if (thisbda.getName().indexOf("Unknown") == -1) {
            getClouderaManagersForBDA(thisbda);

        }


    }

    // The hosts has been discovered already based on the mammoth file
    // So, if we're here, that probably means we're on a multi rack
    // So, remove the hosts that are not in this rack ( if any )

    private void handleUnrealHostsInRack(BigDataAppliance thisbda) {
        String[] hostsInOrder = thisbda.getHostInOrder();
        HashMap<String, BDAHost> originalAllHosts = thisbda.getHosts();
        // Works on a copy, so removing the ordered hosts does not change the appliance's own map
        // before cleanUnwantedHosts is called.
        HashMap<String, BDAHost> allHosts = new HashMap<String, BDAHost>(originalAllHosts);


        for (String host : hostsInOrder) {
            allHosts.remove(host);
        }

        Set<String> remainingHosts = allHosts.keySet();
        List<String> remainingHostsList = new ArrayList<String>(remainingHosts);

        // Create a unknown BDA object


        BigDataAppliance appliance =
            new BigDataAppliance("Unknown1", remainingHostsList, null, thisbda.getAgentCredRef());
        appliance.setSnmpCommunityString(thisbda.getSnmpCommunityString());
        appliance.setIlomCredRef(thisbda.getIlomCredRef());
        appliance.setAgentCredRef(thisbda.getAgentCredRef());
        appliance.setSwitchCredRef(thisbda.getSwitchCredRef());
        appliance.setCloudraMgrCredRef(thisbda.getCloudraMgrCredRef());

        // The placeholder is added to the discovered list, so the caller sees it together with the
        // real appliance.
        discoveredAppliances.add(appliance);
        // drop the left over hosts from this bda
        thisbda.cleanUnwantedHosts(Arrays.asList(hostsInOrder));
    }


    /**
     *  Collects the Cloudera Manager instances of the given bda.
     *  We'll first get the list of running hosts and then get distinct cloudera manager instances.
     */
    private void getClouderaManagersForBDA(BigDataAppliance thisbda) throws Exception {
        EMConnection conn = null;
       
        String agentUrl = null;
        EMCredentialReference agentCredRef = null;
       

        ArrayList<String> hosts = new ArrayList<String>();

        Set<String> validHostsWithAgents = thisbda.getHosts().keySet();

        for (String key : validHostsWithAgents) {
            BDAHost thishost = thisbda.getHosts().get(key);
            agentUrl = thishost.getAgentUrl();
            agentCredRef = thishost.getAgentCredRef();
            if (agentUrl != null && !"".equals(agentUrl)) {
                if (BdaUtils.isHostRunning(key) &&
                    thishost.getCredStatus().equals(TestDiscoveryTargetCreds.TestCredsOperationStatus.SUCCESS)) {
                    hosts.add(key);

                }
            }
        }

        ArrayList<String> hostsInClusters = new ArrayList<String>();


        // Thrown before any remote call, so an appliance with no reachable host fails discovery
        // outright.
        if (hosts.isEmpty()) {
            throw new Exception(msgBundle.getString("NO_HOST_RUNNING"));
        }

        for (String h : hosts) {
                        
            // hostsInClusters grows as each cluster is read, so the other nodes of a cluster
            // already found are not queried again.
            if (!hostsInClusters.contains(h) &&
                thisbda.getHosts().get(h).getCredStatus().equals(TestDiscoveryTargetCreds.TestCredsOperationStatus.SUCCESS)) {

                EMCredentialReference ref = thisbda.getHosts().get(h).getAgentCredRef();
                boolean isBDACliPresent = checkIfBDACliPresent(h, ref);                                
                if( isBDACliPresent ) {
                    String cmd = "/opt/oracle/bda/bin/bdacli getinfo cluster_type";
                    String value = BDASSHHelper.executeSSHCommand(cmd, h, ref);          
                    
                    // Only clusters that report type "hadoop" are read. Other cluster types are
                    // skipped, and their nodes stay eligible for a later iteration.
                    if("hadoop".equals(value)){
                    // check if the node is part of Big Data Cluster
                    getCMDetailsUsingBdacli(h, thisbda, hostsInClusters);
                    }
                }else{
                    getCMDetailsUsingMammoth(h, thisbda, hostsInClusters);
                }
            }

            }

        }
    /**
     * Builds one ClouderaManager entry from bdacli queries on host h and records every node of
     * that cluster in hostsInClusters and hostIpMap. Entries are keyed by the validated URL, so a
     * second host of the same cluster overwrites rather than duplicates.
     */
    private void getCMDetailsUsingBdacli(String h, BigDataAppliance thisbda, ArrayList<String> hostsInClusters) throws Exception{
        String agentUrl = null;        
        EMCredentialReference agentCredRef = null;
        EMDClient emdClient = null;
  
        ArrayList<String> agentsInCluster = new ArrayList<String>();

        BDAHost thishost = thisbda.getHosts().get(h);
            agentUrl = thishost.getAgentUrl();
            agentCredRef = thishost.getAgentCredRef();                    

        emdClient = EMDClient.createRemoteEMDClient(thishost.getName(), "host");
        // Must run before the class path below is built, because it fills m_agentHomeDir and
        // m_pluginBaseDir.
        setPluginHomeDir(h);
        
        String cmd = "/opt/oracle/bda/bin/bdacli getinfo cluster_cm_server";
        String value = BDASSHHelper.executeSSHCommand(cmd, h, agentCredRef);  
        
        // over ride the URL host
        String[] strings = value.split(":");
        
        cmd = "java -classpath " + m_agentHomeDir + "jlib/*:" + m_pluginBaseDir + "/archives/* oracle.sysman.bda.discovery.pojo.ClouderaManagerURLValidation " + strings[0];
        
        String clouderaManagerUrl = BDASSHHelper.executeSSHCommand(cmd, h, agentCredRef);
        // A new cloudera manager - add it to map
        ClouderaManager  cmobj = new ClouderaManager();
        cmobj.setCmUrl(clouderaManagerUrl);
        
        /* Read other services info*/          
            cmd = "/opt/oracle/bda/bin/bdacli getinfo cluster_bdc_installed";
            value = BDASSHHelper.executeSSHCommand(cmd, h, agentCredRef);          
            // Boolean parsing is case-insensitive "true"; any other output, including null or an
            // error text, gives false.
            boolean isBdcLicenced = new Boolean(value);

            cmd = "/opt/oracle/bda/bin/bdacli getinfo cluster_odi_enabled";
            value = BDASSHHelper.executeSSHCommand(cmd, h, agentCredRef);          
            boolean isOdiEnabled =  new Boolean(value);
            
            cmd = "/opt/oracle/bda/bin/bdacli getinfo cluster_nosqldb_type"; 
            value = BDASSHHelper.executeSSHCommand(cmd, h, agentCredRef);          
            String nosqltype = value;
            
            StringBuffer otherServices = new StringBuffer();
            
            cmd = "/opt/oracle/bda/bin/bdacli getinfo cluster_version";
            value = BDASSHHelper.executeSSHCommand(cmd, h, agentCredRef); 
            // Error or empty replies are shown as "-" so the services string keeps its
            // "name:version" form.
            if (value == null || value.isEmpty() || value.startsWith("Invalid") || value.startsWith("ERROR")){
                value = "-";
            }
            otherServices.append("Mammoth Version:" ).append(value ); 
            if( isBdcLicenced ) {                        

                cmd = "/opt/oracle/bda/bin/bdacli getinfo cluster_oraloader_version";
                value = BDASSHHelper.executeSSHCommand(cmd, h, agentCredRef);          
                String oraLoaderVer = value;
                 if ("".equals(oraLoaderVer) || oraLoaderVer.startsWith("ERROR") || oraLoaderVer.startsWith("Invalid")){
                    oraLoaderVer = "-";
                } 
                // The R Connector entry is always reported as "-" when BDC is licensed.
                otherServices.append(",Oracle Loader for Hadoop:" + oraLoaderVer + "," + "Oracle R Connector for Hadoop:-");
                /* Finally check whether ODI addon is enabled or not */
                if (isOdiEnabled) {  
                    cmd = "/opt/oracle/bda/bin/bdacli getinfo cluster_odi_version";
                    value = BDASSHHelper.executeSSHCommand(cmd, h, agentCredRef);          
                    String odiVer = value;
                    if (odiVer == null ||  odiVer.startsWith("Invalid") || odiVer.startsWith("ERROR")){
                        odiVer = "-";
                    }
                    otherServices.append(",Oracle Data Integrator Application Adapter for Hadoop:" + odiVer );
                }
            }              
                otherServices.append(",Oracle NoSQL Database CE:-"); // Hardcoded for now
         
        
        cmobj.setOtherServices(otherServices.toString());
        cmobj.setDiscoveredHost(h);
        // This host credential is replaced further down by the per-host agentCredRef, so the
        // agentCredRef value is the one kept.
        cmobj.setHostCredRef(m_discoveryAgentCredRef);
        cmobj.setAgentHomeDir(m_agentHomeDir);
        cmobj.setPluginBaseDir(m_pluginBaseDir);


        if (cmCredRef != null)
            cmobj.setCredRef(cmCredRef);

       
        cmd = "/opt/oracle/bda/bin/bdacli getinfo rack_name";
        value = BDASSHHelper.executeSSHCommand(cmd, h, agentCredRef);
        cmobj.setRackName(value);
        cmd = "/opt/oracle/bda/bin/bdacli getinfo cluster_cdh_version";
        value = BDASSHHelper.executeSSHCommand(cmd, h, agentCredRef);
        cmobj.setCdhVersion(value);
        cmobj.setHostCredRef(agentCredRef);
        clouderaManagers.put(clouderaManagerUrl, cmobj);

        cmd = "/opt/oracle/bda/bin/bdacli getinfo cluster_node_names";
        value = BDASSHHelper.executeSSHCommand(cmd, h, agentCredRef);
        String nodes[] = value.split(" ");
        
        cmd = "/opt/oracle/bda/bin/bdacli getinfo cluster_node_ips";
        value = BDASSHHelper.executeSSHCommand(cmd, h, agentCredRef);
        // Node IPs are matched to node names by position, so the IP list must be at least as long
        // as the name list.
        String[] nodeIps = value.split(" ");

        for (int rr = 0; rr < nodes.length; rr++) {
            // Each node key is name + domainName, the same form used for the host map keys.
            hostsInClusters.add(nodes[rr] + domainName);
            String agt = BdaUtils.getEmdURL(nodes[rr] + domainName, "host");
            if (agt != null && !"".equals(agt))
                agentsInCluster.add(agt);
            hostIpMap.put(nodes[rr] + domainName, nodeIps[rr]);
        }
        
    }
    /**
     * The fallback for hosts without bdacli: it reads the mammoth params file through the agent
     * and builds the ClouderaManager entry from its keys. It fills hostsInClusters, hostIpMap and
     * the appliance's ILOMs.
     */
    private void getCMDetailsUsingMammoth(String h, BigDataAppliance thisbda, ArrayList<String> hostsInClusters) throws Exception {        
        String agentUrl = null;        
        EMCredentialReference agentCredRef = null;
        EMDClient emdClient = null;
  
        ArrayList<String> agentsInCluster = new ArrayList<String>();

        BDAHost thishost = thisbda.getHosts().get(h);
            agentUrl = thishost.getAgentUrl();
            agentCredRef = thishost.getAgentCredRef();                    

        emdClient = EMDClient.createRemoteEMDClient(thishost.getName(), "host");
        if (emdClient != null) {
            String command = "%perlbin%/perl";
            String script = "";
            String username = "";
            String agtpd = "";
            String[] args = {  };
            String input = "";
            String fileName = "";

            // get the hostname
            String hostName = emdClient.getHost();
            // Same short-name cut as in the hardware discovery; a host name without a dot throws
            // here.
            hostName = hostName.substring(0, hostName.indexOf('.'));
            input =
                    "my $res = `grep -H NODE_NAMES /opt/oracle/bda/install/state/mammoth-*-saved.params | grep '" +
                    hostName + "' `; print $res;";
            String res = "";
            try {
                // first get the file name

                // get the credentials
                EMCredential cred = agentCredRef.getCredential();

                if (cred != null) {
                    username = new String(cred.getAttributeValue("HostUserName"));

                    agtpd = new String(cred.getAttributeValue("HostPassword"));
                }

                // execute an opscript
                RemoteOperationResult fileNameResult =
                    emdClient.remoteOperation(username, agtpd, "oracle.sysman.bda", command, args, input);
                int exitValFileName = fileNameResult.getExitVal();

                if (exitValFileName > -1) {
                    fileName = fileNameResult.getOutput();
                }
                
                if (fileName != null && fileName.indexOf(':') > 0) {
                    fileName = fileName.substring(0, fileName.indexOf(':'));
              
                    // Now get the content of the file
                    script =
                        "open(TGTFILE, \"</" + fileName + "\");\nwhile(<TGTFILE>) {\nmy($line) = $_; \nprint $line; \n}\nclose(TGTFILE);";
                    RemoteOperationResult result =
                        emdClient.remoteOperation(username, agtpd, "oracle.sysman.bda", command, args, script);

                    int exitVal = result.getExitVal();

                    if (exitVal > -1) {
                        res = result.getOutput();
                    }
                }
            } catch (RemoteOperationException ex) {
                m_log.severe(ex.getMessage(), ex);
                // The message lookup result is unused. With res still empty the method adds
                // nothing, so this host leaves hostsInClusters unchanged.
                msgBundle.getString("AGENT_CREDS_EXCEPTION");
            }

            if (res != null && !"".equals(res)) {
                Properties mammoth = new Properties();
                String[] mamLines = res.split("\n");

                // each line of the mammoth file has the form KEY=VALUE
                for (String l : mamLines) {
                    String[] keyVal = l.split("=");
                    if (keyVal.length == 2)
                        mammoth.setProperty(keyVal[0], keyVal[1]);
                }


                String clouderaManagerUrl =
                    "http://" + mammoth.getProperty("SCMSERVER_NODE") + domainName + ":7180";
                // A new cloudera manager - add it to map
                ClouderaManager cmobj = new ClouderaManager();
                cmobj.setCmUrl(clouderaManagerUrl);
                
                /* Read other services info*/
                boolean isBdcLicenced = new Boolean(mammoth.getProperty("BDC_LICENSED"));
                boolean isOdiEnabled =  new Boolean(mammoth.getProperty("ODI_ENABLED"));
                // NOSQLDB_DISKS must be present and numeric, or the Integer constructor throws
                // NumberFormatException and the method fails after the map lookups.
                int noNosqlDisks = new Integer(mammoth.getProperty("NOSQLDB_DISKS"));
                StringBuffer otherServices = new StringBuffer();
                if( isBdcLicenced ) {                        
                    otherServices.append("Oracle Loader for Hadoop:" + mammoth.getProperty("ORALOADER_VERSION") + "," + "Oracle R Connector for Hadoop:-");
                    /* Finally check whether ODI addon is enabled or not */
                    if (isOdiEnabled) {                            
                        otherServices.append(",Oracle Data Integrator Application Adapter for Hadoop:" + mammoth.getProperty("ODI_VERSION"));
                    }
                }                    
                // NoSQL is listed only when disks are assigned. If BDC is not licensed, the string
                // then begins with a leading comma.
                if (noNosqlDisks > 0 ) { // check whether Oracle NoSQL Database is available
                    otherServices.append(",Oracle NoSQL Database CE:" + mammoth.getProperty("NOSQL_VERSION"));
                }
                cmobj.setOtherServices(otherServices.toString());
                 
                cmobj.setCredRef(cmCredRef);

               

                cmobj.setRackName(mammoth.getProperty("APPLIANCE_NAME"));
                cmobj.setCdhVersion(mammoth.getProperty("CDH_VERSION"));
                cmobj.setHostCredRef(agentCredRef);
                clouderaManagers.put(clouderaManagerUrl, cmobj);

                //Parse the NODE_NAMES property of mammoth file
                String nodes[] = trimBrace(mammoth.getProperty("NODE_NAMES")).split(" ");
                String[] nodeIps = (trimBrace(mammoth.getProperty("NODE_IPS"))).split(" ");

                for (int rr = 0; rr < nodes.length; rr++) {
                    hostsInClusters.add(nodes[rr] + domainName);
                    String agt = BdaUtils.getEmdURL(nodes[rr] + domainName, "host");
                    if (agt != null && !"".equals(agt))
                        agentsInCluster.add(agt);
                    hostIpMap.put(nodes[rr] + domainName, nodeIps[rr]);
                }

                //Read the ILOM detials from mammoth file
                String[] ilomNames = (mammoth.getProperty("ILOM_NAMES")).split(" ");
                String[] ilomIps = (mammoth.getProperty("ILOM_IPS")).split(" ");

                // ILOMs here are not filtered by node or linked to a compute node host name,
                // unlike the hardware path. ILOM_IPS must be at least as long as ILOM_NAMES.
                for (int z = 0; z < ilomNames.length; z++) {


                    BDAIlom i = new BDAIlom();

                    i.setName(trimBrace(ilomNames[z]));
                    i.setIpAddress(trimBrace(ilomIps[z]));
                    i.setIlomCredRef(thisbda.getIlomCredRef());


                    // Only agents of this cluster's nodes whose URL lookup returned a non-empty
                    // value are offered to each ILOM.
                    this.assignAgentsToIloms(i, agentsInCluster);

                    thisbda.addIlom(i);
                }


            }

        }
    }


  /**
   * Called once per ILOM and shares the field start across calls, so successive ILOMs rotate
   * through the agents. The primary is agent start%max and the secondary is the next one. Example
   * with agents a0, a1, a2: the first call gives a0/a1, the second a1/a2, the third a2/a0. With a
   * single agent, primary and secondary are the same agent.
   */
  private void assignAgentsToIloms(BDAIlom i, ArrayList<String> agentsInCluster) {
    // An empty or null agent list leaves the ILOM's agents untouched.
    if (agentsInCluster == null || agentsInCluster.isEmpty()) {
      return;
    } else {
      int max = agentsInCluster.size();
      i.setPrimaryAgent(agentsInCluster.get(start%max));
      // start advances only once per call, so each ILOM's secondary becomes the next ILOM's
      // primary.
      start++;
      i.setSecondaryAgent(agentsInCluster.get(start%max));
    }
    
  }
  
  
  /**
   * Reads the deployment JSON on a rack host through a remote agent operation. It records the host
   * order and whether a KVM is present on the appliance. Any failure leaves both values unchanged.
   */
  private void captureRackComponentPostions(String username, String agtpd,
                                            String agentUrl, BigDataAppliance thisbda) {
    
    String agentHostName;
    EMDClient emdClient = null;

    // A valid host of the appliance is preferred. The agent URL's host is used only when no such
    // host exists.
    BDAHost validBdaHost = getFirstValidHostForBDA(thisbda);
    if (validBdaHost != null){
      emdClient =
        EMDClient.createRemoteEMDClient(validBdaHost.getName(), "host");
    } else {
      try {
        URL emdURL = new URL(agentUrl);
        agentHostName = emdURL.getHost();
        emdClient =
          EMDClient.createRemoteEMDClient(agentHostName, "host");
      } catch (MalformedURLException e) {
        m_log.warning("BDADiscovery Method captureRackComponentPostions() has failed: "+e);
        // Without a reachable agent host there is nothing to run, so the method gives up after
        // logging.
        return;
      }
    }

    String command = "%perlbin%/perl";
    String script = "";
    String[] args = new String[0];

    // The Perl script prints the file line by line, so the command output is the raw JSON text.
    script = 
        "open(TGTFILE, \"</opt/oracle/bda/BdaDeploy.json\");\n" + 
        'w' + "hile(<TGTFILE>) {\n" +
            "my($line) = $_; \n" +
            "print $line; \n" +
        "}\n" +
        "close(TGTFILE);"+ "";

    String res = "";
    try {
      RemoteOperationResult result =
        emdClient.remoteOperation(username, agtpd, "oracle.sysman.bda",
                                  command, args, script);

      int exitVal = result.getExitVal();
      // Any non-negative exit value is taken as usable output. Otherwise res stays empty and
      // nothing is set.
      if (exitVal > -1) {
        res = result.getOutput();
      }
    } catch (Exception ex) {
      m_log.severe(ex.getMessage(), ex);
      ex.printStackTrace();
    }
    String hostsInOrder[] = null;
    if (res != null && !"".equals(res)) {
      
      // The test is > 0, not >= 0, so a match at offset 0 is not counted. In practice the key is
      // never at the start of the JSON text.
      if (res.indexOf("KVM_NAME") > 0) {
        thisbda.setKvmPresent(true);
      }
      // returnHostListInOrder expects a bondeth0 names array to be present in res.
      hostsInOrder = returnHostListInOrder(res);
    }
    if (hostsInOrder != null) {
      thisbda.setHostInOrder(hostsInOrder);
    }
    
  }


  /**
   * Pulls the ordered host names from the bondeth0 names array in the deployment JSON and appends
   * domainName to each one. Example: BONDETH0_NAMES: [ "node01", "node02" ] becomes
   * node01","node02 once whitespace is removed and the brackets and outer quotes are trimmed.
   * Splitting on "," then gives node01 and node02, each followed by domainName.
   */
  private String[] returnHostListInOrder(String param) {

    // The upper-case key is tried first, then the lower-case one.
    int start = param.indexOf("BONDETH0_NAMES");
    if (start == -1) {
      start = param.indexOf("bondeth0_names");
    }

    param = param.substring(start, param.length());
    // All whitespace is removed, including any inside names, so the quote and bracket offsets
    // below are fixed.
    param = param.replaceAll("\\s+", "");

    start = param.indexOf('[');
    int end = param.indexOf(']');

    // start + 2 skips the '[' and the opening quote. end - 1 drops the closing quote before ']'.
    param = param.substring(start + 2, end - 1);
    String hostArray[] = param.split("\",\"");
    // add the domain name
    for (int yy = 0; yy < hostArray.length; yy++) {
      // domainName is appended exactly as stored, so any separator such as a leading dot must
      // already be part of it.
      hostArray[yy] = hostArray[yy] + domainName;
    }
    return hostArray;

  }



  /**
   * Only an HTTP 200 from the clusters endpoint counts as valid credentials. Any other status
   * returns false.
   */
  public boolean isClouderaCredValid(String url, String username,
                                     String password) {
    boolean status = false;
    String uri = url + "/api/v1/clusters";


    Client m_client = Client.create();
    m_client.addFilter(new HTTPBasicAuthFilter(username, password));
    WebResource webResource = m_client.resource(uri);
    ClientResponse response =
      webResource.type("application/json").get(ClientResponse.class);
    status = (response.getStatus() == 200);
    return status;
  }

  /**
   * Fills in the GUID and IP of an InfiniBand switch from its cached switch line. On the first
   * call the cache is populated, and then the method calls itself again to read from it.
   */
  private void getIbSwitchProperties(BDAIBSwitch ibswitch,
                                     BigDataAppliance bda) throws Exception {
    String line;
    if (switchLines != null && switchLines.size() > 0 ) {
      line = switchLines.get(ibswitch.getName());
    } else {
      populateSwitchLines(bda, ibswitch.getName());
      getIbSwitchProperties(ibswitch, bda);
      return;
    }


    if (line != null) {

      // The last character of the line is dropped before tokenizing.
      line = line.substring(0, line.length() - 1);
      String tokens[] = line.split(" ");
      int len = tokens.length;
      String guid = tokens[1];
      // The GUID is the second token with its first three characters and last character removed.
      guid = guid.substring(3, guid.length() - 1);

      // The IP is the seventh token from the end, with its trailing character removed.
      String ip = tokens[len - 7];
      ip = ip.substring(0, ip.length() - 1);


      ibswitch.setGuid(guid);
      ibswitch.setIpAddress(ip);
      // The port count is always set to 36, whatever the line says.
      ibswitch.setNumPorts("36");
    }
  }

  /**
   * Updates SNMP settings on whichever of the two PDUs of the named appliance matches pduName. PDU
   * A is checked first.
   */
  public void updatePDUDetails(String bdaName, String pduName,
                               String communityString, String timeout,
                               String port, String module) {
    for (BigDataAppliance bda : appliances) {
      if (bda != null && bdaName != null && pduName != null) {
        if (bdaName.equals(bda.getName())) {
          BDAPDU thispduA = bda.getPduA();
          BDAPDU thispduB = bda.getPduB();
          if (pduName.equals(thispduA.getName())) {
            thispduA.setSnmpCommunityString(communityString);
            thispduA.setPort(port);
            thispduA.setModuleName(module);
            thispduA.setTimeout(timeout);
          } else if (pduName.equals(thispduB.getName())) {
            thispduB.setSnmpCommunityString(communityString);
            thispduB.setPort(port);
            thispduB.setModuleName(module);
            thispduB.setTimeout(timeout);
          }
        }
      }
    }
  }

  /**
   * Re-keys a Cloudera Manager from its old URL to its new one. oldClouderaUrl must be an existing
   * key. Blank host and directory values are filled from this discovery's defaults, and values
   * that are already set are kept.
   */
  public void updateClouderaManagerDetails(String oldClouderaUrl,
                                           String clouderaUrl,
                                           EMCredentialReference cmCredRef) {
    ClouderaManager cm = this.clouderaManagers.get(oldClouderaUrl);
    cm.setCmUrl(clouderaUrl);
    String discoverHost = cm.getDiscoveredHost();
    if (discoverHost == null || discoverHost.isEmpty()) {
      cm.setDiscoveredHost(this.discoverHost);
    }
    String agentHomeDir = cm.getAgentHomeDir();
    if (agentHomeDir == null || agentHomeDir.isEmpty()) {
      cm.setAgentHomeDir(this.m_agentHomeDir);
    }
    String pluginBaseDir = cm.getPluginBaseDir();
    if (pluginBaseDir == null || pluginBaseDir.isEmpty()) {
      cm.setPluginBaseDir(this.m_pluginBaseDir);
    }
    cm.setCredRef(cmCredRef);
    // The entry is removed before the put, so an unchanged URL still ends up mapped.
    this.clouderaManagers.remove(oldClouderaUrl);
    this.clouderaManagers.put(clouderaUrl, cm);
  }

  public void updateCiscoSwitchDetails(String bdaName,
                                       String ciscoSwitchName,
                                       String communityString,
                                       String timeout, String port) {
    for (BigDataAppliance bda : appliances) {
      if (bda != null && bdaName != null && ciscoSwitchName != null) {
        if (bdaName.equals(bda.getName())) {
          BDAEthernetSwitch sw = bda.getCiscoSwitch();
          if (sw != null && ciscoSwitchName.equals(sw.getName())) {
            sw.setSnmpCommunityString(communityString);
            sw.setPort(port);
            sw.setTimeout(timeout);
          }

        }
      }
    }
  }

  /**
   * Only the first switch with a matching name in each matching appliance is updated, then its
   * password is checked.
   */
  public void updateSwitchCredentials(String bdaName, String switchName,
                                      EMCredentialReference credRef) {
    for (BigDataAppliance b : appliances) {
      if (bdaName.equals(b.getName())) {
        for (BDAIBSwitch s : b.getIbSwitches().values()) {
          if (switchName.equals(s.getName())) {
            s.setSwitchCred(credRef);
            s.validatePassword();
            break;
          }
        }
      }
    }
  }

  public void updateAllSwitchCredentials(String bdaName,
                                         EMCredentialReference credRef) {
    for (BigDataAppliance b : appliances) {
      if (bdaName.equals(b.getName())) {
        for (BDAIBSwitch s : b.getIbSwitches().values()) {
          s.setSwitchCred(credRef);
          s.validatePassword();
        }
      }
    }
  }

  public void updateIlomCredentials(String bdaName, String ilomName,
                                    EMCredentialReference credRef) {
    for (BigDataAppliance b : appliances) {
      if (bdaName.equals(b.getName())) {
        for (BDAIlom s : b.getIloms()) {
          if (ilomName.equals(s.getName())) {
            s.setIlomCredRef(credRef);
            break;
          }
        }
      }
    }
  }

  public void updateSIIBSwitchCredentials(String bdaName, String siSwitchName,
                                    EMCredentialReference ibswitchIlomAPMonCredRef,
                                    EMCredential ibswitchSnmpAPMonCredential) {
    for (BigDataAppliance b : appliances) {
      if (bdaName.equals(b.getName())) {
        for (BDASIIBSwitchAP s : b.getIbSwitchAPs().values()) {
          if (siSwitchName.equals(s.getTargetName())) {
            s.setSIIBSwitchCreds(ibswitchIlomAPMonCredRef, ibswitchSnmpAPMonCredential);
            break;
          }
        }
      }
    }
  }

  /**
   * Updates the credentials, then sets the monitoring agent on both the parent entity and the
   * switch entity. It links the two before the connection test, because the test runs against the
   * linked entity.
   */
  public boolean updateAndTestSIIBSwCreds(String bdaName, String siSwitchName,
                                    EMCredentialReference ibswitchIlomAPMonCredRef,
                                    EMCredential ibswitchSnmpAPMonCredential)
  {
    boolean credsValidated = false;
    try{
      Connection conn = EMSecurityContext.getConnection();
      List<String> errorMessages = null;
      ManageableEntity entity = null;
      
      for (BigDataAppliance b : appliances) {
        if (bdaName.equals(b.getName())) {
          for (BDASIIBSwitchAP s : b.getIbSwitchAPs().values()) {
            if (siSwitchName.equals(s.getTargetName())) {
              //Update the creds
              s.setSIIBSwitchCreds(ibswitchIlomAPMonCredRef, ibswitchSnmpAPMonCredential);
              
              //Get Host App Target...
              ManageableEntity ibSwMAP = s.getParentTarget().getManageableEntity();
              ibSwMAP.setAgent(s.getMonitoringAgentUrl());
              
              // Configure the root parent/ancestor
              ManageableEntity ibSwAP = s.getManagbleEntity();
              ibSwAP.setAgent(s.getMonitoringAgentUrl());
              ibSwAP.setParentEntity(ibSwMAP);
              
              // The flag is cleared first, so a failed test or an exception leaves it false.
              s.setCredsValidated(false);
              m_log.info("Validating Creds for " + ibSwAP.getName() +
                  ", invoking EntityManager.testConnection() API..");
              errorMessages = EntityManager.testConnection(conn, ibSwAP);
              
              // A result counts as a failure only when the first error message is non-null. A null
              // or empty list counts as success.
              if (errorMessages != null && !errorMessages.isEmpty() &&
                  errorMessages.get(0) != null) {
                m_log.info("Validation Failed!");
              } else {
                s.setCredsValidated(true); // set Creds have been validated
                m_log.info("Validation Succeeded!");
              }
            }
          }
        }
      }
    } catch (Exception e){
      m_log.severe("Exception occurred during SIIB Switch Creds validation call to EntityManager.testConnection(): " + e);
      credsValidated = false;
    }
    return credsValidated;
  }

  
  public void updateSIIlomCredentials(String bdaName, String siIlomName,
                                    EMCredentialReference credRef) {
    for (BigDataAppliance b : appliances) {
      if (bdaName.equals(b.getName())) {
        for (BDASIILOMServerAP s : b.getIlomAPs()) {
          if (siIlomName.equals(s.getTargetName())) {
            s.setSwitchCred(credRef);
            break;
          }
        }
      }
    }
  }

  
  /**
   * Same flow as the switch variant: credentials are set, then the agent and parent are set, the
   * flag is reset, and the connection is tested.
   */
  public boolean updateAndTestSIIlomCredentials(String bdaName, String siIlomName,
                                    EMCredentialReference credRef) {
    boolean credsValidated = false;
    try{
      Connection conn = EMSecurityContext.getConnection();
      List<String> errorMessages = null;
      ManageableEntity entity = null;
      
      for (BigDataAppliance b : appliances) {
        if (bdaName.equals(b.getName())) {
          for (BDASIILOMServerAP s : b.getIlomAPs()) {
            if (siIlomName.equals(s.getTargetName())) {
              s.setSwitchCred(credRef);
              
              //Get Host App Target...
              ManageableEntity ilomMAP = s.getParentTarget().getManageableEntity();
              ilomMAP.setAgent(s.getMonitoringAgentUrl());
              
              // Configure the root parent/ancestor
              ManageableEntity ilomAP = s.getManagbleEntity();
              ilomAP.setAgent(s.getMonitoringAgentUrl());
              ilomAP.setParentEntity(ilomMAP);
              
              s.setCredsValidated(false);
              m_log.info("Validating Creds for " + ilomAP.getName() +
                  ", invoking EntityManager.testConnection() API..");
              errorMessages = EntityManager.testConnection(conn, ilomAP);
              
              if (errorMessages != null && !errorMessages.isEmpty() &&
                  errorMessages.get(0) != null) {
                m_log.info("Validation Failed!");
              } else {
                s.setCredsValidated(true); // set Creds have been validated
                m_log.info("Validation Succeeded!");
              }
            }
          }
        }
      }
    } catch(Exception e){
      m_log.severe("Exception occurred during SI ILOM Creds validation call to EntityManager.testConnection(): " + e);
      credsValidated = false;
    }
    return credsValidated;
  }


  public void updateSIPduCredentials(String bdaName, String siPduName,
                                     EMCredentialReference pduHttpMonCredRef,
                                     EMCredential pduSnmpMonCredentials) {
    for (BigDataAppliance b : appliances) {
      if (bdaName.equals(b.getName())) {
        for (BDASIPDU s : b.getPdus().values()) {
          if (siPduName.equals(s.getTargetName())) {
            s.setSIPduCreds(pduHttpMonCredRef, pduSnmpMonCredentials);
            break;
          }
        }
      }
    }
  }
  
  /**
   * A PDU has no parent entity here, so only its own agent is set before the test.
   */
  public boolean updateAndTestSIPduCredentials(String bdaName, String siPduName,
                                     EMCredentialReference pduHttpMonCredRef,
                                     EMCredential pduSnmpMonCredentials) {
    boolean credsValidated = false;
    try{
      Connection conn = EMSecurityContext.getConnection();
      List<String> errorMessages = null;
      ManageableEntity entity = null;
      
      for (BigDataAppliance b : appliances) {
        if (bdaName.equals(b.getName())) {
          for (BDASIPDU s : b.getPdus().values()) {
            if (siPduName.equals(s.getTargetName())) {
              s.setSIPduCreds(pduHttpMonCredRef, pduSnmpMonCredentials);
              
              // Configure the PDU Entity
              ManageableEntity pdu = s.getManagbleEntity();
              pdu.setAgent(s.getMonitoringAgentUrl());
              
              s.setCredsValidated(false);
              m_log.info("Validating Creds for " + pdu.getName() +
                  ", invoking EntityManager.testConnection() API..");
              errorMessages = EntityManager.testConnection(conn, pdu);
              
              if (errorMessages != null && !errorMessages.isEmpty() &&
                  errorMessages.get(0) != null) {
                m_log.info("Validation Failed!");
              } else {
                s.setCredsValidated(true); // set Creds have been validated
                m_log.info("Validation Succeeded!");
              }
            }
          }
        }
      }
    } catch(Exception e){
      m_log.severe("Exception occurred during SI PDU Creds validation call to EntityManager.testConnection(): " + e);
      credsValidated = false;
    }
    return credsValidated;
  }

  public void updateSIEthernetSwitchCredentials(String bdaName, String siEthernetSwitchName,
                                     EMCredentialReference ciscoIosAPMonCredRef,
                                     EMCredential ciscoSnmpAPMonCredentials) {
    for (BigDataAppliance b : appliances) {
      if (bdaName.equals(b.getName())) {
        BDASIEthernetSwitchAP s = b.getCiscoSwitchAP();
        if (siEthernetSwitchName.equals(s.getTargetName())) {
          s.setSIEthernetSwitchAPCreds(ciscoIosAPMonCredRef, ciscoSnmpAPMonCredentials);
        }
      }
    }
  }
  
  /**
   * Only the one Cisco switch AP of each matching appliance is considered.
   */
  public boolean updateAndTestSIEthSwCredentials(String bdaName, String siEthernetSwitchName,
                                     EMCredentialReference ciscoIosAPMonCredRef,
                                     EMCredential ciscoSnmpAPMonCredentials) {
    boolean credsValidated = false;
    try{
      Connection conn = EMSecurityContext.getConnection();
      List<String> errorMessages = null;
      ManageableEntity entity = null;
      
      for (BigDataAppliance b : appliances) {
        if (bdaName.equals(b.getName())) {
          BDASIEthernetSwitchAP s = b.getCiscoSwitchAP();
          if (siEthernetSwitchName.equals(s.getTargetName())) {
            s.setSIEthernetSwitchAPCreds(ciscoIosAPMonCredRef, ciscoSnmpAPMonCredentials);
            
            //Get Host App Target...
            ManageableEntity ethSwMap = s.getParentTarget().getManageableEntity();
            ethSwMap.setAgent(s.getMonitoringAgentUrl());
            
            // Configure the root parent/ancestor
            ManageableEntity ethSwAP = s.getManagbleEntity();
            ethSwAP.setAgent(s.getMonitoringAgentUrl());
            ethSwAP.setParentEntity(ethSwMap);
            
            s.setCredsValidated(false);
            m_log.info("Validating Creds for " + ethSwAP.getName() +
                ", invoking EntityManager.testConnection() API..");
            errorMessages = EntityManager.testConnection(conn, ethSwAP);
            
            if (errorMessages != null && !errorMessages.isEmpty() &&
                errorMessages.get(0) != null) {
              m_log.info("Validation Failed!");
            } else {
              s.setCredsValidated(true); // set Creds have been validated
              m_log.info("Validation Succeeded!");
            }
          }
        }
      }
    } catch(Exception e){
      m_log.severe("Exception occurred during SI Ethernet Switch Creds validation call to EntityManager.testConnection(): " + e);
      credsValidated = false;
    }
    return credsValidated;
  }

  public void updateAllSIIlomCredentials(String bdaName,
                                       EMCredentialReference credRef) {
    for (BigDataAppliance b : appliances) {
      if (bdaName.equals(b.getName())) {
        for (BDASIILOMServerAP s : b.getIlomAPs() ) {
          s.setSwitchCred(credRef);
        }
      }
    }
  }

  public void updateAllIlomCredentials(String bdaName,
                                       EMCredentialReference credRef) {
    for (BigDataAppliance b : appliances) {
      if (bdaName.equals(b.getName())) {
        for (BDAIlom s : b.getIloms()) {
          s.setIlomCredRef(credRef);
        }
      }
    }
  }

  /**
   * Rediscovers hardware for the named appliance. Anything collected in discoveredAppliances is
   * then moved into appliances, and that list is reset for the next run.
   */
  public void runDiscoveryForBda(String bdaName) {
    for (BigDataAppliance b : appliances) {
      if (bdaName.equals(b.getName())) {
        this.getHWDetailsForCredUpdate(b);
      }
    }
    if (discoveredAppliances.size() > 0) {
      for (BigDataAppliance a : discoveredAppliances) {
        appliances.add(a);
      }
    }
    discoveredAppliances = new ArrayList<BigDataAppliance>();
  }

  /**
   * hostname must be a key in the appliance's hosts map.
   */
  public void updateAgentCredentials(String bdaName, String hostname,
                                     EMCredentialReference credRef) {
    for (BigDataAppliance b : appliances) {
      if (bdaName.equals(b.getName())) {
        HashMap<String, BDAHost> hosts = b.getHosts();
        hosts.get(hostname).setAgentCredRef(credRef);
      }
    }
  }

  public void updateAllAgentCredentials(String bdaName,
                                        EMCredentialReference credRef) {
    for (BigDataAppliance b : appliances) {
      if (bdaName.equals(b.getName())) {
        for (BDAHost host : b.getHosts().values()) {
          host.setAgentCredRef(credRef);
        }
      }
    }
  }

  /**
   * Drops the first character if the string contains '(' anywhere, and the last character if it
   * contains ')'. Example: "(abc)" becomes "abc".
   */
  private String trimBrace(String param) {
    int length = param.length();

    if (param.indexOf("(") > -1) {
      param = param.substring(1, length);
      length = param.length();
    }

    if (param.indexOf(")") > -1) {
      param = param.substring(0, length - 1);
    }
    return param;
  }

  /**
   * A null or empty GUID, or either lookup exception, counts as the entity not existing.
   */
  private boolean doesEntityExist(ManageableEntity e, EntityManager mgr,
                                  EMConnection conn) {
    boolean doesIt = true;
    try {
      String guid = mgr.getEntityGuid(conn, e);
      if (guid == null || "".equals(guid)) {
        doesIt = false;
      }
    } catch (InvalidEntityException ieee) {
      doesIt = false;
    } catch (SQLException sqle) {
      doesIt = false;
    }
    return doesIt;
  }



	public void createTargets() throws Exception {
		m_log.info("Entering createTargets().. ");
		EntityManager mgr = EntityManager.instance();
		AssociationManager am = AssociationManager.instance();
		EMConnection conn = null;

		conn = (EMConnection) EMExecutionContext.getExecutionContext()
				.getConnection();

		// The cluster entity has to exist before any rack is created, because every rack is
		// associated to it as the source.
		bdaCluster = createME(bdaNetworkName, "oracle_bda_cluster",
				discoverHost);
		if (!doesEntityExist(bdaCluster, mgr, conn)) {
			mgr.createEntities(conn, new ManageableEntity[] { bdaCluster },
					true);
		} 

		/* Create BDA Hardware Targets */
		for (BigDataAppliance b : appliances) {
			// Cannot promote bda target if there are no agents to monitor
			// components
			if (b.getAgentList().size() <= 0 && !isRemoteMonitered) {
				continue;
			}
			
			if (b.getName().startsWith("Unknown")) {
				continue;
			}
			
			// A failure on one appliance is logged and the loop goes on with the next one, so one
			// rack cannot stop the others from being created.
			try {
				m_log.info("Entering createTargetsForBda().. ");
				createTargetsForBda(b, mgr, am, conn);
				m_log.info("Exited createTargetsForBda().. ");
			} catch (Exception e) {
				m_log.severe("Error while creating BDA hardware targets: "
						+ e.getMessage(), e);
			}
		}

		/* Create Hadoop Cluster Targets */
		for (HadoopCluster c : hadoopClusters) {
			try {
				m_log.info("Entering createSoftwareTargets().. ");
				createSoftwareTargets(c, mgr, am, conn);
				m_log.info("Exited createSoftwareTargets().. ");
			} catch (Exception e) {
				e.printStackTrace();
				m_log.severe("Error while creating BDA software targets: "
						+ e.getMessage(), e);
			}
		}

	    // Runs after all creation attempts, whether they succeeded or not.
	    TargetData.setTargetDataStale();
	    
	}
	
	private String extractHostnameForAgent(String agent)
	{
		String host = agent.substring(8, agent.length());
		host = host.substring(0, host.indexOf(":"));
		return host;
	}

	private void createTargetsForBda(BigDataAppliance thisbda,
			EntityManager mgr, AssociationManager am, EMConnection conn)
			throws Exception {
		AssocInstance assoc = null;
		conn = (EMConnection) EMExecutionContext.getExecutionContext()
				.getConnection();

		/* Create bigdata rack */
		String firstHost = "";
		Set<String> hostKeys = thisbda.getHosts().keySet();
		List<String> sortedKeys = new ArrayList<String>(hostKeys);
		Collections.sort(sortedKeys);
		
		BDAHost firstBDAHost = thisbda.getDiscoveringHost();
		// Host name choice goes in this order: the discovering host, then the first valid host,
		// then the host taken from the first agent URL.
		if (firstBDAHost == null) {
			firstBDAHost = getFirstValidHostForBDA(thisbda);
		}
		if (firstBDAHost != null) {
			firstHost = firstBDAHost.getName();
		}
		
		// Fall back to the host of the first agent when no host name is known
		if ((firstHost == null || firstHost.isEmpty()) && (thisbda.getAgentList() != null && thisbda.getAgentList().size() > 0)) {
			  String firstValidAgent = thisbda.getAgentList().get(0);
			  firstHost = extractHostnameForAgent(firstValidAgent);
		}
		m_log.info("Creating ManageableEntity si_rack..");

		ManageableEntity si_rack = new ManageableEntity("oracle_si_rack",
				thisbda.getName());

		TargetProperty rackType = new TargetProperty("RackType", "BIGDATA",
				"INSTANCE");
		TargetProperty rackSubType = new TargetProperty("RackSubType", "FULL",
				"INSTANCE");
		TargetProperty totSlots = new TargetProperty("TotalSlots", "42",
				"INSTANCE");
		
		TargetProperty egg = new TargetProperty("EngineeredSystemId", "BDA", "INSTANCE");

		si_rack.setProperties(new TargetProperty[] { egg, rackType, rackSubType,
				totSlots });

		if (!doesEntityExist(si_rack, mgr, conn)) {
			mgr.createEntities(conn, new ManageableEntity[] { si_rack }, true);
		} 

		/* ASSOCIATE ENGINEERED SYSTEM WITH THE BDA CLUSTER */
		
		try {
			assoc = new AssocInstance();
			assoc.setDestination(si_rack);
			assoc.setSource(bdaCluster);
			assoc.setAssocType("app_composite_contains");
			// Both association types link the cluster to the rack. A failure in either is only
			// logged at info level, and rack creation continues.
			am.saveAssocInstance(conn, assoc, true);
			
			assoc = new AssocInstance();
			assoc.setDestination(si_rack);
			assoc.setSource(bdaCluster);
			assoc.setAssocType("internal_contains");
			am.saveAssocInstance(conn, assoc, true);
	
		} catch (AssociationException | SQLException e) {
			m_log.info("BDA Rack-BDA Cluster Association issue: "+e.getLocalizedMessage());
		}
		
		
		m_log.info("Creating ManageableEntity Host..");

		for (String host : sortedKeys) {
			// Host entities are only checked here, not created
			ManageableEntity thishost = new ManageableEntity("host", host);
			doesEntityExist(thishost, mgr, conn);
		}

		List<ManageableEntity> siAPEntities = new ArrayList<ManageableEntity>();
		List<ManageableEntity> siNonMapEntities = new ArrayList<ManageableEntity>();
		List<ManageableEntity> siAPRemovedEntities = new ArrayList<ManageableEntity>();
		
		List<String> successfullyPromotedTargets = new ArrayList<String>();
		

		/* PDUs */
		if (thisbda.getPdus() != null) {
			m_log.info("Adding SI PDUs to siNonMapEntities List..");
			for (BDASIPDU obj : thisbda.getPdus().values()) {
				ManageableEntity pdu = obj.getManagbleEntity();
				pdu.setAgent(obj.getMonitoringAgentUrl());				
				// PDUs have no parent MAP, so they are created in their own batch without a
				// correlation step.
				if (!doesEntityExist(pdu, mgr, conn)) {
					//Creation of actual entity is deferred to a set size of list to achieve bulk creation.
					siNonMapEntities.add(pdu);
				} else {
					m_log.warning("Entity "+pdu.getName()+" already exists. Skipping...");
					successfullyPromotedTargets.add(pdu.getName());						
				}
			}
		} else {
			m_log.info("No Oracle SI PDUs found!");
		}
		m_log.info("Adding SI ILOMs to siAPEntities List..");
		// The list is iterated with no null check, so getIlomAPs must not return null. The same
		// holds for getIbSwitchAPs and getCiscoSwitchAP below.
		ArrayList<BDASIILOMServerAP> ilomServerAPs = thisbda.getIlomAPs();		
		for (BDASIILOMServerAP ilom : ilomServerAPs) {
			ManageableEntity ilomMAP = ilom.getParentTarget()
					.getManageableEntity();
			ilomMAP.setAgent(ilom.getMonitoringAgentUrl());

			ManageableEntity ilomAP = ilom.getManagbleEntity();
			ilomAP.setAgent(ilom.getMonitoringAgentUrl());
			ilomAP.setParentEntity(ilomMAP);
			
			if (!doesEntityExist(ilomAP, mgr, conn)) {		
				//Creation of actual entity is deferred to a set size of list to achieve bulk creation.
				siAPEntities.add(ilomAP);
			} else {
				m_log.warning("Entity "+ilomAP.getName()+" already exists. Skipping...");
				successfullyPromotedTargets.add(ilomAP.getName());						
			}			
		}

		/* IBSwitch APs. */
		m_log.info("Adding SI IBSwitches to siAPEntities List..");

		for (BDASIIBSwitchAP ibsw : thisbda.getIbSwitchAPs().values()) {
			ManageableEntity ibSwMAP = ibsw.getParentTarget()
					.getManageableEntity();
			ibSwMAP.setAgent(ibsw.getMonitoringAgentUrl());
			
			ManageableEntity ibSwAP = ibsw.getManagbleEntity();
			ibSwAP.setAgent(ibsw.getMonitoringAgentUrl());
			ibSwAP.setParentEntity(ibSwMAP);
		
			// Unlike the ILOM loop, this test looks at the parent MAP, not the AP itself, so an
			// existing switch MAP sends the AP to the "already exists" branch.
			if (!doesEntityExist(ibSwMAP, mgr, conn)) {	
				//Creation of actual entity is deferred to a set size of list to achieve bulk creation.
				siAPEntities.add(ibSwAP);
			} else {
				m_log.warning("Entity "+ibSwAP.getName()+" already exists. Skipping...");
				successfullyPromotedTargets.add(ibSwAP.getName());						
			}									
		}

		/* Ethernet Switch AP. */
		m_log.info("Adding SI Ethernet Switch to siAPEntities List..");
		BDASIEthernetSwitchAP etsw = thisbda.getCiscoSwitchAP();
		ManageableEntity ethSwMap = etsw.getParentTarget().getManageableEntity(); 
		ethSwMap.setAgent(etsw.getMonitoringAgentUrl());

		ManageableEntity ethSwAP = etsw.getManagbleEntity();
		ethSwAP.setAgent(etsw.getMonitoringAgentUrl());
		ethSwAP.setParentEntity(ethSwMap);
		
		if (!doesEntityExist(ethSwMap, mgr, conn)) {	
			//Creation of actual entity is deferred to a set size of list to achieve bulk creation.
			siAPEntities.add(ethSwAP);
		} else {
			m_log.warning("Entity "+ethSwAP.getName()+" already exists. Skipping...");
			successfullyPromotedTargets.add(ethSwAP.getName());						
		}				

		if(siAPEntities.size() > 0)
		{
			m_log.info("Calling bulk API to set correlation for "+siAPEntities.size()+" entities.");
			EntityResult[] siAPEntityResults = mgr.setCorrelationAttributes(conn, siAPEntities.toArray(new ManageableEntity[siAPEntities.size()]));
			m_log.info("Set correlation done..");
			for (EntityResult result : siAPEntityResults) {
				if (result.getException() != null) {				
					m_log.severe("Error in setCorrelation for Entity name = "+result.getEntity().getName()+"\n"+
											result.getException().getMessage(), result.getException());
					// Drop the entity whose correlation failed from the creation list
					m_log.warning("Removing Entity from list. List size before removal:"+siAPEntities.size());
					// Removing from siAPEntities is safe here because the loop walks the result
					// array, not the list. The entity is matched through equals on
					// ManageableEntity.
					siAPEntities.remove(result.getEntity());
					siAPRemovedEntities.add(result.getEntity());
					m_log.warning("Removed Entity:"+result.getEntity().getName()+"\n"+
											"Entity list size after removal:"+siAPEntities.size()+"\nRemoved Entity list size:"+siAPRemovedEntities.size());
				}		
			}
			
			// createEntities runs only for entities whose correlation succeeded. If every one
			// failed, nothing is created and nothing is associated.
			if (siAPEntities.size() > 0) {		
				try {				
							
					m_log.info("Calling bulk API to Create Entities for "+siAPEntities.size()+" entities.");
					mgr.createEntities(conn, siAPEntities.toArray(new ManageableEntity[siAPEntities.size()]), true);
					m_log.info("Create Entities done. Setting associations..");
					for(ManageableEntity siAP : siAPEntities)
					{
						assoc = new AssocInstance();
						// The rack contains the parent MAP of each AP
						assoc.setDestination(siAP.getParentEntity());	
						assoc.setSource(si_rack);
						assoc.setAssocType("app_composite_contains");
						am.saveAssocInstance(conn, assoc, true);
						
						successfullyPromotedTargets.add(siAP.getName());
					}
					m_log.info("Setting associations done..");
				} catch (Exception e) {
					m_log.severe("Error while creating BDA hardware target: "
							+ e.getMessage(), e);
				}					
			} else {
				m_log.warning("Exception occurred in setCorrelation for all the SI APs. Skipping createEntities for all.");
			}	
			
		} else {
			m_log.warning("Entity list is empty. No new SI AP will be added.");
		}
		
		if (siNonMapEntities.size() > 0) {		
			try {				
						
				m_log.info("Calling bulk API to Create Entities for "+siNonMapEntities.size()+"  non MAP entities.");
				mgr.createEntities(conn, siNonMapEntities.toArray(new ManageableEntity[siNonMapEntities.size()]), true);
				m_log.info("Create non MAP Entities done. Setting associations..");
				for(ManageableEntity siTarget : siNonMapEntities)
				{
					assoc = new AssocInstance();
					assoc.setDestination(siTarget);	
					assoc.setSource(si_rack);
					assoc.setAssocType("app_composite_contains");
					am.saveAssocInstance(conn, assoc, true);
															
					successfullyPromotedTargets.add(siTarget.getName());
				}
				m_log.info("Setting associations done..");
			} catch (Exception e) {
				m_log.severe("Error while creating BDA hardware target: "
						+ e.getMessage(), e);
			}					
		
		}

		// Creations and associations for this rack are committed here, before placement, so that
		// placeHwInRack can find the new entities through doesEntityExist.
		conn.commit();
		
		
		m_log.info("Promoting targets..");
		//This will be used for adding to the rack and setting descriptors in the next step
		thisbda.setSuccessfullyPromotedTargets(successfullyPromotedTargets);
		
		/* Place HW target in Rack */
		m_log.info("Done promoting BDA targets. To persist the order of the hosts, calling placeHwInRack() ..");
		// Placement only uses names found in successfullyPromotedTargets, so it has to run after
		// that list has been stored on the appliance.
		this.placeHwInRack(thisbda, mgr, conn);
		m_log.info("placeHwInRack() completed..");
	}
	
	private void placeHwInRack(BigDataAppliance thisbda,EntityManager mgr, EMConnection conn)
	{
		thisbda.getHostInOrder();
		ArrayList<BDASIILOMServerAP> servers = thisbda.getIlomAPs();
		List<String> successfullyPromoted = thisbda.getSuccessfullyPromotedTargets();
		
		TargetNameTypeIdentifier tnti = null;
		LocationDescriptor ld = null;
		ArrayList<TargetNameTypeIdentifier> tgtList = new ArrayList<TargetNameTypeIdentifier>();
		ArrayList<LocationDescriptor> descrList = new ArrayList<LocationDescriptor>();
		
		m_log.info("Placing ILOM Server targets in rack..");

		int pos =2;
		
		for(BDASIILOMServerAP s: servers){
			ManageableEntity ilomMAP = s.getParentTarget()
			.getManageableEntity();
			ilomMAP.setAgent(s.getMonitoringAgentUrl());
			boolean parentMAPEntityExists = doesEntityExist(ilomMAP, mgr, conn);
			// A server is placed only if its MAP exists and its AP name is in the promoted list.
			// Any other server uses no slot, so the servers after it move down.
			if (parentMAPEntityExists && successfullyPromoted.contains(s.getTargetName())) {
				ld =  new LocationDescriptor("rack_slot", pos, "occupation=2;facing=full;horizontal-position=full");
				pos+=2;
				// Server slots run 2, 4, ... 18 and then jump from 20 to 23, so slots 20, 21 and
				// 22 stay free for the second IB switch, the Ethernet switch and the third IB
				// switch. Later servers continue at 23, 25, 27 and so on.
				if(pos == 20){
					pos = 23;
				}
				tnti = new TargetNameTypeIdentifier(s.getParentTarget().getManageableEntity().getName(), "oracle_si_server_map");
				descrList.add(ld);
				tgtList.add(tnti);
			} else {
				m_log.warning("ILOM MAP Entity: "+ilomMAP.getName()+" does not exist. Will not be added to Rack Placement targets list...");	
			}
		}
		
		
		m_log.info("Placing IB Switches in rack..");

		HashMap<String, BDASIIBSwitchAP> swithes = thisbda.getIbSwitchAPs();
		
		int sw_pos;
		int switch_no = 0;
		for(BDASIIBSwitchAP s : swithes.values()){
			
			// Switch slots follow the map's iteration order: the first switch goes to slot 1, the
			// second to 20 and the third to 22. A fourth or later switch also gets slot 1.
			switch(++switch_no){
			case 1: sw_pos = 1; break;
			case 2: sw_pos = 20; break;
			case 3: sw_pos = 22; break;
			default: sw_pos = 1; break;
			}
			
			if (successfullyPromoted.contains(s.getTargetName())) {
				ld =  new LocationDescriptor("rack_slot", sw_pos, "occupation=1;facing=full;horizontal-position=full");
				descrList.add(ld);
				tnti = new TargetNameTypeIdentifier(s.getParentTarget().getTargetName(), s.getParentTarget().getTargetType());
				tgtList.add(tnti);
			}
		}
		
		
		
		if (thisbda.getPdus() != null) {
			m_log.info("Placing PDUs in rack..");
			HashMap<String, BDASIPDU> pdus = thisbda.getPdus();
			Set<String> pduKeys = pdus.keySet();
			int count=0;
			for (String key: pduKeys) {
				 BDASIPDU x = pdus.get(key);
				 
				 if(successfullyPromoted.contains(x.getTargetName())){
					 // The PDU index counts every PDU in key order, including ones that were not
					 // promoted, so a skipped PDU still uses up its number.
					 ld =  new LocationDescriptor("pdu", count, "occupation=1;facing=full;horizontal-position=full");
					 descrList.add(ld);
					 tnti = new TargetNameTypeIdentifier(x.getTargetName(), x.getTargetType());
					 tgtList.add(tnti);
				 }
				 count++;
			}
		}else {
			m_log.info("No Oracle SI PDU found to place in the rack!");
		}

		m_log.info("Placing Ethernet Switches in rack..");


		BDASIEthernetSwitchAP cis = thisbda.getCiscoSwitchAP();
		
		if(successfullyPromoted.contains(cis.getTargetName())){
			// Slot 21 lies between the IB switches at 20 and 22, which the server numbering leaves
			// free.
			ld =  new LocationDescriptor("rack_slot", 21L, "occupation=1;facing=full;horizontal-position=full");
			descrList.add(ld);
			tnti = new TargetNameTypeIdentifier(cis.getParentTarget().getTargetName(), cis.getParentTarget().getTargetType());
			tgtList.add(tnti);
		}
		
		m_log.info("Setting Location Of Targets..");

		// The size given here is replaced just below by the real target count.
		LocationOfTargets lot = new LocationOfTargets(2);
		try{					
		
			lot = new LocationOfTargets(tgtList.size());
			Iterator<TargetNameTypeIdentifier> it1 = tgtList.iterator();
	        Iterator<LocationDescriptor> it2 = descrList.iterator();
	        // The two lists are always filled in pairs, so the target at each position matches the
	        // descriptor at the same position.
	        while (it1.hasNext() && it2.hasNext()) {
	            lot.setLocationForTarget(it1.next(), it2.next());
	        }
	
			AssetsPositionMgmtSF bean = AssetsPositionMgmtSFImpl.getInstance();
			// Control characters are removed from the rack name before it is looked up as a
			// container.
			bean.placeTargetsIntoContainer(thisbda.getName().replaceAll("\\p{Cntrl}", ""), "oracle_si_rack", lot);
		}catch(Exception e){
			e.printStackTrace();
			m_log.severe("Exception while placing the targets into rack - "+e.getMessage(),e);
		}
	}
		

	// Returns the GUID of the given host target, or an empty string on failure.
	private String fetchTargetGuidforHost(String hostname) {
		String guid = "";
		EMConnection conn = null;
		try {
			conn = (EMConnection) EMExecutionContext.getExecutionContext()
					.getConnection();

			ManageableEntity thishost = new ManageableEntity("host", hostname);

			EntityManager mgr = EntityManager.instance();
			guid = mgr.getEntityGuid(conn, thishost);
		} catch (Exception e) {
			// Any failure returns the empty string. The connection is still closed in finally.
			return guid;
		}
		finally{
			JDBCUtil.close(conn);
		}
		return guid;
	}

	public void setupSsh(String emdUrl, String agentHostUser,
			String agentHostPassword, String remoteHost, String remoteUser,
			String remotePassword, String remoteSshUser) {
		try {
			AgentCommand ac = new AgentCommand(emdUrl);
			ac.setupSsh(agentHostUser, agentHostPassword, remoteHost,
					remoteUser, remotePassword, remoteSshUser);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns {Alias, Password}, or null when the reference or credential is null or reading
	 * fails.
	 */
	private String[] getCMCredValues(EMCredentialReference cmCredRef) {
		if (cmCredRef != null) {
			try {
				EMCredential cred = cmCredRef.getCredential();
				if (cred == null) {
					return null;
				} else {
					String username = new String(cred
							.getAttributeValue("Alias"));
					String password = new String(cred
							.getAttributeValue("Password"));
					return new String[] { username, password };
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Checks the plugin validity on the passed agent.
	 * 
	 * @param agent
	 * @return true if the plugin versions on the agent are valid
	 * @throws SQLException
	 */
	private boolean checkPluginValidityOnAgent(String agent)
			throws SQLException {
		// Returns false when the version comparison throws SQLException, because the exception is
		// logged rather than passed on.
		boolean valid = false;
		try {
			valid = BdaUtils.comparePluginVersionsForAgent(agent);
		} catch (SQLException e) {

			m_log.severe(e.getMessage(), e);
		}

		return valid;
	}


  

/**
   *  Discovers added BDA  target 
   * 
   */
  private void createSoftwareTargets(HadoopCluster cl, EntityManager mgr, AssociationManager am, EMConnection conn) throws Exception
  {

    AssocInstance assoc = null;
    EMCredential cmCred = null;
    EMCredentialService emCredSvc = null;
    HashMap<String, EMCredential> clusterCredMap = new HashMap<String, EMCredential>();
    HashMap<String, EMCredential> credMap = new HashMap<String, EMCredential>();
    String hadoopClusterName = "";

    // Both credential references must be present. If either is missing, both maps stay empty. New
    // cluster and manager targets are then created with no monitoring credentials, rather than
    // failing.
    if (cl.getCmCredRef() != null && cl.getHostCredRef() != null)
    {
      EMCredential monCred = cl.getCmCredRef().getCredential();
      EMCredential hostCred = cl.getHostCredRef().getCredential();

      // The manager gets only the monitoring credential. The cluster also gets the host credential
      // set under its own key.
      credMap.put("UserCredentialSet", monCred);
      clusterCredMap.put("UserCredentialSet", monCred);
      clusterCredMap.put("HostCredsNormalSet", hostCred);
    }
    // Stays the empty string when there is no HDFS, no name nodes, or no name node with a host.
    // The cluster, the manager and every service below then get an empty host.
    String firstHost = "";
		
		// Use the host of the first hdfs name node that has one
		BDAHdfs currhdfs = cl.getHdfs();
		if(currhdfs != null){
		ArrayList<BDANameNode> nns = currhdfs.getNameNodes();
		
			if(nns != null && nns.size() > 0)
			{
				// Takes the first name node in list order whose host is non-null. An empty host
				// string still counts as found, so it can stop the search with an empty value.
				for(BDANameNode currnn : nns)
				{
					if(currnn.getHost() != null)
					{
						firstHost = currnn.getHost();
						break;
					}
				}
			}	
		}

		
    // The cluster target is keyed on the cluster name and placed on the first name node host found
    // above. Every service association below uses this entity as its source.
    ManageableEntity hadoopCluster = createME(cl.getName(), "oracle_hadoop_cluster", firstHost);
    TargetProperty cmUrl = new TargetProperty("cmUrl", cl.getCmUrl(), "INSTANCE");
    TargetProperty otherTgts = new TargetProperty("otherSwTargets", cl.getOtherSwTargets(),
        "INSTANCE");
    TargetProperty cmTargetname = new TargetProperty("cmTargetName", cl.getCmTargetName(), "INSTANCE");
    TargetProperty cmCDHVersion = new TargetProperty("CDHVersion", cl.getCdhVersion(), "INSTANCE");
    // These four instance properties are the only ones set on the cluster entity. An existing
    // cluster has exactly these rewritten by saveProperties below.
    hadoopCluster.setProperties(new TargetProperty[] { cmUrl, otherTgts, cmTargetname, cmCDHVersion });
    // Credentials are attached only when the target is new. An existing cluster keeps its stored
    // credentials, and only its properties are saved.
    if (!doesEntityExist(hadoopCluster, mgr, conn))
    {
      hadoopCluster.setMonitoringCredentials(clusterCredMap);
      // The true flag is passed unchanged to the entity manager, for this and every other
      // createEntities call in this method.
      mgr.createEntities(conn, new ManageableEntity[] { hadoopCluster }, true);
    }
    else
    {
      mgr.saveProperties(conn, new ManageableEntity[]{ hadoopCluster });
    }

    // Without a parent BDA cluster entity, the Hadoop cluster target is still created or updated.
    // It is then just not linked under any parent.
    if(bdaCluster != null){
    	//Create two associations between bdacluster and discovered cloudera target, one with type app_composite_contains and other with type internal_contains
        assoc = new AssocInstance();
        assoc.setDestination(hadoopCluster);
        assoc.setSource(bdaCluster);
        assoc.setAssocType("app_composite_contains");
        am.saveAssocInstance(conn, assoc, true);
        
        assoc = new AssocInstance();
        assoc.setDestination(hadoopCluster);
        assoc.setSource(bdaCluster);
        assoc.setAssocType("internal_contains");
        am.saveAssocInstance(conn, assoc, true);
    }
    
    // The manager target uses the same host as the cluster. It records the cluster name as
    // cmClusterName, so the two can be matched later.
    ManageableEntity clouderaManager = createME(cl.getCm().getName(), "oracle_cloudera_manager", firstHost);
    TargetProperty cmCMUrl = new TargetProperty("cmUrl", cl.getCmUrl(), "INSTANCE");
    TargetProperty hcName = new TargetProperty("cmClusterName", cl.getName(), "INSTANCE");

    clouderaManager.setProperties(new TargetProperty[] { cmCMUrl, hcName });
    // As with the cluster, credentials go only on first creation, and an existing manager has only
    // its properties saved.
    if (!doesEntityExist(clouderaManager, mgr, conn))
    {
      clouderaManager.setMonitoringCredentials(credMap);
      mgr.createEntities(conn, new ManageableEntity[] { clouderaManager }, true);
    }
    else
    {
      mgr.saveProperties(conn, new ManageableEntity[] { clouderaManager });
    } 
    
    // The manager is linked under the Hadoop cluster. This is saved on every run, whether the
    // manager was created or already existed.
    assoc = new AssocInstance();
    assoc.setDestination(clouderaManager);
    assoc.setSource(hadoopCluster);
    assoc.setAssocType("app_composite_contains");
    am.saveAssocInstance(conn, assoc, true);
        
    assoc = new AssocInstance();
    assoc.setDestination(clouderaManager);
    assoc.setSource(hadoopCluster);
    assoc.setAssocType("internal_contains");
    am.saveAssocInstance(conn, assoc, true);
    
    // Discovery status: 1 created, 2 existing, 3 deleted, 4 to be relocated
    // MapReduce 
    BDAMapReduce m = cl.getMapReduce();
    ManageableEntity mapred = null;
    // An absent service on the cluster model skips both its service target and its role loop
    // below. The role loops are guarded by the entity variable staying null.
    if(m != null)
    {
      // The host must be set before getManagbleEntity is called, since the entity is read right
      // after. The same order holds for every service below.
      m.setHost(firstHost);
      mapred = m.getManagbleEntity();
      // MapReduce is the only service here whose entity is checked for null. A null entity skips
      // delete, create and association, and leaves mapred null, so the job and task tracker loops
      // are skipped too.
      if (mapred != null){
        // Status 3 deletes the service target and saves no association. The variable still holds
        // the entity, so the role loop below still runs for this service.
        if(m.getDiscoveryStatus() == 3){
          mgr.deleteEntity(conn, mapred, false);
        } 
        else{
          // Status 1 creates the target. Status 2 only refreshes credentials through the model
          // object. Any other value, including 4 for most services, falls through to the
          // association step with no create or update.
          if(m.getDiscoveryStatus() == 1){
            mgr.createEntities(conn, new ManageableEntity[] { mapred }, true);
          }
          else if(m.getDiscoveryStatus() == 2){
            m.updateMonitoringCredentials();
          }
          assoc = new AssocInstance();
          assoc.setDestination(mapred);
          assoc.setSource(hadoopCluster);
          assoc.setAssocType("app_composite_contains");
          am.saveAssocInstance(conn, assoc, true);
              
          assoc = new AssocInstance();
          assoc.setDestination(mapred);
          assoc.setSource(hadoopCluster);
          assoc.setAssocType("internal_contains");
          am.saveAssocInstance(conn, assoc, true);
        }
      }
    }
    
    // ZooKeeper
    BDAZooKeeper zk = cl.getZooKeeper();
    ManageableEntity zooKeeper = null;
    if(zk != null)
    {
      zk.setHost(firstHost);
      zooKeeper = zk.getManagbleEntity();  
      // A deleted ZooKeeper still leaves zooKeeper non-null, so its server loop below runs and
      // handles each server's own status.
      if (zk.getDiscoveryStatus() == 3)
      {
	mgr.deleteEntity(conn, zooKeeper, false);
      }
      else
      {
        if(zk.getDiscoveryStatus() == 1){
          mgr.createEntities(conn, new ManageableEntity[] { zooKeeper }, true);
        }
        else if(zk.getDiscoveryStatus() == 2){
          zk.updateMonitoringCredentials();
        }
        assoc = new AssocInstance();
        assoc.setDestination(zooKeeper);
        assoc.setSource(hadoopCluster);
        assoc.setAssocType("app_composite_contains");
        am.saveAssocInstance(conn, assoc, true);
        
        assoc = new AssocInstance();
        assoc.setDestination(zooKeeper);
        assoc.setSource(hadoopCluster);
        assoc.setAssocType("internal_contains");
        am.saveAssocInstance(conn, assoc, true);
      }
    }
    
    // Yarn
    BDAMapReduce2 y = cl.getYarn();
    ManageableEntity mapred2 = null;
    if(y != null)
    {
      y.setHost(firstHost);
      mapred2 = y.getManagbleEntity();
      // A deleted YARN service still leaves mapred2 non-null, so the resource manager, node
      // manager, history server and failover controller handling below still runs.
      if (y.getDiscoveryStatus() == 3){
        mgr.deleteEntity(conn, mapred2, false);
      } 
      else{
        if(y.getDiscoveryStatus() == 1){
          mgr.createEntities(conn, new ManageableEntity[] { mapred2 }, true);
        }
        else if(y.getDiscoveryStatus() == 2){
          y.updateMonitoringCredentials();
        }
        assoc = new AssocInstance();
        assoc.setDestination(mapred2);
        assoc.setSource(hadoopCluster);
        assoc.setAssocType("app_composite_contains");
        am.saveAssocInstance(conn, assoc, true);
        
        assoc = new AssocInstance();
        assoc.setDestination(mapred2);
        assoc.setSource(hadoopCluster);
        assoc.setAssocType("internal_contains");
        am.saveAssocInstance(conn, assoc, true);
      }
    }
    
    // HDFS
    BDAHdfs h = cl.getHdfs();
    ManageableEntity hdfs = null;
    if(h != null)
    {
      // This sets the HDFS service host to the first name node host chosen at the top of the
      // method.
      h.setHost(firstHost);
      hdfs = h.getManagbleEntity();
      if (h.getDiscoveryStatus() == 3){
        mgr.deleteEntity(conn, hdfs, false);
      } 
      else{
        if(h.getDiscoveryStatus() == 1){
          mgr.createEntities(conn, new ManageableEntity[] { hdfs }, true);
        }
        else if(h.getDiscoveryStatus() == 2){
          h.updateMonitoringCredentials();
        }
        else if (h.getDiscoveryStatus() == 4)
        {
          h.updateMonitoringCredentials();
          if (checkPluginValidityOnAgent(h.getAgentUrl()))
          {
            mgr.saveProperties(conn, new ManageableEntity[] { hdfs });
          }
        }
        assoc = new AssocInstance();
        assoc.setDestination(hdfs);
        assoc.setSource(hadoopCluster);
        assoc.setAssocType("app_composite_contains");
        am.saveAssocInstance(conn, assoc, true);
        
        assoc = new AssocInstance();
        assoc.setDestination(hdfs);
        assoc.setSource(hadoopCluster);
        assoc.setAssocType("internal_contains");
        am.saveAssocInstance(conn, assoc, true);
      }
    }
    
    // HIVE
    BDAHive hi = cl.getHive();
    ManageableEntity hive = null;
    if(hi != null)
    {
      hi.setHost(firstHost);
      hive = hi.getManagbleEntity();  
      // A deleted Hive still leaves hive non-null, so the Hive server, metastore and WebHCat
      // handling below still runs.
      if (hi.getDiscoveryStatus() == 3)
      {
	mgr.deleteEntity(conn, hive, false);
      }
      else
      {
        if(hi.getDiscoveryStatus() == 1){
          mgr.createEntities(conn, new ManageableEntity[] { hive }, true);
	}
        else if(hi.getDiscoveryStatus() == 2){
          hi.updateMonitoringCredentials();
	}
        assoc = new AssocInstance();
        assoc.setDestination(hive);
        assoc.setSource(hadoopCluster);
        assoc.setAssocType("app_composite_contains");
        am.saveAssocInstance(conn, assoc, true);
        
        assoc = new AssocInstance();
        assoc.setDestination(hive);
        assoc.setSource(hadoopCluster);
        assoc.setAssocType("internal_contains");
        am.saveAssocInstance(conn, assoc, true);
      }
    }

    // SOLR
    BDASolr sl = cl.getSolr();
    ManageableEntity solr = null;
    if(sl != null)
    {
      sl.setHost(firstHost);
      solr = sl.getManagbleEntity();
      // Solr follows the common pattern. Its single server is handled later, only if both this
      // entity and the server model are present.
      if (sl.getDiscoveryStatus() == 3)
      {
        mgr.deleteEntity(conn, solr, false);
      }
      else
      {
        if(sl.getDiscoveryStatus() == 1){
          mgr.createEntities(conn, new ManageableEntity[] { solr }, true);
        }
        else if(sl.getDiscoveryStatus() == 2){
          sl.updateMonitoringCredentials();
        }
        assoc = new AssocInstance();
        assoc.setDestination(solr);
        assoc.setSource(hadoopCluster);
        assoc.setAssocType("app_composite_contains");
        am.saveAssocInstance(conn, assoc, true);

        assoc = new AssocInstance();
        assoc.setDestination(solr);
        assoc.setSource(hadoopCluster);
        assoc.setAssocType("internal_contains");
        am.saveAssocInstance(conn, assoc, true);
      }
    }
     // Spark
      

     BDASpark sk = cl.getSpark();
     ManageableEntity spark = null;
     if(sk != null)
     {
       sk.setHost(firstHost);
       spark = sk.getManagbleEntity();
       // A deleted Spark still leaves spark non-null, so the master and worker handling below
       // runs.
       if (sk.getDiscoveryStatus() == 3)
       {
         mgr.deleteEntity(conn, spark, false);
       }
       else
       {
         if(sk.getDiscoveryStatus() == 1){
           mgr.createEntities(conn, new ManageableEntity[] { spark }, true);
         }
         else if(sk.getDiscoveryStatus() == 2){
           sk.updateMonitoringCredentials();
         }
         assoc = new AssocInstance();
         assoc.setDestination(spark);
         assoc.setSource(hadoopCluster);
         assoc.setAssocType("app_composite_contains");
         am.saveAssocInstance(conn, assoc, true);

         assoc = new AssocInstance();
         assoc.setDestination(spark);
         assoc.setSource(hadoopCluster);
         assoc.setAssocType("internal_contains");
         am.saveAssocInstance(conn, assoc, true);
       }
     }
     
     // Spark on Yarn
     

     BDASparkOnYarn spoy = cl.getSparkOnYarn();
     ManageableEntity spya = null;
     if(spoy != null)
     {
       spoy.setHost(firstHost);
       spya = spoy.getManagbleEntity();
       // Spark on YARN has a service target only. No role loop follows for it, so nothing is
       // placed under it here.
       if (spoy.getDiscoveryStatus() == 3)
       {
         mgr.deleteEntity(conn, spya, false);
       }
       else
       {
         if(spoy.getDiscoveryStatus() == 1){
           mgr.createEntities(conn, new ManageableEntity[] { spya }, true);
         }
         else if(spoy.getDiscoveryStatus() == 2){
           spoy.updateMonitoringCredentials();
         }
         assoc = new AssocInstance();
         assoc.setDestination(spya);
         assoc.setSource(hadoopCluster);
         assoc.setAssocType("app_composite_contains");
         am.saveAssocInstance(conn, assoc, true);

         assoc = new AssocInstance();
         assoc.setDestination(spya);
         assoc.setSource(hadoopCluster);
         assoc.setAssocType("internal_contains");
         am.saveAssocInstance(conn, assoc, true);
       }
     }

     // Impala
     BDAImpala imp = cl.getImpala();
     ManageableEntity impala = null;
     if(imp != null)
     {
       imp.setHost(firstHost);
       impala = imp.getManagbleEntity();
       // A deleted Impala still leaves impala non-null, so its llama, catalog, state store and
       // daemon handling below runs.
       if (imp.getDiscoveryStatus() == 3)
       {
         mgr.deleteEntity(conn, impala, false);
       }
       else
       {
         if(imp.getDiscoveryStatus() == 1){
           mgr.createEntities(conn, new ManageableEntity[] { impala }, true);
         }
         else if(imp.getDiscoveryStatus() == 2){
           imp.updateMonitoringCredentials();
         }
         assoc = new AssocInstance();
         assoc.setDestination(impala);
         assoc.setSource(hadoopCluster);
         assoc.setAssocType("app_composite_contains");
         am.saveAssocInstance(conn, assoc, true);

         assoc = new AssocInstance();
         assoc.setDestination(impala);
         assoc.setSource(hadoopCluster);
         assoc.setAssocType("internal_contains");
         am.saveAssocInstance(conn, assoc, true);
       }
     }
    
    // OOZIE
    BDAOozie oz = cl.getOozie();
    ManageableEntity oozie = null;
    if(oz != null)
    {
      oz.setHost(firstHost);
      oozie = oz.getManagbleEntity();
      // A deleted Oozie still leaves oozie non-null, so the Oozie server block below runs.
      if (oz.getDiscoveryStatus() == 3){
        mgr.deleteEntity(conn, oozie, false);
      } 
      else{
        if(oz.getDiscoveryStatus() == 1){
          mgr.createEntities(conn, new ManageableEntity[] { oozie }, true);
        }
        else if(oz.getDiscoveryStatus() == 2){
          oz.updateMonitoringCredentials();
        }
        assoc = new AssocInstance();
        assoc.setDestination(oozie);
        assoc.setSource(hadoopCluster);
        assoc.setAssocType("app_composite_contains");
        am.saveAssocInstance(conn, assoc, true);
        
        assoc = new AssocInstance();
        assoc.setDestination(oozie);
        assoc.setSource(hadoopCluster);
        assoc.setAssocType("internal_contains");
        am.saveAssocInstance(conn, assoc, true);
      }
    }
    
    // HUE
    BDAHue hu = cl.getHue();
    ManageableEntity hue = null;
    if(hu != null)
    {
      hu.setHost(firstHost);
      hue = hu.getManagbleEntity();
      // Hue has a service target only, with no role handling below.
      if (hu.getDiscoveryStatus() == 3){
        mgr.deleteEntity(conn, hue, false);
      } 
      else{
        if(hu.getDiscoveryStatus() == 1){
          mgr.createEntities(conn, new ManageableEntity[] { hue }, true);
	}
        else if(hu.getDiscoveryStatus() == 2){
          hu.updateMonitoringCredentials();
	}
        assoc = new AssocInstance();
        assoc.setDestination(hue);
        assoc.setSource(hadoopCluster);
        assoc.setAssocType("app_composite_contains");
        am.saveAssocInstance(conn, assoc, true);
        
        assoc = new AssocInstance();
        assoc.setDestination(hue);
        assoc.setSource(hadoopCluster);
        assoc.setAssocType("internal_contains");
        am.saveAssocInstance(conn, assoc, true);
      }
    }
    
    // HBase
    BDAHBase hb = cl.getHBase();
    ManageableEntity hbase = null;
    if(hb != null)
    {
      hb.setHost(firstHost);
      hbase = hb.getManagbleEntity();  
      // A deleted HBase still leaves hbase non-null, so its master, REST, region and Thrift server
      // loops run.
      if (hb.getDiscoveryStatus() == 3)
      {
        mgr.deleteEntity(conn, hbase, false);
      }
      else
      {
        if(hb.getDiscoveryStatus() == 1){
          mgr.createEntities(conn, new ManageableEntity[] { hbase }, true);
        }
        else if(hb.getDiscoveryStatus() == 2){
          hb.updateMonitoringCredentials();
        }
        assoc = new AssocInstance();
        assoc.setDestination(hbase);
        assoc.setSource(hadoopCluster);
        assoc.setAssocType("app_composite_contains");
        am.saveAssocInstance(conn, assoc, true);
        
        assoc = new AssocInstance();
        assoc.setDestination(hbase);
        assoc.setSource(hadoopCluster);
        assoc.setAssocType("internal_contains");
        am.saveAssocInstance(conn, assoc, true);
      }
    }
    
    // Flume
    BDAFlume fl = cl.getFlume();
    ManageableEntity flume = null;
    if(fl != null){
      fl.setHost(firstHost);
      flume = fl.getManagbleEntity();  
      // A deleted Flume still leaves flume non-null, so the agent loop below runs.
      if (fl.getDiscoveryStatus() == 3)
      {
        mgr.deleteEntity(conn, flume, false);
      }
      else
      {
        if(fl.getDiscoveryStatus() == 1){
          mgr.createEntities(conn, new ManageableEntity[] { flume }, true);
        }
        else if(fl.getDiscoveryStatus() == 2){
          fl.updateMonitoringCredentials();
        }
        assoc = new AssocInstance();
        assoc.setDestination(flume);
        assoc.setSource(hadoopCluster);
        assoc.setAssocType("app_composite_contains");
        am.saveAssocInstance(conn, assoc, true);
        
        assoc = new AssocInstance();
        assoc.setDestination(flume);
        assoc.setSource(hadoopCluster);
        assoc.setAssocType("internal_contains");
        am.saveAssocInstance(conn, assoc, true);
      }
    }
    
    // KMS
    BDAKMS ks = cl.getKMS();
    ManageableEntity kms = null;
    if(ks != null){
      ks.setHost(firstHost);
      kms = ks.getManagbleEntity();  
      // A deleted KMS still leaves kms non-null, so its server loop runs.
      if (ks.getDiscoveryStatus() == 3)
      {
        mgr.deleteEntity(conn, kms, false);
      }
      else
      {
        if(ks.getDiscoveryStatus() == 1){
          mgr.createEntities(conn, new ManageableEntity[] { kms }, true);
        }
        else if(ks.getDiscoveryStatus() == 2){
          ks.updateMonitoringCredentials();
        }
        assoc = new AssocInstance();
        assoc.setDestination(kms);
        assoc.setSource(hadoopCluster);
        assoc.setAssocType("app_composite_contains");
        am.saveAssocInstance(conn, assoc, true);

        assoc = new AssocInstance();
        assoc.setDestination(kms);
        assoc.setSource(hadoopCluster);
        assoc.setAssocType("internal_contains");
        am.saveAssocInstance(conn, assoc, true);
      }
    }

    // KTS
    BDAKTS kz = cl.getKTS();
    ManageableEntity kts = null;
    if(kz != null)
    {
      kz.setHost(firstHost);
      kts = kz.getManagbleEntity();  
      // A deleted KTS still leaves kts non-null, so the active, passive and database role blocks
      // run.
      if (kz.getDiscoveryStatus() == 3)
      {
        mgr.deleteEntity(conn, kts, false);
      }
      else
      {
        if(kz.getDiscoveryStatus() == 1){
          mgr.createEntities(conn, new ManageableEntity[] { kts }, true);
        }
        else if(kz.getDiscoveryStatus() == 2){
          kz.updateMonitoringCredentials();
        }
        assoc = new AssocInstance();
        assoc.setDestination(kts);
        assoc.setSource(hadoopCluster);
        assoc.setAssocType("app_composite_contains");
        am.saveAssocInstance(conn, assoc, true);

        assoc = new AssocInstance();
        assoc.setDestination(kts);
        assoc.setSource(hadoopCluster);
        assoc.setAssocType("internal_contains");
        am.saveAssocInstance(conn, assoc, true);
      }
    }

   // Kafka
  BDAKafka ka = cl.getKafka();
  ManageableEntity kafka = null;
  if(ka != null)
  {
    ka.setHost(firstHost);
    kafka = ka.getManagbleEntity();
    // A deleted Kafka still leaves kafka non-null, so the broker loop runs.
    if (ka.getDiscoveryStatus() == 3){
      mgr.deleteEntity(conn, kafka, false);
    }
    else{
      if(ka.getDiscoveryStatus() == 1){
        mgr.createEntities(conn, new ManageableEntity[] { kafka }, true);
      }
      else if(ka.getDiscoveryStatus() == 2){
        ka.updateMonitoringCredentials();
      }
      assoc = new AssocInstance();
      assoc.setDestination(kafka);
      assoc.setSource(hadoopCluster);
      assoc.setAssocType("app_composite_contains");
      am.saveAssocInstance(conn, assoc, true);

      assoc = new AssocInstance();
      assoc.setDestination(kafka);
      assoc.setSource(hadoopCluster);
      assoc.setAssocType("internal_contains");
      am.saveAssocInstance(conn, assoc, true);
    }
  }

 // Sentry
  BDASentry se = cl.getSentry();
  ManageableEntity sentry = null;
  if(se != null)
  {
    se.setHost(firstHost);
    sentry = se.getManagbleEntity();
    // A deleted Sentry still leaves sentry non-null, so the Sentry server loop runs.
    if (se.getDiscoveryStatus() == 3){
      mgr.deleteEntity(conn, sentry, false);
    }
    else{
      if(se.getDiscoveryStatus() == 1){
        mgr.createEntities(conn, new ManageableEntity[] { sentry }, true);
      }
      else if(se.getDiscoveryStatus() == 2){
        se.updateMonitoringCredentials();
      }
      assoc = new AssocInstance();
      assoc.setDestination(sentry);
      assoc.setSource(hadoopCluster);
      assoc.setAssocType("app_composite_contains");
      am.saveAssocInstance(conn, assoc, true);

      assoc = new AssocInstance();
      assoc.setDestination(sentry);
      assoc.setSource(hadoopCluster);
      assoc.setAssocType("internal_contains");
      am.saveAssocInstance(conn, assoc, true);
    }
  }
   
   // Sqoop
  BDASqoop sq = cl.getSqoop();
  ManageableEntity sqoop = null;
  if(sq != null) 
  {
    sq.setHost(firstHost);
    sqoop = sq.getManagbleEntity();
    // A deleted Sqoop still leaves sqoop non-null, so the agent loop runs.
    if (sq.getDiscoveryStatus() == 3){
      mgr.deleteEntity(conn, sqoop, false);
    }
    else{
      if(sq.getDiscoveryStatus() == 1){
        mgr.createEntities(conn, new ManageableEntity[] { sqoop }, true);
      }
      else if(sq.getDiscoveryStatus() == 2){
        sq.updateMonitoringCredentials();
      }
      assoc = new AssocInstance();
      assoc.setDestination(sqoop);
      assoc.setSource(hadoopCluster);
      assoc.setAssocType("app_composite_contains");
      am.saveAssocInstance(conn, assoc, true);

      assoc = new AssocInstance();
      assoc.setDestination(sqoop);
      assoc.setSource(hadoopCluster);
      assoc.setAssocType("internal_contains");
      am.saveAssocInstance(conn, assoc, true);
    }
  }
   
   // BigDataSql
  BDABigDataSql bds = cl.getBigDataSql();
  ManageableEntity bdse = null;
  if(bds != null)
  {
    bds.setHost(firstHost);
    bdse = bds.getManagbleEntity();
    // A deleted Big Data SQL still leaves bdse non-null, so its server loop runs.
    if (bds.getDiscoveryStatus() == 3){
      mgr.deleteEntity(conn, bdse, false);
    }
    else{
      if(bds.getDiscoveryStatus() == 1){
        mgr.createEntities(conn, new ManageableEntity[] { bdse }, true);
      }
      else if(bds.getDiscoveryStatus() == 2){
        bds.updateMonitoringCredentials();
      }
      assoc = new AssocInstance();
      assoc.setDestination(bdse);
      assoc.setSource(hadoopCluster);
      assoc.setAssocType("app_composite_contains");
      am.saveAssocInstance(conn, assoc, true);

      assoc = new AssocInstance();
      assoc.setDestination(bdse);
      assoc.setSource(hadoopCluster);
      assoc.setAssocType("internal_contains");
      am.saveAssocInstance(conn, assoc, true);
    }
  }

   // Kerberos
    BDAKerberos kb = cl.getKerberos();
    ManageableEntity kerberos = null;
    if(kb != null)
    {
      // Only the first KDC in the list is considered for the host. Later KDCs are never tried,
      // even when the first is unusable.
      List<BDAKerberosKdc> kdcServers = kb.getkerberosHosts();
      // An empty or null KDC list changes nothing and logs nothing. Kerberos then uses whatever
      // host firstHost already holds.
      if(kdcServers != null && !kdcServers.isEmpty()) {
        BDAKerberosKdc firstKdcServer = kdcServers.get(0);
        // The first KDC must have both a non-blank host and a non-blank agent URL. Whitespace-only
        // values count as blank.
        if(firstKdcServer != null && firstKdcServer.getHost() != null && !firstKdcServer.getHost().trim().isEmpty()
            && firstKdcServer.getAgentUrl() != null && !firstKdcServer.getAgentUrl().trim().isEmpty()) {
          // From here on firstHost holds the first KDC host, not the name node host. The MySQL
          // block below starts from this value. So when Kerberos is present and its first KDC is
          // valid, a MySQL target whose first server fails the check is given the KDC host, not
          // the name node host.
          firstHost = firstKdcServer.getHost();
         }else {
            // The warning fires only when the first KDC exists but fails the check. The host used
            // is the one carried over from the name node search.
            m_log.warning("BDA Kerberos: No KDC Server host has been found, so using default firstHost: "+ firstHost);
           }
      }
    // This is set after the KDC check, so the Kerberos target takes the KDC host when it was
    // accepted.
    kb.setHost(firstHost);
    kerberos = kb.getManagbleEntity();
    if (kb.getDiscoveryStatus() == 3)
    {
      mgr.deleteEntity(conn, kerberos, false);
    }
    else
    {
      if(kb.getDiscoveryStatus() == 1){
        mgr.createEntities(conn, new ManageableEntity[] { kerberos }, true);
      }
      else if(kb.getDiscoveryStatus() == 2){
        kb.updateMonitoringCredentials();
      }
      assoc = new AssocInstance();
      assoc.setDestination(kerberos);
      assoc.setSource(hadoopCluster);
      assoc.setAssocType("app_composite_contains");
      am.saveAssocInstance(conn, assoc, true);

      assoc = new AssocInstance();
      assoc.setDestination(kerberos);
      assoc.setSource(hadoopCluster);
      assoc.setAssocType("internal_contains");
      am.saveAssocInstance(conn, assoc, true);
    }
  }
    // MySql
  BDAMysql ms = cl.getMysql();
    ManageableEntity mySql = null;
    if(ms != null) {
      // Only the first MySQL server is considered, under the same non-blank host and agent URL
      // rule as the KDC check above.
      List<BDAMysqlServer> mySqlServers = ms.getMysqlServers();
      if (mySqlServers != null && !mySqlServers.isEmpty()) {
        BDAMysqlServer firstMySqlServer = mySqlServers.get(0);
        if (firstMySqlServer != null && firstMySqlServer.getHost() != null && !firstMySqlServer.getHost().trim().isEmpty() && firstMySqlServer.getAgentUrl() != null && !firstMySqlServer.getAgentUrl().trim().isEmpty()) {
          firstHost = firstMySqlServer.getHost();
        }
        else {
          // The host named in this warning is whatever firstHost holds at this point. That may
          // already be the KDC host from the Kerberos block.
          m_log.warning("BDA My SQL: No MySql Server host has been found, so using default firstHost: " + firstHost);
        }
      }
      // The MySQL target takes the first server's host only when that server passed the check.
      ms.setHost(firstHost);
      mySql = ms.getManagbleEntity();
      if (ms.getDiscoveryStatus() == 3)
      {
        mgr.deleteEntity(conn, mySql, false);
      }
      else
      {
        if(ms.getDiscoveryStatus() == 1){
          mgr.createEntities(conn, new ManageableEntity[] { mySql }, true);
        }
        else if(ms.getDiscoveryStatus() == 2){
          ms.updateMonitoringCredentials();
        }
        assoc = new AssocInstance();
        assoc.setDestination(mySql);
        assoc.setSource(hadoopCluster);
        assoc.setAssocType("app_composite_contains");
        am.saveAssocInstance(conn, assoc, true);
        
        assoc = new AssocInstance();
        assoc.setDestination(mySql);
        assoc.setSource(hadoopCluster);
        assoc.setAssocType("internal_contains");
        am.saveAssocInstance(conn, assoc, true);
      }
    }
          
    // Child roles are handled only when the parent service entity was obtained above. A parent
    // marked for deletion still has its children processed by their own status.
    if(zooKeeper != null)
    {
      for(BDAZooKeeperServer t : cl.getZooKeeper().getZooKeeperServers())
      {
        // Each role carries its own discovery status, separate from the parent service, so a child
        // can be created under a parent that is deleted in the same run.
        ManageableEntity zks = t.getManagbleEntity();
        if (t.getDiscoveryStatus() == 3)
        {
          mgr.deleteEntity(conn, zks, false);
        }
        else
        {
          // A role whose entity has no agent is skipped entirely when not deleted. It is neither
          // created nor associated, and nothing is logged.
          if(zks.getAgent() != null) {
            if(t.getDiscoveryStatus() == 1){
              mgr.createEntities(conn, new ManageableEntity[] { zks }, true);
            }
            else if(t.getDiscoveryStatus() == 2){
              // No need to do anything,for discovering the existing zookeeper servers
            }
            // Role-level targets use cluster_contains, not the app_composite_contains used at
            // service level. Both are paired with internal_contains.
            assoc = new AssocInstance();
            assoc.setDestination(zks);
            assoc.setSource(zooKeeper);
            assoc.setAssocType("cluster_contains");
            am.saveAssocInstance(conn, assoc, true);
            
            assoc = new AssocInstance();
            assoc.setDestination(zks);
            assoc.setSource(zooKeeper);
            assoc.setAssocType("internal_contains");
            am.saveAssocInstance(conn, assoc, true);
          }
        } 
      }
    }
    if(oozie != null)
    {
      // Oozie has a single server, not a list. It is read without a null check, unlike the
      // optional single roles further down.
      BDAOozieServer t = cl.getOozie().getOozieServer();
      ManageableEntity ozSrv = t.getManagbleEntity();
      if (t.getDiscoveryStatus() == 3)
      {
        mgr.deleteEntity(conn, ozSrv, false);
      }
      else
      {
        // Without an agent, the Oozie server is neither created nor associated.
        if(ozSrv.getAgent() != null) {
          if(t.getDiscoveryStatus() == 1){
            mgr.createEntities(conn, new ManageableEntity[] { ozSrv }, true);
	  }
          else if(t.getDiscoveryStatus() == 2){
            // No need to do anything, for discovering the existing oozie server
	  }
          assoc = new AssocInstance();
          assoc.setDestination(ozSrv);
          assoc.setSource(oozie);
          assoc.setAssocType("cluster_contains");
          am.saveAssocInstance(conn, assoc, true);
          
          assoc = new AssocInstance();
          assoc.setDestination(ozSrv);
          assoc.setSource(oozie);
          assoc.setAssocType("internal_contains");
          am.saveAssocInstance(conn, assoc, true);
        }
      }
    }
    if(mapred != null)
    {
      // Job Tracker
      for(BDAJobTracker t : cl.getMapReduce().getJobTrackers())
      {

        ManageableEntity jt = t.getManagbleEntity();
        if (t.getDiscoveryStatus() == 3)
        {
          mgr.deleteEntity(conn, jt, false);
        }
        else
        {
          // Status 4 means relocation. The target instance is looked up by the discovered entity's
          // name and type, so it must already exist in the repository.
          if (t.getDiscoveryStatus() == 4)
          {
            // Relocate the job tracker and move on to the next one
            Vector v = null;
            TargetInstance tgtInst = null;
            try
            {
              tgtInst = TargetManager.getInstance().getTargetInstance(jt.getName(), jt.getType());
              // The conn parameter is replaced by the execution-context connection. Every later
              // create, save, delete and association call in this method, including calls for
              // other services, then uses that connection, not the one the caller passed in.
              conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
              TargetRelocate x = new TargetRelocate();
              // The source agent is resolved from the host already recorded on the stored target
              // instance. The destination agent comes from the host name on the freshly discovered
              // entity. If the two agree, the target stays on the same agent.
              v = x.relocateTarget(new TargetInstance[] { tgtInst }, BdaUtils.getAgent(tgtInst.getHost()), BdaUtils.getAgent(jt.getHostName()),
                  EMSecurityContext.getSecurityContext().getEMUser(), conn, locale);
              // A relocated job tracker skips the create and association steps below. Other
              // relocated role types fall through to them, and this one does not. The continue
              // runs whether relocation succeeded or threw.
              continue;
            }
            catch (Exception e)
            {
              // A failed relocation is only printed. The exception never reaches the caller, and
              // the loop moves on to the next job tracker.
              e.printStackTrace();
              continue;
            }
          }

          // Only entities with an agent reach creation, update or association.
          if(jt.getAgent() != null) {
            if(t.getDiscoveryStatus() == 1){
              mgr.createEntities(conn, new ManageableEntity[] { jt }, true);
            }
            else if(t.getDiscoveryStatus() == 2){
             // For existing job trackers, properties are saved only when the plugin check on the
             // agent URL passes. The associations below are saved either way.
             if (checkPluginValidityOnAgent(t.getAgentUrl()))
             {
               mgr.saveProperties(conn, new ManageableEntity[] { jt });
             }
            }
            assoc = new AssocInstance();
            assoc.setDestination(jt);
            assoc.setSource(mapred);
            assoc.setAssocType("cluster_contains");
            am.saveAssocInstance(conn, assoc, true);

            assoc = new AssocInstance();
            assoc.setDestination(jt);
            assoc.setSource(mapred);
            assoc.setAssocType("internal_contains");
            am.saveAssocInstance(conn, assoc, true);

          }
        }
      }
      // Task Trackers
      for(BDATaskTracker t: cl.getMapReduce().getTaskTrackers())
      {
        ManageableEntity tt = t.getManagbleEntity();
        if (t.getDiscoveryStatus() == 3)
        {
          mgr.deleteEntity(conn, tt, false);
        }
        else
        {
          if(tt.getAgent() != null) {
            if(t.getDiscoveryStatus() == 1){
              mgr.createEntities(conn, new ManageableEntity[] { tt }, true);
            }
            else if(t.getDiscoveryStatus() == 2){
              // Task trackers have no relocation branch. Status 4 only gets the association step,
              // if the entity has an agent.
              if (checkPluginValidityOnAgent(t.getAgentUrl()))
              {
                mgr.saveProperties(conn, new ManageableEntity[] { tt });
              }
            }
            assoc = new AssocInstance();
            assoc.setDestination(tt);
            assoc.setSource(mapred);
            assoc.setAssocType("cluster_contains");
            am.saveAssocInstance(conn, assoc, true);
            
            assoc = new AssocInstance();
            assoc.setDestination(tt);
            assoc.setSource(mapred);
            assoc.setAssocType("internal_contains");
            am.saveAssocInstance(conn, assoc, true);
          }
        } 
      }
      // Failover Controllers
      for(BDAFailoverController f : cl.getMapReduce().getFailoverController()){
        ManageableEntity fc = f.getManagbleEntity();
        if (f.getDiscoveryStatus() == 3)
        {
          mgr.deleteEntity(conn, fc, false);
        }
        else
        {
          // Relocation is attempted first, and the same controller then goes through the agent
          // check and association. A relocated controller is not skipped like a job tracker.
          if (f.getDiscoveryStatus() == 4)
          {
            // Relocate the zkfc
            Vector v = null;
            TargetInstance tgtInst = null;
            try
            {
              tgtInst = TargetManager.getInstance().getTargetInstance(f.getName(), f.getType());
              // The conn parameter is swapped for the execution-context connection. All later
              // writes in this method go through it.
              conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
              TargetRelocate t = new TargetRelocate();
              // The source agent comes from the stored instance's host, and the destination from
              // the discovered entity's host name.
              v = t.relocateTarget(new TargetInstance[] { tgtInst }, BdaUtils.getAgent(tgtInst.getHost()), BdaUtils.getAgent(fc.getHostName()),
                  EMSecurityContext.getSecurityContext().getEMUser(), conn, locale);
            }
            catch (Exception e)
            {
              // Relocation failure is printed and swallowed. Processing of this controller goes on
              // to the agent check and association step as if no relocation was attempted.
              e.printStackTrace();
            }
          }
          // After a relocation this check reads the entity built from the new discovery, not the
          // relocated target instance.
          if(fc.getAgent() != null) { 
            if(f.getDiscoveryStatus() == 1){
              mgr.createEntities(conn, new ManageableEntity[] { fc }, true);
            }
            else if(f.getDiscoveryStatus() == 2){
              if (checkPluginValidityOnAgent(f.getAgentUrl()) && fc.getAgent() != null)
              {
                mgr.saveProperties(conn, new ManageableEntity[] { fc });
              }
            }
            assoc = new AssocInstance();
            assoc.setDestination(fc);
            assoc.setSource(mapred);
            assoc.setAssocType("cluster_contains");
            am.saveAssocInstance(conn, assoc, true);
            
            assoc = new AssocInstance();
            assoc.setDestination(fc);
            assoc.setSource(mapred);
            assoc.setAssocType("internal_contains");
            am.saveAssocInstance(conn, assoc, true);
          }
        }   
      }
    }
    
    // Covers resource managers, node managers, the job history server and failover controllers.
    // All hang off the YARN service target.
    if(mapred2 != null)
    {
      // Resource Managers
      for(BDAResourceManager r: cl.getYarn().getResourceManagers()){
        ManageableEntity rm = r.getManagbleEntity();
        if (r.getDiscoveryStatus() == 3)
        {
          mgr.deleteEntity(conn, rm, false);
        }
        else
        {
          if(rm.getAgent() != null) {
            if(r.getDiscoveryStatus() == 1){
              mgr.createEntities(conn, new ManageableEntity[] { rm }, true);
            }
            else if(r.getDiscoveryStatus() == 2){
              // No need to do anything,for discovering the existing RM servers
            }
            assoc = new AssocInstance();
            assoc.setDestination(rm);
            assoc.setSource(mapred2);
            assoc.setAssocType("cluster_contains");
            am.saveAssocInstance(conn, assoc, true);
            
            assoc = new AssocInstance();
            assoc.setDestination(rm);
            assoc.setSource(mapred2);
            assoc.setAssocType("internal_contains");
            am.saveAssocInstance(conn, assoc, true);
          }
        }   
      }
      // Node Manager
      for(BDANodeManager n: cl.getYarn().getNodeManagers()){
        // Node managers have no relocation branch. Status 4 leads only to association, if an agent
        // is present.
        ManageableEntity nn = n.getManagbleEntity();
        if (n.getDiscoveryStatus() == 3)
        {
          mgr.deleteEntity(conn, nn, false);
        }
        else
        {
          if(nn.getAgent() != null) {
            if(n.getDiscoveryStatus() == 1){
              mgr.createEntities(conn, new ManageableEntity[] { nn }, true);
	    }
            else if(n.getDiscoveryStatus() == 2){
              if (checkPluginValidityOnAgent(n.getAgentUrl()) && nn.getAgent() != null)
              {
                mgr.saveProperties(conn, new ManageableEntity[] { nn });
              }
	    }
            assoc = new AssocInstance();
            assoc.setDestination(nn);
            assoc.setSource(mapred2);
            assoc.setAssocType("cluster_contains");
            am.saveAssocInstance(conn, assoc, true);
            
            assoc = new AssocInstance();
            assoc.setDestination(nn);
            assoc.setSource(mapred2);
            assoc.setAssocType("internal_contains");
            am.saveAssocInstance(conn, assoc, true);
          }
        }   
      }
      // Job History Server
      BDAJobHistoryServer r = cl.getYarn().getJobHistoryServer();
      // There is a single job history server, read with no null check.
      ManageableEntity jhs = r.getManagbleEntity();
      if (r.getDiscoveryStatus() == 3)
      {
        mgr.deleteEntity(conn, jhs, false);
      }
      else
      {
        if(jhs.getAgent() != null) {
          if(r.getDiscoveryStatus() == 1){
            mgr.createEntities(conn, new ManageableEntity[] { jhs }, true);
	  }
          else if(r.getDiscoveryStatus() == 2){
            mgr.saveProperties(conn, new ManageableEntity[] { jhs });
	  }
          assoc = new AssocInstance();
          assoc.setDestination(jhs);
          assoc.setSource(mapred2);
          assoc.setAssocType("cluster_contains");
          am.saveAssocInstance(conn, assoc, true);
          
        assoc = new AssocInstance();
        assoc.setDestination(jhs);
        assoc.setSource(mapred2);
        assoc.setAssocType("internal_contains");
        am.saveAssocInstance(conn, assoc, true);
        }
      }
      // Failover Controllers
      for(BDAFailoverController f : cl.getYarn().getFailoverControllers()){
        ManageableEntity fc = f.getManagbleEntity();
        if (f.getDiscoveryStatus() == 3)
        {
          mgr.deleteEntity(conn, fc, false);
        }
        else
        {
          // YARN failover controllers can be relocated. They then fall through to the agent check
          // and association like HDFS controllers.
          if (f.getDiscoveryStatus() == 4)
          {
            // Relocate the zkfc
            Vector v = null;
            TargetInstance tgtInst = null;
            try
            {
              tgtInst = TargetManager.getInstance().getTargetInstance(f.getName(), f.getType());
              conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
              TargetRelocate t = new TargetRelocate();
              v = t.relocateTarget(new TargetInstance[] { tgtInst }, BdaUtils.getAgent(tgtInst.getHost()), BdaUtils.getAgent(fc.getHostName()),
                  EMSecurityContext.getSecurityContext().getEMUser(), conn, locale);
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
          }
          if(fc.getAgent() != null) { 
            if(f.getDiscoveryStatus() == 1){
              mgr.createEntities(conn, new ManageableEntity[] { fc }, true);
	    }
            else if(f.getDiscoveryStatus() == 2){
              if (checkPluginValidityOnAgent(f.getAgentUrl()) && fc.getAgent() != null)
              {
                mgr.saveProperties(conn, new ManageableEntity[] { fc });
              }
	    }
            assoc = new AssocInstance();
            assoc.setDestination(fc);
            assoc.setSource(mapred2);
            assoc.setAssocType("cluster_contains");
            am.saveAssocInstance(conn, assoc, true);
            
            assoc = new AssocInstance();
            assoc.setDestination(fc);
            assoc.setSource(mapred2);
            assoc.setAssocType("internal_contains");
            am.saveAssocInstance(conn, assoc, true);
          }
        }   
      }
      
        for (BDAFailoverController f : cl.getYarn().getFailoverControllers())
        {
          ManageableEntity fc = f.getManagbleEntity();
          if (f.getDiscoveryStatus() == 3)
          {
            mgr.deleteEntity(conn, fc, false);
          }
          else
          {
            if (f.getDiscoveryStatus() == 4)
            {
              // Relocate the zkfc
              Vector v = null;
              TargetInstance tgtInst = null;
              try
              {
                tgtInst = TargetManager.getInstance().getTargetInstance(f.getName(), f.getType());
                conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
                TargetRelocate t = new TargetRelocate();
                v = t.relocateTarget(new TargetInstance[] { tgtInst }, BdaUtils.getAgent(tgtInst.getHost()), BdaUtils.getAgent(fc.getHostName()),
                    EMSecurityContext.getSecurityContext().getEMUser(), conn, locale);
              }
              catch (Exception e)
              {
                e.printStackTrace();
              }
            }
            if (fc.getAgent() != null)
            {
              if (f.getDiscoveryStatus() == 1)
              {
                mgr.createEntities(conn, new ManageableEntity[] { fc }, true);
              }
              else if (f.getDiscoveryStatus() == 2)
              {
                if (checkPluginValidityOnAgent(f.getAgentUrl()) && fc.getAgent() != null)
                {
                  mgr.saveProperties(conn, new ManageableEntity[] { fc });
                }
              }
              assoc = new AssocInstance();
              assoc.setDestination(fc);
              assoc.setSource(mapred2);
              assoc.setAssocType("cluster_contains");
              am.saveAssocInstance(conn, assoc, true);

              assoc = new AssocInstance();
              assoc.setDestination(fc);
              assoc.setSource(mapred2);
              assoc.setAssocType("internal_contains");
              am.saveAssocInstance(conn, assoc, true);
            }
          }
        }
    }
    
    
    // Hdfs 
    if(hdfs != null)
    {  
      // Loops over all name nodes, including ones without a host that the host search above
      // skipped.
      for(BDANameNode n : cl.getHdfs().getNameNodes())
      {
        ManageableEntity nn = n.getManagbleEntity();
        if (n.getDiscoveryStatus() == 3)
        {
          mgr.deleteEntity(conn, nn, false);
        }
        else
        {
          // A relocated name node falls through to the agent check and association. Status 4 alone
          // never creates or updates properties here.
          if(n.getDiscoveryStatus() == 4)
          {
           // Relocate the name node
            Vector v = null;
            TargetInstance tgtInst = null;
            try
            {
              tgtInst = TargetManager.getInstance().getTargetInstance(nn.getName(), nn.getType());
              // The conn parameter is swapped for the execution-context connection. All later
              // writes in this method, including the name node create and association below, use
              // it.
              conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
              TargetRelocate t = new TargetRelocate();
              v = t.relocateTarget(new TargetInstance[]{
                tgtInst
              }, BdaUtils.getAgent(tgtInst.getHost()), BdaUtils.getAgent(nn.getHostName()), EMSecurityContext.getSecurityContext().getEMUser(), conn, locale);
            }
            catch (Exception e)
            {
              // Relocation failure is printed only. The name node still goes through the agent
              // check, and it is associated if its entity has an agent.
              e.printStackTrace();
            }
          }
          if(nn.getAgent() != null) {
            if(n.getDiscoveryStatus() == 1){
              mgr.createEntities(conn, new ManageableEntity[] { nn }, true);
            }
            else if(n.getDiscoveryStatus() == 2){
              // Properties of an existing name node are written only when the plugin check on its
              // agent URL passes.
              if (checkPluginValidityOnAgent(n.getAgentUrl()) && nn.getAgent() != null)
              {
                mgr.saveProperties(conn, new ManageableEntity[] { nn });
              }
            }
            assoc = new AssocInstance();
            assoc.setDestination(nn);
            assoc.setSource(hdfs);
            assoc.setAssocType("cluster_contains");
            am.saveAssocInstance(conn, assoc, true);
        
            assoc = new AssocInstance();
            assoc.setDestination(nn);
            assoc.setSource(hdfs);
            assoc.setAssocType("internal_contains");
            am.saveAssocInstance(conn, assoc, true);  
          }
        } 
      }
      
      // The secondary name node is optional. When absent, nothing is created, deleted or
      // associated for it.
      if(cl.getHdfs().getSecNameNode() != null)
      {
        ManageableEntity snn = cl.getHdfs().getSecNameNode().getManagbleEntity();
        if (cl.getHdfs().getSecNameNode().getDiscoveryStatus() == 3)
        {
          mgr.deleteEntity(conn, snn, false);
        }
        else
        {
          if(snn.getAgent() != null) {
            if(cl.getHdfs().getSecNameNode().getDiscoveryStatus() == 1){
              mgr.createEntities(conn, new ManageableEntity[] { snn }, true);
            }
            else if(cl.getHdfs().getSecNameNode().getDiscoveryStatus() == 2){
              // The plugin check is done against the secondary name node's own agent URL.
              if (checkPluginValidityOnAgent(cl.getHdfs().getSecNameNode().getAgentUrl()) && snn.getAgent() != null)
              {
                mgr.saveProperties(conn, new ManageableEntity[] { snn });
              }
            }
            assoc = new AssocInstance();
            assoc.setDestination(snn);
            assoc.setSource(hdfs);
            assoc.setAssocType("cluster_contains");
            am.saveAssocInstance(conn, assoc, true);
        
            assoc = new AssocInstance();
            assoc.setDestination(snn);
            assoc.setSource(hdfs);
            assoc.setAssocType("internal_contains");
            am.saveAssocInstance(conn, assoc, true);
          }
        }    
      }
      
      // Data nodes have no relocation branch. Status 4 leads only to association when an agent
      // exists.
      for(BDADataNode d : cl.getHdfs().getDataNodes())
      {
        ManageableEntity dn = d.getManagbleEntity();
        if (d.getDiscoveryStatus() == 3)
        {
          mgr.deleteEntity(conn, dn, false);
        }
        else
        {
          if(dn.getAgent()!= null) {
            if(d.getDiscoveryStatus() == 1){
              mgr.createEntities(conn, new ManageableEntity[] { dn }, true);
            }
            else if(d.getDiscoveryStatus() == 2){
              if (checkPluginValidityOnAgent(d.getAgentUrl()) && dn.getAgent() != null)
              {
                mgr.saveProperties(conn, new ManageableEntity[] { dn });
              }
            }
            assoc = new AssocInstance();
            assoc.setDestination(dn);
            assoc.setSource(hdfs);
            assoc.setAssocType("cluster_contains");
            am.saveAssocInstance(conn, assoc, true);
        
            assoc = new AssocInstance();
            assoc.setDestination(dn);
            assoc.setSource(hdfs);
            assoc.setAssocType("internal_contains");
            am.saveAssocInstance(conn, assoc, true);
          }
        }    
      }
      // Journal nodes follow the same pattern as data nodes, with no relocation.
      for(BDAJournalNode j : cl.getHdfs().getJournalNodes())
      {
        ManageableEntity jn = j.getManagbleEntity();
        if (j.getDiscoveryStatus() == 3)
        {
          mgr.deleteEntity(conn, jn, false);
        }
        else
        {
          if(jn.getAgent() != null) {
            if(j.getDiscoveryStatus() == 1){
              mgr.createEntities(conn, new ManageableEntity[] { jn }, true);
            }
            else if(j.getDiscoveryStatus() == 2){
              if (checkPluginValidityOnAgent(j.getAgentUrl()) && jn.getAgent() != null)
              {
                mgr.saveProperties(conn, new ManageableEntity[] { jn });
              }
            }
            assoc = new AssocInstance();
            assoc.setDestination(jn);
            assoc.setSource(hdfs);
            assoc.setAssocType("cluster_contains");
            am.saveAssocInstance(conn, assoc, true);
        
            assoc = new AssocInstance();
            assoc.setDestination(jn);
            assoc.setSource(hdfs);
            assoc.setAssocType("internal_contains");
            am.saveAssocInstance(conn, assoc, true); 
          }
        }    
      }
      
      // Failover Controllers
      for(BDAFailoverController f : cl.getHdfs().getFailoverController()){
        ManageableEntity fc = f.getManagbleEntity();
        if (f.getDiscoveryStatus() == 3)
        {
          mgr.deleteEntity(conn, fc, false);
        }
        else
        {
          if (f.getDiscoveryStatus() == 4)
          {
            // Relocate the zkfc
            Vector v = null;
            TargetInstance tgtInst = null;
            try
            {
              tgtInst = TargetManager.getInstance().getTargetInstance(f.getName(), f.getType());
              conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
              TargetRelocate t = new TargetRelocate();
              v = t.relocateTarget(new TargetInstance[] { tgtInst }, BdaUtils.getAgent(tgtInst.getHost()), BdaUtils.getAgent(fc.getHostName()),
                  EMSecurityContext.getSecurityContext().getEMUser(), conn, locale);
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
          }
          if(fc.getAgent() != null) { 
            if(f.getDiscoveryStatus() == 1){
              mgr.createEntities(conn, new ManageableEntity[] { fc }, true);
            }
            else if(f.getDiscoveryStatus() == 2){
              if (checkPluginValidityOnAgent(f.getAgentUrl()) && fc.getAgent() != null)
              {
                mgr.saveProperties(conn, new ManageableEntity[] { fc });
              }
            }
            assoc = new AssocInstance();
            assoc.setDestination(fc);
            assoc.setSource(hdfs);
            assoc.setAssocType("cluster_contains");
            am.saveAssocInstance(conn, assoc, true);
            
            assoc = new AssocInstance();
            assoc.setDestination(fc);
            assoc.setSource(hdfs);
            assoc.setAssocType("internal_contains");
            am.saveAssocInstance(conn, assoc, true);
          }
        }   
      }
    }
    
    // Hive
    if(hive != null)
    {
      // Hive servers can be relocated. After a relocation attempt, they still reach the agent
      // check and association.
      for(BDAHiveServer n : cl.getHive().getHiveServers())
      {
        ManageableEntity hs = n.getManagbleEntity();

        if (n.getDiscoveryStatus() == 3)
        {
          mgr.deleteEntity(conn, hs, false);
        }
        else
        {
          if (n.getDiscoveryStatus() == 4)
          {
            // Relocate the hive server
            Vector v = null;
            TargetInstance tgtInst = null;
            try
            {
              tgtInst = TargetManager.getInstance().getTargetInstance(hs.getName(), hs.getType());
              conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
              TargetRelocate t = new TargetRelocate();
              v = t.relocateTarget(new TargetInstance[] { tgtInst }, BdaUtils.getAgent(tgtInst.getHost()), BdaUtils.getAgent(hs.getHostName()),
                  EMSecurityContext.getSecurityContext().getEMUser(), conn, locale);
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
          }

          if(hs.getAgent() != null) {
            if(n.getDiscoveryStatus() == 1){
              mgr.createEntities(conn, new ManageableEntity[] { hs }, true);
            }
            else if(n.getDiscoveryStatus() == 2){
              if (checkPluginValidityOnAgent(n.getAgentUrl()) && hs.getAgent() != null)
              {
                mgr.saveProperties(conn, new ManageableEntity[] { hs });
              }
            }
            assoc = new AssocInstance();
            assoc.setDestination(hs);
            assoc.setSource(hive);
            assoc.setAssocType("cluster_contains");
            am.saveAssocInstance(conn, assoc, true);
        
            assoc = new AssocInstance();
            assoc.setDestination(hs);
            assoc.setSource(hive);
            assoc.setAssocType("internal_contains");
            am.saveAssocInstance(conn, assoc, true);
          }
        }    
      }
      
      // The metastore is optional, and it has no relocation branch.
      if(cl.getHive().getHiveMetastoreServer() != null)
      {
        ManageableEntity hms = cl.getHive().getHiveMetastoreServer().getManagbleEntity();
        if (cl.getHive().getHiveMetastoreServer().getDiscoveryStatus() == 3)
        {
          mgr.deleteEntity(conn, hms, false);
        }
        else
        {
          if(hms.getAgent() != null) {
            if(cl.getHive().getHiveMetastoreServer().getDiscoveryStatus() == 1){
              mgr.createEntities(conn, new ManageableEntity[] { hms }, true);
            }
            else if(cl.getHive().getHiveMetastoreServer().getDiscoveryStatus() == 2){
              if (checkPluginValidityOnAgent(cl.getHive().getHiveMetastoreServer().getAgentUrl()) && hms.getAgent() != null)
              {
                mgr.saveProperties(conn, new ManageableEntity[] { hms });
              }
            }
            assoc = new AssocInstance();
            assoc.setDestination(hms);
            assoc.setSource(hive);
            assoc.setAssocType("cluster_contains");
            am.saveAssocInstance(conn, assoc, true);
            
            assoc = new AssocInstance();
            assoc.setDestination(hms);
            assoc.setSource(hive);
            assoc.setAssocType("internal_contains");
            am.saveAssocInstance(conn, assoc, true);
          }
        }  
      }
      
      // The WebHCat server is optional, and it has no relocation branch.
      if(cl.getHive().getHiveWebHChatServer() != null)
      {
        ManageableEntity hwcs = cl.getHive().getHiveWebHChatServer().getManagbleEntity();
        if (cl.getHive().getHiveWebHChatServer().getDiscoveryStatus() == 3)
        {
          mgr.deleteEntity(conn, hwcs, false);
        }
        else
        {
          if(hwcs.getAgent() != null) {
            if(cl.getHive().getHiveWebHChatServer().getDiscoveryStatus() == 1){
              mgr.createEntities(conn, new ManageableEntity[] { hwcs }, true);
            }
            else if(cl.getHive().getHiveWebHChatServer().getDiscoveryStatus() == 2){
              if (checkPluginValidityOnAgent(cl.getHive().getHiveWebHChatServer().getAgentUrl()) && hwcs.getAgent() != null)
              {
                mgr.saveProperties(conn, new ManageableEntity[] { hwcs });
              }
            }
            assoc = new AssocInstance();
            assoc.setDestination(hwcs);
            assoc.setSource(hive);
            assoc.setAssocType("cluster_contains");
            am.saveAssocInstance(conn, assoc, true);
            
            assoc = new AssocInstance();
            assoc.setDestination(hwcs);
            assoc.setSource(hive);
            assoc.setAssocType("internal_contains");
            am.saveAssocInstance(conn, assoc, true);
          }
        }  
      }
    }	
    // Solr
    if(solr != null && (cl.getSolr().getBdaSolrServer() != null)){
      ManageableEntity srr = cl.getSolr().getBdaSolrServer().getManagbleEntity();
      if (cl.getSolr().getBdaSolrServer().getDiscoveryStatus() == 3){
        mgr.deleteEntity(conn, srr, false);
      }else {
        if(srr.getAgent() != null){
          if(cl.getSolr().getBdaSolrServer().getDiscoveryStatus() == 1){
            mgr.createEntities(conn, new ManageableEntity[] { srr }, true);
          }
          else if(cl.getSolr().getBdaSolrServer().getDiscoveryStatus() == 2){
            if (checkPluginValidityOnAgent(cl.getSolr().getBdaSolrServer().getAgentUrl()) && srr.getAgent() != null){
              mgr.saveProperties(conn, new ManageableEntity[] { srr });
            }
          }
          assoc = new AssocInstance();
          assoc.setDestination(srr);
          assoc.setSource(solr);
          assoc.setAssocType("cluster_contains");
          am.saveAssocInstance(conn, assoc, true);
            
          assoc = new AssocInstance();
          assoc.setDestination(srr);
          assoc.setSource(solr);
          assoc.setAssocType("internal_contains");
          am.saveAssocInstance(conn, assoc, true);
        }
      }
    }
    
    //Spark
    if(spark != null){
      // The Spark master is optional and cannot be relocated. Workers below can be.
      if(cl.getSpark().getBdaSparkMaster() != null){
        ManageableEntity spkmstr = cl.getSpark().getBdaSparkMaster().getManagbleEntity();
        if (cl.getSpark().getBdaSparkMaster().getDiscoveryStatus() == 3){
          mgr.deleteEntity(conn, spkmstr, false);
        } else{
          if(spkmstr.getAgent() != null){
            if(cl.getSpark().getBdaSparkMaster().getDiscoveryStatus() == 1){
              mgr.createEntities(conn, new ManageableEntity[] {spkmstr}, true);
            } else if(cl.getSpark().getBdaSparkMaster().getDiscoveryStatus() == 2){
              if (checkPluginValidityOnAgent(cl.getSpark().getBdaSparkMaster().getAgentUrl()) && spkmstr.getAgent() != null){
                mgr.saveProperties(conn, new ManageableEntity[] {spkmstr});
              }
            }
            assoc = new AssocInstance();
            assoc.setDestination(spkmstr);
            assoc.setSource(spark);
            assoc.setAssocType("cluster_contains");
            am.saveAssocInstance(conn, assoc, true);
            
            assoc = new AssocInstance();
            assoc.setDestination(spkmstr);
            assoc.setSource(spark);
            assoc.setAssocType("internal_contains");
            am.saveAssocInstance(conn, assoc, true);
          }
        }
      }
      // Each worker is relocated when status is 4, then goes through the agent check and
      // association.
      for(BDASparkWorker n: cl.getSpark().getBdaSparkWorkers()){
        ManageableEntity skwker = n.getManagbleEntity();
        if (n.getDiscoveryStatus() == 3){
          mgr.deleteEntity(conn, skwker, false);
        } else{
          if (n.getDiscoveryStatus() == 4) {
            // Relocate the SparkWorker
            Vector v = null;
            TargetInstance tgtInst = null;
            try
            {
              tgtInst = TargetManager.getInstance().getTargetInstance(skwker.getName(), skwker.getType());
              conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
              TargetRelocate t = new TargetRelocate();
              v = t.relocateTarget(new TargetInstance[] { tgtInst }, BdaUtils.getAgent(tgtInst.getHost()), BdaUtils.getAgent(skwker.getHostName()),
                  EMSecurityContext.getSecurityContext().getEMUser(), conn, locale);
            }
            catch (Exception e){
              e.printStackTrace();
            }
          }
          if (skwker.getAgent() != null){
            if (n.getDiscoveryStatus() == 1){
              mgr.createEntities(conn, new ManageableEntity[] {skwker}, true);
            } else if (n.getDiscoveryStatus() == 2){
              if (checkPluginValidityOnAgent(n.getAgentUrl()) && skwker.getAgent() != null){
                mgr.saveProperties(conn, new ManageableEntity[] {skwker});
              }
            }
            assoc = new AssocInstance();
            assoc.setDestination(skwker);
            assoc.setSource(spark);
            assoc.setAssocType("cluster_contains");
            am.saveAssocInstance(conn, assoc, true);
            assoc = new AssocInstance();
            assoc.setDestination(skwker);
            assoc.setSource(spark);
            assoc.setAssocType("internal_contains");
            am.saveAssocInstance(conn, assoc, true);
          }
        }
      }
    }
    // HBase 
    if(hbase != null){
      // HBase masters, REST, region and Thrift servers all share one rule. Status 4 relocates
      // first, then falls through to the common create, update and associate path.
      for(BDAHBaseMaster n : cl.getHBase().getHBaseMasters())
      {
        ManageableEntity hs = n.getManagbleEntity();

        if (n.getDiscoveryStatus() == 3)
        {
          mgr.deleteEntity(conn, hs, false);
        }
        else
        {
          if (n.getDiscoveryStatus() == 4)
          {
            // Relocate the HBase master
            Vector v = null;
            TargetInstance tgtInst = null;
            try
            {
              tgtInst = TargetManager.getInstance().getTargetInstance(hs.getName(), hs.getType());
              conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
              TargetRelocate t = new TargetRelocate();
              v = t.relocateTarget(new TargetInstance[] { tgtInst }, BdaUtils.getAgent(tgtInst.getHost()), BdaUtils.getAgent(hs.getHostName()),
                  EMSecurityContext.getSecurityContext().getEMUser(), conn, locale);
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
          }

          if(hs.getAgent() != null) {
            if(n.getDiscoveryStatus() == 1){
              mgr.createEntities(conn, new ManageableEntity[] { hs }, true);
            }
            else if(n.getDiscoveryStatus() == 2){
              if (checkPluginValidityOnAgent(n.getAgentUrl()) && hs.getAgent() != null)
              {
                mgr.saveProperties(conn, new ManageableEntity[] { hs });
              }
            }
            assoc = new AssocInstance();
            assoc.setDestination(hs);
            assoc.setSource(hbase);
            assoc.setAssocType("cluster_contains");
            am.saveAssocInstance(conn, assoc, true);
        
            assoc = new AssocInstance();
            assoc.setDestination(hs);
            assoc.setSource(hbase);
            assoc.setAssocType("internal_contains");
            am.saveAssocInstance(conn, assoc, true);
          }
        }  
      }
      for(BDAHBaseRestServer n : cl.getHBase().getHBaseRestServers())
      {
        ManageableEntity hs = n.getManagbleEntity();

        if (n.getDiscoveryStatus() == 3)
        {
          mgr.deleteEntity(conn, hs, false);
        }
        else
        {
          if (n.getDiscoveryStatus() == 4)
          {
            // Relocate the HBase REST server
            Vector v = null;
            TargetInstance tgtInst = null;
            try
            {
              tgtInst = TargetManager.getInstance().getTargetInstance(hs.getName(), hs.getType());
              conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
              TargetRelocate t = new TargetRelocate();
              v = t.relocateTarget(new TargetInstance[] { tgtInst }, BdaUtils.getAgent(tgtInst.getHost()), BdaUtils.getAgent(hs.getHostName()),
                  EMSecurityContext.getSecurityContext().getEMUser(), conn, locale);
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
          }

          if(hs.getAgent() != null) {
            if(n.getDiscoveryStatus() == 1){
              mgr.createEntities(conn, new ManageableEntity[] { hs }, true);
            }
            else if(n.getDiscoveryStatus() == 2){
              if (checkPluginValidityOnAgent(n.getAgentUrl()) && hs.getAgent() != null)
              {
                mgr.saveProperties(conn, new ManageableEntity[] { hs });
              }
            }
            assoc = new AssocInstance();
            assoc.setDestination(hs);
            assoc.setSource(hbase);
            assoc.setAssocType("cluster_contains");
            am.saveAssocInstance(conn, assoc, true);
        
            assoc = new AssocInstance();
            assoc.setDestination(hs);
            assoc.setSource(hbase);
            assoc.setAssocType("internal_contains");
            am.saveAssocInstance(conn, assoc, true);
          }
        }  
      }
      for(BDAHBaseRegionServer n : cl.getHBase().getHBaseRegionServers())
      {
        ManageableEntity hs = n.getManagbleEntity();

        if (n.getDiscoveryStatus() == 3)
        {
          mgr.deleteEntity(conn, hs, false);
        }
        else
        {
          if (n.getDiscoveryStatus() == 4)
          {
            // Relocate the HBase region server
            Vector v = null;
            TargetInstance tgtInst = null;
            try
            {
              tgtInst = TargetManager.getInstance().getTargetInstance(hs.getName(), hs.getType());
              conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
              TargetRelocate t = new TargetRelocate();
              v = t.relocateTarget(new TargetInstance[] { tgtInst }, BdaUtils.getAgent(tgtInst.getHost()), BdaUtils.getAgent(hs.getHostName()),
                  EMSecurityContext.getSecurityContext().getEMUser(), conn, locale);
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
          }

          if(hs.getAgent() != null) {
            if(n.getDiscoveryStatus() == 1){
              mgr.createEntities(conn, new ManageableEntity[] { hs }, true);
            }
            else if(n.getDiscoveryStatus() == 2){
              if (checkPluginValidityOnAgent(n.getAgentUrl()) && hs.getAgent() != null)
              {
                mgr.saveProperties(conn, new ManageableEntity[] { hs });
              }
            }
            assoc = new AssocInstance();
            assoc.setDestination(hs);
            assoc.setSource(hbase);
            assoc.setAssocType("cluster_contains");
            am.saveAssocInstance(conn, assoc, true);
        
            assoc = new AssocInstance();
            assoc.setDestination(hs);
            assoc.setSource(hbase);
            assoc.setAssocType("internal_contains");
            am.saveAssocInstance(conn, assoc, true);
          }
        }  
      }
      for(BDAHBaseThriftServer n : cl.getHBase().getHBaseThriftServers())
      {
        ManageableEntity hgs = n.getManagbleEntity();

        if (n.getDiscoveryStatus() == 3)
        {
          mgr.deleteEntity(conn, hgs, false);
        }
        else
        {
          if (n.getDiscoveryStatus() == 4)
          {
            // Relocate the HBase thrift server
            Vector v = null;
            TargetInstance tgtInst = null;
            try
            {
              tgtInst = TargetManager.getInstance().getTargetInstance(hgs.getName(), hgs.getType());
              conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
              TargetRelocate t = new TargetRelocate();
              v = t.relocateTarget(new TargetInstance[] { tgtInst }, BdaUtils.getAgent(tgtInst.getHost()), BdaUtils.getAgent(hgs.getHostName()),
                  EMSecurityContext.getSecurityContext().getEMUser(), conn, locale);
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
          }

          if(hgs.getAgent() != null) {
            if(n.getDiscoveryStatus() == 1){
              mgr.createEntities(conn, new ManageableEntity[] { hgs }, true);
            }
            else if(n.getDiscoveryStatus() == 2){
              if (checkPluginValidityOnAgent(n.getAgentUrl()) && hgs.getAgent() != null)
              {
                mgr.saveProperties(conn, new ManageableEntity[] { hgs });
              }
            }
            assoc = new AssocInstance();
            assoc.setDestination(hgs);
            assoc.setSource(hbase);
            assoc.setAssocType("cluster_contains");
            am.saveAssocInstance(conn, assoc, true);
        
            assoc = new AssocInstance();
            assoc.setDestination(hgs);
            assoc.setSource(hbase);
            assoc.setAssocType("internal_contains");
            am.saveAssocInstance(conn, assoc, true);
          }
        }  
      }
    }
    //Flume
    if(flume != null){
        // Flume agents follow the relocate-then-associate rule of the HBase roles.
        for(BDAFlumeAgent n : cl.getFlume().getFlumeAgents())
        {
          ManageableEntity hs = n.getManagbleEntity();

          if (n.getDiscoveryStatus() == 3)
          {
            mgr.deleteEntity(conn, hs, false);
          }
          else
          {
            if (n.getDiscoveryStatus() == 4)
            {
              // Relocate the flume agent
              Vector v = null;
              TargetInstance tgtInst = null;
              try
              {
                tgtInst = TargetManager.getInstance().getTargetInstance(hs.getName(), hs.getType());
                conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
                TargetRelocate t = new TargetRelocate();
                v = t.relocateTarget(new TargetInstance[] { tgtInst }, BdaUtils.getAgent(tgtInst.getHost()), BdaUtils.getAgent(hs.getHostName()),
                    EMSecurityContext.getSecurityContext().getEMUser(), conn, locale);
              }
              catch (Exception e)
              {
                e.printStackTrace();
              }
            }

            if(hs.getAgent() != null) {
              if(n.getDiscoveryStatus() == 1){
                mgr.createEntities(conn, new ManageableEntity[] { hs }, true);
              }
              else if(n.getDiscoveryStatus() == 2){
                if (checkPluginValidityOnAgent(n.getAgentUrl()) && hs.getAgent() != null)
                {
                  mgr.saveProperties(conn, new ManageableEntity[] { hs });
                }
              }
              assoc = new AssocInstance();
              assoc.setDestination(hs);
              assoc.setSource(flume);
              assoc.setAssocType("cluster_contains");
              am.saveAssocInstance(conn, assoc, true);
          
              assoc = new AssocInstance();
              assoc.setDestination(hs);
              assoc.setSource(flume);
              assoc.setAssocType("internal_contains");
              am.saveAssocInstance(conn, assoc, true);
            }
          }  
        }
      }

  //KMS
  if(kms != null){
    // KMS servers follow the relocate-then-associate rule.
    for(BDAKMSServer n : cl.getKMS().getKMSServers())
    {
      ManageableEntity hs = n.getManagbleEntity();

      if (n.getDiscoveryStatus() == 3)
      {
        mgr.deleteEntity(conn, hs, false);
      }
      else
      {
        if (n.getDiscoveryStatus() == 4)
        {
          // Relocate the KMS server
          Vector v = null;
          TargetInstance tgtInst = null;
          try
          {
            tgtInst = TargetManager.getInstance().getTargetInstance(hs.getName(), hs.getType());
            conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
            TargetRelocate t = new TargetRelocate();
            v = t.relocateTarget(new TargetInstance[] { tgtInst }, BdaUtils.getAgent(tgtInst.getHost()), BdaUtils.getAgent(hs.getHostName()),
                EMSecurityContext.getSecurityContext().getEMUser(), conn, locale);
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }

        if(hs.getAgent() != null) {
          if(n.getDiscoveryStatus() == 1){
            mgr.createEntities(conn, new ManageableEntity[] { hs }, true);
          }
          else if(n.getDiscoveryStatus() == 2){
            if (checkPluginValidityOnAgent(n.getAgentUrl()) && hs.getAgent() != null)
            {
              mgr.saveProperties(conn, new ManageableEntity[] { hs });
            }
          }
          assoc = new AssocInstance();
          assoc.setDestination(hs);
          assoc.setSource(kms);
          assoc.setAssocType("cluster_contains");
          am.saveAssocInstance(conn, assoc, true);
      
          assoc = new AssocInstance();
          assoc.setDestination(hs);
          assoc.setSource(kms);
          assoc.setAssocType("internal_contains");
          am.saveAssocInstance(conn, assoc, true);
        }
      }  
    }
  }
  //KTS
  if(kts != null){
    // Only the active KTS server has a relocation branch. The passive server and both database
    // roles do not.
    if(cl.getKTS().getKTSActiveServer() != null)
    {
      ManageableEntity ktsas = cl.getKTS().getKTSActiveServer().getManagbleEntity();

      if (cl.getKTS().getKTSActiveServer().getDiscoveryStatus() == 3)
      {
        mgr.deleteEntity(conn, ktsas, false);
      }
      else
      {
        if (cl.getKTS().getKTSActiveServer().getDiscoveryStatus() == 4)
        {
          // Relocate the active KTS server
          Vector v = null;
          TargetInstance tgtInst = null;
          try
          {
            tgtInst = TargetManager.getInstance().getTargetInstance(ktsas.getName(), ktsas.getType());
            conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
            TargetRelocate t = new TargetRelocate();
            v = t.relocateTarget(new TargetInstance[] { tgtInst }, BdaUtils.getAgent(tgtInst.getHost()), BdaUtils.getAgent(ktsas.getHostName()),
                EMSecurityContext.getSecurityContext().getEMUser(), conn, locale);
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }

        if(ktsas.getAgent() != null) {
          if(cl.getKTS().getKTSActiveServer().getDiscoveryStatus() == 1){
            mgr.createEntities(conn, new ManageableEntity[] { ktsas }, true);
          }
          else if(cl.getKTS().getKTSActiveServer().getDiscoveryStatus() == 2){
            if (checkPluginValidityOnAgent(cl.getKTS().getKTSActiveServer().getAgentUrl()) && ktsas.getAgent() != null)
            {
              mgr.saveProperties(conn, new ManageableEntity[] { ktsas });
            }
          }
          assoc = new AssocInstance();
          assoc.setDestination(ktsas);
          assoc.setSource(kts);
          assoc.setAssocType("cluster_contains");
          am.saveAssocInstance(conn, assoc, true);
      
          assoc = new AssocInstance();
          assoc.setDestination(ktsas);
          assoc.setSource(kts);
          assoc.setAssocType("internal_contains");
          am.saveAssocInstance(conn, assoc, true);
        }
      }
    }
    // The active KTS database role is optional, and it is never relocated.
    if(cl.getKTS().getKTSDBActive() != null)
    {
      ManageableEntity ktsdba = cl.getKTS().getKTSDBActive().getManagbleEntity();
      if (cl.getKTS().getKTSDBActive().getDiscoveryStatus() == 3)
      {
        mgr.deleteEntity(conn, ktsdba, false);
      }
      else
      {
        if(ktsdba.getAgent() != null) {
          if(cl.getKTS().getKTSDBActive().getDiscoveryStatus() == 1){
            mgr.createEntities(conn, new ManageableEntity[] { ktsdba }, true);
          }
          else if(cl.getKTS().getKTSDBActive().getDiscoveryStatus() == 2){
            if (checkPluginValidityOnAgent(cl.getKTS().getKTSDBActive().getAgentUrl()) && ktsdba.getAgent() != null)
            {
              mgr.saveProperties(conn, new ManageableEntity[] { ktsdba });
            }
          }
          assoc = new AssocInstance();
          assoc.setDestination(ktsdba);
          assoc.setSource(kts);
          assoc.setAssocType("cluster_contains");
          am.saveAssocInstance(conn, assoc, true);
      
          assoc = new AssocInstance();
          assoc.setDestination(ktsdba);
          assoc.setSource(kts);
          assoc.setAssocType("internal_contains");
          am.saveAssocInstance(conn, assoc, true);
        }
      }
    }
    // The passive KTS server is optional, and it is never relocated.
    if(cl.getKTS().getKTSPassiveServer() != null)
    {
      ManageableEntity ktsps = cl.getKTS().getKTSPassiveServer().getManagbleEntity();

      if (cl.getKTS().getKTSPassiveServer().getDiscoveryStatus() == 3)
      {
        mgr.deleteEntity(conn, ktsps, false);
      }
      else
      {
        if(ktsps.getAgent() != null) {
          if(cl.getKTS().getKTSPassiveServer().getDiscoveryStatus() == 1){
            mgr.createEntities(conn, new ManageableEntity[] { ktsps }, true);
          }
          else if(cl.getKTS().getKTSPassiveServer().getDiscoveryStatus() == 2){
            if (checkPluginValidityOnAgent(cl.getKTS().getKTSPassiveServer().getAgentUrl()) && ktsps.getAgent() != null)
            {
              mgr.saveProperties(conn, new ManageableEntity[] { ktsps });
            }
          }
          assoc = new AssocInstance();
          assoc.setDestination(ktsps);
          assoc.setSource(kts);
          assoc.setAssocType("cluster_contains");
          am.saveAssocInstance(conn, assoc, true);
      
          assoc = new AssocInstance();
          assoc.setDestination(ktsps);
          assoc.setSource(kts);
          assoc.setAssocType("internal_contains");
          am.saveAssocInstance(conn, assoc, true);
        }
      }
    }
    // The passive KTS database role is optional, and it is never relocated.
    if(cl.getKTS().getKTSDBpassive() != null)
    {
      ManageableEntity ktsdbp = cl.getKTS().getKTSDBpassive().getManagbleEntity();
      if (cl.getKTS().getKTSDBpassive().getDiscoveryStatus() == 3)
      {
        mgr.deleteEntity(conn, ktsdbp, false);
      }
      else
      {
        if(ktsdbp.getAgent() != null) {
          if(cl.getKTS().getKTSDBpassive().getDiscoveryStatus() == 1){
            mgr.createEntities(conn, new ManageableEntity[] { ktsdbp }, true);
          }
          else if(cl.getKTS().getKTSDBpassive().getDiscoveryStatus() == 2){
            if (checkPluginValidityOnAgent(cl.getKTS().getKTSDBpassive().getAgentUrl()) && ktsdbp.getAgent() != null)
            {
              mgr.saveProperties(conn, new ManageableEntity[] { ktsdbp });
            }
          }
          assoc = new AssocInstance();
          assoc.setDestination(ktsdbp);
          assoc.setSource(kts);
          assoc.setAssocType("cluster_contains");
          am.saveAssocInstance(conn, assoc, true);
      
          assoc = new AssocInstance();
          assoc.setDestination(ktsdbp);
          assoc.setSource(kts);
          assoc.setAssocType("internal_contains");
          am.saveAssocInstance(conn, assoc, true);
        }
      }
    }
  }
 //Kafka
  if(kafka != null){
    // Kafka brokers relocate on status 4, then reach the agent check and association.
    for(BDAKafkaBroker n : cl.getKafka().getKafkaBrokers())
    {
      ManageableEntity hs = n.getManagbleEntity();

      if (n.getDiscoveryStatus() == 3)
      {
        mgr.deleteEntity(conn, hs, false);
      }
      else
      {
        if (n.getDiscoveryStatus() == 4)
        {
          // Relocate the kafka broker
          Vector v = null;
          TargetInstance tgtInst = null;
          try
          {
            tgtInst = TargetManager.getInstance().getTargetInstance(hs.getName(), hs.getType());
            conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
            TargetRelocate t = new TargetRelocate();
            v = t.relocateTarget(new TargetInstance[] { tgtInst }, BdaUtils.getAgent(tgtInst.getHost()), BdaUtils.getAgent(hs.getHostName()),
                EMSecurityContext.getSecurityContext().getEMUser(), conn, locale);
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }

        if(hs.getAgent() != null) {
          if(n.getDiscoveryStatus() == 1){
            mgr.createEntities(conn, new ManageableEntity[] { hs }, true);
          }
          else if(n.getDiscoveryStatus() == 2){
            if (checkPluginValidityOnAgent(n.getAgentUrl()) && hs.getAgent() != null)
            {
              mgr.saveProperties(conn, new ManageableEntity[] { hs });
            }
          }
          assoc = new AssocInstance();
          assoc.setDestination(hs);
          assoc.setSource(kafka);
          assoc.setAssocType("cluster_contains");
          am.saveAssocInstance(conn, assoc, true);
      
          assoc = new AssocInstance();
          assoc.setDestination(hs);
          assoc.setSource(kafka);
          assoc.setAssocType("internal_contains");
          am.saveAssocInstance(conn, assoc, true);
        }
      }  
    }
  }
 //Sqoop
  if(sqoop != null){
    // Sqoop agents relocate on status 4, then reach the agent check and association.
    for(BDASqoopAgent n : cl.getSqoop().getSqoopAgents())
    {
      ManageableEntity hs = n.getManagbleEntity();

      if (n.getDiscoveryStatus() == 3)
      {
        mgr.deleteEntity(conn, hs, false);
      }
      else
      {
        if (n.getDiscoveryStatus() == 4)
        {
          // Relocate the sqoop agent
          Vector v = null;
          TargetInstance tgtInst = null;
          try
          {
            tgtInst = TargetManager.getInstance().getTargetInstance(hs.getName(), hs.getType());
            conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
            TargetRelocate t = new TargetRelocate();
            v = t.relocateTarget(new TargetInstance[] { tgtInst }, BdaUtils.getAgent(tgtInst.getHost()), BdaUtils.getAgent(hs.getHostName()),
                EMSecurityContext.getSecurityContext().getEMUser(), conn, locale);
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }

        if(hs.getAgent() != null) {
          if(n.getDiscoveryStatus() == 1){
            mgr.createEntities(conn, new ManageableEntity[] { hs }, true);
          }
          else if(n.getDiscoveryStatus() == 2){
            if (checkPluginValidityOnAgent(n.getAgentUrl()) && hs.getAgent() != null)
            {
              mgr.saveProperties(conn, new ManageableEntity[] { hs });
            }
          }
          assoc = new AssocInstance();
          assoc.setDestination(hs);
          assoc.setSource(sqoop);
          assoc.setAssocType("cluster_contains");
          am.saveAssocInstance(conn, assoc, true);
      
          assoc = new AssocInstance();
          assoc.setDestination(hs);
          assoc.setSource(sqoop);
          assoc.setAssocType("internal_contains");
          am.saveAssocInstance(conn, assoc, true);
        }
      }  
    }
  }

//Sentry

  if(sentry != null){
    // Sentry servers relocate on status 4, then reach the agent check and association.
    for(BDASentryServer n : cl.getSentry().getBdaSentryServers())
    {
      ManageableEntity hs = n.getManagbleEntity();

      if (n.getDiscoveryStatus() == 3)
      {
        mgr.deleteEntity(conn, hs, false);
      }
      else
      {
        if (n.getDiscoveryStatus() == 4)
        {
          // Relocate the sentry server
          Vector v = null;
          TargetInstance tgtInst = null;
          try
          {
            tgtInst = TargetManager.getInstance().getTargetInstance(hs.getName(), hs.getType());
            conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
            TargetRelocate t = new TargetRelocate();
            v = t.relocateTarget(new TargetInstance[] { tgtInst }, BdaUtils.getAgent(tgtInst.getHost()), BdaUtils.getAgent(hs.getHostName()),
                EMSecurityContext.getSecurityContext().getEMUser(), conn, locale);
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }

        if(hs.getAgent() != null) {
          if(n.getDiscoveryStatus() == 1){
            mgr.createEntities(conn, new ManageableEntity[] { hs }, true);
          }
          else if(n.getDiscoveryStatus() == 2){
            if (checkPluginValidityOnAgent(n.getAgentUrl()) && hs.getAgent() != null)
            {
              mgr.saveProperties(conn, new ManageableEntity[] { hs });
            }
          }
          assoc = new AssocInstance();
          assoc.setDestination(hs);
          assoc.setSource(sentry);
          assoc.setAssocType("cluster_contains");
          am.saveAssocInstance(conn, assoc, true);
      
          assoc = new AssocInstance();
          assoc.setDestination(hs);
          assoc.setSource(sentry);
          assoc.setAssocType("internal_contains");
          am.saveAssocInstance(conn, assoc, true);
        }
      }  
    }
  }
  //BigDataSql
  if(bdse != null){
    // Big Data SQL servers relocate on status 4, then reach the agent check and association.
    for(BDABigDataSqlServer n : cl.getBigDataSql().getBigDataSqlServers())
    {
      ManageableEntity sqlsvr = n.getManagbleEntity();

      if (n.getDiscoveryStatus() == 3)
      {
        mgr.deleteEntity(conn, sqlsvr, false);
      }
      else
      {
        if (n.getDiscoveryStatus() == 4)
        {
          // Relocate the Big Data SQL server
          Vector v = null;
          TargetInstance tgtInst = null;
          try
          {
            tgtInst = TargetManager.getInstance().getTargetInstance(sqlsvr.getName(), sqlsvr.getType());
            conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
            TargetRelocate t = new TargetRelocate();
            v = t.relocateTarget(new TargetInstance[] { tgtInst }, BdaUtils.getAgent(tgtInst.getHost()), BdaUtils.getAgent(sqlsvr.getHostName()),
                EMSecurityContext.getSecurityContext().getEMUser(), conn, locale);
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }

        if(sqlsvr.getAgent() != null) {
          if(n.getDiscoveryStatus() == 1){
            mgr.createEntities(conn, new ManageableEntity[] { sqlsvr }, true);
          }
          else if(n.getDiscoveryStatus() == 2){
            if (checkPluginValidityOnAgent(n.getAgentUrl()) && sqlsvr.getAgent() != null)
            {
              mgr.saveProperties(conn, new ManageableEntity[] { sqlsvr });
            }
          }
          assoc = new AssocInstance();
          assoc.setDestination(sqlsvr);
          assoc.setSource(bdse);
          assoc.setAssocType("cluster_contains");
          am.saveAssocInstance(conn, assoc, true);
      
          assoc = new AssocInstance();
          assoc.setDestination(sqlsvr);
          assoc.setSource(bdse);
          assoc.setAssocType("internal_contains");
          am.saveAssocInstance(conn, assoc, true);
        }
      }  
    }
  }
  //Impala
  if(impala != null){
    // The llama, catalog and state store roles are each optional, and none of them is relocated.
    // Only daemons below can be.
    if(cl.getImpala().getImpalaLlama() != null)
    {
      ManageableEntity impLlama = cl.getImpala().getImpalaLlama().getManagbleEntity();

      if (cl.getImpala().getImpalaLlama().getDiscoveryStatus() == 3)
      {
        mgr.deleteEntity(conn, impLlama, false);
      }
      else
      {
        if(impLlama.getAgent() != null) {
          if(cl.getImpala().getImpalaLlama().getDiscoveryStatus() == 1){
            mgr.createEntities(conn, new ManageableEntity[] { impLlama }, true);
          }
          else if(cl.getImpala().getImpalaLlama().getDiscoveryStatus() == 2){
            if (checkPluginValidityOnAgent(cl.getImpala().getImpalaLlama().getAgentUrl()) && impLlama.getAgent() != null)
            {
              mgr.saveProperties(conn, new ManageableEntity[] { impLlama });
            }
          }
          assoc = new AssocInstance();
          assoc.setDestination(impLlama);
          assoc.setSource(impala);
          assoc.setAssocType("cluster_contains");
          am.saveAssocInstance(conn, assoc, true);
      
          assoc = new AssocInstance();
          assoc.setDestination(impLlama);
          assoc.setSource(impala);
          assoc.setAssocType("internal_contains");
          am.saveAssocInstance(conn, assoc, true);
        }
      }
    }
    if(cl.getImpala().getImpalaServerCatalog() != null)
    {
      ManageableEntity impSrvCat = cl.getImpala().getImpalaServerCatalog().getManagbleEntity();

      if (cl.getImpala().getImpalaServerCatalog().getDiscoveryStatus() == 3)
      {
        mgr.deleteEntity(conn, impSrvCat, false);
      }
      else
      {
        if(impSrvCat.getAgent() != null) {
          if(cl.getImpala().getImpalaServerCatalog().getDiscoveryStatus() == 1){
            mgr.createEntities(conn, new ManageableEntity[] { impSrvCat }, true);
          }
          else if(cl.getImpala().getImpalaServerCatalog().getDiscoveryStatus() == 2){
            if (checkPluginValidityOnAgent(cl.getImpala().getImpalaServerCatalog().getAgentUrl()) && impSrvCat.getAgent() != null)
            {
              mgr.saveProperties(conn, new ManageableEntity[] { impSrvCat });
            }
          }
          assoc = new AssocInstance();
          assoc.setDestination(impSrvCat);
          assoc.setSource(impala);
          assoc.setAssocType("cluster_contains");
          am.saveAssocInstance(conn, assoc, true);
      
          assoc = new AssocInstance();
          assoc.setDestination(impSrvCat);
          assoc.setSource(impala);
          assoc.setAssocType("internal_contains");
          am.saveAssocInstance(conn, assoc, true);
        }
      }
    }
    if(cl.getImpala().getImpalaStateStore() != null)
    {
      ManageableEntity impStStore = cl.getImpala().getImpalaStateStore().getManagbleEntity();

      if (cl.getImpala().getImpalaStateStore().getDiscoveryStatus() == 3)
      {
        mgr.deleteEntity(conn, impStStore, false);
      }
      else
      {
        if(impStStore.getAgent() != null) {
          if(cl.getImpala().getImpalaStateStore().getDiscoveryStatus() == 1){
            mgr.createEntities(conn, new ManageableEntity[] { impStStore }, true);
          }
          else if(cl.getImpala().getImpalaStateStore().getDiscoveryStatus() == 2){
            if (checkPluginValidityOnAgent(cl.getImpala().getImpalaStateStore().getAgentUrl()) && impStStore.getAgent() != null)
            {
              mgr.saveProperties(conn, new ManageableEntity[] { impStStore });
            }
          }
          assoc = new AssocInstance();
          assoc.setDestination(impStStore);
          assoc.setSource(impala);
          assoc.setAssocType("cluster_contains");
          am.saveAssocInstance(conn, assoc, true);
      
          assoc = new AssocInstance();
          assoc.setDestination(impStStore);
          assoc.setSource(impala);
          assoc.setAssocType("internal_contains");
          am.saveAssocInstance(conn, assoc, true);
        }
      }
    }

    // Impala daemons relocate on status 4, then reach the agent check and association.
    for(BDAImpalaDemon n : cl.getImpala().getImpalaDemons())
    {
      ManageableEntity impd = n.getManagbleEntity();

      if (n.getDiscoveryStatus() == 3)
      {
        mgr.deleteEntity(conn, impd, false);
      }
      else
      {
        if (n.getDiscoveryStatus() == 4)
        {
          // Relocate the impala daemon
          Vector v = null;
          TargetInstance tgtInst = null;
          try
          {
            tgtInst = TargetManager.getInstance().getTargetInstance(impd.getName(), impd.getType());
            conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
            TargetRelocate t = new TargetRelocate();
            v = t.relocateTarget(new TargetInstance[] { tgtInst }, BdaUtils.getAgent(tgtInst.getHost()), BdaUtils.getAgent(impd.getHostName()),
                EMSecurityContext.getSecurityContext().getEMUser(), conn, locale);
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }

        if(impd.getAgent() != null) {
          if(n.getDiscoveryStatus() == 1){
            mgr.createEntities(conn, new ManageableEntity[] { impd }, true);
          }
          else if(n.getDiscoveryStatus() == 2){
            if (checkPluginValidityOnAgent(n.getAgentUrl()) && impd.getAgent() != null)
            {
              mgr.saveProperties(conn, new ManageableEntity[] { impd });
            }
          }
          assoc = new AssocInstance();
          assoc.setDestination(impd);
          assoc.setSource(impala);
          assoc.setAssocType("cluster_contains");
          am.saveAssocInstance(conn, assoc, true);
      
          assoc = new AssocInstance();
          assoc.setDestination(impd);
          assoc.setSource(impala);
          assoc.setAssocType("internal_contains");
          am.saveAssocInstance(conn, assoc, true);
        }
      }  
    }
  }

  //Kerberos  
  if(kerberos != null){
    // Every KDC is processed here, not only the first one used for the Kerberos host.
    for(BDAKerberosKdc n : cl.getKerberos().getkerberosHosts())
    {
      ManageableEntity hs = n.getManagbleEntity();

      if (n.getDiscoveryStatus() == 3)
      {
        mgr.deleteEntity(conn, hs, false);
      }
      else
      {
        if (n.getDiscoveryStatus() == 4)
        {
          // Relocate the KDC server
          Vector v = null;
          TargetInstance tgtInst = null;
          try
          {
            tgtInst = TargetManager.getInstance().getTargetInstance(hs.getName(), hs.getType());
            conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
            TargetRelocate t = new TargetRelocate();
            v = t.relocateTarget(new TargetInstance[] { tgtInst }, BdaUtils.getAgent(tgtInst.getHost()), BdaUtils.getAgent(hs.getHostName()),
                EMSecurityContext.getSecurityContext().getEMUser(), conn, locale);
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }

        if(hs.getAgent() != null) {
          if(n.getDiscoveryStatus() == 1){
            mgr.createEntities(conn, new ManageableEntity[] { hs }, true);
          }
          else if(n.getDiscoveryStatus() == 2){
            if (checkPluginValidityOnAgent(n.getAgentUrl()) && hs.getAgent() != null)
            {
              mgr.saveProperties(conn, new ManageableEntity[] { hs });
            }
          }
          assoc = new AssocInstance();
          assoc.setDestination(hs);
          assoc.setSource(kerberos);
          assoc.setAssocType("cluster_contains");
          am.saveAssocInstance(conn, assoc, true);
      
          assoc = new AssocInstance();
          assoc.setDestination(hs);
          assoc.setSource(kerberos);
          assoc.setAssocType("internal_contains");
          am.saveAssocInstance(conn, assoc, true);
        }
      }  
    }
  }
    // MySQL
    if(mySql != null){
    // Every MySQL server is processed here, not only the first one used for the MySQL host.
    for(BDAMysqlServer nm : cl.getMysql().getMysqlServers())
    {
      ManageableEntity hs = nm.getManagbleEntity();
      
      // isMaster replaces the entity's property array before the status is checked. It is written
      // to the repository on create, and on update when the plugin check passes. The boolean
      // becomes "true" or "false".
      TargetProperty isMaster = new TargetProperty("isMaster", String.valueOf(nm.isIsMaster()), "INSTANCE");
      hs.setProperties(new TargetProperty[]{isMaster});

      if (nm.getDiscoveryStatus() == 3)
      {
        mgr.deleteEntity(conn, hs, false);
      }
      else
      {
        if(hs.getAgent() != null) {
          if(nm.getDiscoveryStatus() == 1){
            mgr.createEntities(conn, new ManageableEntity[] { hs }, true);
          }
          else if(nm.getDiscoveryStatus() == 2){
            if (checkPluginValidityOnAgent(nm.getAgentUrl()) && hs.getAgent() != null)
            {
              mgr.saveProperties(conn, new ManageableEntity[] { hs });
            }
          }
          assoc = new AssocInstance();
          assoc.setDestination(hs);
          assoc.setSource(mySql);
          assoc.setAssocType("cluster_contains");
          am.saveAssocInstance(conn, assoc, true);
    
          assoc = new AssocInstance();
          assoc.setDestination(hs);
          assoc.setSource(mySql);
          assoc.setAssocType("internal_contains");
          am.saveAssocInstance(conn, assoc, true);
        }
      }  
    }
    }
  }



	// the remote monitoring agent is used when remotely monitored,
	// otherwise the agent of the host
	private ManageableEntity createME(String name, String type, String host) {
		String agentUrl = "";
		ManageableEntity manageableEntity;
		Connection repConn = null;

		// Remotely monitored targets always get the remote monitoring agent. Other targets get the
		// agent found for their host. If that lookup throws SQLException, the agent URL stays "".
		if (isRemoteMonitered) {
			agentUrl = remoteMonitoringAgent;
		} else {
			try {
				EMSecurityContext.getSecurityContext();
				repConn = EMSecurityContext.getConnection();
				agentUrl = BdaUtils.getEmdURL(host, "host");
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		manageableEntity = new ManageableEntity(type, name);
		manageableEntity.setAgent(agentUrl);
		manageableEntity.setHostName(host);
		return manageableEntity;
	}

	/**
	 * The query reports whether any target has both this name and this type.
	 */
	private static boolean checkTargetExists(String targetName, String targetType)
			throws SQLException {
		boolean targetExists = false;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "SELECT count(*) from MGMT_TARGETS WHERE target_name = ? AND target_type = ? ";
		int count = -1;
		Connection conn = null;

		try {
			EMSecurityContext.getSecurityContext();
			conn = EMSecurityContext.getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			rs = stmt.executeQuery();

			// An empty result leaves count at -1, so a missing row reads as "not found", the same
			// as zero.
			if (rs.next()) {
				count = rs.getInt(1);
			}

			if (count > 0) {
				targetExists = true;
			}
		} catch (SQLException e) {
			// SQL errors reach the caller unchanged. The finally block closes the statement and
			// result set but not the connection.
			throw e;
		} finally {
			JDBCUtil.close(stmt, rs);
		}

		return targetExists;
	}

	/**
	 * Get the already discovered BDA network name that the given host is
	 * hosted by.
	 * 
	 * @param host
	 *            - Discovered host name
	 * @return BDA network name.
	 * @throws SQLException
	 */
	private static String getNetworkNameIfHostExist(String host)
			throws SQLException {
		String networkName = "";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "select src.target_name from gc_assoc_instances, mgmt_targets src, "
				+ "mgmt_targets dest where dest_me_guid = dest.target_guid and "
				+ "source_me_guid = src.target_guid and "
				+ "src.target_type='oracle_bda_cluster' and "
				+ "assoc_type = 'hosted_by' and dest.target_name = ?";
		Connection conn = null;

		try {
			EMSecurityContext.getSecurityContext();
			conn = EMSecurityContext.getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, host);
			rs = stmt.executeQuery();

			// Only the first matching cluster is used. With no match the method returns "" rather
			// than null.
			if (rs.next()) {
				networkName = rs.getString(1);
			}
		} catch (SQLException e) {
			throw e;
		} finally {
			JDBCUtil.close(stmt, rs);
		}

		return networkName;
	}

	public String getBdaNetworkName() {
		return bdaNetworkName;
	}

	/**
	 * @param clouderaManagers
	 *            the clouderaManagers to set
	 */
	public void setClouderaManagers(
			HashMap<String, ClouderaManager> clouderaManagers) {
		this.clouderaManagers = clouderaManagers;
	}

	/**
	 * @return the clouderaManagers
	 */
	public HashMap<String, ClouderaManager> getClouderaManagers() {
		return clouderaManagers;
	}

	public void setBdcsHardwareDiscoveryOnly(boolean bdcsHardwareDiscoveryOnly) {
		this.bdcsHardwareDiscoveryOnly = bdcsHardwareDiscoveryOnly;
	}

	public boolean isBdcsHardwareDiscoveryOnly() {
		return bdcsHardwareDiscoveryOnly;
	}

	public class TargetInstanceComparator implements
			Comparator<TargetInstance> {

		private Collator coll; // Used to do collation

		/**
		 * The collator is built once per comparator, not on every compare call.
		 */
		public TargetInstanceComparator(Locale locale) {
			coll = Collator.getInstance(locale);
		}

		// gets called for every pair that is compared
		@Override
		public int compare(TargetInstance t1, TargetInstance t2) {
			String name1 = t1.getName();
			String name2 = t2.getName();

			// Null names sort first
			if (name1 == null && name2 == null)
				return 0;
			if (name1 == null)
				return -1;
			if (name2 == null)
				return 1;

			// The collator orders non-null names by the rules of the given locale rather than by
			// raw character codes.
			return coll.compare(name1, name2);
		}
	}

	/**
	 * Discovers the BDA hardware through a remote agent using named
	 * credentials and creates the targets.
	 * 
	 * @param user
	 * @param hostname
	 * @param hostCreds
	 * @param ilomCreds
	 * @param switchCreds
	 * @param switchSnmp
	 * @param pduCreds
	 * @param pduSnmp
	 * @param ciscoCreds
	 * @param ciscoSnmp
	 * @param agentCreds
	 * @param agent
	 * @param backupAgent
	 * @throws Exception
	 */
	public void emcliDiscoverHardwareBdaTarget(String user, String hostname,
			String hostCreds, String ilomCreds, String switchCreds,
			String switchSnmp, String pduCreds, String pduSnmp,
			String ciscoCreds, String ciscoSnmp, String agentCreds,
			String agent, String backupAgent) throws Exception {

		// These flags are set before discovery and target creation so that createME assigns the
		// given remote agent instead of each host's own agent.
		this.isRemoteMonitered = true;
		this.bdcsHardwareDiscoveryOnly = true;
		this.remoteMonitoringAgent = agent;
		this.remoteBackupMonitoringAgent = backupAgent;
		EMCredentialReference hostCredReference = null, remoteAgentCredReference = null, ilomCredReference = null, switchCredReference = null, pduCredReference = null, ciscoCredReference = null, pduSnmpCredReference = null, switchSnmpCredReference = null, ciscoSnmpCredReference = null;

		hostCredReference = EMCredentialObjectFactory
				.createCredentialReferenceUsingNamedCred(user, hostCreds, null,
						null);
		ilomCredReference = EMCredentialObjectFactory
				.createCredentialReferenceUsingNamedCred(user, ilomCreds, null,
						null);
		switchCredReference = EMCredentialObjectFactory
				.createCredentialReferenceUsingNamedCred(user, switchCreds,
						null, null);
		pduCredReference = EMCredentialObjectFactory
				.createCredentialReferenceUsingNamedCred(user, pduCreds, null,
						null);
		ciscoCredReference = EMCredentialObjectFactory
				.createCredentialReferenceUsingNamedCred(user, ciscoCreds, null,
						null);

		remoteAgentCredReference = EMCredentialObjectFactory
				.createCredentialReferenceUsingNamedCred(user, agentCreds,
						null, null);
		pduSnmpCredReference = EMCredentialObjectFactory
				.createCredentialReferenceUsingNamedCred(user, pduSnmp, null,
						null);
		switchSnmpCredReference = EMCredentialObjectFactory
				.createCredentialReferenceUsingNamedCred(user, switchSnmp,
						null, null);
		ciscoSnmpCredReference = EMCredentialObjectFactory
				.createCredentialReferenceUsingNamedCred(user, ciscoSnmp, null,
						null);

		discoverBDAHardwareOnly(hostname, hostCredReference,
				ilomCredReference, switchCredReference, switchSnmpCredReference,
				pduCredReference, pduSnmpCredReference, ciscoCredReference,
				ciscoSnmpCredReference, remoteAgentCredReference, agent,
				backupAgent);
		javax.persistence.EntityManager em = null;
		boolean foundExistingEm = false;
		try {

			if (BDADiscoveryAMImpl.getEmf() != null) {
				// Reuse the entity manager already bound to the
				// PersistenceManager, if any.
				em = PersistenceManager.getEntityManager();
				// The existing entity manager is reused, so createTargets runs in the caller's
				// persistence context if there is one.
				if (em == null) {
					em = BDADiscoveryAMImpl.getEmf().createEntityManager();
					PersistenceManager.setEntityManager(em);
				} else
					foundExistingEm = true;

			}

			// Failures while creating targets are printed and not rethrown, so the method returns
			// normally even if no targets were created.
			createTargets();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Only an entity manager created in this method is unbound and closed. One found
			// already bound to the PersistenceManager belongs to the caller and stays open.
			if (em != null && !foundExistingEm) {
				PersistenceManager.clearEntityManager();
				if (em.isOpen())
					em.close();
			}
		}

	}

	private void validateAgent(String emdUrl) throws Exception {
		int start = emdUrl.indexOf("/") + 2;
		int end = emdUrl.indexOf("/", start);
		String agent = emdUrl.substring(start, end);
		// The agent must already exist as an oracle_emd target. Otherwise discovery stops before
		// any credentials are read or commands are run.
		if (checkTargetExists(agent, "oracle_emd")) {
			// do nothing
		} else {
			throw new Exception("Agent url: " + emdUrl + " is invalid.");
		}
	}

	private boolean checkIfPasswordlessIsEnabled(String username,
			String host, String agentHost, String agentUrl,
			EMCredentialReference agentCredRef) {

		// Running "ls" is only a probe. Any exception from it is taken to mean passwordless SSH is
		// not set up, and the expect-script path is used instead.
		boolean ret = true;

		try {
			runBdacliOnRemoteHostPasswordlessSsh(agentHost, agentUrl,
					agentCredRef, "ls", host, username);
		} catch (Exception e) {
			m_log.info("passwordless ssh not enabled between agent "
					+ agentHost + " and remote host " + host);
			ret = false;
		}

		return ret;
	}

	/**
	 * Discovers the hardware targets of a BDA from the given bda node host
	 * name and its credentials, using BDA CLI through the remote agent.
	 * 
	 * @param bdaHostname
	 *            the hostname of the primary/head node
	 * @param bdaNodeCredRef
	 *            credentials for the bdaHost
	 * @param ilomCredReference
	 *            credentials for BDA ILOM hosts
	 * @param switchCredReference
	 *            credentials for BDA Infiniband Switches
	 * @param switchSnmp
	 *            SNMP credentials for BDA Infiniband Switches
	 * @param pduCredReference
	 *            credentials for BDA Power Distribution Units (PDUs)
	 * @param pduSnmpString
	 *            SNMP credentials for BDA PDUs
	 * @param ciscoCredReference
	 *            credentials for the Cisco switch
	 * @param ciscoSnmp
	 *            SNMP credentials for the Cisco switch
	 * @param remoteAgentCredRef
	 *            credentials for the remote agent
	 * @param remoteAgent
	 *            the EMD url of the remote agent
	 * @param backupAgent
	 *            the EMD url of the backup agent
	 * @return the BigDataAppliance models discovered
	 * @throws Exception
	 *             in case of any errors
	 */
	public ArrayList<BigDataAppliance> discoverBDAHardwareOnly(
			String bdaHostname, EMCredentialReference bdaNodeCredRef,
			EMCredentialReference ilomCredReference,
			EMCredentialReference switchCredReference,
			EMCredentialReference switchSnmp,
			EMCredentialReference pduCredReference,
			EMCredentialReference pduSnmpString,
			EMCredentialReference ciscoCredReference,
			EMCredentialReference ciscoSnmp,
			EMCredentialReference remoteAgentCredRef, String remoteAgent, String backupAgent)
			throws Exception {

		String userName;
		String password;
		EMConnection conn = null;
		EMCredential cred;

		validateAgent(remoteAgent);
		// The backup agent is checked the same way, so a null or malformed backup URL also aborts
		// discovery.
		validateAgent(backupAgent);

		discoverHost = bdaHostname;

		// get domain name
		String agentUrl;

		try {
			// Get the domain name from input hostname
			// Domain name should be same for all the nodes in BDA
			int index = discoverHost.indexOf(".");
			// The domain keeps its leading dot: "node01.dom" gives ".dom", so it can be appended
			// directly to bare names. A host name with no dot makes indexOf return -1, so
			// substring throws. That is reported as HOST_INVALID_EXCEPTION.
			domainName = discoverHost.substring(index,
					discoverHost.length());

			// the given agent is used for the discovery
			agentUrl = remoteAgent;

		} catch (Exception ex) {
			m_log.severe(ex.getMessage(), ex);
			String errMsg = msgBundle.getString("HOST_INVALID_EXCEPTION");
			throw new Exception(errMsg, ex);
		}

		// Retrieve username/password from the remote agent credentials
		try {
			cred = remoteAgentCredRef.getCredential();
			// A null credential leaves the discovery agent user name and password as they were.
			if (cred != null) {
				discoveryAgentUsername = new String(
						cred.getAttributeValue("HostUserName"));
				discoveryAgentPassword = new String(
						cred.getAttributeValue("HostPassword"));
			}

		} catch (Exception e) {
			m_log.severe(e.getMessage(), e);
			String errMsg = msgBundle.getString("AGENT_CREDS_EXCEPTION");
			throw new Exception(errMsg, e);
		}

		discoveryEmdUrl = agentUrl;

		// get full list of bda servers from an accessible host
		// /opt/oracle/bda/bin/bdacli getinfo ib_bda_servers
		// To filter out bda nodes ib_bda_servers - rack_server_names
		List<String> allNodesInFabric = null, allNodesInCurrRack = null;
		String cmdBdaServers = "/opt/oracle/bda/bin/bdacli getinfo ib_bda_servers";
		String cmdServerNames = "/opt/oracle/bda/bin/bdacli getinfo rack_server_names";
		String bdacliExpectScript;
		try {
			String agentHost = getAgentHost(remoteAgent);
			cred = bdaNodeCredRef.getCredential();
			userName = new String(cred.getAttributeValue("HostUserName"));
			password = new String(cred.getAttributeValue("HostPassword"));
			boolean isPasswordlessSSHEnabled = checkIfPasswordlessIsEnabled(
					userName, bdaHostname, agentHost, agentUrl,
					remoteAgentCredRef);
			if (!isPasswordlessSSHEnabled) {
				String expectScript = buildExpectScript(userName,
						password, bdaHostname);
				bdacliExpectScript = String.format(expectScript,
						cmdBdaServers);
				// Without passwordless SSH, each bdacli command runs through an expect script that
				// supplies the node user's password.
				m_log.info("Calling TMClient to get ib_bda_servers ", null);
				// bdacli output is split on single spaces into a list of host names.
				allNodesInFabric = convertDelimitStringToList(
						runBdacliOnRemoteHost(agentHost, remoteAgent,
								remoteAgentCredRef, expectScript,
								cmdBdaServers), " ");

				m_log.info("Calling TMClient to get rack_server_names ",
						null);
				bdacliExpectScript = String.format(expectScript,
						cmdServerNames);
				allNodesInCurrRack = convertDelimitStringToList(
						runBdacliOnRemoteHost(agentHost, remoteAgent,
								remoteAgentCredRef, expectScript,
								cmdServerNames), " ");
			} else {
				// With passwordless SSH, bdacli runs over SSH from the agent host as the node
				// user.
				m_log.info("Host SSH to get ib_bda_servers ", null);
				allNodesInFabric = convertDelimitStringToList(
						runBdacliOnRemoteHostPasswordlessSsh(agentHost,
								agentUrl, remoteAgentCredRef, cmdBdaServers,
								bdaHostname, userName), " ");

				m_log.info("Host SSH to get rack_server_names ", null);
				allNodesInCurrRack = convertDelimitStringToList(
						runBdacliOnRemoteHostPasswordlessSsh(agentHost,
								agentUrl, remoteAgentCredRef, cmdServerNames,
								bdaHostname, userName), " ");
			}

		} catch (Exception e) {
			m_log.severe(e.getMessage(), e);
			throw e;
		}

		// Both lists still hold bare host names here, so the other-rack nodes must be removed
		// before the domain is appended. Afterwards allNodesInFabric holds only the nodes outside
		// the current rack.
		allNodesInFabric.removeAll(allNodesInCurrRack);
		allNodesInFabric = appendDomainToHosts(allNodesInFabric);
		allNodesInCurrRack = appendDomainToHosts(allNodesInCurrRack);
		// All nodes of the current rack go into one appliance, which keeps this placeholder name
		// until resolveDuplicateBDANames runs.
		BigDataAppliance unknownAppliance = new BigDataAppliance("Unknown1",
				allNodesInCurrRack, remoteAgentCredRef);
		appliances.add(unknownAppliance);

		bdaIbnetwork = new BDAIBNetwork();
		bdaIbnetwork.setPrimaryAgent(agentUrl);

		// Each appliance gets its hardware details before credentials are applied to its switches,
		// ILOMs and PDUs.
		for (BigDataAppliance appliance : appliances) {
			// get the hardware details using bdacli
			getHardwareOnlyDetailsUsingBDACLI(appliance, remoteAgent,
					remoteAgentCredRef, bdaHostname, bdaNodeCredRef, backupAgent);
			appliance.applyCiscoSwitchAPCredentials(ciscoCredReference,
					ciscoSnmp);
			appliance.applyIBSwitchAPCredentials(switchCredReference,
					switchSnmp);
			appliance.applyILOMServerAPCredentials(ilomCredReference);
			appliance.applyPDUCredentials(pduCredReference, pduSnmpString);

		}

		// The network name is computed after the appliances are populated. It relies on the
		// other-rack node list with the domain appended, because the repository stores fully
		// qualified host names.
		bdaNetworkName = computeBDANetworkNameVirtual(allNodesInFabric);
		// The IB network name is derived from the BDA network name plus a fixed suffix.
		bdaIbnetwork.setName(bdaNetworkName + "- IBNetwork");

		// Duplicate appliance names are resolved last, after the network name is known.
		resolveDuplicateBDANames();

		return appliances;
	}

	/**
	 * Get the already discovered BDA name using the nodes of the fabric, or
	 * a new valid name if none of them is discovered yet.
	 * 
	 * @param allNodesInFabric
	 *            - Discovered host names
	 * @return BDA network name.
	 * @throws Exception
	 */

	private String computeBDANetworkNameVirtual(
			List<String> allNodesInFabric) throws Exception {
		// get BDA network of given allNodesInFabric hosts
		for (String discHost : allNodesInFabric) {
			// The first fabric node whose rack is already part of a BDA cluster decides the name.
			// Later nodes are not consulted.
			String bdan = getNetworkNameForRemoteHost(discHost);
			if (bdan != null && !"".equals(bdan)) {
				return bdan;
			}
		}

		// using number of BDC targets as the next BDA number
		int bdanetnum = getNumberOfBDCs();
		return getValidBDANetworkName(bdanetnum);

	}

	/**
	 * Get the already discovered BDA name using its node host
	 * 
	 * @param host
	 *            - Discovered host name
	 * @return BDA network name.
	 * @throws SQLException
	 */
	private static String getNetworkNameForRemoteHost(String host)
			throws SQLException {
		String rackName = "";
		String networkName = "";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "select a.rack_name from em_bda_racks a, em_bda_rack_components b "
				+ "where b.host_name = ? and a.bda_target_guid = b.bda_target_guid";
		String sql2 = "select a.rack_name from em_bda_racks a, em_bda_rack_components b "
				+ "where b.host_name = ? and a.bda_target_guid = b.bda_target_guid";
		Connection conn = null;

		try {
			EMSecurityContext.getSecurityContext();
			conn = EMSecurityContext.getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, host);
			rs = stmt.executeQuery();

			if (rs.next()) {
				rackName = rs.getString(1);
			}

			// The cluster lookup runs only when the host belongs to a known rack. Otherwise the
			// method returns "".
			if (rackName != null && !"".equals(rackName)) {
				// The first statement and result set are closed before the variables are reused,
				// since the finally block closes only the last pair.
				JDBCUtil.close(stmt, rs);
				stmt = conn
						.prepareStatement("SELECT src.target_name FROM gc_assoc_instances, mgmt_targets src, "
								+ "mgmt_targets dest WHERE dest_me_guid = dest.target_guid AND "
								+ "source_me_guid = src.target_guid AND "
								+ "src.target_type ='oracle_bda_cluster' AND "
								+ "assoc_type = 'cluster_contains' AND dest.target_name = ?");
				// The association is matched on the rack name, because the cluster contains the
				// rack target and not the host.
				stmt.setString(1, rackName);
				rs = stmt.executeQuery();

				if (rs.next()) {
					networkName = rs.getString(1);
				}
			}
		} catch (SQLException e) {
			throw e;
		} finally {
			JDBCUtil.close(stmt, rs);
		}

		return networkName;
	}



  
  private void getHardwareOnlyDetailsUsingBDACLI(BigDataAppliance thisbda, String agentUrl, EMCredentialReference remoteAgentCredRef,
      String hostname, EMCredentialReference hostCredRef, String backupAgent) throws Exception {
    if (hostname != null) {
      final String cmdRackName           = "/opt/oracle/bda/bin/bdacli getinfo rack_name";
      final String cmdClusterVersion     = "/opt/oracle/bda/bin/bdacli getinfo cluster_version";
      final String cmdRackServerNames    = "/opt/oracle/bda/bin/bdacli getinfo rack_server_names";
      final String cmdRackServerIps      = "/opt/oracle/bda/bin/bdacli getinfo rack_server_ips";
      final String cmdRackPduNames       = "/opt/oracle/bda/bin/bdacli getinfo rack_pdu_names";
      final String cmdRackPduIps         = "/opt/oracle/bda/bin/bdacli getinfo rack_pdu_ips";
      final String cmdIbSwitches         = "/opt/oracle/bda/bin/bdacli getinfo ib_switches";
      final String cmdRackIbSwitchNames  = "/opt/oracle/bda/bin/bdacli getinfo rack_ib_switch_names";
      final String cmdRackIbSwitchIps    = "/opt/oracle/bda/bin/bdacli getinfo rack_ib_switch_ips";
      final String cmdRackIpSwitchName   = "/opt/oracle/bda/bin/bdacli getinfo rack_ip_switch_name";
      final String cmdIpSwitchIp         = "/opt/oracle/bda/bin/bdacli getinfo rack_ip_switch_ip";
      final String cmdRackIlomNames      = "/opt/oracle/bda/bin/bdacli getinfo rack_ilom_names";
      final String cmdRackIlomIps        = "/opt/oracle/bda/bin/bdacli getinfo rack_ilom_ips";
      
      String rackName         = null;
      String clusterVersion   = null;
      String[] nodeNames      = null;
      String[] nodeIps        = null;
      String[] pduNames       = null;
      String[] pduIps         = null;
      String switchGuidString = null;
      String[] ibsNames       = null;
      String[] ibsIps         = null;
      String ciscoSwitchName  = null;
      String ciscoSwitchIp    = null;
      String[] ilomNames      = null;
      String[] ilomIps        = null;
      
      
      String agentHost = getAgentHost(agentUrl);
      
      EMCredential cred = hostCredRef.getCredential();
      String hostUser = new String(cred.getAttributeValue("HostUserName"));
      String hostPassword = new String(cred.getAttributeValue("HostPassword"));
      boolean isPasswordlessSSHEnabled = checkIfPasswordlessIsEnabled(hostUser, hostname, agentHost, agentUrl, remoteAgentCredRef);
      
      try {
        if (!isPasswordlessSSHEnabled) {
          String expectScript = buildExpectScript(hostUser, hostPassword, hostname);
          m_log.info("TMClient to get rack_name ", null);
          rackName = runBdacliOnRemoteHost(agentHost, agentUrl, remoteAgentCredRef, expectScript, cmdRackName);
          m_log.info("TMClient to get cluster_version ", null);
          clusterVersion = runBdacliOnRemoteHost(agentHost, agentUrl, remoteAgentCredRef, expectScript, cmdClusterVersion);
          m_log.info("TMClient to get rack_server_names ", null);
          nodeNames = runBdacliOnRemoteHost(agentHost, agentUrl, remoteAgentCredRef, expectScript, cmdRackServerNames).split(" ");
          m_log.info("TMClient to get rack_server_ips ", null);
          nodeIps = runBdacliOnRemoteHost(agentHost, agentUrl, remoteAgentCredRef, expectScript, cmdRackServerIps).split(" ");
          m_log.info("TMClient to get rack_pdu_names ", null);
          pduNames = runBdacliOnRemoteHost(agentHost, agentUrl, remoteAgentCredRef, expectScript, cmdRackPduNames).split(" ");
          m_log.info("TMClient to get rack_pdu_ips ", null);
          pduIps = runBdacliOnRemoteHost(agentHost, agentUrl, remoteAgentCredRef, expectScript, cmdRackPduIps).split(" ");
          m_log.info("TMClient to get ib_switches ", null);
          switchGuidString = runBdacliOnRemoteHost(agentHost, agentUrl, remoteAgentCredRef, expectScript, cmdIbSwitches);
          m_log.info("TMClient to get rack_ib_switch_names ", null);
          ibsNames = runBdacliOnRemoteHost(agentHost, agentUrl, remoteAgentCredRef, expectScript, cmdRackIbSwitchNames).split(" ");
          m_log.info("TMClient to get rack_ib_switch_ips ", null);
          ibsIps = runBdacliOnRemoteHost(agentHost, agentUrl, remoteAgentCredRef, expectScript, cmdRackIbSwitchIps).split(" ");
          m_log.info("TMClient to get rack_ip_switch_name ", null);
          ciscoSwitchName = runBdacliOnRemoteHost(agentHost, agentUrl, remoteAgentCredRef, expectScript, cmdRackIpSwitchName);
          m_log.info("TMClient to get rack_ip_switch_ip ", null);
          ciscoSwitchIp = runBdacliOnRemoteHost(agentHost, agentUrl, remoteAgentCredRef, expectScript, cmdIpSwitchIp);
          m_log.info("TMClient to get rack_ilom_names ", null);
          ilomNames = runBdacliOnRemoteHost(agentHost, agentUrl, remoteAgentCredRef, expectScript, cmdRackIlomNames).split(" ");
          m_log.info("TMClient to get rack_ilom_ips ", null);
          ilomIps = runBdacliOnRemoteHost(agentHost, agentUrl, remoteAgentCredRef, expectScript, cmdRackIlomIps).split(" ");
        }
        else { //passwordless ssh is setup
          m_log.info("Host SSH to get rack_name ", null);
          rackName = runBdacliOnRemoteHostPasswordlessSsh(agentHost, agentUrl, remoteAgentCredRef, cmdRackName, hostname, hostUser);
          m_log.info("Host SSH to get cluster_version ", null);
          clusterVersion = runBdacliOnRemoteHostPasswordlessSsh(agentHost, agentUrl, remoteAgentCredRef, cmdClusterVersion, hostname, hostUser);
          m_log.info("Host SSH to get rack_server_names ", null);
          nodeNames = runBdacliOnRemoteHostPasswordlessSsh(agentHost, agentUrl, remoteAgentCredRef, cmdRackServerNames, hostname, hostUser).split(" ");
          m_log.info("Host SSH to get rack_server_ips ", null);
          nodeIps = runBdacliOnRemoteHostPasswordlessSsh(agentHost, agentUrl, remoteAgentCredRef, cmdRackServerIps, hostname, hostUser).split(" ");
          m_log.info("Host SSH to get rack_pdu_names ", null);
          pduNames = runBdacliOnRemoteHostPasswordlessSsh(agentHost, agentUrl, remoteAgentCredRef, cmdRackPduNames, hostname, hostUser).split(" ");
          m_log.info("Host SSH to get rack_pdu_ips ", null);
          pduIps = runBdacliOnRemoteHostPasswordlessSsh(agentHost, agentUrl, remoteAgentCredRef, cmdRackPduIps, hostname, hostUser).split(" ");
          m_log.info("Host SSH to get ib_switches ", null);
          switchGuidString = runBdacliOnRemoteHostPasswordlessSsh(agentHost, agentUrl, remoteAgentCredRef, cmdIbSwitches, hostname, hostUser);
          m_log.info("Host SSH to get rack_ib_switch_names ", null);
          ibsNames = runBdacliOnRemoteHostPasswordlessSsh(agentHost, agentUrl, remoteAgentCredRef, cmdRackIbSwitchNames, hostname, hostUser).split(" ");
          m_log.info("Host SSH to get rack_ib_switch_ips ", null);
          ibsIps = runBdacliOnRemoteHostPasswordlessSsh(agentHost, agentUrl, remoteAgentCredRef, cmdRackIbSwitchIps, hostname, hostUser).split(" ");
          m_log.info("Host SSH to get rack_ip_switch_name ", null);
          ciscoSwitchName = runBdacliOnRemoteHostPasswordlessSsh(agentHost, agentUrl, remoteAgentCredRef, cmdRackIpSwitchName, hostname, hostUser);
          m_log.info("Host SSH to get rack_ip_switch_ip ", null);
          ciscoSwitchIp = runBdacliOnRemoteHostPasswordlessSsh(agentHost, agentUrl, remoteAgentCredRef, cmdIpSwitchIp, hostname, hostUser);
          m_log.info("Host SSH to get rack_ilom_names ", null);
          ilomNames = runBdacliOnRemoteHostPasswordlessSsh(agentHost, agentUrl, remoteAgentCredRef, cmdRackIlomNames, hostname, hostUser).split(" ");
          m_log.info("Host SSH to get rack_ilom_ips ", null);
          ilomIps = runBdacliOnRemoteHostPasswordlessSsh(agentHost, agentUrl, remoteAgentCredRef, cmdRackIlomIps, hostname, hostUser).split(" ");
        }
      }
      
      catch (Exception e) {
        m_log.severe(e.getMessage(), e);
        throw(e);
      }
      
      
      m_log.info("Adding discovered components to BDA ", null);
      
      thisbda.setName(rackName);
      thisbda.setMammothVersion(clusterVersion);

      // Add the discovered PDU information
      // 
      if ((pduNames != null ) && (pduNames.length > 0)) { 
        for (int pduIndex=0; pduIndex < pduNames.length ; pduIndex++) { 
          BDASIPDU pdu = new BDASIPDU();
          pdu.setTargetName(pduNames[pduIndex]);
          pdu.setAgentHost(pduIps[pduIndex]);
          pdu.setMonitoringAgentUrl(agentUrl);
          thisbda.addPdu(pdu);
        }
      }

      // Add the discovered IB Switch information
      //
      for (int ibsIndex=0; ibsIndex < ibsNames.length  ; ibsIndex++) {
        BDASIIBSwitchAP x = new BDASIIBSwitchAP();
        x.setTargetName(ibsNames[ibsIndex] + "_ap");
        x.setAgentHost(ibsIps[ibsIndex]);
        x.setMonitoringAgentUrl(agentUrl);
        x.setParentTarget(new BDASIMapTarget(ibsNames[ibsIndex], "oracle_si_netswitch"));
        thisbda.addSIIbSwitchAP(x);
      }

      BDASIEthernetSwitchAP ciscoSwAp =  new BDASIEthernetSwitchAP();
      ciscoSwAp.setTargetName(ciscoSwitchName+"_ap");
      ciscoSwAp.setAgentHost(ciscoSwitchIp);
      ciscoSwAp.setMonitoringAgentUrl(agentUrl);
      ciscoSwAp.setParentTarget(new BDASIMapTarget(ciscoSwitchName, "oracle_si_netswitch"));
      thisbda.setCiscoSwitchAP(ciscoSwAp);

      // Load the Ilom name to hostname (node) map.
      //
      loadIlomHostMap(hostname, hostCredRef, thisbda, nodeNames, ilomNames);
        
      // Add the discovered Ilom information
      //
      for (int ilomIndex=0; ilomIndex < ilomNames.length  ; ilomIndex++) {
        BDASIILOMServerAP x = new BDASIILOMServerAP();
        x.setTargetName(ilomNames[ilomIndex]);
        String hostName = m_ilomHostMap.get(ilomNames[ilomIndex]);
        if (hostName== null) hostName = ilomNames[ilomIndex].split("-")[0];
        BDAHost thishost = thisbda.getHosts().get(hostName + domainName);
        x.setAgentHost(ilomIps[ilomIndex]);
        if ((thishost != null) && (thishost.getAgentUrl() != null)) {
          x.setMonitoringAgentUrl(thishost.getAgentUrl());
        } else {
          x.setMonitoringAgentUrl(agentUrl);
        }
        x.setParentTarget(new BDASIMapTarget(ilomNames[ilomIndex], "oracle_si_server_map"));
        thisbda.addIlomServerAP(x);
      }

      // Set the KVM information
      //
      thisbda.setKvmPresent(false);
      
      // ======================================================================
      //
      // Set the Host Order
      //
      // ======================================================================
      String[] hostsInOrder = new String[nodeNames.length];
      for (int x=0; x < nodeNames.length; x++) {
        hostsInOrder[x] = nodeNames[x] + domainName; 
      }
      thisbda.setHostInOrder(hostsInOrder);
    }
  }
  
  public void emcliDiscoverBdaTargetSI(String user, String hostname, String pduSnmpCreds, String hostCreds, 
                                            String ilomCreds, String switchCreds, String clouderaCreds, 
                                            String pduCreds, String switchSnmpCreds, String ciscoCreds, String ciscoSnmpCreds) throws Exception {
    EMCredentialReference hostCredReference = null;
    EMCredentialReference cmCredReference   = null;
    EMCredentialReference ilomCredReference = null;
    EMCredentialReference switchCredReference = null;
    EMCredentialReference pduCredReference = null;
    EMCredentialReference ciscoCredReference = null;
    

    EMCredentialReference pduSnmpCredReference = null;
    EMCredentialReference switchSnmpCredReference = null;
    EMCredentialReference ciscoSnmpCredReference = null;
    

    hostCredReference  = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(user, hostCreds, null, null);
    
    pduSnmpCredReference = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(user, pduSnmpCreds, null, null);
    switchSnmpCredReference = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(user, switchSnmpCreds, null, null);
    ciscoSnmpCredReference = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(user, ciscoSnmpCreds, null, null);
    
    ilomCredReference  = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(user, ilomCreds,   null, null);
    switchCredReference  = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(user, switchCreds,   null, null);
    cmCredReference    = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(user, clouderaCreds, null, null);
    pduCredReference    = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(user, pduCreds, null, null);
    ciscoCredReference    = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(user, ciscoCreds, null, null);
    
    m_discoveryAgentCredRef = hostCredReference;
     
    
    // try bdacli 
    if (checkIfBDACliPresent(hostname, hostCredReference)) {
      discoverSingleClusterBdacli(hostname, cmCredReference, hostCredReference, ilomCredReference, switchCredReference, pduCredReference, ciscoCredReference, pduSnmpCredReference, switchSnmpCredReference, ciscoSnmpCredReference );
    } else {
      discoverSingleCluster(hostname, cmCredReference, hostCredReference, ilomCredReference, switchCredReference, pduSnmpCredReference);
    }
    
    getSoftwareDetails();
    javax.persistence.EntityManager em = null;
    boolean foundExistingEm = false;
    try {
      if (BDADiscoveryAMImpl.getEmf() != null) {
        em = PersistenceManager.getEntityManager();
        // Reuse an entity manager that is already set; otherwise create one
        if (em == null) {
          em = BDADiscoveryAMImpl.getEmf().createEntityManager();
          PersistenceManager.setEntityManager(em);
        } else {
          foundExistingEm = true;
        }
      }      
      createTargets();      
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if ((em != null) && (!foundExistingEm)) {
        PersistenceManager.clearEntityManager();
        
        if (em.isOpen()) {
          em.close();
        }
      }
    }
  }

  public void emcliDiscoverClouderaTargets(String user, String cmHost, String cmCreds, String cmHostCreds) throws Exception {

    EMCredentialReference cmCredReference = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(user, cmCreds, null, null);
    EMCredentialReference cmHostCredReference = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(user, cmHostCreds, null, null);
        
    m_discoveryAgentCredRef = cmHostCredReference;
    discoverClouderaCluster(cmHost, cmCredReference, cmHostCredReference);
  }

  public static String runBdacliOnRemoteHost(String agentHost, String agentUrl, EMCredentialReference remoteAgentCredRef,
                                             String expectScript, String bdacliCmd) {
    String output = null;

    try {
      String agentUsername     = null;
      String agentPassword     = null;
      EMCredential     cred    = remoteAgentCredRef.getCredential();
      if (cred != null) {
        agentUsername   = new String(cred.getAttributeValue("HostUserName"));
        agentPassword   = new String(cred.getAttributeValue("HostPassword"));
      }

      TMClientFactory.getDefaultTMClientFactory();
      TMClient tmClient = TMClientFactory.getTMClient(agentUrl);

      TMSSHHostInfo hostInfo = new TMSSHHostInfo(agentHost);
            
      TMSSHPasswordAuthScheme authScheme = new TMSSHPasswordAuthScheme();
      authScheme.setUsername(agentUsername);
      authScheme.setPassword(agentPassword);
      authScheme.setSshHostInfo(hostInfo);
      
    
      String bdacliExpectScript = String.format(expectScript, bdacliCmd);
      String expectCmd = "expect";
      List<String> argsList = new ArrayList<String>();
      argsList.add("-c");
      argsList.add(bdacliExpectScript);
      
      TMUserDefinedOperation operation = new TMUserDefinedOperation(expectCmd, argsList);  
      TMOperationInput opInput = operation.input();
      TMOperationOutput opOutput = operation.output();
      TMOperationStatus status = tmClient.performOperation(operation, authScheme, opInput, opOutput);

      m_log.info("TMOperationStatus = " + status, null);
      output = opOutput.getOutput();
      // The value is on the second to last line of the expect output
      String[] paramArray = output.split("\n");
      output = paramArray[paramArray.length-2];
      int exitCode = opOutput.getExitCode();
      m_log.info("TMOperation exitCode = " + exitCode, null);
      
    }  catch (Exception e) {
      m_log.severe(e.getMessage(), e);
      throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()),
                                       new LocalizedMessage(e.getMessage()), e);
    }
    
    return output;
  }
  
  public static String runBdacliOnRemoteHostPasswordlessSsh(String agentHost, String agentUrl,
                                                            EMCredentialReference remoteAgentCredRef, String bdacliCmd, String remoteHost, String remoteUser) {
    String output = null;

    try {
      String agentUsername = null;
      String agentPassword = null;
      EMCredential cred = remoteAgentCredRef.getCredential();
      if (cred != null) {
        agentUsername = new String(cred.getAttributeValue("HostUserName"));
        agentPassword = new String(cred.getAttributeValue("HostPassword"));
      }

      TMClientFactory.getDefaultTMClientFactory();
      TMClient tmClient = TMClientFactory.getTMClient(agentUrl);

      TMSSHHostInfo hostInfo = new TMSSHHostInfo(agentHost);

      TMSSHPasswordAuthScheme authScheme = new TMSSHPasswordAuthScheme();
      authScheme.setUsername(agentUsername);
      authScheme.setPassword(agentPassword);
      authScheme.setSshHostInfo(hostInfo);

      String command = "ssh";
      List<String> argsList = new ArrayList<String>();
      argsList.add(remoteUser + "@" + remoteHost);
      for (String x : bdacliCmd.split(" ")) {
        argsList.add(x);
      }
      
      TMUserDefinedOperation operation = new TMUserDefinedOperation(command, argsList);
      TMOperationInput opInput = operation.input();
      TMOperationOutput opOutput = operation.output();
      TMOperationStatus status = tmClient.performOperation(operation, authScheme, opInput, opOutput);

      m_log.info("TMOperationStatus = " + status, null);
      output = opOutput.getOutput();
      output.split("\n");
      int exitCode = opOutput.getExitCode();
      
      if(exitCode != 0){
        throw new Exception("Unsuccessful operation on remotehost: "+remoteHost+" remote user: "+remoteUser+" for command: "+ bdacliCmd + ". Exit code: " + exitCode + " && Command output :"+output);
      }
      m_log.info("TMOperation exitCode = " + exitCode, null);
    } catch (Exception e) {
      m_log.severe(e.getMessage(), e);
      throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), new LocalizedMessage(e.getMessage()), e);
    }
    return output;
  }



    private String getAgentHost(String emdUrl) throws Exception
    {
        if (emdUrl == null || emdUrl.isEmpty()) {
            throw new Exception("Agent url: " + emdUrl + " is invalid.");
        }

        String agentHost = null;
        int start = emdUrl.indexOf("/") + 2;
        // The URL must have a path slash after the authority; without one end is -1 and substring
        // throws.
        int end = emdUrl.indexOf("/", start);
        String agent = emdUrl.substring(start, end);

        if (agent != null) {
            agentHost = agent.split(":")[0];
            return agentHost;
        } else {
            throw new Exception("Agent url: " + emdUrl + " is invalid.");
        }
    }

    private static String buildExpectScript(String username, String password, String hostname)
    {
        StringBuilder expectScriptBuilder = new StringBuilder();

        expectScriptBuilder.append("set timeout 45 ; ")
                .append("log_user 0 ; ")
                .append("spawn ssh -q -o StrictHostKeyChecking=no ")
                .append(username)
                .append("@")
                .append(hostname)
                .append(" ; ")
                .append("expect -exact \"password: \" ; ")
                .append("send -- \"")
                .append(password)
                .append("\\r\" ; ")
                .append("expect -exact \"# \" ; ")
                .append("log_user 1 ; ")
                .append("send -- \" ")
                .append("%s").append("\\r\" ; ")
                .append("expect -exact \"# \" ; ")
                .append("log_user 0 ; ").append("send -- \"exit\\r\" ");

        String expectScript = expectScriptBuilder.toString();

        return expectScript;
    }

    /**
     * Parses entries of the form "id;;host" separated by "||" into a map of host id to host.
     */
    private HashMap<String, String> setHosts(String input)
    {
        HashMap<String, String> hostIdHostMap = new HashMap<>();

        String[] inputarray = input.split("\\|\\|");
        for (String x : inputarray) {
            String[] parts = x.split(";;");
            // Every entry must contain ";;", or parts[1] throws; a repeated id keeps the host of
            // its last entry.
            hostIdHostMap.put(parts[0], parts[1]);
        }
        return hostIdHostMap;
    }

    /**
     * Query and loop to assign required parameters.
     */
    public void setPluginHomeDir(String hostName)
    {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        // Matched with LIKE, so the host name may appear anywhere in the agent name, including
        // inside a longer host name.
        String hostPort = "%" + hostName + "%";

        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            String query = "select PLUGIN_HOME from gc_current_deployed_plugin_agt where PLUGIN_ID = 'oracle.sysman.bda' and content_type = 'Discovery' and agent_name like ?";

            stmt = conn.prepareStatement(query);
            stmt.setString(1, hostPort);

            rs = stmt.executeQuery();

            // If several agent rows match the LIKE pattern, the last row read wins; with no rows
            // the previous value, initially empty, is kept.
            while (rs.next()) {
                m_pluginBaseDir = rs.getString(1);
            }

            // The agent home is everything before the plugin directory, keeping its trailing
            // slash, which the jlib classpath in getFederatedNameNodeNameService relies on.
            String[] pluginPathParts = m_pluginBaseDir.split("plugins/oracle.sysman.bda");
            m_agentHomeDir = pluginPathParts[0];
        } catch (SQLException e) {
            m_log.severe(e.getMessage(), e);
            throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()),
                    new LocalizedMessage(e.getMessage()), e);
        } catch (Exception e) {
            m_log.severe(e.getMessage(), e);
            throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()),
                    new LocalizedMessage(e.getMessage()), e);
        } finally {
            // The connection comes from the execution context and is not closed here; only the
            // statement and result set are released.
            JDBCUtil.close(stmt, rs);
        }
    }

    private String getFederatedNameNodeNameService(String uri, String nameNodeName, String agentDir, String pluginDir, String discoveryHost, EMCredentialReference agentCredRef, String username,
            String password)
    {
        String cmd = new StringBuilder()
                .append("java -classpath ")
                .append(agentDir).append("jlib/*:")
                .append(pluginDir).append("/archives/* oracle.sysman.bda.discovery.pojo.GetHadoopClusterFedNameNodeNameService ")
                .append(shellQuote(uri + "/" + nameNodeName + "/config?view=full"))
                .append(" ")
                .append(shellQuote(username))
                .append(" ")
                .append(shellQuote(password))
                .toString();

        // Every argument is single-quoted so spaces or shell characters in the URI or credentials
        // reach the Java program as single arguments.
        String output = BDASSHHelper.executeSSHCommand(cmd, discoveryHost, agentCredRef);

        return output;
    }

    /**
     * Wraps a value in single quotes so the remote shell passes it as one literal argument.
     */
    private static String shellQuote(String value)
    {
        // Each embedded single quote becomes '\'' (close quote, escaped quote, reopen), so "it's"
        // yields 'it'\''s'. A null value is quoted as the literal text null.
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }
}
