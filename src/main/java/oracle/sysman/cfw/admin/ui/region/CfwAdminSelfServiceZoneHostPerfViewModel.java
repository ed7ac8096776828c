/*
 * Backs a host-utilization pie chart for a target. regionPreTask stores the target name, type and
 * metric, then initializeValues fetches five host counts from ZoneMembersUtilDataStore and turns
 * them into chart rows. The bands are 0-25%, 25-50%, 50-75%, 75-100% and unknown, and getColor1 to
 * getColor5 serve their colors in that order. A click on a slice or a legend entry records the
 * series index, then writes the target and a members search filter into InterPageMessageBean for
 * the members page. getTabularData loads lazily and turns the legend on or off depending on
 * whether any rows exist.
 */
package oracle.sysman.cfw.admin.ui.region;

import java.awt.Color;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.adf.controller.TaskFlowId;
import oracle.adf.view.faces.bi.event.ClickEvent;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.SeriesComponentHandle;
import oracle.dss.util.ComponentInfo;
import oracle.dss.util.DataComponentInfo;
import oracle.sysman.cfw.admin.model.rsrcprov.zone.members.search.ZoneMembersFilter;
import oracle.sysman.cfw.admin.model.rsrcprov.zone.members.search.ZoneMembersSearchOperator;
import oracle.sysman.cfw.admin.model.rsrcprov.zone.members.search.ZoneMembersSearchParam;
import oracle.sysman.cfw.admin.model.rsrcprov.zone.members.search.ZoneMembersSearchProperty;
import oracle.sysman.cfw.admin.model.rsrcprov.zone.members.utilization.ZoneMembersUtilDataStore;
import oracle.sysman.cfw.admin.model.rsrcprov.zone.members.utilization.ZoneMembersUtilMetric;
import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Logic and bean properties for Host Performance region on Self Service Home Page.
 *
 */
public class CfwAdminSelfServiceZoneHostPerfViewModel
{
    private String m_targetName = null;
    private String m_targetType = null;
    private String m_membersCount = null;
    /**
     * CPU is the metric when the region passes none.
     */
    private ZoneMembersUtilMetric m_perfMetric = ZoneMembersUtilMetric.CPU_UTIL;
    private boolean m_isCloud = false;
    private boolean m_isZone = false;
    private boolean m_isVirtualPool = false;
    private String choiceValue = null;
    private boolean m_isConsolidated = true;
    /**
     * Raw host counts per band, indexed 0 to 4 in the same order as LABEL_PERCENTAGE_MAPPING.
     */
    private int[] m_data = null;
    private double[] m_percentData = null;
    private List<Object[]> m_graphData = null;

    /**
     * Four percentage bands plus unknown; the loops and the label array are sized by this.
     */
    private static final int NO_OF_BANDS = 5;
    /**
     * Keyed by band label; the unknown color uses the key "Unknown", not the "UNKNOWN" marker.
     */
    private static final Map<String, Color> PERF_COLOR = new HashMap<String, Color>();

    private static final Logger LOGGER = Logger.getLogger(CfwAdminSelfServiceZoneHostPerfViewModel.class);
    private static final String taskFlowId = "/WEB-INF/sdk/core/regions/uifwk/region-title-parameter-task-flow.xml#region-title-parameter-task-flow";

    private String m_zoneMemberType = null;
    private boolean hostsFilterSelected = true;
    private static String Percentage = "%";
    private static String ZeroToTwentyFive = "0-25" + Percentage;
    private static String TwentyFiveToFifty = "25-50" + Percentage;
    private static String FiftyToSeventyFive = "50-75" + Percentage;
    private static String SeventyFiveToHundred = "75-100" + Percentage;
    /**
     * -1 means no slice or legend entry has been clicked, and setIpmBeanParameters then passes
     * only target and type.
     */
    private int m_seriesIndex = -1;
    private boolean m_showLegend = true;
    /**
     * Maps chart position to band index. It is filled with 0 to 4 in order, so position i gives
     * band i.
     */
    private List<Integer> m_existServersInTheRange = null;
    /**
     * Produces "label (count)" legend text, e.g. a label followed by " (3)".
     */
    private static String SR_LEGEND_TEXT = "{0} ({1})";
    private String CPU_UTILIZATION = CfwAdminUiUtil.getResourceString("CFW_ADMIN_SELF_SERVICE_ZONE_HOME_CPU_UTILIZATION");
    private String MEMORY_UTILIZATION = CfwAdminUiUtil.getResourceString("CFW_ADMIN_SELF_SERVICE_ZONE_HOME_MEMORY_UTILIZATION");
    private String UNKNOWN = CfwAdminUiUtil.getResourceString("UNKNOWN");
    /**
     * Static and filled by each constructor call, so every instance shares the same five labels;
     * the last entry is a marker swapped for localized text.
     */
    private static String[] LABEL_PERCENTAGE_MAPPING = new String[NO_OF_BANDS];

