package oracle.sysman.core.discovery.target;

import java.util.ArrayList;
import java.util.List;

/**
 * Encapsulates module meta data.
 *
 */
public class ModuleMetaData
{
   /**
    * Number of target types kept in the abbreviated list.
    */
   private static int  FEW = 3;
   
   /**
    * Module id
    */
   private oracle.jbo.domain.Number moduleId;
      
   /**
    * Plugin id the module belongs to.
    */
   private String  pluginId;
   
   /**
    * Name of module.
    */
   private String moduleName;
   
   /**
    * Localized name of module.
    */
   private String localizedModuleName;
   
   /**
    * Category for this module
    */
   private String categoryName;
 
   /**
    * Name of script. Can be null.
    */
   private String scriptName;
 
   
   public oracle.jbo.domain.Number getModuleId()
   {
     return(moduleId);
   }

   /**
    * Get plugin id
    */
   public String getPluginId()
   {
     return pluginId;
   }

   public String getModuleName()
   {
     return(moduleName);
   }


   public String getLocalizedModuleName()
   {
     return(localizedModuleName);
   }

   public String getCategoryName()
   {
     return(categoryName);
   }

   public String getScriptName()
   {
     return(scriptName);
   }
   

   /**
    * Does this module have any parameters
    * @return true / false
    */
   public boolean hasParameters()
   {
     boolean result = !parameters.isEmpty();
     return(result);
   }

   /**
    * Does this module have any required parameters
    * @return true / false
    */
   public boolean hasRequiredParameters()
   {
     boolean result = false;
     for (ParameterMetaData parameter : parameters)
     {
       if (parameter.getIsRequired())
       {
         result = true;
         break;
       }
     }
     return(result);
   }

   public List<ParameterMetaData> getParameters()
   {
     return(parameters);
   }


   public void addParameter(ParameterMetaData parameterMetaData)
   {
     parameters.add(parameterMetaData);
   }

   public String getLocalizedTargetTypes()
   {
     return(localizedTargetTypes);
   }
   
   /**
    * First few localized target types. For UI display only.
    */
   public String getAbbreviatedLocalizedTargetTypes()
   {
     // Computed once and cached; later changes to the type list are not reflected.
     if (abbreviatedLocalizedTargetTypes == null)
     {
        // e.g. Hosts, Oracle Home, Oracle Database
        try
        {
          // For example "Hosts, Oracle Home, Database, Listener" gives "Hosts, Oracle Home,
          // Database"; spaces after commas are kept.
          String[] split = localizedTargetTypes.split(",");
          int len = split.length < FEW ? split.length : FEW;
          StringBuilder builder = new StringBuilder();
          int i = 0;
          for (String string : split)
          {
            builder.append(string);
            ++i;
            if (i == len)
            {
              break;
            }
            else
            {
              builder.append(",");
            }
          }
          abbreviatedLocalizedTargetTypes = builder.toString();
        }
        catch (Exception e)
        {
        }
     }
     return(abbreviatedLocalizedTargetTypes);
   }
   
   ModuleMetaData(oracle.jbo.domain.Number moduleId, String pluginId, String name, String localizedName, String categoryName, String scriptName, String localizedTargetTypes)
   {
     this.moduleId = moduleId;
     this.pluginId = pluginId;
     this.moduleName = name;
     this.localizedModuleName = localizedName;
     this.categoryName = categoryName;
     this.scriptName = scriptName;
     this.localizedTargetTypes = localizedTargetTypes;
   }

   private List<ParameterMetaData> parameters = new ArrayList <ParameterMetaData>();
   
   /**
    * Comma separated localized target types.
    */
   private String      localizedTargetTypes ;
   
   /**
    * null until first computed 
    */
   private String      abbreviatedLocalizedTargetTypes;   
}
