/*
 * Keeps the MBean browser's search state in view-scope parameters held by the admin model, so the
 * search type, criteria, result list and a navigation cursor survive across requests.
 * getSearchBean creates one bean per view scope, and its constructor calls init to seed default
 * values. doSearch runs the model's find over the tree data and stores the matches with a cursor
 * of 0 and a limit-exceeded flag. goNext, goPrevious and goEntry move the cursor, and the getters
 * turn it into the current MBean, its tree node and display strings. clearSession removes every
 * key, so doExitSearch followed by init returns the page to its starting state.
 */
package oracle.sysman.emas.view.browser;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;
import javax.management.ObjectName;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.browser.MBeanBrowserAdminModel;
import oracle.sysman.emas.model.browser.MBeanNodeInfo;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

/**
 *
 * provides search functionalities for MBean Browser
 *
 *
 */
public class MBeanBrowserSearchBean
{
  private static final LoggerWrapper s_log = LoggerWrapper.getLogger(MBeanBrowserSearchBean.class);

  /**
   * Keys under which this bean and its state live in the admin model's view scope; clearSession
   * removes all eight of them, SEARCH_PANE_EXPANDED included.
   */
  public static final String         PAGEFLOW_MAP_KEY_SEARCH_BEAN                = "MBeanBrowserSearchBean";
  public static final String         PAGEFLOW_MAP_KEY_SEARCH_TAGS                = "MBeanBrowserSearchTags";
  public static final String         PAGEFLOW_MAP_KEY_SEARCH_SELECTED            = "MBeanBrowserSearchSelected";
  public static final String         PAGEFLOW_MAP_KEY_SEARCH_CRITERIA            = "MBeanBrowserSearchCriteriaData";
  public static final String         PAGEFLOW_MAP_KEY_SEARCH_RESULT_CURSOR       = "MBeanBrowserSearchResultCursor";
  public static final String         PAGEFLOW_MAP_KEY_SEARCH_RESULT              = "MBeanBrowserSearchResult";
  public static final String         PAGEFLOW_MAP_KEY_SEARCH_RESULT_LIMIT_EXCEEDED = "MBeanBrowserSearchResultLimitExceeded";

  public static final String         SEARCH_PANE_EXPANDED                        = "MBeanBrowserSearchPaneExpanded";

  private ResourceBundle             _rscBundle;

  private MBeanBrowserAdminModel     _adminModel;

  /**
   * Type and criteria of the last doSearch; -1 means no search has run yet, and
   * isSearchTypeUpdated then reports false.
   */
  private int                        _performedSearchType     = -1;
  private String                     _performedSearchCriteria = null;

  /**
   * The resource bundle comes from the model, and init runs at once so the default view-scope
   * values exist before any getter reads them.
   */
  public MBeanBrowserSearchBean(MBeanBrowserAdminModel adminModel)
  {
    _adminModel = adminModel;
    _rscBundle = _adminModel.getResourceBundle();

    init();
  }

  public void init()
  {

    // The choice list is built only when it is absent, so calling init again keeps a list that is
    // already stored.
    List<SelectItem> searchTags = (List)PageUtil.getViewScopeParam(
                                                                   PAGEFLOW_MAP_KEY_SEARCH_TAGS,
                                                                   _adminModel);

    if (searchTags == null)
    {
      // i18n: MBean_Name , Attributes, Operations, Expression
      String[] searchTagTexts = {
          _rscBundle.getString("MBEAN_NAME_SEARCH"),
          _rscBundle.getString("ATTRIBUTES_SEARCH"),
          _rscBundle.getString("OPERATIONS_SEARCH"),
          _rscBundle.getString("JMX_STYLE_SEARCH")
      };

      // The values are search type codes held as strings and paired by index with the labels: 1 is
      // the name search and the default in getSearchType, 2 turns on isMatchedAttributeInSearch
      // and 3 turns on isMatchedOperationInSearch.
      String[] searchTagVals = {
          Integer.toString(1), Integer.toString(2), Integer.toString(3),
          Integer.toString(4)
      };

      PageUtil.setViewScopeParam(
                                 PAGEFLOW_MAP_KEY_SEARCH_TAGS,
                                 PageUtil.getSelectChoiceUIData(
                                                                searchTagTexts,
                                                                searchTagVals),
                                 _adminModel);
    }

    Object selected = PageUtil.getViewScopeParam(
                                                 PAGEFLOW_MAP_KEY_SEARCH_SELECTED,
                                                 _adminModel);
    // Falls back to "1" only when nothing is stored, so a type the user picked earlier survives a
    // re-init.
    selected = (selected == null) ? Integer.toString(1) : selected;
    PageUtil.setViewScopeParam(PAGEFLOW_MAP_KEY_SEARCH_SELECTED, selected,
                               _adminModel);

    Object criteria = PageUtil.getViewScopeParam(
                                                 PAGEFLOW_MAP_KEY_SEARCH_CRITERIA,
                                                 _adminModel);
    // Stores an empty string when no criteria exist, so the key is never left unset after init.
    criteria = (criteria == null) ? "" : criteria;
    PageUtil.setViewScopeParam(PAGEFLOW_MAP_KEY_SEARCH_CRITERIA, criteria,
                               _adminModel);

    if (s_log.isDebugEnabled())
    {
      s_log.debug("Search Bean initialized");
    }
  }

