package oracle.sysman.emai.view.sca.composite.core;

import java.util.List;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.composite.core.AssemblyMemberPropertyInfo;
import oracle.sysman.emai.model.sca.composite.core.impl.BindingInfo;
import oracle.sysman.emai.model.sca.composite.core.impl.CompositeInterfaceDelegatorObject;
import oracle.sysman.emai.model.sca.share.common.BindingType;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.view.sca.composite.HandlerConstants;

import org.apache.log4j.Logger;
import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * ViewBean for Faces Web UI events for Composite Interface workarea. 
 *
 */

public final class CompositeInterfaceHandler implements HandlerConstants, ConfirmationDlgListener{
    
    static final int FIRST_ROW_INDEX = 0;    

    /**
     * Reads only the first binding, so the model must hold at least one binding or the get throws.
     */
    public boolean getIsNotAdapter() {
		BindingInfo binding = (BindingInfo)getModel().getBindings().get(FIRST_ROW_INDEX);
		return !(binding.getType() instanceof BindingType.AdapterType);
	}
    
    /**
     * Maps the first binding's type to a facet name: HTTP and web service give "ws", direct gives
     * "direct", anything else gives "default".
     */
    public String getPropertyFacet() {
    	BindingInfo binding = (BindingInfo)getModel().getBindings().get(FIRST_ROW_INDEX);
    	BindingType myBindingType = binding.getType();
    	if( myBindingType.equals(BindingType.HTTP_TYPE) ||
    		myBindingType.equals(BindingType.WEBSERVICE_TYPE) ) 
       	   return "ws";
    	else if( myBindingType.equals(BindingType.DIRECT_TYPE))
    	   return "direct";
    	else return "default";
    }
    
    public List<AssemblyMemberPropertyInfo> getProperties() {
		
		return getModel().getProperties();
	}
    
    public List<AssemblyMemberPropertyInfo> getAuxProperties() {
		return getModel().getAuxProperties();
	}


    /** Listener to handle Save button clicked
     * @param event
     */
    public void doSave(ActionEvent event) {

    	// Validates every property before confirming; a single blank name or value stops the save
    	// with one error message and no dialog.
    	List<AssemblyMemberPropertyInfo> __propList = getModel().getProperties();
        for (AssemblyMemberPropertyInfo prop : __propList)
            if (prop.getName() == null || prop.getName().trim().equals("") ||
                prop.getValue() == null || prop.getValue().trim().equals("")) {
                   ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME,
					                                         NLSUtil.getClientLocale());
                   FacesMessage message = new FacesMessage (FacesMessage.SEVERITY_ERROR,
                                                    rb.getString("SAVE_PROPERTIES_ERROR"), "");
                   FacesContext.getCurrentInstance().addMessage(null, message);
                   return;
            }

        // Saving itself happens later in handleConfirmation, once the user presses yes in this
        // dialog.
        ConfirmationData confirmSave = new ConfirmationData(
				ResourceUtils.APP_RSC_BUNDLE_NAME,
				"SAVE_PROPERTIES_TITLE",
				"PROPERTIES_SAVE_CONFIRM",
				NLSUtil.getClientLocale());
			//Set the complete id used to position the confirmation popup
			confirmSave.setCompleteId(CONFIRM_POPUP_ID);
			 
