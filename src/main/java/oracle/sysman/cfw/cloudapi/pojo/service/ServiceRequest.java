/*
 * Holds a request against a service offering for JSON and XML exchange: the offering and action
 * ids, a name, an optional schedule, characteristic values and configuration descriptors. It has
 * no logic of its own. Every field is optional, and under the NON_NULL rule any null field is left
 * out of the JSON.
 */
package oracle.sysman.cfw.cloudapi.pojo.service;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.common.RestValueDescriptor;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResource;
import oracle.sysman.cfw.cloudapi.pojo.request.ScheduleEntity;

@XmlRootElement(name = "request")
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder(value = {"id", "name", "instancename", "type", "offeringId", "actionId",
        "schedule", "characteristics",
        "configurations",
        "createdOn", "createdBy", "modifiedOn", "modifiedBy", "owner", "etag",
        "lastModified",
        "canonicalLink", "selfLink"})
public class ServiceRequest extends CfwRESTfulResource {
    private String offeringId;
    private String name;
    // Null means no schedule entity is sent; this class sets no default.
    private ScheduleEntity schedule;
    private List<RestValueDescriptor> configurations;
    // Boxed so that an unset action stays null and is omitted, rather than showing as 0.
    private Integer actionId;
    private List<ServiceCharacteristicElement> characteristics;
    private String instanceName;

    // Name is kept in this class's own field, so these accessors never read or write the name
    // state of CfwRESTfulResource.
    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setConfigurations(List<RestValueDescriptor> configurations) {
        this.configurations = configurations;
    }

    public List<RestValueDescriptor> getConfigurations() {
        return configurations;
    }

    public void setSchedule(ScheduleEntity schedule) {
        this.schedule = schedule;
    }

    public ScheduleEntity getSchedule() {
        return schedule;
    }

    public void setOfferingId(String offeringId) {
        this.offeringId = offeringId;
    }

    public String getOfferingId() {
        return offeringId;
    }

    public void setActionId(Integer actionId) {
        this.actionId = actionId;
    }

    public Integer getActionId() {
        return actionId;
    }

    public void setCharacteristics(List<ServiceCharacteristicElement> characteristics) {
        this.characteristics = characteristics;
    }

    public List<ServiceCharacteristicElement> getCharacteristics() {
        return characteristics;
    }

    // Sets the instance name, which is separate from the request's own name field.
    public void setInstanceName(String requestName) {
        this.instanceName = requestName;
    }

    public String getInstanceName() {
        return instanceName;
    }

}
