package oracle.sysman.emai.view.workplace;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.workplace.Producer;
import oracle.sysman.emai.model.workplace.ProducerModel;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

import org.apache.myfaces.trinidad.component.UIXSelectOne;

/**
 * View bean for the producer registration pages; ties the producer type and keystore choices to
 * the Producer held by the ProducerModel.
 */
public class ProducersView extends ServiceConfigViewBaseBean<ProducerModel,Producer> {
    
    public final static String BEAN_NAME = "viewScope.workplace_producers_config_view";
    private static final Logger s_log    = Logger.getLogger(ProducersView.class,WorkplaceMsg.class.getName());

    // Private Fields
    private String mCurrentSecurityTokenProfile = null;
    private String mCurrentKeystoreConfigValue = null;
    private UIXSelectOne mSelectOneProducerType = null;
    private UIXSelectOne mSelectOneKeystoreConfig = null;

    private static final String EDIT_PRODUCER_PARAM_NAME = "edit_ptl_producer";
    
    /**
     * These codes are the stored values of the producer type list; the labels come from the
     * resource bundle under keys of the same name.
     */
    private static final String PRODUCER_TYPE_WSRP   = "TYPE_WSRP"; //WSRP Producer
    private static final String PRODUCER_TYPE_JPDK   = "TYPE_JPDK"; //Java Producer
    private static final String PRODUCER_TYPE_WEB    = "TYPE_WEB";  //Web Producer
    
    // keystore config types
    private static final String KEYSTORE_TYPE_DEFAULT = "TYPE_DEFAULT";
    /**
     * Picking the custom keystore keeps the SAML token issuer name; picking the default clears it.
     */
    private static final String KEYSTORE_TYPE_CUSTOM  = "TYPE_CUSTOM";
    
    public ProducersView() {
        super();
    }

    /**
     * Returns the list of producer types
     * @return List of SelectItem
     */
    public List<SelectItem> getProducerTypes() {

        // The list ends up with three entries, so it grows past the initial capacity of 2.
        List<SelectItem> producerTypesList = new ArrayList<SelectItem>(2);
        Locale locale = NLSUtil.getClientLocale();
        // The bundle is looked up on every call with the client locale, so the labels follow the
        // locale of the current request.
        ResourceBundle resBundle = ResourceBundle.getBundle(WorkplaceMsg.class.getName(), locale);

        SelectItem itemWSRP = new SelectItem(PRODUCER_TYPE_WSRP, resBundle.getString("PRODUCER_TYPE_WSRP"));
        SelectItem itemJPDK = new SelectItem(PRODUCER_TYPE_JPDK, resBundle.getString("PRODUCER_TYPE_JPDK"));
        SelectItem itemWEB  = new SelectItem(PRODUCER_TYPE_WEB, resBundle.getString("PRODUCER_TYPE_WEB"));

        producerTypesList.add(itemWSRP);
        producerTypesList.add(itemJPDK);
        producerTypesList.add(itemWEB);
        return producerTypesList;
    }
    
    /**
     * Returns the list of keystore options, default and custom
     * @return List of SelectItem
     */
    public List<SelectItem> getKeystoreConfigTypes() {
        
        List<SelectItem> keystoreConfigList = new ArrayList<SelectItem>(2);
        Locale locale = NLSUtil.getClientLocale();
        ResourceBundle resBundle = ResourceBundle.getBundle(WorkplaceMsg.class.getName(), locale);
        
        SelectItem itemDEFAULT  = new SelectItem(KEYSTORE_TYPE_DEFAULT,resBundle.getString("PRODUCER_KEYSTORE_DEFAULT"));
        SelectItem itemCUSTOM  = new SelectItem(KEYSTORE_TYPE_CUSTOM,resBundle.getString("PRODUCER_KEYSTORE_CUSTOM"));
        
        keystoreConfigList.add(itemDEFAULT);
        keystoreConfigList.add(itemCUSTOM);
        return keystoreConfigList;
    }
 
    /**
     * Toggle proxy enabled on value change
     * @param event
     */
    public void enableProxyValueChanged(ValueChangeEvent event) {
        // Update the model when this field changes.
        getModel().getConfigObj().setProxyEnabled(Boolean.TRUE.equals(event.getNewValue()));
        // Refresh the page
        FacesContext.getCurrentInstance().renderResponse();
    }

    /**
     * Toggle establish session on/off on value change.
     * @param event
     */
    public void establishSessionValueChanged(ValueChangeEvent event) {
        // Update the model when this field changes.
        getModel().getConfigObj().setEstablishSession(Boolean.TRUE.equals(event.getNewValue()));
        // Refresh the page
        FacesContext.getCurrentInstance().renderResponse();
    }
    
    /**
     * Get the selected producer type.
     */
    public String getSelectedProducerType() {
        // Returns null until the page has bound the select component.
        if (mSelectOneProducerType == null) return null;
        return (String)mSelectOneProducerType.getValue();
    }

