/*
 * Holds the four criteria for searching PDP executions: name, host, setting type and view type.
 * Name and host are returned as stored and may be null. The setting-type and view-type getters
 * substitute a default from PdpUIConstants while their field is null.
 */
package oracle.sysman.eml.creds.pdp.create;

public class PdpExecutionSearchFields implements PdpUIConstants
{

  private String m_nameSearchCriteria;
  private String m_hostSearchCriteria;
  private String m_settingTypeSearchCriteria;
  private String m_viewTypeSearchCriteria;

  public PdpExecutionSearchFields()
  {
    super();
  }

  public void setNameSearchCriteria(String nameSearchCriteria)
  {
    m_nameSearchCriteria = nameSearchCriteria;
  }

  public String getNameSearchCriteria()
  {
    return m_nameSearchCriteria;
  }

  public void setHostSearchCriteria(String searchCriteria)
  {
    m_hostSearchCriteria = searchCriteria;
  }

  public String getHostSearchCriteria()
  {
    return m_hostSearchCriteria;
  }

  public void setSettingTypeSearchCriteria(String settingTypeSearchCriteria)
  {
    m_settingTypeSearchCriteria = settingTypeSearchCriteria;
  }

  public String getSettingTypeSearchCriteria()
  {
    // Only null is replaced with "ALL"; an empty string is returned unchanged.
    if (m_settingTypeSearchCriteria == null)
      return PDP_SEARCH_VALUE_ALL;
    return m_settingTypeSearchCriteria;
  }

  public void setViewTypeSearchCriteria(String viewTypeSearchCriteria)
  {
    m_viewTypeSearchCriteria = viewTypeSearchCriteria;
  }

  public String getViewTypeSearchCriteria()
  {
    // An unset view type means all operations, so a fresh search shows both pending and past
    // operations.
    if (m_viewTypeSearchCriteria == null)
      return PDP_SEARCH_ALL_OPERATIONS;
    return m_viewTypeSearchCriteria;
  }

}
