package oracle.sysman.apm.ruei.ws.types.sesdiag;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Java class for getPagesRequest complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="getPagesRequest">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="periodFrom" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="periodTo" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="limit" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0" default="null"/>
 *         &lt;element name="offset" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0" default="null"/>
 *         &lt;element name="includeSpurious" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0" default="false"/>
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
@XmlType(name = "getPagesRequest", propOrder = {
    "sessionID",
    "periodFrom",
    "periodTo",
    "limit",
    "offset",
    "includeSpurious"
})
public class GetPagesRequest {

    @XmlElement(required = true)
    protected String sessionID;
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar periodFrom;
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar periodTo;
    // Stays null when unset, so the element is omitted. The schema declares xs:int, but the
    // BigInteger type does not limit the value to the int range.
    protected BigInteger limit;
    // Same rules as limit: a null offset is left out of the XML.
    protected BigInteger offset;
    // A primitive, so it is always marshalled. An unset value is sent as false, which matches the
    // schema default.
    protected boolean includeSpurious;

    /**
     * Gets the value of the sessionID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSessionID() {
        return sessionID;
    }

    /**
     * Sets the value of the sessionID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSessionID(String value) {
        this.sessionID = value;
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

    /**
     * Gets the value of the includeSpurious property.
     * 
     */
    public boolean isIncludeSpurious() {
        // Returns false unless the flag was set.
        return includeSpurious;
    }

    /**
     * Sets the value of the includeSpurious property.
     * 
     */
    public void setIncludeSpurious(boolean value) {
        this.includeSpurious = value;
    }
    
    /**
     * Sets the limit property.
     * 
     * @param limit maximum number of records to be returned
     */
		public void setLimit(BigInteger limit) {
        this.limit = limit;
    }
    
    /**
     * Gets a maximum number of records to be returned
     *  
     * @return maximum number of records to be returned
     */
		public BigInteger getLimit() {
        return limit;
    }

		/**
		 * Sets the offset property.
		 * 
		 * @param offset number of records to be skipped
		 */
		public void setOffset(BigInteger offset) {
        this.offset = offset;
    }
    
    /**
     * Gets number of records to be skipped
     *  
     * @return number of records to be skipped
     */
		public BigInteger getOffset() {
        return offset;
    }
}
