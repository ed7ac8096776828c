package oracle.sysman.bda.discovery.model.applicationModule;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.util.logging.Logger;

public class BDADiscovery 
{

	
	private ArrayList<BigDataAppliance> 	appliances;
	private ArrayList<HadoopCluster> 		hadoopClusters;
	private BDAIBNetwork 					bdaIbnetwork;
	private HashMap<String, String> 		switchLines;
	private String 							domainName 				= "";
	private String							discoverHost			= "";
	private String 							discoveryEmdUrl;
	private String							discoveryAgentUsername;
	private String							discoveryAgentPassword;
	private String 							m_communityString		= "";
	private String 							bdaNetworkName			= "";
	private ManageableEntity 				bdaCluster;
	private EMCredentialReference			cmCredRef				= null;
	private EMCredentialReference			m_discoveryAgentCredRef = null;
	private ResourceBundle					msgBundle;
	private String							m_pluginBaseDir			= "";
	private String							m_agentHomeDir			= "";
	
	
	private static Logger               m_log = Logger.getLogger(BDADiscovery.class); 
	
	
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
							(String[])args, script);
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
								(String[])args, script);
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
								discoveryAgentPassword, "oracle.sysman.bda", command,(String[])args, input);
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
								(String[])args, script);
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

	
	
	
}
