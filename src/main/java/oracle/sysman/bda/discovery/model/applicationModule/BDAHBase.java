/*
 * HBase service component holding four role lists: masters, region servers, REST servers and
 * Thrift servers. Each add method copies this service's parent cluster name and its own target
 * name onto the role before appending it, linking the role back to the service. Because these
 * values are copied at add time, the service's names must be set before roles are added. The
 * getters return the lists themselves, so adding to them directly skips that stamping.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

import java.util.ArrayList;

public class BDAHBase extends BDASoftwareComponent {


	private ArrayList<BDAHBaseMaster> hBaseMasters = new ArrayList<BDAHBaseMaster>();
	private ArrayList<BDAHBaseRegionServer> hBaseRegionServers = new ArrayList<BDAHBaseRegionServer>();
	private ArrayList<BDAHBaseRestServer> hBaseRestServers = new ArrayList<BDAHBaseRestServer>();
	private ArrayList<BDAHBaseThriftServer> hBaseThriftServers = new ArrayList<BDAHBaseThriftServer>();
	
	public BDAHBase(String name) {
	    super(name, "oracle_hadoop_hbase");
	  }

	/**
	 * ArrayList keeps duplicates, so adding the same master twice lists it twice; the other add
	 * methods behave the same way.
	 */
	public void addHBaseMasters(BDAHBaseMaster hBaseMaster) {
		hBaseMaster.setCmParentClusterName(this.getCmParentClusterName());
		hBaseMaster.setCmParentServiceName(this.getCmTargetName());
		this.hBaseMasters.add(hBaseMaster);
	}


	/**
	 * @return the hBaseMasters
	 */
	public ArrayList<BDAHBaseMaster> getHBaseMasters() {
		return hBaseMasters;
	}

	public void addHBaseRegionServers(BDAHBaseRegionServer hBaseRegionServer) {
		hBaseRegionServer.setCmParentClusterName(this.getCmParentClusterName());
		hBaseRegionServer.setCmParentServiceName(this.getCmTargetName());
		this.hBaseRegionServers.add(hBaseRegionServer);
	}


	/**
	 * @return the hBaseRegionServers
	 */
	public ArrayList<BDAHBaseRegionServer> getHBaseRegionServers() {
		return hBaseRegionServers;
	}

	public void addHBaseRestServers(BDAHBaseRestServer hBaseRestServer) {
		hBaseRestServer.setCmParentClusterName(this.getCmParentClusterName());
		hBaseRestServer.setCmParentServiceName(this.getCmTargetName());
		this.hBaseRestServers.add(hBaseRestServer);
	}


	/**
	 * @return the hBaseRestServers
	 */
	public ArrayList<BDAHBaseRestServer> getHBaseRestServers() {
		return hBaseRestServers;
	}
	
	public void addHBaseThriftServers(BDAHBaseThriftServer hBaseThriftServer) {
		hBaseThriftServer.setCmParentClusterName(this.getCmParentClusterName());
		hBaseThriftServer.setCmParentServiceName(this.getCmTargetName());
		this.hBaseThriftServers.add(hBaseThriftServer);
	}


	public ArrayList<BDAHBaseThriftServer> getHBaseThriftServers() {
		return hBaseThriftServers;
	}
	
}
