package oracle.sysman.emSDK.page.cfm;

import javax.servlet.http.HttpServletRequest;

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
}
