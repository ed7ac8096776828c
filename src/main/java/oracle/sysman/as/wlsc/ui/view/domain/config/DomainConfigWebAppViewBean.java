/*
 * Backs a JSF page for the domain's web application settings. It exposes the model's web-app data
 * bean, supplies localized choices for the X-Powered-By header level, and handles save and revert.
 * The model comes from getModel, cast to DomainConfigWebAppModelBean. A null model makes the data
 * getter return null and turns either action into an error popup. Both actions end by re-rendering
 * the page root component stored through setPageRootUIComponent, and revert first resets that
 * component's inputs after reloading the model.
 */
package oracle.sysman.as.wlsc.ui.view.domain.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.sysman.as.wlsc.model.cvo.domain.config.DomainConfigWebAppBean;
import oracle.sysman.as.wlsc.model.domain.config.DomainConfigWebAppModelBean;
import oracle.sysman.as.wlsc.model.utils.LabelValueBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.changemgmt.view.ChangeCenterViewUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.view.browser.PageUtil;

public class DomainConfigWebAppViewBean extends BaseViewBean {
    private static final Logger LOG = Logger.getLogger(DomainConfigWebAppViewBean.class,
            "oracle.sysman.as.wlsc.model.rsc.domain.DomainMsg");

    public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_domain_config_DomainConfigWebAppViewBean";

    /**
     * Bundle names for message lookups. GLOBAL supplies the save and error texts, WLSCOMMON the
     * missing-model and retrieval errors, and CORE the header-level labels.
     */
    public static final String PROPERTY_FILE_NAME_GLOBAL = "oracle.sysman.as.wlsc.model.rsc.global";
    public static final String PROPERTY_FILE_NAME_WLSCOMMON = "oracle.sysman.as.wlsc.model.rsc.WLSCommon";
    public static final String PROPERTY_FILE_NAME_CORE = "oracle.sysman.as.wlsc.model.rsc.core";
    // -----------------------------------------------------------
    // UI Components
    // -----------------------------------------------------------
    private String _pageHeader = "";

    @Override
    public String getPageHeader()
    {
        return _pageHeader;
    }

    public void setPageHeader(String param) {
        _pageHeader = param;
    }

    /**
     * Stays null until setPageRootUIComponent is called. initPage and _renderPageRootUIComponent
     * both operate on it.
     */
    private UIComponent _pageRootUIComponent = null;

    @Override
    public UIComponent getPageRootUIComponent()
    {
        return _pageRootUIComponent;
    }

    @Override
    public void setPageRootUIComponent(UIComponent data) {
        _pageRootUIComponent = data;
    }

    protected void _renderPageRootUIComponent() {
        this.renderUIComponent(_pageRootUIComponent);
    }

    /**
     * doRevert calls this after reverting and reinitializing the model, so the inputs are reset
     * before the page is re-rendered.
     */
    public void initPage() {
        PageUtil.resetAllInputComponents(_pageRootUIComponent);
    }

    // -----------------------------------------------------------
    // Model Methods
    // -----------------------------------------------------------
    public DomainConfigWebAppBean getDomainConfigWebAppBean() {
        // Returns null when there is no model and also when the lookup throws, including a failed
        // cast. Only the failure case logs a localized warning.
        try {
            DomainConfigWebAppModelBean model = (DomainConfigWebAppModelBean) this.getModel();
            if (model == null)
                return null;

            return model.getDomainConfigWebAppBean();
        } catch (Exception ex) {
            DomainConfigWebAppViewBean.LOG.warning(
                    MessageUtils.getLocalizedMessage(DomainConfigWebAppViewBean.PROPERTY_FILE_NAME_WLSCOMMON, "data.retrieve.error"),
                    ex);
            return null;
        }
    }

    @Override
    public String getModelBeanName()
    {
        // viewScope followed by the model class's qualified name with dots replaced by
        // underscores.
        return "viewScope.oracle_sysman_as_wlsc_model_domain_config_DomainConfigWebAppModelBean";
    }

