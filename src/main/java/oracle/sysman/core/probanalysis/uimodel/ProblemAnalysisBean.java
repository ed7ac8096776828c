/*
 * Holds the state of the problem-analysis page: the selected target, the identity of the source
 * metric, the time window, the known chart sets and pending metric customizations. initializeData
 * builds a SourceMetricInstance from these fields and settles on a chart set name. It then loads
 * related metrics through ProblemAnalysisUtil and rebuilds allChartSets from the chart set names
 * saved for that metric. Most chart-set operations read the source metric back from
 * relatedMetricsBean, so they expect initializeData or refreshChartPanel to have run first.
 * Persistence is delegated to SaveChartSetsUtil with connections from the execution context. The
 * time window is kept both as Date objects and as millisecond strings, and it is also updated as a
 * TimeRangeListener.
 */
package oracle.sysman.core.probanalysis.uimodel;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import oracle.sysman.core.probanalysis.util.ProblemAnalysisUtil;
import oracle.sysman.core.probanalysis.util.SaveChartSetsUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.logmgmt.LogViewerUtil;
import oracle.sysman.emSDK.model.timeRange.TimeRangeEvent;
import oracle.sysman.emSDK.model.timeRange.TimeRangeListener;
import oracle.sysman.emSDK.model.timeSelector.TimeSelectorModel;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.registry.probanal.AbstractMetric;
import oracle.sysman.emdrep.registry.probanal.SourceMetric;
import oracle.sysman.emdrep.registry.probanal.SourceMetricInstance;

/**
 * This is a backing bean that provides page access to the model tier.
 */
public class ProblemAnalysisBean implements TimeRangeListener {
    /**
     * The lookup name for this bean, which carries a view-scope prefix.
     */
    public static final String BEAN_NAME = "viewScope.core_probanalysis_model_uibean";

    private RelatedMetricsBean relatedMetricsBean;
    private String targetName;
    private String targetType;
    private String metricName;
    private String metricColumn;
    private String metricType;
    private String metricKeys;
    private String metricKeyValues;
    private boolean config;
    private String duration;
    private String metricKeyGuid;
    private Date startTime;
    private Date endTime;
    private String startTimeStr;
    private String endTimeStr;
    private String compareChoice = "Hours";
    private String addCustomMetricInputParameter;
    /**
     * An empty value makes initializeData choose a chart set name. Once a name is set, later
     * initializeData calls keep it.
     */
    private String chrtsetName = "";
    private boolean logEnable = false;
    private String defaultChartSet = "";

    public final static String DEFAULT = "Default";
    /**
     * Substituted as the metric column for java_virtual_machine targets that arrive without one.
     */
    private static String JVMD_SCHEMA = "JVMD_SCHEMA";

    private static Logger s_log = Logger.getLogger(ProblemAnalysisBean.class);

    /**
     * Maps a metric id to "A" (pending add) or "D" (pending removal) until saveChartsSet writes
     * the changes.
     */
    private Map<String, String> customizedMetricIds = new HashMap<String, String>();

    /**
     * Its size determines the index given to the next ChartSet in addChartSet.
     */
    private Set<ChartSet> allChartSets = Collections.synchronizedSet(new HashSet<ChartSet>());

    private String selectedChartSet = DEFAULT;

    public void setSelectedChartSet(String selectedChartSet)
    {
       this.selectedChartSet = selectedChartSet;
    }
    
    public String getSelectedChartSet()
    {
       return selectedChartSet;
    }

    private int pageContext = 0;

    /**
     * Gets the DB connection
     * 
     * @return the connection, or null if it could not be obtained
     */
    private Connection getConnection()
    {
        // Returns null instead of throwing; the null connection is then passed on to the utility
        // calls.
        Connection conn = null;
        try
        {
            conn = EMExecutionContext.getExecutionContext().getConnection();
        } catch (Exception ex)
        {
            s_log.severe("Exception happened while getting Connection", new Object[] { ex.getMessage() });

        }
        return conn;
    }

