package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder sets the XML element order; it must match the schema sequence when fields are added or
 * reordered.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CatalogObjectInfo", propOrder = {
    "accessPermissions",
    "availableLocales",
    "creationDate",
    "description",
    "displayName",
    "lastModifiedDate",
    "objectAbsolutePath",
    "objectName",
    "objectSubType",
    "objectType",
    "owner"
})
public class CatalogObjectInfo {

    // Every reference field here is nillable, so any getter can return null even though the
    // element is required.
    @XmlElement(required = true, nillable = true)
    protected String accessPermissions;
    @XmlElement(required = true, nillable = true)
    protected ArrayOfXsdString availableLocales;
    // A primitive long, so a missing value reads as 0 and cannot be told apart from a real 0.
    protected long creationDate;
    @XmlElement(required = true, nillable = true)
    protected String description;
    @XmlElement(required = true, nillable = true)
    protected String displayName;
    // Also a primitive long, so a missing value reads as 0 as well.
    protected long lastModifiedDate;
    @XmlElement(required = true, nillable = true)
    protected String objectAbsolutePath;
    @XmlElement(required = true, nillable = true)
    protected String objectName;
    @XmlElement(required = true, nillable = true)
    protected String objectSubType;
    @XmlElement(required = true, nillable = true)
    protected String objectType;
    @XmlElement(required = true, nillable = true)
    protected String owner;

    /**
     * Gets the value of the accessPermissions property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAccessPermissions() {
        return accessPermissions;
    }

    /**
     * Sets the value of the accessPermissions property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAccessPermissions(String value) {
        this.accessPermissions = value;
    }

    /**
     * Gets the value of the availableLocales property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfXsdString }
     *     
     */
    public ArrayOfXsdString getAvailableLocales() {
        return availableLocales;
    }

    /**
     * Sets the value of the availableLocales property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfXsdString }
     *     
     */
    public void setAvailableLocales(ArrayOfXsdString value) {
        this.availableLocales = value;
    }

    /**
     * Gets the value of the creationDate property.
     * 
     */
    public long getCreationDate() {
        return creationDate;
    }

    /**
     * Sets the value of the creationDate property.
     * 
     */
    public void setCreationDate(long value) {
        this.creationDate = value;
    }

    /**
     * Gets the value of the description property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDescription(String value) {
        this.description = value;
    }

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
     * Gets the value of the lastModifiedDate property.
     * 
     */
    public long getLastModifiedDate() {
        return lastModifiedDate;
    }

    /**
     * Sets the value of the lastModifiedDate property.
     * 
     */
    public void setLastModifiedDate(long value) {
        this.lastModifiedDate = value;
    }

    /**
     * Gets the value of the objectAbsolutePath property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getObjectAbsolutePath() {
        return objectAbsolutePath;
    }

    /**
     * Sets the value of the objectAbsolutePath property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setObjectAbsolutePath(String value) {
        this.objectAbsolutePath = value;
    }

    /**
     * Gets the value of the objectName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getObjectName() {
        return objectName;
    }

    /**
     * Sets the value of the objectName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setObjectName(String value) {
        this.objectName = value;
    }

    /**
     * Gets the value of the objectSubType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getObjectSubType() {
        return objectSubType;
    }

    /**
     * Sets the value of the objectSubType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setObjectSubType(String value) {
        this.objectSubType = value;
    }

    /**
     * Gets the value of the objectType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getObjectType() {
        return objectType;
    }

    /**
     * Sets the value of the objectType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setObjectType(String value) {
        this.objectType = value;
    }

    /**
     * Gets the value of the owner property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOwner() {
        return owner;
    }

    /**
     * Sets the value of the owner property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOwner(String value) {
        this.owner = value;
    }

}
