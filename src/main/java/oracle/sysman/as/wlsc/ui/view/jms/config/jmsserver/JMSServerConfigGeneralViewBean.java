/*
 * Backs the JMS server general settings page. The page binds its root component through
 * setPageRootUIComponent, and revert, save and initPage all act on that root, so it must be bound
 * before they run. Save and revert fetch the model bean with getModel, cast it to the general
 * settings model, call it, and then re-render the root. Any failure is logged as a warning and
 * shown in an error popup with localized text. getModelBeanName gives the view-scope name of the
 * model bean, and getMsgResourceClassName gives the message bundle.
 */
package oracle.sysman.as.wlsc.ui.view.jms.config.jmsserver;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.sysman.as.wlsc.model.cvo.jms.server.config.JMSServerConfigGeneralBean;
import oracle.sysman.as.wlsc.model.jms.config.jmsserver.JMSServerConfigGeneralModelBean;
import oracle.sysman.as.wlsc.model.utils.LabelValueBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.changemgmt.view.ChangeCenterViewUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.view.browser.PageUtil;

/**
 * Backing bean for the general settings of a JMS server: save, revert and the message compression
 * choices.
 */
public class JMSServerConfigGeneralViewBean extends BaseViewBean {
    // Logger for this class
    private static final Logger LOG = Logger.getLogger(JMSServerConfigGeneralViewBean.class, "oracle.sysman.as.wlsc.model.rsc.jms");

    public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_jms_config_jmsserver_JMSServerConfigGeneralViewBean";

    /**
     * Bundle for the missing-model message thrown by doRevert and doSave.
     */
    public static final String PROPERTY_FILE_NAME_WLSCOMMON = "oracle.sysman.as.wlsc.model.rsc.WLSCommon";

    /**
     * Bundle for the save success text and for the shared error summary used by both actions.
     */
    public static final String PROPERTY_FILE_NAME_GLOBAL = "oracle.sysman.as.wlsc.model.rsc.global";
    public static final String PROPERTY_FILE_NAME_CORE = "oracle.sysman.as.wlsc.model.rsc.core";
    
    /**
     * Starts as an empty string rather than null, so getPageHeader returns "" until a header is
     * set.
     */
    private String _pageHeader = "";
    
    public String getPageHeader() {
        return _pageHeader;
    }
    
    public void setPageHeader(String param) {
        _pageHeader = param;
    }

    /**
     * Null until the page binds it. initPage and _renderPageRootUIComponent both pass this value
     * on as it is.
     */
    private UIComponent _pageRootUIComponent = null;

    public UIComponent getPageRootUIComponent() {
        return _pageRootUIComponent;
    }

    public void setPageRootUIComponent(UIComponent data) {
        this._pageRootUIComponent = data;
    }

    protected void _renderPageRootUIComponent() {
        renderUIComponent(_pageRootUIComponent);
    }

    public void initPage() {
        // Resets every input component under the bound root. doRevert calls this after the model
        // is reverted.
        PageUtil.resetAllInputComponents(_pageRootUIComponent);
    }

    public JMSServerConfigGeneralViewBean() {

    }

    public JMSServerConfigGeneralBean getJMSServerConfigGeneralBean() {
        try {
            // If getModel returns a different model type, the cast throws ClassCastException,
            // which the catch below turns into a null result.
            JMSServerConfigGeneralModelBean model = (JMSServerConfigGeneralModelBean)getModel();

            if (model == null) {
                return null;
            }
            
            return model.getJMSServerConfigGeneralBean();
        } catch (Exception e) {
            // This returns null when the model is absent or the lookup fails. The failure is
            // logged as a warning, not shown to the user.
            LOG.warning("data.retrieve.error", e);

            return null;
        }
    }

    public String getModelBeanName() {
        // Name of the model bean, given with a viewScope prefix.
        return "viewScope.oracle_sysman_as_wlsc_model_jms_config_jmsserver_JMSServerConfigGeneralModelBean";
    }

    public String getMsgResourceClassName() {
        // Same bundle name the logger of this class is created with.
        return "oracle.sysman.as.wlsc.model.rsc.jms";
    }
    
    @Override
    public void doRevert(ActionEvent event){
        JMSServerConfigGeneralModelBean model = null;
        
        try {
            model = (JMSServerConfigGeneralModelBean)getModel();

            // A missing model is turned into an exception so that it reaches the shared error
            // popup below.
            if (model == null) {
                throw new IllegalArgumentException(getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON, "init.error.no.model.bean"));
            }
            // Revert, reset the inputs, then render, in that order, so the page is drawn only
            // after the model and the inputs are both back to their earlier state.
            model.revert();
            initPage();
            _renderPageRootUIComponent();
        }
        catch (Exception e) {
            LOG.warning("Exception ocurred when committing change to MBean.", e);
            // The popup gets a fixed localized summary. The exception's own message goes in as the
            // details, and the exception itself is passed along as well.
            String concise = getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL, "updateaction.errors");
            String details = GeneralUtil.getMessage(e);
            GeneralViewUtils.launchErrorPopup(concise, details, e);
        }
    }
    @Override
    public void doSave(ActionEvent event) {
        // Save reports success and re-renders only after saveChanges returns. Any failure,
        // including a missing model, goes to the error popup.
        JMSServerConfigGeneralModelBean model = null;
        try {
            model = (JMSServerConfigGeneralModelBean)getModel();

            if (model == null) {
                throw new IllegalArgumentException(getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON, "init.error.no.model.bean"));
            }
            // If saveChanges throws, neither the confirmation nor the re-render runs. Control goes
            // straight to the catch block.
            model.saveChanges();

            String confirmMessage = getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL, "updateaction.success");

            // The confirmation is shown against the page template ID from ChangeCenterViewUtil.
            // Unlike doRevert, this path does not reset the input components after saving.
            GeneralViewUtils.showConfirmationMessage(confirmMessage, ChangeCenterViewUtil.getPageTempleteID());

            _renderPageRootUIComponent();
        }
        catch (Exception e) {
            LOG.warning("Exception ocurred when committing change to MBean.", e);
            String concise = getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL, "updateaction.errors");
            String details = GeneralUtil.getMessage(e);
            GeneralViewUtils.launchErrorPopup(concise, details, e);
        }
    }

    /**
     * The second value in each pair is the stored option value, and the first is only its
     * localized label. Renaming a value changes what is saved.
     */
    public List<LabelValueBean> getMessageCompressionOptions() {
        // A new list is built on every call, with the same four entries in a fixed order, and that
        // order is the order shown in the choice list.
        List<LabelValueBean> list = new ArrayList<LabelValueBean>();
        list.add(new LabelValueBean(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms",
                                                                     "jms.server.jmsserverconfiggeneral.messagecompressionoptions.gzipdefaultcompression.label"),
                                    "GZIP_DEFAULT_COMPRESSION"));
        list.add(new LabelValueBean(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms",
                                                                     "jms.server.jmsserverconfiggeneral.messagecompressionoptions.gzipbestcompression.label"),
                                    "GZIP_BEST_COMPRESSION"));
        list.add(new LabelValueBean(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms",
                                                                     "jms.server.jmsserverconfiggeneral.messagecompressionoptions.gzipbestspeed.label"),
                                    "GZIP_BEST_SPEED"));
        list.add(new LabelValueBean(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms",
                                                                     "jms.server.jmsserverconfiggeneral.messagecompressionoptions.lzf.label"),
                                    "LZF"));
        return list;
    }

}
