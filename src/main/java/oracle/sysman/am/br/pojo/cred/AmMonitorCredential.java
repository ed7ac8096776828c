/*
 * Wraps an in-memory credential object and reads user name, password and role from it through
 * CredentialUtils, using the same attribute keys as the other implementations. It holds no guid or
 * reference, so both of those getters return null.
 */
package oracle.sysman.am.br.pojo.cred;

import oracle.sysman.am.br.pojo.util.CredentialUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

class AmMonitorCredential implements AmCredential
{
  /**
   * The other two implementations declare 0L, but this one uses a distinct value; changing it
   * makes instances serialized with the old value fail to deserialize.
   */
  static final long   serialVersionUID = 6810421645189258541L;

  private EMCredential        mCredentialDelegate;

  /**
   * Wraps a credential instance directly; it has no guid or reference.
   *
   * @param cred credential instance (cannot be null)
   */
  public AmMonitorCredential(EMCredential cred)
  {
    if (cred == null)
    {
      throw new IllegalArgumentException("Illegal Args. " + "cred: " + cred);
    }
    mCredentialDelegate = cred;
  }

  public String getUserName() throws EMCredentialException
  {
    return CredentialUtils.getAttributeValueFromCred(mCredentialDelegate, "DBUserName");
  }

  public String getPassword() throws EMCredentialException
  {
    return CredentialUtils.getAttributeValueFromCred(mCredentialDelegate, "DBPassword");
  }

  public String getRole() throws EMCredentialException
  {
    return CredentialUtils.getAttributeValueFromCred(mCredentialDelegate, "DBRole");
  }

  /**
   * Callers that need a guid or reference must check for null when given this implementation.
   */
  public String getCredentialGuid()
  {
    return null;
  }

  public EMCredentialReference getCredentialReference() throws EMCredentialException
  {
    return null;
  }

}
