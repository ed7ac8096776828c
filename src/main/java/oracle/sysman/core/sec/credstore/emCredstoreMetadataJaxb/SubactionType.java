/*
 * Accessors for a subaction's NAME attribute.
 */
package oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb;

public interface SubactionType
{
  public void setNAME(String value);
  public String getNAME();
}
