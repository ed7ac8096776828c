/*
 * Holds one deployments tab, made of the page fragment to include and the bean names it uses. The
 * single-name constructor fills its own new list, while the list constructor and setBeanNames keep
 * the caller's list. Later changes to that list therefore show through getBeanNames, which returns
 * the held list itself.
 */
package oracle.sysman.emas.sdk.view.as;

import java.util.ArrayList;

/**
 * Single tab inside a region.
 */

public class DeploymentsTabInfo
{
    private String m_tabIncludeFile;
      private ArrayList<String> m_beanNames = new ArrayList<String>();

    public DeploymentsTabInfo(String tabIncludeFile, String beanName)
    {
        m_tabIncludeFile = tabIncludeFile;
        m_beanNames.add(beanName);
    }

    public DeploymentsTabInfo(String tabIncludeFile, ArrayList<String> beanNames)
    {
        m_tabIncludeFile = tabIncludeFile;
        m_beanNames = beanNames;
    }

    public void setTabIncludeFile(String tabIncludeFile)
    {
        m_tabIncludeFile = tabIncludeFile;
    }

    public String getTabIncludeFile()
    {
        return m_tabIncludeFile;
    }

    public void setBeanNames(ArrayList<String> beanNames)
    {
        m_beanNames = beanNames;
    }

     public ArrayList<String> getBeanNames()
     {
         return m_beanNames;
     }
}