    /**
     * Set the producer type component.
     * @param selectOneProducerType
     */
    public void setSelectOneProducerType(UIXSelectOne selectOneProducerType) {
        this.mSelectOneProducerType = selectOneProducerType;
    }

    /**
     * Get the producer type component.
     * @return producer type component
     */
    public UIXSelectOne getSelectOneProducerType() {
        return mSelectOneProducerType;
    }
    
    /**
     * Get the selected keystore config.
     */
    public String getSelectedKeystoreConfig() {
        if (mSelectOneKeystoreConfig == null) return null;
        return (String)mSelectOneKeystoreConfig.getValue();
    }

    /**
     * Set the keystore config component.
     * @param selectOneKeystoreConfig
     */
    public void setSelectOneKeystoreConfig(UIXSelectOne selectOneKeystoreConfig) {
        this.mSelectOneKeystoreConfig = selectOneKeystoreConfig;
    }

    /**
     * Get the keystore config component.
     * @return keystore config component
     */
    public UIXSelectOne getSelectOneKeystoreConfig() {
        return mSelectOneKeystoreConfig;
    }
    
    /**
     * Get the current security token profile.
     * @return String, security token profile.
     */
    public String getCurrentSecTokenProfile() {
        // Falls back to the model's token profile until a profile has been picked or the view was
        // initialized with a config object.
        if (mCurrentSecurityTokenProfile == null)
            return getModel().getConfigObj().getTokenProfile();
        else
            return mCurrentSecurityTokenProfile;
    }
    
    /**
     * Handle changes on value change in the producer component popup.
     * @param event
     */
    public void producerTypeValueChanged(ValueChangeEvent event) {   
        // Only skips to rendering; the selected type is read from the bound component and reaches
        // the model only in createUpdateConnection.
        FacesContext.getCurrentInstance().renderResponse();
    }
   
    /**
     * Handle changes on value change in the keystore component popup.
     * @param event
     */
    public void keystoreConfigValueChanged(ValueChangeEvent event) {        
        // A null new value throws NullPointerException on the next line, so the component must
        // always submit a value.
        mCurrentKeystoreConfigValue = (String)event.getNewValue();
        // if default keystore, reset the SAML token issuer name
        if (mCurrentKeystoreConfigValue.equalsIgnoreCase(KEYSTORE_TYPE_DEFAULT)) {
           // The issuer name is set to an empty string, not null.
           getModel().getConfigObj().setSamlTokenIssuerName("");
        }
        FacesContext.getCurrentInstance().renderResponse();
    }

    /**
     * Handle changes on value change in the security token profile component popup.
     * @param event
     */
    public void securityTokenProfileValueChanged(ValueChangeEvent event) {        
        // The value is cached here as well as in the model so that getCurrentSecTokenProfile
        // returns the choice made in this request.
        mCurrentSecurityTokenProfile = (String)event.getNewValue();
        getModel().getConfigObj().setTokenProfile(mCurrentSecurityTokenProfile);
        // If message protection Security Token Profile selected, reset keystore config to Custom 
        if (mCurrentSecurityTokenProfile.equalsIgnoreCase("oracle/wss10_username_token_with_message_protection_client_policy")) {
            // Both the model and the bound component are set, so the page shows Custom without
            // another submit; this needs mSelectOneKeystoreConfig to be bound.
            getModel().getConfigObj().setKeystoreConfig(KEYSTORE_TYPE_CUSTOM);            
            mSelectOneKeystoreConfig.setValue(KEYSTORE_TYPE_CUSTOM);
        }
        FacesContext.getCurrentInstance().renderResponse();
    }

    @Override
    protected void initializeViewWith(Producer configObj) {
       // A null config object leaves the cached profile as it was.
       if (configObj != null) {
          // Keep track of the current security token profile
          mCurrentSecurityTokenProfile = configObj.getTokenProfile();
       }
    }
    
    @Override
    public String createUpdateConnection() {
        // If the external app check fails, nothing is saved and the user goes back to the service
        // page.
        if(super.validateExternalApp()){
            ProducerModel model = getModel();
            // Copy the currently selected producer type to the model.
            String selectedPType = (String)mSelectOneProducerType.getValue();
            model.getConfigObj().setProducerType(selectedPType);
            return super.createUpdateConnection();
        }
        return super.gobacktoServicePage();
    }

    @Override
    protected String getDeleteConfirmationSummaryKey() {
        return "PRODUCER_PROMPT_DELETE_CONFIRMATION";
    }
 
    @Override
    protected String getDeleteConfirmationDetailKey() {
        return "PRODUCER_PROMPT_DELETE_CONFIRMATION_DETAILS";
    }

    @Override
    protected String getServiceConfigViewBeanName() {
        return BEAN_NAME;
    }

    @Override
    protected String getServiceConfigSelector() {
        return "PTL_PRODUCER_ID";
    }

