/*
 * Holds the external identity and classification of an event as plain strings. The class binds to
 * XML through JAXB field access, so each element name comes from the annotation on its field.
 * Callers fill it with setters and read it with getters, and no method checks or converts values.
 */
package oracle.sysman.core.connector.common.schema.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With field access, JAXB reads and writes the fields directly, so the getters and setters play no
 * part in binding. Each propOrder entry must match a bound field name exactly, or creating the
 * JAXB context fails.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExternalEventClassAttributesType", propOrder =
{
    "externalEventId",
    "externalRuleId",
    "externalHost",
    "externalSource",
    "externalSeverity",
    "externalStatus",
    "customField1",
    "customField2",
    "customField3",
    "customField4",
    "customField5"
})
public class ExternalEventClassAttributesType
{

    // This field is marked required, as is external_severity below, but nothing here enforces it.
    // The setter accepts null, and a null field is left out when marshalled.
    @XmlElement(name = "external_event_id", required = true)
    protected String externalEventId;
    @XmlElement(name = "external_rule_id")
    protected String externalRuleId;
    @XmlElement(name = "external_host")
    protected String externalHost;
    @XmlElement(name = "external_source")
    protected String externalSource;
    @XmlElement(name = "external_severity", required = true)
    protected String externalSeverity;
    @XmlElement(name = "external_status")
    protected String externalStatus;
    // The five custom fields carry free-form strings that this class gives no meaning to. Each
    // maps to its own optional element, custom_field1 through custom_field5.
    @XmlElement(name = "custom_field1")
    protected String customField1;
    @XmlElement(name = "custom_field2")
    protected String customField2;
    @XmlElement(name = "custom_field3")
    protected String customField3;
    @XmlElement(name = "custom_field4")
    protected String customField4;
    @XmlElement(name = "custom_field5")
    protected String customField5;

    public String getExternalEventId()
    {
        return externalEventId;
    }

    // Stores the value exactly as given, including null or an empty string, with no trimming or
    // checks.
    public void setExternalEventId(String value)
    {
        this.externalEventId = value;
    }

    public String getExternalRuleId()
    {
        return externalRuleId;
    }

    public void setExternalRuleId(String value)
    {
        this.externalRuleId = value;
    }

    public String getExternalHost()
    {
        return externalHost;
    }

    public void setExternalHost(String value)
    {
        this.externalHost = value;
    }

    public String getExternalSource()
    {
        return externalSource;
    }

    public void setExternalSource(String value)
    {
        this.externalSource = value;
    }

    public String getExternalSeverity()
    {
        return externalSeverity;
    }

    public void setExternalSeverity(String value)
    {
        this.externalSeverity = value;
    }

    public String getExternalStatus()
    {
        return externalStatus;
    }

    public void setExternalStatus(String value)
    {
        this.externalStatus = value;
    }

    public String getCustomField1()
    {
        return customField1;
    }

    public void setCustomField1(String value)
    {
        this.customField1 = value;
    }

    public String getCustomField2()
    {
        return customField2;
    }

    public void setCustomField2(String value)
    {
        this.customField2 = value;
    }

    public String getCustomField3()
    {
        return customField3;
    }

    public void setCustomField3(String value)
    {
        this.customField3 = value;
    }

    public String getCustomField4()
    {
        return customField4;
    }

    public void setCustomField4(String value)
    {
        this.customField4 = value;
    }

    public String getCustomField5()
    {
        return customField5;
    }

    public void setCustomField5(String value)
    {
        this.customField5 = value;
    }

}
