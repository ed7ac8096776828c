package oracle.sysman.apm.ruei.ws.types.sesdiag;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

import oracle.sysman.apm.ruei.ws.types.common.ColumnFilter;
import oracle.sysman.apm.ruei.ws.types.common.NvPair;

/**
 * Java class for alertInfo complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="alertInfo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://model.apm.sysman.oracle/types}periodFrom"/>
 *         &lt;element ref="{http://model.apm.sysman.oracle/types}periodTo"/>
 *         &lt;element ref="{http://model.apm.sysman.oracle/types}alertName"/>
 *         &lt;element ref="{http://model.apm.sysman.oracle/types}columnFilters" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="calculation" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="targetType" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "alertInfo", namespace = "http://model.apm.sysman.oracle/types", propOrder = {
    "periodFrom",
    "periodTo",
    "alertName",
    "columnFilters",
		"calculation",
		"targetType"
})
public class AlertInfo {

    // JAXB enforces required=true only when writing a schema or validating; an unset periodFrom is
    // still marshalled by simply omitting the element.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar periodFrom;
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar periodTo;
    @XmlElement(required = true)
    protected NvPair alertName;
    // Has no setter, so callers add filters through getColumnFilters(). The field stays null until
    // that getter is first called.
    protected List<ColumnFilter> columnFilters;
		// Declared in propOrder after columnFilters, so it is written after every filter element.
		// Renaming it means updating propOrder too, or the JAXB context fails to build.
		protected String calculation;
		// Optional in the schema, so a null value leaves the element out of the XML.
		protected String targetType;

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
     * Gets the value of the alertName property.
     * 
     * @return
     *     possible object is
     *     {@link NvPair }
     *     
     */
    public NvPair getAlertName() {
        return alertName;
    }

    /**
     * Sets the value of the alertName property.
     * 
     * @param value
     *     allowed object is
     *     {@link NvPair }
     *     
     */
    public void setAlertName(NvPair value) {
        this.alertName = value;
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
        // Creating the list lazily means callers never get null. Once this getter is called, even
        // an empty list is kept in the field.
        if (columnFilters == null) {
            columnFilters = new ArrayList<ColumnFilter>();
        }
        return this.columnFilters;
    }
		
		public void setCalculation(String calculation) {
			this.calculation = calculation;
		}
		
		public String getCalculation() {
				return calculation;
		}
		
		public void setTargetType(String targetType) {
				this.targetType = targetType;
		}
		
		public String getTargetType() {
				return targetType;
		}
}