  /**
   * True only after a search has run and the selected type now differs; for example, a search with
   * type 2 followed by selecting 3 gives true.
   */
  public boolean isSearchTypeUpdated()
  {
    int type = getSearchType();

    return ((_performedSearchType != -1) && (_performedSearchType != type));
  }

  /**
   * Compares the current trimmed criteria with the value that doSearch stored; GeneralUtil decides
   * what counts as a change.
   */
  public boolean isSearchCriteriaUpdated()
  {
    String criteria = getSearchCriteria();

    return (GeneralUtil.valueChangedIgnorNull(criteria,
                                              _performedSearchCriteria));
  }

  public int getSearchType()
  {
    String searchType = (String)PageUtil.getViewScopeParam(
                                                           PAGEFLOW_MAP_KEY_SEARCH_SELECTED,
                                                           _adminModel);

    // default to MBean name search
    int type = 1;
    // A null or non-numeric stored value makes parseInt throw, and the catch leaves the default 1,
    // so "abc" yields the name search.
    try
    {
      type = Integer.parseInt(searchType);
    }
    catch (Exception e)
    {
    }

    return type;
  }

  public String getSearchCriteria()
  {
    String criteria = (String)PageUtil.getViewScopeParam(
                                                         PAGEFLOW_MAP_KEY_SEARCH_CRITERIA,
                                                         _adminModel);

    // The result is trimmed, so leading and trailing spaces never reach the search or the match
    // checks.
    return GeneralUtil.trimString(criteria);
  }

  public void doSearch(MBeanNodeInfo currentSelectedNode) throws Exception
  {
    int type = getSearchType();

    // The search covers the nodes currently held in the view bean's tree model.
    List treeData = MBeanBrowserViewBean.getViewBean().getTreeModel()
        .getTreeData();

    List<ObjectName> result = new ArrayList<ObjectName>();

    String criteria = getSearchCriteria();
    // find receives an empty string instead of null, and that same value is kept as the performed
    // criteria.
    criteria = (criteria == null) ? "" : criteria;

    // find fills result and returns whether the match limit was exceeded.
    boolean exceedLimit = _adminModel.find(
                                           treeData,
                                           type,
                                           criteria,
                                           result);

    int cursor = 0;

    // The list is stored even when it is empty, so getShowSearchResult turns true after any
    // search. The cursor then restarts at the first entry.
    PageUtil.setViewScopeParam(PAGEFLOW_MAP_KEY_SEARCH_RESULT, result,
                               _adminModel);

    PageUtil.setViewScopeParam(
                               PAGEFLOW_MAP_KEY_SEARCH_RESULT_CURSOR,
                               new Integer(cursor), _adminModel);

    PageUtil.setViewScopeParam(
                               PAGEFLOW_MAP_KEY_SEARCH_RESULT_LIMIT_EXCEEDED,
                               exceedLimit, _adminModel);

    // save the search criteria when do search,
    // and if search type or criteria updated later
    // need to re-search
    _performedSearchType = type;
    _performedSearchCriteria = criteria;
  }

  /**
   * clearSession removes the result, cursor and selection keys, so init re-seeds type "1" and
   * empty criteria, and getShowSearchResult returns false.
   */
  public void doExitSearch()
  {
    clearSession(_adminModel);
    init();
  }

