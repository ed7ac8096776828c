package oracle.sysman.assistants.rcu.backend.xmldata.jaxb.gen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType&gt;
 *   &lt;simpleContent&gt;
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema&gt;string"&gt;
 *       &lt;attribute name="GROUP_ID" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="NLS_ID" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/extension&gt;
 *   &lt;/simpleContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "value"
})
@XmlRootElement(name = "GroupInfo")
public class GroupInfo {

    // Holds the element's text content; with @XmlValue the class may have attributes but no child
    // elements.
    @XmlValue
    protected String value;
    // Attribute names are upper case with an underscore, which gives the accessor names getGROUPID
    // and getNLSID.
    @XmlAttribute(name = "GROUP_ID")
    protected String groupid;
    @XmlAttribute(name = "NLS_ID")
    protected String nlsid;

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValue() {
        // An empty GroupInfo element gives an empty string here, while a missing one leaves the
        // whole GroupInfo null in Component.
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the gROUPID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGROUPID() {
        return groupid;
    }

    /**
     * Sets the value of the gROUPID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGROUPID(String value) {
        this.groupid = value;
    }

    /**
     * Gets the value of the nLSID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNLSID() {
        return nlsid;
    }

    /**
     * Sets the value of the nLSID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNLSID(String value) {
        this.nlsid = value;
    }

}
