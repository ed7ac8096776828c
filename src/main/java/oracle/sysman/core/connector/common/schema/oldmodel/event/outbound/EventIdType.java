package oracle.sysman.core.connector.common.schema.oldmodel.event.outbound;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for EventIdType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="EventIdType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="TargetId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="MetricId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="KeyId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */


@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EventIdType", propOrder = {"targetId", "metricId", "keyId"})
public class EventIdType
{

    // Required by the schema (no minOccurs); a null is dropped on marshalling unless validation is
    // enabled.
    @XmlElement(name = "TargetId", required = true)
    protected String targetId;
    // Also required by the schema; KeyId below is the only optional part of the identifier.
    @XmlElement(name = "MetricId", required = true)
    protected String metricId;
    // Optional (minOccurs 0); null means no KeyId element is written.
    @XmlElement(name = "KeyId")
    protected String keyId;

    /**
     * Gets the value of the targetId property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getTargetId()
    {
        return targetId;
    }

    /**
     * Sets the value of the targetId property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTargetId(String value)
    {
        this.targetId = value;
    }

    /**
     * Gets the value of the metricId property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getMetricId()
    {
        return metricId;
    }

    /**
     * Sets the value of the metricId property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setMetricId(String value)
    {
        this.metricId = value;
    }

    /**
     * Gets the value of the keyId property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getKeyId()
    {
        return keyId;
    }

    /**
     * Sets the value of the keyId property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setKeyId(String value)
    {
        this.keyId = value;
    }

}
