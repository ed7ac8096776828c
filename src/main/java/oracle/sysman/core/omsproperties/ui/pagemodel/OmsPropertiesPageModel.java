package oracle.sysman.core.omsproperties.ui.pagemodel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.TreeSet;

import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.core.omsproperties.ui.util.OmsPropertiesUtils;
import oracle.sysman.emSDK.model.EMObject;

/**
 * Model for the UI Components on the landing page for OMS Properties application, not read from the database.
 *
 */
public class OmsPropertiesPageModel extends EMObject
{
  public static final String BEAN_NAME = "core_omsproperties_omsprop_pagemodel";
  public static final String FILTER_ALL_PLUGINS = "ALL_PLUGINS";
  public static final String FILTER_ALL_FUNC_AREA = "ALL_FUNC_AREA";
  
  private String m_searchPropName;
  private OmsProperty m_searchedProp;
  private String m_propDisplayFilter = "USER_SET";
  private String m_selectedPluginName = FILTER_ALL_PLUGINS;
  private String m_selectedFuncArea = FILTER_ALL_FUNC_AREA;

  private List<OmsProperty> m_filteredList;
  private RichTable m_propertyTable;  

  /**
   * Reset the filtered list and rebuild it so that it is reloaded when displayed
   *  on the landing page
   * 
   * @see oracle.sysman.emSDK.model.EMObject#initializeData()
   */
  public void initializeData()
  {
    m_filteredList = null;  //initialize to reload
    getFilteredList(); // load it again
  }
  
  /**
   * Called when user changes the property display filter. Resets the list and regenerates it
   * as per the new filter.
   * 
   * @param valueChangeEvent
   */
  public void filterPropList(ValueChangeEvent valueChangeEvent)
  {
    m_propDisplayFilter = (String) valueChangeEvent.getNewValue();    
    m_filteredList = null;
    getFilteredList();
    
    // Reset the plugin and functional area Filters back to default
    m_selectedPluginName = FILTER_ALL_PLUGINS;
    m_selectedFuncArea = FILTER_ALL_FUNC_AREA;
  }

  /**
   * Called when user selects a different plugin. Resets the list and regenerates it
   * as per the new selection.
   * 
   * @param valueChangeEvent
   */  
  public void filterForSelectedPlugin(ValueChangeEvent valueChangeEvent)
  {
    m_selectedPluginName = (String) valueChangeEvent.getNewValue();    
    m_filteredList = null;
    getFilteredList();
  }

  /**
   * Called when user selects a different functional area. Resets the list and regenerates it
   * as per the new selection.
   * 
   * @param valueChangeEvent
   */  
  public void filterForSelectedFuncArea(ValueChangeEvent valueChangeEvent)
  {
    m_selectedFuncArea = (String) valueChangeEvent.getNewValue();    
    m_filteredList = null;
    getFilteredList();
  }

  /**
   * @param propDisplayFilter The current display/filter selection: 
   * ALL: All properties
   * USER_SET: Properties with a user set value that differs from the default
   * DIFF_VALUE: Properties with a user set value on some OMS
   */
  public void setPropDisplayFilter(String propDisplayFilter)
  {
    m_propDisplayFilter = propDisplayFilter;
  }

  /**
   * @see  setPropDisplayFilter for details
   */    
  public String getPropDisplayFilter()
  {
    return m_propDisplayFilter;
  }

  /**
   * Set the name of the property the user is searching for.
   * 
   * @param searchPropName
   */  
  public void setSearchPropName(String searchPropName)
  {
    m_searchPropName = searchPropName;
  }
  
  /**
   * @see setSearchPropName
   */
  public String getSearchPropName()
  {
    return m_searchPropName;
  }  

  /**
   * Used to set the selected OmsProperty.
   * 
   * @param searchedProp
   */    
  public void setSearchedProp(OmsProperty searchedProp)
  {
    m_searchedProp = searchedProp;
  }

  public OmsProperty getSearchedProp()
  {
    return m_searchedProp;
  }

  public void setSelectedPluginName(String selectedPluginName)
  {
    m_selectedPluginName = selectedPluginName;
  }

  public String getSelectedPluginName()
  {
    return m_selectedPluginName;
  }

  public void setSelectedFuncArea(String selectedFuncArea)
  {
    m_selectedFuncArea = selectedFuncArea;
  }

  public String getSelectedFuncArea()
  {
    return m_selectedFuncArea;
  }
    
  public void setPropertyTable(RichTable propertyTable)
  {
    m_propertyTable = propertyTable;
  }

