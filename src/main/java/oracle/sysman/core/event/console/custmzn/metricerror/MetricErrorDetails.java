/*
 * Builds the single row shown on an event's details page for a metric collection error: a Metric
 * caption whose value is the metric group's display label. The label starts from
 * metric_group_label, falling back to metric_group. It is localized through target-metric
 * metadata, using the metric group NLS id and the storage table name. The value links to the
 * metric details page unless the event's metric_type is CONFIG. Any exception, including the one
 * raised when the event has no related target, is logged and an empty list is returned.
 */
package oracle.sysman.core.event.console.custmzn.metricerror;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.core.common.events.model.util.LocalizedLabel;
import oracle.sysman.emInternalSDK.core.common.events.AttributeValue;
import oracle.sysman.emInternalSDK.core.common.events.ReadOnlyEvent;
import oracle.sysman.emInternalSDK.core.common.events.TargetInfo;
import oracle.sysman.emInternalSDK.core.common.events.custmzn.URLLink;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.CustomDetailUI;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.EventLink;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.Label;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.NameValueDisplay;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * The CustomDetailUI class for extending the UI display for all metric error events.
 *
 */
public class MetricErrorDetails extends CustomDetailUI
{
  private Logger mLogger = Logger.getLogger(MetricErrorDetails.class.getName());

  public MetricErrorDetails()
  {
  }

  /*
   * The public method called by the Event System to get the list of name-value pairs
   * to be displayed on the Event Details Page.
   */
  @Override
  public List<NameValueDisplay> getEventConsoleDetailDisplay(ReadOnlyEvent evt)
  {
    List<NameValueDisplay> allValueDisplays = new ArrayList<NameValueDisplay>();
    // The map may be null, in which case every attribute-derived value below stays null.
    Map<String, AttributeValue> metricAttrs = evt.getClassSpecificAttribs();
    Locale locale = NLSUtil.getClientLocale();

    try
    {
      NameValueDisplay nameValue = null;
      Label label=null;
      HashMap<String, String> queryMap;
      URLLink url1 = null;

      // get the Metric NameValueDisplay object and add to the list
      nameValue=null;
      // The caption is resolved for the client locale from the MetricEventsMsg bundle.
      LocalizedLabel locLabel = new LocalizedLabel("Metric", "METRIC_GROUP_NLSID", "oracle.sysman.core.common.events.classes.rsc.metrics.MetricEventsMsg");
      String lbl = locLabel.getLocalizedLabel(locale);
      label=new Label(lbl);

      TargetInfo tgt = evt.getSourceInfo().getRelatedTargetInfo();
      String metric = null;
      String metricLabel = null;
      String collName = null;
      String metricType = null;
      String storageTableName = null;
      String metricLabelNLSId = null;
      int isME = 0;

      if (metricAttrs != null ) {
        Object oMetName = metricAttrs.get("metric_group");
        Object oMetLabel = metricAttrs.get("metric_group_label");
        Object oColName = metricAttrs.get("coll_name");
        Object oIsME = metricAttrs.get("is_metric_extension");
        Object oMetricType = metricAttrs.get("metric_type");
        Object oStorageTableName = metricAttrs.get("storage_table_name");
        Object oMetricGroupNlsid = metricAttrs.get("metric_group_nlsid") ;
              
        if (oMetName != null) {
          AttributeValue attrMetName = (AttributeValue) oMetName;
          metric = attrMetName.getStringValue();
        }
        if (oMetLabel != null) {
          AttributeValue attrMetLabel = (AttributeValue) oMetLabel;
          metricLabel = attrMetLabel.getStringValue();
        }
        // An absent or empty metric_group_label falls back to the metric_group name, which can
        // itself be null.
        if (metricLabel == null || "".equals(metricLabel)) {
          metricLabel = metric;
        }
        if (oIsME != null) {
          AttributeValue attrIsME = (AttributeValue) oIsME;
          isME = attrIsME.getNumericValue().intValue();
        }
        if (oMetricType != null) {
          AttributeValue attrMetricType = (AttributeValue) oMetricType;
          metricType = attrMetricType.getStringValue();
        }
        if (oStorageTableName != null) {
          AttributeValue attrStorageTableName = (AttributeValue) oStorageTableName;
          storageTableName = attrStorageTableName.getStringValue();
        }

        if (oColName != null) {
          AttributeValue attrColName = (AttributeValue) oColName;
          collName = attrColName.getStringValue();
        }
        
        if (oMetricGroupNlsid != null)
        {
          AttributeValue metricGroupNlsidAttr = (AttributeValue) oMetricGroupNlsid;
          metricLabelNLSId = metricGroupNlsidAttr.getStringValue();
        }
      }
            
      // The target is used here without a null check, so a missing target ends in the catch with
      // an empty list. If localization returns null, the raw metric_group name is shown rather
      // than metric_group_label.
      String metricLabelLocalized = TargetMetricUtil.getLocalizedDisplayLabelAllMetrics(tgt.getTargetType(), metricLabel, metricLabelNLSId, storageTableName);
      if(metricLabelLocalized==null)
      {
          metricLabelLocalized=metric;
      }
      
      url1 = null;
      queryMap = new HashMap<String, String>();
      queryMap.put("target", tgt.getTargetName());
      queryMap.put("type", tgt.getTargetType());
      // A null metricType is not "CONFIG", so it still gets a link; for CONFIG events url1 stays
      // null and the label is shown without a link.
      if (!"CONFIG".equals(metricType)) {
        queryMap.put("metric", metric);
        // The column and key parameters are sent as empty strings, unlike the alert view, which
        // sends the metric column and either a key value or a single space.
        queryMap.put("metricColumn", "");
        queryMap.put("keyValue", "");

        url1 = new URLLink("sdk-core-metric-details", queryMap);
      }

      EventLink link = new EventLink(new Label(metricLabelLocalized), url1, null);

      nameValue=new NameValueDisplay(label, link);
      allValueDisplays.add(nameValue);
    }
    catch (Exception e)
    {
      // The only row is added last, so any failure here leaves the returned list empty.
      mLogger.severe("Generic Error getting event data: " + e.getMessage(), e);
    }

    return allValueDisplays;
  }
}
