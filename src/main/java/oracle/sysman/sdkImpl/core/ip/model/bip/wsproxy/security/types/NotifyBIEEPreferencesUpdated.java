/*
 * JAXB binding for the notifyBIEEPreferencesUpdated request element, which carries only a session
 * identifier string.
 */
package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"bieeSessionID"})
@XmlRootElement(name = "notifyBIEEPreferencesUpdated")
public class NotifyBIEEPreferencesUpdated {

    // Required in the schema, but not nillable, so a null value is left out of the marshalled
    // message rather than sent as nil.
    @XmlElement(required = true)
    protected String bieeSessionID;

    public String getBieeSessionID() {
        return bieeSessionID;
    }

    public void setBieeSessionID(String value) {
        this.bieeSessionID = value;
    }

}
