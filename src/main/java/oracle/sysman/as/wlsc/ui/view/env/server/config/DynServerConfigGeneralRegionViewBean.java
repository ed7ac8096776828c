package oracle.sysman.as.wlsc.ui.view.env.server.config;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.sysman.as.wlsc.model.cvo.env.server.DynamicServersConfigGeneralBean;
import oracle.sysman.as.wlsc.model.env.server.config.DynServerConfigGeneralRegionModelBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.changemgmt.view.ChangeCenterViewUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.view.browser.PageUtil;

/**
 * View bean for the general configuration region of dynamic servers.
 */

public class DynServerConfigGeneralRegionViewBean extends BaseViewBean
{

    /** Initialize the Logger **/
    private static final Logger LOG = Logger.getLogger(
            DynServerConfigGeneralRegionViewBean.class,
            "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");

    /** The view bean name. */
    public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_server_config_DynServerConfigGeneralRegionViewBean";
    
    /**
     * Starts empty so the header is never null even when no model or handle has ever been
     * available.
     */
    private String _pageHeader = "";

    public static final String PROPERTY_FILE_NAME_GLOBAL = "oracle.sysman.as.wlsc.model.rsc.global";
    public static final String PROPERTY_FILE_NAME_WLSCOMMON = "oracle.sysman.as.wlsc.model.rsc.WLSCommon";
    public static final String PROPERTY_FILE_NAME_CORE = "oracle.sysman.as.wlsc.model.rsc.core";

    private UIComponent _pageRootUIComponent = null;
    
    
    /**
     * Required public default constructor
     */
    public DynServerConfigGeneralRegionViewBean()
    {
        super();
    }

    /**
     * Retrieves the _pageRootUIComponent.
     * @return _pageRootUIComponent
     */
    @Override
    public UIComponent getPageRootUIComponent()
    {
        return this._pageRootUIComponent;
    }

    /**
     * Sets the _pageRootUIComponent.
     * @param pageRootUIComponent The _pageRootUIComponent to set
     */
    @Override
    public void setPageRootUIComponent(final UIComponent pageRootUIComponent)
    {
        _pageRootUIComponent = pageRootUIComponent;
    }

    /**
     * Renders the page root UI component.
     */
    protected void _renderPageRootUIComponent()
    {
        // Re-renders the stored root, so setPageRootUIComponent must have been called first for
        // the refresh to reach the page.
        renderUIComponent(_pageRootUIComponent);
    }


    /**
     * Resets all input components below the page root.
     */
    public void initPage() {
        // Clears submitted input values under the root so components re-read from the model
        // instead of showing stale user input.
        PageUtil.resetAllInputComponents(_pageRootUIComponent);
    }
    
    /**
     * Getter for property _pageHeader.
     * @return _pageHeader the _pageHeader to be used in the page header.
     * Also ensures that the page header is updated on page refresh.
     */
    @Override
    public String getPageHeader ()
    {
        // Refreshed on every call so the header follows the current handle; if the model or handle
        // is missing, the last known header is kept.
        DynServerConfigGeneralRegionModelBean model = (DynServerConfigGeneralRegionModelBean) getModel();
        
        if (model != null) {
            Handle rtHandle = model.getJMXHandle();
            if (rtHandle != null) {
                _pageHeader = rtHandle.getDisplayName();
            }
        }
        
        return _pageHeader;
    }
    
    /**
     * Sets the _pageHeader.
     * @param pageHeader The _pageHeader to set
     */
    public void setPageHeader(final String pageHeader) {
        _pageHeader = pageHeader;
    }


    /**
     * Method called to return Dynamicserversconfig MBean applicable fields
     * 
     * @return the Dynamicserversconfig MBean bean object, or null if it
     *         cannot be retrieved
     */
    public DynamicServersConfigGeneralBean getDynamicServersConfigGeneralBean() 
    {
        DynServerConfigGeneralRegionModelBean model;
        // Any failure while reading the model is logged and turned into null, so callers must
        // handle a null result rather than an exception.
        try {
            model = (DynServerConfigGeneralRegionModelBean) getModel();
            if (model == null)
                return null;
            return model.getDynamicServersConfigGeneralBean();
        } catch (Exception e) {
            LOG.warning("data.retrieve.error", e);
            return null;
        }
    }


    /**
     * @see oracle.sysman.emas.sdk.pic.view.PICViewBeanBase#getModelBeanName()
     */
    @Override
    public String getModelBeanName()
    {
        return "pageFlowScope.oracle_sysman_as_wlsc_model_env_server_config_DynServerConfigGeneralRegionModelBean";
    }

    @Override
    public String getMsgResourceClassName()
    {
        return "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg";
    }


    /**
     * Called when user clicks revert button.
     * 
     * @param ae
     *            the action event.
     */
    @Override
    public void doRevert(final ActionEvent ae)
    {
        DynServerConfigGeneralRegionModelBean model = null;
        try {

            model = (DynServerConfigGeneralRegionModelBean) getModel();
            // A missing model is raised as an exception so it goes through the same error popup as
            // other failures.
            if (model == null)
                throw new IllegalArgumentException(getLocalizedMessage(
                        PROPERTY_FILE_NAME_WLSCOMMON, "init.error.no.model.bean"));

            /** Revert the changes in model bean */
            model.revert();
            // Order matters: revert discards pending edits, the data is then reloaded, inputs are
            // reset so they show the reloaded values, and only then is the page re-rendered.
            model.initializeData();
            initPage();
            _renderPageRootUIComponent();
        } 
        
        catch (Exception e) 
        {
            // The log text mentions committing even though this is the revert path; the popup
            // shows the generic update error with the exception details.
            LOG.warning("Exception ocurred when committing change to MBean.", e);
            final String concise = getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL,
                    "updateaction.errors");
            final String details = GeneralUtil.getMessage(e);
            GeneralViewUtils.launchErrorPopup(concise, details, (Throwable) e);
        }

    }

    /**
     * Called when user clicks save button.
     * 
     * @param ae
     *            the action event.
     */
    @Override
    public void doSave(final ActionEvent ae)
    {
        DynServerConfigGeneralRegionModelBean model = null;
        try {
            model = (DynServerConfigGeneralRegionModelBean) getModel();

            if (model == null)
                throw new IllegalArgumentException(getLocalizedMessage(
                        PROPERTY_FILE_NAME_WLSCOMMON, "init.error.no.model.bean"));

            /** Save changes to the MBean. */
            model.saveChanges();

            /** Display a success message. */
            String confirmMessage = getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL, "updateaction.success");

            // The confirmation is shown before the re-render so it appears in the refreshed page.
            GeneralViewUtils.showConfirmationMessage(confirmMessage, ChangeCenterViewUtil.getPageTempleteID());

            // Not reached if saveChanges throws; the catch below then shows the error popup and
            // the page is not re-rendered.
            _renderPageRootUIComponent();
        } catch (Exception e) {
            LOG.warning("Exception ocurred when committing change to MBean.", e);
            final String concise = getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL,
                    "updateaction.errors");
            final String details = GeneralUtil.getMessage(e);
            GeneralViewUtils.launchErrorPopup(concise, details, (Throwable) e);
        }
    }


}
