/*
 * Client-side proxy for the security application module. Each method forwards a no-argument call
 * by name to the server-side implementation through riInvokeExportedMethod, passing null for both
 * the argument types and the argument values. No refresh logic runs in this class itself.
 */
package oracle.sysman.core.security.uimodel.applicationModule.client;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.sysman.core.security.uimodel.applicationModule.common.CoreSecurityAppModuleAM;

public class CoreSecurityAppModuleAMClient extends ApplicationModuleImpl implements CoreSecurityAppModuleAM
{
    public void doPrefCredSummaryPageRefresh()
    {
        // The quoted method name is what the server resolves, so renaming a Java method here does
        // not change which remote method is called.
        riInvokeExportedMethod(this, "doPrefCredSummaryPageRefresh", null, null);
    }

    public void doCredReferenceRefresh()
    {
        riInvokeExportedMethod(this, "doCredReferenceRefresh", null, null);
    }

    public void doTargetMonCredPageRefresh()
    {
        riInvokeExportedMethod(this, "doTargetMonCredPageRefresh", null, null);
    }

    public void refreshActiveSessions()
    {
        riInvokeExportedMethod(this, "refreshActiveSessions", null, null);
    }

    public void doTargetPrefCredRefresh()
    {
        riInvokeExportedMethod(this, "doTargetPrefCredRefresh", null, null);
    }
}
