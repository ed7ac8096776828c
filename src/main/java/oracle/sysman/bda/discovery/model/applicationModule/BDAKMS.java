/*
 * Key server service model that holds a list of server children. Each child gets this service's
 * parent cluster name and target name when it is added, and the getter returns the live list.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

import java.util.ArrayList;

public class BDAKMS extends BDASoftwareComponent {

	private ArrayList<BDAKMSServer> bdaKMSServers = new ArrayList<BDAKMSServer>();
    public BDAKMS(String name) {
    	super(name, "oracle_hadoop_kms");
    }
    
	public void addKMSServers(BDAKMSServer bdaKMSServer){
		bdaKMSServer.setCmParentClusterName(getCmParentClusterName());
		bdaKMSServer.setCmParentServiceName(getCmTargetName());
		bdaKMSServers.add(bdaKMSServer);
	}
	public ArrayList<BDAKMSServer> getKMSServers(){
		return bdaKMSServers;
	}
}
