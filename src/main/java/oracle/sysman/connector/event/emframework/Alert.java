/*
 * JAXB binding for one alert record whose root element, named Alert, and all sixteen child
 * elements are qualified by the connector namespace. Field access means JAXB reads and writes the
 * protected fields directly, so marshalling bypasses the getters and setters, which serve Java
 * callers only. The propOrder list fixes the order of child elements in the XML no matter how the
 * fields are declared. Fifteen fields are plain strings, and the timestamp is an
 * XMLGregorianCalendar mapped to xs:dateTime.
 */
package oracle.sysman.connector.event.emframework;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * JAXB Class representing the connector's Alert Structure
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "category", "key1", "key2", "key3", "key4", "key5", "message", "metricName",
        "password", "producerID", "severity", "targetName", "targetType", "timeStamp", "username", "value" })
@XmlRootElement(name = "Alert", namespace = "http://xmlns.oracle.com/sysman/connector")
public class Alert {

    // Each child repeats the namespace explicitly. Dropping it from one annotation changes only
    // that child's element name in the XML; the root and the other children keep the namespace.
    @XmlElement(namespace = "http://xmlns.oracle.com/sysman/connector", required = true)
    protected String           category;
    // key1 to key5 are five separate string slots with no defaults. Marking an element required
    // does not give the field a value, so an unset key stays null in the object.
    @XmlElement(namespace = "http://xmlns.oracle.com/sysman/connector", required = true)
    protected String           key1;
    @XmlElement(namespace = "http://xmlns.oracle.com/sysman/connector", required = true)
    protected String           key2;
    @XmlElement(namespace = "http://xmlns.oracle.com/sysman/connector", required = true)
    protected String           key3;
    @XmlElement(namespace = "http://xmlns.oracle.com/sysman/connector", required = true)
    protected String           key4;
    @XmlElement(namespace = "http://xmlns.oracle.com/sysman/connector", required = true)
    protected String           key5;
    @XmlElement(namespace = "http://xmlns.oracle.com/sysman/connector", required = true)
    protected String           message;
    @XmlElement(namespace = "http://xmlns.oracle.com/sysman/connector", required = true)
    protected String           metricName;
    // Held and marshalled as plain text, like every other string field here; the getter returns it
    // unchanged.
    @XmlElement(namespace = "http://xmlns.oracle.com/sysman/connector", required = true)
    protected String           password;
    @XmlElement(namespace = "http://xmlns.oracle.com/sysman/connector", required = true)
    protected String           producerID;
    @XmlElement(namespace = "http://xmlns.oracle.com/sysman/connector", required = true)
    protected String           severity;
    @XmlElement(namespace = "http://xmlns.oracle.com/sysman/connector", required = true)
    protected String           targetName;
    @XmlElement(namespace = "http://xmlns.oracle.com/sysman/connector", required = true)
    protected String           targetType;
    // Marshalled in xs:dateTime lexical form, so the calendar's time zone appears in the XML when
    // one is set.
    @XmlElement(namespace = "http://xmlns.oracle.com/sysman/connector", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar timeStamp;
    @XmlElement(namespace = "http://xmlns.oracle.com/sysman/connector", required = true)
    protected String           username;
    @XmlElement(namespace = "http://xmlns.oracle.com/sysman/connector", required = true)
    protected String           value;

    public String getCategory() {
        return category;
    }

    public void setCategory(final String value) {
        // The this. qualifier is optional here because the parameter is named value, not category.
        this.category = value;
    }

    public String getKey1() {
        return key1;
    }

    public void setKey1(final String value) {
        key1 = value;
    }

    public String getKey2() {
        return key2;
    }

    public void setKey2(final String value) {
        key2 = value;
    }

    public String getKey3() {
        return key3;
    }

    public void setKey3(final String value) {
        key3 = value;
    }

    public String getKey4() {
        return key4;
    }

    public void setKey4(final String value) {
        key4 = value;
    }

    public String getKey5() {
        return key5;
    }

    public void setKey5(final String value) {
        key5 = value;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(final String value) {
        message = value;
    }

    public String getMetricName() {
        return metricName;
    }

    public void setMetricName(final String value) {
        metricName = value;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(final String value) {
        password = value;
    }

    public String getProducerID() {
        return producerID;
    }

    public void setProducerID(final String value) {
        producerID = value;
    }

    public String getSeverity() {
        return severity;
    }

    public void setSeverity(final String value) {
        severity = value;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(final String value) {
        targetName = value;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(final String value) {
        targetType = value;
    }

    // Returns the stored calendar object itself. XMLGregorianCalendar is mutable, so a caller who
    // changes the returned object also changes this alert.
    public XMLGregorianCalendar getTimeStamp() {
        return timeStamp;
    }

    // Stores the reference as given, so later changes to the caller's calendar show up in this
    // alert and in its XML.
    public void setTimeStamp(final XMLGregorianCalendar value) {
        timeStamp = value;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(final String value) {
        username = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(final String value) {
        // The parameter shadows the field, so this. is what makes this line write the field.
        // Without it the parameter would be assigned to itself and the field would keep its old
        // value.
        this.value = value;
    }

}
