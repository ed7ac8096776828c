package oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.defn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * This type is definition for Definition for Entity type.
 * 
 * <p>Java class for EntityDefType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="EntityDefType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="property" type="{http://xmlns.oracle.com/EnterpriseManager/EmOerIntg/111020/defn/}EmProperty" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="isEntityTimestamped" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="isDeleteDetectable" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="isPublished" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="uniqueIdentifier" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="version" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;anyAttribute/>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EntityDefType", propOrder = {
    "property"
})
public class EntityDefType {

    // Required by the schema with at least one entry, yet may be empty in memory; read it through
    // getProperty to avoid a null.
    @XmlElement(required = true)
    protected List<EmProperty> property;
    // Required attribute, but a null name is not rejected at marshal time and is just left out.
    @XmlAttribute(name = "name", required = true)
    protected String name;
    // The three flags are Boolean so an absent attribute stays null; the is-getters turn that into
    // false.
    @XmlAttribute(name = "isEntityTimestamped")
    protected Boolean isEntityTimestamped;
    @XmlAttribute(name = "isDeleteDetectable")
    protected Boolean isDeleteDetectable;
    @XmlAttribute(name = "isPublished")
    protected Boolean isPublished;
    // Typed anySimpleType in the schema but held as a String, so no format is checked.
    @XmlAttribute(name = "uniqueIdentifier")
    protected String uniqueIdentifier;
    @XmlAttribute(name = "version")
    protected String version;
    // Catches any attribute not bound above; it is set up eagerly, so it is never null and holds
    // insertion-free hash order.
    @XmlAnyAttribute
    private Map<QName, String> otherAttributes = new HashMap<QName, String>();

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
     * {@link EmProperty }
     * 
     * 
     */
    public List<EmProperty> getProperty() {
        // Lazily created; the returned list is the one marshalled.
        if (property == null) {
            property = new ArrayList<EmProperty>();
        }
        return this.property;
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
     * Gets the value of the isEntityTimestamped property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isIsEntityTimestamped() {
        // Missing attribute reads as false, which cannot be told apart from an explicit false
        // through this getter.
        if (isEntityTimestamped == null) {
            return false;
        } else {
            return isEntityTimestamped;
        }
    }

    /**
     * Sets the value of the isEntityTimestamped property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setIsEntityTimestamped(Boolean value) {
        // Passing null clears the attribute on output while the getter still reports false.
        this.isEntityTimestamped = value;
    }

    /**
     * Gets the value of the isDeleteDetectable property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isIsDeleteDetectable() {
        // Same null-as-false rule as isIsEntityTimestamped.
        if (isDeleteDetectable == null) {
            return false;
        } else {
            return isDeleteDetectable;
        }
    }

    /**
     * Sets the value of the isDeleteDetectable property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setIsDeleteDetectable(Boolean value) {
        this.isDeleteDetectable = value;
    }

    /**
     * Is the entityType is 'published' for general use.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isIsPublished() {
        // Same null-as-false rule as the other flags.
        if (isPublished == null) {
            return false;
        } else {
            return isPublished;
        }
    }

    /**
     * Sets the value of the isPublished property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setIsPublished(Boolean value) {
        this.isPublished = value;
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

    /**
     * Gets the value of the version property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVersion(String value) {
        this.version = value;
    }

    /**
     * Gets a map that contains attributes that aren't bound to any typed property on this class.
     * 
     * <p>
     * the map is keyed by the name of the attribute and 
     * the value is the string value of the attribute.
     * 
     * the map returned by this method is live, and you can add new attribute
     * by updating the map directly. Because of this design, there's no setter.
     * 
     * 
     * @return
     *     always non-null
     */
    public Map<QName, String> getOtherAttributes() {
        // Live map; entries added here are written as extra attributes on marshal.
        return otherAttributes;
    }

}
