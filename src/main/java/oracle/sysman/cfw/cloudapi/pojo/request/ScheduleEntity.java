package oracle.sysman.cfw.cloudapi.pojo.request;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResource;

/**
 * POJO class defining the schedule for a provisioning request.
 * Public set/get accessors are used by Jersey internally to populate the output JSON with 
 * valid values
 * 
 * @ingroup CommonFramework_jaxrs_bean
 */

@XmlRootElement(name = "schedule")
public class ScheduleEntity extends CfwRESTfulResource {
    /**
     * Both times are free-form strings, so no format check is done and no ordering between start
     * and end is enforced here.
     */
    private String scheduleStartTime;
    /**
     * May be left null when a schedule has no end time; nothing here supplies a default.
     */
    private String scheduleEndTime;

    /**
     * Mutator - sets the schedule for the time to execute the request
     */
    public void setScheduleStartTime(String scheduleOn) {
        this.scheduleStartTime = scheduleOn;
    }

    /**
     * Accessor - returns the schedule time
     * @return
     */
    public String getScheduleStartTime() {
        return this.scheduleStartTime;
    }

    /**
     * Mutator - sets the end time of the schedule
     */
    public void setScheduleEndTime(String scheduleEndOn) {
        this.scheduleEndTime = scheduleEndOn;
    }

    /**
     * Accessor - returns the end time of the schedule
     * @return
     */
    public String getScheduleEndTime() {
        return this.scheduleEndTime;
    }
}
