package oracle.sysman.db.dbreplay.pojo.xml.replay;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The list is created lazily, so an empty captures element and a missing list both give an empty
 * list from the getter.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "scheduleCaptures", propOrder = {
    "capture"
})
public class ScheduleCaptures {

    protected List<ScheduleCapture> capture;

    /**
     * Gets the value of the capture property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the capture property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCapture().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ScheduleCapture }
     * 
     * 
     */
    public List<ScheduleCapture> getCapture() {
        // The null check lets callers add to the list without a setter. Writing the field directly
        // bypasses it, and the field is only non-null after the first call or after unmarshalling.
        if (capture == null) {
            capture = new ArrayList<ScheduleCapture>();
        }
        return this.capture;
    }

}
