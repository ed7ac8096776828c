package oracle.sysman.swlib.impl.component.metadata.schema;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The callbacks that a metadata document registers.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "callbacksDef")
public class CallbacksDef {

    @XmlElement(name = "Callback")
    protected List<CallbackDef> callback;

    /**
     * Gets the live list of callback; changes to it change this object.
     */
    public List<CallbackDef> getCallback() {
        if (callback == null) {
            callback = new ArrayList<CallbackDef>();
        }
        return this.callback;
    }
}
