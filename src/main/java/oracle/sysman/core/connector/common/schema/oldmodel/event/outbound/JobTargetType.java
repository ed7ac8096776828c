package oracle.sysman.core.connector.common.schema.oldmodel.event.outbound;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for JobTargetType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="JobTargetType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="TargetName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="TargetType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */


@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JobTargetType", propOrder = {"targetName", "targetType"})
public class JobTargetType
{

    // Required by the schema; a null name is dropped on marshalling unless validation is enabled.
    @XmlElement(name = "TargetName", required = true)
    protected String targetName;
    // Required as well; element order is fixed by propOrder as TargetName, then TargetType.
    @XmlElement(name = "TargetType", required = true)
    protected String targetType;

    // Returns the raw field; null when the element was absent or has not been set.
    public String getTargetName()
    {
        return targetName;
    }

    /**
     * Sets the value of the targetName property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTargetName(String value)
    {
        this.targetName = value;
    }

    /**
     * Gets the value of the targetType property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getTargetType()
    {
        return targetType;
    }

    /**
     * Sets the value of the targetType property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTargetType(String value)
    {
        this.targetType = value;
    }

}
