/*
 * Maps the RequestBlackoutMetrics XML request to Java objects through JAXB field access; the
 * getters and setters serve Java callers. The root pairs BlackoutRequestMetaData with
 * TargetDetails. The metadata holds a display name, a start/end window, frequency, end type,
 * status and a response limit. TargetDetails has the same shape as the availability request:
 * repeated targets, each with optional named properties. The nested types are anonymous, so they
 * appear only inside their parent elements.
 */
package oracle.sysman.core.cloudapi.response.blackoutmetrics.entity;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/*
 * JAXB binding of the RequestBlackoutMetrics XML request
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="", propOrder={"blackoutRequestMetaData", "targetDetails"})
@XmlRootElement(name="RequestBlackoutMetrics")
public class RequestBlackoutMetrics
   {
    // This element is named BlackoutRequestMetaData, unlike the availability request's
    // TargetRequestMetaData, so the two request roots cannot be swapped.
    @XmlElement(name="BlackoutRequestMetaData", required=true)
    protected BlackoutRequestMetaData blackoutRequestMetaData;
    @XmlElement(name="TargetDetails", required=true)
    protected TargetDetails targetDetails;

    public BlackoutRequestMetaData getBlackoutRequestMetaData() {
        return this.blackoutRequestMetaData;
       }

    public void setBlackoutRequestMetaData(BlackoutRequestMetaData value) {
        this.blackoutRequestMetaData = value;
       }

    public TargetDetails getTargetDetails() {
        return this.targetDetails;
       }

    public void setTargetDetails(TargetDetails value) {
        this.targetDetails = value;
       }

    // Element order when marshalled is display_name, time_range, Frequency, endType, status,
    // ResponseLimit.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name="", propOrder={"displayName", "timeRange", "frequency", "endType", "status", "responseLimit"})
    public static class BlackoutRequestMetaData
       {
        @XmlElement(name="display_name", required=true)
        protected String displayName;
        @XmlElement(name="time_range", required=true)
        protected TimeRange timeRange;
        // Spelled with a capital F in XML; a lowercase frequency element would not bind here.
        @XmlElement(name="Frequency", required=true)
        protected String frequency;
        // With no name given, the element names are taken from the field names, endType and
        // status, which are case sensitive.
        @XmlElement(required=true)
        protected String endType;
        @XmlElement(required=true)
        protected String status;
        // Not marked required and given no default, so a request without ResponseLimit leaves this
        // null; it is a String that callers must parse.
        @XmlElement(name="ResponseLimit")
        protected String responseLimit;

        public String getDisplayName() {
            return this.displayName;
       }

        public void setDisplayName(String value) {
            this.displayName = value;
       }

        public TimeRange getTimeRange() {
            return this.timeRange;
       }

        public void setTimeRange(TimeRange value) {
            this.timeRange = value;
       }

        public String getFrequency() {
            return this.frequency;
       }

        public void setFrequency(String value) {
            this.frequency = value;
       }

        public String getEndType() {
            return this.endType;
       }

        public void setEndType(String value) {
            this.endType = value;
       }

        public String getStatus() {
            return this.status;
       }

        public void setStatus(String value) {
            this.status = value;
       }

        public String getResponseLimit() {
            return this.responseLimit;
       }

        public void setResponseLimit(String value) {
            this.responseLimit = value;
       }

        // Window bounds are kept as raw strings in startAfter then endsBefore order, and their
        // format and their relative order are not checked here.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name="", propOrder={"startAfter", "endsBefore"})
        public static class TimeRange
           {
            @XmlElement(required=true)
            protected String startAfter;
            @XmlElement(required=true)
            protected String endsBefore;

            public String getStartAfter() {
                return this.startAfter;
       }

            public void setStartAfter(String value) {
                this.startAfter = value;
       }

            public String getEndsBefore() {
                return this.endsBefore;
       }

            public void setEndsBefore(String value) {
                this.endsBefore = value;
       }
       }
       }

    // Collects the repeated TargetDetail children in document order.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name="", propOrder={"targetDetail"})
    public static class TargetDetails
       {
        @XmlElement(name="TargetDetail")
        protected List<TargetDetail> targetDetail;

        // Returns the same list on every call, creating it the first time, so it is never null and
        // edits to it change the request.
        public List<TargetDetail> getTargetDetail() {
            if (this.targetDetail ==null) {
                this.targetDetail =new ArrayList<TargetDetail>();
       }
            return this.targetDetail;
       }

        // One target in the fixed order target_Name, target_Type, target_property.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name="", propOrder={"targetName", "targetType", "targetProperty"})
        public static class TargetDetail
           {
            @XmlElement(name="target_Name", required=true)
            protected String targetName;
            @XmlElement(name="target_Type", required=true)
            protected String targetType;
            // Left null when a target has no target_property element.
            @XmlElement(name="target_property")
            protected TargetProperty targetProperty;

            public String getTargetName() {
                return this.targetName;
       }

            public void setTargetName(String value) {
                this.targetName = value;
       }

            public String getTargetType() {
                return this.targetType;
       }

            public void setTargetType(String value) {
                this.targetType = value;
       }

            public TargetProperty getTargetProperty() {
                return this.targetProperty;
       }

            public void setTargetProperty(TargetProperty value) {
                this.targetProperty = value;
       }

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name="", propOrder={"property"})
            public static class TargetProperty
               {
                // Without @XmlElement this still binds to elements named property, the field name,
                // which matches the availability request's XML.
                protected List<Property> property;

                // Lazily allocated and returned live, so callers add properties by appending to
                // the result.
                public List<Property> getProperty() {
                    if (this.property ==null) {
                        this.property =new ArrayList<Property>();
       }
                    return this.property;
       }

                // Text content maps to value, while the name and values attributes map to the
                // fields of the same names. For example, name "os" with text "linux" gives name
                // "os", value "linux" and values null.
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name="", propOrder={"value"})
                public static class Property
                   {
                    // An @XmlValue field allows only attributes beside it, so adding a child
                    // element to this class would stop JAXB from building it.
                    @XmlValue
                    protected String value;
                    @XmlAttribute
                    protected String name;
                    @XmlAttribute
                    protected String values;

                    public String getValue() {
                        return this.value;
       }

                    public void setValue(String value) {
                        this.value = value;
       }

                    public String getName() {
                        return this.name;
       }

                    public void setName(String value) {
                        this.name = value;
       }

                    public String getValues() {
                        return this.values;
       }

                    public void setValues(String value) {
                        this.values = value;
       }
       }
       }
       }
       }

}
