package oracle.sysman.swlib.impl.component.metadata.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *                     Typed Structure reference.
 * 				   
 * 				   <p>type  - Type name 
 * 				   <p>sub-type - Substring on Reference for example it will be used as subType of Component entity 
 * 				   if reference is to Component
 * 
 *               
 * 
 * <p>Java class for tsReferenceDef complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="tsReferenceDef">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;all>
 *         &lt;element name="DisplayName" type="{}localizableStringDef"/>
 *         &lt;element name="Description" type="{}localizableStringDef"/>
 *         &lt;element name="Type" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Subtype" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/all>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="mandatory" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tsReferenceDef", propOrder = {

})
public class TsReferenceDef {

    // DisplayName and Description are required children. Type and Subtype may be omitted and then
    // read as null.
    @XmlElement(name = "DisplayName", required = true)
    protected LocalizableStringDef displayName;
    @XmlElement(name = "Description", required = true)
    protected LocalizableStringDef description;
    @XmlElement(name = "Type")
    protected String type;
    @XmlElement(name = "Subtype")
    protected String subtype;
    @XmlAttribute(name = "name", required = true)
    protected String name;
    // This is a boxed Boolean, so that an absent attribute can be told apart from false.
    @XmlAttribute(name = "mandatory")
    protected Boolean mandatory;

    /**
     * Gets the value of the displayName property.
     * 
     * @return
     *     possible object is
     *     {@link LocalizableStringDef }
     *     
     */
    public LocalizableStringDef getDisplayName() {
        return displayName;
    }

    /**
     * Sets the value of the displayName property.
     * 
     * @param value
     *     allowed object is
     *     {@link LocalizableStringDef }
     *     
     */
    public void setDisplayName(LocalizableStringDef value) {
        this.displayName = value;
    }

    /**
     * Gets the value of the description property.
     * 
     * @return
     *     possible object is
     *     {@link LocalizableStringDef }
     *     
     */
    public LocalizableStringDef getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value
     *     allowed object is
     *     {@link LocalizableStringDef }
     *     
     */
    public void setDescription(LocalizableStringDef value) {
        this.description = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setType(String value) {
        this.type = value;
    }

    /**
     * Gets the value of the subtype property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSubtype() {
        return subtype;
    }

    /**
     * Sets the value of the subtype property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSubtype(String value) {
        this.subtype = value;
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
     * Gets the value of the mandatory property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isMandatory() {
        // An absent mandatory attribute reads as false, which makes the reference optional by
        // default.
        if (mandatory == null) {
            return false;
        } else {
            return mandatory;
        }
    }

    /**
     * Sets the value of the mandatory property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setMandatory(Boolean value) {
        this.mandatory = value;
    }

}