    @Override
    protected String getServiceConfigModelBeanName() {
        return "viewScope.workplace_producers_config_model";
    }

    @Override
    protected String getEditParamIdentifier() {
        return EDIT_PRODUCER_PARAM_NAME;
    }

    @Override
    protected String getServiceEditPageNavigationCase() {
        return "goto_producer_edit_registration";
    }

    @Override
    protected String getServiceAddPageNavigationCase() {
        return "goto_producer_add_registration";
    }
    
    @Override
    public String getAddExtAppPageTitle(){
        return "ADD_EXT_APP_CONNECTION_FOR_PRODUCER_CONNECTION_PAGE_TITLE";
    }
    
    /**
     * Sets the URL-changed flag on the model from a comparison of the submitted value.
     */
    public void urlChanged(ValueChangeEvent ve){
        String newVal = (String)ve.getNewValue();
        // The old value is read with getOldValue.
        String oldVal = (String)ve.getOldValue();
        
        if(newVal.equalsIgnoreCase(oldVal))
            getModel().getConfigObj().setUrlValueChanged(false);
        else
            getModel().getConfigObj().setUrlValueChanged(true);
    }

    /**
     * Stores the new ensemble url in the model.
     * @param ve
     */
    public void ensembleUrlChanged(ValueChangeEvent ve) {
       String url = (String)ve.getNewValue();
       getModel().getConfigObj().setEnsembleUrl(url);
    }
    
    /**
     * The popup client ids are static, so they are shared by all instances of this bean and
     * resolved only once, by the first request that finds each popup.
     */
    private static final String _SUCCESS_POPUP = "testSuccessPopup";
    private static String _SUCCESS_POPUP_ID;
    private static final String _SKIPPED_POPUP = "testSkippedPopup";
    private static String _SKIPPED_POPUP_ID;        
    private static final String _FAILED_POPUP = "testFailedPopup";
    private static String _FAILED_POPUP_ID;    
        
    /**
     * Tests whether the producer host and port can be reached and shows the matching popup.
     * @param event
     */
    public void testConnection(ActionEvent event) {
        
        // findComponent searches relative to the clicked component; if a popup is not found its id
        // stays null and the lookup is tried again on the next call.
        if (_SUCCESS_POPUP_ID == null) {
            UIComponent succPopup = event.getComponent().findComponent(_SUCCESS_POPUP);
            if (succPopup != null) {
                _SUCCESS_POPUP_ID = succPopup.getClientId(FacesContext.getCurrentInstance());
            }
        }       
        
        if (_SKIPPED_POPUP_ID == null) {
            UIComponent skipPopup = event.getComponent().findComponent(_SKIPPED_POPUP);
            if (skipPopup != null) {
                _SKIPPED_POPUP_ID = skipPopup.getClientId(FacesContext.getCurrentInstance());
            }
        }               

        if (_FAILED_POPUP_ID == null) {
            UIComponent failPopup = event.getComponent().findComponent(_FAILED_POPUP);
            if (failPopup != null) {
                _FAILED_POPUP_ID = failPopup.getClientId(FacesContext.getCurrentInstance());
            }
        }

        // getSelectedProducerType returns null when the component is not bound, and equals would
        // then throw.
        String producerUrl;        
        //web producer uses ensemble url as producer url
        if (getSelectedProducerType().equals(PRODUCER_TYPE_WEB))
            producerUrl = getModel().getConfigObj().getEnsembleUrl();
        else
            producerUrl = getModel().getConfigObj().getUrlEndPoint();

        if (producerUrl != null) {
            //If the producer url has variable substitution, show the skipped warning.
            if (producerUrl.contains("$")) {  
                ServiceViewHelper.showOrHidePopup(_SKIPPED_POPUP_ID,
                             "').show();");
                return;
            }
            try {

                URL url = new URL(producerUrl);
                String host = url.getHost();
                int port = url.getPort();
                // URL does not contain port information. So we must determine port based on protocol.    
                if (port == -1) {
                    String protocol = url.getProtocol();
                    if (protocol.equalsIgnoreCase("http")) {
                        port = 80;
                    } else if (protocol.equalsIgnoreCase("https")) {
                        port = 443;
                    } else {
                        // getDefaultPort returns -1 for a protocol without a default, and that
                        // value is passed on to testConnection.
                        port = url.getDefaultPort();
                    }
                }
                if (getModel().testConnection(host, port)) {
                    ServiceViewHelper.showOrHidePopup(_SUCCESS_POPUP_ID,
                                 "').show();");
                } else {
                    ServiceViewHelper.showOrHidePopup(_FAILED_POPUP_ID,
                                 "').show();");
                }

            } catch (Exception e) {
                //Show the failed popup for this exception.
                ServiceViewHelper.showOrHidePopup(_FAILED_POPUP_ID,
                             "').show();");
            }
        }
    }
}
