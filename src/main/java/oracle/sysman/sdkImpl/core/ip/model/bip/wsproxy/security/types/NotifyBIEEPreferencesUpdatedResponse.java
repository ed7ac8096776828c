/*
 * JAXB binding for the notifyBIEEPreferencesUpdatedResponse element, holding the boolean outcome
 * of a notifyBIEEPreferencesUpdated request.
 */
package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"notifyBIEEPreferencesUpdatedReturn"})
@XmlRootElement(name = "notifyBIEEPreferencesUpdatedResponse")
public class NotifyBIEEPreferencesUpdatedResponse {

    // A primitive field defaults to false and cannot be null, so a reply with this element missing
    // reads the same as a false reply.
    protected boolean notifyBIEEPreferencesUpdatedReturn;

    public boolean isNotifyBIEEPreferencesUpdatedReturn() {
        return notifyBIEEPreferencesUpdatedReturn;
    }

    public void setNotifyBIEEPreferencesUpdatedReturn(boolean value) {
        this.notifyBIEEPreferencesUpdatedReturn = value;
    }

}
