/*
 * Application module behind the report pages. It reads charge period rows, and it turns the stored
 * charge period and start-day parameters into a frequency row and an "ends on" row made current in
 * two settings view objects. saveReportCycleSettings reverses that mapping from whatever rows are
 * current, so a selection must exist (from populateReportCycleSettings or the UI) before it is
 * called, and it writes attributes without committing. Other methods check report items for a
 * "spec" unit and filter CbaTargetVO1 through a named view criteria.
 */
package oracle.sysman.cat.cba.model.applicationModule;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.VariableValueManager;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Date;
import oracle.jbo.server.ViewLinkImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.sysman.cat.cba.model.applicationModule.common.ReportAM;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.logging.Logger;

public class ReportAMImpl extends EMApplicationModuleImpl
  implements ReportAM
{
  private static final Logger s_log = Logger.getLogger(ReportAMImpl.class);
  
  
  public ReportAMImpl()
  {
  }

  public EMViewObjectImpl getHierarchyConsumerGroupVO1()
  {
    return (EMViewObjectImpl)findViewObject("HierarchyConsumerGroupVO1");
  }

  /**Container's getter for ReportCycleSettingsTypeVO1.
   * @return ReportCycleSettingsTypeVO1
   */
  public EMViewObjectImpl getReportCycleSettingsTypeVO1()
  {
    return (EMViewObjectImpl)findViewObject("ReportCycleSettingsTypeVO1");
  }

  /**Container's getter for ReportCycleSettingsValueVO1.
   * @return ReportCycleSettingsValueVO1
   */
  public EMViewObjectImpl getReportCycleSettingsValueVO1()
  {
    return (EMViewObjectImpl)findViewObject("ReportCycleSettingsValueVO1");
  }

  /**Container's getter for ReportCycleSettingsTypeVOToReportCycleSettingsValue1.
   * @return ReportCycleSettingsTypeVOToReportCycleSettingsValue1
   */
  public ViewLinkImpl getReportCycleSettingsTypeVOToReportCycleSettingsValue1()
  {
    return (ViewLinkImpl)findViewLink("ReportCycleSettingsTypeVOToReportCycleSettingsValue1");
  }

  /**Container's getter for SourceTypeParamValueVO1.
   * @return SourceTypeParamValueVO1
   */
  public EMViewObjectImpl getSourceTypeParamValueVO1()
  {
    return (EMViewObjectImpl)findViewObject("SourceTypeParamValueVO1");
  }

  /**Container's getter for ChargePeriodVO1.
   * @return ChargePeriodVO1
   */
  public EMViewObjectImpl getChargePeriodVO1()
  {
    return (EMViewObjectImpl)findViewObject("ChargePeriodVO1");
  }

  public Map getReportCycle(int index)
  {
    RowSetIterator iter = getChargePeriodVO1().getRowSetIterator();
    // The index is relative to the iterator's current range, not an absolute row position; a row
    // must exist there or the attribute reads below fail.
    Row currRow = iter.getRowAtRangeIndex(index);

    Date startDate = (Date)currRow.getAttribute("StartDate");
    // The map's EndDate comes from the EndDateMinusOne attribute, not from a plain end date
    // attribute.
    Date endDate = (Date)currRow.getAttribute("EndDateMinusOne");
    oracle.jbo.domain.Number periodId = (oracle.jbo.domain.Number)currRow.getAttribute("PeriodId");

    Map map = new HashMap();
    map.put("StartDate", startDate);
    map.put("EndDate", endDate);
    map.put("PeriodId", periodId);

    return map;
  }

  /**Container's getter for CbaTargetVO1.
   * @return CbaTargetVO1
   */
  public EMViewObjectImpl getCbaTargetVO1()
  {
    return (EMViewObjectImpl)findViewObject("CbaTargetVO1");
  }

  public void populateReportCycleSettings()
  {
    String reportStartsOn = "0";
    String reportFreq = null;
    String reportEndsOn = null;
    ViewObject vo = null;

    vo = getSourceTypeParamValueVO1();

    Row row = null;

    // Both parameters are read through the same view object by changing the bind variables and
    // querying again; each read takes the first row and assumes at least one exists.
    vo.setNamedWhereClauseParam("p_source_type", "cat");
    vo.setNamedWhereClauseParam("p_parameter", "charge_period");
    vo.executeQuery();
    row = vo.next();
    reportFreq = row.getAttribute("ParameterValue").toString();


    vo.setNamedWhereClauseParam("p_source_type", "cat");
    vo.setNamedWhereClauseParam("p_parameter", "charge_period_start_date");
    vo.executeQuery();
    row = vo.next();
    reportStartsOn = row.getAttribute("ParameterValue").toString();

    // Maps the stored start value to an end label. For Weekly, "1" gives Sunday through "6" gives
    // Friday, and "0" gives Saturday; for example "3" gives "Tuesday". For the other frequencies,
    // "0" means the last day of the period and any other value means the first day. An unknown
    // frequency or weekly digit leaves reportEndsOn null.
    if (reportFreq.equalsIgnoreCase("Weekly"))
    {
      if (reportStartsOn.equalsIgnoreCase("1"))
        reportEndsOn = "Sunday";
      else if (reportStartsOn.equalsIgnoreCase("2"))
        reportEndsOn = "Monday";
      else if (reportStartsOn.equalsIgnoreCase("3"))
        reportEndsOn = "Tuesday";
      else if (reportStartsOn.equalsIgnoreCase("4"))
        reportEndsOn = "Wednesday";
      else if (reportStartsOn.equalsIgnoreCase("5"))
        reportEndsOn = "Thursday";
      else if (reportStartsOn.equalsIgnoreCase("6"))
        reportEndsOn = "Friday";
      else if (reportStartsOn.equalsIgnoreCase("0"))
        reportEndsOn = "Saturday";
    }
    else if (reportFreq.equalsIgnoreCase("Monthly"))
    {
      if (reportStartsOn.equalsIgnoreCase("0"))
        reportEndsOn = "The last day of the month";
      else
        reportEndsOn = "The first day of the month";
    }
    else if (reportFreq.equalsIgnoreCase("Quarterly"))
    {
      if (reportStartsOn.equalsIgnoreCase("0"))
        reportEndsOn = "The last day of the quarter";
      else
        reportEndsOn = "The first day of the quarter";
    }
    else if (reportFreq.equalsIgnoreCase("Yearly"))
    {
      if (reportStartsOn.equalsIgnoreCase("0"))
        reportEndsOn = "The last day of the year";
      else
        reportEndsOn = "The first day of the year";
    }

    vo = getReportCycleSettingsTypeVO1();

    vo.executeQuery();

    // Makes the type row whose Type equals the frequency, ignoring case, the current row; if
    // nothing matches, no row is explicitly selected.
    while (vo.hasNext())
    {
      row = vo.next();
      if (row.getAttribute("Type").toString().equalsIgnoreCase(reportFreq))
      {
        vo.setCurrentRow(row);
        break;
      }
    }

    vo = getReportCycleSettingsValueVO1();
    vo.executeQuery();

    while (vo.hasNext())
    {
      row = vo.next();

      // When reportEndsOn is null, equalsIgnoreCase returns false for every row, so no value row
      // is explicitly selected.
      if (row.getAttribute("Value").toString().equalsIgnoreCase(reportEndsOn))
      {
        vo.setCurrentRow(row);
        break;
      }

    }

  }

  public void saveReportCycleSettings()
  {
    String reportStartsOn = "0";
    String reportFreq = null;
    String reportEndsOn = null;

    RowSetIterator iter = getReportCycleSettingsTypeVO1().getRowSetIterator();
    Row row = iter.getCurrentRow();
    // Lower-casing with Locale.US keeps the stored frequency the same on any server locale; for
    // example "Weekly" is stored as "weekly".
    reportFreq = row.getAttribute("Type").toString().toLowerCase(Locale.US);

    iter = getReportCycleSettingsValueVO1().getRowSetIterator();
    row = iter.getCurrentRow();
    reportEndsOn = row.getAttribute("Value").toString();

    // Inverse of the mapping in populateReportCycleSettings; for example "Tuesday" gives "3" and
    // "The first day of the quarter" gives "1", and a label that matches nothing keeps the default
    // "0".
    if (reportEndsOn.equalsIgnoreCase("Sunday"))
      reportStartsOn = "1";
    else if (reportEndsOn.equalsIgnoreCase("Monday"))
      reportStartsOn = "2";
    else if (reportEndsOn.equalsIgnoreCase("Tuesday"))
      reportStartsOn = "3";
    else if (reportEndsOn.equalsIgnoreCase("Wednesday"))
      reportStartsOn = "4";
    else if (reportEndsOn.equalsIgnoreCase("Thursday"))
      reportStartsOn = "5";
    else if (reportEndsOn.equalsIgnoreCase("Friday"))
      reportStartsOn = "6";
    else if (reportEndsOn.equalsIgnoreCase("Saturday"))
      reportStartsOn = "0";
    else if (reportEndsOn.equalsIgnoreCase("The last day of the month"))
      reportStartsOn = "0";
    else if (reportEndsOn.equalsIgnoreCase("The first day of the month"))
      reportStartsOn = "1";
    else if (reportEndsOn.equalsIgnoreCase("The last day of the quarter"))
      reportStartsOn = "0";
    else if (reportEndsOn.equalsIgnoreCase("The first day of the quarter"))
      reportStartsOn = "1";
    else if (reportEndsOn.equalsIgnoreCase("The last day of the year"))
      reportStartsOn = "0";
    else if (reportEndsOn.equalsIgnoreCase("The first day of the year"))
      reportStartsOn = "1";

    // Each parameter is written to the first row of its query; the change stays pending in the
    // transaction because nothing here commits it.
    ViewObject vo = getSourceTypeParamValueVO1();

    vo.setNamedWhereClauseParam("p_source_type", "cat");
    vo.setNamedWhereClauseParam("p_parameter", "charge_period");
    vo.executeQuery();
    row = vo.next();
    row.setAttribute("ParameterValue",reportFreq);

    vo.setNamedWhereClauseParam("p_source_type", "cat");
    vo.setNamedWhereClauseParam("p_parameter", "charge_period_start_date");
    vo.executeQuery();
    row = vo.next();
    row.setAttribute("ParameterValue",reportStartsOn);

  }

  /**
   * Returns 1 as soon as any report item for the target type pair has the unit "spec" (ignoring
   * case), otherwise 0; items with a null unit are skipped.
   */
  public int loadMetricS0CData(String targetType, String parentTargetType) 
  {
    EMViewObjectImpl reportItemsVO = getReportItemsVO1();
    reportItemsVO.setNamedWhereClauseParam("p_target_type", targetType);
    reportItemsVO.setNamedWhereClauseParam("p_parent_target_type", parentTargetType);
    reportItemsVO.executeQuery();

    Row r = null;
    while(reportItemsVO.hasNext())
    {
      r = reportItemsVO.next();
      
      String unit = (String)r.getAttribute("Unit");
      if(unit != null && unit.equalsIgnoreCase("spec"))
        return 1;
    }
    
    return 0;
  }

  /**Container's getter for ReportItemsVO1.
   * @return ReportItemsVO1
   */
  public EMViewObjectImpl getReportItemsVO1()
  {
    return (EMViewObjectImpl)findViewObject("ReportItemsVO1");
  }

  /**Container's getter for ReportTargetTypesVO1.
   * @return ReportTargetTypesVO1
   */
  public EMViewObjectImpl getReportTargetTypesVO1()
  {
    return (EMViewObjectImpl)findViewObject("ReportTargetTypesVO1");
  }
  
  public void initReportPageBC()
  {
    try
    {
      // Clear cache for charge period VO so that the report cycles it
      // returns are reloaded.
      ViewObject chargePeriodVo = getChargePeriodVO1();
      if(chargePeriodVo != null)
        chargePeriodVo.clearCache();
    }
    catch(Throwable th)
    {
      // The error is logged and swallowed so that page initialization continues even if the cache
      // cannot be cleared.
      s_log.severe("Error occurred while clearing BC Cache", th);
    }
  }

  public void clearTargetSelection()
  {
    ViewObjectImpl vo1 = (ViewObjectImpl)this.getCbaTargetVO1();
    ViewCriteria vc = vo1.getViewCriteria("FilterByTargetCbaTargetVOCriteria");
    // The criteria is reset and both variables are set to null before it is applied and the query
    // runs again.
    vc.resetCriteria();
    
    VariableValueManager vm = vc.ensureVariableManager();
    vm.setVariableValue("p_target_name", null);
    vm.setVariableValue("p_target_type", null);
    
    vo1.applyViewCriteria(vc, true);
    vo1.executeQuery();
  }
  
  public void filterByTarget(String targetName, String targetType)
  {
    ViewObjectImpl vo1 = (ViewObjectImpl)this.getCbaTargetVO1();
    ViewCriteria vc = vo1.getViewCriteria("FilterByTargetCbaTargetVOCriteria");
    vc.resetCriteria();
    
    VariableValueManager vm = vc.ensureVariableManager();
    vm.setVariableValue("p_target_name", targetName);    
    // "All", matched case-sensitively, is stored as a null type, which is the same value
    // clearTargetSelection uses.
    if(targetType != null && targetType.equals("All"))
      vm.setVariableValue("p_target_type", null); 
    else 
      vm.setVariableValue("p_target_type", targetType);
    
    vo1.applyViewCriteria(vc, true);
    vo1.executeQuery();
  }

  /**Container's getter for ReportTenantsVO1.
   * @return ReportTenantsVO1
   */
  public EMViewObjectImpl getReportTenantsVO1()
  {
    return (EMViewObjectImpl)findViewObject("ReportTenantsVO1");
  }
}
