package oracle.sysman.emInternalSDK.db.gef.pojo.bean;

import java.util.Date;

/**
 * The OCI credential that a data-transfer analytic uploads its extracted files with: the named
 * credential, the object storage endpoint and bucket, and its state.
 */
public class GefCredential
{
    private String gefCredentialName;
    private String ociCredentialName;
    private String ociCredentialGuid;
    private String baseUrl;
    private String ociBucketName;
    private Integer status;
    private Date creationDate;
    private Date lastUpdateDate;
    private String analyticId;

    public GefCredential()
    {
    }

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
}
