/*
 * JAXB binding for the updateRoleResponse element, holding the boolean returned for an updateRole
 * request.
 */
package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"updateRoleReturn"})
@XmlRootElement(name = "updateRoleResponse")
public class UpdateRoleResponse {

    // A primitive boolean, never null, so a missing element reads as false.
    protected boolean updateRoleReturn;

    public boolean isUpdateRoleReturn() {
        return updateRoleReturn;
    }

    public void setUpdateRoleReturn(boolean value) {
        this.updateRoleReturn = value;
    }

}
