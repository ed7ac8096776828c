/*
 * Holds the MBean browser's settings and converts them to and from a map with string keys.
 * setConfigData reads each known key and passes it to a setter that checks or parses it, while
 * getConfigData writes every setting back out as a string, so the two round-trip. Setters other
 * than setSearchResultSizeLimit reset their setting on input GeneralUtil.isEmpty reports as empty.
 * Setters that parse keep the current value on input they reject. isConfigChanged compares two
 * such maps over the configKeys entries only.
 */
package oracle.sysman.emas.model.browser;

import java.util.HashMap;
import java.util.Map;

import javax.management.ObjectName;

import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

public class MBeanBrowserConfig
{
  public final static String  STRING_SEPERATOR                     = " ";
  public final static String  MBEAN_SERVER_PREFIX_SEPERATOR        = "::";

  public final static String  CONFIG_DATA_KEY_UI_PAGE_HEADER       = "pageHeader";
  public final static String  CONFIG_DATA_KEY_VISIBILITY_FILTER    = "showVisibility";
  public final static String  CONFIG_DATA_KEY_SHOW_INTERNALS       = "showInternals";
  public final static String  CONFIG_DATA_KEY_MBEAN_PATTERN        = "mbeanPattern";
  public final static String  CONFIG_DATA_KEY_PRESELECTED_MBEAN    = "preselectedMBean";
  public final static String  CONFIG_DATA_KEY_MBEAN_QUERY         = "mbeanQuery";
  public final static String  CONFIG_DATA_KEY_TREE_STYLE           = "treeStyle";
  public final static String  CONFIG_DATA_KEY_TARGETS              = "targetsTobeDiscovered";
  public final static String  CONFIG_DATA_KEY_GENERIC_BROWSER      = "genericBrowser";
  public final static String  CONFIG_DATA_KEY_SERVICE_URL          = "serviceUrl";
  public final static String  CONFIG_DATA_KEY_SEARCH_RESULT_SIZE_LIMIT          = "searchResultSizeLimit";

  /**
   * Keys compared by isConfigChanged; mbeanQuery, targetsTobeDiscovered and genericBrowser are not
   * among them, so a change to those alone reports no change.
   */
  public final static String[] configKeys                          = new String[]
  { CONFIG_DATA_KEY_UI_PAGE_HEADER, CONFIG_DATA_KEY_VISIBILITY_FILTER, CONFIG_DATA_KEY_SHOW_INTERNALS,
      CONFIG_DATA_KEY_MBEAN_PATTERN, CONFIG_DATA_KEY_PRESELECTED_MBEAN, CONFIG_DATA_KEY_TREE_STYLE,
      CONFIG_DATA_KEY_SERVICE_URL, CONFIG_DATA_KEY_SEARCH_RESULT_SIZE_LIMIT

  };

  public enum TreeStyle
  {
    DOT_NOTATION, JSR77, SIMPLE, JC_STYLE
  };

  /**
   * These defaults match what the clear methods restore: visibility 0, showInternals true, and
   * pattern, preselected MBean and tree style null.
   */
  private int                 _visibility                          = 0;
  private boolean             _showInternals                       = true;
  private String              _mbeanPattern                        = null;
  private String              _preselectedMBean                    = null;

  private TreeStyle           _treeStyle                           = null;

  private String              _pageHeader                          = null;
  private String              _serviceUrl                          = null;
  /**
   * Stays at 200 until a numeric value is set; no clear method resets it, and empty or non-numeric
   * input leaves it as it is.
   */
  private int 				  _searchResultSizeLimit               = 200;
  
