package oracle.sysman.core.connector.common.schema.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Every scalar element here is required by the schema, but nothing in the class enforces that. A
 * caller building this by hand must set all five strings for the output to validate.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TargetInfoType", propOrder =
         { "targetGUID", "targetName", "targetType", "targetTypeLabel",
           "targetURL", "targetProperties" })
public class TargetInfoType
{
    @XmlElement(name = "TargetGUID", required = true)
    protected String targetGUID;
    @XmlElement(name = "TargetName", required = true)
    protected String targetName;
    @XmlElement(name = "TargetType", required = true)
    protected String targetType;
    @XmlElement(name = "TargetTypeLabel", required = true)
    protected String targetTypeLabel;
    @XmlElement(name = "TargetURL", required = true)
    protected String targetURL;
    // Zero or more TargetProperty elements. An empty list writes no elements, and after
    // unmarshalling the field stays null until the getter is called.
    @XmlElement(name = "TargetProperty")
    protected List<PropertyType> targetProperties;

    /**
     * Gets the value of the targetGUID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTargetGUID()
    {
        return targetGUID;
    }

    /**
     * Sets the value of the targetGUID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTargetGUID(String value)
    {
        this.targetGUID = value;
    }

    /**
     * Gets the value of the targetName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTargetName()
    {
        return targetName;
    }

    /**
     * Sets the value of the targetName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTargetName(String value)
    {
        this.targetName = value;
    }

    /**
     * Gets the value of the targetType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTargetType()
    {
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
    public void setTargetType(String value)
    {
        this.targetType = value;
    }

    /**
     * Gets the value of the targetTypeLabel property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTargetTypeLabel()
    {
        return targetTypeLabel;
    }

    /**
     * Sets the value of the targetTypeLabel property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTargetTypeLabel(String value)
    {
        this.targetTypeLabel = value;
    }

    /**
     * Gets the value of the targetURL property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTargetURL()
    {
        return targetURL;
    }

    /**
     * Sets the value of the targetURL property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTargetURL(String value)
    {
        this.targetURL = value;
    }

    /**
     * Gets the value of the targetProperties property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a set method for the targetProperties property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTargetProperties().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PropertyType }
     * 
     * 
     */
    public List<PropertyType> getTargetProperties()
    {
        // Lazily creating the list keeps the getter from ever returning null. Because it hands
        // back the field itself, changes made through it go straight into the marshalled object.
        if (targetProperties == null)
        {
            targetProperties = new ArrayList<PropertyType>();
        }
        return this.targetProperties;
    }

}
