package oracle.sysman.eml.page.seg;

/**
 * A page segment that a page shows: the segment's type, and the name that tells it apart from
 * other segments of the type on the page, or null when the page shows only one.
 */
public class PageSegmentInstance
{
  private final String m_type;
  private final String m_name;

  public PageSegmentInstance(String type, String name)
  {
    m_type = type;
    m_name = name;
  }

  public String getType()
  {
    return m_type;
  }

  public String getName()
  {
    return m_name;
  }
}
