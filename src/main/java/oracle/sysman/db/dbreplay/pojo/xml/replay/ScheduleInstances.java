package oracle.sysman.db.dbreplay.pojo.xml.replay;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The list keeps document order, and duplicate instances are kept as they are.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "scheduleInstances", propOrder = {
    "scheduleInstance"
})
public class ScheduleInstances {

    protected List<ScheduleInstance> scheduleInstance;

    /**
     * Gets the value of the scheduleInstance property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the scheduleInstance property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getScheduleInstance().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ScheduleInstance }
     * 
     * 
     */
    public List<ScheduleInstance> getScheduleInstance() {
        // This getter is lazy, so an instance with no scheduleInstance element returns an empty
        // list rather than null.
        if (scheduleInstance == null) {
            scheduleInstance = new ArrayList<ScheduleInstance>();
        }
        return this.scheduleInstance;
    }

}
