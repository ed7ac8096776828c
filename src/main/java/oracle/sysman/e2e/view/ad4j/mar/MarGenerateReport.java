/*
 * Builds the HTML sections of a MAR monitoring report, one public method per section, each writing
 * a heading, a list of sub-section links, tables and back-links into a shared HtmlReportGenerator.
 * A section creates a region page model, picks a sort key and calls initParams, which stores the
 * row limit, sort and cached data sources on the model and populates it before its rows are read
 * and turned into value/alignment cells. In COMPARE and COMPARE_TO_SET modes most sections hand
 * the same model, first sort and header array to the MarCompareModeReports field instead of
 * writing tables. The request tables fill two caller-owned maps, stack hash to line hash and
 * request to expanded call tree, which supplementInfoReports later reads to write call-tree and
 * stack tables, so the request section has to be written first. Static helpers handle zero tests,
 * number formatting, map sorting and stack link strings.
 */
package oracle.sysman.e2e.view.ad4j.mar;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import oracle.sysman.e2e.ad4j.model.workbench.WorkbenchSet;
import oracle.sysman.e2e.ad4j.view.HtmlReportGenerator;
import oracle.sysman.e2e.ad4j.view.ThresholdTree;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.base.RegionInputParams;
import oracle.sysman.e2e.model.ad4j.base.SortParams;
import oracle.sysman.e2e.model.ad4j.mar.MarReportingModelBean;
import oracle.sysman.e2e.model.ad4j.ui.MonitorRecent;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.model.ad4j.util.JVMDConstants;
import oracle.sysman.e2e.pagemodel.ad4j.aggstack.AggStackRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.aggstack.AggStackRow;
import oracle.sysman.e2e.pagemodel.ad4j.app.ApplicationRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.app.ApplicationRow;
import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRow;
import oracle.sysman.e2e.pagemodel.ad4j.base.MergedRow;
import oracle.sysman.e2e.pagemodel.ad4j.database.DatabaseRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.database.DatabaseRow;
import oracle.sysman.e2e.pagemodel.ad4j.dbaction.DBActionRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.dbaction.DBActionRow;
import oracle.sysman.e2e.pagemodel.ad4j.dbevent.DBEventRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.dbevent.DBEventRow;
import oracle.sysman.e2e.pagemodel.ad4j.dbmodule.DBModuleRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.dbmodule.DBModuleRow;
import oracle.sysman.e2e.pagemodel.ad4j.dbschema.DBSchemaRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.dbschema.DBSchemaRow;
import oracle.sysman.e2e.pagemodel.ad4j.file.FileRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.file.FileRow;
import oracle.sysman.e2e.pagemodel.ad4j.klass.ClassRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.klass.ClassRow;
import oracle.sysman.e2e.pagemodel.ad4j.lockanalysis.toplocks.LockRow;
import oracle.sysman.e2e.pagemodel.ad4j.lockanalysis.toplocks.TopLocksBean;
import oracle.sysman.e2e.pagemodel.ad4j.method.MethodRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.method.MethodRow;
import oracle.sysman.e2e.pagemodel.ad4j.othexresource.OthExResourceRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.othexresource.OthExResourceRow;
import oracle.sysman.e2e.pagemodel.ad4j.oviewjvm.OviewJVMRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.oviewjvm.OviewJVMRow;
import oracle.sysman.e2e.pagemodel.ad4j.pkg.PackageRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.pkg.PackageRow;
import oracle.sysman.e2e.pagemodel.ad4j.request.TopRequestsBean;
import oracle.sysman.e2e.pagemodel.ad4j.requestinstance.RequestInstanceRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.requestinstance.RequestInstanceRow;
import oracle.sysman.e2e.pagemodel.ad4j.session.SessionRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.session.SessionRow;
import oracle.sysman.e2e.pagemodel.ad4j.sql.SQLRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.sql.SQLRow;
import oracle.sysman.e2e.pagemodel.ad4j.thread.ThreadRow;
import oracle.sysman.e2e.pagemodel.ad4j.thread.TopThreadsBean;
import oracle.sysman.e2e.pagemodel.ad4j.user.UserRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.user.UserRow;
import oracle.sysman.e2e.view.ad4j.commonUtil;
import oracle.sysman.e2e.view.ad4j.request.Request;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;
import org.apache.commons.beanutils.BeanComparator;
import org.apache.commons.collections.comparators.ComparableComparator;
import org.apache.commons.collections.comparators.ReverseComparator;

/**
 * Unchecked and boxing warnings are silenced for the whole class because every row list comes back
 * from initParams as a wildcard list and is cast to a concrete row type, and numeric row getters
 * are boxed and unboxed throughout the table-building code.
 */
@SuppressWarnings({"unchecked", "boxing"})
public class MarGenerateReport {

	// Shared by every method; each section method catches its own exceptions and logs them here
	// instead of throwing, so a failure ends only that section, and nothing already written to the
	// report is removed by this class.
	private static final Ad4jLogger logger = Ad4jLogger.getInstance(MarGenerateReport.class);

	// Holds the same 23 anchor-id and title pairs as REPORT_HEADERS, arranged in a different
	// sequence; column 0 is the anchor id and column 1 the visible section title.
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

	// Anchor id and title per top-level section, read by fixed position: 0 OS, 1 GC, 2 Req, 3
	// Thread, 4 Meth, 5 RequestIn, 6 Session, 7 Application, 8 JVM, 9 User, 10 Class, 11 Packages,
	// 12 Databases, 13 Sql, 14 DBEvents, 15 DBSchema, 16 DBModule, 17 DBActions, 18 OthExtResc, 19
	// Locks, 20 Files, 21 SuppInfo, 22 Threshold_vio. Inserting or moving an entry changes which
	// anchor and title every later method writes, and breaks back-links that use those indexes.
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
	// Compare-mode renderer; in COMPARE and COMPARE_TO_SET modes the section methods pass it their
	// freshly built page model, first sort key and sub-section header array, and write nothing
	// further themselves after the link list.
	MarCompareModeReports cmpModeRpt = new MarCompareModeReports();

	// Attaches the current and compare-with data sources cached in the general params to the page
	// model, initialises the model, and caches back any source that was missing, so the first page
	// model initialised this way sets up the sources that later page models of the same report are
	// given.
	private static void initAndUpdateMonitorRecentDataSource(BaseRegionPageModel regionPageModel,
			RegionInputParams regionParams) {
		// Either source may be null when nothing has cached one in the general params yet.
		MonitorRecent mr = regionParams.getGeneralParams().getMarDataSource();
		MonitorRecent mrCompare = regionParams.getGeneralParams().getMarCompareWithDataSource();
		// Only non-null sources are pushed into the model; a null one leaves the model with
		// whatever it has of its own.
		if (mr != null) {
			regionPageModel.setDataSource(mr);
		}
		if (mrCompare != null) {
			regionPageModel.setCompareWithDataSource(mrCompare);
		}

		// Runs after the sources are set and before the caching below, so the values cached are
		// exactly what the model holds once initialised.
		regionPageModel.initializeData();

		// Nothing was cached before, so store the model's own current source for later sections to
		// share.
		if (mr == null) {
			regionParams.getGeneralParams().setMarDataSource(regionPageModel.getDataSource());
		}
		// Same caching for the compare-with source, so the baseline side is shared in the same
		// way.
		if (mrCompare == null) {
			regionParams.getGeneralParams().setMarCompareWithDataSource(regionPageModel.getCompareWithDataSource());
		}
	}

	// Prepares a page model for one fetch: stores the row limit in the general params, hands the
	// model the input and sort params, attaches data sources, then populates it; the rows are
	// afterwards available from getRegionModelRowList.
	public static void initializeRegionParams(BaseRegionPageModel regionPageModel,
			RegionInputParams regionParams, SortParams sortParams, String numRowsToFetch) {

		// A null or empty limit becomes "10"; the four-argument initParams is called with null in
		// several tables and relies on this default.
		if (numRowsToFetch == null || numRowsToFetch.isEmpty()) {
			numRowsToFetch = "10";
		}
		// Stored in the shared general params rather than on the model, so it persists between
		// calls; sortTopLocksData reads it back to trim the lock tables.
		regionParams.getGeneralParams().setNumRowsToFetch(numRowsToFetch);
		regionPageModel.setRegionInputParams(regionParams);
		regionPageModel.setSortParams(sortParams);

		// Data sources are attached and initialised before populateData, which fills the row list
		// that callers then read.
		initAndUpdateMonitorRecentDataSource(regionPageModel, regionParams);

		regionPageModel.populateData();
	}

	// Returns RegionPagemodel row list
	public static List<? extends BaseRow> initParams(BaseRegionPageModel regionPageModel,
			RegionInputParams regionParams, SortParams sortParams, String numRowsToFetch) {

		// Each call repopulates the same model, so a section can reuse one model object for many
		// tables by changing only the sort params between calls.
		initializeRegionParams(regionPageModel, regionParams, sortParams, numRowsToFetch);
		return regionPageModel.getRegionModelRowList();
	}

	// Returns RegionPagemodel row list, fetching 10 rows, or 50 rows in the
	// compare modes
	public static List<? extends Object> initParams(BaseRegionPageModel regionPageModel,
			RegionInputParams regionParams, SortParams sortParams) {
		// Row limit depends on the workbench mode: COMPARE and COMPARE_TO_SET fetch 50 rows, every
		// other mode fetches 10.
		if (regionParams.getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE
				&& regionParams.getWorkbenchParams().getWorkbenchSet()
						.getMode() != WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET) {
			initializeRegionParams(regionPageModel, regionParams, sortParams, "10");

		} else {
			initializeRegionParams(regionPageModel, regionParams, sortParams, "50");

		}

		// Returned as a wildcard list; each caller casts it to the row type of the page model it
		// passed in.
		return regionPageModel.getRegionModelRowList();
	}

	/**
	 * Adds a table with the report start time, end time, duration and sample
	 * count.
	 */
	public void marTimeReport(RegionInputParams regionParams, HtmlReportGenerator report, MarReportingModelBean model) {
		// Any failure, such as a null start or end time being unboxed, is logged in the catch
		// below and the time table is then left out of the report.
		try {
			// Window length in whole seconds by integer division of the millisecond difference:
			// start 0 and end 3,600,500 give 3600.
			Long reportDuration = (regionParams.getGeneralParams().getEndTimeLong()
					- regionParams.getGeneralParams().getStartTimeLong()) / 1000;
			// The same long weekday, month, day, year, time and zone pattern is used for every
			// timestamp this class prints.
			String endTime = UIUtil.getStringFromDate(new Date(regionParams.getGeneralParams().getEndTimeLong()),
					"EEEE, MMMM dd, yyyy hh:mm:ss aa z");
			String startTime = UIUtil.getStringFromDate(new Date(regionParams.getGeneralParams().getStartTimeLong()),
					"EEEE, MMMM dd, yyyy hh:mm:ss aa z");

			// Count samples in the report time window
			Long sampleCount = model.getSampleCounts(regionParams.getGeneralParams().getStartTimeLong(),
					regionParams.getGeneralParams().getEndTimeLong(), regionParams.getGeneralParams().getJvmIds(), null);

			// Four columns, start, end, duration and sample count; exactly one data row is built
			// below to match them.
			String[] tableHeader = { "Report Start Time", "Report End Time", "Total Report Time (sec)",
					"Sample Counts" };

			List<String[][]> tRows = new ArrayList<String[][]>();
			// [][0] - Value, [][1] - Value Alignment
			String[][] arr = new String[tableHeader.length][2];
			// Each column index sets its own value and alignment; the two timestamps are
			// left-aligned and the two numbers right-aligned.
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
			// The table has a single row describing the whole report window.
			tRows.add(arr);

			// Add table to report
			report.addTable("marTimeReport", tableHeader, tRows);

			// Two paragraph breaks separate this table from whatever follows; the same double
			// break follows tables throughout the report.
			report.addPara();
			report.addPara();

		} catch (Exception e) {
			logger.error("Exception in generate marTimeReport ", e);
		}
	}
	
	

