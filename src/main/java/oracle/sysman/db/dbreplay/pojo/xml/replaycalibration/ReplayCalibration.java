package oracle.sysman.db.dbreplay.pojo.xml.replaycalibration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A missing captures element leaves the field null, and callers must check for it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "captures"
})
@XmlRootElement(name = "replayCalibration")
public class ReplayCalibration {

    protected Captures captures;

    /**
     * Gets the value of the captures property.
     * 
     * @return
     *     possible object is
     *     {@link Captures }
     *     
     */
    public Captures getCaptures() {
        return captures;
    }

    /**
     * Sets the value of the captures property.
     * 
     * @param value
     *     allowed object is
     *     {@link Captures }
     *     
     */
    public void setCaptures(Captures value) {
        this.captures = value;
    }

}
