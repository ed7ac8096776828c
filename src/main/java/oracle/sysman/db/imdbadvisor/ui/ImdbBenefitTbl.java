package oracle.sysman.db.imdbadvisor.ui;

/**
 * A row of the In-Memory Advisor's benefit table, as its PL/SQL block reports it: the percent of
 * database time saved, the in-memory size, the seconds saved and the reduction factor.
 */
public class ImdbBenefitTbl
{
  private final String m_pct;
  private final String m_size;
  private final String m_secs;
  private final String m_factor;

  public ImdbBenefitTbl(String pct, String size, String secs, String factor)
  {
    m_pct = pct;
    m_size = size;
    m_secs = secs;
    m_factor = factor;
  }

  public String getPct()
  {
    return m_pct;
  }

  public String getSize()
  {
    return m_size;
  }

  public String getSecs()
  {
    return m_secs;
  }

  public String getFactor()
  {
    return m_factor;
  }
}
