/*
 * Backs the general section of the cluster configuration page. It exposes the
 * ClusterConfigGeneralBean from the view-scoped model, a list of load algorithm choices, and save
 * and revert actions. Save and revert both fetch the model, turn a missing one into an exception,
 * and send any failure to a logged warning plus an error popup. Revert also reloads the model and
 * resets the inputs before redrawing the page root.
 */
package oracle.sysman.as.wlsc.ui.view.env.cluster.config;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.sysman.as.wlsc.model.cvo.env.cluster.config.ClusterConfigGeneralBean;
import oracle.sysman.as.wlsc.model.env.cluster.config.ClusterConfigGeneralModelBean;
import oracle.sysman.as.wlsc.model.utils.LabelValueBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.changemgmt.view.ChangeCenterViewUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.view.browser.PageUtil;

public class ClusterConfigGeneralViewBean extends BaseViewBean
{
	private static final Logger      LOG                       = Logger.getLogger(
																		ClusterConfigGeneralViewBean.class,
																		"oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");

	public static final String       BEAN_NAME                 = "oracle_sysman_as_wlsc_ui_view_env_cluster_config_ClusterConfigGeneralViewBean";

	public static final String       PROPERTY_FILE_NAME_GLOBAL = "oracle.sysman.as.wlsc.model.rsc.global";

	public static final String       PROPERTY_FILE_NAME_WLSCOMMON = "oracle.sysman.as.wlsc.model.rsc.WLSCommon";

	public static final String       PROPERTY_FILE_NAME_CORE   = "oracle.sysman.as.wlsc.model.rsc.core";

	/**
	 * The header starts empty and changes only through setPageHeader.
	 */
	private String                   _pageHeader               = "";

	/**
	 * Set by component binding; initPage and _renderPageRootUIComponent both act on it, so the
	 * binding must set it before either is used.
	 */
	private UIComponent              _pageRootUIComponent      = null;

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
	 * Null is returned both for a missing model and for a failed read; the failure is logged under
	 * a localized message.
	 */
	public ClusterConfigGeneralBean getClusterConfigGeneralBean()
	{
		try
		{
			ClusterConfigGeneralModelBean model = getModel();
			if (model == null)
			{
				return null;
			}
			return model.getClusterConfigGeneralBean();

		}
		catch (Exception e)
		{
			LOG.warning(getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON, "data.retrieve.error"), e);
			return null;
		}
	}

	@Override
	public String getModelBeanName()
	{
		return "viewScope.oracle_sysman_as_wlsc_model_env_cluster_config_ClusterConfigGeneralModelBean";
	}

	/**
	 * A new list is built on each call, with six options in a fixed order. The labels are
	 * localized from the core bundle, but the values are fixed strings, so the first option's
	 * value is round-robin in any locale.
	 */
	public List<LabelValueBean> getDefaultLoadAlgorithms()
	{
		List<LabelValueBean> list = new ArrayList<LabelValueBean>();
		list.add(new LabelValueBean(MessageUtils.getLocalizedMessage(PROPERTY_FILE_NAME_CORE,
				"core.cluster.clusterconfiggeneral.defaultloadalgorithm.roundrobin"),
				"round-robin"));
		list.add(new LabelValueBean(MessageUtils.getLocalizedMessage(PROPERTY_FILE_NAME_CORE,
				"core.cluster.clusterconfiggeneral.defaultloadalgorithm.weightbased"),
				"weight-based"));
		list.add(new LabelValueBean(MessageUtils.getLocalizedMessage(PROPERTY_FILE_NAME_CORE,
				"core.cluster.clusterconfiggeneral.defaultloadalgorithm.random"),
				"random"));
		list.add(new LabelValueBean(MessageUtils.getLocalizedMessage(PROPERTY_FILE_NAME_CORE,
				"core.cluster.clusterconfiggeneral.defaultloadalgorithm.roundrobinaffinity"),
				"round-robin-affinity"));
		list.add(new LabelValueBean(MessageUtils.getLocalizedMessage(PROPERTY_FILE_NAME_CORE,
				"core.cluster.clusterconfiggeneral.defaultloadalgorithm.weightbasedaffinity"),
				"weight-based-affinity"));
		list.add(new LabelValueBean(MessageUtils.getLocalizedMessage(PROPERTY_FILE_NAME_CORE,
				"core.cluster.clusterconfiggeneral.defaultloadalgorithm.randomaffinity"),
				"random-affinity"));
		return list;
	}

	@Override
	public String getMsgResourceClassName()
	{
		return "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg";
	}

	@Override
	public void doRevert(ActionEvent event)
	{
		ClusterConfigGeneralModelBean model = null;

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

			// Pending edits are discarded first, and then initializeData reloads the model; only
			// after the reload are the inputs reset and the root redrawn.
			model.revert();

			model.initializeData();

			// set up page again
			initPage();
			_renderPageRootUIComponent();
		}
		catch (Exception e)
		{
			LOG.warning("Exception ocurred when committing change to MBean.", e);
			// The popup pairs a localized summary with details taken from the exception.
			String concise = getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL, "updateaction.errors");
			String details = GeneralUtil.getMessage(e);
			GeneralViewUtils.launchErrorPopup(concise, details, e);

		}
	}

	@Override
	public void doSave(ActionEvent event)
	{
		ClusterConfigGeneralModelBean model = null;

		try
		{
			// set up model
			model = getModel();
			// A missing model is turned into an exception so the save failure reaches the same
			// logging and popup path.
			if (model == null)
			{
				throw new IllegalArgumentException(getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON,
						"init.error.no.model.bean"));
			}
			// Unlike revert, a save neither reloads the model nor resets the inputs; after it
			// succeeds, only the confirmation and a redraw follow.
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
