package oracle.sysman.e2e.view.ad4j.mar;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import oracle.sysman.e2e.ad4j.model.workbench.WorkbenchSet;
import oracle.sysman.e2e.ad4j.view.HtmlReportGenerator;
import oracle.sysman.e2e.model.ad4j.base.RegionInputParams;
import oracle.sysman.e2e.model.ad4j.base.SortParams;
import oracle.sysman.e2e.model.ad4j.mar.MarReportingModelBean;
import oracle.sysman.e2e.model.ad4j.ui.MonitorRecent;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRow;
import oracle.sysman.e2e.view.ad4j.commonUtil;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;

public class MarGenerateReport {
	private static final Ad4jLogger logger = Ad4jLogger.getInstance(MarGenerateReport.class);

	/**
	 * The same key/title pairs as REPORT_HEADERS, listed in report output order with threshold
	 * violations first. Some titles keep a leading space.
	 */
	public static String[][] ORDERED_REPORT_HEADERS = { { "Threshold_vio", "Threshold Violations" },
			{ "JVM", "JVM Statistics" },
			{ "OS_stats", "OS Statistics" },
			{ "GC_stats", "GC Statistics" },
			{ "Req", "Requests Statistics" },
			{ "RequestIn", " Request Instances Statistics" },
			{ "Session", "Session Statistics" },
			{ "User", "User Statistics" },
			{ "Application", "Application Statistics" },
			{ "Thread", "Thread Statistics" },
			{ "Meth", " Method Statistics" },
			{ "Class", " Class Statistics" },
			{ "Packages", " Packages Statistics" },
			{ "Databases", " Databases Statistics" },
			{ "Sql", " SQLs Statistics" },
			{ "DBEvents", " Database Events Statistics" },
			{ "DBSchema", "Database Schema Statistics" },
			{ "DBModule", "Database Modules Statistics" },
			{ "DBActions", "Database Actions Statistics" },
			{ "OthExtResc", "Other External Resources Statistics" },
			{ "Locks", "Locks Statistics" },
			{ "Files", "Files Statistics" },
			{ "SuppInfo", "Supplemental Information" }
	};

	/**
	 * Holds the same 23 entries as ORDERED_REPORT_HEADERS in a different order, with threshold
	 * violations last.
	 */
	public static String REPORT_HEADERS[][] = { { "OS_stats", "OS Statistics" },
			{ "GC_stats", "GC Statistics" },
			{ "Req", "Requests Statistics" },
			{ "Thread", "Thread Statistics" },
			{ "Meth", " Method Statistics" },
			{ "RequestIn", " Request Instances Statistics" },
			{ "Session", "Session Statistics" },
			{ "Application", "Application Statistics" },
			{ "JVM", "JVM Statistics" },
			{ "User", "User Statistics" },
			{ "Class", " Class Statistics" },
			{ "Packages", " Packages Statistics" },
			{ "Databases", " Databases Statistics" },
			{ "Sql", " SQLs Statistics" },
			{ "DBEvents", " Database Events Statistics" },
			{ "DBSchema", "Database Schema Statistics" },
			{ "DBModule", "Database Modules Statistics" },
			{ "DBActions", "Database Actions Statistics" },
			{ "OthExtResc", "Other External Resources Statistics" },
			{ "Locks", "Locks Statistics" },
			{ "Files", "Files Statistics" },
			{ "SuppInfo", "Supplemental Information" },
			{ "Threshold_vio", "Threshold Violations" }
	};
	MarCompareModeReports cmpModeRpt = new MarCompareModeReports();

