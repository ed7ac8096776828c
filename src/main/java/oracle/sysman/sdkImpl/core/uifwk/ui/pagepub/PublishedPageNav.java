package oracle.sysman.sdkImpl.core.uifwk.ui.pagepub;

import java.util.Map;

import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;

/**
 * Navigation to a page that a plug-in publishes through the SDK (its id in "sdk_page_id"): the
 * parameters go to that page through the inter-page message bean, and the outcome leads to it.
 */
public class PublishedPageNav
{
  public static final String SDK_PAGE_OUTCOME = "goto_sdk_page";

  public String navigate(Map params)
  {
    InterPageMessageBean.getCurrentInstance().getParams().putAll(params);
    return SDK_PAGE_OUTCOME;
  }
}
