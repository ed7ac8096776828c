package oracle.sysman.db.dbreplay.pojo.xml.replayschedule;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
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
 *       <sequence>
 *         <element ref="{http://xmlns.oracle.com/sysman/db/dbreplay}scheduleInstance" maxOccurs="unbounded"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "scheduleInstance"
})
@XmlRootElement(name = "scheduleInstances")
public class ScheduleInstances {

    protected List<ScheduleInstance> scheduleInstance;

    /**
     * Gets the value of the scheduleInstance property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the Java representation
     * of the XML document.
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
        // Lazily creates the list; the schema asks for at least one instance, but an empty list is
        // not rejected here.
        if (scheduleInstance == null) {
            scheduleInstance = new ArrayList<ScheduleInstance>();
        }
        return scheduleInstance;
    }

}
