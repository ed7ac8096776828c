/*
 * Builds the loader statistics charts from the management repository. After construction,
 * initializeData calls fetchData, which runs four queries on one connection taken from the current
 * request. The per-minute loader run time and throughput, and the per-minute files-processed
 * counts, cover the last day. Backoff rejects are grouped in ten-minute buckets, and the capacity
 * of the OMS instances sharing this server's domain comes as one sum. Rows are keyed by their
 * parsed minute in insertion-ordered maps and then merged into the capacity and
 * files-versus-backoff series. initializeData wraps each series in a LoaderChart, and
 * getFormattedChartDataMultiple splits that list into rows for layout.
 */
package oracle.sysman.core.omsmgmt.ui;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.ip.render.util.IPReportURL;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.ip.render.reg.IPRegistration;

public class LoaderChartModel extends EMObject
{
    // ------------------------------
    // data members ...
    // ------------------------------
    // declare debugging variable ...
    private static Logger m_log = Logger.getLogger(LoaderChartModel.class);

    // declare data members ...
    public static String BEAN_NAME = "model_system_LoaderCharts";

    /**
     * Decimal places kept when calculateUtilizedPercentage divides, rounding HALF_UP.
     */
    private final static int SCALE = 2;

    private final static int DURATION = 10;

    /**
     * These constants are resource keys, not display text: each goes through
     * OmsMgmtUtil.getResourceString to become a chart title, its info text or a series name.
     */
    private final static String FILES_PROCESSED_VS_BACKOFF = "FILES_PROCESSED_VS_BACKOFF";
    private final static String FILES_PROCESSED_VS_BACKOFF_INFO = "FILES_PROCESSED_VS_BACKOFF_INFO";

    private final static String MAX_VS_UTILIZED_CAPACITY = "MAX_VS_UTILIZED_CAPACITY";
    private final static String MAX_VS_UTILIZED_CAPACITY_INFO = "MAX_VS_UTILIZED_CAPACITY_INFO";

    private final static String FILES_PROCESSED_IN_THOUSANDS = "FILES_PROCESSED_IN_THOUSANDS";
    private final static String BACKOFFS = "BACKOFFS";
    private final static String UTILIZED_CAPACITY = "UTILIZED_CAPACITY";
    /**
     * NLS id used by gotoLoaderStatisticsPage to look up the GUID of the registered loader
     * statistics report.
     */
    private final static String LOADER_STATS_REPORT_NLS_ID = "Loader_Stat_Rpt";

    private final static String SEC_THROUGHPUT = "SEC_THROUGHPUT";
    private final static String SEC_THROUGHPUT_INFO = "SEC_THROUGHPUT_INFO";

    /**
     * Groups the last day of loader perf rows by minute ('YYYY-MM-DD HH24:MI' is 16 characters),
     * summing runtime and dividing summed throughput by summed runtime. The HAVING clause drops
     * minutes whose runtime sums to zero, so that division never gets a zero divisor and every
     * returned run_time is positive.
     */
    private final static String SQL_LOADER_UTILIZED_CAPACITY = 
    "   select sum(runtime) run_time , sum(throughput)/sum(runtime) sec_throughput, log_time \n" + 
        "        from\n" + 
        "        (select perf.runtime, perf.throughput,perf.sec_throughput ,substr(to_char(time, 'YYYY-MM-DD HH24:MI'),1,16) log_time\n" + 
        "          from gc$loader_perf perf\n" + 
        "           where perf.time > (sysdate-1)\n" + 
        "        )\n" + 
        "        group by  log_time\n" + 
        "        having sum(runtime) > 0 \n" + 
        "        order by log_time asc";

