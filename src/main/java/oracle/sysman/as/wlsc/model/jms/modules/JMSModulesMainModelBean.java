/*
 * Produces the localized text for a link to the WebLogic console's JMS modules table page.
 */
package oracle.sysman.as.wlsc.model.jms.modules;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;

public class JMSModulesMainModelBean extends BaseModelBean {
  public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_jms_modules_JMSModulesMainModelBean";
  
  /**
   * @return A String Description for the Hopping link for the page.
   * @throws Exception
   */
  public String getWLSCHoppingLinkText() throws Exception {
    // The localized table caption is the entity name that the generic console-link message inserts
    // ahead of the anchor.
    String entity = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms", "jms.modules.table.caption");
    // Unlike the message page link, no ObjectName is passed, so the anchor targets the unscoped
    // modules table page.
    String anchor = ConsoleUtils.getWLSConsoleAnchor(getWLSModelContext().getDomainRuntimeMBeanServerConnection(),
        "JmsModulesTablePage");
    return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "link.to.wls.console", entity, anchor);   
  }
}
