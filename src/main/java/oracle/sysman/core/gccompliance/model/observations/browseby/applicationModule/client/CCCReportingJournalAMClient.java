/*
 * Remote client proxy that implements the journal interface by forwarding each call to the
 * server-side module.
 */
package oracle.sysman.core.gccompliance.model.observations.browseby.applicationModule.client;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.sysman.core.gccompliance.model.observations.browseby.applicationModule.common.CCCReportingJournalAM;

public class CCCReportingJournalAMClient extends ApplicationModuleImpl implements CCCReportingJournalAM
{

    /**
     * This is the default constructor.
     */
    public CCCReportingJournalAMClient()
    {
    }
    
    
    public void initializeTaskflow()
    {
        // The method is looked up by name and passed no argument types or values.
        riInvokeExportedMethod(this, "initializeTaskflow", null, null);
    }
    
    
}
