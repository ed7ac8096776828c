package oracle.sysman.db.dbreplay.pojo.xml.replay;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Unlike the other classes here, propOrder is fixed, so marshalling writes the elements in exactly
 * this order. Renaming a field requires a matching change to this list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "scheduleInstance", propOrder = {
    "offsetInSecs",
    "scaleUpMultiplier",
    "queryOnly",
    "scheduleIds",
    "dependencies"
})
public class ScheduleInstance {

    // The primitive fields cannot tell an absent element from zero or false. If offsetInSecs,
    // scaleUpMultiplier or queryOnly is missing, it reads as 0 or false. A range is not enforced,
    // so negative values pass through.
    protected long offsetInSecs;
    protected int scaleUpMultiplier;
    protected boolean queryOnly;
    // The two object fields stay null when their elements are absent.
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
    public void setOffsetInSecs(long value) {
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
    public void setScaleUpMultiplier(int value) {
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
    public void setQueryOnly(boolean value) {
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
    public void setScheduleIds(ScheduleIds value) {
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
    public void setDependencies(Dependencies value) {
        this.dependencies = value;
    }

}
