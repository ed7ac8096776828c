package oracle.sysman.e2e.view.ad4j.mar;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.sysman.e2e.ad4j.model.workbench.WorkbenchSet;
import oracle.sysman.e2e.ad4j.view.HtmlReportGenerator;
import oracle.sysman.e2e.model.ad4j.base.RegionInputParams;
import oracle.sysman.e2e.model.ad4j.base.SortParams;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.lockanalysis.toplocks.LockRow;
import oracle.sysman.e2e.pagemodel.ad4j.lockanalysis.toplocks.TopLocksBean;
import oracle.sysman.e2e.pagemodel.ad4j.oviewjvm.OviewJVMRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.oviewjvm.OviewJVMRow;

public class MarGenerateReport {
	private static final Ad4jLogger logger = Ad4jLogger.getInstance(MarGenerateReport.class);
	MarCompareModeReports cmpModeRpt = new MarCompareModeReports();

	/**
	 * Writes the OS statistics section: a linked header, an index of the six sub-tables, then one
	 * table per metric listing JVMs with a non-zero value, highest first. In non-compare modes it
	 * then writes the GC section. Any exception is logged and ends the rest of the output, so the
	 * report may be left partial.
	 */
	public void OsStatsReport(RegionInputParams regionParams, HtmlReportGenerator report) {

		try {
			String header = REPORT_HEADERS[0][0];
			String headerText = REPORT_HEADERS[0][1];
			report.addLinkHeader(headerText, header);
			report.addPara();
			report.addPara();
			// Column 0 of each pair is the anchor id used by addLinkSubHeader and the index list,
			// and column 1 is the visible title. An anchor only works as a link while both places
			// use the same id.
			String[][] OS_STATS_REPORT_HEADERS = { { "os_1", " JVMs Ordered By OSR Time" },
					{ "os_2", "JVMs Ordered By Context Switch" }, { "os_3", "JVMs Ordered By Avg. Swap Space Used (%)" },
					{ "os4_4", "JVMs Ordered By Avg. Open File Descriptor (%)" },
					{ "os_5", "JVMs Ordered By CPU Time (%)" }, { "os_6", "JVMs Ordered By Host CPU (%)" } };
			String[][] GC_STATS_REPORT_HEADERS = { { "gc_1", "JVMs Ordered By Minor GC Time" }, { "gc_2", "JVMs Ordered By Major GC Time" },
					{ "gc_3", "JVMs Ordered By Minor GC Count" }, { "gc_4", "JVMs Ordered By Major GC Count" },
					{ "gc_5", "JVMs Ordered By GC Overhead (%)" } };
			report.addListItems(OS_STATS_REPORT_HEADERS);
			report.addPara();
			report.addPara();
			addBackToTop(report);
			BaseRegionPageModel regionPageModel = new OviewJVMRegionPageModel();
			SortParams sortParams = new SortParams(
					"jvmTime", SortParams.SORT_DIRECTIONS.DESC);

			// Both compare modes are handed to MarCompareModeReports, which gets the same headers,
			// so the OS and GC sections keep matching anchors in either mode.
			if ((regionParams.getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE)
					&& (regionParams.getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET)) {

				List<OviewJVMRow> regionModelRowList = null;
				String[] tableHeader = { "JVM Name",
						"OSR (ms)" };
				List<String[][]> tRows = new ArrayList<String[][]>();
				report.addLinkSubHeader(OS_STATS_REPORT_HEADERS[0][1], OS_STATS_REPORT_HEADERS[0][0]);
				report.addPara();
				report.addPara();
				// The rows are fetched once here and reused by every OS table and by
				// GCStatsReport. Each table re-sorts this same list in place, so the order left by
				// one section means nothing to the next.
				regionModelRowList = (List<OviewJVMRow>) initParams(regionPageModel, regionParams,
						sortParams);
				// The early break in the loop below depends on this descending sort by the field
				// being shown. Once a zero value is reached, the rows after it are taken to hold
				// nothing worth listing, so JVMs with no value are left out of the table.
				sortDescending(regionModelRowList, "osr");
				for (OviewJVMRow ob : regionModelRowList) {
					if (isZero(ob.getOsr())) {
						break;
					}
					// Each row holds one entry per column, and each entry is {text, alignment,
					// style key}. The style slot comes from the row's field-to-style map and may
					// be null when no style is set.
					String[][] arr = new String[tableHeader.length][3];
					for (int j = 0; j < tableHeader.length; j++) {
						if (j == 0) {
							arr[j][0] = ob.getJvmName();
							arr[j][1] = "left";
						}
						if (j == 1) {
							arr[j][0] = ob.getOsr() + "";
							arr[j][1] = "right";
							arr[j][2] = (String) ob.getFieldToStyleMap().get("osr");
						}
					}
					tRows.add(arr);
				}
				report.addTable(OS_STATS_REPORT_HEADERS[0][1], tableHeader, tRows);
				report.addPara();
				report.addPara();
				addBackSection(report, header, headerText);
				addBackToTop(report);
				// The row list and tableHeader are reused for the next table. Clearing the list
				// here and overwriting header column 1 keeps the previous metric's rows and title
				// out of it.
				tRows.clear();
				tableHeader[1]=  "Context Switch (per sec)";
				report.addLinkSubHeader(OS_STATS_REPORT_HEADERS[1][1], OS_STATS_REPORT_HEADERS[1][0]);
				report.addPara();
				report.addPara();
				sortDescending(regionModelRowList, "contextSwitchRate");
				for (OviewJVMRow ob : regionModelRowList) {
					if (isZero(ob.getContextSwitchRate())) {
						break;
					}
					String[][] arr = new String[tableHeader.length][3];
					for (int j = 0; j < tableHeader.length; j++) {
						if (j == 0) {
							arr[j][0] = ob.getJvmName();
							arr[j][1] = "left";
						}
						if (j == 1) {
							arr[j][0] = ob.getContextSwitchRate() + "";
							arr[j][1] = "right";
							arr[j][2] = (String) ob.getFieldToStyleMap().get("contextSwitchRate");
						}
					}
					tRows.add(arr);
				}
				report.addTable(OS_STATS_REPORT_HEADERS[1][1], tableHeader, tRows);
				report.addPara();
				report.addPara();
				addBackSection(report, header, headerText);
				addBackToTop(report);
				tRows.clear();
				tableHeader[1] =  "Swap Space (%)";
				report.addLinkSubHeader(OS_STATS_REPORT_HEADERS[2][1], OS_STATS_REPORT_HEADERS[2][0]);
				report.addPara();
				report.addPara();
				sortDescending(regionModelRowList, "avgSwapSpaceUsedPerc");
				for (OviewJVMRow ob : regionModelRowList) {
					if (isZero(ob.getAvgSwapSpaceUsedPerc())) {
						break;
					}
					String[][] arr = new String[tableHeader.length][3];
					for (int j = 0; j < tableHeader.length; j++) {
						if (j == 0) {
							arr[j][0] = ob.getJvmName();
							arr[j][1] = "left";
						}
						if (j == 1) {
							arr[j][0] = ob.getAvgSwapSpaceUsedPerc() + "";
							arr[j][1] = "right";
							arr[j][2] = (String) ob.getFieldToStyleMap().get("avgSwapSpaceUsedPerc");
						}
					}
					tRows.add(arr);
				}
				report.addTable(OS_STATS_REPORT_HEADERS[2][1], tableHeader, tRows);
				report.addPara();
				report.addPara();
				addBackSection(report, header, headerText);
				addBackToTop(report);
				tRows.clear();
				tableHeader[1] =  "Avg. Open File Descriptor (%)";
				report.addLinkSubHeader(OS_STATS_REPORT_HEADERS[3][1], OS_STATS_REPORT_HEADERS[3][0]);
				report.addPara();
				report.addPara();
				sortDescending(regionModelRowList, "avgOpenFilePerc");
				for (OviewJVMRow ob : regionModelRowList) {
					if (isZero(ob.getAvgOpenFilePerc())) {
						break;
					}
					String[][] arr = new String[tableHeader.length][3];
					for (int j = 0; j < tableHeader.length; j++) {
						if (j == 0) {
							arr[j][0] = ob.getJvmName();
							arr[j][1] = "left";
						}
						if (j == 1) {
							arr[j][0] = ob.getAvgOpenFilePerc() + "";
							arr[j][1] = "right";
							arr[j][2] = (String) ob.getFieldToStyleMap().get("avgOpenFilePerc");
						}
					}
					tRows.add(arr);
				}
				report.addTable(OS_STATS_REPORT_HEADERS[3][1], tableHeader, tRows);
				report.addPara();
				report.addPara();
				addBackSection(report, header, headerText);
				addBackToTop(report);
				tRows.clear();
				tableHeader[1] =  "CPU Time (%)";
				report.addLinkSubHeader(OS_STATS_REPORT_HEADERS[4][1], OS_STATS_REPORT_HEADERS[4][0]);
				report.addPara();
				report.addPara();
				// This column and Host CPU go through getDecimalFormatedVal, while the OSR,
				// context-switch, swap and file-descriptor values are written with plain string
				// concatenation.
				sortDescending(regionModelRowList, "jcpuTimeMillis");
				for (OviewJVMRow ob : regionModelRowList) {
					if (isZero(ob.getJcpuTimeMillis())) {
						break;
					}
					String[][] arr = new String[tableHeader.length][3];
					for (int j = 0; j < tableHeader.length; j++) {
						if (j == 0) {
							arr[j][0] = ob.getJvmName();
							arr[j][1] = "left";
						}
						if (j == 1) {
							arr[j][0] = getDecimalFormatedVal(ob.getJcpuTimeMillis());
							arr[j][1] = "right";
							arr[j][2] = (String) ob.getFieldToStyleMap().get("jcpuTimeMillis");
						}
					}
					tRows.add(arr);
				}
				report.addTable(OS_STATS_REPORT_HEADERS[4][1], tableHeader, tRows);
				report.addPara();
				report.addPara();
				addBackSection(report, header, headerText);
				addBackToTop(report);
				tRows.clear();
				report.addHR();
				tableHeader[1] =  "HOST CPU (%)";
				report.addLinkSubHeader(OS_STATS_REPORT_HEADERS[5][1], OS_STATS_REPORT_HEADERS[5][0]);
				report.addPara();
				report.addPara();
				sortDescending(regionModelRowList, "cpuTimeMillis");
				for (OviewJVMRow ob : regionModelRowList) {
					if (isZero(ob.getCpuTimeMillis())) {
						break;
					}
					String[][] arr = new String[tableHeader.length][3];
					for (int j = 0; j < tableHeader.length; j++) {
						if (j == 0) {
							arr[j][0] = ob.getJvmName();
							arr[j][1] = "left";
						}
						if (j == 1) {
							arr[j][0] = getDecimalFormatedVal(ob.getCpuTimeMillis());
							arr[j][1] = "right";
							arr[j][2] = (String) ob.getFieldToStyleMap().get("cpuTimeMillis");
						}
					}
					tRows.add(arr);
				}
				report.addTable(OS_STATS_REPORT_HEADERS[5][1], tableHeader, tRows);
				report.addPara();
				report.addPara();
				addBackSection(report, header, headerText);
				addBackToTop(report);
				tRows.clear();
				report.addHR();
				// The GC section takes the already fetched list instead of querying again, so both
				// sections describe the same set of JVMs.
				GCStatsReport(regionParams, report, regionModelRowList,GC_STATS_REPORT_HEADERS);	
			} else {
				cmpModeRpt.OsGCStatsCompareModeReports(regionParams, report, regionPageModel, sortParams,OS_STATS_REPORT_HEADERS,GC_STATS_REPORT_HEADERS);

			}

		} catch (Exception e) {
			logger.error("Exception in generate OS Stats Report ", e);
		}
	}

