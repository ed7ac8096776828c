/*
 * Backs a detail page that shows a storage server target's I/O distribution across its databases,
 * one bunch of databases at a time. The target name and type must be set before initializeData,
 * which loads the response time, the IORM object and the database count and clears the cached
 * chart bean. The first getBasicBean call then prepares the first bunch: it builds the chart bean,
 * sizes the chart and runs the table query through the page's ADF bindings. prepareDataToDisplay
 * reloads the same range when the request size changes, and getIODistTableModel exposes the table
 * rows.
 */
package oracle.sysman.db.exadata.model.view;

import java.util.Map;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCControlBinding;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.server.ViewDefImpl;
import oracle.sysman.db.exadata.model.util.IODistributionUtil;
import oracle.sysman.db.exadata.model.util.IormPerfUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.xa.common.TextUtil;

public class StorageServerIORegionDetail extends EMObject
{
    private String m_targetName = null;
    private String m_targetType = null;
    //Whether the data has already been initialized from the IO region.
    private String m_initializeFromIORegion = "false";

    private String m_IORequestSize = null;
    private String m_iormObj = null;
    private Float m_avgDBResp = 0.0f;
    private DCControlBinding m_IODistTableBinding = null;
    /**
     * Stays -1 until initializeData runs; any value of zero or less makes invokePrepareData do
     * nothing, so getBasicBean then returns null.
     */
    private int m_numOfDbs = -1; 
    private int m_graphStartLimit = 1;
    private int m_graphEndLimit = 1;
    private int m_tableStartLimit = 1;
    private int m_tableEndLimit = 1;
    private IODistributionBasic m_basicBean = null;
    /**
     * Largest number of databases prepared at once; with 25 databases the first bunch is 1 to 10.
     */
    public static final int m_dbsBunchSize = 10;
    /**
     * Replaced by initGraphData each time a range is prepared.
     */
    private int m_chartHeight = 490;

    public static final String IO_DIST_DETAIL_PAGE_DEF_ID = "oracle_sysman_db_exadata_ui_StorageServerIORegionDetailPageDef";

    private static Logger m_log = Logger.getLogger(StorageServerIORegionDetail.class);

    public StorageServerIORegionDetail()
    {}

    public void initializeData()
    {
        // Clearing the bean makes the next getBasicBean call prepare the first bunch again.
        m_basicBean = null;
        // Boolean.valueOf treats any string other than "true" (ignoring case) as false, so those
        // values trigger the fetches and reset the request size to "All".
        if (!Boolean.valueOf(m_initializeFromIORegion)) {
            m_avgDBResp = IODistributionUtil.fetchAvgDBRespTime(m_targetName, m_targetType);
            m_iormObj = IODistributionUtil.fetchIormObj(m_targetName, m_targetType);
            m_IORequestSize = "All";
        }
        // Counted on every call, whatever the flag says.
        m_numOfDbs = IormPerfUtil.fetchCellDBCount(getConnection(), m_targetName, m_targetType);
    }

    /**
     * Prepare the page data for the first bunch of databases.
     */
    private void invokePrepareData()
    {
        // With 25 databases this prepares 1 to 10; with 4 it prepares 1 to 4.
        if (m_numOfDbs > 0) {
            if (m_numOfDbs >= m_dbsBunchSize) {
                prepareDetailPageData(1, m_dbsBunchSize);
            } else {
                prepareDetailPageData(1, m_numOfDbs);
            }
        }
    }

    /**
     * @param startLimit
     * @param endLimit
     * 
     * Prepare trend chart graph & top M to N chart table data.
     */
    public void prepareDetailPageData(int startLimit, int endLimit)
    {
        m_graphStartLimit = startLimit;
        m_graphEndLimit = endLimit;
        // Order matters: initTableData reads the interval and the support flags from the bean that
        // initGraphData has just built.
        initGraphData(m_graphStartLimit, m_graphEndLimit);
        initTableData(m_graphStartLimit, m_graphEndLimit);
    }

