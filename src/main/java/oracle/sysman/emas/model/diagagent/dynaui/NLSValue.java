package oracle.sysman.emas.model.diagagent.dynaui;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * The element text becomes value and the NLSID attribute becomes nlsid.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NLSValue", propOrder = {
        "value"
})
public class NLSValue {

    // Holds the text content of the element itself, so this class can have no other child
    // elements.
    @XmlValue
    protected String value;
    // Bound to the attribute named exactly "NLSID"; the accessors are named getNLSID and setNLSID
    // to match.
    @XmlAttribute(name = "NLSID")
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
     * Gets the value of the nlsid property.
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
     * Sets the value of the nlsid property.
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
