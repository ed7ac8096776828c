package oracle.sysman.emai.model.workplace;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

/**
 * Model for workplace service pages. It turns metric rows into chart and table rows for
 * announcements and the document library. The two document library tables are fetched on first use
 * and cached in the fields below for the life of this object.
 */
public class ServiceConfigModel extends EMASObject {
	/**
	 * Holds rows from "webcenter_doclib_rollup". It stays null until a fetch succeeds, so a failed
	 * fetch is tried again on the next call.
	 */
	protected List<Map<String, Object>> mDocLibMetricTable = null;
	/**
	 * Holds rows from "webcenter_agg_doclib". It follows the same rule: null means not fetched yet
	 * or the last fetch failed.
	 */
	protected List<Map<String, Object>> mDocLibAggMetricTable = null;
	protected static final Logger s_log = Logger.getLogger(ServiceConfigModel.class, WorkplaceMsg.class.getName());

	/**
	 * Builds one PerfData per announcement operation (create, list, search, login, logout) for
	 * each metric row. An operation appears only when its completed count is above zero.
	 * paramIntOne holds the count, paramFloatSeven the average, paramIntTwo and paramFloatTen the
	 * deltas, and paramOne the translated label. When no operation qualifies, the caller gets an
	 * immutable empty list rather than null.
	 */
	public List<PerfData> getAnnouncementMetricTableOperations() {

		Float floatVal = 0.0f;
		int intVal = 0;
		ArrayList<PerfData> AnnouncementPerf = new ArrayList<PerfData>();
		PerfData perfInfo;
		s_log.fine("getAnnouncementMetricTableOperations()");
		try {
			// A single try wraps the whole loop. An exception in any row stops processing of the
			// remaining rows, but the PerfData already added are still returned.
			List<Map<String, Object>> metricTable = getAnnouncementMetricTableData();

			if (metricTable != null) {
				for (Map<String, Object> metricRow : metricTable) {
					s_log.fine("Metric row = " + metricRow);
					// Process each metric

					intVal = GetIntMetric(metricRow, "createAnnouncement.completed");
					if (intVal > 0) {
						perfInfo = new PerfData();
						perfInfo.setParamIntOne(intVal);
						floatVal = GetFloatMetric(metricRow, "createAnnouncement.avg");
						perfInfo.setParamFloatSeven(floatVal);
                        // Min and max times are read only in repositoryless mode. Otherwise
                        // paramFloatEight and paramFloatNine are left unset on the PerfData.
                        if(EMServletUtil.isEMRepositoryless()){
                            floatVal = GetFloatMetric(metricRow, "createAnnouncement.minTime");
                            perfInfo.setParamFloatEight(floatVal);

                            floatVal = GetFloatMetric(metricRow, "createAnnouncement.maxTime");
                            perfInfo.setParamFloatNine(floatVal);
                        }
						perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("CREATE"));
						// intVal is reused here for the delta. The count was already stored in
						// paramIntOne above, so overwriting it is harmless.
						intVal = GetIntMetric(metricRow, "createAnnouncement.completed.delta");
						perfInfo.setParamIntTwo(intVal);
						floatVal = GetFloatMetric(metricRow, "createAnnouncement.avg.delta");
						perfInfo.setParamFloatTen(floatVal);
						AnnouncementPerf.add(perfInfo);
					}

					intVal = GetIntMetric(metricRow, "listAnnouncements.completed");
					if (intVal > 0) {
						perfInfo = new PerfData();
						perfInfo.setParamIntOne(intVal);
						floatVal = GetFloatMetric(metricRow, "listAnnouncements.avg");
						perfInfo.setParamFloatSeven(floatVal);
                        if(EMServletUtil.isEMRepositoryless()){
                            floatVal = GetFloatMetric(metricRow, "listAnnouncements.minTime");
                            perfInfo.setParamFloatEight(floatVal);

                            floatVal = GetFloatMetric(metricRow, "listAnnouncements.maxTime");
                            perfInfo.setParamFloatNine(floatVal);
                        }
						perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("LIST"));
						intVal = GetIntMetric(metricRow, "listAnnouncements.completed.delta");
						perfInfo.setParamIntTwo(intVal);
						floatVal = GetFloatMetric(metricRow, "listAnnouncements.avg.delta");
						perfInfo.setParamFloatTen(floatVal);
						AnnouncementPerf.add(perfInfo);
					}

					intVal = GetIntMetric(metricRow, "search.completed");
					if (intVal > 0) {
						perfInfo = new PerfData();
						perfInfo.setParamIntOne(intVal);
						floatVal = GetFloatMetric(metricRow, "search.avg");
						perfInfo.setParamFloatSeven(floatVal);
                        if(EMServletUtil.isEMRepositoryless()){
                            floatVal = GetFloatMetric(metricRow, "search.minTime");
                            perfInfo.setParamFloatEight(floatVal);

                            floatVal = GetFloatMetric(metricRow, "search.maxTime");
                            perfInfo.setParamFloatNine(floatVal);
                        }
						perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("SEARCH"));
						intVal = GetIntMetric(metricRow, "search.completed.delta");
						perfInfo.setParamIntTwo(intVal);
						floatVal = GetFloatMetric(metricRow, "search.avg.delta");
						perfInfo.setParamFloatTen(floatVal);
						AnnouncementPerf.add(perfInfo);
					}

					intVal = GetIntMetric(metricRow, "login.completed");
					if (intVal > 0) {
						perfInfo = new PerfData();
						perfInfo.setParamIntOne(intVal);
						floatVal = GetFloatMetric(metricRow, "login.avg");
						perfInfo.setParamFloatSeven(floatVal);
                        if(EMServletUtil.isEMRepositoryless()){
                            floatVal = GetFloatMetric(metricRow, "login.minTime");
                            perfInfo.setParamFloatEight(floatVal);

                            floatVal = GetFloatMetric(metricRow, "login.maxTime");
                            perfInfo.setParamFloatNine(floatVal);
                        }
						perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("LOGIN"));
						intVal = GetIntMetric(metricRow, "login.completed.delta");
						perfInfo.setParamIntTwo(intVal);
						floatVal = GetFloatMetric(metricRow, "login.avg.delta");
						perfInfo.setParamFloatTen(floatVal);
						AnnouncementPerf.add(perfInfo);
					}

