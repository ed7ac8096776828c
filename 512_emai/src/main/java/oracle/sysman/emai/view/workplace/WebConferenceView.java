package oracle.sysman.emai.view.workplace;

import oracle.sysman.emai.model.workplace.WebConferenceConfig;
import oracle.sysman.emai.model.workplace.WebConferenceModel;

/**
 * Config view for web conference connections; base-class hooks supply its bean names, selector,
 * edit parameter and navigation cases.
 */
public class WebConferenceView extends ServiceConfigViewBaseBean<WebConferenceModel, WebConferenceConfig>
{

	public static final String BEAN_NAME = "viewScope.workplace_webconference_config_view";
    private static final String EDIT_WEBCONF_PARAM_NAME = "edit_web_conference";

	public WebConferenceView()
	{
		super();
	}

	/**
	 * Overrides only to delegate to the base create/update action.
	 */
	@Override
	public String createUpdateConnection(){
		return super.createUpdateConnection();
	}

	/**
	 * @return the delete confirmation message summary string (key defined in the Workplace resource bundle)
	 */
	@Override
	protected String getDeleteConfirmationSummaryKey() {
		return "WEBCONFERENCE_PROMPT_DELETE_CONFIRMATION";
	}

	/**
	 * @return the delete confirmation message string (key defined in the Workplace resource bundle)
	 */
	@Override
    protected String getDeleteConfirmationDetailKey() {
		return "WEBCONFERENCE_PROMPT_DELETE_CONFIRMATION_DETAILS";
	}

	/**
	 * @returns the view bean name associated with this object.
	 */
	@Override
	protected String getServiceConfigViewBeanName()
    {
		return WebConferenceView.BEAN_NAME;
	}

	/**
	 * @returns the model bean name associated with this object.
	 */
	@Override
	protected String getServiceConfigModelBeanName()
    {
		return "viewScope.workplace_webconference_config_model";
	}

    @Override
    protected String getServiceConfigSelector()
    {
        return "WEBCONF_ID";
    }

    @Override
    protected String getEditParamIdentifier() {
        return EDIT_WEBCONF_PARAM_NAME;
    }


    /**
     * @returns an appropriate navigation case based on the service name (which basically is the key identifier for
     * service config view bean).
     */

    @Override
    protected String getServiceEditPageNavigationCase()
    {
        return "goto_edit_webconference";
    }


    /**
     * @returns an appropriate navigation case based on the service name (which basically is the key identifier for
     * service config view bean).
     */

    @Override
    protected String getServiceAddPageNavigationCase()
    {
        return "goto_new_webconference";
    }


    /**
     * Returns a resource key rather than text, so the title for adding an external application
     * connection from this page can be localized.
     */
    @Override
    public String getAddExtAppPageTitle(){
    	return "ADD_EXT_APP_CONNECTION_FOR_WEBCONF_CONNECTION_PAGE_TITLE";
    }

}