	// Compare-mode time table with two rows, Current for the report window and Baseline for the
	// compare-with window, each giving start, end, length in seconds and sample count. Failures
	// are logged and the table is skipped.
	public void marCmpModeTimeReport(RegionInputParams regionParams, HtmlReportGenerator report, MarReportingModelBean model) {
        try {
            // Current Time window
            Long reportDuration = (regionParams.getGeneralParams().getEndTimeLong() - regionParams.getGeneralParams().getStartTimeLong()) / 1000;
            // Current window timestamps, formatted as in marTimeReport.
            String currentEndTime = UIUtil.getStringFromDate(new Date(regionParams.getGeneralParams().getEndTimeLong()),
                    "EEEE, MMMM dd, yyyy hh:mm:ss aa z");
            String currentStartTime = UIUtil.getStringFromDate(new Date(regionParams.getGeneralParams().getStartTimeLong()),
                    "EEEE, MMMM dd, yyyy hh:mm:ss aa z");

            // Count samples in the current time window
            Long sampleCount = model.getSampleCounts(regionParams.getGeneralParams().getStartTimeLong(),
                    regionParams.getGeneralParams().getEndTimeLong(), regionParams.getGeneralParams().getJvmIds(), null);

            // base line
            Long cmpEndTimeMillis = regionParams.getGeneralParams().getCompareWithEndTimeLong();
            // Compare-with window bounds from the general params; a null here throws when unboxed
            // for the Date, and the catch turns that into a logged error with no table.
            Long cmpStartTimeMillis = regionParams.getGeneralParams().getCompareWithStartTimeLong();
            String baseEndTime = UIUtil.getStringFromDate(new Date(cmpEndTimeMillis),
                    "EEEE, MMMM dd, yyyy hh:mm:ss aa z");
            String baseStartTime = UIUtil.getStringFromDate(new Date(cmpStartTimeMillis),
                    "EEEE, MMMM dd, yyyy hh:mm:ss aa z");
            // Baseline length in seconds by the same integer division: a window of 1,800,999 ms
            // shows as 1800.
            Long baseReportDuration = (cmpEndTimeMillis - cmpStartTimeMillis) / 1000;

            // Baseline samples are counted with the compare-to-baseline trace id, whereas the
            // current count passes null for that argument.
            Long baseSampleCount = model.getSampleCounts(cmpStartTimeMillis, cmpEndTimeMillis,
                    regionParams.getGeneralParams().getJvmIds(),
                    regionParams.getWorkbenchParams().getWorkbenchSet().getCompareToBaselineTraceId());

            // An extra leading Timeline column labels each row Current or Baseline.
            String[] tableHeader = { "Timeline", "Report Start Time", "Report End Time", "Total Report Time (sec)",
                    "Sample Counts" };

            List<String[][]> tRows = new ArrayList<String[][]>();
            // [][0] - Value, [][1] - Value Alignment
            String[][] arr = new String[tableHeader.length][2];
            // Current;
            for (int j = 0; j < tableHeader.length; j++) {
                // First row: current window values in column order.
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
            // Current row added first, so it prints above the baseline row.
            tRows.add(arr);

            // Second row reuses the same five-column layout so both rows line up under one header.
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
            // Baseline row added last; both rows go into the one table below.
            tRows.add(arrBase);

            // Add table to report
            report.addTable("marTimeReport", tableHeader, tRows);

            report.addPara();
            report.addPara();

        } catch (Exception e) {
            logger.error("Exception in generate marTimeReport ", e);
        }
    }

	// Writes one table row per JVM from assocTgtList: target, associated target and type, host,
	// two heap sizes, start time, vendor, version and platform. Each jvmData array is read by
	// position in that header order, so it needs at least ten entries.
	public void marTargetReport(RegionInputParams regionParams, HtmlReportGenerator report, List<String[]> assocTgtList) {
		// One row per JVM: target, associated target and type, host, heap
		// sizes, start time, vendor, version and platform
		try {
			String[] tableHeader = {"JVM Target", "Associated Target", "Associated Target Type", "Host",
					"Min. Heap Size(GB)", "Max. Heap Size(GB)", "JVM Start Time", "JVM Vendor",
					"JVM Version", "Platform"};

			List<String[][]> tRows = new ArrayList<String[][]>();
			// One output row per input array, in list order; an empty list produces a table with
			// only the header.
			for (String[] jvmData : assocTgtList) {
				// [][0] - Value, [][1] - Value Alignment
				String[][] arr = new String[tableHeader.length][2];
				for (int j = 0; j < tableHeader.length; j++) {
					// Text columns (0 to 3 and 7 to 9) copy the value, or show n/a when it is
					// null, left-aligned.
					if (j == 0 || j == 1 || j == 2 || j == 3 || j == 7 || j == 8 || j == 9) {
						if (jvmData[j] == null) {
							arr[j][0] = "n/a";
						} else {
							arr[j][0] = jvmData[j];
						}
						arr[j][1] = "left";
					}

					// Heap columns are parsed to numbers, divided by 1,024,000 when positive, and
					// printed with two decimals: 2,048,000 shows 2.00, while 0 or a negative value
					// is printed undivided.
					if (j == 4 || j == 5) {
						double value = 0.0;
						// The parse result is cast to Double, the type of the default passed in.
						value = (Double) commonUtil.parseString2Numeric(jvmData[j], value);
						if (value > 0) {
							value = value / 1.024E06;
						}

						arr[j][0] = getDecimalFormatedVal(value);
						arr[j][1] = "right";
					}
					// Start time column: parsed to a Long millisecond value and printed with the
					// report's long date pattern.
					if (j == 6) {
						Long strtTime = new Long(0);
						strtTime = (Long) commonUtil.parseString2Numeric(jvmData[j], strtTime);

						String strTimeFormatted = UIUtil.getStringFromDate(new Date(strtTime),
								"EEEE, MMMM dd, yyyy hh:mm:ss aa z");

						arr[j][0] = strTimeFormatted;
						arr[j][1] = "left";
					}
				}
				tRows.add(arr);
			}

			// Passed as the flag of the addTable overload used for tables whose cells may hold
			// long text.
			boolean reallyLongValuesInCell = true;
			report.addTable("marTargetReport", reallyLongValuesInCell, tableHeader, tRows);

			report.addPara();
			report.addPara();
		} catch (Exception e) {
			logger.error("Exception in generate marTargetReport ", e);
		}
	}



  // Method section: heading, links to seven sub-tables, then in normal modes seven tables of
  // method name against one metric (JVM time and six wait-state times). Each table comes from a
  // fresh fetch of one MethodRegionPageModel with a different descending sort; compare modes hand
  // the model and headers to cmpModeRpt after the heading and link list.
  public void methodReports(RegionInputParams regionParams, HtmlReportGenerator report) {
    try {
      // Position 4 of REPORT_HEADERS is the Meth entry; its id is both this heading's anchor and
      // the back-link target written after each table.
      String header = REPORT_HEADERS[4][0];
      String headerText = REPORT_HEADERS[4][1];
      report.addLinkHeader(headerText, header);
      report.addPara();
      report.addPara();

      // Anchor id and title per sub-table; addListItems links to the ids, and each table below is
      // written under the matching id through addLinkSubHeader.
      String[][] METHODS_REPORT_HEADERS = {{"method_1", " Methods Ordered By JVM Time"},
          {"method_2", "Methods Ordered By DB Wait Time"},
          {"method_3", "Methods Ordered By IO Wait Time"},
          {"method_4", "Methods Ordered By Lock Wait Time"},
          {"method_5", "Methods Ordered By Network Wait Time"},
          {"method_6", "Methods Ordered By RMI Wait Time"},
          {"method_7", "Methods Ordered By Runnable Wait Time"}};

      report.addListItems(METHODS_REPORT_HEADERS);
      report.addPara();
      report.addPara();

      // Back-to-top link follows the link list, before any table.
      addBackToTop(report);

      // One model serves all seven tables; each initParams call repopulates it with the new sort.
      BaseRegionPageModel regionPageModel = new MethodRegionPageModel();
      // First table's sort: JVM time, largest first.
      SortParams sortParams = new SortParams("jvmTime", SortParams.SORT_DIRECTIONS.DESC);

      // Compare and compare-to-set modes get the model, first sort and header array; the seven
      // normal tables below are not written.
      if ((regionParams.getWorkbenchParams().getWorkbenchSet().getMode() == WorkbenchSet.DisplayModeEnum.COMPARE)
          || (regionParams.getWorkbenchParams().getWorkbenchSet().getMode() == WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET)) {
        cmpModeRpt.methodCompareModeReports(regionParams, report, regionPageModel, sortParams, METHODS_REPORT_HEADERS);
      } else {

        List<MethodRow> regionModelRowList = null;
        // The header array is reused: only column 1 is relabelled before each later table.
        String[] tableHeader = {"Method Name", "JVM Time (sec)"};
        List<String[][]> tRows = new ArrayList<String[][]>();

        // Sub-header text and id come from the same row of METHODS_REPORT_HEADERS as the matching
        // list item, so the link lands here.
        report.addLinkSubHeader(METHODS_REPORT_HEADERS[0][1], METHODS_REPORT_HEADERS[0][0]);
        report.addPara();
        report.addPara();

        // Fetches 10 rows, the normal-mode limit, in jvmTime order.
        regionModelRowList = (List<MethodRow>) initParams(regionPageModel, regionParams, sortParams);
        for (MethodRow ob : regionModelRowList) {
          // rows come sorted descending, so the first zero value ends the table
          if (isZero(ob.getJvmTime())) {
            break;
          }

          // Each cell is a value and alignment pair, one per header column.
          String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getMethodName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getJvmTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }

        // The table title is the sub-header text.
        report.addTable(METHODS_REPORT_HEADERS[0][1], tableHeader, tRows);
        report.addPara();
        report.addPara();

        // Back-link to the Meth heading, then to the top of the report.
        addBackSection(report, header, headerText);
        addBackToTop(report);
        // Rows are cleared only after addTable has been called with them, before the next table
        // reuses the list.
        tRows.clear();
        // Relabel the metric column for the DB wait table.
        tableHeader[1] = "DB Wait Time (sec)";

        report.addLinkSubHeader(METHODS_REPORT_HEADERS[1][1], METHODS_REPORT_HEADERS[1][0]);

        report.addPara();
        report.addPara();

        // Sorted by column 0 of Base.THREAD_STATE_COL_COUNT for DB wait; the next five tables use
        // columns 1 to 5 for IO, lock, network, RMI and runnable.
        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[0], SortParams.SORT_DIRECTIONS.DESC);
        regionModelRowList = (List<MethodRow>) initParams(regionPageModel, regionParams, sortParams);
        for (MethodRow ob : regionModelRowList) {
          // Stops at the first zero DB wait time, relying on the descending sort to put all zero
          // rows after it.
          if (isZero(ob.getDbWaitTime())) {
            break;
          }
          String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getMethodName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getDbWaitTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(METHODS_REPORT_HEADERS[1][1], tableHeader, tRows);
        report.addPara();
        report.addPara();

        addBackSection(report, header, headerText);
        addBackToTop(report);
        tRows.clear();
        tableHeader[1] = " IO Wait Time (sec)";
        report.addLinkSubHeader(METHODS_REPORT_HEADERS[2][1], METHODS_REPORT_HEADERS[2][0]);
        report.addPara();
        report.addPara();

        // IO wait table: sort by count column 1.
        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[1], SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<MethodRow>) initParams(regionPageModel, regionParams, sortParams);
        for (MethodRow ob : regionModelRowList) {
          // The first zero IO wait time ends this table.
          if (isZero(ob.getIoWaitTime())) {
            break;
          }
          String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getMethodName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getIoWaitTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(METHODS_REPORT_HEADERS[2][1], tableHeader, tRows);
        report.addPara();
        report.addPara();

        addBackSection(report, header, headerText);
        addBackToTop(report);
        tRows.clear();

        tableHeader[1] = " Lock Wait Time (sec)";
        report.addLinkSubHeader(METHODS_REPORT_HEADERS[3][1], METHODS_REPORT_HEADERS[3][0]);
        report.addPara();
        report.addPara();

        // Lock wait table: sort by count column 2.
        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[2], SortParams.SORT_DIRECTIONS.DESC);
        regionModelRowList = (List<MethodRow>) initParams(regionPageModel, regionParams, sortParams);
        for (MethodRow ob : regionModelRowList) {
          // getLockTime supplies the lock wait value; the first zero ends the table.
          if (isZero(ob.getLockTime())) {
            break;
          }
          String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getMethodName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getLockTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(METHODS_REPORT_HEADERS[3][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);
        tRows.clear();
        tableHeader[1] = " Network Wait Time (sec)";

        report.addLinkSubHeader(METHODS_REPORT_HEADERS[4][1], METHODS_REPORT_HEADERS[4][0]);
        report.addPara();
        report.addPara();

        // Network wait table: sort by count column 3.
        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[3], SortParams.SORT_DIRECTIONS.DESC);
        regionModelRowList = (List<MethodRow>) initParams(regionPageModel, regionParams, sortParams);
        for (MethodRow ob : regionModelRowList) {
          // The first zero network wait time ends this table.
          if (isZero(ob.getNetworkWaitTime())) {
            break;
          }
          String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getMethodName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getNetworkWaitTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(METHODS_REPORT_HEADERS[4][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);
        tRows.clear();
        tableHeader[1] = " RMI Wait Time (sec)";

        report.addLinkSubHeader(METHODS_REPORT_HEADERS[5][1], METHODS_REPORT_HEADERS[5][0]);
        report.addPara();
        report.addPara();

        // RMI wait table: sort by count column 4.
        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[4], SortParams.SORT_DIRECTIONS.DESC);
        regionModelRowList = (List<MethodRow>) initParams(regionPageModel, regionParams, sortParams);
        for (MethodRow ob : regionModelRowList) {
          // The first zero RMI wait time ends this table.
          if (isZero(ob.getRmiWaitTime())) {
            break;
          }
          String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getMethodName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getRmiWaitTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(METHODS_REPORT_HEADERS[5][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);
        tRows.clear();
        tableHeader[1] = " Runnable Wait Time (sec)";

        report.addLinkSubHeader(METHODS_REPORT_HEADERS[6][1], METHODS_REPORT_HEADERS[6][0]);
        report.addPara();
        report.addPara();

        // Runnable table: sort by count column 5.
        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[5], SortParams.SORT_DIRECTIONS.DESC);
        regionModelRowList = (List<MethodRow>) initParams(regionPageModel, regionParams, sortParams);
        for (MethodRow ob : regionModelRowList) {
          // The first zero runnable time ends this table.
          if (isZero(ob.getRunnableTime())) {
            break;
          }
          String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getMethodName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getRunnableTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(METHODS_REPORT_HEADERS[6][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);
      }
    } catch (Exception e) {
      // Logged with the section name; tables written before the failure stay in the report as far
      // as this class is concerned.
      logger.error("Exception in generate methodReports ", e);
    }
  }

  // Class section: heading, two sub-links, then in normal modes a table of class JVM time in
  // seconds and a second of JVM time percentage, both from ClassRegionPageModel sorted by jvmTime;
  // compare modes go to cmpModeRpt.
  public void classReports(RegionInputParams regionParams, HtmlReportGenerator report) {
    try {
      // Position 10 of REPORT_HEADERS is the Class entry.
      String header = REPORT_HEADERS[10][0];
      String headerText = REPORT_HEADERS[10][1];
      report.addLinkHeader(headerText, header);
      report.addPara();
      report.addPara();
      // Two sub-tables: JVM seconds and JVM percentage.
      String[][] CLASS_REPORT_HEADERS = {{"class_1", " Class Ordered By JVM Time"},
          {"class_2", "Class Ordered By JVM Time (%)"}};

      report.addListItems(CLASS_REPORT_HEADERS);
      report.addPara();
      report.addPara();

      addBackToTop(report);

      List<ClassRow> regionModelRowList = null;
      // One model is reused for both fetches.
      BaseRegionPageModel regionPageModel = new ClassRegionPageModel();
      SortParams sortParams = new SortParams("jvmTime", SortParams.SORT_DIRECTIONS.DESC);

      // Compare modes delegate with the model, sort and both sub-table headers.
      if ((regionParams.getWorkbenchParams().getWorkbenchSet().getMode() == WorkbenchSet.DisplayModeEnum.COMPARE)
          || (regionParams.getWorkbenchParams().getWorkbenchSet().getMode() == WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET)) {
        cmpModeRpt.classCompareModeReports(regionParams, report, regionPageModel, sortParams, CLASS_REPORT_HEADERS);
      } else {

        String[] tableHeader = {"Class", "JVM Time (sec)"};
        List<String[][]> tRows = new ArrayList<String[][]>();

        report.addLinkSubHeader(CLASS_REPORT_HEADERS[0][1], CLASS_REPORT_HEADERS[0][0]);

        report.addPara();
        report.addPara();

        // First fetch, 10 rows in jvmTime order.
        regionModelRowList = (List<ClassRow>) initParams(regionPageModel, regionParams, sortParams);
        for (ClassRow ob : regionModelRowList) {
          // The first zero JVM time ends the table.
          if (isZero(ob.getJvmTime())) {
            break;
          }

          String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getClassName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getJvmTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }

        report.addTable(CLASS_REPORT_HEADERS[0][1], tableHeader, tRows);
        report.addPara();
        report.addPara();

        addBackSection(report, header, headerText);
        addBackToTop(report);
        tRows.clear();
        // The second table shows percentages in the reused value column.
        tableHeader[1] = "JVM Time (%)";

        report.addLinkSubHeader(CLASS_REPORT_HEADERS[1][1], CLASS_REPORT_HEADERS[1][0]);

        report.addPara();
        report.addPara();

        // The percent table keeps the jvmTime sort, so it lists classes in the same order as the
        // first table.
        sortParams = new SortParams("jvmTime", SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<ClassRow>) initParams(regionPageModel, regionParams, sortParams);
        for (ClassRow ob : regionModelRowList) {
          // Stops at the first class whose JVM time percentage is zero.
          if (isZero(ob.getPercentJvmTime())) {
            break;
          }
          String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getClassName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getPercentJvmTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(CLASS_REPORT_HEADERS[1][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);
      }
    } catch (Exception e) {
      // Logged with the section name; the rest of the section is skipped.
      logger.error("Exception in generate classReports ", e);
    }
  }

  // Package section, built like the class section: a JVM-time table and a JVM-time-percent table
  // from PackageRegionPageModel, both in jvmTime order; compare modes go to cmpModeRpt.
  public void packagesReports(RegionInputParams regionParams, HtmlReportGenerator report) {
    try {
      // Position 11 of REPORT_HEADERS is the Packages entry.
      String header = REPORT_HEADERS[11][0];
      String headerText = REPORT_HEADERS[11][1];
      report.addLinkHeader(headerText, header);
      report.addPara();
      report.addPara();
      String[][] PACKAGES_REPORT_HEADERS = {{"package_1", " Packages Ordered By JVM Time"},
          {"package_2", "Packages Ordered By JVM Time (%)"}};

      report.addListItems(PACKAGES_REPORT_HEADERS);
      report.addPara();
      report.addPara();

      addBackToTop(report);

      List<PackageRow> regionModelRowList = null;
      // One model is reused for both package fetches.
      BaseRegionPageModel regionPageModel = new PackageRegionPageModel();
      SortParams sortParams = new SortParams("jvmTime", SortParams.SORT_DIRECTIONS.DESC);

      if ((regionParams.getWorkbenchParams().getWorkbenchSet().getMode() == WorkbenchSet.DisplayModeEnum.COMPARE)
          || (regionParams.getWorkbenchParams().getWorkbenchSet().getMode() == WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET)) {
        cmpModeRpt.packagesCompareModeReports(regionParams, report, regionPageModel, sortParams,
            PACKAGES_REPORT_HEADERS);
      } else {
        String[] tableHeader = {"Package", "JVM Time (sec)"};
        List<String[][]> tRows = new ArrayList<String[][]>();
        report.addLinkSubHeader(PACKAGES_REPORT_HEADERS[0][1], PACKAGES_REPORT_HEADERS[0][0]);
        report.addPara();
        report.addPara();

        // First fetch, in jvmTime order.
        regionModelRowList = (List<PackageRow>) initParams(regionPageModel, regionParams, sortParams);
        for (PackageRow ob : regionModelRowList) {
          // The first zero JVM time ends the table.
          if (isZero(ob.getJvmTime())) {
            break;
          }

          String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getPackageName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getJvmTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }

        report.addTable(PACKAGES_REPORT_HEADERS[0][1], tableHeader, tRows);
        report.addPara();
        report.addPara();

        addBackSection(report, header, headerText);
        addBackToTop(report);
        tRows.clear();
        // The second table shows percentages under the relabelled column.
        tableHeader[1] = "JVM Time (%)";

        report.addLinkSubHeader(PACKAGES_REPORT_HEADERS[1][1], PACKAGES_REPORT_HEADERS[1][0]);
        report.addPara();
        report.addPara();

        // Same jvmTime sort as the first table; only the displayed value changes to the
        // percentage.
        sortParams = new SortParams("jvmTime", SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<PackageRow>) initParams(regionPageModel, regionParams, sortParams);
        for (PackageRow ob : regionModelRowList) {

          // Stops at the first package whose percentage is zero.
          if (isZero(ob.getPercentJvmTime())) {
            break;
          }

          String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getPackageName();
              arr[j][1] = "left";
            }
            if (j == 1) {

              arr[j][0] = ob.getPercentJvmTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(PACKAGES_REPORT_HEADERS[1][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);
      }
    } catch (Exception e) {
      // Logged with the section name.
      logger.error("Exception in generate packagesReports ", e);
    }
  }




  /**
   * Object for handling Compare mode reports
   */
  
  /**
   * Thread reports
   * @param regionParams
   * @param report
   */
  @SuppressWarnings("unchecked")
  public void threadReports(final RegionInputParams regionParams, HtmlReportGenerator report) {
  
    // Holds the latest fetch; reassigned before each of the fifteen tables.
    List<ThreadRow> regionModelRowList = null;
    
    try{
      // Position 3 of REPORT_HEADERS is the Thread entry.
      String header = REPORT_HEADERS[3][0];
      String headerText = REPORT_HEADERS[3][1];
    
      // Report section
      report.addLinkHeader(headerText, header);

      report.addPara();
      report.addPara();
     
      // Fifteen sub-tables: JVM time, six wait-state times, CPU rate, allocation rate, stuck and
      // hogger percentages, and blocked and wait counts and times.
      String[][] THREAD_REPORT_HEADERS = {{"thread_1", " Threads Ordered By JVM Time"},
                                          {"thread_2", "Threads Ordered By DB Wait Time"},
                                          {"thread_3", "Threads Ordered By IO Wait Time"},
                                          {"thread_4", "Threads Ordered By Lock Wait Time"},
                                          {"thread_5", "Threads Ordered By Network Wait Time"},
                                          {"thread_6", "Threads Ordered By RMI Wait Time"},
                                          {"thread_7", "Threads Ordered By Runnable Wait Time"},
                                          {"thread_8", "Threads Ordered By JVM CPU (per minute)"},
                                          {"thread_9", "Threads Ordered By Allocation (MB per sec)"},
                                          {"thread_10", "Threads Ordered By Stuck Thread JVM Time (%)"},
                                          {"thread_11", "Threads Ordered By Hogger Thread JVM Time (%)"},
                                          {"thread_12", "Threads Ordered By Blocked Count"},
                                          {"thread_13", "Threads Ordered By Blocked Time"},
                                          {"thread_14", "Threads Ordered By Wait Count"},
                                          {"thread_15", "Threads Ordered By Wait Time"}};
      
      report.addListItems(THREAD_REPORT_HEADERS);
      
      report.addPara();
      report.addPara();
      addBackToTop(report);
      // TopThreadsBean backs every thread table; each fetch repopulates it.
      BaseRegionPageModel regionPageModel = new TopThreadsBean();
      
      SortParams sortParams = new SortParams("jvmTime", SortParams.SORT_DIRECTIONS.DESC);
      
      // compare modes are rendered by MarCompareModeReports
      if (regionParams.getWorkbenchParams().getWorkbenchSet().getMode() == WorkbenchSet.DisplayModeEnum.COMPARE || regionParams.getWorkbenchParams().getWorkbenchSet().getMode() == WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET)
      {
        // Compare modes pass the model, first sort and the full fifteen-entry header list.
        cmpModeRpt.threadCompareModeReports(regionParams, report, regionPageModel, sortParams, THREAD_REPORT_HEADERS);
      }//compare mode
      else{
          
        // Two columns; column 1 is relabelled for each table.
        String[] tableHeader = {"Thread Name", "JVM Time (sec)"};
        List<String[][]> tRows = new ArrayList<String[][]>();

        report.addLinkSubHeader(THREAD_REPORT_HEADERS[0][1], THREAD_REPORT_HEADERS[0][0]);
 
        report.addPara();
        report.addPara();
      
        // First fetch, by jvmTime descending.
        regionModelRowList = (List<ThreadRow>)initParams(regionPageModel, regionParams, sortParams);
        
        // Read after the first initParams, so the model already has its data source; a non-zero
        // summary level makes the six wait-state tables sort by THREAD_STATE_COL_TIME columns, and
        // zero by THREAD_STATE_COL_COUNT columns.
        boolean isTimeSortParam = ((regionPageModel.getDataSource()).getSummaryLevel() != 0);
        for (final ThreadRow ob : regionModelRowList) {
          
          // Stops at the first zero JVM time in the descending list.
          if(isZero(ob.getJvmTime()))
          {
            break;
          }
        
          String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getThreadName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getJvmTime() + "";
              arr[j][1] = "right";
            }
         }
         tRows.add(arr);
       }
      
       // Titled with the sub-header text, like every thread table.
       report.addTable(THREAD_REPORT_HEADERS[0][1], tableHeader, tRows);
      
      //Adding back sections 
      report.addPara();
      report.addPara();
      addBackSection(report, header, headerText);
      addBackToTop(report);
      // Rows are cleared for reuse by table 2.
      tRows.clear();
      
      // Table-2
      tableHeader[1] = "DB Wait Time (sec)";
      
      report.addLinkSubHeader(THREAD_REPORT_HEADERS[1][1], THREAD_REPORT_HEADERS[1][0]);   
      report.addPara();
      report.addPara();
      
      // DB wait sort column picked by summary level; index 0 in either array.
      if(isTimeSortParam)
      {
        sortParams = new SortParams(Base.THREAD_STATE_COL_TIME[0], SortParams.SORT_DIRECTIONS.DESC);
      }
      else{
        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[0], SortParams.SORT_DIRECTIONS.DESC);
      }
      
      regionModelRowList = (List<ThreadRow>)initParams(regionPageModel, regionParams, sortParams);
      for (final ThreadRow ob : regionModelRowList) {
        
        // The first zero DB wait time ends the table.
        if(isZero(ob.getDbWaitTime()))
        {
          break;
        }
        String[][] arr = new String[tableHeader.length][2];
        for (int j = 0; j < tableHeader.length; j++) {
          if (j == 0) {
            arr[j][0] = ob.getThreadName();
            arr[j][1] = "left";
          }
          if (j == 1) {
            arr[j][0] = ob.getDbWaitTime() + "";
            arr[j][1] = "right";
          }
        }
        tRows.add(arr);
      }
      
      report.addTable(THREAD_REPORT_HEADERS[1][1], tableHeader, tRows);
      
      //Adding back sections 
      report.addPara();
      report.addPara();
      addBackSection(report, header, headerText);
      addBackToTop(report);
      tRows.clear();
      
      // Table-3
      tableHeader[1] = " IO Wait Time (sec)";
      report.addLinkSubHeader(THREAD_REPORT_HEADERS[2][1], THREAD_REPORT_HEADERS[2][0]);      
      report.addPara();
      report.addPara();
      
      // IO wait: index 1 of the chosen column array.
      if(isTimeSortParam)
      {
        sortParams = new SortParams(Base.THREAD_STATE_COL_TIME[1], SortParams.SORT_DIRECTIONS.DESC);
      }
      else{
        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[1], SortParams.SORT_DIRECTIONS.DESC);
      }
      
      regionModelRowList = (List<ThreadRow>)initParams(regionPageModel, regionParams, sortParams);
      for (final ThreadRow ob : regionModelRowList) {
        
        // The first zero IO wait time ends the table.
        if(isZero(ob.getIoWaitTime()))
        {
          break;
        }
        
        String[][] arr = new String[tableHeader.length][2];
        for (int j = 0; j < tableHeader.length; j++) {
          if (j == 0) {
            arr[j][0] = ob.getThreadName();
            arr[j][1] = "left";
          }
          if (j == 1) {
            arr[j][0] = ob.getIoWaitTime() + "";
            arr[j][1] = "right";
          }
        }
        tRows.add(arr);
      }
      
      report.addTable(THREAD_REPORT_HEADERS[2][1], tableHeader, tRows);
      
      //Adding back sections 
      report.addPara();
      report.addPara();
      addBackSection(report, header, headerText);
      addBackToTop(report);
      tRows.clear();
      
      // Table-4
      tableHeader[1] = " Lock Wait Time (sec)";
      report.addLinkSubHeader(THREAD_REPORT_HEADERS[3][1], THREAD_REPORT_HEADERS[3][0]);
      
      report.addPara();
      report.addPara();
      
      // Lock wait: index 2 of the chosen column array.
      if(isTimeSortParam)
      {
        sortParams = new SortParams(Base.THREAD_STATE_COL_TIME[2], SortParams.SORT_DIRECTIONS.DESC);
      }
      else{
        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[2], SortParams.SORT_DIRECTIONS.DESC);
      }
      
      regionModelRowList = (List<ThreadRow>)initParams(regionPageModel, regionParams, sortParams);
      for (final ThreadRow ob : regionModelRowList) {
        
        
        // The first zero lock time ends the table.
        if(isZero(ob.getLockTime()))
        {
          break;
        }
        
        String[][] arr = new String[tableHeader.length][2];
        for (int j = 0; j < tableHeader.length; j++) {
          if (j == 0) {
            arr[j][0] = ob.getThreadName();
            arr[j][1] = "left";
          }
          if (j == 1) {
            arr[j][0] = ob.getLockTime() + "";
            arr[j][1] = "right";
          }
        }
        tRows.add(arr);
      }
      
      report.addTable(THREAD_REPORT_HEADERS[3][1], tableHeader, tRows);
      
      //Adding back sections 
      report.addPara();
      report.addPara();
      addBackSection(report, header, headerText);
      addBackToTop(report);
      tRows.clear();
      
      // Table-5
      tableHeader[1] = " Network Wait Time (sec)";
      report.addLinkSubHeader(THREAD_REPORT_HEADERS[4][1], THREAD_REPORT_HEADERS[4][0]);     
      report.addPara();
      report.addPara();
      
      // Network wait: index 3 of the chosen column array.
      if(isTimeSortParam)
      {
        sortParams = new SortParams(Base.THREAD_STATE_COL_TIME[3], SortParams.SORT_DIRECTIONS.DESC);
      }
      else{
        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[3], SortParams.SORT_DIRECTIONS.DESC);
      }
      
      regionModelRowList = (List<ThreadRow>)initParams(regionPageModel, regionParams, sortParams);
      for (final ThreadRow ob : regionModelRowList) {
        
        // The first zero network wait time ends the table.
        if(isZero(ob.getNetworkWaitTime()))
        {
          break;
        }
        
        String[][] arr = new String[tableHeader.length][2];
        for (int j = 0; j < tableHeader.length; j++) {
          if (j == 0) {
            arr[j][0] = ob.getThreadName();
            arr[j][1] = "left";
          }
          if (j == 1) {
            arr[j][0] = ob.getNetworkWaitTime() + "";
            arr[j][1] = "right";
          }
        }
        tRows.add(arr);
      }
      
      report.addTable(THREAD_REPORT_HEADERS[4][1], tableHeader, tRows);
      
      //Adding back sections 
      report.addPara();
      report.addPara();
      addBackSection(report, header, headerText);
      addBackToTop(report);
      tRows.clear();
      
      // Table-6
      tableHeader[1] = " RMI Wait Time (sec)";
      report.addLinkSubHeader(THREAD_REPORT_HEADERS[5][1], THREAD_REPORT_HEADERS[5][0]);
     
      report.addPara();
      report.addPara();
      
      // RMI wait: index 4 of the chosen column array.
      if(isTimeSortParam)
      {
        sortParams = new SortParams(Base.THREAD_STATE_COL_TIME[4], SortParams.SORT_DIRECTIONS.DESC);
      }
      else{
        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[4], SortParams.SORT_DIRECTIONS.DESC);
      }
      
      regionModelRowList = (List<ThreadRow>)initParams(regionPageModel, regionParams, sortParams);
      for (final ThreadRow ob : regionModelRowList) {
        
        
        // The first zero RMI wait time ends the table.
        if(isZero(ob.getRmiWaitTime()))
        {
          break;
        }
        
        String[][] arr = new String[tableHeader.length][2];
        for (int j = 0; j < tableHeader.length; j++) {
          if (j == 0) {
            arr[j][0] = ob.getThreadName();
            arr[j][1] = "left";
          }
          if (j == 1) {
            arr[j][0] = ob.getRmiWaitTime() + "";
            arr[j][1] = "right";
          }
        }
        tRows.add(arr);
      }
      
      report.addTable(THREAD_REPORT_HEADERS[5][1], tableHeader, tRows);
      
      //Adding back sections 
      report.addPara();
      report.addPara();
      addBackSection(report, header, headerText);
      addBackToTop(report);
      tRows.clear();
      
      // Table-7
      tableHeader[1] = " Runnable Wait Time (sec)";
      report.addLinkSubHeader(THREAD_REPORT_HEADERS[6][1], THREAD_REPORT_HEADERS[6][0]);
      
      report.addPara();
      report.addPara();
      
      // Runnable: index 5 of the chosen column array.
      if(isTimeSortParam)
      {
        sortParams = new SortParams(Base.THREAD_STATE_COL_TIME[5], SortParams.SORT_DIRECTIONS.DESC);
      }
      else{
        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[5], SortParams.SORT_DIRECTIONS.DESC);
      }
      
      regionModelRowList = (List<ThreadRow>)initParams(regionPageModel, regionParams, sortParams);
      for (final ThreadRow ob : regionModelRowList) {
        
        
        // The first zero runnable time ends the table.
        if(isZero(ob.getRunnableTime()))
        {
          break;
        }
        
        String[][] arr = new String[tableHeader.length][2];
        for (int j = 0; j < tableHeader.length; j++) {
          if (j == 0) {
            arr[j][0] = ob.getThreadName();
            arr[j][1] = "left";
          }
          if (j == 1) {
            arr[j][0] = ob.getRunnableTime() + "";
            arr[j][1] = "right";
          }
        }
        tRows.add(arr);
      }
      
      report.addTable(THREAD_REPORT_HEADERS[6][1], tableHeader, tRows);
      
      //Adding back sections 
      report.addPara();
      report.addPara();
      addBackSection(report, header, headerText);
      addBackToTop(report);
      tRows.clear();
      
      // Table-8
      tableHeader[1] = "JVM CPU (per minute)";
      report.addLinkSubHeader(THREAD_REPORT_HEADERS[7][1], THREAD_REPORT_HEADERS[7][0]);
     
      report.addPara();
      report.addPara();
      // Fetched in cpu_consumed order, then re-sorted below by the cpuUsedRate property the column
      // shows, so rows appear in the order of the value actually printed.
      sortParams = new SortParams("cpu_consumed", SortParams.SORT_DIRECTIONS.DESC);
      regionModelRowList = (List<ThreadRow>)initParams(regionPageModel, regionParams, sortParams);
      
      // In-memory descending sort by the bean property named cpuUsedRate; a failure is logged
      // inside sortDescending and printing goes on.
      sortDescending(regionModelRowList, "cpuUsedRate");
      
      for (final ThreadRow ob : regionModelRowList) {
        
        // The first zero CPU rate after the re-sort ends the table.
        if(isZero(ob.getCpuUsedRate()))
        {
          break;
        }
        
        String[][] arr = new String[tableHeader.length][2];
        for (int j = 0; j < tableHeader.length; j++) {
          if (j == 0) {
            arr[j][0] = ob.getThreadName();
            arr[j][1] = "left";
          }
          if (j == 1) {
            arr[j][0] = ob.getCpuUsedRate() + "";
            arr[j][1] = "right";
          }
        }
        tRows.add(arr);
      }
      
      report.addTable(THREAD_REPORT_HEADERS[7][1], tableHeader, tRows);
      
      //Adding back sections 
      report.addPara();
      report.addPara();
      addBackSection(report, header, headerText);
      addBackToTop(report);
      tRows.clear();
      
      // Table-9
      tableHeader[1] = "Allocation (MB per sec)";
      report.addLinkSubHeader(THREAD_REPORT_HEADERS[8][1], THREAD_REPORT_HEADERS[8][0]);    
      report.addPara();
      report.addPara();
      // Fetched in memory_consumed order, then re-sorted by the memoryAllocationRate property that
      // the column displays.
      sortParams = new SortParams("memory_consumed", SortParams.SORT_DIRECTIONS.DESC);
      regionModelRowList = (List<ThreadRow>)initParams(regionPageModel, regionParams, sortParams);
      sortDescending(regionModelRowList, "memoryAllocationRate");
      
      for (final ThreadRow ob : regionModelRowList) {
        
        // The first zero allocation rate ends the table.
        if(isZero(ob.getMemoryAllocationRate()))
        {
          break;
        }
        
        String[][] arr = new String[tableHeader.length][2];
        for (int j = 0; j < tableHeader.length; j++) {
          if (j == 0) {
            arr[j][0] = ob.getThreadName();
            arr[j][1] = "left";
          }
          if (j == 1) {
            arr[j][0] = ob.getMemoryAllocationRate() + "";
            arr[j][1] = "right";
          }
        }
        tRows.add(arr);
      }
      
      report.addTable(THREAD_REPORT_HEADERS[8][1], tableHeader, tRows);
      
      //Adding back sections 
      report.addPara();
      report.addPara();
      addBackSection(report, header, headerText);
      addBackToTop(report);
      tRows.clear();
      
      // Table-10
      tableHeader[1] = "Stuck Thread JVM Time (%)";
      report.addLinkSubHeader(THREAD_REPORT_HEADERS[9][1], THREAD_REPORT_HEADERS[9][0]);
      report.addPara();
      report.addPara();
      // Stuck table fetched by avg_stuck_count; the cell and the cutoff use the stuck JVM time
      // percentage.
      sortParams = new SortParams("avg_stuck_count", SortParams.SORT_DIRECTIONS.DESC);
      regionModelRowList = (List<ThreadRow>)initParams(regionPageModel, regionParams, sortParams);
      for (final ThreadRow ob : regionModelRowList) {
        
        
        // The first zero stuck percentage ends the table.
        if(isZero(ob.getStuckJvmTimePerc()))
        {
          break;
        }
        
        String[][] arr = new String[tableHeader.length][2];
        for (int j = 0; j < tableHeader.length; j++) {
          if (j == 0) {
            arr[j][0] = ob.getThreadName();
            arr[j][1] = "left";
          }
          if (j == 1) {
            arr[j][0] = ob.getStuckJvmTimePerc() + "";
            arr[j][1] = "right";
          }
        }
        tRows.add(arr);
      }
      
      report.addTable(THREAD_REPORT_HEADERS[9][1], tableHeader, tRows);
      
      //Adding back sections 
      report.addPara();
      report.addPara();
      addBackSection(report, header, headerText);
      addBackToTop(report);
      tRows.clear();
      
      // Table-11
      tableHeader[1] = "Hogger Thread JVM Time (%)";
      report.addLinkSubHeader(THREAD_REPORT_HEADERS[10][1], THREAD_REPORT_HEADERS[10][0]);      
      report.addPara();
      report.addPara();
      // Hogger table: avg_hogger_count sort, hogger JVM time percentage shown.
      sortParams = new SortParams("avg_hogger_count", SortParams.SORT_DIRECTIONS.DESC);
      regionModelRowList = (List<ThreadRow>)initParams(regionPageModel, regionParams, sortParams);
      for (final ThreadRow ob : regionModelRowList) {
        
        
        // The first zero hogger percentage ends the table.
        if(isZero(ob.getHoggerJvmTimePerc()))
        {
          break;
        }
        
        String[][] arr = new String[tableHeader.length][2];
        for (int j = 0; j < tableHeader.length; j++) {
          if (j == 0) {
            arr[j][0] = ob.getThreadName();
            arr[j][1] = "left";
          }
          if (j == 1) {
            arr[j][0] = ob.getHoggerJvmTimePerc() + "";
            arr[j][1] = "right";
          }
        }
        tRows.add(arr);
      }
      
      report.addTable(THREAD_REPORT_HEADERS[10][1], tableHeader, tRows);
      
      //Adding back sections 
      report.addPara();
      report.addPara();
      addBackSection(report, header, headerText);
      addBackToTop(report);
      tRows.clear();
      
      // Table-12
      tableHeader[1] = "Blocked Count";
      report.addLinkSubHeader(THREAD_REPORT_HEADERS[11][1], THREAD_REPORT_HEADERS[11][0]);
      report.addPara();
      report.addPara();
      // Blocked count table, in avg_blocked_count order.
      sortParams = new SortParams("avg_blocked_count", SortParams.SORT_DIRECTIONS.DESC);
      regionModelRowList = (List<ThreadRow>)initParams(regionPageModel, regionParams, sortParams);
      for (final ThreadRow ob : regionModelRowList) {
        
        
        // The first zero blocked count ends the table.
        if(isZero(ob.getBlockedCount()))
        {
          break;
        }
        
        String[][] arr = new String[tableHeader.length][2];
        for (int j = 0; j < tableHeader.length; j++) {
          if (j == 0) {
            arr[j][0] = ob.getThreadName();
            arr[j][1] = "left";
          }
          if (j == 1) {
            arr[j][0] = ob.getBlockedCount() + "";
            arr[j][1] = "right";
          }
        }
        tRows.add(arr);
      }
      
      report.addTable(THREAD_REPORT_HEADERS[11][1], tableHeader, tRows);
      
      //Adding back sections 
      report.addPara();
      report.addPara();
      addBackSection(report, header, headerText);
      addBackToTop(report);
      tRows.clear();
      
      // Table-13
      tableHeader[1] = "Blocked Time (ms)";
      report.addLinkSubHeader(THREAD_REPORT_HEADERS[12][1], THREAD_REPORT_HEADERS[12][0]);
     
      report.addPara();
      report.addPara();
      // Blocked time table, in avg_blocked_time order; the header labels the value in ms.
      sortParams = new SortParams("avg_blocked_time", SortParams.SORT_DIRECTIONS.DESC);
      regionModelRowList = (List<ThreadRow>)initParams(regionPageModel, regionParams, sortParams);
      for (final ThreadRow ob : regionModelRowList) {
        
        
        // The first zero blocked time ends the table.
        if(isZero(ob.getBlockedTime()))
        {
          break;
        }
        
        String[][] arr = new String[tableHeader.length][2];
        for (int j = 0; j < tableHeader.length; j++) {
          if (j == 0) {
            arr[j][0] = ob.getThreadName();
            arr[j][1] = "left";
          }
          if (j == 1) {
            arr[j][0] = ob.getBlockedTime() + "";
            arr[j][1] = "right";
          }
        }
        tRows.add(arr);
      }
     
      report.addTable(THREAD_REPORT_HEADERS[12][1], tableHeader, tRows);
      
      //Adding back sections 
      report.addPara();
      report.addPara();
      addBackSection(report, header, headerText);
      addBackToTop(report);
      tRows.clear();
      
      // Table-14
      tableHeader[1] = "Wait Count";
      report.addLinkSubHeader(THREAD_REPORT_HEADERS[13][1], THREAD_REPORT_HEADERS[13][0]);
      report.addPara();
      report.addPara();
      // Wait count table, in avg_wait_count order.
      sortParams = new SortParams("avg_wait_count", SortParams.SORT_DIRECTIONS.DESC);
      regionModelRowList = (List<ThreadRow>)initParams(regionPageModel, regionParams, sortParams);
      for (final ThreadRow ob : regionModelRowList) {
        
        
        // The first zero wait count ends the table.
        if(isZero(ob.getWaitedCount()))
        {
          break;
        }
        
        String[][] arr = new String[tableHeader.length][2];
        for (int j = 0; j < tableHeader.length; j++) {
          if (j == 0) {
            arr[j][0] = ob.getThreadName();
            arr[j][1] = "left";
          }
          if (j == 1) {
            arr[j][0] = ob.getWaitedCount() + "";
            arr[j][1] = "right";
          }
        }
        tRows.add(arr);
      }
      
      report.addTable(THREAD_REPORT_HEADERS[13][1], tableHeader, tRows);
      
      //Adding back sections 
      report.addPara();
      report.addPara();
      addBackSection(report, header, headerText);
      addBackToTop(report);
      tRows.clear();
      
      
      // Table-15
      tableHeader[1] = "Wait Time (sec)";
      report.addLinkSubHeader(THREAD_REPORT_HEADERS[14][1], THREAD_REPORT_HEADERS[14][0]);
      report.addPara();
      report.addPara();
      // Wait time table, in avg_wait_time order.
      sortParams = new SortParams("avg_wait_time", SortParams.SORT_DIRECTIONS.DESC);
      regionModelRowList = (List<ThreadRow>)initParams(regionPageModel, regionParams, sortParams);
      for (final ThreadRow ob : regionModelRowList) {
        
        
        // The first zero wait time ends the last thread table.
        if(isZero(ob.getWaitedTime()))
        {
          break;
        }
        
        String[][] arr = new String[tableHeader.length][2];
        for (int j = 0; j < tableHeader.length; j++) {
          if (j == 0) {
            arr[j][0] = ob.getThreadName();
            arr[j][1] = "left";
          }
          if (j == 1) {
            arr[j][0] = ob.getWaitedTime() + "";
            arr[j][1] = "right";
          }
        }
        tRows.add(arr);
      }
      
      report.addTable(THREAD_REPORT_HEADERS[14][1], tableHeader, tRows);
      
      //Adding back sections 
      report.addPara();
      report.addPara();
      addBackSection(report, header, headerText);
      addBackToTop(report);
    }// else
    
    }catch(Exception e){
      // Logged with the section name; tables already written are not removed here.
      logger.error("Exception in generate threadReports ", e);
    }
  }





  // Request section: heading, thirteen sub-links, then in normal modes thirteen tables of request
  // name, one metric and a call-tree link. Building each call-tree cell also records the request's
  // top stacks in stackLineHashMap and its expanded call tree in requestToCallTreeMap, both owned
  // by the caller and later read by supplementInfoReports; compare modes pass both maps on to
  // cmpModeRpt.
  public void requestsReports(final RegionInputParams regionParams, final HtmlReportGenerator report, Map<String, String> stackLineHashMap,
                              Map<String, List<AggStackRow>> requestToCallTreeMap)
  {
    // Latest fetch, reassigned for each request table.
    List<Request> regionModelRowList = null;
    try {
      // Position 2 of REPORT_HEADERS is Req; supplementInfoReports back-links to this same entry
      // from call-tree and stack tables.
      final String header = REPORT_HEADERS[2][0];
      final String headerText = REPORT_HEADERS[2][1];
      report.addLinkHeader(headerText, header);
      report.addPara();
      report.addPara();

      // Thirteen sub-tables: JVM time, six wait-state times, CPU, allocation, arrival count,
      // throughput, and max and average duration.
      final String[][] REQUEST_REPORT_HEADERS = {{"req_1", " Requests Ordered By JVM Time"}, {"req_2", "Requests Ordered By DB Wait Time"},
                                                 {"req_3", "Requests Ordered By IO Wait Time"}, {"req_4", "Requests Ordered By Lock Wait Time"},
                                                 {"req_5", "Requests Ordered By Network Wait Time"}, {"req_6", "Requests Ordered By RMI Wait Time"},
                                                 {"req_7", "Requests Ordered By Runnable Wait Time"}, {"req_8", "Requests Ordered By JVM CPU Time"},
                                                 {"req_9", "Requests Ordered By  Thread Allocations"}, {"req_10", "Requests Ordered By Arrival Count"},
                                                 {"req_11", "Requests Ordered By Throughput"}, {"req_12", "Requests Ordered By Max. Duration"},
                                                 {"req_13", "Requests Ordered By Avg. Duration"}};
      report.addListItems(REQUEST_REPORT_HEADERS);

      report.addPara();
      report.addPara();
      addBackToTop(report);

      // One TopRequestsBean backs every request table.
      final BaseRegionPageModel regionPageModel = new TopRequestsBean();
      // First table fetches by samples, descending.
      SortParams sortParams = new SortParams("samples", SortParams.SORT_DIRECTIONS.DESC);

      // Normal modes only; compare modes fall through to the else branch at the end.
      if ((regionParams.getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE) && (regionParams.getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET)) {
        // The third column holds each request's call-tree link.
        final String[] tableHeader = {"Request Name", "JVM Time (sec)", "Call Tree"};
        final List<String[][]> tRows = new ArrayList<String[][]>();

        report.addLinkSubHeader(REQUEST_REPORT_HEADERS[0][1], REQUEST_REPORT_HEADERS[0][0]);
        report.addPara();
        report.addPara();

        // First fetch, 10 rows in samples order.
        regionModelRowList = (List<Request>) initParams(regionPageModel, regionParams, sortParams);
        // Taken once after the first fetch; the stack and call-tree helpers re-point it at each
        // request through its selected parent key.
        AggStackRegionPageModel aggStackPageModel = regionPageModel.getAggStackRegionPageModel();

        for (final Request ob : regionModelRowList) {
          // The first zero JVM time ends the table.
          if (isZero(ob.getJvmTime())) {
            break;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getRequestName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = (ob.getJvmTime() + "");
              arr[j][1] = "right";
            }
            if (j == 2) {
              // Called for its side effect, recording the request's top two stacks into
              // stackLineHashMap; its link text is discarded because this column shows the
              // call-tree link.
              getStackHashListString(ob.getRequestName(), aggStackPageModel, stackLineHashMap, report);
              // Also expands the request's call tree and stores it in requestToCallTreeMap under
              // the request name, replacing any earlier entry for that request.
              arr[j][0] = getCallTreeLinkString(ob.getRequestName(), aggStackPageModel, requestToCallTreeMap, report);
              arr[j][1] = "left";
            }
          }
          tRows.add(arr);
        }
        // Titled with the sub-header text so the link list reaches it.
        report.addTable(REQUEST_REPORT_HEADERS[0][1], tableHeader, tRows);

        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);

        addBackToTop(report);

        tRows.clear();

        tableHeader[1] = "DB Wait Time (sec)";
        report.addLinkSubHeader(REQUEST_REPORT_HEADERS[1][1], REQUEST_REPORT_HEADERS[1][0]);

        report.addPara();
        report.addPara();

        // DB wait uses count column 0 of Base.THREAD_STATE_COL_COUNT, as the method and session
        // tables do.
        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[0], SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<Request>) initParams(regionPageModel, regionParams, sortParams);

        for (final Request ob : regionModelRowList) {
          // The first zero DB wait time ends the table.
          if (isZero(ob.getDbWaitTime())) {
            break;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getRequestName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = (ob.getDbWaitTime() + "");
              arr[j][1] = "right";
            }
            if (j == 2) {
              // The same two helper calls per row as the first table, so stacks and call trees
              // from every table's rows get recorded.
              getStackHashListString(ob.getRequestName(), aggStackPageModel, stackLineHashMap, report);
              arr[j][0] = getCallTreeLinkString(ob.getRequestName(), aggStackPageModel, requestToCallTreeMap, report);
              arr[j][1] = "left";
            }
          }
          tRows.add(arr);
        }
        report.addTable(REQUEST_REPORT_HEADERS[1][1], tableHeader, tRows);

        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);

        addBackToTop(report);
        tRows.clear();

        tableHeader[1] = " IO Wait Time (sec)";
        report.addLinkSubHeader(REQUEST_REPORT_HEADERS[2][1], REQUEST_REPORT_HEADERS[2][0]);

        report.addPara();
        report.addPara();

        // IO wait: count column 1.
        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[1], SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<Request>) initParams(regionPageModel, regionParams, sortParams);

        for (final Request ob : regionModelRowList) {
          // The first zero IO wait time ends the table.
          if (isZero(ob.getIoWaitTime())) {
            break;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getRequestName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = (ob.getIoWaitTime() + "");
              arr[j][1] = "right";
            }
            if (j == 2) {
              // In the IO wait table the third column shows the stack links from
              // getStackHashListString instead of a call-tree link.
              arr[j][0] = getStackHashListString(ob.getRequestName(), aggStackPageModel, stackLineHashMap, report);
              arr[j][1] = "left";
            }
            if (j == 3) {
              arr[j][0] = getCallTreeLinkString(ob.getRequestName(), aggStackPageModel, requestToCallTreeMap, report);
              arr[j][1] = "left";
            }
          }
          tRows.add(arr);
        }
        report.addTable(REQUEST_REPORT_HEADERS[2][1], tableHeader, tRows);

        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);

        addBackToTop(report);

        tRows.clear();

        tableHeader[1] = " Lock Wait Time (sec)";
        report.addLinkSubHeader(REQUEST_REPORT_HEADERS[3][1], REQUEST_REPORT_HEADERS[3][0]);

        report.addPara();
        report.addPara();

        // Lock wait: count column 2.
        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[2], SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<Request>) initParams(regionPageModel, regionParams, sortParams);

        for (final Request ob : regionModelRowList) {
          // The first zero lock time ends the table.
          if (isZero(ob.getLockTime())) {
            break;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getRequestName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = (ob.getLockTime() + "");
              arr[j][1] = "right";
            }
            if (j == 2) {
              getStackHashListString(ob.getRequestName(), aggStackPageModel, stackLineHashMap, report);
              arr[j][0] = getCallTreeLinkString(ob.getRequestName(), aggStackPageModel, requestToCallTreeMap, report);
              arr[j][1] = "left";
            }

          }
          tRows.add(arr);
        }
        report.addTable(REQUEST_REPORT_HEADERS[3][1], tableHeader, tRows);

        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);

        addBackToTop(report);

        tRows.clear();

        tableHeader[1] = " Network Wait Time (sec)";
        report.addLinkSubHeader(REQUEST_REPORT_HEADERS[4][1], REQUEST_REPORT_HEADERS[4][0]);

        report.addPara();
        report.addPara();

        // Network wait: count column 3.
        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[3], SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<Request>) initParams(regionPageModel, regionParams, sortParams);

        for (final Request ob : regionModelRowList) {
          // The first zero network wait time ends the table.
          if (isZero(ob.getNetworkWaitTime())) {
            break;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getRequestName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = (ob.getNetworkWaitTime() + "");
              arr[j][1] = "right";
            }
            if (j == 2) {
              getStackHashListString(ob.getRequestName(), aggStackPageModel, stackLineHashMap, report);
              arr[j][0] = getCallTreeLinkString(ob.getRequestName(), aggStackPageModel, requestToCallTreeMap, report);
              arr[j][1] = "left";
            }
          }
          tRows.add(arr);
        }

        report.addTable(REQUEST_REPORT_HEADERS[4][1], tableHeader, tRows);

        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);

        addBackToTop(report);

        tRows.clear();

        tableHeader[1] = " RMI Wait Time (sec)";
        report.addLinkSubHeader(REQUEST_REPORT_HEADERS[5][1], REQUEST_REPORT_HEADERS[5][0]);

        report.addPara();
        report.addPara();

        // RMI wait: count column 4.
        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[4], SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<Request>) initParams(regionPageModel, regionParams, sortParams);

        for (final Request ob : regionModelRowList) {
          // The first zero RMI wait time ends the table.
          if (isZero(ob.getRmiWaitTime())) {
            break;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getRequestName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = (ob.getRmiWaitTime() + "");
              arr[j][1] = "right";
            }
            if (j == 2) {
              getStackHashListString(ob.getRequestName(), aggStackPageModel, stackLineHashMap, report);
              arr[j][0] = getCallTreeLinkString(ob.getRequestName(), aggStackPageModel, requestToCallTreeMap, report);
              arr[j][1] = "left";
            }
          }

          tRows.add(arr);
        }

        report.addTable(REQUEST_REPORT_HEADERS[5][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);

        addBackToTop(report);

        tRows.clear();

        tableHeader[1] = " Runnable Wait Time (sec)";
        report.addLinkSubHeader(REQUEST_REPORT_HEADERS[6][1], REQUEST_REPORT_HEADERS[6][0]);

        report.addPara();
        report.addPara();

        // Runnable: count column 5.
        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[5], SortParams.SORT_DIRECTIONS.DESC);
        regionModelRowList = (List<Request>) initParams(regionPageModel, regionParams, sortParams);

        for (final Request ob : regionModelRowList) {
          // The first zero runnable time ends the table.
          if (isZero(ob.getRunnableTime())) {
            break;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getRequestName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = (ob.getRunnableTime() + "");
              arr[j][1] = "right";
            }
            if (j == 2) {
              getStackHashListString(ob.getRequestName(), aggStackPageModel, stackLineHashMap, report);
              arr[j][0] = getCallTreeLinkString(ob.getRequestName(), aggStackPageModel, requestToCallTreeMap, report);
              arr[j][1] = "left";
            }
          }
          tRows.add(arr);
        }
        report.addTable(REQUEST_REPORT_HEADERS[6][1], tableHeader, tRows);

        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);

        addBackToTop(report);

        tRows.clear();

        // CPU header in seconds; values are printed with two decimals.
        tableHeader[1] = "JVM CPU (sec)";
        report.addLinkSubHeader(REQUEST_REPORT_HEADERS[7][1], REQUEST_REPORT_HEADERS[7][0]);

        report.addPara();
        report.addPara();

        // Sorted by actual_cpu; the null row count falls back to a 10-row fetch in
        // initializeRegionParams.
        sortParams = new SortParams("actual_cpu", SortParams.SORT_DIRECTIONS.DESC);
        regionModelRowList = (List<Request>) initParams(regionPageModel, regionParams, sortParams, null);

        // at most ten rows are listed
        int count = 1;

        // Zero CPU rows are skipped with continue rather than ending the loop, so later rows are
        // still examined; the ten-row cap below bounds the table.
        for (final Request ob : regionModelRowList) {
          if (isZero(ob.getActualCpuUtilization())) {
            continue;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getRequestName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              // Two decimals when the value is a Double or Float, plain text otherwise.
              arr[j][0] = getDecimalFormatedVal(ob.getActualCpuUtilization());

              arr[j][1] = "right";
            }
            if (j == 2) {
              getStackHashListString(ob.getRequestName(), aggStackPageModel, stackLineHashMap, report);
              arr[j][0] = getCallTreeLinkString(ob.getRequestName(), aggStackPageModel, requestToCallTreeMap, report);
              arr[j][1] = "left";
            }
          }
          tRows.add(arr);
          // count starts at 1 and is pre-incremented after each added row, so adding the tenth row
          // makes it 11 and ends the loop.
          if (++count > 10) {
            break;
          }
        }
        report.addTable(REQUEST_REPORT_HEADERS[7][1], tableHeader, tRows);

        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);

        addBackToTop(report);

        tRows.clear();

        // Allocation header in MB; values get two decimals.
        tableHeader[1] = "Allocation (MB)";
        report.addLinkSubHeader(REQUEST_REPORT_HEADERS[8][1], REQUEST_REPORT_HEADERS[8][0]);

        report.addPara();
        report.addPara();

        // Sorted by actual_memory, again through the 10-row default.
        sortParams = new SortParams("actual_memory", SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<Request>) initParams(regionPageModel, regionParams, sortParams, null);

        // Reset so the allocation table gets the same ten-row cap.
        count = 1;

        for (final Request ob : regionModelRowList) {
          // Zero allocations are skipped, not treated as the end.
          if (isZero(ob.getActualMemoryUtilization())) {
            continue;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getRequestName();
              arr[j][1] = "left";
            }
            if (j == 1) {

              arr[j][0] = (getDecimalFormatedVal(ob.getActualMemoryUtilization()));
              arr[j][1] = "right";
            }
            if (j == 2) {
              getStackHashListString(ob.getRequestName(), aggStackPageModel, stackLineHashMap, report);
              arr[j][0] = getCallTreeLinkString(ob.getRequestName(), aggStackPageModel, requestToCallTreeMap, report);
              arr[j][1] = "left";
            }
          }
          tRows.add(arr);
          if (++count > 10) {
            break;
          }
        }

        report.addTable(REQUEST_REPORT_HEADERS[8][1], tableHeader, tRows);

        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);

        addBackToTop(report);

        tRows.clear();

        tableHeader[1] = "Arrival Count";

        report.addLinkSubHeader(REQUEST_REPORT_HEADERS[9][1], REQUEST_REPORT_HEADERS[9][0]);

        report.addPara();
        report.addPara();

        // Arrival table sorted by arrival_count; the value shown is the request instance count.
        sortParams = new SortParams("arrival_count", SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<Request>) initParams(regionPageModel, regionParams, sortParams);

        for (final Request ob : regionModelRowList) {
          // The first zero instance count ends the table.
          if (isZero(ob.getRequestInstances())) {
            break;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getRequestName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = (ob.getRequestInstances() + "");
              arr[j][1] = "right";
            }
            if (j == 2) {
              getStackHashListString(ob.getRequestName(), aggStackPageModel, stackLineHashMap, report);
              arr[j][0] = getCallTreeLinkString(ob.getRequestName(), aggStackPageModel, requestToCallTreeMap, report);
              arr[j][1] = "left";
            }
          }
          tRows.add(arr);
        }

        report.addTable(REQUEST_REPORT_HEADERS[9][1], tableHeader, tRows);

        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);

        addBackToTop(report);

        tRows.clear();

        tableHeader[1] = "Throughput (per min)";
        report.addLinkSubHeader(REQUEST_REPORT_HEADERS[10][1], REQUEST_REPORT_HEADERS[10][0]);

        report.addPara();
        report.addPara();

        // Throughput table, fetched in throughput order.
        sortParams = new SortParams("throughput", SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<Request>) initParams(regionPageModel, regionParams, sortParams);

        // Re-sorted in memory by the throughput property before printing.
        sortDescending(regionModelRowList, "throughput");

        for (final Request ob : regionModelRowList) {
          // Zero throughputs are skipped; there is no cap beyond the fetch size.
          if (isZero(ob.getThroughput())) {
            continue;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getRequestName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = (ob.getThroughput() + "");
              arr[j][1] = "right";
            }
            if (j == 2) {
              getStackHashListString(ob.getRequestName(), aggStackPageModel, stackLineHashMap, report);
              arr[j][0] = getCallTreeLinkString(ob.getRequestName(), aggStackPageModel, requestToCallTreeMap, report);
              arr[j][1] = "left";
            }
          }
          tRows.add(arr);
        }

        report.addTable(REQUEST_REPORT_HEADERS[10][1], tableHeader, tRows);

        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);

        addBackToTop(report);

        tRows.clear();

        tableHeader[1] = "Max. Duration (ms)";
        report.addLinkSubHeader(REQUEST_REPORT_HEADERS[11][1], REQUEST_REPORT_HEADERS[11][0]);

        report.addPara();
        report.addPara();

        // Max duration table, in MAX_DURATION order.
        sortParams = new SortParams("MAX_DURATION", SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<Request>) initParams(regionPageModel, regionParams, sortParams);

        for (final Request ob : regionModelRowList) {
          // The first zero max duration ends the table.
          if (isZero(ob.getMaxDuration())) {
            break;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getRequestName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = (ob.getMaxDuration() + "");
              arr[j][1] = "right";
            }

            if (j == 2) {
              getStackHashListString(ob.getRequestName(), aggStackPageModel, stackLineHashMap, report);
              arr[j][0] = getCallTreeLinkString(ob.getRequestName(), aggStackPageModel, requestToCallTreeMap, report);
              arr[j][1] = "left";
            }
          }
          tRows.add(arr);
        }

        report.addTable(REQUEST_REPORT_HEADERS[11][1], tableHeader, tRows);

        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);

        addBackToTop(report);

        tRows.clear();

        tableHeader[1] = "Avg. Duration (ms)";
        report.addLinkSubHeader(REQUEST_REPORT_HEADERS[12][1], REQUEST_REPORT_HEADERS[12][0]);

        report.addPara();
        report.addPara();

        // The average-duration table also fetches in MAX_DURATION order, and the loop ends at the
        // first row whose average duration is zero.
        sortParams = new SortParams("MAX_DURATION", SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<Request>) initParams(regionPageModel, regionParams, sortParams);

        for (final Request ob : regionModelRowList) {
          if (isZero(ob.getDuration())) {
            break;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getRequestName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getDuration() + "";
              arr[j][1] = "right";
            }

            if (j == 2) {
              getStackHashListString(ob.getRequestName(), aggStackPageModel, stackLineHashMap, report);
              arr[j][0] = getCallTreeLinkString(ob.getRequestName(), aggStackPageModel, requestToCallTreeMap, report);
              arr[j][1] = "left";
            }
          }
          tRows.add(arr);
        }

        report.addTable(REQUEST_REPORT_HEADERS[12][1], tableHeader, tRows);

        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);

        addBackToTop(report);
      } else {
        // Compare modes: cmpModeRpt receives the model, first sort, header list and both maps, so
        // it can record stacks and call trees as well.
        cmpModeRpt.requestsCompareModeReports(regionParams, report, regionPageModel, sortParams, REQUEST_REPORT_HEADERS, stackLineHashMap, requestToCallTreeMap);
      }

    } catch (final Exception e) {
      // Logged with the section name.
      logger.error("Exception in generate requestReports ", e);
    }
  }



  /**
   * Adds the request instance sections to the report; in compare modes the work is
   * handed to the compare mode reports.
   */
  public void requestsInstancesReports(RegionInputParams regionParams, HtmlReportGenerator report)
  {
    // Latest fetch, reassigned for each of the sixteen tables.
    List<RequestInstanceRow> regionModelRowList = null;

    try {
      // Position 5 of REPORT_HEADERS is RequestIn.
      String header = REPORT_HEADERS[5][0];
      String headerText = REPORT_HEADERS[5][1];
      report.addLinkHeader(headerText, header);
      report.addPara();
      report.addPara();
      // Sixteen sub-tables: JVM time, six wait-state times, duration, CPU, allocation, GC
      // overhead, GC counts and times, and user.
      final String[][] REQUEST_INST_REPORT_HEADERS = { { "reqi_1", " Request Instances Ordered By JVM Time" }, { "reqi_2", "Request Instances Ordered By DB Wait Time" }, { "reqi_3", "Request Instances Ordered By IO Wait Time" }, { "reqi_4", "Request Instances Ordered By Lock Wait Time" }, { "reqi_5", "Request Instances Ordered By Network Wait Time" }, { "reqi_6", "Request Instances Ordered By RMI Wait Time" }, { "reqi_7", "Request Instances Ordered By Runnable Wait Time" }, { "reqi_8", "Request Instances Ordered By Duration" }, { "reqi_9", "Request Instances Ordered By  JVM CPU Time" }, { "reqi_10", "Request Instances Ordered By Memory Allocation" }, { "reqi_11", "Request Instances Ordered By GC Overhead" }, { "reqi_12", "Request Instances Ordered By  Major GC Count" }, { "reqi_13", "Request Instances Ordered By  Minor GC Count" }, { "reqi_14", "Request Instances Ordered By Major GC Time" }, { "reqi_15", "Request Instances Ordered By Minor GC Time" }, { "reqi_16", "Request Instances Ordered By User" }

      };
      report.addListItems(REQUEST_INST_REPORT_HEADERS);
      report.addPara();
      report.addPara();
      addBackToTop(report);

      // RequestInstanceRegionPageModel backs all sixteen tables.
      BaseRegionPageModel regionPageModel = new RequestInstanceRegionPageModel();
      SortParams sortParams = new SortParams("jvmTime", SortParams.SORT_DIRECTIONS.DESC);

      // Normal modes only; compare modes go to the else branch.
      if ((regionParams.getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE)
          && (regionParams.getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET)) {
        // Three columns: request step name, ECID and one metric at index 2.
        final String tableHeader[] = { "Request Name", "ECID", "JVM Time (sec)" };
        final List<String[][]> tRows = new ArrayList<String[][]>();
        report.addLinkSubHeader(REQUEST_INST_REPORT_HEADERS[0][1], REQUEST_INST_REPORT_HEADERS[0][0]);
        report.addPara();
        report.addPara();
        // First fetch, in jvmTime order.
        regionModelRowList = (List<RequestInstanceRow>) initParams(regionPageModel, regionParams,
            sortParams);
        for (RequestInstanceRow ob : regionModelRowList) {
          // The first zero JVM time ends the table.
          if (isZero(ob.getJvmTime())) {
            break;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              // The request name comes from the row's step name.
              arr[j][0] = ob.getStepName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getEcid() + "";
              arr[j][1] = "left";
            }
            if (j == 2) {
              arr[j][0] = ob.getJvmTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(REQUEST_INST_REPORT_HEADERS[0][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);

        tRows.clear();

        // The relabelled column is index 2 here because ECID sits in column 1.
        tableHeader[2] = "DB Wait Time (sec)";
        report.addLinkSubHeader(REQUEST_INST_REPORT_HEADERS[1][1], REQUEST_INST_REPORT_HEADERS[1][0]);
        report.addPara();
        report.addPara();
        // Instance wait-state tables always sort by THREAD_STATE_COL_TIME columns 0 to 5, whatever
        // the summary level.
        sortParams = new SortParams(Base.THREAD_STATE_COL_TIME[0], SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<RequestInstanceRow>) initParams(regionPageModel, regionParams,
            sortParams);
        for (RequestInstanceRow ob : regionModelRowList) {
          // The first zero DB wait time ends the table.
          if (isZero(ob.getDbWaitTime())) {
            break;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getStepName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getEcid() + "";
              arr[j][1] = "left";
            }
            if (j == 2) {
              arr[j][0] = ob.getDbWaitTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(REQUEST_INST_REPORT_HEADERS[1][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);
        tRows.clear();

        tableHeader[2] = " IO Wait Time (sec)";
        report.addLinkSubHeader(REQUEST_INST_REPORT_HEADERS[2][1], REQUEST_INST_REPORT_HEADERS[2][0]);
        report.addPara();
        report.addPara();
        // IO wait: time column 1.
        sortParams = new SortParams(Base.THREAD_STATE_COL_TIME[1], SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<RequestInstanceRow>) initParams(regionPageModel, regionParams,
            sortParams);
        for (RequestInstanceRow ob : regionModelRowList) {
          if (isZero(ob.getIoWaitTime())) {
            break;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getStepName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getEcid() + "";
              arr[j][1] = "left";
            }
            if (j == 2) {
              arr[j][0] = ob.getIoWaitTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(REQUEST_INST_REPORT_HEADERS[2][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);

        tRows.clear();

        tableHeader[2] = " Lock Wait Time (sec)";
        report.addLinkSubHeader(REQUEST_INST_REPORT_HEADERS[3][1], REQUEST_INST_REPORT_HEADERS[3][0]);
        report.addPara();
        report.addPara();
        // Lock wait: time column 2.
        sortParams = new SortParams(Base.THREAD_STATE_COL_TIME[2], SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<RequestInstanceRow>) initParams(regionPageModel, regionParams,
            sortParams);
        for (RequestInstanceRow ob : regionModelRowList) {
          if (isZero(ob.getLockTime())) {
            break;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getStepName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getEcid() + "";
              arr[j][1] = "left";
            }
            if (j == 2) {
              arr[j][0] = ob.getLockTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(REQUEST_INST_REPORT_HEADERS[3][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);
        tRows.clear();

        tableHeader[2] = " Network Wait Time (sec)";
        report.addLinkSubHeader(REQUEST_INST_REPORT_HEADERS[4][1], REQUEST_INST_REPORT_HEADERS[4][0]);
        report.addPara();
        report.addPara();
        // Network wait: time column 3.
        sortParams = new SortParams(Base.THREAD_STATE_COL_TIME[3], SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<RequestInstanceRow>) initParams(regionPageModel, regionParams,
            sortParams);
        for (RequestInstanceRow ob : regionModelRowList) {
          if (isZero(ob.getNetworkWaitTime())) {
            break;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getStepName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getEcid() + "";
              arr[j][1] = "left";
            }
            if (j == 2) {
              arr[j][0] = ob.getNetworkWaitTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(REQUEST_INST_REPORT_HEADERS[4][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);
        tRows.clear();

        tableHeader[2] = " RMI Wait Time (sec)";
        report.addLinkSubHeader(REQUEST_INST_REPORT_HEADERS[5][1], REQUEST_INST_REPORT_HEADERS[5][0]);
        report.addPara();
        report.addPara();
        // RMI wait: time column 4.
        sortParams = new SortParams(Base.THREAD_STATE_COL_TIME[4], SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<RequestInstanceRow>) initParams(regionPageModel, regionParams,
            sortParams);
        for (RequestInstanceRow ob : regionModelRowList) {
          if (isZero(ob.getRmiWaitTime())) {
            break;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getStepName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getEcid() + "";
              arr[j][1] = "left";
            }
            if (j == 2) {
              arr[j][0] = ob.getRmiWaitTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(REQUEST_INST_REPORT_HEADERS[5][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);
        tRows.clear();

        tableHeader[2] = " Runnable Wait Time (sec)";
        report.addLinkSubHeader(REQUEST_INST_REPORT_HEADERS[6][1], REQUEST_INST_REPORT_HEADERS[6][0]);
        report.addPara();
        report.addPara();
        // Runnable: time column 5.
        sortParams = new SortParams(Base.THREAD_STATE_COL_TIME[5], SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<RequestInstanceRow>) initParams(regionPageModel, regionParams,
            sortParams);
        for (RequestInstanceRow ob : regionModelRowList) {
          if (isZero(ob.getRunnableTime())) {
            break;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getStepName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getEcid() + "";
              arr[j][1] = "left";
            }
            if (j == 2) {
              arr[j][0] = ob.getRunnableTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(REQUEST_INST_REPORT_HEADERS[6][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);
        tRows.clear();

        tableHeader[2] = "Duration (ms)";
        report.addLinkSubHeader(REQUEST_INST_REPORT_HEADERS[7][1], REQUEST_INST_REPORT_HEADERS[7][0]);
        report.addPara();
        report.addPara();
        // Duration table sorted by actual_duration.
        sortParams = new SortParams("actual_duration", SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<RequestInstanceRow>) initParams(regionPageModel, regionParams,
            sortParams);
        for (RequestInstanceRow ob : regionModelRowList) {
          // Null durations are skipped explicitly because isZero(null) returns false and the row
          // would otherwise print "null".
          if (ob.getActualDuration() == null) {
            continue;
          }
          // Zero durations are skipped with continue, so the loop keeps scanning all fetched rows.
          if (isZero(ob.getActualDuration())) {
            continue;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getStepName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getEcid() + "";
              arr[j][1] = "left";
            }
            if (j == 2) {
              // Two decimals when the duration is a Double or Float.
              arr[j][0] = getDecimalFormatedVal(ob.getActualDuration());
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(REQUEST_INST_REPORT_HEADERS[7][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);
        tRows.clear();

        tableHeader[2] = "JVM CPU (sec)";
        report.addLinkSubHeader(REQUEST_INST_REPORT_HEADERS[8][1], REQUEST_INST_REPORT_HEADERS[8][0]);
        report.addPara();
        report.addPara();
        // CPU table sorted by actual_cpu.
        sortParams = new SortParams("actual_cpu", SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<RequestInstanceRow>) initParams(regionPageModel, regionParams,
            sortParams);
        for (RequestInstanceRow ob : regionModelRowList) {
          // Null and then zero CPU values are skipped, as for duration.
          if (ob.getActualCpuUtilization() == null) {
            continue;
          }
          if (isZero(ob.getActualCpuUtilization())) {
            continue;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getStepName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getEcid() + "";
              arr[j][1] = "left";
            }
            if (j == 2) {
              arr[j][0] = getDecimalFormatedVal(ob.getActualCpuUtilization());
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(REQUEST_INST_REPORT_HEADERS[8][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);
        tRows.clear();

        tableHeader[2] = "Allocation (MB)";
        report.addLinkSubHeader(REQUEST_INST_REPORT_HEADERS[9][1], REQUEST_INST_REPORT_HEADERS[9][0]);
        report.addPara();
        report.addPara();
        // Allocation table sorted by actual_memory.
        sortParams = new SortParams("actual_memory", SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<RequestInstanceRow>) initParams(regionPageModel, regionParams,
            sortParams);
        for (RequestInstanceRow ob : regionModelRowList) {
          // Null and then zero allocations are skipped, as for duration.
          if (ob.getActualMemoryUtilization() == null) {
            continue;
          }
          if (isZero(ob.getActualMemoryUtilization())) {
            continue;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getStepName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getEcid() + "";
              arr[j][1] = "left";
            }
            if (j == 2) {
              arr[j][0] = getDecimalFormatedVal(ob.getActualMemoryUtilization());
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(REQUEST_INST_REPORT_HEADERS[9][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);
        tRows.clear();

        tableHeader[2] = "GC Overhead (ms)";
        report.addLinkSubHeader(REQUEST_INST_REPORT_HEADERS[10][1], REQUEST_INST_REPORT_HEADERS[10][0]);
        report.addPara();
        report.addPara();
        // GC overhead table sorted by major_gc_overhead.
        sortParams = new SortParams("major_gc_overhead", SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<RequestInstanceRow>) initParams(regionPageModel, regionParams,
            sortParams);
        for (RequestInstanceRow ob : regionModelRowList) {
          // The first zero GC overhead ends the table.
          if (isZero(ob.getGcOverhead())) {
            break;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getStepName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getEcid() + "";
              arr[j][1] = "left";
            }
            if (j == 2) {
              arr[j][0] = ob.getGcOverhead() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(REQUEST_INST_REPORT_HEADERS[10][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);
        tRows.clear();

        tableHeader[2] = "Major GC Count";
        report.addLinkSubHeader(REQUEST_INST_REPORT_HEADERS[11][1], REQUEST_INST_REPORT_HEADERS[11][0]);
        report.addPara();
        report.addPara();
        // Major GC count table sorted by major_gc_count.
        sortParams = new SortParams("major_gc_count", SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<RequestInstanceRow>) initParams(regionPageModel, regionParams,
            sortParams);
        for (RequestInstanceRow ob : regionModelRowList) {
          // The first zero major GC count ends the table.
          if (isZero(ob.getMajorGCCount())) {
            break;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getStepName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getEcid() + "";
              arr[j][1] = "left";
            }
            if (j == 2) {
              arr[j][0] = ob.getMajorGCCount() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(REQUEST_INST_REPORT_HEADERS[11][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);
        tRows.clear();

        tableHeader[2] = "Minor GC Count";
        report.addLinkSubHeader(REQUEST_INST_REPORT_HEADERS[12][1], REQUEST_INST_REPORT_HEADERS[12][0]);
        report.addPara();
        report.addPara();
        // Minor GC count table sorted by minor_gc_count.
        sortParams = new SortParams("minor_gc_count", SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<RequestInstanceRow>) initParams(regionPageModel, regionParams,
            sortParams);
        for (RequestInstanceRow ob : regionModelRowList) {
          if (isZero(ob.getMinorGCCount())) {
            break;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getStepName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getEcid() + "";
              arr[j][1] = "left";
            }
            if (j == 2) {
              arr[j][0] = ob.getMinorGCCount() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(REQUEST_INST_REPORT_HEADERS[12][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);
        tRows.clear();

        tableHeader[2] = "Major GC Time (ms)";
        report.addLinkSubHeader(REQUEST_INST_REPORT_HEADERS[13][1], REQUEST_INST_REPORT_HEADERS[13][0]);
        report.addPara();
        report.addPara();
        // The major GC time table fetches in major_gc_count order; rows print until the first zero
        // major GC time.
        sortParams = new SortParams("major_gc_count", SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<RequestInstanceRow>) initParams(regionPageModel, regionParams,
            sortParams);
        for (RequestInstanceRow ob : regionModelRowList) {
          if (isZero(ob.getMajorGCTime())) {
            break;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getStepName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getEcid() + "";
              arr[j][1] = "left";
            }
            if (j == 2) {
              arr[j][0] = ob.getMajorGCTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(REQUEST_INST_REPORT_HEADERS[13][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);
        tRows.clear();

        tableHeader[2] = "Minor GC Time (ms)";
        report.addLinkSubHeader(REQUEST_INST_REPORT_HEADERS[14][1], REQUEST_INST_REPORT_HEADERS[14][0]);
        report.addPara();
        report.addPara();
        // The minor GC time table likewise uses the minor_gc_count order and stops at the first
        // zero minor GC time.
        sortParams = new SortParams("minor_gc_count", SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<RequestInstanceRow>) initParams(regionPageModel, regionParams,
            sortParams);
        for (RequestInstanceRow ob : regionModelRowList) {
          if (isZero(ob.getMinorGCTime())) {
            break;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getStepName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getEcid() + "";
              arr[j][1] = "left";
            }
            if (j == 2) {
              arr[j][0] = ob.getMinorGCTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(REQUEST_INST_REPORT_HEADERS[14][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);
        tRows.clear();

        tableHeader[2] = "User";
        report.addLinkSubHeader(REQUEST_INST_REPORT_HEADERS[15][1], REQUEST_INST_REPORT_HEADERS[15][0]);
        report.addPara();
        report.addPara();
        // User table, ordered by user_id descending.
        sortParams = new SortParams("user_id", SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<RequestInstanceRow>) initParams(regionPageModel, regionParams,
            sortParams);
        for (RequestInstanceRow ob : regionModelRowList) {
          // Rows without a usable user (null, empty or the text "null" in any case) are skipped
          // rather than ending the table.
          if (ob.getUser() == null || ob.getUser().isEmpty() || ob.getUser().equalsIgnoreCase("null")) {
            continue;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getStepName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getEcid() + "";
              arr[j][1] = "left";
            }
            if (j == 2) {
              // User text is left-aligned, unlike the numeric columns of the other tables.
              arr[j][0] = ob.getUser() + "";
              arr[j][1] = "left";
            }
          }
          tRows.add(arr);
        }
        report.addTable(REQUEST_INST_REPORT_HEADERS[15][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);
      }

      else {
        // Compare modes delegate with the model, first sort and all sixteen headers.
        cmpModeRpt.requestInstancesCompareModeReports(regionParams, report, regionPageModel,
            sortParams, REQUEST_INST_REPORT_HEADERS);
      }
    }

    catch (Exception e) {
      // Logged on failure; the message text names threadReports.
      logger.error("Exception in generate threadReports ", e);
    }
  }




  /**
   * SESSION TAB
   */
  public void sessionReports(RegionInputParams regionParams, HtmlReportGenerator report) {

    // Latest fetch, reassigned for each of the nine tables.
    List<SessionRow> regionModelRowList = null;
    try {
      // Position 6 of REPORT_HEADERS is Session.
      String header = REPORT_HEADERS[6][0];
      String headerText = REPORT_HEADERS[6][1];
      report.addLinkHeader(headerText, header);
      report.addPara();
      report.addPara();
      // Nine sub-tables: JVM time, six wait-state times, request count and user.
      String SESSION_REPORT_HEADERS[][] = 
      {{"session_1", "Sessions Ordered By JVM Time"},{"session_2", "Sessions Ordered By DB Wait Time"},{"session_3", "Sessions Ordered By IO Wait Time"}, {"session_4", "Sessions Ordered By Lock Wait Time"},
              {"session_5", "Sessions Ordered By Network Wait Time"}, {"session_6", "Sessions Ordered By RMI Wait Time"}, {"session_7", "Sessions Ordered By Runnable Wait Time"},
              {"session_8","Sessions Ordered By Request Count"},{"session_9","Sessions Ordered By  User"}};

      report.addListItems(SESSION_REPORT_HEADERS);
      report.addPara();
      report.addPara();
      addBackToTop(report);

      // SessionRegionPageModel backs every session table.
      BaseRegionPageModel regionPageModel = new SessionRegionPageModel();
      SortParams sortParams = new SortParams("jvmTime", SortParams.SORT_DIRECTIONS.DESC);
      // Compare modes delegate and write no session tables here.
      if(regionParams.getWorkbenchParams().getWorkbenchSet().getMode()==WorkbenchSet.DisplayModeEnum.COMPARE || regionParams.getWorkbenchParams().getWorkbenchSet().getMode()==WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET) {
        cmpModeRpt.sessionCompareModeReports(regionParams, report, regionPageModel, sortParams, SESSION_REPORT_HEADERS);
      } else {
        // Session id plus one metric column.
        String tableHeader[] = {"Session ID", "JVM Time (sec)"};
        List<String[][]> tRows = new ArrayList<String[][]>();

        report.addLinkSubHeader(SESSION_REPORT_HEADERS[0][1], SESSION_REPORT_HEADERS[0][0]);
        report.addPara();
        /* JVM Time */

        report.addPara();
        // First fetch, in jvmTime order.
        regionModelRowList = (List<SessionRow>) initParams(regionPageModel, regionParams, sortParams);

        for (SessionRow ob : regionModelRowList) {
          // The first zero JVM time ends the table.
          if (isZero(ob.getJvmTime())) {
            break;
          }
          String arr[][] = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getSessionID();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getJvmTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(SESSION_REPORT_HEADERS[0][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);

        tRows.clear();
        tableHeader[1]="DB Wait Time (sec)";

        report.addLinkSubHeader(SESSION_REPORT_HEADERS[1][1], SESSION_REPORT_HEADERS[1][0]);
        report.addPara();
        /* DB Wait Time */

        report.addPara();
        // DB wait: count column 0.
        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[0], SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<SessionRow>) initParams(regionPageModel, regionParams, sortParams);

        for (SessionRow ob : regionModelRowList) {
          // The first zero DB wait time ends the table.
          if (isZero(ob.getDbWaitTime())) {
            break;
          }
          String arr[][] = new String[tableHeader.length][2];

          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getSessionID();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getDbWaitTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(SESSION_REPORT_HEADERS[1][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);

        tRows.clear();
        tableHeader[1]=" IO Wait Time (sec)";
        report.addLinkSubHeader(SESSION_REPORT_HEADERS[2][1], SESSION_REPORT_HEADERS[2][0]);
        report.addPara();
        /* IO Wait Time */
        report.addPara();
        // IO wait: count column 1.
        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[1], SortParams.SORT_DIRECTIONS.DESC);


        regionModelRowList = (List<SessionRow>) initParams(regionPageModel, regionParams, sortParams);

        for (SessionRow ob : regionModelRowList) {
          if (isZero(ob.getIoWaitTime())) {
            break;
          }
          String arr[][] = new String[tableHeader.length][2];

          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getSessionID();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getIoWaitTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);

        }
        report.addTable(SESSION_REPORT_HEADERS[2][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);

        tRows.clear();
        tableHeader[1]=" Lock Wait Time (sec)";
        report.addLinkSubHeader(SESSION_REPORT_HEADERS[3][1], SESSION_REPORT_HEADERS[3][0]);
        report.addPara();
        /* Lock Wait Time */
        report.addPara();

        // Lock wait: count column 2.
        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[2], SortParams.SORT_DIRECTIONS.DESC);
        regionModelRowList = (List<SessionRow>) initParams(regionPageModel, regionParams, sortParams);

        for (SessionRow ob : regionModelRowList) {
          if (isZero(ob.getLockTime())) {
            break;
          }
          String arr[][] = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getSessionID();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getLockTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(SESSION_REPORT_HEADERS[3][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);

        tRows.clear();
        tableHeader[1]=" Network Wait Time (sec)";
        report.addLinkSubHeader(SESSION_REPORT_HEADERS[4][1], SESSION_REPORT_HEADERS[4][0]);
        report.addPara();
        /* Network Wait Time */
        report.addPara();

        // Network wait: count column 3.
        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[3], SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<SessionRow>) initParams(regionPageModel, regionParams, sortParams);

        for (SessionRow ob : regionModelRowList) {
          if (isZero(ob.getNetworkWaitTime())) {
            break;
          }
          String arr[][] = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getSessionID();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getNetworkWaitTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(SESSION_REPORT_HEADERS[4][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);

        tRows.clear();
        tableHeader[1]=" RMI Wait Time (sec)";
        report.addLinkSubHeader(SESSION_REPORT_HEADERS[5][1], SESSION_REPORT_HEADERS[5][0]);
        report.addPara();
        /* RMI Wait Time */
        report.addPara();

        // RMI wait: count column 4.
        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[4], SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<SessionRow>) initParams(regionPageModel, regionParams, sortParams);

        for (SessionRow ob : regionModelRowList) {
          if (isZero(ob.getRmiWaitTime())) {
            break;
          }
          String arr[][] = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getSessionID();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getRmiWaitTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(SESSION_REPORT_HEADERS[5][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);

        tRows.clear();
        tableHeader[1]=" Runnable Wait Time (sec)";
        report.addLinkSubHeader(SESSION_REPORT_HEADERS[6][1], SESSION_REPORT_HEADERS[6][0]);
        report.addPara();
        /* Runnable Wait Time */
        report.addPara();

        // Runnable: count column 5.
        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[5], SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<SessionRow>) initParams(regionPageModel, regionParams, sortParams);
        for (SessionRow ob : regionModelRowList) {
          if (isZero(ob.getRunnableTime())) {
            break;
          }

          String arr[][] = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getSessionID();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getRunnableTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(SESSION_REPORT_HEADERS[6][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);

        tRows.clear();
        tableHeader[1]=" Number of Requests";
        report.addLinkSubHeader(SESSION_REPORT_HEADERS[7][1], SESSION_REPORT_HEADERS[7][0]);
        report.addPara();
        /* Request Count */
        report.addPara();

        // Request count table, sorted by ecid_count.
        sortParams = new SortParams("ecid_count", SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<SessionRow>) initParams(regionPageModel, regionParams, sortParams);

        for (SessionRow ob : regionModelRowList) {
          // The first zero request count ends the table.
          if (isZero(ob.getRequestCount())) {
            break;
          }
          String arr[][] = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getSessionID();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getRequestCount() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(SESSION_REPORT_HEADERS[7][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);

        tRows.clear();
        tableHeader[1]=" User";
        report.addLinkSubHeader(SESSION_REPORT_HEADERS[8][1], SESSION_REPORT_HEADERS[8][0]);
        report.addPara();
        /* USER NAME */
        report.addPara();

        // User table, ordered by user_id descending.
        sortParams = new SortParams("user_id", SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<SessionRow>) initParams(regionPageModel, regionParams, sortParams);

        for (SessionRow ob : regionModelRowList) {
          // Only sessions with a real user name (not null, empty or "null") get a row; the rest
          // are skipped and scanning continues.
          if(ob.getUserName()!=null && !ob.getUserName().isEmpty() && !ob.getUserName().equalsIgnoreCase("null")) {
          String arr[][] = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getSessionID();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getUserName() + "";
              arr[j][1] = "left";
            }
          }
          tRows.add(arr);
          }
        }
        report.addTable(SESSION_REPORT_HEADERS[8][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);
        // end of session tab
      }
    }catch (Exception e) {
      // Logged on failure; the message text names methodReports.
      logger.error("Exception in generate methodReports ", e);
    }
  }



    // Writes a table of every fetched JVM with host, heap sizes, start time, vendor, version and
    // platform, titled marCurrentTargetReport; no section heading or back-links are added.
    // Failures, including a null heap size being unboxed, are logged and the table is skipped.
    @SuppressWarnings("unchecked")
    public void overviewJdaasReport(RegionInputParams regionParams,
            HtmlReportGenerator rpt) {
        try {
            // OviewJVMRegionPageModel supplies one row per JVM.
            BaseRegionPageModel regionPageModel = new OviewJVMRegionPageModel();
            SortParams sortParams = new SortParams("jvmTime",
                    SortParams.SORT_DIRECTIONS.DESC);
            List<OviewJVMRow> regionModelRowList = null;
            List<String[][]> tRows = new ArrayList<String[][]>();
            String[] tableHeader = { "JVM Target", "Host", "Min. Heap Size (GB)",
                    "Max. Heap Size (GB)", "JVM Start Time", "JVM Vendor",
                    "JVM Version", "Platform" };

            // All fetched rows are listed; there is no zero cutoff in this table.
            regionModelRowList = (List<OviewJVMRow>) initParams(regionPageModel,
                    regionParams, sortParams);
            OviewJVMRow current = null;

            for (Iterator<OviewJVMRow> iterator = regionModelRowList.iterator(); iterator
                    .hasNext();) {
                current = iterator.next();

                String[][] arr = new String[tableHeader.length][2];

                for (int j = 0; j < tableHeader.length; j++) {
                    // The switch on column index fills each cell's value and alignment.
                    switch (j) {

                    case 0:
                        // Text columns show n/a for null values.
                        arr[j][0] = current.getJvmName() == null ? "n/a"
                                : current.getJvmName();
                        arr[j][1] = "left";
                        break;
                    case 1:
                        arr[j][0] = current.getJvmHost() == null ? "n/a"
                                : current.getJvmHost();
                        arr[j][1] = "left";
                        break;
                    case 2:
                        // Heap values are divided by 1024.0 and printed with two decimals: 2048
                        // prints 2.00.
                        arr[j][0] = getDecimalFormatedVal(current
                                .getMinHeapSize().longValue() / 1024.0);
                        arr[j][1] = "right";
                        break;
                    case 3:

                        arr[j][0] = getDecimalFormatedVal(current
                                .getMaxHeapSize().longValue() / 1024.0);

                        arr[j][1] = "right";
                        break;
                    case 4:
                        // A null start time shows n/a; otherwise the report's long date pattern is
                        // used.
                        arr[j][0] = current.getJvmStartTime() == null ? "n/a"
                                : UIUtil.getStringFromDate(new Date(current
                                        .getJvmStartTime().longValue()),
                                        "EEEE, MMMM dd, yyyy hh:mm:ss aa z");
                        arr[j][1] = "left";
                        break;
                    case 5:
                        arr[j][0] = current.getJvmVendor() == null ? "n/a"
                                : current.getJvmVendor();
                        arr[j][1] = "left";
                        break;
                    case 6:
                        arr[j][0] = current.getJvmVersion() == null ? "n/a"
                                : current.getJvmVersion();
                        arr[j][1] = "left";
                        break;
                    case 7:
                        arr[j][0] = current.getPlatform() == null ? "n/a"
                                : current.getPlatform();
                        arr[j][1] = "left";
                        break;
                    }

                }

                tRows.add(arr);
            }

            // Titled marCurrentTargetReport rather than a sub-header text.
            rpt.addTable("marCurrentTargetReport", tableHeader, tRows);
            rpt.addPara();
            rpt.addPara();
            // Rows are cleared once the table has been added.
            tRows.clear();
        }

        catch (Exception e) {
            logger.error("Exception in generate overviewReport ", e);
        }
    }

    // Compare-mode counterpart of overviewJdaasReport: builds the JVM page model with a jvmTime
    // sort and hands it to cmpModeRpt, logging any failure.
    public void overviewCompareMode(RegionInputParams regionParams,
            HtmlReportGenerator rpt) {
        try {

            BaseRegionPageModel regionPageModel = new OviewJVMRegionPageModel();

            SortParams sortParams = new SortParams("jvmTime",
                    SortParams.SORT_DIRECTIONS.DESC);
            cmpModeRpt.overviewCompareMode(regionParams, rpt, regionPageModel,
                    sortParams);
        } catch (Exception e) {
            logger.error("Exception in generate overviewCompareMode ", e);
        }
    }

    // Application section: heading, seven sub-links, then in normal modes seven tables of
    // application name against JVM time and six wait-state times, each a fresh fetch of
    // ApplicationRegionPageModel; compare modes go to cmpModeRpt.
    @SuppressWarnings("unchecked")
    public void applicationReports(RegionInputParams regionParams,
            HtmlReportGenerator rpt) {

        // Latest fetch, reassigned for each application table.
        List<ApplicationRow> regionModelRowList = null;

        try {

            // Position 7 of REPORT_HEADERS is Application.
            String header = REPORT_HEADERS[7][0];
            String headerText = REPORT_HEADERS[7][1];
            rpt.addLinkHeader(headerText, header);
            rpt.addPara();
            rpt.addPara();

            // Seven sub-tables, in the same metric order as the method and user sections.
            String[][] APPLICATION_REPORT_HEADERS = {
                    { "app_1", "Applications Ordered By JVM Time" },
                    { "app_2", "Applications Ordered By DB Wait Time" },
                    { "app_3", "Applications Ordered By IO Wait Time" },
                    { "app_4", "Applications Ordered By Lock Wait Time" },
                    { "app_5", "Applications Ordered By Network Wait Time" },
                    { "app_6", "Applications Ordered By RMI Wait Time" },
                    { "app_7", "Applications Ordered By Runnable Wait Time" }

            };

            rpt.addListItems(APPLICATION_REPORT_HEADERS);
            rpt.addPara();
            rpt.addPara();
            addBackToTop(rpt);

            // One model backs all seven application tables.
            BaseRegionPageModel regionPageModel = new ApplicationRegionPageModel();

            SortParams sortParams = new SortParams("jvmTime",
                    SortParams.SORT_DIRECTIONS.DESC);
            // Loop variable shared by all seven loops.
            ApplicationRow ob = null;

            if (regionParams.getWorkbenchParams().getWorkbenchSet().getMode() == WorkbenchSet.DisplayModeEnum.COMPARE
                    || regionParams.getWorkbenchParams().getWorkbenchSet()
                            .getMode() == WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET) {
                cmpModeRpt.applicationCompareModeReports(regionParams, rpt,
                        regionPageModel, sortParams,
                        APPLICATION_REPORT_HEADERS);
            } else {

                String[] tableHeader = { "Application Name", "JVM Time (sec)" };
                List<String[][]> tRows = new ArrayList<String[][]>();
                rpt.addLinkSubHeader(APPLICATION_REPORT_HEADERS[0][1],
                        APPLICATION_REPORT_HEADERS[0][0]);

                rpt.addPara();
                rpt.addPara();

                // First fetch, in jvmTime order.
                regionModelRowList = (List<ApplicationRow>) initParams(
                        regionPageModel, regionParams, sortParams);

                // rows come sorted descending, so the first zero value ends the table
                for (Iterator<ApplicationRow> iterator = regionModelRowList
                        .iterator(); iterator.hasNext();) {
                    ob = iterator.next();
                    if (isZero(ob.getJvmTime()))
                        break;
                    String[][] arr = new String[tableHeader.length][2];
                    for (int j = 0; j < tableHeader.length; j++) {
                        if (j == 0) {
                            arr[j][0] = ob.getAppName();
                            arr[j][1] = "left";
                        }
                        if (j == 1) {
                            arr[j][0] = ob.getJvmTime() + "";
                            arr[j][1] = "right";
                        }
                    }
                    tRows.add(arr);
                }
                rpt.addTable(APPLICATION_REPORT_HEADERS[0][1], tableHeader,
                        tRows);
                rpt.addPara();
                rpt.addPara();
                addBackSection(rpt, header, headerText);
                addBackToTop(rpt);

                tRows.clear();
                // Relabel the metric column for DB wait.
                tableHeader[1] = "DB Wait Time (sec)";
                rpt.addLinkSubHeader(APPLICATION_REPORT_HEADERS[1][1],
                        APPLICATION_REPORT_HEADERS[1][0]);
                rpt.addPara();
                rpt.addPara();

                // DB wait: count column 0.
                sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[0],
                        SortParams.SORT_DIRECTIONS.DESC);
                regionModelRowList = (List<ApplicationRow>) initParams(
                        regionPageModel, regionParams, sortParams);

                for (Iterator<ApplicationRow> iterator = regionModelRowList
                        .iterator(); iterator.hasNext();) {
                    ob = iterator.next();
                    // The first zero DB wait time ends the table.
                    if (isZero(ob.getDbWaitTime()))
                        break;
                    String[][] arr = new String[tableHeader.length][2];
                    for (int j = 0; j < tableHeader.length; j++) {
                        if (j == 0) {
                            arr[j][0] = ob.getAppName();
                            arr[j][1] = "left";
                        }
                        if (j == 1) {
                            arr[j][0] = ob.getDbWaitTime() + "";
                            arr[j][1] = "right";
                        }
                    }
                    tRows.add(arr);
                }
                rpt.addTable(APPLICATION_REPORT_HEADERS[1][1], tableHeader,
                        tRows);
                rpt.addPara();
                rpt.addPara();
                addBackSection(rpt, header, headerText);
                addBackToTop(rpt);

                tRows.clear();

                tableHeader[1] = " IO Wait Time (sec)";
                rpt.addLinkSubHeader(APPLICATION_REPORT_HEADERS[2][1],
                        APPLICATION_REPORT_HEADERS[2][0]);
                rpt.addPara();
                rpt.addPara();

                // IO wait: count column 1.
                sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[1],
                        SortParams.SORT_DIRECTIONS.DESC);
                regionModelRowList = (List<ApplicationRow>) initParams(
                        regionPageModel, regionParams, sortParams);

                for (Iterator<ApplicationRow> iterator = regionModelRowList
                        .iterator(); iterator.hasNext();) {
                    ob = iterator.next();
                    // The first zero IO wait time ends the table.
                    if (isZero(ob.getIoWaitTime()))
                        break;
                    String[][] arr = new String[tableHeader.length][2];
                    for (int j = 0; j < tableHeader.length; j++) {

                        if (j == 0) {
                            arr[j][0] = ob.getAppName();
                            arr[j][1] = "left";
                        }
                        if (j == 1) {
                            arr[j][0] = ob.getIoWaitTime() + "";
                            arr[j][1] = "right";
                        }
                    }
                    tRows.add(arr);
                }
                rpt.addTable(APPLICATION_REPORT_HEADERS[2][1], tableHeader,
                        tRows);
                rpt.addPara();
                rpt.addPara();
                addBackSection(rpt, header, headerText);
                addBackToTop(rpt);
                tRows.clear();
                tableHeader[1] = " Lock Wait Time (sec)";
                rpt.addLinkSubHeader(APPLICATION_REPORT_HEADERS[3][1],
                        APPLICATION_REPORT_HEADERS[3][0]);
                rpt.addPara();
                rpt.addPara();

                // Lock wait: count column 2.
                sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[2],
                        SortParams.SORT_DIRECTIONS.DESC);
                regionModelRowList = (List<ApplicationRow>) initParams(
                        regionPageModel, regionParams, sortParams);

                for (Iterator<ApplicationRow> iterator = regionModelRowList
                        .iterator(); iterator.hasNext();) {
                    ob = iterator.next();
                    // The first zero lock time ends the table.
                    if (isZero(ob.getLockTime()))
                        break;
                    String[][] arr = new String[tableHeader.length][2];
                    for (int j = 0; j < tableHeader.length; j++) {
                        if (j == 0) {
                            arr[j][0] = ob.getAppName();
                            arr[j][1] = "left";
                        }
                        if (j == 1) {
                            arr[j][0] = ob.getLockTime() + "";
                            arr[j][1] = "right";
                        }
                    }
                    tRows.add(arr);
                }
                rpt.addTable(APPLICATION_REPORT_HEADERS[3][1], tableHeader,
                        tRows);
                rpt.addPara();
                rpt.addPara();
                addBackSection(rpt, header, headerText);
                addBackToTop(rpt);
                tRows.clear();

                tableHeader[1] = " Network Wait Time (sec)";
                rpt.addLinkSubHeader(APPLICATION_REPORT_HEADERS[4][1],
                        APPLICATION_REPORT_HEADERS[4][0]);
                rpt.addPara();
                rpt.addPara();

                // Network wait: count column 3.
                sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[3],
                        SortParams.SORT_DIRECTIONS.DESC);
                regionModelRowList = (List<ApplicationRow>) initParams(
                        regionPageModel, regionParams, sortParams);

                for (Iterator<ApplicationRow> iterator = regionModelRowList
                        .iterator(); iterator.hasNext();) {
                    ob = iterator.next();
                    // The first zero network wait time ends the table.
                    if (isZero(ob.getNetworkWaitTime()))
                        break;
                    String[][] arr = new String[tableHeader.length][2];
                    for (int j = 0; j < tableHeader.length; j++) {

                        if (j == 0) {
                            arr[j][0] = ob.getAppName();
                            arr[j][1] = "left";
                        }
                        if (j == 1) {
                            arr[j][0] = ob.getNetworkWaitTime() + "";
                            arr[j][1] = "right";
                        }
                    }
                    tRows.add(arr);
                }
                rpt.addTable(APPLICATION_REPORT_HEADERS[4][1], tableHeader,
                        tRows);
                rpt.addPara();
                rpt.addPara();
                addBackSection(rpt, header, headerText);
                addBackToTop(rpt);
                tRows.clear();
                tableHeader[1] = " RMI Wait Time (sec)";
                rpt.addLinkSubHeader(APPLICATION_REPORT_HEADERS[5][1],
                        APPLICATION_REPORT_HEADERS[5][0]);
                rpt.addPara();
                rpt.addPara();

                // RMI wait: count column 4.
                sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[4],
                        SortParams.SORT_DIRECTIONS.DESC);
                regionModelRowList = (List<ApplicationRow>) initParams(
                        regionPageModel, regionParams, sortParams);

                for (Iterator<ApplicationRow> iterator = regionModelRowList
                        .iterator(); iterator.hasNext();) {
                    ob = iterator.next();
                    // The first zero RMI wait time ends the table.
                    if (isZero(ob.getRmiWaitTime()))
                        break;
                    String[][] arr = new String[tableHeader.length][2];
                    for (int j = 0; j < tableHeader.length; j++) {
                        if (j == 0) {

                            arr[j][0] = ob.getAppName();
                            arr[j][1] = "left";
                        }
                        if (j == 1) {
                            arr[j][0] = ob.getRmiWaitTime() + "";
                            arr[j][1] = "right";
                        }
                    }
                    tRows.add(arr);
                }
                rpt.addTable(APPLICATION_REPORT_HEADERS[5][1], tableHeader,
                        tRows);
                rpt.addPara();
                rpt.addPara();
                addBackSection(rpt, header, headerText);
                addBackToTop(rpt);
                tRows.clear();

                tableHeader[1] = " Runnable Wait Time (sec)";
                rpt.addLinkSubHeader(APPLICATION_REPORT_HEADERS[6][1],
                        APPLICATION_REPORT_HEADERS[6][0]);
                rpt.addPara();
                rpt.addPara();

                // Runnable: count column 5.
                sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[5],
                        SortParams.SORT_DIRECTIONS.DESC);
                regionModelRowList = (List<ApplicationRow>) initParams(
                        regionPageModel, regionParams, sortParams);

                for (Iterator<ApplicationRow> iterator = regionModelRowList
                        .iterator(); iterator.hasNext();) {
                    ob = iterator.next();
                    // The first zero runnable time ends the table.
                    if (isZero(ob.getRunnableTime()))
                        break;
                    String[][] arr = new String[tableHeader.length][2];
                    for (int j = 0; j < tableHeader.length; j++) {
                        if (j == 0) {

                            arr[j][0] = ob.getAppName();
                            arr[j][1] = "left";
                        }
                        if (j == 1) {
                            arr[j][0] = ob.getRunnableTime() + "";
                            arr[j][1] = "right";
                        }
                    }
                    tRows.add(arr);
                }
                rpt.addTable(APPLICATION_REPORT_HEADERS[6][1], tableHeader,
                        tRows);
                rpt.addPara();
                rpt.addPara();
                addBackSection(rpt, header, headerText);
                addBackToTop(rpt);
            }

        } catch (Exception e) {
            // Logged on failure; the message text names methodReports.
            logger.error("Exception in generate methodReports ", e);
        }
    }





	// JVM section: heading, seven sub-links, then in normal modes seven tables of JVM name against
	// JVM time and six wait-state times. Unlike most sections it fetches once and re-sorts that
	// one list in memory before each table; compare modes go to cmpModeRpt.
	public void overviewJvmReports(RegionInputParams regionParams, HtmlReportGenerator report)
	{
		List<OviewJVMRow> regionModelRowList = null;

		try
		{
			// Position 8 of REPORT_HEADERS is JVM.
			String header = REPORT_HEADERS[8][0];
			String headerText = REPORT_HEADERS[8][1];
			report.addLinkHeader(headerText, header);
			report.addPara();
			report.addPara();

			// Seven sub-tables, same metrics as the application section.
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
			// The compare-mode test is computed once and reused.
			boolean isCompareMode = regionParams.getWorkbenchParams().getWorkbenchSet().getMode() == WorkbenchSet.DisplayModeEnum.COMPARE || regionParams.getWorkbenchParams().getWorkbenchSet().getMode() == WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET;

			if(!isCompareMode) {
				// JVM name plus one metric column.
				String[] tableHeader = { "JVM Name", "JVM Time (sec)" };
				List<String[][]> tRows = new ArrayList<String[][]>();

				// Normal Mode report
				report.addLinkSubHeader(JVM_REPORT_HEADERS[0][1], JVM_REPORT_HEADERS[0][0]);
				report.addPara();
				report.addPara();
				// Single fetch; all seven tables below re-sort this list in place.
				regionModelRowList = (List<OviewJVMRow>) initParams(regionPageModel, regionParams, sortParams);
				// Sorted again by the jvmTime property before the first table.
				sortDescending(regionModelRowList, "jvmTime");

				for (OviewJVMRow ob : regionModelRowList) {
					// Stops at the first zero JVM time after the in-memory sort.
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

				tableHeader[1] = "DB Wait Time (sec)";
				report.addLinkSubHeader(JVM_REPORT_HEADERS[1][1], JVM_REPORT_HEADERS[1][0]);
				report.addPara();
				report.addPara();

				// In-memory re-sort by dbWaitTime; no new fetch, so the same JVMs appear in a new
				// order.
				sortDescending(regionModelRowList, "dbWaitTime");

				for (OviewJVMRow ob : regionModelRowList) {
					// The first zero DB wait time ends the table.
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

				// Re-sort by ioWaitTime.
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

				// Re-sort by lockTime.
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

				// Re-sort by networkWaitTime.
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

				// Re-sort by rmiWaitTime.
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

				// Re-sort by runnableTime.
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
			// Logged on failure; the message text names methodReports.
			logger.error("Exception in generate methodReports ", e);
		}
	}

	// Threshold section: for each JVM, in name order, a table of the metrics whose value exceeds
	// the warning threshold, with warning, critical and actual values and a style on the value
	// cell. Compare modes hand the whole REPORT_HEADERS array to cmpModeRpt and return.
	public void jvmThresholdReports(RegionInputParams regionParams, HtmlReportGenerator report)
	{
		List<OviewJVMRow> regionModelRowList = null;

		try {
			// Position 22 of REPORT_HEADERS is Threshold_vio.
			String header = REPORT_HEADERS[22][0];
			String headerText = REPORT_HEADERS[22][1];
			report.addLinkHeader(headerText, header);
			report.addPara();
			report.addPara();

			BaseRegionPageModel regionPageModel = new OviewJVMRegionPageModel();
			SortParams sortParams = new SortParams("jvmTime", SortParams.SORT_DIRECTIONS.DESC);
			boolean isCompareMode = regionParams.getWorkbenchParams().getWorkbenchSet().getMode() == WorkbenchSet.DisplayModeEnum.COMPARE || regionParams.getWorkbenchParams().getWorkbenchSet().getMode() == WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET;

			// Compare modes skip everything below.
			if(isCompareMode) {
				cmpModeRpt.jvmThresholdCompareModeReports(regionParams,report,regionPageModel,sortParams,REPORT_HEADERS);
				// Return straight after delegating, so no per-JVM links or tables are written
				// here.
				return;
			}

			// Fetch of JVM rows, each carrying its threshold map and metric values.
			regionModelRowList = (List<OviewJVMRow>) initParams(regionPageModel, regionParams, sortParams);
			// Sorted by jvmName ascending so the link list and tables follow JVM name order.
			sortAscending(regionModelRowList, "jvmName");

			report.addPara();
			report.addPara();

			// One link per JVM; the id is "threshold_" plus the JVM name, so two rows with the
			// same name get the same id.
			int mapSize = regionModelRowList.size();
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
			// Four columns; each cell array has three slots: value, alignment and style.
			String[] tableHeader = { "Threshold Name", "Warning Threshold", "Critical Threshold", "Value" };
			count = 0;
			// Walks the same sorted list, so count indexes the matching THRESHOLD_REPORT_HEADERS
			// row.
			for (OviewJVMRow ob : regionModelRowList) {
				report.addLinkSubHeader(THRESHOLD_REPORT_HEADERS[count][1], THRESHOLD_REPORT_HEADERS[count][0]);
				report.addPara();
				report.addPara();
				// A fresh row list for each JVM.
				List<String[][]> tRows = new ArrayList<String[][]>();

				// rows follow the order of the THRESHOLD_NAME enum
				for(JVMDConstants.THRESHOLD_NAME thresholdName: JVMDConstants.THRESHOLD_NAME.values()) {
					String thresNameStr = thresholdName.name();
					// The int array from the row's threshold map: index 0 is read as the warning
					// level and index 1 as the critical level below.
					int[] thresholdVals = (int[]) ob.getJvmThresholdValuesMap().get(thresNameStr);
					Number fieldValue = ob.getFieldValueForThresholdMetric(thresNameStr);
					// No row when the value or thresholds are missing, or the value is at or below
					// warning: with warning 80, a value of 80 is skipped and 80.5 listed.
					if(fieldValue == null || thresholdVals == null || thresholdVals.length == 0 || (fieldValue.floatValue() <= thresholdVals[0])){
						continue;
					}
					String[][] arr = new String[tableHeader.length][3];
					// Display name for the metric, looked up in ThresholdTree.
					arr[0][0] = ThresholdTree.getMetricName(thresNameStr);
					arr[0][1] = "left"; // threshold name
					arr[0][2] = "";

					arr[1][0] = String.valueOf(thresholdVals[0]);
					arr[1][1] = "right"; // warning threshold
					arr[1][2] = "";

					arr[2][0] = String.valueOf(thresholdVals[1]);
					arr[2][1] = "right";  // critical threshold
					arr[2][2] = "";

					// Printed truncated to int, so 80.5 shows as 80 even though it passed the
					// warning test.
					arr[3][0] = String.valueOf(fieldValue.intValue());
					arr[3][1] = "right";  // value
					String fieldStyle = "";
					// Critical is checked first: with warning 80 and critical 90, 95 gets the
					// critical style and 85 the warning style.
					if ((fieldValue.floatValue() > thresholdVals[1])) {
						fieldStyle = "background-color:#CC3333;";
					} else if ((fieldValue.floatValue() > thresholdVals[0])) {
						fieldStyle = "background-color:#FFFF66;";
					}
					arr[3][2] = fieldStyle;

					tRows.add(arr);
				}
				// Added with the flag set false.
				report.addTable(THRESHOLD_REPORT_HEADERS[count][1], false, tableHeader, tRows);
				addBackSection(report, header, headerText);
				addBackToTop(report);
				tRows.clear();
				// Advanced in step with the loop so the next JVM uses its own sub-header.
				count++;
				report.addPara();
				report.addPara();
			}
		} catch(Exception e){
			logger.error("Exception in generate jvmThresholdReports ", e);
		}
	}




  // Writes the user section of the report; compare modes are handed to MarCompareModeReports.
  public void userReports(RegionInputParams regionParams, HtmlReportGenerator report) {

    // Latest fetch, reassigned for each user table.
    List<UserRow> regionModelRowList = null;

    try {
      // Position 9 of REPORT_HEADERS is User.
      String header = REPORT_HEADERS[9][0];
      String headerText = REPORT_HEADERS[9][1];
      report.addLinkHeader(headerText, header);
      report.addPara();
      report.addPara();

      final String USER_REPORT_HEADERS[][] = { { "user_1", "Users Ordered By JVM Time" }, { "user_2", "Users Ordered By DB Wait Time" },
          { "user_3", "Users Ordered By IO Wait Time" }, { "user_4", "Users Ordered By Lock Wait Time" },
          { "user_5", "Users Ordered By Network Wait Time" }, { "user_6", "Users Ordered By RMI Wait Time" },
          { "user_7", "Users Ordered By Runnable Wait Time" } };

      report.addListItems(USER_REPORT_HEADERS);
      report.addPara();
      report.addPara();
      addBackToTop(report);

      // UserRegionPageModel backs all seven user tables.
      BaseRegionPageModel regionPageModel = new UserRegionPageModel();
      SortParams sortParams = new SortParams("jvmTime", SortParams.SORT_DIRECTIONS.DESC);

      // Normal modes only; compare modes go to the else branch.
      if ((regionParams.getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE)
          && (regionParams.getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET)) {

        String tableHeader[] = { "User Name", "JVM Time (sec)" };
        List<String[][]> tRows = new ArrayList<String[][]>();
        report.addLinkSubHeader(USER_REPORT_HEADERS[0][1], USER_REPORT_HEADERS[0][0]);
        report.addPara();
        report.addPara();

        // First fetch, in jvmTime order.
        regionModelRowList = (List<UserRow>) initParams(regionPageModel, regionParams, sortParams);

        // Rows are sorted descending, so the first zero value ends the table.
        for (UserRow ob : regionModelRowList) {
          if (isZero(ob.getJvmTime()))
            break;

          String arr[][] = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              // Angle brackets are stripped from user names and the result trimmed; a null name
              // throws, ending the section in the catch.
              arr[j][0] = removeSpclChars(ob.getUserName());
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getJvmTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }

        report.addTable(USER_REPORT_HEADERS[0][1], tableHeader, tRows);

        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);

        tRows.clear();
        tableHeader[1] = "DB Wait Time (sec)";
        report.addLinkSubHeader(USER_REPORT_HEADERS[1][1], USER_REPORT_HEADERS[1][0]);
        report.addPara();
        report.addPara();

        // DB wait: count column 0.
        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[0], SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<UserRow>) initParams(regionPageModel, regionParams, sortParams);

        for (UserRow ob : regionModelRowList) {
          // The first zero DB wait time ends the table.
          if (isZero(ob.getDbWaitTime()))
            break;

          String arr[][] = new String[tableHeader.length][2];

          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = removeSpclChars(ob.getUserName());
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getDbWaitTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(USER_REPORT_HEADERS[1][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);

        tRows.clear();
        tableHeader[1] = " IO Wait Time (sec)";
        report.addLinkSubHeader(USER_REPORT_HEADERS[2][1], USER_REPORT_HEADERS[2][0]);

        report.addPara();
        report.addPara();

        // IO wait: count column 1.
        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[1], SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<UserRow>) initParams(regionPageModel, regionParams, sortParams);

        for (UserRow ob : regionModelRowList) {
          if (isZero(ob.getIoWaitTime()))
            break;

          String arr[][] = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = removeSpclChars(ob.getUserName());
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getIoWaitTime() + "";
              arr[j][1] = "right";
            }
          }

          tRows.add(arr);

        }
        report.addTable(USER_REPORT_HEADERS[2][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);

        tRows.clear();
        tableHeader[1] = " Lock Wait Time (sec)";
        report.addLinkSubHeader(USER_REPORT_HEADERS[3][1], USER_REPORT_HEADERS[3][0]);
        report.addPara();
        report.addPara();

        // Lock wait: count column 2.
        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[2], SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<UserRow>) initParams(regionPageModel, regionParams, sortParams);

        for (UserRow ob : regionModelRowList) {
          if (isZero(ob.getLockTime()))
            break;

          String arr[][] = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {

            if (j == 0) {
              arr[j][0] = removeSpclChars(ob.getUserName());
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getLockTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);

        }
        report.addTable(USER_REPORT_HEADERS[3][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);

        tRows.clear();
        tableHeader[1] = " Network Wait Time (sec)";
        report.addLinkSubHeader(USER_REPORT_HEADERS[4][1], USER_REPORT_HEADERS[4][0]);
        report.addPara();
        report.addPara();

        // Network wait: count column 3.
        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[3], SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<UserRow>) initParams(regionPageModel, regionParams, sortParams);

        for (UserRow ob : regionModelRowList) {
          if (isZero(ob.getNetworkWaitTime()))
            break;

          String arr[][] = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = removeSpclChars(ob.getUserName());
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getNetworkWaitTime() + "";
              arr[j][1] = "right";
            }
          }

          tRows.add(arr);

        }

        report.addTable(USER_REPORT_HEADERS[4][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);

        tRows.clear();
        tableHeader[1] = " RMI Wait Time (sec)";
        report.addLinkSubHeader(USER_REPORT_HEADERS[5][1], USER_REPORT_HEADERS[5][0]);
        report.addPara();
        report.addPara();

        // RMI wait: count column 4.
        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[4], SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<UserRow>) initParams(regionPageModel, regionParams, sortParams);

        for (UserRow ob : regionModelRowList) {
          if (isZero(ob.getRmiWaitTime()))
            break;

          String arr[][] = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = removeSpclChars(ob.getUserName());
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getRmiWaitTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(USER_REPORT_HEADERS[5][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);

        tRows.clear();
        tableHeader[1] = " Runnable Wait Time (sec)";
        report.addLinkSubHeader(USER_REPORT_HEADERS[6][1], USER_REPORT_HEADERS[6][0]);
        report.addPara();
        report.addPara();

        // Runnable: count column 5.
        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[5], SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<UserRow>) initParams(regionPageModel, regionParams, sortParams);

        for (UserRow ob : regionModelRowList) {
          if (isZero(ob.getRunnableTime()))
            break;

          String arr[][] = new String[tableHeader.length][2];

          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = removeSpclChars(ob.getUserName());
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getRunnableTime() + "";
              arr[j][1] = "right";
            }
          }

          tRows.add(arr);
        }
        report.addTable(USER_REPORT_HEADERS[6][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);

      }

      else {
        // Compare modes delegate with the model, first sort and the seven headers.
        cmpModeRpt.userCompareModeReports(regionParams, report, regionPageModel, sortParams, USER_REPORT_HEADERS);
      }

    }

    catch (Exception e) {
      // Logged with the section name.
      logger.error("Exception in generate userReports ", e);
    }
  }

  // Writes the database section of the report; compare modes are handed to MarCompareModeReports.
  public void databasesReports(RegionInputParams regionParams, HtmlReportGenerator report) {

    try {

      // Position 12 of REPORT_HEADERS is Databases.
      String header = REPORT_HEADERS[12][0];
      String headerText = REPORT_HEADERS[12][1];
      report.addLinkHeader(headerText, header);
      report.addPara();
      report.addPara();

      // Four sub-tables: JVM time, SQL count, average and max duration.
      final String DATABASES_REPORT_HEADERS[][] = { { "database_1", " Databases Ordered By JVM Time" },
          { "database_2", "Databases Ordered By Sql Count" }, { "database_3", "Databases Ordered By Avg. Duration" },
          { "database_4", "Databases Ordered By Max. Duration" } };

      report.addListItems(DATABASES_REPORT_HEADERS);
      report.addPara();
      report.addPara();
      addBackToTop(report);

      List<DatabaseRow> regionModelRowList = null;
      // DatabaseRegionPageModel backs all four tables.
      BaseRegionPageModel regionPageModel = new DatabaseRegionPageModel();
      SortParams sortParams = new SortParams("jvmTime", SortParams.SORT_DIRECTIONS.DESC);

      if ((regionParams.getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE)
          && (regionParams.getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET)) {

        String tableHeader[] = { "Database", "JVM Time (sec)" };
        List<String[][]> tRows = new ArrayList<String[][]>();
        report.addLinkSubHeader(DATABASES_REPORT_HEADERS[0][1], DATABASES_REPORT_HEADERS[0][0]);
        report.addPara();
        report.addPara();

        // First fetch, in jvmTime order.
        regionModelRowList = (List<DatabaseRow>) initParams(regionPageModel, regionParams, sortParams);

        // Rows are sorted descending, so the first zero value ends the table.
        for (DatabaseRow ob : regionModelRowList) {
          if (isZero(ob.getJvmTime()))
            break;

          String arr[][] = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getDatabaseName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getJvmTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }

        report.addTable(DATABASES_REPORT_HEADERS[0][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);

        tRows.clear();
        tableHeader[1] = "Sql Count";
        report.addLinkSubHeader(DATABASES_REPORT_HEADERS[1][1], DATABASES_REPORT_HEADERS[1][0]);
        report.addPara();
        report.addPara();

        // SQL count table, sorted by sql_count.
        sortParams = new SortParams("sql_count", SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<DatabaseRow>) initParams(regionPageModel, regionParams, sortParams);

        for (DatabaseRow ob : regionModelRowList) {
          // The first zero SQL count ends the table.
          if (isZero(ob.getSqlCount()))
            break;

          String arr[][] = new String[tableHeader.length][2];

          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getDatabaseName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getSqlCount() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);

        }
        report.addTable(DATABASES_REPORT_HEADERS[1][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);

        tRows.clear();
        tableHeader[1] = " Avg. Duration (ms)";
        report.addLinkSubHeader(DATABASES_REPORT_HEADERS[2][1], DATABASES_REPORT_HEADERS[2][0]);
        report.addPara();
        report.addPara();

        // Average duration table, sorted by avg_duration.
        sortParams = new SortParams("avg_duration", SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<DatabaseRow>) initParams(regionPageModel, regionParams, sortParams);

        for (DatabaseRow ob : regionModelRowList) {
          // The first zero duration ends the table.
          if (isZero(ob.getDuration()))
            break;

          String arr[][] = new String[tableHeader.length][2];

          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getDatabaseName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getDuration() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(DATABASES_REPORT_HEADERS[2][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);

        tRows.clear();
        tableHeader[1] = " Max. Duration (ms)";
        report.addLinkSubHeader(DATABASES_REPORT_HEADERS[3][1], DATABASES_REPORT_HEADERS[3][0]);
        report.addPara();
        report.addPara();

        // Max duration table, sorted by the max_duraton key.
        sortParams = new SortParams("max_duraton", SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<DatabaseRow>) initParams(regionPageModel, regionParams, sortParams);

        for (DatabaseRow ob : regionModelRowList) {
          // The first zero max duration ends the table.
          if (isZero(ob.getMaxDuration()))
            break;

          String arr[][] = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getDatabaseName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getMaxDuration() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(DATABASES_REPORT_HEADERS[3][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);
      }

      else {
        // Compare modes delegate with the model, first sort and the four headers.
        cmpModeRpt.databasesCompareModeReports(regionParams, report, regionPageModel, sortParams, DATABASES_REPORT_HEADERS);
      }

    }

    catch (Exception e) {
      // Logged with the section name.
      logger.error("Exception in generate databaseReports ", e);
    }
  }







  /**
   * Generate reports/ data related to SQLs
   */
  public void sqlReports(final RegionInputParams regionParams, final HtmlReportGenerator report)
  {
    try {
      // Position 13 of REPORT_HEADERS is Sql.
      final String header = REPORT_HEADERS[13][0];
      final String headerText = REPORT_HEADERS[13][1];
      report.addLinkHeader(headerText, header);
      report.addPara();
      report.addPara();

      // Four sub-tables: JVM time, execution count, average and max duration.
      final String[][] SQL_REPORT_HEADERS =
          { { "sql_1", " SQLs Ordered By JVM Time" }, { "sql_2", "SQLs Ordered By Execution Count" },
              { "sql_3", "SQLs Ordered By Avg. Duration" }, { "sql_4", "SQLs Ordered By Max. Duration" } };
      report.addListItems(SQL_REPORT_HEADERS);
      report.addPara();
      report.addPara();

      addBackToTop(report);

      List<SQLRow> regionModelRowList = null;
      // SQLRegionPageModel backs all four SQL tables.
      BaseRegionPageModel regionPageModel = new SQLRegionPageModel();
      // The first table is sorted by counted_samples while it shows JVM time.
      SortParams sortParams = new SortParams("counted_samples", SortParams.SORT_DIRECTIONS.DESC);

      if ((regionParams.getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE)
          && (regionParams.getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET)) {
        String tableHeader[] = { "SQL IDs", "JVM Time (sec)" };
        List<String[][]> tRows = new ArrayList<String[][]>();

        // Table 1 - SQLs Ordered By JVM Time
        report.addLinkSubHeader(SQL_REPORT_HEADERS[0][1], SQL_REPORT_HEADERS[0][0]);
        report.addPara();
        report.addPara();

        // First fetch, 10 rows.
        regionModelRowList = (List<SQLRow>) initParams(regionPageModel, regionParams, sortParams);
        for (SQLRow ob : regionModelRowList) {
          if (isZero(ob.getJvmTime())) {
            break;
          }
          String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              // The SQL id cell is a hyperlink with the id as both target and label; the
              // supplemental SQL text table writes the same id with getLinkPlainText.
              arr[j][0] = report.getHyperlink(ob.getSqlId(), ob.getSqlId());
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getJvmTime() + "";
              arr[j][1] = "right";
            }

          }
          tRows.add(arr);
        }
        report.addTable(SQL_REPORT_HEADERS[0][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);

        tRows.clear();
        // Table 2 - SQLs Ordered By Execution Count
        tableHeader[1] = "Execution Count";
        report.addLinkSubHeader(SQL_REPORT_HEADERS[1][1], SQL_REPORT_HEADERS[1][0]);
        report.addPara();
        report.addPara();

        // Execution count table, sorted by counted_for_duration.
        sortParams = new SortParams("counted_for_duration", SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<SQLRow>) initParams(regionPageModel, regionParams, sortParams);
        for (SQLRow ob : regionModelRowList) {
          // The first zero execution count ends the table.
          if (isZero(ob.getExecutionCount())) {
            break;
          }
          String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = report.getHyperlink(ob.getSqlId(), ob.getSqlId());
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getExecutionCount() + "";
              arr[j][1] = "right";
            }

          }
          tRows.add(arr);
        }
        report.addTable(SQL_REPORT_HEADERS[1][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);

        tRows.clear();
        // Table 3
        tableHeader[1] = "Avg. Duration (ms)";
        report.addLinkSubHeader(SQL_REPORT_HEADERS[2][1], SQL_REPORT_HEADERS[2][0]);
        report.addPara();
        report.addPara();

        // Average duration table, sorted by avg_duration.
        sortParams = new SortParams("avg_duration", SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<SQLRow>) initParams(regionPageModel, regionParams, sortParams);
        for (SQLRow ob : regionModelRowList) {
          // The first zero duration ends the table.
          if (isZero(ob.getDuration())) {
            break;
          }
          String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = report.getHyperlink(ob.getSqlId(), ob.getSqlId());
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getDuration() + "";
              arr[j][1] = "right";
            }

          }
          tRows.add(arr);
        }

        report.addTable(SQL_REPORT_HEADERS[2][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);

        tRows.clear();
        // Table 4
        tableHeader[1] = "Max. Duration (ms)";
        report.addLinkSubHeader(SQL_REPORT_HEADERS[3][1], SQL_REPORT_HEADERS[3][0]);
        report.addPara();
        report.addPara();

        // Max duration table, sorted by max_duration.
        sortParams = new SortParams("max_duration", SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<SQLRow>) initParams(regionPageModel, regionParams, sortParams);
        for (SQLRow ob : regionModelRowList) {
          // The first zero max duration ends the table.
          if (isZero(ob.getMaxDuration())) {
            break;
          }
          String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = report.getHyperlink(ob.getSqlId(), ob.getSqlId());
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getMaxDuration() + "";
              arr[j][1] = "right";
            }

          }
          tRows.add(arr);
        }
        report.addTable(SQL_REPORT_HEADERS[3][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);

      } else {
        // Compare and compare-to-set modes
        cmpModeRpt.sqlCompareModeReports(regionParams, report, regionPageModel, sortParams, SQL_REPORT_HEADERS);
      }

    } catch (Exception e) {
      // Logged with the section name.
      logger.error("Exception in generate sqlReports ", e);
    }

  }



  /**
   * Builds the supplementary information section of the MAR report: SQL text, call trees,
   * stack lines, and JVM and OS environment configuration tables.
   */
  public void supplementInfoReports(RegionInputParams regionParams, 
                                    HtmlReportGenerator report, 
                                    MarReportingModelBean model, 
                                    Map<String, String> stackLineHashMap, 
                                    Map<String, List<AggStackRow>> requestToCallTreeMap)
  {
    // Everything below runs in order: SQL text, call trees, stack tables, then per-JVM
    // configuration and OS environment tables; a failure anywhere skips the rest.
    try {
      // Report header
      // set link header for all html anchor tags in the Supplemental Information section
      report.addLinkHeader(REPORT_HEADERS[21][1], REPORT_HEADERS[21][0]);
      report.addPara();
      report.addPara();

      // link to sub-sections of this Supplemental Information section
      String[][] SUPPL_REPORT_HEADERS = 
                    {
                      {"sqlText_1", " Complete List Of SQL Text : SQL queries corresponding to SQL ID"},
                      {"callTree_1", "List of expanded call trees"},
                      {"stackHash_1", " Complete List Of Stacks"},
                      {"config1", "JVM Configuration Parameters"},
                      {"os_env1", "OS Environment Variables Used"}
                    };
      
      // Five sub-section links; call-tree and stack headings are written only when their maps have
      // entries, but their links are always listed.
      report.addListItems(SUPPL_REPORT_HEADERS);
      report.addPara();
      report.addPara();
      // add link to go up to top
      addBackToTop(report);

      // SQL text table
      List<SQLRow> regionModelRowList = null ;
      // Declared with its concrete type so the full-SQL-text calls below can be made on it.
      SQLRegionPageModel regionPageModel = new SQLRegionPageModel();
      // Three columns: SQL id, full SQL text and JVM time.
      String[] tableHeader = {"SQL IDs", "SQL Text", "JVM Time (sec)"};
      List<String[][]> tRows = new ArrayList<String[][]>();

      report.addLinkSubHeader(SUPPL_REPORT_HEADERS[0][1], SUPPL_REPORT_HEADERS[0][0]);
      report.addPara();
      report.addPara();

      // Sorted by counted_samples, as in the SQL section.
      SortParams sortParams = new SortParams("counted_samples", SortParams.SORT_DIRECTIONS.DESC);

      if ((regionParams.getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE) &&
          (regionParams.getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET)
         )
      {
        // Null row count gives the 10-row default.
        regionModelRowList = (List<SQLRow>) initParams(regionPageModel, regionParams, sortParams, null);
        for (SQLRow ob : regionModelRowList)
        {
          // The first zero JVM time ends the table.
          if (isZero(ob.getJvmTime() ))
            break;
          String arr[][] = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++)
          {
            if (j == 0) //SQL IDs
            {
              // Plain-text link form of the SQL id, the same id the SQL section links with
              // getHyperlink.
              arr[j][0] = report.getLinkPlainText(ob.getSqlId(), ob.getSqlId());
              arr[j][1] = "left";
            }
            if (j == 1) //SQL Text
            {
              List<String> li = new ArrayList<String>();
              li.add(ob.getSqlId());
              // The model is re-pointed at this row's SQL id before each read, and the returned
              // text pieces are joined with single spaces.
              regionPageModel.setFullSQLTextListWithSelectedSQLIDList(li);
              arr[j][0] = MarGenerateReport.join(regionPageModel.getFullSQLTextList(), " ");
              arr[j][1] = "left";
            }
            if (j == 2) //JVM Time (sec)
            {
              arr[j][0] = ob.getJvmTime()+"";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(SUPPL_REPORT_HEADERS[0][1], 
                        tableHeader, 
                        tRows);
        //go to references
        report.addPara();
        report.addPara();
        addBackToTop(report);
      }
      else // set mode is COMPARE or COMPARE_TO_SET
      {
        // In compare modes the fetch returns merged rows, each holding current, base and diff
        // SQLRow sides.
        List<MergedRow> mregedModelRowList = (List<MergedRow>) initParams(regionPageModel, regionParams, sortParams);
        SQLRow current = null;
        SQLRow base = null;
        SQLRow diff = null;
        int rowCount = 0;
        for (MergedRow ob : mregedModelRowList)
        {
          current = (SQLRow)ob.getCurrent();
          base = (SQLRow)ob.getBase();
          diff = (SQLRow)ob.getDiff();
          // Counted before the row is built: the 51st row sees 50 and ends the loop, so at most 50
          // rows are written.
          if (rowCount++ >= 50) break; // limit to 50 rows
          String arr[][] = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++)
          {
            // Prefers the current side and falls back to the base side when current has no JVM
            // time; if neither has one the row is still added with null cells.
            if (current.getJvmTime() != null)
            {
              if (j == 0) //SQL IDs
              {
                arr[j][0] = report.getLinkPlainText(current.getSqlId(), current.getSqlId());
                arr[j][1] = "left";
              }
              if (j == 1) //SQL Text
              {
                List<String> li = new ArrayList<String>();
                li.add(current.getSqlId());
                regionPageModel.setFullSQLTextListWithSelectedSQLIDList(li);
                arr[j][0] = MarGenerateReport.join(regionPageModel.getFullSQLTextList(), " ");
                arr[j][1] = "left";
              }
              if (j == 2) //JVM Time (sec)
              {
                arr[j][0] = current.getJvmTime()+"";
                arr[j][1] = "right";
              }
            }
            else if (base.getJvmTime() != null)
            {
              if (j == 0) //SQL IDs
              {
                arr[j][0] = report.getLinkPlainText(base.getSqlId(), base.getSqlId());
                arr[j][1] = "left";
              }
              if (j == 1) //SQL Text
              {
                List<String> li = new ArrayList<String>();
                li.add(base.getSqlId());
                regionPageModel.setFullSQLTextListWithSelectedSQLIDList(li);
                arr[j][0] = MarGenerateReport.join(regionPageModel.getFullSQLTextList(), " ");
                arr[j][1] = "left";
              }
              if (j == 2) //JVM Time (sec)
              {
                arr[j][0] = base.getJvmTime()+"";
                arr[j][1] = "right";
              }
            }
          }
          tRows.add(arr);
        }
        report.addTable(SUPPL_REPORT_HEADERS[0][1], 
                        tableHeader, 
                        tRows);
        //go to references
        report.addPara();
        report.addPara();
        addBackToTop(report);               
      }
      // Cleared before the call-tree tables reuse the list.
      tRows.clear();
      
      // expanded call tree tables
      if(!requestToCallTreeMap.isEmpty())
      {
        // This part runs only when the request tables recorded at least one call tree.
        report.addPara();
        report.addPara();
        report.addLinkSubHeader(SUPPL_REPORT_HEADERS[1][1], SUPPL_REPORT_HEADERS[1][0]);

        report.addPara();
        report.addPara();

        report.addPara();
        
        // Normal modes write single-side call trees; compare modes write current and baseline
        // columns side by side.
        if ((regionParams.getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE) &&
            (regionParams.getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET)
           )
        {
          //Column Names 
          String columnArr[] = {"Depth", "Method Name", "JVM Time (% of Total)", "File Name", "Line", 
                                "Stacks (sec)"};
      
          //Add Alignments
          String[] alignArr = {"right", "left", "right", "left", "right", "left"};
                      
          // One table per recorded request, in the map's own iteration order.
          for(Map.Entry<String, List<AggStackRow>> reqCallTree : requestToCallTreeMap.entrySet())
          {
            String request = reqCallTree.getKey();
            List<AggStackRow> callTreeRows = reqCallTree.getValue();
            tRows.clear();
            for(AggStackRow aggStackRow : callTreeRows)
            {
              String[][] arr =  new String[columnArr.length][2];
              // Depth prints as "#" plus the negated relative depth: a relative depth of -3 shows
              // #3.
              arr[0][0] = "#" + (-1 * aggStackRow.getRelativeDepth().intValue());
              // Each fork level adds one em-space entity before the method name. For example,
              // level 2 gives "&emsp;&emsp;name". The text is HTML, so the report writer must not
              // escape it.
              int forkLevel = aggStackRow.getForkLevel();
              if(forkLevel > 0)
              {
                StringBuilder indentHtml = new StringBuilder();
                for(int i = 1; i <= forkLevel; i++)
                {
                  indentHtml.append("&emsp;");
                }
                
                arr[1][0] = indentHtml.toString() + aggStackRow.getMethodName();
              }
              
              else
              {
                arr[1][0] = aggStackRow.getMethodName();
              }
              
              arr[2][0] = aggStackRow.getPercentJvmTime() + "%";
              arr[3][0] = aggStackRow.getFileName();
              // Line numbers of 0 or less print as blank.
              arr[4][0] = (aggStackRow.getLineNumber().intValue() > 0) ? String.valueOf(aggStackRow.getLineNumber()) : "";
              // Links only the stacks recorded in stackLineHashMap, with their time in seconds;
              // see getStackHyperlinks.
              arr[5][0] = getStackHyperlinks(aggStackRow, stackLineHashMap, regionParams, report);
              
              // add alignments
              for(int i=0; i < alignArr.length && i < columnArr.length; i++)
              {
                arr[i][1] = alignArr[i];
              }
              
              tRows.add(arr);
            }
            // Title and anchor below use the request name; "CallTree~" plus the name is the same
            // target getCallTreeLinkString linked to.
            String callTreeTableTitle = "Call Tree for Request: " + request;
            String linkSubHeader      = "CallTree~" + request;
        
            report.addLinkSubHeader(callTreeTableTitle,linkSubHeader);
        
            report.addTable(linkSubHeader,
                            columnArr,
                            tRows);
            //go to references
            report.addPara();
            report.addPara();
            // Back-link goes to the Requests section (index 2), where the call-tree links are.
            addBackSection(report, REPORT_HEADERS[2][0], REPORT_HEADERS[2][1]);
            addBackToTop(report);
            report.addPara();
            report.addPara();
          
            tRows.clear();            
          }
        }
        else   // conditional for COMPARE or COMPARE_TO_SET
        {
          // Six container headings, the same as the normal-mode columns.
          String containerColumnArr[] = {"Depth", "Method Name", "JVM Time (% of Total)", "File Name", "Line", "Stacks (sec)"};
          // Eight child columns; percent time and stacks each split into Current and Baseline.
          String columnArr[]          = {"Depth", "Method Name", "Current", "Baseline", "File Name", "Line", "Current", "Baseline"};
          
          //Add Alignments
          String[] alignArr = {"right", "left", "right", "right", "left", "right", "left", "left"};
          
          // preconfigure a map between tree columns and container columns
          List<String[]> listOfColumnHeadersArr = new LinkedList<String[]>();
          listOfColumnHeadersArr.add(containerColumnArr);
          listOfColumnHeadersArr.add(columnArr);
          // Maps each container column index to the child columns under it: percent time spans 2
          // and 3, stacks span 6 and 7, the rest map one to one.
          Map<Integer, Integer[]> containerColumnIdxToChildColumnIdxMap = new HashMap<Integer,Integer[]>();
          containerColumnIdxToChildColumnIdxMap.put(0, new Integer[]{0}); // Depth
          containerColumnIdxToChildColumnIdxMap.put(1, new Integer[]{1}); // Method Name
          containerColumnIdxToChildColumnIdxMap.put(2, new Integer[]{2,3}); // percent jvm time (current, baseline)
          containerColumnIdxToChildColumnIdxMap.put(3, new Integer[]{4}); // File name
          containerColumnIdxToChildColumnIdxMap.put(4, new Integer[]{5}); // Line
          containerColumnIdxToChildColumnIdxMap.put(5, new Integer[]{6,7}); // stack info (current, baseline)
        
          for(Map.Entry<String, List<AggStackRow>> reqCallTree : requestToCallTreeMap.entrySet()){
            String request = reqCallTree.getKey();
            List<AggStackRow> callTreeRows = reqCallTree.getValue();
            tRows.clear(); // start fresh
            for(AggStackRow aggStackRow : callTreeRows){
              String[][] arr =  new String[columnArr.length][2];
              // Baseline side of the frame; when null the baseline percent is blank and its stacks
              // cell reads "0 stacks".
              AggStackRow aggStackRowBase = (AggStackRow)aggStackRow.getBase();
              arr[0][0] = "#" + (-1 * aggStackRow.getRelativeDepth().intValue());
              
              int forkLevel = aggStackRow.getForkLevel();
              if(forkLevel > 0)
              {
                StringBuilder indentHtml = new StringBuilder();
                for(int i = 1; i <= forkLevel; i++)
                {
                  indentHtml.append("&emsp;");
                }
                
                arr[1][0] = indentHtml.toString() + aggStackRow.getMethodName();
              }
              
              else
              {
                arr[1][0] = aggStackRow.getMethodName();
              }
            
              arr[2][0] = aggStackRow.getPercentJvmTime() + "%";
              // Baseline percent, or blank when there is no base row.
              arr[3][0] = (aggStackRowBase != null) ? aggStackRowBase.getPercentJvmTime() + "%" : "" ;
              arr[4][0] = aggStackRow.getFileName();
              arr[5][0] = (aggStackRow.getLineNumber().intValue() > 0) ? String.valueOf(aggStackRow.getLineNumber()) : "";
              arr[6][0] = getStackHyperlinks(aggStackRow, stackLineHashMap, regionParams, report);
              // Baseline stack links, from the base row.
              arr[7][0] = getStackHyperlinks(aggStackRowBase, stackLineHashMap, regionParams, report);
            
              // add alignments
              for(int i=0; i < alignArr.length && i < columnArr.length; i++)
              {
                arr[i][1] = alignArr[i];
              }
            
              tRows.add(arr);
            }
          
            String callTreeTableTitle = "Call Tree for Request: " + request;
            String linkSubHeader      = "CallTree~" + request;
          
            report.addLinkSubHeader(callTreeTableTitle,linkSubHeader);
            boolean useLessThanGreaterThanBracketsHack = false;
            // Written through the compare table writer, passing the heading list and column map
            // with the flag false.
            report.addCmpModeTable(linkSubHeader, useLessThanGreaterThanBracketsHack, listOfColumnHeadersArr, containerColumnIdxToChildColumnIdxMap, tRows);
        
            //go to references
            report.addPara();
            report.addPara();
            addBackSection(report, REPORT_HEADERS[2][0], REPORT_HEADERS[2][1]);
            addBackToTop(report);
            report.addPara();
            report.addPara();
          
            tRows.clear();
          }
          
        } // else: set mode is COMPARE or COMPARE_TO_SET
      }
      // Stack tables run only when some stack hash was recorded.
      if(stackLineHashMap.size()>0)
      {
        String[] stackTableHeader = {"Method Name", "File Name", "Line Number"};

        report.addPara();
        report.addPara();
        report.addLinkSubHeader(SUPPL_REPORT_HEADERS[2][1], SUPPL_REPORT_HEADERS[2][0]);

        report.addPara();
        report.addPara();
        report.addPara();
        
        // Builds a space-padded comma list from the map's line hash values: values [11, 22] become
        // " 11, 22 ".
        String lineHashList = stackLineHashMap.values().toString().replace('[', ' ').replace(']', ' ');
        // Line rows for current data; rows for the baseline and compare-to-baseline trace ids are
        // appended when those ids are set.
        List<Object[]> lineHashData = model.getLineHashData(lineHashList);
        if(regionParams.getWorkbenchParams().getWorkbenchSet().getBaselineTraceId() != null)
        {
          lineHashData.addAll(model.getLineHashDataForSnapshot(lineHashList, regionParams.getWorkbenchParams().getWorkbenchSet().getBaselineTraceId()));
        }
        if(regionParams.getWorkbenchParams().getWorkbenchSet().getCompareToBaselineTraceId() != null)
        {
          lineHashData.addAll(model.getLineHashDataForSnapshot(lineHashList, regionParams.getWorkbenchParams().getWorkbenchSet().getCompareToBaselineTraceId()));
        }

        Object[] ob;
        // Ensures each stack hash gets a single table even if its line hash comes back in several
        // runs.
        Set<String> printedStackHashTableSet = new HashSet<String>();
        // Consecutive rows sharing ob[0] accumulate in tRows; the table is written when the next
        // row's ob[0] differs or the data ends, so rows must arrive grouped by ob[0].
        for (int lineCount = 0; lineCount < lineHashData.size(); lineCount++)
        {
          ob = lineHashData.get(lineCount);
          String arr[][] = new String[stackTableHeader.length][2];
          for (int j = 0; j < stackTableHeader.length; j++)
          {
            if (j == 0) //Method Name
            {
              // Columns 0 to 2 read ob[2] to ob[4]: method name, file name and line number.
              arr[j][0] = ob[j+2] + "";
              arr[j][1] = "left";
            }
            if (j == 1) //File Name
            {
              arr[j][0] = ob[j+2] + "";
              arr[j][1] = "left";
            }
            if (j == 2) //Line Number
            {
              int lineNumber = 0;
              // ob[4] is cast to String, so the line number must arrive as text; it is parsed to
              // int for display.
              lineNumber = (Integer) commonUtil.parseString2Numeric((String)ob[j+2], lineNumber);
              arr[j][0] = lineNumber + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
          
          // look ahead to see if a stack table should be created
          Object[] obNext = null;
          if(lineCount+1 < lineHashData.size())
          {
            obNext = lineHashData.get(lineCount+1);
          }
          
          // Last row of a run: either no next row or a different line hash follows.
          if(obNext == null || !ob[0].equals(obNext[0]))
          {
            // get the stack hash associated with this linehash (NOTE: one-to-one relationship assumed)
            int lineHash = 0;
            // ob[0] is parsed to int and turned back into text so it compares equal to the map's
            // line hash values.
            lineHash = (Integer) commonUtil.parseString2Numeric((String)ob[0], lineHash);
            // Reverse lookup: the first stack hash in map order whose value is this line hash.
            String stackHash = getKeyByValue(stackLineHashMap, lineHash+"");
            
            // if we've already written the stack table, move on
            if(!printedStackHashTableSet.contains(stackHash))
            {
              // create the next stack table
              printedStackHashTableSet.add(stackHash);
              // The anchor id is the stack hash, the target of the stack links in the call-tree
              // and request cells.
              report.addLinkSubHeader("Stack: " + stackHash, stackHash + "");
              report.addPara();
  
              report.addTable(stackHash + "",
                                stackTableHeader,
                                tRows);
  
              //go to references
              report.addPara();
              report.addPara();
              // Back-link to the Requests section, as for call trees.
              addBackSection(report, REPORT_HEADERS[2][0], REPORT_HEADERS[2][1]);
              addBackToTop(report);
              report.addPara();
              report.addPara();
  
              tRows.clear();
            }
            else
            {
              // Rows of a stack already printed are discarded.
              tRows.clear();
            }
          }
        }      
      }
      // link to JVM Configuration and OS environment sections of the report
      report.addPara();
      report.addPara();
      // JVM configuration sub-heading is written once, before the per-JVM tables.
      report.addLinkSubHeader(SUPPL_REPORT_HEADERS[3][1], SUPPL_REPORT_HEADERS[3][0]);
      report.addPara();
      report.addPara();

      // JVM configuration and OS environment tables, per JVM
      
      int[] jvmIDs = regionParams.getGeneralParams().getJvmIds();
      // One block per JVM id in the general params.
      for( int i=0; i< jvmIDs.length; i++)
      {
        // Null means no configuration for this JVM; its heading and table are skipped.
        List<String[]> jvmConfigParams = model.getJVMConfigParams(jvmIDs[i]);
  
        if(jvmConfigParams != null)
        {
          //JVM Target Name
          String jvmTgtName = commonUtil.getJvmTargetNameFromJvmId(jvmIDs[i]);
          report.addPara();
          report.addHeader3("JVM Target Name: " + jvmTgtName);
          report.addPara();
          report.addPara();
  
          tRows.clear();
          String tableHeaderConfig[] = {"Configuration Parameter Name", "Configuration Parameter Value"};      
          for (String[] params : jvmConfigParams)
          {
            String arr[][] = new String[tableHeaderConfig.length][2];
            for (int j = 0; j < tableHeaderConfig.length; j++)
            {
              // Each params array is read as name at 0 and value at 1.
              arr[j][0] = params[j];
              arr[j][1] = "left";
            }
            tRows.add(arr);
          }
          boolean reallyLongTableCellValuesExpected = true;
          report.addTable(SUPPL_REPORT_HEADERS[3][1],
                          reallyLongTableCellValuesExpected,
                          tableHeaderConfig, 
                          tRows);
          //go to references
          report.addPara();
          report.addPara();
          addBackToTop(report);
        }
  
        // OS environment variables for the same JVM; null skips the table.
        List<String[]> osEnvParams = model.getOSEnvConfigParams(jvmIDs[i]);
        if(osEnvParams != null)
        {
          
          tRows.clear();
          String tableHeaderConfig[] = {"OS Env. Variable Name", "OS Env. Variable Value"};
          // This sub-header, with the same anchor id, is written once per JVM that has OS
          // environment data.
          report.addLinkSubHeader(SUPPL_REPORT_HEADERS[4][1], SUPPL_REPORT_HEADERS[4][0]);
          report.addPara();
          report.addPara();
  
          for (String[] params : osEnvParams)
          {
            String arr[][] = new String[tableHeaderConfig.length][2];
            for (int j = 0; j < tableHeaderConfig.length; j++)
            {
              arr[j][0] = params[j];
              arr[j][1] = "left";
            }
            tRows.add(arr);
          }
  
          boolean reallyLongTableCellValuesExpected = true;
          report.addTable(SUPPL_REPORT_HEADERS[4][1],
                          reallyLongTableCellValuesExpected,
                          tableHeaderConfig,
                          tRows);
      
          //go to references
          report.addPara();
          report.addPara();
          addBackToTop(report);
        }
      }
    
    } 
    catch (Exception e) {
      // Logged with the section name; the sections after the failure are not written.
      logger.error("Exception in generate supplementInfoReports ", e);
    }


  }




	// Builds the Stacks cell for one call-tree frame: links for each of its stacks present in
	// stackLineHashMap, with time in seconds, plus a count of the others. A null frame gives "0
	// stacks".
	private String getStackHyperlinks(AggStackRow aggStackRow, Map<String, String> stackLineHashMap,
			RegionInputParams regionParams,
			HtmlReportGenerator report)
	{
		/**
		 * get JVM time for each of the stackHash/lineHash combinations and display only the ones that are included in the stackLineHashMap
		 */
		if ( aggStackRow == null)
			return "0 stacks";
		// Accumulates link HTML separated by single spaces.
		String stacksHtml = "";
		int nIncludedStacks = 0;

		// Stack hash to sample count entries, largest count first.
		Map<String, Number> stackToCountMap = sortByValue(AggStackRow.buildStackHashToTimeMap(aggStackRow.getStackHashLineHashListStr()));
		for (Map.Entry<String, Number> stackToCountEntry : stackToCountMap.entrySet())
		{
			// Key text up to the first comma is the stack hash; a leading minus is dropped to form
			// the anchor id.
			String stackHash = stackToCountEntry.getKey().substring(0, stackToCountEntry.getKey().indexOf(','));
			String stackHashAnchor = stackHash.startsWith("-") ? stackHash.substring(1) : stackHash;

			// Only stacks recorded in stackLineHashMap, and so given a stack table, become links.
			if (stackLineHashMap.containsKey(stackHashAnchor))
				{
					// Seconds as count times poll interval in ms over 1000, in int arithmetic: 3
					// samples at 500 ms give 1500 / 1000 = 1.
					Number jvmTimeForStack = stackToCountEntry.getValue().intValue() * regionParams.getGeneralParams().getPollIntervalMillis().intValue() / 1000;
					stacksHtml +=  report.getHyperlink(stackHashAnchor, stackHashAnchor + "(" + jvmTimeForStack + ")") + " ";
					nIncludedStacks ++;
				}

		}

		// With some linked, the rest are counted: 2 of 5 linked adds " and 3 more". With none
		// linked, only the total is shown, such as "4 stacks".
		if (nIncludedStacks > 0 && nIncludedStacks < stackToCountMap.size()) //show how many more stacks exist apart from the ones hyper linked
			stacksHtml += " and " + (stackToCountMap.size() - nIncludedStacks) + " more";
		else if (nIncludedStacks == 0)
			{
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
			// Position 14 of REPORT_HEADERS is DBEvents.
			String header = REPORT_HEADERS[14][0];
			String headerText = REPORT_HEADERS[14][1];
			report.addLinkHeader(headerText,header);
			report.addPara();
			report.addPara();
			// Four sub-tables: JVM time, SQL count, average and max duration.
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
			// DBEventRegionPageModel backs all four tables.
			BaseRegionPageModel regionPageModel = new DBEventRegionPageModel();
			SortParams sortParams = new SortParams("jvmTime", SortParams.SORT_DIRECTIONS.DESC);
			// Normal modes only; compare modes go to the else branch.
			if((regionParams.getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE) &&
			(regionParams.getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET)) {
				String[] tableHeader = {"Database Event", "JVM Time (sec)"};
		
				List<String[][]> tRows = new ArrayList<String[][]>();	
				report.addLinkSubHeader(DBEVENT_REPORT_HEADERS[0][1], DBEVENT_REPORT_HEADERS[0][0]);
		        report.addPara();
		        report.addPara();
				// First fetch, in jvmTime order.
				regionModelRowList = (List<DBEventRow>) initParams( regionPageModel, regionParams, sortParams);
				for (DBEventRow ob : regionModelRowList) {
		        // The first zero JVM time ends the table.
		        if (isZero(ob.getJvmTime()))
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
		        tableHeader[1] = "Sql Count";
		        report.addLinkSubHeader(DBEVENT_REPORT_HEADERS[1][1], DBEVENT_REPORT_HEADERS[1][0]);
		        report.addPara();
		        report.addPara();
		        // SQL count table, sorted by sql_count.
		        sortParams =
				        new SortParams("sql_count", SortParams.SORT_DIRECTIONS.DESC);
					regionModelRowList = (List<DBEventRow>) initParams( regionPageModel, regionParams, sortParams);
					for (DBEventRow ob : regionModelRowList) {
			        // The first zero SQL count ends the table.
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
		        // Average duration table, sorted by avg_duration.
		        sortParams =
				        new SortParams("avg_duration", SortParams.SORT_DIRECTIONS.DESC);
					regionModelRowList = (List<DBEventRow>) initParams( regionPageModel, regionParams, sortParams);
					for (DBEventRow ob : regionModelRowList) {
			        // The first zero duration ends the table.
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
		        // Max duration table, sorted by max_duraton.
		        sortParams =
				          new SortParams("max_duraton", SortParams.SORT_DIRECTIONS.DESC);
					regionModelRowList = (List<DBEventRow>) initParams( regionPageModel, regionParams, sortParams);
					for (DBEventRow ob : regionModelRowList) {
			        // The first zero max duration ends the table.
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
				// Compare modes delegate with the model, first sort and the four headers.
				cmpModeRpt.dbEventsCompareModeReports(regionParams, report, regionPageModel, sortParams, DBEVENT_REPORT_HEADERS);
				
			}
		}
		 catch (Exception e) {
			 
			 // Logged with the section name.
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
	    	// Position 15 of REPORT_HEADERS is DBSchema.
	    	String header = REPORT_HEADERS[15][0];
			String headerText = REPORT_HEADERS[15][1];
		    report.addLinkHeader(headerText,header);
		    report.addPara();
			report.addPara();
			// Same four sub-tables as the database event section.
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
			// DBSchemaRegionPageModel backs all four tables.
			BaseRegionPageModel regionPageModel = new DBSchemaRegionPageModel();
			SortParams sortParams = new SortParams("jvmTime", SortParams.SORT_DIRECTIONS.DESC);
			if((regionParams.getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE) &&
			(regionParams.getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET)) {
				String[] tableHeader = {"Database Schema", "JVM Time (sec)"};
				List<String[][]> tRows = new ArrayList<String[][]>();
				report.addLinkSubHeader(DBSCHEMA_REPORT_HEADERS[0][1], DBSCHEMA_REPORT_HEADERS[0][0]);
		        report.addPara();
		        report.addPara();
				// First fetch, in jvmTime order.
				regionModelRowList = (List<DBSchemaRow>) initParams( regionPageModel, regionParams, sortParams);
				for (DBSchemaRow ob : regionModelRowList) {
					// The first zero JVM time ends the table.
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
		        tableHeader[1] = "Sql Count";
		        report.addLinkSubHeader(DBSCHEMA_REPORT_HEADERS[1][1], DBSCHEMA_REPORT_HEADERS[1][0]);
		        report.addPara();
		        // SQL count table, sorted by sql_count.
		        report.addPara();		        sortParams =
				        new SortParams("sql_count", SortParams.SORT_DIRECTIONS.DESC);
					regionModelRowList = (List<DBSchemaRow>) initParams( regionPageModel, regionParams, sortParams);
					for (DBSchemaRow ob : regionModelRowList) {
			        // The first zero SQL count ends the table.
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
		        // Average duration table, sorted by avg_duration.
		        sortParams =
				        new SortParams("avg_duration", SortParams.SORT_DIRECTIONS.DESC);
					regionModelRowList = (List<DBSchemaRow>) initParams( regionPageModel, regionParams, sortParams);
					for (DBSchemaRow ob : regionModelRowList) {
			        // The first zero duration ends the table.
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

		        // Max duration table, sorted by max_duraton.
		        sortParams =
				          new SortParams("max_duraton", SortParams.SORT_DIRECTIONS.DESC);
					regionModelRowList = (List<DBSchemaRow>) initParams( regionPageModel, regionParams, sortParams);
					for (DBSchemaRow ob : regionModelRowList) {
			        // The first zero max duration ends the table.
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
			
			// Logged on failure; the message text names databaseEvents.
			logger.error("Exception in generate databaseEvents Reports ", e);
			
		}
	}


    
    // Database module section: four tables of module name against JVM time, SQL count, average and
    // max duration, each a fresh fetch of DBModuleRegionPageModel; compare modes go to cmpModeRpt.
    public void dbModulesReports(RegionInputParams regionParams,HtmlReportGenerator report) {
        try {
            // Position 16 of REPORT_HEADERS is DBModule.
            String header = REPORT_HEADERS[16][0];
            String headerText = REPORT_HEADERS[16][1];
            report.addLinkHeader(headerText,header);
            report.addPara();
            report.addPara();
           
            final String[][] DBMODULES_REPORT_HEADERS = {
                    {"dbmodule_1", " Database Modules Ordered By JVM Time"},{"dbmodule_2", "Database Modules  Ordered By Sql Count"}
                    ,{"dbmodule_3", "Database Modules Ordered By Avg. Duration"},{"dbmodule_4", " Database Modules Ordered By Max. Duration"}
                };    
            report.addListItems(DBMODULES_REPORT_HEADERS);
            report.addPara();
            report.addPara();
            addBackToTop(report);
            List<DBModuleRow> regionModelRowList = null;
            // DBModuleRegionPageModel backs all four tables.
            BaseRegionPageModel regionPageModel = new DBModuleRegionPageModel();
            SortParams sortParams = new SortParams("jvmTime", SortParams.SORT_DIRECTIONS.DESC);
            // Negated compare test: true in every mode but COMPARE and COMPARE_TO_SET.
            if (!((regionParams.getWorkbenchParams().getWorkbenchSet().getMode() == WorkbenchSet.DisplayModeEnum.COMPARE) || 
                (regionParams.getWorkbenchParams().getWorkbenchSet().getMode() == WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET))){
                String[] tableHeader= {"Database Modules", "JVM Time (sec)"};
                List<String[][]> tRows = new ArrayList<String[][]>();
                
                report.addLinkSubHeader(DBMODULES_REPORT_HEADERS[0][1],DBMODULES_REPORT_HEADERS[0][0]);
                report.addPara();
                report.addPara();
                // First fetch, in jvmTime order.
                regionModelRowList =  (List<DBModuleRow>) initParams(regionPageModel,regionParams,sortParams);
                // Rows are iterated as Object and cast to DBModuleRow at each use.
                for (Object ob : regionModelRowList) {
                  if (isZero(((DBModuleRow)ob).getJvmTime())) break;
                   String[][] arr = new String[tableHeader.length][2];
                   for (int j =0; j < tableHeader.length; j++) {
                       if (j == 0 ) { arr[j][0]= ((DBModuleRow)ob).getDbmoduleName(); arr[j][1]="left";}
                       if (j == 1 ) { arr[j][0]= ((DBModuleRow)ob).getJvmTime() + ""; arr[j][1]="right";}
                     }
                    tRows.add(arr);
                  }
                 report.addTable(DBMODULES_REPORT_HEADERS[0][1], tableHeader, tRows);
                 report.addPara(); 
                 report.addPara();
                 addBackSection(report,header,headerText);
                 addBackToTop(report);
                 tRows.clear();
                 tableHeader[1] = "Sql Count";
                 report.addLinkSubHeader(DBMODULES_REPORT_HEADERS[1][1],DBMODULES_REPORT_HEADERS[1][0]);  
                 report.addPara();
                 report.addPara();
                 // SQL count table, sorted by sql_count.
                 sortParams = new SortParams("sql_count", SortParams.SORT_DIRECTIONS.DESC);
                 regionModelRowList =  (List<DBModuleRow>) initParams(regionPageModel,regionParams,sortParams);
                 for (Object ob : regionModelRowList) {
                   // The first zero SQL count ends the table.
                   if (isZero(((DBModuleRow)ob).getSqlCount())) break;
                     String[][] arr = new String[tableHeader.length][2];
                     for (int j =0; j < tableHeader.length; j++) {
                              if (j == 0 ) { arr[j][0]= ((DBModuleRow)ob).getDbmoduleName(); arr[j][1]="left";}
                              if (j == 1 ) { arr[j][0]= ((DBModuleRow)ob).getSqlCount() + ""; arr[j][1]="right";}
                           }
                     tRows.add(arr);
                   }
                   report.addTable(DBMODULES_REPORT_HEADERS[1][1], tableHeader, tRows);
                   report.addPara(); 
                   report.addPara();  
                   addBackSection(report,header,headerText);
                   addBackToTop(report);
                   tRows.clear();
                   tableHeader[1] = " Avg. Duration (ms)";
                   report.addLinkSubHeader(DBMODULES_REPORT_HEADERS[2][1],DBMODULES_REPORT_HEADERS[2][0]);  
                   report.addPara();
                   report.addPara();
                   // Average duration table, sorted by avg_duration.
                   sortParams = new SortParams("avg_duration", SortParams.SORT_DIRECTIONS.DESC);
                   regionModelRowList =  (List<DBModuleRow>) initParams(regionPageModel,regionParams,sortParams);
                   for (Object ob : regionModelRowList) {
                     // The first zero duration ends the table.
                     if (isZero(((DBModuleRow)ob).getDuration()))break;
                        String[][] arr = new String[tableHeader.length][2];
                        for (int j =0; j < tableHeader.length; j++) {
                             if (j == 0 ) { arr[j][0]= ((DBModuleRow)ob).getDbmoduleName(); arr[j][1]="left";}
                             if (j == 1 ) { arr[j][0]= ((DBModuleRow)ob).getDuration() + ""; arr[j][1]="right";}
                         }
                         tRows.add(arr);
                   }
                  report.addTable(DBMODULES_REPORT_HEADERS[2][1], tableHeader, tRows);
                  report.addPara(); 
                  report.addPara();
                  addBackSection(report,header,headerText);
                  addBackToTop(report);
                    tRows.clear();
                    tableHeader[1] =" Max. Duration (ms)";               
                    report.addLinkSubHeader(DBMODULES_REPORT_HEADERS[3][1],DBMODULES_REPORT_HEADERS[3][0]);  
                    report.addPara();
                    report.addPara();
                    // Max duration table, sorted by max_duraton.
                    sortParams = new SortParams("max_duraton", SortParams.SORT_DIRECTIONS.DESC);
                    regionModelRowList =  (List<DBModuleRow>) initParams(regionPageModel,regionParams,sortParams);
                      for (Object ob : regionModelRowList) {
                  // The first zero max duration ends the table.
                  if (isZero(((DBModuleRow)ob).getMaxDuration())) break;
                     String[][] arr = new String[tableHeader.length][2];
                     for (int j =0; j < tableHeader.length; j++) {
                        if (j == 0 ) { arr[j][0]= ((DBModuleRow)ob).getDbmoduleName(); arr[j][1]="left";}
                        if (j == 1 ) { arr[j][0]= ((DBModuleRow)ob).getMaxDuration() + ""; arr[j][1]="right";}
                      }
                       tRows.add(arr);
                 }
                 report.addTable(DBMODULES_REPORT_HEADERS[3][1], tableHeader, tRows);
                 report.addPara();
                 report.addPara();
                 addBackSection(report,header,headerText);
                 addBackToTop(report);
               }
          else
              { //Compare Mode
                cmpModeRpt.dbModulesCompareModeReports(regionParams,report,regionPageModel,sortParams,DBMODULES_REPORT_HEADERS);     
                } 
           }
        catch (Exception e) {
              // Logged with the section name.
              logger.error("Exception in generate databaseModules Reports ", e);
           }  
       }
    
    // Database action section, built like the module section: four tables of action name against
    // JVM time, SQL count, average and max duration; compare modes go to cmpModeRpt.
    public void dbActionsReports(RegionInputParams regionParams,HtmlReportGenerator report) {
          try {
                // Position 17 of REPORT_HEADERS is DBActions.
                String header = REPORT_HEADERS[17][0];
                String headerText = REPORT_HEADERS[17][1];
                report.addLinkHeader(headerText,header);
                report.addPara();
                report.addPara();
               
                final String[][] DBACTIONS_REPORT_HEADERS = {
                    {"dbactions_1", " Database Actions Ordered By JVM Time"},{"dbactions_2", "Database Actions  Ordered By Sql Count"}
                    ,{"dbactions_3", "Database Actions Ordered By Avg. Duration"},{"dbactions_4", " Database Actions Ordered By Max. Duration"}
                    };    
                report.addListItems(DBACTIONS_REPORT_HEADERS);
                report.addPara();
                report.addPara();
                addBackToTop(report);
                List<DBActionRow> regionModelRowList = null;
                // DBActionRegionPageModel backs all four tables.
                BaseRegionPageModel regionPageModel = new DBActionRegionPageModel();
                SortParams sortParams = new SortParams("jvmTime", SortParams.SORT_DIRECTIONS.DESC);
                if (!((regionParams.getWorkbenchParams().getWorkbenchSet().getMode() == WorkbenchSet.DisplayModeEnum.COMPARE) || 
                    (regionParams.getWorkbenchParams().getWorkbenchSet().getMode() == WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET))){
                    String[] tableHeader= {"Database Actions", "JVM Time (sec)"};
                    List<String[][]> tRows = new ArrayList<String[][]>();
                     
                    report.addLinkSubHeader(DBACTIONS_REPORT_HEADERS[0][1],DBACTIONS_REPORT_HEADERS[0][0]);
                    report.addPara();
                    report.addPara();
                    // First fetch, in jvmTime order.
                    regionModelRowList =  (List<DBActionRow>) initParams(regionPageModel,regionParams,sortParams);
                    for (Object ob : regionModelRowList) {
                      // The first zero JVM time ends the table.
                      if (isZero(((DBActionRow)ob).getJvmTime())) break;
                       String[][] arr = new String[tableHeader.length][2];
                       for (int j =0; j < tableHeader.length; j++) {
                           if (j == 0 ) { arr[j][0]= ((DBActionRow)ob).getDbactionName(); arr[j][1]="left";}
                           if (j == 1 ) { arr[j][0]= ((DBActionRow)ob).getJvmTime() + ""; arr[j][1]="right";}
                         }
                        tRows.add(arr);
                    }
                    report.addTable(DBACTIONS_REPORT_HEADERS[0][1], tableHeader, tRows);
                    report.addPara(); 
                    report.addPara();
                    addBackSection(report,header,headerText);
                    addBackToTop(report);
                    tRows.clear();
                    tableHeader[1] = "Sql Count";
                    report.addLinkSubHeader(DBACTIONS_REPORT_HEADERS[1][1],DBACTIONS_REPORT_HEADERS[1][0]);  
                    report.addPara();
                    report.addPara();
                    // SQL count table, sorted by sql_count.
                    sortParams = new SortParams("sql_count", SortParams.SORT_DIRECTIONS.DESC);
                    regionModelRowList =  (List<DBActionRow>) initParams(regionPageModel,regionParams,sortParams);
                    for (Object ob : regionModelRowList) {
                        // The first zero SQL count ends the table.
                        if (isZero(((DBActionRow)ob).getSqlCount())) break;
                        String[][] arr = new String[tableHeader.length][2];
                        for (int j =0; j < tableHeader.length; j++) {
                                 if (j == 0 ) { arr[j][0]= ((DBActionRow)ob).getDbactionName(); arr[j][1]="left";}
                                 if (j == 1 ) { arr[j][0]= ((DBActionRow)ob).getSqlCount() + ""; arr[j][1]="right";}
                              }
                         tRows.add(arr);
                     }
                    report.addTable(DBACTIONS_REPORT_HEADERS[1][1], tableHeader, tRows);
                    report.addPara(); 
                    report.addPara();  
                    addBackSection(report,header,headerText);
                    addBackToTop(report);
                    tRows.clear();
                    tableHeader[1] = " Avg. Duration (ms)";
                    report.addLinkSubHeader(DBACTIONS_REPORT_HEADERS[2][1],DBACTIONS_REPORT_HEADERS[2][0]);  
                    report.addPara();
                    report.addPara();
                    // Average duration table, sorted by avg_duration.
                    sortParams = new SortParams("avg_duration", SortParams.SORT_DIRECTIONS.DESC);
                    regionModelRowList =  (List<DBActionRow>) initParams(regionPageModel,regionParams,sortParams);
                    for (Object ob : regionModelRowList) {
                         // The first zero duration ends the table.
                         if (isZero(((DBActionRow)ob).getDuration()))break;
                           String[][] arr = new String[tableHeader.length][2];
                             for (int j =0; j < tableHeader.length; j++) {
                                  if (j == 0 ) { arr[j][0]= ((DBActionRow)ob).getDbactionName(); arr[j][1]="left";}
                                  if (j == 1 ) { arr[j][0]= ((DBActionRow)ob).getDuration() + ""; arr[j][1]="right";}
                               }
                           tRows.add(arr);
                      }
                    report.addTable(DBACTIONS_REPORT_HEADERS[2][1], tableHeader, tRows);
                    report.addPara(); 
                    report.addPara();
                    addBackSection(report,header,headerText);
                    addBackToTop(report);
                    tRows.clear();
                    tableHeader[1] =" Max. Duration (ms)";               
                    report.addLinkSubHeader(DBACTIONS_REPORT_HEADERS[3][1],DBACTIONS_REPORT_HEADERS[3][0]);  
                    report.addPara();
                    report.addPara();
                    // Max duration table, sorted by max_duraton.
                    sortParams = new SortParams("max_duraton", SortParams.SORT_DIRECTIONS.DESC);
                    regionModelRowList =  (List<DBActionRow>) initParams(regionPageModel,regionParams,sortParams);
                    for (Object ob : regionModelRowList) {
                      // The first zero max duration ends the table.
                      if (isZero(((DBActionRow)ob).getMaxDuration())) break;
                       String[][] arr = new String[tableHeader.length][2];
                        for (int j =0; j < tableHeader.length; j++) {
                          if (j == 0 ) { arr[j][0]= ((DBActionRow)ob).getDbactionName(); arr[j][1]="left";}
                          if (j == 1 ) { arr[j][0]= ((DBActionRow)ob).getMaxDuration() + ""; arr[j][1]="right";}
                        }
                     tRows.add(arr);
               }
                report.addTable(DBACTIONS_REPORT_HEADERS[3][1], tableHeader, tRows);
                report.addPara();
                report.addPara();
                addBackSection(report,header,headerText);
                addBackToTop(report);
          }
          else
              { //Compare Mode
                // Compare modes delegate with the model, first sort and the four headers.
                cmpModeRpt.dbActionsCompareModeReports(regionParams,report,regionPageModel,sortParams,DBACTIONS_REPORT_HEADERS);     
                } 
           }
          catch (Exception e) {
                logger.error("Exception in generate databaseActions Reports ", e);
             }  
       }
    
    // External resource section: a table of resource name against JVM time, then a table of
    // resource name against resource type built from the same fetch; compare modes go to
    // cmpModeRpt.
    public void otherExtRescReports(RegionInputParams regionParams,HtmlReportGenerator report) {
          try {
                // Position 18 of REPORT_HEADERS is OthExtResc.
                String header = REPORT_HEADERS[18][0];
                String headerText = REPORT_HEADERS[18][1];
                report.addLinkHeader(headerText,header);
                report.addPara();
                report.addPara();
                // Two sub-tables.
                final String[][] OTH_EXT_REPORT_HEADERS = {
                    {"othExt_1", "Other External Resources Ordered By JVM Time"},{"othExt_2", "Other External Resources  By Resource Type"}
                    };    
                report.addListItems(OTH_EXT_REPORT_HEADERS);
                report.addPara();
                report.addPara();
                addBackToTop(report);
                List<OthExResourceRow> regionModelRowList = null;
                // OthExResourceRegionPageModel supplies the rows.
                BaseRegionPageModel regionPageModel = new OthExResourceRegionPageModel();
                SortParams sortParams = new SortParams("jvmTime", SortParams.SORT_DIRECTIONS.DESC);
                if (!((regionParams.getWorkbenchParams().getWorkbenchSet().getMode() == WorkbenchSet.DisplayModeEnum.COMPARE) || 
                    (regionParams.getWorkbenchParams().getWorkbenchSet().getMode() == WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET))){
                    String[] tableHeader= {"External Resources", "JVM Time (sec)"};
                    List<String[][]> tRows = new ArrayList<String[][]>();
                    report.addLinkSubHeader(OTH_EXT_REPORT_HEADERS[0][1],OTH_EXT_REPORT_HEADERS[0][0]);
                    report.addPara();
                    report.addPara();
                    // The only fetch in this section, in jvmTime order.
                    regionModelRowList =  (List<OthExResourceRow>) initParams(regionPageModel,regionParams,sortParams);
                    for (Object ob : regionModelRowList) {
                      // The first zero JVM time ends the first table.
                      if (isZero(((OthExResourceRow)ob).getJvmTime())) break;
                       String[][] arr = new String[tableHeader.length][2];
                        for (int j =0; j < tableHeader.length; j++) {
                             if (j == 0 ) { arr[j][0]= ((OthExResourceRow)ob).getResourceName(); arr[j][1]="left";}
                             if (j == 1 ) { arr[j][0]= ((OthExResourceRow)ob).getJvmTime() + ""; arr[j][1]="right";}
                           }
                           tRows.add(arr);
                          }
                    report.addTable(OTH_EXT_REPORT_HEADERS[0][1], tableHeader, tRows);
                    report.addPara(); 
                    report.addPara();
                    addBackSection(report,header,headerText);
                    addBackToTop(report);
                    tRows.clear();
                    // The second table reuses the rows of the first fetch, still in JVM-time
                    // order; there is no new fetch.
                    tableHeader[1] = "Resource Type";
                    report.addLinkSubHeader(OTH_EXT_REPORT_HEADERS[1][1],OTH_EXT_REPORT_HEADERS[1][0]);  
                    report.addPara();
                    report.addPara();
                    for (Object ob : regionModelRowList) {
                      // Stops at the first row with a null or empty resource type.
                      if ((((OthExResourceRow)ob).getResourceType() == null) || (((OthExResourceRow)ob).getResourceType().isEmpty())) break;
                        String[][] arr = new String[tableHeader.length][2];
                         for (int j =0; j < tableHeader.length; j++) {
                              if (j == 0 ) { arr[j][0]= ((OthExResourceRow)ob).getResourceName(); arr[j][1]="left";}
                              // The type text is right-aligned like the numbers in other tables.
                              if (j == 1 ) { arr[j][0]= ((OthExResourceRow)ob).getResourceType() + ""; arr[j][1]="right";}
                            }
                          tRows.add(arr);
                          }
                    report.addTable(OTH_EXT_REPORT_HEADERS[1][1], tableHeader, tRows);
                    report.addPara(); 
                    report.addPara();  
                    addBackSection(report,header,headerText);
                    addBackToTop(report);
                }
           else
               { //Compare Mode
                 // Compare modes delegate with the model, sort and both headers.
                 cmpModeRpt.otherExtRescCompareModeReports(regionParams,report,regionPageModel,sortParams,OTH_EXT_REPORT_HEADERS);     
                 } 
                }
           catch (Exception e) {
                 logger.error("Exception in generate  Other External Resources Reports ", e);
              }  
         }




    /**
     * METHOD :: public void locksReports(RegionInputParams regionParams,HtmlReportGenerator report)
     * DESCRIPTION :: Locks Reports
     */
    public void locksReports(RegionInputParams regionParams, HtmlReportGenerator report) {
        try {
            // Position 19 of REPORT_HEADERS is Locks.
            String header = REPORT_HEADERS[19][0];
            String headerText = REPORT_HEADERS[19][1];
            report.addLinkHeader(headerText, header);
            report.addPara();
            report.addPara();
            // Nine sub-tables: all locks by JVM time, then held and waiting locks by JVM time,
            // average and max duration, and thread count.
            String[][] LOCKS_REPORT_HEADERS = {{"locks_1", "Locks Ordered By JVM Time"}, {"locks_2", "Held Locks Ordered By JVM Time"},
                {"locks_3", "Held Locks Ordered By Avg. Duration"}, {"locks_4", "Held Locks Ordered By Max Duration"},
                {"locks_5", "Held Locks Ordered By Thread Count"}, {"locks_6", "Wait Locks Ordered By JVM Time"},
                {"locks_7", "Wait Locks Ordered By Avg. Duration"}, {"locks_8", "Wait Locks Ordered By Max Duration"},
                {"locks_9", "Wait Locks Ordered By Thread Count"}};
            report.addListItems(LOCKS_REPORT_HEADERS);
            report.addPara();
            report.addPara();
            MarGenerateReport.addBackToTop(report);
            List<LockRow> regionModelRowList = null;
            // Sorted and trimmed copy of the fetch, rebuilt for each table.
            List<LockRow> resultRowList = null;
            // TopLocksBean backs the lock tables; its lock wait trend loading is turned off before
            // any fetch.
            BaseRegionPageModel regionPageModel = new TopLocksBean();
            ((TopLocksBean) regionPageModel).setFlagLoadLockWaitTrendData(false);
            // First sort, JVM time descending, used for the fetch and the first table.
            SortParams sortParams = new SortParams("jvmTime", SortParams.SORT_DIRECTIONS.DESC);
            if ((regionParams.getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE) && (regionParams.getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET)) {
                String[] tableHeader = {"Locks", "JVM Time (sec)"};
                List<String[][]> tRows = new ArrayList<String[][]>();
                report.addLinkSubHeader(LOCKS_REPORT_HEADERS[0][1], LOCKS_REPORT_HEADERS[0][0]);
                report.addPara();
                report.addPara();
                // Fetched once; every lock table below is a sorted copy of this list made by
                // sortTopLocksData.
                regionModelRowList = ((List<LockRow>) initParams(regionPageModel, regionParams, sortParams));
                // Copy sorted by jvmTime and trimmed to the row limit.
                resultRowList = sortTopLocksData(regionModelRowList, regionParams, sortParams);
                for (LockRow ob : resultRowList) {
                    // The first zero JVM time ends the table.
                    if (isZero(ob.getJvmTime())) {
                        break;
                    }
                    String[][] arr = new String[tableHeader.length][2];
                    for (int j = 0; j < tableHeader.length; j++) {
                        if (j == 0) {
                            arr[j][0] = ob.getLockName();
                            arr[j][1] = "left";
                        }
                        if (j == 1) {
                            arr[j][0] = ob.getJvmTime() + "";
                            arr[j][1] = "right";
                        }
                    }
                    tRows.add(arr);
                }
                report.addTable(LOCKS_REPORT_HEADERS[0][1], tableHeader, tRows);
                report.addPara();
                report.addPara();
                MarGenerateReport.addBackSection(report, header, headerText);
                MarGenerateReport.addBackToTop(report);
                tRows.clear();
                tableHeader[1] = "Held Locks JVM Time (sec)";
                report.addLinkSubHeader(LOCKS_REPORT_HEADERS[1][1], LOCKS_REPORT_HEADERS[1][0]);
                report.addPara();
                report.addPara();
                // Held locks by heldJvmTime, sorted from the original fetch.
                sortParams = new SortParams("heldJvmTime", SortParams.SORT_DIRECTIONS.DESC);
                resultRowList = sortTopLocksData(regionModelRowList, regionParams, sortParams);
                for (LockRow ob : resultRowList) {
                    // The first zero held JVM time ends the table.
                    if (isZero(ob.getHeldJvmTime())) {
                        break;
                    }
                    String[][] arr = new String[tableHeader.length][2];
                    for (int j = 0; j < tableHeader.length; j++) {
                        if (j == 0) {
                            arr[j][0] = ob.getLockName();
                            arr[j][1] = "left";
                        }
                        if (j == 1) {
                            arr[j][0] = ob.getHeldJvmTime() + "";
                            arr[j][1] = "right";
                        }
                    }
                    tRows.add(arr);
                }
                report.addTable(LOCKS_REPORT_HEADERS[1][1], tableHeader, tRows);
                report.addPara();
                report.addPara();
                MarGenerateReport.addBackSection(report, header, headerText);
                MarGenerateReport.addBackToTop(report);
                tRows.clear();
                tableHeader[1] = "Held Locks Avg. Duration (ms)";
                report.addLinkSubHeader(LOCKS_REPORT_HEADERS[2][1], LOCKS_REPORT_HEADERS[2][0]);
                report.addPara();
                report.addPara();
                // Held locks by avgHeldDuration.
                sortParams = new SortParams("avgHeldDuration", SortParams.SORT_DIRECTIONS.DESC);
                resultRowList = sortTopLocksData(regionModelRowList, regionParams, sortParams);
                for (LockRow ob : resultRowList) {
                    // The first zero average held duration ends the table.
                    if (isZero(ob.getHeldAverageDuration())) {
                        break;
                    }
                    String[][] arr = new String[tableHeader.length][2];
                    for (int j = 0; j < tableHeader.length; j++) {
                        if (j == 0) {
                            arr[j][0] = ob.getLockName();
                            arr[j][1] = "left";
                        }
                        if (j == 1) {
                            arr[j][0] = ob.getHeldAverageDuration() + "";
                            arr[j][1] = "right";
                        }
                    }
                    tRows.add(arr);
                }
                report.addTable(LOCKS_REPORT_HEADERS[2][1], tableHeader, tRows);
                report.addPara();
                report.addPara();
                MarGenerateReport.addBackSection(report, header, headerText);
                MarGenerateReport.addBackToTop(report);
                tRows.clear();
                tableHeader[1] = "Held Locks Max Duration (ms)";
                report.addLinkSubHeader(LOCKS_REPORT_HEADERS[3][1], LOCKS_REPORT_HEADERS[3][0]);
                report.addPara();
                report.addPara();
                // Held locks by maxHeldDuration.
                sortParams = new SortParams("maxHeldDuration", SortParams.SORT_DIRECTIONS.DESC);
                resultRowList = sortTopLocksData(regionModelRowList, regionParams, sortParams);
                for (LockRow ob : resultRowList) {
                    // The first zero max held duration ends the table.
                    if (isZero(ob.getMaxHeldDuration())) {
                        break;
                    }
                    String[][] arr = new String[tableHeader.length][2];
                    for (int j = 0; j < tableHeader.length; j++) {
                        if (j == 0) {
                            arr[j][0] = ob.getLockName();
                            arr[j][1] = "left";
                        }
                        if (j == 1) {
                            arr[j][0] = ob.getMaxHeldDuration() + "";
                            arr[j][1] = "right";
                        }
                    }
                    tRows.add(arr);
                }
                report.addTable(LOCKS_REPORT_HEADERS[3][1], tableHeader, tRows);
                report.addPara();
                report.addPara();
                MarGenerateReport.addBackSection(report, header, headerText);
                MarGenerateReport.addBackToTop(report);
                tRows.clear();
                tableHeader[1] = "Held Locks Thread Count";
                report.addLinkSubHeader(LOCKS_REPORT_HEADERS[4][1], LOCKS_REPORT_HEADERS[4][0]);
                report.addPara();
                report.addPara();
                // Held locks by heldThreadCount.
                sortParams = new SortParams("heldThreadCount", SortParams.SORT_DIRECTIONS.DESC);
                resultRowList = sortTopLocksData(regionModelRowList, regionParams, sortParams);
                for (LockRow ob : resultRowList) {
                    // The first zero held thread count ends the table.
                    if (isZero(ob.getHeldThreadCount())) {
                        break;
                    }
                    String[][] arr = new String[tableHeader.length][2];
                    for (int j = 0; j < tableHeader.length; j++) {
                        if (j == 0) {
                            arr[j][0] = ob.getLockName();
                            arr[j][1] = "left";
                        }
                        if (j == 1) {
                            arr[j][0] = ob.getHeldThreadCount() + "";
                            arr[j][1] = "right";
                        }
                    }
                    tRows.add(arr);
                }
                report.addTable(LOCKS_REPORT_HEADERS[4][1], tableHeader, tRows);
                report.addPara();
                report.addPara();
                MarGenerateReport.addBackSection(report, header, headerText);
                MarGenerateReport.addBackToTop(report);
                tRows.clear();
                tableHeader[1] = "Wait Locks JVM Time (sec)";
                report.addLinkSubHeader(LOCKS_REPORT_HEADERS[5][1], LOCKS_REPORT_HEADERS[5][0]);
                report.addPara();
                report.addPara();
                // Waiting locks by waitJvmTime.
                sortParams = new SortParams("waitJvmTime", SortParams.SORT_DIRECTIONS.DESC);
                resultRowList = sortTopLocksData(regionModelRowList, regionParams, sortParams);
                for (LockRow ob : resultRowList) {
                    // The first zero wait JVM time ends the table.
                    if (isZero(ob.getWaitJvmTime())) {
                        break;
                    }
                    String[][] arr = new String[tableHeader.length][2];
                    for (int j = 0; j < tableHeader.length; j++) {
                        if (j == 0) {
                            arr[j][0] = ob.getLockName();
                            arr[j][1] = "left";
                        }
                        if (j == 1) {
                            arr[j][0] = ob.getWaitJvmTime() + "";
                            arr[j][1] = "right";
                        }
                    }
                    tRows.add(arr);
                }
                report.addTable(LOCKS_REPORT_HEADERS[5][1], tableHeader, tRows);
                report.addPara();
                report.addPara();
                MarGenerateReport.addBackSection(report, header, headerText);
                MarGenerateReport.addBackToTop(report);
                tRows.clear();
                tableHeader[1] = "Wait Locks Avg. Duration (ms)";
                report.addLinkSubHeader(LOCKS_REPORT_HEADERS[6][1], LOCKS_REPORT_HEADERS[6][0]);
                report.addPara();
                report.addPara();
                // Waiting locks by avgWaitDuration.
                sortParams = new SortParams("avgWaitDuration", SortParams.SORT_DIRECTIONS.DESC);
                resultRowList = sortTopLocksData(regionModelRowList, regionParams, sortParams);
                for (LockRow ob : resultRowList) {
                    // The first zero average wait duration ends the table.
                    if (isZero(ob.getWaitAverageDuration())) {
                        break;
                    }
                    String[][] arr = new String[tableHeader.length][2];
                    for (int j = 0; j < tableHeader.length; j++) {
                        if (j == 0) {
                            arr[j][0] = ob.getLockName();
                            arr[j][1] = "left";
                        }
                        if (j == 1) {
                            arr[j][0] = ob.getWaitAverageDuration() + "";
                            arr[j][1] = "right";
                        }
                    }
                    tRows.add(arr);
                }
                report.addTable(LOCKS_REPORT_HEADERS[6][1], tableHeader, tRows);
                report.addPara();
                report.addPara();
                MarGenerateReport.addBackSection(report, header, headerText);
                MarGenerateReport.addBackToTop(report);
                tRows.clear();
                tableHeader[1] = "Wait Locks Max. Duration (ms)";
                report.addLinkSubHeader(LOCKS_REPORT_HEADERS[7][1], LOCKS_REPORT_HEADERS[7][0]);
                report.addPara();
                report.addPara();
                // Waiting locks by maxWaitDuration.
                sortParams = new SortParams("maxWaitDuration", SortParams.SORT_DIRECTIONS.DESC);
                resultRowList = sortTopLocksData(regionModelRowList, regionParams, sortParams);
                for (LockRow ob : resultRowList) {
                    // The first zero max wait duration ends the table.
                    if (isZero(ob.getMaxWaitDuration())) {
                        break;
                    }
                    String[][] arr = new String[tableHeader.length][2];
                    for (int j = 0; j < tableHeader.length; j++) {
                        if (j == 0) {
                            arr[j][0] = ob.getLockName();
                            arr[j][1] = "left";
                        }
                        if (j == 1) {
                            arr[j][0] = ob.getMaxWaitDuration() + "";
                            arr[j][1] = "right";
                        }
                    }
                    tRows.add(arr);
                }
                report.addTable(LOCKS_REPORT_HEADERS[7][1], tableHeader, tRows);
                report.addPara();
                report.addPara();
                MarGenerateReport.addBackSection(report, header, headerText);
                MarGenerateReport.addBackToTop(report);
                tRows.clear();
                tableHeader[1] = "Wait Locks Thread Count";
                report.addLinkSubHeader(LOCKS_REPORT_HEADERS[8][1], LOCKS_REPORT_HEADERS[8][0]);
                report.addPara();
                report.addPara();
                // Waiting locks by waitThreadCount.
                sortParams = new SortParams("waitThreadCount", SortParams.SORT_DIRECTIONS.DESC);
                resultRowList = sortTopLocksData(regionModelRowList, regionParams, sortParams);
                for (LockRow ob : resultRowList) {
                    // The first zero wait thread count ends the table.
                    if (isZero(ob.getWaitThreadCount())) {
                        break;
                    }
                    String[][] arr = new String[tableHeader.length][2];
                    for (int j = 0; j < tableHeader.length; j++) {
                        if (j == 0) {
                            arr[j][0] = ob.getLockName();
                            arr[j][1] = "left";
                        }
                        if (j == 1) {
                            arr[j][0] = ob.getWaitThreadCount() + "";
                            arr[j][1] = "right";
                        }
                    }
                    tRows.add(arr);
                }
                report.addTable(LOCKS_REPORT_HEADERS[8][1], tableHeader, tRows);
                report.addPara();
                report.addPara();
                MarGenerateReport.addBackSection(report, header, headerText);
                MarGenerateReport.addBackToTop(report);
            } else {
                // Compare modes delegate with the lock bean, first sort and the nine headers.
                cmpModeRpt.locksCompareModeReports(regionParams, report, regionPageModel, sortParams, LOCKS_REPORT_HEADERS);
            }
        }
        catch (final Exception e) {
            // Logged with the section name.
            logger.error("Exception in generate  Locks Reports ", e);
        }
    }

    /**
     * METHOD :: public void filesReports(RegionInputParams regionParams,HtmlReportGenerator report)
     * DESCRIPTION :: Files I/O Reports
     */
    public void filesReports(RegionInputParams regionParams, HtmlReportGenerator report) {
        try {
            // Position 20 of REPORT_HEADERS is Files.
            String header = REPORT_HEADERS[20][0];
            String headerText = REPORT_HEADERS[20][1];
            report.addLinkHeader(headerText, header);
            report.addPara();
            report.addPara();
            // A single sub-table.
            String[][] FILES_REPORT_HEADERS = {{"files_1", "Files I/O Ordered By JVM Time"}};
            report.addListItems(FILES_REPORT_HEADERS);
            report.addPara();
            report.addPara();
            MarGenerateReport.addBackToTop(report);
            List<FileRow> regionModelRowList = null;
            // FileRegionPageModel supplies the file rows.
            BaseRegionPageModel regionPageModel = new FileRegionPageModel();
            SortParams sortParams = new SortParams("jvmTime", SortParams.SORT_DIRECTIONS.DESC);
            if ((regionParams.getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE) && (regionParams.getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET)) {
                String[] tableHeader = {"I/O File", "JVM Time (sec)"};
                List<String[][]> tRows = new ArrayList<String[][]>();
                report.addLinkSubHeader(FILES_REPORT_HEADERS[0][1], FILES_REPORT_HEADERS[0][0]);
                report.addPara();
                report.addPara();
                // Fetch in jvmTime order.
                regionModelRowList = ((List<FileRow>) initParams(regionPageModel, regionParams, sortParams));
                for (FileRow ob : regionModelRowList) {
                    // The first zero JVM time ends the table.
                    if (isZero(ob.getJvmTime())) {
                        break;
                    }
                    String[][] arr = new String[tableHeader.length][2];
                    for (int j = 0; j < tableHeader.length; j++) {
                        if (j == 0) {
                            arr[j][0] = ob.getIofileName();
                            arr[j][1] = "left";
                        }
                        if (j == 1) {
                            arr[j][0] = ob.getJvmTime() + "";
                            arr[j][1] = "right";
                        }
                    }
                    tRows.add(arr);
                }
                report.addTable(FILES_REPORT_HEADERS[0][1], tableHeader, tRows);
                report.addPara();
                report.addPara();
                MarGenerateReport.addBackSection(report, header, headerText);
                MarGenerateReport.addBackToTop(report);
            } else {
                // Compare modes delegate with the model, sort and the one header.
                cmpModeRpt.filesCompareModeReports(regionParams, report, regionPageModel, sortParams, FILES_REPORT_HEADERS);
            }
        }
        catch (final Exception e) {
            // Logged with the section name.
            logger.error("Exception in generate Files I/O Reports ", e);
        }
    }
    
    /**
     * METHOD :: private void sortDescending(List<? extends BaseRow> baseRowModelRowList,String cmpInst)
     * DESCRIPTION :: Sorting list in descending order
     */
    private void sortDescending(List<? extends BaseRow> baseRowModelRowList, String cmpInst) {
        try {
            // Compares the named bean property through a reversed natural-order comparator, so the
            // largest value comes first; the name must match a readable property of the row class.
            BeanComparator beanComparator = new BeanComparator(cmpInst, new ReverseComparator(new ComparableComparator()));
            // Sorts the caller's list in place; every later read of that list sees the new order.
            Collections.sort(baseRowModelRowList, beanComparator);
        }
        catch (final Exception e) {
            // Failures are logged, not thrown, so the caller carries on printing the list.
            logger.error("Exception in sortDescending ", e);
        }
    }

    /**
     * METHOD :: private void sortAscending(List<? extends BaseRow> baseRowModelRowList,String cmpInst)
     * DESCRIPTION :: Sorting list in ascending order
     */
    private void sortAscending(List<? extends BaseRow> baseRowModelRowList, String cmpInst) {
        try {
            // Same property comparison without reversal, smallest first; for strings, natural
            // String order.
            BeanComparator beanComparator = new BeanComparator(cmpInst, new ComparableComparator());
            Collections.sort(baseRowModelRowList, beanComparator);
        }
        catch (final Exception e) {
            // Failures are logged and the caller carries on with the list.
            logger.error("Exception in sortAscending ", e);
        }
    }



	// OS statistics section: six tables of JVM name against OSR, context switch rate, swap and
	// open file percentages, JVM CPU and host CPU, each with a per-cell style, then the GC section
	// from the same rows. Compare modes pass both header arrays to cmpModeRpt.
	public void OsStatsReport(RegionInputParams regionParams, HtmlReportGenerator report) {

		try {
			// Position 0 of REPORT_HEADERS is OS_stats.
			String header = REPORT_HEADERS[0][0];
			String headerText = REPORT_HEADERS[0][1];
			report.addLinkHeader(headerText, header);
			report.addPara();
			report.addPara();
			// Six OS sub-tables.
			String[][] OS_STATS_REPORT_HEADERS = { { "os_1", " JVMs Ordered By OSR Time" },
					{ "os_2", "JVMs Ordered By Context Switch" }, { "os_3", "JVMs Ordered By Avg. Swap Space Used (%)" },
					{ "os4_4", "JVMs Ordered By Avg. Open File Descriptor (%)" },
					{ "os_5", "JVMs Ordered By CPU Time (%)" }, { "os_6", "JVMs Ordered By Host CPU (%)" } };
			// GC sub-tables are built here and passed to GCStatsReport, or to the compare renderer
			// in compare modes.
			String[][] GC_STATS_REPORT_HEADERS = { { "gc_1", "JVMs Ordered By Minor GC Time" }, { "gc_2", "JVMs Ordered By Major GC Time" },
					{ "gc_3", "JVMs Ordered By Minor GC Count" }, { "gc_4", "JVMs Ordered By Major GC Count" },
					{ "gc_5", "JVMs Ordered By GC Overhead (%)" } };
			// Only the OS links are listed here; GCStatsReport lists its own.
			report.addListItems(OS_STATS_REPORT_HEADERS);
			report.addPara();
			report.addPara();
			addBackToTop(report);
			// OviewJVMRegionPageModel supplies one row per JVM with OS and GC fields.
			BaseRegionPageModel regionPageModel = new OviewJVMRegionPageModel();
			SortParams sortParams = new SortParams(
					"jvmTime", SortParams.SORT_DIRECTIONS.DESC);

			if ((regionParams.getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE)
					&& (regionParams.getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET)) {

				List<OviewJVMRow> regionModelRowList = null;
				String[] tableHeader = { "JVM Name",
						"OSR (ms)" };
				List<String[][]> tRows = new ArrayList<String[][]>();
				report.addLinkSubHeader(OS_STATS_REPORT_HEADERS[0][1], OS_STATS_REPORT_HEADERS[0][0]);
				report.addPara();
				report.addPara();
				// Single fetch; the OS and GC tables all re-sort this list in memory.
				regionModelRowList = (List<OviewJVMRow>) initParams(regionPageModel, regionParams,
						sortParams);
				// Re-sorted by the osr property before the first table.
				sortDescending(regionModelRowList, "osr");
				for (OviewJVMRow ob : regionModelRowList) {
					// The first zero OSR value ends the table.
					if (isZero(ob.getOsr())) {
						break;
					}
					// Three slots per cell; the third holds a style looked up by property name.
					String[][] arr = new String[tableHeader.length][3];
					for (int j = 0; j < tableHeader.length; j++) {
						if (j == 0) {
							arr[j][0] = ob.getJvmName();
							arr[j][1] = "left";
						}
						if (j == 1) {
							arr[j][0] = ob.getOsr() + "";
							arr[j][1] = "right";
							// The style comes from the row's field-to-style map under the same
							// property name as the sort key.
							arr[j][2] = ob.getFieldToStyleMap().get("osr");
						}
					}
					tRows.add(arr);
				}
				report.addTable(OS_STATS_REPORT_HEADERS[0][1], tableHeader, tRows);
				report.addPara();
				report.addPara();
				addBackSection(report, header, headerText);
				addBackToTop(report);
				tRows.clear();
				tableHeader[1]=  "Context Switch (per sec)";
				report.addLinkSubHeader(OS_STATS_REPORT_HEADERS[1][1], OS_STATS_REPORT_HEADERS[1][0]);
				report.addPara();
				report.addPara();
				// Re-sort by contextSwitchRate.
				sortDescending(regionModelRowList, "contextSwitchRate");
				for (OviewJVMRow ob : regionModelRowList) {
					// The first zero context switch rate ends the table.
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
							arr[j][2] = ob.getFieldToStyleMap().get("contextSwitchRate");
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
				// Re-sort by avgSwapSpaceUsedPerc.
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
							arr[j][2] = ob.getFieldToStyleMap().get("avgSwapSpaceUsedPerc");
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
				// Re-sort by avgOpenFilePerc.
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
							arr[j][2] = ob.getFieldToStyleMap().get("avgOpenFilePerc");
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
				// Re-sort by jcpuTimeMillis for the JVM CPU table.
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
							// Two decimals for Double or Float values.
							arr[j][0] = getDecimalFormatedVal(ob.getJcpuTimeMillis());
							arr[j][1] = "right";
							arr[j][2] = ob.getFieldToStyleMap().get("jcpuTimeMillis");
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
				// A horizontal rule separates the JVM CPU table from the host CPU table.
				report.addHR();
				tableHeader[1] =  "HOST CPU (%)";
				report.addLinkSubHeader(OS_STATS_REPORT_HEADERS[5][1], OS_STATS_REPORT_HEADERS[5][0]);
				report.addPara();
				report.addPara();
				// Re-sort by cpuTimeMillis for the host CPU table.
				sortDescending(regionModelRowList, "cpuTimeMillis");
				for (OviewJVMRow ob : regionModelRowList) {
					// The first zero host CPU value ends the table.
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
							arr[j][2] = ob.getFieldToStyleMap().get("cpuTimeMillis");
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
				// A rule ends the OS section before the GC section starts.
				report.addHR();
				// The GC tables reuse this fetched list, so GC data shows without a new fetch.
				GCStatsReport(regionParams, report, regionModelRowList,GC_STATS_REPORT_HEADERS);	
			} else {
				// Compare modes get both header arrays in one call.
				cmpModeRpt.OsGCStatsCompareModeReports(regionParams, report, regionPageModel, sortParams,OS_STATS_REPORT_HEADERS,GC_STATS_REPORT_HEADERS);

			}

		} catch (Exception e) {
			// Logged; an OS failure also skips the GC section, which is called only from inside
			// this try.
			logger.error("Exception in generate OS Stats Report ", e);
		}
	}

	// GC statistics section for rows already fetched by OsStatsReport: five tables of JVM name
	// against minor and major GC time and count and GC overhead, each after an in-memory re-sort
	// of the caller's list.
	public void GCStatsReport(RegionInputParams regionParams, HtmlReportGenerator report,
			List<OviewJVMRow> regionModelRowList, String[][] GC_STATS_REPORT_HEADERS) {

		try {
			// Position 1 of REPORT_HEADERS is GC_stats.
			String header = REPORT_HEADERS[1][0];
			String headerText = REPORT_HEADERS[1][1];
			report.addLinkHeader(headerText, header);
			report.addPara();
			report.addPara();
			// The GC link list passed in by the caller.
			report.addListItems(GC_STATS_REPORT_HEADERS);
			report.addPara();
			report.addPara();

			addBackToTop(report);
			// JVM name plus one metric column, relabelled per table.
			String[] tableHeader = { "JVM Name", "Minor GC Time (ms)" };
			List<String[][]> tRows = new ArrayList<String[][]>();
			report.addLinkSubHeader(GC_STATS_REPORT_HEADERS[0][1], GC_STATS_REPORT_HEADERS[0][0]);
			report.addPara();
			report.addPara();
			// Sorts the caller's list in place, so its order changes for the caller as well.
			sortDescending(regionModelRowList, "minorGCTime");
			for (OviewJVMRow ob : regionModelRowList) {
				// The first zero minor GC time ends the table.
				if (isZero(ob.getMinorGCTime())) {
					break;
				}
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
			// Re-sort by majorGCTime.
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
			// Re-sort by minorGCCount.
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
			// Re-sort by majorGCCount.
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
			// Sorted by gcTimeMillis while the cell and cutoff use percentGCTime.
			sortDescending(regionModelRowList, "gcTimeMillis");
			for (OviewJVMRow ob : regionModelRowList) {
				// The first zero GC percentage ends the table.
				if (isZero(ob.getPercentGCTime())) {
					break;
				}
				// Three slots per cell; only the overhead table carries a style in GC statistics.
				String[][] arr = new String[tableHeader.length][3];
				for (int j = 0; j < tableHeader.length; j++) {
					if (j == 0) {
						arr[j][0] = ob.getJvmName();
						arr[j][1] = "left";
					}
					if (j == 1) {
						arr[j][0] = getDecimalFormatedVal(ob.getPercentGCTime());
						arr[j][1] = "right";
						// Style from the row's field-to-style map under percentGCTime.
						arr[j][2] = ob.getFieldToStyleMap().get("percentGCTime");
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
			// A rule ends the GC section.
			report.addHR();
		} catch (Exception e) {
			logger.error("Exception in generate GC Stats Report ", e);
		}
	}

	// Returns a sorted, trimmed copy of the lock rows for one table, leaving the input list
	// untouched so each lock table starts from the original fetch.
	private List<LockRow> sortTopLocksData(List<LockRow> data, RegionInputParams regionParams,
			SortParams sortParams) {
		// Copy, so sorting here does not reorder the list other tables sort from.
		List<LockRow> result = new ArrayList<LockRow>();
		result.addAll(data);
		// Ascending only when the direction text equals "asc" in any case; every caller here
		// passes DESC.
		boolean isSortOrderAsc = "asc".equalsIgnoreCase(sortParams.getSortDirection());
		// The bean's row comparator decides how the named property is compared.
		TopLocksBean.RowComparator rc = new TopLocksBean.RowComparator(sortParams.getSortProperty(), isSortOrderAsc);
		Collections.sort(result, rc);
		// Row limit stored in general params by initParams: "10", or "50" in compare modes.
		String numberOfRowsToFetch = regionParams.getGeneralParams().getNumRowsToFetch();
		if (numberOfRowsToFetch != null) {
			// A non-numeric limit throws here, which the calling section's catch logs.
			int numOfRows = Integer.parseInt(numberOfRowsToFetch);
			if (numOfRows < result.size()) {
				// Trims to the limit as a sublist view: 25 rows with limit 10 keep the first 10.
				result = result.subList(0, numOfRows);
			}
		}
		return result;
	}

	// Writes a "Back To Top" link to the "top" anchor, padded by two paragraph breaks on each
	// side.
	public static void addBackToTop(HtmlReportGenerator report) {
		report.addPara();
		report.addPara();
		report.addHyperlink("top", "Back To Top");
		report.addPara();
		report.addPara();
	}
	// Writes a link back to a section heading anchor, with two breaks before and one after.
	public static void addBackSection(HtmlReportGenerator report,String link,String displayVal) {
		report.addPara();
		report.addPara();
		report.addHyperlink(link, displayVal);
		report.addPara();
	}



  /**
   * Checks whether the given number is zero
   * @param n1
   * @return boolean
   */
  public static boolean isZero (Number n1)
  {
    // Boxed Double, Float, Integer and Long are compared to zero of their own type; Double and
    // Float compareTo put -0.0 below 0.0, so -0.0 is not zero, and NaN is not zero either.
    if (n1 instanceof Double)
    {
      Double d = (Double)n1;
      if (d.compareTo((double)0) == 0)
        return true;
    }
    else if (n1 instanceof Float)
    {
      Float f = (Float)n1;
      if (f.compareTo((float)0) == 0)
        return true;
    }
    else if (n1 instanceof Integer)
    {
      Integer in = (Integer)n1;
      if (in.compareTo(0) == 0)
        return true;
    }
    else if (n1 instanceof Long)
    {
      Long l = (Long)n1;
      if (l.compareTo((long)0) == 0)
        return true;
    }
    else if (n1 instanceof Long)
    {
      Long l = (Long)n1;
      if (l.compareTo((long)0) == 0)
        return true;
    }
    else
    {
      // Any other type, and null, goes through compareTo: null returns -1, so isZero(null) is
      // false, while a BigDecimal or Short zero returns true.
      return (compareTo(n1, new Integer(0)) == 0);
    }
    return false;
  }

  /**
   * Compares two numbers by their double values; returns -1 if either is null
   * @param n1
   * @param n2
   * @return int
   */
  public static int compareTo (Number n1, Number n2)
  {
    // Null on either side returns -1, so a null never compares equal or greater.
    if (n1 == null || n2 == null)
    {
      return -1;
    }
    try
    {
      // new BigDecimal(double) keeps the exact binary value, so compareTo(0.1f, 0.1) is not 0: the
      // float and double nearest to 0.1 differ.
      BigDecimal b1 = new BigDecimal(n1.doubleValue());
      BigDecimal b2 = new BigDecimal(n2.doubleValue());
      return b1.compareTo(b2);
    }
    catch (Exception e)
    {
      // NaN and infinite values cannot become BigDecimal; the exception is caught and -1 returned.
      return -1;
    }
  }

  /**
   * Formats doubles and floats with two decimals
   * @param n
   * @return string
   */
  public static String getDecimalFormatedVal(Number n)
  {
    // Null gives the literal text "null".
    if(n == null)
      return "null";
    // Integers, longs and other types are printed with their own toString: 42L gives "42".
    if (!((n instanceof Double) || (n instanceof Float)))
    {
      return ((n) + "");
    }

    // Default-locale decimal symbol with pattern 0.00 and no grouping: 1234.567 prints 1234.57, or
    // 1234,57 in a locale using a comma.
    NumberFormat nf = NumberFormat.getNumberInstance(Locale.getDefault());
    DecimalFormat df = (DecimalFormat) nf;
    df.applyPattern(new String(
            "0.00"));
    
    return df.format(n);
  }

  /**
   *  Remove all <> characters in the String
   * @param in String
   * @return out String
   */
  public static String removeSpclChars(String in)
  {
    // Buffer sized to the input; removed characters leave trailing '\0' slots that trim() strips,
    // so "<ab>" becomes "ab". A null input throws NullPointerException.
    char chArr[] = new char[in.length()];
    for (int i = 0, j = 0; i < in.length(); i++)
    {
      // Only '<' and '>' are dropped; every other character is kept in order.
      if ((in.charAt(i) != '<') && (in.charAt(i) != '>'))
      {
        chArr[j++] = in.charAt(i);
      }
    }
    // trim also removes leading and trailing spaces and control characters of the original text.
    return String.copyValueOf(chArr).trim();
  }

  /**
   *  Retrieve the key from the map given the value
   * @param T map
   * @param E value
   * @return key
   */
  public static <T, E> T getKeyByValue(Map<T, E> map, E value) {
    // Linear scan; returns the first matching key in the map's iteration order, or null if none
    // matches; a null value matches a null entry through Objects.equals.
    for (Map.Entry<T, E> entry : map.entrySet()) {
      if (Objects.equals(value, entry.getValue())) {
        return entry.getKey();
      }
    }
    return null;
  }

  /** method to sort the map by value in descending order
   * @param map
   * @return a map
   */

  static Map sortByValue(Map map) {
    // Copies the entries so they can be sorted without touching the source map.
    List list = new LinkedList(map.entrySet());

    // Largest value first (o2 compared with o1); values must be mutually Comparable, and a null
    // value throws.
    Collections.sort(list, new Comparator() {
      public int compare(Object o1, Object o2) {
        return ((Comparable) ((Map.Entry) (o2)).getValue())
            .compareTo(((Map.Entry) (o1)).getValue());

      }
    });

    // LinkedHashMap keeps the sorted order for callers that iterate it.
    Map result = new LinkedHashMap();
    for (Iterator it = list.iterator(); it.hasNext();) {
      Map.Entry entry = (Map.Entry) it.next();
      result.put(entry.getKey(), entry.getValue());
    }
    return result;
  }

  /** method to join the elements of a list
   * @param list of elements
   * @param delim delimiter
   * @return a string
   */
  public static String join(List<?> list, String delim) {

    // An empty list gives an empty string.
    int len = list.size();
    if (len == 0)
      return "";
    // Elements are joined by toString with the delimiter between: ["a", "b"] with " " gives "a b";
    // a null element throws.
    StringBuilder sb = new StringBuilder(list.get(0).toString());
    for (int i = 1; i < len; i++) {
      sb.append(delim);
      sb.append(list.get(i).toString());
    }
    return sb.toString();
  }

  /** 
   * Returns stack hash link string for mar report
   * @return string
   */
  public static String getStackHashListString(String request, AggStackRegionPageModel aggStackPageModel, Map<String, String> stackLineHashMap, HtmlReportGenerator report){
  
    try
    {
      // Re-points the shared agg-stack model only when the request is not already its sole
      // selected parent key, so repeated calls for one request leave the selection as it is.
      if(!aggStackPageModel.hasSingleSelectedParentRegionKey(request))
      {
        List<String> requestList = new ArrayList<String>();
        requestList.add(request);
        aggStackPageModel.setSelectedParentRegionKeys(requestList);
      }
      // No display rows for this request means no stacks to show.
      List<AggStackRow> displayRowList = aggStackPageModel.getDisplayRowList();
      if(displayRowList == null || displayRowList.isEmpty()) 
      {
        return "NA";
      }
      
      // Stack list for the current roots of the call tree.
      String stackHashLineHashListStr = aggStackPageModel.getStackHashLineHashListStrForRoots();
      // Formatting also records up to two stack hashes in stackLineHashMap.
      return buildStackHashDisplayValue(stackHashLineHashListStr, stackLineHashMap, report);
    }
    catch(Exception e)
    {
      // Logged and "NA" returned, so a failure affects only this cell.
      logger.error(" Agg error getStackHashListString: " + e);
      return "NA";
    }
  }


  /** 
   * Returns baseline stack hash link string for mar report
   * @return string
   */
  public static String getBaselineStackHashListString(String request, AggStackRegionPageModel aggStackPageModel, Map<String, String> stackLineHashMap, HtmlReportGenerator report){
  
    try
    {
      // Same request selection step as getStackHashListString.
      if(!aggStackPageModel.hasSingleSelectedParentRegionKey(request))
      {
        List<String> requestList = new ArrayList<String>();
        requestList.add(request);
        aggStackPageModel.setSelectedParentRegionKeys(requestList);
      }
      List<AggStackRow> displayRowList = aggStackPageModel.getDisplayRowList();
      if(displayRowList == null || displayRowList.isEmpty()) 
      {
        return "NA";
      }
      
      // Identical to getStackHashListString except that it reads the baseline roots' stack list.
      String stackHashLineHashListStr = aggStackPageModel.getStackHashLineHashListStrForBaselineRoots();
      return buildStackHashDisplayValue(stackHashLineHashListStr, stackLineHashMap, report);
    }
    catch(Exception e)
    {
      logger.error(" Agg error getBaselineStackHashListString: " + e);
      return "NA";
    }
  }
  
  
 
  /** 
   * create a display str with stack links and their counts
   */
  private static String buildStackHashDisplayValue(String stackHashLineHashListStr, Map<String, String> stackLineHashMap, HtmlReportGenerator report)
  {
    // Stack hash to time entries parsed from the list string.
    Map<String, Number> stackHashToTimeMap = AggStackRow.buildStackHashToTimeMap(stackHashLineHashListStr);
    
    // Entries ordered largest first, so the first two links are the top two stacks.
    Map sortedStackRow = MarGenerateReport.sortByValue(stackHashToTimeMap);
    Iterator itr = sortedStackRow.entrySet().iterator();
    int lCount = 0;
    String displayVal="";
    // At most two stack links per cell.
    int MAX_STACKS_TO_DISPLAY_PER_ROW = 2; 
    while(itr.hasNext() && (lCount < MAX_STACKS_TO_DISPLAY_PER_ROW))
    {
      Map.Entry entry = (Map.Entry)itr.next();
      String key = (String)entry.getKey();
      // Values are cast to Float and truncated to int: 3.7 shows as 3.
      float stackCountF = (Float)entry.getValue();
      int stackCount = (int)stackCountF;
      // Key text before the first comma is the stack hash; for the key "-42,#7,9" that is "-42".
      String stackHash = key.substring(0,key.indexOf(','));
      // A hash of "0" or empty in the top entry means the stacks are unknown: the cell shows every
      // entry's count, or one unknown stack with its count, and returns at once.
      if(stackHash.equals("0") || stackHash.isEmpty())
      {
        int nUnknownStacks = sortedStackRow.size();
        if(nUnknownStacks > 1)
        {
          // All entries are counted as unknown, with the sum of all their values.
          displayVal = nUnknownStacks + " unknown stacks(" + AggStackRow.calculateSumOfValuesInMap(stackHashToTimeMap) + ")";
        }
        else
        {
          displayVal = "Unknown stack(" + stackCount + ")";
        }
        return displayVal;
      }   
      
      // A leading minus is dropped to form the anchor, so "-42" links to 42.
      if(stackHash.startsWith("-"))
        stackHash = stackHash.substring(1);
      // Text between the '#' and the last comma is the line hash: "7" in "-42,#7,9".
      String lineHash = key.substring(key.indexOf('#') + 1, key.lastIndexOf(','));
      String displayValL = stackHash + "(" + stackCount + ")";
      // The link target is the stack hash, which the stack table in the supplemental section uses
      // as its anchor.
      displayVal += report.getHyperlink(stackHash, displayValL) + "  "; 
      // Recording the pair here is what later gives this stack a table in supplementInfoReports.
      stackLineHashMap.put(stackHash, lineHash);
      lCount++;
    }

    // Nothing was linked, so "NA".
    if(displayVal.length() == 0)
      return "NA";

    // More than two entries adds a count of the rest: 5 entries give " and 3 more".
    if(sortedStackRow.size() > 2)
      displayVal = displayVal + " and " + (sortedStackRow.size() - 2) + " more";

    return displayVal;
  }

  /** 
   * Returns call tree link string for Aggregated Stack MAR report
   */
  public static String getCallTreeLinkString(String request, AggStackRegionPageModel aggStackPageModel, Map<String, List<AggStackRow>> requestToCallTreeMap, HtmlReportGenerator report){
  
    try
    {
      // Same request selection step as the stack helpers, so both helpers see the same request's
      // tree.
      if(!aggStackPageModel.hasSingleSelectedParentRegionKey(request))
      {
        List<String> requestList = new ArrayList<String>();
        requestList.add(request);
        aggStackPageModel.setSelectedParentRegionKeys(requestList);
      }
      // No display rows for this request gives "NA" and records no call tree.
      List<AggStackRow> displayRowList = aggStackPageModel.getDisplayRowList();
      if(displayRowList == null || displayRowList.size() <= 0) 
      {
        return "NA";
      }

      // Stack count over current and baseline together, printed as "1 stack" or "N stacks".
      int nStacks = aggStackPageModel.getUniqueStacksCountUnionCurrentBaseline();
      String displayString = (nStacks == 1) ? ("1 stack"):(Integer.toString(nStacks) + " stacks");

      // The link targets "CallTree~" plus the request name, the anchor supplementInfoReports
      // writes for the tree.
      String anchorLink = report.getHyperlink("CallTree~" + request, displayString);
      // Expands every expandable node first so the stored rows are the full tree.
      if(aggStackPageModel.getExpandableRowsExist())
        aggStackPageModel.callTreeExpandAll();

      // Stores the expanded rows under the request name; a later call for the same request
      // replaces them.
      requestToCallTreeMap.put(request ,aggStackPageModel.getDisplayRowList());

      return anchorLink;
    }
    catch(Exception e)
    {
      // Logged and "NA" returned for this cell only.
      logger.error(" Agg error getCallTreeLinkString: " + e);
      return "NA";
    }
  }


  /** 
   * Name/value pair of report data
   */
  static class ReportData {
    /**
     * Plain name and value holder; it has no behaviour beyond its getters and setters.
     */
    private String  name;
    private String  value;
    public void setName(String name)
    {
      this.name=name;
    }
    
    public String getName()
    {
      return name;
    }
    
    public void setValue(String value)
    {
      this.value=value;
    }
    
    public String getValue()
    {
      return value;
    }

  }

}
