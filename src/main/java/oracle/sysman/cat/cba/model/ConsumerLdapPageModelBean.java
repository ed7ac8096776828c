/*
 * Stores the LDAP connection and cost center settings that a page binds to: server, principal,
 * password, port, base DN, authentication attribute, provider and SSL flag, plus the cost center
 * suffix, its display name and an aggregation level. Each field has a plain setter and getter with
 * no checks and no side effects.
 */
package oracle.sysman.cat.cba.model;

public class ConsumerLdapPageModelBean {


    private String ldapServer;
    private String ldapPrinipal;
    private String ldapPassword;
    /**
     * The port is kept as text exactly as entered. Nothing here parses it or checks its range.
     */
    private String ldapPort;
    private String ldapBaseDN;
    private String ldapAuthAttr;
    private String ldapProvider;
    /**
     * A primitive flag, so SSL reads false until setSsl changes it.
     */
    private boolean ssl;
    private String costCenterSuffix;
    private String costCenterDisplayName;
    private String aggrLevel;


    public void setLdapServer(String ldapServer) {
        this.ldapServer = ldapServer;
    }

    public String getLdapServer() {
        return ldapServer;
    }

    public void setLdapPrinipal(String ldapPrinipal) {
        this.ldapPrinipal = ldapPrinipal;
    }

    public String getLdapPrinipal() {
        return ldapPrinipal;
    }

    public void setLdapPassword(String ldapPassword) {
        this.ldapPassword = ldapPassword;
    }

    public String getLdapPassword() {
        return ldapPassword;
    }

    public void setLdapPort(String ldapPort) {
        this.ldapPort = ldapPort;
    }

    public String getLdapPort() {
        return ldapPort;
    }

    public void setLdapBaseDN(String ldapBaseDN) {
        this.ldapBaseDN = ldapBaseDN;
    }

    public String getLdapBaseDN() {
        return ldapBaseDN;
    }

    public void setLdapAuthAttr(String ldapAuthAttr) {
        this.ldapAuthAttr = ldapAuthAttr;
    }

    public String getLdapAuthAttr() {
        return ldapAuthAttr;
    }

    public void setCostCenterSuffix(String costCenterSuffix) {
        this.costCenterSuffix = costCenterSuffix;
    }

    public String getCostCenterSuffix() {
        return costCenterSuffix;
    }

    public void setCostCenterDisplayName(String costCenterDisplayName) {
        this.costCenterDisplayName = costCenterDisplayName;
    }

    public String getCostCenterDisplayName() {
        return costCenterDisplayName;
    }

    public void setAggrLevel(String aggrLevel) {
        this.aggrLevel = aggrLevel;
    }

    public String getAggrLevel() {
        return aggrLevel;
    }

    public void setLdapProvider(String ldapProvider) {
        this.ldapProvider = ldapProvider;
    }

    public String getLdapProvider() {
        return ldapProvider;
    }

    /**
     * The flag is stored as given, with no link to the port or the other connection fields.
     */
    public void setSsl(boolean ssl) {
        this.ssl = ssl;
    }

    public boolean isSsl() {
        return ssl;
    }
}
