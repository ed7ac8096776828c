/*
 * Builds the divergence table rows for each application and page from the ERROR_SUMMARY view, for
 * one trial or for two trials matched row by row. The constructor picks the mode from whether
 * compareTrialID is still -1. It builds the full row list once and starts a filtered list as a
 * copy of it. The getters return the filtered list. filter() and filterTwoTrial() rebuild the
 * filtered list from the full list each time, using the page text and divergence type last set
 * through the setters. Only the lists for the active mode are built; the other pair stays null.
 */
package oracle.sysman.as.asreplay.ui.report;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.model.SelectItem;

import oracle.sysman.as.asreplay.pojo.report.Data;
import oracle.sysman.as.asreplay.pojo.report.DataView;
import oracle.sysman.as.asreplay.pojo.report.ReportConst;
import oracle.sysman.as.asreplay.pojo.report.ReportData;
import oracle.sysman.as.asreplay.ui.util.AsAsreplayUiMsgUtil;

public class Divergences
{
  private long mainTrialID = -1;
  /**
   * Holding -1 marks single-trial mode; the two-argument constructor leaves it at -1.
   */
  private long compareTrialID  = -1;
  private ReportData resultData;
  /**
   * Full rows for single-trial mode; the filtered list below holds the same row objects, not
   * copies.
   */
  private List<TrialDiv> trialDivData;
  private List<TrialDiv> filteredTrialDivData;
  /**
   * Full rows for compare mode, one per row of the main trial.
   */
  private List<TwoTrialDiv> twoTrialDivData;
  private List<TwoTrialDiv> filteredTwoTrialDivData;

  /**
   * Cached on first use by getDivTypeFilterItems.
   */
  private List<SelectItem> selectItems;

  /**
   * Expects an exact DivType constant name, such as the item values from getDivTypeFilterItems;
   * any other string makes valueOf throw IllegalArgumentException, and null throws
   * NullPointerException.
   */
  public void setFilterDivType(String filterDivType)
  {
    this.filterDivType = DivType.valueOf(filterDivType);
  }

  public String getFilterDivType()
  {
    return this.filterDivType.toString();
  }

  /**
   * Builds five items, one per DivType constant, with ALL_DIV first. Each item value is the
   * constant name, so a selection can be passed back through setFilterDivType. Each label is
   * looked up by message key.
   */
  public List<SelectItem> getDivTypeFilterItems()
  {
    if(selectItems == null)
    {
      selectItems = new ArrayList<SelectItem>();
      selectItems.add(new SelectItem(DivType.ALL_DIV.toString(),
          AsAsreplayUiMsgUtil.getString("REP_ALL_DIV")));
      selectItems.add(new SelectItem(DivType.ACCESS.toString(),
          AsAsreplayUiMsgUtil.getString("METRIC_ACCESS_ERRORS")));
      selectItems.add(new SelectItem(DivType.SERVER.toString(),
          AsAsreplayUiMsgUtil.getString("METRIC_SERVER_ERRORS")));
      selectItems.add(new SelectItem(DivType.NETWORK.toString(),
          AsAsreplayUiMsgUtil.getString("METRIC_NETWORK_ERRORS")));
      selectItems.add(new SelectItem(DivType.CONTENT.toString(),
          AsAsreplayUiMsgUtil.getString("METRIC_CONTENT_ERRORS")));
    }
    return selectItems;
  }

  /**
   * Null or empty turns the page filter off in both filter methods.
   */
  public void setFilterPageStr(String filterPageStr)
  {
    this.filterPageStr = filterPageStr;
  }

  public String getFilterPageStr()
  {
    return this.filterPageStr;
  }

  /**
   * ALL_DIV keeps every row that passes the page filter; each other value drops rows that have no
   * divergences of that kind.
   */
  public static enum DivType
  {
    ALL_DIV,
    ACCESS,
    SERVER,
    NETWORK,
    CONTENT
  }

  /**
   * The default keeps every row until a type is chosen.
   */
  private DivType filterDivType = DivType.ALL_DIV;
  private String filterPageStr = null;

