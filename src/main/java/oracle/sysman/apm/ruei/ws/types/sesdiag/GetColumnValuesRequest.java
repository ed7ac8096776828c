package oracle.sysman.apm.ruei.ws.types.sesdiag;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Java class for getColumnValuesRequest complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="getColumnValuesRequest">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="emGuid" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="emGuids" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="column" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="periodFrom" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="periodTo" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="value" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="usage" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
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
@XmlType(name = "getColumnValuesRequest", propOrder = {
    "emGuid",
    "emGuids",
    "column",
    "periodFrom",
    "periodTo",
    "value",
		"usage"
})
public class GetColumnValuesRequest {

		// Kept for older clients next to emGuids. JAXB still marshals it whenever it is non-null,
		// so setting both sends both elements.
		@Deprecated
    protected String emGuid;

		// Unlike the other list fields, this has a setter and no lazy init. getEmGuids() returns
		// null when the property is unset, and callers must check for that.
		protected List<String> emGuids;
    // Only column and the two period bounds are required. The other fields may be null and are
    // then omitted.
    @XmlElement(required = true)
    protected String column;
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar periodFrom;
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar periodTo;
    // Optional. When null, no value element is written.
    protected String value;
		// Listed last in propOrder, so it is always written after value.
		protected String usage;

    /**
     * Use emGuids instead.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    @Deprecated
		public String getEmGuid() {
        return emGuid;
    }

    /**
     * Use emGuids instead.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    @Deprecated
		public void setEmGuid(String value) {
        this.emGuid = value;
    }

		/**
		 * Returns null if the property is not set.
		 * 
		 */
		public List<String> getEmGuids() {
        // No empty-list fallback here: null and an empty list are kept distinct.
        return emGuids;
    }

		/**
		 * Sets the value of the emGuids property.
		 * 
		 * @param emGuids
		 *     list of em target guids
		 *     
		 */
		public void setEmGuids(List<String> emGuids) {
				// Stores the caller's list reference, so later changes the caller makes to that
				// list show up in this request.
				this.emGuids = emGuids;
		}

		/**
		 * Gets the value of the column property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		public String getColumn() {
				return column;
		}

		/**
		 * Sets the value of the column property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
		public void setColumn(String value) {
				this.column = value;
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
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValue(String value) {
        this.value = value;
    }
    
		/**
		 * Sets the value of the usage property.
		 * 
		 * @param usage
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
		public void setUsage(String usage) {
        this.usage = usage;
    }

		/**
		 * Gets the value of the usage property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		public String getUsage() {
        return usage;
    }
}
