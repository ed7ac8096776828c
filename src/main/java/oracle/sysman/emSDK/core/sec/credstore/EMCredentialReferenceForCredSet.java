/*
 * Reference to a credential set of a target type, resolved for one target at a time. Its methods
 * take a target name directly or use one stored by setTargetName, and some overloads also take a
 * target type. The named credential behind the set can be fetched for a given target.
 */
package oracle.sysman.emSDK.core.sec.credstore;

public interface EMCredentialReferenceForCredSet extends EMCredentialReference {

  public String getCredSetName();

  public String getTargetType();

  public EMCredential getCredential(String targetName) throws EMCredentialException;
  
  public EMCredential getCredential(String targetType,String targetName) throws EMCredentialException;

  public void setCredSetName(String targetType, String credSetName) throws EMCredentialException;

  public void setTargetName(String val) throws EMCredentialException;

  public void setTargetName(String targetType, String val) throws EMCredentialException;
  
  public String getTargetName();

  public EMCredentialReferenceForCredName getAssociatedNamedCredentialReference(String targetName)
    throws EMCredentialException;

  public EMCredentialReferenceForCredName getAssociatedNamedCredentialReference(String targetType, String targetName)
    throws EMCredentialException;
}
