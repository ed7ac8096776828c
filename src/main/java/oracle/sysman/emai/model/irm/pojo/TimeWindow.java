/*
 * Describes a weekly time window as a day-of-week string plus start and end hour and minute, with
 * an action type kept in IRMBase.
 */
package oracle.sysman.emai.model.irm.pojo;

public class TimeWindow extends IRMBase {

	private String dayOfWeek;
	/**
	 * These are Integer, so a window built with the no-argument constructor has null times until
	 * set. Nothing here checks ranges or that the end comes after the start.
	 */
	private Integer startHour;
	private Integer startMin;
	private Integer endHour;
	private Integer endMin;

	public TimeWindow() {
		super();
	}

	/**
	 * The int arguments are boxed into the Integer fields.
	 */
	public TimeWindow(String actionType, String dayofweek, int stHour,
			int stMin, int endHr, int endMin) {
		this.dayOfWeek = dayofweek;
		this.startHour = stHour;
		this.startMin = stMin;
		this.endHour = endHr;
		this.endMin = endMin;
		this.setActionType(actionType);
	}

	public void setDayOfWeek(String dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
	}

	public String getDayOfWeek() {
		return dayOfWeek;
	}

	public void setStartHour(Integer startHour) {
		this.startHour = startHour;
	}

	public Integer getStartHour() {
		return startHour;
	}

	public void setStartMin(Integer startMin) {
		this.startMin = startMin;
	}

	public Integer getStartMin() {
		return startMin;
	}

	public void setEndHour(Integer endHour) {
		this.endHour = endHour;
	}

	public Integer getEndHour() {
		return endHour;
	}

	public void setEndMin(Integer endMin) {
		this.endMin = endMin;
	}

	public Integer getEndMin() {
		return endMin;
	}
}
