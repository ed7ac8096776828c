/*
 * Holds one blackout record as plain strings so it can be written out as XML by JAXB and as Json
 * by Jackson. JAXB reads the fields directly and takes element names from the @XmlElement
 * annotations. Jackson omits any property whose value is null and orders output by
 * @JsonPropertyOrder, and properties not named there follow the listed ones. The root element name
 * lets one record be marshalled on its own, and BlackoutCollectionEntity holds a list of these
 * records.
 */
package oracle.sysman.core.cloudapi.response.blackoutmetrics.entity;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/* Serializable details of a single blackout for Json/Xml output
 */
@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
@XmlRootElement(name="blackoutmetrics")
@JsonPropertyOrder({
    "blackout_name",
    "blackout_guid",
    "occur_start_time",
    "frequency_code",
    "blackout_end_time",
    "target_type",
    "reason",
    "interval",
    "reasonCode",
    "last_updated_time",
    "target_name",
    "target_guid",
    "weekly_recurring_days",
    })
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(propOrder={
    "blackout_name",
    "blackout_guid",
    "occur_start_time",
    "occur_end_time",
    "frequency_code",
    "blackout_end_time",
    "target_Type",
    "reason",
    "interval",
    "reasonCode",
    "last_updated_time",
    "target_name",
    "target_guid",
    "weekly_recurring_days",
    })
public class BlackoutMetricEntity
   {
    // Every field is a String, including times and guids, so nothing here checks or converts
    // formats; callers set already-formatted text.
    @XmlElement(name="blackout_name")
    private String blackout_name;
    @XmlElement(name="blackout_guid")
    private String blackout_guid;
    @XmlElement(name="occur_start_time")
    private String occur_start_time;
    // occur_end_time is absent from the Json order list; the JAXB propOrder must list every mapped
    // property, so keep that list in sync with the fields.
    @XmlElement(name="occur_end_time")
    private String occur_end_time;
    // Declared early, but propOrder decides the XML order, so interval is written after reason,
    // not before frequency_code.
    @XmlElement(name="interval")
    private String interval;
    @XmlElement(name="frequency_code")
    private String frequency_code;
    @XmlElement(name="blackout_end_time")
    private String blackout_end_time;
    // The Java name target_Type is written as element target_type. propOrder must refer to the
    // Java name target_Type, not the element name, or JAXB fails to build the type.
    @XmlElement(name="target_type")
    private String target_Type;
    @XmlElement(name="reason")
    private String reason;
    @XmlElement(name="reasonCode")
    private String reasonCode;
    @XmlElement(name="last_updated_time")
    private String last_updated_time;
    // Declared before target_name, but the XML order puts target_name first and target_guid
    // second, per propOrder.
    @XmlElement(name="target_guid")
    private String target_guid;
    @XmlElement(name="target_name")
    private String target_name;
    // Any unset field is skipped in Json because of NON_NULL, so a record with only a name and
    // guid produces just those two properties.
    @XmlElement(name="weekly_recurring_days")
    private String weekly_recurring_days;

    // The setters are how callers fill a record, since no constructor takes values and every field
    // starts as null.
    public void setBlackout_name(String blackout_name) {
        this.blackout_name = blackout_name;
       }

    public String getBlackout_name() {
        return blackout_name;
       }

    public void setBlackout_guid(String blackout_guid) {
        this.blackout_guid = blackout_guid;
       }

    public String getBlackout_guid() {
        return blackout_guid;
       }

    public void setOccur_start_time(String occur_start_time) {
        this.occur_start_time = occur_start_time;
       }

    public String getOccur_start_time() {
        return occur_start_time;
       }

    public void setOccur_end_time(String occur_end_time) {
        this.occur_end_time = occur_end_time;
       }

    public String getOccur_end_time() {
        return occur_end_time;
       }

    public void setInterval(String interval) {
        this.interval = interval;
       }

    public String getInterval() {
        return interval;
       }

    public void setFrequency_code(String frequency_code) {
        this.frequency_code = frequency_code;
       }

    public String getFrequency_code() {
        return frequency_code;
       }

    public void setBlackout_end_time(String blackout_end_time) {
        this.blackout_end_time = blackout_end_time;
       }

    public String getBlackout_end_time() {
        return blackout_end_time;
       }

    public void setTarget_Type(String target_Type) {
        this.target_Type = target_Type;
       }

    public String getTarget_Type() {
        return target_Type;
       }

    public void setReason(String reason) {
        this.reason = reason;
       }

    public String getReason() {
        return reason;
       }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
       }

    public String getReasonCode() {
        return reasonCode;
       }

    public void setLast_updated_time(String last_updated_time) {
        this.last_updated_time = last_updated_time;
       }

    public String getLast_updated_time() {
        return last_updated_time;
       }

    public void setTarget_guid(String target_guid) {
        this.target_guid = target_guid;
       }

    public String getTarget_guid() {
        return target_guid;
       }

    public void setTarget_name(String target_name) {
        this.target_name = target_name;
       }

    public String getTarget_name() {
        return target_name;
       }

    public void setWeekly_recurring_days(String weekly_recurring_days) {
        this.weekly_recurring_days = weekly_recurring_days;
       }

    public String getWeekly_recurring_days() {
        return weekly_recurring_days;
       }

       }