    static
    {
        // Set the different color for different perf bands        
        PERF_COLOR.put(ZeroToTwentyFive, new Color(140, 194, 252)); // Blue to indicate good CPU Utilization
        PERF_COLOR.put(TwentyFiveToFifty, new Color(146, 181, 23));  // Green to indicate Normal CPU Utilization
        PERF_COLOR.put(FiftyToSeventyFive, new Color(253, 208, 7));  // Yellow to indicate More than NormalCPU Utilization
        PERF_COLOR.put(SeventyFiveToHundred, new Color(176, 16, 18)); // Red at the 75-100% range     
        PERF_COLOR.put("Unknown", new Color(0, 0, 0)); // Black for unknown utilization
    }

    public CfwAdminSelfServiceZoneHostPerfViewModel()
    {
        // Each construction writes the same values again into the shared static array.
        LABEL_PERCENTAGE_MAPPING[0] = ZeroToTwentyFive;
        LABEL_PERCENTAGE_MAPPING[1] = TwentyFiveToFifty;
        LABEL_PERCENTAGE_MAPPING[2] = FiftyToSeventyFive;
        LABEL_PERCENTAGE_MAPPING[3] = SeventyFiveToHundred;
        LABEL_PERCENTAGE_MAPPING[4] = "UNKNOWN";

    }

    /**
     * Process region parameter data
     * @param tn  target name
     * @param tp  target type
     * @param m   utilization metric type
     */
    public void regionPreTask(Object tn, Object tp, Object m)
    {
        // Get targetname param
        if (tn != null)
        {
            m_targetName = tn.toString();
        }
        // Get targettype param
        if (tp != null)
        {
            m_targetType = tp.toString();
        }
        // Get metric type
        if (m != null)
        {
            // Convert value to EN locale
            String metric = m.toString().toUpperCase(Locale.ENGLISH);
            // Upper-casing with Locale.ENGLISH avoids locale-specific case rules, so "cpu_util"
            // becomes CPU_UTIL. valueOf throws for a name that matches no constant, and nothing
            // here catches it.
            m_perfMetric = ZoneMembersUtilMetric.valueOf(metric);
        }
        // Initialize chart data
        initializeValues();

    }

