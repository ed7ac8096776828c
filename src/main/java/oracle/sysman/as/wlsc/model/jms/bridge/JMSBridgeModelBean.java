package oracle.sysman.as.wlsc.model.jms.bridge;

import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;

/**
 * Model Bean for the JMS Messaging Bridge target type.
 */
public class JMSBridgeModelBean extends BaseModelBean {
  
  public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_jms_bridge_JMSBridgeModelBean";

  /**
   * Creates a new JMSBridgeModelBean Instance.
   */
  public JMSBridgeModelBean() {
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
                                           "bridge.messagingbridge.title");
      
      // Get the WLS console anchor
      String anchor =
          ConsoleUtils.getWLSConsoleAnchor(getWLSModelContext().getDomainRuntimeMBeanServerConnection(),
                                           new ObjectName(getJMXHandle().getObjectIdentifier()));
      
      // Get the link for hop-in link
      return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                                              "link.to.wls.console.this", menuEntiryName, anchor);
    }
}
