package oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.trans;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Class for unmarshalling the XML response object. Class provides access to the value
 *
 */



@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "entity"
})
@XmlRootElement(name = "entities")
@SuppressWarnings("unused")
public class Entities {

    // required=true only shapes the schema; JAXB does not reject a document that lacks entity
    // elements, so after unmarshalling the list may still be absent until getEntity is called.
    @XmlElement(required = true)
    protected List<Entity> entity;

    /**
     * Gets the value of the entity property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the entity property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEntity().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Entities.Entity }
     * 
     * 
     */
    public List<Entity> getEntity() {
        // Lazy creation means callers never see null, even when the XML held no entity elements,
        // so an empty response and a missing one look the same.
        if (entity == null) {
            entity = new ArrayList<Entity>();
        }
        return this.entity;
    }


    // Child element order is fixed by propOrder: key-property first, then properties, then status;
    // reordering the fields alone does not change the marshalled order.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "keyProperty",
        "properties",
        "status"
    })
    public static class Entity {

        // The XML name is hyphenated, so this name mapping is needed; without it JAXB would look
        // for an element called keyProperty and bind nothing.
        @XmlElement(name = "key-property", required = true)
        protected List<KeyProperty> keyProperty;
        // This is the nested Entities.Entity.Properties, not the top-level Properties class,
        // although both hold the same list type.
        protected Properties properties;
        protected String status;
        // uniqueIdentifier is an attribute of the entity element, not a child element, and is null
        // when the attribute is absent.
        @XmlAttribute(name = "uniqueIdentifier")
        protected String uniqueIdentifier;

        /**
         * Gets the value of the keyProperty property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the keyProperty property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getKeyProperty().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link Entities.Entity.KeyProperty }
         * 
         * 
         */
        public List<KeyProperty> getKeyProperty() {
            // Same lazy creation as getEntity: an entity with no key-property elements yields an
            // empty list, never null.
            if (keyProperty == null) {
                keyProperty = new ArrayList<KeyProperty>();
            }
            return this.keyProperty;
        }

        /**
         * Gets the value of the properties property.
         * 
         * @return
         *     possible object is
         *     {@link Entities.Entity.Properties }
         *     
         */
        public Properties getProperties() {
            return properties;
        }

        /**
         * Sets the value of the properties property.
         * 
         * @param value
         *     allowed object is
         *     {@link Entities.Entity.Properties }
         *     
         */
        public void setProperties(Properties value) {
            this.properties = value;
        }

        /**
         * Gets the value of the status property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getStatus() {
            return status;
        }

        /**
         * Sets the value of the status property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setStatus(String value) {
            this.status = value;
        }

        /**
         * Gets the value of the uniqueIdentifier property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getUniqueIdentifier() {
            return uniqueIdentifier;
        }

        /**
         * Sets the value of the uniqueIdentifier property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setUniqueIdentifier(String value) {
            this.uniqueIdentifier = value;
        }


        // A key property is carried only in attributes, so this type has no child elements; name
        // is marked required, value may be null.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class KeyProperty {

            @XmlAttribute(name = "name", required = true)
            protected String name;
            @XmlAttribute(name = "value")
            protected String value;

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
             * Gets the value of the value property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getValue() {
                return value;
            }

            /**
             * Sets the value of the value property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setValue(String value) {
                this.value = value;
            }

        }


        // Nested copy of the top-level Properties shape but with no root element annotation, so it
        // can only appear inside an entity.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "property"
        })
        public static class Properties {

            @XmlElement(required = true)
            protected List<EntityTransProperty> property;

            /**
             * Gets the value of the property property.
             * 
             * <p>
             * This accessor method returns a reference to the live list,
             * not a snapshot. Therefore any modification you make to the
             * returned list will be present inside the JAXB object.
             * This is why there is not a <CODE>set</CODE> method for the property property.
             * 
             * <p>
             * For example, to add a new item, do as follows:
             * <pre>
             *    getProperty().add(newItem);
             * </pre>
             * 
             * 
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link EntityTransProperty }
             * 
             * 
             */
            public List<EntityTransProperty> getProperty() {
                // Lazy creation keeps the returned list non-null when the properties element is
                // empty.
                if (property == null) {
                    property = new ArrayList<EntityTransProperty>();
                }
                return this.property;
            }

        }

    }

}
