package oracle.sysman.emSDK.core.sec.credstore;

/**
 * This class encapsulates the identifying information for a credential. This 
 * information can change over time. A credential has to be uniquely identified
 * with this information regardless of that
 */
public interface EMCredentialKey {
  
  /**
   * The guid of this credential
   * @return
   */
  public String getCredguid();
  
  /**
   * The owner of the credential
   * @return
   */
  public String getOwner();
  
  /**
   * The name of the credential
   * @return
   */
  public String getCredentialName();

}
