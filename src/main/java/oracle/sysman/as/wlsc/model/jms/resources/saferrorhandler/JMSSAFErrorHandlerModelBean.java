/*
 * Builds localized link text pointing at the WLS console for the MBean behind this bean's JMX
 * handle, labelled with the resource-type name held under "jms.resource.saferrorhandler".
 */
package oracle.sysman.as.wlsc.model.jms.resources.saferrorhandler;

import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;

public class JMSSAFErrorHandlerModelBean extends BaseModelBean
{
    /**
     * Dots in the class name become underscores, e.g.
     * "viewScope.oracle_sysman_as_wlsc_model_jms_resources_saferrorhandler_JMSSAFErrorHandlerModelBean".
     */
    public static final String BEAN_NAME = "viewScope." + JMSSAFErrorHandlerModelBean.class.getName().replace(".", "_");
    
    public String getWLSCHoppingLinkText() throws Exception 
    {
        String safErrorHandlerName = MessageUtils.getLocalizedMessage(
                "oracle.sysman.as.wlsc.model.rsc.global", "jms.resource.saferrorhandler");
        
        // A handle identifier that is not valid ObjectName syntax makes the constructor throw, and
        // that exception propagates out of this method.
        String link = ConsoleUtils.getWLSConsoleAnchor(
                getWLSModelContext().getDomainRuntimeMBeanServerConnection(),
                new ObjectName(getJMXHandle().getObjectIdentifier()));
        
        return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                "link.to.wls.console.this", safErrorHandlerName, link);
    }
}
