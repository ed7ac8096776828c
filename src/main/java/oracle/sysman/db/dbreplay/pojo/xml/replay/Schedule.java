package oracle.sysman.db.dbreplay.pojo.xml.replay;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * With FIELD access JAXB binds the fields directly, so these getters and setters are never called
 * while marshalling or unmarshalling. The empty propOrder lets the child elements appear in any
 * order. An element that is missing leaves its field null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "schedule", propOrder = {
    
})
public class Schedule {

    protected ReplayStart replayStart;
    protected ScheduleCaptures captures;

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
    public void setReplayStart(ReplayStart value) {
        this.replayStart = value;
    }

    /**
     * Gets the value of the captures property.
     * 
     * @return
     *     possible object is
     *     {@link ScheduleCaptures }
     *     
     */
    public ScheduleCaptures getCaptures() {
        return captures;
    }

    /**
     * Sets the value of the captures property.
     * 
     * @param value
     *     allowed object is
     *     {@link ScheduleCaptures }
     *     
     */
    public void setCaptures(ScheduleCaptures value) {
        this.captures = value;
    }

}
