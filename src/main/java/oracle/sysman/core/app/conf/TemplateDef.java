package oracle.sysman.core.app.conf;

import java.util.ArrayList;
import java.util.List;

/**
 * Definition for a UI template. The TemplateDef contains the configuration details for a
 * discrete component for the UI that will be queried by components for a page or other groupings of
 * components.
 */
public class TemplateDef 
{
  private String             m_id                 = null;
  private ArrayList<String>  m_managedBeanExprs   = new ArrayList<String>();

  public TemplateDef(String id)
  {
    m_id = id;
  }

  /**
   * The list is returned by live reference and is the only way to add expressions.
   */
  public List<String> getManagedBeanExprs()
  {
    return m_managedBeanExprs;
  }  

  public String getId() 
  {
    return m_id;
  }
}
