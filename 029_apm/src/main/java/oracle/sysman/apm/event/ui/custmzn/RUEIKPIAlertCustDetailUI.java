/*
 * Builds the label and value rows that the event console shows for a RUEI KPI alert event.
 * getEventConsoleDetailDisplay resolves the RUEI id from the event's related target and reads the
 * KPI name, description, category, current value and thresholds from the event context. It flags a
 * below-minimum or above-maximum breach, then fetches the alert definition through a
 * session-diagnostics client that is created on first use. Every row passes through addDetailsPair
 * into nvPairs, and that list is what the method returns. The alert's column filters are first
 * collected into filters and then emitted as one row each.
 */
package oracle.sysman.apm.event.ui.custmzn;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import oracle.sql.NUMBER;
import oracle.sysman.apm.ruei.view.common.DisplayColumnFilter;
import oracle.sysman.apm.ruei.view.common.RueiUtil;
import oracle.sysman.apm.ruei.ws.client.RUEIWSException;
import oracle.sysman.apm.ruei.ws.client.sesdiag.RueiSesdiagServiceClient;
import oracle.sysman.apm.ruei.ws.types.common.ColumnFilter;
import oracle.sysman.apm.ruei.ws.types.sesdiag.AlertInfo;
import oracle.sysman.emInternalSDK.core.common.events.EventContextValue;
import oracle.sysman.emInternalSDK.core.common.events.EventSource;
import oracle.sysman.emInternalSDK.core.common.events.ReadOnlyEvent;
import oracle.sysman.emInternalSDK.core.common.events.TargetInfo;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.CustomDetailUI;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.DefaultLabel;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.EventLink;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.Label;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.NameValueDisplay;
import oracle.sysman.emSDK.util.logging.Logger;

public class RUEIKPIAlertCustDetailUI extends CustomDetailUI
{
  /* A logger object for this java class .*/
  private static final Logger log = Logger
      .getLogger(RUEIKPIAlertCustDetailUI.class);
  /**
   * Created by getRueiServiceClient on first use and reused after that; nothing else assigns it.
   */
  private RueiSesdiagServiceClient rueiServiceClient;
  /**
   * Rows are appended by addDetailsPair in the order getEventConsoleDetailDisplay emits them, and
   * this same list object is what that method returns.
   */
  private List<NameValueDisplay> nvPairs = new ArrayList<NameValueDisplay>();
  /**
   * Display strings built by updateFiltersByColumn, which the row loop then reads back by index.
   */
  private List<String> filters = new ArrayList<String>();

