package oracle.sysman.emai.view.workplace;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.sysman.emai.model.workplace.Openusage;
import oracle.sysman.emai.model.workplace.OpenusageModel;
import oracle.sysman.emai.model.workplace.WorkplaceJMXUtil;

/**
 * Backing bean for the Openusage configuration page. It chooses unicast or multicast and tests the
 * collector connection.
 */
public class OpenusageView extends ServiceConfigViewBaseBean<OpenusageModel, Openusage>
{
	public static final String BEAN_NAME = "viewScope.workplace_openusage_config_view";
	private static final String EDIT_OPENUSAGE_PARAM_NAME = "edit_openusage";
	//_SUCCESS_POPUP - test connection successful popup id
	private static final String _SUCCESS_POPUP = "testSuccessPopup";

	//_SUCCESS_POPUP_ID - to save and/or reuse the testSuccessPopup UI component client side id
	private static String  _SUCCESS_POPUP_ID;
	
	//_FAILED_POPUP - test connection unsuccessful popup id
	private static final String _FAILED_POPUP = "testFailedPopup";
		
	//_FAILED_POPUP_ID - to save and/or reuse the testFailedPopup UI component client side id
	private static String _FAILED_POPUP_ID;
	
	public OpenusageView()
	{
	
	}

	/**
	 * Creates or updates the Openusage connection.
	 * @return navigation case
	 */
	public String createUpdateConnection()
	{
		// go to add or edit the Openusage connection page
		return (super.createUpdateConnection());
	} //createUpdateConnection

	protected String getDeleteConfirmationSummaryKey()
	{
		return "OPENUSAGE_PROMPT_DELETE_CONFIRMATION";
	}

	protected String getDeleteConfirmationDetailKey()
	{
		return "OPENUSAGE_PROMPT_DELETE_CONFIRMATION_DETAILS";
	}

	
	@Override
	protected String getServiceConfigViewBeanName()
	{
		return BEAN_NAME;
	}

	@Override
	protected String getServiceConfigModelBeanName()
	{
		return "viewScope.workplace_openusage_config_model";
	}

	@Override
	protected String getEditParamIdentifier()
	{
		return EDIT_OPENUSAGE_PARAM_NAME;
	}
	
	@Override
	protected String getServiceConfigSelector()
	{
		return "OPENUSAGE_ID"; 
	}

	@Override
	protected String getServiceEditPageNavigationCase()
	{
		// Navigation cases include a path, unlike the other service beans.
		return "goto_ai/webcenter/openusageEdit";
	}

	@Override
	protected String getServiceAddPageNavigationCase()
	{
		return "goto_ai/webcenter/openusageNew";
	}

	public String getUnicastDisplay()
	{
		return WorkplaceJMXUtil.getTranslatedMessage("OPENUSAGE_UNICAST");
	}
	
	public String getMulticastDisplay()
	{
		return WorkplaceJMXUtil.getTranslatedMessage("OPENUSAGE_MULTICAST");
	}
	
	/*
	 *
	 * This method is called when mode chosen by user is changed.
	 * 
	 * @param ve
	 *            the valueChangeEvent object
	 */
	public void modeChanged(ValueChangeEvent ve)
	{
		// Mode is stored as given; any value other than "UNICAST" is treated as multicast.
		String mode = (String)ve.getNewValue();
		getModel().getConfigObj().setMode(mode);
		// A null mode throws NullPointerException here.
		if (mode.equals("UNICAST"))
		{
			getModel().getConfigObj().setUnicast(true);
		}
		else
		{
			getModel().getConfigObj().setUnicast(false);
		}
	
		// Skips the remaining phases so the page re-renders for the newly chosen mode without
		// validating other fields.
		FacesContext.getCurrentInstance().renderResponse();
	} 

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

		String mode = getModel().getConfigObj().getMode();
		String host = null;
		// Throws NullPointerException if no mode has been set.
		if (mode.equals("UNICAST"))
		{
			host = getModel().getConfigObj().getClusterName();
		}
		else
		{
			host = getModel().getConfigObj().getClusterMulticastName();
		}
		// The collector port is used for both unicast and multicast hosts.
		int port = getModel().getConfigObj().getCollectorPort();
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
	} // testConnection
}
