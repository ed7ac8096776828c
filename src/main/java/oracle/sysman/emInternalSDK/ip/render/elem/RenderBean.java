package oracle.sysman.emInternalSDK.ip.render.elem;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.resources.eml.ip.IPMsg;

import org.apache.log4j.Category;

/**
 * Convenience class that wraps many rendering attributes that page
 * segments find useful. The instance of this class is set in the
 * request as an attribute with a key of RENDER_BEAN_NAME constant.<p>
 * 
 */
public class RenderBean
{
  /**
   * Protected setter to allow rendering details to be modified.
   * 
   * @param showError true if the element is to query the error message
   */
  protected void setShowError(boolean showError)
  {
    // Protected so only the bean or subclasses raise the error flag; callers use
    // setErrorWithException, setErrorWithString or clearErrors, which keep flag, message, title
    // and type consistent.
    this.m_showError = showError;
  }

  /**
   * Gets the message type for displaying the message. Messages can 
   * be:
   * - info : general informational messages displayed in the expected color
   * - success : messages describing success performing an action.
   * - warning : messages describing warnings in performing an action
   * - error : messages describing errors in performing an action
   * 
   * @return string describing message type.
   */
  public String getMessageType()
  {
    return m_messageType;
  }

  /**
   * Sets the message type for displaying a message. Supported types are:
   * - info : general informational messages displayed in the expected color
   * - success : messages based on success of performing an action.
   * - warning : messages based on warnings in performing an action
   * - error : messages based on errors in performing an action
   * 
   * @param messageType string describing message type.
   */
  public void setMessageType(String messageType)
  {
    m_messageType = messageType;
  }

  /**
   * Method to determine if there is an error with the generation of the 
   * element that the element content page segment should display.
   * 
   * @return true if the element should show an error.
   */
  public Boolean getShowError()
  {
    // Returns a Boolean object rather than a primitive, so page expressions read it as a bean
    // property.
    if (m_showError)
      return Boolean.TRUE;
    return Boolean.FALSE;
  }

  /**
   * Gets the error message to display with the error.
   * 
   * @return content rendered for the error message part of the element
   */
  public String getErrorMessage()
  {
    return (m_errorMessage);
  }

  /**
   * Sets the message to display in the content portion of the display
   * when the element should show the error.
   * 
   * @param errorMessage string that is converted into string and then 
   * displayed as hyper text.
   */
  public void setErrorMessage(String errorMessage)
  {
    m_errorMessage = errorMessage;
  }

  /**
   * Gets the title of the error message.
   */
  public String getErrorMessageTitle()
  {
    return (m_errorMessageTitle);
  }

  /**
   * Sets the title of the error message.
   */
  public void setErrorMessageTitle(String errorMessageTitle)
  {
    this.m_errorMessageTitle = errorMessageTitle;
  }

  /**
   * Method to determine if there is not an error with the generation of 
   * the element that the element's content page segment should display.
   * 
   * @return true if the element should show.
   */
  public Boolean getShowContent()
  {
    // Always the inverse of getShowError, so a page shows either the content or the error, never
    // both.
    if (this.m_showError)
      return (Boolean.FALSE);
    else
      return (Boolean.TRUE);
  }

  public void setErrorWithException(HttpServletRequest request, Exception e, String messageType)
  {
    ResourceBundle rb = NLSUtil.getBundle(IPMsg.class.getName(), request);
    setShowError(true);
    // The exception message is substituted into the localized ERR_RENDERING_ELEMENT_EXCEPTION
    // pattern; a null message is formatted as the text "null".
    String errMsg =
        MessageFormat.format(rb.getString("ERR_RENDERING_ELEMENT_EXCEPTION"),
            new Object[] { e.getMessage() });
    setErrorMessage(errMsg);
    setErrorMessageTitle(rb.getString("ERR_OCCUR"));
    setMessageType(messageType);
  }

  public void setIsSystem(boolean isSystem)
  {
    this.m_isSystem = isSystem;
  }

  public boolean getIsSystem()
  {
    return (m_isSystem);
  }

  public void setErrorWithString(HttpServletRequest request, String err, String messageType)
  {
    ResourceBundle rb = NLSUtil.getBundle(IPMsg.class.getName(), request);
    setShowError(true);
    // The given text is substituted into the ERR_RENDERING_ELEMENT_MESSAGE pattern, so any
    // apostrophes or braces in the pattern itself follow MessageFormat rules.
    String errMsg =
        MessageFormat.format(rb.getString("ERR_RENDERING_ELEMENT_MESSAGE"),
            new Object[] { err });    
    setErrorMessage(errMsg);
    setErrorMessageTitle(rb.getString("ERR_OCCUR"));
    setMessageType(messageType);
  }


  public void clearErrors()
  {
    setShowError(false);
    setErrorMessage(null);
    setErrorMessageTitle(null);
    // Resets to the same state as a new bean, with type back to "info".
    setMessageType("info");  
  }

  /**
   * The log stream
   */
  private static Category s_log = Category.getInstance(RenderBean.class);

  /**
   * RENDER_BEAN_NAME "renderBean" constant string for the rendering the RenderBean
   * as an attribute to the page context.
   */
  public static final String RENDER_BEAN_NAME = "renderBean";

  /**
   * Rendering instance variables.
   */
  private boolean m_isSystem = false;
  private boolean m_showError = false;
  private String m_errorMessage = null;
  private String m_errorMessageTitle = null;
  private String m_messageType = "info";
}
