/*
 * Describes one credential record: fields that identify it (GUID, name, owner, description),
 * fields that bind it to a stripe, a target and a scope, and fields that say which storage
 * provider holds it and under what key, mapper GUID and mapping. Several naming and binding
 * setters declare EMCredentialException, so callers changing those fields must handle a rejected
 * value.
 */
package oracle.sysman.emSDK.core.sec.credstore;

import java.util.Map;

public interface EMCredentialInfo {
  
  /**
   * Numeric and string forms of each scope; a stored value has to match these.
   */
  public enum CredScope {
     /**
      * Each constant pairs an integer code with a lowercase name; for CRED_SCOPE_INSTANCE,
      * getValue returns 2 and getStringValue returns "instance".
      */
     CRED_SCOPE_GLOBAL(1, "global"),
     CRED_SCOPE_INSTANCE(2, "instance"),
     CRED_SCOPE_ONETASK(3, "onetask");
      
    /**
     * Both fields are final and set only by the constructor, so a constant's code and name never
     * change.
     */
    private final int    m_value;
    private final String m_svalue;

    CredScope(int val, String sval) {
      m_value = val;
      m_svalue = sval;
    }

    public int getValue() {
      return m_value;
    }

    public String getStringValue() {
      return m_svalue;
    }
  }
  
  public String getCredentialGuid();
  
  public String getCredName();
  
  public String getCredOwner();
  
  public String getStripeName();
  
  public String getStripeUsageName();
  
  public String getTargetName();
  
  public String getTargetType();
  
  public CredScope getCredScope();
  
  public String getCredDescription();
  
  /**
   * Setters marked with EMCredentialException may reject their input.
   */
  public void setStripeName(String stripeName) throws EMCredentialException;
  
  public void setStripeUsageName(String stripeUsageName) throws EMCredentialException ;
  
  public void setTargetName(String targetName) throws EMCredentialException ;
  
  public void setTargetType(String targetType) throws EMCredentialException;
  
  /**
   * Unlike the other binding setters, this declares no checked exception; it takes a CredScope
   * constant rather than free text.
   */
  public void setCredScope(CredScope credScope);
  
  public void setCredName(String credName) throws EMCredentialException ;
  
  public void setCredDescription(String credDescription);

  public String getTargetUser();
  
  public void setStorageProvider( String storageProvider );
  
  public String getStorageProvider();
  
  public void setStorageKey( String storageKey );
  
  public String getStorageKey();
  
  public void setStorageCredMapperGuid( String storageCredMapperGuid );
  
  public String getStorageCredMapperGuid();
  
  /** Where the credential is kept: "Repository", or "PAM" for a privileged access manager. */
  public void setRepositoryType( String repositoryType );
  
  /**
   * Keys and values are both strings; the interface says nothing about whether the map is copied
   * or kept by reference.
   */
  public void setStorageCredMapping( Map<String, String> storageCredMapping );
  
  public Map<String, String> getStorageCredMapping();
}
