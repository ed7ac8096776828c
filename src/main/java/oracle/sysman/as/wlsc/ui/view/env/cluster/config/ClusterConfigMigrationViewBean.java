/*
 * Backs a JSF page that edits a cluster's migration settings through a view-scoped model bean
 * reached with getModel. Getters read the settings bean and the candidate machine names from that
 * model. The choices become sorted select items, and the current selection becomes a cached String
 * array the page binds to. doSave copies that array into the settings bean before asking the model
 * to save. doRevert restores and reloads the model, clears the cache and resets the page inputs.
 * Both actions catch every exception, log it and show an error popup, so no exception leaves them.
 */
package oracle.sysman.as.wlsc.ui.view.env.cluster.config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.sysman.as.wlsc.model.cvo.env.cluster.config.ClusterConfigMigrationBean;
import oracle.sysman.as.wlsc.model.env.cluster.config.ClusterConfigMigrationModelBean;
import oracle.sysman.as.wlsc.model.utils.LabelValueBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.changemgmt.view.ChangeCenterViewUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.view.browser.PageUtil;

public class ClusterConfigMigrationViewBean extends BaseViewBean
{
    /**
     * Logger created with the cluster message bundle name, the same bundle that
     * getMsgResourceClassName returns.
     */
    private static final Logger LOG = Logger.getLogger(ClusterConfigMigrationViewBean.class,
                                                       "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");

    /**
     * The registered name of this view bean: the package and class name with dots replaced by
     * underscores.
     */
    public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_cluster_config_ClusterConfigMigrationViewBean";

    /**
     * Bundle names passed to getLocalizedMessage and MessageUtils: global supplies the save and
     * revert result messages, WLSCommon the retrieval and missing-model errors, and core the
     * option labels.
     */
    public static final String PROPERTY_FILE_NAME_GLOBAL = "oracle.sysman.as.wlsc.model.rsc.global";

    public static final String PROPERTY_FILE_NAME_WLSCOMMON = "oracle.sysman.as.wlsc.model.rsc.WLSCommon";

    public static final String PROPERTY_FILE_NAME_CORE = "oracle.sysman.as.wlsc.model.rsc.core";

    public ClusterConfigMigrationViewBean()
    {
        super();
    }

    /**
     * Starts as an empty string rather than null, so a bound header shows nothing until
     * setPageHeader is called.
     */
    private String _pageHeader = "";

    /**
     * Root of the page's component tree; it stays null until setPageRootUIComponent is called, and
     * initPage and _renderPageRootUIComponent act on whatever it holds at call time.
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
     * Re-renders the whole page from its root, so values refreshed by a save or revert appear
     * without a full page reload.
     */
    protected void _renderPageRootUIComponent()
    {
        renderUIComponent(_pageRootUIComponent);
    }

