package oracle.sysman.apm.ruei.ws.types.sesdiag;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for getHTTPExchangeByDumpIDResponse complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="getHTTPExchangeByDumpIDResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="request" type="{http://model.apm.sysman.oracle/types}httpMessage" minOccurs="0"/>
 *         &lt;element name="response" type="{http://model.apm.sysman.oracle/types}httpMessage" minOccurs="0"/>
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
@XmlType(name = "getHTTPExchangeByDumpIDResponse", propOrder = {
    "request",
    "response"
})
public class GetHTTPExchangeByDumpIDResponse {

    // Both parts are optional, so either may be null after unmarshalling. Callers must check each
    // one separately.
    protected HttpMessage request;
    protected HttpMessage response;

    /**
     * Gets the value of the request property.
     * 
     * @return
     *     possible object is
     *     {@link HttpMessage }
     *     
     */
    public HttpMessage getRequest() {
        // Returns null when the response carried no request element.
        return request;
    }

    /**
     * Sets the value of the request property.
     * 
     * @param value
     *     allowed object is
     *     {@link HttpMessage }
     *     
     */
    public void setRequest(HttpMessage value) {
        this.request = value;
    }

    /**
     * Gets the value of the response property.
     * 
     * @return
     *     possible object is
     *     {@link HttpMessage }
     *     
     */
    public HttpMessage getResponse() {
        return response;
    }

    /**
     * Sets the value of the response property.
     * 
     * @param value
     *     allowed object is
     *     {@link HttpMessage }
     *     
     */
    public void setResponse(HttpMessage value) {
        this.response = value;
    }

}
