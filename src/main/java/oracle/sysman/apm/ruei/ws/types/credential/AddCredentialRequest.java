package oracle.sysman.apm.ruei.ws.types.credential;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for addCredentialRequest complex type.
 * @generated
 */
@XmlRootElement(namespace = "http://model.apm.sysman.oracle/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addCredentialRequest", propOrder = {
    "emGuid",
    "hostName",
    "port",
    "sid",
    "userName",
    "dbPwd",
    "walletPwd",
    "connectDescriptor"
})
public class AddCredentialRequest {

    @XmlElement(required = true)
    protected String emGuid;
    @XmlElement(required = true)
    protected String hostName;
    @XmlElement(required = true)
    protected String port;
    @XmlElement(required = true)
    protected String sid;
    @XmlElement(required = true)
    protected String userName;
    @XmlElement(required = true)
    protected String dbPwd;
    @XmlElement(required = true)
    protected String walletPwd;
    protected String connectDescriptor;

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
     * Sets the value of the hostName property.
     * @param value the database's hostname
     */
    public void setHostName(String value) {
        this.hostName = value;
    }

    /**
     * Gets the value of the hostName property.
     * @return the database's hostname
     */
    public String getHostName() {
        return hostName;
    }

    /**
     * Sets the value of the port property.
     * @param value the database's port
     */
    public void setPort(String value) {
        this.port = value;
    }

    /**
     * Gets the value of the port property.
     * @return
     *     the database's port
     */
    public String getPort() {
        return port;
    }

    /**
     * Sets the value of the sid property.
     * @param value the database's sid
     */
    public void setSid(String value) {
        this.sid = value;
    }

    /**
     * Gets the value of the sid property.
     * @return
     *     the database's sid
     */
    public String getSid() {
        return sid;
    }

    /**
     * Sets the value of the userName property.
     * @param value     allowed object is {@link String }
     */
    public void setUserName(String value) {
        this.userName = value;
    }

    /**
     * Gets the value of the userName property.
     * @return
     *     possible object is {@link String }
     */
    public String getUserName() {
        return userName;
    }

    /**
     * Sets the value of the dbPwd property.
     * @param value     allowed object is {@link String }
     */
    public void setDbPwd(String value) {
        this.dbPwd = value;
    }

    /**
     * Gets the value of the dbPwd property.
     * @return
     *     possible object is {@link String }
     */
    public String getDbPwd() {
        return dbPwd;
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

    /**
     * Sets the value of the connectDescriptor property.
     * @param value     allowed object is {@link String }
     */
    public void setConnectDescriptor(String value) {
        this.connectDescriptor = value;
    }

    /**
     * Gets the value of the connectDescriptor property.
     * @return
     *     possible object is {@link String }
     */
    public String getConnectDescriptor() {
        return connectDescriptor;
    }

}
