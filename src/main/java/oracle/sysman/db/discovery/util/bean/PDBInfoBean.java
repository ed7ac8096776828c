/*
 * Holds what is known about one PDB. The constructor sets the name, service name and GUID once,
 * and they have only getters. The application-root flag, the application-PDB flag, the container
 * name and the status can be set afterward. The two flags start at DiscoveryConstants.NO and the
 * other two fields start at null until set.
 */
package oracle.sysman.db.discovery.util.bean;

import oracle.sysman.db.discovery.util.cnst.DiscoveryConstants;

/**
 * A POJO to hold PDB Info
 */
public class PDBInfoBean {

    private String name;

    private String serviceName;

    private String pdbGuid;
    
    /**
     * Flags are YES/NO text rather than booleans; the setters accept any string, including null.
     */
    private String isApplicationRoot=DiscoveryConstants.NO;
    
    private String isApplicationPDB=DiscoveryConstants.NO;
    
    private String containerName=null;
    
    private String pdbStatus=null;

    public PDBInfoBean(String name,String serviceName,String guid) {
        this.name      = name;
        this.serviceName= serviceName;
        this.pdbGuid   = guid;
    }

    public String getName() {
        return name;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getPdbGuid() {
        return pdbGuid;
    }

	public void setIsApplicationRoot(String isApplicationRoot) {
		this.isApplicationRoot = isApplicationRoot;
	}

	public String getIsApplicationRoot() {
		return isApplicationRoot;
	}

	public void setIsApplicationPDB(String isApplicationPDB) {
		this.isApplicationPDB = isApplicationPDB;
	}

	public String getIsApplicationPDB() {
		return isApplicationPDB;
	}

	public void setContainerName(String containerName) {
		this.containerName = containerName;
	}

	public String getContainerName() {
		return containerName;
	}

	public void setPdbStatus(String pdbStatus) {
		this.pdbStatus = pdbStatus;
	}

	public String getPdbStatus() {
		return pdbStatus;
	}

}
