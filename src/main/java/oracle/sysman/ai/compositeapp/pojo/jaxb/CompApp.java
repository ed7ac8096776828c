package oracle.sysman.ai.compositeapp.pojo.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CompApp complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CompApp", propOrder = {
    "associations",
    "uiRegions"
})
public class CompApp {

    // Associations and uiRegions are optional child elements, so both getters can return null and
    // callers must check for it.
    protected Associations associations;
    protected UiRegions uiRegions;
    // Id, availability and rootTargetType are required by the schema, but nothing in this class
    // enforces it.
    @XmlAttribute(required = true)
    protected String id;
    @XmlAttribute(required = true)
    protected String availability;
    // Kept as null when absent so the getter can tell an unset suffix from one that was given.
    @XmlAttribute
    protected String tgtNameSuffix;
    @XmlAttribute(required = true)
    protected String rootTargetType;
    @XmlAttribute
    protected Boolean useDefaultUI;

    /**
     * Gets the value of the associations property.
     * 
     * @return
     *     possible object is
     *     {@link Associations }
     *     
     */
    public Associations getAssociations() {
        return associations;
    }

    /**
     * Sets the value of the associations property.
     * 
     * @param value
     *     allowed object is
     *     {@link Associations }
     *     
     */
    public void setAssociations(Associations value) {
        this.associations = value;
    }

    /**
     * Gets the value of the uiRegions property.
     * 
     * @return
     *     possible object is
     *     {@link UiRegions }
     *     
     */
    public UiRegions getUiRegions() {
        return uiRegions;
    }

    /**
     * Sets the value of the uiRegions property.
     * 
     * @param value
     *     allowed object is
     *     {@link UiRegions }
     *     
     */
    public void setUiRegions(UiRegions value) {
        this.uiRegions = value;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Gets the value of the availability property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAvailability() {
        return availability;
    }

    /**
     * Sets the value of the availability property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAvailability(String value) {
        this.availability = value;
    }

    /**
     * Gets the value of the tgtNameSuffix property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTgtNameSuffix() {
        // With no suffix attribute, "_compApp" is used; for example, a root named db1 would give
        // db1_compApp if the suffix is appended to the name.
        if (tgtNameSuffix == null) {
            return "_compApp";
        } else {
            return tgtNameSuffix;
        }
    }

    /**
     * Sets the value of the tgtNameSuffix property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTgtNameSuffix(String value) {
        this.tgtNameSuffix = value;
    }

    /**
     * Gets the value of the rootTargetType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRootTargetType() {
        return rootTargetType;
    }

    /**
     * Sets the value of the rootTargetType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRootTargetType(String value) {
        this.rootTargetType = value;
    }

    /**
     * Gets the value of the useDefaultUI property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean getUseDefaultUI() {
        // The default UI is used unless the template sets useDefaultUI to false.
        if (useDefaultUI == null) {
            return true;
        } else {
            return useDefaultUI;
        }
    }

    /**
     * Sets the value of the useDefaultUI property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setUseDefaultUI(Boolean value) {
        this.useDefaultUI = value;
    }

}