	private static void initAndUpdateMonitorRecentDataSource(BaseRegionPageModel regionPageModel,
			RegionInputParams regionParams) {
		MonitorRecent mr = regionParams.getGeneralParams().getMarDataSource();
		MonitorRecent mrCompare = regionParams.getGeneralParams().getMarCompareWithDataSource();
		// A null source is not passed to the page model, which keeps whatever source it already
		// has or creates during initializeData.
		if (mr != null) {
			regionPageModel.setDataSource(mr);
		}
		if (mrCompare != null) {
			regionPageModel.setCompareWithDataSource(mrCompare);
		}

		// initializeData runs after any stored data sources are applied, so the page model reuses
		// them. Its own sources are then copied back into the general params only where none were
		// stored before, so later regions share the same pair.
		regionPageModel.initializeData();

		if (mr == null) {
			regionParams.getGeneralParams().setMarDataSource(regionPageModel.getDataSource());
		}
		if (mrCompare == null) {
			regionParams.getGeneralParams().setMarCompareWithDataSource(regionPageModel.getCompareWithDataSource());
		}
	}

	public static void initializeRegionParams(BaseRegionPageModel regionPageModel,
			RegionInputParams regionParams, SortParams sortParams, String numRowsToFetch) {

		// A null or empty row count falls back to "10" before it is stored in the general params.
		if (numRowsToFetch == null || numRowsToFetch.isEmpty()) {
			numRowsToFetch = "10";
		}
		regionParams.getGeneralParams().setNumRowsToFetch(numRowsToFetch);
		regionPageModel.setRegionInputParams(regionParams);
		regionPageModel.setSortParams(sortParams);

		// Input and sort params must be set on the page model before the data sources are
		// initialized, and the sources must be set before populateData runs.
		initAndUpdateMonitorRecentDataSource(regionPageModel, regionParams);

		regionPageModel.populateData();
	}

	// Returns RegionPagemodel row list
	public static List<? extends BaseRow> initParams(BaseRegionPageModel regionPageModel,
			RegionInputParams regionParams, SortParams sortParams, String numRowsToFetch) {

		initializeRegionParams(regionPageModel, regionParams, sortParams, numRowsToFetch);
		return regionPageModel.getRegionModelRowList();
	}

	// Returns RegionPagemodel row list, fetching 10 rows, or 50 rows in the
	// compare modes
	public static List<? extends Object> initParams(BaseRegionPageModel regionPageModel,
			RegionInputParams regionParams, SortParams sortParams) {
		// The row count depends only on the workbench mode: COMPARE and COMPARE_TO_SET fetch 50
		// rows, and every other mode fetches 10. The workbench params and set must not be null.
		if (regionParams.getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE
				&& regionParams.getWorkbenchParams().getWorkbenchSet()
						.getMode() != WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET) {
			initializeRegionParams(regionPageModel, regionParams, sortParams, "10");

		} else {
			initializeRegionParams(regionPageModel, regionParams, sortParams, "50");

		}

		return regionPageModel.getRegionModelRowList();
	}

	/**
	 * Adds a table with the report start time, end time, duration and sample
	 * count.
	 */
	public void marTimeReport(RegionInputParams regionParams, HtmlReportGenerator report, MarReportingModelBean model) {
		try {
			// Times are epoch milliseconds, so dividing by 1000 gives whole seconds, truncated;
			// for example 3,600,500 ms gives 3600. The value is negative if the end is before the
			// start.
			Long reportDuration = (regionParams.getGeneralParams().getEndTimeLong()
					- regionParams.getGeneralParams().getStartTimeLong()) / 1000;
			String endTime = UIUtil.getStringFromDate(new Date(regionParams.getGeneralParams().getEndTimeLong()),
					"EEEE, MMMM dd, yyyy hh:mm:ss aa z");
			String startTime = UIUtil.getStringFromDate(new Date(regionParams.getGeneralParams().getStartTimeLong()),
					"EEEE, MMMM dd, yyyy hh:mm:ss aa z");

			// Count samples in the report time window
			Long sampleCount = model.getSampleCounts(regionParams.getGeneralParams().getStartTimeLong(),
					regionParams.getGeneralParams().getEndTimeLong(), regionParams.getGeneralParams().getJvmIds(), null);

			String[] tableHeader = { "Report Start Time", "Report End Time", "Total Report Time (sec)",
					"Sample Counts" };

			List<String[][]> tRows = new ArrayList<String[][]>();
			// [][0] - Value, [][1] - Value Alignment
			String[][] arr = new String[tableHeader.length][2];
			for (int j = 0; j < tableHeader.length; j++) {
				if (j == 0) {
					arr[j][0] = startTime;
					arr[j][1] = "left";
				}
				if (j == 1) {
					arr[j][0] = endTime;
					arr[j][1] = "left";
				}
				if (j == 2) {
					arr[j][0] = String.valueOf(reportDuration);
					arr[j][1] = "right";
				}

				if (j == 3) {
					arr[j][0] = String.valueOf(sampleCount);
					arr[j][1] = "right";
				}
			}
			// The time report is a single row.
			tRows.add(arr);

			// Add table to report
			report.addTable("marTimeReport", tableHeader, tRows);

			// The two blank paragraphs separate this table from the next section.
			report.addPara();
			report.addPara();

		} catch (Exception e) {
			logger.error("Exception in generate marTimeReport ", e);
		}
	}
	
	

