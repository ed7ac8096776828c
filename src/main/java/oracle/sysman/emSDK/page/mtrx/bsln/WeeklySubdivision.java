package oracle.sysman.emSDK.page.mtrx.bsln;

/**
 * A subdivision of the week that a baseline's statistics are kept for, by its code
 * "TIME:DAYS": the time of day (XX all of it, DY day, NT night) and the days (XX all, a day 00 to
 * 06, WD weekdays, WE the weekend). Subdivisions sort through the week: by their days, then by the
 * time of day.
 */
public class WeeklySubdivision implements Comparable
{
  private final String m_subdividedBy;
  private final String m_code;

  public WeeklySubdivision(String subdividedBy, String code)
  {
    m_subdividedBy = subdividedBy;
    m_code = code;
  }

  public String getSubdividedBy()
  {
    return m_subdividedBy;
  }

  public String getSubdivisionCode()
  {
    return m_code;
  }

  private String getTimeOfDay()
  {
    int sep = m_code.indexOf(':');
    return sep < 0 ? m_code : m_code.substring(0, sep);
  }

  private String getDays()
  {
    int sep = m_code.indexOf(':');
    return sep < 0 ? "" : m_code.substring(sep + 1);
  }

  public int compareTo(Object other)
  {
    WeeklySubdivision that = (WeeklySubdivision) other;
    int byDays = getDays().compareTo(that.getDays());
    return byDays != 0 ? byDays : getTimeOfDay().compareTo(that.getTimeOfDay());
  }

  public boolean equals(Object other)
  {
    return other instanceof WeeklySubdivision
           && m_code.equals(((WeeklySubdivision) other).m_code);
  }

  public int hashCode()
  {
    return m_code.hashCode();
  }
}
