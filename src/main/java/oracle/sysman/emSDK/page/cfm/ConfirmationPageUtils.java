package oracle.sysman.emSDK.page.cfm;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.sysman.emSDK.svlt.PageForward;

/**
 * Sends the user to the confirmation page.
 */
public final class ConfirmationPageUtils
{
  private ConfirmationPageUtils()
  {
  }

  /** Returns a redirect to the confirmation page that carries the data stored with storeData. */
  public static PageForward getPageForward(HttpServletRequest request, ConfirmationPageData data)
  {
    return new PageForward(data.getAppendedURL(), true);
  }

  /** The same redirect as the result of a page event. */
  public static EventResult getEventResult(HttpServletRequest request, ConfirmationPageData data)
  {
    return new EventResult(RedirectUtils.getRedirectPage(data.getAppendedURL()));
  }
}
