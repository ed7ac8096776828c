/*
 * Impala service model that gathers its child role components. Each set or add method first copies
 * this service's parent cluster name onto the child, and also this service's target name as the
 * child's parent service. Those values should therefore be set before children are attached. The
 * Llama, catalog and state store are single slots that each set replaces. Daemons build up in a
 * list created in the constructor and returned directly.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

import java.util.ArrayList;

public class BDAImpala extends BDASoftwareComponent {

	// Child components
	BDAImpalaLlama impalaLlama;
	/**
	 * These fields are package-private, so code in the same package can assign them directly and
	 * skip the parent-name stamping.
	 */
	BDAImpalaServerCatalog impalaServerCatalog;
	BDAImpalaStateStore impalaStateStore;
	ArrayList<BDAImpalaDemon> impalaDemons;

	/**
	 * Only the daemon list is created; the three single slots start as null.
	 */
	public BDAImpala(final String name) {
		super(name, "oracle_hadoop_impala");
		this.impalaDemons = new ArrayList<BDAImpalaDemon>();
	}

	public void setImpalaLlama(BDAImpalaLlama impalaLaama){
		// Assign parent service name and parent cluster name
		impalaLaama.setCmParentClusterName(getCmParentClusterName());
		impalaLaama.setCmParentServiceName(getCmTargetName());
		this.impalaLlama=impalaLaama;
	}
	public BDAImpalaLlama getImpalaLlama(){
		return impalaLlama;
	}

	public void setImpalaServerCatalog(
			BDAImpalaServerCatalog impalaServerCatalog) {
		// Assign parent service name and parent cluster name
		impalaServerCatalog.setCmParentClusterName(getCmParentClusterName());
		impalaServerCatalog.setCmParentServiceName(getCmTargetName());
		this.impalaServerCatalog = impalaServerCatalog;
	}
	public BDAImpalaServerCatalog getImpalaServerCatalog() {
		return impalaServerCatalog;
	}

	public void setImpalaStateStore(BDAImpalaStateStore impalaStateStore) {
		// Assign parent service name and parent cluster name
		impalaStateStore.setCmParentClusterName(getCmParentClusterName());
		impalaStateStore.setCmParentServiceName(getCmTargetName());
		this.impalaStateStore = impalaStateStore;
	}
	public BDAImpalaStateStore getImpalaStateStore() {
		return impalaStateStore;
	}

	public void addImpalaDemons(final BDAImpalaDemon impalaDemon){
		// Assign parent service name and parent cluster name
		impalaDemon.setCmParentClusterName(getCmParentClusterName());
		impalaDemon.setCmParentServiceName(getCmTargetName());
		this.impalaDemons.add(impalaDemon);
	}
	public ArrayList<BDAImpalaDemon> getImpalaDemons(){
		return impalaDemons;
	}

}
