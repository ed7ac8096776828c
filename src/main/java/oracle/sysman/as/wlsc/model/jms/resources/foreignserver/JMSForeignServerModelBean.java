/*
 * Builds localized link text pointing at the WLS console for the MBean behind this bean's JMX
 * handle, labelled with the resource-type name held under "jms.resource.foreignserver".
 */
package oracle.sysman.as.wlsc.model.jms.resources.foreignserver;

import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;

public class JMSForeignServerModelBean extends BaseModelBean
{
    /**
     * The class name with dots swapped for underscores, e.g.
     * "viewScope.oracle_sysman_as_wlsc_model_jms_resources_foreignserver_JMSForeignServerModelBean".
     */
    public static final String BEAN_NAME = "viewScope." + JMSForeignServerModelBean.class.getName().replace(".", "_");
    
    public String getWLSCHoppingLinkText() throws Exception 
    {
        String fServerName = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global",
                "jms.resource.foreignserver");
        
        // An identifier that is not valid ObjectName syntax makes the constructor throw, and that
        // exception propagates out of this method.
        String link = ConsoleUtils.getWLSConsoleAnchor(
				getWLSModelContext().getDomainRuntimeMBeanServerConnection(),
				new ObjectName(getJMXHandle().getObjectIdentifier()));
        
        return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                "link.to.wls.console.this", fServerName, link);
    }
}
