/*
 * Backs a page for editing global server properties held by the view-scoped OHSConfigModel.
 * initializeData looks up that model and, only when its isRender flag is set, loadData copies the
 * ServerProperties values, the alias list and the module lists into fields the page binds to.
 * apply writes the edited fields back into the same ServerProperties object, turning blank strings
 * into null, and passes the module selection to the model before calling setServerProperties.
 * apply depends on loadData having run, because serverProps is assigned nowhere else.
 */
package oracle.sysman.emas.pagemodel.ohs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.ohs.OHSConfigModel;
import oracle.sysman.emas.model.ohs.OHSUtil;
import oracle.sysman.emas.model.ohs.ServerProperties;

/*
 * Page Model object to manage global server
 * properties 
 */

public class ServerPropPageModel extends EMASObject implements TemplateModelCustomization
{
  private static final Logger s_log = Logger.getLogger(ServerPropPageModel.class);
  
  public static final String BEAN_NAME = "viewScope.emas_pagemodel_ohs_ServerPropPageModel";
 
  /**
   * Shared configuration model: loadData reads from it and apply writes the edited module
   * selection back to it.
   */
  private OHSConfigModel model;
  private String serverName;
  private String rootDir;
  private String configFile;
  private String docRoot;
  private String email;
  private String PIDFile;
  private String user;
  private String group;
  private String dirIndex;
  
  private ServerProperties serverProps;
  private List<Map<String,String>> aliasList;
  private List<Map<String,String>> moduleList;
  private List<String> selectedModules;
  
  /**
   * Starts true; changed only through setDisableAliasProp and read by isAliasDisabled.
   */
  private boolean disableAlias = true;

  /**
   * Starts true; changed only through setDisableRemoveListen.
   */
  private boolean disableRemoveListen = true;

  @Override
  public void initializeData()
  {
    s_log.finest("###ServerPropPageModel initialized");
    model = (OHSConfigModel)EMObjectUtil.getEMObject("viewScope.emas_model_ohs_OHSConfigModel");
    // When the model is not rendering, nothing is loaded, so every field keeps its default of
    // null.
    if(model.isRender())
      loadData();
  }

  public PageTemplateModel customizePageTemplateModel(
    PageTemplateModel pageTemplateModel)
  {
      pageTemplateModel.setPageTitle(OHSUtil.getMessage("SERVERPROPPAGETITLE"));
      return pageTemplateModel;
  }

  private void loadData()
  {
    // If the model has no ServerProperties, the editable string fields keep their current values.
    serverProps = model.getServerProp();
    if(serverProps != null) 
    {
      rootDir  = serverProps.getServerRootDir();
      docRoot    = serverProps.getDocroot();
      email      = serverProps.getAdminEmailID();
      user       = serverProps.getUser();
      group      = serverProps.getGroup();
      dirIndex   = serverProps.getDirIndex();
    } 
    // The alias list is taken as returned by the model, so the list may be null when the model has
    // no aliases.
    aliasList = model.getAliasList();
    String[] modules = model.getModules();
    Map<String,String> hm =null;
    if(modules != null) 
    {
      // "mod_oc4j" is left out of the choices, and each other module becomes a map whose "text"
      // and "value" are both the module name; for example {"mod_ssl","mod_oc4j"} gives one entry
      // with text=value="mod_ssl".
      moduleList = new ArrayList<Map<String,String>>();
      for(int i=0; i < modules.length; i++)
      {
        if(!modules[i].equals("mod_oc4j"))
        {
          hm = new HashMap<String,String>();
          hm.put("text", modules[i]);
          hm.put("value", modules[i]);
          moduleList.add(hm);
        }
      }
      // Read only when getModules returned non-null; a null or empty selection leaves
      // selectedModules unchanged, which is null the first time.
      String[] selMods = model.getSelectedModules();
      if(selMods != null && selMods.length>0) 
      {
        selectedModules = new ArrayList<String>(); 
        for(int i=0; i < selMods.length; i++)
        {
          if(!selMods[i].equals("mod_oc4j"))
          {
            selectedModules.add(selMods[i]);
          }
        }
      }
    }
  }


  public void apply()
  {
    // Root dir is stored as given, with no blank-to-null conversion like the fields below.
    serverProps.setServerRootDir(rootDir);
    // A docRoot made only of whitespace is stored as null; a null docRoot is also passed through
    // as null.
    if(docRoot != null && docRoot.trim().equals("")) 
      serverProps.setDocroot(null);
    else    
      serverProps.setDocroot(docRoot);

    if(email != null && email.trim().equals("")) 
      serverProps.setAdminEmailID(null);
    else    
      serverProps.setAdminEmailID(email);

    if(user != null && user.trim().equals("")) 
      serverProps.setUser(null);
    else    
      serverProps.setUser(user);

    if(group != null && group.trim().equals("")) 
      serverProps.setGroup(null);
    else    
      serverProps.setGroup(group);

    if(dirIndex != null && dirIndex.trim().equals("")) 
      serverProps.setDirIndex(null);
    else    
      serverProps.setDirIndex(dirIndex);

    // Without a selection the model's selected modules are set to null rather than to an empty
    // array.
    if(selectedModules != null)
      model.setSelectedModules(selectedModules.toArray(new String[0]));
    else
      model.setSelectedModules(null);

    // Runs last, after serverProps and the module selection have been updated.
    model.setServerProperties();
  }

