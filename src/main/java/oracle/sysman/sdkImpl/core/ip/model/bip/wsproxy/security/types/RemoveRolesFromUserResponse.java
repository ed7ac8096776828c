/*
 * JAXB binding for the removeRolesFromUserResponse element, whose single result is an
 * ArrayOfString.
 */
package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"removeRolesFromUserReturn"})
@XmlRootElement(name = "removeRolesFromUserResponse")
public class RemoveRolesFromUserResponse {

    // Nillable, so a reply carrying xsi:nil unmarshals to null here, and callers must check for
    // null before reading the list.
    @XmlElement(required = true, nillable = true)
    protected ArrayOfString removeRolesFromUserReturn;

    public ArrayOfString getRemoveRolesFromUserReturn() {
        return removeRolesFromUserReturn;
    }

    public void setRemoveRolesFromUserReturn(ArrayOfString value) {
        this.removeRolesFromUserReturn = value;
    }

}
