/*
 * Backs a server services settings page. It reads the services bean from a view-scoped model, and
 * on each read it recomputes three disable flags that the page binds to. The transaction-log flag
 * follows the bean's JDBC store setting and whether the model allows editing. The two write-policy
 * flags follow the synchronous write policy together with the commit mode and lock ownership from
 * the base class. Two value-change listeners update the same flags when the user changes a
 * dropdown, and the JDBC listener also writes the new value into the bean, so the flags can change
 * between getter calls without a model reload.
 */
package oracle.sysman.as.wlsc.ui.view.env.server.config;

import java.util.List;

import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.sysman.as.wlsc.model.cvo.env.server.config.ServerConfigServicesBean;
import oracle.sysman.as.wlsc.model.env.server.config.ServerConfigServicesModelBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.as.wlsc.ui.view.env.utils.EnvUtils;
import oracle.sysman.emSDK.util.logging.Logger;

public class ServerConfigServicesViewBean  extends BaseViewBean{

	public static final String PROPERTY_FILE_NAME_GLOBAL = "oracle.sysman.as.wlsc.model.rsc.global";
	public static final String PROPERTY_FILE_NAME_WLSCOMMON = "oracle.sysman.as.wlsc.model.rsc.WLSCommon";
	public static final String PROPERTY_FILE_NAME_CORE = "oracle.sysman.as.wlsc.model.rsc.core";
	public static final String PROPERTY_FILE_NAME_SERVER = "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg";

	private static final Logger LOG = 
		Logger.getLogger(ServerConfigServicesViewBean.class, PROPERTY_FILE_NAME_SERVER);
	
	public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_server_config_ServerConfigServicesViewBean";
	private String _pageHeader = "";   
	/**
	 * True when the transaction-log JDBC fields should not be editable; recomputed on each bean
	 * read and again by dropDownClicked.
	 */
	private boolean _txnFieldDisabled = false;
	/**
	 * Disable flag for the write-policy field itself; set by getServerConfigServicesBean and
	 * dropDownSyncClicked.
	 */
	private boolean _writePolicyDisabled = false;
	/**
	 * Disable flag for the min/max fields tied to the write policy; unlike the flag above, it
	 * stays false for the disabled policy.
	 */
	private boolean _writePolicyMinMaxDisabled = false;
	
  
	@Override
	public String getPageTitle() {
		// The base class builds the title from the JMX handle and the "settings.for" key.
		return this.getPageTitle((JMXHandle)this.getJMXHandle(),"settings.for"); 
	}

	
		
	/**
	 * Returns the page header.
	 * @return header name
	 */
	public String getPageHeader() {
		return this._pageHeader;
	}

	/**
	 * Sets the page header.
	 * @param pageHeader header name
	 */
	public void setPageHeader(String pageHeader) {      
		this._pageHeader = pageHeader;
	}
	
	
	/**
	 * Returns null when there is no model or when any step throws; a non-null result means all
	 * three flags were just refreshed.
	 */
	public ServerConfigServicesBean getServerConfigServicesBean(){
		
		try{
			ServerConfigServicesModelBean model = this.<ServerConfigServicesModelBean>getModel();
			if (model == null)
				return null;
			ServerConfigServicesBean bean = model.getServerConfigServicesBean();
			// The flag is false only when the store setting equals "true" in any case and the
			// model allows editing. For example, "TRUE" with editing enabled gives false, while
			// "false" or editing disabled gives true. A null setting throws, and the catch turns
			// that into a null return.
			_txnFieldDisabled = (!bean.getTransactionLogJDBCStoreEnabled().equalsIgnoreCase("true") || !model.isEditEnabled());
			
			// The policy is compared, ignoring case, with localized labels from the core bundle.
			// Each branch applies in auto-commit mode, or outside it only when this session owns
			// the lock. Any other case, including a non-owner outside auto-commit, reaches the
			// final branch and disables both fields.
			if ((bean.getSynchronousWritePolicy().equalsIgnoreCase(MessageUtils.getLocalizedMessage(
                    "oracle.sysman.as.wlsc.model.rsc.core",
                    "core.server.serverconfigservices.defaultstore.synchronouswritepolicy.directwritewithcache.label")) && 
            		this.getIsAutoCommitMode())||
            		(!this.getIsAutoCommitMode() && this.getIsCurrentLockOwner() && bean.getSynchronousWritePolicy().equalsIgnoreCase(MessageUtils.getLocalizedMessage(
                            "oracle.sysman.as.wlsc.model.rsc.core",
                            "core.server.serverconfigservices.defaultstore.synchronouswritepolicy.directwritewithcache.label")))){
                // Direct write with cache: the policy field and its min/max fields are both
                // editable.
                this.setWritePolicyDisabled(false);
                this.setWritePolicyMinMaxDisabled(false);
            }else if ((bean.getSynchronousWritePolicy().equalsIgnoreCase(MessageUtils.getLocalizedMessage(
                    "oracle.sysman.as.wlsc.model.rsc.core",
                    "core.server.serverconfigservices.defaultstore.synchronouswritepolicy.disabled.label"))&&
                    this.getIsAutoCommitMode())||
                    (!this.getIsAutoCommitMode() && this.getIsCurrentLockOwner() && bean.getSynchronousWritePolicy().equalsIgnoreCase(MessageUtils.getLocalizedMessage(
                            "oracle.sysman.as.wlsc.model.rsc.core",
                            "core.server.serverconfigservices.defaultstore.synchronouswritepolicy.disabled.label")))){
                // Disabled policy: only the min/max fields stay editable.
                this.setWritePolicyMinMaxDisabled(false);
                this.setWritePolicyDisabled(true);
            }else{
                this.setWritePolicyDisabled(true);
                this.setWritePolicyMinMaxDisabled(true);
            }

			return bean;
		}
		catch(Exception e){
			// The error is logged at severe level and the method falls through to return null.
			LOG.severe("Error in ServerConfigServicesViewBean in method getServerConfigServicesBean() : ",e);
		}
		
		return null;	
		
	}
	
