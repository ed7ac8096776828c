package oracle.sysman.emSDK.core.sec.credstore;

import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

public interface EMCredentialReference {

  /**
   * Each reference type has a fixed integer value: name 0, set 1, new credential 2.
   */
  public static enum CredReferenceType {
    CRED_REF_TYPE_NAME(0), CRED_REF_TYPE_SET(1), CRED_REF_TYPE_NEW_CRED(2);

    private final int m_value;

    CredReferenceType(int val) {
      m_value = val;
    }

    public int getValue() {
      return m_value;
    }
  }

  /**
   * The guid of the Credential Reference
   */
  public String getReferenceGuid();

  /**
   * Tells which of the sub-interfaces (named credential, credential set, new credential) this
   * reference implements.
   */
  public CredReferenceType getCredReferenceType();

  public void setActivity(EMActivity activity) throws EMCredentialException;

  public EMActivity getActivity();

  /**
   * Accessor for the extra info used in the reference
   * @return
   */
  public EMCredsExtraInfo getExtraInfo();

  /**
   * Sets the ExtraInfo used in the reference.
   *
   * @param info
   */
  public void setExtraInfo(EMCredsExtraInfo info);

  /**
   * Factory methods that create another reference from this one, keeping its context.
   */
  public EMCredentialReferenceForCredName createReferenceUsingCredName(String credOwner,
                                                                       String credName)
    throws EMCredentialException;

  public EMCredentialReferenceForCredSet createReferenceUsingCredSet(String targetType,
                                                                     String credSetName)
    throws EMCredentialException;

  public EMCredentialReferenceForNewCred createReferenceUsingNewCred(EMCredentialInfo saveAsCredentialInfo,
                                                                     EMCredential credential)
    throws EMCredentialException;

  /**
   * This API is for building concrete key from credential record
   * 
   * @return EMCredential
   * @throws EMCredentialException
   */
  public EMCredential getCredential() throws EMCredentialException;

  /**
   * This API is for building concrete key from credential record
   * 
   * @param forceRefresh - if the cred is brought down in a shallow fetch, the user can force a full 
   *                       fetch by sending in this value as true.
   * @return EMCredential
   * @throws EMCredentialException
   */
  public EMCredential getCredential( boolean forceRefresh ) throws EMCredentialException;
  

  /**
   * This API is for building TMAuthScheme object from the credential
   * 
   * @return TMAuthScheme
   * @throws EMCredentialException
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public TMAuthScheme getTMAuthScheme() throws EMCredentialException;

  /** 
   * This API is for building TMAuthScheme object from the credential
   * @param targetUser
   * @return TMAuthScheme
   */
  @Deprecated
  public TMAuthScheme getTMAuthScheme( String targetUser ) throws EMCredentialException;  
  
  /** 
   * This API is for building TMAuthScheme object from the credential
   * 
   * @return TMAuthScheme
   * @throws EMCredentialException
   */
  public TMAuthScheme getTMAuthScheme( String readingUser, String agentHostName) throws EMCredentialException; 
}
