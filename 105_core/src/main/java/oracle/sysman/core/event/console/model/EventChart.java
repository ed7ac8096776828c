/*
 * Backs the event console chart widgets for one event in one of three modes: a metric alert chart,
 * a target availability chart, or a related-event chart for any other event class. The
 * constructors fix the mode through the event class string, and every later getter branches on it.
 * Data is fetched lazily and cached in fields: availability states and event history come from
 * em_events_ui stored procedures, and metric samples come from MetricChartDataSourceImpl. Event
 * history rows become both StateChange lists for a state bar and ReferenceObject bands that colour
 * the metric graph by severity. Loading metric data sets mMetricWithoutValue, which getTitle then
 * uses to pick its label; resetData clears the history and state caches so the next getter
 * refetches them.
 */
package oracle.sysman.core.event.console.model;

import java.awt.Color;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Struct;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import oracle.adf.view.faces.bi.component.graph.ReferenceObject;
import oracle.jbo.JboException;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sql.Datum;
import oracle.sql.NUMBER;
import oracle.sysman.core.common.events.metadata.EventAttribute;
import oracle.sysman.core.common.events.metadata.EventClass;
import oracle.sysman.core.common.events.metadata.EventMetadataAuxHelper;
import oracle.sysman.core.common.events.metadata.EventMetadataManager;
import oracle.sysman.core.common.events.model.EventImpl;
import oracle.sysman.core.common.events.model.MessageImpl;
import oracle.sysman.core.common.events.model.util.EventUtility;
import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;
import oracle.sysman.core.event.console.view.ConsoleUtil;
import oracle.sysman.core.event.rules.ui.view.util.RulesUtil;
import oracle.sysman.core.events.EventAccessManager;
import oracle.sysman.core.events.EventManagerException;
import oracle.sysman.emInternalSDK.core.common.events.AttributeValue;
import oracle.sysman.emInternalSDK.core.common.events.Message;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.model.corrChart.StateAttributes;
import oracle.sysman.emSDK.model.corrChart.StateChange;
import oracle.sysman.emSDK.model.graph.GraphUtil;
import oracle.sysman.emSDK.model.graph.MetricChartDataSourceImpl;
import oracle.sysman.emSDK.model.graph.MetricData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.graph.GraphConstants;
import oracle.sysman.emSDK.view.graph.StackedCigar;
import oracle.sysman.sdkImpl.core.regions.model.availability.AvailState;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Helper class for event chart widgets .
 *
 */
public class EventChart {

    /**
     * Cached display title; getTitle rebuilds it on every call for metric alerts and only while
     * null for other classes.
     */
    private String mTitle;

    private String mTargetName;
    private String mTargetType;
    private String mTargetTypeLabel;
    private String mEventClass;
    /**
     * Together with mStartDate, this is the key getEventModel uses to load the event details.
     */
    private String mEventSeqId;

    // Metric Alert only parameters
    private String mMetricName;    
    /**
     * Metric column and key value are each passed to the metric data source as the single element
     * of an array.
     */
    private String mMetricCol;
    private String mKeyVal;

    /**
     * Bound as a RAW to get_event_history, so it must be text that oracle.jbo.domain.Raw accepts.
     */
    private String mSignatureId;

    /**
     * Viewed period, used as the bounds of every query and to count samples in
     * determineMetricWithoutValue; the start date also keys the event lookup.
     */
    private Date mStartDate;
    private Date mEndDate;

    /**
     * Output of GraphUtil's series conversion; determineMetricWithoutValue reads it as row pairs
     * whose third element is first a date, then a value.
     */
    private ArrayList<Object[]> mFormattedMetricChartData;
    /**
     * Severity bands for the metric graph, keyed by the index of the history row that starts each
     * band.
     */
    private Map<Integer, ReferenceObject> mHighlightedMetricEvent;

    /**
     * Availability state changes, with one trailing -2 state dropped when present.
     */
    private ArrayList<StateChange> mAvailStateChanges;
    private StateAttributes mAvailStateAttrs;
    
    // Event chart uses similar structures for Target Availability and Metric alert
    private List<StateChange> mStateChanges;
    private StateAttributes mStateAttrs;

    private EventChart mPrimaryEventChart;
    private EventImpl mEventDetail;
    private EventClass mEventClassModel;
    /**
     * Filled lazily from the execution context; used for attribute labels and values, not for the
     * band messages.
     */
    private Locale mLocale;

    private List<AttributeLabelValue> mAttributes;
    /**
     * Rows from get_event_history in the order the procedure returns them;
     * getHighlightedMetricEvent treats each row as lasting until the next one starts.
     */
    private List<EventChartState> mEventHistory;

    /**
     * Exact, case-sensitive event class values that select the chart mode.
     */
    private final String TARGET_AVAILABILITY    = "target_availability";
    private final String METRIC_ALERT           = "metric_alert";
    
    /**
     * Anonymous PL/SQL block with named binds; the four positional markers are signature, period
     * start, period end and the out collection, in that order.
     */
    private final String GET_EVENT_HISTORY_QUERY =
                            "BEGIN em_events_ui.get_event_history (" +
                            "              p_signature_id => ?," +
                            "              p_start_period => ?," +
                            "              p_end_period => ?," +
                            "              p_event_history => ?); END;";
    /**
     * SQL collection type name registered for the out parameter of the history block.
     */
    private final String EM_EVENT_HISTORY_ARRAY = "EM_EVENT_HISTORY_ARRAY";

