package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The empty type name makes this an anonymous type bound to the copyObject root element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "srcObjectAbsolutePath",
    "destFolderAbsolutePath",
    "newName",
    "userID",
    "password"
})
@XmlRootElement(name = "copyObject")
public class CopyObject {

    // The required elements are always written, so leaving a field null sends an element with no
    // value, not an absent element.
    @XmlElement(required = true)
    protected String srcObjectAbsolutePath;
    @XmlElement(required = true)
    protected String destFolderAbsolutePath;
    @XmlElement(required = true)
    protected String newName;
    @XmlElement(required = true)
    protected String userID;
    // Sent in the request body as is; keep it out of logs when messages are traced.
    @XmlElement(required = true)
    protected String password;

    /**
     * Gets the value of the srcObjectAbsolutePath property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSrcObjectAbsolutePath() {
        return srcObjectAbsolutePath;
    }

    /**
     * Sets the value of the srcObjectAbsolutePath property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSrcObjectAbsolutePath(String value) {
        this.srcObjectAbsolutePath = value;
    }

    /**
     * Gets the value of the destFolderAbsolutePath property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDestFolderAbsolutePath() {
        return destFolderAbsolutePath;
    }

    /**
     * Sets the value of the destFolderAbsolutePath property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDestFolderAbsolutePath(String value) {
        this.destFolderAbsolutePath = value;
    }

    /**
     * Gets the value of the newName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNewName() {
        return newName;
    }

    /**
     * Sets the value of the newName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNewName(String value) {
        this.newName = value;
    }

    /**
     * Gets the value of the userID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUserID() {
        return userID;
    }

    /**
     * Sets the value of the userID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUserID(String value) {
        this.userID = value;
    }

    /**
     * Gets the value of the password property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPassword() {
        return password;
    }

    /**
     * Sets the value of the password property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPassword(String value) {
        this.password = value;
    }

}
