package oracle.sysman.db.dbreplay.pojo.xml.replayclienthost;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The required flag does nothing for clients and connectedClients, because an int field always has
 * a value. If either element is absent, it reads as 0, which looks the same as an explicit zero.
 * The required string fields hostName, replayDbName and replayDbType stay null when missing unless
 * a schema is validated. No check ties connectedClients to clients, so it can be greater. All
 * other strings are optional and stay null when absent. The credential fields hold only the text
 * of the reference. The type has no name, so this class is both a root element and the item
 * element of the configurations list. The empty propOrder allows the children to come in any
 * order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    
})
@XmlRootElement(name = "replayClientHostConfiguration")
public class ReplayClientHostConfiguration {

    @XmlElement(required = true)
    protected String hostName;
    protected String hostOsType;
    protected String hostCredentialReferenceGuid;
    // This is a primitive, so required cannot be enforced. A missing element and the value 0 look
    // the same.
    @XmlElement(required = true)
    protected int clients;
    // The same zero default applies here. Nothing stops this value from going above clients.
    @XmlElement(required = true)
    protected int connectedClients;
    protected String serverConnectionIdentifier;
    protected String clientOracleHome;
    protected String clientReplayDirectory;
    protected String clientTnsAdminDirectory;
    protected String clientWorkDirectory;
    protected String additionalParameters;
    @XmlElement(required = true)
    protected String replayDbName;
    @XmlElement(required = true)
    protected String replayDbType;
    protected String replayDbCredentialReferenceGuid;

    /**
     * Gets the value of the hostName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHostName() {
        return hostName;
    }

    /**
     * Sets the value of the hostName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHostName(String value) {
        this.hostName = value;
    }

    /**
     * Gets the value of the hostOsType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHostOsType() {
        return hostOsType;
    }

    /**
     * Sets the value of the hostOsType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHostOsType(String value) {
        this.hostOsType = value;
    }

    /**
     * Gets the value of the hostCredentialReferenceGuid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHostCredentialReferenceGuid() {
        return hostCredentialReferenceGuid;
    }

    /**
     * Sets the value of the hostCredentialReferenceGuid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHostCredentialReferenceGuid(String value) {
        this.hostCredentialReferenceGuid = value;
    }

    /**
     * Gets the value of the clients property.
     * 
     */
    public int getClients() {
        return clients;
    }

    /**
     * Sets the value of the clients property.
     * 
     */
    public void setClients(int value) {
        this.clients = value;
    }

    /**
     * Gets the value of the connectedClients property.
     * 
     */
    public int getConnectedClients() {
        return connectedClients;
    }

    /**
     * Sets the value of the connectedClients property.
     * 
     */
    public void setConnectedClients(int value) {
        this.connectedClients = value;
    }

    /**
     * Gets the value of the serverConnectionIdentifier property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getServerConnectionIdentifier() {
        return serverConnectionIdentifier;
    }

    /**
     * Sets the value of the serverConnectionIdentifier property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setServerConnectionIdentifier(String value) {
        this.serverConnectionIdentifier = value;
    }

    /**
     * Gets the value of the clientOracleHome property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getClientOracleHome() {
        return clientOracleHome;
    }

    /**
     * Sets the value of the clientOracleHome property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setClientOracleHome(String value) {
        this.clientOracleHome = value;
    }

    /**
     * Gets the value of the clientReplayDirectory property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getClientReplayDirectory() {
        return clientReplayDirectory;
    }

    /**
     * Sets the value of the clientReplayDirectory property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setClientReplayDirectory(String value) {
        this.clientReplayDirectory = value;
    }

    /**
     * Gets the value of the clientTnsAdminDirectory property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getClientTnsAdminDirectory() {
        return clientTnsAdminDirectory;
    }

    /**
     * Sets the value of the clientTnsAdminDirectory property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setClientTnsAdminDirectory(String value) {
        this.clientTnsAdminDirectory = value;
    }

    /**
     * Gets the value of the clientWorkDirectory property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getClientWorkDirectory() {
        return clientWorkDirectory;
    }

    /**
     * Sets the value of the clientWorkDirectory property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setClientWorkDirectory(String value) {
        this.clientWorkDirectory = value;
    }

    /**
     * Gets the value of the additionalParameters property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAdditionalParameters() {
        return additionalParameters;
    }

    /**
     * Sets the value of the additionalParameters property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAdditionalParameters(String value) {
        this.additionalParameters = value;
    }

    /**
     * Gets the value of the replayDbName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getReplayDbName() {
        return replayDbName;
    }

    /**
     * Sets the value of the replayDbName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setReplayDbName(String value) {
        this.replayDbName = value;
    }

    /**
     * Gets the value of the replayDbType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getReplayDbType() {
        return replayDbType;
    }

    /**
     * Sets the value of the replayDbType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setReplayDbType(String value) {
        this.replayDbType = value;
    }

    /**
     * Gets the value of the replayDbCredentialReferenceGuid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getReplayDbCredentialReferenceGuid() {
        return replayDbCredentialReferenceGuid;
    }

    /**
     * Sets the value of the replayDbCredentialReferenceGuid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setReplayDbCredentialReferenceGuid(String value) {
        this.replayDbCredentialReferenceGuid = value;
    }

}
