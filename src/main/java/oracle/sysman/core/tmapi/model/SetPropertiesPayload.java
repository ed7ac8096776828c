/*
 * Holds a target property list and a Boolean named propagateToMembers for a request body; setters
 * store the list reference and flag as given, unchecked, so either may be null.
 */
package oracle.sysman.core.tmapi.model;

import java.util.List;

public class SetPropertiesPayload  {
  private Boolean propagateToMembers;
  private List<ApiTargetProperty> properties;

  public void setPropagateToMembers(Boolean propagateToMembers) {
    this.propagateToMembers = propagateToMembers;
  }

  public Boolean getPropagateToMembers() {
    return propagateToMembers;
  }

  public void setProperties(List<ApiTargetProperty> properties) {
    this.properties = properties;
  }

  public List<ApiTargetProperty> getProperties() {
    return properties;
  }
}
