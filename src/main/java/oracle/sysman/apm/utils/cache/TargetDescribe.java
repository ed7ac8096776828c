/*
 * A mutable holder for one target's cached identity, availability and health. Every field starts
 * null and changes only through its setter, so a reader must allow for values that were never
 * filled in.
 */
package oracle.sysman.apm.utils.cache;

import java.util.Date;

/**
 * What the target caches keep of one target: its GUID, name and type, its availability status
 * (status, sub status, brownout status, since when, in which time zone region) and its health.
 */
public class TargetDescribe {

	private String targetGuid;
	private String targetName;
	private String targetType;
	/**
	 * Status, sub status, brownout status and health are boxed Integers, so an unset value reads
	 * as null rather than 0.
	 */
	private Integer status;
	private Integer subStatus;
	private Integer brownOutStatus;
	/**
	 * setSinceTime keeps the Date object it is given, and getSinceTime returns that same object,
	 * so later changes to it show through this holder.
	 */
	private Date sinceTime;
	/**
	 * A Date carries no zone, so the region is kept beside sinceTime for showing it in the
	 * target's time zone.
	 */
	private String timezoneRegion;
	private Integer health;

	public String getTargetGuid() {
		return targetGuid;
	}

	public void setTargetGuid(String targetGuid) {
		this.targetGuid = targetGuid;
	}

	public String getTargetName() {
		return targetName;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getTargetType() {
		return targetType;
	}

	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getSubStatus() {
		return subStatus;
	}

	public void setSubStatus(Integer subStatus) {
		this.subStatus = subStatus;
	}

	public Integer getBrownOutStatus() {
		return brownOutStatus;
	}

	public void setBrownOutStatus(Integer brownOutStatus) {
		this.brownOutStatus = brownOutStatus;
	}

	public Date getSinceTime() {
		return sinceTime;
	}

	public void setSinceTime(Date sinceTime) {
		this.sinceTime = sinceTime;
	}

	public String getTimezoneRegion() {
		return timezoneRegion;
	}

	public void setTimezoneRegion(String timezoneRegion) {
		this.timezoneRegion = timezoneRegion;
	}

	public Integer getHealth() {
		return health;
	}

	public void setHealth(Integer health) {
		this.health = health;
	}
}
