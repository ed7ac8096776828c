/*
 * Holds the display settings for one context pane column: a width, plus a resource bundle and key
 * for looking up its label text.
 */
package oracle.sysman.core.app.conf;

import oracle.sysman.emSDK.util.logging.Logger;

public class ContextPaneColumnDef 
{

  private static Logger log = Logger.getLogger (ContextPaneColumnDef.class);

  //initialize to default width
  private int m_width = 20;
  /**
   * Bundle and id start null, so a caller resolving the label must handle them being unset.
   */
  private String m_resourceBundle;
  private String m_resourceId;
  
  public ContextPaneColumnDef()
  {
  }

  public void setWidth(int width)
  {
    // Any int is stored as given, including zero or negative; the default of 20 stays until this
    // runs.
    m_width = width;
  }
  
  public int getWidth()
  {
    return m_width;
  }
  
  public void setResourceBundle(String resourceBundle)
  {
    m_resourceBundle = resourceBundle;
  }
  
  public String getResourceBundle()
  {
    return m_resourceBundle;
  }
  
  public void setResourceId(String resourceId)
  {
    m_resourceId = resourceId;
  }
  
  public String getResourceId()
  {
    return m_resourceId;
  }  
}
