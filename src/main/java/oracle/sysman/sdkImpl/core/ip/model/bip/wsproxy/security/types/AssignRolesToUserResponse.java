package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types;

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
 *         &lt;element name="assignRolesToUserReturn" type="{http://xml.apache.org/xml-soap}Array" nillable="true"/>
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
    "assignRolesToUserReturn"
})
@XmlRootElement(name = "assignRolesToUserResponse")
public class AssignRolesToUserResponse {

    // Required and nillable: the service may answer with an explicit nil, which unmarshals to
    // null, so callers must check before use.
    @XmlElement(required = true, nillable = true)
    protected ArrayOfString assignRolesToUserReturn;

    /**
     * Gets the value of the assignRolesToUserReturn property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfString }
     *     
     */
    public ArrayOfString getAssignRolesToUserReturn() {
        return assignRolesToUserReturn;
    }

    /**
     * Sets the value of the assignRolesToUserReturn property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfString }
     *     
     */
    public void setAssignRolesToUserReturn(ArrayOfString value) {
        this.assignRolesToUserReturn = value;
    }

}
