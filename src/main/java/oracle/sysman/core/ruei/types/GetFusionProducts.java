package oracle.sysman.core.ruei.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * A request body for the getFusionProducts operation. Elements go out in propOrder sequence, and
 * only emGuid, periodFrom and rollUpUnit are marked required.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getFusionProducts", propOrder = {
    "emGuid",
    "periodFrom",
    "periodTo",
    "rollUpUnit",
    "orderBy"
})
public class GetFusionProducts {

    @XmlElement(required = true)
    protected String emGuid;
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar periodFrom;
    // Unlike periodFrom, this element is optional, so callers may leave the end of the period
    // null.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar periodTo;
    @XmlElement(required = true)
    protected String rollUpUnit;
    // Optional, with no default applied here. Any accepted values are decided by the service.
    protected String orderBy;

    /**
     * Gets the value of the emGuid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEmGuid() {
        return emGuid;
    }

    /**
     * Sets the value of the emGuid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEmGuid(String value) {
        this.emGuid = value;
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
     * Gets the value of the rollUpUnit property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRollUpUnit() {
        return rollUpUnit;
    }

    /**
     * Sets the value of the rollUpUnit property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRollUpUnit(String value) {
        this.rollUpUnit = value;
    }

    /**
     * Gets the value of the orderBy property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOrderBy() {
        return orderBy;
    }

    /**
     * Sets the value of the orderBy property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOrderBy(String value) {
        this.orderBy = value;
    }

}
