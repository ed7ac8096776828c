package oracle.sysman.db.dbreplay.pojo.xml.replay;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "scheduleCapture", propOrder = {
    
})
public class ScheduleCapture {

    // Marked required in the schema, but JAXB does not check this on unmarshalling unless a schema
    // is set, so name can still be null.
    @XmlElement(required = true)
    protected String name;
    // This field is optional, so it stays null when the element is absent. Callers must check for
    // null before calling getScheduleInstance on it.
    protected ScheduleInstances scheduleInstances;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the scheduleInstances property.
     * 
     * @return
     *     possible object is
     *     {@link ScheduleInstances }
     *     
     */
    public ScheduleInstances getScheduleInstances() {
        return scheduleInstances;
    }

    /**
     * Sets the value of the scheduleInstances property.
     * 
     * @param value
     *     allowed object is
     *     {@link ScheduleInstances }
     *     
     */
    public void setScheduleInstances(ScheduleInstances value) {
        this.scheduleInstances = value;
    }

}
