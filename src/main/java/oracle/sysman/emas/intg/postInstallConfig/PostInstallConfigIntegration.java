package oracle.sysman.emas.intg.postInstallConfig;

import java.util.List;

import javax.servlet.ServletContext;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.mas.DiscoveryPlugInFrameworkBase;
import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.sec.targetauth.EMTargetAuthConfigInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetAuthConfigManager;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionHandler;
import oracle.sysman.emSDK.svlt.EMServletUtil;

/**
 * Registers target authentication for the "as" plugin on "weblogic_domain" targets and binds EM
 * object names to views. The auth step runs first, and any exception there returns before any view
 * is registered.
 */
public class PostInstallConfigIntegration extends Integration
{
  /**
   * Constructor
   */

  public PostInstallConfigIntegration()
  {
    super();
  }

  /**
   * Initialize method
   * 
   * @param context
   */
  public void init(ServletContext context) {

    // Register EM object names for views.
    
    try{
    	
    	// The repository check picks between two registrations. In repository-less mode the URLs
    	// are built from the servlet context path and are skipped entirely when discovery plugins
    	// exist. In repo mode the URLs are fixed under "/em".
    	boolean isRepoless = EMServletUtil.isEMRepositoryless();
    	String contextPath = context.getContextPath();
    	
    	// Only this branch can skip the auth registration. The repo-mode branch below always
    	// registers.
    	if(isRepoless){

    	    // Register the AS login only when no discovery plugin classes are present
    	    boolean registerASLogin = false;
    	    // Both a null list and an empty list count as "no plugins" and lead to registration.
    	    // Any non-empty list suppresses it.
    	    List<String> classList = DiscoveryPlugInFrameworkBase.getPluginClassList();
    	    if (classList != null && classList.size() != 0) {
    	        registerASLogin = false;
    	    } else {
    	        registerASLogin = true;
    	    }

    	    // When this is false, nothing is registered for target auth in repository-less mode,
    	    // but the view registrations after the try block still run.
    	    if (registerASLogin) {

    	    // 1. Get an instance of EMTargetAuthConfigManager
    	    EMTargetAuthConfigManager authConfigManager = EMTargetAuthConfigManager.getInstance();
    	                    
    	    // 2. Create an instance of EMTargetAuthConfigInfo
    	    EMTargetAuthConfigInfo targetAuthConfigInfo = new EMTargetAuthConfigInfo();
    	        
    	    // 3. Set the plugin name
    	    targetAuthConfigInfo.setPluginName("as");
    	        
    	    // 4. Set the target type(s)
    	    targetAuthConfigInfo.addSecureTargetType("weblogic_domain");
    	        
    	    // 5. Set the URL information
    	        
    	    // urls can be added in any of the following format
    	    // -- "/" is ignored before "targetauth/" i.e. "/targetauth/" and "targetauth/"
    	    //                                              refer the same url.
    	    // -- ending "/" is ignored i.e. the server uses "/emas/targetauth/" to 
    	    //                                process targetauth/emas/ and targetauth/emas
    	    // -- if contents after last "/" is seperated by "-" or  "_", then everything
    	    //    before that last "-" and "_" alongwith everything before that is considered
    	    //    (recursively), E.g. "targetauth/emas_abcd-efgh", that means entire webapp ("/")
    	    //                                                  (all plugins) that pass through
    	    //                                                    "/targetauth/emas" path, i.e.
    	    //                                                   "/targetauth/emas_pqr-u/xyt"
    	    //                                                   will also be intercepted
                                                                    
    	    //NOTE: The url must always start with appcontext+"/"
    	    //      The TARGET auth filter ignores the context and checks after it.
    	    //      This contextPath is only taken care to avoid issues in a context
            //      NOT named "em".
    	    //
    	    targetAuthConfigInfo.addUrl(contextPath+"/faces/as/");
    	    // The trailing "-" form lets pages whose last path segment starts with "as-" match
    	    // under the prefix rule described above, separately from the "/faces/as/" directory
    	    // form.
    	    targetAuthConfigInfo.addUrl(contextPath+"/faces/as-");
    	    // Pages under "/faces/ai/" are secured with the same handler and credential set as the
    	    // "as" pages.
    	    targetAuthConfigInfo.addUrl(contextPath+"/faces/ai/");
    	    // "emas-" and "emas_" are listed separately because "-" and "_" are both separators in
    	    // the matching rule. Registering only one would leave pages using the other unmatched.
    	    targetAuthConfigInfo.addUrl(contextPath+"/faces/emas-");
    	    targetAuthConfigInfo.addUrl(contextPath+"/faces/emas_");
    	    // The "fa-" prefix is not in this list. It is added only in repo mode.
    	    targetAuthConfigInfo.addUrl(contextPath+"/faces/patching-");
    	        
    	    // 6. Set the Handler class
    	    targetAuthConfigInfo.setHandler(new EMASConnectionHandler());
    	        
    	    // 7. Set the login page
    	    targetAuthConfigInfo.setLoginPage(contextPath+"/faces/targetauth/emasLogin");
    	                    
    	    // 8. Set the attribute names in the request for username and password.
    	    //    The following attributes must be specified by the login page in a 
    	    //    request (posted by login page after user/password  is entered)
    	    //    to the target server i.e. the handler endpoint, e.g. 
    	    //    /em/targetauth/authenticator/verifyLogin or secure page URL like 
    	    //    /em/faces/emas/<page>
    	    //    Before forwarding the request apart from username and passwprd 
    	    //    attributes, target server handler can expect "TargetQuery" attribute
    	    //    set in the request that shows the url/query string of the url that
    	    //    caused control transfer to the login page.
    	        
    	    targetAuthConfigInfo.setUsernameAtt("t_username");
    	    // These attribute names must match the request parameter names posted by the
    	    // "emasLogin" page. If they differ, the handler cannot read the credentials.
    	    targetAuthConfigInfo.setPasswordAtt("t_password");
    	    // The save-credentials flag is read under this name from the same login post.
    	    targetAuthConfigInfo.setSavecredsAtt("t_savecreds");
    	        
    	    //  Target creds set name
    	    targetAuthConfigInfo.setCredSetName("TestMASCredsNormal");
    	        
    	    // Home page after login, once login is successful
    	    targetAuthConfigInfo.setHomePage(contextPath+"/faces/proto/test_mas/test_mas_home");
    	    // The same three custom properties are set in both modes, so any change here has to be
    	    // repeated in the repo-mode branch.
    	    targetAuthConfigInfo.addCustomProperty("p1","val1");
    	    targetAuthConfigInfo.addCustomProperty("p2","val2");
    	    targetAuthConfigInfo.addCustomProperty("p3","val3");

    	    // 10. register targetAuthConfigInfo with EMTargetAuthConfigManager
    	    authConfigManager.registerTargetAuthConfigInfo(targetAuthConfigInfo);
    	    
    	    // This branch and the skip branch only print to standard output. No other status is
    	    // recorded.
    	    System.out.println( "PostInstallConfigIntegration:oracle_ias_farm target auth registration is done.");
    	    }
    	    else {
    	        System.out.println( "PostInstallConfigIntegration:skip oracle_ias_farm target auth registration.");
    	    }
        }
		else { //repo mode
			  
			// Get an instance of EMTargetAuthConfigManager
            EMTargetAuthConfigManager authConfigManager = EMTargetAuthConfigManager.getInstance();
                            
            // Create an instance of EMTargetAuthConfigInfo
            EMTargetAuthConfigInfo targetAuthConfigInfo = new EMTargetAuthConfigInfo();
                
            // Set the plugin name
            targetAuthConfigInfo.setPluginName("as");
                
            // Set the target type(s)
            targetAuthConfigInfo.addSecureTargetType("weblogic_domain");
                
            // Set the URL information
                
            // urls can be added in any of the following format
            // -- "/" is ignored before "targetauth/" i.e. "/targetauth/" and "targetauth/"
            //                                              refer the same url.
            // -- ending "/" is ignored i.e. the server uses "/em/targetauth/" to 
            //                                process targetauth/emas/ and targetauth/emas
            // -- if contents after last "/" is seperated by "-" or  "_", then everything
            //    before that last "-" and "_" alongwith everything before that is considered
            //    (recursively), E.g. "targetauth/emas_abcd-efgh", that means entire webapp ("/")
            //                                                  (all plugins) that pass through
            //                                                    "/targetauth/emas" path, i.e.
            //                                                   "/targetauth/emas_pqr-u/xyt"
            //                                                   will also be intercepted
                                                                            
            //NOTE: The url must always start with appcontext+"/"
            //      The TARGET auth filter ignores the context and checks after it.
            //      This contextPath is only taken care to avoid issues in a context
            //      NOT named "em".
            //
            targetAuthConfigInfo.addUrl("/em/faces/as/");
            // Repo-mode URLs are hard-coded with "/em" instead of contextPath. The explanatory
            // note above assumes a context named "em", so under any other context these prefixes
            // would not carry the context path. The login and home pages below still use
            // contextPath.
            targetAuthConfigInfo.addUrl("/em/faces/as-");
            targetAuthConfigInfo.addUrl("/em/faces/ai/");
            targetAuthConfigInfo.addUrl("/em/faces/emas-");
            targetAuthConfigInfo.addUrl("/em/faces/emas_");
            targetAuthConfigInfo.addUrl("/em/faces/patching-");
            // "fa-" is secured only in repo mode. The repository-less list above has no matching
            // entry.
            targetAuthConfigInfo.addUrl("/em/faces/fa-");
                
            // Set the Handler class
            targetAuthConfigInfo.setHandler(new EMASConnectionHandler());
                
            // Set the login page
            targetAuthConfigInfo.setLoginPage(contextPath+"/faces/targetauth/emasLoginRepo");
                                    
            // Set the attribute names in the request for username and password.
            //    The following attributes must be specified by the login page in a 
            //    request (posted by login page after user/password  is entered)
            //    to the target server i.e. the handler endpoint, e.g. 
            //    /em/targetauth/authenticator/verifyLogin or secure page URL like 
            //    /em/faces/emas/<page>
            //    Before forwarding the request apart from username and passwprd 
            //    attributes, target server handler can expect "TargetQuery" attribute
            //    set in the request that shows the url/query string of the url that
            //    caused control transfer to the login page.
                
            targetAuthConfigInfo.setUsernameAtt("t_username");
            // Same attribute names as in repository-less mode, so both login pages must post the
            // same field names.
            targetAuthConfigInfo.setPasswordAtt("t_password");
            // The save-credentials attribute name is shared with the other mode as well.
            targetAuthConfigInfo.setSavecredsAtt("t_savecreds");
                
            //  Target creds set name
            targetAuthConfigInfo.setCredSetName("WLCredsNormal");
                
            // Home page after login, once login is successful
            targetAuthConfigInfo.setHomePage(contextPath+"/faces/proto/test_mas/test_mas_home");
            // These custom properties are identical to those in the repository-less branch.
            targetAuthConfigInfo.addCustomProperty("p1","val1");
            targetAuthConfigInfo.addCustomProperty("p2","val2");
            targetAuthConfigInfo.addCustomProperty("p3","val3");

            // register targetAuthConfigInfo with EMTargetAuthConfigManager
            authConfigManager.registerTargetAuthConfigInfo(targetAuthConfigInfo);
                
            // The logged login page path is a fixed literal. It differs from the value actually
            // set when the context is not "/em".
            System.out.println( "PostInstallConfigIntegration:" +
                    "oracle_ias_farm target auth registration is done in REPO mode." +
                    " Login Page is /em/faces/targetauth/emasLoginRepo" );
		}
      }
      catch(Exception ex) {
		// Any failure in either auth branch is only logged. The return skips every view
		// registration below, so the views in this method stay unregistered for the life of this
		// init.
		System.out.println("got exception while registering targetauth for oracle_ias_farm");
		ex.printStackTrace();
		// Because of this early return, the view mappings depend on target auth registration
		// completing without an exception.
		return;
      }    
    
    // Each call below maps one view path to the EM object names that view needs. Names with a
    // "viewScope." or "pageFlowScope." prefix carry that scope as part of the name.
    ApplicationManager appMan = ApplicationManager.getInstance();
    String[] emObjectNames = new String[1];
    // Object names are plain string literals, so a typo is not caught at compile time and only
    // shows up when the view looks up the name.
    emObjectNames[0] = new String("emas_model_appServerLogin");
    appMan.registerEMObjectNamesForView("/as/login", emObjectNames);
    String ctxPathForCheckingUrl = "ias/ias/home";
    // The generator result is not kept. Only the create call's own effect is used.
    URLGenerator.create(ctxPathForCheckingUrl);


    // The cat1 and cat2 variants below reuse this exact pair of names, so a rename must be applied
    // to all three arrays.
    appMan.registerEMObjectNamesForView("/as/postInstallConfig/installedASComponents", 
            new String[] {"emas_view_postInstallConfig_InstalledASComponentsViewBean",
                          "viewScope.emas_model_postInstallConfig_InstalledASComponents"});
    // This view path uses "_" separators instead of "/" and maps to a "core_" object, not an
    // "emas_" one.
    appMan.registerEMObjectNamesForView("/as_postInstallConfig_asLoginRepo",
                                         new String[] {"viewScope.core_model_appServerLogin"});
    appMan.registerEMObjectNamesForView("/as/cat1/postInstallConfig/installedASComponents", 
                new String[]{"emas_view_postInstallConfig_InstalledASComponentsViewBean",
                             "viewScope.emas_model_postInstallConfig_InstalledASComponents"});
    appMan.registerEMObjectNamesForView("/as/cat2/postInstallConfig/installedASComponents", 
                new String[]{"emas_view_postInstallConfig_InstalledASComponentsViewBean",
                             "viewScope.emas_model_postInstallConfig_InstalledASComponents"});
    // The registered view id includes the task flow definition prefix and the ".jspx" suffix. It
    // must match that full id, not the bare page path.
    appMan.registerEMObjectNamesForView("/create-sys-comp-task-flow-definition/as/postInstallConfig/createSysComponent.jspx", 
        		new String[]{"pageFlowScope.emas_model_postInstallConfig_createSysCmpt_flow"});
    // The "repositories" view adds the all-repo model on top of the two names it shares with
    // "repodemo".
    appMan.registerEMObjectNamesForView("/as/postInstallConfig/repo/repositories", 
        		new String[]{"emas_view_postInstallConfig_repo_RepositoryModel",        		                   
        		             "viewScope.emas_model_postInstallConfig_repo_RepositoryMModel",
                             "emas_model_postInstallConfig_repo_AllRepoModel"});
    appMan.registerEMObjectNamesForView("/as/postInstallConfig/repo/repodemo", 
        		new String[]{"emas_view_postInstallConfig_repo_RepositoryModel",        		                   
        		             "viewScope.emas_model_postInstallConfig_repo_RepositoryMModel"});
    // cat1 and cat2 demo views share one view-scoped name with a "_view" suffix.
    appMan.registerEMObjectNamesForView("/as/postInstallConfig/repo/cat1repodemo", 
        		new String[]{"viewScope.emas_model_postInstallConfig_repo_RepositoryMModel_view"});
    appMan.registerEMObjectNamesForView("/as/postInstallConfig/repo/cat2repodemo", 
        		new String[]{"viewScope.emas_model_postInstallConfig_repo_RepositoryMModel_view"});
    appMan.registerEMObjectNamesForView("/as/postInstallConfig/repo/registerRepo", 
				new String[]{"emas_view_postInstallConfig_repo_RegisterRepositoryModel"});

    // for Pic Fwk system component
    appMan.registerEMObjectNamesForView("/as/postInstallConfig/fwk/createPicFwkSysComp", 
                new String[]{"emas_view_postInstallConfig_fwk_PicFwkSysCompModel",
                             "viewScope.emas_model_postInstallConfig_InstalledASComponents",
                             "emas_model_postInstallConfig_fwk_PicFwkSysCompMModel"});
    
    // Only the sample model is registered here, with no view bean.
    appMan.registerEMObjectNamesForView("/as/postInstallConfig/fwk/createSysCompSample", 
                new String[]{"emas_model_postInstallConfig_fwk_SysCompSampleModel"});
    
    // Core Components
    appMan.registerEMObjectNamesForView("/as/postInstallConfig/core/createOhs", 
                new String[]{"emas_view_postInstallConfig_core_OhsModel",
                             "emas_model_postInstallConfig_core_OhsMModel",});

    // The page-model and view pairs follow the pattern used for createOhs.
    appMan.registerEMObjectNamesForView("/as/postInstallConfig/core/createWebCache", 
                new String[]{"emas_view_postInstallConfig_core_WebCacheModel",
                             "emas_model_postInstallConfig_core_WebCacheMModel"
                            });

    // The machine model is registered alongside the server model so the server page can offer
    // machine selection.
    appMan.registerEMObjectNamesForView("/as/postInstallConfig/core/createWeblogicServer", 
                new String[]{"viewScope.emas_model_postInstallConfig_core_CreateWeblogicServerModel",
                             "viewScope.emas_model_postInstallConfig_core_CreateWeblogicMachineModel"}); //needed for machine selection

    // The cluster page registers a single view-scoped model.
    appMan.registerEMObjectNamesForView("/as/postInstallConfig/core/createWeblogicCluster", 
                new String[]{"viewScope.emas_model_postInstallConfig_core_CreateWeblogicClusterModel"});

    // This registers the same machine model name that createWeblogicServer uses, with the same
    // view scope.
    appMan.registerEMObjectNamesForView("/as/postInstallConfig/core/createWeblogicMachine", 
                new String[]{"viewScope.emas_model_postInstallConfig_core_CreateWeblogicMachineModel"});

    // The advanced cluster configuration page registers its own view-scoped model.
    appMan.registerEMObjectNamesForView("/as/postInstallConfig/core/clusterAdvancedConfig", 
                new String[]{"viewScope.emas_model_postInstallConfig_core_ClusterAdvancedConfigModel"});

    
    // For SCA Framework samples
    appMan.registerEMObjectNamesForView("/as/postInstallConfig/fwk/createPicFwkOracleApp", 
                new String[]{"emas_view_postInstallConfig_fwk_PicFwkOracleAppModel",
                             "viewScope.emas_model_postInstallConfig_InstalledASComponents"});
    
    // This sample registers both a model and a view bean, without scope prefixes.
    appMan.registerEMObjectNamesForView("/as/postInstallConfig/fwk/createOracleAppSample", 
                new String[]{"emas_model_postInstallConfig_fwk_OracleAppSampleModel",
                             "emas_view_postInstallConfig_fwk_OracleAppSampleViewBean"});

    // The create page pairs a view-scoped model with an unscoped view bean.
    appMan.registerEMObjectNamesForView("/as/postInstallConfig/createASInstance", 
                new String[]{"viewScope.emas_model_postInstallConfig_CreateASInstanceModel",
                             "emas_view_postInstallConfig_CreateASInstanceViewBean"});
    // The remove page registers a single unscoped model.
    appMan.registerEMObjectNamesForView("/as/postInstallConfig/removeASInstance", 
                new String[]{"emas_model_postInstallConfig_RemoveASInstanceModel"});
    // This path sits under "/as/sdk", outside the postInstallConfig tree, but is still registered
    // here.
    appMan.registerEMObjectNamesForView("/as/sdk/gotoTargetHome", 
            new String[]{"oracle_sysman_emas_sdk_model_gotoTargetHomeModel"});
  }
}
