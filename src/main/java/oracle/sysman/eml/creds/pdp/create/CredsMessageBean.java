/*
 * Holds the error and info message lists for a credentials page, and builds a URL that carries
 * this bean to the next page as an inter-page message. getPageUrl wraps the bean in an
 * InterPageMessage and resolves the target path against the servlet context. It then adds the page
 * properties to the URL, and the session's MessageManager appends the message to it.
 */
package oracle.sysman.eml.creds.pdp.create;

import java.util.Hashtable;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

public class CredsMessageBean
{

  private static final Category	m_log 	=	LoggerUtil.getCategory( LoggerUtil.SubComponent.CREDSTORE, CredsMessageBean.class );
  
  private List m_errorMessages=null;
  private List m_infoMessages=null;

  public List getErrorMessages()
  {
    return m_errorMessages ;
  }

  public void setErrorMessages(List errorMessages)
  {
    m_errorMessages =errorMessages ;
  }

  public List getInfoMessages()
  {

    return m_infoMessages ;
  }

  public void setInfoMessages(List infoMessages)
  {

    m_infoMessages =infoMessages ;

  }
  
  /**
   * The bean itself becomes the message body, so fill the error and info lists before calling
   * this.
   */
  public String getPageUrl(HttpServletRequest request, String url,
                           Hashtable pageProperties
                           )
  {
    MessageManager mm = MessageManager.getInstance(request.getSession());
    InterPageMessage ipm = new InterPageMessage();
    ipm.setBody(this);
    String destPage = ServletUtil.getServletContextPath(request,
      url);
    destPage = URLUtil.getURL(destPage, pageProperties, null);
    String gotoPageUrl = mm.appendToURL(destPage, ipm);

    // The guard skips building the debug string when debug logging is off.
    if (m_log.isDebugEnabled())
      m_log.debug("inside Message Bean go to Page Url $" + gotoPageUrl + "$");

    return gotoPageUrl;

  }


}
