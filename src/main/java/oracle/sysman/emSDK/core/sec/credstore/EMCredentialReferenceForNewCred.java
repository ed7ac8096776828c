/*
 * Reference that carries a credential object itself together with its credential info; both can be
 * replaced through the setters.
 */
package oracle.sysman.emSDK.core.sec.credstore;

public interface EMCredentialReferenceForNewCred extends EMCredentialReference {
  public EMCredentialInfo getCredentialInfo() throws EMCredentialException;

  public void setCredential(EMCredential credential) throws EMCredentialException;

  public void setCredentialInfo(EMCredentialInfo credentialInfo) throws EMCredentialException;
}
