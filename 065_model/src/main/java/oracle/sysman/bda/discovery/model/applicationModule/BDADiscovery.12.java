package oracle.sysman.bda.discovery.model.applicationModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import oracle.sysman.emInternalSDK.core.model.PersistenceManager;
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
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class BDADiscovery {

  private String domainName = "";
  private EMCredentialReference m_discoveryAgentCredRef = null;
  private static Logger          m_log = Logger.getLogger(BDADiscovery.class);
  private HashMap<String, String> m_ilomHostMap= new HashMap<String, String>();

  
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
        BDAHost thishost = (BDAHost) thisbda.getHosts().get(hostName + domainName);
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
}
