package oracle.sysman.db.gefcore.pojo.bean;

import java.util.Date;

/**
 * @deprecated Class {@link GefCredential} is deprecated.
 * Please use equivalent class available in emInternalSDK repository.
 *
 */
@Deprecated
public class GefCredential extends oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefCredential {

    /**
     * Default constructor for {@link GefCredential}
     */
    public GefCredential() {
        // Only delegates. All behaviour lives in the emInternalSDK superclass.
        super();
    }

    /**
     * Parameterized constructor for {@link GefCredential} which creates a {@link GefCredential} object with the provided data.
     * @param gefCredentialName
     * @param ociCredentialName
     * @param ociCredentialGuid
     * @param baseUrl
     * @param ociBucketName
     * @param status
     * @param creationDate
     * @param lastUpdateDate
     * @param analyticId
     */
    public GefCredential (String gefCredentialName, 
                          String ociCredentialName, 
                          String ociCredentialGuid, 
                          String baseUrl, 
                          String ociBucketName, 
                          Integer status, 
                          Date creationDate, 
                          Date lastUpdateDate, 
                          String analyticId) {
        // Arguments are passed in the same order they are declared. Reordering them here would
        // silently swap values between fields.
        super(gefCredentialName,ociCredentialName,ociCredentialGuid,baseUrl,ociBucketName,status,creationDate,lastUpdateDate,analyticId);
    }  


}
