/*
 * Builds localized link text pointing at the WLS console for the MBean behind this bean's JMX
 * handle, labelled with the resource-type name held under "jms.resource.quota".
 */
package oracle.sysman.as.wlsc.model.jms.resources.quota;

import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;

public class JMSQuotaModelBean extends BaseModelBean
{
    /**
     * The class name with dots replaced by underscores, e.g.
     * "viewScope.oracle_sysman_as_wlsc_model_jms_resources_quota_JMSQuotaModelBean".
     */
    public static final String BEAN_NAME = "viewScope." + JMSQuotaModelBean.class.getName().replace(".", "_");
    
    public String getWLSCHoppingLinkText() throws Exception
    {
        String quotaName = MessageUtils.getLocalizedMessage(
                "oracle.sysman.as.wlsc.model.rsc.global", "jms.resource.quota");
        
        // If the handle's identifier is not valid ObjectName syntax, the constructor throws and
        // the exception reaches the caller.
        String link = ConsoleUtils.getWLSConsoleAnchor(
                getWLSModelContext().getDomainRuntimeMBeanServerConnection(),
                new ObjectName(getJMXHandle().getObjectIdentifier()));
        
        return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                "link.to.wls.console.this", quotaName, link);
    }
}
