package oracle.sysman.cfw.cloudapi.pojo.request;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.common.RestValueDescriptor;

/**
 * POJO class defining the representation for Enterprise Manager metadata used for the JAXRS 
 * binding provider. This class is used to OracleJSON serialize Request entity representations
 * which are returned as specified in the json schema included with this API.
 * Public set/get accessors are used by Jersey internally before supplying the response 
 * to the requesting client.
 * 
 * @ingroup CommonFramework_jaxrs_bean
 */
@XmlRootElement(name = "request")
public class Request {
    /**
     * Input body for a request. Unlike the other entities here, it does not extend
     * CfwRESTfulResource, so it has no links or common resource fields.
     */
    private String templateGuid;
    private String name;
    private ScheduleEntity schedule;
    /**
     * Configuration values are stored as the caller supplied them, with no copy made and no check
     * on whether the list is null.
     */
    private List<RestValueDescriptor> configurations;

    /**
     * Mutator - sets the template guid
     */
    public void setTemplateGuid(String templateGuid) {
        this.templateGuid = templateGuid;
    }

    /**
     * Accessor - returns the template guid
     */
    public String getTemplateGuid() {
        return this.templateGuid;
    }

    /**
     * Mutator - sets the name of the request
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Accessor - returns the name of the request
     */
    public String getName() {
        return this.name;
    }

    /**
     * Mutator - sets the configuration parameters
     */
    public void setConfigurations(List<RestValueDescriptor> configurations) {
        this.configurations = configurations;
    }

    /**
     * Accessor - returns the configuration parameters
     */
    public List<RestValueDescriptor> getConfigurations() {
        return this.configurations;
    }

    /**
     * Mutator - sets the schedule object
     */
    public void setSchedule(ScheduleEntity schedule) {
        this.schedule = schedule;
    }

    /**
     * Accessor - returns the schedule object
     */
    public ScheduleEntity getSchedule() {
        // Returns null when the request body had no schedule.
        return this.schedule;
    }
}
