/*
 * Base type for builders that describe how one Exalogic component kind maps onto model entities.
 * Subclasses declare the entities they cover, the model class, the instance type, the hierarchy
 * links and the username column for each entity. The base class supplies defaults for the
 * method-to-column mapping, key-value metadata, the dependent component and the customization
 * hook. From these overrides it also derives the list of model classes to skip as dependent
 * components.
 */
package oracle.sysman.as.exalogic.oplan.emdriver.compbuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import model.SystemInstance;

import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.Component;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.MethodMetadata;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.OSysModelEntityMetadata;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.OSysModelHeirarchyMetadata;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.OsysInstanceType;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicSystemInstancePopulatorConstants;

public abstract class BaseComponentBuilder
{
  
  public abstract List<OSysModelEntityMetadata> geComponentOsysModels();
  public abstract boolean isComponentOSysEntity(OSysModelEntityMetadata osysEntity);
  public abstract Class getComponentOsysClass(OSysModelEntityMetadata osysEntity);
  
  /**
   * Builds a fresh map on each call, so an override can start from super's result and add or
   * replace entries. Both SetName and SetDisplayName read the target name column.
   */
  public Map<MethodMetadata,String> getComponentMethodToPropertyMap(OSysModelEntityMetadata osysEntity){
    Map<MethodMetadata,String> methodToPropertyMap = new HashMap<MethodMetadata,String>();
    methodToPropertyMap.put(MethodMetadata.SetName, ExalogicSystemInstancePopulatorConstants.TARGET_NAME_COLUMN);
    methodToPropertyMap.put(MethodMetadata.SetDisplayName, ExalogicSystemInstancePopulatorConstants.TARGET_NAME_COLUMN);
    methodToPropertyMap.put(MethodMetadata.SetHostName, ExalogicSystemInstancePopulatorConstants.HOST_NAME);
    methodToPropertyMap.put(MethodMetadata.SetIP, ExalogicSystemInstancePopulatorConstants.IP_ADDRESS_COLUMN);
    methodToPropertyMap.put(MethodMetadata.getRoleList, ExalogicSystemInstancePopulatorConstants.ROLES_COLUMN);
    return methodToPropertyMap;
    
  }
  public abstract OsysInstanceType getComponentInstanceType(OSysModelEntityMetadata osysEntity);
  
  public abstract List<OSysModelHeirarchyMetadata> getComponentHeirarchyMetaDataList(OSysModelEntityMetadata osysEntity);
  
  public abstract String getComponentUsernameColumn(OSysModelEntityMetadata osysEntity);
  
  /**
   * By default there is no key-value metadata; the returned map is the immutable shared empty map.
   */
  public Map<String,String> getKeyValueMetadata(OSysModelEntityMetadata osysMetadata){
    return Collections.emptyMap();
  }
  
  /**
   * A null result means this component depends on no other component.
   */
  public Component getDependantComponentMetadata(){
    return null;
  }
  
  /**
   * Hook for a subclass to adjust the built system instance; by default it changes nothing.
   */
  public void customizeSystemInstance(SystemInstance sysInst,Set<String> targetGUIDs,Map<String,Map<String,String>> propertyMap) throws Exception{
    
  }
  
  /**
   * A null result means the entity has no associated entity.
   */
  public OSysModelEntityMetadata getAssociatedOsysmodelEntity(OSysModelEntityMetadata osysEntity){
    return null;
  }

  public abstract boolean isPatchableComponent(OSysModelEntityMetadata osysEntity);
  
  /**
   * Gathers this builder's entities, plus each one's associated entity, into a set so that no
   * entity is counted twice. It then adds each entity's model class to the list and skips nulls.
   * For example, entities [A] with A associated to B yield the classes of A and B. If both map to
   * the same class, that class appears twice, because duplicates are removed by entity and not by
   * class. A null entity list gives an empty list. The list order follows HashSet iteration, so it
   * is not fixed.
   */
  public List<Class> getTargetsToBeSkippedAsDepComponent(){
    List<Class> osysClassList = new ArrayList<Class>();
  Set<OSysModelEntityMetadata> osysModelEntityMetadataSet = new HashSet<OSysModelEntityMetadata>();
  List<OSysModelEntityMetadata> osysModelEntityMetadataList = geComponentOsysModels();
    if(osysModelEntityMetadataList != null){
      for(OSysModelEntityMetadata osysModelEntityMetadata: osysModelEntityMetadataList){
        osysModelEntityMetadataSet.add(osysModelEntityMetadata);
        final OSysModelEntityMetadata assocOsysmodelEntity = getAssociatedOsysmodelEntity(osysModelEntityMetadata);
        if(assocOsysmodelEntity != null){
          osysModelEntityMetadataSet.add(assocOsysmodelEntity);
        }
      }
    }
    Iterator iter = osysModelEntityMetadataSet.iterator();
    while(iter.hasNext()){
      final OSysModelEntityMetadata osysModelEntityMetadata = (OSysModelEntityMetadata)iter.next();
      final Class compOsysClass = getComponentOsysClass(osysModelEntityMetadata);
      if(compOsysClass != null){
        osysClassList.add(compOsysClass);
      }
    }
    return osysClassList;
  }
  
  
}
