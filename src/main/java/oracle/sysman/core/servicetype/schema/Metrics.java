package oracle.sysman.core.servicetype.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

/**
 * <p>Java class for metrics complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "metrics", propOrder = {"metric", "availability", "rueiMetric", "any"})
public class Metrics {

    // A lazy list read through getMetric(); it is empty rather than null for callers.
    protected List<Metric> metric;
    protected Availability availability;
    // The XML name is ruei_metric. The other three fields use their field names as element names.
    @XmlElement(name = "ruei_metric")
    protected RueiMetric rueiMetric;
    // Unknown trailing elements are preserved as DOM nodes.
    @XmlAnyElement
    protected List<Element> any;

    /**
     * Gets the value of the metric property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the metric property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getMetric().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link Metric }
     * 
     * 
     */
    public List<Metric> getMetric() {
        // Never null; an empty list writes no metric elements.
        if (metric == null) {
            metric = new ArrayList<Metric>();
        }
        return this.metric;
    }

    /**
     * Gets the value of the availability property.
     * 
     * @return
     *     possible object is
     *     {@link Availability }
     *     
     */
    public Availability getAvailability() {
        // This is null when the availability element is absent; callers must check before use.
        return availability;
    }

    /**
     * Sets the value of the availability property.
     * 
     * @param value
     *     allowed object is
     *     {@link Availability }
     *     
     */
    public void setAvailability(Availability value) {
        this.availability = value;
    }

    /**
     * Gets the value of the rueiMetric property.
     * 
     * @return
     *     possible object is
     *     {@link RueiMetric }
     *     
     */
    public RueiMetric getRueiMetric() {
        return rueiMetric;
    }

    /**
     * Sets the value of the rueiMetric property.
     * 
     * @param value
     *     allowed object is
     *     {@link RueiMetric }
     *     
     */
    public void setRueiMetric(RueiMetric value) {
        this.rueiMetric = value;
    }

    /**
     * Gets the value of the any property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the any property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getAny().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link Element }
     * 
     * 
     */
    public List<Element> getAny() {
        if (any == null) {
            any = new ArrayList<Element>();
        }
        return this.any;
    }

    /**
     * <p>Java class for anonymous complex type.
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"availabilityTargetRelationship"})
    public static class Availability {

        // This element is optional and is null when absent.
        @XmlElement(name = "availability_target_relationship")
        protected AvailabilityTargetRelationship availabilityTargetRelationship;
        // A Boolean rather than a boolean, so "attribute absent" stays distinct from "false". The
        // getter then supplies the default.
        @XmlAttribute
        protected Boolean isEnabled;

        /**
         * Gets the value of the availabilityTargetRelationship property.
         * 
         * @return
         *     possible object is
         *     {@link AvailabilityTargetRelationship }
         *     
         */
        public AvailabilityTargetRelationship getAvailabilityTargetRelationship() {
            return availabilityTargetRelationship;
        }

        /**
         * Sets the value of the availabilityTargetRelationship property.
         * 
         * @param value
         *     allowed object is
         *     {@link AvailabilityTargetRelationship }
         *     
         */
        public void setAvailabilityTargetRelationship(AvailabilityTargetRelationship value) {
            this.availabilityTargetRelationship = value;
        }

        /**
         * Gets the value of the isEnabled property.
         * 
         * @return
         *     possible object is
         *     {@link Boolean }
         *     
         */
        public boolean isIsEnabled() {
            // An absent attribute counts as enabled, so availability is on unless
            // isEnabled="false" is written. RueiMetric and Blackout default the other way.
            if (isEnabled == null) {
                return true;
            } else {
                return isEnabled;
            }
        }

        /**
         * Sets the value of the isEnabled property.
         * 
         * @param value
         *     allowed object is
         *     {@link Boolean }
         *     
         */
        public void setIsEnabled(Boolean value) {
            // Passing null omits the attribute on output, and the getter then reports true again.
            this.isEnabled = value;
        }

        /**
         * <p>Java class for anonymous complex type.
         * 
         * <p>The following schema fragment specifies the expected content contained within this class.
         * 
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element name="association" type="{http://www.w3.org/2001/XMLSchema}string"/>
         *         &lt;element name="target_type" type="{http://www.w3.org/2001/XMLSchema}string"/>
         *       &lt;/sequence>
         *       &lt;attribute name="is_target_type_source_of_assoc" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" />
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {"association", "targetType"})
        public static class AvailabilityTargetRelationship {

            // The element name defaults to the field name "association". It is required, but not
            // checked without validation.
            @XmlElement(required = true)
            protected String association;
            @XmlElement(name = "target_type", required = true)
            protected String targetType;
            // This stays null when the attribute is absent, so a round trip does not add the
            // attribute to documents that lacked it.
            @XmlAttribute(name = "is_target_type_source_of_assoc")
            protected Boolean isTargetTypeSourceOfAssoc;

            /**
             * Gets the value of the association property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getAssociation() {
                return association;
            }

            /**
             * Sets the value of the association property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setAssociation(String value) {
                this.association = value;
            }

            /**
             * Gets the value of the targetType property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getTargetType() {
                return targetType;
            }

            /**
             * Sets the value of the targetType property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setTargetType(String value) {
                this.targetType = value;
            }

            /**
             * Gets the value of the isTargetTypeSourceOfAssoc property.
             * 
             * @return
             *     possible object is
             *     {@link Boolean }
             *     
             */
            public boolean isIsTargetTypeSourceOfAssoc() {
                // The null case returns false, the same default as the schema attribute
                // default="false".
                if (isTargetTypeSourceOfAssoc == null) {
                    return false;
                } else {
                    return isTargetTypeSourceOfAssoc;
                }
            }

            /**
             * Sets the value of the isTargetTypeSourceOfAssoc property.
             * 
             * @param value
             *     allowed object is
             *     {@link Boolean }
             *     
             */
            public void setIsTargetTypeSourceOfAssoc(Boolean value) {
                // Setting null removes the attribute on output; setting false writes it
                // explicitly. Both read back as false.
                this.isTargetTypeSourceOfAssoc = value;
            }

        }

    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {})
    public static class Metric {

        // An empty propOrder maps to xs:all, so the child elements of a metric may appear in any
        // order. Element names here are the camelCase field names, not snake_case.
        @XmlElement(required = true)
        protected String desc;
        @XmlElement(required = true)
        protected String metricType;
        @XmlElement(required = true)
        protected String metricValueType;
        // This is a primitive, so a missing range element reads as false and is always written on
        // marshal.
        protected boolean range;
        @XmlElement(required = true)
        protected String metricGroup;
        @XmlElement(required = true)
        protected String metricColumn;
        // The value is kept as a String and is not parsed as a number here; it is null when
        // absent.
        @XmlElement(name = "multipart_key_max_index")
        protected String multipartKeyMaxIndex;
        // defaultValue applies only when the element is present but empty. When it is absent, the
        // field stays null.
        @XmlElement(defaultValue = "true")
        protected Boolean isTotalCountSupported;
        // The name attribute is optional in the mapping, so it is null if absent.
        @XmlAttribute
        protected String name;
        // A Boolean, so absence can be told apart from false; the getter defaults it.
        @XmlAttribute
        protected Boolean isEnabled;

        /**
         * Gets the value of the desc property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getDesc() {
            return desc;
        }

        /**
         * Sets the value of the desc property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setDesc(String value) {
            this.desc = value;
        }

        /**
         * Gets the value of the metricType property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getMetricType() {
            return metricType;
        }

        /**
         * Sets the value of the metricType property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setMetricType(String value) {
            this.metricType = value;
        }

        /**
         * Gets the value of the metricValueType property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getMetricValueType() {
            return metricValueType;
        }

        /**
         * Sets the value of the metricValueType property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setMetricValueType(String value) {
            this.metricValueType = value;
        }

        /**
         * Gets the value of the range property.
         * 
         */
        public boolean isRange() {
            return range;
        }

        /**
         * Sets the value of the range property.
         * @param value
         */
        public void setRange(boolean value) {
            this.range = value;
        }

        /**
         * Gets the value of the metricGroup property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getMetricGroup() {
            return metricGroup;
        }

        /**
         * Sets the value of the metricGroup property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setMetricGroup(String value) {
            this.metricGroup = value;
        }

        /**
         * Gets the value of the metricColumn property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getMetricColumn() {
            return metricColumn;
        }

        /**
         * Sets the value of the metricColumn property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setMetricColumn(String value) {
            this.metricColumn = value;
        }

        /**
         * Gets the value of the multipartKeyMaxIndex property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getMultipartKeyMaxIndex() {
            return multipartKeyMaxIndex;
        }

        /**
         * Sets the value of the multipartKeyMaxIndex property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setMultipartKeyMaxIndex(String value) {
            this.multipartKeyMaxIndex = value;
        }

        /**
         * Gets the value of the isTotalCountSupported property.
         * 
         * @return
         *     possible object is
         *     {@link Boolean }
         *     
         */
        public Boolean isIsTotalCountSupported() {
            // Unlike isIsEnabled(), this returns the raw Boolean, which may be null. Callers must
            // handle null rather than assume the "true" default.
            return isTotalCountSupported;
        }

        /**
         * Sets the value of the isTotalCountSupported property.
         * 
         * @param value
         *     allowed object is
         *     {@link Boolean }
         *     
         */
        public void setIsTotalCountSupported(Boolean value) {
            this.isTotalCountSupported = value;
        }

        /**
         * Gets the value of the name property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getName() {
            return name;
        }

        /**
         * Sets the value of the name property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setName(String value) {
            this.name = value;
        }

        /**
         * Gets the value of the isEnabled property.
         * 
         * @return
         *     possible object is
         *     {@link Boolean }
         *     
         */
        public boolean isIsEnabled() {
            // An absent isEnabled attribute means enabled, the same rule as Availability.
            if (isEnabled == null) {
                return true;
            } else {
                return isEnabled;
            }
        }

        /**
         * Sets the value of the isEnabled property.
         * 
         * @param value
         *     allowed object is
         *     {@link Boolean }
         *     
         */
        public void setIsEnabled(Boolean value) {
            // Passing null omits the attribute, which then reads back as true.
            this.isEnabled = value;
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"any"})
    public static class RueiMetric {

        // All the content of ruei_metric is untyped and kept only as DOM Elements.
        @XmlAnyElement
        protected List<Element> any;
        // This is null when absent; the getter turns that into false.
        @XmlAttribute
        protected Boolean isEnabled;

        /**
         * Gets the value of the any property.
         * 
         * <p>This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the any property.
         * 
         * <p>For example, to add a new item, do as follows:
         * <pre>
         *    getAny().add(newItem);
         * </pre>
         * 
         * 
         * <p>Objects of the following type(s) are allowed in the list
         * {@link Element }
         * 
         * 
         */
        public List<Element> getAny() {
            if (any == null) {
                any = new ArrayList<Element>();
            }
            return this.any;
        }

        /**
         * Gets the value of the isEnabled property.
         * 
         * @return
         *     possible object is
         *     {@link Boolean }
         *     
         */
        public boolean isIsEnabled() {
            // Unlike Metric and Availability, an absent attribute here means disabled, so RUEI
            // metrics stay off unless isEnabled="true" is written.
            if (isEnabled == null) {
                return false;
            } else {
                return isEnabled;
            }
        }

        /**
         * Sets the value of the isEnabled property.
         * 
         * @param value
         *     allowed object is
         *     {@link Boolean }
         *     
         */
        public void setIsEnabled(Boolean value) {
            this.isEnabled = value;
        }

    }

}
