/*
 * Adapts an existing EMCredentialReference to AmCredential: user name, password and role are read
 * through CredentialUtils by attribute key, while the guid and reference come straight from the
 * wrapped object.
 */
package oracle.sysman.am.br.pojo.cred;

import oracle.sysman.am.br.pojo.util.CredentialUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

class AmCredentialReference implements AmCredential
{
  static final long   serialVersionUID = 0L;

  /**
   * Set once in the constructor and used by every getter.
   */
  private EMCredentialReference mCredentialRefDelegate;

  /**
   * Given the credentialReference.
   *
   * @param credRef
   */
  public AmCredentialReference(EMCredentialReference credRef)
  {
    mCredentialRefDelegate = credRef;
  }

  public String getUserName() throws EMCredentialException
  {
    return CredentialUtils.getAttributeValueFromCredRef(mCredentialRefDelegate, "DBUserName");
  }

  public String getPassword() throws EMCredentialException
  {
    return CredentialUtils.getAttributeValueFromCredRef(mCredentialRefDelegate, "DBPassword");
  }

  public String getRole() throws EMCredentialException
  {
    return CredentialUtils.getAttributeValueFromCredRef(mCredentialRefDelegate, "DBRole");
  }

  /**
   * Unlike the attribute getters, this getter and getCredentialReference do not go through
   * CredentialUtils; they read directly from the delegate.
   */
  public String getCredentialGuid()
  {
    return mCredentialRefDelegate.getReferenceGuid();
  }

  public EMCredentialReference getCredentialReference() throws EMCredentialException
  {
    return mCredentialRefDelegate;
  }

}
