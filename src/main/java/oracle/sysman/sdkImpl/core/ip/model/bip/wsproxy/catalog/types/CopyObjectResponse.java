/*
 * Holds the boolean result of the copy call, bound to the copyObjectResponse root element.
 */
package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With field access, JAXB reads and writes copyObjectReturn directly instead of going through the
 * accessor methods.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "copyObjectReturn"
})
@XmlRootElement(name = "copyObjectResponse")
public class CopyObjectResponse {

    // Defaults to false, so a missing element looks the same as a reported failure.
    protected boolean copyObjectReturn;

    /**
     * Gets the value of the copyObjectReturn property.
     * 
     */
    public boolean isCopyObjectReturn() {
        return copyObjectReturn;
    }

    /**
     * Sets the value of the copyObjectReturn property.
     * 
     */
    public void setCopyObjectReturn(boolean value) {
        this.copyObjectReturn = value;
    }

}
