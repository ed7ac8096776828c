/*
 * Client-side proxy for CcsAM that forwards refreshParser by its method name to the application
 * module on the server.
 */
package oracle.sysman.core.ecm.uimodel.ccs.applicationModule.client;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.sysman.core.ecm.uimodel.ccs.applicationModule.common.CcsAM;

public class CcsAMClient extends ApplicationModuleImpl
        implements CcsAM
{
    public CcsAMClient()
    {
    }

    public void refreshParser()
    {
        riInvokeExportedMethod(this,"refreshParser",null, null);
    }
}