    /**
     * Sums total_resource over every OMS in the same domain as the host URL bound to the one
     * parameter, counting only those whose OMS_STARTUP_MODE is null or PBS_ONLY, and multiplies by
     * 60. When no row matches, the sum is null, which fetchData turns into a resource of 0.
     */
    private final static String SQL_LOADER_MAX_CAPACITY = 
            "  select sum(config.total_resource) * 60  total_resource from gc_oms_info info1 , gc_oms_info info2, mgmt_oms_parameters param , gc$loader_config config\n" + 
                    "  where info1.domain_name = info2.domain_name\n" + 
                    "    and info2.host_url = ? \n" + 
                    "    and info1.host_url = param.host_url\n" + 
                    "    and param.name = 'OMS_STARTUP_MODE'\n" + 
                    " and (param.value is null OR upper(param.value)='PBS_ONLY' ) \n" + 
                    "    and info1.host_url = config.oms_name";
    /**
     * Rejects are summed per OMS and collection time, then per bucket. Keeping only the first 15
     * characters drops the last minute digit, so the buckets are ten minutes wide. This query has
     * no time filter, so it returns every bucket in the table.
     */
    private final static String SQL_LOADER_BACKOFF = 
            " select  log_time , sum (backoff) backoff from " +
                    "         (SELECT oms_url, sum(value1) backoff, substr(to_char(collection_time, 'YYYY-MM-DD HH24:MI'),1,15) " +
                    "         log_time FROM EM_LOADER_PERF_STATS " +
                    "          WHERE name = 'PERF_AGENT_REJECTS' GROUP BY oms_url,collection_time " +
                    "                                            order by collection_time asc) " +
                    " group by log_time " +
                    " order by log_time asc";

    /**
     * The first 16 characters of a seconds-precision timestamp cut it to the minute. value2 of
     * PERF_UPLOAD_TIME rows is then summed per minute over the last day.
     */
    private final static String SQL_LOADER_FILES_PROCESSED = 
            "select  coll_date log_time , sum(value2) no_of_files_processed\n" + 
                    "from\n" + 
                    "(\n" + 
                    "select value2 , substr(to_char(collection_time, 'YYYY-MM-DD HH24:MI:SS'),1,16  ) coll_date\n" + 
                    "  from EM_LOADER_PERF_STATS stat\n" + 
                    "    where stat.collection_time > sysdate - 1 \n" + 
                    "    and stat.name = 'PERF_UPLOAD_TIME'\n" + 
                    ") group by coll_date order by coll_date asc";
    
    @Override
    public String getTargetName()
    {
        return super.getTargetName();
    }

    @Override
    public String getTargetType()
    {
        return super.getTargetType();
    }

    /**
     * Set by initializeData; while it is null, getFormattedChartDataMultiple returns null.
     */
    List<LoaderChart> m_chartData = null;

    private String m_timePeriod;
    /**
     * Number of charts per row in getFormattedChartDataMultiple.
     */
    private static int GROUPS_PER_ROW = 4;
    UIComponent popup = null;

    public LoaderChartModel()
    {
        super();
    }

    /**
     * A new row starts before every index divisible by GROUPS_PER_ROW except 0, and the last
     * partial row is added after the loop. For example, 9 charts give rows of 4, 4 and 1, the
     * three charts built now give one row of 3, and an empty list gives an empty outer list.
     */
    public List getFormattedChartDataMultiple()
    {
        List multipleCHartData = null;
        List<LoaderChart> formattedChartData = getChartData();

        if (formattedChartData == null)
            return null;

        List<List<LoaderChart>> charts = new ArrayList<List<LoaderChart>>();
        List<LoaderChart> oneRow = new ArrayList<LoaderChart>();
        for (int i = 0; i < formattedChartData.size(); i++)
        {
            if (i % GROUPS_PER_ROW == 0 && i != 0)
            {
                charts.add(oneRow);
                oneRow = new ArrayList<LoaderChart>();
            }
            oneRow.add(formattedChartData.get(i));
        }
        if (oneRow.size() > 0)
            charts.add(oneRow);

        multipleCHartData = charts;
        return multipleCHartData;
    }

    public List<LoaderChart> getChartData()
    {
        return m_chartData;
    }

