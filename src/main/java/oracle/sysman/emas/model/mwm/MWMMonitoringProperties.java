/*
 * Holds the settings for reaching a monitored system: host, port, credentials, service URL,
 * compute-node host and user, SSH key file and passphrase, and a community string. Each field is a
 * plain string with a getter and a setter, and only the SSH passphrase setter changes its input.
 */
package oracle.sysman.emas.model.mwm;

public class MWMMonitoringProperties {
    private String m_host;
    private String m_port;
    private String m_username;
    private String m_password;
    private String m_serviceURL;
    private String m_cnHost;
    private String m_cnUser;
    private String m_sshPassphrase;
    private String m_communityString;
    private String m_sshKeyfileLoc;
    
    public void setSshKeyfileLoc(String m_sshKeyfileLoc) {
        this.m_sshKeyfileLoc = m_sshKeyfileLoc;
    }

    public String getSshKeyfileLoc() {
        return m_sshKeyfileLoc;
    }
    
    public void setCommunityString(String m_communityString) {
        this.m_communityString = m_communityString;
    }

    public String getCommunityString() {
        return m_communityString;
    }

    public void setHost(String m_host) {
        this.m_host = m_host;
    }

    public String getHost() {
        return m_host;
    }

    public void setPort(String m_port) {
        this.m_port = m_port;
    }

    public String getPort() {
        return m_port;
    }
    
    public void setUsername(String m_username) {
        this.m_username = m_username;
    }

    public String getUsername() {
        return m_username;
    }
    
    public void setPassword(String m_password) {
        this.m_password = m_password;
    }

    public String getPassword() {
        return m_password;
    }    

    public void setServiceURL(String m_serviceURL) {
        this.m_serviceURL = m_serviceURL;
    }

    public String getServiceURL() {
        return m_serviceURL;
    }

    public void setCnHost(String m_cnHost) {
        this.m_cnHost = m_cnHost;
    }

    public String getCnHost() {
        return m_cnHost;
    }

    public void setCnUser(String m_cnUser) {
        this.m_cnUser = m_cnUser;
    }

    public String getCnUser() {
        return m_cnUser;
    }
    
    /**
     * Null is stored as an empty string, so once this has been called the getter never returns
     * null; before any call it still returns null.
     */
    public void setSshPassphrase(String m_sshPassphrase) {
        if (m_sshPassphrase != null)
            this.m_sshPassphrase = m_sshPassphrase;
        else
            this.m_sshPassphrase = "";
    }

    public String getSshPassphrase() {
        return m_sshPassphrase;
    }
}
