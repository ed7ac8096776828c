package oracle.sysman.core.ppc.ui.view;

/**
 * Holds whether the advanced search is shown on the policy group home page
 */
public class PolicyGroupHomeBean
{
  /**
   * Defaults to hidden until set.
   */
  private boolean m_bShowAdvancedSearch = false;

  public PolicyGroupHomeBean()
  {
  }

  public void setShowAdvancedSearch(final boolean isShow)
  {
    m_bShowAdvancedSearch = isShow;
  }

  public boolean getShowAdvancedSearch()
  {
    return m_bShowAdvancedSearch;
  }
}