    /**
     * @param startLimit
     * @param endLimit
     * 
     * For trend chart graph, the height is N*70 + 100 for N databases.
     */
    private void initGraphData(int startLimit, int endLimit)
    {
        m_graphStartLimit = startLimit;
        m_graphEndLimit = endLimit;
        // Both limits are inclusive, so a range of 1 to 10 gives 10 * 70 + 100 = 800 pixels.
        m_chartHeight = (endLimit - startLimit + 1) * 70 + 100;

        m_basicBean =
                new IODistributionBasic(m_targetName, m_targetType, m_IORequestSize, m_graphStartLimit,
                                        m_graphEndLimit);
    }

    /**
     * @param tableStartLimit
     * @param tableEndLimit
     * 
     * Prepare and execute the top M to N databases table query.
     */
    private void initTableData(int tableStartLimit, int tableEndLimit)
    {
        m_tableStartLimit = tableStartLimit;
        m_tableEndLimit = tableEndLimit;

        // The binding container is looked up by this page definition id in the current binding
        // context.
        BindingContainer bindings = BindingContext.getCurrent().findBindingContainer(IO_DIST_DETAIL_PAGE_DEF_ID);
        m_IODistTableBinding = (DCControlBinding)bindings.getControlBinding("IODistributionByDatabasesTableViewVO");

        ViewDefImpl IODistTableVODefImpl =
            ViewDefImpl.findDefObject("oracle.sysman.db.exadata.model.view.IODistributionByDatabasesTableView");

        // Use the cell query for an Exadata target, otherwise the grid query.
        if (IODistTableVODefImpl != null) {
            if ("oracle_exadata".equals(m_targetType)) {
                IODistTableVODefImpl.setQuery(IODistributionUtil.FETCH_CELL_TOP_M_TO_N_DBS_TABLE_VIEW);
            } else {
                IODistTableVODefImpl.setQuery(IODistributionUtil.FETCH_GRID_TOP_M_TO_N_DBS_TABLE_VIEW);
            }
        }

        OperationBinding ioDistTableViewExecuteWithParams = null;
        // Get the execute operation binding.
        ioDistTableViewExecuteWithParams = bindings.getOperationBinding("ExecuteWithParams2");

        // Set table view query parameters.
        Map ioDistTableVOParamsMap = ioDistTableViewExecuteWithParams.getParamsMap();
        // All seven optional parameters are first set to empty strings, so each one still has a
        // value when the capability checks below skip it.
        ioDistTableVOParamsMap.put("q_hd_io_util_metric_column", "");
        ioDistTableVOParamsMap.put("q_fd_io_util_metric_column", "");
        ioDistTableVOParamsMap.put("q_hd_iorm_wt_metric_column", "");
        ioDistTableVOParamsMap.put("q_fd_iorm_wt_metric_column", "");
        ioDistTableVOParamsMap.put("q_hd_latency_metric_column", "");
        ioDistTableVOParamsMap.put("q_fd_latency_metric_column", "");
        ioDistTableVOParamsMap.put("q_fd_iormdb_metric", "");

        ioDistTableVOParamsMap.put("q_ttype", m_targetType);
        ioDistTableVOParamsMap.put("q_tname", m_targetName);
        // The inclusive bounds are passed to the query as strings.
        ioDistTableVOParamsMap.put("q_start", m_tableStartLimit + "");
        ioDistTableVOParamsMap.put("q_end", m_tableEndLimit + "");
        ioDistTableVOParamsMap.put("q_intvl", m_basicBean.getIntvl());

        //Set hard disk IORM metric and columns.
        ioDistTableVOParamsMap.put("q_iormdb_metric", "IORMDB_Metric");
        // The column name is looked up by the current request size key, such as "All" after
        // initializeData; a key that is not in the map gives null.
        ioDistTableVOParamsMap.put("q_hd_io_util_metric_column",
                                   IODistributionUtil.IO_HD_UTIL_PERCENTAGE.get(m_IORequestSize));
        ioDistTableVOParamsMap.put("q_hd_iorm_wt_metric_column",
                                   IODistributionUtil.IO_HD_WAIT_VALUE.get(m_IORequestSize));
        if (m_basicBean.isHDFDLatencySupport()) {
            // Hard disk latency is left empty for flash-only targets, while flash latency is set
            // whenever latency is supported.
            if (!m_basicBean.isFlashOnly()) {
                ioDistTableVOParamsMap.put("q_hd_latency_metric_column",
                                           IODistributionUtil.IO_HD_LATENCY.get(m_IORequestSize));
            }
            ioDistTableVOParamsMap.put("q_fd_latency_metric_column",
                                       IODistributionUtil.IO_FD_LATENCY.get(m_IORequestSize));
        }
        if (m_basicBean.isFDResourceMgmtSupport()) {
            //Use the flash disk IORM DB metric if flash disk resource management is supported.
            ioDistTableVOParamsMap.put("q_fd_iormdb_metric", "Flash_Disk_IORM_DB_Metric");
            ioDistTableVOParamsMap.put("q_fd_iorm_wt_metric_column",
                                       IODistributionUtil.IO_FD_WAIT_VALUE.get(m_IORequestSize));
            ioDistTableVOParamsMap.put("q_fd_io_util_metric_column",
                                       IODistributionUtil.IO_FD_UTIL_PERCENTAGE.get(m_IORequestSize));
        }

        // Runs the table query; its rows are read back through getIODistTableModel.
        ioDistTableViewExecuteWithParams.execute();
    }

