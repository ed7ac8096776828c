/*
 * Builds the data for a metric alert region of the event console from one event passed in through
 * data binding. initializeData must run first. It casts the event and reads the target and metric
 * identifiers from the event's class-specific attributes. It then queries two ADF view objects for
 * threshold and collection settings, and calls a PL/SQL procedure for the latest metric value and
 * any collection error. Results are kept in instance fields that the getters expose to expression
 * language on the page, with numbers and dates formatted for the client locale and the event's
 * display time zone.
 */
package oracle.sysman.core.event.console.model.region;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.InputMismatchException;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.TimeZone;

import oracle.adf.model.binding.DCDataControl;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.VariableValueManager;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.core.common.events.classes.rsc.metrics.MetricEventsMsg;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.event.console.UIUtils;
import oracle.sysman.emInternalSDK.core.common.events.AttributeValue;
import oracle.sysman.emInternalSDK.core.common.events.EventSource;
import oracle.sysman.emInternalSDK.core.common.events.ReadOnlyEvent;
import oracle.sysman.emInternalSDK.core.common.events.TargetInfo;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * MetricAlertModel class is data holder bean for the Metric Alert region.
 * It fetches the data required by the region and provides values
 * for expression language parameters.
 */

public class MetricAlertModel
{

  // EVT ( Event object)
  private ReadOnlyEvent mEvent;
  private String mTargetType;
  private String mTargetName;
  private String mMetricName;
  private String mMetricColumn;
  private String mKeyValue;
  private String mChartTitle;
  private String mMetricType;
  private String mRefreshInterval;
  private String mLastKnownValue;
  private String mLastCollectiontimeStamp;
  private String mCollectionFrequency;

  private String mWarningThreshold;
  private String mCriticalThreshold;

  /**
   * Integer text taken from the NUM_OCCURANCES attribute of the threshold rows, for example a
   * Number of 3 becomes "3".
   */
  private String mNumOccurrences;

  /**
   * Stays 0 unless a threshold row carries a non-null HAS_THRESHOLDS value.
   */
  private int mHasThresholds;
  private String mMetricErrorEventId;
  /**
   * Both error texts start empty, so the page reads "" when no collection error timestamp was
   * found.
   */
  private String mCollectionErrorMsg = "";
  private String mCollectionErrorWarningMsg = "";
  /**
   * Epoch milliseconds of the collection error, left at 0 when none was read.
   */
  private long mMetricErrorTimestamp;

  private Logger mLogger = Logger.getLogger(MetricAlertModel.class.getName());

  /**
   * Called by ADF BindingContainer and takes the event obtained from
   * binding. Extracts all the data needed by this region.
   * 
   * @param readOnlyEvent an object that was obtained from the binding.  Actual type
   * will be ReadOnlyEvent.  However, since data binding only knows
   * how to recognize an object a vanilla object, this parameter
   * is typed as Object to allow the method to be invoked through
   * data binding.
   * @return String value that is used by parent node to perform navigation.
   */

