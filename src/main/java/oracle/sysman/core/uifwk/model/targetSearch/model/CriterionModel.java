/*
 * Holds one criterion for the UI: its name, plus the display name and display value shown while it
 * is active. Each field is set and read directly with no checks, and all three start null.
 */
package oracle.sysman.core.uifwk.model.targetSearch.model;

/*
 * This class is designed to hold data for the UI
 */
public class CriterionModel
{
  private String m_name;
  private String m_activeDisplayName;
  private String m_activeDisplayValue;
  
  public CriterionModel()
  {
    super();        
  }
  
  public void setName(String name)
  {
    m_name = name;
  }

  public String getName()
  {
    return m_name;
  }

  public void setActiveDisplayName(String activeDisplayName)
  {
    m_activeDisplayName = activeDisplayName;
  }

  public String getActiveDisplayName()
  {
    return m_activeDisplayName;
  }

  public void setActiveDisplayValue(String activeDisplayValue)
  {
    m_activeDisplayValue = activeDisplayValue;
  }

  public String getActiveDisplayValue()
  {
    return m_activeDisplayValue;
  }
}
