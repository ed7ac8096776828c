package oracle.sysman.db.dbreplay.pojo.xml.replayschedule;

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
 *       <all>
 *         <element ref="{http://xmlns.oracle.com/sysman/db/dbreplay}offsetInSecs"/>
 *         <element ref="{http://xmlns.oracle.com/sysman/db/dbreplay}scaleUpMultiplier"/>
 *         <element ref="{http://xmlns.oracle.com/sysman/db/dbreplay}queryOnly"/>
 *         <element ref="{http://xmlns.oracle.com/sysman/db/dbreplay}scheduleIds" minOccurs="0"/>
 *         <element ref="{http://xmlns.oracle.com/sysman/db/dbreplay}dependencies" minOccurs="0"/>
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
@XmlRootElement(name = "scheduleInstance")
public class ScheduleInstance {

    // Primitive fields: required elements that are missing read as 0 or false rather than null.
    protected long offsetInSecs;
    // An int, so values beyond Integer range in the document fail to unmarshal.
    protected int scaleUpMultiplier;
    protected boolean queryOnly;
    // Optional children stay null when absent; callers must check before use.
    protected ScheduleIds scheduleIds;
    protected Dependencies dependencies;

    /**
     * Gets the value of the offsetInSecs property.
     * 
     */
    public long getOffsetInSecs() {
        return offsetInSecs;
    }

    /**
     * Sets the value of the offsetInSecs property.
     * 
     */
    public void setOffsetInSecs(final long value) {
        this.offsetInSecs = value;
    }

    /**
     * Gets the value of the scaleUpMultiplier property.
     * 
     */
    public int getScaleUpMultiplier() {
        return scaleUpMultiplier;
    }

    /**
     * Sets the value of the scaleUpMultiplier property.
     * 
     */
    public void setScaleUpMultiplier(final int value) {
        this.scaleUpMultiplier = value;
    }

    /**
     * Gets the value of the queryOnly property.
     * 
     */
    public boolean isQueryOnly() {
        return queryOnly;
    }

    /**
     * Sets the value of the queryOnly property.
     * 
     */
    public void setQueryOnly(final boolean value) {
        this.queryOnly = value;
    }

    /**
     * Gets the value of the scheduleIds property.
     * 
     * @return
     *     possible object is
     *     {@link ScheduleIds }
     *     
     */
    public ScheduleIds getScheduleIds() {
        return scheduleIds;
    }

    /**
     * Sets the value of the scheduleIds property.
     * 
     * @param value
     *     allowed object is
     *     {@link ScheduleIds }
     *     
     */
    public void setScheduleIds(final ScheduleIds value) {
        this.scheduleIds = value;
    }

    /**
     * Gets the value of the dependencies property.
     * 
     * @return
     *     possible object is
     *     {@link Dependencies }
     *     
     */
    public Dependencies getDependencies() {
        return dependencies;
    }

    /**
     * Sets the value of the dependencies property.
     * 
     * @param value
     *     allowed object is
     *     {@link Dependencies }
     *     
     */
    public void setDependencies(final Dependencies value) {
        this.dependencies = value;
    }

}
