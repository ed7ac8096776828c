/*
 * Carries the settings for one functional area as plain string fields, mostly in pairs of a
 * resource bundle key and its resolved text, plus two image paths, a page id and permission,
 * service and role values. The constructor fills only the keys, paths, page id and permission
 * values. Each resolved text field (headerText, sumText, bestForText, the two alt texts and the
 * dialog title) stays null until its setter is called, so code that reads the texts must set them
 * after construction. Image paths get a leading "/" only in the constructor; the setters store any
 * value unchanged.
 */
package oracle.sysman.core.app.conf;

public class WelPgFuncAreaDef
{

  private String uniqueId;
  private String resourceBundle;

  private String headerTextId;
  private String headerText;
  private String sumTextId;
  private String sumText;
  private String bestForTextId;
  private String bestForText;
  private String shortImgRes;
  private String largeImgRes;
  private String pageId;

  private String smallImgAltTextId;
  private String smallImgAltText;
  private String imgAltTextId;
  private String imgAltText;
  private String prevDlgTitleId;
  private String prevDlgTitle;

  private String permType;
  private String permClass;
  private String permName;
  private String serviceName;
  private String userRoles;

  /**
   * All sixteen arguments are strings taken by position, so swapping two still compiles. Note that
   * imgAltId comes before smImgAltId here, the reverse of the field declaration order.
   */
  public WelPgFuncAreaDef(String unique_id,
                          String resourceBundle,
                          String headerTextId,
                          String sumTextId,
                          String bestForId,
                          String shortImgRes,
                          String largeImgRes,
                          String imgAltId,
                          String smImgAltId,
                          String previewDlgTitleId,
                          String pageId ,
                          String permType,
                          String permClass,
                          String permName ,
                          String serviceName,
                          String userRoles
    )
  {
    super();
    
    this.uniqueId =  unique_id;
    this.resourceBundle = resourceBundle;
    this.headerTextId = headerTextId;
    this.sumTextId = sumTextId;
    this.bestForTextId = bestForId;

    // image resources are stored as absolute paths
    this.shortImgRes = shortImgRes;
    // A relative path gets a leading slash, so "images/area.png" is stored as "/images/area.png".
    // A path already starting with "/" is kept as is, and null stays null with no
    // NullPointerException because the null test runs before startsWith.
    if ( shortImgRes != null  && (!shortImgRes.startsWith("/"))) {
      this.shortImgRes = "/" + shortImgRes;
    }
    this.largeImgRes = largeImgRes;
    if ( largeImgRes != null  && (!largeImgRes.startsWith("/"))) {
      this.largeImgRes = "/" + largeImgRes;
    }
      
    this.imgAltTextId = imgAltId;
    this.smallImgAltTextId = smImgAltId;
    this.prevDlgTitleId = previewDlgTitleId;
    this.pageId = pageId;
    
    // Permission, service and role values are kept exactly as passed; nothing here parses, checks
    // or combines them.
    this.permType   = permType;
    this.permClass  = permClass;
    this.permName   = permName;
    this.serviceName = serviceName;
    this.userRoles  = userRoles  ;
  }

 
 public void setUniqueId(String unique_id)
  {
    this.uniqueId = unique_id;
  }

  public String getUniqueId()
  {
    return uniqueId;
  }

  public void setResourceBundle(String resourceBundle)
  {
    this.resourceBundle = resourceBundle;
  }

  public String getResourceBundle()
  {
    return resourceBundle;
  }

  public void setHeaderTextId(String headerTextId)
  {
    this.headerTextId = headerTextId;
  }

  public String getHeaderTextId()
  {
    return headerTextId;
  }


  public void setSumTextId(String sumTextId)
  {
    this.sumTextId = sumTextId;
  }

  public String getSumTextId()
  {
    return sumTextId;
  }


  public void setBestForTextId(String bestForTextId)
  {
    this.bestForTextId = bestForTextId;
  }

  public String getBestForTextId()
  {
    return bestForTextId;
  }


  public void setPageId(String pageId)
  {
    this.pageId = pageId;
  }

  public String getPageId()
  {
    return pageId;
  }


  public void setSmallImgAltTextId(String smallImgAltTextId)
  {
    this.smallImgAltTextId = smallImgAltTextId;
  }

  public String getSmallImgAltTextId()
  {
    return smallImgAltTextId;
  }


  public void setImgAltTextId(String imgAltTextId)
  {
    this.imgAltTextId = imgAltTextId;
  }

  public String getImgAltTextId()
  {
    return imgAltTextId;
  }


  public void setPrevDlgTitleId(String prevDlgTitleId)
  {
    this.prevDlgTitleId = prevDlgTitleId;
  }

  public String getPrevDlgTitleId()
  {
    return prevDlgTitleId;
  }


  /**
   * The constructor never sets the resolved header text, so getHeaderText returns null until this
   * setter runs; the same holds for every other text field without an Id suffix.
   */
  public void setHeaderText(String headerText)
  {
    this.headerText = headerText;
  }

  public String getHeaderText()
  {
    return headerText;
  }


  public void setSumText(String sumText)
  {
    this.sumText = sumText;
  }

  public String getSumText()
  {
    return sumText;
  }


  public void setBestForText(String bestForText)
  {
    this.bestForText = bestForText;
  }

  public String getBestForText()
  {
    return bestForText;
  }


  /**
   * Unlike the constructor, this setter adds no leading slash, so setShortImgRes("img/a.png")
   * stores a relative path that getShortImgRes returns unchanged; setLargeImgRes below behaves the
   * same way.
   */
  public void setShortImgRes(String shortImgRes)
  {
    this.shortImgRes = shortImgRes;
  }

  public String getShortImgRes()
  {
    return shortImgRes;
  }


  public void setLargeImgRes(String largeImgRes)
  {
    this.largeImgRes = largeImgRes;
  }

  public String getLargeImgRes()
  {
    return largeImgRes;
  }


  public void setPrevDlgTitle(String prevDlgTitle)
  {
    this.prevDlgTitle = prevDlgTitle;
  }

  public String getPrevDlgTitle()
  {
    return prevDlgTitle;
  }


  public void setSmallImgAltText(String smallImgAltText)
  {
    this.smallImgAltText = smallImgAltText;
  }

  public String getSmallImgAltText()
  {
    return smallImgAltText;
  }


  public void setImgAltText(String imgAltText)
  {
    this.imgAltText = imgAltText;
  }

  public String getImgAltText()
  {
    return imgAltText;
  }
  public void setPermType(String permType) {
    this.permType = permType;
  }

  public String getPermType() {
    return permType;
  }

  public void setPermClass(String permClass) {
    this.permClass = permClass;
  }

  public String getPermClass() {
    return permClass;
  }

  public void setPermName(String permName) {
    this.permName = permName;
  }

  public String getPermName() {
    return permName;
  }

  public void setServiceName(String serviceName) {
    this.serviceName = serviceName;
  }

  public String getServiceName() {
    return serviceName;
  }

  /**
   * Roles are held as one string; this class does no splitting or validation of its contents.
   */
  public void setUserRoles(String userRoles) {
    this.userRoles = userRoles;
  }

  public String getUserRoles() {
    return userRoles;
  }

}
