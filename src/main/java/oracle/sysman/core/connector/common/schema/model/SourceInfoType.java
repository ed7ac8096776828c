package oracle.sysman.core.connector.common.schema.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Both children are optional. Either getter may return null after unmarshalling, so callers must
 * check before reading nested fields.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SourceInfoType", propOrder =
         { "sourceObjInfo", "targetInfo" })
public class SourceInfoType
{
    @XmlElement(name = "SourceObjInfo")
    protected SourceObjInfoType sourceObjInfo;
    @XmlElement(name = "TargetInfo")
    protected TargetInfoType targetInfo;

    /**
     * Gets the value of the sourceObjInfo property.
     * 
     * @return
     *     possible object is
     *     {@link SourceObjInfoType }
     *     
     */
    public SourceObjInfoType getSourceObjInfo()
    {
        return sourceObjInfo;
    }

    /**
     * Sets the value of the sourceObjInfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link SourceObjInfoType }
     *     
     */
    public void setSourceObjInfo(SourceObjInfoType value)
    {
        this.sourceObjInfo = value;
    }

    /**
     * Gets the value of the targetInfo property.
     * 
     * @return
     *     possible object is
     *     {@link TargetInfoType }
     *     
     */
    public TargetInfoType getTargetInfo()
    {
        return targetInfo;
    }

    /**
     * Sets the value of the targetInfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link TargetInfoType }
     *     
     */
    public void setTargetInfo(TargetInfoType value)
    {
        this.targetInfo = value;
    }

}
