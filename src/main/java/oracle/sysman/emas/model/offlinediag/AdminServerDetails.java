/*
 * Holds how to reach and manage a domain admin server targeted by a diagnostic collection: the
 * target name and type of the server and its domain, its host, whether a local agent monitors it,
 * and references to host and WebLogic credentials. All state is set and read through plain
 * accessors.
 */
package oracle.sysman.emas.model.offlinediag;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * This class defines the management details of a WebLogic domain admin server which is being targeted by a diagnostic collection instance.
 */

public class AdminServerDetails {
    private String m_adminServerTargetName;
    private String m_adminServerTargetType;
    private String m_domainTargetName;
    private String m_domainTargetType;
    private String m_hostName;
    /**
     * Defaults to false until the setter is called.
     */
    private boolean m_monitoredByLocalAgent;
    /**
     * A reference to stored credentials, not the credentials themselves; null means none has been
     * assigned.
     */
    private EMCredentialReference m_hostCredsReference;
    private EMCredentialReference m_wlsCredsReference;


    public void setAdminServerTargetName(String m_adminServerTargetName) {
        this.m_adminServerTargetName = m_adminServerTargetName;
    }

    public String getAdminServerTargetName() {
        return m_adminServerTargetName;
    }

    public void setAdminServerTargetType(String m_adminServerTargetType) {
        this.m_adminServerTargetType = m_adminServerTargetType;
    }

    public String getAdminServerTargetType() {
        return m_adminServerTargetType;
    }

    public void setDomainTargetName(String m_domainTargetName) {
        this.m_domainTargetName = m_domainTargetName;
    }

    public String getDomainTargetName() {
        return m_domainTargetName;
    }

    public void setDomainTargetType(String m_domainTargetType) {
        this.m_domainTargetType = m_domainTargetType;
    }

    public String getDomainTargetType() {
        return m_domainTargetType;
    }

    public void setHostName(String m_hostName) {
        this.m_hostName = m_hostName;
    }

    public String getHostName() {
        return m_hostName;
    }

    public void setMonitoredByLocalAgent(boolean m_monitoredByLocalAgent) {
        this.m_monitoredByLocalAgent = m_monitoredByLocalAgent;
    }

    public boolean isMonitoredByLocalAgent() {
        return m_monitoredByLocalAgent;
    }

    public void setHostCredsReference(EMCredentialReference m_hostCredsReference) {
        this.m_hostCredsReference = m_hostCredsReference;
    }

    public EMCredentialReference getHostCredsReference() {
        return m_hostCredsReference;
    }

    /**
     * True exactly when a host credential reference has been set; the reference's contents are not
     * checked.
     */
    public boolean isAssignedHostCreds() {
        return m_hostCredsReference != null;
    }

    public void setWlsCredsReference(EMCredentialReference m_wlsCredsReference) {
        this.m_wlsCredsReference = m_wlsCredsReference;
    }

    public EMCredentialReference getWlsCredsReference() {
        return m_wlsCredsReference;
    }

    /**
     * True exactly when a WebLogic credential reference has been set, following the same null test
     * as the host check.
     */
    public boolean isAssignedWlsCreds() {
        return m_wlsCredsReference != null;
    }
}
