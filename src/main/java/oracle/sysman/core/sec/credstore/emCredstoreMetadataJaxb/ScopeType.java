/*
 * Accessors for a scope's user-scope and object-scope string values.
 */
package oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb;

public interface ScopeType
{
  public void setUSERSCOPE(String value);
  public String getUSERSCOPE();
  public void setOBJECTSCOPE(String value);
  public String getOBJECTSCOPE();
}
