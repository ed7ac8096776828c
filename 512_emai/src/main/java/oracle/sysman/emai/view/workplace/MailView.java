package oracle.sysman.emai.view.workplace;

import java.util.Iterator;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.validator.ValidatorException;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emai.model.workplace.KeyValueHolder;
import oracle.sysman.emai.model.workplace.MailConfig;
import oracle.sysman.emai.model.workplace.MailModel;
import oracle.sysman.emai.model.workplace.WorkplaceJMXUtil;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;

/** Backing bean for mail configuration page
 */
public class MailView extends ServiceConfigViewBaseBean<MailModel, MailConfig>
{
	public static final String BEAN_NAME = "viewScope.workplace_mail_config_view";
	private static final String EDIT_MAIL_PARAM_NAME = "edit_mail";
	private String mAdminPassword;
		
	public MailView()
	{
		// The table is created at field initialisation, so it exists here and its value can be
		// seeded from the model before the page binds its own component.
		mSecurityProperty.setValue(getModel().getConfigObj().getSecurityProperty());
		// Computed once at construction so the delete button starts disabled when no valid row is
		// selected.
		mEnableSecPropertyActions = nonEmptyRowSelected(getSecurityProperty());
	}
	
	/**
	 * Shown in place of the real LDAP admin password on the edit page, so the stored value is
	 * never sent back to the browser.
	 */
	private static String _DEFAULT_PASSWORD = "********";
	protected RichCommandToolbarButton deletePropertyBtn = null;
	protected UIXTable mSecurityProperty = new RichTable();
	protected boolean mEnableSecPropertyActions;
	//_SUCCESS_POPUP - test connection successful popup id
	private static final String _SUCCESS_POPUP = "testSuccessPopup";
	
	//_SUCCESS_POPUP_ID - to save and/or reuse the testSuccessPopup UI component client side id
	private static String  _SUCCESS_POPUP_ID;
	
	//_FAILED_POPUP - test connection unsuccessful popup id
	private static final String _FAILED_POPUP = "testFailedPopup";
	
	//_FAILED_POPUP_ID - to save and/or reuse the testFailedPopup UI component client side id
	private static String _FAILED_POPUP_ID;
	
	/**
	 * Creates or updates the mail connection once at least one of IMAP or SMTP host is given.
	 * @return navigation case
	 */
	public String createUpdateConnection()
	{
		// A failed external application check returns to the service page before any host check
		// runs.
		if ((super.validateExternalApp()) == false)
		{
			return (super.gobacktoServicePage());
		}

		// go to Create Update Mail Connections page if atleast one of IMAP or SMTP host is specified.
		String imapHost = getModel().getConfigObj().getImapHost();
		String smtpHost = getModel().getConfigObj().getSmtpHost();

		// Check for empty host values for both imap and smtp
		if (imapHost == null && smtpHost == null)
		{
			// Both hosts missing blocks navigation. An empty string is not null, so it passes this
			// check.
			pushFacesErrorMessage(FacesMessage.SEVERITY_ERROR,
					"",
					WorkplaceJMXUtil.getTranslatedMessage(WorkplaceMsg.class.getName(),
							"MAIL_REQUIRES_EITHER_IMAP_SMTP",
							null,
							NLSUtil.getClientLocale()),
					null);
			return (super.gobacktoServicePage());
		}
		else if (imapHost != null && smtpHost == null)
		{
			// Prompt user of the additional details about no SMTP host specified, and hence they'll not be able to send mail
			pushFacesErrorMessage(FacesMessage.SEVERITY_INFO,
					"",
					WorkplaceJMXUtil.getTranslatedMessage(WorkplaceMsg.class.getName(),
							"MAIL_WARNING_NO_SMTP",
							null,
							NLSUtil.getClientLocale()),
					null);
			// An IMAP-only setup still proceeds; the info message only warns that sending mail
			// will not work.
			return (super.createUpdateConnection());
		}
		else
			// go to add or edit the mail connection page
			return (super.createUpdateConnection());
	} //createUpdateConnection

