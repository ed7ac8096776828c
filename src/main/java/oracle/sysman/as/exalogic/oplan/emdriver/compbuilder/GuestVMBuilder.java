/*
 * Describes guest virtual servers as one patchable component type with one model entity, GUEST_VM.
 * That entity is backed by the GuestVServer class, created per Exalogic system instance and
 * reached through the system-to-vservers hierarchy link. Its credentials come from the
 * PRIV_USER_NAME column. Every method except isComponentOSysEntity gives a fixed answer and
 * ignores its osysEntity argument.
 */
package oracle.sysman.as.exalogic.oplan.emdriver.compbuilder;

import java.util.Arrays;
import java.util.List;

import model.exalogic.GuestVServer;

import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.OSysModelEntityMetadata;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.OSysModelHeirarchyMetadata;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.OsysInstanceType;

public class GuestVMBuilder extends BaseComponentBuilder
{
  @Override
  public List<ExalogicMetadata.OSysModelEntityMetadata> geComponentOsysModels()
  {
    // Arrays.asList returns a fixed-size list, so callers cannot add or remove entries.
    return Arrays.asList(ExalogicMetadata.OSysModelEntityMetadata.GUEST_VM);
  }

  @Override
  public Class getComponentOsysClass(ExalogicMetadata.OSysModelEntityMetadata osysEntity)
  {
    return GuestVServer.class;
  }

  @Override
  public ExalogicMetadata.OsysInstanceType getComponentInstanceType(ExalogicMetadata.OSysModelEntityMetadata osysEntity)
  {
    return OsysInstanceType.EXALOGIC_SYSTEM_INSTANCE;
  }

  @Override
  public List<ExalogicMetadata.OSysModelHeirarchyMetadata> getComponentHeirarchyMetaDataList(ExalogicMetadata.OSysModelEntityMetadata osysEntity)
  {
    return Arrays.asList(OSysModelHeirarchyMetadata.EXALOGIC_SYSTEM_TO_VSERVERS);
  }

  @Override
  public String getComponentUsernameColumn(ExalogicMetadata.OSysModelEntityMetadata osysEntity)
  {
    return "PRIV_USER_NAME";
  }

  @Override
  public boolean isComponentOSysEntity(OSysModelEntityMetadata osysEntity)
  {
    // Calling equals on the constant makes a null argument return false instead of throwing.
    return (OSysModelEntityMetadata.GUEST_VM.equals(osysEntity));
  }

  @Override
  public boolean isPatchableComponent(ExalogicMetadata.OSysModelEntityMetadata osysEntity)
  {
    // True for any argument, including entities this builder does not own.
    return true;
  }
}
