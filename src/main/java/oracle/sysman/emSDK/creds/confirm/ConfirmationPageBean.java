/*
 * Carries the settings of a yes/no confirmation page and hands them to that page through an
 * inter-page message. The settings are a return URL and an event name for each answer, a free-form
 * data map, and a list of styled message entries. A caller builds the bean with one or two return
 * URLs and may then set the texts and events. getConfirmationPageUrl then stores the bean itself
 * as the message body and returns the confirmation page URL with that message appended.
 */
package oracle.sysman.emSDK.creds.confirm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

public class ConfirmationPageBean
{

  final private static Category m_log = Category
      .getInstance(ConfirmationPageBean.class);

  public static final String CONFIRMATION_PAGE_BREADCRUMBS_KEY = "CONFIRMATION_PAGE_BREADCRUMBS";

  private String m_yesReturnUrl;

  private String m_noReturnUrl;

  /**
   * Event names default to "yes" and "no" unless a caller overrides them through the setters.
   */
  private String m_yesEvent = "yes";

  private String m_noEvent = "no";

  /**
   * The live map is handed out by getData, so callers fill it in place; nothing here copies or
   * clears it.
   */
  Map m_data = new HashMap();

  List m_confirmationTexts;

  public ConfirmationPageBean(String yesUrl, String noUrl)
  {
    setNoReturnUrl(noUrl);
    setYesReturnUrl(yesUrl);
  }

  public ConfirmationPageBean(String yesAndnoUrl)
  {
    // One URL serves as the destination for both answers.
    this(yesAndnoUrl, yesAndnoUrl);
  }

  public String getNoReturnUrl()
  {
    return m_noReturnUrl;
  }

  public void setNoReturnUrl(String value)
  {
    m_noReturnUrl = value;
  }

  public String getYesReturnUrl()
  {
    return m_yesReturnUrl;
  }

  public void setYesReturnUrl(String value)
  {
    m_yesReturnUrl = value;
  }

  public String getYesEvent()
  {
    return m_yesEvent;
  }

  public void setYesEvent(String value)
  {
    m_yesEvent = value;
  }

  public String getNoEvent()
  {
    return m_noEvent;
  }

  public void setNoEvent(String value)
  {
    m_noEvent = value;
  }

  public Map getData()
  {
    return m_data;
  }

  /**
   * Turns each string into a map holding message_key and styleClass; the first entry gets
   * OraDataText and every later one OraInstructionText. For example, ["a","b"] becomes [{a,
   * OraDataText}, {b, OraInstructionText}]. A null list leaves any earlier texts in place, and a
   * non-String element throws ClassCastException.
   */
  public void setConfirmationTexts(List value)
  {
    if (value == null)
      return;
    List list = new ArrayList();
    for (int i = 0; i < value.size(); i++)
    {
      Map m = new HashMap();
      m.put("message_key", (String) value.get(i));
      if (i == 0)
        m.put("styleClass", "OraDataText");
      else
        m.put("styleClass", "OraInstructionText");
      list.add(m);
    }
    m_confirmationTexts = list;
  }

  public List getConfirmationTexts()
  {
    return m_confirmationTexts;
  }

  public String getConfirmationPageUrl(HttpServletRequest request)
  {
    // The message manager is looked up per HTTP session, so the message is tied to the caller's
    // session.
    MessageManager mm = MessageManager.getInstance(request.getSession());
    InterPageMessage ipm = new InterPageMessage();
    ipm.setBody(this);
    // build url
    String destPage = ServletUtil
        .getServletContextPath(request, "creds/pdp/confirmationPage");
    // The message carrying this bean is attached to the context-relative confirmation page path.
    String confirmationPageUrl = mm.appendToURL(destPage, ipm);
    if (m_log.isDebugEnabled())
      m_log
          .debug("inside Confirmation Page Bean Confirmation Page Url $"
              + confirmationPageUrl + "$");
    return confirmationPageUrl;
  }
}
