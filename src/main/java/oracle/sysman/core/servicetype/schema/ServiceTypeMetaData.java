package oracle.sysman.core.servicetype.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "displayName",
        "serviceType",
        "targetType",
        "discoveryProperty",
        "supportedRollups",
        "attributesExtension",
        "blackout",
        "metrics",
        "childServices",
        "any"
})
@XmlRootElement(name = "ServiceTypeMetaData")
public class ServiceTypeMetaData {

    // The order of the fields below follows the class propOrder, which fixes the order in which
    // elements are written.
    @XmlElement(name = "display_name", required = true)
    protected String displayName;
    @XmlElement(name = "service_type", required = true)
    protected String serviceType;
    @XmlElement(name = "target_type", required = true)
    protected String targetType;
    // This element is optional and is null when absent.
    @XmlElement(name = "discovery_property")
    protected DiscoveryProperty discoveryProperty;
    // This element is required, yet it is null after unmarshal if it is missing and no schema
    // validation is set.
    @XmlElement(name = "supported_rollups", required = true)
    protected SupportedRollups supportedRollups;
    @XmlElement(name = "attributes_extension")
    protected AttributesExtension attributesExtension;
    // Blackout and metrics take their element names from the field names.
    protected Blackout blackout;
    protected Metrics metrics;
    @XmlElement(name = "child_services")
    protected ChildServices childServices;
    // Unknown trailing elements of the root are kept so that they round-trip.
    @XmlAnyElement
    protected List<Element> any;
    // A primitive, so a missing attribute unmarshals as false, and the value is always written on
    // output.
    @XmlAttribute(required = true)
    protected boolean isEnabled;

    /**
     * Gets the value of the displayName property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Sets the value of the displayName property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setDisplayName(String value) {
        this.displayName = value;
    }

    /**
     * Gets the value of the serviceType property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getServiceType() {
        return serviceType;
    }

    /**
     * Sets the value of the serviceType property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setServiceType(String value) {
        this.serviceType = value;
    }

    /**
     * Gets the value of the targetType property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getTargetType() {
        return targetType;
    }

    /**
     * Sets the value of the targetType property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setTargetType(String value) {
        this.targetType = value;
    }

    /**
     * Gets the value of the discoveryProperty property.
     * 
     * @return possible object is {@link DiscoveryProperty }
     * 
     */
    public DiscoveryProperty getDiscoveryProperty() {
        return discoveryProperty;
    }

    /**
     * Sets the value of the discoveryProperty property.
     * 
     * @param value allowed object is {@link DiscoveryProperty }
     * 
     */
    public void setDiscoveryProperty(DiscoveryProperty value) {
        this.discoveryProperty = value;
    }

    /**
     * Gets the value of the supportedRollups property.
     * 
     * @return possible object is {@link SupportedRollups }
     * 
     */
    public SupportedRollups getSupportedRollups() {
        return supportedRollups;
    }

    /**
     * Sets the value of the supportedRollups property.
     * 
     * @param value allowed object is {@link SupportedRollups }
     * 
     */
    public void setSupportedRollups(SupportedRollups value) {
        this.supportedRollups = value;
    }

    /**
     * Gets the value of the attributesExtension property.
     * 
     * @return possible object is {@link AttributesExtension }
     * 
     */
    public AttributesExtension getAttributesExtension() {
        return attributesExtension;
    }

    /**
     * Sets the value of the attributesExtension property.
     * 
     * @param value allowed object is {@link AttributesExtension }
     * 
     */
    public void setAttributesExtension(AttributesExtension value) {
        this.attributesExtension = value;
    }

    /**
     * Gets the value of the blackout property.
     * 
     * @return possible object is {@link Blackout }
     * 
     */
    public Blackout getBlackout() {
        return blackout;
    }

    /**
     * Sets the value of the blackout property.
     * 
     * @param value allowed object is {@link Blackout }
     * 
     */
    public void setBlackout(Blackout value) {
        this.blackout = value;
    }

    /**
     * Gets the value of the metrics property.
     * 
     * @return possible object is {@link Metrics }
     * 
     */
    public Metrics getMetrics() {
        return metrics;
    }

    /**
     * Sets the value of the metrics property.
     * 
     * @param value allowed object is {@link Metrics }
     * 
     */
    public void setMetrics(Metrics value) {
        this.metrics = value;
    }

    /**
     * Gets the value of the childServices property.
     * 
     * @return possible object is {@link ChildServices }
     * 
     */
    public ChildServices getChildServices() {
        return childServices;
    }

