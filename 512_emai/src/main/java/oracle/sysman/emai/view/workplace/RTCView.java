package oracle.sysman.emai.view.workplace;

import java.net.URL;
import java.util.Iterator;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.validator.ValidatorException;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emai.model.workplace.KeyValueHolder;
import oracle.sysman.emai.model.workplace.RTCConfig;
import oracle.sysman.emai.model.workplace.RTCModel;
import oracle.sysman.emai.model.workplace.WorkplaceJMXUtil;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * View bean for the RTC connection pages; handles the admin password, the adapter's auth method
 * and the editable security property table.
 */
public class RTCView extends ServiceConfigViewBaseBean<RTCModel, RTCConfig> {
    
    public final static String BEAN_NAME = "viewScope.workplace_rtc_config_view";

    private static final String EDIT_RTC_PARAM_NAME = "edit_rtc";


    private String mAdminPassword;

    // Binds the security properties of the model to the table and sets the initial action state
    public RTCView() {
        super();
        // mSecurityProperty is set by its field initializer before the constructor body runs, so
        // the table exists here; the table shares the model's property list, so edits to the rows
        // change the model.
        mSecurityProperty.setValue(getModel().getConfigObj().getSecurityProperty());
        mEnableSecPropertyActions = nonEmptyRowSelected(getSecurityProperty());
        mPassword = null;
    }
 
    /**
     * Masked placeholder shown in edit mode in place of the stored password.
     */
    private static String _DEFAULT_PASSWORD = "********";
 
    protected RichCommandToolbarButton deletePropertyBtn = null;
    protected UIXTable     mSecurityProperty = new RichTable();
    protected boolean      mEnableSecPropertyActions;
    private String mPassword;
    
    @Override
    public String createUpdateConnection() {
        if(super.validateExternalApp()){
            return super.createUpdateConnection();
        }
        return super.gobacktoServicePage();
    }

    @Override
    protected String getDeleteConfirmationSummaryKey() {
        return "RTC_PROMPT_DELETE_CONFIRMATION";
    }

    @Override
    protected String getDeleteConfirmationDetailKey() {
        return "RTC_PROMPT_DELETE_CONFIRMATION_DETAILS";
    }

    @Override
    protected String getServiceConfigViewBeanName() {
        return BEAN_NAME;
    }

    @Override
    protected String getServiceConfigModelBeanName() {
        return "viewScope.workplace_rtc_config_model";
    }
    
    @Override
    protected String getServiceConfigSelector() {
        return "IMP_ID";
    }
    
    @Override
    protected String getEditParamIdentifier() {
        return EDIT_RTC_PARAM_NAME;
    }

    @Override
    protected String getServiceEditPageNavigationCase() {
        return "goto_edit_rtc";
    }

    @Override
    protected String getServiceAddPageNavigationCase() {
        return "goto_new_rtc";
    }
    
    
    @Override
    public String getAddExtAppPageTitle(){
        return "ADD_EXT_APP_CONNECTION_FOR_RTC_CONNECTION_PAGE_TITLE";
    }

    /**
     * Handles the change of the admin password.
     * 
     * @param ve
     */
    public void adminPasswordChanged(ValueChangeEvent ve) {
        String newPassword = (String) ve.getNewValue();
        // An empty value or the masked placeholder sent back unchanged does not overwrite the
        // stored password.
        if (newPassword != null && newPassword.length() > 0 && !newPassword.equals(ve.getOldValue())) {
            getModel().getConfigObj().setAdminPasswordChanged(true);
            getModel().getConfigObj().setAdminPassword(newPassword);
        }
        
    }
    
    public void setAdminPassword(String s){
        this.mAdminPassword = s;
    }
    
    public String getAdminPassword(){
        // getAdminPassword never returns mAdminPassword; in edit mode it shows the placeholder,
        // otherwise null.
        String currentOperation = (String) RequestContext.getCurrentInstance().getPageFlowScope().get("currentOperation");
        if (EDIT_RTC_PARAM_NAME.equals(currentOperation)) {
            return _DEFAULT_PASSWORD;
        }
        
        return null;
    }

    /**
     * Sets the adapter name and set/reset auth method based on adapter name selection.
     * 
     * @param ve
     */
    public void adapterNameChanged(ValueChangeEvent ve) {
        getModel().getConfigObj().setAdapterName((String) ve.getNewValue());
        /*
         * If Adapter Name == LCS or OCS, then set auth to true. Or, if External App ID is set,
         * then set auth to true; OtherWise, set it to false.
         */
        if (getModel().getConfigObj().getIsAdapterLCSorOCS()) {
            getModel().getConfigObj().setAuthMethod(true);
        }
        else {
            if (getModel().getConfigObj().getExternalAppId() == null
                || getModel().getConfigObj().getExternalAppId().equals("")) {
                getModel().getConfigObj().setAuthMethod(false);
            }
            else {
                getModel().getConfigObj().setAuthMethod(true);
            }
        }
        FacesContext.getCurrentInstance().renderResponse();
    }

