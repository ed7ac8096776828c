/*
 * Model for an enterprise application's configuration page, built on the shared application
 * configuration base. It reports "EAR" as its menu context. It also builds the text of the link to
 * the server console by passing a fixed resource bundle, message keys, page id and help ids to the
 * inherited getHoppingLinkText.
 */
package oracle.sysman.as.wlsc.model.deployment.ear.config;

import oracle.sysman.as.wlsc.model.deployment.BaseAppConfigModelBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class EarConfigModelBean extends BaseAppConfigModelBean {

    private final static Logger LOG = Logger.getLogger(EarConfigModelBean.class,
         "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

     public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_deployment_ear_config_EarConfigModelBean";
     
     /**
      * Returned by getMenuContext and compared nowhere else in this class.
      */
     public static final String MENU_CONTEXT = "EAR";
     
    public String getMenuContext() {
    	return MENU_CONTEXT;
    }
    
    /**
     * Hopping Link for the WLSC
     * @return hopping link text
     */
    public String getWLSCHoppingLinkText() throws Exception {
        return getHoppingLinkText("oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg",
                                                        "instrumentation.label",
                                                        "AppApplicationConfigurationInstrumentationPage",
                                                        "config.link.to.wls.console",
                                                        "as-wlsc-app-deployment-config-EarApp",
                                                        "EACG_sdi4");
    }
}
