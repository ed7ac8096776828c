/*
 * Handles the submit and cancel buttons of the routing configuration page. Each button fetches the
 * page-scoped routing config page model, asks it to update or undo the configuration, and returns
 * the felb_home outcome.
 */
package oracle.sysman.emas.view.felb;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emas.pagemodel.felb.RoutingConfigPageModel;

public class RoutingConfigViewBean {

    public RoutingConfigViewBean() {
        super();
    }

    public String submit() {
        RoutingConfigPageModel routingConfigPageModel = (RoutingConfigPageModel)EMObjectUtil.getEMObject("emPageScope.felb_routing_config_pagemodel");
        routingConfigPageModel.updateConfiguration();
        return "felb_home";
    }
    
    public String cancel(){
    
        RoutingConfigPageModel routingConfigPageModel = (RoutingConfigPageModel)EMObjectUtil.getEMObject("emPageScope.felb_routing_config_pagemodel");
        routingConfigPageModel.undoConfiguration();
        return "felb_home";
        
    }
}
