/*
 * Adds per-engine flags and values to Ad4jManagerInfo, all with package access and getter/setter
 * pairs, plus a manager name and a default-forwarder flag that are set at construction.
 */
package oracle.sysman.emas.model.engineUpgrade;

import oracle.sysman.emas.model.cammmgr.Ad4jManagerInfo;

public class JVMDEngineInfo extends Ad4jManagerInfo {
    /**
     * The first nine values go unchanged to the Ad4jManagerInfo constructor. The field
     * initializers below run after that call and before this body, so the null and false defaults
     * do not overwrite the two assignments here.
     */
    public JVMDEngineInfo(String managerIdAd4j, String managerIpAd4j,
                          String portAd4j, String sslportAd4j,
                          String versionAd4j, String statusAd4j,
                          String serverAd4j, String availabilityAd4j,
                          String targetNameAd4j, String managerName,
                          boolean defaultForwarder) {
        super(managerIdAd4j, managerIpAd4j, portAd4j, sslportAd4j, versionAd4j,
              statusAd4j, serverAd4j, availabilityAd4j, targetNameAd4j);
        this.managerName = managerName;
        this.defaultForwarder = defaultForwarder;
    }

    /**
     * Kept as a String with the default "no", not as a boolean.
     */
    String m_credentialSet = "no";
    String m_credential = "";
    /**
     * New instances start out selected.
     */
    boolean m_selected = true;
    boolean m_isRemote = false;
    boolean m_isNewServer = false;
    /**
     * Count held as text, starting at "0".
     */
    String m_connectedAgentCnt = "0";
    boolean m_alreadyDeployedApp = false;
    boolean m_engineToBeDeleted = false;
    String managerName = null;
    boolean defaultForwarder = false;

    public void setIsRemote(boolean isRemote) {
        this.m_isRemote = isRemote;
    }

    public boolean isIsRemote() {
        return m_isRemote;
    }

    public void setIsNewServer(boolean m_isNewServer) {
        this.m_isNewServer = m_isNewServer;
    }

    public boolean isIsNewServer() {
        return m_isNewServer;
    }

    public void setCredentialSet(String m_credentialSet) {
        this.m_credentialSet = m_credentialSet;
    }

    public String getCredentialSet() {
        return m_credentialSet;
    }

    public void setSelected(boolean m_selected) {
        this.m_selected = m_selected;
    }

    public boolean isSelected() {
        return m_selected;
    }

    /**
     * A null argument is ignored, so the count keeps its previous value, "0" at first, and this
     * setter never makes it null.
     */
    public void setConnectedAgentCnt(String m_connectedAgentCnt) {
        if ( m_connectedAgentCnt != null ) {
            this.m_connectedAgentCnt = m_connectedAgentCnt;
        }
    }

    public String getConnectedAgentCnt() {
        return m_connectedAgentCnt;
    }

    public void setAlreadyDeployedApp(boolean m_alreadyDeployedApp) {
        this.m_alreadyDeployedApp = m_alreadyDeployedApp;
    }

    public boolean isAlreadyDeployedApp() {
        return m_alreadyDeployedApp;
    }

    public void setEngineToBeDeleted(boolean m_engineToBeDeleted) {
        this.m_engineToBeDeleted = m_engineToBeDeleted;
    }

    public boolean isEngineToBeDeleted() {
        return m_engineToBeDeleted;
    }

    public void setCredential(String m_credential) {
        this.m_credential = m_credential;
    }

    public String getCredential() {
        return m_credential;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setDefaultForwarder(boolean defaultForwarder) {
        this.defaultForwarder = defaultForwarder;
    }

    public boolean isDefaultForwarder() {
        return defaultForwarder;
    }


}
