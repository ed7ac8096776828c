package oracle.sysman.emSDK.template;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The management class for registering the TemplateComponentExportImport classes corresponding to ComponentTypeId
 * TemplateComponentExportImport classes will ensure that the functionality of TemplateManagement System is extensible.
 * 
 * @see TemplateComponentExportImport
 */
public class TemplateComponentExportImportManager
{
  /**
   * Shared static registry keyed by component type id; plain HashMap with no synchronization.
   */
  private static Map<Integer, TemplateComponentExportImport> intgMap = 
    new HashMap<Integer,TemplateComponentExportImport>(3,1);
  
  private static Logger s_log       = Logger.getLogger(TemplateComponentExportImportManager.class.getName());
  
  public final static int METRICEXTENSION_COMPONENT_TYPE_ID = 1;
  public final static int CCS_COMPONENT_TYPE_ID = 2;
  public final static int CORRECTIVEACTION_COMPONENT_TYPE_ID = 3;
  
  public static enum ComponentType
  {
	  METRICEXTENSION, CCS, CORRECTIVEACTION
  } 

  /**
   * Register TemplateComponentExportImport Classes against each ComponentType.
   * Id 1 is for MetricExtension Component
   * Id 2 is for CCS component
   * Id 3 is for CorrectiveAction component
   * @see TemplateComponentExportImport
   */
  public static void registerComponentTypeExportImportClass(ComponentType componentType,
                                                            TemplateComponentExportImport expImpCompTypeImpl)
  {
    s_log.info("Registering TemplateComponentExportImport Class invoked for ComponentType "
                + expImpCompTypeImpl + "Against " +
                componentType, new Object[]{});
    
    // The enum value decides the id; registering the same type again replaces the earlier
    // implementation. A null type registers nothing.
    if(ComponentType.METRICEXTENSION == componentType)
	{
	    expImpCompTypeImpl.setComponentTypeId(METRICEXTENSION_COMPONENT_TYPE_ID);
	    intgMap.put(METRICEXTENSION_COMPONENT_TYPE_ID,expImpCompTypeImpl);	  
	}
	else if(ComponentType.CCS == componentType)
	{
	  expImpCompTypeImpl.setComponentTypeId(CCS_COMPONENT_TYPE_ID);
	  intgMap.put(CCS_COMPONENT_TYPE_ID, expImpCompTypeImpl);
	}
	else if(ComponentType.CORRECTIVEACTION == componentType)
	{
	  expImpCompTypeImpl.setComponentTypeId(CORRECTIVEACTION_COMPONENT_TYPE_ID);
	  intgMap.put(CORRECTIVEACTION_COMPONENT_TYPE_ID,expImpCompTypeImpl);	  
	}
  }

  /**
   * Gets the TemplateComponentExportImport class registered against componentTypeId.
   * Id 1 is for MetricExtension Component
   * Id 2 is for CCS component
   * Id 3 is for CorrectiveAction component
   * @see TemplateComponentExportImport
   */
  public static TemplateComponentExportImport getComponentTypeExportImportClass(int componentType)
  {
    // An unregistered id only logs a warning and null is returned.
    if (!intgMap.keySet().contains(componentType))
       s_log.warning("No TemplateComponentExportImport Class registered for ComponentType with id =" + componentType, new Object[]{});

    return intgMap.get(componentType);
  }
  
  /**
   * Gets all the TemplateComponentExportImport classes registered
   * @see TemplateComponentExportImport
   */
  public static List<TemplateComponentExportImport> getAllComponentTypeExportImportClass()
  {
    List<TemplateComponentExportImport> list;
    // The map is always created at class load, so this branch is not reached in the shown code.
    if(intgMap==null)
    {
      list = new ArrayList<TemplateComponentExportImport>();
    }
    else
    {
      // A copy, so callers may change the list without touching the registry.
      list =  new ArrayList<TemplateComponentExportImport>(intgMap.values());
    }
    
    return list;
  }
  
}
