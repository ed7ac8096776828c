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
 * <p>Java class for child_services complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="child_services">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="service" maxOccurs="unbounded" minOccurs="0">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="display_name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   &lt;element name="target_type" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   &lt;element name="child_relationship">
 *                     &lt;complexType>
 *                       &lt;complexContent>
 *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                           &lt;sequence>
 *                             &lt;element name="child_association" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                             &lt;any/>
 *                           &lt;/sequence>
 *                         &lt;/restriction>
 *                       &lt;/complexContent>
 *                     &lt;/complexType>
 *                   &lt;/element>
 *                   &lt;element name="attributes_extension" type="{http://xmlns.oracle.com/sysman/core/service_type/ServiceTypeDefinitionSchema}attributes_extension" minOccurs="0"/>
 *                   &lt;element ref="{http://xmlns.oracle.com/sysman/core/service_type/ServiceTypeDefinitionSchema}metrics" minOccurs="0"/>
 *                   &lt;element name="child_services" type="{http://xmlns.oracle.com/sysman/core/service_type/ServiceTypeDefinitionSchema}child_services" minOccurs="0"/>
 *                   &lt;any/>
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
@XmlType(name = "child_services", propOrder = {"service", "any"})
public class ChildServices {

    // Each Service may hold its own ChildServices, so this forms a tree of unbounded depth. Code
    // that walks it must recurse or use a stack.
    protected List<Service> service;
    // Elements that match no Service entry are kept here as DOM nodes, so they are not lost on
    // rewrite.
    @XmlAnyElement
    protected List<Element> any;

    /**
     * Gets the value of the service property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the service property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getService().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link Service }
     * 
     * 
     */
    public List<Service> getService() {
        // Lazy creation means the getter never returns null, and an empty list writes no service
        // elements.
        if (service == null) {
            service = new ArrayList<Service>();
        }
        // This is the live list, not a copy; changes to it are marshalled.
        return this.service;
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
        // Same lazy, live-list behaviour as getService().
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
     *         &lt;element name="display_name" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         &lt;element name="target_type" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         &lt;element name="child_relationship">
     *           &lt;complexType>
     *             &lt;complexContent>
     *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *                 &lt;sequence>
     *                   &lt;element name="child_association" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *                   &lt;any/>
     *                 &lt;/sequence>
     *               &lt;/restriction>
     *             &lt;/complexContent>
     *           &lt;/complexType>
     *         &lt;/element>
     *         &lt;element name="attributes_extension" type="{http://xmlns.oracle.com/sysman/core/service_type/ServiceTypeDefinitionSchema}attributes_extension" minOccurs="0"/>
     *         &lt;element ref="{http://xmlns.oracle.com/sysman/core/service_type/ServiceTypeDefinitionSchema}metrics" minOccurs="0"/>
     *         &lt;element name="child_services" type="{http://xmlns.oracle.com/sysman/core/service_type/ServiceTypeDefinitionSchema}child_services" minOccurs="0"/>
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
    @XmlType(name = "", propOrder = {"displayName", "targetType", "childRelationship", "attributesExtension", "metrics", "childServices", "any"})
    public static class Service {

        // The five fields below map snake_case element names. propOrder must list these field
        // names, not the XML names, or JAXBContext creation fails.
        @XmlElement(name = "display_name", required = true)
        protected String displayName;
        @XmlElement(name = "target_type", required = true)
        protected String targetType;
        // This element is required by the schema, yet it is null after unmarshal if it is missing
        // and no schema validation is set.
        @XmlElement(name = "child_relationship", required = true)
        protected ChildRelationship childRelationship;
        @XmlElement(name = "attributes_extension")
        protected AttributesExtension attributesExtension;
        // With no @XmlElement, the element name defaults to the field name "metrics", which
        // matches the schema's ref to the global metrics element.
        protected Metrics metrics;
        // This field is the recursive link; it is null when the service has no children.
        @XmlElement(name = "child_services")
        protected ChildServices childServices;
        // This catches trailing unknown elements. Because it is last in propOrder, such elements
        // are written after child_services.
        @XmlAnyElement
        protected List<Element> any;

        /**
         * Gets the value of the displayName property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getDisplayName() {
            return displayName;
        }

        /**
         * Sets the value of the displayName property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setDisplayName(String value) {
            this.displayName = value;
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
         * Gets the value of the childRelationship property.
         * 
         * @return
         *     possible object is
         *     {@link ChildRelationship }
         *     
         */
        public ChildRelationship getChildRelationship() {
            return childRelationship;
        }

        /**
         * Sets the value of the childRelationship property.
         * 
         * @param value
         *     allowed object is
         *     {@link ChildRelationship }
         *     
         */
        public void setChildRelationship(ChildRelationship value) {
            this.childRelationship = value;
        }

        /**
         * Gets the value of the attributesExtension property.
         * 
         * @return
         *     possible object is
         *     {@link AttributesExtension }
         *     
         */
        public AttributesExtension getAttributesExtension() {
            return attributesExtension;
        }

        /**
         * Sets the value of the attributesExtension property.
         * 
         * @param value
         *     allowed object is
         *     {@link AttributesExtension }
         *     
         */
        public void setAttributesExtension(AttributesExtension value) {
            this.attributesExtension = value;
        }

        /**
         * Gets the value of the metrics property.
         * 
         * @return
         *     possible object is
         *     {@link Metrics }
         *     
         */
        public Metrics getMetrics() {
            return metrics;
        }

        /**
         * Sets the value of the metrics property.
         * 
         * @param value
         *     allowed object is
         *     {@link Metrics }
         *     
         */
        public void setMetrics(Metrics value) {
            this.metrics = value;
        }

        /**
         * Gets the value of the childServices property.
         * 
         * @return
         *     possible object is
         *     {@link ChildServices }
         *     
         */
        public ChildServices getChildServices() {
            return childServices;
        }

        /**
         * Sets the value of the childServices property.
         * 
         * @param value
         *     allowed object is
         *     {@link ChildServices }
         *     
         */
        public void setChildServices(ChildServices value) {
            // The reference is stored as given. Sharing one ChildServices between two parents
            // makes it marshal twice, and a parent nested inside its own subtree would not
            // terminate.
            this.childServices = value;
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
            // Lazy creation, live list, never null.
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
         *         &lt;element name="child_association" type="{http://www.w3.org/2001/XMLSchema}string"/>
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
        @XmlType(name = "", propOrder = {"childAssociation", "any"})
        public static class ChildRelationship {

            // This value is required by the schema but not enforced on unmarshal without
            // validation.
            @XmlElement(name = "child_association", required = true)
            protected String childAssociation;
            // Any extra elements inside child_relationship are kept here as DOM nodes.
            @XmlAnyElement
            protected List<Element> any;

            /**
             * Gets the value of the childAssociation property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getChildAssociation() {
                return childAssociation;
            }

            /**
             * Sets the value of the childAssociation property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setChildAssociation(String value) {
                this.childAssociation = value;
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
                // Lazy creation, live list, never null.
                if (any == null) {
                    any = new ArrayList<Element>();
                }
                return this.any;
            }

        }

    }

}