	    ConfirmationDlgUtil.showConfirmationDlg( confirmSave,
                                        CompositeInterfaceHandler.BEAN_NAME);
    }
    
    public void doDelete(ActionEvent event) {
    	
    	ConfirmationData confirmdata;
    	// HDR properties are deleted outright; other properties are reverted, so the dialog
    	// wording differs.
    	if ( this.getEventHandler().getIsHDRProperty() )
    		confirmdata = new ConfirmationData(
    				ResourceUtils.APP_RSC_BUNDLE_NAME,
    				"DELETE_PROPERTY_TITLE",
    				"PROPERTIES_DELETE_CONFIRM",
    				NLSUtil.getClientLocale());
    	else confirmdata = new ConfirmationData(
				ResourceUtils.APP_RSC_BUNDLE_NAME,
				"REVERT_PROPERTY",
				"PROPERTIES_REVERT_CONFIRM",
				NLSUtil.getClientLocale());
		
		confirmdata.setCompleteId( CONFIRM_POPUP_ID);
			 
		ConfirmationDlgUtil.showConfirmationDlg( confirmdata,
					                             CompositeInterfaceHandler.BEAN_NAME);
    	
    }
    
    /**
     * Expected values are "save_action" and "delete_action"; any other value makes a confirmation
     * do nothing.
     */
    public void setAction(String action) {
    	_action = action;
    }
    
    public void handleConfirmation(ActionEvent event) 
    {
       // Only the yes button of the shared confirmation dialog triggers an action; any other
       // component id is ignored.
       if ( event.getComponent().getId().equals( "sdk_cnf_yes_id") ) {
    	   if ( _action != null && _action.equals("save_action") )
    	       saveProperties();
    	   else if ( _action != null && _action.equals("delete_action")) {
    		   doDeleteProperty();
    	   }
       }
    }
     
    public void saveProperties() {
    	
    	int saveStatus = getModel().saveProperties();
		String msgKey = null;
		RequestContext.getCurrentInstance().addPartialTarget(getEventHandler().getPropertiesTable());
		ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME,
				NLSUtil.getClientLocale());
		// A status of 0 means success; any non-zero value shows the failure message, still at info
		// severity.
		if (saveStatus == 0 ) 
		    msgKey = "SAVE_PROPERTIES_ACTION_CONFIRM";
		else
		    msgKey = "COMPOSITE_INSTANCE_ACTION_FAILED_MESS";
			
		FacesMessage message = new FacesMessage (FacesMessage.SEVERITY_INFO,
	                                         rb.getString(msgKey) , "");
		FacesContext.getCurrentInstance().addMessage(null, message);
    	
    }
    
    public void doCreateProperty(ActionEvent event) {
        // A new row is refused while any existing property still has a blank name, so at most one
        // unnamed row exists at a time.
        List<AssemblyMemberPropertyInfo> __propList = getModel().getProperties();
        for (AssemblyMemberPropertyInfo prop : __propList)
            if (prop.getName() == null || prop.getName().trim().equals(""))
                return;
        getModel().createNewProperty();
		RequestContext.getCurrentInstance().addPartialTarget(getEventHandler().getPropertiesTable());
	}
    
    public void doCancel(ActionEvent event) {
    	getModel().doCancel();
		RequestContext.getCurrentInstance().addPartialTarget(getEventHandler().getPropertiesTable());
	}
    
    public void doDeleteProperty() {
    	// Runs with no effect when nothing is selected.
    	if ( getEventHandler().getSelectedProperty() == null )
    		return;
        getModel().deleteProperty(getEventHandler().getSelectedProperty());
        RequestContext.getCurrentInstance().addPartialTarget(getEventHandler().getPropertiesTable());
        ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME,
				                                     NLSUtil.getClientLocale());
        FacesMessage message = null;
        // Checked after deleteProperty, so the message depends on what the selection reports once
        // the delete has run.
        if ( getEventHandler().getIsHDRProperty())
                message = new FacesMessage (FacesMessage.SEVERITY_INFO,
                                              rb.getString("DELETE_PROPERTIES_ACTION_CONFIRM") , "");
         else 
        	 message = new FacesMessage (FacesMessage.SEVERITY_INFO,
                                         rb.getString("DELETE_PROPERTIES_REVERT_CONFIRM") , "");
        
        FacesContext.getCurrentInstance().addMessage(null, message);
		
    }

    public CompositeInterfaceDelegatorObject getModel() {
        // Resolves the model from view scope on every call rather than caching it.
        return (CompositeInterfaceDelegatorObject) EMObjectUtil.getEMObject("viewScope.emas_sca_model_composite_interface_delegate");
    }
    
    public CompositeInterfaceEventHandler getEventHandler() {
		return (CompositeInterfaceEventHandler)AdfUtil.resolveVariable(CompositeInterfaceEventHandler.BEAN_NAME);
	}
    
    public void policySelected(SelectionEvent event) {
    	
    	FacesContext context = FacesContext.getCurrentInstance();
    	// Any selection event enables Remove; the selection contents are not inspected.
    	_removePolicyDisabled = false;
    	
    	_sLog.debug( "policySelected : Adding partial target "+_policyToolbar);
    	RequestContext.getCurrentInstance().addPartialTarget(_policyToolbar);
    	
    } 

    /**
     * Set (by faces) on UI component binding for Policy table
     * 
     * @param policyTable
     */
    public void setPolicyTable(UIXTable policyTable) {
        _policyTable = policyTable;
    }

    /**
     * Returns UI component bound to Policies table in the view
     */
    public UIXTable getPolicyTable() {
        return _policyTable;
    }

    /**
     * Set (by faces) on UI component binding for Policy group toolbar
     * 
     * @param policyToolbar
     */
    public void setPolicyToolbar(UIComponent policyToolbar) {
        _policyToolbar = policyToolbar;
    }

    /**
     * Returns UI component bound to the policy group toolbar in the view
     */
    public UIComponent getPolicyToolbar() {
        return _policyToolbar;
    }
        
    
    /**
     * Returns boolean value of _removePolicyDisabled variable.
     * false means if at least one row is selected in the policy group table.
     *       Remove button for the Policy group toolbar is enabled under this case.
     * True means no row is selected in the policy group table.
     *       Remove button for the Policy group toolbar is disabled under this case.
     * @return _removePolicyDisabled      
     */
    public boolean getRemovePolicyDisabled() {
    	
        return _removePolicyDisabled;
    }

	/**
	 * Name of managed bean for this view handler
	 */
	public static final String BEAN_NAME = "viewScope.emas_sca_view_composite_interface";
	private static final String CONFIRM_POPUP_ID = "emTemplate:topsubview:confirmPopup";
    //Table for Policy group
    private UIXTable _policyTable = null;
    //Toolbar for Policy group table
    private UIComponent _policyToolbar = null;
    //Toolbar for properties
    private UIComponent _propertyToolbar = null;    
    //Property Edit Popup dialog
    private UIComponent _propertyEditPopup = null;
	//LOV table
    private UIXTable _lovTable = null;
    //provide dummy backing bean
    private String _dummyText = null;    
    //Boolean variable to set to the Remove button on Policy group toolbar.
    private boolean _removePolicyDisabled = true;
    //Boolean variable to set to the Edit button for properties.
    private boolean _editPropertyDisabled = true;
    //Selected Property to delete ;
    private AssemblyMemberPropertyInfo _selectedProperty;
    
    //Local private logger
    private static final Logger _sLog = Logger.getLogger(CompositeInterfaceHandler.class);
    
    String _action = null;
}
