package oracle.sysman.e2e.view.ad4j.mar;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.e2e.ad4j.model.workbench.WorkbenchSet;
import oracle.sysman.e2e.ad4j.view.HtmlReportGenerator;
import oracle.sysman.e2e.ad4j.view.ThresholdTree;
import oracle.sysman.e2e.model.ad4j.base.RegionInputParams;
import oracle.sysman.e2e.model.ad4j.base.SortParams;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.model.ad4j.util.JVMDConstants;
import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.oviewjvm.OviewJVMRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.oviewjvm.OviewJVMRow;

public class MarGenerateReport {

	private static final Ad4jLogger logger = Ad4jLogger.getInstance(MarGenerateReport.class);

	MarCompareModeReports cmpModeRpt = new MarCompareModeReports();

	/**
	 * Writes the JVM overview section: a link list, then one table per time metric, each keeping
	 * only JVMs with a non-zero value, largest first. Any exception is logged and the report is
	 * left as far as it got.
	 */
	public void overviewJvmReports(RegionInputParams regionParams, HtmlReportGenerator report)
	{
		List<OviewJVMRow> regionModelRowList = null;

		try
		{
			// Row 8 of REPORT_HEADERS holds the anchor id and the visible title for this section;
			// the same pair is passed to addBackSection so each table links back here.
			String header = REPORT_HEADERS[8][0];
			String headerText = REPORT_HEADERS[8][1];
			report.addLinkHeader(headerText, header);
			report.addPara();
			report.addPara();

			// The first column of each entry is the anchor id used by addListItems and
			// addLinkSubHeader, and the second is the link and table title; index n here matches
			// the n-th table below.
			String[][] JVM_REPORT_HEADERS = {
					{ "jvm_1", "JVMs Ordered By JVM Time" },
					{ "jvm_2", "JVMs Ordered By DB Wait Time" },
					{ "jvm_3", "JVMs Ordered By IO Wait Time" },
					{ "jvm_4", "JVMs Ordered By Lock Wait Time" },
					{ "jvm_5", "JVMs Ordered By Network Wait Time" },
					{ "jvm_6", "JVMs Ordered By RMI Wait Time" },
					{ "jvm_7", "JVMs Ordered By Runnable Wait Time" }
			};

			report.addListItems(JVM_REPORT_HEADERS);
			report.addPara();
			report.addPara();
			addBackToTop(report);

			BaseRegionPageModel regionPageModel = new OviewJVMRegionPageModel();
			SortParams sortParams = new SortParams("jvmTime", SortParams.SORT_DIRECTIONS.DESC);
			// Both COMPARE and COMPARE_TO_SET hand the whole section to the compare mode reports;
			// only other modes build the single-set tables below.
			boolean isCompareMode = regionParams.getWorkbenchParams().getWorkbenchSet().getMode() == WorkbenchSet.DisplayModeEnum.COMPARE || regionParams.getWorkbenchParams().getWorkbenchSet().getMode() == WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET;

			if(!isCompareMode) {
				String[] tableHeader = { "JVM Name", "JVM Time (sec)" };
				List<String[][]> tRows = new ArrayList<String[][]>();

				// Normal Mode report
				report.addLinkSubHeader(JVM_REPORT_HEADERS[0][1], JVM_REPORT_HEADERS[0][0]);
				report.addPara();
				report.addPara();
				// Rows are fetched once and re-sorted in place for each wait metric, so every
				// later section depends on the sortDescending call just before its loop, not on
				// the initial jvmTime sort order.
				regionModelRowList = (List<OviewJVMRow>) initParams(regionPageModel, regionParams, sortParams);
				sortDescending(regionModelRowList, "jvmTime");

				for (OviewJVMRow ob : regionModelRowList) {
					// List was sorted descending on JVM time just above, so the first zero means
					// every later row is zero too; break relies on that order and drops all zero
					// rows from the table.
					if(isZero(ob.getJvmTime())) break;
					String[][] arr = new String[tableHeader.length][2];
					for(int j=0; j<tableHeader.length; j++){
						if(j == 0){
							arr[j][0] = ob.getJvmName();
							arr[j][1] = "left";
						}
						if(j == 1 ) {
							arr[j][0] = ob.getJvmTime()+"";
							arr[j][1] = "right";
						}
					}
					tRows.add(arr);
				}
				report.addTable(JVM_REPORT_HEADERS[0][1], tableHeader, tRows);
				report.addPara();
				report.addPara();
				addBackSection(report, header, headerText);
				addBackToTop(report);
				tRows.clear();

				// The same header array and row list are reused for each section, so the second
				// column title is overwritten and tRows cleared before the next table is built;
				// addTable must have finished with them by then.
				tableHeader[1] = "DB Wait Time (sec)";
				report.addLinkSubHeader(JVM_REPORT_HEADERS[1][1], JVM_REPORT_HEADERS[1][0]);
				report.addPara();
				report.addPara();

				sortDescending(regionModelRowList, "dbWaitTime");

				for (OviewJVMRow ob : regionModelRowList) {
					if(isZero(ob.getDbWaitTime())) break;
					String[][] arr = new String[tableHeader.length][2];
					for(int j=0; j<tableHeader.length; j++){
						if(j == 0){
							arr[j][0] = ob.getJvmName();
							arr[j][1] = "left";
						}
						if(j == 1 ) {
							arr[j][0] = ob.getDbWaitTime()+"";
							arr[j][1] = "right";
						}
					}
					tRows.add(arr);
				}
				report.addTable(JVM_REPORT_HEADERS[1][1], tableHeader, tRows);
				report.addPara();
				report.addPara();
				addBackSection(report, header, headerText);
				addBackToTop(report);
				tRows.clear();

				tableHeader[1] = " IO Wait Time (sec)";
				report.addLinkSubHeader(JVM_REPORT_HEADERS[2][1], JVM_REPORT_HEADERS[2][0]);
				report.addPara();
				report.addPara();

				sortDescending(regionModelRowList, "ioWaitTime");

				for (OviewJVMRow ob : regionModelRowList) {
					if(isZero(ob.getIoWaitTime())) break;
					String[][] arr = new String[tableHeader.length][2];
					for(int j=0; j<tableHeader.length; j++){
						if(j == 0){
							arr[j][0] = ob.getJvmName();
							arr[j][1] = "left";
						}
						if(j == 1 ) {
							arr[j][0] = ob.getIoWaitTime()+"";
							arr[j][1] = "right";
						}
					}
					tRows.add(arr);
				}
				report.addTable(JVM_REPORT_HEADERS[2][1], tableHeader, tRows);
				report.addPara();
				report.addPara();
				addBackSection(report, header, headerText);
				addBackToTop(report);
				tRows.clear();

				tableHeader[1] = " Lock Wait Time (sec)";
				report.addLinkSubHeader(JVM_REPORT_HEADERS[3][1], JVM_REPORT_HEADERS[3][0]);
				report.addPara();
				report.addPara();

				sortDescending(regionModelRowList, "lockTime");

				for (OviewJVMRow ob : regionModelRowList) {
					if(isZero(ob.getLockTime())) break;
					String[][] arr = new String[tableHeader.length][2];
					for(int j=0; j<tableHeader.length; j++){
						if(j == 0){
							arr[j][0] = ob.getJvmName();
							arr[j][1] = "left";
						}
						if(j == 1 ) {
							arr[j][0] = ob.getLockTime()+"";
							arr[j][1] = "right";
						}
					}
					tRows.add(arr);
				}
				report.addTable(JVM_REPORT_HEADERS[3][1], tableHeader, tRows);
				report.addPara();
				report.addPara();
				addBackSection(report, header, headerText);
				addBackToTop(report);
				tRows.clear();

				tableHeader[1] = " Network Wait Time (sec)";
				report.addLinkSubHeader(JVM_REPORT_HEADERS[4][1], JVM_REPORT_HEADERS[4][0]);
				report.addPara();
				report.addPara();

				sortDescending(regionModelRowList, "networkWaitTime");

				for (OviewJVMRow ob : regionModelRowList) {
					if(isZero(ob.getNetworkWaitTime())) break;
					String[][] arr = new String[tableHeader.length][2];
					for(int j=0; j<tableHeader.length; j++){
						if(j == 0){
							arr[j][0] = ob.getJvmName();
							arr[j][1] = "left";
						}
						if(j == 1 ) {
							arr[j][0] = ob.getNetworkWaitTime()+"";
							arr[j][1] = "right";
						}
					}
					tRows.add(arr);
				}
				report.addTable(JVM_REPORT_HEADERS[4][1], tableHeader, tRows);
				report.addPara();
				report.addPara();
				addBackSection(report, header, headerText);
				addBackToTop(report);
				tRows.clear();

				tableHeader[1] = " RMI Wait Time (sec)";
				report.addLinkSubHeader(JVM_REPORT_HEADERS[5][1], JVM_REPORT_HEADERS[5][0]);
				report.addPara();
				report.addPara();

				sortDescending(regionModelRowList, "rmiWaitTime");

				for (OviewJVMRow ob : regionModelRowList) {
					if(isZero(ob.getRmiWaitTime())) break;
					String[][] arr = new String[tableHeader.length][2];
					for(int j=0; j<tableHeader.length; j++){
						if(j == 0){
							arr[j][0] = ob.getJvmName();
							arr[j][1] = "left";
						}
						if(j == 1 ) {
							arr[j][0] = ob.getRmiWaitTime()+"";
							arr[j][1] = "right";
						}
					}
					tRows.add(arr);
				}
				report.addTable(JVM_REPORT_HEADERS[5][1], tableHeader, tRows);
				report.addPara();
				report.addPara();
				addBackSection(report, header, headerText);
				addBackToTop(report);
				tRows.clear();

				tableHeader[1] = " Runnable Wait Time (sec)";
				report.addLinkSubHeader(JVM_REPORT_HEADERS[6][1], JVM_REPORT_HEADERS[6][0]);
				report.addPara();
				report.addPara();

				sortDescending(regionModelRowList, "runnableTime");

				for (OviewJVMRow ob : regionModelRowList) {
					if(isZero(ob.getRunnableTime())) break;
					String[][] arr = new String[tableHeader.length][2];
					for(int j=0; j<tableHeader.length; j++){
						if(j == 0){
							arr[j][0] = ob.getJvmName();
							arr[j][1] = "left";
						}
						if(j == 1 ) {
							arr[j][0] = ob.getRunnableTime()+"";
							arr[j][1] = "right";
						}
					}
					tRows.add(arr);
				}
				report.addTable(JVM_REPORT_HEADERS[6][1], tableHeader, tRows);
				report.addPara();
				report.addPara();
				addBackSection(report, header, headerText);
				addBackToTop(report);
			} else {
				// Compare Mode Report
				cmpModeRpt.overviewJvmCompareModeReports(regionParams,report,regionPageModel,sortParams,JVM_REPORT_HEADERS);
			}
		} catch(Exception e){
			// The message names methodReports although this is the JVM overview section.
			logger.error("Exception in generate methodReports ", e);
		}
	}

