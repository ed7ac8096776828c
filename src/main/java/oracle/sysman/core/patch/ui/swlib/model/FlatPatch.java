/*
 * Copies each field of a Patch into its own bean property for use as table row data, and derives
 * three more values at construction: a formatted size, a relative creation time and the size as a
 * long. The wrapped Patch is kept so SavedPatchesPageModel can turn rows back into Patch objects.
 * Setters change only the flat copy and never recompute the derived values. The row index is
 * assigned by the caller after construction.
 */
package oracle.sysman.core.patch.ui.swlib.model;

import java.sql.Timestamp;

import oracle.sysman.core.patch.ui.swlib.utils.DateUtils;
import oracle.sysman.core.patch.ui.swlib.utils.FileSizeUtils;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;

public class FlatPatch {
  private Patch  patch;
  /**
   * Zero-based row position set by SavedPatchesPageModel.convertPatchListToFlatPatchList; stays 0
   * unless setIndex is called.
   */
  private int    index;
  private String patchID;
  private String type;
  private String description;
  private String productID;
  private String product;
  private String productFamilyID;
  private String productFamily;
  private String releaseID;
  private String release;
  private String longRelease;
  private String platformID;
  private String platform;
  private String languageID;
  private String language;
  private String creationDate;
  private String patchSize;
  
  private String displayedPatchSize;  // the formatted patch size, for display
  private String displayedUpdateTime;  // the creation time in relative format, for display
  private long sizeAsLong;  // the raw patch size as a long
  /**
   * Not touched by the constructor, so it stays null until setPatchDisplayStyle is called.
   */
  private String patchDisplayStyle;
  
  /**
   * setBaseFields must run first because the three derived fields read creationDate and patchSize.
   * The Patch must therefore be non-null, with a creation date in the JDBC timestamp form
   * yyyy-mm-dd hh:mm:ss[.fffffffff] and a decimal size string; otherwise Timestamp.valueOf or
   * Long.parseLong throws and no object is built.
   */
  public FlatPatch(Patch patch) {
    setBaseFields(patch);
    this.displayedPatchSize = FileSizeUtils.formatSize(this.patchSize);
    this.displayedUpdateTime = DateUtils.toRelativeFormat(Timestamp.valueOf(this.creationDate));
    // Unlike setSizeAsLong(String), this parse has no fallback to 0: a size such as "12KB" throws
    // NumberFormatException, while "1048576" gives 1048576L.
    this.sizeAsLong = Long.parseLong(this.patchSize);
  }
  
  /**
   * The Patch is stored even when null; in that case every copied field stays null.
   */
  private void setBaseFields(Patch patch) {
    this.patch = patch; 
    if(patch != null) {
      this.patchID = patch.getPatchID();
      this.type = patch.getType(); 
      this.description = patch.getDescription();
      this.productID = patch.getProductID();
      this.product = patch.getProduct();
      this.productFamilyID = patch.getProductFamilyID();
      this.productFamily = patch.getProductFamily();
      this.releaseID = patch.getReleaseID();
      this.release = patch.getRelease();
      this.longRelease = patch.getLongRelease();
      this.platformID = patch.getPlatformID();
      this.platform = patch.getPlatform();
      this.languageID = patch.getLanguageID();
      this.language = patch.getLanguage();
      this.creationDate = patch.getCreationDate();
      this.patchSize = patch.getPatchSize(); 
    }
  }
  
  /**
   * Returns the Patch given at construction; the setters below change only this flat copy and
   * never write through to it.
   */
  public Patch getPatch() {
    return patch;
  }
  
  public void setIndex(int idx) {
    this.index = idx;
  }

  public int getIndex() {
    return this.index;
  }

  public void setPatchID(String patchid) {
    this.patchID = patchid;
  }

  public String getPatchID() {
    return patchID;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getType() {
    return type;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getDescription() {
    return description;
  }

  public void setProductID(String productid) {
    this.productID = productid;
  }

  public String getProductID() {
    return productID;
  }

  public void setProduct(String product) {
    this.product = product;
  }

  public String getProduct() {
    return product;
  }

  public void setProductFamilyID(String productfamilyid) {
    this.productFamilyID = productfamilyid;
  }

  public String getProductFamilyID() {
    return productFamilyID;
  }

  public void setProductFamily(String productfamily) {
    this.productFamily = productfamily;
  }

  public String getProductFamily() {
    return productFamily;
  }

  public void setReleaseID(String releaseid) {
    this.releaseID = releaseid;
  }

  public String getReleaseID() {
    return releaseID;
  }

  public void setRelease(String release) {
    this.release = release;
  }

  public String getRelease() {
    return release;
  }

  public void setLongRelease(String longrelease) {
    this.longRelease = longrelease;
  }

  public String getLongRelease() {
    return longRelease;
  }

  public void setPlatformID(String platformid) {
    this.platformID = platformid;
  }

  public String getPlatformID() {
    return platformID;
  }

  public void setPlatform(String platform) {
    this.platform = platform;
  }

  public String getPlatform() {
    return platform;
  }

  public void setLanguageID(String languageid) {
    this.languageID = languageid;
  }

  public String getLanguageID() {
    return languageID;
  }

  public void setLanguage(String language) {
    this.language = language;
  }

  public String getLanguage() {
    return language;
  }

  /**
   * Does not refresh displayedUpdateTime, which keeps the value derived from the constructor's
   * date.
   */
  public void setCreationDate(String creationdate) {
    this.creationDate = creationdate;
  }

  public String getCreationDate() {
    return creationDate;
  }

  /**
   * Does not refresh sizeAsLong or displayedPatchSize; call their setters too to keep the three in
   * step.
   */
  public void setPatchSize(String patchsize) {
    this.patchSize = patchsize;
  }

  public String getPatchSize() {
    return patchSize;
  }
  
  public void setSizeAsLong(long sizeAsLong) {
    this.sizeAsLong = sizeAsLong;
  }
  
  public void setSizeAsLong(String size) {
    try {
      // A null size also lands in the catch; for example "2048" stores 2048 but "2,048" stores 0.
      // patchSize and displayedPatchSize are left unchanged either way.
      this.sizeAsLong = Long.valueOf(size);
      }
    catch (Exception e) {
      //give it to 0 if size cannot be parsed to long
      this.sizeAsLong = 0L ;
      }
  }
  
  public long getSizeAsLong() {
    return this.sizeAsLong;
  }
  
  public void setDisplayedPatchSize(String patchsize) {
    this.displayedPatchSize = patchsize;
  }

  public String getDisplayedPatchSize() {
    return displayedPatchSize;
  }
  
  public void setDisplayedUpdateTime(String updatetime) {
    this.displayedUpdateTime = updatetime;
  }

  public String getDisplayedUpdateTime() {
    return displayedUpdateTime;
  }
  
  public void setPatchDisplayStyle(String patchDisplayStyle) {
	    this.patchDisplayStyle = patchDisplayStyle;
	  }

  public String getPatchDisplayStyle() {
	    return patchDisplayStyle;
	  }

}