    /**
     * Initialize the metric values and the labels.
     * Use this method to get Cloud Home Host Performance data
     */
    public void initializeValues()
    {
        // Rebuilt on each load, so a repeated call does not add duplicate band indexes.
        m_existServersInTheRange = new ArrayList<Integer>();
        try
        {
            ZoneMembersUtilDataStore perfDataStore = new ZoneMembersUtilDataStore();
            m_graphData = new ArrayList<Object[]>();
            // m_graphData is reset to an empty list before the fetch, so a failing fetch leaves no
            // rows, and getTabularData will not retry because the list is not null.
            m_data = perfDataStore.getHostPerf(m_targetName, m_targetType, m_perfMetric, 5);

            String preMessage = null;
            if (m_data != null && m_data.length > 0)
            {
                // Calculate the percentage data corresponding to the data retrieved
                m_percentData = getPercentages(m_data);

                // Any metric other than CPU gets the memory label. The leading non-breaking space
                // separates it from the band label.
                if (ZoneMembersUtilMetric.CPU_UTIL.equals(m_perfMetric))
                {
                    preMessage = "\u00A0" + CPU_UTILIZATION + " ";
                }
                else
                {
                    preMessage = "\u00A0" + MEMORY_UTILIZATION + " ";
                }
                // When all five counts are zero no rows are added, so the chart is empty and the
                // legend is hidden.
                boolean validData = false;
                for (int i = 0; i < NO_OF_BANDS; i++)
                {
                    // Reads m_data[0] to m_data[4]; a shorter array throws, and the catch below
                    // logs it.
                    if (m_data[i] > 0)
                    {
                        validData = true;
                        break;
                    }
                }
                if (validData)
                {
                    for (int i = 0; i < NO_OF_BANDS; i++)
                    {
                        String msg = LABEL_PERCENTAGE_MAPPING[i];
                        if (msg != null && msg.equals("UNKNOWN"))
                        {
                            msg = UNKNOWN;
                        }
                        Object[] slice = new Object[]
                        {
                            "", MessageFormat.format(SR_LEGEND_TEXT, msg + preMessage, m_data[i]), new Integer(m_data[i])
                        };
                        m_existServersInTheRange.add(i);
                        // The four percentage rows are always added, even with a count of 0, which
                        // keeps row index equal to band index; the unknown row is added only when
                        // its count is above 0.
                        if (i != 4 || (i == 4 && m_data[i] > 0))
                        {
                            m_graphData.add(slice);
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Errors are only logged; the region still renders with whatever rows were built.
            LOGGER.severe("An Exception occurred while getting the host perf data in the method initializeValues", e);
        }
    }

    /**
     * Only a SeriesComponentHandle updates the index; other handles keep the previous selection.
     */
    public void clickListenerPieLegend(ClickEvent event)
    {
        ComponentHandle component = event.getComponentHandle();

        if (component instanceof SeriesComponentHandle)
        {
            m_seriesIndex = ((SeriesComponentHandle) component).getSeries();
        }
        InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
        setIpmBeanParameters(ipmBean);
    }

    /**
     * The clicked slice's row number becomes the series index; other info types keep the previous
     * one.
     */
    public void clickListenerPieSlice(ClickEvent event)
    {
        ComponentHandle component = event.getComponentHandle();
        ComponentInfo info = component.getComponentInfo();

        if (info instanceof DataComponentInfo)
        {
            m_seriesIndex = ((DataComponentInfo) info).getRow();
        }
        InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
        setIpmBeanParameters(ipmBean);
    }

    /**
     * Returns tabular data for the chart
     * @return data for chart
     */
    public List<Object[]> getTabularData()
    {
        // Covers the case where regionPreTask has not run, so target fields may still be null.
        if (m_graphData == null)
        {
            // Initialize chart data
            initializeValues();
        }
        if (m_graphData != null && m_graphData.size() != 0)
        {
            m_showLegend = true;
        }
        else
        {
            m_showLegend = false;
        }
        return m_graphData;
    }

    /**
     * Calculates the percentage data corresponding to the data passed 
     * @param data server count per band
     * @return percentage per band, or an empty array when there are no servers
     */
    private double[] getPercentages(int[] data)
    {
        // Empty result when the total is zero, which avoids dividing by zero.
        double[] percentData = new double[0];
        int totalServer = getTotalServers(data);
        if (totalServer > 0)
        {
            percentData = new double[data.length];
            for (int i = 0; i < data.length; i++)
            {
                // Multiplied by 1.0 to typecast to double
                percentData[i] = ((data[i] / (totalServer * 1.0)) * 100);
            }
        }
        return percentData;
    }

    /**
     * Gets the total number of servers in the Cloud
     * @param data server count per band
     * @return sum of all bands
     */
    private int getTotalServers(int[] data)
    {
        int noOfServers = 0;
        for (int i = 0; i < data.length; i++)
        {
            noOfServers += data[i];
        }
        return noOfServers;
    }

    public void setIsCloud(boolean m_isCloud)
    {
        this.m_isCloud = m_isCloud;
    }

    public boolean isCloudHome()
    {
        return m_isCloud;
    }

    public void setIsZone(boolean m_isZone)
    {
        this.m_isZone = m_isZone;
    }

    public boolean isZoneHome()
    {
        return m_isZone;
    }

    public void setIsVirtualPool(boolean m_isVirtualPool)
    {
        this.m_isVirtualPool = m_isVirtualPool;
    }

    public boolean isVirtualPool()
    {
        return m_isVirtualPool;
    }

    public void setIsConsolidated(boolean m_isConsolidated)
    {
        this.m_isConsolidated = m_isConsolidated;
    }

    public boolean isConsolidated()
    {
        return m_isConsolidated;
    }

    public void setChoiceValue(String value)
    {
        choiceValue = value;
    }

    public String getChoiceValue()
    {
        return choiceValue;
    }

    public Color getColor1()
    {
        return PERF_COLOR.get(ZeroToTwentyFive);
    }

    public Color getColor2()
    {
        return PERF_COLOR.get(TwentyFiveToFifty);
    }

    public Color getColor3()
    {
        return PERF_COLOR.get(FiftyToSeventyFive);
    }

    public Color getColor4()
    {
        return PERF_COLOR.get(SeventyFiveToHundred);
    }

    public Color getColor5()
    {
        // Color for the unknown band, looked up by the "Unknown" key.
        return PERF_COLOR.get("Unknown");
    }

    /**
     * Get Dynamic TaskFlow ID.
     * @return The DynamicTaskFlowId to be binded to region:regionViewer component in the panel page
     */
    public TaskFlowId getDynamicTaskFlowId()
    {
        // Parsed again on every call.
        return TaskFlowId.parse(taskFlowId);
    }

    /**
     * Click Listener for the Host Performance Region on the Self Service Home Page.
     * Action for the goto image on the link.
     */
    public String clickAction()
    {
        return getTargetMembersPage();
    }

    /*
     * Action for the goto link.
     */
    public String getTargetMembersPage()
    {
        // Navigation outcome used by both the link and the image action.
        return "goto-members-page";
    }

    public void setZoneMemberType(String m_zoneMemberType)
    {
        this.m_zoneMemberType = m_zoneMemberType;
    }

    public String getZoneMemberType()
    {
        return m_zoneMemberType;
    }

    public void setHostsFilterSelected(boolean hostsFilterSelected)
    {
        this.hostsFilterSelected = hostsFilterSelected;
    }

    public boolean isHostsFilterSelected()
    {
        return hostsFilterSelected;
    }

    public void setShowLegend(boolean m_showLegend)
    {
        this.m_showLegend = m_showLegend;
    }

    public boolean isShowLegend()
    {
        return m_showLegend;
    }

    /**
     * Includes the unknown band and is 0 before any data is loaded.
     */
    public int getTotalNumberOfServers()
    {
        int totalNumberOfServers = 0;
        if (null != m_data)
        {
            for (int i = 0; i < m_data.length; i++)
            {
                totalNumberOfServers += m_data[i];
            }
        }
        return totalNumberOfServers;
    }

    private void setIpmBeanParameters(InterPageMessageBean ipmBean)
    {
        // Target and type are always passed, even when no slice was selected.
        ipmBean.getParams().put("target", m_targetName);
        ipmBean.getParams().put("type", m_targetType);
        if (m_seriesIndex < 0)
        {
            return;
        }
        ZoneMembersSearchParam membersParam = new ZoneMembersSearchParam();
        List<ZoneMembersFilter> memberFilters = new ArrayList<ZoneMembersFilter>();
        ZoneMembersFilter memberFilter = null;
        List<String> searchRange = new ArrayList<String>(2);
        // Percentage bands search index*25 to (index+1)*25; e.g. index 2 gives "50" and "75".
        if (m_seriesIndex < 4)
        {
            searchRange.add(String.valueOf((m_existServersInTheRange.get(m_seriesIndex) * 25)));
            searchRange.add(String.valueOf(((m_existServersInTheRange.get(m_seriesIndex) + 1) * 25)));
        }
        if (ZoneMembersUtilMetric.CPU_UTIL.equals(m_perfMetric))
        {
            if (m_seriesIndex < 4)
            {
                memberFilter = new ZoneMembersFilter(ZoneMembersSearchProperty.CPUUTIL, ZoneMembersSearchOperator.NUMERIC_BETWEEN, searchRange);
            }
            else
            {
                // The unknown band searches for hosts with no CPU utilization value, so no range
                // is passed.
                memberFilter = new ZoneMembersFilter(ZoneMembersSearchProperty.CPUUTIL, ZoneMembersSearchOperator.NUMERIC_NULL, null); //NULL cpu util
            }
        }
        else
        {
            if (m_seriesIndex < 4)
            {
                memberFilter = new ZoneMembersFilter(ZoneMembersSearchProperty.MEMUTIL, ZoneMembersSearchOperator.NUMERIC_BETWEEN, searchRange);
            }
            else
            {
                memberFilter = new ZoneMembersFilter(ZoneMembersSearchProperty.MEMUTIL, ZoneMembersSearchOperator.NUMERIC_NULL, null);//NULL mem util
            }
        }
        memberFilters.add(memberFilter);
        membersParam.setMemberFilterList(memberFilters);
        // The members page reads the filter under this key.
        ipmBean.getParams().put("cloudMembersSearchParam", membersParam);
    }
}
