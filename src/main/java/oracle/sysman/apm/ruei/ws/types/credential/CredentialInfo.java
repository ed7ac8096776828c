package oracle.sysman.apm.ruei.ws.types.credential;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getCredentialResponse complex type.
 * @generated
 */
@XmlRootElement(namespace = "http://model.apm.sysman.oracle/", name="getCredentialResponse")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CredentialInfo", propOrder = {
    "credential",
    "wallet"
})
public class CredentialInfo {

    @XmlElement(required = true)
    protected Credential credential;
    protected boolean wallet;

    /**
     * Gets the value of the credential property.
     * @return
     *     possible object is {@link Credential }
     */
    public Credential getCredential() {
        return credential;
    }

    /**
     * Sets the value of the credential property.
     * @param value     allowed object is {@link Credential }
     */
    public void setCredential(Credential value) {
        this.credential = value;
    }

    /**
     * Returns true if a wallet exists for this credential
     * @return true if a wallet exists for this credential
     */
    public boolean isWallet() {
        return wallet;
    }

    /**
     * Sets true if a wallet exists for this credential
     * @param value
     */
    public void setWallet(boolean value) {
        this.wallet = value;
    }

}