    /**
     * Called when the auth method radio selection got changed; stores it in the model and
     * refreshes the page.
     * 
     * @param ve ValueChangeEVent
     */
    public void authMethodChanged(ValueChangeEvent ve) {
        // A null new value throws NullPointerException on unboxing.
        boolean authMethod = ((Boolean) ve.getNewValue()).booleanValue();
        getModel().getConfigObj().setAuthMethod(authMethod);
        FacesContext.getCurrentInstance().renderResponse();
    }

    /**
     * Adds the blank KeyValue holder to the security property table.
     * 
     * @param ae
     */
    @SuppressWarnings("unchecked")
    public void addSecurityProperty(ActionEvent ae) {
        List<KeyValueHolder> securityPropList = (List<KeyValueHolder>)mSecurityProperty.getValue();
        // Adds to the model's list in place; this throws if the table value is null.
        securityPropList.add(new KeyValueHolder());
        mEnableSecPropertyActions = true;
        // The delete button is refreshed so that it follows the enabled state.
        RequestContext.getCurrentInstance().addPartialTarget(getDeletePropertyBtn());        
    }

    /**
     * Marks the selected row of the security property table as invalid. In edit mode its key
     * is recorded for removal.
     * 
     * @param ae
     */
    @SuppressWarnings("unchecked")
    public void deleteSecurityProperty(ActionEvent ae) {
        List<KeyValueHolder> securityPropList = (List<KeyValueHolder>) mSecurityProperty.getValue();
        // Nothing to delete when the list is null or empty
        if(securityPropList != null && securityPropList.size() > 0) {
            int deleteInx = -1;
            Iterator selection = mSecurityProperty.getSelectedRowKeys().iterator();
            // use the index of the last selected row
            if (selection.hasNext()) {
                // With several rows selected, the last row key wins and only that row is marked.
                while(selection.hasNext()) {
                    Object rowKey = selection.next();
                    mSecurityProperty.setRowKey(rowKey);
                    deleteInx = mSecurityProperty.getRowIndex();
                }
            }
            // Guards against a stale index past the end of the list.
            if (deleteInx >= securityPropList.size()) {
                return;
            }
            if (deleteInx > -1) {
                String currentOperation =
                    (String)RequestContext.getCurrentInstance().getPageFlowScope().get("currentOperation");
                if (EDIT_RTC_PARAM_NAME.equals(currentOperation)) {                    
                    // record the key so that it can be removed
                    KeyValueHolder prop = securityPropList.get(deleteInx);
                    if (prop.getKeyName() != null)
                        getModel().addToRemoveList(prop.getKeyName());
                }
                // Don't remove the row; mark it invalid instead
                securityPropList.get(deleteInx).setValid(false);
                mEnableSecPropertyActions = false;
            }
        }
        else {
            mEnableSecPropertyActions = false;
        }
        FacesContext.getCurrentInstance().renderResponse();  
        RequestContext.getCurrentInstance().addPartialTarget(getDeletePropertyBtn());
    }

    /**
     * Whether the security property actions are enabled.
     * 
     */
    public boolean isEnableSecPropertyActions() {
        return mEnableSecPropertyActions;
    }

    /**
     * Called on row selection.
     * 
     * @param e
     */
    public void processSecPropertySelection(SelectionEvent e) {
        mEnableSecPropertyActions = nonEmptyRowSelected(getSecurityProperty());
        RequestContext.getCurrentInstance().addPartialTarget(getDeletePropertyBtn());
        FacesContext.getCurrentInstance().renderResponse();
    }

    public boolean nonEmptyRowSelected(UIXTable table) {
        @SuppressWarnings("unchecked")
        List<KeyValueHolder> propList = (List<KeyValueHolder>)mSecurityProperty.getValue();
        return isServiceRowSelected(table,propList);
    }

    @Override
    protected boolean isValidRowSelected(List list, Integer selectedInx) {
        // RTC requires a more extensive check than just rows bound to null. It has an
        // extra flag
        Object row = list.get(selectedInx);
        if (row instanceof KeyValueHolder)
            return ((KeyValueHolder) row).isValid();
        return true;
    }
    
    public UIXTable getSecurityProperty() {
        return mSecurityProperty;
    }

    public void setSecurityProperty(UIXTable tableProp) {
        this.mSecurityProperty = tableProp;
    }

