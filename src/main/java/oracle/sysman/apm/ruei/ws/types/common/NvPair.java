/*
 * A read-only name and value binding. With no setters, both fields are set only by JAXB field
 * unmarshalling, and either can be null if its element is absent.
 */
package oracle.sysman.apm.ruei.ws.types.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for nvPair complex type: a name and its value.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "nvPair", namespace = "http://model.apm.sysman.oracle/types", propOrder = {
    "name",
    "value"
})
public class NvPair {

    protected String name;
    protected String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
