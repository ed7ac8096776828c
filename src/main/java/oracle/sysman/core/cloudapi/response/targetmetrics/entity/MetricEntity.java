package oracle.sysman.core.cloudapi.response.targetmetrics.entity;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The model data object for the metrics. This is available in different types. The model object
 * can have attributes like name, type, uri, and one of the list of values or statistics
 * of the values. 
 */

@JsonSerialize (include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder ({
        "metric_groupname", "metric_columnname", "current_time", "current_value",
        "raw_values", "range_values", "multprt_values", "multprtrng_values", "multprtcur_value", "custom_error"
})

@XmlAccessorType (XmlAccessType.FIELD)
@XmlType (propOrder = {"metric_groupname",
    "metric_columnname",
    "metric_name",
    "current_time",
    "current_value",
    "raw_values",
    "rangeValues",
    "mulprtValues",
    "mulprtRgValues",
    "multprtcur_value",
    "custom_error"
})
public class MetricEntity
{
    // The XML order list names each field below by its Java field name.
    // Keep the order list and the fields in step when editing.
    @XmlElement (name = "metric_groupname")
    private String metric_groupname;
    
    @XmlElement (name = "metric_columnname")
    private String metric_columnname;
    
    // metric_name does not appear in the JSON order list, so it is written after the ordered
    // properties whenever it is non-null.
    @XmlElement (name = "metric_name")
    private String metric_name;
    
    @XmlElement (name = "current_time")
    private String current_time;
    
    @XmlElement (name = "current_value")
    private String current_value;
    
    // custom_error is not set by either constructor, so it stays null and is left out of the JSON
    // until setCustom_error is called.
    @XmlElement (name = "custom_error")
    private String custom_error;



    /** the list of values for the metric */
    @XmlElement (name = "raw_values", nillable = true)
    private List<ValueEntity> raw_values;
    
    /** the list of multipart values for the metric instances */
    @XmlElement (name = "multprt_values", nillable = true)
    private List<MultiPartValueEntity> mulprtValues;

    /** the list of range values for the metric */
    @XmlElement (name = "range_values", nillable = true)
    private List<RangeValueEntity> rangeValues;
    
    /** the list of multipart range values for the metric instances */
    @XmlElement (name = "multprtrng_values", nillable = true)
    private List<MultiPartRangeValueEntity> mulprtRgValues;

    // Because nillable is true, a null list is written to XML as an element marked nil rather than
    // being left out. This also applies to the other value lists above.
    @XmlElement (name = "multprtcur_value", nillable = true)
    private List<MultiPartCurrentValueEntity> multprtcur_value;

    // A no-argument constructor is needed by JAXB and Jackson.
    public MetricEntity()
    {
    }

    /**
     * @param metric_groupname
     * @param metric_columnname
     * @param metric_name
     * @param current_time
     * @param current_value
     * @param raw_values
     * @param rangeValues
     * @param mulprtValues
     */
    public MetricEntity(final String metric_groupname, final String metric_columnname, final String metric_name, final String current_time, final String current_value, final List<ValueEntity> raw_values,
    		final List<RangeValueEntity> rangeValues, final List<MultiPartValueEntity> mulprtValues)
    {
        this.metric_groupname = metric_groupname;
        this.metric_columnname = metric_columnname;
        this.metric_name = metric_name;
        this.current_time = current_time;
        this.current_value = current_value;
        // mulprtRgValues and multprtcur_value are not constructor arguments, so they stay null
        // until their setters are called.
        this.rangeValues = rangeValues;
        this.raw_values = raw_values;
        this.mulprtValues = mulprtValues;
    }

	/**
	 * This method sets the current_time attribute 
	 * @param current_time
	 */
	public void setCurrent_time(String current_time) {
		this.current_time = current_time;
	}

	/**
	 * This method gets the current_time attribute
	 * @return the value of current_time
	 */
	public String getCurrent_time() {
		return current_time;
	}

	/**
	 * This method sets the current_value attribute 
	 * @param current_value
	 */
	public void setCurrent_value(String current_value) {
		this.current_value = current_value;
	}

	/**
	 * This method gets the current_value attribute
	 * @return the value of current_value
	 */
	public String getCurrent_value() {
		return current_value;
	}

    public void setMetric_groupname(final String metric_groupname)
    {
        this.metric_groupname = metric_groupname;
    }   
    public String getMetric_groupname()
    {
        return metric_groupname;
    }
    
    public void setMetric_columnname(final String metric_columnname)
    {
        this.metric_columnname = metric_columnname;
    }   
    public String getMetric_columnname()
    {
        return metric_columnname;
    }
    public void setMetric_name(final String metric_name)
    {
        this.metric_name = metric_name;
    }   
    public String getMetric_name()
    {
        return metric_name;
    }


    /**
     * Sets the list of multipart values
     * @param mulprtValues
     */
    public void setMulprtValues(List<MultiPartValueEntity> mulprtValues) {
		this.mulprtValues = mulprtValues;
	}

    /**
     * Used to fetch the list of multipart values for the metric.
     * @return  - List of multipart values
     */
    public List<MultiPartValueEntity> getMulprtValues() {
		return mulprtValues;
	}

	/**
	 * This method sets the list of raw values attribute 
	 * @param raw_values
	 */
	public void setRaw_values(List<ValueEntity> raw_values) {
		this.raw_values = raw_values;
	}
    /**
     * Used to fetch the list of raw values for the metric.
     * @return List of values
     */
	public List<ValueEntity> getRaw_values() {
		return raw_values;
	}


	/**
	 * This method sets the list of rangeValues attribute 
	 * @param rangeValues
	 */
	public void setRangeValues(List<RangeValueEntity> rangeValues) {
		this.rangeValues = rangeValues;
	}

    /**
     * Used to fetch the list of range values for the metric.
     * @return List of values
     */
	public List<RangeValueEntity> getRangeValues() {
		return rangeValues;
	}

    /**
     * Sets the list of multipart range values
     * @param mulprtRgValues
     */
	public void setMulprtRgValues(List<MultiPartRangeValueEntity> mulprtRgValues) {
		this.mulprtRgValues = mulprtRgValues;
	}

    /**
     * Used to fetch the list of multipart range values for the metric.
     * @return  - List of multipart range values
     */
	public List<MultiPartRangeValueEntity> getMulprtRgValues() {
		return mulprtRgValues;
	}

    /**
     * Sets the list of multipart current values for the metric
     * @param multprtcur_value
     */
	public void setMultprtcur_value(List<MultiPartCurrentValueEntity> multprtcur_value) {
		this.multprtcur_value = multprtcur_value;
	}

    /**
     * Used to fetch the list of multipart current values for the metric.
     * @return List of values
     */
	public List<MultiPartCurrentValueEntity> getMultprtcur_value() {
		return multprtcur_value;
	}

	public void setCustom_error(String custom_error) {
		this.custom_error = custom_error;
	}

	public String getCustom_error() {
		return custom_error;
	}
}
