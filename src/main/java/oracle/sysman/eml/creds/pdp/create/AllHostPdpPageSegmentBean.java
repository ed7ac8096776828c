package oracle.sysman.eml.creds.pdp.create;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.eml.mntr.util.GenDataObjectList;

/**
 * Sorts and pages the PDP list shown on the all-host page.
 */
public class AllHostPdpPageSegmentBean {
  private GenDataObjectList m_pageData = null;
  private Integer m_startLocation;

  public AllHostPdpPageSegmentBean()
  {
  }

  public void setPageData(GenDataObjectList pdpData)
  {
    m_pageData = pdpData;
  }

  public GenDataObjectList getPageData()
  {
    return m_pageData;
  }

  /*
   * Sorts the PDP list
   */
  public void doSort(HttpServletRequest request)
  {
    String sortValue = request.getParameter("value");
    String sortState = request.getParameter("state");
    if (sortValue != null)
    {
      int columnIndex = 0;
      try
      {
          // A non-numeric "value" is ignored and the sort falls back to column 0.
          columnIndex = Integer.parseInt(sortValue);
      }
      catch (NumberFormatException nfe)
      {
      }

      if (sortState != null && sortState.trim().length() > 0)
      {
        boolean ascending = false;
        // Any state other than exactly "ascending" counts as descending; an empty or blank state
        // uses the list's one-argument sort instead.
        if(sortState.equals("ascending"))
        {
          ascending = true;
        }
          // The second argument is the negation of ascending, so "ascending" passes false.
          m_pageData.sort(columnIndex, !ascending);
      }
      else
      {
          m_pageData.sort(columnIndex);
      }

      // move view to the first page after sorting
      if ( m_pageData.getMax() > m_pageData.getBlockSize() )
      {
          m_pageData.setStart(0);
      }
      // The start location is reset on every sort, even when the list fits on one page and
      // setStart was skipped.
      setStartLocation( new Integer(0) );
    }
  }

  /*
   * Takes the view of the table to a particular location
   */
  public void doGoto(HttpServletRequest request)
  {
    String gotoVal = request.getParameter("value");

    if( gotoVal == null || "".equals(gotoVal.trim()) )
    {
      // A missing or blank "value" goes to position 0.
      gotoVal = "0";
    }
    PdpUIUtil.paginateListData(m_pageData, gotoVal);
    // "all" or a non-numeric value, such as " 5" with its surrounding spaces, records a start
    // location of 0 after paginateListData has run.
    int startLoc = 0;
    try { startLoc = Integer.parseInt(gotoVal); } catch (NumberFormatException e) { startLoc = 0; }
    setStartLocation( new Integer(startLoc) );
  }

  /*
   * Accessor for the location to which the view is to be moved
   */
  public Integer getStartLocation()
  {
    return m_startLocation;
  }

  /*
   * Mutator for the location to which the view is to be moved
   */
  public void setStartLocation(Integer val)
  {
    m_startLocation = val;
  }
}
