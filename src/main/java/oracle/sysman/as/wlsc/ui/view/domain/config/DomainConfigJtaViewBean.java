/*
 * Backs a JSF page for the domain's JTA settings. It exposes the model's JTA data bean, supplies
 * localized choice lists for the security interop mode and the WS-AT transport security mode, and
 * handles the page's save and revert actions. Every model access goes through getModel, cast to
 * DomainConfigJtaModelBean. A null model makes the data getter return null and makes either action
 * show an error popup. Both actions finish by re-rendering whatever component was last stored
 * through setPageRootUIComponent, and revert also resets that component's inputs after reloading
 * the model.
 */
package oracle.sysman.as.wlsc.ui.view.domain.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.sysman.as.wlsc.model.cvo.domain.config.DomainConfigJtaBean;
import oracle.sysman.as.wlsc.model.domain.config.DomainConfigJtaModelBean;
import oracle.sysman.as.wlsc.model.utils.LabelValueBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.changemgmt.view.ChangeCenterViewUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.view.browser.PageUtil;

public class DomainConfigJtaViewBean extends BaseViewBean
{
    /**
     * Logger bound to the DomainMsg bundle, the same bundle name that getMsgResourceClassName
     * reports.
     */
    private static final Logger LOG = Logger.getLogger(DomainConfigJtaViewBean.class,
            "oracle.sysman.as.wlsc.model.rsc.domain.DomainMsg");
    
    /**
     * Underscored form of this class's fully qualified name.
     */
    public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_domain_config_DomainConfigJtaViewBean";

    // -----------------------------------------------------------
    // UI Components
    // -----------------------------------------------------------
    private String _pageHeader = "";
    @Override
    public String getPageHeader()
    {
        return _pageHeader;
    }
    public void setPageHeader(String param)
    {
        _pageHeader = param;
    }


