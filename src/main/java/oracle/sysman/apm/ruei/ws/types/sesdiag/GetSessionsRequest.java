package oracle.sysman.apm.ruei.ws.types.sesdiag;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

import oracle.sysman.apm.ruei.ws.types.common.ColumnFilter;

/**
 * Java class for getSessionsRequest complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="getSessionsRequest">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="emGuid" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="emGuids" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="periodFrom" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="periodTo" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="columnFilters" type="{http://model.apm.sysman.oracle/types}columnFilter" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="limit" type="{http://www.w3.org/2001/XMLSchema}int"/>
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
@XmlType(name = "getSessionsRequest", propOrder = {
    "emGuid",
    "emGuids",
    "periodFrom",
    "periodTo",
    "columnFilters",
    "limit"
})
public class GetSessionsRequest {

		// Kept for compatibility with emGuids. A non-null value is still sent, placed before
		// emGuids as propOrder requires.
		@Deprecated
    protected String emGuid;
		// Has a setter and no lazy init, unlike columnFilters. The getter returns null when the
		// property is unset.
		protected List<String> emGuids;
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar periodFrom;
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar periodTo;
    // Filters are added through the live list from getColumnFilters(). When the list is empty, no
    // elements are written.
    protected List<ColumnFilter> columnFilters;
    // Required by the schema as xs:int. A BigInteger value beyond that range would not be valid
    // against it.
    @XmlElement(required = true)
    protected BigInteger limit;

    /**
     * Use emGuids instead.
     * 
     * @return em target guid
     */
    @Deprecated
		public String getEmGuid() {
        return emGuid;
    }

    /**
     * Sets the value of the emGuid property.
     * 
     * @param value em target guid
     */
    @Deprecated
		public void setEmGuid(String value) {
        this.emGuid = value;
    }

		/**
		 * Returns null if the property is not set.
     * 
     * @return list of em targets guids
     */
		public List<String> getEmGuids() {
        return emGuids;
    }

		/**
		 * Sets the value of the emGuids property.
		 * 
		 * @param emGuids list of em targets guids
		 */
		public void setEmGuids(List<String> emGuids) {
        // Stores the caller's list by reference rather than copying it.
        this.emGuids = emGuids;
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
     * Gets the value of the columnFilters property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the columnFilters property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getColumnFilters().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ColumnFilter }
     * 
     * 
     */
    public List<ColumnFilter> getColumnFilters() {
        // Lazy creation lets callers add filters directly without a null check.
        if (columnFilters == null) {
            columnFilters = new ArrayList<ColumnFilter>();
        }
        return this.columnFilters;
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

    /**
     * Sets the value of the limit property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setLimit(BigInteger value) {
        this.limit = value;
    }

}
