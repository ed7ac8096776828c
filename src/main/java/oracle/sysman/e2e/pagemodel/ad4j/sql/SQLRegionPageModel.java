/*
 * Turns raw top-SQL query rows into SQLRow objects for a region table, fetches the full text of
 * selected SQL IDs, and writes the table to CSV. The create methods and toRegionModelRowList are
 * overrides that feed the inherited BaseRegionPageModel. The other methods use that class's row
 * list, compare-mode flag, connection and formatting helpers. In compare mode the row list holds
 * MergedRow pairs of current and baseline SQLRows, which the export lays out side by side.
 */
package oracle.sysman.e2e.pagemodel.ad4j.sql;

import java.io.OutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.faces.context.FacesContext;

import oracle.sysman.e2e.ad4j.view.workbench.WorkbenchTableToWorksheet;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.sql.SQLData;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.model.ad4j.util.JVMDConstants;
import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.base.MergedRow;

public class SQLRegionPageModel extends BaseRegionPageModel
{
	public static final String	BEAN_NAME	= "emas_jvmd_topSQLsBean";

	private static final Ad4jLogger logger = Ad4jLogger.getInstance(SQLRegionPageModel.class);

	/**
	 * Text pieces for the SQL IDs last passed to setFullSQLTextListWithSelectedSQLIDList, with an
	 * empty string closing each ID's run; it is null until that method first runs.
	 */
	private List<String> fullSQLTextListForSelectedSQLs;


	@Override
	protected Base createRegionDataSource()
	{
		// Current rows come from an SQLData over the primary data source; the compare variant
		// below reads the compare-with source for the baseline.
		SQLData dataSource = new SQLData(getDataSource());
		return dataSource;
	}

	@Override
	protected Base createCompareRegionDataSource()
	{
		SQLData dataSource = new SQLData(getCompareWithDataSource());
		return dataSource;
	}

	@Override
	protected String getSearchFilterName()
	{
		return "SQL_HASH";
	}

	@Override
	protected List<SQLRow> toRegionModelRowList(List<Object []> rawResultList, Base data)
	{
		List<String> search_field_SQLID = new ArrayList<String>();
		
		List<SQLRow> sqlList = new ArrayList<SQLRow>();
		
		// Each raw row holds nine columns in this order: hash, SQL ID, database name,
		// host/port/SID, sample count, average duration, max duration, statement and execution
		// count.
		for (Object[] row : rawResultList) {
			int col = 0;
			SQLRow newRow = new SQLRow();
			
			newRow.setSqlHash(String.valueOf(row[col++]));
			newRow.setSqlId(String.valueOf(row[col++]));
			newRow.setDbName(String.valueOf(row[col++]));
			newRow.setHostPortSid(String.valueOf(row[col++]));
			newRow.setJvmTime(toJvmTimeFromSampleCount(Long.parseLong(String.valueOf(row[col++]))));

			// An empty duration or count cell skips its setter, leaving 0.0 or null; otherwise
			// durations pass through addAvgPollInterval before they are stored.
			String avgDuration = String.valueOf(row[col++]);
			if (avgDuration != null && !avgDuration.isEmpty()) {
				newRow.setDuration(addAvgPollInterval(Double.parseDouble(avgDuration)));
			}

			String maxDuration = String.valueOf(row[col++]);
			if (maxDuration != null && !maxDuration.isEmpty()) {
				newRow.setMaxDuration(addAvgPollInterval(Double.parseDouble(maxDuration)));
			}

			newRow.setSqlStatement(String.valueOf(row[col++]));
			String execCount = String.valueOf(row[col++]);
			if (execCount != null && !execCount.isEmpty()) {
				newRow.setExecutionCount(Long.parseLong(execCount));
			}

			sqlList.add(newRow);
			
			search_field_SQLID.add(newRow.getSqlId());
		}
		
		// The SQL IDs, in row order, become the search field values.
		setSearchFieldValues(search_field_SQLID);
		logger.log(Ad4jLogger.LOG_LEVEL_AD4J.TRACE,  sqlList.size() + " rows created in sql toRegionModelRowList.");

		return sqlList;
	}