  /**
   * Passing -1 as compareTrialID gives the same single-trial report as the two-argument
   * constructor.
   */
  public Divergences(long mainTrialID, long compareTrialID, ReportData resultData)
  {
    this.mainTrialID = mainTrialID;
    this.compareTrialID = compareTrialID;
    this.resultData = resultData;
    prepareData();
  }

  public Divergences(long mainTrialID, ReportData resultData)
  {
    this.mainTrialID = mainTrialID;
    this.resultData = resultData;
    prepareData();
  }

  private void prepareData()
  {
    if(!isCompareMode())
    {
      prepareWorkloadReport();
    }
    else
    {
      prepareTrialCompareReport();
    }
  }

  /**
   * Makes one TrialDiv per ERROR_SUMMARY row, in row order; the casts require each count column to
   * hold an Integer.
   */
  private void prepareWorkloadReport()
  {
    // get the divergence data for the trial
    Data d1 = resultData.search(mainTrialID, DataView.ViewName.ERROR_SUMMARY);
    List<Object[]> divData = d1.getDataRows();
    trialDivData = new ArrayList<TrialDiv>();

    // add a row for each application/page combination
    for (Object[] row : divData)
    {
      // add the row
      trialDivData.add(
          new TrialDiv(
            (String)d1.getData(row, ReportConst.ErrorSummaryColApplication),
            (String)d1.getData(row, ReportConst.ErrorSummaryColPage),
            ((Integer)d1.getData(row, ReportConst.ErrorSummaryColNumRequests)).intValue(),
            ((Integer)d1.getData(row, ReportConst.ErrorSummaryColDivTotal)).intValue(),
            ((Integer)d1.getData(row, ReportConst.ErrorSummaryColDivAccess)).intValue(),
            ((Integer)d1.getData(row, ReportConst.ErrorSummaryColDivServer)).intValue(),
            ((Integer)d1.getData(row, ReportConst.ErrorSummaryColDivNetwork)).intValue(),
            ((Integer)d1.getData(row, ReportConst.ErrorSummaryColDivContent)).intValue()
      ));

    }

    // put a reference to the table rows in the filter array list
    filteredTrialDivData = new ArrayList<TrialDiv>();
    // Starting with every row lets getTrialDivData show the whole table before filter() is first
    // called.
    filteredTrialDivData.addAll(trialDivData);
  }

  /**
   * Rows come only from the main trial, so a page found only in the compare trial gets no row.
   * Each main row is matched in the compare data by its seek keys.
   */
  private void prepareTrialCompareReport()
  {
    // View of the error summary data
    Data d1 = resultData.search(mainTrialID, DataView.ViewName.ERROR_SUMMARY);
    Data d2 = resultData.search(compareTrialID, DataView.ViewName.ERROR_SUMMARY);

    // Keys for row search
    String[] keys = null;
    Object[] sRow = null;
    boolean isNull = false;

    twoTrialDivData = new ArrayList<TwoTrialDiv>();
    for (Object[] row : d1.getDataRows())
    {
      keys = d1.getSeekKeyArray(row);
      // A null result means the compare trial has no matching row. For example, a main row with 10
      // requests and 2 access divergences and no match becomes t1 counts 10 and 2 and t2 counts 0
      // and 0.
      sRow = d2.seek(keys);
      isNull = sRow == null;

      // add the row
      twoTrialDivData.add(
          new TwoTrialDiv(
            (String)d1.getData(row, ReportConst.ErrorSummaryColApplication),
            (String)d1.getData(row, ReportConst.ErrorSummaryColPage),
            ((Integer)d1.getData(row, ReportConst.ErrorSummaryColNumRequests)).intValue(),
            ((Integer)d1.getData(row, ReportConst.ErrorSummaryColDivAccess)).intValue(),
            ((Integer)d1.getData(row, ReportConst.ErrorSummaryColDivServer)).intValue(),
            ((Integer)d1.getData(row, ReportConst.ErrorSummaryColDivNetwork)).intValue(),
            ((Integer)d1.getData(row, ReportConst.ErrorSummaryColDivContent)).intValue(),
            (isNull? 0 : ((Integer)d2.getData(sRow, ReportConst.ErrorSummaryColNumRequests)).intValue()),
            (isNull? 0 : ((Integer)d2.getData(sRow, ReportConst.ErrorSummaryColDivAccess)).intValue()),
            (isNull? 0 : ((Integer)d2.getData(sRow, ReportConst.ErrorSummaryColDivServer)).intValue()),
            (isNull? 0 : ((Integer)d2.getData(sRow, ReportConst.ErrorSummaryColDivNetwork)).intValue()),
            (isNull? 0 : ((Integer)d2.getData(sRow, ReportConst.ErrorSummaryColDivContent)).intValue())
      ));
    }

    // put a reference to the table rows in the filter array list
    filteredTwoTrialDivData = new ArrayList<TwoTrialDiv>();
    // Starts with every row, as in the single-trial case.
    filteredTwoTrialDivData.addAll(twoTrialDivData);
  }

