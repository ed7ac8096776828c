package oracle.sysman.core.connector.common.schema.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields follow propOrder. Adding a field means adding its name to propOrder, or JAXB rejects the
 * class when the context is created.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TemplateRegistrationType", propOrder =
         { "fileName", "internalName", "templateName", "templateType",
           "description", "updateFlag", "closeFlag", "duration" })
public class TemplateRegistrationType
{
    @XmlElement(name = "FileName", required = true)
    protected String fileName;
    @XmlElement(name = "InternalName", required = true)
    protected String internalName;
    @XmlElement(name = "TemplateName", required = true)
    protected String templateName;
    @XmlElement(name = "TemplateType", required = true)
    protected String templateType;
    @XmlElement(name = "Description", required = true)
    protected String description;
    // The flags are kept as free text. This class does not restrict their values, so any
    // interpretation happens elsewhere.
    @XmlElement(name = "UpdateFlag")
    protected String updateFlag;
    @XmlElement(name = "CloseFlag")
    protected String closeFlag;
    // Integer rather than int, so that a missing Duration element stays null instead of becoming
    // zero.
    @XmlElement(name = "Duration")
    protected Integer duration;

    /**
     * Gets the value of the fileName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFileName()
    {
        return fileName;
    }

    /**
     * Sets the value of the fileName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFileName(String value)
    {
        this.fileName = value;
    }

    /**
     * Gets the value of the internalName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getInternalName()
    {
        return internalName;
    }

    /**
     * Sets the value of the internalName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setInternalName(String value)
    {
        this.internalName = value;
    }

    /**
     * Gets the value of the templateName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTemplateName()
    {
        return templateName;
    }

    /**
     * Sets the value of the templateName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTemplateName(String value)
    {
        this.templateName = value;
    }

    /**
     * Gets the value of the templateType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTemplateType()
    {
        return templateType;
    }

    /**
     * Sets the value of the templateType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTemplateType(String value)
    {
        this.templateType = value;
    }

    /**
     * Gets the value of the description property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDescription()
    {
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
    public void setDescription(String value)
    {
        this.description = value;
    }

    /**
     * Gets the value of the updateFlag property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUpdateFlag()
    {
        return updateFlag;
    }

    /**
     * Sets the value of the updateFlag property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUpdateFlag(String value)
    {
        this.updateFlag = value;
    }

    /**
     * Gets the value of the closeFlag property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCloseFlag()
    {
        return closeFlag;
    }

    /**
     * Sets the value of the closeFlag property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCloseFlag(String value)
    {
        this.closeFlag = value;
    }

    /**
     * Gets the value of the duration property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getDuration()
    {
        return duration;
    }

    /**
     * Sets the value of the duration property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setDuration(Integer value)
    {
        this.duration = value;
    }

}
