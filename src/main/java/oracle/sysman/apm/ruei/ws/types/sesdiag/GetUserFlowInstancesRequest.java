package oracle.sysman.apm.ruei.ws.types.sesdiag;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for getUserFlowInstancesRequest complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="getUserFlowInstancesRequest">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="periodFrom" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="periodTo" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="userFlowID" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="stepID" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="offset" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/>
 *         &lt;element name="limit" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlRootElement(name="getUserFlowInstancesRequest", namespace="http://model.apm.sysman.oracle/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getUserFlowInstancesRequest", propOrder = {
    "periodFrom",
    "periodTo",
    "userFlowID",
    "stepID",
    "offset",
    "limit"
})
public class GetUserFlowInstancesRequest {

	// JAXB checks required only when it generates a schema or validates; a null field is simply
	// left out when marshalling, so setting it is up to the caller.
	@XmlElement(required=true)
    protected XMLGregorianCalendar periodFrom;
    @XmlElement(required=true)
    protected XMLGregorianCalendar periodTo;
	// Kept as a boxed Integer, so an unset flow ID stays null and is not sent as 0.
	@XmlElement(required=true)
    protected Integer userFlowID;
    // Optional in the schema; when null, no stepID element is written and the service sees no step
    // filter.
    @XmlElement(required=false)
    protected Integer stepID;
    // offset and limit map to xs:integer, which has no size bound, so BigInteger is used instead
    // of int. Either may be null and then is omitted.
    @XmlElement(required=false)
    protected BigInteger offset;
    @XmlElement(required=false)
    protected BigInteger limit;

    /**
     * Gets the value of the periodFrom property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getPeriodFrom() {
        // The live calendar object is returned, so changes the caller makes to it show up in this
        // request.
        return periodFrom;
    }

    /**
     * Sets the value of the periodFrom property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setPeriodFrom(XMLGregorianCalendar value) {
        // The reference is stored as given, with no copy and no check that periodFrom comes before
        // periodTo.
        this.periodFrom = value;
    }

    /**
     * Gets the value of the periodTo property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getPeriodTo() {
        return periodTo;
    }

    /**
     * Sets the value of the periodTo property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setPeriodTo(XMLGregorianCalendar value) {
        this.periodTo = value;
    }

    /**
     * Sets the value of the userFlowID property.
     * 
     * @param userFlowID
     *     allowed object is
     *     {@link Integer }
     * 
     */
    public void setUserFlowID(Integer userFlowID) {
        this.userFlowID = userFlowID;
    }

    /**
     * Gets the value of the userFlowID property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getUserFlowID() {
        return userFlowID;
    }

    /**
     * Sets the value of the stepID property.
     * 
     * @param stepID
     *     allowed object is
     *     {@link Integer }
     * 
     */
    public void setStepID(Integer stepID) {
        this.stepID = stepID;
    }

    /**
     * Gets the value of the stepID property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getStepID() {
        return stepID;
    }

    /**
     * Sets the value of the offset property.
     * 
     * @param offset
     *     allowed object is
     *     {@link BigInteger }
     * 
     */
    public void setOffset(BigInteger offset) {
        this.offset = offset;
    }

    /**
     * Gets the value of the offset property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getOffset() {
        return offset;
    }

    /**
     * Sets the value of the limit property.
     * 
     * @param limit
     *     allowed object is
     *     {@link BigInteger }
     * 
     */
    public void setLimit(BigInteger limit) {
        this.limit = limit;
    }

    /**
     * Gets the value of the limit property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getLimit() {
        return limit;
    }

}
