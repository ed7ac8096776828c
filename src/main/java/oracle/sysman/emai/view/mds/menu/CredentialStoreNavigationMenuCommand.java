package oracle.sysman.emai.view.mds.menu;

import java.util.HashMap;
import java.util.Map;

import javax.management.MalformedObjectNameException;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emai.model.mds.RepositoryInfo;
import oracle.sysman.emai.model.mds.menu.CredentialStoreNavigationModel;

public class CredentialStoreNavigationMenuCommand
extends EMNavigationMenuCommand
{
  /**
   * This parameter is used to specify the map the credential page
   * will use to access the credentials
   */
  private static final String ALIAS = "map";
  
  /**
   * This parameter is used to specify the key the credential page
   * will inspect to obtain the credentials
   */
  private static final String KEY = "key";
  
  /**
   * This parameter is used to specify the type of metadata repository
   */
  private static final String TYPE_2 = "type";


  @Override
  public EMMenuCommandResult execute(EMContext emContext)
  {
    // The repository is looked up by the name of the current page context target.
    EMMenuCommandResult cmdResult = super.execute(emContext);
    ContextObject ctx = emContext.getPageContext();
    String targetName = ctx.getName();
    try {
      Map<String,String> map = 
        getRepositoryDetails(targetName);
      String alias = map.get(ALIAS);
      String key = map.get(KEY);
      Map<String, String> paramsMap = cmdResult.getParamsMap();
      boolean assign=false;
      // When the base result has no params map, a new one is created and attached; otherwise the
      // existing map is updated in place.
      if(paramsMap==null){
        paramsMap=new HashMap<String, String>();
        assign=true;
      }
      paramsMap.put(ALIAS, alias);
      paramsMap.put(KEY, key);
      if(assign){
        cmdResult.setParamsMap(paramsMap);
      }
      return cmdResult;
    } catch (MalformedObjectNameException e) {
      // A malformed object name yields null instead of a result.
      return null;
    }
  }

  /**
   * Based on our repository's name, obtain the repository's alias to the
   * crednetial store and the key that maps to the credentials in the
   * credential store.
   * @param reposName repository name
   * @return map (KEY -> key, ALIAS -> alias)
   * @throws MalformedObjectNameException
   */
  private Map<String,String> getRepositoryDetails(String reposName) 
  throws MalformedObjectNameException
  {
      CredentialStoreNavigationModel model = getNavigationModel();
      Map<String,String> map = model.getRepositoryAliasAndKey(reposName);
      return map;
  }
  
  @Override
  public EMMenuItem getMenuItem(EMContext emContext)
  {
    try {
      EMMenuItem mi = super.getMenuItem(emContext);
      ContextObject ctx = emContext.getPageContext();
      String targetName = ctx.getName();
      Map<String,String> map = 
        getRepositoryDetails(targetName);
      String type = map.get(TYPE_2);
      boolean b_dbRepos = 
        RepositoryInfo.TYPE.DATABASE.toString().equals(type);
      // The item stays visible only for database repositories; a missing type hides it.
      if(!b_dbRepos)
        mi.setVisible(false);
      return mi;
    } catch (MalformedObjectNameException e) {
      // A malformed object name yields null instead of a menu item.
      return null;
    }
  }

  /**
   * Retrieve the pagemodel from the viewScope
   * @return model
   */
  private CredentialStoreNavigationModel getNavigationModel()
  {
    CredentialStoreNavigationModel model = 
      (CredentialStoreNavigationModel) 
        EMObjectUtil.getEMObject("viewScope.mds_credential_store_navigation_model");
    return model;
  }
}
