/*
 * Presents a CfwAction as a request action summary, delegating name, id, display name and service
 * type to the action and returning fixed values for the rest.
 */
package oracle.sysman.cfw.core.model.impl.action;

import oracle.sysman.emInternalSDK.cfw.core.action.CfwAction;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionCategory;
import oracle.sysman.emInternalSDK.cfw.core.common.Localizable;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestActionSummary;

public class RequestActionSummaryAdapter implements RequestActionSummary {

    CfwAction _action;

    public RequestActionSummaryAdapter(CfwAction action) {
        _action = action;
    }

    public String getName() {
        return _action.getName();
    }

    public String getActionId() {
        // Concatenation turns the numeric id into text, e.g. id 42 gives "42".
        return _action.getId() + "";
    }

    public Localizable getActionDisplayData() {
        return _action.getDisplayName();
    }

    public Localizable getServiceFamily() {
        return null;
    }

    public Localizable getServiceType() {
        return _action.getEntityName();
    }

    public int getServiceTypeId() {
        // Fixed at -1 for every action.
        return -1;
    }

    public CfwActionCategory getCategory() {
        return null;
    }

}