    /**
     * Fills the ProblemAnalysisBean with the data required by the
     * problem analysis page.
     */
    public void initializeData()
    {

        s_log.info("Initializing the Model: ProblemAnalysisBean ", new Object[]{});

        try
        {
            s_log.info("ProblemAnalysisBean::Target Name is: " + this.getTargetName() + " Target Type is: "
                    + this.getTargetType() + " Metric Name is: " + this.getMetricName() + " Metric Column is:"
                    + getMetricColumn() + " Metric Keys :" + this.getMetricKeyValues(), new Object[]{});
            // if its jvmd and null schema, then overwrite schema
            if (null == getMetricColumn() && "java_virtual_machine".equals(getTargetType()))
            {
                setMetricColumn(JVMD_SCHEMA);
            }

            // All four identity fields are required. Otherwise relatedMetricsBean keeps its
            // previous value, possibly null, and the chart-set reload below works from that.
            if (getTargetName() != null && getTargetType() != null && this.metricName != null
                    && this.metricColumn != null)
            {

                SourceMetricInstance ism = new SourceMetricInstance(getTargetName(), getTargetType(), this.metricType,
                        this.metricName, this.metricColumn, this.metricKeys, this.metricKeyValues, this.config, null);

                // this block enables setting chartset name from the 
                // InterPageMessageBean or setting it to the default chart set
                // name 
                if(chrtsetName == null || chrtsetName.length() == 0)
                {
                   // The priority is: an already set chrtsetName, then a non-empty "chartsetname"
                   // page parameter, then the metric's stored default chart set.
                   InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
                   String chartsetName = (String)ipmBean.getParams().get("chartsetname");
                   chrtsetName=  (chartsetName != null && chartsetName.length() > 0) ? chartsetName
                         : getDefaultChartSet(ism);
                   setSelectedChartSet(chrtsetName);
                }

                // The connection may be null here; any resulting exception is only logged by the
                // catch below.
                this.relatedMetricsBean = ProblemAnalysisUtil.getRelatedMetrics(getConnection(), getTargetName(),
                        getTargetType(), this.metricName, this.metricColumn, this.metricKeyValues,chrtsetName );
                // This must come before setDefaultChartSet, which reads the source metric back
                // from this bean.
                relatedMetricsBean.setSourceMetric(ism);

                setDefaultChartSet(getDefaultChartSet(ism));
                
           }
        } catch (Exception ex)
        {
            // Failures are only logged, so the chart-set list is still rebuilt from whatever
            // relatedMetricsBean now holds.
            s_log.severe("Exception in initializing the Data", new Object[] { ex.getMessage() });
        }
        s_log.info("After Initialized the Model: ProblemAnalysisBean ", new Object[]{});
        // Cleared before the reload so indexes restart at 1 and names from a previously shown
        // metric do not remain.
        allChartSets.clear();

        initializeChartSetData();
        setLogEnable();
        
    }

    /**
     * Function to Import a Shared ChartSet to a Current Chart Set. 
     * 
     * @param sm
     * @param inputCSName
     * @throws Exception
     */
    public void importChartSet(SourceMetric sm, String inputCSName) throws Exception
    {
        // Exceptions from the import reach the caller.
        SaveChartSetsUtil.addMetricsToRelatedMetricsList(getConnection(), sm, inputCSName);
    }

    /**
     * Method to get default chartset for given metric
     * @param ism metric
     * @return chart set name
     */
    public String getDefaultChartSet(SourceMetricInstance ism) 
    {
    	return SaveChartSetsUtil.getDefaultChartSet(ism);
    }

    /**
     * Method to get default chartset for currently selected metric
     * @return chart set name
     */
    public String getDefaultChartSet() 
    {
    	return defaultChartSet;
    }

    /**
     * Method to set default chartset for given metric
     * @param chartSetName  chartset name
     */
    public void setDefaultChartSet(String chartSetName) 
    {
    	defaultChartSet = chartSetName;
    	// The default is also stored through SaveChartSetsUtil against the current source metric,
    	// so relatedMetricsBean must already be loaded.
    	SaveChartSetsUtil.setDefaultChartSet(getRelatedMetricsBean().getSourceMetric(), chartSetName);
    }

    
    /**
     * Function to add all the Relations that belong to the Current Chart Set
     * to another Chart Set.
     * 
     * @param currentChartSetName
     * @param newChartSetName
     */
    public void addCurrentRelatonsToNew(String currentChartSetName, String newChartSetName)
    {
        SaveChartSetsUtil.addCurrentRelatonsToNew(getConnection(), currentChartSetName, newChartSetName);
    }

