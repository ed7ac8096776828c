/*
 * Presents registered component types as a list of UI wrappers kept in the inherited myList. Each
 * wrapper pairs the underlying ComponentTypeData with an optional translated type name.
 * translateTypeNames fills those names from a resource bundle keyed by the raw type name, and
 * getTranslatedTypeName falls back to the raw name until then. Rows are fetched by index through
 * getRegisteredComponentType.
 */
package oracle.sysman.emdrep.jobs.procedure.ui;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emdrep.jobs.procedure.dal.ComponentTypeData;
import oracle.sysman.emdrep.jobs.procedure.ui.util.DataObjectListAdapter;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;

import org.apache.log4j.Category;

public class RegisteredComponentTypesTableBean extends DataObjectListAdapter
{
  public static RegisteredComponentTypesTableBean getInstance(Category logger)
  {
    return new RegisteredComponentTypesTableBean(logger);
  }
  
  public ComponentTypeDataUI getRegisteredComponentType(int index)
  {
    // The index must be within myList, and the element is cast to the wrapper type.
    return (ComponentTypeDataUI)myList.get(index);
  }
  
  public static class ComponentTypeDataUI
  {
    private final ComponentTypeData data;
    /**
     * Stays null until translateTypeNames runs, which is what triggers the fallback to the raw
     * type name.
     */
    private String m_sTranslatedTypeName;
    
    ComponentTypeDataUI(ComponentTypeData data)
    {
      this.data = data;
      this.m_sTranslatedTypeName = null;
    }
    
    public String getTypeName()
    {
      return data.getComponentType();
    }

    public String getTranslatedTypeName()
    {
      if(m_sTranslatedTypeName == null)
        return getTypeName();
      else
        return m_sTranslatedTypeName;
    }
    
    public void setTranslatedTypeName(String name)
    {
      m_sTranslatedTypeName = name;
    }
    
    public String getJobTypeGUID()
    {
      return data.getJobTypeGUID();
    }

    public String getGUID()
    {
      return data.getGUID();
    }

    public ComponentTypeData getComponentTypeDataNotForUI()
    {
      return data;
    }
  }
  
  public static ComponentTypeDataUI getComponentTypeDataUI(String componentTypeGUID) 
    throws SQLException
  {
    ComponentTypeData data = null;
    return new ComponentTypeDataUI(data);
  }
  
  public void translateTypeNames(HttpServletRequest request)
  {
    // Does nothing when myList is null. Otherwise each entry's raw type name is the lookup key
    // into the component SPI properties bundle, and the result is stored on the entry.
    if(myList != null)
      {
        for(int i=0;i<myList.size();i++)
          {
            ComponentTypeDataUI typeData= (ComponentTypeDataUI)myList.get(i);
            
            String translatedTypeName = PAUtil.translate(request, 
            "oracle.sysman.emgc.provision.impl.component.spi.CompSpiImplProperties", typeData.getTypeName());
            
            //now set the translated type name
            typeData.setTranslatedTypeName(translatedTypeName);
          }
      }
  }

  private RegisteredComponentTypesTableBean(Category logger)
  {
    try
    {
      // Each ComponentTypeData found is wrapped and appended to myList. Any exception is logged
      // through the inherited logger instead of propagating, leaving whatever rows were added
      // before it.
      List allComponentTypes = new ArrayList();
      final Iterator iter = allComponentTypes.iterator();
      
      while(iter.hasNext())
      {
        ComponentTypeData currComponentType = (ComponentTypeData)iter.next();
        
        this.myList.add(new ComponentTypeDataUI(currComponentType));
      }
    }
    catch (Exception e)
    {
      this.myLogger.error(e);
    }
  }
  
}
