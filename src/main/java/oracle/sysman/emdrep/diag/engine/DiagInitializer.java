/*
 * Service start-up hook that builds an unbounded work manager, creates the DiagAdmin singleton
 * with it and the servlet context, then schedules that admin to run repeatedly. This must happen
 * before DiagManager.getInstance, whose init needs an initialized DiagAdmin.
 */
package oracle.sysman.emdrep.diag.engine;

import javax.servlet.ServletContext;

import oracle.sysman.core.common.workmanager.WorkManager;
import oracle.sysman.emSDK.svc.Service;

public class DiagInitializer implements Service 
{

	private final static String workManagerName = "Symptom-Diagnosis";
	private WorkManager myworkManager;
	
	public void init(ServletContext context) 
	{
		DiagUtil.fine("DiagInitializer Initialize started");
		myworkManager = WorkManager.createUnBoundedWorkManager(workManagerName,2,7);
	    DiagAdmin admin =DiagAdmin.getInstance(myworkManager,context);
	    //run DiagAdmin periodically
	    myworkManager.schedule(admin,500);
	    DiagUtil.fine("DiagInitializer Initialize ended");
	}

	public void destroy() 
	{
		
	}

}