	protected String getDeleteConfirmationSummaryKey()
	{
		return "MAIL_PROMPT_DELETE_CONFIRMATION";
	}

	protected String getDeleteConfirmationDetailKey()
	{
		return "MAIL_PROMPT_DELETE_CONFIRMATION_DETAILS";
	}

	@Override
	protected String getServiceConfigSelector()
	{
		return "MAIL_ID";
	}

	@Override
	protected String getEditParamIdentifier()
	{
		return EDIT_MAIL_PARAM_NAME;
	}

	@Override
	protected String getServiceConfigViewBeanName()
	{
		return BEAN_NAME;
	}

	@Override
	protected String getServiceConfigModelBeanName()
	{
		return "viewScope.workplace_mail_config_model";
	}

	@Override
	protected String getServiceEditPageNavigationCase()
	{
		return "goto_edit_mail";
	}

	@Override
	protected String getServiceAddPageNavigationCase()
	{
		return "goto_new_mail";
	}
	
	public String getAddExtAppPageTitle()
	{
		return "ADD_EXT_APP_CONNECTION_FOR_MAIL_CONNECTION_PAGE_TITLE";
	}


	/**
	 * This method is called when IMAP (INCOMING SERVER) port number changed
	 * 
	 * @param ve
	 *            the valueChangeEvent object
	 */
	public void imapPortChanged(ValueChangeEvent ve)
	{
		// An empty or zero IMAP port is reset to 993.
		setDefaultPort(ve, 993);
	}

	/**
	 * This method is called when SMTP (OUTGOING SERVER) port number changed
	 * 
	 * @param ve
	 *            the valueChangeEvent object
	 */
	public void smtpPortChanged(ValueChangeEvent ve)
	{
		// An empty or zero SMTP port is reset to 25.
		setDefaultPort(ve, 25);
	}
	
	/**
	 * sets port number to defaultPort when user empties the port number field.
	 * 
	 * @param ve
	 *            the valueChangeEvent object
	 * @param defaultPort
	 *            the default port number to be set
	 */
	private void setDefaultPort(ValueChangeEvent ve, int defaultPort)
	{
		Object newValue = ve.getNewValue();

		boolean setDefault = false;
		if (newValue == null)
			setDefault = true;
		else
		{
			// Assumes the field converts its value to Integer; any other type throws
			// ClassCastException here.
			int portVal = ((Integer) newValue).intValue();
			if (portVal == 0)
				setDefault = true;
		}

		if (setDefault)
		{
			RichInputText input = (RichInputText) ve.getComponent();
			// Writes straight to the component, so the user sees the default at once rather than
			// an empty field.
			input.setValue(defaultPort);
		}
	}

	/**
	 * This method is called when Admin Password for LDAP is changed
	 * 
	 * @param ve
	 *            the ValueChangeEvent object
	 */
	public void adminPasswordChanged(ValueChangeEvent ve)
	{
		String newPassword = (String) ve.getNewValue();
		// A null or unchanged value leaves the changed flag alone, so re-posting the masked value
		// does not overwrite the stored password.
		if (newPassword != null && !newPassword.equals(ve.getOldValue()))
		{
			getModel().getConfigObj().setLdapAdminPasswdChanged(true);
			getModel().getConfigObj().setLdapAdminPassword(newPassword);
		}
	}

	/**
	 * Stores the LDAP Admin Password entered on the page.
	 * 
	 * @param newPassword
	 * the String object
	 */
	public void setLdapAdminPassword(String newPassword)
	{
		this.mAdminPassword = newPassword;
	}

	/**
	 * Return the default password if password exists in the model (edit flow only).
	 * 
	 * @return the default password
	 */
	public String getLdapAdminPassword()
	{
		// Retrieve current operation from Page flow Scope Map
		// Then test whether the current operation is EDIT operation
		String currentOperation = (String) RequestContext.getCurrentInstance().getPageFlowScope().get("currentOperation");
		if (EDIT_MAIL_PARAM_NAME.equals(currentOperation))
		{
			// Only in the edit flow, and only when a password is stored, is the mask returned;
			// otherwise the field renders empty.
			if (getModel().getConfigObj().getLdapAdminPassword().length() > 0)
				return _DEFAULT_PASSWORD;
		}
		return null;
	}
	
