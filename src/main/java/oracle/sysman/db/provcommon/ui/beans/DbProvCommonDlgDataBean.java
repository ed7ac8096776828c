/*
 * Holds a dialog's title text, info text and resource bundle name as plain mutable strings; each
 * field can be replaced after construction through its setter.
 */
package oracle.sysman.db.provcommon.ui.beans;

public class DbProvCommonDlgDataBean
{
  private String titleText       = null;
  private String infoText        = null;
  private String resourceBundle  = null;

  public DbProvCommonDlgDataBean(
      String titleText,
      String infoText,
      String resourceBundle
    ) 
  {
    // The constructor goes through the setters, so construction and later updates take the same
    // path; a null argument simply leaves that field null.
    setTitleText(titleText);
    setInfoText(infoText);
    setResourceBundle(resourceBundle);
  }

  public void setTitleText(String titleText) 
    { this.titleText = titleText; }

  public String getTitleText() 
    { return this.titleText; }

  public void setInfoText(String infoText) 
    { this.infoText = infoText; }

  public String getInfoText() 
    { return this.infoText; }

  public void setResourceBundle(String resourceBundle) 
    { this.resourceBundle = resourceBundle; }

  public String getResourceBundle() 
    { return this.resourceBundle; }
  
}