    /**
     * Root of the page's component tree. It stays null until setPageRootUIComponent is called, and
     * both initPage and _renderPageRootUIComponent act on it.
     */
    private UIComponent _pageRootUIComponent = null;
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
        this.renderUIComponent(_pageRootUIComponent);
    }

    /**
     * Resets the input components under the stored page root. doRevert calls it after the model
     * has been reverted and reinitialized, and before the page is re-rendered.
     */
    public void initPage()
    {
        PageUtil.resetAllInputComponents(_pageRootUIComponent);
    }


    /**
     * Bundle names passed to the message lookups below. GLOBAL supplies the save success and error
     * texts, WLSCOMMON the missing-model and retrieval errors, and CORE the choice labels.
     */
    public static final String PROPERTY_FILE_NAME_GLOBAL = "oracle.sysman.as.wlsc.model.rsc.global";
    public static final String PROPERTY_FILE_NAME_WLSCOMMON = "oracle.sysman.as.wlsc.model.rsc.WLSCommon";           

     public static final String PROPERTY_FILE_NAME_CORE =
        "oracle.sysman.as.wlsc.model.rsc.core";

    // -----------------------------------------------------------
    // Model Methods
    // -----------------------------------------------------------
    public DomainConfigJtaBean getDomainConfigJtaBean()
    {
        // Returns null both when no model is present and when the lookup throws, including a
        // ClassCastException from the cast. On failure a localized warning is logged first, but
        // the result alone does not tell a caller which case occurred.
        try {
            DomainConfigJtaModelBean model = (DomainConfigJtaModelBean)this.getModel();
            if (model == null)
                return null;
            
            return model.getDomainConfigJtaBean();
        }
        catch (Exception ex) {
            DomainConfigJtaViewBean.LOG.warning(MessageUtils.getLocalizedMessage(DomainConfigJtaViewBean.PROPERTY_FILE_NAME_WLSCOMMON, "data.retrieve.error"), ex);
            return null;
        }
    }

    @Override
    public String getModelBeanName()
    {
        // The name is viewScope followed by the model class's qualified name with dots turned into
        // underscores, the same pattern BEAN_NAME uses for this class.
        return "viewScope.oracle_sysman_as_wlsc_model_domain_config_DomainConfigJtaModelBean";
    }


    /**
     * Labels come from the CORE bundle and values are the fixed codes default, performance and
     * compatibility. The list keeps this insertion order however the labels would sort.
     */
    public List<LabelValueBean> getSecurityInteropModes()
    {
        List<LabelValueBean> list = new ArrayList<LabelValueBean>();
        list.add(new LabelValueBean(MessageUtils.getLocalizedMessage(DomainConfigJtaViewBean.PROPERTY_FILE_NAME_CORE, "core.domain.domainconfigjta.jta.securityinteropmode.default.label"), "default"));
        list.add(new LabelValueBean(MessageUtils.getLocalizedMessage(DomainConfigJtaViewBean.PROPERTY_FILE_NAME_CORE, "core.domain.domainconfigjta.jta.securityinteropmode.performance.label"), "performance"));
        list.add(new LabelValueBean(MessageUtils.getLocalizedMessage(DomainConfigJtaViewBean.PROPERTY_FILE_NAME_CORE, "core.domain.domainconfigjta.jta.securityinteropmode.compatibility.label"), "compatibility"));
        return list;
    }
    
    public List<SelectItem> getSecurityInteropModesOld()
    {
        // Keyed by localized label, so the TreeMap orders the choices alphabetically by label
        // text. Two keys that localize to the same text would collapse into one entry.
        Map<String, SelectItem> entry = new TreeMap<String, SelectItem>();
        
        // Unlike getSecurityInteropModes, each SelectItem uses the localized label, formatted with
        // the code as its argument, as both value and label. The submitted value is therefore
        // display text rather than the raw code.
        entry.put(MessageUtils.getLocalizedMessage(DomainConfigJtaViewBean.PROPERTY_FILE_NAME_CORE, "core.domain.domainconfigjta.jta.securityinteropmode.default.label", new String[] {"default"}),
                new SelectItem(MessageUtils.getLocalizedMessage(DomainConfigJtaViewBean.PROPERTY_FILE_NAME_CORE, "core.domain.domainconfigjta.jta.securityinteropmode.default.label", new String[] {"default"}), 
                MessageUtils.getLocalizedMessage(DomainConfigJtaViewBean.PROPERTY_FILE_NAME_CORE, "core.domain.domainconfigjta.jta.securityinteropmode.default.label", new String[] {"default"})));

        entry.put(MessageUtils.getLocalizedMessage(DomainConfigJtaViewBean.PROPERTY_FILE_NAME_CORE, "core.domain.domainconfigjta.jta.securityinteropmode.performance.label", new String[] {"performance"}),
                new SelectItem(MessageUtils.getLocalizedMessage(DomainConfigJtaViewBean.PROPERTY_FILE_NAME_CORE, "core.domain.domainconfigjta.jta.securityinteropmode.performance.label", new String[] {"performance"}), 
                MessageUtils.getLocalizedMessage(DomainConfigJtaViewBean.PROPERTY_FILE_NAME_CORE, "core.domain.domainconfigjta.jta.securityinteropmode.performance.label", new String[] {"performance"})));

        entry.put(MessageUtils.getLocalizedMessage(DomainConfigJtaViewBean.PROPERTY_FILE_NAME_CORE, "core.domain.domainconfigjta.jta.securityinteropmode.compatibility.label", new String[] {"compatibility"}),
                new SelectItem(MessageUtils.getLocalizedMessage(DomainConfigJtaViewBean.PROPERTY_FILE_NAME_CORE, "core.domain.domainconfigjta.jta.securityinteropmode.compatibility.label", new String[] {"compatibility"}), 
                MessageUtils.getLocalizedMessage(DomainConfigJtaViewBean.PROPERTY_FILE_NAME_CORE, "core.domain.domainconfigjta.jta.securityinteropmode.compatibility.label", new String[] {"compatibility"})));

        // For example, labels Performance, Default and Compatibility would come out in the order
        // Compatibility, Default, Performance.
        return new ArrayList<SelectItem>(entry.values());
    }

    public List<LabelValueBean> getWSATTransportSecurityModes()
    {
        // Codes SSLNotRequired, SSLRequired and ClientCertRequired, in that fixed order, each
        // paired with its label from the CORE bundle.
        List<LabelValueBean> list = new ArrayList<LabelValueBean>();
        list.add(new LabelValueBean(MessageUtils.getLocalizedMessage(DomainConfigJtaViewBean.PROPERTY_FILE_NAME_CORE, "core.domain.domainconfigjta.jta.wsattransportsecuritymode.sslnotrequired.label"), "SSLNotRequired"));
        list.add(new LabelValueBean(MessageUtils.getLocalizedMessage(DomainConfigJtaViewBean.PROPERTY_FILE_NAME_CORE, "core.domain.domainconfigjta.jta.wsattransportsecuritymode.sslrequired.label"), "SSLRequired"));
        list.add(new LabelValueBean(MessageUtils.getLocalizedMessage(DomainConfigJtaViewBean.PROPERTY_FILE_NAME_CORE, "core.domain.domainconfigjta.jta.wsattransportsecuritymode.clientcertrequired.label"), "ClientCertRequired"));
        return list;
    }

    public List<SelectItem> getWSATTransportSecurityModesOld()
    {
        // Same TreeMap scheme as getSecurityInteropModesOld: sorted by label, label text also used
        // as the value, and equal labels merged.
        Map<String, SelectItem> entry = new TreeMap<String, SelectItem>();
        
        entry.put(MessageUtils.getLocalizedMessage(DomainConfigJtaViewBean.PROPERTY_FILE_NAME_CORE, "core.domain.domainconfigjta.jta.wsattransportsecuritymode.sslnotrequired.label", new String[] {"SSLNotRequired"}),
                new SelectItem(MessageUtils.getLocalizedMessage(DomainConfigJtaViewBean.PROPERTY_FILE_NAME_CORE, "core.domain.domainconfigjta.jta.wsattransportsecuritymode.sslnotrequired.label", new String[] {"SSLNotRequired"}), 
                MessageUtils.getLocalizedMessage(DomainConfigJtaViewBean.PROPERTY_FILE_NAME_CORE, "core.domain.domainconfigjta.jta.wsattransportsecuritymode.sslnotrequired.label", new String[] {"SSLNotRequired"})));

        entry.put(MessageUtils.getLocalizedMessage(DomainConfigJtaViewBean.PROPERTY_FILE_NAME_CORE, "core.domain.domainconfigjta.jta.wsattransportsecuritymode.sslrequired.label", new String[] {"SSLRequired"}),
                new SelectItem(MessageUtils.getLocalizedMessage(DomainConfigJtaViewBean.PROPERTY_FILE_NAME_CORE, "core.domain.domainconfigjta.jta.wsattransportsecuritymode.sslrequired.label", new String[] {"SSLRequired"}), 
                MessageUtils.getLocalizedMessage(DomainConfigJtaViewBean.PROPERTY_FILE_NAME_CORE, "core.domain.domainconfigjta.jta.wsattransportsecuritymode.sslrequired.label", new String[] {"SSLRequired"})));

        entry.put(MessageUtils.getLocalizedMessage(DomainConfigJtaViewBean.PROPERTY_FILE_NAME_CORE, "core.domain.domainconfigjta.jta.wsattransportsecuritymode.clientcertrequired.label", new String[] {"ClientCertRequired"}),
                new SelectItem(MessageUtils.getLocalizedMessage(DomainConfigJtaViewBean.PROPERTY_FILE_NAME_CORE, "core.domain.domainconfigjta.jta.wsattransportsecuritymode.clientcertrequired.label", new String[] {"ClientCertRequired"}), 
                MessageUtils.getLocalizedMessage(DomainConfigJtaViewBean.PROPERTY_FILE_NAME_CORE, "core.domain.domainconfigjta.jta.wsattransportsecuritymode.clientcertrequired.label", new String[] {"ClientCertRequired"})));

        return new ArrayList<SelectItem>(entry.values());
    }

    @Override
    public void doRevert(ActionEvent event)
    {
        DomainConfigJtaModelBean model = null;
     
        try 
        {
            // A null model becomes an IllegalArgumentException, so it falls into the catch below
            // and reaches the user as the same error popup as any other failure. Nothing
            // propagates to the caller.
            model = (DomainConfigJtaModelBean) this.getModel();
            if (model == null)
                throw new IllegalArgumentException(getLocalizedMessage(
                        PROPERTY_FILE_NAME_WLSCOMMON, "init.error.no.model.bean"));
               

            // Order matters here. The inputs are reset only after the model has been reverted and
            // reinitialized, and rendering comes last so it reflects all three steps.
            model.revert();
            model.initializeData();
            
            initPage();
            
            _renderPageRootUIComponent();
            
        } 
        catch (Exception e) 
        {
            LOG.warning("Exception ocurred when committing change to MBean.", e);
            // Any failure, from the missing model to revert or initializeData, is reported as a
            // concise localized summary plus details drawn from the exception.
            String concise = getLocalizedMessage( PROPERTY_FILE_NAME_GLOBAL, "updateaction.errors");
            String details = GeneralUtil.getMessage(e);
            GeneralViewUtils.launchErrorPopup(concise, details, e);
        }
    }

    @Override
    public void doSave(ActionEvent event)
    {
        DomainConfigJtaModelBean model = null;
      
        try 
        {
            model = (DomainConfigJtaModelBean) this.getModel();
            if (model == null)
                throw new IllegalArgumentException(getLocalizedMessage(
                        PROPERTY_FILE_NAME_WLSCOMMON, "init.error.no.model.bean"));
               
            
            // If saveChanges throws, the confirmation and the re-render are skipped, and the catch
            // shows the error popup instead.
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

    @Override
    public String getMsgResourceClassName()
    {
        // Same bundle name the logger was created with.
        return "oracle.sysman.as.wlsc.model.rsc.domain.DomainMsg";
    }

}