  /**
   * @param serverName the serverName to set
   */
  public void setServerName(String serverName)
  {
    this.serverName = serverName;
  }

  /**
   * @return the serverName
   */
  public String getServerName()
  {
    return serverName;
  }

  /**
   * @param rootDir the rootDir to set
   */
  public void setRootDir(String rootDir)
  {
    this.rootDir = rootDir;
  }

  /**
   * @return the rootDir
   */
  public String getRootDir()
  {
    return rootDir;
  }

  /**
   * @param configFile the configFile to set
   */
  public void setConfigFile(String configFile)
  {
    this.configFile = configFile;
  }

  /**
   * @return the configFile
   */
  public String getConfigFile()
  {
    return configFile;
  }

  /**
   * @param docRoot the docRoot to set
   */
  public void setDocRoot(String docRoot)
  {
    this.docRoot = docRoot;
  }

  /**
   * @return the docRoot
   */
  public String getDocRoot()
  {
    return docRoot;
  }

  /**
   * @param email the email to set
   */
  public void setEmail(String email)
  {
    this.email = email;
  }

  /**
   * @return the email
   */
  public String getEmail()
  {
    return email;
  }

  /**
   * @param pIDFile the pIDFile to set
   */
  public void setPIDFile(String pIDFile)
  {
    PIDFile = pIDFile;
  }

  /**
   * @return the pIDFile
   */
  public String getPIDFile()
  {
    return PIDFile;
  }

  /**
   * @param user the user to set
   */
  public void setUser(String user)
  {
    this.user = user;
  }

  /**
   * @return the user
   */
  public String getUser()
  {
    return user;
  }

  /**
   * @param group the group to set
   */
  public void setGroup(String group)
  {
    this.group = group;
  }

  /**
   * @return the group
   */
  public String getGroup()
  {
    return group;
  }


  /**
   * @return the dirIndex
   */
  public String getDirIndex()
  {
    return dirIndex;
  }


  /**
   * @param _dirIndex the dirIndex to set
   */
  public void setDirIndex(String _dirIndex)
  {
    dirIndex = _dirIndex;
  }

  /**
   * @param aliasList the aliasList to set
   */
  public void setAliasList(List<Map<String,String>> aliasList)
  {
    this.aliasList = aliasList;
  }

  /**
   * @param modList the selectedModules to set
   */
  public void setSelectedModules(List<String> modList)
  {
    this.selectedModules = modList;
  }

  /**
   * @return the selectedModules
   */
  public List<String> getSelectedModules()
  {
    return selectedModules;
  }


  /**
   * @return the aliasList
   */
  public List<Map<String,String>> getAliasList()
  {
    return aliasList;
  }

  public List<Map<String,String>> getModuleList()
  {
    return moduleList;
  }

  public void setDisableAliasProp(boolean value)
  {
    disableAlias = value;  
  }

  public boolean isAliasDisabled()
  {
    return disableAlias;
  }

  /**
   * The list is created even when the alias is null, so afterwards getNoOfRows returns 0 instead
   * of reading from a null list.
   */
  public void addAlias(Map<String,String> alias)
  {  
     if(aliasList == null) 
       aliasList = new ArrayList<Map<String,String>>();
     if(alias != null) 
     {
        aliasList.add(alias);
     }
  }

  public void removeAlias(String alias)
  {
    // Walks from the end so removing index i does not shift entries not yet checked; every entry
    // whose "urlPath" equals alias is removed. Requires a non-null list in which each entry has a
    // "urlPath" value.
    for(int i=aliasList.size()-1; i >= 0; i--)
    {
      Map<String,String> entry = aliasList.get(i);
      if(entry.get("urlPath").equals(alias))
        aliasList.remove(i);
    }
  }  

  public void setDisableRemoveListen(boolean disableRemoveListen) 
  {
    this.disableRemoveListen = disableRemoveListen;
  }

  public boolean isDisableRemoveListen()
  {
    return disableRemoveListen;
  }

  public int getNoOfRows() 
  { 
    // Row count for the alias table, with 0 when no list has been loaded or created.
    if(aliasList != null) 
      return aliasList.size();
    else    
      return 0;
  }
}
