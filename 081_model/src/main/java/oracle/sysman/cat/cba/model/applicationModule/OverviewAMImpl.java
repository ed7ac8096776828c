/*
 * Serves the chargeback overview screens as an ADF application module: it looks up named view
 * objects, runs their queries with bind parameters and view criteria, and turns the result rows
 * into SummaryItem lists, maps, SummaryResult tables and SummaryModelBean objects for the UI.
 * Usage summary settings are read from and written to the cba.summary parameter group of
 * CatSourceParamValueVO1, and loadUsageSummaryTrendData then rewrites the UsageTrendVO1 query for
 * the chosen categories and dates. Peak hour sets and their peak hours are created, renamed,
 * updated and deleted through PeakHourSetVO1 and PeakHourVO1. On success the peak hour mutators
 * commit the shared DB transaction, and most of them roll it back on failure. Most read methods
 * log and swallow exceptions and close their row set afterwards, while the write methods rethrow
 * failures as EMSystemException.
 */
package oracle.sysman.cat.cba.model.applicationModule;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ViewLinkImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.sysman.cat.cba.model.CBAUtil;
import oracle.sysman.cat.cba.model.applicationModule.common.OverviewAM;
import oracle.sysman.cat.cba.model.summary.SummaryModelBean;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cat.regions.uimodel.DBUtil;
import oracle.sysman.sdkImpl.cat.regions.uimodel.applicationModule.ChargebackPlanAMImpl;
import oracle.sysman.sdkImpl.cat.regions.uimodel.summary.SummaryHelper;
import oracle.sysman.sdkImpl.cat.regions.uimodel.summary.SummaryItem;
import oracle.sysman.sdkImpl.cat.regions.uimodel.summary.SummaryResult;
import oracle.sysman.sdkImpl.cat.regions.uimodel.summary.SummarySettings;
import oracle.sysman.sdkImpl.cat.regions.uimodel.utility.CbaUiModelUtil;
import oracle.sysman.sdkImpl.sdkcat.cba.model.pojo.CbaErrorCode;
import oracle.sysman.sdkImpl.sdkcat.cba.model.pojo.PeakHourDef;
import oracle.sysman.sdkImpl.sdkcat.cba.model.pojo.PeakHourSet;

/**
 * Each getXxx view object method resolves an instance by name on this module and casts it to the
 * EMSDK implementation class; the methods below share those instances, so criteria and query text
 * set by one call stay in place for the next.
 */
