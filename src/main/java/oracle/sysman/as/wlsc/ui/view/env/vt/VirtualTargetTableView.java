/*
 * Backs the virtual-targets table page: its header is the localized VIRTUAL_TARGETS text, its
 * model comes from viewScope, and its messages come from the virtual-target bundle.
 */
package oracle.sysman.as.wlsc.ui.view.env.vt;

import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 *  This is a view bean class for the virtual target table page. 
 *
 */
public class VirtualTargetTableView extends BaseViewBean
{

    private static final Logger LOG = Logger.getLogger(VirtualTargetTableView.class, "oracle.sysman.as.wlsc.model.rsc.env.vt.VirtualTargetMsg");
    /**
     * Bean name constant for this view.
     */
    public static final String BEAN_NAME = "as_wlsc_ui_view_env_vt_VirtualTargetTableView";

    
    @Override
    public String getPageHeader() {
        return getLocalizedMessage("VIRTUAL_TARGETS");
    }

    @Override
    public String getModelBeanName() {
       return "viewScope.as_wlsc_model_env_vt_VirtualTargetTableModel";
    }

    @Override
    public String getMsgResourceClassName()
    {
        return "oracle.sysman.as.wlsc.model.rsc.env.vt.VirtualTargetMsg";
    }

}