    /**
     * Validates the property name for duplicate to prevent duplicate constraint on save.
     * 
     * @param fctx
     * @param uiComponent
     * @param newPropName
     * @throws ValidatorException
     */
    @SuppressWarnings("unchecked")
    public void validatePropertyName(FacesContext fctx, UIComponent uiComponent, Object newPropName) {
        List<KeyValueHolder> propList = (List<KeyValueHolder>)mSecurityProperty.getValue();
        int matched = 0;
        String newName = (String) newPropName;
        if (newName == null)
            return;
        KeyValueHolder ownRow = (KeyValueHolder) uiComponent.getAttributes().get("valueHolder");
        // Throws NullPointerException if the table has no list bound.
        for (KeyValueHolder prop : propList) {
            if (prop != null && prop != ownRow && prop.getKeyName() != null && prop.isValid()) {
                // Names are compared case-insensitively and with surrounding spaces trimmed, so
                // "Key " matches "key"; deleted rows are ignored.
                if (newName.trim().equalsIgnoreCase(prop.getKeyName().trim())) {
                    matched++;
                    break;
                }
            }
        }
        if (matched > 0) {            
            // throw an exception that indicates the property key already exists
            showValidationException(WorkplaceMsg.class.getName(), "EXTAPP_DUPLICATE_ADDITIONAL_FIELD", newName);
        }
    }
    
    public void policyURIValueChanged(ValueChangeEvent event) {
       String policyURI = (String)event.getNewValue();
       getModel().getConfigObj().setPolicyURI(policyURI);
       FacesContext.getCurrentInstance().renderResponse();
    }

    private void showValidationException(String className, String key, String arg) throws ValidatorException {
        String errorMessage = WorkplaceJMXUtil.getTranslatedMessage(className,key,new Object[] { arg },NLSUtil.getClientLocale());
        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, errorMessage);
        // Throwing ValidatorException rejects the value and shows the message as an error on the
        // field.
        throw new ValidatorException(message);
    }
    
    /**
     * Property that gets a new property key name.
     * 
     * @param ve
     */
    public void propNameChanged(ValueChangeEvent ve) {
        UIComponent valComp= (UIComponent)ve.getComponent();
        // Each input must carry a "valueHolder" attribute pointing at its row, or this throws
        // NullPointerException.
        KeyValueHolder item = (KeyValueHolder) valComp.getAttributes().get("valueHolder");
        item.setKeyName((String)ve.getNewValue());
        FacesContext.getCurrentInstance().renderResponse();
    }

    /**
     * Property that gets a new property key value.
     * 
     * @param ve
     */
    public void propValueChanged(ValueChangeEvent ve) {
        UIComponent valComp= (UIComponent)ve.getComponent();
        KeyValueHolder item = (KeyValueHolder) valComp.getAttributes().get("valueHolder");
        // The changed flag is set before the value itself, so the model sees the row as edited.
        item.setValueChanged(true);
        item.setKeyValue((String) ve.getNewValue());
        FacesContext.getCurrentInstance().renderResponse();
    }

    /**
     * Property that gets a new isSecured value.
     * 
     * @param ve
     */
    public void propSecuredChanged(ValueChangeEvent ve) {             
        UIComponent valComp= (UIComponent)ve.getComponent();
        KeyValueHolder item = (KeyValueHolder) valComp.getAttributes().get("valueHolder");
        item.setValueChanged(true);
        item.setSecured(((Boolean) ve.getNewValue()).booleanValue());
        FacesContext.getCurrentInstance().renderResponse();
    }

     public void setDeletePropertyBtn(RichCommandToolbarButton deletePropertyBtn) {
         this.deletePropertyBtn = deletePropertyBtn;
     }

     public RichCommandToolbarButton getDeletePropertyBtn() {
         return deletePropertyBtn;
     }

    /**
     * Shared static popup ids, resolved once, as in ProducersView.
     */
    private static final String _SUCCESS_POPUP = "testSuccessPopup";
    private static String _SUCCESS_POPUP_ID;
    private static final String _SKIPPED_POPUP = "testSkippedPopup";
    private static String _SKIPPED_POPUP_ID;        
    private static final String _FAILED_POPUP = "testFailedPopup";
    private static String _FAILED_POPUP_ID;    

    /**
     * Tests whether the host and port of the base connection url can be reached and shows the
     * matching popup.
     * @param event
     */
    public void testConnection(ActionEvent event) {
                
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
                
        String impUrl = getModel().getConfigObj().getBaseConnectionURL();
        if (impUrl != null) {
            
            //If the base connection url has variable substitution, show the skipped warning.
            if (impUrl.contains("$")) {                                       
                ServiceViewHelper.showOrHidePopup(_SKIPPED_POPUP_ID, 
                                "').show();");
                return;
            }
            try {

                URL url = new URL(impUrl);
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
                        // Falls back to the protocol default port, which may be -1.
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
                //Do nothing for this exception. If the string cant be
                //converted to a url, do nothing.
            }
            
        }
    }

}