    /**
     * Band colour for CLEAR severity in plotMetricReferenceObject.
     */
    private static final Color CLEAR_COLOR = new Color(152, 251, 152);//PaleGreen 
    /**
     * False until determineMetricWithoutValue runs with loaded data; true means fewer than two
     * samples fell inside the period.
     */
    private boolean mMetricWithoutValue;
    /**
     * Holds the METRIC_EVENT_CHART_MSG patterns; resolved for the JVM default locale when the
     * chart is created.
     */
    private ResourceBundle evRB = ResourceBundle.getBundle("oracle.sysman.core.event.ui.CoreEventUiMsg",
                                                    Locale.getDefault());    
    private Logger mLogger = Logger.getLogger(EventDetail.class.getName());

    //--------------------------------------------------------------------------------
    //
    // Methods supporting the bindings for the metric alert table under the chart
    //
    //--------------------------------------------------------------------------------
    
    public List<AttributeLabelValue> getAttributes() {
        // Built once; later calls return the same list, even when populateAttributes stopped after
        // the two metric rows.
        if(mAttributes == null)
           populateAttributes();
        return mAttributes;
    }

    /**
     * Filled only as a side effect of getTitle, so it is null until getTitle has run once.
     */
    public String getTargetTypeLabel() {        
        return mTargetTypeLabel;
    }

    /**
     * Another helper class to support the binding for the metric alert table
     * Maps an attribute (name + description) with a value.
     */
    public class AttributeLabelValue {
    
        private String mLabel;
        private String mValue;
        
        /**
         * A non-static inner class, so each instance belongs to an EventChart; label and value are
         * stored exactly as given, nulls included.
         */
        public AttributeLabelValue(String label, String value) {
            mLabel = label;
            mValue = value;
        }
        
        public String getLabel() {
            return mLabel;
        }
        
        public String getValue() {
            return mValue;
        }
    }

    //--------------------------------------------------------------------------------
    //
    // Constructor
    //
    //--------------------------------------------------------------------------------

    /**
     * Constructs a new event chart for a metric alert
     */
    public EventChart(String targetName, String targetType,
                String metricName, String metricCol, String keyVal,
                String eventSignature,
                String eventClass, Date startDate, Date endDate,
                String eventSeqId, EventChart primaryEvent) {

        // A null event class throws NullPointerException here instead of the RuntimeException.
        if(!eventClass.equals(METRIC_ALERT))
            throw new RuntimeException("This constructor is supported only for metric_alert");

        setEventClass(eventClass);
        setTargetName(targetName);
        setTargetType(targetType);
        setMetricName(metricName);
        setMetricCol(metricCol);
        setKeyVal(keyVal);
        setSignatureId(eventSignature);
        setStartDate(startDate);
        setEndDate(endDate);
        setEventSeqId(eventSeqId);
        setPrimaryEventChart(primaryEvent);
    }
    
    /**
     * Constructs a new event chart for target availability
     */
    public EventChart(String targetName, String targetType, 
                          String eventClass, Date startDate, Date endDate,
            String eventSeqId, EventChart primaryEvent) {  
        

        // Only the exact string target_availability passes; metric and signature fields stay null
        // for this mode.
        if(!eventClass.equals(TARGET_AVAILABILITY))
            throw new RuntimeException("This constructor is supported only for target_availability");

        setEventClass(eventClass);
        setTargetName(targetName);
        setTargetType(targetType);
        setStartDate(startDate);
        setEndDate(endDate);
        setEventSeqId(eventSeqId);
        setPrimaryEventChart(primaryEvent);                  
    }    
    
    /**
     * Constructs a new event chart for related events
     */
    public EventChart(String targetName,
                String targetType, String signatureId,
                String eventClass,
                Date startDate, Date endDate,
                String eventSeqId, EventChart primaryEvent) {
               
        // No class check: any class is accepted, and the metric fields stay null, so only the
        // signature-based history paths and the title and attribute getters suit this chart.
        setEventClass(eventClass);
        setTargetName(targetName);
        setSignatureId(signatureId);
        setTargetType(targetType);
        setStartDate(startDate);
        setEndDate(endDate);                
        setEventSeqId(eventSeqId);
        setPrimaryEventChart(primaryEvent);
    }                   

    // Target Properties
    public void setTargetName(String targetName) {
        mTargetName = targetName;
    }

    public String getTargetName() {
        return mTargetName;
    }
   
    public void setTargetType(String targetType) {
        mTargetType = targetType;        
    }
   
    public String getTargetType() {
        return mTargetType;
    }
   
    // Event Class Properties
    public void setEventClass(String eventClass) {
        mEventClass = eventClass;
    }

    public String getEventClass() {
        return mEventClass;
    }

    public String getEventClassLabel() {
        return MetadataUtil.getEventClassLabel(mEventClass);
    }
   
    // Metric Name
    public void setMetricName(String metricName) {
        mMetricName = metricName;
    }
    
    public String getMetricName() {
        return mMetricName;
    }
   
    /**
     * Reflects only the last run of determineMetricWithoutValue, so read it after
     * getFormattedMetricChartData or resetData.
     */
    public boolean getMetricWithoutValue() {
        return mMetricWithoutValue;
    }
    
    // Metric column
    public void setMetricCol(String metricCol) {
        mMetricCol = metricCol;
    }
                  
