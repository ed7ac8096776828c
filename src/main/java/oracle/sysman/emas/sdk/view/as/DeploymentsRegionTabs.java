package oracle.sysman.emas.sdk.view.as;

import java.util.ArrayList;
import java.util.Iterator;

import oracle.sysman.emSDK.app.ApplicationManager;

/**
 * Singleton registry of the tabs shown in the deployments region of the server home page, in
 * display order.
 */
public class DeploymentsRegionTabs
{
    private static DeploymentsRegionTabs s_instance = new DeploymentsRegionTabs();
    private final ArrayList<DeploymentsTabInfo> m_tabData = new ArrayList<DeploymentsTabInfo>();
    private static final String APP_DEPLOYMENTS_FILE = "serverHomeAppDeployments.jspx";

    /**
     * DeploymentsRegionTabs is a Singleton.
     *
     * @return The static instance.
     */
    public static DeploymentsRegionTabs getInstance()
    {
        return s_instance;
    }

    /**
     * The tabs
     *
     * @return array list of tabs
     */
    public ArrayList<DeploymentsTabInfo> getTabData()
    {
        // The live list is returned, so callers see and can change later registrations.
        return m_tabData;
    }

    public void registerDeploymentsTab(String tabIncludeFile, String beanName)
    {
        DeploymentsTabInfo info = new DeploymentsTabInfo(tabIncludeFile, beanName);

        // The application deployments tab is always inserted at index 0, so it is shown first
        // whenever it is registered.
        if (tabIncludeFile.equals(APP_DEPLOYMENTS_FILE))
        {
            //If it is Application Deployments, make sure that it shows up first on the list.
            m_tabData.add(0, info);
        }
        else
        {
            m_tabData.add(info);
        }
        //register the given bean for viewflow
        ApplicationManager appMan = ApplicationManager.getInstance();
        // The bean must be registered for the server home view so it can be resolved there.
        appMan.registerEMObjectNamesForView(
                "/as/as/serverHome", new String[]{beanName}
        );
    }

    public void registerDeploymentsTab(String tabIncludeFile, ArrayList<String> beanNames)
    {
        DeploymentsTabInfo info = new DeploymentsTabInfo(tabIncludeFile, beanNames);

        if (tabIncludeFile.equals(APP_DEPLOYMENTS_FILE))
        {
            //If it is Application Deployments, make sure that it shows up first on the list.
            m_tabData.add(0, info);
        }
        else
        {
            m_tabData.add(info);
        }

        //register the given bean for viewflow
        ApplicationManager appMan = ApplicationManager.getInstance();
        // Each bean name is registered separately for the same view.
        Iterator i = beanNames.iterator();
        while (i.hasNext())
        {
            String bean = (String) i.next();
            appMan.registerEMObjectNamesForView(
                    "/as/as/serverHome", new String[]{bean}
            );
        }

    }

}
