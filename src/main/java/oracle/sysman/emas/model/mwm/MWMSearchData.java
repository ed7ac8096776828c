/*
 * Holds the search criteria of target type, name and status as three strings, filled either
 * through the constructor or through the setters.
 */
package oracle.sysman.emas.model.mwm;

public class MWMSearchData
{
  private String m_searchTargetType;
  private String m_searchTargetName;
  private String m_searchTargetStatus;

  /**
   * Leaves all three criteria null until the setters are called.
   */
  public MWMSearchData()
  {
  }

  public MWMSearchData(String searchTargetType, String searchTargetName,
                       String searchTargetStatus)
  {
    m_searchTargetType = searchTargetType;
    m_searchTargetName = searchTargetName;
    m_searchTargetStatus = searchTargetStatus;
  }

  public void setSearchTargetType(String m_searchTargetType)
  {
    this.m_searchTargetType = m_searchTargetType;
  }

  public String getSearchTargetType()
  {
    return m_searchTargetType;
  }

  public void setSearchTargetName(String m_searchTargetName)
  {
    this.m_searchTargetName = m_searchTargetName;
  }

  public String getSearchTargetName()
  {
    return m_searchTargetName;
  }

  public void setSearchTargetStatus(String m_searchTargetStatus)
  {
    this.m_searchTargetStatus = m_searchTargetStatus;
  }

  public String getSearchTargetStatus()
  {
    return m_searchTargetStatus;
  }

}
