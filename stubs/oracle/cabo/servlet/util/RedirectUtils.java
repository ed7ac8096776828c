/*
 * Stand-in for the web UI framework's oracle.cabo.servlet.util.RedirectUtils: the page that
 * redirects to a URL. Not served by any registry: only the members that this project's code calls,
 * written from the callers.
 */
package oracle.cabo.servlet.util;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;

public class RedirectUtils {
  /** The name of the page that redirects; its "url" property holds the destination. */
  public static final String REDIRECT_PAGE = "redirect";

  /** The name of the page that stands for a response already written in full (e.g. a redirect). */
  public static final String RESPONSE_COMPLETE_PAGE = "responseComplete";

  /** The page that tells the framework to render nothing more. */
  public static Page getResponseCompletePage() {
    return new Page(RESPONSE_COMPLETE_PAGE);
  }

  public static Page getRedirectPage(String url) {
    Page page = new Page(REDIRECT_PAGE);
    page.setProperty("url", url);
    return page;
  }

  /** A relative destination is taken below the request's context path. */
  public static Page getRedirectPage(BajaContext context, String url) {
    if (url != null && url.startsWith("/") && context != null && context.getServletRequest() != null) {
      String contextPath = context.getServletRequest().getContextPath();
      if (contextPath != null && !url.startsWith(contextPath + "/"))
        url = contextPath + url;
    }
    return getRedirectPage(url);
  }
}
