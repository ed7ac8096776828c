package oracle.sysman.apm.ruei.ws.types.sesdiag;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

import oracle.sysman.apm.ruei.ws.types.common.Property;

/**
 * <p>Java class for hitInfo complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="hitInfo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://model.apm.sysman.oracle/types}request" minOccurs="0"/>
 *         &lt;element ref="{http://model.apm.sysman.oracle/types}endToEnd" minOccurs="0"/>
 *         &lt;element ref="{http://model.apm.sysman.oracle/types}timeStamp" minOccurs="0"/>
 *         &lt;element ref="{http://model.apm.sysman.oracle/types}icon" minOccurs="0"/>
 *         &lt;element ref="{http://model.apm.sysman.oracle/types}properties" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "hitInfo", namespace = "http://model.apm.sysman.oracle/types", propOrder = {
    "request",
    "endToEnd",
    "timeStamp",
    "icon",
    "properties"
})
public class HitInfo {

    // All fields are optional in the schema, and a null field is left out of the XML.
    protected String request;
    // Boxed Float, so a missing endToEnd value stays null instead of reading as 0.
    protected Float endToEnd;
    // Forces xs:dateTime on the wire, so the date and time part are both written.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar timeStamp;
    protected IconInfo icon;
    // Left null until first read, and getProperties creates it then.
    protected List<Property> properties;

    /**
     * Gets the value of the request property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRequest() {
        return request;
    }

    /**
     * Sets the value of the request property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRequest(String value) {
        this.request = value;
    }

    /**
     * Gets the value of the endToEnd property.
     * 
     * @return
     *     possible object is
     *     {@link Float }
     *     
     */
    public Float getEndToEnd() {
        return endToEnd;
    }

    /**
     * Sets the value of the endToEnd property.
     * 
     * @param value
     *     allowed object is
     *     {@link Float }
     *     
     */
    public void setEndToEnd(Float value) {
        this.endToEnd = value;
    }

    /**
     * Gets the value of the timeStamp property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getTimeStamp() {
        return timeStamp;
    }

    /**
     * Sets the value of the timeStamp property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setTimeStamp(XMLGregorianCalendar value) {
        this.timeStamp = value;
    }

    /**
     * Gets the value of the icon property.
     * 
     * @return
     *     possible object is
     *     {@link IconInfo }
     *     
     */
    public IconInfo getIcon() {
        return icon;
    }

    /**
     * Sets the value of the icon property.
     * 
     * @param value
     *     allowed object is
     *     {@link IconInfo }
     *     
     */
    public void setIcon(IconInfo value) {
        this.icon = value;
    }

    /**
     * Gets the value of the properties property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the properties property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getProperties().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Property }
     * 
     * 
     */
    public List<Property> getProperties() {
        // Creating the list lazily means callers never get null, and an instance never read writes
        // no properties element.
        if (properties == null) {
            properties = new ArrayList<Property>();
        }
        return this.properties;
    }

}
