/*
 * Connects a JSF page to a model bean that holds a server's destination-site federation settings.
 * The page reads the settings through the getter, and its save and revert actions forward to the
 * model's saveChanges or reset. Each action fetches the model from the base class, casts it to the
 * destination-site model type, and treats a missing model as an error. On success the whole page
 * tree is re-rendered. On any exception the failure is logged and shown in an error popup with a
 * localized summary and the exception's full text.
 */
package oracle.sysman.as.wlsc.ui.view.env.server.config;

import javax.faces.event.ActionEvent;

import oracle.sysman.as.wlsc.model.cvo.env.server.config.ServerConfigFederationServicesDestinationSiteBean;
import oracle.sysman.as.wlsc.model.env.server.config.ServerConfigFedSrvcSAML1DestSiteModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.changemgmt.view.ChangeCenterViewUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.view.browser.PageUtil;

public class ServerConfigFedSrvcSAML1DestSiteViewBean extends BaseViewBean
{
    /**
     * Logger bound to the serverMsg bundle, the same bundle that getMsgResourceClassName reports.
     */
    private static final Logger LOG =
            Logger.getLogger(ServerConfigFedSrvcSAML1DestSiteViewBean.class,
                    "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");

    /**
     * Fully qualified class name with its dots replaced by underscores.
     */
    public static final String BEAN_NAME =
            "oracle_sysman_as_wlsc_ui_view_env_server_config_ServerConfigFedSrvcSAML1DestSiteViewBean";

    /**
     * Bundle holding the success and error texts shown after save and revert.
     */
    public static final String PROPERTY_FILE_NAME_GLOBAL =
            "oracle.sysman.as.wlsc.model.rsc.global";

    /**
     * Bundle holding the text for the missing-model error raised by save and revert.
     */
    public static final String PROPERTY_FILE_NAME_WLSCOMMON =
            "oracle.sysman.as.wlsc.model.rsc.WLSCommon";

   
    public ServerConfigFedSrvcSAML1DestSiteViewBean()
    {
        super();
    }
    
    // <editor-fold defaultstate="collapsed" desc="Property: serverConfigFederationServicesDestinationSiteBean">
    public ServerConfigFederationServicesDestinationSiteBean getServerConfigFederationServicesDestinationSiteBean()
    {
        // Page getter that yields null rather than throwing, both when no model is present and
        // when the lookup or cast fails, so the page gets an empty value instead of an exception.
        try
        {   
            final ServerConfigFedSrvcSAML1DestSiteModelBean model =
                (ServerConfigFedSrvcSAML1DestSiteModelBean)getModel();
            if (model == null)
            {
                return null;
            }
            return model.getServerConfigFederationServicesDestinationSiteBean();
        }
        catch (Exception e)
        {
            // The key is passed to the logger as the message, and the exception carries the
            // detail.
            LOG.warning("data.retrieve.error", e);
            return null;
        }
    }
    // </editor-fold>

    /**
     * This method returns the data model bean name
     * @return name of the associated data model
     */
    @Override
    public String getModelBeanName()
    {
        // The model class's qualified name with dots as underscores, behind a viewScope prefix.
        // The casts in this class expect the bean found under this name to be the destination-site
        // model.
        return "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerConfigFedSrvcSAML1DestSiteModelBean";
    }
    
    /**
     * This method returns resource class name for client message.
     *
     * @return  resource class name
     */
    @Override
    public String getMsgResourceClassName() {
        return "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg";
    }
    
    /**
     * Invoked by save action event.
     * 
     * @param event
     */
    @Override
    public void doSave(ActionEvent event)
    {
        try
        {                      
            // A model of another type throws ClassCastException here, which falls into the catch
            // below like any other failure.
            final ServerConfigFedSrvcSAML1DestSiteModelBean model =
                (ServerConfigFedSrvcSAML1DestSiteModelBean)getModel();

            if (model == null)
            {
                // Thrown rather than returned, so that a missing model reaches the same error
                // popup as a failed save.
                throw new IllegalArgumentException(getLocalizedMessage(
                    PROPERTY_FILE_NAME_WLSCOMMON, "init.error.no.model.bean"));
            }

            // Runs before the confirmation, so the success message appears only when saving did
            // not throw.
            model.saveChanges();

            // show the success message on UI
            final String confirmMessage =
                getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL,
                    "updateaction.success");
            GeneralViewUtils.showConfirmationMessage(confirmMessage,
                ChangeCenterViewUtil.getPageTempleteID());
            this._renderPageRootUIComponent();
        }
        catch (Exception ex)
        {
            final String excpt = "Exception ocurred when committing change to MBean.";
            // Every failure ends here, including the missing-model case: it is logged with its
            // stack trace, then shown as a popup whose short text is localized and whose detail is
            // taken from the exception.
            LOG.warning(excpt, ex);
            final String conciseMsg =
                getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL,
                    "updateaction.errors");
            final String fullMsg = GeneralUtil.getMessage(ex);
            GeneralViewUtils.launchErrorPopup(conciseMsg, fullMsg, ex);
        }
    }

    /**
     * Invoked by revert action event.
     * 
     * @param event
     */
    @Override
    public void doRevert(ActionEvent event)
    {
        try
        {
            final ServerConfigFedSrvcSAML1DestSiteModelBean model =
                (ServerConfigFedSrvcSAML1DestSiteModelBean)getModel();

            if (model == null)
            {
                throw new IllegalArgumentException(getLocalizedMessage(
                    PROPERTY_FILE_NAME_WLSCOMMON, "init.error.no.model.bean"));
            }

            model.reset();

            // Resetting the model leaves the page's input fields untouched, so they are reset as
            // well, from the page root down, before re-rendering.
            PageUtil.resetAllInputComponents(getPageRootUIComponent());

            this._renderPageRootUIComponent();
        }
        catch (Exception ex)
        {
            final String excpt = "Exception ocurred when committing change to MBean.";
            LOG.warning(excpt, ex);
            final String conciseMsg =
                getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL,
                    "updateaction.errors");
            final String fullMsg = GeneralUtil.getMessage(ex);
            GeneralViewUtils.launchErrorPopup(conciseMsg, fullMsg, ex);
        }

    }
    
    /**
     * Utility method, to refresh UI component tree.
     */
    protected void _renderPageRootUIComponent()
    {
        // Re-renders the whole page from its root. Save and revert call it only on their success
        // paths.
        this.renderUIComponent(super.getPageRootUIComponent());
    }

}