	/**
	 * Writes the GC section from rows the caller has already fetched. The list is sorted in place,
	 * so the caller's order changes. An exception stops the remaining GC tables and is only
	 * logged.
	 */
	public void GCStatsReport(RegionInputParams regionParams, HtmlReportGenerator report,
			List<OviewJVMRow> regionModelRowList, String[][] GC_STATS_REPORT_HEADERS) {

		try {
			String header = REPORT_HEADERS[1][0];
			String headerText = REPORT_HEADERS[1][1];
			report.addLinkHeader(headerText, header);
			report.addPara();
			report.addPara();
			report.addListItems(GC_STATS_REPORT_HEADERS);
			report.addPara();
			report.addPara();

			addBackToTop(report);
			String[] tableHeader = { "JVM Name", "Minor GC Time (ms)" };
			List<String[][]> tRows = new ArrayList<String[][]>();
			report.addLinkSubHeader(GC_STATS_REPORT_HEADERS[0][1], GC_STATS_REPORT_HEADERS[0][0]);
			report.addPara();
			report.addPara();
			sortDescending(regionModelRowList, "minorGCTime");
			for (OviewJVMRow ob : regionModelRowList) {
				if (isZero(ob.getMinorGCTime())) {
					break;
				}
				// The count and time tables use two-slot entries {text, alignment} with no style
				// key, unlike the three-slot entries in the OS tables and the GC overhead table.
				String[][] arr = new String[tableHeader.length][2];
				for (int j = 0; j < tableHeader.length; j++) {
					if (j == 0) {
						arr[j][0] = ob.getJvmName();
						arr[j][1] = "left";
					}
					if (j == 1) {
						arr[j][0] = ob.getMinorGCTime() + "";
						arr[j][1] = "right";
					}					
				}
				tRows.add(arr);
			}
			report.addTable(GC_STATS_REPORT_HEADERS[0][1], tableHeader, tRows);
			report.addPara();
			report.addPara();
			addBackSection(report, header, headerText);
			addBackToTop(report);
			tRows.clear();
			tableHeader[1] = "Major GC Time (ms)" ;
			report.addLinkSubHeader(GC_STATS_REPORT_HEADERS[1][1], GC_STATS_REPORT_HEADERS[1][0]);
			report.addPara();
			report.addPara();
			sortDescending(regionModelRowList, "majorGCTime");
			for (OviewJVMRow ob : regionModelRowList) {
				if (isZero(ob.getMajorGCTime())) {
					break;
				}
				String[][] arr = new String[tableHeader.length][2];
				for (int j = 0; j < tableHeader.length; j++) {
					if (j == 0) {
						arr[j][0] = ob.getJvmName();
						arr[j][1] = "left";
					}
					if (j == 1) {
						arr[j][0] = ob.getMajorGCTime() + "";
						arr[j][1] = "right";
					}					
				}
				tRows.add(arr);
			}
			report.addTable(GC_STATS_REPORT_HEADERS[1][1], tableHeader, tRows);
			report.addPara();
			report.addPara();
			addBackSection(report, header, headerText);
			addBackToTop(report);
			tRows.clear();
			tableHeader[1] = "Minor GC Count" ;
			report.addLinkSubHeader(GC_STATS_REPORT_HEADERS[2][1], GC_STATS_REPORT_HEADERS[2][0]);
			report.addPara();
			report.addPara();
			sortDescending(regionModelRowList, "minorGCCount");
			for (OviewJVMRow ob : regionModelRowList) {
				if (isZero(ob.getMinorGCCount())) {
					break;
				}
				String[][] arr = new String[tableHeader.length][2];
				for (int j = 0; j < tableHeader.length; j++) {
					if (j == 0) {
						arr[j][0] = ob.getJvmName();
						arr[j][1] = "left";
					}
					if (j == 1) {
						arr[j][0] = ob.getMinorGCCount() + "";
						arr[j][1] = "right";
					}					
				}
				tRows.add(arr);
			}
			report.addTable(GC_STATS_REPORT_HEADERS[2][1], tableHeader, tRows);
			report.addPara();
			report.addPara();
			addBackSection(report, header, headerText);
			addBackToTop(report);
			tRows.clear();
			tableHeader[1] = "Major GC Time Count" ;
			report.addLinkSubHeader(GC_STATS_REPORT_HEADERS[3][1], GC_STATS_REPORT_HEADERS[3][0]);
			report.addPara();
			report.addPara();
			sortDescending(regionModelRowList, "majorGCCount");
			for (OviewJVMRow ob : regionModelRowList) {
				if (isZero(ob.getMajorGCCount())) {
					break;
				}
				String[][] arr = new String[tableHeader.length][2];
				for (int j = 0; j < tableHeader.length; j++) {
					if (j == 0) {
						arr[j][0] = ob.getJvmName();
						arr[j][1] = "left";
					}
					if (j == 1) {
						arr[j][0] = ob.getMajorGCCount()+ "";
						arr[j][1] = "right";
					}				
				}
				tRows.add(arr);
			}
			report.addTable(GC_STATS_REPORT_HEADERS[3][1], tableHeader, tRows);
			report.addPara();
			report.addPara();
			addBackSection(report, header, headerText);
			addBackToTop(report);
			tRows.clear();
			tableHeader[1] = "GC Overhead (%)" ;
			report.addLinkSubHeader(GC_STATS_REPORT_HEADERS[4][1], GC_STATS_REPORT_HEADERS[4][0]);
			report.addPara();
			report.addPara();
			sortDescending(regionModelRowList, "gcTimeMillis");
			for (OviewJVMRow ob : regionModelRowList) {
				if (isZero(ob.getPercentGCTime())) {
					break;
				}
				String[][] arr = new String[tableHeader.length][3];
				for (int j = 0; j < tableHeader.length; j++) {
					if (j == 0) {
						arr[j][0] = ob.getJvmName();
						arr[j][1] = "left";
					}
					if (j == 1) {
						arr[j][0] = getDecimalFormatedVal(ob.getPercentGCTime());
						arr[j][1] = "right";
						arr[j][2] = (String) ob.getFieldToStyleMap().get("percentGCTime");
					}					
				}
				tRows.add(arr);
			}
			report.addTable(GC_STATS_REPORT_HEADERS[4][1], tableHeader, tRows);
			report.addPara();
			report.addPara();
			addBackSection(report, header, headerText);
			addBackToTop(report);
			tRows.clear();
			report.addHR();
		} catch (Exception e) {
			logger.error("Exception in generate GC Stats Report ", e);
		}
	}

