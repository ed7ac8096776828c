/*
 * Reference that names a credential by owner and name, which setCredName changes together;
 * getCredentialInfo can force a refetch.
 */
package oracle.sysman.emSDK.core.sec.credstore;

public interface EMCredentialReferenceForCredName extends EMCredentialReference {
  public String getCredName();

  public String getCredOwner();

  public void setCredName(String owner, String name) throws EMCredentialException;

  public EMCredentialInfo getCredentialInfo() throws EMCredentialException;
  
  public EMCredentialInfo getCredentialInfo( boolean forceRefresh ) throws EMCredentialException;
}
