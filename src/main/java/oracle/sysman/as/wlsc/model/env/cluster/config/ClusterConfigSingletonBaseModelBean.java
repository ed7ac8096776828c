/*
 * Abstract base for singleton configuration models that records which page tabs are selected,
 * parsing a comma-separated string into a map that subclasses can read.
 */
package oracle.sysman.as.wlsc.model.env.cluster.config;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.emSDK.util.logging.Logger;

  /**
   * Base model for the singleton config jsff
   * 
   */
  public abstract class ClusterConfigSingletonBaseModelBean extends BaseTxModelBean
  {
    private static final Logger LOG = Logger.getLogger(ClusterConfigSingletonBaseModelBean.class,
                                                      "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");
    
    public static final String BEAN_NAME = "viewScope."+
                                              "oracle_sysman_as_wlsc_model_env_cluster_config_ClusterConfigSingletonBaseModelBean";
    /**
     * Keys are tab names as given, each mapped to TRUE; the map stays null until setSelectedTabs
     * first receives a non-null string.
     */
    protected Map<String, Boolean> _selectedTabSet = null;
    
    //---------------------------------------------
    // METHODS
    //---------------------------------------------
    
    public void setSelectedTabs(String selectedTabsStringValue)
    {
      if (selectedTabsStringValue == null)
        return;

      String[] tabs = selectedTabsStringValue.split(",");
                
      if (tabs != null)
      {
        if (_selectedTabSet == null)
        {
          _selectedTabSet = new HashMap();
        }
        else
        {
          // Each call replaces the previous selection rather than adding to it, while a null
          // argument keeps the old one.
          _selectedTabSet.clear();
        }
          
        for (int i=0; i<tabs.length; i++)
        {
          // Blank entries are skipped, but the rest are stored untrimmed, so "a, ,b" stores "a"
          // and "b" while "a, b" stores "a" and " b".
          if (tabs[i] == null || tabs[i].trim().length() <= 0)
            continue;
            
          _selectedTabSet.put(tabs[i], Boolean.TRUE);
        }
      }
    }
  }
