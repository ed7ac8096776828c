/*
 * Holds one availability period for a target: an int status, a double interval, and start and end
 * times. All four are set once in the constructor and only read through getters, which return the
 * stored Date objects themselves.
 */
package oracle.sysman.emas.model.iam.dashboard;

import java.util.Date;

public class AvailState {
	
	private int m_status ;
	private double m_interval;
	private Date m_startTime;
	private Date m_endTime;
	
	
	public AvailState(int p_status,
			double p_interval, 
			Date p_startTime,
			Date p_endTime){
		
		this.m_status = p_status;
		this.m_interval = p_interval;
		this.m_startTime = p_startTime;
		this.m_endTime = p_endTime;
		
	}
	public int getStatus() {
		return m_status;
	}
	
	public double getInterval() {
		return m_interval;
	}
	
	public Date getStartTime() {
		return m_startTime;
	}
	
	public Date getEndTime() {
		return m_endTime;
	}

}
