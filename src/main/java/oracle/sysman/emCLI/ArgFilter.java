package oracle.sysman.emCLI;

// Holds a filter created from an argument and a return code,
// which is a valid exit code on error, else 0.
public class ArgFilter
{
  /**
   * Zero on success, otherwise the exit code to use.
   */
  private int m_retCode ;
  private FilterElement m_filter;

  public ArgFilter(int retCode, FilterElement filter)
  {
    this.m_retCode = retCode;
    this.m_filter = filter;
  }

  public FilterElement getFilter()
  {
    return m_filter;
  }

  public int getRetCode()
  {
    return m_retCode;
  }
}
