package oracle.sysman.apm.ruei.ws.types.metrics;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

import oracle.sysman.apm.ruei.ws.types.common.Column;

/**
 * This is the class defines the metric data structures that is returned from ADP.
 * 
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "metricData", namespace = "http://model.apm.sysman.oracle/types", propOrder = {
    "name",
    "timestamp",
    "emGuid",
    "value",
    "optionalColumnInfo"
})
public class MetricData {

    // None of these fields is required, so any may be null after unmarshalling.
    protected String name;
    // Mapped to xs:dateTime; the calendar keeps whatever time zone the sender supplied.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar timestamp;
    protected String emGuid;
    // Boxed Float so a missing value stays null instead of becoming 0.0; unboxing it without a
    // check throws NullPointerException.
    protected Float value;
    // Optional extra columns, written as repeated optionalColumnInfo elements.
    protected List<Column> optionalColumnInfo;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the timestamp property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getTimestamp() {
        return timestamp;
    }

    /**
     * Sets the value of the timestamp property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setTimestamp(XMLGregorianCalendar value) {
        this.timestamp = value;
    }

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
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link Float }
     *     
     */
    public Float getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link Float }
     *     
     */
    public void setValue(Float value) {
        this.value = value;
    }

    /**
     * Gets the value of the optionalColumnInfo property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the optionalColumnInfo property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getOptionalColumnInfo().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Column }
     * 
     * 
     */
    public List<Column> getOptionalColumnInfo() {
        // Lazily creates the list so the getter never returns null and additions go straight into
        // this object.
        if (optionalColumnInfo == null) {
            optionalColumnInfo = new ArrayList<Column>();
        }
        return this.optionalColumnInfo;
    }

}
