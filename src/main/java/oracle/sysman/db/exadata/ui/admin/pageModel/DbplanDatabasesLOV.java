package oracle.sysman.db.exadata.ui.admin.pageModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.sysman.emSDK.pagemodel.lov.EMLovColumnDescriptor;

/**
 * Controls LOV field of CellDbPlanPlan page
 */
public class DbplanDatabasesLOV
{
  /**
   * Implements LOV model class
   */
  private ListOfValuesModel m_lovModel;
  
  /**
   * List of available databases with their properties,
   * database name is used as key 
   */
  private Map<String,Database> m_databasesMap = new LinkedHashMap<String,Database>();
  
  /**
   * Inner class to represent database item, used by m_lovModel
   */
  public static class Database
  {
    /**
     * Defaults to empty so getName never returns null for a default-built item; the constructor
     * overwrites it.
     */
    String m_name="";
    
    public Database(String name)
    {
      m_name = name;
    }
    
    public String getName()
    {
      return m_name;
    }
    
    public void setName(String name)
    { 
      this.m_name = name;
    }
  }
  
  public DbplanDatabasesLOV(List<String> databases, String columnHeader)
  {
    // A null list gives an empty LOV. Duplicate names collapse to one entry, and the LinkedHashMap
    // keeps first-insertion order.
    if(databases != null)
    {
      for(String name : databases)
      {
        m_databasesMap.put(name, new Database(name));
      }
    } 
           
    List<ColumnDescriptor> cols = new ArrayList<ColumnDescriptor>();
    // The "name" attribute binds to Database.getName.
    cols.add(new EMLovColumnDescriptor("left", columnHeader,"name"));
    // Use custom LOV model with auto-complete capability enabled
    m_lovModel = new AutoCompleteModel(new ArrayList<Database>(m_databasesMap.values()), cols);
    
  }

  public void setLovModel(ListOfValuesModel lovModel)
  {
    this.m_lovModel = lovModel;
  }

  public ListOfValuesModel getLovModel()
  {
    return m_lovModel;
  }

  public Map<String,Database> getDatabasesMap()
  {
    return m_databasesMap;
  }
}
