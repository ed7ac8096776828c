package oracle.sysman.emai.model.sca.soainfra.mediator;

import java.util.Date;

/**
 * One data point: a count of pending requests of one type at one time. The type is normally one of
 * the TYPE_ constants.
 */
public class PendingRequestMetric {

	public static final String TYPE_REQUEST_DEFERRED	= "Deferred Requests";
	public static final String TYPE_REQUEST_CALLBACK	= "Callback Requests";
	/**
	 * The text of these labels is the value callers compare and show, so correcting a spelling
	 * changes what matches them.
	 */
	public static final String TYPE_REQUEST_IMMEDIATE = "Immediate Reqeusts";
	public static final String TYPE_REQUEST_TIMEOUT		= "Timeout Reqeusts";
	public static final String TYPE_REQUEST_CALLBACK_AWAITED = "Callback Awaited Reqeusts";
	public static final String TYPE_REQUEST_MAINTENANCE  = "Maintenance Requests";
	public static final String TYPE_REQUEST_INVOKED = "Invoked Requests";
	
	private Date											_dateTime;
	private String											_type;
	private Integer											_count;

	public PendingRequestMetric(String type, Date dateTime, Integer count ) {
		setType(type);
		setDateTime(dateTime);
		setCount(count);
	}
	
	/**
	 * @param dateTime the _dateTime to set
	 */
	public void setDateTime(Date dateTime) {
		_dateTime = dateTime;
	}

	/**
	 * @param type the _type to set
	 */
	public void setType(String type) {
		this._type = type;
	}

	/**
	 * @param count the _count to set
	 */
	public void setCount(Integer count) {
		_count = count;
	}

	/**
	 * @return the _dateTime
	 */
	public Date getDateTime() {
		return _dateTime;
	}

	/**
	 * @return the _type
	 */
	public String getType() {
		return _type;
	}

	/**
	 * @return the _count
	 */
	public Integer getCount() {
		return _count;
	}
}