	/**
	 * LDAP Port validator method
	 * @param fctx - Faces context instance
	 * @param uiComponent - UI component instance
	 * @param inputValue - Input value of the user action
	 */
	public void validateLDAPPort(FacesContext fctx,UIComponent uiComponent,Object inputValue)
	{
		if(inputValue instanceof Integer)
		{
			int newLDAPPort = ((Integer)inputValue).intValue();
			// Any positive port is accepted, and -1 is also allowed. Zero, other negatives and
			// non-Integer input fail.
			if(newLDAPPort > 0 || newLDAPPort == -1)
				return;
		}
		showValidationException(WorkplaceMsg.class.getName(),"MAIL_ENTER_VALID_LDAPPORT",null);
		
	}
	
				
	/**
	 * This method is called when add new property name/value 
	 * to security property is clicked
	 * 
	 * @param ae
	 *            the ActionEvent object
	 * 
	 */
	public void addSecurityProperty(ActionEvent ae)
	{
		List<KeyValueHolder> securityPropList = (List<KeyValueHolder>) mSecurityProperty.getValue();
		// A blank holder is added with no key name; it is named later through propNameChanged.
		securityPropList.add(new KeyValueHolder());
		mEnableSecPropertyActions = true;
		// Partial target so the delete button re-renders with the new enabled state.
		RequestContext.getCurrentInstance().addPartialTarget(getDeletePropertyBtn());
	}

	/**
	 * This method is called when user clicks on 
	 * Delete Selected button to delet Security property.
	 * 
	 * @param ae
	 *            the ActionEvent object
	 * 
	 */
	public void deleteSecurityProperty(ActionEvent ae)
	{
		List<KeyValueHolder> securityPropList = (List<KeyValueHolder>) (mSecurityProperty.getValue());
		if (securityPropList != null && securityPropList.size() > 0)
		{
			// Stays -1 when nothing is selected, which skips the delete below.
			int deleteInx = -1;
			// Find the index of the last selected row of the security property table
			Iterator selection = mSecurityProperty.getSelectedRowKeys().iterator();

			if (selection.hasNext())
			{
				// With multiple selection only the last selected row is kept, so one row is marked
				// per click.
				while (selection.hasNext())
				{
					Object rowKey = selection.next();
					mSecurityProperty.setRowKey(rowKey);
					deleteInx = mSecurityProperty.getRowIndex();
				}
			}

			// If the delete row exceeds the security property list then simply return
			if (deleteInx >= securityPropList.size())
				return;

			// In the edit flow the key is queued for removal from the stored config. In the add
			// flow only the row is marked.
			if (deleteInx > -1)
			{
				// Retrieve current operation from Page flow Scope Map
				// Then test whether the current operation is EDIT operation
				String currentOperation = (String) RequestContext.getCurrentInstance().getPageFlowScope().get("currentOperation");
				if (EDIT_MAIL_PARAM_NAME.equals(currentOperation)) // EDIT
				{
					// Get the property name from the keyvalue and add to removal list
					KeyValueHolder prop = (KeyValueHolder)securityPropList.get(deleteInx);
															
					if (prop.getKeyName() != null)
						getModel().addToRemoveList(prop.getKeyName());
				}
				// Dont remove the row instead make it invalid	
				securityPropList.get(deleteInx).setValid(false);
				mEnableSecPropertyActions = false;
			}
		}
		else
			mEnableSecPropertyActions = false;

		// Skips later lifecycle phases so the row's edited input is not validated or applied after
		// the delete.
		FacesContext.getCurrentInstance().renderResponse();
		RequestContext.getCurrentInstance().addPartialTarget(getDeletePropertyBtn());
	} 
	
