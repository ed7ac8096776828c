/*
 * Adds a diagnostic link to the RUEI metrics page for a KPI event and supplies a fixed search
 * phrase. getAddedDiagLinks starts an empty list and passes it to addRueiMetricsLink. That method
 * gets the page parameters from populateMetricsPageParams and adds the link only when all five
 * parameters are non-null. The parameters come from the event's related target and from the
 * "kpi_metric_args" context value, which RueiUtil.buildMap parses for an alert id and a flag that
 * suppresses the link.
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

public class RUEIKPIEventCustGuidedResolution extends CustomGuidedResolution
{
  /**
   * Page type that each URLLink built here is paired with, together with the parameter map.
   */
  private static final String RUEI_METRICS_PAGE_TYPE = "sdk-sdkapm_ruei_metrics";

  /**
   * Returns a new list holding zero or one link; the list is empty whenever any metrics-page
   * parameter is missing.
   */
  public List<EventLink> getAddedDiagLinks(ReadOnlyEvent event)
  {
    List<EventLink> diagLinks = new ArrayList<EventLink>();
    addRueiMetricsLink(diagLinks, event);

    return diagLinks;
  }

  /**
   * The event is not consulted, so every event gets the same phrase.
   */
  public String getSearchPhrase(ReadOnlyEvent event)
  {
    return "Real User Experience Insight";
  }

  private void addRueiMetricsLink(List<EventLink> links, ReadOnlyEvent event)
  {
    // The label carries a default text, a message key and the bundle name that holds that key.
    Label diagLinkLabel = new DefaultLabel("RUEI metrics", "RUEI_KPI_DIAGNOSTIC_LINK", "oracle.sysman.apm.rsc.ApmKpiEventMsg");
    HashMap<String, String> params = populateMetricsPageParams(event);
    // if any of the params is missing, don't add the link
    if (params.get("targetID") == null || params.get("type") == null || params.get("rueiID") == null ||
            params.get("target") == null || params.get("alertLogId") == null)
    {
      // This also covers the map being empty when the suppression flag is "1". It covers a context
      // without kpi_metric_args too, because alertLogId is then null.
      return;
    }
    URLLink diagUrlLink = new URLLink(RUEI_METRICS_PAGE_TYPE, params);
    EventLink diagLink = new EventLink(diagLinkLabel, diagUrlLink, "ruei_kpi_diaglink");
    links.add(diagLink);
  }

  /**
   * The map stays empty when no_em_metrics_link equals "1"; otherwise it gets all five keys,
   * though some values may be null.
   */
  private HashMap<String, String> populateMetricsPageParams(ReadOnlyEvent event)
  {
    HashMap<String, String> params = new HashMap<String, String>();
    String alertLogId = null;
    String noMetricsLink = null;
    
    Map<String, EventContextValue> evtCtx = event.getEventContextAttribs();
    // A null context map, or one without kpi_metric_args, leaves alertLogId and noMetricsLink
    // null.
    if(evtCtx != null)
    {
      EventContextValue ctxValue = evtCtx.get("kpi_metric_args");
      if(ctxValue != null)
      {
        String args = ctxValue.getStringValue();
        // The raw argument string is parsed into key/value pairs, and only alert_id and
        // no_em_metrics_link are read from it.
        Map<String,String> clickoutArgs = RueiUtil.buildMap(args);
        alertLogId = clickoutArgs.get("alert_id");
        noMetricsLink = clickoutArgs.get("no_em_metrics_link");
      }
    }
    // Putting the literal first keeps a null flag from throwing, and any value other than "1" lets
    // the parameters be filled.
    if(!"1".equals(noMetricsLink))
    {
      EventSource eventSource = event.getSourceInfo();
      TargetInfo targetInfo = eventSource.getRelatedTargetInfo();
      String emGuid = targetInfo.getTargetGUID();
      String targetName = targetInfo.getTargetName();
      String targetType = targetInfo.getTargetType();
      params.put("targetID", emGuid);
      params.put("target", targetName);
      params.put("type", targetType);
      // The RUEI id is looked up by the target's name and type; a null result later stops the link
      // from being added.
      String rueiId = RueiUtil.getRueiIdByTarget(targetName, targetType);
      params.put("rueiID", rueiId);
      params.put("alertLogId", alertLogId);
    }

    return params;
  }
}
