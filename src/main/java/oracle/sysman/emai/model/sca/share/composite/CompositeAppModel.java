/*
 * Gives composite models the metrics helper used for member counts and two ways to report errors:
 * with message arguments or with detail text.
 */
package oracle.sysman.emai.model.sca.share.composite;

import oracle.sysman.emai.model.sca.share.IAppEntityModel;

public interface CompositeAppModel extends IAppEntityModel
{
    public AssemblyMemberMetricsHelper getMemberMetricsHelper();
    public void handleError(String errorCode, String[] details, String messageKey, String[] messageArgs, Throwable cause);
    public void handleErrorDetails(String errorCode, String[] details, String messageKey, Throwable cause);
}
