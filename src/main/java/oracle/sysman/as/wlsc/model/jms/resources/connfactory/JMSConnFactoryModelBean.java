/*
 * Model bean for a JMS connection factory page, whose one method builds localized text linking to
 * this resource in the WebLogic console. It looks up a localized type label, builds a console
 * anchor from this bean's JMX handle, and fills both into a shared common message.
 */
package oracle.sysman.as.wlsc.model.jms.resources.connfactory;

import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;

public class JMSConnFactoryModelBean extends BaseModelBean
{
  public static final String BEAN_NAME =  "viewScope.oracle_sysman_as_wlsc_model_jms_resources_connfactory_JMSConnFactoryModelBean";
  
  public String getWLSCHoppingLinkText() throws Exception
  {
    String destType = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global","jms.resource.connectionfactory");

    // If the handle's object identifier is not a valid JMX object name, the ObjectName constructor
    // throws, and the exception reaches the caller through the throws clause.
    String link = ConsoleUtils.getWLSConsoleAnchor(getWLSModelContext().getDomainRuntimeMBeanServerConnection(), new ObjectName(this.getJMXHandle().getObjectIdentifier()));

    return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "link.to.wls.console.this", destType,link);
  }
}