    public void setChartData(List<LoaderChart> l)
    {

    }

    /**
     * Filled by fetchData and read by initializeData; every fetchData call replaces all three.
     */
    private List<LoaderChartRow> capacityVsUsedList = null;
    private List<LoaderChartRow> filesProcessedVsBackOffList = null;
    private List<LoaderChartRow> secThroughputList = null;


    /**
     * fetchData has to run first because the three series lists it fills are what the charts
     * receive. The order of the adds sets the display order: throughput, then files versus
     * backoffs, then capacity.
     */
    @PostConstruct
    public void initializeData()
    {
        fetchData();
        List<LoaderChart> result = new ArrayList<LoaderChart>();

        LoaderChart loaderChart2 = new LoaderChart();
        loaderChart2.setChartAxisLabel("type3");
        loaderChart2.setChartDisplayStr(OmsMgmtUtil.getResourceString(SEC_THROUGHPUT));
        loaderChart2.setInfo(OmsMgmtUtil.getResourceString(SEC_THROUGHPUT_INFO));
        loaderChart2.setSysChartRawData(secThroughputList);
        result.add(loaderChart2);

        LoaderChart loaderChart = new LoaderChart();
        loaderChart.setChartAxisLabel("type1");
        loaderChart.setChartDisplayStr(OmsMgmtUtil.getResourceString(FILES_PROCESSED_VS_BACKOFF));
        loaderChart.setInfo(OmsMgmtUtil.getResourceString(FILES_PROCESSED_VS_BACKOFF_INFO));
        loaderChart.setSysChartRawData(filesProcessedVsBackOffList);
        result.add(loaderChart);


        LoaderChart loaderChart1 = new LoaderChart();
        loaderChart1.setChartAxisLabel("type2");
        loaderChart1.setChartDisplayStr(OmsMgmtUtil.getResourceString(MAX_VS_UTILIZED_CAPACITY));
        loaderChart1.setInfo(OmsMgmtUtil.getResourceString(MAX_VS_UTILIZED_CAPACITY_INFO));
        loaderChart1.setSysChartRawData(capacityVsUsedList);
        result.add(loaderChart1);

        m_chartData =  result;
    }

