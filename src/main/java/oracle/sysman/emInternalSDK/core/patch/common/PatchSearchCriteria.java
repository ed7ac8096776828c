/*
 * Carries the filters for a patch search: either a patch name or a product ID, plus optional
 * release, platform, language and type, and flags for what the result should contain. Constructors
 * fill either the name-based or the product-based fields, and setters can adjust any field
 * afterwards. Fields left unset stay null. The flags stay false, except includeMetadata, which
 * starts true.
 */
package oracle.sysman.emInternalSDK.core.patch.common;

public class PatchSearchCriteria
{

  private String  patchName;

  private String  platformID;

  private String  languageID;

  private String  productID;

  /**
   * Set only by the product constructor or its setter; otherwise false.
   */
  private boolean doIncludeAllProductsInFamily;

  private String  releaseID;

  private String  type;

  private boolean includeZip                = false;  //Whether or not to return downloadable urls

  /**
   * Defaults to true, so metadata is requested unless a caller turns it off through the
   * six-argument name constructor or setIncludeMetadata.
   */
  private boolean includeMetadata           = true;

  /**
   * Set only through setIncludeSubPatch; no constructor takes it.
   */
  private boolean includeSubPatch          = false;  //Whether or not to return sub patches
  
  public static final String SEARCH_ANY     = "";

  /**
   * Searches by name alone; release, platform and language stay null.
   */
  public PatchSearchCriteria(String patchName)
  {
    this(patchName, null, null, null);
  }

  /**
   * Delegates with a null release ID, so only platform and language narrow the name search.
   */
  public PatchSearchCriteria(String patchName, String platformID,
      String languageID)
  {
    this(patchName, null, platformID, languageID);
  }

  public PatchSearchCriteria(String patchName, String releaseID,
      String platformID, String languageID)
  {
    this.patchName = patchName;
    this.platformID = platformID;
    this.releaseID = releaseID;
    this.languageID = languageID;
  }

  /**
   * The only constructor that sets the result flags; includeSubPatch still keeps its false
   * default.
   */
  public PatchSearchCriteria(String patchName, String releaseID,
      String platformID, String languageID, boolean includeMetadata,
      boolean includeZip)
  {
    this.patchName = patchName;
    this.platformID = platformID;
    this.releaseID = releaseID;
    this.languageID = languageID;
    this.includeMetadata = includeMetadata;
    this.includeZip = includeZip;
  }

  //Constructor for searching patches by product
  public PatchSearchCriteria(String productID,
      boolean doIncludeAllProductsInFamily, String platformID,
      String languageID, String releaseID, String type)
  {
    // Here patchName stays null, and includeZip and includeMetadata keep their defaults of false
    // and true. The argument order here is platform, language, release, which differs from the
    // name constructors' release, platform, language.
    this.productID = productID;
    this.doIncludeAllProductsInFamily = doIncludeAllProductsInFamily;
    this.platformID = platformID;
    this.languageID = languageID;
    this.releaseID = releaseID;
    this.type = type;
  }

  public void setPatchName(String patchName)
  {
    this.patchName = patchName;
  }

  public String getPatchName()
  {
    return patchName;
  }

  public void setPlatformID(String platformID)
  {
    this.platformID = platformID;
  }

  public String getPlatformID()
  {
    return platformID;
  }

  public void setLanguageID(String languageID)
  {
    this.languageID = languageID;
  }

  public String getLanguageID()
  {
    return languageID;
  }

  public void setProductID(String productID)
  {
    this.productID = productID;
  }

  public String getProductID()
  {
    return productID;
  }

  public void setDoIncludeAllProductsInFamily(
      boolean doIncludeAllProductsInFamily)
  {
    this.doIncludeAllProductsInFamily = doIncludeAllProductsInFamily;
  }

  public boolean isDoIncludeAllProductsInFamily()
  {
    return doIncludeAllProductsInFamily;
  }

  public void setReleaseID(String releaseID)
  {
    this.releaseID = releaseID;
  }

  public String getReleaseID()
  {
    return releaseID;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public String getType()
  {
    return type;
  }

  /**
   * Prints every field except includeSubPatch, with unset strings shown as "null", e.g.
   * [productID=null, doIncludeAllProductsInFamily=false, releaseID=null, ...].
   */
  @Override
  public String toString()
  {
    StringBuilder strBuilder = new StringBuilder();
    strBuilder.append("[");
    strBuilder.append("productID=" + productID + ", ");
    strBuilder.append("doIncludeAllProductsInFamily="
        + (doIncludeAllProductsInFamily ? "true" : "false") + ", ");
    strBuilder.append("releaseID=" + releaseID + ", ");
    strBuilder.append("platformID=" + platformID + ", ");
    strBuilder.append("languageID=" + languageID + ", ");
    strBuilder.append("patchName=" + patchName + ", ");
    strBuilder.append("type=" + type + ", ");
    strBuilder.append("includeZip=" + includeZip + ", ");
    strBuilder.append("includeMetadata=" + includeMetadata);

    strBuilder.append("]");

    return strBuilder.toString();
  }

  public void setIncludeZip(boolean includeZip)
  {
    this.includeZip = includeZip;
  }

  public boolean isIncludeZip()
  {
    return includeZip;
  }

  public void setIncludeMetadata(boolean includeMetadata)
  {
    this.includeMetadata = includeMetadata;
  }

  public boolean isIncludeMetadata()
  {
    return includeMetadata;
  }

  public void setIncludeSubPatch(boolean includeSubPatch)
  {
    this.includeSubPatch = includeSubPatch;
  }

  public boolean isIncludeSubPatch()
  {
    return includeSubPatch;
  }
}
