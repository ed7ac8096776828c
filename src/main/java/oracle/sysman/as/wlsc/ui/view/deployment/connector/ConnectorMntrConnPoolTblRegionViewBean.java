/*
 * View bean for the connection pool monitoring table region. It resolves a page-flow-scope model
 * bean and exposes two values from it to the page: whether the context is a domain application,
 * and the server names as select items.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.connector;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

import oracle.sysman.as.wlsc.model.deployment.connector.ConnectorMntrConnPoolTblRegionModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class ConnectorMntrConnPoolTblRegionViewBean extends BaseTableViewBean
{
   private final static Logger LOG = 
            Logger.getLogger(ConnectorMntrConnPoolTblRegionViewBean.class,
                            "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
    /**
     * Unlike the control beans, this name carries the backingBeanScope prefix.
     */
    public final static String BEAN_NAME =
        "backingBeanScope.oracle_sysman_as_wlsc_ui_view_deployment_connector_ConnectorMntrConnPoolTblRegionViewBean";

    public ConnectorMntrConnPoolTblRegionViewBean()
    {
        super();
    }

    @Override
    public String getModelBeanName()
    {
        return "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_connector_ConnectorMntrConnPoolTblRegionModelBean"; 
    }

    @Override
    public String getMsgResourceClassName()
    {
        return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
    }
    
    public boolean isDomainAppContext(){
        ConnectorMntrConnPoolTblRegionModelBean model = 
            (ConnectorMntrConnPoolTblRegionModelBean)getModel();
        // False when no model bean resolves.
        if(model != null){
            return model.isDomainAppContext();
        }
        return false;
    }
    
    public List<SelectItem> getServers(){
        ConnectorMntrConnPoolTblRegionModelBean model = 
            (ConnectorMntrConnPoolTblRegionModelBean)getModel();
        List<SelectItem> items = new ArrayList<SelectItem>();
        // A blank first entry lets the choice stay empty. For example, servers ["s1","s2"] give
        // items for "", "s1" and "s2", each with a label equal to its value.
        items.add(new SelectItem("",""));
        for(String s: model.getServers()){
            items.add(new SelectItem(s,s));
        }
        return items;
    }

}
