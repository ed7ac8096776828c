/*
 * Registers, at deployment, the EM object names that each of two view pages uses, by passing a
 * view path and a name array to the ApplicationManager instance. Both name lists end with the same
 * progress view and page model entries.
 */
package oracle.sysman.emas.intg.ad4jMngrDeploy;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.intg.Integration;

public class Ad4jMngrDeployIntg extends Integration
{
   /**
    * This is called when the application is deployed at the
    * application container.
    * 
    * @param servletContext
    *           the servlet's context.
    */
   @Override
   public void init (ServletContext servletContext)
   {
      // The manager is fetched once, and both registrations below go through it.
      ApplicationManager appMan = ApplicationManager.getInstance();

   //-----emas_view_ad4jMngrDeploy_Ad4jMngrDeployHomeView-----
      appMan.registerEMObjectNamesForView("/as/ad4jMngrDeploy/Ad4jMngrDeployHome", new String[]
               { "emas_view_ad4jMngrDeploy_Ad4jMngrDeployHomeView", 
               "viewScope.emas_pagemodel_ad4jMngrDeploy_Ad4jMngrDeployHomePageModel",
               "viewScope.emas_view_ad4jMngrDeploy_Ad4jMngrDeployProgressView",
               "viewScope.emas_pagemodel_ad4jMngrDeploy_Ad4jMngrDeployProgressPageModel"
               });
      
      // Like the first list, this one starts with the page's own view name and follows it with
      // viewScope-prefixed names. The upgrade page adds model and credential names before the
      // shared progress entries.
      appMan.registerEMObjectNamesForView("/as/ad4jMngrDeploy/EngineUpgradeHome", new String[]
              { "emas_view_engineUpgrade_EngineUpgradeHomeView", 
              "viewScope.emas_model_engineUpgrade_EngineUpgradeModel",
              "viewScope.emas_model_engineUpgrade_CredentialModelBean",
              "viewScope.emas_pagemodel_engineUpgrade_EngineUpgradeHomePageModel",
              "viewScope.emas_view_ad4jMngrDeploy_Ad4jMngrDeployProgressView",
              "viewScope.emas_pagemodel_ad4jMngrDeploy_Ad4jMngrDeployProgressPageModel"
              });
      }

}
