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
 *         &lt;element name="updateObjectInSessionReturn" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"updateObjectInSessionReturn"})
@XmlRootElement(name = "updateObjectInSessionResponse")
public class UpdateObjectInSessionResponse {

    // The field is a primitive boolean, so a missing updateObjectInSessionReturn element
    // unmarshals as false.
    protected boolean updateObjectInSessionReturn;

    /**
     * Gets the value of the updateObjectInSessionReturn property.
     * 
     */
    public boolean isUpdateObjectInSessionReturn() {
        // A false result and a missing element give the same value, so the two cases cannot be
        // told apart here.
        return updateObjectInSessionReturn;
    }

    /**
     * Sets the value of the updateObjectInSessionReturn property.
     * 
     */
    public void setUpdateObjectInSessionReturn(boolean value) {
        this.updateObjectInSessionReturn = value;
    }

}
