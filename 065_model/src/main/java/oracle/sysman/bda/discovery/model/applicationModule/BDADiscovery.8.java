package oracle.sysman.bda.discovery.model.applicationModule;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.filter.HTTPBasicAuthFilter;

import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This is master class that performs discovery using EMD framework and provides
 * all public methods to access discovered information.
 */
public class BDADiscovery
{
  private ArrayList<BigDataAppliance> appliances;
  private ArrayList<BigDataAppliance> discoveredAppliances;
  private HashMap<String, ClouderaManager> clouderaManagers;
  private HashMap<String, String> switchLines;
  private String domainName = "";
  private String discoverHost = "";
  private String m_pluginBaseDir = "";
  private String m_agentHomeDir = "";
  
  private static Logger m_log = Logger.getLogger(BDADiscovery.class);

  /**
   * Round-robin index for assigning agents to iloms
   */
  int start = 0;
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
}
