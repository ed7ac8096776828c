/*
 * JAXB binding for the logoutResponse root element, carrying one boolean result that JAXB reads
 * and writes through the field rather than the accessors.
 */
package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"logoutReturn"})
@XmlRootElement(name = "logoutResponse")
public class LogoutResponse {

    // Primitive, so a missing element on unmarshal leaves it false, never null.
    protected boolean logoutReturn;

    public boolean isLogoutReturn() {
        return logoutReturn;
    }

    public void setLogoutReturn(boolean value) {
        this.logoutReturn = value;
    }

}
