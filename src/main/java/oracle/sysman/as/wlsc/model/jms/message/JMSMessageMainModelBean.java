/*
 * Produces the localized text for a link into the WebLogic console's JMS message table page,
 * scoped to the MBean identified by the current handle.
 */
package oracle.sysman.as.wlsc.model.jms.message;

import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;

public class JMSMessageMainModelBean extends BaseModelBean {
  public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_jms_message_JMSMessageMainModelBean";
  
  /**
   * The anchor is built from the runtime MBean connection, the console page key and the handle's
   * object identifier, which is parsed as an ObjectName. It is then inserted into the localized
   * link message.
   */
  public String getWLSCHoppingLinkText() throws Exception {
    String anchor = ConsoleUtils.getWLSConsoleAnchor(getWLSModelContext().getDomainRuntimeMBeanServerConnection(),
    	"JmsJMSMessageTablePage", new ObjectName(getJMXHandle().getObjectIdentifier()));
    return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg", "link.to.wls.console.show.messages", anchor);
  }
}
