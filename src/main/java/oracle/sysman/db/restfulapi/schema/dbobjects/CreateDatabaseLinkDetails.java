/*
 * Request bean for a new database link that adds connection details to DatabaseLink as plain
 * strings, with no parsing or checks. Since it extends DatabaseLink, getLinks still builds the
 * self URL from the schema and link name once setContextRoot has been called.
 */
package oracle.sysman.db.restfulapi.schema.dbobjects;

/**
 * The request for a new database link: the remote database's host, port, service and certificate name, the credential and the wallet directory, and whether it is a gateway link (true or false).
 */
public class CreateDatabaseLinkDetails extends DatabaseLink {
    private String hostName;
    /**
     * A String rather than a number, so the text from the request is kept as given.
     */
    private String port;
    private String serviceName;
    private String distinguishedName;
    /**
     * Separate from the inherited databaseCredentialName field; no code in this class keeps the
     * two in step.
     */
    private String credentialName;
    private String walletDirectoryName;
    /**
     * A String rather than a boolean, so the text true or false is stored as given, and the field
     * is null when the request leaves it out.
     */
    private String gatewayLink;

    public CreateDatabaseLinkDetails() {
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getDistinguishedName() {
        return distinguishedName;
    }

    public void setDistinguishedName(String distinguishedName) {
        this.distinguishedName = distinguishedName;
    }

    public String getCredentialName() {
        return credentialName;
    }

    public void setCredentialName(String credentialName) {
        this.credentialName = credentialName;
    }

    public String getWalletDirectoryName() {
        return walletDirectoryName;
    }

    public void setWalletDirectoryName(String walletDirectoryName) {
        this.walletDirectoryName = walletDirectoryName;
    }

    public String getGatewayLink() {
        return gatewayLink;
    }

    public void setGatewayLink(String gatewayLink) {
        this.gatewayLink = gatewayLink;
    }
}
