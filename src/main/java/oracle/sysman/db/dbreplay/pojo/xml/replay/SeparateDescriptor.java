package oracle.sysman.db.dbreplay.pojo.xml.replay;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Both values are required and may come in either order. Without schema validation, a missing
 * element leaves its field null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "separateDescriptor", propOrder = {
    
})
public class SeparateDescriptor {

    @XmlElement(required = true)
    protected String captureValue;
    @XmlElement(required = true)
    protected String replayValue;

    /**
     * Gets the value of the captureValue property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCaptureValue() {
        return captureValue;
    }

    /**
     * Sets the value of the captureValue property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCaptureValue(String value) {
        this.captureValue = value;
    }

    /**
     * Gets the value of the replayValue property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getReplayValue() {
        return replayValue;
    }

    /**
     * Sets the value of the replayValue property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setReplayValue(String value) {
        this.replayValue = value;
    }

}
