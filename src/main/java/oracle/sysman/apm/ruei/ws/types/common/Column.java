package oracle.sysman.apm.ruei.ws.types.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for column complex type: a column that a search can name, with its display name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "column", namespace = "http://model.apm.sysman.oracle/types", propOrder = {
    "name",
    "displayName"
})
public class Column {

    protected String name;
    protected String displayName;

    public void setName(String value) {
        this.name = value;
    }

    public void setDisplayName(String value) {
        this.displayName = value;
    }
}
