/*
 * Holds a request's start date and time zone, optional preformatted full and short start strings,
 * and an end date that is supplied later through setEndDate.
 */
package oracle.sysman.cfw.core.model.impl.request;

import java.util.Date;
import java.util.TimeZone;

import oracle.sysman.emInternalSDK.cfw.core.request.RequestLifeTime;

public class RequestLifeTimeImpl implements RequestLifeTime {
	
	Date startDate;
	String startDateStr;
	String shortStartDateStr;
	TimeZone tz;
	Date endDate;
	
	/**
	 * Leaves both start strings and the end date null.
	 */
	public RequestLifeTimeImpl(Date beginDate, TimeZone tz){
		this.startDate = beginDate;
		this.tz = tz;
	}
	public RequestLifeTimeImpl(Date beginDate, TimeZone tz, String startDateStr, String shortStartDateStr){
		this.startDate = beginDate;
		this.tz = tz;
		this.startDateStr = startDateStr;
		this.shortStartDateStr = shortStartDateStr;
	}
	@Override
	public Date getStartDate() {
		return startDate;
	}
	public TimeZone getTimeZone() {
		return tz;
	}
	public Date getEndDate() {
		return endDate;
	}
	
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	public String getStartDateStr() {
		return startDateStr;
	}
	public String getShortStartDateStr() {
		return shortStartDateStr;
	}

}
