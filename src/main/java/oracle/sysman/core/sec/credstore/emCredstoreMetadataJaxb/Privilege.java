/*
 * Accessors for a privilege's class name, action and resource identifier.
 */
package oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb;

public interface Privilege
{
  public void setPrivClassName(String value);
  public String getPrivClassName();
  public void setAction(String value);
  public String getAction();
  public void setResourceId(String value);
  public String getResourceId();
}
