/*
 * Groups resource definitions under a collection name, type and plugin id that are set at
 * construction and can later be replaced; the plugin version is optional and stays null unless
 * set.
 */
package oracle.sysman.core.app.conf;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.util.logging.Logger;

public class ResourceCollectionDef 
{
  private static Logger s_log = Logger.getLogger (ResourceCollectionDef.class);
  
  private String 								name;
  private String 								type;
  private String 								pluginId;
  /**
   * Starts empty and is never reassigned; callers add resources through the list returned by
   * getResources, which is this same list.
   */
  private List<ResourceDef>  		resources = new ArrayList<ResourceDef>(); 
  private String                pluginVersion;

  public ResourceCollectionDef(String name, String type, String pluginId) {
    this.name = name;
    this.type = type;
    this.pluginId = pluginId;
  }

  public void setName(String name) {
    this.name = name;
  }
  
  public String getName() {
    return this.name;
  }
  
  public void setType(String type) {
    this.type = type;
  }
  
  public String getType() {
    return this.type;
  }
  
  public List<ResourceDef> getResources() {
    return this.resources;
  }
  
  public void setPluginId(String pluginId) {
    this.pluginId=pluginId;
  }
  
  public String getPluginId() {
    return pluginId;
  }

  public void setPluginVersion(String pluginVersion){
    this.pluginVersion=pluginVersion;
  }

  public String getPluginVersion(){
    return pluginVersion;
  }
}