    /**
     * Sets the value of the childServices property.
     * 
     * @param value allowed object is {@link ChildServices }
     * 
     */
    public void setChildServices(ChildServices value) {
        this.childServices = value;
    }

    /**
     * Gets the value of the any property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the any property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     *    getAny().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link Element }
     * 
     * 
     */
    public List<Element> getAny() {
        // Lazy creation, live list, never null.
        if (any == null) {
            any = new ArrayList<Element>();
        }
        return this.any;
    }

    /**
     * Gets the value of the isEnabled property.
     * 
     */
    public boolean isIsEnabled() {
        // There is no null default here: an absent attribute has already become false in the
        // field.
        return isEnabled;
    }

    /**
     * Sets the value of the isEnabled property.
     * 
     */
    public void setIsEnabled(boolean value) {
        this.isEnabled = value;
    }

    /**
     * <p>
     * Java class for anonymous complex type.
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Blackout {

        @XmlAttribute
        protected Boolean isEnabled;

        /**
         * Gets the value of the isEnabled property.
         * 
         * @return possible object is {@link Boolean }
         * 
         */
        public boolean isIsEnabled() {
            // An absent attribute means blackout is disabled.
            if (isEnabled == null) {
                return false;
            } else {
                return isEnabled;
            }
        }

        /**
         * Sets the value of the isEnabled property.
         * 
         * @param value allowed object is {@link Boolean }
         * 
         */
        public void setIsEnabled(Boolean value) {
            this.isEnabled = value;
        }

    }

    /**
     * <p>
     * Java class for anonymous complex type.
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "propertyName",
            "propertyValue",
            "any"
    })
    public static class DiscoveryProperty {

        @XmlElement(name = "property_name", required = true)
        protected String propertyName;
        @XmlElement(name = "property_value", required = true)
        protected String propertyValue;
        @XmlAnyElement
        protected List<Element> any;
        // A required primitive attribute: absent reads as false, and it is always written.
        @XmlAttribute(required = true)
        protected boolean shouldUse;

        /**
         * Gets the value of the propertyName property.
         * 
         * @return possible object is {@link String }
         * 
         */
        public String getPropertyName() {
            return propertyName;
        }

        /**
         * Sets the value of the propertyName property.
         * 
         * @param value allowed object is {@link String }
         * 
         */
        public void setPropertyName(String value) {
            this.propertyName = value;
        }

        /**
         * Gets the value of the propertyValue property.
         * 
         * @return possible object is {@link String }
         * 
         */
        public String getPropertyValue() {
            return propertyValue;
        }

        /**
         * Sets the value of the propertyValue property.
         * 
         * @param value allowed object is {@link String }
         * 
         */
        public void setPropertyValue(String value) {
            this.propertyValue = value;
        }

        /**
         * Gets the value of the any property.
         * 
         * <p>
         * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the any
         * property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * 
         * <pre>
         *    getAny().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list {@link Element }
         * 
         * 
         */
        public List<Element> getAny() {
            // Lazy creation, live list, never null.
            if (any == null) {
                any = new ArrayList<Element>();
            }
            return this.any;
        }

        /**
         * Gets the value of the shouldUse property.
         * 
         */
        public boolean isShouldUse() {
            return shouldUse;
        }

        /**
         * Sets the value of the shouldUse property.
         * 
         */
        public void setShouldUse(boolean value) {
            this.shouldUse = value;
        }

    }

    /**
     * <p>
     * Java class for anonymous complex type.
     * 
     * <p>
     * The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="rollup_value" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded"/>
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
    @XmlType(name = "", propOrder = {
            "rollupValue",
            "any"
    })
    public static class SupportedRollups {

        // The schema needs at least one rollup_value, but an empty list marshals to none and is
        // not rejected unless validated.
        @XmlElement(name = "rollup_value", required = true)
        protected List<String> rollupValue;
        @XmlAnyElement
        protected List<Element> any;

        /**
         * Gets the value of the rollupValue property.
         * 
         * <p>
         * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the rollupValue property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * 
         * <pre>
         *    getRollupValue().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list {@link String }
         * 
         * 
         */
        public List<String> getRollupValue() {
            // The getter never returns null; callers add values to the returned live list.
            if (rollupValue == null) {
                rollupValue = new ArrayList<String>();
            }
            return this.rollupValue;
        }

        /**
         * Gets the value of the any property.
         * 
         * <p>
         * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the any
         * property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * 
         * <pre>
         *    getAny().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list {@link Element }
         * 
         * 
         */
        public List<Element> getAny() {
            // Lazy creation, live list, never null.
            if (any == null) {
                any = new ArrayList<Element>();
            }
            return this.any;
        }

    }

}
