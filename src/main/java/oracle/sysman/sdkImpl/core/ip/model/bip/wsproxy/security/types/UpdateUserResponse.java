/*
 * JAXB binding for the updateUserResponse element, carrying the boolean returned for an updateUser
 * request.
 */
package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"updateUserReturn"})
@XmlRootElement(name = "updateUserResponse")
public class UpdateUserResponse {

    // Read and written through the field directly; it stays false when the element is absent.
    protected boolean updateUserReturn;

    public boolean isUpdateUserReturn() {
        return updateUserReturn;
    }

    public void setUpdateUserReturn(boolean value) {
        this.updateUserReturn = value;
    }

}
