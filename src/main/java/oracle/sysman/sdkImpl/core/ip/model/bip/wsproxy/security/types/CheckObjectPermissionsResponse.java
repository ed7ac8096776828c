package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="checkObjectPermissionsReturn" type="{http://www.w3.org/2001/XMLSchema}boolean" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "checkObjectPermissionsReturn"
})
@XmlRootElement(name = "checkObjectPermissionsResponse")
public class CheckObjectPermissionsResponse {

    // Unbounded boolean elements bind here; when the reply holds none, the field stays null until
    // the getter first runs.
    @XmlElement(type = Boolean.class)
    protected List<Boolean> checkObjectPermissionsReturn;

    /**
     * Gets the value of the checkObjectPermissionsReturn property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the checkObjectPermissionsReturn property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCheckObjectPermissionsReturn().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Boolean }
     * 
     * 
     */
    public List<Boolean> getCheckObjectPermissionsReturn() {
        // Creates the list on first access, so callers always get a non-null list, empty when the
        // reply held no elements.
        if (checkObjectPermissionsReturn == null) {
            checkObjectPermissionsReturn = new ArrayList<Boolean>();
        }
        return this.checkObjectPermissionsReturn;
    }

}
