/*
 * JAXB binding for the notifyBIEEPreferencesUpdatedWithStringResponse element, carrying the
 * boolean result of the string-based preferences notification.
 */
package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"notifyBIEEPreferencesUpdatedWithStringReturn"})
@XmlRootElement(name = "notifyBIEEPreferencesUpdatedWithStringResponse")
public class NotifyBIEEPreferencesUpdatedWithStringResponse {

    // Field access means JAXB sets this directly on unmarshal without calling the setter; it stays
    // false if the element is absent.
    protected boolean notifyBIEEPreferencesUpdatedWithStringReturn;

    public boolean isNotifyBIEEPreferencesUpdatedWithStringReturn() {
        return notifyBIEEPreferencesUpdatedWithStringReturn;
    }

    public void setNotifyBIEEPreferencesUpdatedWithStringReturn(boolean value) {
        this.notifyBIEEPreferencesUpdatedWithStringReturn = value;
    }

}
