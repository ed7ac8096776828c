package oracle.sysman.emai.view.workplace;

import java.net.URL;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.sysman.emai.model.workplace.PersonalEvent;
import oracle.sysman.emai.model.workplace.PersonalEventModel;

/**
 * Backing bean for the Personal Event configuration page. Its connection test targets the web
 * service URL's host and port.
 */
public class PersonalEventView extends ServiceConfigViewBaseBean<PersonalEventModel, PersonalEvent>
{
	public static final String BEAN_NAME = "viewScope.workplace_personalevent_config_view";
	private static final String EDIT_PERSONAL_EVENT_PARAM_NAME = "edit_personal_event";
	private static final String _SUCCESS_POPUP = "testSuccessPopup";
		
	//_SUCCESS_POPUP_ID - to save and/or reuse the testSuccessPopup UI component client side id
	private static String  _SUCCESS_POPUP_ID;
	
	//_FAILED_POPUP - test connection unsuccessful popup id
	private static final String _FAILED_POPUP = "testFailedPopup";
	
	//_FAILED_POPUP_ID - to save and/or reuse the testFailedPopup UI component client side id
	private static String _FAILED_POPUP_ID;
	
	public PersonalEventView()
	{
		super();
	}

	/**
	 * Validates and creates or updates the Personal Event connection.
	 * @return navigation case
	 */
	public String createUpdateConnection()
	{
		if ((super.validateExternalApp()) == false)
		{
			return (super.gobacktoServicePage());
		}

		// go to add or edit the Personal Event connection page
		return (super.createUpdateConnection());
	} //createUpdateConnection

	protected String getDeleteConfirmationSummaryKey()
	{
		return "CONFIG_PERSONALEVENT_PROMPT_DELETE_CONFIRMATION";
	}

	protected String getDeleteConfirmationDetailKey()
	{
		return "CONFIG_PERSONALEVENT_PROMPT_DELETE_CONFIRMATION_DETAILS";
	}

	@Override
	protected String getEditParamIdentifier()
	{
		return EDIT_PERSONAL_EVENT_PARAM_NAME;
	}

	@Override
	protected String getServiceConfigViewBeanName()
	{
		return BEAN_NAME;
	}
	
	@Override
	protected String getServiceConfigModelBeanName()
	{
		return "viewScope.workplace_personalevent_config_model";
	}

	@Override
	protected String getServiceConfigSelector()
	{
		return "PERSEVENTS_ID";
	}

	@Override
	protected String getServiceEditPageNavigationCase()
	{
		return "goto_edit_personal_event";
	}

	@Override
	protected String getServiceAddPageNavigationCase()
	{
		return "goto_new_personal_event";
	}

	public String getAddExtAppPageTitle()
	{
		return "ADD_EXT_APP_CONNECTION_FOR_PERSONAL_EVENT_CONNECTION_PAGE_TITLE";
	}

	
	/**
	 * This method is called when selected adapter name for Personal Event changes. 
	 * @param ve ValueChangeEvent actiOn event
	 */
	public void adapterNameChanged(ValueChangeEvent ve)
	{
		getModel().getConfigObj().setAdapterName((String) ve.getNewValue());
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

		String personalEventUrl = getModel().getConfigObj().getWebServiceUrl();
		
		if (personalEventUrl != null)
		{
			try
			{
				URL url = new URL(personalEventUrl);
				String host = url.getHost();
				int port = url.getPort();
				// URL reports -1 when no port is written, so known schemes fall back to 80 or 443.
				if (port == -1)
				{
					String protocol = url.getProtocol();
					if (protocol.equalsIgnoreCase("http"))
					{
						port = 80;
					}
					else if (protocol.equalsIgnoreCase("https"))
					{
						port = 443;
					}
					else
					{
						// just in case it is not one of the protocols above, just use the default.
						port = url.getDefaultPort();
					}
				}
				
				if (getModel().testConnection(host, port))
				{
					ServiceViewHelper.showOrHidePopup(_SUCCESS_POPUP_ID, "').show();");
				}
				else
				{
					ServiceViewHelper.showOrHidePopup(_FAILED_POPUP_ID, "').show();");
				}
			}
			catch (Exception e)
			{
				ServiceViewHelper.showOrHidePopup(_FAILED_POPUP_ID, "').show();");
			}
		}		
	}
}
