/*
 * Builds the localized text for a link from this JMS bridge destination's page to the matching
 * WebLogic console page, combining a localized entity title with a console anchor that is resolved
 * from this bean's JMX object name over the domain runtime connection.
 */
package oracle.sysman.as.wlsc.model.jms.bridge.dest;

import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;

public class JMSBridgeDestModelBean extends BaseModelBean
{
  public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_jms_bridge_dest_JMSBridgeDestModelBean";
  public String getWLSCHoppingLinkText() throws Exception 
  {
	  String entity = MessageUtils.getLocalizedMessage(
			  "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg", "jms.bridgedestination.title");
	  // The anchor is resolved from this bean's own object identifier, so the link targets this
	  // one destination. A malformed identifier makes the ObjectName constructor throw
	  // MalformedObjectNameException out of the method.
	  String anchor = ConsoleUtils.getWLSConsoleAnchor(this.getWLSModelContext().getDomainRuntimeMBeanServerConnection(),
			  new ObjectName(getJMXHandle().getObjectIdentifier()));
	  return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", 
			  "link.to.wls.console.this", entity, anchor);
}

}
