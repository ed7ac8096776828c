/*
 * Carries the search inputs for a patch selector: product family, aruId, release ID and patch
 * type. Only the patch type has a default, the string "Patch"; the other fields stay null until
 * set.
 */
package oracle.sysman.db.provupgrade.ui.beans;

public class DbUpgPatchSelectorInputBean
{
  private String productFamily = null;
  private String aruId = null;
  private String releaseId = null;
  private String patchType = "Patch";

  public DbUpgPatchSelectorInputBean()
  {
  }

  public void setProductFamily(String productFamily)
  {
    this.productFamily = productFamily;
  }

  public String getProductFamily()
  {
    return productFamily;
  }

  public void setAruId(String aruId)
  {
    this.aruId = aruId;
  }

  public String getAruId()
  {
    return aruId;
  }

  public void setReleaseId(String releaseId)
  {
    this.releaseId = releaseId;
  }

  public String getReleaseId()
  {
    return releaseId;
  }

  public void setPatchType(String patchType)
  {
    this.patchType = patchType;
  }

  public String getPatchType()
  {
    return patchType;
  }
}
