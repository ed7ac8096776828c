package oracle.sysman.emx.service.sec;

import java.security.SecureRandom;
import java.util.Base64;

import javax.servlet.http.HttpSession;

/**
 * The security tokens that the plug-ins' custom UI pages send back with their calls to the
 * console: one random token for each session, made on first use and kept in the session.
 */
public class SecTokenManager
{
  private static final String TOKEN_ATTRIBUTE = SecTokenManager.class.getName() + ".token";

  private static final SecTokenManager s_manager = new SecTokenManager();

  private final SecureRandom m_random = new SecureRandom();

  public static SecTokenManager getManager()
  {
    return s_manager;
  }

  /** The session's token. */
  public String getToken(HttpSession session)
  {
    synchronized (session)
    {
      String token = (String) session.getAttribute(TOKEN_ATTRIBUTE);
      if (token == null)
      {
        byte[] bytes = new byte[32];
        m_random.nextBytes(bytes);
        token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        session.setAttribute(TOKEN_ATTRIBUTE, token);
      }
      return token;
    }
  }
}
