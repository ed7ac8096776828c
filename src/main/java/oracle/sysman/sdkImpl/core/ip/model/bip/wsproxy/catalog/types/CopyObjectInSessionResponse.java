/*
 * Holds the boolean result of the in-session copy call, bound by field access to the
 * copyObjectInSessionResponse root element.
 */
package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "copyObjectInSessionReturn"
})
@XmlRootElement(name = "copyObjectInSessionResponse")
public class CopyObjectInSessionResponse {

    // As a primitive, this reads false when the element was never set, so an absent value cannot
    // be told apart from a false result.
    protected boolean copyObjectInSessionReturn;

    /**
     * Gets the value of the copyObjectInSessionReturn property.
     * 
     */
    public boolean isCopyObjectInSessionReturn() {
        return copyObjectInSessionReturn;
    }

    /**
     * Sets the value of the copyObjectInSessionReturn property.
     * 
     */
    public void setCopyObjectInSessionReturn(boolean value) {
        this.copyObjectInSessionReturn = value;
    }

}
