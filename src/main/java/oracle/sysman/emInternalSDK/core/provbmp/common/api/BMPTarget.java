package oracle.sysman.emInternalSDK.core.provbmp.common.api;

import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;

/**
 * A target of bare metal provisioning (a subnet, a MAC address or an existing host), with the
 * network properties it is provisioned with.
 */
public interface BMPTarget
{
  PropertySetter getProperties();

  void setProperties(PropertySetter properties);
}
