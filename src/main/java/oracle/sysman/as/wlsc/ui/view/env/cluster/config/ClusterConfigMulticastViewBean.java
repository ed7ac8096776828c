/*
 * Backs a JSF page that edits a cluster's messaging settings through a view-scoped model bean
 * reached with getModel. The page reads the settings bean and the multicast and unicast mode
 * options through getters. doSave asks the model to save and shows a confirmation. doRevert
 * restores and reloads the model, then resets the page inputs. Both actions catch every exception,
 * log it and show an error popup.
 */
package oracle.sysman.as.wlsc.ui.view.env.cluster.config;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.sysman.as.wlsc.model.cvo.env.cluster.config.ClusterConfigMulticastBean;
import oracle.sysman.as.wlsc.model.env.cluster.config.ClusterConfigMulticastModelBean;
import oracle.sysman.as.wlsc.model.utils.LabelValueBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.changemgmt.view.ChangeCenterViewUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.view.browser.PageUtil;

public class ClusterConfigMulticastViewBean extends BaseViewBean
{
    /**
     * Logger created with the cluster message bundle name, the same bundle that
     * getMsgResourceClassName returns.
     */
    private static final Logger LOG = Logger.getLogger(ClusterConfigMulticastViewBean.class,
                                                       "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");

    /**
     * The registered name of this view bean: the package and class name with dots replaced by
     * underscores.
     */
    public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_cluster_config_ClusterConfigMulticastViewBean";

    /**
     * Bundle names for localized text: global holds the save and revert results, WLSCommon the
     * retrieval and missing-model errors, and core the mode labels.
     */
    public static final String PROPERTY_FILE_NAME_GLOBAL = "oracle.sysman.as.wlsc.model.rsc.global";

    public static final String PROPERTY_FILE_NAME_WLSCOMMON = "oracle.sysman.as.wlsc.model.rsc.WLSCommon";

    public static final String PROPERTY_FILE_NAME_CORE = "oracle.sysman.as.wlsc.model.rsc.core";

    public ClusterConfigMulticastViewBean()
    {
        super();
    }

    private String _pageHeader = "";

    /**
     * Root of the page's component tree; it stays null until setPageRootUIComponent is called, and
     * the reset and render helpers use whatever it holds then.
     */
    private UIComponent _pageRootUIComponent = null;

    public UIComponent getPageRootUIComponent()
    {
        return _pageRootUIComponent;
    }

    public void setPageRootUIComponent(UIComponent data)
    {
        _pageRootUIComponent = data;
    }

    /**
     * Re-renders the whole page from its root so values refreshed by a save or revert appear.
     */
    protected void _renderPageRootUIComponent()
    {
        renderUIComponent(_pageRootUIComponent);
    }

    /**
     * Resets every input under the root so the inputs show model values instead of values the user
     * submitted.
     */
    public void initPage()
    {
        PageUtil.resetAllInputComponents(_pageRootUIComponent);
    }

    public String getPageHeader()
    {
        return _pageHeader;
    }

    public void setPageHeader(String param)
    {
        _pageHeader = param;
    }

    /**
     * Returns null both when no model is found and when the lookup throws, so bindings on the
     * settings bean must tolerate null.
     */
    public ClusterConfigMulticastBean getClusterConfigMulticastBean()
    {
        try
        {
            ClusterConfigMulticastModelBean model = (ClusterConfigMulticastModelBean) getModel();
            if (model == null)
            {
                return (null);
            }
            return model.getClusterConfigMulticastBean();
        }
        catch (Exception e)
        {
            LOG.warning(getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON, "data.retrieve.error"), e);
            return (null);
        }
    }

    /**
     * The viewScope prefix makes the name refer to a bean held in JSF view scope.
     */
    public String getModelBeanName()
    {
        return "viewScope.oracle_sysman_as_wlsc_model_env_cluster_config_ClusterConfigMulticastModelBean";
    }

    /**
     * Builds a new list on each call in a fixed order; the values "multicast" and "unicast" are
     * what the model stores, and the labels come from the core bundle.
     */
    public List<LabelValueBean> getClusterMessagingModes()
    {
        List<LabelValueBean> list = new ArrayList<LabelValueBean>();
        list.add(new LabelValueBean(MessageUtils.getLocalizedMessage(PROPERTY_FILE_NAME_CORE,
                                                                     "core.cluster.clusterconfigmulticast.clustermessagingmode.multicast"),
                                    "multicast"));
        list.add(new LabelValueBean(MessageUtils.getLocalizedMessage(PROPERTY_FILE_NAME_CORE,
                                                                     "core.cluster.clusterconfigmulticast.clustermessagingmode.unicast"),
                                    "unicast"));
        return (list);
    }

    public String getMsgResourceClassName()
    {
        return "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg";
    }

    /**
     * The model is reverted before initializeData reloads it, and the inputs are reset after that,
     * so the page shows the reloaded values rather than stale submissions.
     */
    public void doRevert(ActionEvent event)
    {
        ClusterConfigMulticastModelBean model = null;
        try
        {
            model = (ClusterConfigMulticastModelBean) getModel();
            if (model == null)
            {
                // A missing model is thrown so that it reaches the catch below and the same error
                // popup.
                throw (new IllegalArgumentException(getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON,
                                                                        "init.error.no.model.bean")));
            }
            model.revert();
            model.initializeData();
            initPage();
            _renderPageRootUIComponent();
        }
        catch (Exception e)
        {
            // The popup pairs a concise message from the global bundle with the exception's own
            // message as details.
            LOG.warning("Exception ocurred when committing change to MBean.", e);
            String concise = getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL, "updateaction.errors");
            String details = GeneralUtil.getMessage(e);
            GeneralViewUtils.launchErrorPopup(concise, details, e);
        }
    }

    /**
     * Nothing is copied into the settings bean first; saveChanges works on whatever the model
     * already holds.
     */
    public void doSave(ActionEvent event)
    {
        ClusterConfigMulticastModelBean model = null;
        try
        {
            model = (ClusterConfigMulticastModelBean) getModel();
            if (model == null)
            {
                throw (new IllegalArgumentException(getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON,
                                                                        "init.error.no.model.bean")));
            }

            model.saveChanges();
            String confirmMessage = getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL, "updateaction.success");
            GeneralViewUtils.showConfirmationMessage(confirmMessage, ChangeCenterViewUtil.getPageTempleteID());

            // Re-renders after the save without resetting inputs, so submitted values stay on
            // screen.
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
