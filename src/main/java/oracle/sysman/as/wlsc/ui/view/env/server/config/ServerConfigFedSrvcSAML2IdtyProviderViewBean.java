/*
 * Connects a JSF page to a model bean holding a server's SAML 2.0 identity-provider federation
 * settings. It also supplies the options for the preferred-binding choice. The page reads settings
 * through the getter, and its save and revert actions call the model's saveChanges or reset. Each
 * action casts the base-class model to the identity-provider model type and raises an error when
 * the model is absent. On success the page tree is re-rendered from its root. Any exception is
 * logged and then shown in an error popup with a localized summary and the exception's full text.
 */
package oracle.sysman.as.wlsc.ui.view.env.server.config;

import java.util.ArrayList;
import java.util.List;

import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.sysman.as.wlsc.model.cvo.env.server.config.ServerConfigFederationServicesSAML20IdentityProviderBean;
import oracle.sysman.as.wlsc.model.env.server.config.ServerConfigFedSrvcSAML2IdtyProviderModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.changemgmt.view.ChangeCenterViewUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.view.browser.PageUtil;

public class ServerConfigFedSrvcSAML2IdtyProviderViewBean extends BaseViewBean
{
    /**
     * Logger attached to the serverMsg bundle, which getMsgResourceClassName also returns.
     */
    private static final Logger LOG =
            Logger.getLogger(ServerConfigFedSrvcSAML2IdtyProviderViewBean.class,
                    "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");

    /**
     * Qualified class name with underscores in place of dots.
     */
    public static final String BEAN_NAME =
            "oracle_sysman_as_wlsc_ui_view_env_server_config_ServerConfigFedSrvcSAML2IdtyProviderViewBean";

    /**
     * Bundle used for the success and error texts of save and revert.
     */
    public static final String PROPERTY_FILE_NAME_GLOBAL =
            "oracle.sysman.as.wlsc.model.rsc.global";

    /**
     * Bundle used for the error raised when no model bean is found.
     */
    public static final String PROPERTY_FILE_NAME_WLSCOMMON =
            "oracle.sysman.as.wlsc.model.rsc.WLSCommon";
    
    /**
     * Bundle holding the labels for the preferred-binding options.
     */
    public static final String CORE_BUNDLE =
            "oracle.sysman.as.wlsc.model.rsc.core";

    
    public ServerConfigFedSrvcSAML2IdtyProviderViewBean()
    {
        super();
    }
    
    // <editor-fold defaultstate="collapsed" desc="Property: serverConfigFederationServicesSAML20IdentityProviderBean">
    public ServerConfigFederationServicesSAML20IdentityProviderBean getServerConfigFederationServicesSAML20IdentityProviderBean()
    {
        // Hands the page null, rather than an exception, when the model is missing or cannot be
        // read or cast.
        try
        {   
            final ServerConfigFedSrvcSAML2IdtyProviderModelBean model =
                (ServerConfigFedSrvcSAML2IdtyProviderModelBean)getModel();
            if (model == null)
            {
                return null;
            }
            return model.getServerConfigFederationServicesSAML20IdentityProviderBean();
        }
        catch (Exception e)
        {
            // Logs the key as the message together with the exception.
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
        // dots. Every cast below expects the bean under this name to be the identity-provider
        // model.
        return "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerConfigFedSrvcSAML2IdtyProviderModelBean";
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
            // A model of the wrong class fails here with ClassCastException, which is handled by
            // the catch block.
            final ServerConfigFedSrvcSAML2IdtyProviderModelBean model =
                (ServerConfigFedSrvcSAML2IdtyProviderModelBean)getModel();

            if (model == null)
            {
                // Throwing routes a missing model into the same error popup that a failed save
                // produces.
                throw new IllegalArgumentException(getLocalizedMessage(
                    PROPERTY_FILE_NAME_WLSCOMMON, "init.error.no.model.bean"));
            }

            // Comes before the confirmation, so success is reported only when the save did not
            // throw.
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
            // Every failure arrives here, including a missing model: it is logged with its stack
            // trace and shown in a popup pairing localized short text with the exception's detail.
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
            final ServerConfigFedSrvcSAML2IdtyProviderModelBean model =
                (ServerConfigFedSrvcSAML2IdtyProviderModelBean)getModel();

            if (model == null)
            {
                throw new IllegalArgumentException(getLocalizedMessage(
                    PROPERTY_FILE_NAME_WLSCOMMON, "init.error.no.model.bean"));
            }

            model.reset();

            // The model reset leaves the input fields as they were, so they are reset from the
            // page root before the page is redrawn.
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
        // Redraws the full page from its root. Save and revert call it only on success.
        this.renderUIComponent(super.getPageRootUIComponent());
    }
    
    /**
     * Builds a new four-item list on every call. Each value is the binding string held by the
     * model, and each label is looked up in the core bundle. The page shows the options in list
     * order, with HTTP/POST first.
     */
    public List<SelectItem> getIdentityProviderPreferredBindings()
    {
        List<SelectItem> options = new ArrayList<SelectItem>();
        options.add(new SelectItem("HTTP/POST",
            getLocalizedMessage(
                CORE_BUNDLE,
                "core.server.serverconfigfederationservices.saml20.identityprovider.preferredbinding.post.label")));
        options.add(new SelectItem("HTTP/Redirect",
            getLocalizedMessage(
                CORE_BUNDLE,
                "core.server.serverconfigfederationservices.saml20.identityprovider.preferredbinding.redirect.label")));
        options.add(new SelectItem("HTTP/Artifact",
            getLocalizedMessage(
                CORE_BUNDLE,
                "core.server.serverconfigfederationservices.saml20.identityprovider.preferredbinding.artifact.label")));
        // "None" is a real option value, unlike the blank entry used in other choice lists, so
        // choosing it stores that string.
        options.add(new SelectItem("None",
            getLocalizedMessage(
                CORE_BUNDLE,
                "core.server.serverconfigfederationservices.saml20.identityprovider.preferredbinding.none.label")));
        return options;
    }

}
