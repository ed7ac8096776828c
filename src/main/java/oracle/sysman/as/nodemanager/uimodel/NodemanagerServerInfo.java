/*
 * One server row in the node manager server table, adding parent domain columns to TargetInfo.
 * NodemanagerHomeModel.setParentDomainColumn fills these fields for each managed server.
 */
package oracle.sysman.as.nodemanager.uimodel;

import oracle.sysman.emas.sdk.model.TargetInfo;

public class NodemanagerServerInfo extends TargetInfo {

    /**
     * Last path segment of m_domainTargetName, used as the displayed domain name.
     */
    private String m_domain;

    private String m_domainTargetName;

    private boolean m_domainIsTarget;

    public void setDomain(String domain) {
        this.m_domain = domain;
    }

    public String getDomain() {
        return this.m_domain;
    }

    public void setDomainTargetName(String domainTargetName) {
        this.m_domainTargetName = domainTargetName;
    }

    public String getDomainTargetName() {
        return this.m_domainTargetName;
    }

    public void setDomainIsTarget(boolean domainIsTarget) {
        this.m_domainIsTarget = domainIsTarget;
    }

    public boolean getDomainIsTarget() {
        return this.m_domainIsTarget;
    }

}
