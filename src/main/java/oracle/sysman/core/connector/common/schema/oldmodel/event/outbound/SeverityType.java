package oracle.sysman.core.connector.common.schema.oldmodel.event.outbound;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

import oracle.sysman.core.connector.common.util.ConnectorUtility;

/**
 * <p>Java class for SeverityType.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 *
 * <pre>
 * &lt;simpleType name="SeverityType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Clear"/>
 *     &lt;enumeration value="Info"/>
 *     &lt;enumeration value="Warning"/>
 *     &lt;enumeration value="Critical"/>
 *     &lt;enumeration value="Unreachable Clear"/>
 *     &lt;enumeration value="Unreachable Start"/>
 *     &lt;enumeration value="Blackout End"/>
 *     &lt;enumeration value="Blackout Start"/>
 *     &lt;enumeration value="Metric Error End"/>
 *     &lt;enumeration value="Metric Error Start"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */


@XmlType(name = "SeverityType")
@XmlEnum
public enum SeverityType
{

    /**
     * JAXB maps by the XmlEnumValue text; the second constructor argument is the NLS id that
     * value() uses, and it does not affect the XML form.
     */
    @XmlEnumValue("Clear")
    CLEAR("Clear", "CLEAR"),
    @XmlEnumValue("Info")
    INFO("Info", "INFO"),
    @XmlEnumValue("Warning")
    WARNING("Warning", "WARNING"),
    @XmlEnumValue("Critical")
    CRITICAL("Critical", "CRITICAL"),
    @XmlEnumValue("Unreachable Clear")
    UNREACHABLE_CLEAR("Unreachable Clear", "UNREACHABLE_CLEAR"),
    @XmlEnumValue("Unreachable Start")
    UNREACHABLE_START("Unreachable Start", "UNREACHABLE_START"),
    @XmlEnumValue("Blackout End")
    BLACKOUT_END("Blackout End", "BLACKOUT_END"),
    @XmlEnumValue("Blackout Start")
    BLACKOUT_START("Blackout Start", "BLACKOUT_START"),
    @XmlEnumValue("Metric Error End")
    METRIC_ERROR_END("Metric Error End", "METRIC_ERROR_END"),
    @XmlEnumValue("Metric Error Start")
    METRIC_ERROR_START("Metric Error Start", "METRIC_ERROR_START");

    /**
     * Stores the schema text, but value() never returns it; only the constructor assigns it.
     */
    private final String value;
    /**
     * Key passed to ConnectorUtility.getConnectorMsg in value(); it matches the constant name, for
     * example "UNREACHABLE_CLEAR".
     */
    private String mNLSID;

    SeverityType(String v, String nlsID)
    {
        value = v;
        mNLSID = nlsID;
    }

    /**
     * Unlike JobStatusType, there is no fromValue here, and value() can differ from the
     * XmlEnumValue text, so it cannot be used to map back to a constant.
     */
    public String value()
    {
        // Returns the localized connector message for this severity's NLS id, not the raw value
        return ConnectorUtility.getConnectorMsg(mNLSID);
    }

}