  public List<TrialDiv> getTrialDivData()
  {
    // Always the same list instance, so the results of filter() appear here without a new
    // reference.
    return filteredTrialDivData;
  }

  public List<TwoTrialDiv> getTwoTrialDivData()
  {
    return filteredTwoTrialDivData;
  }

  private boolean isCompareMode()
  {
    return compareTrialID != -1;
  }

  /**
   * One single-trial table row; the filter methods read its fields directly.
   */
  public static class TrialDiv
  {
    private String app;
    private String page;
    private int reqPlayed;
    private int totalErrNum;
    private int accessErrNum;
    private int serverErrNum;
    private int networkErrNum;
    private int contentErrNum;

    public TrialDiv(String app, String page, int reqPlayed, int totalErrNum,
                    int accessErrNum, int serverErrNum, int networkErrNum, int contentErrNum)
    {
      this.app = app;
      this.page = page;
      this.reqPlayed = reqPlayed;
      this.totalErrNum = totalErrNum;
      this.accessErrNum = accessErrNum;
      this.serverErrNum = serverErrNum;
      this.networkErrNum = networkErrNum;
      this.contentErrNum = contentErrNum;
    }

    public String getApp()
    {
      return app;
    }

    public String getPage()
    {
      return page;
    }

    public int getReqPlayed()
    {
      return reqPlayed;
    }

    public int getTotalErrNum()
    {
      return totalErrNum;
    }

    public int getAccessErrNum()
    {
      return accessErrNum;
    }

    public int getServerErrNum()
    {
      return serverErrNum;
    }

    public int getNetworkErrNum()
    {
      return networkErrNum;
    }

    public int getContentErrNum()
    {
      return contentErrNum;
    }
  }

  /**
   * One compare-mode row: t1 values come from the main trial and t2 values from the compare trial.
   * Unlike TrialDiv, it carries no total divergence count.
   */
  public static class TwoTrialDiv
  {
    private String app;
    private String page;
    private int t1ReqPlayed;
    private int t1AccessErrNum;
    private int t1ServerErrNum;
    private int t1NetworkErrNum;
    private int t1ContentErrNum;
    private int t2ReqPlayed;
    private int t2AccessErrNum;
    private int t2ServerErrNum;
    private int t2NetworkErrNum;
    private int t2ContentErrNum;

    public TwoTrialDiv(String app, String page,
                       int t1ReqPlayed, int t1accessErrNum, int t1serverErrNum,
                       int t1networkErrNum, int t1contentErrNum,
                       int t2ReqPlayed, int t2accessErrNum, int t2serverErrNum,
                       int t2networkErrNum, int t2contentErrNum)
    {
      this.app = app;
      this.page = page;
      this.t1ReqPlayed = t1ReqPlayed;
      this.t1AccessErrNum = t1accessErrNum;
      this.t1ServerErrNum = t1serverErrNum;
      this.t1NetworkErrNum = t1networkErrNum;
      this.t1ContentErrNum = t1contentErrNum;
      this.t2ReqPlayed = t2ReqPlayed;
      this.t2AccessErrNum = t2accessErrNum;
      this.t2ServerErrNum = t2serverErrNum;
      this.t2NetworkErrNum = t2networkErrNum;
      this.t2ContentErrNum = t2contentErrNum;
    }

