package oracle.sysman.apm.ruei.ws.types.sesdiag;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for getHTTPExchangeByDumpIDRequest complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="getHTTPExchangeByDumpIDRequest">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="dumpID" type="{http://www.w3.org/2001/XMLSchema}string"/>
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
@XmlType(name = "getHTTPExchangeByDumpIDRequest", propOrder = {
    "dumpID"
})
public class GetHTTPExchangeByDumpIDRequest {

    // The only field of this request. Since it is required, a null value produces a document that
    // does not match the schema.
    @XmlElement(required = true)
    protected String dumpID;

    /**
     * Gets the value of the dumpID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDumpID() {
        return dumpID;
    }

    /**
     * Sets the value of the dumpID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDumpID(String value) {
        this.dumpID = value;
    }

}
