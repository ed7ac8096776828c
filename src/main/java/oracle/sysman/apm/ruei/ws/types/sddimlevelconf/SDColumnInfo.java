/*
 * Carries one column with a flag saying whether it is selected, written column first in the types
 * namespace.
 */
package oracle.sysman.apm.ruei.ws.types.sddimlevelconf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SDColumnInfo", namespace = "http://model.apm.sysman.oracle/types", propOrder = {
    "column",
    "selected"
})
public class SDColumnInfo {

    @XmlElement(required = true)
    protected DisplayString column;
    // Primitive, so it is always written and reads back as false when the element is absent.
    protected boolean selected;

    public DisplayString getColumn() {
        return column;
    }

    public void setColumn(DisplayString value) {
        this.column = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean value) {
        this.selected = value;
    }

}
