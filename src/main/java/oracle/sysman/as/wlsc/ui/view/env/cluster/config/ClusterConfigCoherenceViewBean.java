/*
 * Backs the Coherence section of the cluster configuration page, reading a WLSClusterConfigBean
 * from the view-scoped model and saving or reverting its edits. Save and revert each fetch the
 * model and treat a missing one as an error. Any failure ends in a logged warning and an error
 * popup, and success re-renders the page root.
 */
package oracle.sysman.as.wlsc.ui.view.env.cluster.config;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.sysman.as.wlsc.model.cvo.env.cluster.config.WLSClusterConfigBean;
import oracle.sysman.as.wlsc.model.env.cluster.config.ClusterConfigCoherenceModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.changemgmt.view.ChangeCenterViewUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.view.browser.PageUtil;

public class ClusterConfigCoherenceViewBean extends BaseViewBean
{
	private static final Logger LOG                             = Logger
																.getLogger(ClusterConfigCoherenceViewBean.class,
																		"oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");

	public static final String  BEAN_NAME                       = "oracle_sysman_as_wlsc_ui_view_env_cluster_config_ClusterConfigCoherenceViewBean";

	public static final String  PROPERTY_FILE_NAME_GLOBAL       = "oracle.sysman.as.wlsc.model.rsc.global";

	public static final String  PROPERTY_FILE_NAME_WLSCOMMON    = "oracle.sysman.as.wlsc.model.rsc.WLSCommon";

	public static final String  PROPERTY_FILE_NAME_CORE         = "oracle.sysman.as.wlsc.model.rsc.core";

	private String              _pageHeader                     = "";

	/**
	 * Set by component binding; initPage resets the inputs under it and _renderPageRootUIComponent
	 * redraws it, so the binding must set it first.
	 */
	private UIComponent         _pageRootUIComponent            = null;

	@Override
	public String getPageHeader()
	{
		return _pageHeader;
	}

	public void setPageHeader(String param)
	{
		_pageHeader = param;
	}

	@Override
	public UIComponent getPageRootUIComponent()
	{
		return _pageRootUIComponent;
	}

	@Override
	public void setPageRootUIComponent(UIComponent data)
	{
		_pageRootUIComponent = data;
	}

	protected void _renderPageRootUIComponent()
	{
		renderUIComponent(_pageRootUIComponent);
	}

	public void initPage()
	{
		PageUtil.resetAllInputComponents(_pageRootUIComponent);
	}

	/**
	 * Null comes back both when no model is found and when the read fails, so the page must cope
	 * with a null bean; the failure is only logged.
	 */
	public WLSClusterConfigBean getWLSClusterConfigBean()
	{
		try
		{
			ClusterConfigCoherenceModelBean model = getModel();
			if (model == null)
			{
				return null;
			}
			return model.getWLSClusterConfigBean();

		}
		catch (Exception e)
		{
			LOG.warning("data.retrieve.error", e);
			return null;
		}
	}

	@Override
	public String getModelBeanName()
	{
		return "viewScope.oracle_sysman_as_wlsc_model_env_cluster_config_ClusterConfigCoherenceModelBean";
	}

	@Override
	public String getMsgResourceClassName()
	{
		return "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg";
	}

	@Override
	public void doRevert(ActionEvent event)
	{
		ClusterConfigCoherenceModelBean model = null;

		try
		{
			// set up model
			model = getModel();
			// Throwing here sends the missing-model case through the catch below, so it ends in
			// the same error popup as a failed revert.
			if (model == null)
			{
				throw new IllegalArgumentException(getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON,
						"init.error.no.model.bean"));
			}

			// Revert discards the pending edits before initializeData reloads the model; only
			// after that are the inputs reset and the root redrawn.
			model.revert();

			model.initializeData();

			// set up page again
			initPage();
			_renderPageRootUIComponent();
		}
		catch (Exception e)
		{
			LOG.warning("Exception ocurred when committing change to MBean.", e);
			String concise = getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL, "updateaction.errors");
			// The popup pairs a localized summary with details taken from the exception.
			String details = GeneralUtil.getMessage(e);
			GeneralViewUtils.launchErrorPopup(concise, details, e);

		}
	}

	@Override
	public void doSave(ActionEvent event)
	{
		ClusterConfigCoherenceModelBean model = null;

		try
		{
			// set up model
			model = getModel();
			if (model == null)
			{
				throw new IllegalArgumentException(getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON,
						"init.error.no.model.bean"));
			}
			// Unlike revert, a save neither reloads the model nor resets the inputs; it only shows
			// the confirmation and redraws the root.
			model.saveChanges();

			// show message
			String confirmMessage = getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL, "updateaction.success");
			// The confirmation is placed using the page template ID supplied by
			// ChangeCenterViewUtil.
			GeneralViewUtils.showConfirmationMessage(confirmMessage, ChangeCenterViewUtil.getPageTempleteID());

			_renderPageRootUIComponent();
		}
		catch (Exception e)
		{
			LOG.warning("Exception ocurred when committing change to MBean.", e);
			String concise = getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL, "updateaction.errors");
			String details = GeneralUtil.getMessage(e);
			GeneralViewUtils.launchErrorPopup(concise, details, e);
		}
	}
}
