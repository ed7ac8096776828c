/*
 * Backs the running-applications table region by naming its page-flow-scoped model bean and
 * message bundle. It also exposes two values read from that model: a web application context flag
 * and a server choice list. Both reads fetch the model through getModel. When no model is bound,
 * they return a neutral value instead, false or an empty list.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.webapp;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

import oracle.sysman.as.wlsc.model.deployment.webapp.WebAppMntrRunningTblRegionModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class WebAppMntrRunningTblRegionViewBean extends BaseTableViewBean
{
	//	----- Constants -----
	private final static Logger LOG  = Logger.getLogger(WebAppMntrRunningTblRegionViewBean.class,
			"oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

	public static final String BEAN_NAME = "backingBeanScope.oracle_sysman_as_wlsc_ui_view_deployment_webapp_WebAppMntrRunningTblRegionViewBean";

	/*
	 * @see oracle.sysman.as.wlsc.ui.view.BaseViewBean#getModelBeanName()
	 */
	@Override
	public String getModelBeanName()
	{
		return "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_webapp_WebAppMntrRunningTblRegionModelBean";
	}

	/*
	 * @see oracle.sysman.as.wlsc.ui.view.BaseViewBean#getMsgResourceClassName()
	 */
	@Override
	public String getMsgResourceClassName()
	{

		return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
	}

	public boolean isWebAppContext()
	{
		// The cast assumes the bound model is a WebAppMntrRunningTblRegionModelBean; any other
		// model type would throw ClassCastException here.
		WebAppMntrRunningTblRegionModelBean model = 
			(WebAppMntrRunningTblRegionModelBean)this.getModel();
		
		if (model != null)
			return model.isWebAppContext();
		else
			return false;
	}
	
	/**
	 * Builds the server chooser entries from the model's server names; like isWebAppContext, it
	 * tolerates a missing model and then returns an empty list.
	 */
	public List<SelectItem> getServers()
	{
		WebAppMntrRunningTblRegionModelBean model = 
			(WebAppMntrRunningTblRegionModelBean)this.getModel();
		
		if (model == null)
			return new ArrayList<SelectItem>();
		
		List<SelectItem> items = new ArrayList<SelectItem>();
		// A blank entry, with empty value and label, goes ahead of the server names, so with
		// servers a and b the list reads blank, a, b.
		items.add(new SelectItem("", ""));
		
		// Each server name serves as both value and label, in the order the model returns them.
		for (String s:model.getServers()) {
			items.add(new SelectItem(s,s));
		}		
		
		return items;
	}
}
