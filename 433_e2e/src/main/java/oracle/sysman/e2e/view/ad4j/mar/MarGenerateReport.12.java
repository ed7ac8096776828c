package oracle.sysman.e2e.view.ad4j.mar;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.e2e.ad4j.model.workbench.WorkbenchSet;
import oracle.sysman.e2e.ad4j.view.HtmlReportGenerator;
import oracle.sysman.e2e.model.ad4j.base.RegionInputParams;
import oracle.sysman.e2e.model.ad4j.base.SortParams;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.pagemodel.ad4j.aggstack.AggStackRow;
import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.dbevent.DBEventRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.dbevent.DBEventRow;
import oracle.sysman.e2e.pagemodel.ad4j.dbschema.DBSchemaRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.dbschema.DBSchemaRow;

public class MarGenerateReport
{

	private static final Ad4jLogger logger = Ad4jLogger.getInstance(MarGenerateReport.class);
	MarCompareModeReports cmpModeRpt = new MarCompareModeReports();

	/**
	 * Builds an HTML fragment of hyperlinks, one per stack of the row that is present in
	 * stackLineHashMap, each labelled with its JVM time in seconds. A null row yields "0 stacks".
	 */
	private String getStackHyperlinks(AggStackRow aggStackRow, Map<String, String> stackLineHashMap,
			RegionInputParams regionParams,
			HtmlReportGenerator report)
	{
		/**
		 * get JVM time for each of the stackHash/lineHash combinations and display only the ones that are included in the stackLineHashMap
		 */
		if ( aggStackRow == null)
			return "0 stacks";
		String stacksHtml = "";
		int nIncludedStacks = 0;

		// Stacks are visited in sortByValue order, so the hyperlinks appear in that order of
		// sample count.
		Map<String, Number> stackToCountMap = sortByValue(AggStackRow.buildStackHashToTimeMap(aggStackRow.getStackHashLineHashListStr()));
		for (Map.Entry<String, Number> stackToCountEntry : stackToCountMap.entrySet())
		{
			// The map key holds the stack hash before the first comma. A key with no comma makes
			// indexOf return -1 and substring throw, so keys are expected to carry at least one
			// comma.
			String stackHash = stackToCountEntry.getKey().substring(0, stackToCountEntry.getKey().indexOf(','));
			// A leading minus sign is stripped so the anchor matches the keys in stackLineHashMap
			// and forms a usable link target. Hashes that differ only by sign therefore share one
			// anchor.
			String stackHashAnchor = stackHash.startsWith("-") ? stackHash.substring(1) : stackHash;

			if (stackLineHashMap.containsKey(stackHashAnchor))
				{
					// Each count is scaled by the poll interval and divided by 1000 to give
					// seconds, using int arithmetic that truncates. For example, 7 samples at a
					// 500 ms poll interval gives 7*500/1000 = 3 seconds, not 3.5.
					Number jvmTimeForStack = stackToCountEntry.getValue().intValue() * regionParams.getGeneralParams().getPollIntervalMillis().intValue() / 1000;
					stacksHtml +=  report.getHyperlink(stackHashAnchor, stackHashAnchor + "(" + jvmTimeForStack + ")") + " ";
					nIncludedStacks ++;
				}

		}

		// When only some stacks are linked, the rest are summarised as a count. For example, 2
		// linked out of 5 appends " and 3 more".
		if (nIncludedStacks > 0 && nIncludedStacks < stackToCountMap.size()) //show how many more stacks exist apart from the ones hyper linked
			stacksHtml += " and " + (stackToCountMap.size() - nIncludedStacks) + " more";
		else if (nIncludedStacks == 0)
			{
				// When no stack matches stackLineHashMap, no links are built and only the total is
				// shown, with "1 stack" used for the singular.
				stacksHtml = stackToCountMap.size() == 1 ? "1 stack" : stackToCountMap.size() + " stacks";
			}
		return stacksHtml;

	}
    /**
     * <b>Method Description: </b>
     * To generate database events reports
     * @param regionParams
     * @param report
     */
	public void dbEventsReports(RegionInputParams regionParams, HtmlReportGenerator report)
	{
		try {
			// Index 14 of REPORT_HEADERS holds the anchor and title for the database events
			// section. The anchor is reused below for the back-to-section links.
			String header = REPORT_HEADERS[14][0];
			String headerText = REPORT_HEADERS[14][1];
			report.addLinkHeader(headerText,header);
			report.addPara();
			report.addPara();
			// The first entry of each pair is the anchor and the second is the title. The same
			// pairs feed the list of links at the top and each table's sub-header, so the two stay
			// in step.
			String [] [] DBEVENT_REPORT_HEADERS = {
			    			 {"dbe_1", " Database Events Ordered By JVM Time"}, 
			    			 {"dbe_2", "Database Events  Ordered By Sql Count"},
			    			 {"dbe_3", "Database Events Ordered By Avg. Duration"},
			    			 {"dbe_4", "Database Events Ordered By Max. Duration"}
			    		};	
			report.addListItems(DBEVENT_REPORT_HEADERS);
			report.addPara();
			report.addPara();
			addBackToTop(report);
			List<DBEventRow> regionModelRowList = null;
			BaseRegionPageModel regionPageModel = new DBEventRegionPageModel();
			SortParams sortParams = new SortParams("jvmTime", SortParams.SORT_DIRECTIONS.DESC);
			// Both compare modes go to the compare-mode generator. It receives the jvmTime sort
			// that was set up above, along with the same section headers.
			if((regionParams.getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE) &&
			(regionParams.getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET)) {
				String[] tableHeader = {"Database Event", "JVM Time (sec)"};
		
				List<String[][]> tRows = new ArrayList<String[][]>();	
				report.addLinkSubHeader(DBEVENT_REPORT_HEADERS[0][1], DBEVENT_REPORT_HEADERS[0][0]);
		        report.addPara();
		        report.addPara();
				// The page model is queried again for each table with a new sort, and each result
				// is narrowed to a DBEventRow list.
				regionModelRowList = (List<DBEventRow>) initParams( regionPageModel, regionParams, sortParams);
				for (DBEventRow ob : regionModelRowList) {
		        // Rows arrive sorted descending on this metric, so the first zero value ends the
		        // table. Every later row would also be zero, provided no row is out of order.
		        if (isZero(ob.getJvmTime()))
					break;
					// Each row holds one cell per column, and each cell is a value followed by its
					// alignment ("left" or "right"). The row width follows tableHeader, so any
					// added column needs its own j branch.
					String[][] arr = new String[tableHeader.length][2];
					for(int j=0;j<tableHeader.length;j++)
					{
					 if (j==0)
					 {
						arr[j][0] = ob.getDbeventName();
						arr[j][1]="left";
					 }
					 if (j==1)
					 {
						arr[j][0] = ob.getJvmTime()+"";
						arr[j][1]="right";
					 }
					}
					tRows.add(arr);
		        }
				report.addTable(DBEVENT_REPORT_HEADERS[0][1], tableHeader, tRows);
			    report.addPara();
				report.addPara();
				addBackSection(report,header, headerText);
			    addBackToTop(report);
				//2nd Table
			    tRows.clear();
		        // tableHeader is reused across the four tables, and only the metric column is
		        // renamed. addTable must therefore have finished with the previous header before
		        // this point.
		        tableHeader[1] = "Sql Count";
		        report.addLinkSubHeader(DBEVENT_REPORT_HEADERS[1][1], DBEVENT_REPORT_HEADERS[1][0]);
		        report.addPara();
		        report.addPara();
		        sortParams =
				        new SortParams("sql_count", SortParams.SORT_DIRECTIONS.DESC);
					regionModelRowList = (List<DBEventRow>) initParams( regionPageModel, regionParams, sortParams);
					for (DBEventRow ob : regionModelRowList) {
			        // The same rule applies here: the first zero sql count in the descending list
			        // ends the table.
			        if (isZero(ob.getSqlCount()))
						break;
						String[][] arr = new String[tableHeader.length][2];
						for(int j=0;j<tableHeader.length;j++)
						{
						 if (j==0)
						 {
							arr[j][0] = ob.getDbeventName();
							arr[j][1]="left";
						 }
						 if (j==1)
						 {
							arr[j][0] = ob.getSqlCount()+"";
							arr[j][1]="right";
						 }
						}
						tRows.add(arr);
			        }
		        report.addTable(DBEVENT_REPORT_HEADERS[1][1], tableHeader, tRows);
			    report.addPara();
				report.addPara();
				addBackSection(report,header, headerText);
			    addBackToTop(report);
				//3rd Table
			    tRows.clear();
		        tableHeader[1] = " Avg. Duration (ms)";
		        report.addLinkSubHeader(DBEVENT_REPORT_HEADERS[2][1], DBEVENT_REPORT_HEADERS[2][0]);
		        report.addPara();
		        report.addPara();
		        sortParams =
				        new SortParams("avg_duration", SortParams.SORT_DIRECTIONS.DESC);
					regionModelRowList = (List<DBEventRow>) initParams( regionPageModel, regionParams, sortParams);
					for (DBEventRow ob : regionModelRowList) {
			        if (isZero(ob.getDuration()))
						break;
						String[][] arr = new String[tableHeader.length][2];
						for(int j=0;j<tableHeader.length;j++)
						{
						 if (j==0)
						 {
							arr[j][0] = ob.getDbeventName();
							arr[j][1]="left";
						 }
						 if (j==1)
						 {
							arr[j][0] = ob.getDuration()+"";
							arr[j][1]="right";
						 }
						}
						tRows.add(arr);
			        }
		        report.addTable(DBEVENT_REPORT_HEADERS[2][1], tableHeader, tRows);
			    report.addPara();
				report.addPara();
				addBackSection(report,header, headerText);
			    addBackToTop(report);
				//4th table
			    tRows.clear();
		        tableHeader[1] = " Max. Duration (ms)";
		        report.addLinkSubHeader(DBEVENT_REPORT_HEADERS[3][1], DBEVENT_REPORT_HEADERS[3][0]);
		        report.addPara();
		        report.addPara();
		        sortParams =
				          new SortParams("max_duraton", SortParams.SORT_DIRECTIONS.DESC);
					regionModelRowList = (List<DBEventRow>) initParams( regionPageModel, regionParams, sortParams);
					for (DBEventRow ob : regionModelRowList) {
			        if (isZero(ob.getMaxDuration()))
						break;
						String[][] arr = new String[tableHeader.length][2];
						for(int j=0;j<tableHeader.length;j++)
						{
						 if (j==0)
						 {
							arr[j][0] = ob.getDbeventName();
							arr[j][1]="left";
						 }
						 if (j==1)
						 {
							arr[j][0] = ob.getMaxDuration()+"";
							arr[j][1]="right";
						 }
						}
						tRows.add(arr);
			        }
		        report.addTable(DBEVENT_REPORT_HEADERS[3][1], tableHeader, tRows);
			    report.addPara();
				report.addPara();
				addBackSection(report,header, headerText);
			    addBackToTop(report);
			}
			else{
				cmpModeRpt.dbEventsCompareModeReports(regionParams, report, regionPageModel, sortParams, DBEVENT_REPORT_HEADERS);
				
			}
		}
		 catch (Exception e) {
			 
			 logger.error("Exception in generate databaseEvents Reports ", e);
			
		 }
	}
	
	
    /**
     * <b>Method Description: </b>
     * To generate database schema reports
     * @param regionParams
     * @param report
     */
	public void dbSchemaReports(RegionInputParams regionParams, HtmlReportGenerator report)
	{
	    try{
	    	// Index 15 of REPORT_HEADERS holds the anchor and title for the database schema
	    	// section.
	    	String header = REPORT_HEADERS[15][0];
			String headerText = REPORT_HEADERS[15][1];
		    report.addLinkHeader(headerText,header);
		    report.addPara();
			report.addPara();
			String [] [] DBSCHEMA_REPORT_HEADERS = {
					{"dbs_1", " Database Schemas Ordered By JVM Time"},
					{"dbs_2", "Database Schemas  Ordered By Sql Count"},
					{"dbs_3", "Database Schemas Ordered By Avg. Duration"},
					{"dbs_4", " Database Schemas Ordered By Max. Duration"}
			};	
			report.addListItems(DBSCHEMA_REPORT_HEADERS);
			report.addPara();
			report.addPara();
			addBackToTop(report);
			List<DBSchemaRow> regionModelRowList = null;
			BaseRegionPageModel regionPageModel = new DBSchemaRegionPageModel();
			SortParams sortParams = new SortParams("jvmTime", SortParams.SORT_DIRECTIONS.DESC);
			// Both compare modes go to the schema compare-mode generator with the jvmTime sort.
			if((regionParams.getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE) &&
			(regionParams.getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET)) {
				String[] tableHeader = {"Database Schema", "JVM Time (sec)"};
				List<String[][]> tRows = new ArrayList<String[][]>();
				report.addLinkSubHeader(DBSCHEMA_REPORT_HEADERS[0][1], DBSCHEMA_REPORT_HEADERS[0][0]);
		        report.addPara();
		        report.addPara();
				regionModelRowList = (List<DBSchemaRow>) initParams( regionPageModel, regionParams, sortParams);
				for (DBSchemaRow ob : regionModelRowList) {
					// The descending sort lets the first zero JVM time end the table.
					if (isZero(ob.getJvmTime()))
						break;
						String[][] arr = new String[tableHeader.length][2];
						for(int j=0;j<tableHeader.length;j++)
						{
						 if (j==0)
						 {
							arr[j][0] = ob.getDbschemaName();
							arr[j][1]="left";
						 }
						 if (j==1)
						 {
							arr[j][0] = ob.getJvmTime()+"";
							arr[j][1]="right";
						 }
						}
						tRows.add(arr);
						
					} 
			    report.addTable(DBSCHEMA_REPORT_HEADERS[0][1], tableHeader, tRows);
			    report.addPara();
				report.addPara();
				addBackSection(report,header, headerText);
			    addBackToTop(report);
			    
			    //2nd Table
			    tRows.clear();
		        // The shared header array is renamed for the sql count table. addTable must
		        // therefore not hold on to the earlier header.
		        tableHeader[1] = "Sql Count";
		        report.addLinkSubHeader(DBSCHEMA_REPORT_HEADERS[1][1], DBSCHEMA_REPORT_HEADERS[1][0]);
		        report.addPara();
		        report.addPara();		        sortParams =
				        new SortParams("sql_count", SortParams.SORT_DIRECTIONS.DESC);
					regionModelRowList = (List<DBSchemaRow>) initParams( regionPageModel, regionParams, sortParams);
					for (DBSchemaRow ob : regionModelRowList) {
			        if (isZero(ob.getSqlCount()))
						break;
						String[][] arr = new String[tableHeader.length][2];
						for(int j=0;j<tableHeader.length;j++)
						{
						 if (j==0)
						 {
							arr[j][0] = ob.getDbschemaName();
							arr[j][1]="left";
						 }
						 if (j==1)
						 {
							arr[j][0] = ob.getSqlCount()+"";
							arr[j][1]="right";
						 }
						}
						tRows.add(arr);
			        }
		        report.addTable(DBSCHEMA_REPORT_HEADERS[1][1], tableHeader, tRows);
			    report.addPara();
				report.addPara();
				addBackSection(report,header, headerText);
			    addBackToTop(report);
			   //3rd Table
			    tRows.clear();
		        tableHeader[1] = " Avg. Duration (ms)";
		        report.addLinkSubHeader(DBSCHEMA_REPORT_HEADERS[2][1], DBSCHEMA_REPORT_HEADERS[2][0]);
		        report.addPara();
		        report.addPara();
		        sortParams =
				        new SortParams("avg_duration", SortParams.SORT_DIRECTIONS.DESC);
					regionModelRowList = (List<DBSchemaRow>) initParams( regionPageModel, regionParams, sortParams);
					// Rows are sorted descending by average duration, so the first zero ends the
					// table.
					for (DBSchemaRow ob : regionModelRowList) {
			        if (isZero(ob.getDuration()))
						break;
						String[][] arr = new String[tableHeader.length][2];
						for(int j=0;j<tableHeader.length;j++)
						{
						 if (j==0)
						 {
							arr[j][0] = ob.getDbschemaName();
							arr[j][1]="left";
						 }
						 if (j==1)
						 {
							arr[j][0] = ob.getDuration()+"";
							arr[j][1]="right";
						 }
						}
						tRows.add(arr);
			        }
		        report.addTable(DBSCHEMA_REPORT_HEADERS[2][1], tableHeader, tRows);
			    report.addPara();
				report.addPara();
				addBackSection(report,header, headerText);
			    addBackToTop(report);
			    // 4th table
			    tRows.clear();
		        tableHeader[1] = " Max. Duration (ms)";

		        report.addLinkSubHeader(DBSCHEMA_REPORT_HEADERS[3][1], DBSCHEMA_REPORT_HEADERS[3][0]);
		        report.addPara();
		        report.addPara();

		        sortParams =
				          new SortParams("max_duraton", SortParams.SORT_DIRECTIONS.DESC);
					regionModelRowList = (List<DBSchemaRow>) initParams( regionPageModel, regionParams, sortParams);
					for (DBSchemaRow ob : regionModelRowList) {
			        if (isZero(ob.getMaxDuration()))
						break;
						String[][] arr = new String[tableHeader.length][2];
						for(int j=0;j<tableHeader.length;j++)
						{
						 if (j==0)
						 {
							arr[j][0] = ob.getDbschemaName();
							arr[j][1]="left";
						 }
						 if (j==1)
						 {
							arr[j][0] = ob.getMaxDuration()+"";
							arr[j][1]="right";
						 }
						}
						tRows.add(arr);
			        }
		        report.addTable(DBSCHEMA_REPORT_HEADERS[3][1], tableHeader, tRows);
			    report.addPara();
				report.addPara();
				addBackSection(report,header, headerText);
			    addBackToTop(report);
			}
			else
				cmpModeRpt.dbSchemaCompareModeReports(regionParams, report, regionPageModel, sortParams, DBSCHEMA_REPORT_HEADERS);
			}
		catch (Exception e) {
			
			logger.error("Exception in generate databaseEvents Reports ", e);
			
		}
	}
	

}
