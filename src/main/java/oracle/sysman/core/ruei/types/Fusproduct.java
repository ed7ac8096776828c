package oracle.sysman.core.ruei.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * JAXB binds this class by field, so the element order on the wire follows propOrder and renaming
 * a field changes the XML element name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fusproduct", namespace = "http://model.apm.sysman.oracle/types", propOrder = {
    "period",
    "productcode",
    "pageviews",
    "logins",
    "users"
})
public class Fusproduct {

    // Marked required in the schema, yet nothing here rejects a null value when the object is
    // built in code.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar period;
    @XmlElement(required = true)
    protected String productcode;
    // Primitive doubles can't be null, so when the element is absent they read as 0.0 rather than
    // as missing.
    protected double pageviews;
    protected double logins;
    protected double users;

    /**
     * Gets the value of the period property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getPeriod() {
        return period;
    }

    /**
     * Sets the value of the period property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setPeriod(XMLGregorianCalendar value) {
        this.period = value;
    }

    /**
     * Gets the value of the productcode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProductcode() {
        return productcode;
    }

    /**
     * Sets the value of the productcode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProductcode(String value) {
        this.productcode = value;
    }

    /**
     * Gets the value of the pageviews property.
     * 
     */
    public double getPageviews() {
        return pageviews;
    }

    /**
     * Sets the value of the pageviews property.
     * 
     */
    public void setPageviews(double value) {
        this.pageviews = value;
    }

    /**
     * Gets the value of the logins property.
     * 
     */
    public double getLogins() {
        return logins;
    }

    /**
     * Sets the value of the logins property.
     * 
     */
    public void setLogins(double value) {
        this.logins = value;
    }

    /**
     * Gets the value of the users property.
     * 
     */
    public double getUsers() {
        return users;
    }

    /**
     * Sets the value of the users property.
     * 
     */
    public void setUsers(double value) {
        this.users = value;
    }

}
