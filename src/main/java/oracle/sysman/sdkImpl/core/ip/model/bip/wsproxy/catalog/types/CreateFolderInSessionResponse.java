package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "createFolderInSessionReturn"
})
@XmlRootElement(name = "createFolderInSessionResponse")
public class CreateFolderInSessionResponse {

    // Required but not marked nillable; may still be null if the server leaves it out.
    @XmlElement(required = true)
    protected String createFolderInSessionReturn;

    /**
     * Gets the value of the createFolderInSessionReturn property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCreateFolderInSessionReturn() {
        return createFolderInSessionReturn;
    }

    /**
     * Sets the value of the createFolderInSessionReturn property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCreateFolderInSessionReturn(String value) {
        this.createFolderInSessionReturn = value;
    }

}
