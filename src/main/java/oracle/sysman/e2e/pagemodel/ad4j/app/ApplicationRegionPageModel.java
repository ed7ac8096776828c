/*
 * Turns raw application query rows into ApplicationRow objects for a top-applications region, and
 * writes that region's rows out as CSV. The optional group-by field is used in three places. It is
 * passed to both the current and the compare ApplicationData sources, it decides whether each raw
 * row carries an extra thread-state column, and it stays null when unset. Building rows also feeds
 * the application names to the region's search filter. Export reads the region row list, which
 * holds ApplicationRow items normally and MergedRow items in compare mode.
 */
package oracle.sysman.e2e.pagemodel.ad4j.app;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.faces.context.FacesContext;

import oracle.sysman.e2e.ad4j.view.workbench.WorkbenchTableToWorksheet;
import oracle.sysman.e2e.model.ad4j.app.ApplicationData;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.base.MergedRow;

public class ApplicationRegionPageModel extends BaseRegionPageModel{
	public static final String BEAN_NAME = "emas_jvmd_topApplicationsBean";

	/** logger instance for handling log/trace messages */
	private static final Ad4jLogger logger = Ad4jLogger.getInstance(ApplicationRegionPageModel.class);
	
	/**
	 * Null means no grouping; the setter turns an empty string into null, so every check here only
	 * tests for null.
	 */
	private String groupByFieldName;
	
	
	@Override
	protected Base createRegionDataSource() {
		ApplicationData dataSource = new ApplicationData(getDataSource());
		// When no group-by field is set, the data source is left untouched.
		if (null != groupByFieldName) dataSource.setGroupByFieldName(groupByFieldName);
		return dataSource;
	}

	@Override
	protected Base createCompareRegionDataSource() {
		ApplicationData dataSource = new ApplicationData(getCompareWithDataSource());
		if (null != groupByFieldName) dataSource.setGroupByFieldName(groupByFieldName);
		return dataSource;
	}

	@Override
	protected List<ApplicationRow> toRegionModelRowList(List<Object[]> rawResultList, Base data) {
		List<String> search_field_ApplicationName = new ArrayList<String>();
		List<ApplicationRow> appList = new ArrayList<ApplicationRow>();

		for (Object[] row : rawResultList) {
			// Columns are read with a running index: name, sample count, thread state only when
			// grouping is on, then seven wait times. A grouped row needs 10 columns and an
			// ungrouped one needs 9, because the optional column shifts every later field by one.
			int col = 0;
			ApplicationRow newRow = new ApplicationRow();
			newRow.setAppName(String.valueOf(row[col++]));
			// The sample count arrives as any object and goes through String.valueOf and
			// Long.parseLong, so a non-numeric value throws NumberFormatException.
			newRow.setJvmTime(toJvmTimeFromSampleCount(Long.parseLong(String.valueOf(row[col++]))));
			if (null != groupByFieldName) newRow.setThreadState(String.valueOf(row[col++]));
			newRow.setDbWaitTime(getJVMTime(row[col++]));
			newRow.setIoWaitTime(getJVMTime(row[col++]));
			newRow.setLockTime(getJVMTime(row[col++]));
			newRow.setNetworkWaitTime(getJVMTime(row[col++]));
			newRow.setRmiWaitTime(getJVMTime(row[col++]));
			newRow.setRunnableTime(getJVMTime(row[col++]));
			newRow.setOtherTime(getJVMTime(row[col++]));
			
			appList.add(newRow);
			search_field_ApplicationName.add(newRow.getAppName());
		}
		// Names are collected one per raw row, in row order, duplicates included.
		setSearchFieldValues(search_field_ApplicationName);
		logger.log(Ad4jLogger.LOG_LEVEL_AD4J.TRACE, appList.size() + " rows created in app toRegionModelRowList.");
		return appList;
	}

	@Override
	protected String getSearchFilterName() {
		return "Application";
	}
	
	public void setGroupByFieldName(String groupByFieldName) {
		this.groupByFieldName = (groupByFieldName == null || groupByFieldName.isEmpty()) ? null : groupByFieldName;
	}

	public String getGroupByFieldName() {
		return groupByFieldName;
	}
	
	//DATA EXPORT TO WORKSHEET SECTION
		private final String[] HEADER_TEXT               = new String[]{"Application Name", "Thread State", "JVM Time(Sec)"};
		/**
		 * Each header array's length sizes the matching row array below, so adding a column means
		 * changing both the header and the fill code.
		 */
		private final String[] HEADER_TEXT_COMPARE_MODE  = new String[]{"Application Name", "Thread State Current", "Thread State Baseline", "JVM Time(Sec) Current", "JVM Time(Sec) Baseline"};
		//DATA EXPORT TO WORKSHEET SECTION - END
		
		public void topApplicationsExportToCsv(
				FacesContext context,
				OutputStream fileStream)
		{
			List lstOfApplications= getRegionModelRowList(); 
			List<String[]> lstRowWorksheet= new ArrayList<String[]>();
			boolean isCompareMode= isCompareModeEnabled();
			for(Object objReq : lstOfApplications)
			{
				String[] strRow= null;
				int col = 0;
				
				// The element type depends on the mode: ApplicationRow outside compare mode,
				// MergedRow inside it. The casts below rely on that.
				if( !isCompareMode )
				{
					ApplicationRow req= (ApplicationRow)objReq;
					strRow= new String[HEADER_TEXT.length];
					strRow[col++] = req.getAppName();
					strRow[col++] = getThreadState(req);
					strRow[col++] = valueOf(req.getJvmTime());
				}
				else
				{
					MergedRow req= (MergedRow)objReq; 
					strRow= new String[HEADER_TEXT_COMPARE_MODE.length];
					strRow[col++] = ((ApplicationRow)req.getCurrent()).getAppName();
					strRow[col++] = getThreadState((ApplicationRow)req.getCurrent());
					strRow[col++] = getThreadState((ApplicationRow)req.getBase());
					strRow[col++] = valueOf(((ApplicationRow)req.getCurrent()).getJvmTime());
					strRow[col++] = valueOf(((ApplicationRow)req.getBase()).getJvmTime());
				}
					
				lstRowWorksheet.add(strRow);
			}
			WorkbenchTableToWorksheet worksheet= new WorkbenchTableToWorksheet();
			worksheet.processExportToCsv(
					context,
					fileStream,
					lstRowWorksheet,
					isCompareMode ? HEADER_TEXT_COMPARE_MODE : HEADER_TEXT);
		}
}
