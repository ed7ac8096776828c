package oracle.sysman.apm.ruei.ws.types.credential;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getCredentialResponse complex type: the stored credential of a target.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getCredentialResponse", propOrder = {
    "credential"
})
public class GetCredentialResponse {

    @XmlElement(required = true)
    protected Credential credential;

    public Credential getCredential() {
        return credential;
    }
}