  public void goNext()
  {
    int cursor = getSearchResultNavCursor();

    int size = getSearchResultSize();

    cursor++;

    // Wraps past the last entry: with size 3, cursor 2 becomes 3 and then 0. With size 0 the
    // cursor stays at 0.
    if (cursor >= size)
    {
      cursor = 0;
    }

    PageUtil.setViewScopeParam(
                               PAGEFLOW_MAP_KEY_SEARCH_RESULT_CURSOR,
                               new Integer(cursor), _adminModel);
  }

  public void goPrevious()
  {
    int cursor = getSearchResultNavCursor();

    int size = getSearchResultSize();

    cursor--;

    // Wraps before the first entry: with size 3, cursor 0 becomes 2. With size 0, size - 1 is -1,
    // which is clamped back to 0.
    if (cursor < 0)
    {
      cursor = size - 1;
      if (cursor < 0)
      {
        cursor = 0;
      }
    }

    PageUtil.setViewScopeParam(
                               PAGEFLOW_MAP_KEY_SEARCH_RESULT_CURSOR,
                               new Integer(cursor), _adminModel);
  }

  /**
   * Points the cursor at the first entry equal to mbean; if nothing matches, or no result exists,
   * the stored cursor is left unchanged.
   */
  public void goEntry(ObjectName mbean)
  {
    List<ObjectName> result = getSearchResult();

    int cursor = 0;
    if (result != null)
    {
      for (int i = 0; i < result.size(); i++)
      {
        if (result.get(i).equals(mbean))
        {
          cursor = i;
          PageUtil.setViewScopeParam(
                                     PAGEFLOW_MAP_KEY_SEARCH_RESULT_CURSOR,
                                     new Integer(cursor), _adminModel);

          break;
        }
      }

    }
  }

  public boolean isMatchedAttributeInSearch(String attrName)
  {
    int type = getSearchType();
    if (type != 2)
    {
      return false;
    }
    String criteria = getSearchCriteria();

    // Case-insensitive substring test, true only when both strings are non-empty; criteria "heap"
    // matches attribute "HeapMemoryUsage".
    return (!(GeneralUtil.isEmpty(criteria)) && !(GeneralUtil.isEmpty(attrName)) && ((attrName.toUpperCase().indexOf(
        criteria.toUpperCase())) != -1));
  }

  public boolean isMatchedOperationInSearch(String operName)
  {

    int type = getSearchType();
    if (type != 3)
    {
      return false;
    }

    String criteria = getSearchCriteria();

    // Same case-insensitive substring rule as the attribute check, but used only for the
    // operations search type.
    return (!(GeneralUtil.isEmpty(criteria)) && !(GeneralUtil.isEmpty(operName)) && ((operName.toUpperCase().indexOf(
        criteria.toUpperCase())) != -1));
  }

  public boolean getShowSearchResult()
  {
    Collection<ObjectName> result = getSearchResult();

    // Reports whether any search has stored a result, even an empty one; clearSession turns it
    // false again.
    return (result != null);
  }

  public List<ObjectName> getSearchResult()
  {
    return (List<ObjectName>)PageUtil.getViewScopeParam(
                                                        PAGEFLOW_MAP_KEY_SEARCH_RESULT,
                                                        _adminModel);
  }

  public int getSearchResultNavCursor()
  {
    Integer cursor = (Integer)PageUtil.getViewScopeParam(
                                                         PAGEFLOW_MAP_KEY_SEARCH_RESULT_CURSOR,
                                                         _adminModel);

    // A missing cursor reads as 0.
    return (cursor == null) ? 0 : cursor.intValue();
  }

  public int getSearchResultSize()
  {
    List<ObjectName> result = getSearchResult();

    return (result == null) ? 0 : result.size();
  }

  public ObjectName getSearchResultNavCurrentMBean()
  {
    int cursor = getSearchResultNavCursor();

    List<ObjectName> result = getSearchResult();

    // Reads the entry at the cursor that doSearch and the navigation methods keep; returns null
    // when there is no result or it is empty.
    if (result != null && result.size() > 0)
    {
      return result.get(cursor);
    }

    return null;
  }

  public MBeanNodeInfo getSearchResultNavCurrentNode()
  {
    ObjectName result = getSearchResultNavCurrentMBean();

    if (result == null)
    {
      return null;
    }

    List treeData = MBeanBrowserViewBean.getViewBean().getTreeModel()
        .getTreeData();

    if (treeData != null && treeData.size() > 0)
    {
      // Looks up the node by the MBean's canonical name, starting from the first entry of the tree
      // data; returns null if there is no current MBean or the tree is empty.
      return _adminModel.findNodeForMBean((MBeanNodeInfo)treeData.get(0),
                                          result.getCanonicalName());
    }

    return null;
  }