	/**
	 * View-scope name of the model bean this page reads.
	 */
	public String getModelBeanName(){
		return "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerConfigServicesModelBean";
	}
	
	@Override
	public String getMsgResourceClassName() {
		return PROPERTY_FILE_NAME_SERVER;
	}	
	
	public List<SelectItem> getSyncWritePolicy(){
		return EnvUtils.getSyncWritePolicy();
	}
	
	/**
	 * Alias of isTxnFieldDisabled for page bindings.
	 */
	public boolean getDisabled(){
		
		return this.isTxnFieldDisabled();
	}
	public void setTxnFieldDisabled(
			boolean txnFieldDisabled) {
		this._txnFieldDisabled = txnFieldDisabled;
	}

	public boolean isTxnFieldDisabled() {
		return this._txnFieldDisabled;
	}
	
	public void dropDownClicked(ValueChangeEvent event){
		ServerConfigServicesBean bean = null;
		try{
			ServerConfigServicesModelBean model = this.<ServerConfigServicesModelBean>getModel();
			if (model == null)
				return;
			bean = model.getServerConfigServicesBean();
		}
		catch(Exception e){
			// A failed model read is logged and the change is not applied.
			LOG.severe("Error in ServerConfigServicesViewBean in method dropDownClicked() : ",e);
			return;
		}
		
		// Any new value other than "true" in any case, for example "false", disables the fields
		// and stores "false" in the bean.
		if(event.getNewValue().toString().equalsIgnoreCase("true")){
			this.setTxnFieldDisabled(false);
			bean.setTransactionLogJDBCStoreEnabled("true");
		}
		else{
			this.setTxnFieldDisabled(true);
			bean.setTransactionLogJDBCStoreEnabled("false");
		}
		
	}

	public void setWritePolicyDisabled(boolean _writePolicyDisabled) {
		this._writePolicyDisabled = _writePolicyDisabled;
	}

	public boolean isWritePolicyDisabled() {
		return _writePolicyDisabled;
	}
	
	public void dropDownSyncClicked(ValueChangeEvent event){
        // The submitted value is matched against fixed literals, not localized labels. The
        // outcomes mirror the bean getter: Direct-Write-With-Cache enables both fields, Disabled
        // enables only min/max, and anything else disables both.
        if(event.getNewValue().toString().equalsIgnoreCase("Direct-Write-With-Cache")){
            this.setWritePolicyDisabled(false);
            this.setWritePolicyMinMaxDisabled(false);
        }
        else if(event.getNewValue().toString().equalsIgnoreCase("Disabled")){
            this.setWritePolicyDisabled(true);
            this.setWritePolicyMinMaxDisabled(false);
        }
        else{  
            this.setWritePolicyDisabled(true);
            this.setWritePolicyMinMaxDisabled(true);
        }
    }
	public void setWritePolicyMinMaxDisabled(boolean _writePolicyMinMaxDisabled) {
		this._writePolicyMinMaxDisabled = _writePolicyMinMaxDisabled;
	}

	public boolean isWritePolicyMinMaxDisabled() {
		return _writePolicyMinMaxDisabled;
	}

}
