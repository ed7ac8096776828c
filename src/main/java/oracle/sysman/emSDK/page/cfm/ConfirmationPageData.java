package oracle.sysman.emSDK.page.cfm;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.util.servlet.ServletUtil;

/**
 * What the console's confirmation page asks and where its answer goes: the question, the page to
 * return to, and the event that each of its Yes and No buttons raises there. storeData hands the
 * data to the confirmation page as an inter-page message.
 */
public class ConfirmationPageData implements Serializable
{
  private static final long serialVersionUID = 1L;

  /** The path of the console's confirmation page. */
  public static final String CONFIRMATION_PAGE = "confirmationPage";

  private String m_questionText;
  private String m_postQuestionText;
  private String m_returnURL;
  private String m_yesEventName;
  private String m_noEventName;
  private String m_selectedGlobalTabOrButton;
  private String m_selectedGlobalHeader;
  private String m_helpTopic;
  private String m_appendedURL;
  private Object m_object;

  /**
   * Stores this data as an inter-page message and records the URL of the confirmation page that
   * carries it; set every field first.
   */
  public void storeData(HttpServletRequest request)
  {
    InterPageMessage message = new InterPageMessage();
    message.setBody(this);
    String url = ServletUtil.getServletContextPath(request, CONFIRMATION_PAGE);
    m_appendedURL = MessageManager.getInstance(request).appendToURL(url, message);
  }

  /** Returns the confirmation page's URL carrying this data; null until storeData. */
  public String getAppendedURL()
  {
    return m_appendedURL;
  }

  /** Returns what the asking page handed on to the page that gets the answer. */
  public Object getObject()
  {
    return m_object;
  }

  public void setObject(Object object)
  {
    m_object = object;
  }

  public String getQuestionText()
  {
    return m_questionText;
  }

  public void setQuestionText(String questionText)
  {
    m_questionText = questionText;
  }

  public String getPostQuestionText()
  {
    return m_postQuestionText;
  }

  public void setPostQuestionText(String postQuestionText)
  {
    m_postQuestionText = postQuestionText;
  }

  public String getReturnURL()
  {
    return m_returnURL;
  }

  public void setReturnURL(String returnURL)
  {
    m_returnURL = returnURL;
  }

  public String getYesEventName()
  {
    return m_yesEventName;
  }

  public void setYesEventName(String yesEventName)
  {
    m_yesEventName = yesEventName;
  }

  public String getNoEventName()
  {
    return m_noEventName;
  }

  public void setNoEventName(String noEventName)
  {
    m_noEventName = noEventName;
  }

  public String getSelectedGlobalTabOrButton()
  {
    return m_selectedGlobalTabOrButton;
  }

  public void setSelectedGlobalTabOrButton(String selectedGlobalTabOrButton)
  {
    m_selectedGlobalTabOrButton = selectedGlobalTabOrButton;
  }

  public String getSelectedGlobalHeader()
  {
    return m_selectedGlobalHeader;
  }

  public void setSelectedGlobalHeader(String selectedGlobalHeader)
  {
    m_selectedGlobalHeader = selectedGlobalHeader;
  }

  public String getHelpTopic()
  {
    return m_helpTopic;
  }

  public void setHelpTopic(String helpTopic)
  {
    m_helpTopic = helpTopic;
  }
}
