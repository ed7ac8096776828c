/*
 * Pairs one dimlevel display string with a selected flag, written in that order in the types
 * namespace.
 */
package oracle.sysman.apm.ruei.ws.types.sddimlevelconf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SDDimlevelInfo", namespace = "http://model.apm.sysman.oracle/types", propOrder = {
    "dimlevel",
    "selected"
})
public class SDDimlevelInfo {

    // Required in the schema, but nothing here checks that it is set.
    @XmlElement(required = true)
    protected DisplayString dimlevel;
    // Primitive, so it is always marshalled and defaults to false when the input omits it.
    protected boolean selected;

    public DisplayString getDimlevel() {
        return dimlevel;
    }

    public void setDimlevel(DisplayString value) {
        this.dimlevel = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean value) {
        this.selected = value;
    }

}