    /**
     * Resets every input under the root so the inputs drop submitted values and show model values
     * again; doRevert relies on this after reloading the model.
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
     * Returns null both when no model is found and when the lookup throws, so page bindings must
     * tolerate a null settings bean.
     */
    public ClusterConfigMigrationBean getClusterConfigMigrationBean()
    {
        try
        {
            ClusterConfigMigrationModelBean model = (ClusterConfigMigrationModelBean) getModel();
            if (model == null)
            {
                return (null);
            }
            return model.getClusterConfigMigrationBean();
        }
        catch (Exception e)
        {
            LOG.warning(getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON, "data.retrieve.error"), e);
            return (null);
        }
    }

    /**
     * A TreeMap keyed by machine name both sorts and removes duplicates: the choices ["m2", "m1",
     * "m2"] give the items m1 then m2, each using the name as value and label. A null choices list
     * makes the loop throw, which the catch turns into an empty list, as it does when no model is
     * found.
     */
    public List<SelectItem> getCandidateMachineNameChoicesItemList()
    {
        Map<String, SelectItem> entry = new TreeMap<String, SelectItem>();

        try
        {
            ClusterConfigMigrationModelBean model = (ClusterConfigMigrationModelBean) getModel();
            if (model == null)
            {
                return (new ArrayList<SelectItem>());
            }
            ArrayList<String> list = model.getClusterConfigMigrationBean().getCandidateMachineNameChoices();
            for (String item : list)
            {
                entry.put(item, new SelectItem(item, item));
            }
        }
        catch (Exception e)
        {
            LOG.warning(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg", "data.retrieve.error"),
                        e);
            return (new ArrayList<SelectItem>());
        }

        return (new ArrayList<SelectItem>(entry.values()));
    }

    /**
     * Cache of the selected machine names shared by the getter, the setter, doSave and doRevert;
     * it starts as an empty array so the first getter call loads it from the model.
     */
    private String[] candidateMachineNamesForMigratableServersList = new String[0];

    public String[] getCandidateMachineNamesForMigratableServersList()
    {
        // The model is read again whenever the cache is null or empty. An empty selection stored
        // by the setter is therefore replaced by the model's list on the next getter call.
        if (candidateMachineNamesForMigratableServersList == null
            || candidateMachineNamesForMigratableServersList.length == 0)
        {
            try
            {
                ClusterConfigMigrationModelBean model = (ClusterConfigMigrationModelBean) getModel();
                if (model == null)
                {
                    // Returns a fresh empty array without touching the cache, so the next call
                    // tries the model again.
                    return (new String[0]);
                }
                List<String> machineNameList = model.getClusterConfigMigrationBean()
                                                    .getCandidateMachineNamesForMigratableServers();
                // Copies element by element and keeps the model's order, unlike the sorted choices
                // list.
                candidateMachineNamesForMigratableServersList = new String[machineNameList.size()];
                for (int i = 0; i < machineNameList.size(); i++)
                {
                    String item = machineNameList.get(i);
                    candidateMachineNamesForMigratableServersList[i] = item;
                }
            }
            catch (Exception e)
            {
                LOG.warning("data.retrieve.error", e);
                return (new String[0]);
            }
        }
        return candidateMachineNamesForMigratableServersList;
    }

    /**
     * Stores the submitted array as given; doSave later reads this same field.
     */
    public void setCandidateMachineNamesForMigratableServersList(String[] candidateMachineNamesForMigratableServersList)
    {
        this.candidateMachineNamesForMigratableServersList = candidateMachineNamesForMigratableServersList;
    }

    /**
     * The model bean name carries a viewScope prefix, so it names a bean held in JSF view scope.
     */
    public String getModelBeanName()
    {
        return "viewScope.oracle_sysman_as_wlsc_model_env_cluster_config_ClusterConfigMigrationModelBean";
    }

    /**
     * Builds a new list on each call in a fixed order; labels come from the core bundle, while the
     * values "database" and "consensus" are the strings the model stores.
     */
    public List<LabelValueBean> getMigrationBasiss()
    {
        List<LabelValueBean> list = new ArrayList<LabelValueBean>();
        list.add(new LabelValueBean(MessageUtils.getLocalizedMessage(PROPERTY_FILE_NAME_CORE,
                                                                     "core.cluster.clusterconfigmigration.migrationbasis.label.database"),
                                    "database"));
        list.add(new LabelValueBean(MessageUtils.getLocalizedMessage(PROPERTY_FILE_NAME_CORE,
                                                                     "core.cluster.clusterconfigmigration.migrationbasis.label.consensus"),
                                    "consensus"));
        return (list);
    }

    public String getMsgResourceClassName()
    {
        return "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg";
    }

    /**
     * The order matters: the model is reverted, then reloaded. The cache is then nulled so the
     * getter reads the reloaded names instead of the unsaved selection. initPage drops the
     * submitted input values, and the page is rendered last.
     */
    public void doRevert(ActionEvent event)
    {
        ClusterConfigMigrationModelBean model = null;
        try
        {
            model = (ClusterConfigMigrationModelBean) getModel();
            if (model == null)
            {
                // A missing model is raised as an exception so that it takes the same catch path
                // and popup as any other failure.
                throw (new IllegalArgumentException(getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON,
                                                                        "init.error.no.model.bean")));
            }
            model.revert();
            model.initializeData();
            candidateMachineNamesForMigratableServersList = null;
            initPage();
            _renderPageRootUIComponent();
        }
        catch (Exception e)
        {
            // The concise popup text comes from the global bundle and the details from the
            // exception itself.
            LOG.warning("Exception ocurred when committing change to MBean.", e);
            String concise = getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL, "updateaction.errors");
            String details = GeneralUtil.getMessage(e);
            GeneralViewUtils.launchErrorPopup(concise, details, e);
        }
    }

    /**
     * Pushes the cached selection into the settings bean before saveChanges. A null cache passes
     * null. The initial empty array passes an empty list if neither the getter nor the setter has
     * run.
     */
    public void doSave(ActionEvent event)
    {
        ClusterConfigMigrationModelBean model = null;
        try
        {
            model = (ClusterConfigMigrationModelBean) getModel();
            if (model == null)
            {
                throw (new IllegalArgumentException(getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON,
                                                                        "init.error.no.model.bean")));
            }
            List<String> machineNamesForMigratableServers = null;
            if (candidateMachineNamesForMigratableServersList != null)
            {
                // Arrays.asList wraps the array in a fixed-size list backed by it, so later writes
                // to the array show through the list.
                machineNamesForMigratableServers = Arrays.asList(candidateMachineNamesForMigratableServersList);
            }
            model.getClusterConfigMigrationBean()
                 .setCandidateMachineNamesForMigratableServers(machineNamesForMigratableServers);

            model.saveChanges();
            String confirmMessage = getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL, "updateaction.success");
            GeneralViewUtils.showConfirmationMessage(confirmMessage, ChangeCenterViewUtil.getPageTempleteID());

            // Re-renders after saving but, unlike doRevert, leaves the cache and the inputs as
            // submitted.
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
