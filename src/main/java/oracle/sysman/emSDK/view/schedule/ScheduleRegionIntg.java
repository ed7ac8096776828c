/*
 * Integration hook that, on init, maps the schedule region view to the EL name of the schedule
 * page model.
 */
package oracle.sysman.emSDK.view.schedule;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.intg.Integration;

@Deprecated
public class ScheduleRegionIntg extends Integration
{

	/**
	 * Registers the schedule page model name for the schedule region view
	 */
	@Override
	public void init(ServletContext context)
	{
		ApplicationManager am = ApplicationManager.getInstance();
		// The name must match the pageFlowScope key that ScheduleView reads its page model from.
		am.registerEMObjectNamesForView(
			"/schedule-task-flow/schedule/scheduleRegion",
			new String[] { "pageFlowScope.emSDK_pagemodel_schedule_SchedulePageModel" });

	}
}
