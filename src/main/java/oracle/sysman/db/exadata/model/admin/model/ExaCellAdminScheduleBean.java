/*
 * Holds the Schedule for a cell admin operation, starting from a new default Schedule.
 */
package oracle.sysman.db.exadata.model.admin.model;

import oracle.sysman.emSDK.sch.Schedule;

public class ExaCellAdminScheduleBean {

	Schedule m_schedule=new Schedule(); 

	public void setSchedule(Schedule mSchedule) {
		this.m_schedule = mSchedule;
	}

	public Schedule getSchedule() {
		return m_schedule;
	}

	
}
