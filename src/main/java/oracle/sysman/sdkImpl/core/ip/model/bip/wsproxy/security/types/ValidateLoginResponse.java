/*
 * JAXB binding for the validateLoginResponse element, whose only content is a boolean result.
 */
package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"validateLoginReturn"})
@XmlRootElement(name = "validateLoginResponse")
public class ValidateLoginResponse {

    // Primitive, so an absent validateLoginReturn leaves this false, and a caller cannot tell that
    // from an explicit false.
    protected boolean validateLoginReturn;

    public boolean isValidateLoginReturn() {
        return validateLoginReturn;
    }

    public void setValidateLoginReturn(boolean value) {
        this.validateLoginReturn = value;
    }

}