    public void setIORequestSize(String IORequestSize)
    {
        // Only stores the new size and ignores null or empty input; unlike prepareDataToDisplay,
        // it does not reload any data.
        if (!TextUtil.isNullOrEmpty(IORequestSize) && !IORequestSize.equals(m_IORequestSize)) {
            m_IORequestSize = IORequestSize;
        }
    }

    /**
     * @param IORequestSize
     *            new IO request size; the page data is reloaded when it changes
     */
    public void prepareDataToDisplay(String IORequestSize)
    {
        if (!TextUtil.isNullOrEmpty(IORequestSize) && !IORequestSize.equals(m_IORequestSize)) {
            m_IORequestSize = IORequestSize;
            // Reuses the current graph range, so the page stays on the same bunch of databases.
            prepareDetailPageData(m_graphStartLimit, m_graphEndLimit);
        }
    }

    @Override
    public void setTargetName(String m_targetName)
    {
        this.m_targetName = m_targetName;
    }

    @Override
    public String getTargetName()
    {
        return m_targetName;
    }

    @Override
    public void setTargetType(String m_targetType)
    {
        this.m_targetType = m_targetType;
    }

    @Override
    public String getTargetType()
    {
        return m_targetType;
    }

    public void setIormObj(String m_iormObj)
    {
        this.m_iormObj = m_iormObj;
    }

    public String getIormObj()
    {
        return m_iormObj;
    }

    public void setAvgDBResp(Float avgDBResp)
    {
        this.m_avgDBResp = avgDBResp;
    }

    public Float getAvgDBResp()
    {
        // The setter accepts null, so this returns 0.0 in place of a null value.
        if (m_avgDBResp != null) {
            return m_avgDBResp;
        }
        return 0.0f;
    }

    public void setInitializeFromIORegion(String m_initializeFromIORegion)
    {
        this.m_initializeFromIORegion = m_initializeFromIORegion;
    }

    /**
     * Returns the raw flag string rather than a boolean.
     */
    public String isInitializeFromIORegion()
    {
        return m_initializeFromIORegion;
    }

    public String getIORequestSize()
    {
        return m_IORequestSize;
    }

    public Object getIODistTableModel()
    {
        // Depends on initTableData having set the binding first, which normally happens through
        // getBasicBean.
        return m_IODistTableBinding.get("treeModel");
    }

    public int getNumOfDbs()
    {
        return m_numOfDbs;
    }

    public String getChartInlineStyle()
    {
        // The width is fixed; the height comes from initGraphData, giving
        // "width:360px;height:800px;" for a bunch of ten.
        return "width:360px;height:" + m_chartHeight + "px;";
    }

    public IODistributionBasic getBasicBean()
    {
        //Lazy loading of the page data.
        if (m_basicBean == null) {
            // If the database count is not positive, nothing is prepared and null is returned.
            invokePrepareData();
        }
        return m_basicBean;
    }
}
