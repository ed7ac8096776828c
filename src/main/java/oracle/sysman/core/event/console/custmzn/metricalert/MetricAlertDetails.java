/*
 * Builds the rows shown on an event's details page for a metric alert, using the event's
 * class-specific attributes. getEventConsoleDetailDisplay reads the metric group, column and key
 * attributes in a chained order. It then adds a Metric row, whose value links to the metric
 * details page when the event has a related target, an unlinked Metric Group row, and one row per
 * key column. Labels are localized for the client locale through target-metric metadata, falling
 * back to the raw attribute names when no localized text is found. Any exception ends row building
 * early, and the rows added so far are still returned.
 */
package oracle.sysman.core.event.console.custmzn.metricalert;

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
 * The CustomDetailUI class for extending the UI display for all metric alert events.
 *
 */
public class MetricAlertDetails extends CustomDetailUI
{
  /**
   * Logger used by the key-count conversion handler and by the catch-all handler at the end of the
   * method.
   */
  private Logger mLogger = Logger.getLogger(MetricAlertDetails.class.getName());

  public MetricAlertDetails()
  {
  }

  /*
   * The public method called by the Event System to get the list of name-value pairs
   * to be displayed on the Event Details Page.
   */
  @Override
  public List<NameValueDisplay> getEventConsoleDetailDisplay(ReadOnlyEvent evt)
  {
    // Rows are appended in display order: Metric, Metric Group, then any key rows.
    List<NameValueDisplay> allValueDisplays = new ArrayList<NameValueDisplay>();
    // Class-specific attributes may be null; the map is only read when it is present.
    Map<String, AttributeValue> metricAttrs = evt.getClassSpecificAttribs();
    Locale locale = NLSUtil.getClientLocale();

    try
    {
      NameValueDisplay nameValue = null;
      Label label=null;
      EventLink link = null;
      HashMap<String, String> queryMap = new HashMap<String, String>();
      URLLink url1 = null;

      // get the Metric NameValueDisplay object and add to the list
      nameValue=null;
      // The row caption is resolved for the client locale from the named message bundle.
      LocalizedLabel locLabel = new LocalizedLabel("Metric", "METRIC", "oracle.sysman.emSDK.eml.SDKUIMsg");
      String lbl = locLabel.getLocalizedLabel(locale);
      label=new Label(lbl);

      // A null target skips the linked Metric row; the Metric Group and key labels then fall back
      // to the raw names.
      TargetInfo tgt = evt.getSourceInfo().getRelatedTargetInfo();
      String metric = null;
      String metricColumn = null;
      int numKeys = 0;
      String keyValue = null;

      // Attributes are read as a chain: metric_column only when metric_group exists, num_keys only
      // when metric_column exists, and key_value only after num_keys converts. An event lacking
      // metric_group therefore gets a null metric and column and no key rows, even if key
      // attributes are present.
      if (metricAttrs != null ) {
        Object oMetName = metricAttrs.get("metric_group");
        Object oMetCol = metricAttrs.get("metric_column");
        Object oMetKey = metricAttrs.get("key_value");
        Object oNumKeys = metricAttrs.get("num_keys");

        if (oMetName != null) {
          AttributeValue attrMetName = (AttributeValue) oMetName;
          metric = attrMetName.getStringValue();
          if (oMetCol != null) {
            AttributeValue attrMetCol = (AttributeValue) oMetCol;
            metricColumn = attrMetCol.getStringValue();
            if (oNumKeys != null) {
              AttributeValue attrNumKeys = (AttributeValue) oNumKeys;
              try {
                numKeys = attrNumKeys.getNumericValue().intValue();
                if (oMetKey != null) {
                  AttributeValue attrMetKey = (AttributeValue) oMetKey;
                  keyValue = attrMetKey.getStringValue();
                }
              } catch (Exception nfe) {
                // If the numeric conversion fails, numKeys is forced back to 0, so no key rows are
                // emitted and keyValue is never read; the event sequence ID is logged to trace the
                // event.
                mLogger.severe("Error getting number of keys for metric "
                               + metric + ", event seq id " + evt.getSequenceID(), new Object[]{});
                numKeys = 0;
              }
            }
          }
        }
      }

      Label colLbl = null;
      // The details URL and the localized column label are built only when there is a related
      // target; otherwise link stays null and the Metric row carries only its caption.
      if (tgt != null) {
        // build query string parameters to access metric details page
        queryMap=new HashMap<String, String>();
        queryMap.put("target", tgt.getTargetName());
        queryMap.put("type", tgt.getTargetType());
        queryMap.put("metric", metric);
        queryMap.put("metricColumn", metricColumn);
        queryMap.put("timePeriod", "byDay");
        queryMap.put("event", "doLoad");
        queryMap.put("pageType", "byDay");
        queryMap.put("returnURL", "sdk-core-event-console");
        // The details page always receives a keyValue parameter: the event's key_value when at
        // least one key exists, otherwise a single space, for example when numKeys is 0.
        if (numKeys >= 1) {
          queryMap.put("keyValue", keyValue);
        }
        else {
          queryMap.put("keyValue", " ");   
        }
        
        url1 = new URLLink("sdk-core-metric-details", queryMap);
        
        // The column NLS id is optional; with no attribute map or no metric_column_nlsid, null is
        // passed, and a failed lookup falls back below to the raw column name.
        String columnLabelNLSId = metricAttrs==null || metricAttrs.get("metric_column_nlsid")==null?null:metricAttrs.get("metric_column_nlsid").getStringValue();  
        String columnLabelLocalized = TargetMetricUtil.getLocalizedDisplayLabel(tgt.getTargetType(), metricColumn, columnLabelNLSId);    
        if(columnLabelLocalized==null)
        {
          columnLabelLocalized=metricColumn;
        }
        String metLabel = columnLabelLocalized;
        
        colLbl = new Label(metLabel);

        link = new EventLink(colLbl, url1, "");
      }

      // When there is no target, link is still null here, so this row has a caption but no linked
      // value.
      nameValue=new NameValueDisplay(label, link);
      allValueDisplays.add(nameValue);
      
      String metLabelNLSId = metricAttrs==null || metricAttrs.get("metric_group_nlsid")==null?null:metricAttrs.get("metric_group_nlsid").getStringValue();
      // The group label lookup needs the target type; with no target, or no localized label, the
      // raw metric_group name is shown, and that name may itself be null.
      String metGrpLabel = tgt==null?null:TargetMetricUtil.getLocalizedDisplayLabel(tgt.getTargetType(), metric, metLabelNLSId);      
      if(metGrpLabel==null)
      {
        metGrpLabel=metric;
      }      

      // get the Metric Group NameValueDisplay object and add to the list
      locLabel = new LocalizedLabel("Metric Group", "METRIC_GROUP", "oracle.sysman.emSDK.core.resources.pojo.SdkcoreResourcesPublicPojoMsg");
      lbl = locLabel.getLocalizedLabel(locale);
      label=new Label(lbl);

      url1 = new URLLink("", new HashMap());
      
      Label grpLbl = new Label(metGrpLabel);

      // the Metric Group value is shown without a link
      link = new EventLink(grpLbl, null, "");

      nameValue=new NameValueDisplay(label, link);
      allValueDisplays.add(nameValue);

      // Process key columns if there are any.
      // Look for key columns and values and add them to the list.
      if (numKeys == 1) {
        String kColLookup = "key_column_1";
        String kColNLSIDLookup = "key_column_1_nlsid";
        String kColResbndl = "key_column_1_resbundle";
        String kValLookup = "key_value";

        Object oKeyCol = metricAttrs.get(kColLookup);
        if (oKeyCol != null) {
          String keyColumn = metricAttrs.get(kColLookup).getStringValue();
          String keyColLabelNLSid = metricAttrs.get(kColNLSIDLookup) == null ? "" : metricAttrs.get(kColNLSIDLookup)
              .getStringValue();
          String keyValPart = metricAttrs.get(kValLookup) == null ? "" : metricAttrs.get(kValLookup).getStringValue();
          
          String keyLblRb = metricAttrs.get(kColResbndl)==null?"":metricAttrs.get(kColResbndl).getStringValue();
          keyColumn=(new LocalizedLabel(keyColumn, keyColLabelNLSid, keyLblRb)).getLocalizedLabel(locale);
          label = new Label(keyColumn);
          Label keyValLbl = new Label(keyValPart);
          link = new EventLink(keyValLbl, null, null);

          nameValue = new NameValueDisplay(label, link);
          allValueDisplays.add(nameValue);
        }
      }
      else {
        // With N keys, where N is at least 2, key_column_1 through key_column_N are read, each
        // with its own _label, _nlsid and _value attributes, and a missing key_column_i skips only
        // that row. If numKeys is 0 or negative, the loop adds nothing.
        for (int i = 0; i < numKeys; i++) {
          String kColLookup = "key_column_" + (i + 1);
          String kColLabelLookup = "key_column_" + (i + 1) + "_label";
          String kColNLSIDLookup = "key_column_" + (i + 1) + "_nlsid";
          String kValLookup = "key_column_" + (i + 1) + "_value";

          Object oKeyCol = metricAttrs.get(kColLookup);
          if (oKeyCol != null) {
            String keyColumn = metricAttrs.get(kColLookup).getStringValue();
            String keyColLabel = metricAttrs.get(kColLabelLookup) == null ? "" : metricAttrs.get(kColLabelLookup)
                .getStringValue();
            String keyColLabelNLSid = metricAttrs.get(kColNLSIDLookup) == null ? "" : metricAttrs.get(kColNLSIDLookup)
                .getStringValue();
            
            String keyValPart = metricAttrs.get(kValLookup) == null ? "" : metricAttrs.get(kValLookup).getStringValue();

            String keyColumnLabel = null;
            if (keyColLabel == null) {
              keyColumnLabel = "";
            }
            else {
              // The _label attribute is localized against the target type; with no target, the
              // result is null and the key column name is used instead.
              keyColumnLabel = tgt == null ? null : TargetMetricUtil.getLocalizedDisplayLabel(tgt.getTargetType(), keyColLabel, keyColLabelNLSid);
            }          
            // fall back to the key column name when no label is found
            if ( keyColumnLabel == null || keyColumnLabel.isEmpty() ) {
              keyColumnLabel = keyColumn;
            }
            label = new Label(keyColumnLabel);

            link = new EventLink(new Label(keyValPart), null, null);

            nameValue = new NameValueDisplay(label, link);
            allValueDisplays.add(nameValue);
          }
        }
      }
    }
    catch (Exception e)
    {
      // The exception is logged with its stack trace, and the rows added before the failure are
      // returned.
      mLogger.severe("Generic Error getting event data: " + e.getMessage(), e);
    }

    return allValueDisplays;
  }
}
