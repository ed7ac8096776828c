/*
 * Connects a JSF page to a model bean that holds a server's source-site federation settings. The
 * getter exposes those settings to the page, and the save and revert actions call the model's
 * saveChanges or reset. Each action casts the base-class model to the source-site model type and
 * treats its absence as an error. A successful action re-renders the full page tree. Any exception
 * is logged, then reported in an error popup that pairs a localized summary with the exception's
 * message.
 */
package oracle.sysman.as.wlsc.ui.view.env.server.config;

import javax.faces.event.ActionEvent;

import oracle.sysman.as.wlsc.model.cvo.env.server.config.ServerConfigFederationServicesSourceSiteBean;
import oracle.sysman.as.wlsc.model.env.server.config.ServerConfigFedSrvcSAML1SrcSiteModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.changemgmt.view.ChangeCenterViewUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.view.browser.PageUtil;

public class ServerConfigFedSrvcSAML1SrcSiteViewBean extends BaseViewBean
{
    /**
     * Logger tied to the serverMsg bundle, matching the bundle returned by
     * getMsgResourceClassName.
     */
    private static final Logger LOG =
            Logger.getLogger(ServerConfigFedSrvcSAML1SrcSiteViewBean.class,
                    "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");

    /**
     * This class's qualified name with underscores in place of dots.
     */
    public static final String BEAN_NAME =
            "oracle_sysman_as_wlsc_ui_view_env_server_config_ServerConfigFedSrvcSAML1SrcSiteViewBean";

    /**
     * Bundle for the confirmation and error texts of save and revert.
     */
    public static final String PROPERTY_FILE_NAME_GLOBAL =
            "oracle.sysman.as.wlsc.model.rsc.global";

    /**
     * Bundle for the message used when no model bean is found.
     */
    public static final String PROPERTY_FILE_NAME_WLSCOMMON =
            "oracle.sysman.as.wlsc.model.rsc.WLSCommon";

    
    public ServerConfigFedSrvcSAML1SrcSiteViewBean()
    {
        super();
    }
    
    // <editor-fold defaultstate="collapsed" desc="Property: serverConfigFederationServicesSourceSiteBean">
    public ServerConfigFederationServicesSourceSiteBean getServerConfigFederationServicesSourceSiteBean()
    {
        // Returns null instead of throwing when the model is absent or cannot be read or cast, so
        // the page shows no value rather than failing.
        try
        {   
            final ServerConfigFedSrvcSAML1SrcSiteModelBean model =
                (ServerConfigFedSrvcSAML1SrcSiteModelBean)getModel();
            if (model == null)
            {
                return null;
            }
            return model.getServerConfigFederationServicesSourceSiteBean();
        }
        catch (Exception e)
        {
            // The key is logged as the message text along with the exception.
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
        // A viewScope prefix followed by the model class's qualified name with underscores for
        // dots. The casts below assume the bean under this name is the source-site model.
        return "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerConfigFedSrvcSAML1SrcSiteModelBean";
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
            // A model of the wrong type raises ClassCastException, which is handled by the catch
            // block like any other error.
            final ServerConfigFedSrvcSAML1SrcSiteModelBean model =
                (ServerConfigFedSrvcSAML1SrcSiteModelBean)getModel();

            if (model == null)
            {
                // The exception routes a missing model into the shared error popup instead of a
                // silent return.
                throw new IllegalArgumentException(getLocalizedMessage(
                    PROPERTY_FILE_NAME_WLSCOMMON, "init.error.no.model.bean"));
            }

            // Must come before the confirmation, so the success text is shown only if the save
            // completed without an exception.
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
            // Reached for any failure, including a missing model: the stack trace is logged, and
            // the user sees a localized short message plus the exception's full text.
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
            final ServerConfigFedSrvcSAML1SrcSiteModelBean model =
                (ServerConfigFedSrvcSAML1SrcSiteModelBean)getModel();

            if (model == null)
            {
                throw new IllegalArgumentException(getLocalizedMessage(
                    PROPERTY_FILE_NAME_WLSCOMMON, "init.error.no.model.bean"));
            }

            model.reset();

            // The model reset does not touch the input fields, so they are reset separately from
            // the page root before the page is redrawn.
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
        // Redraws the entire page from the root component. Save and revert invoke it only after
        // their work succeeds.
        this.renderUIComponent(super.getPageRootUIComponent());
    }

}
