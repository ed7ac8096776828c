package oracle.sysman.as.wlsc.ui.view.deployment.datasource;

import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Backing Bean Class for Datasource Page.
 */
public class DatasourcePageViewBean extends BaseViewBean {

    /**
     * A class constant which represents logger.
     */
    private static final Logger LOG = Logger.getLogger(DatasourcePageViewBean.class);

    /**
     * Key under which this bean is registered; it must stay equal to the name the page binds to,
     * so renaming it breaks the lookup.
     */
    public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_deployment_datasource_DatasourcePageViewBean";

    //=============================================
    // ViewBean specific methods
    //=============================================
    /**
     * Abstract method implementation in BaseViewBean.
     * Return Model Bean name
     * 
     * @return Model Bean name
     */
    @Override
    public String getModelBeanName() {
        // The model lives in view scope, so it survives postbacks on this page and is dropped when
        // the user navigates away.
        return "viewScope.oracle_sysman_as_wlsc_model_deployment_datasource_DatasourcePageModelBean";
    }


}