	public boolean isEnableSecPropertyActions()
	{
		return mEnableSecPropertyActions;
	}
	
	/**
	 * This method process the selection listener event in the 
	 * Security Property table.Action buttons in the table has to be disabled
	 * if now rows are selected.
	 * @param event - ADF selection event on table
	 */
	public void processSecPropertySelection(SelectionEvent event)
	{
		mEnableSecPropertyActions = nonEmptyRowSelected(getSecurityProperty());
		RequestContext.getCurrentInstance().addPartialTarget(getDeletePropertyBtn());
		FacesContext.getCurrentInstance().renderResponse();
	}

	/**
	 * This methods enables the security property(delete) action button
	 * for the mail instance page depending on selected rows in the Security Property table
	 * @param table - UI XTable instance for security property
	 * @return boolean true or false indicating that button has to be enabled or not
	 */
	public boolean nonEmptyRowSelected(UIXTable table)
	{
		// Reads the bean's own table value rather than the table passed in, which is used only for
		// its selection.
		List propList = (List) mSecurityProperty.getValue();
		return isServiceRowSelected(table, propList);
	}
	
	/**
	 * Computes whether the security property(delete) action button
	 * for the mail instance page is in valid state for a specific row in the table
	 * @param propList - rows of the security property table
	 * @param index - index of the row
	 * @return boolean true or false indicating that button has to be enabled or not
	 */
	protected boolean isValidRowSelected(List propList , Integer index)
	{
		// Non-KeyValueHolder rows count as valid.
		Object row = propList.get(index);
		if (row instanceof KeyValueHolder)
			return ((KeyValueHolder) row).isValid();
		return true;
	}
	
	/**
	 * Returns UIXTable which holds security property
	 * @return UIXTable
	 */
	public UIXTable getSecurityProperty()
    {
		return mSecurityProperty;
	}
    /**
     * set the UIXTable to hold security property
     * @param tableProp - UIXTable
     */
    public void setSecurityProperty(UIXTable tableProp)
    {
    	this.mSecurityProperty = tableProp;
    }
	
    /**
     * Rejects a name already used by another valid row, ignoring case and surrounding spaces. For
     * example, " Foo" clashes with "foo". Invalidated (deleted) rows do not count.
     */
    public void validatePropertyName(FacesContext fctx,UIComponent uiComponent,Object newPropName)
    {
    	    	
    	List<KeyValueHolder> propList = (List<KeyValueHolder>) mSecurityProperty.getValue();
    	
    	int matched = 0;
    	
    	String newName = (String)newPropName;
    	
    	// A null name is left for the required check.
    	if(newName == null)
    		return;
    	
    	for(KeyValueHolder prop : propList)
    	{
    		if(prop != null && prop != uiComponent.getAttributes().get("valueHolder"))
    		{
    			if(prop.getKeyName() != null && prop.isValid())    			
    			{	
    				if(newName.trim().equalsIgnoreCase(prop.getKeyName().trim()))    			
    				{
    					matched++;
    					break;
    				}
    			}
    		}
    	}
    	if(matched > 0)
    	{
    		showValidationException(WorkplaceMsg.class.getName(),"EXTAPP_DUPLICATE_ADDITIONAL_FIELD",newName);		
    	}
    	
    }

