package oracle.sysman.core.servicetype.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

/**
 * <p>Java class for attributes_extension complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="attributes_extension">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="attribute" maxOccurs="unbounded" minOccurs="0">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="display_string" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   &lt;element name="property_based" minOccurs="0">
 *                     &lt;complexType>
 *                       &lt;complexContent>
 *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                           &lt;sequence>
 *                             &lt;element name="property_name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                           &lt;/sequence>
 *                         &lt;/restriction>
 *                       &lt;/complexContent>
 *                     &lt;/complexType>
 *                   &lt;/element>
 *                   &lt;element name="metrics_based" minOccurs="0">
 *                     &lt;complexType>
 *                       &lt;complexContent>
 *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                           &lt;sequence>
 *                             &lt;element name="metric_group_name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                             &lt;element name="metric_column_name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                           &lt;/sequence>
 *                         &lt;/restriction>
 *                       &lt;/complexContent>
 *                     &lt;/complexType>
 *                   &lt;/element>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;any/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "attributes_extension", propOrder = {"attribute", "any"})
public class AttributesExtension {

    // Stays null until JAXB fills it on unmarshal or getAttribute() creates it, so callers should
    // read it only through the getter.
    protected List<Attribute> attribute;
    // Any child element after the attribute entries is kept here as a raw DOM Element, so unknown
    // content survives a read and write cycle unchanged.
    @XmlAnyElement
    protected List<Element> any;

    /**
     * Gets the value of the attribute property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the attribute property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getAttribute().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link Attribute }
     * 
     * 
     */
    public List<Attribute> getAttribute() {
        // Creating the list on first access means the getter never returns null. An absent list
        // and an empty one look the same to callers, and both marshal to no attribute elements.
        if (attribute == null) {
            attribute = new ArrayList<Attribute>();
        }
        // This returns the live field rather than a copy, so adds and removes by the caller change
        // what is marshalled.
        return this.attribute;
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
        // Same lazy creation as getAttribute(): never null, and empty writes nothing.
        if (any == null) {
            any = new ArrayList<Element>();
        }
        return this.any;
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
     *         &lt;element name="display_string" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         &lt;element name="property_based" minOccurs="0">
     *           &lt;complexType>
     *             &lt;complexContent>
     *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *                 &lt;sequence>
     *                   &lt;element name="property_name" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *                 &lt;/sequence>
     *               &lt;/restriction>
     *             &lt;/complexContent>
     *           &lt;/complexType>
     *         &lt;/element>
     *         &lt;element name="metrics_based" minOccurs="0">
     *           &lt;complexType>
     *             &lt;complexContent>
     *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *                 &lt;sequence>
     *                   &lt;element name="metric_group_name" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *                   &lt;element name="metric_column_name" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *                 &lt;/sequence>
     *               &lt;/restriction>
     *             &lt;/complexContent>
     *           &lt;/complexType>
     *         &lt;/element>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"displayString", "propertyBased", "metricsBased"})
    public static class Attribute {

        // The name maps the snake_case XML element to the camelCase field. required only shapes
        // the schema; a missing element on unmarshal still leaves this null unless a schema is set
        // on the unmarshaller.
        @XmlElement(name = "display_string", required = true)
        protected String displayString;
        // This element is optional, so the field is null when it is absent. It may be set together
        // with metricsBased or alone; the code does not force a choice.
        @XmlElement(name = "property_based")
        protected PropertyBased propertyBased;
        // This is null when the element is absent. propOrder writes it after property_based,
        // matching the schema sequence.
        @XmlElement(name = "metrics_based")
        protected MetricsBased metricsBased;

        /**
         * Gets the value of the displayString property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getDisplayString() {
            return displayString;
        }

        /**
         * Sets the value of the displayString property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setDisplayString(String value) {
            // The reference is stored as given; null removes the element from the output.
            this.displayString = value;
        }

        /**
         * Gets the value of the propertyBased property.
         * 
         * @return
         *     possible object is
         *     {@link PropertyBased }
         *     
         */
        public PropertyBased getPropertyBased() {
            return propertyBased;
        }

        /**
         * Sets the value of the propertyBased property.
         * 
         * @param value
         *     allowed object is
         *     {@link PropertyBased }
         *     
         */
        public void setPropertyBased(PropertyBased value) {
            // Passing null drops property_based from the marshalled output.
            this.propertyBased = value;
        }

        /**
         * Gets the value of the metricsBased property.
         * 
         * @return
         *     possible object is
         *     {@link MetricsBased }
         *     
         */
        public MetricsBased getMetricsBased() {
            return metricsBased;
        }

        /**
         * Sets the value of the metricsBased property.
         * 
         * @param value
         *     allowed object is
         *     {@link MetricsBased }
         *     
         */
        public void setMetricsBased(MetricsBased value) {
            // Passing null drops metrics_based from the marshalled output.
            this.metricsBased = value;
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
         *         &lt;element name="metric_group_name" type="{http://www.w3.org/2001/XMLSchema}string"/>
         *         &lt;element name="metric_column_name" type="{http://www.w3.org/2001/XMLSchema}string"/>
         *       &lt;/sequence>
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {"metricGroupName", "metricColumnName"})
        public static class MetricsBased {

            // Both columns are required in the schema, but unmarshal without validation can leave
            // either one null.
            @XmlElement(name = "metric_group_name", required = true)
            protected String metricGroupName;
            // propOrder keeps this element after metric_group_name when writing.
            @XmlElement(name = "metric_column_name", required = true)
            protected String metricColumnName;

            /**
             * Gets the value of the metricGroupName property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getMetricGroupName() {
                return metricGroupName;
            }

            /**
             * Sets the value of the metricGroupName property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setMetricGroupName(String value) {
                this.metricGroupName = value;
            }

            /**
             * Gets the value of the metricColumnName property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getMetricColumnName() {
                return metricColumnName;
            }

            /**
             * Sets the value of the metricColumnName property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setMetricColumnName(String value) {
                this.metricColumnName = value;
            }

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
         *         &lt;element name="property_name" type="{http://www.w3.org/2001/XMLSchema}string"/>
         *       &lt;/sequence>
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {"propertyName"})
        public static class PropertyBased {

            // This is the only child element; it is null if absent and the document was not
            // validated.
            @XmlElement(name = "property_name", required = true)
            protected String propertyName;

            /**
             * Gets the value of the propertyName property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getPropertyName() {
                return propertyName;
            }

            /**
             * Sets the value of the propertyName property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setPropertyName(String value) {
                this.propertyName = value;
            }

        }

    }

}