	public void setFullSQLTextListWithSelectedSQLIDList(List<String> sqlIdList)
	{
		final String QRY_FULL_SQL_TEXT_FROM_SQL_ID =
							"select sql_text from jam_sqltext where sql_id = ? order by piece";

		// Each call replaces the previous list, so a failed query leaves only the text gathered
		// before it.
		fullSQLTextListForSelectedSQLs = new LinkedList<String>();

		try
		{
			for (String sqlId : sqlIdList)
			{
				if(sqlId.startsWith(JVMDConstants.JVMD_SQLID_PREFIX)) {
					sqlId = sqlId.substring(JVMDConstants.JVMD_SQLID_PREFIX.length());
				}

				// One ID's text may span several rows, ordered by piece, and each piece is added
				// as its own entry.
				List<Object []> resultData = DbDAL.executeQuery(getConnection(),  QRY_FULL_SQL_TEXT_FROM_SQL_ID,
						new Object [] {sqlId } );

				if(resultData != null && !resultData.isEmpty())
				{
					for (Object[] objArr : resultData)
					{
						fullSQLTextListForSelectedSQLs.add(String.valueOf(objArr[0]));
					}
				}

				// Example: ID A with two pieces and B with one give [a1, a2, "", b1, ""]; an ID
				// without text still adds its empty entry.
				fullSQLTextListForSelectedSQLs.add(""); //Keep empty strings to map the SQL ID with the index.
			}
		}
		catch (SQLException e)
		{
			logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, "Ad4j: Could not get text for SQL IDs: " + sqlIdList, e);
		}
		catch(Exception e)
		{
			logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, e.getMessage());
		}
	}

	public List<String> getFullSQLTextList()
	{
		return fullSQLTextListForSelectedSQLs;
	}

	/**
	 * Header order must match the order in which topSqlsExportToCsv fills each row, and the array
	 * lengths set the size of those rows.
	 */
	private final String [] HEADER_TEXT = {"SQL ID", "SQL Statement", "Database",  "JVM Time(Sec)", "Avg. Duration(ms)", "Max Duration(ms)"};
	private final String [] HEADER_TEXT_COMPARE_MODE = {"SQL ID", "SQL Statement", "Database Current", "Database Baseline",  "JVM Time(Sec) Current", "JVM Time(Sec) Baseline",
		"Avg. Duration(ms) Current", "Avg. Duration(ms) Baseline", "Max Duration(ms) Current", "Max Duration(ms) Baseline"};
	/**
	 * Exports the top SQL rows to CSV.
	 * @param context
	 * @param fileStream
	 */
	public void topSqlsExportToCsv(FacesContext context, OutputStream fileStream)
	{
        List lstOfSQLs = this.getRegionModelRowList();

        List<String[]> lstRowWorksheet = new ArrayList<String[]>();
        boolean isCompareMode = this.isCompareModeEnabled();

        for (Object objReq : lstOfSQLs)
        {
        	String strRow[] = null;
        	int col = 0;
        	// The casts rely on the flag matching the list: plain SQLRows outside compare mode,
        	// and MergedRows wrapping current and base SQLRows in it.
        	if(!isCompareMode) {
        		SQLRow req = (SQLRow) objReq;
            	strRow = new String[HEADER_TEXT.length];
            	strRow[col++] = req.getSqlId();
            	String sqlStatement = wrappedStringValue(req.getSqlStatement());
            	strRow[col++] =  sqlStatement;
            	strRow[col++] =req.getDbName();
            	strRow[col++] = valueOf(req.getJvmTime());
            	strRow[col++] = valueOf(req.getDuration());
            	strRow[col++] = valueOf(req.getMaxDuration());
        	}
        	//COMPARE MODE
        	else {
        		MergedRow req = (MergedRow) objReq;
            	strRow = new String[HEADER_TEXT_COMPARE_MODE.length];
            	strRow[col++] = ((SQLRow)req.getCurrent()).getSqlId();
            	String sqlStatement = wrappedStringValue(((SQLRow)req.getCurrent()).getSqlStatement());
            	// A blank current statement falls back to the baseline's, so the export still
            	// shows text when only the baseline row has it.
            	strRow[col++] =(sqlStatement.trim().isEmpty()) ? wrappedStringValue(((SQLRow)req.getBase()).getSqlStatement()) : sqlStatement;
            	strRow[col++] = ((SQLRow)req.getCurrent()).getDbName();
            	strRow[col++] = ((SQLRow)req.getBase()).getDbName();
            	strRow[col++] = valueOf(((SQLRow)req.getCurrent()).getJvmTime());
            	strRow[col++] = valueOf(((SQLRow)req.getBase()).getJvmTime());
            	strRow[col++] = valueOf(((SQLRow)req.getCurrent()).getDuration());
            	strRow[col++] = valueOf(((SQLRow)req.getBase()).getDuration());
            	strRow[col++] =valueOf(((SQLRow)req.getCurrent()).getMaxDuration());
            	strRow[col++] = valueOf(((SQLRow)req.getBase()).getMaxDuration());
        	}
        	lstRowWorksheet.add(strRow);
		}

		WorkbenchTableToWorksheet worksheet = new WorkbenchTableToWorksheet();
		worksheet.processExportToCsv(context, fileStream, lstRowWorksheet, isCompareMode?HEADER_TEXT_COMPARE_MODE:HEADER_TEXT);
	}
}
