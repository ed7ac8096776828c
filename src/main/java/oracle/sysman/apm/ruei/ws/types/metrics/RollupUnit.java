package oracle.sysman.apm.ruei.ws.types.metrics;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * This is the enum that defines the roll up unit of Metric, e.g. minute, hour or day.
 * 
 *
 */
@XmlType(name = "rollupUnit", namespace = "http://model.apm.sysman.oracle/types")
@XmlEnum
public enum RollupUnit {

    @XmlEnumValue("minute")
    MINUTE("minute"),
    @XmlEnumValue("hour")
    HOUR("hour"),
    @XmlEnumValue("day")
    DAY("day");
    private final String value;

    RollupUnit(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Case sensitive lookup on the XML value, so "Hour" does not match HOUR.
     */
    public static RollupUnit fromValue(String v) {
        for (RollupUnit c: RollupUnit.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Unknown or null input throws instead of returning null, so callers must validate or
        // catch.
        throw new IllegalArgumentException(v);
    }

}
