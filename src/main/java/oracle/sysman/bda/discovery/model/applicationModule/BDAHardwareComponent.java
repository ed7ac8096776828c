package oracle.sysman.bda.discovery.model.applicationModule;

import oracle.sysman.emSDK.core.target.ManageableEntity;

/**
 * Base model for a discovered hardware component of the appliance (switch, PDU, ILOM, KVM, the
 * InfiniBand network): its name, target type, address and the agents that monitor it. Each
 * subclass sets its own type and adds its own target properties to the entity built here.
 */
public class BDAHardwareComponent {
  String name;
  String type;
  String ipAddress;
  String description;
  String primaryAgent;
  String secondaryAgent;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getIpAddress() {
    return ipAddress;
  }

  public void setIpAddress(String ipAddress) {
    this.ipAddress = ipAddress;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getPrimaryAgent() {
    return primaryAgent;
  }

  public void setPrimaryAgent(String primaryAgent) {
    this.primaryAgent = primaryAgent;
  }

  public void setSecondaryAgent(String secondaryAgent) {
    this.secondaryAgent = secondaryAgent;
  }

  /**
   * A new entity of the current type and name on each call, monitored by the primary agent, with
   * the secondary agent, when there is one, as its backup.
   */
  public ManageableEntity getManagbleEntity() {
    ManageableEntity e = new ManageableEntity(type, name);
    e.setAgent(primaryAgent);
    if (secondaryAgent != null)
      e.setSlaveAgent(secondaryAgent);
    return e;
  }
}
