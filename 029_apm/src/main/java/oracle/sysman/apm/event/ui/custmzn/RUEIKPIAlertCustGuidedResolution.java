/*
 * Supplies guided-resolution content for RUEI KPI alert events: a fixed search phrase and at most
 * one diagnostic link to the RUEI metrics page. The link's parameters come from the event's
 * related target and its context. The link is added only when all five parameters are non-null.
 */
package oracle.sysman.apm.event.ui.custmzn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.apm.ruei.view.common.RueiUtil;
import oracle.sysman.emInternalSDK.core.common.events.EventContextValue;
import oracle.sysman.emInternalSDK.core.common.events.EventSource;
import oracle.sysman.emInternalSDK.core.common.events.ReadOnlyEvent;
import oracle.sysman.emInternalSDK.core.common.events.TargetInfo;
import oracle.sysman.emInternalSDK.core.common.events.custmzn.URLLink;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.CustomGuidedResolution;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.DefaultLabel;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.EventLink;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.Label;

public class RUEIKPIAlertCustGuidedResolution extends CustomGuidedResolution
{
  /**
   * This is the page type id handed to URLLink to pick the RUEI metrics page.
   */
  private static final String RUEI_METRICS_PAGE_TYPE = "sdk-sdkapm_ruei_metrics";
  
  @Override
  public List<EventLink> getAddedDiagLinks(ReadOnlyEvent event) {
    // A fresh list is made on each call and holds zero or one link.
    List<EventLink> diagLinks = new ArrayList<EventLink>();
    // add RUEI metrics link
    addRueiMetricsLink(diagLinks, event);
    return diagLinks;
  }

  @Override
  public String getSearchPhrase(ReadOnlyEvent event) {
    // The phrase is the same for every event, and the event is not inspected.
    return "Real User Experience Insight";
  }
    
 private void addRueiMetricsLink(List<EventLink> links, ReadOnlyEvent event) {
    Label diagLinkLabel = new DefaultLabel("RUEI metrics", 
                   "RUEI_KPI_DIAGNOSTIC_LINK", "oracle.sysman.apm.rsc.ApmKpiEventMsg");
    HashMap<String, String> params = populateMetricsPageParams(event);
    // All five keys must be non-null. The map is empty when the target has no RUEI id or the
    // context is missing, and alertLogId is null when the context lacks a numeric alertLogId; in
    // any of these cases no link is added.
    if (params.get("targetID") != null && 
        params.get("type") !=null &&
        params.get("rueiID") != null &&
        params.get("target") != null && 
        params.get("alertLogId") != null) {
      
      URLLink diagUrlLink = new URLLink(RUEI_METRICS_PAGE_TYPE, params);
      // ruei_kpi_diaglink is the id of this link entry.
      EventLink diagLink = new EventLink(diagLinkLabel, diagUrlLink, "ruei_kpi_diaglink");
      links.add(diagLink);
    }
  }
  
  private String getContextStringValue(String key, Map<String, EventContextValue> evtCtx)
  {
    return evtCtx.get(key).getStringValue();
  }
 
  private HashMap<String, String> populateMetricsPageParams(ReadOnlyEvent event)
  {
    HashMap<String, String> params = new HashMap<String,String>();
    String alertLogId = null;
    Map<String, EventContextValue> evtCtx = event.getEventContextAttribs();
    EventSource eventSource = event.getSourceInfo();
    TargetInfo targetInfo = eventSource.getRelatedTargetInfo();
    String emGuid = targetInfo.getTargetGUID();
    String targetName = targetInfo.getTargetName();
    String targetType = targetInfo.getTargetType();
    String rueiId = RueiUtil.getRueiIdByTarget(targetName, targetType);
    // Returning the empty map here makes every params.get return null, which keeps the caller from
    // adding the link.
    if (rueiId == null) {
      return params;
    }
      
    // With no context map, none of the five keys is put, so the map stays wholly empty rather than
    // partly filled.
    if (evtCtx != null) {
      // Reads alertLogId as a number and passes its string form to the page. A missing alertLogId
      // entry or number leaves it null, so no link is added.
      EventContextValue alertLogIdValue = evtCtx.get("alertLogId");
      if (alertLogIdValue != null && alertLogIdValue.getNumericValue() != null) {
        alertLogId = alertLogIdValue.getNumericValue().stringValue();
      }
      params.put("targetID", emGuid);
      params.put("target", targetName);
      params.put("type", targetType);
      params.put("rueiID", rueiId);
      // This may store null, which HashMap accepts; the caller's null checks then reject the link.
      params.put("alertLogId", alertLogId);
    }
    return params;
  }
}
