/*
 * Holds one tab's include file and the names of the beans that fill it; DeploymentsRegionTabs
 * builds one per registered tab and keeps them in display order.
 */
package oracle.sysman.emas.sdk.view.oc4j;

import java.util.ArrayList;

/**
 * Class for holding a tab info for OC4J Deployments Tab Region
 */
public class DeploymentsTabInfo
{
   private String m_tabIncludeFile;

   private ArrayList<String> m_beanNames = new ArrayList<String>();

   public DeploymentsTabInfo(String tabIncludeFile, String beanName)
   {
      m_tabIncludeFile = tabIncludeFile;
      // A single bean name becomes a one-element list, so callers always read names through
      // getBeanNames.
      m_beanNames.add(beanName);
   }
   
   public DeploymentsTabInfo(String tabIncludeFile, ArrayList<String> beanNames)
   {
      m_tabIncludeFile = tabIncludeFile;
      // Keeps the caller's list itself, so later changes to that list show here.
      m_beanNames = beanNames;
   }

   public void setTabIncludeFile(String m_tabIncludeFile)
   {
      this.m_tabIncludeFile = m_tabIncludeFile;
   }

   public String getTabIncludeFile()
   {
      return m_tabIncludeFile;
   }

   public void setBeanNames(ArrayList<String> m_beanNames)
   {
      this.m_beanNames = m_beanNames;
   }

   public ArrayList<String> getBeanNames()
   {
      return m_beanNames;
   }
}
