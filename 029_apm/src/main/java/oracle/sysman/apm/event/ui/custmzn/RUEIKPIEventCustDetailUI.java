/*
 * Builds the label and value rows that the event console shows for an APM KPI event.
 * getEventConsoleDetailDisplay resolves the RUEI id from the event's related target and adds rows
 * from the class-specific attributes: KPI type and name, and managed entity type and name. It then
 * adds rows from the event context: category, current and threshold values, and the alert
 * indicator. Last, if the context's kpi_metric_args hold an alert_id, it adds the alert definition
 * fetched through the session-diagnostics client. Rows go through addDetailsPair into nvPairs, and
 * the filter list, the row list and the client are each created on first access.
 */
package oracle.sysman.apm.event.ui.custmzn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import oracle.sysman.apm.ruei.view.common.DisplayColumnFilter;
import oracle.sysman.apm.ruei.view.common.RueiUtil;
import oracle.sysman.apm.ruei.ws.client.RUEIWSException;
import oracle.sysman.apm.ruei.ws.client.sesdiag.RueiSesdiagServiceClient;
import oracle.sysman.apm.ruei.ws.types.common.ColumnFilter;
import oracle.sysman.apm.ruei.ws.types.common.DimLevel;
import oracle.sysman.apm.ruei.ws.types.sesdiag.AlertInfo;
import oracle.sysman.emInternalSDK.core.common.events.AttributeValue;
import oracle.sysman.emInternalSDK.core.common.events.EventContextValue;
import oracle.sysman.emInternalSDK.core.common.events.EventSource;
import oracle.sysman.emInternalSDK.core.common.events.ReadOnlyEvent;
import oracle.sysman.emInternalSDK.core.common.events.TargetInfo;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.CustomDetailUI;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.DefaultLabel;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.EventLink;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.Label;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.NameValueDisplay;

public class RUEIKPIEventCustDetailUI extends CustomDetailUI
{
  private RueiSesdiagServiceClient rueiServiceClient;

  /**
   * getFilters creates this on first access, or setFilters replaces it; updateFiltersByColumn
   * appends to whichever list is current.
   */
  private List<String> filters;
  //store details into list of <key, value> pair
  private List<NameValueDisplay> nvPairs;