    /**
     * Checks whether the target type is registered with the log viewer.
     * 
     * @param targetType
     * @return false for a null or empty target type
     */
    public boolean isRegisteredTargetType(String targetType)
    {
        // A null or empty type returns false without consulting the log viewer.
        if (targetType != null && !"".equals(targetType))
        {
            return LogViewerUtil.isRegisteredTargetType(targetType);
        }
        return false;
    }

    public void setLogEnable()
    {
    	//do nothing
    }

    public boolean getLogEnable()
    {
        return this.logEnable;
    }
    
    /**
     * This method refreshes chart panel and is used to refresh the chart showing
     * related metrics for the selected metric under chart.
     * @param chartSetName
     */
    public void refreshChartPanel(String chartSetName)
    {   try{
    	// Reloads related metrics for the given chart set but leaves chrtsetName and
    	// selectedChartSet unchanged. Only SQLException is caught here.
    	this.relatedMetricsBean = ProblemAnalysisUtil.getRelatedMetrics(getConnection(), getTargetName(),
                getTargetType(), this.metricName, this.metricColumn, this.metricKeyValues,chartSetName);
    	SourceMetricInstance ism = new SourceMetricInstance(getTargetName(), getTargetType(), this.metricType,
                this.metricName, this.metricColumn, this.metricKeys, this.metricKeyValues, this.config, null);
    	relatedMetricsBean.setSourceMetric(ism);
    	// The stored window is pushed to the shared time selector only when both ends are known.
    	if(startTime!=null && endTime!=null){
    		TimeSelectorModel.getInstance().getViewTimeRange().setRange(startTime, endTime);
    	}
    	}catch(SQLException sqlEX){
    		s_log.severe("Exception happened while refreshing the chart panel", new Object[] { sqlEX.getMessage() });
    	}
    }

    /**
     * This method is used for deriving the different chart sets from the saved definition table. 
     * Each set is then added to allChartSets.
     */
    public void initializeChartSetData()
    {
        if (this.relatedMetricsBean == null)
        {
            s_log.info("RELATED METRICS BEAN NOT FOUND", new Object[]{});
            return;
        }
        SourceMetricInstance sm = this.relatedMetricsBean.getSourceMetric();
        if (sm == null)
        {
            s_log.severe("SAVE CHARTSET ACTION ENABLED", new Object[]{});
            return;
        }

        // Each saved name for this source metric is appended with a running index starting at 1.
        ArrayList<String> nameList = SaveChartSetsUtil.getDistinctChartSetNames(getConnection(), sm);
        for (String name : nameList)
        {
            addChartSet(name);
        }
    }

    public String getLogAnalysisPage()
    {
        return launchLogMessagesPage();
    }

    /**
     * This method is for launching the log analysis page. This navigates to the
     * PA log analysis page.
     */
    public String launchLogMessagesPage()
    {
        // The stored start and end times may be null if no window was set.
        return ProblemAnalysisUtil.launchLogMessagesPage(getTargetName(), getTargetType(), 
        		startTime, endTime, getRelatedMetricsBean().getRelatedTargets());
    }

    /**
     * This method removes data for selected chartset names specified in
     * 'choices'
     * 
     * @param choices
     */
    public void removeChartSets(String choices[])
    {
        SaveChartSetsUtil.removeChartSets(getConnection(), choices);
    }

    /**
     * This method calls the metadata download function in ProblemAnalysisUtil and returns
     * the generated XML metadata.
     * 
     * @return String metadata - XML for the selected target and metric.
     */
    public String exportXML()
    {
        // Exports the chart set currently selected, not necessarily the one loaded in
        // initializeData.
        String metadata = ProblemAnalysisUtil.getMetadataXML(getConnection(), this.getTargetType(),
                this.relatedMetricsBean.getSourceMetric().getMetricName(),
                this.relatedMetricsBean.getSourceMetric().getMetricColumn(), this.relatedMetricsBean
                        .getSourceMetric().getMetricKeyValues(), getSelectedChartSet());
        return metadata;
    }

