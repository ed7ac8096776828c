package oracle.sysman.emas.model.diagagent.dynaui;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wraps a single localized value so that labels and short descriptions share one structure.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NLSTag", propOrder = {
        "nlsValue"
})
public class NLSTag {

    // The schema requires the nlsValue element; JAXB leaves this field null when it is absent.
    @XmlElement(required = true)
    protected NLSValue nlsValue;

    /**
     * Gets the value of the nlsValue property.
     * 
     * @return
     *     possible object is
     *     {@link NLSValue }
     *     
     */
    public NLSValue getNlsValue() {
        return nlsValue;
    }

    /**
     * Sets the value of the nlsValue property.
     * 
     * @param value
     *     allowed object is
     *     {@link NLSValue }
     *     
     */
    public void setNlsValue(NLSValue value) {
        this.nlsValue = value;
    }

}
