package oracle.sysman.db.cloudhomepage.ui.rest.browser;

import java.util.ArrayList;
import java.util.List;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Cookie;

/**
 * The cookies of the user's browser session, which the console's REST calls carry on the user's
 * behalf.
 */
public class CookieManager {

  /**
   * The cookies that the browser sent with the current request, those with a name and a value;
   * none outside a request.
   */
  public static List<Cookie> getAllValidCookies() {
    List<Cookie> cookies = new ArrayList<Cookie>();
    FacesContext fc = FacesContext.getCurrentInstance();
    if (fc == null || !(fc.getExternalContext().getRequest() instanceof HttpServletRequest))
      return cookies;
    javax.servlet.http.Cookie[] sent = ((HttpServletRequest)fc.getExternalContext().getRequest()).getCookies();
    if (sent == null)
      return cookies;
    for (javax.servlet.http.Cookie c : sent) {
      if (c.getName() != null && c.getValue() != null && !c.getValue().isEmpty())
        cookies.add(new Cookie(c.getName(), c.getValue(), c.getPath(), c.getDomain()));
    }
    return cookies;
  }

  /**
   * The cookies as the value of a Cookie header: name=value pairs joined by "; ".
   */
  public static String formatCookies(Cookie[] cookies) {
    StringBuilder header = new StringBuilder();
    for (Cookie c : cookies) {
      if (header.length() > 0)
        header.append("; ");
      header.append(c.getName()).append('=').append(c.getValue());
    }
    return header.toString();
  }
}