    /**
     * This method saves the current chart configuration into the database table. 
     */
    public void saveChartsSet(String chartSetName)
    {

    	s_log.info("SAVE CHARTSET ACTION ENABLED", new Object[]{});
        SourceMetricInstance sm = this.relatedMetricsBean.getSourceMetric();
        // Sends the pending "A"/"D" map with the chart set name; the map is not cleared here.
        SaveChartSetsUtil.setCustomRelatedMetrics(getConnection(), sm, customizedMetricIds, chartSetName);
    }
    
    /**
     * Compares without regard to case, so "MySet" matches a saved "myset".
     */
    public boolean checkChartsetNameAlreadyExists(String chartSetName)
    {
       s_log.info("CHECKING IF CHARTSET NAME ALREADY EXISTS",new Object[]{});
       SourceMetricInstance sm = this.relatedMetricsBean.getSourceMetric();
       ArrayList<String> existingChartsetNames = SaveChartSetsUtil.getDistinctChartSetNames(getConnection(), sm);
       for(int i=0;i<existingChartsetNames.size();i++)
       {
          if(existingChartsetNames.get(i).equalsIgnoreCase(chartSetName))
             return true;
       }
       return false;
    }
    
    /**
     * A name is valid only when it is non-null, is not "Default" in any case and does not match an
     * existing name for the given metric, ignoring case.
     */
    public boolean checkChartsetNameValidity(String chartSetName,AbstractMetric sm)
    {
       if(chartSetName != null && (!chartSetName.equalsIgnoreCase(DEFAULT)))
       {
          ArrayList<String> existingChartsetNames = SaveChartSetsUtil.getDistinctChartSetNames(getConnection(), sm);
          for(int i=0;i<existingChartsetNames.size();i++)
          {
             if(existingChartsetNames.get(i).equalsIgnoreCase(chartSetName))
                return false;
          }
          return true;
       }
       return false;
    }
    
    public void setMetricName(String metricName)
    {
        this.metricName = metricName;
    }

    public String getMetricName()
    {
        return this.metricName;
    }

    public void setMetricColumn(String metricColumn)
    {
        this.metricColumn = metricColumn;
    }

    public String getMetricColumn()
    {
        return this.metricColumn;
    }

    public void setDuration(String duration)
    {
        this.duration = duration;
    }

    public String getDuration()
    {
        return this.duration;
    }

    public void setMetricKeys(String metricKeys)
    {
        this.metricKeys = metricKeys;
    }

    public String getMetricKeys()
    {
        return this.metricKeys;
    }

    /**
     * @param value start time in milliseconds
     */
    public void setStartTimeStr(String value)
    {
       // The raw string is kept even if it does not parse. A parse failure clears startTime, while
       // a null or empty value leaves startTime unchanged. For example, "1000" gives a Date one
       // second after the epoch.
       try
       {  
          startTimeStr = value;
          if(value != null && value.length() > 0)
             this.startTime = new Date(Long.parseLong(value));    
       }catch(NumberFormatException ex)
       {  
          this.startTime = null;
       }
    }
    
    public String getStartTimeStr()
    {
        return this.startTimeStr;
    }

    /**
     * @param value end time in milliseconds
     */
    public void setEndTimeStr(String value)
    {
       try
       {  
          endTimeStr = value;
          if(value != null && value.length() > 0)
             this.endTime = new Date(Long.parseLong(value));
            
       }catch(NumberFormatException ex)
       {
          this.endTime = null;
       }
    }
    
    public String getEndTimeStr()
    {
        return this.endTimeStr;
    }

    public void setStartTime(Date startTime)
    {
        this.startTime = startTime;
        // Keeps the string form in step with the Date; a null Date leaves the old string in place.
        if(startTime != null)
           startTimeStr=String.valueOf(startTime.getTime());
    }

