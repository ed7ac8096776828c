package oracle.sysman.emas.sdk.changemgmt.view;

import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.ChangeCenterHelpUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.ChangeCenterManager;
import oracle.sysman.emas.view.browser.PageUtil;

/**
 * The change center's helpers of the pages' views.
 */
public class ChangeCenterViewUtil
{
  /** The page template that holds the inline message of a confirmation. */
  public static String getPageTempleteID()
  {
    return GeneralViewUtils.getPageTemplateID();
  }

  /** See ChangeCenterHelpUtil.getActivationConfirmationMessage. */
  public static String getActivationConfirmationMessage(ChangeCenterManager manager)
  {
    return ChangeCenterHelpUtil.getActivationConfirmationMessage(manager);
  }

  /** A parameter that the previous page handed on in the inter-page message bean, else null. */
  public static Object getIpmBeanParem(String key)
  {
    return PageUtil.getIpmBeanParem(key);
  }
}
