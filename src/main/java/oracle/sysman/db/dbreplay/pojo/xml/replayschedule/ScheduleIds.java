package oracle.sysman.db.dbreplay.pojo.xml.replayschedule;

import java.util.ArrayList;
import java.util.List;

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
 *       <sequence>
 *         <element ref="{http://xmlns.oracle.com/sysman/db/dbreplay}scheduleId" maxOccurs="unbounded"/>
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
        "scheduleId"
})
@XmlRootElement(name = "scheduleIds")
public class ScheduleIds {

    // The element type is declared as Long because erasure hides the generic list type from JAXB.
    @XmlElement(type = Long.class)
    protected List<Long> scheduleId;

    /**
     * Gets the value of the scheduleId property.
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
        // Lazily creates the list; the schema asks for at least one scheduleId, but nothing here
        // enforces it.
        if (scheduleId == null) {
            scheduleId = new ArrayList<Long>();
        }
        return scheduleId;
    }

}
