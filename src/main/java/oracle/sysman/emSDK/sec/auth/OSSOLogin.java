package oracle.sysman.emSDK.sec.auth;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.util.jdbc.JDBCUtil;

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

  /**
   * Whether users are authenticated outside the repository (SSO or a directory): the flag that
   * emctl's security reconfiguration sets, or the directory authentication type that emctl config
   * auth sets.
   */
  public static boolean isExternAuthEnabled()
  {
    ConfigManager cm = ConfigManager.getInstance();
    return cm != null && ("true".equalsIgnoreCase(cm.getProperty(EXTERN_AUTH_PROP))
                          || !NO_EXTERNAL_AUTH.equals(getExternalAuthType()));
  }

  /** The OMS property that lets target logins reuse the password that the user logged on with. */
  public static final String REUSE_LOGON_PASSWORD_PROP = "oracle.sysman.emSDK.sec.ReuseLogonPassword";

  /**
   * Whether a target login may reuse the password of the user's console logon: the OMS property
   * REUSE_LOGON_PASSWORD_PROP set to true.
   */
  public static boolean isReuseLogonPassword(ServletContext context)
  {
    return "true".equalsIgnoreCase(getProperty(REUSE_LOGON_PASSWORD_PROP));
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

  public static final String SSO_CHANGE_PASSWORD_URL_PROP = "oracle.sysman.core.security.sso.change_password_url";
  public static final String AUTH_DOMAIN_PROP = "oracle.sysman.core.security.auth.domain";
  public static final String EXTERNAL_AUTH_TYPE_PROP = "oracle.sysman.emSDK.sec.DirectoryAuthenticationType";
  public static final String DAS_URL_PROP = "oracle.sysman.emSDK.sec.sso.DASHostUrl";
  /** The directory authentication type when users are the repository's own. */
  public static final String NO_EXTERNAL_AUTH = "None";

  private static String getProperty(String name)
  {
    ConfigManager cm = ConfigManager.getInstance();
    return cm == null ? null : cm.getProperty(name);
  }

  /**
   * The directory authentication the OMS is configured for (SSO, EnterpriseUser,
   * ...), or NO_EXTERNAL_AUTH.
   */
  public static String getExternalAuthType()
  {
    String type = getProperty(EXTERNAL_AUTH_TYPE_PROP);
    return (type == null || type.length() == 0) ? NO_EXTERNAL_AUTH : type;
  }


  /**
   * The repository's type code of a user, as text: "0", "1" or "4" for the repository's own users,
   * "2" for an SSO user, "3" for an enterprise (directory) user; "" when the repository holds no such
   * user.
   */
  public static String getUserType(HttpServletRequest request, String userName)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      Connection conn = ConnectionService.getInstance(request.getSession().getServletContext()).getConnection(request);
      stmt = conn.prepareStatement("SELECT user_type FROM mgmt_created_users WHERE user_name = ?");
      stmt.setString(1, userName);
      rs = stmt.executeQuery();
      return rs.next() ? String.valueOf(rs.getInt(1)) : "";
    }
    catch (SQLException e)
    {
      throw new IllegalStateException("Cannot read the type of user " + userName, e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /** The SSO server's change-password page, returning to returnUrl; null when none is set. */
  public static String getChangePasswordUrl(RenderingContext context, String returnUrl)
  {
    String url = getProperty(SSO_CHANGE_PASSWORD_URL_PROP);
    if (url == null || url.length() == 0 || returnUrl == null)
      return url;
    try
    {
      return url + (url.indexOf('?') < 0 ? "?" : "&") + "returnUrl=" + URLEncoder.encode(returnUrl, "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      throw new IllegalStateException(e);
    }
  }

  /** The directory's search page for enterprise users. */
  public static String getDASSearchUrl(RenderingContext context)
  {
    return getProperty(DAS_URL_PROP);
  }

  /** The domain of the directory's users. */
  public static String getHostDomain(RenderingContext context)
  {
    return getProperty(AUTH_DOMAIN_PROP);
  }
}
