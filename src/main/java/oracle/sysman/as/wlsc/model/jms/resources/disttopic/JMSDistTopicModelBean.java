/*
 * Builds localized link text pointing at the WLS console for the MBean behind this bean's JMX
 * handle, labelled with a resource-type name read from the global message bundle.
 */
package oracle.sysman.as.wlsc.model.jms.resources.disttopic;

import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;

public class JMSDistTopicModelBean extends BaseModelBean
{
    /**
     * The class name with each dot replaced by an underscore, e.g.
     * "viewScope.oracle_sysman_as_wlsc_model_jms_resources_disttopic_JMSDistTopicModelBean".
     */
    public static final String BEAN_NAME = "viewScope." + JMSDistTopicModelBean.class.getName().replace(".", "_");
    
    public String getWLSCHoppingLinkText() throws Exception 
    {
      String dTopicName = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global",
              "jms.resource.distributedtopic");
      
      // new ObjectName throws if the handle's identifier is not valid ObjectName syntax, and the
      // exception reaches the caller.
      String link = ConsoleUtils.getWLSConsoleAnchor(
              getWLSModelContext().getDomainRuntimeMBeanServerConnection(),
              new ObjectName(getJMXHandle().getObjectIdentifier()));
      
      return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
              "link.to.wls.console.this", dTopicName, link);
  }
}
