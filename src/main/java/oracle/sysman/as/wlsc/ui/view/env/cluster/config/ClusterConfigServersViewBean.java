/*
 * Backs the cluster servers page, a table-based view. It exposes the servers data bean and a
 * lazily built table bean, each tied by name to a view-scoped model bean, plus the server type
 * choices and the hopping link text. validateChanges asks the model whether the maximum-server
 * rule holds. When it does not, validateChanges attaches an error message to a fixed component and
 * returns false.
 */
package oracle.sysman.as.wlsc.ui.view.env.cluster.config;

import java.util.ArrayList;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.model.SelectItem;

import oracle.sysman.as.wlsc.model.cvo.env.cluster.config.ClusterConfigServersBean;
import oracle.sysman.as.wlsc.model.env.cluster.config.ClusterConfigServersModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.as.wlsc.ui.view.TableUIBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.sdk.view.util.EmasViewUtil;

public class ClusterConfigServersViewBean extends BaseTableViewBean
{
	private static final Logger	LOG = Logger.getLogger(ClusterConfigServersViewBean.class, "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");

	public static final String	BEAN_NAME                = "oracle_sysman_as_wlsc_ui_view_env_cluster_config_ClusterConfigServersViewBean";
	private String       _pageHeader              = "";

	@Override
	public String getPageHeader()
	{
		return _pageHeader;
	}

	public void setPageHeader( final String param )
	{
		this._pageHeader = param;
	}

	/**
	 * Passes the same name that getModelBeanName returns. It returns null when that model is
	 * absent, or when the lookup throws, in which case it logs a warning.
	 */
	public ClusterConfigServersBean getClusterConfigServersBean()
	{
		try
		{
			ClusterConfigServersModelBean model = (ClusterConfigServersModelBean)getModel("viewScope.oracle_sysman_as_wlsc_model_env_cluster_config_ClusterConfigServersModelBean");
			if ( null == model )
			{	
				return null;
			}
			return model.getClusterConfigServersBean();
		} catch (Exception e )
		{
			LOG.warning( getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "data.retrieve.error") , e);
			return null;
		}
	}

	private TableUIBean _clusterConfigServersTable = null;

	/**
	 * Creates the table bean on first call and returns the same instance afterwards. If
	 * construction throws, the field stays null, so the failure is logged, null is returned, and
	 * the next call tries again.
	 */
	public TableUIBean getClusterConfigServersTable()
	{
		try
		{
			if ( _clusterConfigServersTable == null )
				_clusterConfigServersTable = new TableUIBean("viewScope.oracle_sysman_as_wlsc_model_env_cluster_config_ClusterConfigServersTableModelBean");

			return this._clusterConfigServersTable;

		} catch (Exception e )
		{
			LOG.warning( getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "data.retrieve.error") , e);
			return null;
		}
	}
	
	@Override
	public String getModelBeanName()
	{
		return "viewScope.oracle_sysman_as_wlsc_model_env_cluster_config_ClusterConfigServersModelBean";
	}


	@Override
	public String getMsgResourceClassName()
	{
		return "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg";
	}
	
	/**
	 * The first entry has an empty value and label. For the other two, the localized text serves
	 * as both value and label, so the submitted value is the translated text itself.
	 */
	public List<SelectItem> getTypes()
	{
		List<SelectItem> types = new ArrayList<SelectItem>();
		
		types.add(new SelectItem("","")); //default none
		String dynamic = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg", "server.table.servertype.dynamic");
		String configured = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg", "server.table.servertype.configured");
		types.add(new SelectItem(dynamic, dynamic));
		types.add(new SelectItem(configured, configured));
		
		return types;
	}
	
	/**
	 * If the model is null or its call throws, the exception is logged only at fine level and the
	 * empty string is returned.
	 */
	public String getWLSCHoppingLinkText()
	{
		String result = "";
		try
		{
			ClusterConfigServersModelBean model = (ClusterConfigServersModelBean)this.getModel();
			result = model.getWLSCHoppingLinkText();
		}
		catch (Exception e)
		{
			LOG.fine( "Error in getWLSCHoppingLinkText : " + e.getMessage());
		}
		return result;

	}

	/* Machine name match expression customized pattern UI component */
    private UIComponent _machineNameMatchExpressionUIComponent;

    public UIComponent getMachineNameMatchExpressionUIComponent() {
        return _machineNameMatchExpressionUIComponent;
    }

    public void setMachineNameMatchExpressionUIComponent(UIComponent data) {
        this._machineNameMatchExpressionUIComponent = data;
    }
    
    
    
    /**
     * Returns false when no model is found, or when validateMaxServers reports a breach. In the
     * breach case, the localized error is attached to the component with id CCSF23. The message is
     * looked up before the model, even when validation passes.
     */
    public boolean validateChanges()
	{
    	String msg = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.cluster.clusterconfigservers.notemplatenoservice");
		try {
			ClusterConfigServersModelBean model = (ClusterConfigServersModelBean)getModel("viewScope.oracle_sysman_as_wlsc_model_env_cluster_config_ClusterConfigServersModelBean");
			if (null == model)
				return false;
			boolean bRet = model.validateMaxServers();
			if (bRet)
				return true;
			else
			{
				UIComponent alertIcon = AdfUtil.findComponent("CCSF23");
				EmasViewUtil.addFaceMessage(alertIcon, msg, (String) null, FacesMessage.SEVERITY_ERROR);
				return false;
			}

		} 
		catch (Exception e) {
			// validation problems other than the server limit do not block the save
		}
		
		// Reached only when the model lookup or validateMaxServers throws.
		return true;
	}
   
}
