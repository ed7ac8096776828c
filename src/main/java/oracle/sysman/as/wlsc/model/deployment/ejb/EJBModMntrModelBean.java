/*
 * Model bean for an EJB module monitoring page whose only own behaviour is producing the text of a
 * link to the server console for the module, by delegating to the inherited getHoppingLinkText
 * with a fixed resource bundle, message keys and page names.
 */
package oracle.sysman.as.wlsc.model.deployment.ejb;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class EJBModMntrModelBean extends BaseModelBean {

    // Logger for logging
    private final static Logger LOG = Logger.getLogger(EJBModMntrModelBean.class,
            "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

    // Bean name
    public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_deployment_ejb_EJBModMntrModelBean";

    public static final String MENU_CONTEXT = "EJB-MONITOR";
    
	/**
	 * The last argument is passed as null, and any exception thrown by the inherited lookup
	 * propagates unchanged to the caller.
	 */
	public String getWLSCHoppingLinkText() throws Exception {
        
        //Fetch hopping-link for EJB Module.
        return getHoppingLinkText("oracle.sysman.as.wlsc.model.rsc.j2ee", "app.deploymenttype.EJB", "EJBModuleOverviewPage", "link.to.wls.console.this", "as-wlsc-deployment-monitor-ejb-module", null);
	}
}
