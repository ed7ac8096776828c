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
 *         &lt;element name="renameObjectInSessionReturn" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"renameObjectInSessionReturn"})
@XmlRootElement(name = "renameObjectInSessionResponse")
public class RenameObjectInSessionResponse {

    // The field is a primitive boolean, so a response with the element missing reads as false, the
    // same as a real false.
    protected boolean renameObjectInSessionReturn;

    /**
     * Gets the value of the renameObjectInSessionReturn property.
     * 
     */
    public boolean isRenameObjectInSessionReturn() {
        // False can mean that the rename failed or that the element was absent; the two cases
        // cannot be told apart here.
        return renameObjectInSessionReturn;
    }

    /**
     * Sets the value of the renameObjectInSessionReturn property.
     * 
     */
    public void setRenameObjectInSessionReturn(boolean value) {
        this.renameObjectInSessionReturn = value;
    }

}