    // Choices sorted by localized label
    public List<SelectItem> getXPoweredByHeaderLevelsTest()
    {
        // Keyed by localized label, so the choices sort by label text, with the raw codes NONE,
        // SHORT, MEDIUM and FULL as values. If two labels localize identically, only the last code
        // put survives.
        Map<String, String> entry = new TreeMap<String, String>();

        entry.put(MessageUtils.getLocalizedMessage(DomainConfigWebAppViewBean.PROPERTY_FILE_NAME_CORE,
                "core.domain.domainconfigwebapp.xpoweredbyheaderlevel.none"), "NONE");
        entry.put(MessageUtils.getLocalizedMessage(DomainConfigWebAppViewBean.PROPERTY_FILE_NAME_CORE,
                "core.domain.domainconfigwebapp.xpoweredbyheaderlevel.short"), "SHORT");
        entry.put(MessageUtils.getLocalizedMessage(DomainConfigWebAppViewBean.PROPERTY_FILE_NAME_CORE,
                "core.domain.domainconfigwebapp.xpoweredbyheaderlevel.medium"), "MEDIUM");
        entry.put(MessageUtils.getLocalizedMessage(DomainConfigWebAppViewBean.PROPERTY_FILE_NAME_CORE,
                "core.domain.domainconfigwebapp.xpoweredbyheaderlevel.full"), "FULL");

        // Both arrays are read from the same TreeMap in key order, so labelarray[i] stays paired
        // with valuearray[i]. For example, labels Full, Medium, None and Short give the values
        // FULL, MEDIUM, NONE, SHORT.
        String[] labelarray = entry.keySet().toArray(new String[0]);
        Object valuearray[] = entry.values().toArray();

        return GeneralUtil.getSelectChoiceUIData(labelarray, valuearray);
    }

    public List<LabelValueBean> getXPoweredByHeaderLevels()
    {
        // Fixed order NONE, SHORT, MEDIUM, FULL, whatever the labels are, unlike the label-sorted
        // getXPoweredByHeaderLevelsTest.
        List<LabelValueBean> list = new ArrayList<LabelValueBean>();
        list.add(new LabelValueBean(MessageUtils.getLocalizedMessage(DomainConfigWebAppViewBean.PROPERTY_FILE_NAME_CORE,
                "core.domain.domainconfigwebapp.xpoweredbyheaderlevel.none"), "NONE"));
        list.add(new LabelValueBean(MessageUtils.getLocalizedMessage(DomainConfigWebAppViewBean.PROPERTY_FILE_NAME_CORE,
                "core.domain.domainconfigwebapp.xpoweredbyheaderlevel.short"), "SHORT"));
        list.add(new LabelValueBean(MessageUtils.getLocalizedMessage(DomainConfigWebAppViewBean.PROPERTY_FILE_NAME_CORE,
                "core.domain.domainconfigwebapp.xpoweredbyheaderlevel.medium"), "MEDIUM"));
        list.add(new LabelValueBean(MessageUtils.getLocalizedMessage(DomainConfigWebAppViewBean.PROPERTY_FILE_NAME_CORE,
                "core.domain.domainconfigwebapp.xpoweredbyheaderlevel.full"), "FULL"));

        return list;
    }

    @Override
    public String getMsgResourceClassName()
    {
        // Same bundle name the logger was created with.
        return "oracle.sysman.as.wlsc.model.rsc.domain.DomainMsg";
    }

    @Override
    public void doRevert(ActionEvent event)
    {
        DomainConfigWebAppModelBean model = null;

        try {
            // A null model is thrown as an IllegalArgumentException into this method's own catch,
            // so it surfaces as the error popup and never reaches the caller.
            model = (DomainConfigWebAppModelBean) this.getModel();
            if (model == null)
                throw new IllegalArgumentException(getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON, "init.error.no.model.bean"));

            // The model is reverted and then reinitialized before the inputs are reset, and
            // rendering comes last so it reflects the reloaded state.
            model.revert();
            model.initializeData();

            initPage();

            _renderPageRootUIComponent();

        }
        catch (Exception e) {
            LOG.warning("Exception ocurred when committing change to MBean.", e);
            String concise = getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL, "updateaction.errors");
            String details = GeneralUtil.getMessage(e);
            GeneralViewUtils.launchErrorPopup(concise, details, e);
        }
    }

    @Override
    public void doSave(ActionEvent event)
    {
        DomainConfigWebAppModelBean model = null;

        try {
            model = (DomainConfigWebAppModelBean) this.getModel();
            if (model == null)
                throw new IllegalArgumentException(getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON, "init.error.no.model.bean"));

            // If saveChanges throws, the confirmation message and the re-render are skipped, and
            // the catch shows the error popup instead.
            model.saveChanges();

            String confirmMessage = getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL, "updateaction.success");
            // The confirmation is posted against the page template ID obtained from
            // ChangeCenterViewUtil.
            GeneralViewUtils.showConfirmationMessage(confirmMessage, ChangeCenterViewUtil.getPageTempleteID());

            this._renderPageRootUIComponent();
        }
        catch (Exception e) {
            LOG.warning("Exception ocurred when committing change to MBean.", e);
            String concise = getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL, "updateaction.errors");
            String details = GeneralUtil.getMessage(e);
            GeneralViewUtils.launchErrorPopup(concise, details, e);
        }
    }

}
