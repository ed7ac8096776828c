/*
 * Holds a provisioning request body, bound to XML root provisionrequest. It carries execution
 * name, description, host batch, action, software configuration, schedule, and three Boolean
 * flags. Jackson omits null fields.
 */
package oracle.sysman.cfw.cloudapi.pojo.resourceprovider.provision;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.pojo.request.ScheduleEntity;

@XmlRootElement(name = "provisionrequest")
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class ResoureProvisioningRequest {
  private String executionName;
  private String description;
  private ProvisioningHosts hosts;
  private String action;
  private SoftwareProvisioning swprovisioning;
  /**
   * No default, so it stays null, and is omitted from output, until set.
   */
  private Boolean dynamicProvisioning;

  /**
   * Defaults to true, and setDefault to false. Unlike the other fields they therefore appear in
   * output unless a caller sets them to null.
   */
  private Boolean saveOnly = true;
  private Boolean setDefault = false;
  private ScheduleEntity schedule;

  public ResoureProvisioningRequest() {
    super();
  }

  public void setSaveOnly(Boolean saveOnly) {
    this.saveOnly = saveOnly;
  }

  /**
   * Returns the boxed value. It is null if it was set so, and unboxing it then throws
   * NullPointerException.
   */
  public Boolean isSaveOnly() {
    return saveOnly;
  }

  public void setSetDefault(Boolean setDefault) {
    this.setDefault = setDefault;
  }

  public Boolean isSetDefault() {
    return setDefault;
  }

  public ProvisioningHosts getHosts() {
    return hosts;
  }

  public void setHosts(ProvisioningHosts hosts) {
    this.hosts = hosts;
  }

  public void setAction(String action) {
    this.action = action;
  }

  public String getAction() {
    return action;
  }

  public void setSwprovisioning(SoftwareProvisioning swprovisioning) {
    this.swprovisioning = swprovisioning;
  }

  public SoftwareProvisioning getSwprovisioning() {
    return swprovisioning;
  }

  public void setExecutionName(String executionName) {
    this.executionName = executionName;
  }

  public String getExecutionName() {
    return executionName;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getDescription() {
    return description;
  }

  public void setDynamicProvisioning(Boolean dynamicProvisioning) {
    this.dynamicProvisioning = dynamicProvisioning;
  }

  public Boolean getDynamicProvisioning() {
    return dynamicProvisioning;
  }

  public void setSchedule(ScheduleEntity schedule) {
    this.schedule = schedule;
  }
  public ScheduleEntity getSchedule() {
    return schedule;
  }
}