  @Override
  public List<NameValueDisplay> getEventConsoleDetailDisplay(ReadOnlyEvent event)
  {
    EventSource eventSource = event.getSourceInfo();
    TargetInfo targetInfo = eventSource.getRelatedTargetInfo();
    String emGuid = targetInfo.getTargetGUID();
    String targetName = targetInfo.getTargetName();
    String targetType = targetInfo.getTargetType();
    String rueiId = RueiUtil.getRueiIdByTarget(targetName, targetType);
    // A target with no RUEI id shows no rows at all, not even those that need only the event
    // context.
    if (rueiId == null) {
      return Collections.emptyList();
    }

    Map<String, EventContextValue> evtCtx = event.getEventContextAttribs();
    // A null context map skips every row below, and the method returns nvPairs as it stands.
    if (null != evtCtx) {
      String value = null;
      NUMBER minValue = null;
      NUMBER maxValue = null;

      // KPI Name
      value = getContextStringValue("kpiName", evtCtx);      
      if (null != value) {
        addDetailsPair("KPI Name", "RUEI_KPI_NAME_NLSID", value, null,
            "kpi_name");
      }

      // KPI Description
      value = getContextStringValue("kpiDescription", evtCtx);
      if (null != value) {
        addDetailsPair("KPI Description", "RUEI_KPI_DESCRIPTION_NLSID", value,
            null, "kpi_desc");
      }

      // KPI Category
      value = getContextStringValue("kpiCategory", evtCtx);
      if (null != value) {
        addDetailsPair("KPI Category", "RUEI_KPI_CATEGORY_NLSID", value, null,
            "kpi_category");
      }

      // KPI Current Value
      NUMBER curValue = getContextNumericValue("kpiCurrentValue", evtCtx);
      // From here on, value holds the current value as text, and both breach checks below depend
      // on it. A missing kpiCurrentValue leaves value null, so neither check runs even when
      // thresholds exist.
      value = (null != curValue) ? curValue.stringValue() : null;
      if (null != value) {
        addDetailsPair("KPI Current Value", "RUEI_KPI_CURRENT_VALUE_NLSID",
            value, null, "kpi_cur_value");
      }

      // get KPI thresholds
      minValue = getContextNumericValue("minValue", evtCtx);
      if (null != minValue) {
        addDetailsPair("KPI Min Value", "RUEI_KPI_MIN_VALUE_NLSID",
            minValue.stringValue(), null, "kpi_min_value");
      }

      maxValue = getContextNumericValue("maxValue", evtCtx);
      if (null != maxValue) {
        addDetailsPair("KPI Max Value", "RUEI_KPI_MAX_VALUE_NLSID",
            maxValue.stringValue(), null, "kpi_max_value");
      }

      // Display KPI breached threshold
      /* get min violation, first check if threshold has minimum value,
       * then check if KPI is below min value, if yes then display in threshold table
       */
      if (value != null && minValue != null) {
        // Both sides are compared as BigDecimal built from their string forms. For example, a
        // current value of 12.5 against a minimum of 20 gives compareTo -1, which adds "Below
        // Minimum". Equal values add nothing, and text BigDecimal cannot parse is only logged at
        // finer level.
        try {
          BigDecimal valueDecimal = new BigDecimal(value);
          BigDecimal minValueDecimal = new BigDecimal(minValue.stringValue());
          if (valueDecimal.compareTo(minValueDecimal) < 0) {
            addDetailsPair("KPI Alert Indicator",
                "RUEI_KPI_ALERT_INDICATOR_NLSID", "Below Minimum", "UPDOWN_BELOW_MIN",
                "kpi_alert_indicator");
          }
        } catch (java.lang.NumberFormatException ex) {
          log.finer("KPI threshold minValue is not a decimal");
        }
      }

      // get max violation, first check if threshold has maximum value
      // then check if KPI is above max value, if yes then display in threshold table
      if (value != null && maxValue != null) {
        // The test is strictly greater than: a current value of 20 against a maximum of 20 adds no
        // row, while 20.1 adds "Above Maximum".
        try {
          BigDecimal valueDecimal = new BigDecimal(value);
          BigDecimal maxValueDecimal = new BigDecimal(maxValue.stringValue());
          if (valueDecimal.compareTo(maxValueDecimal) > 0) {
            addDetailsPair("KPI Alert Indicator",
                "RUEI_KPI_ALERT_INDICATOR_NLSID", "Above Maximum", "UPDOWN_ABOVE_MAX",
                "kpi_alert_indicator");
          }
        } catch (java.lang.NumberFormatException ex) {
          log.finer("KPI threshold maxValue is not a decimal");
        }
      }

      // Get related ruei kpi data from Alert Log Id
      NUMBER alertLogId = getContextNumericValue("alertLogId", evtCtx);
      // The alert log id is stored as a number in the context, and its string form is the key for
      // the web-service lookup.
      String alertId = (null != alertLogId) ? alertLogId.stringValue() : null;
      if (null != alertId) {
        // This is null when the service call raises RUEIWSException, so a failed lookup leaves out
        // every alert definition row.
        AlertInfo alertInfo = getAlertInfo(alertId, rueiId, emGuid);
        if (alertInfo != null) {
          addDetailsPair("KPI Metric Name", "RUEI_KPI_METRIC_NAME_NLSID",
              alertInfo.getAlertName().getValue(), null, "kpi_metric");

          // The calculation row appears only when the service supplied a calculation.
          if (alertInfo.getCalculation() != null) {
            addDetailsPair("Calculate Function",
                "RUEI_KPI_CALCULATE_FUNC_NLSID", alertInfo.getCalculation(),
                null, "kpi_aggr_func");
          }

          // filters must be filled before the loop reads it. Link ids count from 0, so three
          // filters give kpi_filter_0, kpi_filter_1 and kpi_filter_2.
          updateFiltersByColumn(alertInfo.getColumnFilters());
          for (int i = 0; i < getFilters().size(); i++) {
            addDetailsPair("KPI Filter", "RUEI_KPI_FILTER_NLSID",
                getFilters().get(i), null, "kpi_filter_" + i);
          }

          // Code "1" shows as Fixed Value and "2" as Auto Value. Any other code, including null,
          // adds no row, because the literal is the receiver of equals.
          if ("1".equals(alertInfo.getTargetType())) {
            addDetailsPair("KPI Target Type", "RUEI_KPI_TARGET_TYPE_NLSID",
                "Fixed Value", "RUEI_KPI_TARGET_FIX_NLSID", "kpi_target_type");
          }
          else if ("2".equals(alertInfo.getTargetType())) {
            addDetailsPair("KPI Target Type", "RUEI_KPI_TARGET_TYPE_NLSID",
                "Auto Value", "RUEI_KPI_TARGET_AUTO_NLSID", "kpi_target_type");
          }            
        }
      }
    }
    return nvPairs;
  }
  
