package oracle.sysman.bda.discovery.model.applicationModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.util.logging.Logger;

public class BDADiscovery {

    // instance variable
    
    private ArrayList<BigDataAppliance> discoveredAppliances;
    private HashMap<String, ClouderaManager> clouderaManagers;
    private String domainName = "";
    private EMCredentialReference cmCredRef = null;

    private EMCredentialReference m_discoveryAgentCredRef = null;
    private ResourceBundle msgBundle;
    private HashMap<String, String> hostBdaMap = new HashMap<String, String>();
    HashMap<String, String> hostIpMap = new HashMap<String, String>();

    private String m_pluginBaseDir = "";
    private String m_agentHomeDir = "";
    private static Logger m_log = Logger.getLogger(BDADiscovery.class);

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
            BDAHost thishost = (BDAHost)thisbda.getHosts().get(key);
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
                BDAHost thishost = (BDAHost)thisbda.getHosts().get(key);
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
            BDAHost thishost = (BDAHost)thisbda.getHosts().get(key);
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
                ((BDAHost)thisbda.getHosts().get(h)).getCredStatus().equals(TestDiscoveryTargetCreds.TestCredsOperationStatus.SUCCESS)) {

                EMCredentialReference ref = ((BDAHost)thisbda.getHosts().get(h)).getAgentCredRef();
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

        BDAHost thishost = (BDAHost)thisbda.getHosts().get(h);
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

        BDAHost thishost = (BDAHost)thisbda.getHosts().get(h);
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
}