    /**
     * Utility method to display faces messages from resource bundle with param objects
     * @param className - name of the resource bundle class
     * @param key - String Representing the key defined in the resource bundle
     * @param params - String object containing runtime value of the message  
     * @throws ValidatorException -  Exception with faces message
     */
    private void showValidationException(String className,String key,String params) throws ValidatorException
    {
    	// The single param is wrapped as a one-element array even when null.
    	String errorMessage = WorkplaceJMXUtil.getTranslatedMessage(className,
    			key , new Object[] {params} , NLSUtil.getClientLocale());
    	
    	
    	FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, errorMessage);
    	throw new ValidatorException(message);    		    		  
    }
	
    /**
     * This method is used to capture the property name update in the value holder
     * @param ve
     */
    public void propNameChanged(ValueChangeEvent ve)
    {
    	// Each input carries its row holder in the "valueHolder" attribute; edits go straight into
    	// that object.
    	KeyValueHolder item = (KeyValueHolder) ve.getComponent().getAttributes().get("valueHolder");
    	item.setKeyName((String) ve.getNewValue());
    	FacesContext.getCurrentInstance().renderResponse();
		
    }// propNameChanged
    
    /**
     * This method is used to capture the property value update in the value holder
     * @param ve
     */
    public void propValueChanged(ValueChangeEvent ve)
    {
    	KeyValueHolder item = (KeyValueHolder) ve.getComponent().getAttributes().get("valueHolder");
    	// Marked changed so the value is saved even when the key name is unchanged.
    	item.setValueChanged(true);
    	item.setKeyValue((String) ve.getNewValue());
    	FacesContext.getCurrentInstance().renderResponse();
		
    }// propValueChanged
    
    /**
     * This method is used to capture the isSecured flag update in the value holder
     * @param ve
     */
    public void propSecuredChanged(ValueChangeEvent ve)
    {
    	KeyValueHolder item = (KeyValueHolder) ve.getComponent().getAttributes().get("valueHolder");
    	item.setValueChanged(true);
    	// Unboxing a null new value throws NullPointerException.
    	item.setSecured(((Boolean) ve.getNewValue()));
    	FacesContext.getCurrentInstance().renderResponse();
		
    }// propSecuredChanged
	
	/**
	 * set method for Delete Property main button 
	 * 
	 * @param deletePropertyBtn - main Delete Property toolBarButton on the page
	 */
	public void setDeletePropertyBtn(RichCommandToolbarButton deletePropertyBtn)
	{
		this.deletePropertyBtn = deletePropertyBtn;
	}

	/**
	 * get method for Delte Property main button 
	 * @return RichCommandToolbarButton button object 
	 */
	public RichCommandToolbarButton getDeletePropertyBtn()
	{
		return deletePropertyBtn;
	}

	private void pushFacesErrorMessage(FacesMessage.Severity severity, String summary, String detail, String clientId)
	{
		// Push the errors to the Faces scope and display it on the message viewer
		FacesMessage errorMessage = new FacesMessage(severity, summary, detail);
		FacesContext facesContext = FacesContext.getCurrentInstance();
		facesContext.addMessage(clientId, errorMessage);
	}
	// pushFacesErrorMessage
	
	public void testConnection(ActionEvent event)
	{
		// get client ID for test success popver : _SUCCESS_POPUP_ID.
		if (_SUCCESS_POPUP_ID == null)
		{
			UIComponent succPopup = event.getComponent().findComponent(_SUCCESS_POPUP);

			if (succPopup != null)
				_SUCCESS_POPUP_ID = succPopup.getClientId(FacesContext.getCurrentInstance());
		}

		// get client ID for test failed popover : _FAILED_POPUP_ID.
		if (_FAILED_POPUP_ID == null)
		{
			UIComponent failPopup = event.getComponent().findComponent(_FAILED_POPUP);

			if (failPopup != null)
				_FAILED_POPUP_ID = failPopup.getClientId(FacesContext.getCurrentInstance());
		}

		String host = getModel().getConfigObj().getImapHost();
		// Tests the IMAP host only; an SMTP-only config does nothing here.
		int port = getModel().getConfigObj().getImapPort();
		if (host != null)
		{
			try
			{
				if (getModel().testConnection(host, port))
					ServiceViewHelper.showOrHidePopup(_SUCCESS_POPUP_ID, "').show();");
				else
					ServiceViewHelper.showOrHidePopup(_FAILED_POPUP_ID, "').show();");
			}
			catch (Exception e)
			{
				ServiceViewHelper.showOrHidePopup(_FAILED_POPUP_ID, "').show();");
			}
		}
	} //testConnection
}
