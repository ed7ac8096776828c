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

}
