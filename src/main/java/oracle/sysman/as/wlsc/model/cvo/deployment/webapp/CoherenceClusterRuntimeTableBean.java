/*
 * Holds one row of Coherence cluster runtime data for a table: server name, cluster size, license
 * mode, version and member list, each kept exactly as set.
 */
package oracle.sysman.as.wlsc.model.cvo.deployment.webapp;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

/**
 * This bean represents the properties of a Coherence managed server
 */
public class CoherenceClusterRuntimeTableBean extends ConsoleValueObject {
    private String serverName;
    /**
     * Starts at 0 and accepts any int. It is not derived from memberList, so the two are set
     * separately.
     */
    private int clusterSize;
    private String licenseMode;
    private String version;
    /**
     * Held as a single String rather than a collection, so any splitting into members is left to
     * the caller.
     */
    private String memberList;
    
    
    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName  = serverName;
    }
    
    public int getClusterSize() {
        return clusterSize;
    }

    public String getLicenseMode() {
        return licenseMode;
    }

    public String getVersion() {
        return version;
    }

    public String getMemberList() {
        return memberList;
    }

    public void setClusterSize(int clusterSize) {
        this.clusterSize = clusterSize;
    }

    public void setLicenseMode(String licenseMode) {
        this.licenseMode = licenseMode;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setMemberList(String memberList) {
        this.memberList = memberList;
    }
}
