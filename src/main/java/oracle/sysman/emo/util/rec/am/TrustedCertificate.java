package oracle.sysman.emo.util.rec.am;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * The trusted certificate of a Recovery Appliance that the console saved as a credential of
 * the trusted certificate stripe (see oracle.sysman.am.br.pojo.dao.TrustedCertificate).
 */
public class TrustedCertificate
{
  /**
   * The certificate (PEM text) that the credential of that GUID holds; null when the GUID names
   * no credential of the trusted certificate stripe.
   */
  public String getTrustedCert(String credGuid) throws EMCredentialException
  {
    if (credGuid == null)
    {
      return null;
    }
    EMCredentialService cs = EMSecurityContext.getCredentialService();
    EMCredentialReference ref = cs.getCredentialReference(credGuid);
    if (!(ref instanceof EMCredentialReferenceForCredName)
        || !oracle.sysman.am.br.pojo.dao.TrustedCertificate.TRUSTED_CERTIFICATE_CREDS_STRIPE.equals(
             ((EMCredentialReferenceForCredName)ref).getCredentialInfo().getStripeName()))
    {
      return null;
    }
    EMCredential cred = ref.getCredential();
    return cred == null ? null : new String(cred.getAttributeValue("GENERIC_PASSWORD"));
  }
}
