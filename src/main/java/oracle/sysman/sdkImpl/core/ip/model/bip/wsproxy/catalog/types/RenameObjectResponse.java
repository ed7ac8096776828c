package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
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
 *         &lt;element name="renameObjectReturn" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"renameObjectReturn"})
@XmlRootElement(name = "renameObjectResponse")
public class RenameObjectResponse {

    // The field is a primitive boolean, so an absent renameObjectReturn element unmarshals as
    // false.
    protected boolean renameObjectReturn;

    /**
     * Gets the value of the renameObjectReturn property.
     * 
     */
    public boolean isRenameObjectReturn() {
        // A false result and a missing element give the same value, so the caller cannot tell them
        // apart from this getter.
        return renameObjectReturn;
    }

    /**
     * Sets the value of the renameObjectReturn property.
     * 
     */
    public void setRenameObjectReturn(boolean value) {
        this.renameObjectReturn = value;
    }

}
