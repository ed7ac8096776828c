/*
 * Backs the EJB configuration page of a domain, with Save and Revert actions applied to a
 * DomainConfigEJBModelBean obtained from getModel(). The page root component is stored through
 * setPageRootUIComponent; initPage and the render helper both act on it, so it must be set before
 * either is useful. Revert calls revert, then initializeData, then resets the inputs, then
 * re-renders. Save calls saveChanges, shows a confirmation, then re-renders. In both actions, a
 * missing model or any failure is logged and shown in an error popup instead of propagating.
 */
package oracle.sysman.as.wlsc.ui.view.domain.config;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.sysman.as.wlsc.model.cvo.domain.config.DomainConfigEJBBean;
import oracle.sysman.as.wlsc.model.domain.config.DomainConfigEJBModelBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.changemgmt.view.ChangeCenterViewUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.view.browser.PageUtil;

/**
 * EJB Configuration Domain View Bean.
 */

public class DomainConfigEJBViewBean extends BaseViewBean {
    /**
     * Its bundle is the same domain message class that getMsgResourceClassName returns.
     */
    private static final Logger LOG = Logger.getLogger(DomainConfigEJBViewBean.class,
            "oracle.sysman.as.wlsc.model.rsc.domain.DomainMsg");

    public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_domain_config_DomainConfigEJBViewBean";

    /**
     * These bundles are used by the actions below: the global bundle supplies the update success
     * and error texts, and WLSCommon supplies the data-retrieval and missing-model texts.
     */
    public static final String PROPERTY_FILE_NAME_GLOBAL = "oracle.sysman.as.wlsc.model.rsc.global";
    public static final String PROPERTY_FILE_NAME_WLSCOMMON = "oracle.sysman.as.wlsc.model.rsc.WLSCommon";

    /**
     * Holds only what setPageHeader last stored, with an empty string by default; nothing here
     * derives it from the model.
     */
    private String _pageHeader = "";

    @Override
    public String getPageHeader() {
        return _pageHeader;
    }

    public void setPageHeader(String param) {
        this._pageHeader = param;
    }

    /**
     * Null until setPageRootUIComponent is called, so initPage and _renderPageRootUIComponent are
     * passed null before that.
     */
    private UIComponent _pageRootUIComponent = null;

    @Override
    public UIComponent getPageRootUIComponent() {
        return _pageRootUIComponent;
    }

    @Override
    public void setPageRootUIComponent(UIComponent data) {
        _pageRootUIComponent = data;
    }

    /**
     * Render the page root UI component.
     */
    protected void _renderPageRootUIComponent() {
        // Re-renders the whole tree under the root so that the values refreshed by a save or
        // revert appear on the page.
        renderUIComponent(_pageRootUIComponent);
    }

    /**
     * Reset all input components under the page root UI component.
     */
    public void initPage() {
        // doRevert calls this after the model data is re-initialized, so the inputs are reset
        // against the reverted data.
        PageUtil.resetAllInputComponents(_pageRootUIComponent);
    }

    /**
     * Retrieve the DomainConfigEJBBean from the DomainConfigEJBModelBean
     * 
     * @return DomainConfigEJBBean
     */
    public DomainConfigEJBBean getDomainConfigEJBBean() {
        // A missing model and any exception both return null; the warning text is localized from
        // WLSCommon before it is logged.
        try {
            DomainConfigEJBModelBean model = (DomainConfigEJBModelBean) getModel();
            if (model == null)
                return null;
            else
                return model.getDomainConfigEJBBean();
        } catch (Exception e) {
            LOG.warning(MessageUtils.getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON, "data.retrieve.error"), e);
            return null;
        }
    }

    @Override
    public String getModelBeanName() {
        return ("viewScope.oracle_sysman_as_wlsc_model_domain_config_DomainConfigEJBModelBean");
    }

    @Override
    public String getMsgResourceClassName() {
        return "oracle.sysman.as.wlsc.model.rsc.domain.DomainMsg";
    }

    /**
     * Process the Revert action.
     * 
     * @param event
     */
    @Override
    public void doRevert(ActionEvent event) {
    	DomainConfigEJBModelBean model = null;
        try {
            model = (DomainConfigEJBModelBean) getModel();
            // A missing model is turned into an exception so that it takes the same log-and-popup
            // path as any other failure.
            if (model == null)
                throw new IllegalArgumentException( getLocalizedMessage( PROPERTY_FILE_NAME_WLSCOMMON,
                                                                        "init.error.no.model.bean"));
            //revert the Model Bean data
            model.revert();
            //Initialize model Bean data as well.
            model.initializeData();
            // This comes after revert and initializeData and before rendering, so the rendered
            // inputs reflect the reloaded data.
            initPage();
            //render the UI Component
            _renderPageRootUIComponent();
        } catch (Exception e) {
            // doSave logs the same fixed text, so log entries from the two actions cannot be told
            // apart by their message alone.
            LOG.warning("Exception ocurred when committing change to MBean.", e);

            // the exception's own message is shown as the details
            String concise =getLocalizedMessage( PROPERTY_FILE_NAME_GLOBAL, "updateaction.errors");
            // The popup pairs a fixed localized headline with details taken from the exception
            // itself.
            String details = GeneralUtil.getMessage(e);
            GeneralViewUtils.launchErrorPopup(concise, details, e);
        }
    }

    /**
     * Process the Save action.
     * 
     * @param event
     */
    @Override
    public void doSave(ActionEvent event) {
        DomainConfigEJBModelBean model = null;
        try {
            model = (DomainConfigEJBModelBean) getModel();
            if (model == null)
                throw new IllegalArgumentException( getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON,
                                                                        "init.error.no.model.bean"));            	
            // Save the changes to MBean
            model.saveChanges();
            // Reached only when saveChanges returns without throwing, so the success message is
            // never shown for a failed save.
            String confirmMessage =  getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL, "updateaction.success");

            // The confirmation is attached to the page template id returned by
            // ChangeCenterViewUtil.
            String pageId = ChangeCenterViewUtil.getPageTempleteID();
            GeneralViewUtils.showConfirmationMessage(confirmMessage, pageId);

            // render the UI Component
            _renderPageRootUIComponent();
        } catch (Exception e) {
            // Failures are handled as in doRevert, and the page is not re-rendered after a failed
            // save.
            LOG.warning("Exception ocurred when committing change to MBean.", e);
            
            // the exception's own message is shown as the details
            String concise =getLocalizedMessage( PROPERTY_FILE_NAME_GLOBAL, "updateaction.errors");
            String details = GeneralUtil.getMessage(e);
            GeneralViewUtils.launchErrorPopup(concise, details, e);
        }

    }

}
