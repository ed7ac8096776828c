package oracle.sysman.core.cloudapi.response.targetmetrics.entity;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The model data object for the range statistics of the metric values.
 */
@JsonPropertyOrder ({
        "time_utc", "avg", "min", "max", "std", "total_count"
})
@XmlAccessorType (XmlAccessType.FIELD)
@XmlType (propOrder = {"time_utc", "avg", "min", "max", "std", "total_count"})
public class RangeValueEntity {

    // Every statistic is held as a String, so no numeric parsing or range check happens here.
    // Values pass through exactly as supplied, empty strings included.
    @XmlElement (name = "time_utc")
    private String time_utc;

    @XmlElement (name = "avg")
    private String avg;

    @XmlElement (name = "min")
    private String min;

    @XmlElement (name = "max")
    private String max;

    @XmlElement (name = "std")
    private String std;

    @XmlElement (name = "total_count")
    private String total_count;

	/**
	 * This method sets the time_utc attribute 
	 * @param time_utc
	 */
	public void setTime_utc(String time_utc) {
		this.time_utc = time_utc;
	}

	/**
	 * This method gets the time_utc attribute 
	 * @return the time_utc value
	 */
	public String getTime_utc() {
		return time_utc;
	}

	/**
	 * This method sets the avg attribute 
	 * @param avg
	 */
	public void setAvg(final String avg) {
		this.avg = avg;
	}

	/**
	 * This method gets the avg attribute
	 * @return avg value
	 */
	public String getAvg() {
		return avg;
	}

	/**
	 * This method sets the min attribute 
	 * @param min
	 */
	public void setMin(String min) {
		this.min = min;
	}

	/**
	 * This method gets the min attribute
	 * @return min value
	 */
	public String getMin() {
		return min;
	}

	/**
	 * This method sets the max attribute 
	 * @param max
	 */
	public void setMax(String max) {
		this.max = max;
	}

	/**
	 * This method gets the max attribute
	 * @return max value
	 */
	public String getMax() {
		return max;
	}

	/**
	 * This method sets the std attribute 
	 * @param std
	 */
	public void setStd(String std) {
		this.std = std;
	}

	/**
	 * This method gets the std attribute
	 * @return std value
	 */
	public String getStd() {
		return std;
	}

	/**
	 * This method sets the total_count attribute 
	 * @param total_count
	 */
	public void setTotal_count(String total_count) {
		this.total_count = total_count;
	}

	/**
	 * This method gets the total_count attribute
	 * @return total_count value
	 */
	public String getTotal_count() {
		return total_count;
	}
}
