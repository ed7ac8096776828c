/*
 * Describes the InfiniBand spine switch with one model entity, IB_SPINE_SWITCH, mapped to the
 * IBSpineSwitch class from the model.exadata package. It has one instance per rack, sits under the
 * rack through RACK_TO_IB_SPINE_SWITCHES and reads credentials from PRIV_USER_NAME. It depends on
 * the ZFS appliance component and is always patchable.
 */
package oracle.sysman.as.exalogic.oplan.emdriver.compbuilder;

import java.util.Arrays;
import java.util.List;

import model.exadata.IBSpineSwitch;

import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.OSysModelEntityMetadata;

public class IBSpineSwitchBuilder extends BaseComponentBuilder
{

  @Override
  public List<ExalogicMetadata.OSysModelEntityMetadata> geComponentOsysModels()
  {
    return Arrays.asList(ExalogicMetadata.OSysModelEntityMetadata.IB_SPINE_SWITCH);
  }

  @Override
  public Class getComponentOsysClass(ExalogicMetadata.OSysModelEntityMetadata osysEntity)
  {
    return IBSpineSwitch.class;
  }

  @Override
  public ExalogicMetadata.OsysInstanceType getComponentInstanceType(ExalogicMetadata.OSysModelEntityMetadata osysEntity)
  {
    // Every spine switch entity is treated as a per-rack instance, whatever entity is passed.
    return ExalogicMetadata.OsysInstanceType.RACK_INSTANCE;
  }

  @Override
  public List<ExalogicMetadata.OSysModelHeirarchyMetadata> getComponentHeirarchyMetaDataList(ExalogicMetadata.OSysModelEntityMetadata osysEntity)
  {
    return Arrays.asList(ExalogicMetadata.OSysModelHeirarchyMetadata.RACK_TO_IB_SPINE_SWITCHES);
  }

  @Override
  public String getComponentUsernameColumn(ExalogicMetadata.OSysModelEntityMetadata osysEntity)
  {
    return "PRIV_USER_NAME";
  }

  @Override
  public ExalogicMetadata.Component getDependantComponentMetadata()
  {
    return ExalogicMetadata.Component.ZFS_APPLIANCE;
  }

  @Override
  public boolean isComponentOSysEntity(OSysModelEntityMetadata osysEntity)
  {
    // A null argument yields false, since equals is called on the constant.
    return (OSysModelEntityMetadata.IB_SPINE_SWITCH.equals(osysEntity));
  }

  @Override
  public boolean isPatchableComponent(ExalogicMetadata.OSysModelEntityMetadata osysEntity)
  {
    return true;
  }
}
