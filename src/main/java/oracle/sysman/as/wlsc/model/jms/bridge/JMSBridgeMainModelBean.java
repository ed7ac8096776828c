package oracle.sysman.as.wlsc.model.jms.bridge;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;

/**
 * Model bean for Messaging Bridge main page.
 */
public class JMSBridgeMainModelBean extends BaseModelBean {
  
  public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_jms_bridge_JMSBridgeMainModelBean";

  /**
   * Creates a new JMSBridgeMainModelBean Instance.
   */
  public JMSBridgeMainModelBean() {
    super();
  }
  
    /**
     * Returns the hop-in link, localization etc for the WLS console url
     * link  
     *
     * @return String
     * @throws Exception
     */
    public String getWLSCHoppingLinkText() throws Exception {

      // Get the menu key
      String menuEntiryName =
          MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg",
                                           "bridge.messagingbridge.label");
      
      // Get the WLS console anchor
      String anchor =
          ConsoleUtils.getWLSConsoleAnchor(getWLSModelContext().getDomainRuntimeMBeanServerConnection(),
                                            "BridgeMessagingBridgeTablePage");
      
      // Get the link for hop-in link
      return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                                              "link.to.wls.console", menuEntiryName, anchor);
    }
}
