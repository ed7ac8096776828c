/*
 * Describes the ZFS storage appliance as three model entities: the appliance, one per rack, and
 * its storage heads and their ILOM entries, which are rack instances. Each per-entity method
 * switches on the entity and returns null, false or an empty list for cases it does not handle. A
 * null entity makes any of those switches throw NullPointerException. getAssociatedOsysmodelEntity
 * always points to the ILOM entity.
 */
package oracle.sysman.as.exalogic.oplan.emdriver.compbuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import model.exalogic.StorageHead;
import model.exalogic.StorageHeadILOM;
import model.exalogic.ZFSAppliance;

import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.MethodMetadata;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.OSysModelEntityMetadata;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.OSysModelHeirarchyMetadata;

public class ZFSApplianceBuilder extends BaseComponentBuilder
{

  @Override
  public List<ExalogicMetadata.OSysModelEntityMetadata> geComponentOsysModels()
  {
    // The order is appliance first, then storage head. STORAGE_HEAD_ILOM is left out, even though
    // isComponentOSysEntity accepts it and getAssociatedOsysmodelEntity returns it. Unlike the
    // Arrays.asList lists, this LinkedList can be changed by the caller.
    List<ExalogicMetadata.OSysModelEntityMetadata> osysHeirarchy = new LinkedList<ExalogicMetadata.OSysModelEntityMetadata>();
    osysHeirarchy.add(ExalogicMetadata.OSysModelEntityMetadata.ZFS_APPLIANCE);
    osysHeirarchy.add(ExalogicMetadata.OSysModelEntityMetadata.STORAGE_HEAD);
    return osysHeirarchy;
  }

  @Override
  public Class getComponentOsysClass(ExalogicMetadata.OSysModelEntityMetadata osysEntity)
  {
    Class oSysClass = null;

    // Any entity without a case here, including one owned by another builder, yields a null class.
    switch (osysEntity)
    {
      case ZFS_APPLIANCE:
        oSysClass = ZFSAppliance.class;
        break;
      case STORAGE_HEAD:
        oSysClass = StorageHead.class;
        break;
      case STORAGE_HEAD_ILOM:
        oSysClass = StorageHeadILOM.class;
        break;
    }
    return oSysClass;
  }

  @Override
  public Map<ExalogicMetadata.MethodMetadata, String> getComponentMethodToPropertyMap(ExalogicMetadata.OSysModelEntityMetadata osysEntity)
  {
    // The base map is copied into a new HashMap so the removals and the put below change only this
    // result.
    Map<ExalogicMetadata.MethodMetadata, String> methodToPropertyMap = new HashMap<MethodMetadata, String>();
    methodToPropertyMap.putAll(super.getComponentMethodToPropertyMap(osysEntity));
    switch (osysEntity)
    {
      // STORAGE_HEAD has no case and keeps the base map unchanged, while the appliance only loses
      // getRoleList.
      case ZFS_APPLIANCE:
        methodToPropertyMap.remove(ExalogicMetadata.MethodMetadata.getRoleList);
        break;
      case STORAGE_HEAD_ILOM:
        // For the ILOM, SetIP now reads ILOM_IP_ADDRESS, replacing any base entry for that method.
        methodToPropertyMap.put(ExalogicMetadata.MethodMetadata.SetIP, "ILOM_IP_ADDRESS");
        methodToPropertyMap.remove(ExalogicMetadata.MethodMetadata.getRoleList);
        break;
    }
    return methodToPropertyMap;
  }

  @Override
  public ExalogicMetadata.OsysInstanceType getComponentInstanceType(ExalogicMetadata.OSysModelEntityMetadata osysEntity)
  {
    ExalogicMetadata.OsysInstanceType osysInstanceType = null;

    switch (osysEntity)
    {
      case ZFS_APPLIANCE:
        osysInstanceType = ExalogicMetadata.OsysInstanceType.SINGLETON_PER_RACK;
        break;
      // Storage heads and their ILOM entries share the RACK_INSTANCE type, while the appliance is
      // a singleton per rack.
      case STORAGE_HEAD:
      case STORAGE_HEAD_ILOM:
        osysInstanceType = ExalogicMetadata.OsysInstanceType.RACK_INSTANCE;
        break;
    }
    return osysInstanceType;
  }

  @Override
  public List<ExalogicMetadata.OSysModelHeirarchyMetadata> getComponentHeirarchyMetaDataList(ExalogicMetadata.OSysModelEntityMetadata osysEntity)
  {
    List<OSysModelHeirarchyMetadata> oSysModelHeirarchyMetadataList = new ArrayList<OSysModelHeirarchyMetadata>();

    // STORAGE_HEAD_ILOM and any other unmatched entity get an empty list, not null.
    switch (osysEntity)
    {
      case ZFS_APPLIANCE:
        oSysModelHeirarchyMetadataList.add(OSysModelHeirarchyMetadata.RACK_TO_ZFS_APPLIANCE);
        break;
      case STORAGE_HEAD:
        oSysModelHeirarchyMetadataList.add(OSysModelHeirarchyMetadata.ZFS_APPLIANCE_TO_STORAGE_HEADS);
        // Both directions of the head-to-ILOM link are registered under the storage head entity.
        oSysModelHeirarchyMetadataList.add(OSysModelHeirarchyMetadata.STORAGE_HEAD_TO_STORAGE_HEAD_ILOM);
        oSysModelHeirarchyMetadataList.add(OSysModelHeirarchyMetadata.STORAGE_HEAD_ILOM_TO_STORAGE_HEAD);
        break;
    }
    return oSysModelHeirarchyMetadataList;
  }

  @Override
  public String getComponentUsernameColumn(ExalogicMetadata.OSysModelEntityMetadata osysEntity)
  {
    String username = null;

    // ZFS_APPLIANCE has no case, so its username column is null. The ILOM reads its own
    // ILOM_PRIV_USERNAME column.
    switch (osysEntity)
    {
      case STORAGE_HEAD:
        username = "PRIV_USER_NAME";
        break;
      case STORAGE_HEAD_ILOM:
        username = "ILOM_PRIV_USERNAME";
        break;
    }
    return username;
  }

  @Override
  public boolean isComponentOSysEntity(OSysModelEntityMetadata osysEntity)
  {
    return (OSysModelEntityMetadata.ZFS_APPLIANCE.equals(osysEntity) || OSysModelEntityMetadata.STORAGE_HEAD.equals(osysEntity) || OSysModelEntityMetadata.STORAGE_HEAD_ILOM.equals(osysEntity));
  }

  @Override
  public ExalogicMetadata.OSysModelEntityMetadata getAssociatedOsysmodelEntity(ExalogicMetadata.OSysModelEntityMetadata osysEntity)
  {
    // The argument is ignored, so every entity maps to STORAGE_HEAD_ILOM, including that entity
    // itself.
    return ExalogicMetadata.OSysModelEntityMetadata.STORAGE_HEAD_ILOM;
  }

  @Override
  public boolean isPatchableComponent(ExalogicMetadata.OSysModelEntityMetadata osysEntity)
  {
    boolean isPatchableComponent = false;
    // Only the storage head and its ILOM are patchable; the appliance and any unmatched entity
    // stay false.
    switch (osysEntity)
    {
      case ZFS_APPLIANCE:
        isPatchableComponent = false;
        break;
      case STORAGE_HEAD:
        isPatchableComponent = true;
        break;
      case STORAGE_HEAD_ILOM:
        isPatchableComponent = true;
        break;
    }
    return isPatchableComponent;
  }
}
