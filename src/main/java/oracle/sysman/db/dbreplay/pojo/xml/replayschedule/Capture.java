package oracle.sysman.db.dbreplay.pojo.xml.replayschedule;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * 
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {})
@XmlRootElement(name = "capture")
public class Capture {
    // The id is a primitive long, so a capture element without an id unmarshals to 0 and cannot be
    // told apart from an explicit 0.
    protected long id;
    // Null when the capture element has no scheduleInstances child; callers must check before
    // reading instances.
    protected ScheduleInstances scheduleInstances;

    /**
     * Gets the value of the id property.
     * 
     */
    public long getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     */
    public void setId(final long value) {
        this.id = value;
    }

    public ScheduleInstances getScheduleInstances() {
        return scheduleInstances;
    }

    public void setScheduleInstances(final ScheduleInstances value) {
        this.scheduleInstances = value;
    }

}
