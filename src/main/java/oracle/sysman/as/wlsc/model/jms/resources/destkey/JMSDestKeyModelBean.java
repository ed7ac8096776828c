/*
 * Model bean for a JMS destination key page, whose one method builds localized console link text.
 * It fills a localized type label and a console anchor for this bean's JMX handle into the shared
 * common message.
 */
package oracle.sysman.as.wlsc.model.jms.resources.destkey;

import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;

public class JMSDestKeyModelBean extends BaseModelBean
{
  public static final String BEAN_NAME =  "viewScope.oracle_sysman_as_wlsc_model_jms_resources_destkey_JMSDestKeyModelBean";
  
  public String getWLSCHoppingLinkText() throws Exception
  {
    String qType = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global","jms.resource.destinationkey");

    // The anchor is built over the domain runtime connection, from the object name parsed out of
    // the handle's identifier.
    String link = ConsoleUtils.getWLSConsoleAnchor(getWLSModelContext().getDomainRuntimeMBeanServerConnection(), new ObjectName(this.getJMXHandle().getObjectIdentifier()));

    return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "link.to.wls.console.this", qType,link);
  }
}
