/*
 * Backs the SAML 2.0 service provider settings page for a server. It hands the page the settings
 * bean held by a view-scoped model, and it offers the preferred-binding choices. Save asks the
 * model to commit, shows a confirmation and re-renders the page. Revert resets the model and the
 * page's input fields, then re-renders. When a model lookup fails, the read logs a warning and
 * returns null; a failure during save or revert is logged and shown to the user in an error popup.
 */
package oracle.sysman.as.wlsc.ui.view.env.server.config;

import java.util.ArrayList;
import java.util.List;

import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.sysman.as.wlsc.model.cvo.env.server.config.ServerConfigFederationServicesSAML20ServiceProviderBean;
import oracle.sysman.as.wlsc.model.env.server.config.ServerConfigFedSrvcSAML2SrvcProviderModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.changemgmt.view.ChangeCenterViewUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.view.browser.PageUtil;

public class ServerConfigFedSrvcSAML2SrvcProviderViewBean extends BaseViewBean
{
	private static final Logger LOG = Logger.getLogger(ServerConfigFedSrvcSAML2SrvcProviderViewBean.class, "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
	
    public static final String BEAN_NAME= "oracle_sysman_as_wlsc_ui_view_env_server_config_ServerConfigFedSrvcSAML2SrvcProviderViewBean";

    /**
     * Returns null when there is no model, when the cast fails or when the model throws, so any
     * page binding that uses this value must handle null. Failures are logged under the
     * data.retrieve.error message key.
     */
    public ServerConfigFederationServicesSAML20ServiceProviderBean getServerConfigFederationServicesSAML20ServiceProviderBean()
    {
    	try
        {
    		ServerConfigFedSrvcSAML2SrvcProviderModelBean model = (ServerConfigFedSrvcSAML2SrvcProviderModelBean) getModel();
			
			if (model == null)
			{
				return null;
			}
			
    		return model.getServerConfigFederationServicesSAML20ServiceProviderBean();			
		}
		catch (Exception e)
		{
			LOG.warning("data.retrieve.error", e);
			return null;
		}
    }
    
	@Override
	public String getModelBeanName() {
		// This is a viewScope expression, so the model it names lives as long as the current view.
		return "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerConfigFedSrvcSAML2SrvcProviderModelBean";
	}

	@Override
	public String getMsgResourceClassName() {
		return "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg";
	}

	@Override
	public void doSave(ActionEvent event) 
	{	
		try 
		{
			ServerConfigFedSrvcSAML2SrvcProviderModelBean model = (ServerConfigFedSrvcSAML2SrvcProviderModelBean) getModel();

			if (model == null) 
			{
				// A missing model is thrown here on purpose, so that the catch below reports it
				// through the same error popup as a failed save.
				throw new IllegalArgumentException(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", 
						"init.error.no.model.bean"));
			}
			
			model.saveChanges();
			
			// The confirmation is shown only when saveChanges returned without throwing.
			String confirmMessage = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global", "updateaction.success");
			GeneralViewUtils.showConfirmationMessage(confirmMessage, ChangeCenterViewUtil.getPageTempleteID());

			_renderPageRootUIComponent();
		} 
		catch (Exception e) 
		{
			LOG.warning("Exception ocurred when committing change to MBean.", e);
			String concise = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global", "updateaction.errors");
			String details = GeneralUtil.getMessage(e);
			GeneralViewUtils.launchErrorPopup(concise, details, e);
		}		
	}

	@Override
	public void doRevert(ActionEvent event) 
	{		
		try 
		{
			ServerConfigFedSrvcSAML2SrvcProviderModelBean model = (ServerConfigFedSrvcSAML2SrvcProviderModelBean) getModel();

			if (model == null) 
			{
				throw new IllegalArgumentException(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", 
						"init.error.no.model.bean"));
			}
			
			model.reset();
			
			// The inputs are reset after the model, so the fields show the reset values and not
			// what the user last typed.
			PageUtil.resetAllInputComponents(getPageRootUIComponent());
			
			_renderPageRootUIComponent();
		} 
		catch (Exception e) 
		{
			LOG.warning("Exception ocurred when committing change to MBean.", e);
			String concise = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global", "updateaction.errors");
			String details = GeneralUtil.getMessage(e);
			GeneralViewUtils.launchErrorPopup(concise, details, e);
		}

	}

	//
	// Methods that work with Reverts and Save
	//

	protected void _renderPageRootUIComponent() 
	{
		this.renderUIComponent(super.getPageRootUIComponent());
	}
	
	/**
	 * Builds a new list on every call, in display order POST, Artifact, None. The first argument
	 * of each item is the value the page submits, and the label is looked up in the core bundle.
	 */
	public List<SelectItem> getServiceProviderPreferredBindings() 
	{
		List<SelectItem> options = new ArrayList<SelectItem>();
		
		options.add(new SelectItem("HTTP/POST", getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
								"core.server.serverconfigfederationservices.saml20.serviceprovider.preferredbinding.post.label")));
		
		options.add(new SelectItem("HTTP/Artifact", getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
								"core.server.serverconfigfederationservices.saml20.serviceprovider.preferredbinding.artifact.label")));

		options.add(new SelectItem("None", getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
				"core.server.serverconfigfederationservices.saml20.serviceprovider.preferredbinding.none.label")));

		return options;
	}
	
	public static final String PROPERTY_FILE_NAME_GLOBAL = "oracle.sysman.as.wlsc.model.rsc.global";
	public static final String PROPERTY_FILE_NAME_WLSCOMMON = "oracle.sysman.as.wlsc.model.rsc.WLSCommon";
	public static final String CORE_BUNDLE = "oracle.sysman.as.wlsc.model.rsc.core";
}
