/*
 * Holds the settings of one topology view: identifiers, display name, help ID, model and view bean
 * and class names, a target resolver class, an auto-refresh threshold, menus, target tiers and
 * product groups. Callers fill it through the setters and add methods and then read it back. The
 * collection getters return the internal list and maps themselves, not copies, so changes made
 * through them show up in this object.
 */
package oracle.sysman.emSDK.model.topology;

import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.emSDK.view.topology.EMTopologyMenu;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class EMTopologyConfigData
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance(EMTopologyConfigData.class);
  private ArrayList<EMTopologyMenu> m_arrayMenus =  new ArrayList<EMTopologyMenu>();
  /**
   * Maps each tier number to the target types placed in that tier, in the order they were added.
   */
  private HashMap<Integer, ArrayList<String>> m_hashTiers = new HashMap<Integer, ArrayList<String>>();
  /**
   * Both product-group maps are keyed by group ID, and addProductGroup writes to both under the
   * same key.
   */
  private HashMap<String,String>  m_hashProductGroupDisplayName = new HashMap<String,String>();
  private HashMap<String,String>  m_hashProductGroupTargetTypes = new HashMap<String,String>();

  private String m_strTopologyID = null;
  private String m_strDisplayName = null;
  private String m_strTargetsMembersOf = null;
  private String m_strviewID = null;
  private String m_strModelBeanName = null;
  private String m_strViewBeanName = null;
  
  private String  m_strTargetResolverClass = null;
  
  
  private String m_strModelClassName = null;
  private String m_strViewClassName = null;
  private String m_strHelpID = null;
  /**
   * Stays -1 until setAutoRefreshThresholdSeconds is called.
   */
  private int    m_nAutoRefreshThresholdSeconds = -1;
  




  public EMTopologyConfigData()
  {
    
  }
  
  public void setTargetResolverClass(String strTargetResolverClass)
  {
      m_strTargetResolverClass = strTargetResolverClass;
  }
  public String getTargetResolverClass()
  {
      return m_strTargetResolverClass;
  }
  /**
   * @param strModelBeanName the managed bean name to be used as a model bean
   * for the topoogy viewer.
   */
  public void setModelBeanName(String strModelBeanName)
  {
    m_strModelBeanName = strModelBeanName;
  }

  public String getModelBeanName()
  {
    return(m_strModelBeanName);
  }

  /**
   * @param strViewBeanName the managed bean name to be used as a view bean
   * for the topoogy viewer.
   */
  public void setViewBeanName(String strViewBeanName)
  {
    m_strViewBeanName = strViewBeanName;
  }

  public String getViewBeanName()
  {
    return(m_strViewBeanName);
  }

  public void addMenu(String strMenuType, String strMenuID)
  {
    // A null or empty menu type falls back to EMTopologyMenu.MENU_TYPE_DEFAULT. Menus keep their
    // insertion order, and duplicates are allowed.
    if (strMenuType == null || strMenuType.length() == 0)
    {
      strMenuType = EMTopologyMenu.MENU_TYPE_DEFAULT;
    }
    m_arrayMenus.add(new EMTopologyMenu(strMenuType, strMenuID));
  }

  public void addTargetToTier(String strTierID, String strTargetType)
  {
    // The tier ID must parse as an int, or new Integer throws NumberFormatException. For example,
    // adding ("2","host") and then ("2","db") gives {2=[host, db]}, and the same type may be added
    // twice.
    Integer nTierID = new Integer(strTierID);
    ArrayList<String> arrayListTargetTypes = m_hashTiers.get(nTierID);
    if (arrayListTargetTypes == null)
    {
      arrayListTargetTypes = new ArrayList<String>();
    }
    arrayListTargetTypes.add(strTargetType);
    // The put matters only for a newly created list; for an existing list it stores the same list
    // again.
    m_hashTiers.put(nTierID, arrayListTargetTypes);
  }

  public HashMap<Integer, ArrayList<String>> getTargetTiers()
  {
    return(m_hashTiers);
  }

  public void addProductGroup(String strGroupID, String strDisplayName, String strTargetTypes)
  {
    // A repeated group ID overwrites both its display name and its target types.
    m_hashProductGroupDisplayName.put(strGroupID,strDisplayName);
    m_hashProductGroupTargetTypes.put(strGroupID,strTargetTypes);
  }


  public HashMap<String,String> getProductGroupDisplayNames()
  {
    return(m_hashProductGroupDisplayName);
  }

  public HashMap<String,String> getProductGroupTargetTypes()
  {
    return(m_hashProductGroupTargetTypes);
  }

  /**
   * Returns the same map as getProductGroupTargetTypes.
   */
  public HashMap<String,String> getProductGroupTargetTypess()
  {
    return(m_hashProductGroupTargetTypes);
  }
  
  public ArrayList<EMTopologyMenu> getMenus()
  {
    return(m_arrayMenus);
  }
  public void setViewID(String strviewID)
  {
   m_strviewID = strviewID; 
  }
  
  public String getViewID()
  {
    return(m_strviewID);
  }

  public void setTopologyID(String strTopologyID)
  {
    m_strTopologyID = strTopologyID;
  }

  public String getTopologyID()
  {
    return(m_strTopologyID);
  }
  
  public void setDisplayName(String strDisplayName)
  {
    m_strDisplayName = strDisplayName;
  }

  public String getDisplayName()
  {
    return(m_strDisplayName);
  }
  

  public void setTargetsMemberOf(String strTargetsMembersOf)
  {
    m_strTargetsMembersOf = strTargetsMembersOf;
  }

  public String getTargetsMemberOf()
  {
    return(m_strTargetsMembersOf);
  }
  

  public void setModelClassName(String strModelClassName)
  {
    m_strModelClassName = strModelClassName;
  }

  public String getModelClassName()
  {
    return(m_strModelClassName);
  }
  
  public void setViewClassName(String strViewClassName)
  {
    m_strViewClassName = strViewClassName;
  }

  public String getViewClassName()
  {
    return(m_strViewClassName);
  }

  /**
   * @return identifier for context senstive help
   */
  public String getHelpID()
  {
    return(m_strHelpID);
  }

  public void setHelpID(String strHelpID)
  {
    m_strHelpID = strHelpID;
 }
  
  /**
   * @param nAutoRefreshThresholdSeconds is the number of seconds between automatic refreshes
   * of the page
   */
  public void setAutoRefreshThresholdSeconds(int nAutoRefreshThresholdSeconds)
  {
    m_nAutoRefreshThresholdSeconds = nAutoRefreshThresholdSeconds;
  }
  
  public int getAutoRefreshThresholdSeconds()
  {
    return(m_nAutoRefreshThresholdSeconds);
  }
}
