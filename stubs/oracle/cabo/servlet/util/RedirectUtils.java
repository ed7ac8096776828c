/*
 * Stand-in for the web UI framework's oracle.cabo.servlet.util.RedirectUtils: the page that
 * redirects to a URL. Not served by any registry: only the members that this project's code calls,
 * written from the callers.
 */
package oracle.cabo.servlet.util;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.url.DefaultPageEncoder;

public class RedirectUtils {
  /** The name of the page that redirects; its "url" property holds the destination. */
  public static final String REDIRECT_PAGE = "redirect";

  /** The name of the page that stands for a response already written: nothing more is rendered. */
  public static final String RESPONSE_COMPLETE_PAGE = "responseComplete";

  public static Page getResponseCompletePage() {
    return new Page(RESPONSE_COMPLETE_PAGE);
  }

  /** A redirect to a page of this application, at the URL its page encoder writes for it. */
  public static Page getRedirectPage(BajaContext context, Page page) {
    return getRedirectPage(new DefaultPageEncoder(context, null).encodePageURL(page));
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
