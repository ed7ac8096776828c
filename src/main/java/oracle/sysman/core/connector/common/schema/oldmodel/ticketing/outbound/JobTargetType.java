package oracle.sysman.core.connector.common.schema.oldmodel.ticketing.outbound;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for JobTargetType complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="JobTargetType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://xmlns.oracle.com/sysman/connector/common/1.0/}TargetName"/>
 *         &lt;element ref="{http://xmlns.oracle.com/sysman/connector/common/1.0/}TargetType"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JobTargetType", propOrder = {
        "targetName",
        "targetType"
})
public class JobTargetType
{

    // Both elements are required and written in propOrder: TargetName first, then TargetType. The
    // field annotations are not checked when values are set, so nulls are still possible.
    @XmlElement(name = "TargetName", required = true)
    protected String targetName;
    @XmlElement(name = "TargetType", required = true)
    protected String targetType;

    /**
     * Gets the value of the targetName property.
     *
     * @return possible object is {@link String }
     */
    public String getTargetName()
    {
        return targetName;
    }

    /**
     * Sets the value of the targetName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setTargetName(String value)
    {
        this.targetName = value;
    }

    /**
     * Gets the value of the targetType property.
     *
     * @return possible object is {@link String }
     */
    public String getTargetType()
    {
        return targetType;
    }

    /**
     * Sets the value of the targetType property.
     *
     * @param value allowed object is {@link String }
     */
    public void setTargetType(String value)
    {
        this.targetType = value;
    }

}
