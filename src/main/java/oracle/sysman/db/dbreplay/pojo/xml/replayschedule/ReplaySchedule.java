package oracle.sysman.db.dbreplay.pojo.xml.replayschedule;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * <complexType>
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <all>
 *         <element ref="{http://xmlns.oracle.com/sysman/db/dbreplay}replayStart"/>
 *         <element ref="{http://xmlns.oracle.com/sysman/db/dbreplay}captures" minOccurs="0"/>
 *       </all>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {})
@XmlRootElement(name = "replaySchedule")
public class ReplaySchedule {

    // Required; a schedule without a replayStart element does not satisfy the schema.
    @XmlElement(required = true)
    protected ReplayStart replayStart;
    // Optional; null means the document had no captures element, which is different from an empty
    // list of captures.
    protected Captures captures;

    /**
     * Gets the value of the replayStart property.
     * 
     * @return
     *     possible object is
     *     {@link ReplayStart }
     *     
     */
    public ReplayStart getReplayStart() {
        return replayStart;
    }

    /**
     * Sets the value of the replayStart property.
     * 
     * @param value
     *     allowed object is
     *     {@link ReplayStart }
     *     
     */
    public void setReplayStart(final ReplayStart value) {
        this.replayStart = value;
    }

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
    public void setCaptures(final Captures value) {
        this.captures = value;
    }

}