    public String getMetricCol() {
        return mMetricCol;
    }
   
    // Key Values
    public void setKeyVal(String keyVal) {
        mKeyVal = keyVal;
    }
   
    public String getKeyVal() {
        return mKeyVal;
    }
                  
    // Signature Id
    public void setSignatureId(String signatureId) {
        mSignatureId = signatureId;
    }
    
    public String getSignatureId() {
        return mSignatureId;
    }
   
    // Date Ranges

    public void setStartDate(Date startDate) {
        // The Date reference is stored as given, so later changes to the caller's object change
        // the period.
        this.mStartDate = startDate;
    }
   
    public void setEndDate(Date endDate) {
        this.mEndDate = endDate;
    }
   
    // Display Title
    public void setTitle(String title) {
        mTitle = title;
    }
   
    public String getTitle() {

        // If the title is unavailable, we attempt to set it on the fly based on eventClass

        boolean metricAlert =  mEventClass.equals(METRIC_ALERT);

        // Metric alert titles depend on mMetricWithoutValue, which may change once chart data
        // loads, so they are rebuilt each time; this also replaces any title set through setTitle
        // for that class.
        if(mTitle == null || metricAlert) {
            String classLabel = MetadataUtil.getEventClassLabel(mEventClass);
            // Side effect that getTargetTypeLabel relies on.
            mTargetTypeLabel = TargetMetricUtil.getLocalizedTargetTypeLabel(mTargetType);

            if(metricAlert) {                
                // if metric has no values, we show as a different relationship
                if(getMetricWithoutValue()) { 
                    // The no-value label takes four arguments: class label, event name from the
                    // loaded event, target name and type label.
                    mTitle =  RulesUtil.getLocalizedMsg("RELCHART_METALRT_NO_VALUE_LABEL", 
                                new String[]{classLabel, getEventModel().getEventName(), mTargetName, mTargetTypeLabel});
                } else {
                    mTitle =  RulesUtil.getLocalizedMsg("RELCHART_METALRT_LABEL", 
                                            new String[]{mTargetName, mTargetTypeLabel});
                }
            } else if(mEventClass.equals(TARGET_AVAILABILITY)){
                // Availability titles need no event details, only the class label, target name and
                // target type label.
                mTitle = RulesUtil.getLocalizedMsg("RELCHART_AVAIL_LABEL", 
                            new String[]{classLabel, mTargetName,
                            mTargetTypeLabel});    
            } else if(getEventModel() != null){ // Unknown rule types
                // For other classes a title is built only when the event details load; otherwise
                // mTitle stays null and null is returned.
                mTitle = RulesUtil.getLocalizedMsg("RELCHART_LABEL", 
                            new String[]{classLabel, getEventModel().getEventName(), mTargetName,
                            mTargetTypeLabel});                                    
            }
        }

        return mTitle;
    } // getTitle()

    
    //--------------------------------------------------------------------------------
    //
    // Metric Alert specifc methods
    //
    //--------------------------------------------------------------------------------

    public List<Object[]> getFormattedMetricChartData() {

        // A null event class throws NullPointerException here.
        if (!mEventClass.equals(METRIC_ALERT))
            throw new RuntimeException("getFormattedChartData Method supported only for metric alert");        
                       
        // An empty cached result counts as missing, so a period with no samples is refetched on
        // every call.
        if (mFormattedMetricChartData == null || mFormattedMetricChartData.size() <= 0) {
            
            try {
            MetricChartDataSourceImpl metricChartDS = new MetricChartDataSourceImpl();
            String targ[] = new String[1];
            String targetType[] = new String[1];
            String metric[] = new String[1];
            String metricCol[] = new String[1];
            // Declared Object[] but created as String[], so only strings can be stored in it.
            Object keyColumns[] = new String[1];

            targ[0] = getTargetName();
            targetType[0] = getTargetType();
            metric[0] = getMetricName();
            metricCol[0] = getMetricCol();
            keyColumns[0] = getKeyVal();

            // init fixes the single target, metric, column and key before getData reads the viewed
            // period.
            metricChartDS.init(targ, targetType, metric, metricCol, keyColumns);

            List<MetricData> mdata = metricChartDS.getData(mStartDate, mEndDate);
            ArrayList<Object[]> l = new ArrayList<Object[]>(mdata.size());            
            List<String> l1 = new ArrayList<String>(mdata.size());

            for(int i=0; i<mdata.size(); i++) {
                MetricData row = mdata.get(i);
                String key = row.getKey();
                // strip the target name prefix from the series key
                if(key.length() > getTargetName().length()+2) {
                    key = key.substring(getTargetName().length()+2);
                }
                // Tabular row of collection time, stripped series key and value, the input layout
                // the GraphUtil conversion takes.
                l.add(new Object[]{row.getCollectedTime(), key, row.getDoubleValue()});
                                
                if(!l1.contains(key))
                    l1.add(key);
            }
            
            mFormattedMetricChartData = GraphUtil.convertTabularToMixedFrequencyBySeries(l);

            } catch (Exception e) {
                logErr("Unable to get metric chart data for " + getTargetName() + " " + getTargetType() + " " + getMetricName() + " " + getMetricCol(), e);
                // Failure leaves the cache null, so the next call tries again.
                mFormattedMetricChartData = null;
            }
      }

      // Runs even on cached data; with null data it returns at once and leaves the earlier flag
      // unchanged.
      determineMetricWithoutValue();      
      return mFormattedMetricChartData;
    }