  @Override
  public List<NameValueDisplay> getEventConsoleDetailDisplay(ReadOnlyEvent event)
  {
    EventSource eventSource = event.getSourceInfo();
    TargetInfo targetInfo = eventSource.getRelatedTargetInfo();
    String emGuid = targetInfo.getTargetGUID();
    String targetName = targetInfo.getTargetName();
    String targetType = targetInfo.getTargetType();
    String rueiId = RueiUtil.getRueiIdByTarget(targetName, targetType);
    // A target with no RUEI id shows no rows at all and gets an empty list.
    if (rueiId == null) {
      return Collections.emptyList();
    }
    
    RueiUtil.getRueiVersionById(rueiId);

    AttributeValue attr_value = null;

    Map<String, AttributeValue> evtAttr = event.getClassSpecificAttribs();
    // A null attribute map skips straight to the context rows.
    if (evtAttr != null) {
      attr_value = evtAttr.get("apm_kpi_type");
      // The type's text is shown with the message id held in the companion apm_kpi_type_nlsid
      // attribute, which is read whenever apm_kpi_type is present.
      if (attr_value != null) {
        addDetailsPair("KPI Type", "APM_KPI_TYPE_NLSID", attr_value.getStringValue(), 
            evtAttr.get("apm_kpi_type_nlsid").getStringValue(), "apm_kpi_type");
      }
      
      attr_value = evtAttr.get("apm_kpi_name");
      if (attr_value != null) {
        addDetailsPair("KPI Name", "APM_KPI_NAME_NLSID", attr_value.getStringValue(), 
            null, "apm_kpi_name");
      }
      
      attr_value = evtAttr.get("apm_entity_type");
      if (attr_value != null) {
        // The entity type works the same way: its message id comes from apm_entity_type_nlsid,
        // read whenever apm_entity_type is present.
        addDetailsPair("APM Managed Entity Type", "APM_ENTITY_TYPE_NLSID", 
            attr_value.getStringValue(), evtAttr.get("apm_entity_type_nlsid").getStringValue(),
            "apm_entity_type");
      }
      
      attr_value = evtAttr.get("apm_entity_name");
      if (attr_value != null) {
        addDetailsPair("APM Managed Entity Name", "APM_ENTITY_NAME_NLSID", 
            attr_value.getStringValue(), null, "apm_entity_name");
      } 
     }
    
    // Get detailed KPI info
    EventContextValue ctxValue = null;
    Map<String, EventContextValue> evtCtx = event.getEventContextAttribs();
    // Context rows come after the attribute rows, so they appear below them in the list.
    if (evtCtx != null) {
      ctxValue = evtCtx.get("kpi_category");
      if (ctxValue != null) {
        String category = ctxValue.getStringValue();
        addDetailsPair("KPI Category", "RUEI_KPI_CATEGORY_NLSID", 
            category, null, "kpi_category");
      }
      
      ctxValue = evtCtx.get("kpi_cur_value");
      if (ctxValue != null) {
        // Numeric context values are shown by the string form of their NUMBER.
        String currentValue = ctxValue.getNumericValue().stringValue();
        addDetailsPair("KPI Current Value", "RUEI_KPI_CURRENT_VALUE_NLSID", 
          currentValue, null, "kpi_cur_value");
      }
      
      ctxValue = evtCtx.get("kpi_target_value");
      if (ctxValue != null) {
        String targetValue = ctxValue.getNumericValue().stringValue();
        addDetailsPair("KPI Threshold Value", "RUEI_KPI_TARGET_VALUE_NLSID", 
          targetValue, null, "kpi_target_value");
      }
      
      // the indicator value doubles as its own message id
      ctxValue = evtCtx.get("kpi_updown");
      if (ctxValue != null) {
        String categoryNlsid = ctxValue.getStringValue();
        addDetailsPair("KPI Alert Indicator", "RUEI_KPI_ALERT_INDICATOR_NLSID", 
                categoryNlsid, categoryNlsid, "kpi_updown");
      }

      ctxValue = evtCtx.get("kpi_metric_args");
      if (ctxValue != null) {
        String args = ctxValue.getStringValue();
        // kpi_metric_args is a packed string that RueiUtil.buildMap turns into a map. Only its
        // alert_id entry is used here.
        Map<String, String> clickoutArgs = RueiUtil.buildMap(args);
        String alertLogId = clickoutArgs.get("alert_id");
        if (alertLogId != null) {
          // This is null when the service call raises RUEIWSException, and then the alert
          // definition rows are left out.
          AlertInfo alertInfo = getAlertInfo(alertLogId, rueiId, emGuid);
          if (alertInfo != null) {
            addDetailsPair("KPI Metric Name", "RUEI_KPI_METRIC_NAME_NLSID", 
                alertInfo.getAlertName().getValue(), null, "kpi_metric");

            if (alertInfo.getCalculation() != null) {
              addDetailsPair("Calculate Function", "RUEI_KPI_CALCULATE_FUNC_NLSID", 
                  alertInfo.getCalculation(), null, "kpi_aggr_func");
            }
            
            // filters must be filled before the loop reads it. Link ids count from 0, for example
            // kpi_filter_0 and kpi_filter_1 for two filters.
            updateFiltersByColumn(alertInfo.getColumnFilters());
            for (int i =0; i < getFilters().size(); i++) {
              addDetailsPair("KPI Filter", "RUEI_KPI_FILTER_NLSID", 
                  getFilters().get(i), null, "kpi_filter_" + i);
            }
            
            // Code "1" shows as Fixed Value and "2" as Auto Value; any other code adds no
            // target-type row.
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
    }
    
    // nvPairs is read directly rather than through getNvPairs, so a call that added no row returns
    // null.
    return nvPairs;
  }

  private void addDetailsPair(String labelStr, String labelNlsid, 
         String valueStr, String valueNlsid, String linkSID)
  {
    Label label = new DefaultLabel(labelStr, labelNlsid, "oracle.sysman.apm.rsc.ApmKpiEventMsg");
    Label value = new DefaultLabel(valueStr, valueNlsid, "oracle.sysman.apm.rsc.ApmKpiEventMsg");
    EventLink link = new EventLink(value, null, linkSID);
    NameValueDisplay pair = new NameValueDisplay(label, link);
    // Going through getNvPairs makes sure the list exists before the first add.
    getNvPairs().add(pair);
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

  public List<NameValueDisplay> getNvPairs()
  {
    // The list is created on first access; after that, the same list is returned each time.
    if (nvPairs == null) {
      nvPairs = new ArrayList<NameValueDisplay>();
    }
    return nvPairs;
  }
  
  public AlertInfo getAlertInfo(String alertLogId, String rueiId, String emGuid)
  {
    // RUEIWSException is caught and turned into null, which callers treat as having no alert
    // details.
    try {
      return getRueiServiceClient().getAlertInfo(alertLogId, rueiId, emGuid);
    }
    catch (RUEIWSException e) {
      return null;
    }
  }
  
  private void updateFiltersByDim(List<DimLevel> dimlevels)
  {
    // Each DimLevel is converted onto a new empty DisplayColumnFilter, and the resulting display
    // string is appended to filters.
    for (DimLevel dimlevel : dimlevels) {
      DisplayColumnFilter displayColumnFilter = new DisplayColumnFilter();
      displayColumnFilter.convertToDisplayColumnFilter(dimlevel);
      String value = displayColumnFilter.getDisplayString();
      getFilters().add(value);
    }
  }
  
  private void updateFiltersByColumn(List<ColumnFilter> columnFilters)
  {
    // Produces one display string per column filter, kept in list order.
    for (ColumnFilter columnFilter : columnFilters) {
      DisplayColumnFilter displayColumnFilter = new DisplayColumnFilter(columnFilter);
      String value = displayColumnFilter.getDisplayString();
      getFilters().add(value);
    }
  }

  public void setFilters(List<String> filters)
  {
    // Replaces the list outright; later filter rows are appended to the list passed in here.
    this.filters = filters;
  }

  public List<String> getFilters()
  {
    // The list is created on first access, so callers never see null from this getter.
    if (filters == null) {
      filters = new ArrayList<String>();
    }
    return filters;
  }
}
