/*
 * Holds one OCI bridge of an analytic type as plain fields with no checks: getters return exactly
 * what was stored, and nothing here validates or converts it. GefDbUtils.getOCIBridge builds these
 * from the stored cloud setup rows with the nine-argument constructor and then sets the proxy
 * credential GUID. The OCI user key fields and the other proxy fields get values only through
 * their setters, so they stay null unless a caller fills them in for an upload.
 */
package oracle.sysman.emInternalSDK.db.gef.pojo.bean;

import java.util.Date;

/**
 * The OCI credential that a data-transfer analytic uploads its extracted files with: the named
 * credential, the object storage endpoint and bucket, and its state; for an upload, the key of
 * the OCI user (tenancy, user, private key with its passphrase, fingerprint) and the proxy to
 * reach the endpoint through.
 */
public class GefCredential
{
    private String gefCredentialName;
    private String ociCredentialName;
    private String ociCredentialGuid;
    private String baseUrl;
    private String ociBucketName;
    /**
     * In beans that getOCIBridge builds, this is always 7, because its query keeps only rows at
     * ACTIVE_BRIDGE_STATUS; being an Integer, it can still be null after the no-arg constructor or
     * setStatus(null).
     */
    private Integer status;
    /**
     * getOCIBridge passes null for both dates, so readers of its beans must allow null here and in
     * lastUpdateDate.
     */
    private Date creationDate;
    private Date lastUpdateDate;
    private String analyticId;
    /**
     * The key fields are char arrays held by reference: the setters store the caller's array and
     * the getters hand back that same array, so clearing an array after use also clears what this
     * bean holds.
     */
    private char[] tenancyOCID;
    private char[] userOCID;
    private char[] privateKey;
    private char[] passphrase;
    private char[] fingerprint;
    private String proxyType;
    private String proxyHost;
    /**
     * Kept as text exactly as given; nothing here parses it or checks that it is a number.
     */
    private String proxyPort;
    private String proxyUserName;
    private String proxyPassword;
    private String proxyCredentialGuid;

    public GefCredential()
    {
    }

    /**
     * Fills only the stored setup columns; the key and proxy fields keep their null defaults.
     */
    public GefCredential(String gefCredentialName, String ociCredentialName, String ociCredentialGuid,
                         String baseUrl, String ociBucketName, Integer status, Date creationDate,
                         Date lastUpdateDate, String analyticId)
    {
        this.gefCredentialName = gefCredentialName;
        this.ociCredentialName = ociCredentialName;
        this.ociCredentialGuid = ociCredentialGuid;
        this.baseUrl = baseUrl;
        this.ociBucketName = ociBucketName;
        this.status = status;
        this.creationDate = creationDate;
        this.lastUpdateDate = lastUpdateDate;
        this.analyticId = analyticId;
    }

    public String getGefCredentialName() { return gefCredentialName; }

    public String getOciCredentialName() { return ociCredentialName; }

    public String getOciCredentialGuid() { return ociCredentialGuid; }

    public String getBaseUrl() { return baseUrl; }

    public String getOciBucketName() { return ociBucketName; }

    public Integer getStatus() { return status; }

    public Date getCreationDate() { return creationDate; }

    public Date getLastUpdateDate() { return lastUpdateDate; }

    public String getAnalyticId() { return analyticId; }

    public void setBaseUrl(String baseUrl) { this.baseUrl = baseUrl; }

    public void setOciBucketName(String ociBucketName) { this.ociBucketName = ociBucketName; }

    public char[] getTenancyOCID() { return tenancyOCID; }

    public void setTenancyOCID(char[] tenancyOCID) { this.tenancyOCID = tenancyOCID; }

    public char[] getUserOCID() { return userOCID; }

    public void setUserOCID(char[] userOCID) { this.userOCID = userOCID; }

    public char[] getPrivateKey() { return privateKey; }

    public void setPrivateKey(char[] privateKey) { this.privateKey = privateKey; }

    public char[] getPassphrase() { return passphrase; }

    public void setPassphrase(char[] passphrase) { this.passphrase = passphrase; }

    public char[] getFingerprint() { return fingerprint; }

    public void setFingerprint(char[] fingerprint) { this.fingerprint = fingerprint; }

    public String getProxyType() { return proxyType; }

    public void setProxyType(String proxyType) { this.proxyType = proxyType; }

    public String getProxyHost() { return proxyHost; }

    public void setProxyHost(String proxyHost) { this.proxyHost = proxyHost; }

    public String getProxyPort() { return proxyPort; }

    public void setProxyPort(String proxyPort) { this.proxyPort = proxyPort; }

    public String getProxyUserName() { return proxyUserName; }

    public void setProxyUserName(String proxyUserName) { this.proxyUserName = proxyUserName; }

    public String getProxyPassword() { return proxyPassword; }

    public void setProxyPassword(String proxyPassword) { this.proxyPassword = proxyPassword; }

    public void setGefCredentialName(String gefCredentialName) { this.gefCredentialName = gefCredentialName; }

    public void setOciCredentialName(String ociCredentialName) { this.ociCredentialName = ociCredentialName; }

    public void setOciCredentialGuid(String ociCredentialGuid) { this.ociCredentialGuid = ociCredentialGuid; }

    public void setStatus(Integer status) { this.status = status; }

    public void setAnalyticId(String analyticId) { this.analyticId = analyticId; }

    /** The named credential of the proxy that the endpoint is reached through, if any. */
    public String getProxyCredentialGuid() { return proxyCredentialGuid; }

    /**
     * getOCIBridge sets this after the constructor from the row's proxy_credential_guid column,
     * which may be null.
     */
    public void setProxyCredentialGuid(String proxyCredentialGuid) { this.proxyCredentialGuid = proxyCredentialGuid; }
}
