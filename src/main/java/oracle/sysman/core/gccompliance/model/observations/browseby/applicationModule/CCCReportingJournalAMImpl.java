/*
 * Server-side application module implementing the shared journal interface; its initializeTaskflow
 * has an empty body, so a call through the remote proxy changes no state.
 */
package oracle.sysman.core.gccompliance.model.observations.browseby.applicationModule;

import oracle.jbo.server.ApplicationModuleImpl;
import oracle.sysman.core.gccompliance.model.observations.browseby.applicationModule.common.CCCReportingJournalAM;

public class CCCReportingJournalAMImpl extends ApplicationModuleImpl implements CCCReportingJournalAM
{

    /**
     * This is the default constructor.
     */
    public CCCReportingJournalAMImpl()
    {
    }
    
    /**
     * Nothing to initialize.
     */
    public void initializeTaskflow()
    {
    	
    }
    
    
}
