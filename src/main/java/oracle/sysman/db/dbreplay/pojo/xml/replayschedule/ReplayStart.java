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
 *         <element ref="{http://xmlns.oracle.com/sysman/db/dbreplay}mode"/>
 *         <element ref="{http://xmlns.oracle.com/sysman/db/dbreplay}epochTime" minOccurs="0"/>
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
@XmlRootElement(name = "replayStart")
public class ReplayStart {

    // Required start mode; for example LATER is the mode that would use an epochTime, and
    // IMMEDIATE need not carry one.
    @XmlElement(required = true)
    protected StartMode mode;
    // Boxed so an omitted epochTime stays null instead of reading as time 0.
    protected Long epochTime;

    /**
     * Gets the value of the mode property.
     * 
     * @return
     *     possible object is
     *     {@link StartMode }
     *     
     */
    public StartMode getMode() {
        return mode;
    }

    /**
     * Sets the value of the mode property.
     * 
     * @param value
     *     allowed object is
     *     {@link StartMode }
     *     
     */
    public void setMode(final StartMode value) {
        this.mode = value;
    }

    /**
     * Gets the value of the epochTime property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getEpochTime() {
        return epochTime;
    }

    /**
     * Sets the value of the epochTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setEpochTime(final Long value) {
        this.epochTime = value;
    }

}
