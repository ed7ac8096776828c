package oracle.sysman.emSDK.model.template;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.eml.SDKUIMsg;

/**
 * Represents information about the generic product, for use in places such as the 
 * About Grid Control panel
 * 
 * @deprecated
 */
//NOTE: This class is not intended to be thread safe, hence synchronization of
//      its public interfaces and/or intros is not essential.
@Deprecated
@DeprecatedSince("12.1.0.1.0")
public final class EMProduct
{
  /**
   * Singleton pattern instantiator.
   */
  private static final EMProduct m_instance = new EMProduct();

  /**
   *  Name of the image file displayed when a user selects the About menu item. 
   *  The default value points to images/Branding_GridControl.png in EMProduct.java.
   *  
   */
  private String m_brandingImage = "/images/Branding_GridControl.png";

  /**
   *  Name of the resource bundle that contains the short description to be displayed 
   *  when a user selects the About menu item. The default value points to 
   *  OTN_PRODUCT_LABEL in the resource bundle oracle.sysman.emSDK.eml.SDKUIMsg.
   */
  private String m_brandingShortDescResourceBundle = SDKUIMsg.class.getName();

  /**
   *  Resource ID of the name of the resource bundle that contains the short description, 
   *  which is displayed when a user selects the About menu item.
   */
  private String m_brandingShortDescResourceID = "OTN_PRODUCT_LABEL";

  /**
   * Limit the instantiation of objects of this class through a singleton pattern.
   */
  private EMProduct()
  {
    
  }

  /**
   * Static singleton method for access to other functions in this class.
   * 
   * @return the singleton instance of this object
   */
  public static EMProduct getInstance()
  {
    // The instance is created eagerly during class initialization, so every caller gets the same
    // object and changes made through its setters are seen by all later readers.
    return m_instance;
  }

  /**
   * Set the image for the About Grid Control dialog box. 
   */
  public void setBrandingImage(String resourceName)
  {
    // No check is made on the value; null or an unresolvable path is stored as is and replaces the
    // default image for every later caller.
    m_brandingImage =  resourceName;
  }

  /**
   * Get the image for the About Grid Control dialog box.
   */
  public String getBrandingImage()
  {
    return m_brandingImage;
  }

  /**
   * Set the name of the resource bundle that contains the short 
   * product description that is displayed when a user selects the About menu item.
   */
  public void setBrandingShortDescResourceBundle(String resourceBundle)
  {
    // This replaces only the bundle name; the resource ID is kept, so a new bundle must also
    // contain the current key or the ID must be changed as well.
    m_brandingShortDescResourceBundle = resourceBundle;
  }

  /**
   * Get the name of the resource bundle that contains the short description 
   * about the product that is displayed when a user selects the About menu item.
   */
  public String getBrandingShortDescResourceBundle()
  {
    return m_brandingShortDescResourceBundle;
  }

  /**
   * Set the Resource ID of the name of the resource bundle that contains 
   * the short description about the product that is displayed when a user selects 
   * the About menu item.
   */
  public void setBrandingShortDescResourceID(String resourceID)
  {
    // The ID is looked up in whichever bundle is set at the time of reading, so bundle and ID
    // should be changed together to stay consistent.
    m_brandingShortDescResourceID = resourceID;
  }

  /**
   * Get the  Resource ID of the name of the resource bundle that contains 
   * the short description about the product that is displayed when a user selects 
   * the About menu item.
   */
  public String getBrandingShortDescResourceID()
  {
    // Until a setter runs this returns the default key, which belongs to the default bundle.
    return m_brandingShortDescResourceID;
  }

}
