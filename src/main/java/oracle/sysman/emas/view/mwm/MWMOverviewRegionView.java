/*
 * Builds the home-page URL of the target named in the page-flow-scoped overview region model,
 * passing its name and type as parameters and its type as the first argument. The model is
 * resolved when the bean is created and looked up again on demand if that first lookup returned
 * null.
 */
package oracle.sysman.emas.view.mwm;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.mwm.MWMOverviewRegionModel;

public class MWMOverviewRegionView {

    private static final LoggerWrapper s_log =  LoggerWrapper.getLogger(MWMOverviewRegionView.class);
    
    private MWMOverviewRegionModel m_mwmOverviewRegionModel = 
          (MWMOverviewRegionModel)EMObjectUtil.getEMObject("pageFlowScope.emas_model_mwm_MWMOverviewRegionModel");;

    public MWMOverviewRegionView() {
    }

    private MWMOverviewRegionModel getMWMOverViewRegionModel()
    {
        if(m_mwmOverviewRegionModel == null) {
            m_mwmOverviewRegionModel = (MWMOverviewRegionModel)EMObjectUtil.getEMObject("pageFlowScope.emas_model_mwm_MWMOverviewRegionModel");
        }
       return m_mwmOverviewRegionModel;
    }
    
    public String getTargetUrl() {

        Map pageUrlMap = new HashMap<String, String>();

        pageUrlMap.put("target", getMWMOverViewRegionModel().getTargetName());
        pageUrlMap.put("type", getMWMOverViewRegionModel().getTargetType());

        return IntegrationManager.getTargetHomepageURL(getMWMOverViewRegionModel().getTargetType(), pageUrlMap);
    }
}
