package oracle.sysman.emas.sdk.view.oc4j;

import java.util.ArrayList;
import java.util.Iterator;

import oracle.sysman.emSDK.app.ApplicationManager;

/**
 * Singleton class, Holds all the tabs information - tab include file and
 * the names of the beans which populate the tab.
 */
public class DeploymentsRegionTabs
{
   private static DeploymentsRegionTabs s_instance = new DeploymentsRegionTabs();

   // ArrayList of DeploymentsTabInfo
   private final ArrayList<DeploymentsTabInfo> m_tabData = new ArrayList<DeploymentsTabInfo>();
   
   /*
    * Name of the JSFF which is used to Manage J2EE Applications
    */
   private static final String J2EE_APPS_FILE = "deployments.jsff";
   
   /**
    * Returns the single instance of this Singleton 
    */
   public static DeploymentsRegionTabs getInstance()
   {
      return s_instance;
   }

   public ArrayList<DeploymentsTabInfo> getTabData()
   {
      return m_tabData;
   }
   
   /**
    * Register a tab which requires deployments information and management page
    * @param tabIncludeFile - The relative path of the tab jsff file
    * @param beanName - The name of the EMBean which is registered to the Application Manager which has to be initialized in
    * 				tab's EMBean.
    */
   public void registerDeploymentsTab(String tabIncludeFile, String beanName)
   {
      // Create a DeploymentTabInfo object
      DeploymentsTabInfo info = new DeploymentsTabInfo(tabIncludeFile, beanName);

      if (tabIncludeFile.equals(DeploymentsRegionTabs.J2EE_APPS_FILE)) {
    	  // If it is Manage Applications JSFF, Add it to the 1st position i.e.
    	  // the first tab in the Region
    	  m_tabData.add(0, info);
      }
      else {
    	  // Add it to the m_tabData to be appended at the end
    	  m_tabData.add(info);
      }
      
      ApplicationManager appMan = ApplicationManager.getInstance();
      appMan.registerEMObjectNamesForView("/as/oc4j/oc4jHome", new String[] { beanName});
   }
   
   
   /**
    * Register a tab which requires deployments information and management page
    * @param tabIncludeFile - The relative path of the tab jsff file
    * @param beanNames - The names list of the EMBeans which are being registered to the Application Manager 
    * 				which has to be initialized in tab's EMBean.
    */
   public void registerDeploymentsTab(String tabIncludeFile, ArrayList<String> beanNames)
   {
      // Create a DeploymentTabInfo object
      DeploymentsTabInfo info = new DeploymentsTabInfo(tabIncludeFile, beanNames);

      if (tabIncludeFile.equals(DeploymentsRegionTabs.J2EE_APPS_FILE)) {
    	  // If it is Manage Applications JSFF, Add it to the 1st position i.e.
    	  // the first tab in the Region
    	  m_tabData.add(0, info);
      }
      else {
    	  // Add it to the m_tabData to be appended at the end
    	  m_tabData.add(info);
      }
      ApplicationManager appMan = ApplicationManager.getInstance();
      for(Iterator i = beanNames.iterator(); i.hasNext();) {
    	  String bean = (String) i.next();
    	  appMan.registerEMObjectNamesForView("/as/oc4j/oc4jHome", new String[] { bean});
      }
   }
}