  public String initializeData(final Object readOnlyEvent)
  {
    // A null argument returns null and touches no field. Fields are never cleared in this method,
    // so on a reused instance any value not set by this call keeps its earlier contents.
    if (readOnlyEvent == null)
    {
      return null;
    }
    mEvent = (ReadOnlyEvent) readOnlyEvent;
    String targetTimezone="";
    mEvent.getDisplayTZ();

    // The chart title is set before the event class is checked, so every non-null event gets the
    // localized title.
    setRegionTitle();
    String eventClass = mEvent.getEventClass();
    // Stays "error" for events of another class, a null source, or a null class-specific attribute
    // map.
    String outcome = "error";

    if ("metric_alert".equals(eventClass))
    {
      EventSource src = mEvent.getSourceInfo();
      if (src != null)
      {
        // The target's time zone is kept here because the collection error time is later converted
        // from it.
        TargetInfo tgt = src.getRelatedTargetInfo();
        String tgtGUID = tgt.getTargetGUID();
        mTargetName = tgt.getTargetName();
        mTargetType = tgt.getTargetType();
        targetTimezone= tgt.getTargetTZ();


        Map<String, AttributeValue> metricAttrs = mEvent.getClassSpecificAttribs();
        if (metricAttrs != null)
        {

          // Each present attribute must be an AttributeValue, or the casts below throw
          // ClassCastException.
          Object oMetName = metricAttrs.get("metric_group");
          Object oMetCol = metricAttrs.get("metric_column");
          Object oMetKey = metricAttrs.get("key_value");
          Object oMetType = metricAttrs.get("metric_type");
          if (oMetName != null)
          {
            AttributeValue attrMetName = (AttributeValue) oMetName;
            mMetricName = attrMetName.getStringValue();
            // The column is read only when the metric group exists, and the key only when the
            // column exists. Missing values stay null, or keep an earlier value, and are bound as
            // such below.
            if (oMetCol != null)
            {
              AttributeValue attrMetCol = (AttributeValue) oMetCol;
              mMetricColumn = attrMetCol.getStringValue();
              if (oMetKey != null)
              {
                AttributeValue attrMetKey = (AttributeValue) oMetKey;
                mKeyValue = attrMetKey.getStringValue();
              }
            }

            String metricAMName = "MetricSettingsAM";
            String metricAMEL = "#{data."+metricAMName+".dataProvider}";
            String metricSettingsDataControlName = "MetricSettingsAMDataControl";
            // Without this data control, threshold and collection settings are skipped, but the
            // latest value is still fetched from the database.
            DCDataControl dc = UIUtils.getDataControl(metricSettingsDataControlName);
            if(null == dc)
            {
              mLogger
                .severe("ERROR: not able to get MetricSettingsAMDataControl, metric related processing skipped.");
            }
            else
            {
              ApplicationModule metricAM = dc.getApplicationModule();
              ViewObjectImpl metricSettingsVO = (ViewObjectImpl)metricAM.findViewObject("TargetMetricThresholds1");

              // These bind names must match the variables of TargetMetricThresholds1. The column
              // variable is METRIC_COLUMN_NAME here but METRIC_COLUMN on the collection view
              // object.
              VariableValueManager params = metricSettingsVO.ensureVariableManager();
              params.setVariableValue("TARGET_NAME", mTargetName);
              params.setVariableValue("TARGET_TYPE",mTargetType);
              params.setVariableValue("METRIC_NAME",mMetricName);
              params.setVariableValue("METRIC_COLUMN_NAME",mMetricColumn);
              params.setVariableValue("KEY_VALUE",mKeyValue);
              metricSettingsVO.executeQuery();


              Row settings;
              boolean foundSettings = false;
              // Resetting puts the row iterator before the first row so hasNext/next walk the
              // whole result. Each row overwrites the fields, so the last row with non-null values
              // wins.
              metricSettingsVO.reset();
              while(metricSettingsVO.hasNext())
              {

                settings = metricSettingsVO.next();
                Object hasThr = settings.getAttribute("HAS_THRESHOLDS");
                if(null != hasThr)
                {
                  // HAS_THRESHOLDS must come back as an Integer and both thresholds as Strings.
                  this.mHasThresholds = ((Integer) hasThr).intValue();
                  mWarningThreshold = (String) settings.getAttribute("WARNING_THRESHOLD");
                  mCriticalThreshold = (String) settings.getAttribute("CRITICAL_THRESHOLD");
                }
                Object nOccur = settings.getAttribute("NUM_OCCURANCES");
                if (nOccur != null)
                {
                  oracle.jbo.domain.Number num = (oracle.jbo.domain.Number) nOccur;
                  mNumOccurrences = num.intValue() + "";
                }
              }
            
              ViewObjectImpl collSettingsVO = (ViewObjectImpl)metricAM.findViewObject("CollectionSettings1");
              VariableValueManager paramsCollVO = collSettingsVO.ensureVariableManager();
              paramsCollVO.setVariableValue("TARGET_NAME",mTargetName);
              paramsCollVO.setVariableValue("TARGET_TYPE",mTargetType);
              paramsCollVO.setVariableValue("METRIC_NAME",mMetricName);
              paramsCollVO.setVariableValue("METRIC_COLUMN", mMetricColumn);
              paramsCollVO.setVariableValue("KEY_VALUE", mKeyValue);
              collSettingsVO.executeQuery();
              collSettingsVO.reset();
              
              while(collSettingsVO.hasNext())
              {
                settings = collSettingsVO.next();
                settings.getAttribute("CollName");
                Object collEnabled = settings.getAttribute("IsEnabled");
                Object oFreqCode = settings.getAttribute("FrequencyCode");
                Object oIsRepos = settings.getAttribute("IsRepository");
                Object oInterval = settings.getAttribute("Interval");

                // A missing IsEnabled counts as 0, which makes the schedule "Disabled". Missing
                // codes become empty strings.
                oracle.jbo.domain.Number isEnabled = collEnabled == null ? new oracle.jbo.domain.Number(0) : (oracle.jbo.domain.Number) collEnabled;
                String freqCode = oFreqCode == null ? "" : oFreqCode.toString();

                String isRepos = oIsRepos == null ? "" : oIsRepos.toString();
                String interval = oInterval == null ? "" : oInterval.toString();

                // Each row recomputes the schedule, so the last row's result is kept.
                mCollectionFrequency = getFormattedCollectionSchedule(isEnabled, freqCode, isRepos, interval);
              }
            }

            // Fetch last collection
            Connection conn = null;
            OracleCallableStatement stmt = null;
            try
            {
              // Get the last known value and timestamp
              conn = EMExecutionContext.getExecutionContext().getConnection();
              // The procedure uses named notation. Placeholders 1 to 5 are inputs and 6 to 9 are
              // outputs, and the indexes below must follow that order.
              String query = "begin MGMT_SEVERITY_UI.GET_LATEST_METRIC_VALUES("
                + "      target_name_in             => ?," + "      target_type_in             => ?," + "      metric_name_in             => ?,"
                + "      metric_col_in              => ?,"
                + "      key_value_in               => ?," + "      metric_latest_value_out    => ?," + "      collection_timestamp_out   => ?,"
                + "      metric_error_eventid_out   => ?," + "      metric_error_timestamp_out => ?); end;";
              stmt = (OracleCallableStatement) conn.prepareCall(query);
              stmt.setString(1, mTargetName);
              stmt.setString(2, mTargetType);
              stmt.setString(3, mMetricName);
              stmt.setString(4, mMetricColumn);
              stmt.setString(5, mKeyValue);

              // Out parameters are registered before execute and read only after it. Both DATE
              // outputs are read back as Timestamps.
              stmt.registerOutParameter(6, Types.VARCHAR);
              stmt.registerOutParameter(7, Types.DATE);
              stmt.registerOutParameter(8, OracleTypes.RAW);
              stmt.registerOutParameter(9, Types.DATE);

              // execute the query
              stmt.execute();
              mLastKnownValue = stmt.getString(6);
              // The Scanner checks only the first token. "12.5" is reformatted in the client
              // locale, for example as "12,5" for a German locale, and "12.5 MB" also yields just
              // the formatted 12.5. Text with no leading number is left as returned.
              if(null != mLastKnownValue && !mLastKnownValue.isEmpty())
              {
                try
                {
                  Scanner scanner = new Scanner(mLastKnownValue);
                  if(scanner.hasNextDouble())
                  {
                    final double d = scanner.nextDouble();
                    mLastKnownValue = NLSUtil.formatNumber(NLSUtil.getClientLocale(), d);
                  }
                }
                catch (final InputMismatchException e)
                {
                  mLogger.fine("Last known value is not a number:" + mLastKnownValue);
                }
              }
              
              Timestamp lastCollectionStamp = null;
              try
              {
                // The stored time is treated as GMT, converted to the JVM's default zone, then
                // formatted in the event's display zone. Any exception from reading or formatting
                // leaves the value null.
                lastCollectionStamp = stmt.getTimestamp(7);
                mLastCollectiontimeStamp = NLSUtil.getFormattedDateWithTZ(NLSUtil.getClientLocale(),
                        NLSUtil.getConvertedTimestamp(lastCollectionStamp, "GMT",
                                                  TimeZone.getDefault().getID()),
                        mEvent.getDisplayTZ());

              }
              catch (final Exception ex)
              {
                mLastCollectiontimeStamp = null;
              }

              // Autoclose event like - TargetCollectionError Event
              if(mEvent.getAutoClose())
              {
                final String eid = stmt.getString(8);
                mMetricErrorEventId = eid;
                final Timestamp errorTimeStamp = stmt.getTimestamp(9);
                // Without an error timestamp, the messages stay empty and mMetricErrorTimestamp
                // keeps its previous value, 0 on a fresh instance.
                if (errorTimeStamp != null)
                {
                  try
                  {
                    mMetricErrorTimestamp = errorTimeStamp.getTime();
                    // Unlike the last collection time, this conversion starts from the target's
                    // time zone rather than GMT.
                    mCollectionErrorMsg = NLSUtil.getFormattedDateWithTZ(NLSUtil.getClientLocale(),
                                                      NLSUtil.getConvertedTimestamp(errorTimeStamp, targetTimezone,TimeZone.getDefault().getID()),
                                                      mEvent.getDisplayTZ());
                    // The formatted error time fills the message parameter. The English sentence
                    // is the fallback when the key is not found.
                    mCollectionErrorWarningMsg = EventMessageUtil
                      .getLocalizedLabel(NLSUtil.getClientLocale(), "METRIC_ERROR_TIMESTAMP", MetricEventsMsg.class.getName(),
                                         new String[] { mCollectionErrorMsg }, "There is currently a collection error collecting this metric group.");

                  }
                  catch (final Exception e)
                  {
                    // ignore it
                  }
                }
              }
            }
            catch (final SQLException sqle)
            {
              // A SQL failure is logged. Values already set keep them, and the returned outcome is
              // not affected.
              logErr("Error getting last collection details  targetType = " + mTargetType + " targetName = " + mTargetName + " metric = " + mMetricName +
                     " : " + sqle.getMessage(),
                     sqle);
            }
            finally
            {
              // Runs on success and on failure, closing the statement before its connection.
              JDBCUtil.close(stmt);
              JDBCUtil.close(conn);
            }

          }
          // The metric type is read whenever the attribute exists, even without a metric group.
          // For example, a numeric value of 1 becomes "1".
          if (oMetType != null)
          {
            final AttributeValue attrMetType = (AttributeValue) oMetType;
            final oracle.sql.NUMBER type = attrMetType.getNumericValue();
            mMetricType = type.stringValue();
          }

          // Set whenever the attribute map exists, whatever the metric group lookup or the queries
          // produced.
          outcome = "init_model";
        }
        else
        {
          // Reached when the event has no class-specific attribute map. The outcome stays "error".
          mLogger.severe("Got null metric name while customizing metric alert");
        }
      }

    }

    return outcome;
  }

