/*
 * Carries the system-level attributes of an event (name, categories, target, dates, auto-close
 * flag, message and severity) for XML binding through JAXB field access. Scalar values go through
 * setter and getter pairs. Categories are changed by mutating the list that its getter returns.
 */
package oracle.sysman.core.connector.common.schema.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExternalEventSystemAttributesType", propOrder =
{
    "eventName",
    "categories",
    "targetName",
    "targetType",
    "occurrenceDate",
    "detectedDate",
    "autoClose",
    "message",
    "severity"
})
public class ExternalEventSystemAttributesType
{

    // This field has no @XmlElement annotation but still binds under field access, to an optional
    // element named after the field.
    protected String eventName;
    // Each entry is written as its own repeated category element, in list order.
    @XmlElement(name = "category")
    protected List<String> categories;
    @XmlElement(required = true)
    protected String targetName;
    @XmlElement(required = true)
    protected String targetType;
    // Both dates bind to xs:dateTime and are written in the calendar's own lexical form, so any
    // timezone set on the value is kept.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar occurrenceDate;
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar detectedDate;
    // Because this is a primitive, it defaults to false, stays false when the element is missing
    // on unmarshal, and is always written on marshal.
    protected boolean autoClose;
    @XmlElement(required = true)
    protected String message;
    @XmlElement(required = true)
    protected String severity;

    public String getEventName()
    {
        return eventName;
    }

    public void setEventName(String value)
    {
        this.eventName = value;
    }

    // Creates the list on first call, so it never returns null. The returned list is the stored
    // one, so adding to it changes what is marshalled, and there is no setter.
    public List<String> getCategories()
    {
        if (categories == null) {
            categories = new ArrayList<String>();
        }
        return this.categories;
    }

    public String getTargetName()
    {
        return targetName;
    }

    public void setTargetName(String value)
    {
        this.targetName = value;
    }

    public String getTargetType()
    {
        return targetType;
    }

    public void setTargetType(String value)
    {
        this.targetType = value;
    }

    public XMLGregorianCalendar getOccurrenceDate()
    {
        return occurrenceDate;
    }

    public void setOccurrenceDate(XMLGregorianCalendar value)
    {
        this.occurrenceDate = value;
    }

    public XMLGregorianCalendar getDetectedDate()
    {
        return detectedDate;
    }

    public void setDetectedDate(XMLGregorianCalendar value)
    {
        this.detectedDate = value;
    }

    public boolean isAutoClose()
    {
        return autoClose;
    }

    public void setAutoClose(boolean value)
    {
        this.autoClose = value;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String value)
    {
        this.message = value;
    }

    public String getSeverity()
    {
        return severity;
    }

    public void setSeverity(String value)
    {
        this.severity = value;
    }

}
