/*
 * Holds the header settings for a page as strings: a unique id, resource bundle, title and short
 * description keys, a background image and a view id. The constructor stores the keys, while the
 * resolved title and short description stay null until their setters are called. toString renders
 * the stored keys and ids.
 */
package oracle.sysman.core.app.conf;

public class WelPgHeaderDef
{
  private String uniqueId;
  private String resourceBundle;
  
  private String titleKey;
  private String title;
  private String shortDescKey;
  private String shortDesc;
  private String backgroundImage;
  private String welPgViewId;

  /**
   * Arguments are positional strings; title and shortDesc have no parameter here and begin as
   * null.
   */
  public WelPgHeaderDef(String unique_id,
                         String res_bundle,
                         String titleKey,
                         String shortDesKey,
                         String background_img,
                         String welPgViewId
  )
  {
    super();
    this.uniqueId = unique_id;
    this.resourceBundle = res_bundle;
    
    this.titleKey = titleKey;
    this.shortDescKey = shortDesKey;
    // Stored as given; unlike the image paths in WelPgFuncAreaDef, no leading slash is added.
    this.backgroundImage = background_img;
    this.welPgViewId = welPgViewId;
  }

  public void setUniqueId(String uniqueId)
  {
    this.uniqueId = uniqueId;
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

  public void setTitleKey(String titleKey)
  {
    this.titleKey = titleKey;
  }

  public String getTitleKey()
  {
    return titleKey;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public String getTitle()
  {
    return title;
  }

  public void setShortDescKey(String shortDescKey)
  {
    this.shortDescKey = shortDescKey;
  }

  public String getShortDescKey()
  {
    return shortDescKey;
  }

  public void setShortDesc(String shortDesc)
  {
    this.shortDesc = shortDesc;
  }

  public String getShortDesc()
  {
    return shortDesc;
  }

  public void setBackgroundImage(String backgroundImage)
  {
    this.backgroundImage = backgroundImage;
  }

  public String getBackgroundImage()
  {
    return backgroundImage;
  }

  public void setWelPgViewId(String welPgViewId)
  {
    this.welPgViewId = welPgViewId;
  }

  public String getWelPgViewId()
  {
    return welPgViewId;
  }

  /**
   * Prints the class name, then one line per key field, such as " uniqueId=abc", and a null field
   * prints as "null". The resolved title and shortDesc are not included.
   */
  public String toString(){
      StringBuilder sb = new StringBuilder();
      //newline character
      String NL = System.getProperty("line.separator");
      
      // The separator is read from the JVM property, so lines end in "\n" on Unix-like systems and
      // "\r\n" on Windows, and the output starts with a line break.
      sb.append(NL + this.getClass().getName() + "=[" + NL);
      sb.append(" uniqueId=" + uniqueId + NL);
      sb.append(" resourceBundle=" + resourceBundle + NL);
      sb.append(" titleKey =" + titleKey + NL);
      sb.append(" shortDescKey=" + shortDescKey + NL); 
      sb.append(" backgroundImage=" + backgroundImage + NL);
      sb.append(" welPgViewId=" + welPgViewId + NL);      
      sb.append("]");
    return sb.toString();
  }

}