    public String getApp()
    {
      return app;
    }

    public String getPage()
    {
      return page;
    }

    public int getT1ReqPlayed()
    {
      return t1ReqPlayed;
    }

    public int getT1AccessErrNum()
    {
      return t1AccessErrNum;
    }

    public int getT1ServerErrNum()
    {
      return t1ServerErrNum;
    }

    public int getT1NetworkErrNum()
    {
      return t1NetworkErrNum;
    }

    public int getT1ContentErrNum()
    {
      return t1ContentErrNum;
    }

    public int getT2ReqPlayed()
    {
      return t2ReqPlayed;
    }

    public int getT2AccessErrNum()
    {
      return t2AccessErrNum;
    }

    public int getT2ServerErrNum()
    {
      return t2ServerErrNum;
    }

    public int getT2NetworkErrNum()
    {
      return t2NetworkErrNum;
    }

    public int getT2ContentErrNum()
    {
      return t2ContentErrNum;
    }
  }

  /**
   * Resets the filtered list to all rows, then removes rows through the iterator, which avoids a
   * ConcurrentModificationException. The page test comes first, and a row that fails it is removed
   * without checking its type. Under ALL_DIV no type branch matches, so every row that passes the
   * page test stays.
   */
  public void filter()
  {
    filteredTrialDivData.clear();
    filteredTrialDivData.addAll(trialDivData);

    Iterator<TrialDiv> itr = filteredTrialDivData.iterator();
    TrialDiv currentRow;
    while(itr.hasNext())
    {
      currentRow = itr.next();
      // page filter is a case-insensitive prefix match
      if(filterPageStr != null && !filterPageStr.isEmpty() &&
          !currentRow.page.regionMatches(true, 0, filterPageStr, 0, filterPageStr.length()))
      {
        itr.remove();
      }
      else if(DivType.ACCESS == filterDivType)
      {
        if(currentRow.accessErrNum == 0)
          itr.remove();
      }
      else if(DivType.SERVER == filterDivType)
      {
        if(currentRow.serverErrNum == 0)
          itr.remove();
      }
      else if(DivType.NETWORK == filterDivType)
      {
        if(currentRow.networkErrNum == 0)
          itr.remove();
      }
      else if(DivType.CONTENT == filterDivType)
      {
        if(currentRow.contentErrNum == 0)
          itr.remove();
      }
    }
  }

  /**
   * Works like filter() but on the compare rows. The page test here is a case-sensitive substring
   * match, not a prefix match: "ord" keeps "myorder.jsp" but drops "Order.jsp".
   */
  public void filterTwoTrial()
  {
    filteredTwoTrialDivData.clear();
    filteredTwoTrialDivData.addAll(twoTrialDivData);

    Iterator<TwoTrialDiv> itr = filteredTwoTrialDivData.iterator();
    TwoTrialDiv currentRow;
    while(itr.hasNext())
    {
      currentRow = itr.next();
      if((filterPageStr != null && filterPageStr.length() > 0) &&
          !currentRow.page.contains(filterPageStr))
      {
        itr.remove();
      }
      // a row is kept if either trial has divergences of the selected type
      else if(DivType.ACCESS == filterDivType)
      {
        // For example, a row with t1 access count 0 and t2 access count 3 stays.
        if(currentRow.t1AccessErrNum == 0 && currentRow.t2AccessErrNum == 0)
          itr.remove();
      }
      else if(DivType.SERVER == filterDivType)
      {
        if(currentRow.t1ServerErrNum == 0 && currentRow.t2ServerErrNum == 0)
          itr.remove();
      }
      else if(DivType.NETWORK == filterDivType)
      {
        if(currentRow.t1NetworkErrNum == 0 && currentRow.t2NetworkErrNum == 0)
          itr.remove();
      }
      else if(DivType.CONTENT == filterDivType)
      {
        if(currentRow.t1ContentErrNum == 0 && currentRow.t2ContentErrNum == 0)
          itr.remove();
      }
    }
  }

}
