/*
 * Describes the compute-node control service component as one model entity. That entity is built
 * as an ExalogicControlPlaneService, hangs directly under the Exalogic system, uses the privileged
 * username column, depends on compute nodes and is always patchable.
 */
package oracle.sysman.as.exalogic.oplan.emdriver.compbuilder;

import java.util.Arrays;
import java.util.List;

import model.exalogic.ExalogicControlPlaneService;

import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.Component;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.OSysModelEntityMetadata;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.OSysModelHeirarchyMetadata;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.OsysInstanceType;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicSystemInstancePopulatorConstants;

public class CNControlServiceNimbulaBuilder extends BaseComponentBuilder
{
  @Override
  public List<OSysModelEntityMetadata> geComponentOsysModels()
  {
    return Arrays.asList(OSysModelEntityMetadata.CN_CONTROL_SERVICE);
  }

  @Override
  public Class getComponentOsysClass(OSysModelEntityMetadata osysEntity)
  {
     // Returns the same class whatever entity is passed, since this builder covers only one
     // entity.
     return ExalogicControlPlaneService.class;
  }

  @Override
  public OsysInstanceType getComponentInstanceType(OSysModelEntityMetadata osysEntity)
  {
    return OsysInstanceType.EXALOGIC_SYSTEM_INSTANCE;
  }

  @Override
  public List<OSysModelHeirarchyMetadata> getComponentHeirarchyMetaDataList(OSysModelEntityMetadata osysEntity)
  {
    // Places the control service directly beneath the Exalogic system in the model hierarchy.
    return Arrays.asList(OSysModelHeirarchyMetadata.EXALOGIC_SYS_TO_CN_CONTROL_SERVICES);
  }

  @Override
  public String getComponentUsernameColumn(OSysModelEntityMetadata osysEntity)
  {
    // Control service targets use the privileged username rather than the normal one.
    return ExalogicSystemInstancePopulatorConstants.PRIVILEGED_USERNAME_COLUMN;
  }

  @Override
  public Component getDependantComponentMetadata()
  {
    // Ties this component to compute nodes, so dependent lookups work from compute node targets.
    return Component.COMPUTE_NODE;
  }

  @Override
  public boolean isComponentOSysEntity(OSysModelEntityMetadata osysEntity)
  {
    // Equality check with the constant first, so a null argument yields false and not an
    // exception.
    return OSysModelEntityMetadata.CN_CONTROL_SERVICE.equals(osysEntity);
  }

  @Override
  public boolean isPatchableComponent(OSysModelEntityMetadata osysEntity)
  {
    return true;
  }
}
