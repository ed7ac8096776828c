/*
 * JAXB binding for the notifyBIEEPreferencesUpdatedWithString request, which sends a session
 * identifier together with the preferences as one XML string.
 */
package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the element order, so bieeSessionID is always written before userPrefesXML,
 * whatever order the fields are declared in.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"bieeSessionID", "userPrefesXML"})
@XmlRootElement(name = "notifyBIEEPreferencesUpdatedWithString")
public class NotifyBIEEPreferencesUpdatedWithString {

    @XmlElement(required = true)
    protected String bieeSessionID;
    // Bound as a plain String, so any XML it holds is escaped and written as character data, not
    // nested as child elements.
    @XmlElement(required = true)
    protected String userPrefesXML;

    public String getBieeSessionID() {
        return bieeSessionID;
    }

    public void setBieeSessionID(String value) {
        this.bieeSessionID = value;
    }

    public String getUserPrefesXML() {
        return userPrefesXML;
    }

    public void setUserPrefesXML(String value) {
        this.userPrefesXML = value;
    }

}
