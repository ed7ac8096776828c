/*
 * Plain mutable holder for the details of one social instance, filled by getSocialInstanceInfo and
 * read by createInstanceTarget. Every field starts null and changes only through its setter.
 */
package oracle.sysman.ai.social.model.discovery;

public class SocialInstanceInfo {
    /**
     * id and name shape the target name and display name; when either is null,
     * createInstanceTarget drops the _id suffix or the parenthesized name.
     */
    private String id;
    private String name;
    private String domainHome;
    private String middlewareHome;
    /**
     * Any field left null becomes an omitted target property rather than an empty one.
     */
    private String oracleHome;
    private String socialDBConnectString;
    private String cefDBConnectString;
    private String adminConsoleURL;

    public SocialInstanceInfo() {
        super();
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setDomainHome(String domainHome) {
        this.domainHome = domainHome;
    }

    public String getDomainHome() {
        return domainHome;
    }

    public void setMiddlewareHome(String middlewareHome) {
        this.middlewareHome = middlewareHome;
    }

    public String getMiddlewareHome() {
        return middlewareHome;
    }

    public void setOracleHome(String oracleHome) {
        this.oracleHome = oracleHome;
    }

    public String getOracleHome() {
        return oracleHome;
    }

    public void setSocialDBConnectString(String socialDBConnectString) {
        this.socialDBConnectString = socialDBConnectString;
    }

    public String getSocialDBConnectString() {
        return socialDBConnectString;
    }

    public void setCefDBConnectString(String cefDBConnectString) {
        this.cefDBConnectString = cefDBConnectString;
    }

    public String getCefDBConnectString() {
        return cefDBConnectString;
    }

    public void setAdminConsoleURL(String adminConsoleURL) {
        this.adminConsoleURL = adminConsoleURL;
    }

    public String getAdminConsoleURL() {
        return adminConsoleURL;
    }
}
