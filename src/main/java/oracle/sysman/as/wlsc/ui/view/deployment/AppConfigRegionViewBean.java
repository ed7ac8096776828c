/*
 * Backs an application-configuration region whose model bean name is not fixed but read from the
 * pageFlowScope entry "modelBeanName". It also offers localized text lookups: bundle values by
 * key, and help text for a settable help key from the oracle.sysman.as.wlsc.model.rsc.jdbc bundle.
 */
package oracle.sysman.as.wlsc.ui.view.deployment;

import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.render.ClientEvent;
import oracle.sysman.as.wlsc.ui.view.BaseAppConfigRegionViewBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class AppConfigRegionViewBean extends BaseAppConfigRegionViewBean
{
  private static final Logger LOG =
    Logger.getLogger(AppConfigRegionViewBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  
  public static final String BEAN_NAME      = "backingBeanScope.as_wlsc_appConfigRegionViewBean";
  private static String J2EEBUNDLE = "oracle.sysman.as.wlsc.model.rsc.j2ee";
  
  /**
   * Constructor
   */
  public AppConfigRegionViewBean()
  {
    super();
  }
  
  /**
   * Getter for model bean name.
   * @return model bean name
   */
  @Override
  public String getModelBeanName()
  {
    // When no pageFlowScope is available, the previously read name is kept, so the result can be
    // null on first use.
    if (AdfUtil.pageFlowScope() != null)
    {
      modelBeanName = (String)AdfUtil.pageFlowScope().get("modelBeanName");
    }
    return modelBeanName;
  }
  
  public void helpPopupListner(PopupFetchEvent popupFetchEvent)
  {    
    String launchSourceClientId = popupFetchEvent.getLaunchSourceClientId();
  }
  
  public void popupServerListner(ClientEvent clientEvent)
  {
    String popupId = (String) clientEvent.getParameters().get("popupId");
    String param = (String) clientEvent.getParameters().get("helpText");
  }
  
  public String getBundleValue(String bundleKey)
  {
    String bundleValue = getLocalizedMessage(bundleKey);
    return bundleValue;
  }
  
  public void setHelpText(String helpText)
  {
    this.helpText = helpText;
  }
  
  /**
   * Looks up the help text for the current help key in the JDBC bundle.
   * @return localized help text
   */
  public String getHelpText()
  {
    // The text is recomputed from helpKey on every read and overwrites any value stored through
    // setHelpText.
    helpText = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jdbc", helpKey);
    return helpText;
  }
  
  public void setHelpKey(String helpKey)
  {
    this.helpKey = helpKey;
  }
  
  public String getHelpKey()
  {
    return helpKey;
  }
  
  //Instance data
  private String    modelBeanName;
  /**
   * Set by the page before getHelpText is read; the key is passed to the bundle lookup as it
   * stands.
   */
  private String helpKey;
  private String helpText;
}