public class OverviewAMImpl extends EMApplicationModuleImpl 
implements OverviewAM {

  /**
   * This is the default constructor (do not remove).
   */
  public OverviewAMImpl() {
    super();
  }

  /**
   * Getters look the instance up on every call and keep no reference of their own.
   */
  public EMViewObjectImpl getETLErrorSummaryVO1() {
    return (EMViewObjectImpl)findViewObject("ETLErrorSummaryVO1");
  }

  public EMViewObjectImpl getNoGroupUserCountVO1() {
    return (EMViewObjectImpl)findViewObject("NoGroupUserCountVO1");
  }

  public EMViewObjectImpl getConsumerSummaryVO1() {
    return (EMViewObjectImpl)findViewObject("ConsumerSummaryVO1");
  }

  public EMViewObjectImpl getPlanSummaryVO1() {
    return (EMViewObjectImpl)findViewObject("PlanSummaryVO1");
  }

  public EMViewObjectImpl getCBATargetTypeVO1() {
    return (EMViewObjectImpl)findViewObject("CBATargetTypeVO1");
  }

  public EMViewObjectImpl getTargetConsumerVO1() {
    return (EMViewObjectImpl)findViewObject("TargetConsumerVO1");
  }

  public EMViewObjectImpl getTargetPlanVO1() {
    return (EMViewObjectImpl)findViewObject("TargetPlanVO1");
  }
  
  public EMViewObjectImpl getChargePeriodVO1() {
    return (EMViewObjectImpl)findViewObject("ChargePeriodVO1");
  }
  
  public EMViewObjectImpl getChargeTargetTypeVO1() {
    return (EMViewObjectImpl)findViewObject("ChargeTargetTypeVO1");
  }
  
  public EMViewObjectImpl getUsageTrendVO1() {
      return (EMViewObjectImpl)findViewObject("UsageTrendVO1");
  }
  

  /**
   * Passes this module's DB transaction to SummaryHelper; the returned dates go to
   * SummarySettings.setTimeRange together with the period name in processUsageParameterValueRow.
   */
  public Date[] getStartEndDates(String periodType) {
      return SummaryHelper.getStartEndDate(getDBTransaction(), periodType);
  }

  /**
   * Builds SummarySettings from the cba.summary rows of CatSourceParamValueVO1. The group bind and
   * SummaryParamValueVOCriteria are set before executeQuery, and each row is folded in by
   * processUsageParameterValueRow. A query failure is only logged, so the caller gets whatever was
   * read before it.
   */
  public SummarySettings loadUsageSummarySettings() {
    s_log.finest("loadUsageSummarySettings");
    SummarySettings usageSummarySettings = new SummarySettings();

    ViewObjectImpl paramValueVOImpl = getCatSourceParamValueVO1();
    paramValueVOImpl.setNamedWhereClauseParam("p_parameter_group", "cba.summary");
    paramValueVOImpl.setApplyViewCriteriaName("SummaryParamValueVOCriteria");
    
	// Utilization is the default category type; each usage_summary_item row may switch it, and the
	// last such row decides.
	usageSummarySettings.setCategoryType("Utilization");
	Row row = null;
    try {
      paramValueVOImpl.executeQuery();
      // Rows are walked with the VO's default iterator, so its current row moves as the loop runs.
      while (paramValueVOImpl != null && paramValueVOImpl.hasNext()) {
        row = (Row)paramValueVOImpl.next();
        processUsageParameterValueRow(row, usageSummarySettings);
      }
    } catch (Exception e) {
      s_log.fine("loadUsageSummarySettings failed", e);
    }
    
    // Closing happens after the catch, so the row set is released even when the loop threw.
    if (paramValueVOImpl != null) {
       paramValueVOImpl.closeRowSet();
    }
    s_log.finest("loadUsageSummarySettings aggr=" + usageSummarySettings.getAggregation());
    return usageSummarySettings;
  }

  /**
   * Rewrites the cba.summary parameters in place: period and aggregation rows get new values,
   * every existing usage_summary_item row is removed, and one fresh row is inserted per entry of
   * getCategoryList, followed by a commit. On any failure the transaction is rolled back, the row
   * set closed and the error rethrown as EMSystemException.
   */
  public void saveUsageSummarySettings(SummarySettings usageSummarySettings) {
    s_log.finest("saveUsageSummarySettings");
    ViewObjectImpl paramValueVOImpl = getCatSourceParamValueVO1();
    paramValueVOImpl.setNamedWhereClauseParam("p_parameter_group", "cba.summary");
    paramValueVOImpl.setApplyViewCriteriaName("SummaryParamValueVOCriteria");

    Row row = null;
    String name = null;
    String value = null;

    //The DS ID for CBA internal parameters is always 1.
    BigDecimal dsId = new BigDecimal(1);
    // Every inserted item row carries this source type together with the data source id 1 above.
    String sourceType = "cat";

    try {
      paramValueVOImpl.executeQuery();
      while (paramValueVOImpl != null && paramValueVOImpl.hasNext()) {
        row = (Row)paramValueVOImpl.next();
        name = (String)row.getAttribute(SUMMARY_PARAM_PARAMETER_COL);
        value = (String)row.getAttribute(SUMMARY_PARAM_PARAMETER_VALUE_COL);
        if ("usage_summary_period".equals(name)) {
          row.setAttribute(SUMMARY_PARAM_PARAMETER_VALUE_COL, usageSummarySettings.getTimeRange());
        } else if ("usage_summary_aggregation".equals(name)) {
          row.setAttribute(SUMMARY_PARAM_PARAMETER_VALUE_COL, usageSummarySettings.getAggregation());
        } else if ("usage_summary_item".equals(name)) {
          // removeCurrentRow drops the row just returned and the loop carries on with the
          // following rows, so the stored items are cleared before the new list is inserted below.
          paramValueVOImpl.removeCurrentRow();
        }
      }

      // Entries are stored through toString, so non-String category objects are saved in string
      // form; an empty list leaves no item rows at all.
      for (Object itemValue : usageSummarySettings.getCategoryList()) {
        row = paramValueVOImpl.createRow();
        row.setAttribute(SUMMARY_PARAM_DATASOURCE_ID_COL, dsId);
        row.setAttribute(SUMMARY_PARAM_SOURCE_TYPE_COL, sourceType);
        row.setAttribute(SUMMARY_PARAM_PARAMETER_COL, "usage_summary_item");
        row.setAttribute(SUMMARY_PARAM_PARAMETER_VALUE_COL, itemValue.toString());
        // insertRow only stages the new row; it reaches the database with the commit at the end of
        // the method.
        paramValueVOImpl.insertRow(row);
      }
    } catch (Exception e) {
      // Rollback discards the value edits, removals and insertions made so far in this call before
      // the row set is closed and the error is wrapped.
      getDBTransaction().rollback();
      s_log.fine("saveUsageSummarySettings failed", e);
      paramValueVOImpl.closeRowSet();
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), null);
    }
    
    if (paramValueVOImpl != null) {
       paramValueVOImpl.closeRowSet();
    }
    s_log.finest("saveUsageSummarySettings aggr=" + usageSummarySettings.getAggregation());
    // Commit is the last step, so any failure above never reaches it.
    getDBTransaction().commit();
  }

  /**
   * Applies one parameter row to the settings according to its Parameter name; other names are
   * ignored. A usage_summary_period row stores the period together with the dates from
   * getStartEndDates. Each usage_summary_item row appends its value and sets the category type:
   * cpu, memUtilPct or diskSpaceUtilPct give Utilization, and any other value gives Usage.
   */
  private void processUsageParameterValueRow(Row row, SummarySettings usageSummarySettings) {
    String name = null;
    String value = null;

    name = (String)row.getAttribute(SUMMARY_PARAM_PARAMETER_COL);
    value = (String)row.getAttribute(SUMMARY_PARAM_PARAMETER_VALUE_COL);

    if ("usage_summary_period".equals(name)) {
        usageSummarySettings.setTimeRange(value, getStartEndDates(value));
    } else if ("usage_summary_aggregation".equals(name)) {
      usageSummarySettings.setAggregation(value);
    } else if ("usage_summary_item".equals(name)) {
      usageSummarySettings.getCategoryList().add(value);
      // The type follows the item read last: for items read as cpu then foo it ends as Usage, and
      // for foo then cpu it ends as Utilization.
      if ("cpu".equals(value) || "memUtilPct".equals(value) || "diskSpaceUtilPct".equals(value)) {
        usageSummarySettings.setCategoryType("Utilization");
      }else{
    	usageSummarySettings.setCategoryType("Usage");
      }
    }
  }

  /**
   * Renders the list as the body of a SQL IN list made of single-quoted literals. For example,
   * [cpu, it's] becomes 'cpu','it''s'. It reads list.get(0) without a size check, so callers must
   * pass a non-empty list; loadUsageSummaryTrendData returns before calling it when the list is
   * empty.
   */
  private String getInString(List list) {
     StringBuilder sb = new StringBuilder();
     sb.append("'");
     // quotes inside values are doubled so they stay SQL string literals
     sb.append(String.valueOf(list.get(0)).replace("'", "''"));
     sb.append("'");
     for (int i = 1; i < list.size(); i++) {
        sb.append(",");
        sb.append("'");
        sb.append(list.get(i).toString().replace("'", "''"));
        sb.append("'");
     }
     return sb.toString();
  }

  /**
   * Chooses how the Period value is printed before SummaryHelper parses it. For weekly and monthly
   * aggregation two decimals are kept, so 17.256 becomes "17.26"; for any other aggregation it
   * becomes "17".
   */
  private String getFormatPattern(String aggregation) {
     if ("weekly".equals(aggregation) || "monthly".equals(aggregation)) {
         return "%.2f";
     }
     return "%.0f";
  }

  /**
   * Produces a three-column table (Period date, category name, Double value) for the usage trend
   * chart. It returns the table with column metadata only when the settings, the start date or the
   * end date are missing, or when no categories are chosen. Otherwise it splices the category list
   * into UsageTrendVO1's SQL, binds the dates and aggregation, and converts each row. Errors are
   * logged and the rows gathered so far are returned.
   */
  public SummaryResult loadUsageSummaryTrendData(SummarySettings usageSummarySettings) {
    SummaryResult result = new SummaryResult();
    String timeCol = "Period";
    String nameCol = "categoryName";
    String valueCol = "ItemValue";
    String timeColType = "java.util.Date";
    String nameColType = "java.lang.String";
    String valueColType = "java.lang.Double";
    ViewObjectImpl summaryResultVO = getUsageTrendVO1();

    try {
      result.setColNames(new String[]{timeCol, nameCol, valueCol});
      result.setColTypes(new String[]{timeColType, nameColType, valueColType});
      
      // Column names and types are set before this guard, so even an early return carries the
      // three-column header.
      if (usageSummarySettings == null || usageSummarySettings.getStartDate() == null ||
          usageSummarySettings.getEndDate() == null) {
         s_log.finest("loadUsageSummaryTrendData: query parameter not defined yet");
         return result;
      }

      // The SQL must contain the text WHERE category_name in, followed later by a closing
      // parenthesis. Everything from that phrase up to the first ) after it is replaced. For
      // example, "WHERE category_name in ('x') AND ..." with categories [cpu] becomes "WHERE
      // category_name in ('cpu') AND ...".
      String query = summaryResultVO.getQuery();
      // If the phrase is absent, startPos is -1 and the substring call below throws; the catch
      // then yields the header-only result.
      int startPos = query.indexOf("WHERE category_name in");
      int endPos = query.indexOf(")", startPos);
      // This check comes after the positions are found but before the SQL is changed, so an empty
      // list leaves the VO's query untouched.
      if (usageSummarySettings.getCategoryList() == null || usageSummarySettings.getCategoryList().size() == 0)
      	return result;
      query = query.substring(0, startPos) + "WHERE category_name in (" + getInString(usageSummarySettings.getCategoryList()) + query.substring(endPos);
      // The rewritten SQL stays on the shared VO for later calls. The marker phrase is written
      // back with it, so the next call can find and replace it again.
      summaryResultVO.setQuery(query);

      summaryResultVO.setNamedWhereClauseParam("p_start_date", usageSummarySettings.getStartDate());
      summaryResultVO.setNamedWhereClauseParam("p_end_date", usageSummarySettings.getEndDate());
      summaryResultVO.setNamedWhereClauseParam("p_aggre_type", usageSummarySettings.getAggregation());
      s_log.finest("loadUsageSummaryTrendData:" +
               summaryResultVO.getNamedWhereClauseParam("p_start_date") + " " +
               summaryResultVO.getNamedWhereClauseParam("p_end_date")
      );

      Row row = null;
      String itemName = null;
      Object[] rowData = new Object[3];
      Calendar currCal;
      Calendar lastCal;
      String lastCalLabel;
      String formatPattern;

      // The pattern is fixed for the whole loop, because the aggregation cannot change between
      // rows.
      formatPattern = getFormatPattern(usageSummarySettings.getAggregation());
      summaryResultVO.executeQuery();
      lastCal = null;
      lastCalLabel = null;
      // itemName starts as the first chosen category, so a row that has neither name nor value
      // before any named row is labelled with it.
      itemName = (String) usageSummarySettings.getCategoryList().get(0);
      while (summaryResultVO != null && summaryResultVO.hasNext()) {
             row = (Row)summaryResultVO.next();
             rowData = new Object[3];
             // Each Period value is formatted with the chosen pattern and passed to SummaryHelper,
             // which returns the Calendar for the start of that period.
             currCal = SummaryHelper.getStartDateOfPeriod(usageSummarySettings.getAggregation(),
                                                          String.format(formatPattern, (Object)row.getAttribute(timeCol)));
             // The chart label depends on the previous row's calendar and label, so rows must be
             // handled in query order; lastCal and lastCalLabel carry that state between
             // iterations.
             rowData[0] = SummaryHelper.formatDateForChart(usageSummarySettings.getAggregation(),
                                                            currCal,
																													  lastCal,
																													  lastCalLabel);
             lastCal = currCal;
             lastCalLabel = (String) rowData[0];
             rowData[1] = row.getAttribute(nameCol);
             rowData[2] = row.getAttribute(valueCol);
             // A row with a value but no category name is skipped. A row with neither takes the
             // last seen name, or the first category, so the chart still gets a point. lastCal has
             // already advanced at this point, so a skipped row still shapes the next label. For
             // example, after a cpu row, a (null, null) row is added as cpu with a null value.
             if (rowData[1] == null) {
                if (rowData[2] != null) {
                   continue;
                }
                rowData[1] = itemName;
             } else {
			    itemName = rowData[1].toString();
             }
             // The raw metric name is replaced by its localized label; a missing bundle key
             // throws, and the catch below ends the loop.
             rowData[1] = getUsageMetricDisplayName(itemName);
	         // A new array is built on every pass, so the added rows never share one array,
	         // however addRow stores them.
	         result.addRow (rowData);
      }  /* end while */
    } catch (Exception e) {
      s_log.fine("loadUsageSummaryTrendData error", e);
    }

    if (summaryResultVO != null) {
      summaryResultVO.closeRowSet();
    }
    return result;
  }

  /**
   * Static class variables.
   */
  private static String SUMMARY_PARAM_DATASOURCE_ID_COL = "DataSourceId";
  /**
   * These, together with DataSourceId above, are the CatSourceParamValueVO attribute names shared
   * by the load and save paths of the usage summary settings.
   */
  private static String SUMMARY_PARAM_SOURCE_TYPE_COL = "SourceType1";
  private static String SUMMARY_PARAM_PARAMETER_COL = "Parameter";
  private static String SUMMARY_PARAM_PARAMETER_VALUE_COL = "ParameterValue";
  /**
   * 24 * 60 * 60 * 1000 = 86400000, which fits in an int; it is added to or subtracted from a UTC
   * date to build one-day query windows.
   */
  private static final int ADJUST_DATE = 86400000; //day in milseconds
  private static final int DEDAULT_PEAK_HOUR_SET_ID = 1;
  private static final Logger s_log = Logger.getLogger(OverviewAMImpl.class);
  
  /**
   * Maps a metric name to its label in the CatCbaUiModelMsg bundle for the client locale, under
   * the key itemName.<metric>; for example, cpu reads itemName.cpu. A null name gives an empty
   * string, and a missing key makes ResourceBundle throw MissingResourceException.
   */
  private String getUsageMetricDisplayName(String metricName) {
     if (metricName == null) {
	   return "";
	 }
     ResourceBundle myResources =
        ResourceBundle.getBundle("oracle.sysman.cat.cba.model.CatCbaUiModelMsg", NLSUtil.getClientLocale());
     return myResources.getString("itemName." + metricName);
  }

  /**
   * Lists the activated target types with their counts. p_activated_only is bound to 1, and each
   * row becomes a SummaryItem with the type as name, its display name as message and Count1 as an
   * integer string. A null Count1 throws, and the items built before it are returned.
   */
  public List getTargetTypeSummaryItems() {
    List tgtTypeSummaryItems = new ArrayList();
    ViewObject targetTypeVO = getCBATargetTypeVO1();
    
    try {
        //get activated target types
        targetTypeVO.setNamedWhereClauseParam("p_activated_only", 1);
        targetTypeVO.executeQuery();
	s_log.fine("targetTypeVO rows:" + targetTypeVO.getRowSet().getRowCount());
        Row row = null;
        SummaryItem item = null;
        BigDecimal count = null;
        while (targetTypeVO != null && targetTypeVO.hasNext()) {
           row = (Row)targetTypeVO.next();
           item = new SummaryItem();
           item.setName( (String)row.getAttribute("TargetType"));
           item.setMessage(CBAUtil.getTargetTypeDisplayName(item.getName()));
           count = (BigDecimal)row.getAttribute("Count1");
           item.setValue(count.intValue() + "");
           tgtTypeSummaryItems.add(item);
        }

    } catch (Exception e) {
      s_log.fine("getTargetTypeSummaryItems error.", e);
    }
    if (targetTypeVO != null) {
      targetTypeVO.closeRowSet();
    }
    return tgtTypeSummaryItems;
  }
  
  /**
   * Returns one SummaryItem for each universal item whose Rate is non-null and nonzero, named by
   * UniversalItemId and holding the rate as text; rows with a null or zero rate are left out. A
   * failure part-way returns the items collected so far.
   */
  public List<SummaryItem> getConfiguredUniversalItems() 
  {
      List<SummaryItem> configuredUniversalItems = new ArrayList<SummaryItem>();
      ViewObject vo = getUniversalItemVO1();
      SummaryItem item = null;
      try{
          vo.executeQuery();
          Row row = null;
          
          oracle.jbo.domain.Number rate = new oracle.jbo.domain.Number(0);
          oracle.jbo.domain.Number itemId = null;
          
          while( vo!=null && vo.hasNext() ){
             row = vo.next();
             rate = ((oracle.jbo.domain.Number)row.getAttribute("Rate"));
             
             if( rate!=null && rate.floatValue()!=0){
                 itemId = ((oracle.jbo.domain.Number)row.getAttribute("UniversalItemId"));
                 item = new SummaryItem();
                 item.setName(itemId.toString());
                 item.setValue(rate.toString());
                 
                 configuredUniversalItems.add(item);
             }
          }
      }catch( Exception e ){
          s_log.fine("getConfiguredUniversalItem error.", e);
      }
      
      if( vo!=null ){
          vo.closeRowSet();
      }
      
      return configuredUniversalItems;
  }

  /**
   * Counts plan structure for charges in a one-day window starting at the current UTC date. It
   * returns four items in a fixed order: base plan (0 or 1), extended plans, item sets and line
   * items. The plan and item set counts compare each row with the previous one, so they count runs
   * of adjacent equal ids, not distinct ids.
   */
  public List getChargePlanSumamryItems() {
    List planSummaryItems = new ArrayList();
    ViewObject planSummaryVO = getPlanSummaryVO1();
    Date startDate = CBAUtil.getCurrentUTCSqlDate(getDBTransaction());
    // For a start date D the end is D plus 86400000 ms, one day later.
    Date endDate = new Date(
      startDate.getTime() + ADJUST_DATE
    );
    try {
      planSummaryVO.setNamedWhereClauseParam("p_start_date", startDate);
      planSummaryVO.setNamedWhereClauseParam("p_end_date", endDate);
      planSummaryVO.executeQuery();
	s_log.finest("planSummaryVO rows:" + planSummaryVO.getRowSet().getRowCount());
      Row row = null;
      BigDecimal count = new BigDecimal(0);
      BigDecimal planId = new BigDecimal(0);
      BigDecimal itemsetId = new BigDecimal(0);
      BigDecimal planIdPrev = new BigDecimal(0);
      BigDecimal itemsetIdPrev = new BigDecimal(0);
      BigDecimal itemId = null;

      int extendedPlanCount = 0;
      int itemSetCount = 0;
      int itemCount = 0;
      int basePlanCount = 0;
      while (planSummaryVO != null && planSummaryVO.hasNext()) {
        row = (Row)planSummaryVO.next();
        // The previous ids are saved before this row's values replace them. Both start at 0, so
        // the first extended-plan row counts as a new plan and, if its item set id is non-null, as
        // a new item set, unless those ids equal 0.
        itemsetIdPrev = itemsetId;
		planIdPrev = planId;
        planId = (BigDecimal)row.getAttribute("PlanId");
        itemsetId = (BigDecimal)row.getAttribute("ItemsetId");
        itemId = (BigDecimal)row.getAttribute("ItemId");
        count = (BigDecimal)row.getAttribute("LineItemCount");
        // Plan id 1 only sets a flag, so any number of such rows give basePlanCount 1 and add
        // nothing to the other counts.
        if (planId.intValue() == 1) {
          // it is base plan
          basePlanCount = 1;
        } else {
          // it is a extended plan.
          if (planIdPrev.equals(planId) == false) {
		    // A plan counts again whenever its rows are interrupted by another plan: extended plan
		    // ids 5, 5, 7, 5 give 3. BigDecimal.equals also compares scale, so 5 and 5.0 differ.
		    extendedPlanCount +=1;
		  }
          // A null item set id is never counted, but it becomes itemsetIdPrev for the next row.
          // Item set ids 10, null, 10 therefore count 10 twice, while 10, 11, 11 count 2.
          if (itemsetId != null && itemsetId.equals(itemsetIdPrev) == false) {
            itemSetCount += 1;
		  }
          // LineItemCount is summed only for extended plans, and it must be non-null for the row
          // to be counted.
          itemCount += count.intValue();
        }
      }  /* end while */
      
      // The items are added only after the loop finishes, so if the query throws, the list comes
      // back empty. The messages set here are key strings, not display text.
      SummaryItem item = null;
      item = new SummaryItem();
      item.setName("chargeBasePlan");
      item.setMessage("S_BASE_PLAN_COUNT");
      item.setValue(Integer.toString(basePlanCount));
      planSummaryItems.add(item);

      item = new SummaryItem();
      item.setName("chargeExtendedPlan");
      item.setMessage("S_EXTENDED_PLAN_COUNT");
      item.setValue(Integer.toString(extendedPlanCount));
      planSummaryItems.add(item);

      item = new SummaryItem();
      item.setName("chargeItemset");
      item.setMessage("S_CHARGE_ITEMSET_COUNT");
      item.setValue(Integer.toString(itemSetCount));
      planSummaryItems.add(item);

      item = new SummaryItem();
      item.setName("chargeItem");
      item.setMessage("S_CHARGE_ITEM_COUNT");
      item.setValue(Integer.toString(itemCount));
      planSummaryItems.add(item);

    } catch (Exception e) {
      s_log.fine("getChargePlanSumamryItems error.", e);
    }
    if (planSummaryVO != null) {
      planSummaryVO.closeRowSet();
    }
    return planSummaryItems;
  }

  /**
   * Reads one count per consumer type and returns a user item and then a group item. Types other
   * than user and group are ignored, and a type seen twice keeps its last count. Types that are
   * absent stay at 0.
   */
  public List getConsumerSummaryItems() {
    List consumerSummaryItems = new ArrayList();
    ViewObject ConsumerSummaryVO = getConsumerSummaryVO1();
    try {
      ConsumerSummaryVO.executeQuery();
      Row row = null;
      oracle.jbo.domain.Number count = null;
      String consumerType = null;
      SummaryItem item = null;
      int userCount = 0;
      int groupCount = 0;
      while (ConsumerSummaryVO != null && ConsumerSummaryVO.hasNext()) {
        row = (Row)ConsumerSummaryVO.next();
        consumerType = (String)row.getAttribute("ConsumerType");
        count = (oracle.jbo.domain.Number)row.getAttribute("Count1");
        if ("user".equals(consumerType)) {
          userCount = count.intValue();
        }
        if ("group".equals(consumerType)) {
          // The group value is Count1 minus 2, as written: a Count1 of 5 gives 3, and a Count1 of
          // 1 gives -1.
          groupCount = count.intValue() - 2;
        }
      }
      item = new SummaryItem();
      item.setName("user");
      item.setMessage("S_CHARGE_USERS");
      item.setValue(Integer.toString(userCount));
      consumerSummaryItems.add(item);

      item = new SummaryItem();
      item.setName("group");
      item.setMessage("S_CHARGE_GROUPS");
      item.setValue(Integer.toString(groupCount));
      consumerSummaryItems.add(item);
    } catch (Exception e) {
      s_log.fine("getConsumerSummary error.", e);
    }
    if (ConsumerSummaryVO != null) {
      ConsumerSummaryVO.closeRowSet();
    }
    return consumerSummaryItems;
  }

  /**
   * Builds the task list. The three items from getNoConsumerChargeplanCount come first, then the
   * Usercount value from retrieveNoGroupUserCount, so the list always holds four items in that
   * order.
   */
  public List getTaskSummaryItems() {
    List taskSummaryItems = new ArrayList();
    int count = 0;
    getNoConsumerChargeplanCount(taskSummaryItems);
    
    
    SummaryItem item = null;
    
    //User with no cost center
    count = retrieveNoGroupUserCount();

    item = new SummaryItem();
    item.setName("unAssignedUserGroup");
    item.setMessage("S_NO_COST_CENTER_USERS");
    item.setValue(Integer.toString(count));
    taskSummaryItems.add(item);

    return taskSummaryItems;
  }

  /**
   * Appends three items to the given list even when the query fails, in which case they hold
   * zeros. The window spans from one day before to one day after the current UTC date D, binding D
   * - 86400000 ms and D + 86400000 ms. Rows are grouped by ErrorCode: -23001 and -23002 are summed
   * into noConsumer, while -22012 and -22001 each take their row's count, the last row winning.
   * Other codes are ignored.
   */
  private void getNoConsumerChargeplanCount(List taskSummaryItems){
      ViewObject noConsumerChargePlanVO = getNoConsumerChargePlanVO1();
      Date endDate = CBAUtil.getCurrentUTCSqlDate(getDBTransaction());
      Date startDate = new Date(
            endDate.getTime() - ADJUST_DATE
          );
      endDate = new Date(
      endDate.getTime() + ADJUST_DATE
      );

    int noConsumerTargetCount = 0;
    int noPlanTargetCount = 0;
    int dataIssueTargetCount = 0;

    int itemCount = 0;
      try{
           noConsumerChargePlanVO.setNamedWhereClauseParam("p_start_date", startDate);
           noConsumerChargePlanVO.setNamedWhereClauseParam("p_end_date", endDate);
           noConsumerChargePlanVO.executeQuery();
          
           Row row = null;
           oracle.jbo.domain.Number count = null;
           oracle.jbo.domain.Number errorCode = null;
          
           int icode = 0;
           int icount = 0;
           
          while( noConsumerChargePlanVO!=null && noConsumerChargePlanVO.hasNext() ){
              row = noConsumerChargePlanVO.next();

              errorCode = (oracle.jbo.domain.Number)row.getAttribute("ErrorCode");
              count  = (oracle.jbo.domain.Number)row.getAttribute("CountDistinctcatTargetGuid");

              // ErrorCode and the count must be non-null; a null throws and ends the loop, keeping
              // the counts from earlier rows.
              icode = errorCode.intValue();
              icount = count.intValue();
        
              if( -23001 == icode || -23002 == icode ){
                  noConsumerTargetCount+=icount;
              }else if( -22012 == icode ){
                  dataIssueTargetCount = icount;
              }else if( -22001 == icode ){
                  noPlanTargetCount = icount;
              }

              itemCount+=icount;
          }
      }catch( Exception e ){
          s_log.fine("getNoConsumerChargeplanCount error.", e);
      }
      
      if( noConsumerChargePlanVO!=null ){
          noConsumerChargePlanVO.closeRowSet();
      }
      
      SummaryItem item = null;
      
      item = new SummaryItem();
      item.setName("noConsumer");
      item.setMessage("S_NO_COST_CENTER_TARGET");
      item.setValue(Integer.toString(noConsumerTargetCount));
      taskSummaryItems.add(item);
      
      item = new SummaryItem();
      item.setName("noChargeAttribute");
      item.setMessage("S_DATA_ISSUE_TARGET");
      item.setValue(Integer.toString(dataIssueTargetCount));
      taskSummaryItems.add(item);
      
      item = new SummaryItem();
      item.setName("noPlanAssigned");
      item.setMessage("S_TARGET_NO_PLAN");
      item.setValue(Integer.toString(noPlanTargetCount));
      taskSummaryItems.add(item);
  }
  
  /**
   * Reads Usercount from the first row only; with no row, or an error before the assignment, the
   * result is 0.
   */
  private int retrieveNoGroupUserCount(){
      ViewObject noGroupUserVO = getNoGroupUserCountVO1();
      int noGroupUserCount = 0;
      try {
        noGroupUserVO.executeQuery();
        Row row = null;
        oracle.jbo.domain.Number count = null;

        if( noGroupUserVO!=null && noGroupUserVO.hasNext() ) {
          row = (Row)noGroupUserVO.next();
          count = (oracle.jbo.domain.Number)row.getAttribute("Usercount");
          noGroupUserCount = count.intValue();
        }
      } catch (Exception e) {
        s_log.fine("retrieveNoGroupUserCount error.", e);
      }
      if (noGroupUserVO != null) {
        noGroupUserVO.closeRowSet();
      }
      return noGroupUserCount;
  }
  
  /**
   * Returns true when TargetPlanVO1 has at least one row under DateRangeVOCriteria for the one-day
   * window starting at the current UTC date. The flag is set on the first row and never cleared,
   * so an error after it still returns true.
   */
  public boolean checkPlanAssigned() {
    boolean planAssigned = false;
    ViewObjectImpl targetPlanVOImpl = getTargetPlanVO1();
    Date startDate = CBAUtil.getCurrentUTCSqlDate(getDBTransaction());
    Date endDate = new Date(
      startDate.getTime() + ADJUST_DATE
    );
    try {
      targetPlanVOImpl.setNamedWhereClauseParam("p_start_date", startDate);
      targetPlanVOImpl.setNamedWhereClauseParam("p_end_date", endDate);
      targetPlanVOImpl.setApplyViewCriteriaName("DateRangeVOCriteria");
      targetPlanVOImpl.executeQuery();
      Row row = null;
      while (targetPlanVOImpl != null && targetPlanVOImpl.hasNext()) {
        row = (Row)targetPlanVOImpl.next();
        planAssigned = true;
      }
    } catch (Exception e) {
      s_log.fine("checkPlanAssigned error.", e);
    }
    if (targetPlanVOImpl != null) {
      targetPlanVOImpl.closeRowSet();
    }
    return planAssigned;
  }
  
  /**
   * Uses the same one-day window, but applies both reportCycleVOCriteria and UsageAssignCriteria
   * and stops after the first row; true means at least one row matched.
   */
  public boolean checkUsageAssigned() {
    boolean usageAssigned = false;
    ViewObjectImpl targetConsumerVOImpl = getTargetConsumerVO1();
    Date startDate = CBAUtil.getCurrentUTCSqlDate(getDBTransaction());
    Date endDate = new Date(
      startDate.getTime() + ADJUST_DATE
    );
    try {
      targetConsumerVOImpl.setNamedWhereClauseParam("p_start_date", startDate);
      targetConsumerVOImpl.setNamedWhereClauseParam("p_end_date", endDate);
      String [] viewCriteriaNames = {"reportCycleVOCriteria", "UsageAssignCriteria"};
      targetConsumerVOImpl.setApplyViewCriteriaNames (viewCriteriaNames);
      targetConsumerVOImpl.executeQuery();
      Row row = null;

      if (targetConsumerVOImpl != null && targetConsumerVOImpl.hasNext()) {
        row = (Row)targetConsumerVOImpl.next();
        usageAssigned = true;
      }
    } catch (Exception e) {
      s_log.fine("checkUsageAssigned error.", e);
    }
    if (targetConsumerVOImpl != null) {
      targetConsumerVOImpl.closeRowSet();
    }
    return usageAssigned;
  }

  /**
   * Runs the four summary queries one after another and packs their lists into a new
   * SummaryModelBean. Each of these methods catches its own errors, so one failing query leaves
   * only its own part empty or partial.
   */
  public SummaryModelBean loadSummaryData() {
    SummaryModelBean summaryMB = new SummaryModelBean();
    
    summaryMB.setTargetTypeSummaryItems(getTargetTypeSummaryItems());
    summaryMB.setChargePlanSumamryItems(getChargePlanSumamryItems());
    summaryMB.setConsumerSummaryItems(getConsumerSummaryItems());
    summaryMB.setTaskSummaryItems(getTaskSummaryItems());
    return summaryMB;
  }
  
  /**
   * Returns data from the first row of LatestJobDetailVO1 for the given job type and condition.
   * For COLLECTION_SUCCEEDED the map holds the duration in seconds, minutes and hours plus the
   * start time under date; for COLLECTION_SCHEDULED it holds only the start time under date. Any
   * other condition, no row, or an error gives an empty map. A null jobCondType throws inside the
   * try, so it also yields an empty map.
   */
  public Map<String,Object> getLatestJobSummaryItems(String jobType, String jobCondType){
      ViewObjectImpl latestJobDetailVOImpl = getLatestJobDetailVO1();
      Map<String,Object> timeDetail = new HashMap<String,Object>();
      
      try{
        latestJobDetailVOImpl.setNamedWhereClauseParam("p_job_type", jobType);
        latestJobDetailVOImpl.setNamedWhereClauseParam("p_cond_type", jobCondType);
        latestJobDetailVOImpl.executeQuery();
        
        Row row = null;

        if(jobCondType.equals("COLLECTION_SUCCEEDED"))
        {
            if (latestJobDetailVOImpl != null && latestJobDetailVOImpl.hasNext()) {
                row = (Row)latestJobDetailVOImpl.next();
                //1.seconds
                timeDetail.put("seconds", row.getAttribute("DurationSeconds"));
                //2.minutes
                timeDetail.put("minutes", row.getAttribute("DurationMinutes"));
                //3.hours
                timeDetail.put("hours", row.getAttribute("DurationHours"));
                //4.date
                timeDetail.put("date", row.getAttribute("StartTime"));
            }
        }
        else if(jobCondType.equals("COLLECTION_SCHEDULED"))
        {
          if (latestJobDetailVOImpl != null && latestJobDetailVOImpl.hasNext()) {
              
              row = (Row)latestJobDetailVOImpl.next();
              
              timeDetail.put("date", row.getAttribute("StartTime"));
              
          }
        }
        
              
      }catch( Exception e ){
          s_log.fine("getlatestJobstatusVO1 error.", e);
      }
      
      return timeDetail;
      
  }
  
  /**
   * Delegates with a null target GUID bind and returns the severity counts the query gives for
   * that bind.
   */
  public Map<String,Long> getProblemsSeverityDetail(){
      Map<String, Long> countMap = getProblemSummaryItems(null);
      return countMap;
  }

  /**
   * Maps each SeverityStr to its SeverityCount as a long, storing 0 for a null count; a repeated
   * severity keeps the value of its last row. Errors here are not swallowed: they are logged as
   * severe and rethrown as EMSystemException.
   */
  public Map<String, Long> getProblemSummaryItems(String catTargetGuid) {
     ViewObject vo = getProblemSummaryVO1();
     Map<String, Long> countMap = new HashMap<String, Long>();
     String severityStr;
     BigDecimal severityCount;
     try {
         vo.setNamedWhereClauseParam("p_cat_target_guid", catTargetGuid);
         vo.executeQuery();
         // first() restarts from the top of the fresh result, and the loop ends when next()
         // returns null.
         for (Row row = vo.first(); row != null; row = vo.next()) {
              severityStr = (String)row.getAttribute("SeverityStr");
              severityCount = (BigDecimal)row.getAttribute("SeverityCount");
              countMap.put(severityStr, severityCount!= null? severityCount.longValue():0L);
         }
      } catch (Exception ex) {
        s_log.severe ("Error while retrieving problem summary", ex);
        LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
        throw new EMSystemException(MessageType.ERROR, lm, null);
      }
      return countMap;
  }
  
  
  /**
   * Returns TRUE only when charge_adjustment_mode reads exactly Uptime. Any other stored value
   * gives FALSE, and so does the string "true" that getAdjustUptime returns when there is no row.
   */
  public Boolean getUptime(){
      String adjustUptime = getAdjustUptime();
      if ( adjustUptime.equals("Uptime")){
          return Boolean.TRUE;
      }else{
          return Boolean.FALSE;
      }
  }
  
  public String getCurrencySym()
  {
      // The currency_unit value is returned exactly as stored.
      String currencySym = getCurrencyValue();
     return currencySym;

  }
  
  /**
   * Queries charge_adjustment_mode through OneParamVOCriteria and returns attribute index 1 of the
   * first row, which is the VO's second attribute, read by position rather than by name. With no
   * row it returns the string true. Nothing is caught here, so query errors reach the caller.
   */
  private String getAdjustUptime(){
      EMViewObjectImpl vo = getCatSourceParamValueVO1();
      vo.setNamedWhereClauseParam("p_parameter", "charge_adjustment_mode");
      vo.setApplyViewCriteriaName("OneParamVOCriteria");
      vo.executeQuery();
      Row row = vo.first();
      if (row == null) return "true";
      return (String) row.getAttribute(1);
  }
  /**
   * Has the same shape as getAdjustUptime but uses CurrencyValueVOCriteria, and has no fallback
   * when there is no row, so it expects the currency_unit row to exist.
   */
  private String getCurrencyValue(){
      EMViewObjectImpl vo = getCatSourceParamValueVO1();
      vo.setNamedWhereClauseParam("p_parameter", "currency_unit");
      vo.setApplyViewCriteriaName("CurrencyValueVOCriteria");
      vo.executeQuery();
      Row row = vo.first();
      String currency = (String)row.getAttribute(1);
      return currency;
  }
  /**
   * Fills a SummaryModelBean for the task area. It holds the ETL last-run and scheduled-collection
   * maps, the problem counts for FATAL, CRITICAL, WARNING and ESCALATED, the uptime and currency
   * settings, and the active peak hour sets.
   */
  public SummaryModelBean loadTaskData(){
      SummaryModelBean summaryMB = new SummaryModelBean();
      
      summaryMB.setEtlLastRunDate(getLatestJobSummaryItems("cbaETL", "COLLECTION_SUCCEEDED"));
      summaryMB.setCollectionTime(getLatestJobSummaryItems("cbaETL", "COLLECTION_SCHEDULED"));
      Map<String, Long> countMap = getProblemsSeverityDetail();
      // A severity missing from the map becomes 0L.
      summaryMB.setFatalCount(countMap.get("FATAL")!=null?countMap.get("FATAL"):0l);
      summaryMB.setCriticalCount(countMap.get("CRITICAL")!=null?countMap.get("CRITICAL"):0l);
      summaryMB.setWarningCount(countMap.get("WARNING")!=null?countMap.get("WARNING"):0l);
      summaryMB.setEscalatedCount(countMap.get("ESCALATED")!=null?countMap.get("ESCALATED"):0l);
      summaryMB.setUptimeAdjusted(getUptime());
      // The prev values are set to the values just loaded, so both pairs start out equal.
      summaryMB.setPrevUptimeAdjusted(summaryMB.getUptimeAdjusted());
      summaryMB.setCurrency(getCurrencySym());
      summaryMB.setPrevCurrency(summaryMB.getCurrency());
      summaryMB.setPeakHourSetList(getPeakHourSetList(true));
      return summaryMB;
  }

  /**
   * Works like getTargetTypeSummaryItems, but without the activated-only bind and without counts;
   * each item carries only a name and a display message.
   */
  public List getChargeTargetTypes() {
    List tgtTypeSummaryItems = new ArrayList();
    ViewObject targetTypeVO = getChargeTargetTypeVO1();
    
    try {
        targetTypeVO.executeQuery();
	s_log.fine("targetTypeVO rows:" + targetTypeVO.getRowSet().getRowCount());
        Row row = null;
        SummaryItem item = null;
        while (targetTypeVO != null && targetTypeVO.hasNext()) {
           row = (Row)targetTypeVO.next();
           item = new SummaryItem();
           item.setName( (String)row.getAttribute("TargetType"));
           item.setMessage(CBAUtil.getTargetTypeDisplayName(item.getName()));
           tgtTypeSummaryItems.add(item);
        }

    } catch (Exception e) {
      s_log.fine("getChargeTargetTypes error.", e);
    }
    if (targetTypeVO != null) {
      targetTypeVO.closeRowSet();
    }
    return tgtTypeSummaryItems;
  }

  public EMViewObjectImpl getCatSourceParamValueVO1() {
    return (EMViewObjectImpl)findViewObject("CatSourceParamValueVO1");
  }

  /**
   * Container's getter for UniversalItemVO1
   */
  public EMViewObjectImpl getUniversalItemVO1() {
    return (EMViewObjectImpl) findViewObject("UniversalItemVO1");
  }


    public EMViewObjectImpl getProblemSummaryVO1() {
        return (EMViewObjectImpl)findViewObject("ProblemSummaryVO1");
    }

    public EMViewObjectImpl getTopLevelProblem1() {
        return (EMViewObjectImpl)findViewObject("TopLevelProblem1");
    }




    public EMViewObjectImpl getNoConsumerChargePlanVO1() {
        return (EMViewObjectImpl)findViewObject("NoConsumerChargePlanVO1");
    }

    public EMViewObjectImpl getTargetTypeTargetCount1() {
        return (EMViewObjectImpl)findViewObject("TargetTypeTargetCount1");
    }

    public EMViewObjectImpl getTargetTypeConsumer1() {
        return (EMViewObjectImpl)findViewObject("TargetTypeConsumer1");
    }

    public ViewLinkImpl getTargetCountVOToConsumer1() {
        return (ViewLinkImpl)findViewLink("TargetCountVOToConsumer1");
    }

	public EMViewObjectImpl getDataCollectionDurationVO1() {
        return (EMViewObjectImpl)findViewObject("DataCollectionDurationVO1");
    }
    
    

    public EMViewObjectImpl getNoConsumerEntityVO1() {
        return (EMViewObjectImpl)findViewObject("NoConsumerEntityVO1");
    }

    public EMViewObjectImpl getNoChargePlanEntityVO1() {
        return (EMViewObjectImpl)findViewObject("NoChargePlanEntityVO1");
    }

    public EMViewObjectImpl getLatestJobDetailVO1() {
        return (EMViewObjectImpl)findViewObject("LatestJobDetailVO1");
    }

    public EMViewObjectImpl getNoConsumerEntityCountVO1() {
        return (EMViewObjectImpl)findViewObject("NoConsumerEntityCountVO1");
    }

    public EMViewObjectImpl getNoConsumerEntityCountVO2() {
        return (EMViewObjectImpl)findViewObject("NoConsumerEntityCountVO2");
    }

    public EMViewObjectImpl getNoChargePlanEntityCountVO1() {
        return (EMViewObjectImpl)findViewObject("NoChargePlanEntityCountVO1");
    }

    public EMViewObjectImpl getNoChargePlanEntityCount1() {
        return (EMViewObjectImpl)findViewObject("NoChargePlanEntityCount1");
    }

    public EMViewObjectImpl getTargetTypeTargetCountVO1() {
        return (EMViewObjectImpl)findViewObject("TargetTypeTargetCountVO1");
    }

    public EMViewObjectImpl getTargetTypeChargePlanVO1() {
        return (EMViewObjectImpl)findViewObject("TargetTypeChargePlanVO1");
    }

    public ViewLinkImpl getTargetCountVOToChargePlanVO() {
        return (ViewLinkImpl)findViewLink("TargetCountVOToChargePlanVO");
    }

    /**
     * Creates a peak hour set and its peak hours in one transaction and returns the new set id, or
     * a negative CbaErrorCode when the name is already taken. A missing start date falls back to
     * getStartDate, IsDefault is 0, and a set given no peak hours gets one default entry. The
     * hours are added without their own commit and the whole batch is committed once; any failure
     * is rolled back in finally and rethrown as EMSystemException.
     */
    public Integer addPeakHourSet(PeakHourSet peakHourSet) {
        boolean success = false;
        Integer peakHourSetId = null;
        oracle.jbo.domain.Date currDate = DBUtil.getCurrentUTCDomainDate(getDBTransaction());;
        try {
            int code = checkPeakHourNameUsed(peakHourSet.getName());
            // Returning here also runs finally, which rolls back because success is still false;
            // nothing has been inserted yet at this point.
            if (code < 0) {
                return code;
            }
            EMViewObjectImpl vo = getPeakHourSetVO1();
            Row peakHourSetRow = vo.createRow();
            peakHourSetRow.setAttribute("PeakHourSetName", peakHourSet.getName());
            peakHourSetRow.setAttribute("StartDate", 
                                        peakHourSet.getStartDate()==null?getStartDate():peakHourSet.getStartDate());
            peakHourSetRow.setAttribute("UpdatedDate", currDate);
            peakHourSetRow.setAttribute("EndDate", peakHourSet.getEndDate());
            peakHourSetRow.setAttribute("IsDefault", 0);
            peakHourSetRow.setAttribute("TzDelta", peakHourSet.getTzDelta());
            vo.insertRow(peakHourSetRow);
            
            // The id is read right after insertRow, so PeakHourSetId must already be set by then;
            // a null here throws and everything is rolled back.
            peakHourSetId = ((BigDecimal) peakHourSetRow.getAttribute("PeakHourSetId")).intValue();

            if (peakHourSet.getPeakHours() == null || peakHourSet.getPeakHours().size() == 0) {
                PeakHourDef peakHour = new PeakHourDef();
                peakHour.setPeakHourSetId(peakHourSetId);

                // The default entry spans hours 0 through 24 with the weekday mask below, and is
                // linked to the new set id.
                peakHour.setFromHour(0);
                peakHour.setToHour(24);
                peakHour.setWeekdays(254); //Sun-Sat
                peakHourSet.addPeakHour(peakHour);
            }

            if (peakHourSet.getPeakHours() != null) {
                for (PeakHourDef peakHour : peakHourSet.getPeakHours()) {
                    peakHour.setPeakHourSetId(peakHourSetId);
                    // Passing false keeps addPeakHour from committing or rolling back, so a
                    // failing hour leaves the rollback to this method's finally block.
                    addPeakHour(peakHour, false);
                }
            }

            getDBTransaction().commit();
            // Clearing the criteria and requerying removes the name filter left by
            // checkPeakHourNameUsed; selectPeakHourSet then filters PeakHourVO1 to the new set's
            // hours.
            vo.setApplyViewCriteriaNames(new String[] {});
            vo.executeQuery();
            selectPeakHourSet(peakHourSetId);
            success = true;
            return peakHourSetId;
        } catch (Exception ex) {
            ex.printStackTrace();
            s_log.severe("Error while add peak hour set", ex);
            LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
            throw new EMSystemException(MessageType.ERROR, lm, null);
        } finally {
            if (!success) {
                getDBTransaction().rollback();
            }
        }
    
    }

    /**
     * Returns the code of PHSetNameDuplicated when any set has this name, and 0 otherwise; callers
     * treat only negative results as errors. It leaves PeakHourSetVO1 filtered by
     * PeakHourSetsByNameVOCriteria, so callers reset the criteria afterwards.
     */
    private int checkPeakHourNameUsed(String peakHourSetName) {
        EMViewObjectImpl vo = getPeakHourSetVO1();
        vo.setNamedWhereClauseParam("p_peak_hour_set_name", peakHourSetName);
        vo.setApplyViewCriteriaName("PeakHourSetsByNameVOCriteria");
        vo.executeQuery(); 
        if (vo.hasNext()) {
            return CbaErrorCode.PHSetNameDuplicated.getCode();
        }
        
        return 0;
    }

    /**
     * Updates the time zone delta and the name of the set with getPeakHourSetId, commits, and
     * returns the set id. A changed TzDelta also stamps UpdatedDate. Renaming the default set
     * returns PHSetRenameDefault's code and rolls back, and a name already in use returns that
     * error code at once. An unchanged name skips both checks.
     */
    public Integer renamePeakHourSet(PeakHourSet peakHourSet) {
        boolean success = false;
        int code = 0;
        oracle.jbo.domain.Date currDate = DBUtil.getCurrentUTCDomainDate(getDBTransaction());;
        try {
            EMViewObjectImpl vo = getPeakHourSetVO1();
            RowSetIterator iter = null;
            Row peakHourSetRow = null;
            String psname;
            // code starts as the set id, which is the success value, so the id is assumed to be
            // non-negative.
            code = peakHourSet.getPeakHourSetId();
            vo.setNamedWhereClauseParam("p_peak_hour_set_id", peakHourSet.getPeakHourSetId());
            vo.setApplyViewCriteriaName("PeakHourSetsByIdVOCriteria");
            vo.executeQuery();
            iter = vo.createRowSetIterator(null);
            float tzDelta=0;
            while (iter.hasNext()) {
                peakHourSetRow = iter.next();
              tzDelta = ((BigDecimal)peakHourSetRow.getAttribute("TzDelta")).floatValue();
              // TzDelta is compared after converting the BigDecimal to float; a stored 5.5 equals
              // a requested 5.5.
              if (peakHourSet.getTzDelta() != tzDelta) {
                //the tz delta of the peak hour set has changed
                peakHourSetRow.setAttribute("TzDelta", peakHourSet.getTzDelta());
                peakHourSetRow.setAttribute("UpdatedDate", currDate);
              }
                psname = (String) peakHourSetRow.getAttribute("PeakHourSetName");
                // The continue comes after the delta update, so an edit that changes only the
                // delta is still committed below.
                if (psname.equals(peakHourSet.getName())) continue;
                // break leaves code negative, so the commit is skipped and finally also rolls back
                // any TzDelta change made just above.
                if (((Integer) peakHourSetRow.getAttribute("IsDefault")).intValue() == 1) {
                    code = CbaErrorCode.PHSetRenameDefault.getCode();
                    break;
                }
                int nameCode = checkPeakHourNameUsed(peakHourSet.getName());
                // This early return leaves success false, so finally rolls back any delta change
                // as well.
                if (nameCode < 0) {
                    iter.closeRowSetIterator();
                    return nameCode;
                }
                peakHourSetRow.setAttribute("PeakHourSetName", peakHourSet.getName());
            }
            iter.closeRowSetIterator();
            if (code >= 0) {
                getDBTransaction().commit();
                success = true;
            }
            // Requerying without criteria runs even when the rename was refused, so the VO ends
            // unfiltered on every path that does not throw.
            vo.setApplyViewCriteriaNames(new String[] {});
            vo.executeQuery();
        } catch (Exception ex) {
            s_log.severe("Error while update peak hour", ex);
            LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
            throw new EMSystemException(MessageType.ERROR, lm, null);
        } finally {
            if (!success) {
                getDBTransaction().rollback();
            }
        }
        return code;
    }

    /**
     * Stamps UpdatedDate on the set with this id using the current UTC date, then resets
     * PeakHourSetVO1's criteria; it does not commit, so the caller's commit saves the stamp
     * together with its own change. Failures are rethrown as EMSystemException and the rollback is
     * left to the caller.
     */
    private void updatePeakHourSetTimestamp(Integer peakHourSetId) {
        boolean success = false;
        oracle.jbo.domain.Date currDate = DBUtil.getCurrentUTCDomainDate(getDBTransaction());;
        try {
            EMViewObjectImpl vo = getPeakHourSetVO1();
            RowSetIterator iter = null;
            Row peakHourSetRow = null;

            vo.setNamedWhereClauseParam("p_peak_hour_set_id", peakHourSetId);
            vo.setApplyViewCriteriaName("PeakHourSetsByIdVOCriteria");
            vo.executeQuery();
            iter = vo.createRowSetIterator(null);
            while (iter.hasNext()) {
                peakHourSetRow = iter.next();
                peakHourSetRow.setAttribute("UpdatedDate", currDate);
            }
            iter.closeRowSetIterator();

            vo.setApplyViewCriteriaNames(new String[] {});
            vo.executeQuery();
            success = true;
        } catch (Exception ex) {
            s_log.severe("Error while update peak hour", ex);
            LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
            throw new EMSystemException(MessageType.ERROR, lm, null);
        }
    }

    /**
     * Filters PeakHourVO1 to the hours of one set and leaves the VO in that state for later
     * readers.
     */
    public void selectPeakHourSet(int peakHourSetId) {
        EMViewObjectImpl voPeakHour = getPeakHourVO1();
        voPeakHour.setNamedWhereClauseParam("p_peak_hour_set_id", peakHourSetId);
        voPeakHour.setApplyViewCriteriaName("PeakHourBySetIdVOCriteria");
        voPeakHour.executeQuery();
    }

    /**
     * Deletes a set together with all its peak hours and returns its id, or a negative
     * CbaErrorCode: PHDeleteDefaultSet for the default set, or PHDeleteActiveSet when any charge
     * plan version references it. After the commit PeakHourVO1 is pointed at set 1. No rollback is
     * done here on failure; errors become EMSystemException.
     */
    public Integer deletePeakHourSet(int peakHourSetId) {
        Integer code = peakHourSetId;
        try {
            EMViewObjectImpl voSet = getPeakHourSetVO1();
            RowSetIterator iterSet = null;
            Row peakHourSetRow = null;
            
            voSet.setNamedWhereClauseParam("p_peak_hour_set_id", peakHourSetId);
            voSet.setApplyViewCriteriaName("PeakHourSetsByIdVOCriteria");
            voSet.executeQuery();
            iterSet = voSet.createRowSetIterator(null);
            if (iterSet.hasNext()) {
                peakHourSetRow = iterSet.next();
                if ( ((Integer) peakHourSetRow.getAttribute("IsDefault")).intValue() == 1 ) {
                    code = CbaErrorCode.PHDeleteDefaultSet.getCode();
                }
            }
            // The reference check runs only when the default check passed, so the first refusal
            // code found is the one returned.
            if (code >= 0) {
                EMViewObjectImpl vo = getChargePlanVersionVO1();
                vo.setNamedWhereClauseParam("p_peak_hour_set_id", new Integer(peakHourSetId));
                vo.setApplyViewCriteriaName("PeakHourSetChargePlanVersionVOCriteria");
                vo.executeQuery();

                RowSetIterator iter = vo.createRowSetIterator(null);
                // Any matching plan version blocks the deletion; the VO's criteria are reset
                // afterwards in either case.
                if (iter.hasNext()) {
                    code = CbaErrorCode.PHDeleteActiveSet.getCode();
                }
                iter.closeRowSetIterator();
                vo.setApplyViewCriteriaNames(new String[] {});
                vo.executeQuery();
                
            }

            if (code >= 0) {
                EMViewObjectImpl voPeakHour = getPeakHourVO1();
                voPeakHour.setNamedWhereClauseParam("p_peak_hour_set_id", peakHourSetId);
                voPeakHour.setApplyViewCriteriaName("PeakHourBySetIdVOCriteria");
                voPeakHour.executeQuery();

                RowSetIterator iterPeakHour = voPeakHour.createRowSetIterator(null);
                Row rowPeakHour = null;
                while (iterPeakHour.hasNext()) {
                    rowPeakHour = iterPeakHour.next();
                    // The child hours are removed before the parent set row, and all removals are
                    // saved by the single commit below.
                    rowPeakHour.remove();
                }
                iterPeakHour.closeRowSetIterator();

                //delete the set
                peakHourSetRow.remove();
                iterSet.closeRowSetIterator();


                getDBTransaction().commit();
                // Selecting set 1 afterwards stops PeakHourVO1 from staying filtered on the
                // deleted id.
                selectPeakHourSet(1);
            }
            // Only the refusal path closes iterSet here; the success path already closed it before
            // the commit.
            if (code < 0) {
                iterSet.closeRowSetIterator();
            }
            return code;
        } catch (Exception ex) {
            ex.printStackTrace();
            s_log.severe("Error while delete peak hour ", ex);
            LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
            throw new EMSystemException(MessageType.ERROR, lm, null);
        }
    }

    /**
     * Removes the peak hour with this id, refreshes the owning set's UpdatedDate, commits, and
     * resets PeakHourVO1's criteria; any failure rolls back. The set id is taken from the removed
     * row, so an id that matches no row passes null on to updatePeakHourSetTimestamp.
     */
    public void deletePeakHour(int peakHourId) {
        boolean success = false;
        try {
 			EMViewObjectImpl vo = getPeakHourVO1();
            vo.setNamedWhereClauseParam("p_peak_hour_id", peakHourId);
            vo.setApplyViewCriteriaName("PeakHourByIDCriteria");
            vo.executeQuery();

            RowSetIterator iter = vo.createRowSetIterator(null);
            Row row = null;
            Integer peakHourSetId = null;
            while (iter.hasNext()) {
                row = iter.next();
                // The set id is read before remove(), while the row is still readable.
                peakHourSetId = ((BigDecimal)row.getAttribute("PeakHourSetId")).intValue();
                row.remove();
            }
            iter.closeRowSetIterator();

            updatePeakHourSetTimestamp(peakHourSetId);

            getDBTransaction().commit();

            vo.setApplyViewCriteriaNames(new String[] {});
            vo.executeQuery();
            success = true;
        } catch (Exception ex) {
            s_log.severe("Error while removing peak hour", ex);
            LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
            throw new EMSystemException(MessageType.ERROR, lm, null);
        } finally {
            if (!success) {
                getDBTransaction().rollback();
            }
        }

    }

    /**
     * Single-hour add for callers; it commits its own change and rolls back on failure.
     */
    public Integer addPeakHour(PeakHourDef peakHour) {
       return addPeakHour(peakHour, true);
    }

   /**
    * Inserts one peak hour row, reads its PeakHourId, and updates the parent set's UpdatedDate.
    * With isCommited true it commits, and rolls back on failure; with false, commit and rollback
    * are both left to the caller, as addPeakHourSet does.
    */
   public Integer addPeakHour(PeakHourDef peakHour, Boolean isCommited) {
        boolean success = false;
        Integer peakHourId = null;
        try {
            EMViewObjectImpl vo = getPeakHourVO1();

            Row peakHourRow = vo.createRow();
            peakHourRow.setAttribute("BeginHour", peakHour.getFromHour());
            peakHourRow.setAttribute("EndHour", peakHour.getToHour());
            peakHourRow.setAttribute("Weekdays", peakHour.getWeekdays());
            peakHourRow.setAttribute("PeakHourSetId", peakHour.getPeakHourSetId());
            vo.insertRow(peakHourRow);            
            peakHourId = ((BigDecimal)peakHourRow.getAttribute("PeakHourId")).intValue();
            updatePeakHourSetTimestamp(peakHour.getPeakHourSetId());
            if (isCommited) {
                getDBTransaction().commit(); 
            }
            success = true;
        } catch (Exception ex) {
            ex.printStackTrace();
            s_log.severe("Error while add peak hour", ex);
            LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
            throw new EMSystemException(MessageType.ERROR, lm, null);
        } finally {
            if (!success && isCommited) {
                getDBTransaction().rollback();
            }
        }
        return peakHourId;
    }

    /**
     * Copies the begin hour, end hour and weekday mask onto the row with the given PeakHourId. It
     * then stamps UpdatedDate using the set id from the argument rather than from the row,
     * commits, and clears the VO's criteria; any failure rolls back.
     */
    public void updatePeakHour(PeakHourDef peakHour) {
        boolean success=false;
        try {
            EMViewObjectImpl vo = getPeakHourVO1();

            vo.setNamedWhereClauseParam("p_peak_hour_id", peakHour.getPeakHourId());
            vo.setApplyViewCriteriaName("PeakHourByIDCriteria");
            vo.executeQuery();

            RowSetIterator iter = vo.createRowSetIterator(null);
            Row peakHourRow = null;
            while (iter.hasNext()) {
                peakHourRow = iter.next();
                peakHourRow.setAttribute("BeginHour", peakHour.getFromHour());
                peakHourRow.setAttribute("EndHour", peakHour.getToHour());
                peakHourRow.setAttribute("Weekdays", peakHour.getWeekdays());
            }
            iter.closeRowSetIterator();

            updatePeakHourSetTimestamp(peakHour.getPeakHourSetId());

            getDBTransaction().commit();

            vo.setApplyViewCriteriaNames(new String[] {});
            vo.executeQuery();
            success = true;
        } catch (Exception ex) {
            s_log.severe("Error while update peak hour", ex);
            LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
            throw new EMSystemException(MessageType.ERROR, lm, null);
        } finally {
            if (!success) {
                getDBTransaction().rollback();
            }
        }
    }

    public List<PeakHourDef> getPeakHours(int peakHourSetId) {
        EMViewObjectImpl vo = getPeakHourVO1();
        // The mapping from rows to PeakHourDef objects is done by ChargebackPlanAMImpl, using this
        // module's PeakHourVO1.
        return ChargebackPlanAMImpl.getPeakHours(peakHourSetId, vo);
    }

    /**
     * Counts the charge plan versions that reference the set, using getRowCount on a secondary
     * iterator. Unlike deletePeakHourSet, it leaves PeakHourSetChargePlanVersionVOCriteria applied
     * on ChargePlanVersionVO1.
     */
    public Integer getAssociatedPlanversionCount(int peakHourSetId) {
        EMViewObjectImpl vo = getChargePlanVersionVO1();
        vo.setNamedWhereClauseParam("p_peak_hour_set_id", new Integer(peakHourSetId));
        vo.setApplyViewCriteriaName("PeakHourSetChargePlanVersionVOCriteria");
        vo.executeQuery();
       RowSetIterator iter = vo.createRowSetIterator(null);
        int count = iter.getRowCount();
        iter.closeRowSetIterator();
        return count;
    }

    /**
     * Builds a PeakHourSet for every set, or only for those matching ActivePeakHourSetsVOCriteria
     * when activeOnly is true. Each set carries its peak hours, its count of associated plan
     * versions and its time zone names. The criteria are cleared and the query rerun at the end,
     * leaving PeakHourSetVO1 unfiltered. activeOnly is unboxed, so it must not be null.
     */
    public List<PeakHourSet> getPeakHourSetList(Boolean activeOnly) {
        List<PeakHourSet> list = new ArrayList<PeakHourSet>();
        EMViewObjectImpl vo = getPeakHourSetVO1();
        Row row = null;
        PeakHourSet peakHourSet = null;
        RowSetIterator iter = null;
        if (activeOnly) {
            vo.setApplyViewCriteriaName("ActivePeakHourSetsVOCriteria");
        } else {
            vo.setApplyViewCriteriaNames(new String[] {});
        }
        vo.executeQuery();
        iter = vo.createRowSetIterator(null);
  
        for (row = vo.first(); row != null; row = vo.next()) {
            peakHourSet = new PeakHourSet();
            peakHourSet.setName( (String) row.getAttribute("PeakHourSetName"));
            peakHourSet.setPeakHourSetId( ((BigDecimal) row.getAttribute("PeakHourSetId")).intValue());
            peakHourSet.setStartDate( (Date) row.getAttribute("StartDate"));
            // EndDate is optional and is copied only when present.
            if (row.getAttribute("EndDate") != null)
                peakHourSet.setEndDate( (Date) row.getAttribute("EndDate"));
            peakHourSet.setIsDefault( (Integer) row.getAttribute("IsDefault"));
            // UpdatedDate must be non-null; it is converted from the ADF domain date through
            // dateValue.
            peakHourSet.setUpdatedDate(((oracle.jbo.domain.Date)row.getAttribute("UpdatedDate")).dateValue());
            peakHourSet.setPeakHours(getPeakHours(peakHourSet.getPeakHourSetId()));
            peakHourSet.setAssociatedPlans(getAssociatedPlanversionCount(peakHourSet.getPeakHourSetId()));
            peakHourSet.setTzDelta(((BigDecimal)row.getAttribute("TzDelta")).floatValue());
            // The time zone name is derived from the float delta, and the display name is the NLS
            // message for that name.
            peakHourSet.setTzName(CbaUiModelUtil.getTimezoneName(peakHourSet.getTzDelta()));
            peakHourSet.setTzDisplayName(CbaUiModelUtil.getRegionModelNlsMsg(peakHourSet.getTzName()));
            list.add(peakHourSet);
        }
        iter.closeRowSetIterator();
        vo.setApplyViewCriteriaNames(new String[] {});
        vo.executeQuery();
        
        return list;
    }

    /**
     * Container's getter for PeakHourSetVO1
     */
    public EMViewObjectImpl getPeakHourSetVO1() {
        return (EMViewObjectImpl) findViewObject("PeakHourSetVO1");
    }

    /**
     * Returns StartDate of the first ChargePeriodVO1 row after a fresh query, so at least one
     * period row must exist; addPeakHourSet uses it when no start date is given.
     */
    public oracle.jbo.domain.Date getStartDate() {
        EMViewObjectImpl periodVO = getChargePeriodVO1();
        periodVO.executeQuery();
        Row periodRow = periodVO.first();
        oracle.jbo.domain.Date periodStartDate = (oracle.jbo.domain.Date) periodRow.getAttribute("StartDate");
       return periodStartDate;
    }


    /**
     * Container's getter for ChargePlanVersionVO1
     */
    public EMViewObjectImpl getChargePlanVersionVO1() {
        return (EMViewObjectImpl) findViewObject("ChargePlanVersionVO1");
    }

    /**
     * Container's getter for PeakHourVO1
     */
    public EMViewObjectImpl getPeakHourVO1() {
        return (EMViewObjectImpl) findViewObject("PeakHourVO1");
    }

}
