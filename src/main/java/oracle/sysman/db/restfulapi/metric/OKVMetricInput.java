/*
 * Holds and validates the query parameters for an OKV metric request. getInstance stores the raw
 * strings, rejects a missing aggregate function and parses an optional limit. It then calls
 * doValidate, which rewrites both times to yyyy-MM-dd HH:mm:ss, checks the duration and caps the
 * limit. Each failure surfaces as an IllegalArgumentException whose message names the bad
 * parameter.
 */
package oracle.sysman.db.restfulapi.metric;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.format.DateTimeParseException;
import java.util.Date;

public class OKVMetricInput {

	private String startTime;
	private String endTime;
	private String intervalValue;
	private String statistic;
	/**
	 * Serves both as the default limit when none is given and as the upper bound doValidate
	 * enforces.
	 */
	private static Integer OKV_REST_LIMIT=new Integer(10000);
	private Integer limit=OKV_REST_LIMIT;

	public OKVMetricInput() {

	}

	public void doValidate() throws IllegalArgumentException {
		try {
			// The stored times are replaced by their normalised form. A second doValidate call
			// would therefore fail, because the rewritten text no longer contains a T.
			this.startTime=validateTimeStr(this.startTime);
		} catch (IllegalArgumentException e) {
			throw new IllegalArgumentException("timeCollectedGreaterThanOrEqualTo is in invalid format");
		}
		
		try {
			this.endTime=validateTimeStr(this.endTime);
		} catch (IllegalArgumentException e) {
			throw new IllegalArgumentException("timeCollectedLessThan is in invalid format");
		}

		try {
			// This exception is not caught by the DateTimeParseException handler, so a missing
			// duration keeps the message Invalid aggregateDuration.
			if(this.intervalValue==null || this.intervalValue.isEmpty()) {
				throw new IllegalArgumentException("Invalid aggregateDuration");
			}
			// Only checks that the text is an ISO-8601 duration such as PT1H; the original string
			// is kept.
			Duration.parse(this.intervalValue);
		} catch (DateTimeParseException de) {
			throw new IllegalArgumentException("aggregateDuration is in invalid format");
		}

		// Lowers any limit above 10000 to 10000, e.g. 50000 becomes 10000.
		if(this.limit>OKV_REST_LIMIT) {
			this.limit=OKV_REST_LIMIT;
		}
	}
	/**
	 * Stores the values without calling doValidate and keeps the default limit; a null statistic
	 * throws NullPointerException in setStatistic.
	 */
	public OKVMetricInput(String startTime,String endTime,String intervalValue,String statistic ) throws IllegalArgumentException {
		this.setStartTime(startTime);
		this.setEndTime(endTime);
		this.setIntervalValue(intervalValue);
		this.setStatistic(statistic);
	}

	private String validateTimeStr(String timeStr) throws IllegalArgumentException{
		if(timeStr==null || timeStr.isEmpty()) {
			throw new IllegalArgumentException("Invalid date");
		}
		timeStr=timeStr.toUpperCase();
		// Accepts only 19 or 20 characters containing -, T and :, i.e. yyyy-MM-ddTHH:mm:ss with or
		// without a trailing Z. Upper-casing first lets a lower-case t or z pass.
		if(timeStr.indexOf("-")==-1 || timeStr.indexOf("T")==-1 || timeStr.indexOf(":")==-1 || (timeStr.length()<19 || timeStr.length()>20)) {
			throw new IllegalArgumentException("Invalid date format");
		}
		String timeStrWithZ=timeStr;
		if(!timeStr.endsWith("Z")) {
			timeStrWithZ=timeStr+"Z";
		}
		// The Z is a literal in the pattern and both formatters use the default time zone, so the
		// clock value carries over with no zone shift. Non-lenient parsing rejects out-of-range
		// fields such as month 13.
		SimpleDateFormat formatter =new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		formatter.setLenient(false);
		try {
			Date strDate = formatter.parse(timeStrWithZ);
			SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			return formatter2.format(strDate);
		} catch (Exception ex) {
			throw new IllegalArgumentException("Invalid date format");
		}		
	}

	public void setStartTime(String startTime) {
		this.startTime=startTime;
	}

	public String getStartTime() {

		return this.startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime=endTime;
	}

	public String getEndTime() {

		return this.endTime;
	}

	public void setIntervalValue(String intervalValue) {
		this.intervalValue=intervalValue;
	}

	public String getIntervalValue() {
		return this.intervalValue;
	}

	public void setStatistic(String statistic)  {
		// Case-sensitive: any other value, e.g. max, silently becomes MEAN. A null argument makes
		// the string switch throw NullPointerException, which is why getInstance rejects null
		// first.
		switch (statistic) {
		case "MEAN":
		case "MIN":
		case "MAX":
		case "COUNT":
			break;
		default:
			statistic="MEAN";
			break;
		}
		this.statistic=statistic;
	}

	public String getStatistic() {
		return this.statistic; 
	}

	public void setLimit(String limitStr) {
		try {
			// A parse failure, e.g. 10k, is rethrown with a client-facing message, so the API
			// answers 400.
			this.limit=Integer.valueOf(limitStr);
		} catch(Exception ex) {
			throw new IllegalArgumentException("Invalid limit value.");
		}
	}
	public Integer getLimit() {
		return limit;
	}

	public static OKVMetricInput getInstance(String startTime,String endTime,String intervalValue,String statistic,String limit) throws IllegalArgumentException {
		OKVMetricInput metricInput=new OKVMetricInput();
		metricInput.setStartTime(startTime);
		metricInput.setEndTime(endTime);
		metricInput.setIntervalValue(intervalValue);
		if(statistic==null || statistic.isEmpty()) {
			throw new IllegalArgumentException("Invalid aggregateFunction");
		}
		metricInput.setStatistic(statistic);
		//default limit is limit=OKV_REST_LIMIT=10000;
		if(limit!=null && !limit.isEmpty()) {
			metricInput.setLimit(limit);
		}

		metricInput.doValidate();
		return metricInput;
	}
}