  public RichTable getPropertyTable()
  {
    return m_propertyTable;
  }

  /**
   * Return a List of Select Items corresponding to the plugin names of OMS properties in the filtered List. Should be called after
   * the List is generated.
   * @return List<SelectItem> List of Select items of plugin names for existing OMS properties
   */
  public List<SelectItem> getPluginSelectItems()
  {
    List<SelectItem> selectItems = new ArrayList<SelectItem>();
    
    //first add the All OMS properties value
    selectItems.add(new SelectItem(FILTER_ALL_PLUGINS, OmsPropertiesUtils.getResourceString("LABEL_ALL_PROP")));

    if (m_filteredList != null)
    {
      // get distinct plugin names from the filtered list
      TreeSet<String> pluginSet = new TreeSet<String>();
      for (OmsProperty prop : m_filteredList)
      {
        if (prop.getPluginName() != null)
          pluginSet.add(prop.getPluginName());
      }
      
      for (String pluginName : pluginSet)
        selectItems.add(new SelectItem(pluginName));
    }

    return selectItems;
  }

  /**
   * Return a List of Select Items corresponding to the functional areas of OMS properties in the filtered List. Should be called after
   * the List is generated.
   * @return List<SelectItem> List of Select items of functional areas for existing OMS properties
   */
  public List<SelectItem> getFuncAreaSelectItems()
  {
    List<SelectItem> selectItems = new ArrayList<SelectItem>();
    
    //first add the All OMS properties value
    selectItems.add(new SelectItem(FILTER_ALL_FUNC_AREA, OmsPropertiesUtils.getResourceString("LABEL_ALL_PROP")));

    if (m_filteredList != null)
    {
      // get distinct functional areas from the filtered list
      TreeSet<String> funcAreaSet = new TreeSet<String>();
      for (OmsProperty prop : m_filteredList)
      {
        if (prop.getFunctionalArea() != null)
          funcAreaSet.add(prop.getFunctionalArea());
      }
      
      for (String funcArea : funcAreaSet)
        selectItems.add(new SelectItem(funcArea));
    }

    return selectItems;
  }  

  /**
   * Get the filtered List of OMS Properties that is ready to be displayed out of the unfiltered property list
   * accessible through OmsPropertiesModel, as per the currently selected property filter, plugin and functional area.
   * 
   * @return FilteredList . May be null if there are no properties
   */  
  public List<OmsProperty> getFilteredList()
  {
    if (m_filteredList == null)
    {
      List<OmsProperty> propList = OmsPropertiesUtils.getModel().getPropList();
      
      if (propList != null && propList.size() > 0)
      {
        m_filteredList = new ArrayList<OmsProperty>();
        
        for (OmsProperty prop : propList)
        {
          if ("ALL".equals(m_propDisplayFilter))
          {
            // no specific filters
            OmsPropertiesUtils.addDefaultPropertyValues(prop);
            
            m_filteredList.add(prop); 
          }
          else if ("USER_SET".equals(m_propDisplayFilter))
          {
            // skip props without a global value and without a user set value on any OMS
            
            if (prop.isNotEmptyGlobalValue() || prop.isUserValueSetOnAnyOms())
            {
              OmsPropertiesUtils.addDefaultPropertyValues(prop);
              
              if (prop.isPropValueDifferentFromDefault())
                m_filteredList.add(prop);
            }
          }
          else if ("DIFF_VALUE".equals(m_propDisplayFilter))
          {
            if (prop.isUserValueSetOnAnyOms())
            {
              // this is an user set value on one of the OMS's
              OmsPropertiesUtils.addDefaultPropertyValues(prop);
              
              m_filteredList.add(prop);
            }
          }              
        }
        
        // now apply the plugin specific filter
        Iterator<OmsProperty> iter = m_filteredList.iterator();
        while (iter.hasNext())
        {
          OmsProperty omsProp = iter.next();
          
          if (!FILTER_ALL_PLUGINS.equals(m_selectedPluginName) && !Objects.equals(m_selectedPluginName, omsProp.getPluginName()))
            iter.remove();
        }

        // now apply the functional area specific filter
        iter = m_filteredList.iterator();
        while (iter.hasNext())
        {
          OmsProperty omsProp = iter.next();
          
          if (!FILTER_ALL_FUNC_AREA.equals(m_selectedFuncArea) && !m_selectedFuncArea.equals(omsProp.getFunctionalArea()))
            iter.remove();
        }
        
      }
    }
    
    return m_filteredList;
  }

}