    public Date getStartTime()
    {
        return this.startTime;
    }

    public void setEndTime(Date endTime)
    {
        this.endTime = endTime;
        if(endTime != null)
           endTimeStr=String.valueOf(endTime.getTime());
    }

    public Date getEndTime()
    {
        return this.endTime;
    }

    public void setMetricKeyValues(String metricKeyValues)
    {
        // An empty string is stored as null so that it is treated the same as having no key
        // values.
        if ("".equals(metricKeyValues))
            this.metricKeyValues = null;
        else
            this.metricKeyValues = metricKeyValues;
    }

    public String getMetricKeyValues()
    {
        return this.metricKeyValues;
    }

    public void setCompareChoice(String compareChoice)
    {
        this.compareChoice = compareChoice;
    }

    public String getCompareChoice()
    {
        return this.compareChoice;
    }

    public void setMetricKeyGuid(String metricKeyGuid)
    {
        this.metricKeyGuid = metricKeyGuid;
    }

    public String getMetricKeyGuid()
    {
        return this.metricKeyGuid;
    }

    /**
     * Method which will be called when the time range changes.
     * 
     * @param event
     */
    public void timeRangeChanged(TimeRangeEvent event)
    {
        // Only the Date fields are updated; the millisecond strings keep their previous values.
        if (event != null)
        {
            this.startTime = event.getStart();
            this.endTime = event.getEnd();
        }
    }

    public void setRelatedMetricsBean(RelatedMetricsBean relatedMetricsBean)
    {
        this.relatedMetricsBean = relatedMetricsBean;
    }

    public RelatedMetricsBean getRelatedMetricsBean()
    {
        return this.relatedMetricsBean;
    }

    // "A" marks an added metric, "D" a removed one
    public void addCustomizedMetrics(String metricId)
    {
        // An unknown id becomes a pending add, and re-adding an id marked "D" cancels the pending
        // removal. An id already marked "A" is left as it is.
        if (customizedMetricIds.get(metricId) == null)
        {
            customizedMetricIds.put(metricId, "A");
        } else if (customizedMetricIds.get(metricId) == "D")
        {
            customizedMetricIds.remove(metricId);
        }
    }

    public void removeCustomizedMetrics(String metricId)
    {
        // This mirrors addCustomizedMetrics: an unknown id becomes a pending removal, and removing
        // an id marked "A" cancels the pending add.
        if (customizedMetricIds.get(metricId) == null)
        {
            customizedMetricIds.put(metricId, "D");
        } else if (customizedMetricIds.get(metricId) == "A")
        {
            customizedMetricIds.remove(metricId);
        }
    }

    public Map<String, String> getCustomizedMetrics()
    {
        return this.customizedMetricIds;
    }

    public Set<ChartSet> getAllChartSets()
    {
        return this.allChartSets;
    }

    public boolean addChartSet(String chartSetNameValue)
    {
        // The index is one past the current size; with three sets present, the new one gets 4. If
        // the set already holds an equal ChartSet, add returns false and nothing changes.
        int index = allChartSets.size() + 1;
        return allChartSets.add(new ChartSet(index, chartSetNameValue));
    }

    public void setPageContext(int pageContext)
    {
        this.pageContext = pageContext;
    }

    public int getPageContext()
    {
        return pageContext;
    }

    public void setTargetName(String targetName)
    {
        this.targetName = targetName;
    }

    public String getTargetName()
    {
        return this.targetName;
    }

    public void setTargetType(String targetType)
    {
        this.targetType = targetType;
    }

    public String getTargetType()
    {
        return this.targetType;
    }

    public void setAddCustomMetricInputParameter(String addCustomMetricInputParameter)
    {
        // The value is recorded as a pending add instead of being stored in the field that the
        // getter returns.
        addCustomizedMetrics(addCustomMetricInputParameter);
    }

    public String getAddCustomMetricInputParameter()
    {
        return addCustomMetricInputParameter;
    }

    public void setChrtsetName(String chrtsetName)
    {
       this.chrtsetName = chrtsetName;
    }

    public String getChrtsetName()
    {
       return chrtsetName;
    }
}