	/**
	 * Builds the same table as marTimeReport with a leading Timeline column and two rows, Current
	 * and Baseline. Both rows use the same JVM ids.
	 */
	public void marCmpModeTimeReport(RegionInputParams regionParams, HtmlReportGenerator report, MarReportingModelBean model) {
        try {
            // Current Time window
            Long reportDuration = (regionParams.getGeneralParams().getEndTimeLong() - regionParams.getGeneralParams().getStartTimeLong()) / 1000;
            String currentEndTime = UIUtil.getStringFromDate(new Date(regionParams.getGeneralParams().getEndTimeLong()),
                    "EEEE, MMMM dd, yyyy hh:mm:ss aa z");
            String currentStartTime = UIUtil.getStringFromDate(new Date(regionParams.getGeneralParams().getStartTimeLong()),
                    "EEEE, MMMM dd, yyyy hh:mm:ss aa z");

            // Count samples in the current time window
            Long sampleCount = model.getSampleCounts(regionParams.getGeneralParams().getStartTimeLong(),
                    regionParams.getGeneralParams().getEndTimeLong(), regionParams.getGeneralParams().getJvmIds(), null);

            // base line
            Long cmpEndTimeMillis = regionParams.getGeneralParams().getCompareWithEndTimeLong();
            // The compare-with times are unboxed when the Date objects are built, so a null value
            // throws and is caught below, which skips the table.
            Long cmpStartTimeMillis = regionParams.getGeneralParams().getCompareWithStartTimeLong();
            String baseEndTime = UIUtil.getStringFromDate(new Date(cmpEndTimeMillis),
                    "EEEE, MMMM dd, yyyy hh:mm:ss aa z");
            String baseStartTime = UIUtil.getStringFromDate(new Date(cmpStartTimeMillis),
                    "EEEE, MMMM dd, yyyy hh:mm:ss aa z");
            Long baseReportDuration = (cmpEndTimeMillis - cmpStartTimeMillis) / 1000;

            // The baseline sample count is limited to the workbench set's baseline trace id.
            Long baseSampleCount = model.getSampleCounts(cmpStartTimeMillis, cmpEndTimeMillis,
                    regionParams.getGeneralParams().getJvmIds(),
                    regionParams.getWorkbenchParams().getWorkbenchSet().getCompareToBaselineTraceId());

            String[] tableHeader = { "Timeline", "Report Start Time", "Report End Time", "Total Report Time (sec)",
                    "Sample Counts" };

            List<String[][]> tRows = new ArrayList<String[][]>();
            // [][0] - Value, [][1] - Value Alignment
            String[][] arr = new String[tableHeader.length][2];
            // Current;
            for (int j = 0; j < tableHeader.length; j++) {
                if (j == 0) {
                    arr[j][0] = "Current";
                    arr[j][1] = "left";
                }
                if (j == 1) {
                    arr[j][0] = currentStartTime;
                    arr[j][1] = "left";
                }
                if (j == 2) {
                    arr[j][0] = currentEndTime;
                    arr[j][1] = "left";
                }
                if (j == 3) {
                    arr[j][0] = String.valueOf(reportDuration);
                    arr[j][1] = "right";
                }
                if (j == 4) {
                    arr[j][0] = String.valueOf(sampleCount);
                    arr[j][1] = "right";
                }
            }
            tRows.add(arr);

            String[][] arrBase = new String[tableHeader.length][2];

            for (int j = 0; j < tableHeader.length; j++) {
                if (j == 0) {
                    arrBase[j][0] = "Baseline";
                    arrBase[j][1] = "left";
                }
                if (j == 1) {
                    arrBase[j][0] = baseStartTime;
                    arrBase[j][1] = "left";
                }
                if (j == 2) {
                    arrBase[j][0] = baseEndTime;
                    arrBase[j][1] = "left";
                }
                if (j == 3) {
                    arrBase[j][0] = String.valueOf(baseReportDuration);
                    arrBase[j][1] = "right";
                }

                if (j == 4) {
                    arrBase[j][0] = String.valueOf(baseSampleCount);
                    arrBase[j][1] = "right";
                }
            }
            tRows.add(arrBase);

            // Add table to report
            report.addTable("marTimeReport", tableHeader, tRows);

            report.addPara();
            report.addPara();

        } catch (Exception e) {
            logger.error("Exception in generate marTimeReport ", e);
        }
    }

