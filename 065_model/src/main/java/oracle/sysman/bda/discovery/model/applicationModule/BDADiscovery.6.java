package oracle.sysman.bda.discovery.model.applicationModule;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Discovers a Big Data Appliance: reads hardware details through the bdacli
 * command, maps hosts, ILOMs and switches to the appliance, and handles
 * credential-update discovery.
 */
public class BDADiscovery
{

  private BDAIBNetwork       bdaIbnetwork;
  private HashMap<String, ClouderaManager> clouderaManagers;
  private String             domainName                       = "";
  private EMCredentialReference m_discoveryAgentCredRef       = null;
  private String             m_discoveryHost                  = "";
  private HashMap<String, String> hostBdaMap = new HashMap<String, String>();
  HashMap<String, String>    hostIpMap                        = new HashMap<String, String>();
  HashMap<String, String>    switchGuidMap                    = new HashMap<String, String>();

  private static Logger      m_log                            = Logger.getLogger(BDADiscovery.class);

  // <clustername, <hostname, ilomname>
  private HashMap<String, HashMap<String, String>> m_clusterHostIlomMap = new HashMap<String, HashMap<String, String>>();

  private HashMap<String, String> m_ilomHostMap               = new HashMap<String, String>();
  private HashMap<String, String> m_hostIlomMap               = new HashMap<String, String>();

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
      BDAHost thishost = (BDAHost) thisbda.getHosts().get(key);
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
        BDAHost thishost = (BDAHost) thisbda.getHosts().get(hostName + domainName);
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

        BDAHost thishost = (BDAHost) bda.getHosts().get(validhostname + domainName);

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

}
