/*
 * Holds one scheduler Schedule, starting with a default instance that a setter can replace.
 */
package oracle.sysman.core.infiniband.ui.admin.data;

import oracle.sysman.emSDK.sch.Schedule;

public class ScheduleData 
{

	private Schedule schedule = new Schedule();
	
	public void setSchedule(Schedule schedule) 
	{
		this.schedule = schedule;
	}

	public Schedule getSchedule() 
	{
		return schedule;
	}

}