	/**
	 * Each entry of assocTgtList is one JVM's data indexed by column.
	 */
	public void marTargetReport(RegionInputParams regionParams, HtmlReportGenerator report, List<String[]> assocTgtList) {
		// One row per JVM: target, associated target and type, host, heap
		// sizes, start time, vendor, version and platform
		try {
			String[] tableHeader = {"JVM Target", "Associated Target", "Associated Target Type", "Host",
					"Min. Heap Size(GB)", "Max. Heap Size(GB)", "JVM Start Time", "JVM Vendor",
					"JVM Version", "Platform"};

			List<String[][]> tRows = new ArrayList<String[][]>();
			for (String[] jvmData : assocTgtList) {
				// [][0] - Value, [][1] - Value Alignment
				String[][] arr = new String[tableHeader.length][2];
				for (int j = 0; j < tableHeader.length; j++) {
					// Columns 0-3 and 7-9 are copied straight from jvmData at the same index, so
					// each entry of assocTgtList must hold at least ten values in header order.
					// Null values show as "n/a".
					if (j == 0 || j == 1 || j == 2 || j == 3 || j == 7 || j == 8 || j == 9) {
						if (jvmData[j] == null) {
							arr[j][0] = "n/a";
						} else {
							arr[j][0] = jvmData[j];
						}
						arr[j][1] = "left";
					}

					if (j == 4 || j == 5) {
						double value = 0.0;
						value = (Double) commonUtil.parseString2Numeric(jvmData[j], value);
						if (value > 0) {
							// Heap sizes are parsed as a double, with 0.0 as the fallback, and
							// divided by 1.024E06 only when positive; for example 2048000 becomes
							// 2.0. Zero or unparsable values stay at 0 rather than being divided.
							value = value / 1.024E06;
						}

						arr[j][0] = getDecimalFormatedVal(value);
						arr[j][1] = "right";
					}
					if (j == 6) {
						Long strtTime = new Long(0);
						// An unparsable start time falls back to 0, which is formatted as the
						// epoch date rather than "n/a".
						strtTime = (Long) commonUtil.parseString2Numeric(jvmData[j], strtTime);

						String strTimeFormatted = UIUtil.getStringFromDate(new Date(strtTime),
								"EEEE, MMMM dd, yyyy hh:mm:ss aa z");

						arr[j][0] = strTimeFormatted;
						arr[j][1] = "left";
					}
				}
				tRows.add(arr);
			}

			// This flag is passed to addTable so the report can allow very long values in cells.
			boolean reallyLongValuesInCell = true;
			report.addTable("marTargetReport", reallyLongValuesInCell, tableHeader, tRows);

			report.addPara();
			report.addPara();
		} catch (Exception e) {
			logger.error("Exception in generate marTargetReport ", e);
		}
	}

}
