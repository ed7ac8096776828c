package oracle.sysman.apm.ruei.ws.types.credential;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getCredentialRequest complex type.
 * @generated
 */
@XmlRootElement(namespace = "http://model.apm.sysman.oracle/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getCredentialRequest", propOrder = {
    "emGuid",
    "walletPwd"
})
public class GetCredentialRequest {

    @XmlElement(required = true)
    protected String emGuid;
    protected String walletPwd;

    /**
     * Gets the value of the emGuid property.
     * @return
     *     possible object is {@link String }
     */
    public String getEmGuid() {
        return emGuid;
    }

    /**
     * Sets the value of the emGuid property.
     * @param value     allowed object is {@link String }
     */
    public void setEmGuid(String value) {
        this.emGuid = value;
    }

    /**
     * Sets the value of the walletPwd property.
     * @param value     allowed object is {@link String }
     */
    public void setWalletPwd(String value) {
        this.walletPwd = value;
    }

    /**
     * Gets the value of the walletPwd property.
     * @return
     *     possible object is {@link String }
     */
    public String getWalletPwd() {
        return walletPwd;
    }

}
