package oracle.sysman.apm.ruei.ws.types.sesdiag;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for getAlertInfoResponse complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="getAlertInfoResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="{http://model.apm.sysman.oracle/types}alertInfo" minOccurs="0"/>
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
@XmlType(name = "getAlertInfoResponse", propOrder = {
    "_return"
})
public class GetAlertInfoResponse {

    // Java forbids the keyword return as a field name, so the field is _return and mapped back to
    // the XML element "return". propOrder lists "_return" because it names fields, not elements.
    @XmlElement(name = "return")
    protected AlertInfo _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link AlertInfo }
     *     
     */
    public AlertInfo getReturn() {
        // May be null, since the schema allows the element to be absent and nothing initialises
        // it.
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link AlertInfo }
     *     
     */
    public void setReturn(AlertInfo value) {
        this._return = value;
    }

}
