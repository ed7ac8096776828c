package oracle.sysman.cfw.cloudapi.pojo.serviceinstance;

import java.util.List;

import oracle.sysman.cfw.cloudapi.common.RestValueDescriptor;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResource;

/**
 * An action of a service instance as the REST API returns it: its id, name, description, display
 * name and the inputs that it takes.
 */
public class ActionEntity extends CfwRESTfulResource {
    private String displayName;
    private List<RestValueDescriptor> actionInputs;

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setActionInputs(List<RestValueDescriptor> actionInputs) {
        this.actionInputs = actionInputs;
    }

    public List<RestValueDescriptor> getActionInputs() {
        return actionInputs;
    }
}
