package oracle.sysman.emas.model.as;

import java.util.ArrayList;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emas.sdk.view.as.DeploymentsRegionTabs;
import oracle.sysman.emas.sdk.view.as.DeploymentsTab;
import oracle.sysman.emas.sdk.view.as.DeploymentsTabInfo;

/**
 * This is the model for the server home deployment tabs screen. This model is
 * responsible for figuring out which tabs should be shown.
 */
public class ServerHomeDeploymentTabsModel extends EMASObject
{
    /** The bean name */
    public static final String BEAN_NAME = "viewScope.emas_model_as_ServerHomeDeploymentTabsModel";

    /**
     * Information on all the tabs
     */
    private ArrayList<TabInfo> m_deploymentTabs;

    /**
     * Becomes true after the first successful build of m_deploymentTabs and is never reset.
     */
    private boolean fetchedData = false;

    /**
     * Default constructor
     */
    public ServerHomeDeploymentTabsModel()
    {
        super();
    }

    /**
     * This class represents a tab in the server home deployment page
     */
    public class TabInfo
    {
        private String m_tabName;
        private String m_tabIncludeFile;
        private boolean m_tabRendered;

        public TabInfo(String name, String file, boolean rendered)
        {
            m_tabName = name;
            m_tabIncludeFile = file;
            m_tabRendered = rendered;
        }

        public void setTabName(String tabName)
        {
            m_tabName = tabName;
        }

        public String getTabName()
        {
            return m_tabName;
        }

        public void setTabIncludeFile(String tabIncludeFile)
        {
            m_tabIncludeFile = tabIncludeFile;
        }

        public String getTabIncludeFile()
        {
            return m_tabIncludeFile;
        }

        public void setTabRendered(boolean tabRendered)
        {
            m_tabRendered = tabRendered;
        }

        public boolean isTabRendered()
        {
            return m_tabRendered;
        }

    }

    /**
     * Nothing is loaded here; tab data is fetched lazily on the first getDeploymentTabs call.
     */
    @Override
    public void initializeData()
    {
    }

    public void setDeploymentTabs(ArrayList<TabInfo> deploymentTabs)
    {
        this.m_deploymentTabs = deploymentTabs;
    }

    public ArrayList<TabInfo> getDeploymentTabs()
    {
        // The tab list is built once per model instance; later calls return the cached list even
        // if it was replaced through setDeploymentTabs or the registry changes.
        if (fetchedData) {
            return m_deploymentTabs;
        }
        DeploymentsRegionTabs instance = DeploymentsRegionTabs.getInstance();
        ArrayList<DeploymentsTabInfo> tabs = instance.getTabData();
        // A fresh list is built on each uncached call so entries never pile up across calls.
        m_deploymentTabs = new ArrayList<ServerHomeDeploymentTabsModel.TabInfo>();

        for (DeploymentsTabInfo tab : tabs) {
            String file = tab.getTabIncludeFile();
            boolean rendered = true;
            // A tab may represent multiple beans. To get the tab
            // name and the tab rendered we only consider
            // the first entity.
            String tabName = "";
            // Only the first bean of each tab is looked up; a tab with an empty bean list fails
            // here with an IndexOutOfBoundsException.
            String firstBean = tab.getBeanNames().get(0);

            DeploymentsTab tabObject = (DeploymentsTab) EMObjectUtil
                    .getEMObject(firstBean);
            // When the first bean cannot be resolved the tab is still listed, rendered, with an
            // empty name.
            if (tabObject != null) {
                rendered = tabObject.isTabRendered();
                tabName = tabObject.getTabName();
            }
            TabInfo tabInfo = new TabInfo(tabName, file, rendered);
            m_deploymentTabs.add(tabInfo);
        }
        // The flag is set only after every tab was read, so a failure part way leaves the next
        // call to rebuild from scratch.
        fetchedData = true;

        return m_deploymentTabs;
    }
}
