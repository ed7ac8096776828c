package oracle.sysman.emSDK.tgt.home;

/**
 * One key column of an alert on a home page: its header, the key's text and its style.
 */
public class HomeAlertKeyInfo
{
  private final String m_header;
  private final String m_text;
  private final String m_style;

  public HomeAlertKeyInfo(String header, String text, String style)
  {
    m_header = header;
    m_text = text;
    m_style = style;
  }

  public String getHeader()
  {
    return m_header;
  }

  public String getText()
  {
    return m_text;
  }

  public String getStyle()
  {
    return m_style;
  }
}
