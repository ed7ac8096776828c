package oracle.sysman.core.connector.common.schema.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * ObjID, ObjName and SourceObjType are marked required, but that is checked only during schema
 * validation. Setters accept null, and a null field is simply left out of the output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SourceObjInfoType", propOrder =
         { "objID", "objName", "objOwner", "sourceObjType",
           "sourceObjSubType" })
public class SourceObjInfoType
{
    @XmlElement(name = "ObjID", required = true)
    protected String objID;
    @XmlElement(name = "ObjName", required = true)
    protected String objName;
    // Optional owner. Expect null when the source object has none.
    @XmlElement(name = "ObjOwner")
    protected String objOwner;
    @XmlElement(name = "SourceObjType", required = true)
    protected String sourceObjType;
    // Optional subtype. It may be null even when SourceObjType is set.
    @XmlElement(name = "SourceObjSubType")
    protected String sourceObjSubType;

    /**
     * Gets the value of the objID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getObjID()
    {
        return objID;
    }

    /**
     * Sets the value of the objID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setObjID(String value)
    {
        this.objID = value;
    }

    /**
     * Gets the value of the objName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getObjName()
    {
        return objName;
    }

    /**
     * Sets the value of the objName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setObjName(String value)
    {
        this.objName = value;
    }

    /**
     * Gets the value of the objOwner property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getObjOwner()
    {
        return objOwner;
    }

    /**
     * Sets the value of the objOwner property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setObjOwner(String value)
    {
        this.objOwner = value;
    }

    /**
     * Gets the value of the sourceObjType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSourceObjType()
    {
        return sourceObjType;
    }

    /**
     * Sets the value of the sourceObjType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSourceObjType(String value)
    {
        this.sourceObjType = value;
    }

    /**
     * Gets the value of the sourceObjSubType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSourceObjSubType()
    {
        return sourceObjSubType;
    }

    /**
     * Sets the value of the sourceObjSubType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSourceObjSubType(String value)
    {
        this.sourceObjSubType = value;
    }

}
