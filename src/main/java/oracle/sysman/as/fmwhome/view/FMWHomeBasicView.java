/*
 * Backs the basic middleware home page. On creation it shows, once, a confirmation or error
 * message left in the HTTP session by an earlier update, and it supplies the localized browser
 * title.
 */
package oracle.sysman.as.fmwhome.view;

import java.util.ResourceBundle;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class FMWHomeBasicView
{

  /**
   * Each session attribute is removed as it is read, so a message shows only on the first load
   * after the update. An updateResult other than the two handled values is removed and nothing is
   * shown. A non-String value is left in place and ignored. An empty message is removed but not
   * shown. For example, "updateFailed" with a failure message removes both attributes and passes
   * an ERROR message.
   */
  @PostConstruct
  public void initializeData ()
  {   
    HttpSession session = ((HttpServletRequest) AdfUtil
        .servletRequest()).getSession();
    Object obj = session.getAttribute("updateResult");
    String updateResult = null;
    if ((obj != null) && (obj instanceof String))
    {
      session.removeAttribute("updateResult");
      updateResult = (String)obj;
      if ("updateSucceeded".equals(updateResult))
      {
            obj = session.getAttribute("updateSucceededMessage");
            if ((obj != null) && (obj instanceof String))
            {
              session.removeAttribute("updateSucceededMessage");
              final String msg = (String)obj;
              if (!msg.isEmpty())
              {
                AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, null, true);
              }
            }
      } else
      if ("updateFailed".equals(updateResult))
      {
        obj = session.getAttribute("updateFailedMessage");
        if ((obj != null) && (obj instanceof String))
        {
          session.removeAttribute("updateFailedMessage");
          final String msg = (String)obj;
          if (!msg.isEmpty())
          {
            AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, msg, null, true);
          }
        }
      }
    }
  }
  public String getBrowserTitle()
  {
    // The bundle is looked up for the client locale on each call.
    ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.as.fmwhome.ui.AsFmwhomeUiMsg", NLSUtil.getClientLocale());
    return bundle.getString("BROWSER_TITLE");
  }
}
