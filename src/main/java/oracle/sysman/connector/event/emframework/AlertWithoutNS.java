/*
 * JAXB binding with the same sixteen fields, types, element order and required flags as the
 * namespaced Alert class. The only difference is that the root and child annotations name no
 * namespace. The root element is still called Alert. Field access binds the protected fields
 * directly, so the accessors serve Java callers only.
 */
package oracle.sysman.connector.event.emframework;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "category", "key1", "key2", "key3", "key4", "key5", "message", "metricName",
        "password", "producerID", "severity", "targetName", "targetType", "timeStamp", "username", "value" })
@XmlRootElement(name = "Alert")
public class AlertWithoutNS {

    // No namespace is given here, so each child gets the package's default namespace handling
    // instead of the connector namespace written on every element of the other class.
    @XmlElement(required = true)
    protected String           category;
    @XmlElement(required = true)
    protected String           key1;
    @XmlElement(required = true)
    protected String           key2;
    @XmlElement(required = true)
    protected String           key3;
    @XmlElement(required = true)
    protected String           key4;
    @XmlElement(required = true)
    protected String           key5;
    @XmlElement(required = true)
    protected String           message;
    @XmlElement(required = true)
    protected String           metricName;
    // Stored and marshalled as plain text like the other strings; no accessor changes it.
    @XmlElement(required = true)
    protected String           password;
    @XmlElement(required = true)
    protected String           producerID;
    @XmlElement(required = true)
    protected String           severity;
    @XmlElement(required = true)
    protected String           targetName;
    @XmlElement(required = true)
    protected String           targetType;
    // Marshalled in xs:dateTime lexical form, including the calendar's time zone when one is set.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar timeStamp;
    @XmlElement(required = true)
    protected String           username;
    @XmlElement(required = true)
    protected String           value;

    public String getCategory() {
        return category;
    }

    public void setCategory(final String value) {
        // this. is optional here because the parameter name does not clash with the field.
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

    // Returns the stored mutable calendar itself, so changes the caller makes to it appear in this
    // object.
    public XMLGregorianCalendar getTimeStamp() {
        return timeStamp;
    }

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
        // The parameter has the same name as the field, so the this. qualifier is needed. Without
        // it the field would never change.
        this.value = value;
    }

}
