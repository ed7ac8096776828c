/*
 * Hive service model that gathers its child role components. Each set or add method first copies
 * this service's parent cluster name onto the child, and also this service's own target name as
 * the child's parent service name. Those values should therefore be set here before children are
 * attached. The metastore and WebHCat servers are single slots that each set replaces. Servers and
 * gateways build up in lists created in the constructor and returned directly.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

import java.util.ArrayList;

public class BDAHive extends BDASoftwareComponent {

	// Child components
	private BDAHiveMetastoreServer hiveMetastoreServer;
	private BDAHiveWebHCatServer hiveWebHChatServer;
	private ArrayList<BDAHiveServer> hiveServers;
	private ArrayList<BDAHiveGateway> hiveGateways;

	/**
	 * Only the two lists are created; the two single-slot children stay null until set.
	 */
	public BDAHive(final String name) {
		super(name, "oracle_hadoop_hive");
		hiveServers = new ArrayList<BDAHiveServer>();
		hiveGateways = new ArrayList<BDAHiveGateway>();
	}

	public void setHiveMetastoreServer(final BDAHiveMetastoreServer hiveMetastoreServer){
		// Assign parent service name and parent cluster name
		hiveMetastoreServer.setCmParentClusterName(getCmParentClusterName());
		hiveMetastoreServer.setCmParentServiceName(getCmTargetName());
		this.hiveMetastoreServer=hiveMetastoreServer;
	}
	public BDAHiveMetastoreServer getHiveMetastoreServer(){
		return hiveMetastoreServer;
	}

	public void setHiveWebHChatServer(BDAHiveWebHCatServer hiveWebHChatServer) {
		// Assign parent service name and parent cluster name
		hiveWebHChatServer.setCmParentClusterName(getCmParentClusterName());
		hiveWebHChatServer.setCmParentServiceName(getCmTargetName());
		this.hiveWebHChatServer = hiveWebHChatServer;
	}
	public BDAHiveWebHCatServer getHiveWebHChatServer() {
		return hiveWebHChatServer;
	}

	public void addHiveServers(final BDAHiveServer hiveServer){
		// Assign parent service name and parent cluster name
		hiveServer.setCmParentClusterName(getCmParentClusterName());
		hiveServer.setCmParentServiceName(getCmTargetName());
		this.hiveServers.add(hiveServer);
	}
	/**
	 * Returns the live list, so changes made by callers affect this service.
	 */
	public ArrayList<BDAHiveServer> getHiveServers(){
		return hiveServers;
	}
	public void addHiveGateways(final BDAHiveGateway hiveGateway){
		// Assign parent service name and parent cluster name
		hiveGateway.setCmParentClusterName(getCmParentClusterName());
		hiveGateway.setCmParentServiceName(getCmTargetName());
		this.hiveGateways.add(hiveGateway);
	}
	public ArrayList<BDAHiveGateway> getHiveGateways(){
		return hiveGateways;
	}

}
