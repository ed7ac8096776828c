/*
 * Keeps the state of a usage summary page: the selected aggregation and time range, the summary
 * settings and result, chart titles and series choices, and the current and previous trending
 * chart settings. Most members only store a value. setSummarySettings is the one that derives
 * state: it copies the selection from the settings and picks the value type, the selected
 * resources, and the localized axis and legend titles through getMsgString. It can also rewrite
 * the category list of the settings object it is given. Message text is looked up on each call in
 * the CatCbaUiMsg bundle, using the locale of the current execution context.
 */
package oracle.sysman.cat.cba.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.sdkImpl.cat.regions.ui.SummaryUiHelper;
import oracle.sysman.sdkImpl.cat.regions.ui.model.charge.BaseSummaryPageModelBean;
import oracle.sysman.sdkImpl.cat.regions.uimodel.summary.SummaryResult;
import oracle.sysman.sdkImpl.cat.regions.uimodel.summary.SummarySettings;
import oracle.sysman.sdkImpl.cat.regions.uimodel.trending.pojo.TrendingChartSettings;

public class UsageSummaryPageModelBean extends BaseSummaryPageModelBean
{
    
    private String m_selectedAggregation;
    private String m_selectedTimeRange;
    /**
     * This is the same object last passed to setSummarySettings, so any change made there to its
     * category list is visible both here and to the caller.
     */
    private SummarySettings m_summarySettings;
    /**
     * This value is only stored and returned; nothing in this class compares it with the current
     * settings.
     */
    private SummarySettings m_prevSummarySettings;
    private SummaryResult m_summaryResult;

    //chart
    private String m_chartTitle;
    private String m_selectedUsageValueType;
    private String m_selectedUsageOneResource;
    private List m_selectedUsageResources;
    
    private String m_chartY1Title;
    private String m_chartO1Title;
    private String m_legendTitle;
    
    //trending chart
    private TrendingChartSettings m_trendingConf = new TrendingChartSettings();
    private TrendingChartSettings m_prevTrendingConf = new TrendingChartSettings();
    /**
     * This stays null until setOriginalData is called, unlike the series map, which starts as an
     * empty HashMap.
     */
    private ArrayList m_originalData;
    private HashMap m_seriesMap = new HashMap();
    
    public void setSelectedAggregation(String selectedAggregation)
    {
        m_selectedAggregation = selectedAggregation;
    }

    public String getSelectedAggregation()
    {
        return m_selectedAggregation;
    }

    public void setSelectedTimeRange(String selectedTimeRange)
    {
        m_selectedTimeRange = selectedTimeRange;
    }

    public String getSelectedTimeRange()
    {
        return m_selectedTimeRange;
    }

    public void setSummarySettings(SummarySettings summarySettings)
    {
        // A null argument throws NullPointerException on the next line, after this field has
        // already been set to null.
        m_summarySettings = summarySettings;
        
        setSelectedAggregation(m_summarySettings.getAggregation());
        setSelectedTimeRange(m_summarySettings.getTimeRange());

        // The category type decides the branch below. The exact string "Usage" charts one
        // resource; any other value, including null, charts a list of resources.
        setSelectedUsageValueType(m_summarySettings.getCategoryType());
                
        if("Usage".equals(m_selectedUsageValueType))
        {
            if(m_summarySettings.getCategoryList() != null && m_summarySettings.getCategoryList().size() > 0)
            {
                // Only the first category is used. For example, a list of storage and cpu selects
                // storage and sets the y-axis title from S_GB.
                String source = m_summarySettings.getCategoryList().get(0).toString();
                setSelectedUsageOneResource(source);
                
                // A source other than these three leaves the y-axis title as it was after the
                // previous call.
                if("cpuTimeSecond".equals(source))
                    setChartY1Title(getMsgString("S_SECOND"));
                else if("storage".equals(source))
                    setChartY1Title(getMsgString("S_GB"));
                else if("memory".equals(source))
                    setChartY1Title(getMsgString("S_GB"));
            }
        }
        else
        {
            // Any non-empty list is replaced with a new one-element list holding cpu, so a list of
            // memory and storage becomes just cpu. A null or empty list is kept and passed on
            // unchanged.
            if(m_summarySettings.getCategoryList() != null && m_summarySettings.getCategoryList().size() > 0)
            {
                List list = new ArrayList();
                list.add("cpu");
                m_summarySettings.setCategoryList(list);
            }

            setSelectedUsageResources(m_summarySettings.getCategoryList());
            // The percent axis title applies to every non-Usage type, whatever resources are
            // selected.
            setChartY1Title(getMsgString("S_PERCENT_AXIS_TITLE"));
        }
        
        // The legend and time-axis titles are set on both branches. The time-axis title follows
        // the aggregation taken from the settings.
        setLegendTitle(getMsgString("S_RESOURCE"));
        setChartO1Title(SummaryUiHelper.getTimeAxisTitle(summarySettings.getAggregation()));
    }
    
