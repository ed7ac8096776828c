/*
 * Stand-in for the web UI framework's oracle.cabo.share.util.CaboHttpUtils. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.cabo.share.util;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

public class CaboHttpUtils {
  /** The request's preferred locale (its Accept-Language header), else (or with no request) the server's. */
  public static Locale determineLocale(HttpServletRequest request) {
    Locale locale = request == null ? null : request.getLocale();
    return (locale != null) ? locale : Locale.getDefault();
  }
}
