package oracle.sysman.emSDK.sec.auth;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emSDK.conf.ConfigManager;

/**
 * Login through the single sign-on server that fronts the console. The SSO type is the OMS
 * property that "emctl config auth" sets: OSSO or SAMLSSO; OAMSSO for Access Manager. The SSO
 * server itself is outside this program: it authenticates the user and hands the request on with
 * the user as its remote user; a request that comes without one is a local (backdoor) login.
 */
public class OSSOLogin
{
  public static final String SSO_TYPE_PROP = "oracle.sysman.core.security.sso.type";
  public static final String SSO_LOGOUT_URL_PROP = "oracle.sysman.core.security.sso.logout_url";
  public static final String EXTERN_AUTH_PROP =
    "oracle.sysman.core.security.auth.is_external_authentication_enabled";
  /** Session attributes: the SSO user and the error code of its last login. */
  public static final String SSO_USER_ATTR = "EM_SSOUserName";
  public static final String SSO_ERROR_ATTR = "EM_SSOLoginError";

  private static String getSSOType()
  {
    ConfigManager cm = ConfigManager.getInstance();
    return cm == null ? null : cm.getProperty(SSO_TYPE_PROP);
  }

  public static boolean isOssoEnabled()
  {
    return "OSSO".equals(getSSOType());
  }

  public static boolean isOssoEnabled(RenderingContext rctx)
  {
    return isOssoEnabled();
  }

  public static boolean isOAMSSOEnabled()
  {
    return "OAMSSO".equals(getSSOType());
  }

  public static boolean isSSOEnabled()
  {
    String type = getSSOType();
    return type != null && type.length() > 0;
  }

  /** Whether users are authenticated outside the repository (SSO or a directory), as emctl sets it. */
  public static boolean isExternAuthEnabled()
  {
    ConfigManager cm = ConfigManager.getInstance();
    return cm != null && "true".equalsIgnoreCase(cm.getProperty(EXTERN_AUTH_PROP));
  }

  public static boolean isBackdoorLogin(HttpServletRequest request)
  {
    return request.getRemoteUser() == null;
  }

  /**
   * Takes the user that the SSO server authenticated; returns null, as a failed form login does,
   * when there is none.
   */
  public static String login(HttpServletRequest request, HttpServletResponse response)
    throws IOException
  {
    String user = request.getRemoteUser();
    if (user == null)
      return null;
    HttpSession session = request.getSession();
    session.setAttribute(SSO_USER_ATTR, user);
    session.setAttribute(Login.IS_SSO_LOGIN, Boolean.TRUE);
    return user;
  }

  /**
   * Ends the session here and sends the browser to the SSO server's logout page, when one is set,
   * so that the SSO session ends too.
   */
  public static void logout(HttpServletRequest request, HttpServletResponse response)
    throws IOException
  {
    HttpSession session = request.getSession(false);
    if (session != null)
      session.invalidate();
    ConfigManager cm = ConfigManager.getInstance();
    String logoutUrl = cm == null ? null : cm.getProperty(SSO_LOGOUT_URL_PROP);
    if (logoutUrl != null && logoutUrl.length() > 0 && !response.isCommitted())
      response.sendRedirect(logoutUrl);
  }

  public static String getLoginError(HttpSession session)
  {
    return (String)session.getAttribute(SSO_ERROR_ATTR);
  }

  public static String getSSOUsername(HttpSession session)
  {
    return (String)session.getAttribute(SSO_USER_ATTR);
  }
}