  public String getTargetType()
  {
    return mTargetType;
  }
  public String getTargetName()
  {
    return mTargetName;
  }
  public String getMetricName()
  {
    return mMetricName;
  }
  public String getMetricColumn()
  {
    return mMetricColumn;
  }
  public String getKeyValue()
  {
    return mKeyValue;
  }

  public String getRefreshInterval()
  {
    // Reports a fixed refresh interval of -1.
    return "-1";
  }
  public String getChartTitle()
  {
    return mChartTitle;
  }

  public String getNumOccurrences()
  {
    return mNumOccurrences;
  }

  public int getHasThresholds()
  {
    return mHasThresholds;
  }

  public String getMetricErrorEventId()
  {
    return mMetricErrorEventId;
  }

  public String getMetricErrorTimestamp()
  {
    // Returned as text, so "0" when no error time was read.
    return mMetricErrorTimestamp + "";
  }

  public String getCollectionErrorWarningMsg()
  {
    return mCollectionErrorWarningMsg;
  }

  private void setRegionTitle()
  {
    // Falls back to "Metric Data" when the bundle has no localized label.
    mChartTitle = EventMessageUtil.getLocalizedLabel(NLSUtil.getClientLocale(), "METRIC_DATA", MntrResourceBundle.class.getName(), "Metric Data");
  }

