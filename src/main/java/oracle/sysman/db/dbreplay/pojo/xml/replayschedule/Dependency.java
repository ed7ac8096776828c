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
 *         <element ref="{http://xmlns.oracle.com/sysman/db/dbreplay}condition"/>
 *         <element ref="{http://xmlns.oracle.com/sysman/db/dbreplay}conditionEntityId" minOccurs="0"/>
 * 	   <element ref="{http://xmlns.oracle.com/sysman/db/dbreplay}conditionEntityScheduleId" minOccurs="0"/>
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
@XmlRootElement(name = "dependency")
public class Dependency {

    // The condition is the only required child; marshalling with it null may fail validation or
    // omit the element.
    @XmlElement(required = true)
    protected DependencyCondition condition;
    // Boxed Long so an absent optional element stays null rather than defaulting to 0.
    protected Long conditionEntityId;
    // Optional like conditionEntityId; null means the element was absent from the document.
    protected Long conditionEntityScheduleId;

    /**
     * Gets the value of the condition property.
     * 
     * @return
     *     possible object is
     *     {@link DependencyCondition }
     *     
     */
    public DependencyCondition getCondition() {
        return condition;
    }

    /**
     * Sets the value of the condition property.
     * 
     * @param value
     *     allowed object is
     *     {@link DependencyCondition }
     *     
     */
    public void setCondition(final DependencyCondition value) {
        this.condition = value;
    }

    /**
     * Gets the value of the conditionEntityId property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getConditionEntityId() {
        return conditionEntityId;
    }

    /**
     * Sets the value of the conditionEntityId property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setConditionEntityId(final Long value) {
        this.conditionEntityId = value;
    }

    /**
     * Gets the value of the conditionEntityScheduleId property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getConditionEntityScheduleId() {
        return conditionEntityScheduleId;
    }

    /**
     * Sets the value of the conditionEntityScheduleId property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setConditionEntityScheduleId(final Long value) {
        this.conditionEntityScheduleId = value;
    }

}
