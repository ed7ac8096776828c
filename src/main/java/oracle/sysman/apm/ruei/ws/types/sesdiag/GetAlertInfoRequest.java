package oracle.sysman.apm.ruei.ws.types.sesdiag;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for getAlertInfoRequest complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="getAlertInfoRequest">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="alertID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="emGuids" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlRootElement(namespace = "http://model.apm.sysman.oracle/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getAlertInfoRequest", propOrder = {
    "alertID",
    "emGuids"
})
public class GetAlertInfoRequest {

    // Because access is by FIELD, the XML element name is the field name alertID. Renaming the
    // field changes the wire name and must match propOrder.
    @XmlElement(required = true)
    protected String alertID;
    // This is a single string, unlike the List<String> emGuids in other requests. Several GUIDs
    // would have to be packed into one value by the caller.
    @XmlElement(required = true)
    protected String emGuids;

    /**
     * Gets the value of the alertID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAlertID() {
        return alertID;
    }

    /**
     * Sets the value of the alertID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAlertID(String value) {
        this.alertID = value;
    }

    /**
     * Gets the value of the emGuids property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEmGuids() {
        return emGuids;
    }

    /**
     * Sets the value of the emGuids property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEmGuids(String value) {
        this.emGuids = value;
    }

}
