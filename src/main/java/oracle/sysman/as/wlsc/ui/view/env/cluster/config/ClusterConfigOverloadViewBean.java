/*
 * Backs a JSF page that edits a cluster's overload settings through a view-scoped model bean
 * reached with getModel. The page reads the settings bean through a getter, and the failure-action
 * and panic-action option lists feed its choice components. doSave asks the model to save and
 * shows a confirmation. doRevert restores and reloads the model, then resets the page inputs. Both
 * actions catch every exception, log it and show an error popup.
 */
package oracle.sysman.as.wlsc.ui.view.env.cluster.config;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.sysman.as.wlsc.model.cvo.env.cluster.config.ClusterConfigOverloadBean;
import oracle.sysman.as.wlsc.model.env.cluster.config.ClusterConfigOverloadModelBean;
import oracle.sysman.as.wlsc.model.utils.LabelValueBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.changemgmt.view.ChangeCenterViewUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.view.browser.PageUtil;

public class ClusterConfigOverloadViewBean extends BaseViewBean
{
    /**
     * Logger created with the cluster message bundle name, the same bundle that
     * getMsgResourceClassName returns.
     */
    private static final Logger LOG                         = Logger.getLogger(ClusterConfigOverloadViewBean.class,
                                                                               "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");

    /**
     * The registered name of this view bean: the package and class name with dots replaced by
     * underscores.
     */
    public static final String  BEAN_NAME                   = "oracle_sysman_as_wlsc_ui_view_env_cluster_config_ClusterConfigOverloadViewBean";

    /**
     * Bundle names for localized text: global for the save and revert results, WLSCommon for the
     * missing-model error, and core for the action labels.
     */
    public static final String  PROPERTY_FILE_NAME_GLOBAL   = "oracle.sysman.as.wlsc.model.rsc.global";

    public static final String  PROPERTY_FILE_NAME_WLSCOMMON    = "oracle.sysman.as.wlsc.model.rsc.WLSCommon";

    public static final String  PROPERTY_FILE_NAME_CORE     = "oracle.sysman.as.wlsc.model.rsc.core";

    public ClusterConfigOverloadViewBean()
    {
        super();
    }

    /**
     * Starts as an empty string rather than null, so a bound header shows nothing until it is set.
     */
    private String _pageHeader = "";

    public String getPageHeader()
    {
        return _pageHeader;
    }

    public void setPageHeader(String param)
    {
        _pageHeader = param;
    }

    /**
     * Root of the page's component tree; it stays null until setPageRootUIComponent is called, and
     * initPage and _renderPageRootUIComponent act on whatever it holds then.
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
     * Resets every input under the root so the inputs drop submitted values and show the model's
     * values again.
     */
    public void initPage()
    {
        PageUtil.resetAllInputComponents(_pageRootUIComponent);
    }

    /**
     * Returns null both when no model is found and when the lookup throws, so bindings on the
     * settings bean must tolerate null.
     */
    public ClusterConfigOverloadBean getClusterConfigOverloadBean()
    {
        try
        {
            ClusterConfigOverloadModelBean model = (ClusterConfigOverloadModelBean) getModel();
            if (model == null)
            {
                return (null);
            }
            return model.getClusterConfigOverloadBean();
        }
        catch (Exception e)
        {
            // The retrieval error text is looked up in the cluster message bundle.
            LOG.warning(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg", "data.retrieve.error"),
                        e);
            return (null);
        }
    }

    /**
     * The viewScope prefix makes the name refer to a bean held in JSF view scope.
     */
    public String getModelBeanName()
    {
        return "viewScope.oracle_sysman_as_wlsc_model_env_cluster_config_ClusterConfigOverloadModelBean";
    }

    /**
     * Builds three options in a fixed order on each call; the values "no-action", "force-shutdown"
     * and "admin-state" are the strings the model stores.
     */
    public List<LabelValueBean> getFailureActions()
    {
        List<LabelValueBean> list = new ArrayList<LabelValueBean>();
        list.add(new LabelValueBean(MessageUtils.getLocalizedMessage(PROPERTY_FILE_NAME_CORE,
                                                                     "core.cluster.clusterconfigoverload.noaction"),
                                    "no-action"));
        list.add(new LabelValueBean(MessageUtils.getLocalizedMessage(PROPERTY_FILE_NAME_CORE,
                                                                     "core.cluster.clusterconfigoverload.forceshutdown"),
                                    "force-shutdown"));
        list.add(new LabelValueBean(MessageUtils.getLocalizedMessage(PROPERTY_FILE_NAME_CORE,
                                                                     "core.cluster.clusterconfigoverload.forceshutdown"),
                                    "admin-state"));
        return (list);
    }

    /**
     * Builds two options on each call with the values "no-action" and "system-exit"; the labels
     * come from the core bundle.
     */
    public List<LabelValueBean> getPanicActions()
    {
        List<LabelValueBean> list = new ArrayList<LabelValueBean>();
        list.add(new LabelValueBean(MessageUtils.getLocalizedMessage(PROPERTY_FILE_NAME_CORE,
                                                                     "core.cluster.clusterconfigoverload.noaction"),
                                    "no-action"));
        list.add(new LabelValueBean(MessageUtils.getLocalizedMessage(PROPERTY_FILE_NAME_CORE,
                                                                     "core.cluster.clusterconfigoverload.systemexit"),
                                    "system-exit"));
        return (list);
    }

    public String getMsgResourceClassName()
    {
        return "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg";
    }

    /**
     * The model is reverted and then reloaded by initializeData before the inputs are reset and
     * the page re-rendered; resetting earlier would show stale values.
     */
    public void doRevert(ActionEvent event)
    {
        ClusterConfigOverloadModelBean model = null;
        try
        {
            model = (ClusterConfigOverloadModelBean) getModel();
            if (model == null)
            {
                // The bundle names here are written out in full and equal
                // PROPERTY_FILE_NAME_WLSCOMMON and PROPERTY_FILE_NAME_GLOBAL, so renaming a bundle
                // means changing both places.
                throw (new IllegalArgumentException(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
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
            String concise = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global", "updateaction.errors");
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
        ClusterConfigOverloadModelBean model = null;
        try
        {
            model = (ClusterConfigOverloadModelBean) getModel();
            if (model == null)
            {
                throw (new IllegalArgumentException(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                                                                        "init.error.no.model.bean")));
            }

            model.saveChanges();
            String confirmMessage = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global", "updateaction.success");
            GeneralViewUtils.showConfirmationMessage(confirmMessage, ChangeCenterViewUtil.getPageTempleteID());

            // Re-renders after the save without resetting inputs, so submitted values stay on
            // screen.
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
}