	/**
	 * Returns a sorted copy, so the caller's list keeps its order. The direction is ascending only
	 * for "asc" in any letter case, and any other value sorts descending.
	 */
	private List<LockRow> sortTopLocksData(List<LockRow> data, RegionInputParams regionParams,
			SortParams sortParams) {
		List<LockRow> result = new ArrayList<LockRow>();
		result.addAll(data);
		boolean isSortOrderAsc = "asc".equalsIgnoreCase(sortParams.getSortDirection());
		TopLocksBean.RowComparator rc = new TopLocksBean.RowComparator(sortParams.getSortProperty(), isSortOrderAsc);
		Collections.sort(result, rc);
		// When set, this limits the result to the first N rows after sorting. For example, 5 rows
		// with "3" give the top 3. A non-numeric value makes parseInt throw NumberFormatException,
		// and a negative value makes subList throw.
		String numberOfRowsToFetch = regionParams.getGeneralParams().getNumRowsToFetch();
		if (numberOfRowsToFetch != null) {
			int numOfRows = Integer.parseInt(numberOfRowsToFetch);
			if (numOfRows < result.size()) {
				// subList returns a view that is backed by the local copy and not by the caller's
				// data.
				result = result.subList(0, numOfRows);
			}
		}
		return result;
	}

	/**
	 * Adds a link back to the "top" anchor, padded with two paragraphs before and after so it
	 * stands apart from the table above.
	 */
	public static void addBackToTop(HtmlReportGenerator report) {
		report.addPara();
		report.addPara();
		report.addHyperlink("top", "Back To Top");
		report.addPara();
		report.addPara();
	}
	/**
	 * Adds a link to a section header anchor, such as the OS or GC header, so the reader can go
	 * back to that section's index after a table.
	 */
	public static void addBackSection(HtmlReportGenerator report,String link,String displayVal) {
		report.addPara();
		report.addPara();
		report.addHyperlink(link, displayVal);
		report.addPara();
	}
}
