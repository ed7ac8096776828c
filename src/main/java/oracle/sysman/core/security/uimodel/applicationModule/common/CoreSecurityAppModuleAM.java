/*
 * Declares the five no-argument refresh operations that clients can call on the security
 * application module; a client proxy forwards each by name.
 */
package oracle.sysman.core.security.uimodel.applicationModule.common;

import oracle.jbo.ApplicationModule;

public interface CoreSecurityAppModuleAM extends ApplicationModule
{
    void doPrefCredSummaryPageRefresh();

    void doCredReferenceRefresh();

    void doTargetMonCredPageRefresh();

    void refreshActiveSessions();

    void doTargetPrefCredRefresh();
}