  public String getLastKnownValue()
  {
    return mLastKnownValue;
  }

  public String getLastCollectiontimeStamp()
  {
    return mLastCollectiontimeStamp;
  }

  public String getCollectionFrequency()
  {
    return mCollectionFrequency;
  }

  public String getWarningThreshold()
  {
    return mWarningThreshold;
  }

  public String getCriticalThreshold()
  {
    return mCriticalThreshold;
  }

  /**
   * Builds the localized collection schedule text for the metric,
   * or "Disabled" when the collection is not enabled.
   */
  @SuppressWarnings("unused")
  private String getFormattedCollectionSchedule(oracle.jbo.domain.Number enabled, String freqCode, String isRepos, String collnInterval)
  {
    Locale locale = NLSUtil.getClientLocale();
    String mntrRB = MntrResourceBundle.class.getName();
    String sdkRB = SDKUIMsg.class.getName();

    // A null or zero enabled flag short-circuits to the localized "Disabled" label before any
    // schedule parsing.
    if (enabled == null || enabled.intValue() == 0)
    {
      return EventMessageUtil.getLocalizedLabel(locale, "DISABLED", mntrRB, "Disabled");
    }

    // Only repository collections with frequency code 2 are formatted; others yield null
    String collSchedule = null;

    // Non-repository collections fall through and return null.
    if (isRepos != null && isRepos.equals("1"))
    {
      int frequencyCode = 0;
      int interval = 0;
      try
      {
        // A parse failure leaves both values at their zero defaults or at whatever parsed first. A
        // bad frequency code gives null, while frequency 2 with a bad interval gives the minutes
        // label with "0".
        frequencyCode = Integer.parseInt(freqCode);
        interval = Integer.parseInt(collnInterval);
      }
      catch (NumberFormatException nfe)
      {
        mLogger.fine("Collection schedule not defined for metric:" + mMetricName + " on target :" + mTargetName + ", targetType: " + mTargetType
          + ", collection schedule :" + collnInterval + ", freqCode = " + freqCode);
      }

      if (frequencyCode == 2)
      {
        // Whole hours are shown as hours. For example, 120 minutes becomes 2 and uses
        // EVERY_INTERVAL_HOURS with "2", and 60 becomes 1 and uses EVERY_INTERVAL_HOUR.
        if (interval != 0 && interval % 60 == 0)
        {
          interval /= 60;

          if (interval == 1)
          {
            collSchedule = EventMessageUtil.getLocalizedLabel(locale, "EVERY_INTERVAL_HOUR", mntrRB, new String[] { interval + "" }, "Every hour");
          }
          else
          {
            collSchedule = EventMessageUtil.getLocalizedLabel(locale, "EVERY_INTERVAL_HOURS", mntrRB, new String[] { interval + "" }, "hours");
          }
        }
        else
        {
          // Any other interval stays in minutes. For example, 90 uses EVERY_INTERVAL_MINUTES with
          // "90", 1 uses EVERY_INTERVAL_MINUTE, and 0 also lands on the plural label.
          if (interval == 1)
          { // 1 minute
            collSchedule = EventMessageUtil.getLocalizedLabel(locale, "EVERY_INTERVAL_MINUTE", mntrRB, new String[] { interval + "" }, "minute");
          }
          else
          {
            collSchedule = EventMessageUtil.getLocalizedLabel(locale, "EVERY_INTERVAL_MINUTES", mntrRB, new String[] { interval + "" }, "minutes");
          }
        }
      }

    }
    // Null for non-repository collections or frequency codes other than 2.
    return collSchedule;
  }

  public String getMetricType()
  {
    return mMetricType;
  }

  private void logErr(String msg, Throwable th)
  {
    // Prefixes each message with a fixed tag and logs it at severe level together with the
    // throwable.
    mLogger.severe("INCIDENT CONSOLE ERROR: " + msg, th);
  }

}
