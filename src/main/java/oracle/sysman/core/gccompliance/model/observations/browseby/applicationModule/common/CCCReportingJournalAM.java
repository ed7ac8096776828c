/*
 * Declares the one client-callable method shared by the server module and its proxy.
 */
package oracle.sysman.core.gccompliance.model.observations.browseby.applicationModule.common;

import oracle.jbo.ApplicationModule;

public interface CCCReportingJournalAM extends ApplicationModule

{
	
    public void initializeTaskflow();
    
}
