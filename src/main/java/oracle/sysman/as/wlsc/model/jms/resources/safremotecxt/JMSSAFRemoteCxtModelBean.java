/*
 * Gives the view of a SAF remote context localized text for a link to that resource's WebLogic
 * console page. The text combines a resource label with an anchor derived from the JMX handle's
 * object name.
 */
package oracle.sysman.as.wlsc.model.jms.resources.safremotecxt;

import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;

/**
 * SAFRemoteContext view model bean.
 *
 */
public class JMSSAFRemoteCxtModelBean extends BaseModelBean
{

    public static final String BEAN_NAME = "viewScope."
            + "oracle_sysman_as_wlsc_model_jms_resources_safremotecxt_JMSSAFRemoteCxtModelBean";

    /**
     * Throws if the handle's identifier is not a valid ObjectName or if the console anchor cannot
     * be computed.
     */
    public String getWLSCHoppingLinkText() throws Exception
    {

        String entity = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global",
                "jms.resource.safremotecontext");

        String anchor = ConsoleUtils.getWLSConsoleAnchor(getWLSModelContext()
                .getDomainRuntimeMBeanServerConnection(),
                new ObjectName(getJMXHandle().getObjectIdentifier()));

        return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                "link.to.wls.console.this", entity, anchor);
    }
}
