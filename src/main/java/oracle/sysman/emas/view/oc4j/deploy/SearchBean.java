/*
 * Keeps search results and a navigation cursor for a deployment plan editor in page-flow scope
 * through PageUtil, so they persist across requests while the bean holds only its resource bundle.
 * Construction resets both values to an empty list and cursor 0. goNext and goPrevious move the
 * cursor with wrap-around, and the string getters build result and position text from the bundle.
 */
package oracle.sysman.emas.view.oc4j.deploy;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;
import oracle.sysman.emas.view.browser.PageUtil;

public class SearchBean
{
  private static final LoggerWrapper s_log = LoggerWrapper.getLogger(SearchBean.class);

  public static final String PAGEFLOW_MAP_KEY_SEARCH_RESULT_CURSOR = "DploymentPlanEditorSearchResultCursor";

  public static final String PAGEFLOW_MAP_KEY_SEARCH_RESULT = "DploymentPlanEditorSearchResult";

  public static final String MSG_FOUND_NAV = "MSG_FOUND_NAV";

  public static final String MSG_FOUND_NUMBER = "MSG_FOUND_NUMBER";

  public static final String MSG_NOT_FOUND = "MSG_NOT_FOUND";

  private ResourceBundle _rscBundle;

  public SearchBean(ResourceBundle rscBundle)
  {
    _init(rscBundle);
  }

  /**
   * Removes and then sets both keys, so every new bean starts from an empty result list and cursor
   * 0, discarding any earlier search in the same page flow.
   */
  protected void _init(ResourceBundle rscBundle)
  {
    _rscBundle = rscBundle;
    PageUtil.removePageFlowScopeParam(PAGEFLOW_MAP_KEY_SEARCH_RESULT);
    PageUtil.removePageFlowScopeParam(PAGEFLOW_MAP_KEY_SEARCH_RESULT_CURSOR);

    List<AbstractTreeNode> result = new ArrayList<AbstractTreeNode>();
    int cursor = 0;

    PageUtil.setPageFlowScopeParam(PAGEFLOW_MAP_KEY_SEARCH_RESULT, result);
    PageUtil.setPageFlowScopeParam(PAGEFLOW_MAP_KEY_SEARCH_RESULT_CURSOR, new Integer(cursor));
  }

  public void doSearch()
  {
    doSearch(null);
  }

  public void doSearch(AbstractTreeNode currentSelectedNode)
  {
  }

  /**
   * Wraps past the end. With size 3, cursor 2 becomes 0; with an empty list, or with no cursor
   * stored (read as -1), the cursor becomes 0.
   */
  public void goNext()
  {
    int cursor = getSearchResultNavCursor();
    int size = getSearchResultSize();

    if(++cursor >= size)
    {
      cursor = 0;
    }

    PageUtil.setPageFlowScopeParam(PAGEFLOW_MAP_KEY_SEARCH_RESULT_CURSOR, new Integer(cursor));
  }

  /**
   * Wraps before the start. With size 3, cursor 0 becomes 2; with an empty list it stays at 0
   * instead of going to -1.
   */
  public void goPrevious()
  {
    int cursor = getSearchResultNavCursor();
    int size = getSearchResultSize();

    if(--cursor < 0)
    {
      cursor = size - 1;
      if(cursor < 0)
      {
        cursor = 0;
      }
    }

    PageUtil.setPageFlowScopeParam(PAGEFLOW_MAP_KEY_SEARCH_RESULT_CURSOR, new Integer(cursor));
  }

  /**
   * True whenever a result list is stored, even an empty one, which _init always stores.
   */
  public boolean getShowSearchResult()
  {
    List<AbstractTreeNode> result = getSearchResult();
    return (result != null);
  }

  public List<AbstractTreeNode> getSearchResult()
  {
    return (List<AbstractTreeNode>) PageUtil.getPageFlowScopeParam(PAGEFLOW_MAP_KEY_SEARCH_RESULT);
  }

  public void setSearchResult(List<AbstractTreeNode> data)
  {
    PageUtil.setPageFlowScopeParam(PAGEFLOW_MAP_KEY_SEARCH_RESULT, data);
  }

  public int getSearchResultNavCursor()
  {
    Integer cursor = (Integer) PageUtil.getPageFlowScopeParam(PAGEFLOW_MAP_KEY_SEARCH_RESULT_CURSOR);

    // -1 signals that no cursor is stored.
    return cursor == null ? -1 : cursor.intValue();
  }

  public void setSearchResultNavCursor(int data)
  {
    PageUtil.setPageFlowScopeParam(PAGEFLOW_MAP_KEY_SEARCH_RESULT_CURSOR, data);
  }

  public int getSearchResultSize()
  {
    List<AbstractTreeNode> result = getSearchResult();

    return (result == null ? 0 : result.size());
  }

  /**
   * Returns null when no list is stored or the cursor is outside 0 to size-1.
   */
  public AbstractTreeNode getSearchResultNavCurrentNode()
  {
    int cursor = getSearchResultNavCursor();
    List<AbstractTreeNode> result = getSearchResult();

    if(result != null && cursor >= 0 && cursor < result.size())
    {
      return result.get(cursor);
    }

    return null;
  }

  /**
   * With no results it returns MSG_NOT_FOUND; otherwise the count fills {0} of MSG_FOUND_NUMBER.
   */
  public String getSearchResultString()
  {
    int size = getSearchResultSize();
    if(size == 0)
    {
      return _rscBundle.getString(MSG_NOT_FOUND);
    }

    String temp = _rscBundle.getString(MSG_FOUND_NUMBER);
    return MessageFormat.format(temp, size);
  }

  /**
   * Shows a 1-based position, so cursor 0 of 4 results is formatted as 1 and 4. With no results,
   * the raw cursor is shown instead, which is 0 after _init.
   */
  public String getSearchResultNavString()
  {
    int cursor = getSearchResultNavCursor();
    int size = getSearchResultSize();

    String temp = _rscBundle.getString(MSG_FOUND_NAV);
    if(size == 0)
    {
      return MessageFormat.format(temp, cursor, size);
    }
    else
    {
      return MessageFormat.format(temp, cursor + 1, size);
    }
  }
}
