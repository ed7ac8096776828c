package oracle.sysman.emSDK.page.msg;

import java.io.Serializable;

/**
 * The messages that a page shows in its message box, handed to it as the body of an inter-page
 * message; the summary is the line that heads them.
 */
public class PageMsgBoxData implements Serializable
{
  private static final long serialVersionUID = 1L;

  private final String m_summaryMessageText;

  public PageMsgBoxData(String summaryMessageText)
  {
    m_summaryMessageText = summaryMessageText;
  }

  public String getSummaryMessageText()
  {
    return m_summaryMessageText;
  }
}