					intVal = GetIntMetric(metricRow, "logout.completed");
					if (intVal > 0) {
						perfInfo = new PerfData();
						perfInfo.setParamIntOne(intVal);
						floatVal = GetFloatMetric(metricRow, "logout.avg");
						perfInfo.setParamFloatSeven(floatVal);
                        if(EMServletUtil.isEMRepositoryless()){
                            floatVal = GetFloatMetric(metricRow, "logout.minTime");
                            perfInfo.setParamFloatEight(floatVal);

                            floatVal = GetFloatMetric(metricRow, "logout.maxTime");
                            perfInfo.setParamFloatNine(floatVal);
                        }
						perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("LOGOUT"));
						intVal = GetIntMetric(metricRow, "logout.completed.delta");
						perfInfo.setParamIntTwo(intVal);
						floatVal = GetFloatMetric(metricRow, "logout.avg.delta");
						perfInfo.setParamFloatTen(floatVal);
						AnnouncementPerf.add(perfInfo);
					}
				}// end iterator
			}
		} catch (Exception e) {
		}
		// AnnouncementPerf is never null at this point. Only the empty check can pass.
		if (AnnouncementPerf == null || AnnouncementPerf.isEmpty()) {
			s_log.fine("Exiting with no rows...");
			return Collections.emptyList();

		} else {
			return AnnouncementPerf;
		}
	}

	/**
	 * Returns the aggregated document library rows, fetching them once and caching them. If the
	 * DOCLIB_ID fragment is not selected, a new empty list is returned and nothing is cached. If
	 * the fetch throws, the exception is logged and null is returned, so callers must check for
	 * null.
	 */
	public List<Map<String, Object>> getDocLibAggMetricTableData() {
		if (notSelectedFragment("DOCLIB_ID"))
			return new ArrayList<Map<String, Object>>();
		if (mDocLibAggMetricTable != null) {
			s_log.info("getDocLibAggMetricTableData() - cached ADML value. Metric row count is " + mDocLibAggMetricTable.size());
		} else {
			s_log.fine("getDocLibAggMetricTableData() doing ADML query");
			try {
				// 1st arg = ADML table to fetch
				mDocLibAggMetricTable = MyGetMetrics("webcenter_agg_doclib");
			} catch (Exception e) {
				logException(e, "getDocLibAggMetricTableData()");
			}
		}
		return mDocLibAggMetricTable;
	}

	/**
	 * Returns one {date, translated operation label, Integer count} row for each operation with a
	 * count above zero. Each metric row can add up to seven entries, in a fixed order: download,
	 * upload, search, login, delete, list folders, get item. For example, download=3 and delete=1
	 * produce two entries, download first.
	 */
	public ArrayList getContentRepositoryAggregatedOperationCount() {
		int intVal = 0;
		String keyVal = "";
		ArrayList<Object[]> ContentRepositoryPerf = new ArrayList<Object[]>();
		if (notSelectedFragment("DOCLIB_ID"))
			return ContentRepositoryPerf;
		s_log.fine("getContentRepositoryAggregatedOperationCount()");
		// This may be null after a failed fetch, which is why it is checked before the loop.
		List<Map<String, Object>> metricTable = getDocLibAggMetricTableData();
		if (metricTable != null) {
			for (Map<String, Object> metricRow : metricTable) {
				s_log.fine("Metric row = " + metricRow);
				// Process each metric
				try {
					new PerfData();

					intVal = GetIntMetric(metricRow, "download.completed");
					if (intVal > 0) {
						ContentRepositoryPerf.add(new Object[] {
								getCurrentDate(),
								WorkplaceJMXUtil.getTranslatedMessage("DOWNLOAD"),
								Integer.valueOf(intVal) });
					}

					intVal = GetIntMetric(metricRow, "upload.completed");
					if (intVal > 0) {
						ContentRepositoryPerf.add(new Object[] {
								getCurrentDate(),
								WorkplaceJMXUtil.getTranslatedMessage("UPLOAD"),
								Integer.valueOf(intVal) });
					}

					intVal = GetIntMetric(metricRow, "search.completed");
					if (intVal > 0) {
						ContentRepositoryPerf.add(new Object[] {
								getCurrentDate(),
								WorkplaceJMXUtil.getTranslatedMessage("SEARCH"),
								Integer.valueOf(intVal) });
					}

					intVal = GetIntMetric(metricRow, "login.completed");
					if (intVal > 0) {
						ContentRepositoryPerf.add(new Object[] {
								getCurrentDate(),
								WorkplaceJMXUtil.getTranslatedMessage("LOGIN"),
								Integer.valueOf(intVal) });
					}

					intVal = GetIntMetric(metricRow, "delete.completed");
					if (intVal > 0) {
						ContentRepositoryPerf.add(new Object[] {
								getCurrentDate(),
								WorkplaceJMXUtil.getTranslatedMessage("DELETE"),
								Integer.valueOf(intVal) });
					}

					intVal = GetIntMetric(metricRow, "listFolder.completed");
					if (intVal > 0) {
						ContentRepositoryPerf.add(new Object[] {
								getCurrentDate(),
								WorkplaceJMXUtil
										.getTranslatedMessage("LIST_FOLDERS"),
								Integer.valueOf(intVal) });
					}

					intVal = GetIntMetric(metricRow, "getItem.completed");
					if (intVal > 0) {
						ContentRepositoryPerf.add(new Object[] {
								getCurrentDate(),
								WorkplaceJMXUtil.getTranslatedMessage("GET_ITEM"),
								Integer.valueOf(intVal) });
					}

				} catch (Exception ex) {
					logException(ex, "getContentRepositoryAggregatedOperationCount()");
				}
			} // end iterator
		}// end not null
		return ContentRepositoryPerf;
	}

	/**
	 * This is the same shape as the count method, but the third element is the Float average for
	 * the operation. An average is read only when that operation's completed count is above zero,
	 * so operations with no completions never contribute a zero average.
	 */
	public ArrayList getContentRepositoryAggregatedOperationAvgTime() {
		Float floatVal = 0.0f;
		int intVal = 0;
		String keyVal = "";
		ArrayList<Object[]> ContentRepositoryPerf = new ArrayList<Object[]>();
		if (notSelectedFragment("DOCLIB_ID"))
			return ContentRepositoryPerf;
		s_log.fine("getContentRepositoryAggregatedOperationAvgTime()");
		List<Map<String, Object>> metricTable = getDocLibAggMetricTableData();
		if (metricTable != null) {
			for (Map<String, Object> metricRow : metricTable) {
				s_log.fine("Metric row = " + metricRow);
				// Process each metric
				try {
					new PerfData();

					intVal = GetIntMetric(metricRow, "download.completed");
					if (intVal > 0) {
						floatVal = GetFloatMetric(metricRow, "download.avg");
						ContentRepositoryPerf.add(new Object[] {
								getCurrentDate(),
								WorkplaceJMXUtil.getTranslatedMessage("DOWNLOAD"),
								floatVal });
					}

					intVal = GetIntMetric(metricRow, "upload.completed");
					if (intVal > 0) {
						floatVal = GetFloatMetric(metricRow, "upload.avg");
						ContentRepositoryPerf.add(new Object[] {
								getCurrentDate(),
								WorkplaceJMXUtil.getTranslatedMessage("UPLOAD"),
								floatVal });
					}

					intVal = GetIntMetric(metricRow, "search.completed");
					if (intVal > 0) {
						floatVal = GetFloatMetric(metricRow, "search.avg");
						ContentRepositoryPerf.add(new Object[] {
								getCurrentDate(),
								WorkplaceJMXUtil.getTranslatedMessage("SEARCH"),
								floatVal });
					}

					intVal = GetIntMetric(metricRow, "login.completed");
					if (intVal > 0) {
						floatVal = GetFloatMetric(metricRow, "login.avg");
						ContentRepositoryPerf.add(new Object[] {
								getCurrentDate(),
								WorkplaceJMXUtil.getTranslatedMessage("LOGIN"),
								floatVal });
					}

					intVal = GetIntMetric(metricRow, "delete.completed");
					if (intVal > 0) {
						floatVal = GetFloatMetric(metricRow, "delete.avg");
						ContentRepositoryPerf.add(new Object[] {
								getCurrentDate(),
								WorkplaceJMXUtil.getTranslatedMessage("DELETE"),
								floatVal });
					}

					intVal = GetIntMetric(metricRow, "listFolder.completed");
					if (intVal > 0) {
						floatVal = GetFloatMetric(metricRow, "listFolder.avg");
						ContentRepositoryPerf.add(new Object[] {
								getCurrentDate(),
								WorkplaceJMXUtil
										.getTranslatedMessage("LIST_FOLDERS"),
								floatVal });
					}

					intVal = GetIntMetric(metricRow, "getItem.completed");
					if (intVal > 0) {
						floatVal = GetFloatMetric(metricRow, "getItem.avg");
						ContentRepositoryPerf.add(new Object[] {
								getCurrentDate(),
								WorkplaceJMXUtil.getTranslatedMessage("GET_ITEM"),
								floatVal });
					}

				} catch (Exception ex) {
					logException(ex, "getContentRepositoryAggregatedOperationAvgTime()");
				}
			} // end iterator
		}// end not null

		return ContentRepositoryPerf;
	}

	/**
	 * Returns the per-item document library rollup rows, with the same caching rules as the
	 * aggregated table. Null means the fetch failed and will be retried on the next call.
	 */
	public List<Map<String, Object>> getDocLibMetricTableData() {
		if (notSelectedFragment("DOCLIB_ID"))
			return new ArrayList<Map<String, Object>>();
		if (mDocLibMetricTable != null) {
			s_log.info("getDocLibMetricTableData() - cached ADML value. Metric row count is " + mDocLibMetricTable.size());
		} else {
			s_log.fine("getDocLibMetricTableData() doing ADML query");
			try {
				// 1st arg = ADML table to fetch
				mDocLibMetricTable = MyGetMetrics("webcenter_doclib_rollup");
			} catch (Exception e) {
				logException(e, "getDocLibMetricTableData()");
			}
		}
		return mDocLibMetricTable;
	}

	/**
	 * Returns one {date, Name, Integer download throughput} row per metric row whose invocation
	 * count is above zero. Rows with no invocations are left out entirely, not reported as zero
	 * throughput.
	 */
	public ArrayList getContentRepositoryDownloadThroughput() {
		Float floatVal = 0.0f;
		int intVal = 0;
		String keyVal = "";
		ArrayList<Object[]> ContentRepositoryPerf = new ArrayList<Object[]>();

		if (notSelectedFragment("DOCLIB_ID"))
			return ContentRepositoryPerf;
		s_log.fine("getContentRepositoryDownloadThroughput()");

		List<Map<String, Object>> metricTable = getDocLibMetricTableData();

		if (metricTable != null) {
			for (Map<String, Object> metricRow : metricTable) {
				s_log.fine("Metric row = " + metricRow);
				// Process each metric
				try {
					// The invocations count only gates the row. intVal is then overwritten with
					// the throughput value that is actually returned.
					intVal = GetIntMetric(metricRow, "invocations");
					if (intVal > 0) {
						new PerfData();
						keyVal = GetStringMetric(metricRow, "Name");
						intVal = GetIntMetric(metricRow, "downloadThroughput");
						ContentRepositoryPerf.add(new Object[] { getCurrentDate(),
								keyVal, Integer.valueOf(intVal) });
					}
				} catch (Exception ex) {
					logException(ex, "getContentRepositoryDownloadThroughput()");
				}
			} // end iterator
		}// end not null

		return ContentRepositoryPerf;
	}

	/**
	 * This mirrors the download throughput method but reads "uploadThroughput". Rows with zero
	 * invocations are skipped in the same way.
	 */
	public ArrayList getContentRepositoryUploadThroughput() {
		Float floatVal = 0.0f;
		int intVal = 0;
		String keyVal = "";
		ArrayList<Object[]> ContentRepositoryPerf = new ArrayList<Object[]>();

		if (notSelectedFragment("DOCLIB_ID"))
			return ContentRepositoryPerf;
		s_log.fine("getContentRepositoryUploadThroughput()");

		List<Map<String, Object>> metricTable = getDocLibMetricTableData();

		if (metricTable != null) {
			for (Map<String, Object> metricRow : metricTable) {
				s_log.fine("Metric row = " + metricRow);
				// Process each metric
				try {
					intVal = GetIntMetric(metricRow, "invocations");
					if (intVal > 0) {
						new PerfData();
						keyVal = GetStringMetric(metricRow, "Name");
						intVal = GetIntMetric(metricRow, "uploadThroughput");
						ContentRepositoryPerf.add(new Object[] { getCurrentDate(),
								keyVal, Integer.valueOf(intVal) });
					}
				} catch (Exception ex) {
					logException(ex, "getContentRepositoryUploadThroughput()");
				}
			} // end iterator
		}// end not null

		return ContentRepositoryPerf;
	}

	/**
	 * Returns one {date, Name, Integer download size} row per metric row with invocations above
	 * zero. Unlike the throughput methods, there is no try around the row work, so an exception
	 * while reading a row leaves this method and no partial list is returned.
	 */
	public ArrayList getContentRepositoryDownloadSize() {
		Float floatVal = 0.0f;
		int intVal = 0;
		String keyVal = "";
		ArrayList<Object[]> ContentRepositoryPerf = new ArrayList<Object[]>();
		if (notSelectedFragment("DOCLIB_ID"))
			return ContentRepositoryPerf;
		s_log.fine("getContentRepositoryDownloadSize()");

		List<Map<String, Object>> metricTable = getDocLibMetricTableData();

		if (metricTable != null) {
			for (Map<String, Object> metricRow : metricTable) {
				s_log.fine("Metric row = " + metricRow);
				// Process each metric
				intVal = GetIntMetric(metricRow, "invocations");
				if (intVal > 0) {
					new PerfData();
					keyVal = GetStringMetric(metricRow, "Name");
					// The size comes from the "downloadSize.value" column, not from a column named
					// "downloadSize".
					intVal = GetIntMetric(metricRow, "downloadSize.value");
					ContentRepositoryPerf.add(new Object[] { getCurrentDate(),
							keyVal, Integer.valueOf(intVal) });
				}
			} // end iterator
		}// end not null

		return ContentRepositoryPerf;
	}

	/**
	 * This mirrors the download size method but reads "uploadSize.value". It also has no per-row
	 * exception handling, so any exception reaches the caller.
	 */
	public ArrayList getContentRepositoryUploadSize() {
		Float floatVal = 0.0f;
		int intVal = 0;
		String keyVal = "";
		ArrayList<Object[]> ContentRepositoryPerf = new ArrayList<Object[]>();
		if (notSelectedFragment("DOCLIB_ID"))
			return ContentRepositoryPerf;
		s_log.fine("getContentRepositoryUploadSize()");

		List<Map<String, Object>> metricTable = getDocLibMetricTableData();

		if (metricTable != null) {
			for (Map<String, Object> metricRow : metricTable) {
				s_log.fine("Metric row = " + metricRow);
				// Process each metric
				intVal = GetIntMetric(metricRow, "invocations");
				if (intVal > 0) {
					new PerfData();
					keyVal = GetStringMetric(metricRow, "Name");
					intVal = GetIntMetric(metricRow, "uploadSize.value");
					ContentRepositoryPerf.add(new Object[] { getCurrentDate(),
							keyVal, Integer.valueOf(intVal) });
				}
			} // end iterator
		}// end not null

		return ContentRepositoryPerf;
	}

}
