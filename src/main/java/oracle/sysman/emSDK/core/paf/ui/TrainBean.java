package oracle.sysman.emSDK.core.paf.ui;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

import org.apache.log4j.Category;

@Deprecated
@DeprecatedSince("12.1.0.1.0")
public abstract class TrainBean
{
  private static final Category LOGGER
    = Category.getInstance(TrainBean.class);

  protected static final String TRAIN_PAGE_URL = "url";

  protected final Vector m_oTrainList = new Vector();

  protected LinkedHashMap m_oPageIndexList  = new LinkedHashMap();

  // currently selected index
  protected int m_iSelectedIndex;

  // previously selected index
  protected int m_iPrevSelectedIndex;

  // used for rendering train in wizard style
  protected int m_iMaxVisitedIndex;

  public TrainBean()
  {
    // Calls the abstract initializeTrainList from this constructor, before any subclass field
    // initializers have run.
    reset();
  }

  public void reset()
  {
    initializeTrainList();

    // start at index 0
    m_iPrevSelectedIndex = -1;
    // Previous index -1 makes isForward true on the first page, so skip() there moves on.
    m_iSelectedIndex = 0;
    m_iMaxVisitedIndex = 0;
  }

  /**
   * Get the vector of train information.
   */
  public Vector getTrainList()
  {
    return m_oTrainList;
  }

  /**
   * Get the index of the currently selected train step.
   */
  public Object getSelectedIndex()
  {
    return new Integer(m_iSelectedIndex);
  }

  /**
   * Get the index of the previously selected train step.
   */
  public int getPreviousIndex()
  {
    return m_iPrevSelectedIndex;
  }

  /**
   * Get the index of the previously selected train step as an object.
   * This method is used in EL where an int doesnt work but an
   * object is perfect.
   */
  public Object getPreviousIndexObject()
  {
    // The int is autoboxed to an Integer for EL.
    return getPreviousIndex();
  }

  /**
   * Get the total number of steps in the train.
   */
  public Object getMaxIndex()
  {
    return new Integer(m_oTrainList.size());
  }

  /**
   * Get the minimum number of steps (1) in the train.
   */
  public Object getMinIndex()
  {
    return new Integer(1);
  }

  /**
   * Return currently selected navigation bar index
   */
  public int getNavBarValue()
  {
    // since navigation bar gets clicked, we assume that it is already
    // on the next page.
    return m_iSelectedIndex + 1;
  }

  /**
   * Return currently selected navigation bar index.
   * This method is used in the navigation bar.
   */
  public Object getCurrentNavBarIndex()
  {
    return new Integer(getNavBarValue());
  }

  /**
   * Return the maximum train step visited so far.
   */
  public Object getMaxVisitedIndex()
  {
    // Screen indexes are 1-based, so internal index 0 is reported as 1.
    return new Integer(m_iMaxVisitedIndex +1);
  }

  /**
   * Reset the maximum value of train steps visited so far to current page.
   */
  public void resetMaxVisitedToCurrentPage()
  {
    m_iMaxVisitedIndex = m_iSelectedIndex;
  }

  /**
   * Return true if the current page is the finish page.
   */
  public boolean getRenderFinishButton()
  {
    // With an empty train this is always false, since the selected index never drops below 0.
    return (m_iSelectedIndex == (m_oTrainList.size() - 1));
  }

  private void setSelectedIndex(int iIndex)
  {
    // set the previous selection
    m_iPrevSelectedIndex = m_iSelectedIndex;

    // now set the current selection
    m_iSelectedIndex = iIndex;
  }

  /**
   * Go to a particular page. This is mostly used as navigation bar.
   * The index is 1-based; out-of-range indexes are ignored. The
   * maximum visited index is raised if the new page lies beyond it.
   */
  public void gotoPage( int iIndex )
  {
    // to take care of screen index to internal index change
    iIndex = iIndex -1;

    // After the shift, valid indexes run from 0 to size-1, so gotoPage(3) on a three-page train
    // selects internal index 2.
    if ( (iIndex < 0) || (iIndex > m_oTrainList.size()-1))
      return;

    setSelectedIndex(iIndex);

    // set local vars
    if (m_iSelectedIndex > m_iMaxVisitedIndex)
      m_iMaxVisitedIndex = m_iSelectedIndex;
  }

  /**
   * Navigate to the next page.
   */
  public void next()
  {
    // At the last page nothing changes, including the previous index.
    if (m_iSelectedIndex >= m_oTrainList.size()-1)
    {
      LOGGER.warn(
        "Attempting to navigate to the next page, but the current page index is "
        + m_iSelectedIndex
        + " in list of size "
        + m_oTrainList.size());
      return;
    }

    setSelectedIndex(m_iSelectedIndex + 1);

    if (m_iSelectedIndex > m_iMaxVisitedIndex)
      m_iMaxVisitedIndex = m_iSelectedIndex;
  }

  /**
   * Navigate to the previous page.
  */
  public void back()
  {
    if ( m_iSelectedIndex <=0 )
    {
      LOGGER.warn(
        "Attempting to navigate to previous page, but the current page"
        + " index is " + m_iSelectedIndex);
      return;
    }

    setSelectedIndex(m_iSelectedIndex-1);
  }

  /**
   * Skip forward or backward. This is used when a page is disabled.
   */
  public void skip()
  {
    // Direction comes from the last move; after gotoPage to the current page, the indexes are
    // equal and this goes back.
    if ( isForward())
    {
      next();
    }
    else
    {
      back();
    }
  }

  /**
   * Check if we are navigating forward.
   */
  public boolean isForward ()
  {
    return m_iSelectedIndex > m_iPrevSelectedIndex;
  }

  /**
   * Check if we are navigating backward.
   */
  public boolean isBackward ()
  {
    return m_iSelectedIndex < m_iPrevSelectedIndex;
  }

  /**
   * Get the current page JSP URL.
   */
  public String getCurrentPageURL()
  {
    // Fails with an index exception if the train list is empty.
    Map option = (Map)m_oTrainList.elementAt(m_iSelectedIndex);
    String url = (String)option.get(TRAIN_PAGE_URL);
    return url;
  }

  public int getPageIndex(String url)
  {
    // Returns -1 for a url that was never added.
    Integer index = (Integer)m_oPageIndexList.get(url);
    if (index != null)
      return index.intValue();
    else
      return -1;
  }

  public abstract void initializeTrainList();

  protected void addToTrainList (String textID, String url)
  {
    addToTrainList(textID, url, true);
  }

  protected void addToTrainList (String textID, String url, boolean isRendered)
  {
    // The index is taken before the element is added, so it matches the element's position; a
    // repeated url maps to its latest position.
    m_oPageIndexList.put(url, new Integer(m_oTrainList.size()));

    // add train
    Map option = new HashMap();
    option.put("textKey", textID);
    option.put(TRAIN_PAGE_URL, url);
    // Pages that are not rendered still occupy an index in both lists.
    option.put("trainRendered", new Boolean(isRendered));
    m_oTrainList.addElement(option);
  }
}
