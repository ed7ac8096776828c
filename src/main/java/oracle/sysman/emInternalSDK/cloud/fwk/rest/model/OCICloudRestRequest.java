/*
 * Turns an OCICredential into a one-task EMCredentialReference and stores it on the request. The
 * constructor passes the addressing and call fields to the protected CloudRestRequest constructor.
 * It then copies each non-null credential value into a named credential attribute, wraps the
 * attributes in a credential whose type is OCI_CRED_TYPE_NAME, and finally sets the reference
 * through setCredentialReference. Any failure while building the reference is logged as a warning
 * and leaves the reference null.
 */
package oracle.sysman.emInternalSDK.cloud.fwk.rest.model;

import java.util.Vector;

import oracle.sysman.emInternalSDK.cloud.fwk.rest.cred.CloudRestCredential;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.cred.OCICredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;

public class OCICloudRestRequest extends CloudRestRequest {
    /**
     * Credential type name passed to EMCredentialImpl; the constants below are the attribute names
     * each value is stored under.
     */
    public static final String OCI_CRED_TYPE_NAME    = "OCICredential";

    public static final String OCI_TENANCYOCID       = "TenancyOCID";

    public static final String OCI_USEROCID          = "UserOCID";

    public static final String OCI_FINGERPRINT       = "FingerPrint";

    public static final String OCI_PRIVATEKEY        = "PrivateKey";

    public static final String OCI_PASSPHRASE        = "PassPhrase";

    private static Logger      logger                = Logger.getLogger(OCICloudRestRequest.class);

    private CloudRestCredential cloudRestCredential;

    public OCICloudRestRequest() {

    }

    public OCICloudRestRequest(OCICredential ociCredential, String targetName, String targetType, String method,
            String url, String payload) {

        super(ociCredential, targetName, targetType, method, url, payload);
        logger.info("OCICloudRestRequest : Without host credentials.");
        EMCredentialReference ociCredRef = null;
        EMCredentialImpl ociCredImpl = null;
        try {
            // With a null ociCredential, this throws NullPointerException, which the catch turns
            // into a warning and a null reference.
            String tenancyOCID = ociCredential.getTenancyOCID();
            String userOCID = ociCredential.getUserOCID();
            String fingerprint = ociCredential.getFingerprint();
            String privateKey = ociCredential.getPrivateKey();
            String passPhrase = ociCredential.getPassphrase();

            Vector<EMCredentialAttribute> list = new Vector<EMCredentialAttribute>();

            // Null values are skipped, so the list holds only what was supplied: a credential with
            // no passphrase yields four attributes.
            if (tenancyOCID != null) {
                list.addElement(EMCredentialObjectFactory.createCredentialAttribute
                        (OCICloudRestRequest.OCI_TENANCYOCID, tenancyOCID.toCharArray()));
            }

            if (userOCID != null) {
                list.addElement(EMCredentialObjectFactory.createCredentialAttribute
                        (OCICloudRestRequest.OCI_USEROCID, userOCID.toCharArray()));
            }

            if (fingerprint != null) {
                list.addElement(EMCredentialObjectFactory.createCredentialAttribute
                        (OCICloudRestRequest.OCI_FINGERPRINT, fingerprint.toCharArray()));
            }

            if (privateKey != null) {
                list.addElement(EMCredentialObjectFactory.createCredentialAttribute
                        (OCICloudRestRequest.OCI_PRIVATEKEY, privateKey.toCharArray()));
            }

            if (passPhrase != null) {
                list.addElement(EMCredentialObjectFactory.createCredentialAttribute
                        (OCICloudRestRequest.OCI_PASSPHRASE, passPhrase.toCharArray()));
            }

            // The first argument is a fixed string literal and the second is OCI_CRED_TYPE_NAME;
            // the list may be empty if every value was null.
            ociCredImpl = new EMCredentialImpl("oracle_cloud_infrastructure",
                    OCICloudRestRequest.OCI_CRED_TYPE_NAME, list);
            EMCredentialInfo info = EMCredentialObjectFactory.createCredentialInfo();
            // The scope is CRED_SCOPE_ONETASK, which limits the new credential to a single task.
            info.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_ONETASK);
            ociCredRef = EMCredentialObjectFactory.createCredentialReferenceUsingNewCred(ociCredImpl, info, null,
                    EMCredentialObjectFactory.createDefaultActivity());

        } catch (Exception ele) {
            // Only the exception text is logged. The constructor still completes and the reference
            // stays null.
            logger.warning("OCICloudRestRequest : Error setting oci credentials in OCICloudRestRequest. " + ele);
        }

        // This sits outside the try, so it runs in every case and replaces the null left by the
        // protected super constructor.
        super.setCredentialReference(ociCredRef);
    }
}
