/*
 * Holds four strings that Jackson and JAXB write out for one availability period. Jackson leaves
 * out any field that is still null, so a caller sets only the fields it has. Both bindings write
 * the fields in the same fixed order. JAXB reads the fields directly, because access is by field,
 * so the getters and setters only store and return values for Java callers.
 */
package oracle.sysman.core.cloudapi.response.availmetrics.entity;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/* Serializable availability of a target over one period for Json/Xml output: the share of the
 * period it was up (rolled up), or its status from start to end (raw)
 */
@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
@XmlRootElement(name="availabilitymetrics")
@JsonPropertyOrder({"start_time", "end_time", "avail_perc", "status"})
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(propOrder={"start_time", "end_time", "avail_perc", "status"})
public class AvailabilityMetricEntity
   {
    // JSON takes its names from the getters (getStart_time gives start_time) and XML takes them
    // from these annotations, so renaming a field or accessor means keeping both names in step
    // with both order lists.
    @XmlElement(name="start_time")
    private String start_time;
    @XmlElement(name="end_time")
    private String end_time;
    @XmlElement(name="avail_perc")
    private String avail_perc;
    @XmlElement(name="status")
    private String status;

    public void setStart_time(String start_time) {
        this.start_time = start_time;
       }

    public String getStart_time() {
        return start_time;
       }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
       }

    public String getEnd_time() {
        return end_time;
       }

    public void setAvail_perc(String avail_perc) {
        this.avail_perc = avail_perc;
       }

    public String getAvail_perc() {
        return avail_perc;
       }

    public void setStatus(String status) {
        this.status = status;
       }

    public String getStatus() {
        return status;
       }
       }