    public void fetchData()
    {

        // The pattern matches the minute strings the queries return, so each parsed Date falls on
        // a whole minute.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd kk:mm", DateFormatSymbols.getInstance(getLocale()));
        capacityVsUsedList = new ArrayList<LoaderChartRow>();
        filesProcessedVsBackOffList = new ArrayList<LoaderChartRow>();
        secThroughputList = new ArrayList<LoaderChartRow>();

        String sql = null;

        OracleConnection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        PreparedStatement stmt1 = null;
        ResultSet rs1 = null;
        PreparedStatement stmt2 = null;
        ResultSet rs2 = null;
        PreparedStatement stmt3 = null;
        ResultSet rs3 = null;


        // The LinkedHashMaps keep the ascending order of the queries, and the series builders walk
        // them in that order. Rows that parse to the same Date share a key, so the later row
        // replaces the earlier.
        Map<Date, LoaderPerfBean> loaderPerfMap = new LinkedHashMap<Date, LoaderPerfBean>();
        LoaderConfBean loaderConfBean = new LoaderConfBean();
        Map<Date, LoaderFilesProcessedBean> loaderFilesProcessedMap = new LinkedHashMap<Date, LoaderFilesProcessedBean>();
        Map<Date, LoaderBackoffBean> loaderBackoffMap = new LinkedHashMap<Date, LoaderBackoffBean>();

        try
        {

            // The connection comes from ConnectionService for the current JSF request, so this
            // method needs an active FacesContext.
            HttpServletRequest request =
                (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
            ConnectionService connSrc = ConnectionService.getInstance(request.getSession().getServletContext());
            conn = (OracleConnection)connSrc.getConnection(request);

            stmt = conn.prepareStatement(SQL_LOADER_UTILIZED_CAPACITY);
            rs = stmt.executeQuery();
            while (rs.next())
            {
                // If parsing fails, the date stays null and the row still yields a point with a
                // null date; all such rows share the null map key, so only the last one stays in
                // the map.
                Date perfTime = null;
                try
                {
                    perfTime = format.parse(rs.getString("LOG_TIME"));
                }
                catch (ParseException e)
                {
                }
                String run_timeStr = rs.getString("RUN_TIME");
                String secThroughputStr = rs.getString("SEC_THROUGHPUT");

                LoaderChartRow secThroughputRow = new LoaderChartRow();
                secThroughputRow.setDataPointDate(perfTime);
                secThroughputRow.setTargetName(OmsMgmtUtil.getResourceString(SEC_THROUGHPUT));
                // The throughput point goes straight into secThroughputList; only the run time
                // goes into the map, for the capacity calculation.
                secThroughputRow.setDataPoint(Double.parseDouble(secThroughputStr));
                secThroughputList.add(secThroughputRow);

                LoaderPerfBean loaderPerfBean = new LoaderPerfBean();
                loaderPerfBean.setPerf_time(perfTime);
                loaderPerfBean.setRun_time(new BigDecimal(run_timeStr));
                loaderPerfMap.put(perfTime, loaderPerfBean);
            }

            // The one bind parameter is the console server name read from ConfigManager just
            // below.
            stmt1 = conn.prepareStatement(SQL_LOADER_MAX_CAPACITY);

            String omsName = null;
            ConfigManager cm = ConfigManager.getInstance();
            omsName = cm.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerName");
            System.out.println("omsName found {" + omsName + "}");

            stmt1.setString(1, omsName);
            rs1 = stmt1.executeQuery();

            // The aggregate query returns one row; a null or blank sum gives a resource of 0,
            // which makes every utilized percentage 0.
            while (rs1.next())
            {
                String total_resource = rs1.getString("TOTAL_RESOURCE");
                if (total_resource != null && !total_resource.trim().isEmpty())
                    loaderConfBean.setResource(Integer.parseInt(total_resource));
                else
                    loaderConfBean.setResource(0);
            }
            stmt2 = conn.prepareStatement(SQL_LOADER_BACKOFF);
            rs2 = stmt2.executeQuery();
            while (rs2.next())
            {
                String backoff = rs2.getString("BACKOFF");
                Date backoffTime = null;
                try
                {
                    // Backoff buckets end at the tens digit of the minute, so a 0 is appended to
                    // parse each bucket as its first minute.
                    backoffTime = format.parse(rs2.getString("LOG_TIME") + "0");
                }
                catch (ParseException e)
                {
                }
                LoaderBackoffBean loaderBackoffBean = new LoaderBackoffBean();
                loaderBackoffBean.setCount(Integer.parseInt(backoff));
                loaderBackoffBean.setBackoff_time(backoffTime);
                // For example, a bucket string ending in "10:2" parses as 10:20, so a backoff key
                // can only equal a files-processed minute that ends in 0.
                loaderBackoffMap.put(backoffTime, loaderBackoffBean);
            }

            stmt3 = conn.prepareStatement(SQL_LOADER_FILES_PROCESSED);
            rs3 = stmt3.executeQuery();
            while (rs3.next())
            {
                String noOfFilesProcessed = rs3.getString("NO_OF_FILES_PROCESSED");
                Date processedTime = null;
                try
                {

                    processedTime = format.parse(rs3.getString("LOG_TIME"));
                }
                catch (ParseException e)
                {
                }
                LoaderFilesProcessedBean loaderFilesProcessedBean = new LoaderFilesProcessedBean();
                loaderFilesProcessedBean.setCount(Integer.parseInt(noOfFilesProcessed));
                loaderFilesProcessedBean.setProcessed_time(processedTime);
                // Files-processed rows are keyed per minute, unlike the ten-minute backoff keys.
                loaderFilesProcessedMap.put(processedTime, loaderFilesProcessedBean);
            }

        }

        catch (SQLException e)
        {
            // The exception is printed and not rethrown, so the series below are still built from
            // whatever rows were read before the failure.
            e.printStackTrace();
            System.out.println(e);
        }
        finally
        {
            // Each statement and result set is closed, with the connection passed along with the
            // first pair.
            JDBCUtil.close(conn, stmt, rs);
            JDBCUtil.close(stmt1, rs1);
            JDBCUtil.close(stmt2, rs2);
            JDBCUtil.close(stmt3, rs3);
        }
        // These run after the finally block, so they run even after an SQLException;
        // capacityVsUsedList is replaced by the derived percentages.
        capacityVsUsedList = createCapacityData(loaderPerfMap, loaderConfBean);
        filesProcessedVsBackOffList = createFilesProcessedData(loaderFilesProcessedMap, loaderBackoffMap);
    }
    
    /**
     * For each files-processed minute, adds a files point and a backoff point at the same time.
     * The backoff value comes from the bucket whose start Date equals that minute, or from
     * LoaderBackoffBean.createDummyBean when none does. For example, minutes 10:20 and 10:21 with
     * one bucket at 10:20 give the real count at 10:20 and the dummy count at 10:21.
     */
    private List<LoaderChartRow> createFilesProcessedData(Map<Date, LoaderFilesProcessedBean> loaderFilesProcessedMap,
            Map<Date, LoaderBackoffBean> loaderBackoffMap) {
        List<LoaderChartRow> results = new ArrayList<LoaderChartRow>();
        List<LoaderChartRow> backoffs = new ArrayList<LoaderChartRow>();
        List<LoaderChartRow> noOfFilesProcessed = new ArrayList<LoaderChartRow>();
        for (Map.Entry<Date, LoaderFilesProcessedBean> entry : loaderFilesProcessedMap.entrySet()) {

            LoaderChartRow noOfFilesProcessedRow = new LoaderChartRow();
            noOfFilesProcessedRow.setDataPointDate(entry.getKey());
            noOfFilesProcessedRow.setTargetName(OmsMgmtUtil.getResourceString(FILES_PROCESSED_IN_THOUSANDS));
            noOfFilesProcessedRow.setDataPoint((int) entry.getValue().getCount());
            noOfFilesProcessed.add(noOfFilesProcessedRow);

               LoaderChartRow backoffChartRow = new LoaderChartRow();
            backoffChartRow.setDataPointDate(entry.getKey());
            backoffChartRow.setTargetName(OmsMgmtUtil.getResourceString(BACKOFFS));

            // The lookup needs exact Date equality, so only bucket starts match.
            LoaderBackoffBean lb = loaderBackoffMap.get(entry.getKey());
            if (lb == null) {
                lb = LoaderBackoffBean.createDummyBean();
            }
            backoffChartRow.setDataPoint((int) lb.getCount());
            backoffs.add(backoffChartRow);
        }

        // Adds the backoff buckets whose times have no files point, since those already have a
        // backoff point.
        for (Map.Entry<Date, LoaderBackoffBean> entry : loaderBackoffMap.entrySet())
        {
            if (loaderFilesProcessedMap.containsKey(entry.getKey()))
                continue;
            LoaderChartRow backOffChartRow = new LoaderChartRow();
            backOffChartRow.setDataPointDate(entry.getKey());
            backOffChartRow.setTargetName(OmsMgmtUtil.getResourceString(BACKOFFS));

            LoaderBackoffBean lb = loaderBackoffMap.get(entry.getKey());
            backOffChartRow.setDataPoint((int)lb.getCount());
            backoffs.add(backOffChartRow);
        }
        // Only the backoff series is sorted, by the ordering LoaderChartRow defines, because the
        // second loop appends unmatched buckets after the matched ones; the files series is
        // already ascending from the query.
        Collections.sort(backoffs);

        //Add the data
        results.addAll(noOfFilesProcessed);
        // The result holds all files points followed by all backoff points, and the two series are
        // told apart by target name.
        results.addAll(backoffs);


        return results;
    }


    /**
     * Makes one utilized-capacity point per minute of loaderPerfMap, in map order, each computed
     * by calculateUtilizedPercentage against the same capacity.
     */
    private List<LoaderChartRow> createCapacityData(Map<Date, LoaderPerfBean> loaderPerfMap, LoaderConfBean lf)
    {
        List<LoaderChartRow> results = new ArrayList<LoaderChartRow>();
        List<LoaderChartRow> usedCapacityResults = new ArrayList<LoaderChartRow>();
        List<LoaderChartRow> maxCapacityResults = new ArrayList<LoaderChartRow>();

        for (Map.Entry<Date, LoaderPerfBean> entry : loaderPerfMap.entrySet())
        {

            LoaderChartRow utilizedChartRow = new LoaderChartRow();
            utilizedChartRow.setDataPointDate(entry.getKey());
            utilizedChartRow.setTargetName(OmsMgmtUtil.getResourceString(UTILIZED_CAPACITY));

            double utilizedPercentage = calculateUtilizedPercentage(entry.getValue(), lf);
            utilizedChartRow.setDataPoint(utilizedPercentage);
            usedCapacityResults.add(utilizedChartRow);

        }


        results.addAll(usedCapacityResults);
        return results;
    }

    /**
     * Divides run_time times 100 by the resource, keeping SCALE places. For example, run_time 30
     * and resource 600 give 3000/600 = 5.00. Any positive run time that rounds to zero is raised
     * to 0.01: 0.02 gives 2/600 = 0.0033, which rounds to 0.00 and becomes 0.01, so a minute with
     * any load stays above zero. A null or non-positive resource gives 0.
     */
    private double calculateUtilizedPercentage(LoaderPerfBean lb, LoaderConfBean lf)
    {
        double result = 0.0;
        if (lf.getResource() != null && lf.getResource() > 0)
        {
            BigDecimal divisor = BigDecimal.valueOf(lf.getResource());
            BigDecimal numerator = lb.getRun_time().multiply(BigDecimal.valueOf(100));
            result = numerator.divide(divisor, SCALE, RoundingMode.HALF_UP).doubleValue();
            if (lb.getRun_time().compareTo(BigDecimal.ZERO) > 0 && result == 0.0)
            {
                result = 0.01;
            }
        }
        else
            result = 0;
        return result;
    }

    public void setTimePeriod(String m_timePeriod)
    {
        this.m_timePeriod = m_timePeriod;
    }

    public String getTimePeriod()
    {
        // With no period set, the default is "byDay".
        if (m_timePeriod == null)
            return "byDay";
        return m_timePeriod;
    }

    /**
     * Looks up the GUID of the report registered under LOADER_STATS_REPORT_NLS_ID for owner
     * SYSMAN, builds its URL and redirects to it. If the redirect throws IOException, the trace is
     * printed and the page stays put.
     */
    public void gotoLoaderStatisticsPage(ActionEvent actionEvent)
    {
        String loaderStatsPage = null;
        HttpServletRequest request =
            (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
        String reportID =
            IPRegistration.getGuidForReport(request.getSession().getServletContext(), request,
                                            LOADER_STATS_REPORT_NLS_ID, "SYSMAN", true, true);
        loaderStatsPage =
                IPReportURL.getURLForID(request.getSession().getServletContext(), request, reportID);
        
        try
        {
            FacesContext.getCurrentInstance().getExternalContext().redirect(loaderStatsPage);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Logs at fine level, with the class name as a prefix, and only when fine logging is on.
     */
    private static final void printMsg(String msg)
    {
        if (m_log.isFineEnabled())
            m_log.fine("LoaderChartModel" + msg);
    }

    public void setPopup(UIComponent popup)
    {
        this.popup = popup;
    }

    public UIComponent getPopup()
    {
        return popup;
    }
}
