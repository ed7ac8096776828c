/*
 * Supplies the view bean for a Coherence deployment page; the base class does the lifecycle work,
 * and this class only names the model bean that work is bound to.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.coherence;

import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class CoherencePageViewBean extends BaseViewBean
{
    private final static Logger               LOG       = Logger.getLogger(CoherencePageViewBean.class);
    public final static String                BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_deployment_coherence_CoherencePageViewBean";

    public CoherencePageViewBean()
    {

        super();
    }

    /**
     * Return the name of the model bean for lifecycle processing
     */
    @Override
    public String getModelBeanName()
    {

        // The name carries its viewScope prefix, so the model bean is resolved in view scope
        // rather than page-flow scope.
        return "viewScope.oracle_sysman_as_wlsc_model_deployment_coherence_CoherencePageModelBean";
    }

}
