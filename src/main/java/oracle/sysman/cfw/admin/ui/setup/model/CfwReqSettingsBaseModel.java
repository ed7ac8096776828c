/*
 * Holds the general and request approval settings for the service node selected in the tree,
 * fetched from the SettingManager bound to the current CFW context. loadGeneralSettings must run
 * before the approval action getters, since it creates the request settings model they delegate
 * to. A node counts as a service type when its type is "CFW_SERVICE_TYPES", or when nothing is
 * selected.
 */
package oracle.sysman.cfw.admin.ui.setup.model;

import java.util.List;
import java.util.Map;

import oracle.sysman.cfw.core.model.impl.setting.GeneralSettingsImpl;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.setting.SettingManager;
import oracle.sysman.emInternalSDK.cfw.core.setting.SettingManagerFactory;

public abstract class CfwReqSettingsBaseModel extends CfwServiceTreeModel
{
	private GeneralSettingsImpl generalSettings = null;
	private CfwRequestSettingsModel requestSettingsModel = null;

	/**
	 * Delegates to the request settings model, which stays null until loadGeneralSettings builds
	 * it.
	 */
	public List<RequestAction> getApprovalReqActions()
	{
		return requestSettingsModel.getApprovalReqActions();
	}

	public List<RequestAction> getApprovalNotReqActions()
	{
		return requestSettingsModel.getApprovalNotReqActions();
	}

	/**
	 * A selected node of another type, such as a family, sends false for the service-type flag.
	 */
	public Map<? extends Object, ? extends Object> getServiceSettingsData( String roleName, String internalName ) throws CfwException
	{
		boolean isServiceType = true;
		if (getServiceNodeSelected() != null) {
			isServiceType = getServiceNodeSelected().getType().equals("CFW_SERVICE_TYPES");
		}
		
		return SettingManagerFactory.getFactoryInstance().
			getSettingManager(CfwContext.getContext()).getServiceSettings(roleName, internalName, isServiceType);
	}

	protected void loadGeneralSettings() throws Exception
	{
		SettingManager mgr = SettingManagerFactory.getFactoryInstance().
				getSettingManager(CfwContext.getContext());
		// Returns early when a selected node has no settings, leaving the previously loaded
		// settings and request model in place.
		if(getServiceNodeSelected() != null && !isHasSettings()){
			return;
		}
		String serviceType = null;
		boolean isServiceType = true;
		if(getServiceNodeSelected() != null){
			isServiceType = getServiceNodeSelected().getType().equals("CFW_SERVICE_TYPES");
		}
		// The role argument is null, so general settings are fetched for the current service
		// without a role.
		generalSettings = (GeneralSettingsImpl) mgr.getGeneralSettings(
				null, getCurrentService(), isServiceType );
		// Get the request level approval settings.
		if(isUseReqApproval())
		{
			serviceType = getCurrentService();
		}
		
		// serviceType stays null unless request approval applies, so family nodes build a request
		// model without a service type.
		requestSettingsModel = new CfwRequestSettingsModel(null,
				generalSettings, serviceType);
	}

	/**
	 * @return the requestSettingsModel
	 */
	public CfwRequestSettingsModel getRequestSettingsModel()
	{
		return requestSettingsModel;
	}

	/**
	 * @param requestSettingsModel the requestSettingsModel to set
	 */
	public void setRequestSettingsModel( CfwRequestSettingsModel requestSettingsModel )
	{
		this.requestSettingsModel = requestSettingsModel;
	}

	public void setGeneralSettings( GeneralSettingsImpl generalSettings )
	{
		this.generalSettings = generalSettings;
	}

	public GeneralSettingsImpl getGeneralSettings()
	{
		return generalSettings;
	}

	/**
	 * Needs a selected node whenever getCurrentService is non-null; true only for a service-type
	 * node.
	 */
	public boolean isUseReqApproval(){
		boolean use = false;
	if(getCurrentService() != null) {
		if (getServiceNodeSelected().getType().equals("CFW_SERVICE_TYPES")) {
			  use = true;
		  }
	  }
		return use;
	}
}
