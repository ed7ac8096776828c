/*
 * Builds the hover text for a link from a single JMS path service page to the WebLogic console,
 * joining a localized entity title and a console anchor derived from the path service's MBean
 * object name through a shared localized template.
 */
package oracle.sysman.as.wlsc.model.jms.pathservice;

import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;

public class JMSPathServiceModelBean extends BaseModelBean {
    
    public static final String BEAN_NAME = "viewScope."
        + "oracle_sysman_as_wlsc_model_jms_pathservice_JMSPathServiceModelBean";

    /**
     * Needs a JMX handle whose object identifier is a valid ObjectName string; otherwise the
     * ObjectName constructor throws MalformedObjectNameException, which reaches the caller.
     */
    public String getWLSCHoppingLinkText() throws Exception {

        // Get the Entity Name
        String entity = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg",
               "jms.pathservice.title");

        // Get Anchor for table
        String anchor = ConsoleUtils.getWLSConsoleAnchor(
                getWLSModelContext().getDomainRuntimeMBeanServerConnection(),
                new ObjectName(getJMXHandle().getObjectIdentifier()));
       
        // Get the hovering link text
        String hopLinkTxt = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                "link.to.wls.console.this", entity, anchor);

        return hopLinkTxt;
    }
    
}
