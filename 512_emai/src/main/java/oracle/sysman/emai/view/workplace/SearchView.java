/*
 * Backs the page for adding and editing a search service configuration, giving its generic base
 * bean the resource keys, bean names and navigation outcomes it asks for. The admin password is
 * exposed through a masked getter and setter, so the page never receives the stored password and
 * keeps it when the mask comes back unchanged. testConnection turns the configured SOAP URL into a
 * host and port, asks the model to probe them, and opens a success or failure popup.
 */
package oracle.sysman.emai.view.workplace;

import java.net.URL;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.sysman.emai.model.workplace.SearchConfig;
import oracle.sysman.emai.model.workplace.SearchModel;

import org.apache.myfaces.trinidad.context.RequestContext;

public class SearchView extends ServiceConfigViewBaseBean<SearchModel, SearchConfig> {

    public static final String BEAN_NAME = "viewScope.workplace_search_config_view";
    /**
     * Marks the edit operation: it is both the edit parameter identifier and the value
     * getAdminPassword compares with the page flow's currentOperation.
     */
    private static final String EDIT_SEARCH_PARAM_NAME = 
        "edit_search";
    /**
     * Mask shown in place of a stored password; setAdminPassword treats it coming back as no
     * change.
     */
    private static String _DEFAULT_PASSWORD = "********";

    private static final String _SUCCESS_POPUP = "testSuccessPopup";
    /**
     * Cached by the first testConnection call that finds the popup; being static, it is shared by
     * every instance of this bean.
     */
    private static String _SUCCESS_POPUP_ID;

    private static final String _FAILED_POPUP = "testFailedPopup";
    private static String _FAILED_POPUP_ID;   

    @Override
    public String createUpdateConnection() {
        return super.createUpdateConnection();
    }
    
    @Override
    protected String getDeleteConfirmationSummaryKey() {
        return "SEARCH_PROMPT_DELETE_CONFIRMATION";
    }

    @Override
    protected String getDeleteConfirmationDetailKey() {
        return "SEARCH_PROMPT_DELETE_CONFIRMATION_DETAILS";
    }

    @Override
    protected String getServiceConfigViewBeanName() {
        return BEAN_NAME;
    }

    @Override
    protected String getServiceConfigModelBeanName() {
        return "viewScope.workplace_search_config_model";
    }

    @Override
    protected String getServiceConfigSelector() {
        return "SEARCH_ID";
    }

    @Override
    protected String getEditParamIdentifier() {
        return EDIT_SEARCH_PARAM_NAME;
    }

    @Override
    protected String getServiceEditPageNavigationCase() {
        return "goto_edit_search";
    }

    @Override
    protected String getServiceAddPageNavigationCase() {
        return "goto_new_search";
    }
    
    /**
     * The value entered is written into the config object's password field, unless it is the mask
     * shown in place of the stored password.
     */
    public void setAdminPassword(String passwd) {
        // The mask is ignored only when the getter would show it too, that is while editing a
        // config that already has a password, so the stored value survives an untouched field;
        // otherwise the value, mask included, is written.
        if ( _DEFAULT_PASSWORD.equals(passwd) && _DEFAULT_PASSWORD.equals(getAdminPassword()) ) {
            return;
        }
        getModel().getConfigObj().setPasswordField(passwd);
        mPassword = passwd;
    }

    public String getAdminPassword() {
        // If currentOperation is absent or is not the edit marker, or no password is stored, null
        // is returned and the field shows empty.
        String currentOperation = (String)(RequestContext.getCurrentInstance().getPageFlowScope().get("currentOperation"));
        if ( (EDIT_SEARCH_PARAM_NAME.equals(currentOperation)) && getModel().getConfigObj().getPasswordField().length() > 0 ) {
            return _DEFAULT_PASSWORD;
        } else {
            return null;
        }
    }
    
    public void testConnection(ActionEvent event) {
        // Popups are found relative to the component that fired the event; an id not found stays
        // null and is looked up again on the next call.
        if ( _SUCCESS_POPUP_ID == null ) {
            UIComponent succPopup = event.getComponent().findComponent(_SUCCESS_POPUP);
            if ( succPopup != null ) {
                _SUCCESS_POPUP_ID = succPopup.getClientId(FacesContext.getCurrentInstance());
            }
        }

        if ( _FAILED_POPUP_ID == null ) {
            UIComponent failPopup = event.getComponent().findComponent(_FAILED_POPUP);
            if ( failPopup != null ) {
                _FAILED_POPUP_ID = failPopup.getClientId(FacesContext.getCurrentInstance());
            }
        }
        
        String searchUrl = getModel().getConfigObj().getSoapUrl();
        if (searchUrl != null) {          
            try {
                URL url = new URL(searchUrl);
                String host = url.getHost();
                int port = url.getPort();
                if ( port == -1 ) {
                    String protocol = url.getProtocol();
                    if ( protocol.equalsIgnoreCase("http") ) {
                        port = 80;
                    } else if ( protocol.equalsIgnoreCase("https")) {
                        port = 443;
                    } else {
                        port = url.getDefaultPort();
                    }
                }
                
                if (getModel().testConnection(host, port)) {
                    // connection is good, show success popup.
                    ServiceViewHelper.showOrHidePopup(_SUCCESS_POPUP_ID, "').show();");
                } else {
                    // connection is bad, show failed popup.
                    ServiceViewHelper.showOrHidePopup(_FAILED_POPUP_ID, "').show();");                    
                }
            } catch ( Exception e ) {
                // Any failure, such as a malformed URL or an error during the probe, is shown as a
                // failed connection.
                ServiceViewHelper.showOrHidePopup(_FAILED_POPUP_ID, "').show();");
            }
        }
    }
   
    private String mPassword = null;
}
