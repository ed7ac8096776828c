/*
 * Backs the server-level store menu table. It gives BaseTableViewBean the viewScope model bean
 * name and the jms message bundle, and tags the region context with the SERVER-ENVIRONMENT menu
 * context.
 */
package oracle.sysman.as.wlsc.ui.view.ps;

import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * <p>
 * View Bean backing StoreSMenuTabTable
 * </p>
 * 
 * 
 */
public class PSStoreSMenuTblViewBean  extends BaseTableViewBean 
{

    /**
     * Each call gets the context from the base class, sets its menu context to MENU_CONTEXT and
     * returns that same object to the caller.
     */
    public WLSRegionContext getRegionCtx()
    {
            WLSRegionContext ctx = super.getRegionContext();
    ctx.setMenuContext(MENU_CONTEXT);
            return ctx;
    }
        
    private static final Logger LOG = Logger.getLogger(PSStoreSMenuTblViewBean.class,"oracle.sysman.as.wlsc.model.rsc.jms");
    public static final String MENU_CONTEXT = "SERVER-ENVIRONMENT";
    public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_ps_PSStoreSMenuTblViewBean";

    @Override
    public String getModelBeanName()
    {
        return "viewScope.oracle_sysman_as_wlsc_model_ps_PSStoreSMenuTblModelBean";
    }

    @Override
    public String getMsgResourceClassName()
    {
        return  "oracle.sysman.as.wlsc.model.rsc.jms";
    }

}
