package oracle.sysman.bda.discovery.model.applicationModule;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/*
 *
 * This class is for BigDataDiscovery models
 *
 */
public class BDADiscovery
{

	private ArrayList       <BigDataAppliance>         appliances;
	private ArrayList       <HadoopCluster>            hadoopClusters;

	private HashMap         <String,ClouderaManager>       clouderaManagers;
	private BDAIBNetwork        bdaIbnetwork            ;
	private String       domainName                 = "";
	private String       discoverHost               = "";
	private String       discoveryEmdUrl;
	private String       discoveryAgentUsername;
	private String       discoveryAgentPassword;
	private String       m_communityString          = "";
	private String       bdaNetworkName             = "";
	private EMCredentialReference cmCredRef         = null;
	private ResourceBundle msgBundle;

	private static Logger   m_log                   = Logger.getLogger(BDADiscovery.class);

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



}
