/*
 * Backs the community event service configuration screen by giving the generic
 * ServiceConfigViewBaseBean it extends a set of fixed strings. These are the delete-confirmation
 * message keys, the view and model bean names, a selector id, the edit parameter name and the add
 * and edit navigation cases. It keeps no state of its own.
 */
package oracle.sysman.emai.view.workplace;

import oracle.sysman.emai.model.workplace.CommunityEventConfig;
import oracle.sysman.emai.model.workplace.CommunityEventModel;

public class CommunityEventView extends
        ServiceConfigViewBaseBean<CommunityEventModel, CommunityEventConfig>
{
    /**
     * This viewScope expression is the same value that getServiceConfigViewBeanName returns.
     */
    public static final String           BEAN_NAME                   =
        "viewScope.workplace_communityevent_config_view";

    private static final String          EDIT_COMMEVENT_PARAM_NAME   = "edit_community_event";

    /**
     * Adds no logic, so the outcome is whatever the inherited implementation returns.
     */
    public String createUpdateConnection()
    {
        return super.createUpdateConnection();
    }

    @Override
    protected String getDeleteConfirmationSummaryKey()
    {
        return "CONFIG_COMMUNITYEVENT_PROMPT_DELETE_CONFIRMATION";
    }

    @Override
    protected String getDeleteConfirmationDetailKey()
    {
        return "CONFIG_COMMUNITYEVENT_PROMPT_DELETE_CONFIRMATION_DETAILS";
    }

    protected String getEditParamIdentifier()
    {
        return EDIT_COMMEVENT_PARAM_NAME;
    }

    /**
     * Returns a resource key, not display text.
     */
    public String getAddExtAppPageTitle()
    {
        return "ADD_EXT_APP_CONNECTION_FOR_COMMUNITY_EVENT_CONNECTION_PAGE_TITLE";
    }

    protected String getServiceConfigViewBeanName()
    {
        return BEAN_NAME;
    }

    protected String getServiceConfigModelBeanName()
    {
        return "viewScope.workplace_communityevent_config_model";
    }

    protected String getServiceConfigSelector()
    {
        return "COMMEVENTS_ID";
    }

    protected String getServiceEditPageNavigationCase()
    {
        return "goto_edit_community_event";
    }

    protected String getServiceAddPageNavigationCase()
    {
        return "goto_new_community_event";
    }
}