  /**
   * Returns null when the key is missing from the map.
   */
  private NUMBER getContextNumericValue(String key, Map<String, EventContextValue> evtCtx)
  {
    EventContextValue ctxValue = evtCtx.get(key);
    return (null != ctxValue) ? ctxValue.getNumericValue() : null;
  }
  
  private String getContextStringValue(String key, Map<String, EventContextValue> evtCtx)
  {
    // This is the string counterpart of getContextNumericValue: a missing key yields null, and
    // callers then skip that row.
    EventContextValue ctxValue = evtCtx.get(key);
    return (null != ctxValue) ? ctxValue.getStringValue() : null;
  }

  private void addDetailsPair(
      String labelStr, String labelNlsid, String valueStr, String valueNlsid, String linkSID)
  {
    // The label and the value are both built against the ApmKpiEventMsg bundle. Callers pass a
    // null value id for free text such as names and numbers, and an id for fixed phrases such as
    // Below Minimum.
    Label label = new DefaultLabel(labelStr, labelNlsid, "oracle.sysman.apm.rsc.ApmKpiEventMsg");
    Label value = new DefaultLabel(valueStr, valueNlsid, "oracle.sysman.apm.rsc.ApmKpiEventMsg");
    // The value is wrapped in an EventLink with null as its second argument. linkSID gives each
    // row its own id, such as kpi_name.
    EventLink link = new EventLink(value, null, linkSID);
    NameValueDisplay pair = new NameValueDisplay(label, link);
    nvPairs.add(pair);
  }

  private void updateFiltersByColumn(List<ColumnFilter> columnFilters)
  {
    // Each ColumnFilter becomes one display string through DisplayColumnFilter, appended in list
    // order.
    for (ColumnFilter columnFilter : columnFilters) {
      DisplayColumnFilter displayColumnFilter = new DisplayColumnFilter(columnFilter);
      String value = displayColumnFilter.getDisplayString();
      getFilters().add(value);
    }
  }

  public AlertInfo getAlertInfo(String alertLogId, String rueiId, String emGuid)
  {
    try {
      // RUEIWSException is caught and turned into null, which the caller treats as having no alert
      // details.
      return getRueiServiceClient().getAlertInfo(alertLogId, rueiId, emGuid);
    } catch (RUEIWSException e) {
      return null;
    }
  }

  public RueiSesdiagServiceClient getRueiServiceClient()
  {
    // The client is built once per instance and set silent before it is first returned.
    if (rueiServiceClient == null) {
      rueiServiceClient = new RueiSesdiagServiceClient();
      rueiServiceClient.setSilent(true);
    }
    return rueiServiceClient;
  }

  public List<String> getFilters()
  {
    // Returns the live list rather than a copy, so anything added to it changes what the row loop
    // reads.
    return filters;
  }
}