    public SummarySettings getSummarySettings()
    {
        return m_summarySettings;
    }

    public void setSummaryResult(SummaryResult summaryResult)
    {
        this.m_summaryResult = summaryResult;
    }

    public SummaryResult getSummaryResult()
    {
        return m_summaryResult;
    }

    public void setChartTitle(String chartTitle)
    {
        this.m_chartTitle = chartTitle;
    }

    public String getChartTitle()
    {
        return m_chartTitle;
    }

    public void setSelectedUsageOneResource(String selectedUsageOneResource)
    {
        this.m_selectedUsageOneResource = selectedUsageOneResource;
    }

    public String getSelectedUsageOneResource()
    {
        return m_selectedUsageOneResource;
    }


    public void setSelectedUsageResources(List selectedUsageResources)
    {
        this.m_selectedUsageResources = selectedUsageResources;
    }

    public List getSelectedUsageResources()
    {
        return m_selectedUsageResources;
    }

    public void setSelectedUsageValueType(String selectedUsageValueType)
    {
        this.m_selectedUsageValueType = selectedUsageValueType;
    }

    public String getSelectedUsageValueType()
    {
        return m_selectedUsageValueType;
    }

    public void setChartY1Title(String chartY1Title)
    {
        this.m_chartY1Title = chartY1Title;
    }

    public String getChartY1Title()
    {
        return m_chartY1Title;
    }

    public void setChartO1Title(String chartO1Title)
    {
        this.m_chartO1Title = chartO1Title;
    }

    public String getChartO1Title()
    {
        return m_chartO1Title;
    }

    public void setLegendTitle(String legendTitle)
    {
        this.m_legendTitle = legendTitle;
    }

    public String getLegendTitle()
    {
        return m_legendTitle;
    }
    
    public static String getMsgString(String key)
    {
        // The bundle is fetched on each call using the execution context locale. A missing bundle
        // throws MissingResourceException from getBundle, and a missing key throws it from
        // getString.
        ResourceBundle myResources =
            ResourceBundle.getBundle("oracle.sysman.cat.cba.view.CatCbaUiMsg", 
                              EMExecutionContext.getExecutionContext().getLocale());

        return myResources.getString(key);
    }

    public void setPrevSummarySettings(SummarySettings prevSummarySettings)
    {
        this.m_prevSummarySettings = prevSummarySettings;
    }

    public SummarySettings getPrevSummarySettings()
    {
        return m_prevSummarySettings;
    }

    public void setTrendingConf(TrendingChartSettings trendingConf)
    {
        this.m_trendingConf = trendingConf;
    }

    public TrendingChartSettings getTrendingConf()
    {
        return m_trendingConf;
    }

    public void setPrevTrendingConf(TrendingChartSettings prevTrendingConf)
    {
        this.m_prevTrendingConf = prevTrendingConf;
    }

    public TrendingChartSettings getPrevTrendingConf()
    {
        return m_prevTrendingConf;
    }

    public void setOriginalData(ArrayList originalData)
    {
        this.m_originalData = originalData;
    }

    public ArrayList getOriginalData()
    {
        return m_originalData;
    }

    public void setSeriesMap(HashMap seriesMap)
    {
        this.m_seriesMap = seriesMap;
    }

    public HashMap getSeriesMap()
    {
        return m_seriesMap;
    }
}
