/*
 * Holds one changed member as plain fields with getters and setters and no validation or logic.
 * The time is kept in three separate forms: a raw string, a Date and a formatted string. Nothing
 * here keeps those three consistent with each other.
 */
package oracle.sysman.core.groups.model;

import java.util.Date;

public class ChangedMember {
	private String m_targetName;
	private String m_targetType;
	private String m_time;
	private String m_typeOfChange;
	private String m_timeZone;
	private Date m_changeDate;
	private String m_formattedChangeDate;

	public String getTargetName() {
		return m_targetName;
	}

	public void setTargetName(String m_targetName) {
		this.m_targetName = m_targetName;
	}

	public String getTargetType() {
		return m_targetType;
	}

	public void setTargetType(String m_targetType) {
		this.m_targetType = m_targetType;
	}

	/**
	 * Returns whatever setTime stored, so the getter and setter names differ for this field.
	 */
	public String getTimeInString() {
		return m_time;
	}

	public void setTime(String m_time) {
		this.m_time = m_time;
	}

	public String getTypeOfChange() {
		return m_typeOfChange;
	}

	public void setTypeOfChange(String m_typeOfChange) {
		this.m_typeOfChange = m_typeOfChange;
	}

	public String getTimeZone() {
		return m_timeZone;
	}

	public void setTimeZone(String m_timeZone) {
		this.m_timeZone = m_timeZone;
	}

	/**
	 * Returns the stored Date object itself, so changes a caller makes to it show up here.
	 */
	public Date getChangeDate() {
		return m_changeDate;
	}

	public void setChangeDate(Date m_changeDate) {
		this.m_changeDate = m_changeDate;
	}

	/**
	 * Set independently, not computed from m_changeDate or m_timeZone.
	 */
	public String getFormattedChangeDate() {
		return m_formattedChangeDate;
	}

	public void setFormattedChangeDate(String formattedChangeDate) {
		this.m_formattedChangeDate = formattedChangeDate;
	}

}
