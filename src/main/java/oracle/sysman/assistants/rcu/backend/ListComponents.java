/*
 * Lists the repository components that can be created on the database types this tool supports,
 * using the parsed repository configuration. listComponents parses the configuration and merges
 * the valid and invalid component entries. In API mode it hands the merged list back through
 * getComponentsList; otherwise it prints a table to standard output. For the table, each
 * non-grouping component's declared database types are filtered against the supported types, and
 * entries that share a component id are merged into one row through the private Component holder.
 */
package oracle.sysman.assistants.rcu.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.util.StringUtil;
import oracle.sysman.assistants.rcu.Rcu;
import oracle.sysman.assistants.rcu.backend.xmldata.RepositoryConfigManager;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ComponentInfoBean;
import oracle.sysman.assistants.rcu.util.RCUResource;

public class ListComponents
{
  private RCUModel      m_model;

  /**
   * Filled only on the API-mode path when the merged list is non-empty; otherwise it stays null,
   * so callers must run listComponents first and handle a null result.
   */
  ArrayList<ComponentInfoBean> componentsList;

  public ArrayList<ComponentInfoBean> getComponentsList()
  {
    return componentsList;
  }

  public ListComponents(RCUModel model)
  {
    this.m_model = model;
  }

  public void listComponents()
  {
    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "List Component Details:");
    try
    {
      RepositoryConfigManager repConfigManager=m_model.getRepConfigManager();
      repConfigManager.parseXmlData();
      Map<String, Component> components = new HashMap<String, Component>();
      ArrayList<ComponentInfoBean> compInfoList = repConfigManager.getComponentInfoList();
      // Invalid entries are appended so that both kinds are listed or printed together.
      compInfoList.addAll(repConfigManager.getComponentInfoInvalidList());
      // Boolean.getBoolean is true only when the system property RCU_API_MODE is set to "true",
      // ignoring case, and in that case nothing is printed.
      if(Boolean.getBoolean("RCU_API_MODE"))
      {
        {
          LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"List Components invoked in API mode:");
          if (compInfoList != null && compInfoList.size() > 0)
          {
            componentsList = new ArrayList<ComponentInfoBean>(compInfoList.size());
            componentsList.addAll(compInfoList);
          }
          return;
        }
      }
      List<String> rcuSupportedDbTypes = new ArrayList<String>();
      LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"Supported DB Types : "+m_model.getOptionsModel().getConnectionModel().getSupportedDatabaseCmdLine());
      rcuSupportedDbTypes= (Arrays.asList(m_model.getOptionsModel().getConnectionModel().getSupportedDatabaseCmdLine()));
      for(ComponentInfoBean comp : compInfoList)
      {
        if(comp.isGroupingComponent())
        {
          continue;
        }
        String compId = comp.getComponentId();
        String dbType = "";
        if(comp.getValidIfSetBean()!=null)
        {
          dbType = comp.getValidIfSetBean().getDBType();
        }
        // A component without a declared database type defaults to every supported type.
        String[] databaseTypesSplitted = rcuSupportedDbTypes.toArray(new String[0]);
        if (StringUtil.isNotEmpty(dbType))
        {
          // Entries are uppercased here and trimmed before the contains check, so "ORACLE, EBR"
          // matches both types.
          databaseTypesSplitted = dbType.toUpperCase().split(",");
        }
        String displayName =comp.getDisplay();
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, compId+" : "+dbType);

        String compDbTypes="";
        for(int i=0; i<databaseTypesSplitted.length;i++)
        {
          String databaseType = databaseTypesSplitted[i].trim();
          // Only types the tool supports survive; for example, with supported types ORACLE and
          // EBR, a declared "ORACLE, SQLSERVER" yields compDbTypes "ORACLE".
          if (rcuSupportedDbTypes.contains(databaseType))
          {
            if(StringUtil.isNotEmpty(compDbTypes))
            {
              compDbTypes = compDbTypes + ", "+databaseType.trim();
            }
            else
            {
              compDbTypes = databaseType.trim();
            }
          }
        }
        // Components with no supported type are dropped, and so are schema base parents unless
        // consolidate mode is on.
        if(StringUtil.isEmpty(compDbTypes) || (!Rcu.IS_CONSOLIDATE_MODE && comp.isSchemaBaseParent()))
        {
          continue;
        }
        else
        {
          // Repeated component ids merge into one row, so ORACLE and then EBR for the same id
          // becomes "ORACLE, EBR".
          if (components.containsKey(compId))
          {
            String supportedDBs = components.get(compId).getSupportedDBTypes() + ", " + compDbTypes;
            components.get(compId).setSupportedDBTypes(supportedDBs);
          }
          else
          {
            Component newComp = new Component();
            newComp.setDisplayName(displayName);
            newComp.setSupportedDBTypes(compDbTypes);
            components.put(compId,newComp);
          }
        }
      }
      if(components.size() > 0)
      {
        System.out.format("\t%-40s %-15s %-15s %n", "Name", "Component", "Supported DB Types*");
        System.out.format("\t--------------------------------------------------------------------------------------------------%n");

        // Rows come out in HashMap order, not in the order of the configuration.
        for(String key : components.keySet())
        {
          Component c = components.get(key);
          LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION,c.getDisplayName() +  " : " + key + " : " + c.getSupportedDBTypes());
          System.out.format("\t%-40s %-15s %-15s %n", c.getDisplayName(), key, c.getSupportedDBTypes());           
        }
        System.out.format("\t--------------------------------------------------------------------------------------------------%n");
        System.out.format("\t%-40s %n",RCUResource.getMessage("REFER_CERT_MATRIX_FOR_DB_VERSION"));
      }
    }
    catch(Exception e)
    {
      // Any failure, including one during parsing, only prints a stack trace, so a partly printed
      // table is possible and the caller gets a normal return.
      e.printStackTrace();
    }
  }

  private class Component
  {
    private String displayName;
    /**
     * Starts as an empty string; it is set when the entry is created and grown by the merge step.
     */
    private String supportedDBTypes = new String();

    public String getDisplayName()
    {
      return displayName;
    }
    public void setDisplayName(String displayName)
    {
      this.displayName = displayName;
    }
    public String getSupportedDBTypes()
    {
      return supportedDBTypes;
    }
    public void setSupportedDBTypes(String supportedDBTypes)
    {
      this.supportedDBTypes = supportedDBTypes;
    }
  }
}