	/**
	 * Writes one threshold violation table per JVM, with JVMs in name order, listing only metrics
	 * whose value exceeds the warning threshold. Any exception is logged and ends the section
	 * early.
	 */
	public void jvmThresholdReports(RegionInputParams regionParams, HtmlReportGenerator report)
	{
		List<OviewJVMRow> regionModelRowList = null;

		try {
			String header = REPORT_HEADERS[22][0];
			String headerText = REPORT_HEADERS[22][1];
			report.addLinkHeader(headerText, header);
			report.addPara();
			report.addPara();

			BaseRegionPageModel regionPageModel = new OviewJVMRegionPageModel();
			SortParams sortParams = new SortParams("jvmTime", SortParams.SORT_DIRECTIONS.DESC);
			boolean isCompareMode = regionParams.getWorkbenchParams().getWorkbenchSet().getMode() == WorkbenchSet.DisplayModeEnum.COMPARE || regionParams.getWorkbenchParams().getWorkbenchSet().getMode() == WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET;

			// Compare mode hands off to the compare mode reports and returns, so the single-set
			// tables are never added after it.
			if(isCompareMode) {
				cmpModeRpt.jvmThresholdCompareModeReports(regionParams,report,regionPageModel,sortParams,REPORT_HEADERS);
				return;
			}

			regionModelRowList = (List<OviewJVMRow>) initParams(regionPageModel, regionParams, sortParams);
			sortAscending(regionModelRowList, "jvmName");

			report.addPara();
			report.addPara();

			int mapSize = regionModelRowList.size();
			// One anchor and title pair per JVM, built from the JVM name; two JVMs with the same
			// name would share an anchor id.
			String[][] THRESHOLD_REPORT_HEADERS = new String[mapSize][2];
			int count = 0;
			for (OviewJVMRow ob : regionModelRowList) {
				THRESHOLD_REPORT_HEADERS[count][0] = "threshold_" + ob.getJvmName();
				THRESHOLD_REPORT_HEADERS[count][1] = "Threshold Violations for JVM: " + ob.getJvmName();
				count++;
			}
			report.addListItems(THRESHOLD_REPORT_HEADERS);
			report.addPara();
			report.addPara();

			addBackToTop(report);
			String[] tableHeader = { "Threshold Name", "Warning Threshold", "Critical Threshold", "Value" };
			count = 0;
			// count walks in step with this loop so each table uses the anchor pair built for the
			// same JVM in the loop above; both loops must iterate the same list in the same order.
			for (OviewJVMRow ob : regionModelRowList) {
				report.addLinkSubHeader(THRESHOLD_REPORT_HEADERS[count][1], THRESHOLD_REPORT_HEADERS[count][0]);
				report.addPara();
				report.addPara();
				List<String[][]> tRows = new ArrayList<String[][]>();

				// rows follow the order of the THRESHOLD_NAME enum
				for(JVMDConstants.THRESHOLD_NAME thresholdName: JVMDConstants.THRESHOLD_NAME.values()) {
					String thresNameStr = thresholdName.name();
					int[] thresholdVals = (int[]) ob.getJvmThresholdValuesMap().get(thresNameStr);
					Number fieldValue = ob.getFieldValueForThresholdMetric(thresNameStr);
					// A metric is listed only when both a value and a threshold pair exist and the
					// value is strictly above the warning level; a value equal to the warning
					// threshold is skipped, so a row here always gets a colour below.
					if(fieldValue == null || thresholdVals == null || thresholdVals.length == 0 || (fieldValue.floatValue() <= thresholdVals[0])){
						continue;
					}
					// Each cell holds text, alignment and inline style; only the value cell gets a
					// non-empty style.
					String[][] arr = new String[tableHeader.length][3];
					arr[0][0] = ThresholdTree.getMetricName(thresNameStr);
					arr[0][1] = "left"; // threshold name
					arr[0][2] = "";

					arr[1][0] = String.valueOf(thresholdVals[0]);
					arr[1][1] = "right"; // warning threshold
					arr[1][2] = "";

					// Reads index 1 after only checking that the array is not empty; a one-element
					// threshold array throws here and the catch below ends the whole report.
					arr[2][0] = String.valueOf(thresholdVals[1]);
					arr[2][1] = "right";  // critical threshold
					arr[2][2] = "";

					// The shown value is truncated with intValue while the comparisons use
					// floatValue, so 80.5 against a critical of 80 shows as 80 yet is coloured
					// red.
					arr[3][0] = String.valueOf(fieldValue.intValue());
					arr[3][1] = "right";  // value
					String fieldStyle = "";
					// Critical is tested before warning because any value above critical is also
					// above warning. With warning 50 and critical 80, a value of 90 gets red and
					// 60 gets yellow.
					if ((fieldValue.floatValue() > thresholdVals[1])) {
						fieldStyle = "background-color:#CC3333;";
					} else if ((fieldValue.floatValue() > thresholdVals[0])) {
						fieldStyle = "background-color:#FFFF66;";
					}
					arr[3][2] = fieldStyle;

					tRows.add(arr);
				}
				report.addTable(THRESHOLD_REPORT_HEADERS[count][1], false, tableHeader, tRows);
				addBackSection(report, header, headerText);
				addBackToTop(report);
				tRows.clear();
				count++;
				report.addPara();
				report.addPara();
			}
		} catch(Exception e){
			logger.error("Exception in generate jvmThresholdReports ", e);
		}
	}
}
