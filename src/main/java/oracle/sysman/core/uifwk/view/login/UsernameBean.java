/*
 * Passes a login username through the HTTP session: the setter stores it only in an existing
 * session, and the getter reads it back once, removes it and caches it in this bean.
 */
package oracle.sysman.core.uifwk.view.login;

import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.sec.auth.AuthResourceBundle;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class UsernameBean
{
    private String username = null;

    public String getRequiredFieldsErrorMessage()
    {

      String message = null;
      ResourceBundle bundle =
        ResourceBundle.getBundle(AuthResourceBundle.class.getName(),
                                 AdfUtil. getClientLocale());
      // If the bundle has no such key, the key itself is returned as the message text.
      try
      {
        message = bundle.getString("REQD_USERNAME_PASSWORD");
      }
      catch (Exception exception)
      {
        //use the value as is in case bundle unavaialable
        message = "REQD_USERNAME_PASSWORD";
      }

      return message;
    }

    public void setUsername(String username)
    {
       HttpServletRequest request = (HttpServletRequest)AdfUtil.servletRequest();
       HttpSession session = request.getSession(false);
       // getSession(false) never creates a session, so with no session the username is silently
       // dropped.
       if (session != null) {
           session.setAttribute("_EM_FAILED_LOGIN_USERNAME", username);
       }
    }

    public String getUsername()
    {
       HttpServletRequest request = (HttpServletRequest)AdfUtil.servletRequest();
       HttpSession session = request.getSession(false);
       // Removing the attribute makes it a one-time read; later calls on this bean return the
       // cached field instead.
       if (username == null && session != null) {
           username = (String) session.getAttribute("_EM_FAILED_LOGIN_USERNAME");
           session.removeAttribute("_EM_FAILED_LOGIN_USERNAME");
       }

       return username;
    }
}
