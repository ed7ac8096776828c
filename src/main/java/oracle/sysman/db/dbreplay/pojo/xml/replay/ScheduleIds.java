package oracle.sysman.db.dbreplay.pojo.xml.replay;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Each id becomes its own scheduleId element, in list order. The type attribute keeps the element
 * type as Long, which generic erasure would otherwise lose.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "scheduleIds", propOrder = {
    "scheduleId"
})
public class ScheduleIds {

    @XmlElement(type = Long.class)
    protected List<Long> scheduleId;

    /**
     * Gets the value of the scheduleId property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the scheduleId property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getScheduleId().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Long }
     * 
     * 
     */
    public List<Long> getScheduleId() {
        // A new list is created on first use and the same list is returned after that. Null
        // entries are allowed in the list.
        if (scheduleId == null) {
            scheduleId = new ArrayList<Long>();
        }
        return this.scheduleId;
    }

}