    public Map<Integer, ReferenceObject> getHighlightedMetricEvent() {

        if (!mEventClass.equals(METRIC_ALERT))
            throw new RuntimeException("getHighlightedMetricEvent Method supported only for metric alert");

        // An empty cached map counts as missing, so an empty history is refetched on the next
        // call.
        if (mHighlightedMetricEvent == null || mHighlightedMetricEvent.size() <= 0) {
            mHighlightedMetricEvent = new HashMap<Integer, ReferenceObject>();
            // The private overload always queries and replaces mEventHistory, even when a history
            // is already cached.
            populateEventHistory(mStartDate, mEndDate);
            EventChartState currentEventState;
            EventChartState prevEventState;
            int histSize = mEventHistory.size();
            // The empty map stays in the field, but callers get null for this call.
            if(histSize == 0)
              return null;
           
            int index =0;
            // Each band runs from one row's start to the next row's start. With three rows the
            // loop stores keys 0 and 1, leaves index at 3, and the last row goes in at key 2; with
            // one row the loop is skipped and it goes in at key 0.
            prevEventState = mEventHistory.get(index);
           
            for(index=1;index<histSize;index++) {
                  
                   currentEventState = mEventHistory.get(index);

                   // Low State correspond to previous state's values and high state for current state
                   ReferenceObject rf = new ReferenceObject();
                   plotMetricReferenceObject(rf, prevEventState.getSeverity(),prevEventState.getMsg(),prevEventState.getStartDate(),currentEventState.getStartDate());
                   mHighlightedMetricEvent.put(index-1, rf);
                   prevEventState = currentEventState;

                  }
             if(prevEventState != null){
                   ReferenceObject rf = new ReferenceObject();
                   // The last band ends at the row's own end date, which may be null and then
                   // leaves the band open-ended.
                   plotMetricReferenceObject(rf, prevEventState.getSeverity(),prevEventState.getMsg(),prevEventState.getStartDate(),prevEventState.getEndDate());
                   mHighlightedMetricEvent.put(index-1, rf);
                 }     
           }
       return mHighlightedMetricEvent;
    } // getHighlightedMetricEvent()

    // Helper method to add state change into metric reference structure
    private void plotMetricReferenceObject(ReferenceObject rf,
                                           SeverityCode sevCode,
                                           Message msg,
                                           Date start,
                                           Date end) {

        // Fixed ReferenceObject settings shared by every band; only the period, colour and tooltip
        // vary, and bands stay out of the legend.
        rf.setType(1);
        rf.setLocation(1);
        rf.setAssociation(41);
        rf.setDisplayedInLegend(false);
        rf.setLowValue((Date) start);
        
        // With no end the high value is left unset.
        if(end != null)
            rf.setHighValue((Date) end);

        // FATAL sits outside the else-if chain below, so its colour survives because none of those
        // branches match it; any severity with no branch leaves the colour unset.
        if (sevCode.equals(SeverityCode.FATAL))
            rf.setColor(GraphConstants.STATE_COLOR_DOWN);

        if (sevCode.equals(SeverityCode.CRITICAL))
            rf.setColor(GraphConstants.CRITICAL_BAND_COLOR);
        else if (sevCode.equals(SeverityCode.WARNING))
            rf.setColor(GraphConstants.WARNING_BAND_COLOR);
        else if (sevCode.equals(SeverityCode.MINOR_WARNING))
            rf.setColor(GraphConstants.WARNING_LINE_COLOR);
        else if (sevCode.equals(SeverityCode.CLEAR))
            rf.setColor(CLEAR_COLOR);


        // Uses the JVM default locale, not mLocale.
        String msgStr= msg.getLocalizedMessage(Locale.getDefault());

        // Longer messages keep 200 characters plus an ellipsis, 203 in all.
        if (msgStr.length() > 200)
           msgStr= msgStr.substring(0, 200) + "...";

        // break long messages into lines of about 30 characters
        if (msgStr.length() > 30) {
           // Only messages of 60 or more characters get a break, since len/30 must exceed 1. For
           // 95 characters the loop runs for i of 1 and 2, inserting at index 29 and then at index
           // 59 of the string as it grows, so the second index counts the four characters of the
           // first <br>.
           int len = msgStr.length();
           for (int i=1; i<len/30; i++)
              msgStr = msgStr.substring(0, 30*i-1) + "<br>" + msgStr.substring(30*i-1);
         }

        String shortDesc;
        // MSG1 gets start, severity label and message; MSG2 also gets the end date as its second
        // argument, so the patterns' argument positions differ.
        if (end == null)
            // no end time, use MSG1
            shortDesc = MessageFormat.format(evRB.getString("METRIC_EVENT_CHART_MSG1"),
                new Object[] {start, sevCode.getLocalizedLabel(Locale.getDefault()), msgStr});
        else
            // has end time, use MSG2
            shortDesc = MessageFormat.format(evRB.getString("METRIC_EVENT_CHART_MSG2"),
                new Object[] {start, end, sevCode.getLocalizedLabel(Locale.getDefault()), msgStr});

        rf.setShortDesc(shortDesc);
       
    }
    
    //--------------------------------------------------------------------------------
    //
    // Event History (Availability & metric alert) chart related methods
    //
    //--------------------------------------------------------------------------------
            
