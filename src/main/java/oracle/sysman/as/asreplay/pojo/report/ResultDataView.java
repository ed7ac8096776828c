/*
 * Loads per-page response results for one trial or workload into a Data object, one row per
 * application and page. Inherited state selects the path: isWorkload picks both the query and the
 * column list, trialId is bound as the query's only parameter, and conn runs it. getDBData emits
 * values in exactly the order of the array getViewColumns returns, so the two must change
 * together.
 */
package oracle.sysman.as.asreplay.pojo.report;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class ResultDataView
    extends DataView
{
    @Override
    protected ViewName getViewName()
    {
        return ViewName.RESULT_DATA;
    }

    /**
     * Column names for a trial row: eight values, page views last, matching the order in which
     * getDBData appends them.
     */
    private static String cols[] = { ReportConst.ResultDataColApplication,
                                     ReportConst.ResultDataColPage,
                                     ReportConst.ResultDataColAverage,
                                     ReportConst.ResultDataColMin,
                                     ReportConst.ResultDataColMax,
                                     ReportConst.ResultDataColTotalThinkTime,
                                     ReportConst.ResultDataColTotalRequests,
                                     ReportConst.ResultDataColTotalPageViews };
    /**
     * Workload rows insert the four error counts (server, access, network, content) before page
     * views, giving twelve values in total.
     */
    private static String workloadCols[] = { ReportConst.ResultDataColApplication,
                                             ReportConst.ResultDataColPage,
                                             ReportConst.ResultDataColAverage,
                                             ReportConst.ResultDataColMin,
                                             ReportConst.ResultDataColMax,
                                             ReportConst.ResultDataColTotalThinkTime,
                                             ReportConst.ResultDataColTotalRequests,
                                             ReportConst.WorkloadResultDataColServerErr,
                                             ReportConst.WorkloadResultDataColAccessErr,
                                             ReportConst.WorkloadResultDataColNetworkErr,
                                             ReportConst.WorkloadResultDataColContentErr,
                                             ReportConst.ResultDataColTotalPageViews };

    protected String[] getViewColumns()
    {
        if (isWorkload)
            return workloadCols;
        else
            return cols;
    }

    /**
     * The first two values of every row are the application and the page.
     */
    private static String keyCols[] = { "Application", "Page" };

    protected String[] getKeyColumns()
    {
        return keyCols;
    }

    /**
     * Joins trial results to their pages by page id; rows come back sorted by application, then
     * page.
     */
    private static String chartSql =
        "SELECT pg.application, pg.page, dat.average_response," +
        "dat.total_pageviews," +
        "       dat.min_response, dat.max_response, dat.total_think_time, dat.total_requests " +
        " FROM EM_ASREPLAY_RESULT_DATA dat, EM_ASREPLAY_PAGES pg WHERE dat.trial_id = ?  " +
        " AND dat.page_id = pg.id ORDER BY pg.application, pg.page";
        
    /**
     * Same shape for workloads, read from the workload result table keyed by workload id and
     * adding the four error totals.
     */
    private static String workloadChartSql =
    	 "SELECT pg.application, pg.page, dat.average_response," +
        "dat.total_pageviews," +
        "       dat.min_response, dat.max_response, dat.total_think_time, dat.total_requests, " +
	      "       dat.total_access_err, dat.total_network_err, dat.total_server_err, " +
        "       dat.total_content_err " +
        " FROM EM_ASREPLAY_WORKLOAD_RESULT dat, EM_ASREPLAY_PAGES pg WHERE dat.workload_id = ?  " +
        " AND dat.page_id = pg.id ORDER BY pg.application, pg.page";

    // Response times are converted from milliseconds to seconds.
    protected void getDBData(Data d) throws SQLException
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try{
        	
        	if (!isWorkload)
        		stmt = conn.prepareStatement(chartSql);
        	else
        		stmt = conn.prepareStatement(workloadChartSql);

        	// page data
	        stmt.setInt(1, trialId);
	        stmt.execute();
	        rs = stmt.getResultSet();
	
	        ArrayList currentRow = null;
	        // A null result set, or a query returning no rows, adds nothing to d.
	        while ((rs != null) && rs.next())
	        {
	            currentRow = new ArrayList();
	
	            currentRow.add(rs.getString("application"));
	            currentRow.add(rs.getString("page"));
	            // Times are stored in milliseconds; for example an average_response of 1500
	            // becomes 1.5 seconds. Columns are read by name, so the select-list order does not
	            // matter here.
	            currentRow.add((rs.getDouble("average_response") / (double)1000));
	            currentRow.add((rs.getDouble("min_response") / (double)1000));
	            currentRow.add((rs.getDouble("max_response") / (double)1000));
	            currentRow.add((rs.getDouble("total_think_time") / (double)1000));
	            currentRow.add(rs.getInt("total_requests"));
	            // Column added for workload. Note that TOTAL_PAGEVIEWS
	            // column is moved to be the last one.
	            if (isWorkload)
	            {
	              // Appended in the order server, access, network, content to match workloadCols,
	              // which differs from the order the query selects them.
	              currentRow.add(rs.getInt("total_server_err"));
	              currentRow.add(rs.getInt("total_access_err"));
	              currentRow.add(rs.getInt("total_network_err"));
	              currentRow.add(rs.getInt("total_content_err"));
	            }
	            // Page views are always the final value, for trials and workloads alike.
	            currentRow.add(rs.getInt("total_pageviews"));

	            Object dataRow[] = currentRow.toArray();
	            d.addDataRows(dataRow);
	          }
        }
        finally
        {
            // Statement and result set are released even when the query or a column read throws.
            JDBCUtil.close(stmt, rs);
        }
    }
}
