package oracle.sysman.apm.ruei.ws.types.metrics;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for queryConfig complex type: one query setting of the RUEI system (its name and value).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "queryConfig", namespace = "http://model.apm.sysman.oracle/types", propOrder = {
    "name",
    "value"
})
public class QueryConfig {

    protected String name;
    protected String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
