/*
 * Holds this page's state between requests: the working selection, the list still available, the
 * selection the page was entered with, the group's name and type, and the URL to go back to. The
 * controller keeps one instance in its page cache and rewrites the lists on submit, and
 * AddTargetTypeViewBean reads the two working lists to build display rows. Setters keep the exact
 * list reference given, and a null list means there is nothing to show.
 */
package oracle.sysman.eml.target.grps.adm;

import java.util.List;

public class AddTargetTypeSegmentBean
{
  /**
   * Either null or a list of type names; the controller sets it to null when the posted selection
   * is blank.
   */
  private List m_selectetedTargetTypes;
  private List m_availableTargetTypes;
  /**
   * Set on first entry to the same list object as the selection.
   */
  private List m_originalSelection;
  private String m_mode;
  private String m_targetName;
  private String m_targetType;
  private String m_returnUrl;

  public void setSelectetedTargetTypes(List selectetedTargetTypes)
  {
    m_selectetedTargetTypes = selectetedTargetTypes;
  }

  public List getSelectetedTargetTypes()
  {
    return m_selectetedTargetTypes;
  }

  public void setAvailableTargetTypes(List availableTargetTypes)
  {
    m_availableTargetTypes = availableTargetTypes;
  }

  public List getAvailableTargetTypes()
  {
    return m_availableTargetTypes;
  }

  public void setOriginalSelection(List originalSelection)
  {
    m_originalSelection = originalSelection;
  }

  public List getOriginalSelection()
  {
    return m_originalSelection;
  }

  public void setTargetName(String targetName)
  {
    m_targetName = targetName;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public void setTargetType(String targetType)
  {
    m_targetType = targetType;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public void setMode(String mode)
  {
    m_mode = mode;
  }

  public String getMode()
  {
    return m_mode;
  }

  public void setReturnUrl(String returnUrl)
  {
    m_returnUrl = returnUrl;
  }

  public String getReturnUrl()
  {
    return m_returnUrl;
  }

}
