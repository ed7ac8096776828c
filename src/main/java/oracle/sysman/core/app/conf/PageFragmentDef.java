package oracle.sysman.core.app.conf;

import java.util.ArrayList;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Definition for a UI page fragment. The PageFragmentDef contains the configuration details for a
 * discrete component for the UI that will be queried by components for a page or other groupings of
 * components. A PageFragmentDef contains a unique identifier for the fragment and a URL that
 * represents its location.
 */
public class PageFragmentDef 
{
  private static Logger      log                  = Logger.getLogger(PageFragmentDef.class);
  private String             m_id                 = null;
  private String             m_filename           = null;
  /**
   * Starts empty and has no setter; entries are added through the list returned by the getter.
   */
  private ArrayList<String>  m_managedBeanExprs   = new ArrayList<String>();

  public PageFragmentDef(String id) 
  {
    m_id = id;
  }

  public void setFilename(String filename) 
  {
    this.m_filename = filename;
  }

  public String getFilename() 
  {
    return this.m_filename;
  }
  
  /**
   * The live list is returned, so additions change this definition.
   */
  public ArrayList<String> getManagedBeanExprs()
  {
    return m_managedBeanExprs;
  }  

  public String getId() 
  {
    return m_id;
  }
}
