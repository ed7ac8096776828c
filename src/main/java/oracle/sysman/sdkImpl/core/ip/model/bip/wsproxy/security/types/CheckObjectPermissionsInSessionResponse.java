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
 *         &lt;element name="checkObjectPermissionsInSessionReturn" type="{http://www.w3.org/2001/XMLSchema}boolean" maxOccurs="unbounded" minOccurs="0"/>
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
    "checkObjectPermissionsInSessionReturn"
})
@XmlRootElement(name = "checkObjectPermissionsInSessionResponse")
public class CheckObjectPermissionsInSessionResponse {

    // Zero or more boolean elements map to this list; with none in the reply the field stays null
    // until first read.
    @XmlElement(type = Boolean.class)
    protected List<Boolean> checkObjectPermissionsInSessionReturn;

    /**
     * Gets the value of the checkObjectPermissionsInSessionReturn property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the checkObjectPermissionsInSessionReturn property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCheckObjectPermissionsInSessionReturn().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Boolean }
     * 
     * 
     */
    public List<Boolean> getCheckObjectPermissionsInSessionReturn() {
        // Lazy creation means callers never see null: an empty reply yields an empty list, and the
        // same live list is returned on every call.
        if (checkObjectPermissionsInSessionReturn == null) {
            checkObjectPermissionsInSessionReturn = new ArrayList<Boolean>();
        }
        return this.checkObjectPermissionsInSessionReturn;
    }

}
