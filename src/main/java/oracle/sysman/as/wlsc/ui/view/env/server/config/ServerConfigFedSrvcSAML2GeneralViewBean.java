/*
 * Connects a JSF page to a model bean holding a server's SAML 2.0 general federation settings. It
 * also supplies the page with a list of contact-person types and the text for a link. Page reads
 * go through the getter, while the save and revert actions call the model's saveChanges or reset.
 * Each action casts the base-class model to the general-settings model type and treats a missing
 * model as an error. Success re-renders the full page. Failure is logged and shown in an error
 * popup built from a localized summary and the exception's message. The link-text getter degrades
 * to an empty string on error.
 */
package oracle.sysman.as.wlsc.ui.view.env.server.config;

import java.util.ArrayList;
import java.util.List;

import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.sysman.as.wlsc.model.cvo.env.server.config.ServerConfigFederationServicesSAML20GeneralBean;
import oracle.sysman.as.wlsc.model.env.server.config.ServerConfigFedSrvcSAML2GeneralModelBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.changemgmt.view.ChangeCenterViewUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.view.browser.PageUtil;

public class ServerConfigFedSrvcSAML2GeneralViewBean extends BaseViewBean
{
    /**
     * Logger linked to the serverMsg bundle, which is also what getMsgResourceClassName returns.
     */
    private static final Logger LOG =
            Logger.getLogger(ServerConfigFedSrvcSAML2GeneralViewBean.class,
                    "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");

    /**
     * Qualified class name with dots changed to underscores.
     */
    public static final String BEAN_NAME =
            "oracle_sysman_as_wlsc_ui_view_env_server_config_ServerConfigFedSrvcSAML2GeneralViewBean";

    /**
     * Bundle supplying the success and error texts for save and revert.
     */
    public static final String PROPERTY_FILE_NAME_GLOBAL =
            "oracle.sysman.as.wlsc.model.rsc.global";

    /**
     * Bundle supplying the missing-model text, and the data-retrieval text that the getter logs.
     */
    public static final String PROPERTY_FILE_NAME_WLSCOMMON =
            "oracle.sysman.as.wlsc.model.rsc.WLSCommon";

    
    public ServerConfigFedSrvcSAML2GeneralViewBean()
    {
        super();
    }
    
    // <editor-fold defaultstate="collapsed" desc="Property: serverConfigFederationServicesSAML20GeneralBean">
    public ServerConfigFederationServicesSAML20GeneralBean getServerConfigFederationServicesSAML20GeneralBean()
    {
        // Gives the page null, not an exception, when the model is missing or cannot be read or
        // cast.
        try
        {   
            final ServerConfigFedSrvcSAML2GeneralModelBean model =
                (ServerConfigFedSrvcSAML2GeneralModelBean)getModel();
            if (model == null)
            {
                return null;
            }
            return model.getServerConfigFederationServicesSAML20GeneralBean();
        }
        catch (Exception e)
        {
            // The key is first resolved to localized text in the WLSCommon bundle through
            // MessageUtils, and that text is logged with the exception.
            LOG.warning(MessageUtils.getLocalizedMessage(
                PROPERTY_FILE_NAME_WLSCOMMON, "data.retrieve.error"), e);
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
        // A viewScope prefix plus the model class's qualified name with underscores. The casts in
        // this class rely on the bean under this name being the SAML 2.0 general model.
        return "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerConfigFedSrvcSAML2GeneralModelBean";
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
            // A model of some other type fails here with ClassCastException, which is caught
            // below.
            final ServerConfigFedSrvcSAML2GeneralModelBean model =
                (ServerConfigFedSrvcSAML2GeneralModelBean)getModel();

            if (model == null)
            {
                // Raising this sends a missing model down the same error path as a failed save.
                throw new IllegalArgumentException(getLocalizedMessage(
                    PROPERTY_FILE_NAME_WLSCOMMON, "init.error.no.model.bean"));
            }

            // Done before the confirmation is built, so the success text only follows a save that
            // did not throw.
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
            // All failures end here, the missing-model case included: they are logged with the
            // stack trace, then shown as a popup with a localized short message and the
            // exception's detail.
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
            final ServerConfigFedSrvcSAML2GeneralModelBean model =
                (ServerConfigFedSrvcSAML2GeneralModelBean)getModel();

            if (model == null)
            {
                throw new IllegalArgumentException(getLocalizedMessage(
                    PROPERTY_FILE_NAME_WLSCOMMON, "init.error.no.model.bean"));
            }

            model.reset();

            // Input fields are not changed by the model reset, so they are reset from the page
            // root before the redraw.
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
        // Re-renders the full page tree from its root. Save and revert call it only when they
        // succeed.
        this.renderUIComponent(super.getPageRootUIComponent());
    }

    /**
     * Builds a new list on each call for the contact-person-type choice. Each item's value is the
     * string stored in the model, and its label comes from the securityMsg bundle. The list order
     * is the order the page shows.
     */
    public List<SelectItem> getContactPersonTypes()
    {
        List<SelectItem> options = new ArrayList<SelectItem>();
        // An empty value with a blank label comes first, which lets the field be left unset.
        options.add(new SelectItem("", getLocalizedMessage(
            "oracle.sysman.as.wlsc.model.rsc.security.securityMsg",
            "security.saml20.contactpersontype.blank")));
        options.add(new SelectItem("other", getLocalizedMessage(
            "oracle.sysman.as.wlsc.model.rsc.security.securityMsg",
            "security.saml20.contactpersontype.other")));
        options.add(new SelectItem("technical", getLocalizedMessage(
            "oracle.sysman.as.wlsc.model.rsc.security.securityMsg",
            "security.saml20.contactpersontype.technical")));
        options.add(new SelectItem("support", getLocalizedMessage(
            "oracle.sysman.as.wlsc.model.rsc.security.securityMsg",
            "security.saml20.contactpersontype.support")));
        options.add(new SelectItem("administrative", getLocalizedMessage(
            "oracle.sysman.as.wlsc.model.rsc.security.securityMsg",
            "security.saml20.contactpersontype.administrative")));
        options.add(new SelectItem("billing", getLocalizedMessage(
            "oracle.sysman.as.wlsc.model.rsc.security.securityMsg",
            "security.saml20.contactpersontype.billing")));
        return options;
    }
    
    /**
     * Returns the label text for the link to the SAML 2.0 general tab page. On any exception it
     * returns the empty string it started with.
     */
    public String getWLSCHoppingLinkText() {
        String result = "";

        try {
            // The model is used uncast and unchecked, so a null model raises NullPointerException,
            // which the catch turns into an empty result.
            result =
                    this.getModel().getWLSCCustomHoppingLinkText(
                            "oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                            "saml20.publishmetadata.label",
                            "ServerConfigFederationServicesSAML20GeneralTabPage");
        } catch (Exception ex) {
            // Only the exception's message is logged, not its stack trace.
            LOG.warning("Error in getWLSCHoppingLinkText : " + ex.getMessage());
        }
        return result;
    }

}
