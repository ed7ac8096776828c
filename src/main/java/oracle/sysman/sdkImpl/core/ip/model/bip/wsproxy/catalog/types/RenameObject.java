package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="objectAbsolutePath" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="newName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="userID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="password" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"objectAbsolutePath", "newName", "userID", "password"})
@XmlRootElement(name = "renameObject")
public class RenameObject {

    // Field access is used, so JAXB reads these fields directly and the getters and setters play
    // no part in binding.
    @XmlElement(required = true)
    protected String objectAbsolutePath;
    @XmlElement(required = true)
    protected String newName;
    @XmlElement(required = true)
    protected String userID;
    // The password is stored and sent as a plain string; the bean itself does not mask it or clear
    // it.
    @XmlElement(required = true)
    protected String password;

    /**
     * Gets the value of the objectAbsolutePath property.
     * 
     * @return possible object is
     *         {@link String }
     *         
     */
    public String getObjectAbsolutePath() {
        return objectAbsolutePath;
    }

    /**
     * Sets the value of the objectAbsolutePath property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setObjectAbsolutePath(String value) {
        // The value is stored exactly as given, with no check for null, empty or a well-formed
        // absolute path.
        this.objectAbsolutePath = value;
    }

    /**
     * Gets the value of the newName property.
     * 
     * @return possible object is
     *         {@link String }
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
        // The new name is stored exactly as given; this class does not check duplicates or illegal
        // characters.
        this.newName = value;
    }

    /**
     * Gets the value of the userID property.
     * 
     * @return possible object is
     *         {@link String }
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
     * @return possible object is
     *         {@link String }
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
