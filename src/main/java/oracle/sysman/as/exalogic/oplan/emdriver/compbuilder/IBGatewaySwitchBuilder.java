/*
 * Describes the InfiniBand gateway switch with one model entity, IB_GATEWAY_SWITCH, mapped to the
 * IBGatewaySwitch class. It has one instance per rack, is linked by the rack-to-gateway-switches
 * hierarchy and uses the PRIV_USER_NAME credential column. Besides these fixed answers, it names
 * the ZFS appliance as the component it depends on. Every entity it is asked about counts as
 * patchable.
 */
package oracle.sysman.as.exalogic.oplan.emdriver.compbuilder;

import java.util.Arrays;
import java.util.List;

import model.exalogic.IBGatewaySwitch;

import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.OSysModelEntityMetadata;

public class IBGatewaySwitchBuilder extends BaseComponentBuilder
{

  @Override
  public List<ExalogicMetadata.OSysModelEntityMetadata> geComponentOsysModels()
  {
    return Arrays.asList(ExalogicMetadata.OSysModelEntityMetadata.IB_GATEWAY_SWITCH);
  }

  @Override
  public Class getComponentOsysClass(ExalogicMetadata.OSysModelEntityMetadata osysEntity)
  {
    return IBGatewaySwitch.class;
  }

  @Override
  public ExalogicMetadata.OsysInstanceType getComponentInstanceType(ExalogicMetadata.OSysModelEntityMetadata osysEntity)
  {
    return ExalogicMetadata.OsysInstanceType.RACK_INSTANCE;
  }

  @Override
  public List<ExalogicMetadata.OSysModelHeirarchyMetadata> getComponentHeirarchyMetaDataList(ExalogicMetadata.OSysModelEntityMetadata osysEntity)
  {
    // A single-element fixed-size list, so the switch hangs directly under the rack.
    return Arrays.asList(ExalogicMetadata.OSysModelHeirarchyMetadata.RACK_TO_IB_GATEWAY_SWITCHES);
  }

  @Override
  public String getComponentUsernameColumn(ExalogicMetadata.OSysModelEntityMetadata osysEntity)
  {
    return "PRIV_USER_NAME";
  }

  @Override
  public ExalogicMetadata.Component getDependantComponentMetadata()
  {
    // Same dependency as the spine switch builder: both switch types point at the ZFS appliance
    // component.
    return ExalogicMetadata.Component.ZFS_APPLIANCE;
  }

  @Override
  public boolean isComponentOSysEntity(OSysModelEntityMetadata osysEntity)
  {
    return (OSysModelEntityMetadata.IB_GATEWAY_SWITCH.equals(osysEntity));
  }

  @Override
  public boolean isPatchableComponent(ExalogicMetadata.OSysModelEntityMetadata osysEntity)
  {
    // The argument is not checked, so even a foreign entity is reported as patchable.
    return true;
  }

}