  /**
   * Returns true at the first configKeys entry for which GeneralUtil.valueChangedIgnorNull reports
   * a difference between the two maps' values, and false if none does.
   */
  public static boolean isConfigChanged(Map<String, Object> newConfigData, Map<String, Object> cachedConfigData)
  {
    for (int i = 0; i < configKeys.length; i++)
    {
      Object d1 = newConfigData.get(configKeys[i]);
      Object d2 = cachedConfigData.get(configKeys[i]);
      if (GeneralUtil.valueChangedIgnorNull(d1, d2))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Every value is a string or null, e.g. tree style JSR77 becomes "JSR77" and the default limit
   * becomes "200", which is the form setConfigData reads back.
   */
  public Map<String, Object> getConfigData()
  {
    Map<String, Object> result = new HashMap<String, Object>();
    result.put(MBeanBrowserConfig.CONFIG_DATA_KEY_VISIBILITY_FILTER, getShowVisibility());
    result.put(MBeanBrowserConfig.CONFIG_DATA_KEY_SHOW_INTERNALS, getShowInternals());
    result.put(MBeanBrowserConfig.CONFIG_DATA_KEY_MBEAN_PATTERN, getMbeanPattern());
    result.put(MBeanBrowserConfig.CONFIG_DATA_KEY_PRESELECTED_MBEAN, getPreselectedMBean());
    result.put(MBeanBrowserConfig.CONFIG_DATA_KEY_TREE_STYLE, getTreeStyle());
    result.put(MBeanBrowserConfig.CONFIG_DATA_KEY_SERVICE_URL, getServiceUrl());
    result.put(MBeanBrowserConfig.CONFIG_DATA_KEY_UI_PAGE_HEADER, getPageHeader());
    result.put(MBeanBrowserConfig.CONFIG_DATA_KEY_SEARCH_RESULT_SIZE_LIMIT, getSearchResultSizeLimit());
    return result;
  }

  /**
   * Every value except showInternals is cast to String, so a value of another type fails with
   * ClassCastException. showInternals goes through toString and is applied only when non-empty, so
   * an absent key keeps its current value instead of resetting it.
   */
  public void setConfigData(Map<String, Object> data)
  {
    String visi = (String) data.get(MBeanBrowserConfig.CONFIG_DATA_KEY_VISIBILITY_FILTER);
    Object showInternal = data.get(MBeanBrowserConfig.CONFIG_DATA_KEY_SHOW_INTERNALS);
    String pattern = (String) data.get(MBeanBrowserConfig.CONFIG_DATA_KEY_MBEAN_PATTERN);
    String preselectedMBean = (String) data.get(MBeanBrowserConfig.CONFIG_DATA_KEY_PRESELECTED_MBEAN);
    data.get(MBeanBrowserConfig.CONFIG_DATA_KEY_MBEAN_QUERY);
    String treeStyle = (String) data.get(MBeanBrowserConfig.CONFIG_DATA_KEY_TREE_STYLE);
    String serviceUrl = (String) data.get(MBeanBrowserConfig.CONFIG_DATA_KEY_SERVICE_URL);
    String pageHeader = (String) data.get(MBeanBrowserConfig.CONFIG_DATA_KEY_UI_PAGE_HEADER);
    String searchLimit = (String) data.get(MBeanBrowserConfig.CONFIG_DATA_KEY_SEARCH_RESULT_SIZE_LIMIT);
    
    if (!isEmpty(showInternal)) setShowInternals(showInternal.toString());
    setMbeanPattern(pattern);
    setPreselectedMBean(preselectedMBean);
    setShowVisibility(visi);
    setTreeStyle(treeStyle);
    setServiceUrl(serviceUrl);
    setPageHeader(pageHeader);
    setSearchResultSizeLimit(searchLimit);
  }

  private boolean isEmpty(Object data)
  {
    return GeneralUtil.isEmpty(data);
  }
  
  public String getPageHeader()
  {
    return _pageHeader;
  }

  public void setPageHeader(String data)
  {
    if (!isEmpty(data))
    {
      _pageHeader = data;
    }
    else
    {
      clearPageHeader();
    }
  }

  public void clearPageHeader()
  {
    _pageHeader = null;
  }

  public String getServiceUrl()
  {
    return _serviceUrl;
  }

  public void setServiceUrl(String data)
  {
    if (!isEmpty(data))
    {
      _serviceUrl = data;
    }
    else
    {
      clearServiceUrl();
    }
  }

  public void clearServiceUrl()
  {
    _serviceUrl = null;
  }

  public String getShowVisibility()
  {
    return Integer.toString(_visibility);
  }

  /**
   * Parses an integer such as "3"; non-numeric text keeps the previous value, and empty input
   * resets it to 0.
   */
  public void setShowVisibility(String data)
  {
    if (!isEmpty(data))
    {
      try
      {
        _visibility = Integer.parseInt(data);
      }
      catch (Exception e)
      {

      }
    }
    else
    {
      clearShowVisibility();
    }
  }

  public void clearShowVisibility()
  {
    _visibility = 0;
  }

  public String getShowInternals()
  {
    return Boolean.toString(_showInternals);
  }

  /**
   * Boolean.parseBoolean never throws: "TRUE" gives true, while "yes" or any other non-empty text
   * gives false; empty input restores the default true.
   */
  public void setShowInternals(String data)
  {
    if (!isEmpty(data))
    {
      try
      {
        _showInternals = Boolean.parseBoolean(data);
      }
      catch (Exception e)
      {

      }
    }
    else
    {
      clearShowInternals();
    }
  }

  public void clearShowInternals()
  {
    _showInternals = true;
  }

  public String getMbeanPattern()
  {
    return _mbeanPattern;
  }

  public void setMbeanPattern(String data)
  {
    if (!isEmpty(data))
    {
      _mbeanPattern = data;
    }
    else
    {
      clearMBeanPattern();
    }
  }

  public void clearMBeanPattern()
  {
    _mbeanPattern = null;
  }

  public String getPreselectedMBean()
  {
    return _preselectedMBean;
  }

  /**
   * Returns the text after the first "::", or null if there is none; e.g. "a::b::c" gives "b::c".
   */
  public static String getMBeanServerPrefix(String pattern)
  {
    int ind = pattern.indexOf(MBeanBrowserConfig.MBEAN_SERVER_PREFIX_SEPERATOR);
    if (ind == -1) return null;
    else return pattern.substring(ind + MBeanBrowserConfig.MBEAN_SERVER_PREFIX_SEPERATOR.length());
  }

  /**
   * Keeps data only if JMXUtil parses it and its domain has no wildcard, so "*:type=X" is ignored
   * and the previous selection stays; empty input clears it.
   */
  public void setPreselectedMBean(String data)
  {
    if (!isEmpty(data))
    {
      ObjectName o = JMXUtil.getObjectNameFromString(data);
      if (o != null && !o.isDomainPattern()) _preselectedMBean = data;
      else return; // ignor data;
    }
    else
    {
      clearPreselectedMBean();
    }
  }

  public void clearPreselectedMBean()
  {
    _preselectedMBean = null;
  }

  /**
   * Returns the enum constant's name, or null when no style is set.
   */
  public String getTreeStyle()
  {
    if (_treeStyle == null) return null;
    else return _treeStyle.toString();
  }

  /**
   * TreeStyle.valueOf needs an exact, case-sensitive constant name such as JC_STYLE; anything else
   * leaves the current style, and empty input clears it to null.
   */
  public void setTreeStyle(String data)
  {
    if (!isEmpty(data))
    {
      try
      {
        _treeStyle = TreeStyle.valueOf(data);
      }
      catch (Exception e)
      {
        return; // ignor data;
      }
    }
    else
    {
      clearTreeStyle();
    }
  }

  public void clearTreeStyle()
  {
    _treeStyle = null;
  }

  public TreeStyle getTreeStyleSetting()
  {
    return _treeStyle;
  }

  public int getShowVisibilityFilter()
  {
    return _visibility;
  }

  public boolean getShowInternalsFilter()
  {
    return _showInternals;
  }

  public void setSearchResultSizeLimit(String searchResultSizeLimit)
  {
    if (!isEmpty(searchResultSizeLimit))
    {
      try
      {
        _searchResultSizeLimit = Integer.parseInt(searchResultSizeLimit);
      }
      catch (Exception e)
      {

      }
    }
  }
  
  public String getSearchResultSizeLimit()
  {
    return Integer.toString(_searchResultSizeLimit);
  }
  
  public int getSearchResultSizeLimitFilter()
  {
    return _searchResultSizeLimit;
  }
}