    public StateAttributes getStateAttributes() {
        
        // Availability charts use their own status codes and images, so this method delegates.
        if(mEventClass.equals(TARGET_AVAILABILITY))
            return getAvailStateAttributes();
            
        if(mStateAttrs != null)
           return mStateAttrs;

        // Built once and cached. State values here are severity internal values from
        // getStateChanges; labels come from MetadataUtil and any unlisted value gets the unknown
        // bar image.
        mStateAttrs = new StateAttributes() {

                                  public String getStateLabel(int sevValue) {
                                    return MetadataUtil.getSeverityLabel(sevValue);
                                  }
                                  
                                  public String getStateImage(int state) {
                                    switch (state) {
                                      case 0:
                                        return "/images/bar_up.png";
                                      case 4:
                                        return "/images/bar_netural.png";
                                      case 8:
                                        return "/images/bar_agent_down.png";                                        
                                      case 16:
                                        return "/images/bar_down.png";
                                      case 32:
                                        return "/images/bar_blackout.png";
                                      default:
                                        return "/images/bar_unknown.png";
                                      }
                                    }
                                  };                                                                   
                                  
        return  mStateAttrs;                              
    }
        
    public List<StateChange> getStateChanges() {
    
        if(mEventClass.equals(TARGET_AVAILABILITY))
            return getAvailStateChanges();
            
        // Built once; resetData clears it so the history is queried again.
        if (mStateChanges == null) {

            mStateChanges = new ArrayList<StateChange>();                                 

            populateEventHistory(mStartDate, mEndDate);

            for (EventChartState eventState: mEventHistory) {            
                // Only the start date is used; each state lasts until the next change begins, so
                // row end dates are ignored.
                StateChange stateChange = new StateChange(eventState.getStartDate(),
                                                     eventState.getSeverity().getInternalValue());
                mStateChanges.add(stateChange);                                                                                      
            }
        }        
        return mStateChanges;
    }
    
    public StateAttributes getAvailStateAttributes() {       
    
    // State Attributes
        
        if(mAvailStateAttrs != null)
           return mAvailStateAttrs;
        
        // Built once and cached. Keys are the availability status codes that getAvailStateChanges
        // stores; labels come from getStatusName, and codes 4, 6 and any unlisted code share the
        // unknown image.
        mAvailStateAttrs = new StateAttributes()
        {
            public String getStateLabel(int state)
            {
               return getStatusName(state);
            }

            public String getStateImage(int state) {   
            
                switch (state) {  
                  case 0:
                    return StackedCigar.IMAGE_DOWN;
                  case 1:
                    return StackedCigar.IMAGE_UP;
                  case 2:
                    return StackedCigar.IMAGE_ERROR;
                  case 3:
                    return StackedCigar.IMAGE_UNMONITORED;
                  case 4:
                    return StackedCigar.IMAGE_UNKNOWN;
                  case 5:
                    return StackedCigar.IMAGE_BLACKOUT;
                  case 6:
                    return StackedCigar.IMAGE_UNKNOWN;
                  default:
                    return StackedCigar.IMAGE_UNKNOWN;
                }
            }
        };

        return  mAvailStateAttrs;                
    }
                  
    /**
     * Helper method to retrieve availability states of a target over the given period
     */
    private List<AvailState> getAvailabilityStates(String targetName, 
                                                           String targetType, 
                                                           Date startDate, 
                                                           Date endDate) 
    {

       ArrayList<AvailState> avails = new ArrayList<AvailState>();

       OracleCallableStatement stmt = null;
       OracleResultSet result       = null;
       Connection conn              = null;
       
       try {

            // A UTC calendar makes the driver read and write the timestamps as UTC rather than in
            // the JVM zone.
            Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);
            conn = EMExecutionContext.getExecutionContext().getConnection();

            // Five binds: period start and end, target name and type, then the out collection.
            stmt=(OracleCallableStatement)conn.prepareCall("begin em_events_ui.get_availability_states(?,?,?,?,?); end;");
            stmt.clearParameters();
            stmt.setString(3, targetName);
            stmt.setString(4, targetType);

            Date start = startDate;
            Date end = endDate;

            TimeZone emTz = EMExecutionContext.getExecutionContext().getDisplayTZ();            
            TimeZone evtTz = TimeZone.getTimeZone(getEventModel().getDisplayTZ());

            // When the console display zone and the event's display zone follow different rules,
            // the period is shifted by the console zone's offset before binding, and each returned
            // boundary is shifted back by the same zone.
            boolean sameTz = emTz.hasSameRules(evtTz);

            if(!sameTz) {
                start = convertDate(emTz, calendar, start, true);
                end = convertDate(emTz, calendar, end, true);
            }

            stmt.setTimestamp(1, new java.sql.Timestamp(start.getTime()), calendar);
            stmt.setTimestamp(2, new java.sql.Timestamp(end.getTime()), calendar);

            stmt.registerOutParameter(5, oracle.jdbc.OracleTypes.ARRAY, "SMP_AVAIL_STATE_BREAKUP_ARRAY");      

            stmt.execute(); // this call issues the stored proc and creates the ARRAY
            ARRAY array = stmt.getARRAY(5);

            if(array == null) // be aware of the NPE
               return avails;

            // Each element is a struct whose attributes are status, duration, start and end, in
            // that order; the casts expect NUMBER as BigDecimal and TIMESTAMP as Timestamp.
            Object[] availStates = (Object[])((java.sql.Array)array).getArray();

            if (availStates != null) {

               for (Object obj : availStates) {

                  // Retrieve struct and the Object array containing its elements
                  Struct availObj = (Struct)obj;
                  Object[] availObjElems = availObj.getAttributes();

                  BigDecimal currentStatus = (BigDecimal)availObjElems[0];
                  BigDecimal duration = (BigDecimal)availObjElems[1];
                  start = new Date(((java.sql.Timestamp)availObjElems[2]).getTime());
                  end = new Date(((java.sql.Timestamp)availObjElems[3]).getTime());

                  if(!sameTz) {
                    start = convertDate(emTz, calendar, start, false);
                    end = convertDate(emTz, calendar, end, false);
                  }

                  AvailState avl = new AvailState(currentStatus.intValue(), 
                                               duration.doubleValue(),
                                               start, end);
                        avails.add(avl);
                    } // for
                } // if                
        } // try
        catch(SQLException se) {
            // A SQLException is logged and the states read so far are returned; other exceptions
            // propagate. Only the statement is closed, and the connection from the execution
            // context is left open.
            mLogger.severe("Failed to get availability states for event charts" +  targetName + " " + targetType +" " +
                          startDate+" " + endDate, se);
            return avails;
        } finally {            
            JDBCUtil.close(stmt);
        }

