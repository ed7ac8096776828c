package oracle.sysman.apm.ruei.ws.types.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for columnFilter complex type: a filter on one column of a layer usage (the column, the operator and the value).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "columnFilter", namespace = "http://model.apm.sysman.oracle/types", propOrder = {
    "name",
    "value",
    "operator",
    "usage"
})
public class ColumnFilter {

    protected String name;
    protected String value;
    protected String operator;
    protected String usage;

    public void setName(String value) {
        this.name = value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setOperator(String value) {
        this.operator = value;
    }

    public String getUsage() {
        return usage;
    }
}
