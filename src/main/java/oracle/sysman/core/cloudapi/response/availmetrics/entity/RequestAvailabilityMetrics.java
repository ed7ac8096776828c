/*
 * Maps the RequestAvailabilityMetrics XML request onto Java objects with JAXB and can marshal it
 * back out. JAXB reads and writes the fields directly because every class uses field access, so
 * the getters and setters are there for Java callers only. The root holds two parts.
 * TargetRequestMetaData carries the display name, time range, rollup and response limit.
 * TargetDetails carries a repeated list of targets, and each target can have named properties.
 * Every nested type is anonymous (name=""), so it can only appear inside its parent element, never
 * on its own.
 */
package oracle.sysman.core.cloudapi.response.availmetrics.entity;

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
 * JAXB binding of the RequestAvailabilityMetrics XML request
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="", propOrder={"targetRequestMetaData", "targetDetails"})
@XmlRootElement(name="RequestAvailabilityMetrics")
public class RequestAvailabilityMetrics
   {
    // required=true marks the element as mandatory in a generated schema, but unmarshalling
    // without schema validation does not reject a request that lacks it, so this field can still
    // be null after parsing.
    @XmlElement(name="TargetRequestMetaData", required=true)
    protected TargetRequestMetaData targetRequestMetaData;
    @XmlElement(name="TargetDetails", required=true)
    protected TargetDetails targetDetails;

    public TargetRequestMetaData getTargetRequestMetaData() {
        return this.targetRequestMetaData;
       }

    public void setTargetRequestMetaData(TargetRequestMetaData value) {
        this.targetRequestMetaData = value;
       }

    public TargetDetails getTargetDetails() {
        return this.targetDetails;
       }

    public void setTargetDetails(TargetDetails value) {
        this.targetDetails = value;
       }

    // Wraps the repeated TargetDetail elements. Each TargetDetail child becomes one list entry, in
    // document order.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name="", propOrder={"targetDetail"})
    public static class TargetDetails
       {
        // There is no setter, so callers fill the list through getTargetDetail; unmarshalling also
        // sets the field directly.
        @XmlElement(name="TargetDetail")
        protected List<TargetDetail> targetDetail;

        // Creates the list on first call and returns that same live list, so adding to the result
        // changes the request; an absent TargetDetails body therefore reads as an empty list, not
        // null.
        public List<TargetDetail> getTargetDetail() {
            if (this.targetDetail ==null) {
                this.targetDetail =new ArrayList<TargetDetail>();
       }
            return this.targetDetail;
       }

        // One target; propOrder fixes the marshalled order as name, type, then the optional
        // properties.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name="", propOrder={"targetName", "targetType", "targetProperty"})
        public static class TargetDetail
           {
            // XML names are case sensitive, so the element must be spelled exactly target_Name,
            // and likewise target_Type below.
            @XmlElement(name="target_Name", required=true)
            protected String targetName;
            @XmlElement(name="target_Type", required=true)
            protected String targetType;
            // Optional: a target without a target_property element leaves this null, so check it
            // before calling getProperty on it.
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

            // Holds the repeated property elements of one target.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name="", propOrder={"property"})
            public static class TargetProperty
               {
                // With no name given, the element name defaults to the field name, property.
                @XmlElement(required=true)
                protected List<Property> property;

                // Lazily creates the list on first call, like getTargetDetail, and hands back the
                // live list.
                public List<Property> getProperty() {
                    if (this.property ==null) {
                        this.property =new ArrayList<Property>();
       }
                    return this.property;
       }

                // A property element carries text plus two attributes, for example name "host"
                // with text "db1" gives name "host" and value "db1", and values stays null if its
                // attribute is absent.
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name="", propOrder={"value"})
                public static class Property
                   {
                    // Because this is the element's text content, the class can have only
                    // attributes besides it, no child elements.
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

    // Marshalled order is display_name, time_range, target_rollup, ResponseLimit, following
    // propOrder rather than anything in the getters.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name="", propOrder={"displayName", "timeRange", "targetRollup", "responseLimit"})
    public static class TargetRequestMetaData
       {
        @XmlElement(name="display_name", required=true)
        protected String displayName;
        @XmlElement(name="time_range", required=true)
        protected TimeRange timeRange;
        @XmlElement(name="target_rollup", required=true)
        protected TargetRollup targetRollup;
        // Kept as a String, so callers must parse it. The default of 100 applies only when the
        // element is present but empty; when the element is absent entirely, the field stays null.
        @XmlElement(name="ResponseLimit", defaultValue="100", required=false)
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

        public TargetRollup getTargetRollup() {
            return this.targetRollup;
       }

        public void setTargetRollup(TargetRollup value) {
            this.targetRollup = value;
       }

        public String getResponseLimit() {
            return this.responseLimit;
       }

        public void setResponseLimit(String value) {
            this.responseLimit = value;
       }

        // Wraps a single rollup element inside target_rollup.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name="", propOrder={"rollup"})
        public static class TargetRollup
           {
            @XmlElement(required=true)
            protected String rollup;

            public String getRollup() {
                return this.rollup;
       }

            public void setRollup(String value) {
                this.rollup = value;
       }
       }

        // Begin and end times are kept as raw strings, and nothing here parses or orders them, so
        // their format is whatever the sender uses.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name="", propOrder={"beginTime", "endTime"})
        public static class TimeRange
           {
            @XmlElement(required=true)
            protected String beginTime;
            @XmlElement(required=true)
            protected String endTime;

            public String getBeginTime() {
                return this.beginTime;
       }

            public void setBeginTime(String value) {
                this.beginTime = value;
       }

            public String getEndTime() {
                return this.endTime;
       }

            public void setEndTime(String value) {
                this.endTime = value;
       }
       }
       }

}