        return avails;
    } // getAvailabilityStates

    public List<StateChange> getAvailStateChanges() {
        
        if(mAvailStateChanges == null) {
               mAvailStateChanges = new ArrayList<StateChange>();            
            
            List<AvailState> states = getAvailabilityStates(getTargetName(), getTargetType(), 
                                           mStartDate, mEndDate);

            for(AvailState state: states) {

               String displayLabel = getStatusName(state.getStatus());
                displayLabel  =  displayLabel + "  " +
                             NLSUtil.getFormattedDate(Locale.getDefault(),state.getStartTime()) + " - " +
                            NLSUtil.getFormattedDate(Locale.getDefault(),state.getEndTime());

                // The raw status code is the state value, matching the keys in
                // getAvailStateAttributes and getStatusName.
                StateChange stateChange = new StateChange(state.getStartTime(), state.getStatus());
               mAvailStateChanges.add(stateChange);            
            }
    
            // Ignore a trailing N/A state
            if(!mAvailStateChanges.isEmpty() && (mAvailStateChanges.get(
                          mAvailStateChanges.size()-1)).getNewState() == -2)
                mAvailStateChanges.remove(mAvailStateChanges.size()-1);
        }
        
        return mAvailStateChanges;
    }

    

    /**
     * Reloads the bundle in the JVM default locale on each call. Code -2 reads a different bundle,
     * and code 6 and unknown codes share the AVAIL_UNKNOWN text.
     */
    private String getStatusName(int status) {

           ResourceBundle sdkBundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), Locale.getDefault());

           switch(status)
           { 
              case 1:
                  return sdkBundle.getString("AVAIL_UP");
                  
              case 0:
            return sdkBundle.getString("AVAIL_DOWN");

              case 3:
            return sdkBundle.getString("AVAIL_AGENT_DOWN");

              case 5:
            return sdkBundle.getString("AVAIL_BLACKOUT");

              case 2:
                  return sdkBundle.getString("AVAIL_ERROR");

              case 4:
            return sdkBundle.getString("AVAIL_UNREACHABLE");
            
          case -9:
            return sdkBundle.getString("NOT_APPLICABLE_SHORT");
                  
              case 6:
            return sdkBundle.getString("AVAIL_UNKNOWN");
            
          case -2:
            ResourceBundle sdkRegBundle = ResourceBundle.getBundle(
                                   "oracle.sysman.sdkImpl.core.regions.view.SdkcoreRegionsPublicUiMsg", 
                                      Locale.getDefault());  
            return sdkRegBundle.getString("NOT_APPLICABLE");
            
              default:
            return sdkBundle.getString("AVAIL_UNKNOWN");                  
      }
    }    


    /**
     * Method to get event history info for an event over the specified time period.
     */
    public void populateEventHistory() {
      // Fetches only when no history is cached, unlike the private overload, which always
      // refetches.
      if(mEventHistory == null) {
       populateEventHistory(mStartDate, mEndDate);
      }
    }

    private void populateEventHistory(Date periodStartTime,  Date periodEndTime) {

       // The field is replaced before the query, so after a failure it holds an empty or partial
       // list while the error is thrown.
       mEventHistory = new ArrayList<EventChartState>();

       OracleCallableStatement st = null;
       ResultSet rs = null;
       Connection conn = null;

       try {

          Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);
          conn = EMExecutionContext.getExecutionContext().getConnection();

          st = (OracleCallableStatement)conn.prepareCall(GET_EVENT_HISTORY_QUERY);
          // The signature id string is bound as a RAW.
          st.setRAW(1, new oracle.jbo.domain.Raw(mSignatureId));
          // The period is first converted by EventUtility for the repository and then bound
          // through the UTC calendar.
          st.setTimestamp(2, new java.sql.Timestamp(EventUtility.getUtcDateForRepository(periodStartTime).getTime()), calendar);
          st.setTimestamp(3, new java.sql.Timestamp(EventUtility.getUtcDateForRepository(periodEndTime).getTime()), calendar);
          st.registerOutParameter(4, oracle.jdbc.driver.OracleTypes.ARRAY, EM_EVENT_HISTORY_ARRAY);

          rs = st.executeQuery();

          Object evHist = st.getObject(4); // registerOutParameter() ensures we get an Array type

          // getObject() may return a wrapped array (weblogic.jdbc.wrapper.Array),
          // which must be unwrapped to oracle.sql.ARRAY
          ARRAY array = null;
          // Under WebLogic the out value may come back wrapped and must be unwrapped before the
          // cast to oracle.sql.ARRAY.
          if(evHist instanceof weblogic.jdbc.wrapper.Array) {
             array = (ARRAY) ((weblogic.jdbc.wrapper.Array) evHist).unwrap(Class.forName("oracle.sql.ARRAY"));
          } else {
             array = (ARRAY) evHist;
          }

          if (array != null) {

             // Retrieve struct and the Datum array containing its elements
             Object[] summaryRows = (Object[])((oracle.sql.ARRAY)array).getArray();

             for (int i = 0; i < summaryRows.length; i++) {

                // Struct attributes by position: severity, message text, NLS id, NLS parameters,
                // resource bundle, start, end.
                Datum[] members = ((oracle.sql.STRUCT)summaryRows[i]).getOracleAttributes();

                // A null severity becomes -1 before it is mapped through
                // SeverityCode.getSeverityCode.
                int severity = -1;
                if (members[0] != null) 
                   severity = members[0].intValue();

                Message msgInfo = null;
        
                String msg = null;
                if (members[1] != null)
                   msg = members[1].stringValue();
        
                String msg_nlsid = null;
                if (members[2] != null)
                   msg_nlsid  = members[2].stringValue();
        
                String msg_nlsparams = null;
                if (members[3] != null)
                   msg_nlsparams  = members[3].stringValue();
        
                String msg_resbundle = null;
                if (members[4] != null)
                   msg_resbundle = members[4].stringValue();

                // The MessageImpl arguments run text, NLS id, bundle, parameters, an order that
                // differs from the struct's attribute order.
                MessageImpl impl  = new MessageImpl(msg, msg_nlsid, 
                                                    msg_resbundle, msg_nlsparams);

                Date startDate = null;
                if (members[5] != null)
                   startDate = EventUtility.getJavaDate((java.sql.Timestamp)members[5].timestampValue());

                Date endDate = null;
                if (members[6] != null)
                   endDate = EventUtility.getJavaDate(((java.sql.Timestamp)members[6].timestampValue()));

                mEventHistory.add(new EventChartState(startDate, endDate, 
                                                   SeverityCode.getSeverityCode(severity), (Message)impl));
                   } // for
             }
          } catch (Exception e) {
            // Any failure, including a missing class during unwrap, is rethrown unchecked as
            // JboException.
            throw new JboException(e);
          } finally {
             // Result set and statement are closed; the connection is left to the execution
             // context.
             JDBCUtil.close(rs);
             JDBCUtil.close(st);
          }            
    } 
    
    //Reset all the data to reload the page
    public void resetData() {      
      // Runs on the cached metric data before the caches are cleared. Metric chart data, the title
      // and both state attribute objects are not cleared, so the metric series is not refetched.
      determineMetricWithoutValue();
      mHighlightedMetricEvent = null;
      mAvailStateChanges = null;
      mStateChanges = null;
      mEventHistory = null;
    }

    public void setEventSeqId(String mEventSeqId) {
        this.mEventSeqId = mEventSeqId;
    }

    public String getEventSeqId() {
        return mEventSeqId;
    }

    public HashMap getViewConfigParams() {
        HashMap<String, String> paramsConfigHist = new HashMap<String, String>();
        paramsConfigHist.put("target", getTargetName());
        paramsConfigHist.put("type", getTargetType());
        // The end of the period goes in as dateBefore and the start as dateAfter.
        paramsConfigHist.put("dateBefore", getFormattedDateForConfigHistory(mEndDate));
        paramsConfigHist.put("dateAfter", getFormattedDateForConfigHistory(mStartDate));

        return paramsConfigHist;
    }

    private String getFormattedDateForConfigHistory(Date date) {
        // Hyphens separate both the date and the time parts, so the values carry no colons or
        // slashes.
        return ConsoleUtil.formatDate("dd-MM-yyyy HH-mm-ss", date);
    }    
   
   /**
    * Get attributes for a chart widget. Attributes are only populated for
    * a metric alert.
    */

    public void populateAttributes()  {

        EventMetadataAuxHelper.getInstance().getConsoleAttributes(mEventClass);

        EventClass cls = getEventClassModel();
        EventImpl  model = getEventModel();
        Locale locale = getLocale();
        
        mAttributes = new ArrayList<AttributeLabelValue>();

        // For a metric alert, populate the metric and key value information

        if (mEventClass.equals(METRIC_ALERT)) {

            // Label comes from the class metadata and value from the loaded event.
            mAttributes.add(getAttributeRec(model, "metric_group", cls, locale));
            mAttributes.add(getAttributeRec(model, "metric_column", cls, locale));

            String colNamePfx, valSfx;
            int numKeys = 0, numKeysLcl = 0;
            // The number of key rows comes from the class-specific num_keys attribute.
            NUMBER nKeys = ((AttributeValue) model.getClassSpecificAttribs().get("num_keys")).getNumericValue();
            try {
                numKeysLcl = numKeys = nKeys.intValue();
                colNamePfx = "key_column_";
                valSfx = "_value";
            } catch (java.sql.SQLException e) { // should never happen
                logErr("Unable to convert NUMBER value of number of keys to int :" + nKeys.toString(), e);
                return;
                }
            for (int idx = 1; idx <= numKeysLcl; idx++) {
                String labelAttr = colNamePfx + idx; // key_column_N
                String valueAttr = labelAttr + valSfx; // key_column_N_value
                // With two keys the pairs are key_column_1 with key_column_1_value and
                // key_column_2 with key_column_2_value; with one key the value is read from
                // key_value. Labels are event attribute values, not metadata labels.
                if (numKeys == 1) { // with only 1 key column, no _value suffix is used
                    valueAttr = "key_value";
                }
                String label = model.getLocalizedClassAttributeValue(locale, labelAttr);
                String value = model.getLocalizedClassAttributeValue(locale, valueAttr);
                mAttributes.add(new AttributeLabelValue(label, value));              
            } // for (int idx ...
        } // mMetricAlert
    }
    
    /**
     * Populates mEventDetail on first use.
     *
     * @return EventImpl based on the currently selected eventSeqId, or null if it cannot be loaded
     */
    public EventImpl getEventModel() {
        try {
            // Loaded once by sequence id and period start; on failure null is returned and the
            // field stays null, so later calls retry.
            if (mEventDetail == null)
                mEventDetail = EventAccessManager.getInstance().getLatestEventForSequence(mEventSeqId, mStartDate);
        } catch (EventManagerException e) {
            logErr("Unable to populate EventImpl for event sequence ID " + mEventSeqId + " and open date " + mStartDate, e);
            return null;
        }

        return mEventDetail;
    }      

    private EventClass getEventClassModel() {
        // Loaded once from the metadata manager and reused.
        if (mEventClassModel == null)
            mEventClassModel = EventMetadataManager.getInstance().getEventClass(mEventClass);
        return mEventClassModel;
    }

    private Locale getLocale() {
        if (mLocale == null)
            mLocale = EMExecutionContext.getExecutionContext().getLocale();
        return mLocale;
    }

    private AttributeLabelValue getAttributeRec(EventImpl ev, String name, EventClass cls, Locale locale) {
        // The label is the attribute's localized metadata label; the value is the event's
        // localized value for that attribute.
        EventAttribute eat = cls.getAttribute(name);
        String label = eat.getLocalizedLabel(locale);
        String value = ev.getLocalizedClassAttributeValue(locale, name);
        return new AttributeLabelValue(label, value);
    }

    
    /**
     * Fetches the localized metric unit of the event, used as the metric chart Y axis label
     *
     * @return the metric unit label
     */
    
    public String getMetricYLabel() {
        String label = "";
        getEventClassModel().getAttribute("unit");
        // The unit is read from the event details in the execution context's locale.
        label = getEventModel().getLocalizedClassAttributeValue(getLocale(), "unit");
        return label;
    }

    public void setEventHistory(List<EventChartState> mEventHistory) {
        // A history set here stops the public populateEventHistory from fetching, but
        // getStateChanges and getHighlightedMetricEvent still requery and replace it.
        this.mEventHistory = mEventHistory;
    }

    public List<EventChartState> getEventHistory() {
        return mEventHistory;
    }
   
    public void setPrimaryEventChart(EventChart mPrimaryEventChart) {
        this.mPrimaryEventChart = mPrimaryEventChart;
    }

    private void logErr(String msg, Throwable th) {
        mLogger.severe("INCIDENT CONSOLE ERROR: " + msg, th);
    }

    /**
     * Sets mMetricWithoutValue when mFormattedMetricChartData has fewer than two non-null values
     * within the period being viewed.
     */
    private void determineMetricWithoutValue() {
        // Without loaded data the flag keeps its earlier value.
        if (mFormattedMetricChartData == null) return;
        int count = 0;
        long start = mStartDate.getTime();
        long end = mEndDate.getTime();
        // Pairs hold a time row and then a value row, so the loop steps by two and reads the third
        // element of each.
        for (int i=0; i<mFormattedMetricChartData.size(); i=i+2) { // rows come in pairs: time row, then value row
            long time = ((java.util.Date)mFormattedMetricChartData.get(i)[2]).getTime();
            Object value = mFormattedMetricChartData.get(i+1)[2]; // null if metric has no value
            if (time >= start && time <= end && value != null) {
                count++;
                if (count > 1) break; // confirmed we have more than 1 value
            }
        }
        // An empty series or a single sample inside the period sets the flag to true.
        mMetricWithoutValue = count < 2; 
    }
    
    private Date convertDate(TimeZone timeZone, Calendar calendar, Date date, boolean toUtc) {

        // Toward UTC the zone offset is subtracted; back from UTC it is added. With a +2 hour zone
        // (7,200,000 ms), 10:00 becomes 08:00 going to UTC.
        int factor = (toUtc?-1:1);
        calendar.setTimeInMillis(date.getTime());
        // The offset is taken at the input instant, and the shared calendar is overwritten on
        // every call.
        calendar.add(Calendar.MILLISECOND, factor * timeZone.getOffset(calendar.getTimeInMillis()));

        return calendar.getTime();
    }    
} // class
