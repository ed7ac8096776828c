/*
 * Both overridden accessors use this class's own productFamilyName, so the base class field stays
 * null for link entries.
 */
package oracle.sysman.emInternalSDK.core.mos.model.data.km;

public class KMSearchLinkEntry extends KMSearchEntry
{
  private String productFamilyName;

  public KMSearchLinkEntry()
  {
  }

  @Override
  public void setProductFamilyName(String productFamilyName)
  {
    this.productFamilyName = productFamilyName;
  }

  @Override
  public String getProductFamilyName()
  {
    return productFamilyName;
  }
}
