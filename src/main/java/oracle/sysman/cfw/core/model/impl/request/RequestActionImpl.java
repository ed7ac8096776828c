/*
 * Request action that adds lazy loading of its executables to the summary fields it inherits. The
 * list is fetched through RequestUtil on first use and kept in a field for later calls.
 */
package oracle.sysman.cfw.core.model.impl.request;

import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.common.Localizable;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;

public class RequestActionImpl extends RequestActionSummaryImpl implements
        RequestAction {

    private List<Executable> executables = null;

    public RequestActionImpl(int actionId, String actionName,
            Localizable actionDisplayData, Localizable svcFamily,
            Localizable svcType, int serviceTypeId) {
        super(actionId, actionName, actionDisplayData, svcFamily, svcType,
                serviceTypeId);
    }

    @Override
    public List<Executable> getExecutables() throws RequestException {
        // A null or empty cached list triggers a new lookup, so an action with no executables
        // queries again on each call. The service type given to the constructor must be non-null
        // here.
        if (executables == null || executables.isEmpty()) {
            executables = RequestUtil.getExecutables(super.getServiceType()
                    .getInternalName(), getName());
        }
        return executables;
    }
}
