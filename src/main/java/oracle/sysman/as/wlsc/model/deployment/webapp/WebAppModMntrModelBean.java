/*
 * Page model for the web module monitor page that hands out the Coherence cluster table bean,
 * fetched on first use.
 */
package oracle.sysman.as.wlsc.model.deployment.webapp;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * this is the monitoring breadcrumbs for module monitor page
 */
public class WebAppModMntrModelBean extends BaseModelBean
{
	private static final Logger LOG = Logger.getLogger(WebAppModMntrModelBean.class,
	                                                   "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
	public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_deployment_webapp_WebAppModMntrModelBean";

    private WebAppModMntrCohClustrTblModelBean _webAppCompMntrCohClustrTblModelBean;

    public WebAppModMntrModelBean()
    {
    }
    
    /**
     * The first call looks the bean up by its BEAN_NAME and caches it; later calls reuse it, a
     * null lookup is retried next time, and a model of another type fails the cast with
     * ClassCastException.
     */
    public WebAppModMntrCohClustrTblModelBean getWebAppModMntrCohClustrTblModelBean()
    {
        if (this._webAppCompMntrCohClustrTblModelBean == null)
        {
            this._webAppCompMntrCohClustrTblModelBean =
                    (WebAppModMntrCohClustrTblModelBean)this.getModel(WebAppModMntrCohClustrTblModelBean.BEAN_NAME);
        }
        return this._webAppCompMntrCohClustrTblModelBean;
    }
}
