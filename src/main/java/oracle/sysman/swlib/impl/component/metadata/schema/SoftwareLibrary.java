package oracle.sysman.swlib.impl.component.metadata.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *             Root of 10g R2 Software Library Metadata description
 * 
 *          
 * 
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;all>
 *         &lt;element ref="{}Types" minOccurs="0"/>
 *         &lt;element ref="{}Subtypes" minOccurs="0"/>
 *         &lt;element ref="{}Folders" minOccurs="0"/>
 *         &lt;element ref="{}Entities" minOccurs="0"/>
 *         &lt;element ref="{}Handler" minOccurs="0"/>
 *         &lt;element ref="{}Locations" minOccurs="0"/>
 *         &lt;element ref="{}Callbacks" minOccurs="0"/>
 *         &lt;element ref="{}Tenant" minOccurs="0"/>
 *       &lt;/all>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {

})
@XmlRootElement(name = "SoftwareLibrary")
public class SoftwareLibrary {

    // All children sit in an xs:all group and are optional. Each getter may return null, and the
    // element order in the XML does not matter.
    @XmlElement(name = "Types")
    protected TypesDef types;
    @XmlElement(name = "Subtypes")
    protected SubtypesDef subtypes;
    @XmlElement(name = "Folders")
    protected FoldersDef folders;
    @XmlElement(name = "Entities")
    protected EntitiesDef entities;
    @XmlElement(name = "Handler")
    protected HandlerDef handler;
    @XmlElement(name = "Locations")
    protected LocationsDef locations;
    @XmlElement(name = "Callbacks")
    protected CallbacksDef callbacks;
    // Tenant is bound to TenantInfo. When present, both of its attributes are required by the
    // schema.
    @XmlElement(name = "Tenant")
    protected TenantInfo tenant;

    /**
     * Gets the value of the types property.
     * 
     * @return
     *     possible object is
     *     {@link TypesDef }
     *     
     */
    public TypesDef getTypes() {
        return types;
    }

    /**
     * Sets the value of the types property.
     * 
     * @param value
     *     allowed object is
     *     {@link TypesDef }
     *     
     */
    public void setTypes(TypesDef value) {
        this.types = value;
    }

    /**
     * Gets the value of the subtypes property.
     * 
     * @return
     *     possible object is
     *     {@link SubtypesDef }
     *     
     */
    public SubtypesDef getSubtypes() {
        return subtypes;
    }

    /**
     * Sets the value of the subtypes property.
     * 
     * @param value
     *     allowed object is
     *     {@link SubtypesDef }
     *     
     */
    public void setSubtypes(SubtypesDef value) {
        this.subtypes = value;
    }

    /**
     * Gets the value of the folders property.
     * 
     * @return
     *     possible object is
     *     {@link FoldersDef }
     *     
     */
    public FoldersDef getFolders() {
        return folders;
    }

    /**
     * Sets the value of the folders property.
     * 
     * @param value
     *     allowed object is
     *     {@link FoldersDef }
     *     
     */
    public void setFolders(FoldersDef value) {
        this.folders = value;
    }

    /**
     * Gets the value of the entities property.
     * 
     * @return
     *     possible object is
     *     {@link EntitiesDef }
     *     
     */
    public EntitiesDef getEntities() {
        return entities;
    }

    /**
     * Sets the value of the entities property.
     * 
     * @param value
     *     allowed object is
     *     {@link EntitiesDef }
     *     
     */
    public void setEntities(EntitiesDef value) {
        this.entities = value;
    }

    /**
     * Gets the value of the handler property.
     * 
     * @return
     *     possible object is
     *     {@link HandlerDef }
     *     
     */
    public HandlerDef getHandler() {
        return handler;
    }

    /**
     * Sets the value of the handler property.
     * 
     * @param value
     *     allowed object is
     *     {@link HandlerDef }
     *     
     */
    public void setHandler(HandlerDef value) {
        this.handler = value;
    }

    /**
     * Gets the value of the locations property.
     * 
     * @return
     *     possible object is
     *     {@link LocationsDef }
     *     
     */
    public LocationsDef getLocations() {
        return locations;
    }

    /**
     * Sets the value of the locations property.
     * 
     * @param value
     *     allowed object is
     *     {@link LocationsDef }
     *     
     */
    public void setLocations(LocationsDef value) {
        this.locations = value;
    }

    /**
     * Gets the value of the callbacks property.
     * 
     * @return
     *     possible object is
     *     {@link CallbacksDef }
     *     
     */
    public CallbacksDef getCallbacks() {
        return callbacks;
    }

    /**
     * Sets the value of the callbacks property.
     * 
     * @param value
     *     allowed object is
     *     {@link CallbacksDef }
     *     
     */
    public void setCallbacks(CallbacksDef value) {
        this.callbacks = value;
    }

    /**
     * Gets the value of the tenant property.
     * 
     * @return
     *     possible object is
     *     {@link TenantInfo }
     *     
     */
    public TenantInfo getTenant() {
        return tenant;
    }

    /**
     * Sets the value of the tenant property.
     * 
     * @param value
     *     allowed object is
     *     {@link TenantInfo }
     *     
     */
    public void setTenant(TenantInfo value) {
        this.tenant = value;
    }

}
