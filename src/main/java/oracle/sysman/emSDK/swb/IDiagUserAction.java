/*
 * Describes one user action tied to an incident: its name, component, invocation id, status,
 * source, description and detail, whether it is recommended or needs the target up, its arguments,
 * and a run method that returns a String. getComponentName, getArguments and run are declared to
 * throw DiagException. The role constants, several getters and the nested Credentials type are
 * deprecated.
 */
package oracle.sysman.emSDK.swb;

import java.util.Date;
import java.util.List;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

public interface IDiagUserAction {
    /**
     * The codes are sequential from 0 to 5, and SCHEDULED is numerically after SUCCESS and
     * FAILURE, so compare statuses by constant.
     */
    int STATUS_INCOMPLETE = 0;
    int STATUS_READY = 1;
    int STATUS_STARTED = 2;
    int STATUS_SUCCESS = 3;
    int STATUS_FAILURE = 4;
    int STATUS_SCHEDULED = 5;

    /**
     * ROLE_DEFAULT is 0, and the other role values are single bits: 2, 4 and 32768.
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    int ROLE_DEFAULT = 0;

    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    int ROLE_SYSDBA = 2;

    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    int ROLE_SYSOP = 4;

    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    int ROLE_SYSASM = 32768;

    long getIncidentId();

    String getActionName();

    String getComponentName() throws DiagException;

    int getInvocationId();

    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    String getActionInstanceName();

    int getStatus();

    int getActionSource();

    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    Date getInvocationTime();

    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    Date getFinishTime();

    boolean isRecommended();

    String getDescription();

    String getDetail();

    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    int getResultType();

    boolean requiresTargetUp();

    List<IDiagUserActionArg> getArguments() throws DiagException;

    String run() throws DiagException;

    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public interface Credentials {
        String getUsername();

        String getPassword();

        int getRole();
    }
}