  public String getSearchResultString()
  {
    String str = "";
    int size = getSearchResultSize();

    // MSG_FOUND_NUMBER is formatted with the match count as its only argument, zero included.
    String temp = _rscBundle.getString("MSG_FOUND_NUMBER");
    if (size == 0)
    {
      str = MessageFormat.format(temp, size);
    }
    else
    {
      str = MessageFormat.format(temp, size);
    }

    return str;
  }

  public String getSearchResultNavString()
  {
    int cursor = getSearchResultNavCursor();

    int size = getSearchResultSize();

    // An empty or missing result gives the not-found message instead of a position.
    if (size == 0)
    {
      return _rscBundle.getString("MBEAN_SEARCH_NOT_FOUND");
    }

    String temp = _rscBundle.getString("MSG_FOUND_NAV");

    // The cursor is 0-based, so it is shown 1-based: cursor 0 of 5 results is formatted with the
    // arguments 1 and 5.
    return MessageFormat.format(temp, (cursor + 1), size);
  }

  public boolean getSearchPaneHeaderExpanded()
  {
    Boolean expanded = (Boolean)PageUtil.getViewScopeParam(SEARCH_PANE_EXPANDED, _adminModel);

    // The pane counts as collapsed until a toggle has stored a value.
    if (expanded == null)
    {
      return false;
    }
    else
    {
      return expanded.booleanValue();
    }
  }

  public String getSearchPaneHeaderIcon()
  {
    if (getSearchPaneHeaderExpanded())
    {
      return "/images/find_dwn.png";
    }
    else
    {
      return "/images/find_ena.png";
    }
  }

  /**
   * Flips the stored expanded flag; the first call stores TRUE because a missing flag reads as
   * collapsed.
   */
  public void searchPaneExpanded(ActionEvent event)
  {
    if (getSearchPaneHeaderExpanded())
    {
      PageUtil.setViewScopeParam(SEARCH_PANE_EXPANDED, Boolean.FALSE, _adminModel);
    }
    else
    {
      PageUtil.setViewScopeParam(SEARCH_PANE_EXPANDED, Boolean.TRUE, _adminModel);
    }
  }

  /**
   * Static so it can run without a bean. Removing the bean key makes the next getSearchBean build
   * a fresh instance.
   */
  public static void clearSession(MBeanBrowserAdminModel model)
  {
    PageUtil.removeViewScopeParam(
                                  PAGEFLOW_MAP_KEY_SEARCH_BEAN,
                                  model);

    PageUtil.removeViewScopeParam(
                                  SEARCH_PANE_EXPANDED,
                                  model);

    PageUtil.removeViewScopeParam(
                                  PAGEFLOW_MAP_KEY_SEARCH_TAGS,
                                  model);
    PageUtil.removeViewScopeParam(
                                  PAGEFLOW_MAP_KEY_SEARCH_SELECTED,
                                  model);
    PageUtil.removeViewScopeParam(
                                  PAGEFLOW_MAP_KEY_SEARCH_CRITERIA,
                                  model);
    PageUtil.removeViewScopeParam(
                                  PAGEFLOW_MAP_KEY_SEARCH_RESULT_CURSOR,
                                  model);
    PageUtil.removeViewScopeParam(
                                  PAGEFLOW_MAP_KEY_SEARCH_RESULT,
                                  model);
    PageUtil.removeViewScopeParam(
                                  PAGEFLOW_MAP_KEY_SEARCH_RESULT_LIMIT_EXCEEDED,
                                  model);
  }

  public static MBeanBrowserSearchBean getSearchBean(MBeanBrowserAdminModel model)
  {
    MBeanBrowserSearchBean sBean = (MBeanBrowserSearchBean)PageUtil.getViewScopeParam(
                                                                                       PAGEFLOW_MAP_KEY_SEARCH_BEAN, model);

    // Creates and caches the bean on first use, so its constructor's init runs only once per
    // stored instance.
    if (sBean == null)
    {
      sBean = new MBeanBrowserSearchBean(model);
      PageUtil.setViewScopeParam(PAGEFLOW_MAP_KEY_SEARCH_BEAN,
                                 sBean, model);
    }

    return sBean;
  }
}
