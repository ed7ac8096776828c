/*
 * Backs a page that edits and tests the data stores of a target, for example the user, federation,
 * session, message and config stores. Each save handler gets the shared DataStoresModel from view
 * scope. If the target is down, it only shows an error dialog. Otherwise it saves through the
 * model, marks one table for partial re-render, shows a confirmation and refreshes the page. The
 * connection-test methods map a short code to the property keys that hold LDAP URLs and user names
 * or JNDI names, then report the result in a dialog. The value-change handlers re-render the
 * layout of the data store type that was changed, and every message comes from the one resource
 * bundle field.
 */
package oracle.sysman.emas.view.iam.oif;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.emas.model.iam.oif.DataStoresModel;
import oracle.sysman.emas.rsc.iam.OIFMsg;

/**
 * Provide functions for the data stores page
 */
public class DataStoresView {

	/**
	 * Loaded once per instance in the client locale. Every message key below is looked up here, so
	 * a key absent from the bundle throws MissingResourceException at the point of use.
	 */
	private ResourceBundle m_bundle = ResourceBundle.getBundle(OIFMsg.class.getName(),NLSUtil.getClientLocale());
	
    /**
     * Refresh UserDataStore
     * @param event
     */
    public void refreshUserDataStore(DialogEvent event) {       
        try {
        	// The model comes from view scope under a fixed name. If the lookup yields null,
        	// model.isDown() throws a NullPointerException, and a wrong type throws a
        	// ClassCastException. Both land in the catch below.
        	DataStoresModel model = (DataStoresModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_DataStoresModel");
        	// The down check comes before any save, so nothing is written to an unreachable target
        	// and the user sees only the down message.
        	if(model.isDown()){
        		printDownUnreachableMsg(model.getTargetName());
        	}else{
        		// The save runs first. If it throws, the partial target, the confirmation and the
        		// page refresh are all skipped and control goes to the catch.
        		model.saveUserDataStore();
        		UIComponent source=(UIComponent)event.getSource();
        		// The id is resolved relative to the dialog that raised the event, not from the
        		// view root.
        		UIComponent table1=source.findComponent("emT:serverParam17");
        		AdfFacesContext adfContext=AdfFacesContext.getCurrentInstance();
        		adfContext.addPartialTarget(table1);
        		// The bundle's USER_DS text becomes the argument of DATA_STORES_EDIT_SUC_MSG, so
        		// one template serves every store.
        		showSucceedMsg(m_bundle.getString("USER_DS"));
        		RefreshBean.refreshPage();
        	}

        } catch (Exception e) {
        	// The error data pairs store-specific title and message keys with the caught exception
        	// and the client locale.
        	ErrorPopupData error = new ErrorPopupData(OIFMsg.class.getName(),"USER_DS_EXP_TITLE","USER_DS_EXP_MSG",null,e,NLSUtil.getClientLocale());
        	// The exception message fills the generic detail template. A null message is formatted
        	// by MessageFormat as the text "null".
        	String detailMsg = MessageFormat.format(m_bundle.getString("GENERIC_ERROR_DETAILS"), new String[]{e.getMessage()});
        	error.setEmErrorDetailMsg(detailMsg);
        }
    } 
  
    /**
     * Refresh FedDataStore
     * @param event
     */
    public void refreshFedDataStore(DialogEvent event){
    	try{
        	DataStoresModel model = (DataStoresModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_DataStoresModel");
        	if(model.isDown()){
        		printDownUnreachableMsg(model.getTargetName());
        	}else{    		
        		model.saveFedDataStore();
        		UIComponent source=(UIComponent)event.getSource();
        		UIComponent table1=source.findComponent("emT:serverParam18");
        		AdfFacesContext adfContext=AdfFacesContext.getCurrentInstance();
        		adfContext.addPartialTarget(table1);
        		showSucceedMsg(m_bundle.getString("FED_DS"));
        		RefreshBean.refreshPage();
        	}

    	}catch (Exception e){
    		// Same error handling as the user store, but with the federation title and message
    		// keys.
    		ErrorPopupData error = new ErrorPopupData(OIFMsg.class.getName(),"FED_DS_EXP_TITLE","FED_DS_EXP_MSG",null,e,NLSUtil.getClientLocale());
    		String detailMsg = MessageFormat.format(m_bundle.getString("GENERIC_ERROR_DETAILS"), new String[]{e.getMessage()});
    		error.setEmErrorDetailMsg(detailMsg);
    	}
    }
    
    /**
     * Refresh SessionDataStore
     * @param event
     */
    public void refreshSessionDataStore(DialogEvent event){
        try {   
        	DataStoresModel model = (DataStoresModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_DataStoresModel");
        	if(model.isDown()){
        		printDownUnreachableMsg(model.getTargetName());
        	}else{
        		// set message datastore's data source type
        		if(model.getSessionDataStoreType().equals("s0")){
        			model.setMsgDataStoreType("m0");
        		}else if(model.getSessionDataStoreType().equals("s1")){
        			model.setMsgDataStoreType("m1");
        		}
        		// The session store is saved before the message store. If the session save throws,
        		// the message store is not saved.
        		model.saveSessionDataStore();
        		model.saveMsgDataStore();
        		UIComponent source=(UIComponent)event.getSource();
        		UIComponent table1=source.findComponent("emT:serverParam19");
        		AdfFacesContext adfContext=AdfFacesContext.getCurrentInstance();
        		adfContext.addPartialTarget(table1);
        		showSucceedMsg(m_bundle.getString("SESSION_MSG_DS"));
        		RefreshBean.refreshPage();
        	}

        } catch (Exception e) {
        	ErrorPopupData error = new ErrorPopupData(OIFMsg.class.getName(),"SESSION_MSG_DS_EXP_TITLE","SESSION_MSG_DS_EXP_MSG",null,e,NLSUtil.getClientLocale());
        	String detailMsg = MessageFormat.format(m_bundle.getString("GENERIC_ERROR_DETAILS"), new String[]{e.getMessage()});
        	error.setEmErrorDetailMsg(detailMsg);
        }
    }
    
    /**
     * Refresh CfgDataStore
     * @param event
     */
    public void refreshCfgDataStore(DialogEvent event){
    	try{
        	DataStoresModel model = (DataStoresModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_DataStoresModel");
        	if(model.isDown()){
        		printDownUnreachableMsg(model.getTargetName());
        	}else{   		
        		// Config store path, the same save, re-render, confirm and refresh sequence as the
        		// other stores.
        		model.saveConfigDataStore();
        		UIComponent source=(UIComponent)event.getSource();
        		UIComponent table1=source.findComponent("emT:serverParam22");
        		AdfFacesContext adfContext=AdfFacesContext.getCurrentInstance();
        		adfContext.addPartialTarget(table1);
        		showSucceedMsg(m_bundle.getString("CONFIG_DS"));
        		RefreshBean.refreshPage();
        	}

    	}catch (Exception e){
    		ErrorPopupData error = new ErrorPopupData(OIFMsg.class.getName(),"CONFIG_DS_EXP_TITLE","CONFIG_DS_EXP_MSG",null,e,NLSUtil.getClientLocale());
    		String detailMsg = MessageFormat.format(m_bundle.getString("GENERIC_ERROR_DETAILS"), new String[]{e.getMessage()});
    		error.setEmErrorDetailMsg(detailMsg);
    	}
    }
    
    /**
     * test LDAP connection for user dataStore
     */
    public void testUserLDAPConn(){
    	// "u0" selects the user LDAP URL and user-name properties in testLDAPconn.
    	testLDAPconn("u0");
    }
    
    /**
     * test LDAP connection for FederationStore
     */
    public void testFedLDAPConn(){
    	// "f0" selects the federation LDAP properties in testLDAPconn.
    	testLDAPconn("f0");
    }
    
    /**
     * test LDAP connection
     * @param type
     */
    private void testLDAPconn(String type){
    	DataStoresModel model = (DataStoresModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_DataStoresModel");
    	if(model.isDown()){
    		printDownUnreachableMsg(model.getTargetName());
    	}else{ 	
    		// The result starts false, so a code matching neither branch ends in the failure
    		// dialog.
    		boolean suc = false;
    		if (type.equals("u0")){
    			// Both values are read from the model's property map and cast to String. A
    			// non-String value throws a ClassCastException.
    			suc = model.testLDAPConnection((String)model.getProperty().get("userldapserverurls"), 
    					(String)model.getProperty().get("userldapusername"));
    		}else if (type.equals("f0")){
    			suc = model.testLDAPConnection((String)model.getProperty().get("fedldapserverurls"), 
    					(String)model.getProperty().get("fedldapusername"));
    		}  		  		
    		if(suc){
    			AdfUtil.showMessageDialog(
    					AdfUtil.MESSAGE_TYPE.INFORMATION,
    					m_bundle.getString("LDAP_CONN_SUC_MSG"), null);     			
    		}else{
    			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,m_bundle.getString("LDAP_CONN_ERR_MSG"), null);
    		}
    	}
    }
    
    /**
     * test JNDI connection for user dataStore
     */
    public void testUserJNDIConn(){
    	// "u1" selects userrdbmsjndiname in testJNDIConn.
    	testJNDIConn("u1");
    }
    
    /**
     * test JNDI connection for FederationStore
     */
    public void testFedJNDIConn(){
    	// "f1" selects fedrdbmsjndiname in testJNDIConn.
    	testJNDIConn("f1");
    }
    
    /**
     * test JNDI connection for SessionDataStore
     */
    public void testSessionJNDIConn(){
    	// "s1" selects transientrdbmsjndiname, the same key that "m1" maps to.
    	testJNDIConn("s1");
    }
    
    /**
     * test JNDI connection for CfgDataStore
     */
    public void testConfigJNDIConn(){
    	// "c1" selects configrdbmsjndiname in testJNDIConn.
    	testJNDIConn("c1");
    }
    
    /**
     * test JNDI connection
     * @param type
     */
    private void testJNDIConn(String type){
    	try{
    	DataStoresModel model = (DataStoresModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_DataStoresModel");
    	if(model.isDown()){
    		printDownUnreachableMsg(model.getTargetName());
    	}else{ 	
    		boolean suc = false;
    		// Each code picks one JNDI-name property. An unmatched code leaves suc false, which
    		// gives the DB_CONN_ERR_MSG dialog.
    		if (type.equals("u1")){
    			suc = model.testJNDIConnection((String)model.getProperty().get("userrdbmsjndiname"));
    		}else if(type.equals("f1")){
    			suc = model.testJNDIConnection((String)model.getProperty().get("fedrdbmsjndiname"));   			
    		}else if(type.equals("s1")||type.equals("m1")){
    			suc = model.testJNDIConnection((String)model.getProperty().get("transientrdbmsjndiname"));
    		}else if(type.equals("c1")){
    			suc = model.testJNDIConnection((String)model.getProperty().get("configrdbmsjndiname"));    			
    		}
    		if(suc){
    			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,m_bundle.getString("DB_CONN_SUC_MSG"), null);    			
    		}else{
    			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,m_bundle.getString("DB_CONN_ERR_MSG"),null);
    		}
    	}}catch(Exception e){
    		// Built with the DB connection title and message keys, and the exception text goes
    		// into the generic detail template.
    		ErrorPopupData error = new ErrorPopupData(OIFMsg.class.getName(),
					"DB_CONN_EXP_TITLE","DB_CONN_EXP_MSG",null,
					e,NLSUtil.getClientLocale());
    		error.setEmErrorDetailMsg(MessageFormat.format(m_bundle.getString("GENERIC_ERROR_DETAILS"), new String[]{e.getMessage()}));
		}
    }
    
    /**
     * Show the confirmation message after a data store was saved
     * @param dataStoreType user, fed, session, message, config DataStore
     */
    private void showSucceedMsg(String dataStoreType){
		// The label is wrapped in an array as the single MessageFormat argument. For example, the
		// CONFIG_DS text fills the {0} placeholder of DATA_STORES_EDIT_SUC_MSG.
		Object[] confirmArg = {dataStoreType};
		String confirmMsg = MessageFormat.format(m_bundle.getString("DATA_STORES_EDIT_SUC_MSG"), confirmArg);
		// The formatted text is passed twice, together with a true flag and the id of the inline
		// message layout.
		AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, confirmMsg, confirmMsg,true,"emT:inlineMsgParentLayout");	
		
    }
    
    /**
     * Re-render the given panel group layout when the radio element is changed.
     * @param panelGroupLayoutId
     */
    public void checkDataStoreParams(String panelGroupLayoutId) {
		// The id is resolved from the view root, so it must include the naming-container prefix,
		// as in "emT:userDataStoreType".
		UIComponent pgl = AdfUtil.viewRoot().findComponent(panelGroupLayoutId);
	
		// Marks the layout for partial re-render in the current request.
		AdfFacesContext.getCurrentInstance().addPartialTarget(pgl);
	}
    
    /**
     * check user DataStore type
     * @param event
     */
    public void checkUserDataStoreParams(ValueChangeEvent event) {
    	// The event's value is not read. Only a re-render of the user store type layout is
    	// requested.
    	checkDataStoreParams("emT:userDataStoreType");
	}
    
    /**
     * check federation DataStore type
     * @param event
     */
    public void checkFedDataStoreParams(ValueChangeEvent event) {
    	// Re-renders the federation store type layout, whatever value the event carries.
    	checkDataStoreParams("emT:fedDataStoreType");
	}
        
    /**
     * check session DataStore type
     * @param event
     */
    public void checkSessionDataStoreParams(ValueChangeEvent event) {
    	// Re-renders the session store type layout, whatever value the event carries.
    	checkDataStoreParams("emT:sessionDataStoreType");
	}
    
    /**
     * Re-renders the message store type layout, whatever value the event carries.
     */
    public void checkMsgDataStoreParams(ValueChangeEvent event) {
    	checkDataStoreParams("emT:msgDataStoreType");
	}

    /**
     * Re-renders the config store type layout, whatever value the event carries.
     */
    public void checkCfgDataStoreParams(ValueChangeEvent event) {
    	checkDataStoreParams("emT:cfgDataStoreType");
	}
    
    /**
     * Called by every save and test path when model.isDown() is true. The target name fills
     * IS_DOWN_MESSAGE and is shown as an error dialog.
     */
    private void printDownUnreachableMsg(String targetName){
		Object[] args = {targetName};
		String msg = MessageFormat.format(
				m_bundle.getString("IS_DOWN_MESSAGE"), args);
		AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, null);
	}

}
