package oracle.sysman.core.connector.common.schema.oldmodel.ticketing.outbound;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for EventIdType complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="EventIdType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://xmlns.oracle.com/sysman/connector/common/1.0/}TargetId"/>
 *         &lt;element ref="{http://xmlns.oracle.com/sysman/connector/common/1.0/}MetricId"/>
 *         &lt;element ref="{http://xmlns.oracle.com/sysman/connector/common/1.0/}KeyId" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EventIdType", propOrder = {
        "targetId",
        "metricId",
        "keyId"
})
public class EventIdType
{

    // TargetId and MetricId are required and KeyId is optional. Required here is only declared,
    // and a null value is accepted unless a schema is used during validation.
    @XmlElement(name = "TargetId", required = true)
    protected String targetId;
    @XmlElement(name = "MetricId", required = true)
    protected String metricId;
    // This may stay null. An unset KeyId is left out of the output.
    @XmlElement(name = "KeyId")
    protected String keyId;

    /**
     * Gets the value of the targetId property.
     *
     * @return possible object is {@link String }
     */
    public String getTargetId()
    {
        return targetId;
    }

    /**
     * Sets the value of the targetId property.
     *
     * @param value allowed object is {@link String }
     */
    public void setTargetId(String value)
    {
        this.targetId = value;
    }

    /**
     * Gets the value of the metricId property.
     *
     * @return possible object is {@link String }
     */
    public String getMetricId()
    {
        return metricId;
    }

    /**
     * Sets the value of the metricId property.
     *
     * @param value allowed object is {@link String }
     */
    public void setMetricId(String value)
    {
        this.metricId = value;
    }

    /**
     * Gets the value of the keyId property.
     *
     * @return possible object is {@link String }
     */
    public String getKeyId()
    {
        return keyId;
    }

    /**
     * Sets the value of the keyId property.
     *
     * @param value allowed object is {@link String }
     */
    public void setKeyId(String value)
    {
        this.keyId = value;
    }

}
