package oracle.sysman.emas.view.weblogicGroup;

import java.util.List;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emas.model.weblogicGroup.WebLogicDomainInfo;
import oracle.sysman.emas.model.weblogicGroup.WebLogicGroupHomeModel;
import oracle.sysman.emas.pagemodel.weblogicGroup.WebLogicGroupHomePageModel;

/**
 * Home page view bean.
 */
public class WebLogicGroupHomeView
{
   /**
    * List of WebLogic Domain
    */

   private List<WebLogicDomainInfo>    m_wlDomains;

   /**
    * Home model for WebLogic Group
    */
   private WebLogicGroupHomeModel      m_HomeModel;

   /**
    * Home Page model for WebLogic Group
    */
   private WebLogicGroupHomePageModel  m_HomePageModel;

   /**
    * The lookups happen in the constructor so the view-scope models exist before any getter runs.
    */
   public WebLogicGroupHomeView()
   {
      this.getWeblogicGroupHomeModel();
      this.getWeblogicGroupHomePageModel();

   }

   /**
    * @return the wlDomains
    */
   public List<WebLogicDomainInfo> getWlDomains()
   {
      // initialize is empty, so this returns the field, which is never assigned here and stays
      // null.
      initialize();
      return this.m_wlDomains;
   }

   /**
    * Returns the model associated with the page.
    * 
    * @return WebLogic model.
    */
   private WebLogicGroupHomeModel getWeblogicGroupHomeModel()
   {
      if (this.m_HomeModel == null)
      {
         this.m_HomeModel = (WebLogicGroupHomeModel) EMObjectUtil.getEMObject(
               "viewScope.emas_model_weblogicGroup_WebLogicGroupHomeModel");
      }
      return this.m_HomeModel;
   }

   /**
    * Returns the Page model associated with the page.
    * 
    * @return WebLogic page model.
    */
   private WebLogicGroupHomePageModel getWeblogicGroupHomePageModel()
   {
      if (this.m_HomePageModel == null)
      {
         this.m_HomePageModel = (WebLogicGroupHomePageModel) EMObjectUtil
               .getEMObject("viewScope.emas_pagemodel_weblogicGroup_WebLogicGroupHomePageModel");
      }
      return this.m_HomePageModel;
   }

   public void initialize()
   {

   }

}
