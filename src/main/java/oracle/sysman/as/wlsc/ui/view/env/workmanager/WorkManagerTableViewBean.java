/*
 * Exposes the work manager table page to the view layer, with its own table-model key and a model
 * bean held in view scope. It also tags the region context with the DOMAIN-ENVIRONMENT menu
 * context.
 */
package oracle.sysman.as.wlsc.ui.view.env.workmanager;

import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;

/**
 * The main View Bean class for WorkManager.
 */
public class WorkManagerTableViewBean extends BaseTableViewBean
{
    public  static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_workmanager_WorkManagerTableViewBean";
    public static final String MENU_CONTEXT = "DOMAIN-ENVIRONMENT";
    /** Constructor */
    public WorkManagerTableViewBean()
    {
    }

    /**
     * Every call sets MENU_CONTEXT on the context that the superclass returns before passing that
     * context back, so callers always see the tag applied.
     */
    public WLSRegionContext getRegionCtx()
    {
        WLSRegionContext rc =   super.getRegionContext();
        rc.setMenuContext(MENU_CONTEXT);
        return rc;
    }

    public String getTableModelScopeParameter()
    {
        return "view_key_WorkManagerTableModelBean_table_model";
    }

    @Override
    public String getModelBeanName() { return "viewScope.oracle_sysman_as_wlsc_model_env_workmanager_WorkManagerTableModelBean"; }

    @Override
    public String getMsgResourceClassName() { return "oracle.sysman.as.wlsc.model.rsc.env.workmanager.workmanagerMsg"; }
}
