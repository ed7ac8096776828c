package oracle.sysman.apm.ruei.ws.types.sesdiag;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Java class for getECIDValidationRequest complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="getECIDValidationRequest">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ecid" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="periodFrom" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="periodTo" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlRootElement(namespace = "http://model.apm.sysman.oracle/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getECIDValidationRequest", propOrder = {
    "ecid",
    "periodFrom",
    "periodTo"
})
public class GetECIDValidationRequest {

    // All three fields are required by the schema. Nothing here checks them, so unset values just
    // drop out of the marshalled XML.
    @XmlElement(required = true)
    protected String ecid;
    // Mapped to xs:dateTime, so the XMLGregorianCalendar is written in the lexical dateTime form,
    // including a timezone only if one is set.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar periodFrom;
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar periodTo;

    /**
     * Gets the value of the ecid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEcid() {
        return ecid;
    }

    /**
     * Sets the value of the ecid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEcid(String value) {
        this.ecid = value;
    }

    /**
     * Gets the value of the periodFrom property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getPeriodFrom() {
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

}
