package oracle.sysman.emai.model.workplace;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

/**
 * Builds chart and table rows for the list service from the rows that getListsMetricTableData
 * returns. Each public method returns an empty result when the "LIST_ID" fragment is not selected,
 * so callers never have to handle null.
 */
public class ServiceConfigModel extends EMASObject {
    protected static final Logger s_log = Logger.getLogger(ServiceConfigModel.class, WorkplaceMsg.class.getName());

    /**
     * Returns one {date, translated operation label, completed count} array per operation with a
     * positive count, for each metric row. Operations with zero completions are left out, so the
     * list can hold fewer than twelve entries per row. With two metric rows the same label can
     * appear twice.
     */
    public ArrayList getListAggregatedOperationCount() {
        Float floatVal = (float) 0;
        int intVal = 0;
        String strVal = "";
        String keyVal = "";

        ArrayList<Object[]> ListPerf = new ArrayList<Object[]>();

        // Returns before any metric data is read, so an unselected fragment costs no metric
        // lookup.
        if (notSelectedFragment("LIST_ID")) {
            return ListPerf;
        }

        s_log.fine("getListAggregatedOperationCount()");

        List<Map<String, Object>> metricTable = this.getListsMetricTableData();
        if (metricTable != null) {
            // Retrieve the metric rows
            for (Map<String, Object> metricRow : metricTable) {
                s_log.fine("Metric row = " + metricRow);

                // The try sits inside the loop. A row that throws is logged and skipped, and the
                // remaining rows are still processed. Entries already added for the failing row
                // stay in the list.
                try {
                    PerfData perfInfo = new PerfData();

                    // Each operation is read from "<operation>.completed". The label keys used
                    // below must stay in step with getListAggregatedOperationAvgTime so that the
                    // count and average charts show the same operations.
                    intVal = GetIntMetric(metricRow, "createListType.completed");
                    if (intVal > 0) {
                        ListPerf.add(new Object[] { this.getCurrentDate(),
                                WorkplaceJMXUtil.getTranslatedMessage("CREATE_LIST_TYPE"), intVal });
                    }

                    intVal = GetIntMetric(metricRow, "copyListType.completed");
                    if (intVal > 0) {
                        ListPerf.add(new Object[] { this.getCurrentDate(),
                                WorkplaceJMXUtil.getTranslatedMessage("COPY_LIST_TYPE"), intVal });
                    }

                    intVal = GetIntMetric(metricRow, "deleteListType.completed");
                    if (intVal > 0) {
                        ListPerf.add(new Object[] { this.getCurrentDate(),
                                WorkplaceJMXUtil.getTranslatedMessage("DELETE_LIST_TYPE"), intVal });
                    }

                    intVal = GetIntMetric(metricRow, "createList.completed");
                    if (intVal > 0) {
                        ListPerf.add(new Object[] { this.getCurrentDate(),
                                WorkplaceJMXUtil.getTranslatedMessage("CREATE_LIST"), intVal });
                    }

                    intVal = GetIntMetric(metricRow, "copyList.completed");
                    if (intVal > 0) {
                        ListPerf.add(new Object[] { this.getCurrentDate(),
                                WorkplaceJMXUtil.getTranslatedMessage("COPY_LIST"), intVal });
                    }

                    intVal = GetIntMetric(metricRow, "deleteList.completed");
                    if (intVal > 0) {
                        ListPerf.add(new Object[] { this.getCurrentDate(),
                                WorkplaceJMXUtil.getTranslatedMessage("DELETE_LIST"), intVal });
                    }

                    // The metric name for this operation is "insertRow", but its label is
                    // CREATE_ROW. The same label is used in the average-time method.
                    intVal = GetIntMetric(metricRow, "insertRow.completed");
                    if (intVal > 0) {
                        ListPerf.add(new Object[] { this.getCurrentDate(),
                                WorkplaceJMXUtil.getTranslatedMessage("CREATE_ROW"), intVal });
                    }

                    intVal = GetIntMetric(metricRow, "copyRows.completed");
                    if (intVal > 0) {
                        ListPerf.add(new Object[] { this.getCurrentDate(),
                                WorkplaceJMXUtil.getTranslatedMessage("COPY_ROW"), intVal });
                    }

                    intVal = GetIntMetric(metricRow, "deleteRow.completed");
                    if (intVal > 0) {
                        ListPerf.add(new Object[] { this.getCurrentDate(),
                                WorkplaceJMXUtil.getTranslatedMessage("DELETE_ROW"), intVal });
                    }

                    intVal = GetIntMetric(metricRow, "updateRow.completed");
                    if (intVal > 0) {
                        ListPerf.add(new Object[] { this.getCurrentDate(),
                                WorkplaceJMXUtil.getTranslatedMessage("UPDATE_ROW"), intVal });
                    }

                    // The "queries" metric is shown under the SEARCH label.
                    intVal = GetIntMetric(metricRow, "queries.completed");
                    if (intVal > 0) {
                        ListPerf.add(new Object[] { this.getCurrentDate(),
                                WorkplaceJMXUtil.getTranslatedMessage("SEARCH"), intVal });
                    }

                    intVal = GetIntMetric(metricRow, "retrieveRows.completed");
                    if (intVal > 0) {
                        ListPerf.add(new Object[] { this.getCurrentDate(),
                                WorkplaceJMXUtil.getTranslatedMessage("RETRIEVE_ROWS"), intVal });
                    }

                    intVal = GetIntMetric(metricRow, "saves.completed");
                    if (intVal > 0) {
                        ListPerf.add(new Object[] { this.getCurrentDate(),
                                WorkplaceJMXUtil.getTranslatedMessage("SAVE_DATA"), intVal });
                    }

                } catch (Exception ex) {
                    this.logException(ex, "getListAggregatedOperationCount()");
                }
            }
        }

        return ListPerf;
    }

    /**
     * Returns one {date, translated label, average time} array per operation. An operation is
     * included only when its "<operation>.completed" count is positive, so an ".avg" value is not
     * reported for an operation that never completed.
     */
    public ArrayList getListAggregatedOperationAvgTime() {
        Float floatVal = 0.0f;
        String strVal = "";
        String keyVal = "";

        ArrayList<Object[]> ListPerf = new ArrayList<Object[]>();

        if (notSelectedFragment("LIST_ID")) {
            return ListPerf;
        }

        s_log.fine("getListAggregatedOperationAvgTime()");

        List<Map<String, Object>> metricTable = this.getListsMetricTableData();
        if (metricTable != null) {
            // Retrieve the metric rows
            for (Map<String, Object> metricRow : metricTable) {
                s_log.fine("Metric row = " + metricRow);

                try {
                    PerfData perfInfo = new PerfData();

                    // The completed count is checked before the ".avg" metric is read. The same
                    // operations are therefore skipped here as in getListAggregatedOperationCount.
                    if (GetIntMetric(metricRow, "createListType.completed") > 0) {
                        floatVal = GetFloatMetric(metricRow, "createListType.avg");
                        ListPerf.add(new Object[] { this.getCurrentDate(),
                                WorkplaceJMXUtil.getTranslatedMessage("CREATE_LIST_TYPE"), floatVal });
                    }

                    if (GetIntMetric(metricRow, "copyListType.completed") > 0) {
                        floatVal = GetFloatMetric(metricRow, "copyListType.avg");
                        ListPerf.add(new Object[] { this.getCurrentDate(),
                                WorkplaceJMXUtil.getTranslatedMessage("COPY_LIST_TYPE"), floatVal });
                    }

                    if (GetIntMetric(metricRow, "deleteListType.completed") > 0) {
                        floatVal = GetFloatMetric(metricRow, "deleteListType.avg");
                        ListPerf.add(new Object[] { this.getCurrentDate(),
                                WorkplaceJMXUtil.getTranslatedMessage("DELETE_LIST_TYPE"), floatVal });
                    }

                    if (GetIntMetric(metricRow, "createList.completed") > 0) {
                        floatVal = GetFloatMetric(metricRow, "createList.avg");
                        ListPerf.add(new Object[] { this.getCurrentDate(),
                                WorkplaceJMXUtil.getTranslatedMessage("CREATE_LIST"), floatVal });
                    }

                    if (GetIntMetric(metricRow, "copyList.completed") > 0) {
                        floatVal = GetFloatMetric(metricRow, "copyList.avg");
                        ListPerf.add(new Object[] { this.getCurrentDate(),
                                WorkplaceJMXUtil.getTranslatedMessage("COPY_LIST"), floatVal });
                    }

                    if (GetIntMetric(metricRow, "deleteList.completed") > 0) {
                        floatVal = GetFloatMetric(metricRow, "deleteList.avg");
                        ListPerf.add(new Object[] { this.getCurrentDate(),
                                WorkplaceJMXUtil.getTranslatedMessage("DELETE_LIST"), floatVal });
                    }

                    if (GetIntMetric(metricRow, "insertRow.completed") > 0) {
                        floatVal = GetFloatMetric(metricRow, "insertRow.avg");
                        ListPerf.add(new Object[] { this.getCurrentDate(),
                                WorkplaceJMXUtil.getTranslatedMessage("CREATE_ROW"), floatVal });
                    }

                    if (GetIntMetric(metricRow, "copyRows.completed") > 0) {
                        floatVal = GetFloatMetric(metricRow, "copyRows.avg");
                        ListPerf.add(new Object[] { this.getCurrentDate(),
                                WorkplaceJMXUtil.getTranslatedMessage("COPY_ROW"), floatVal });
                    }

                    if (GetIntMetric(metricRow, "deleteRow.completed") > 0) {
                        floatVal = GetFloatMetric(metricRow, "deleteRow.avg");
                        ListPerf.add(new Object[] { this.getCurrentDate(),
                                WorkplaceJMXUtil.getTranslatedMessage("DELETE_ROW"), floatVal });
                    }

                    if (GetIntMetric(metricRow, "updateRow.completed") > 0) {
                        floatVal = GetFloatMetric(metricRow, "updateRow.avg");
                        ListPerf.add(new Object[] { this.getCurrentDate(),
                                WorkplaceJMXUtil.getTranslatedMessage("UPDATE_ROW"), floatVal });
                    }

                    // The count is kept in a local, but it is used only for this check. The same
                    // applies to retrieveInv below.
                    int searchInv = GetIntMetric(metricRow, "queries.completed");
                    if (searchInv > 0) {
                        floatVal = GetFloatMetric(metricRow, "queries.avg");
                        ListPerf.add(new Object[] { this.getCurrentDate(),
                                WorkplaceJMXUtil.getTranslatedMessage("SEARCH"), floatVal });
                    }

                    int retrieveInv = GetIntMetric(metricRow, "retrieveRows.completed");
                    if (retrieveInv > 0) {
                        floatVal = GetFloatMetric(metricRow, "retrieveRows.avg");
                        ListPerf.add(new Object[] { this.getCurrentDate(),
                                WorkplaceJMXUtil.getTranslatedMessage("RETRIEVE_ROWS"), floatVal });
                    }

                    if (GetIntMetric(metricRow, "saves.completed") > 0) {
                        floatVal = GetFloatMetric(metricRow, "saves.avg");
                        ListPerf.add(new Object[] { this.getCurrentDate(),
                                WorkplaceJMXUtil.getTranslatedMessage("SAVE_DATA"), floatVal });
                    }

                } catch (Exception ex) {
                    this.logException(ex, "getListAggregatedOperationAvgTime()");
                }
            }
        }

        return ListPerf;
    }

    /**
     * Returns one PerfData summary per metric row whose "invocations" count is positive. Rows with
     * no invocations are left out of the summary entirely.
     */
    public List<PerfData> getListMetricTableSummary() {
        Float floatVal = (float) 0;
        int intVal = 0;
        String strVal = "";

        ArrayList<PerfData> ListPerf = new ArrayList<PerfData>();

        if (notSelectedFragment("LIST_ID")) {
            return ListPerf;
        }

        s_log.fine("getListMetricTableSummary()");
        // This try wraps the whole loop, unlike the per-row try in the two methods above. The
        // first row that throws ends the loop, and the exception is not logged. Rows collected
        // before the failure are still returned.
        try {
            List<Map<String, Object>> metricTable = this.getListsMetricTableData();
            if (metricTable != null) {
                for (Map<String, Object> metricRow : metricTable) {
                    s_log.fine("Metric row = " + metricRow);

                    int invocations = GetIntMetric(metricRow, "invocations");

                    // Only rows with a positive invocation count are summarised.
                    if (invocations > 0) {
                        PerfData perfInfo = new PerfData();

                        // Status
                        intVal = GetIntMetric(metricRow, "Status");
                        // Any positive Status shows the up image. Zero or a negative value shows
                        // the down image.
                        strVal = (intVal > 0) ? "/images/up.gif" : "/images/down.gif";
                        perfInfo.setParamOne(strVal);

                        // Availability
                        intVal = GetIntMetric(metricRow, "Availability");
                        perfInfo.setParamIntTwo(intVal);

                        // Request Count
                        perfInfo.setParamIntThree(invocations);

                        // Average Processing Time
                        floatVal = GetFloatMetric(metricRow, "processingTime.avg");
                        perfInfo.setParamFloatOne(floatVal);

                        // Availability Delta
                        intVal = GetIntMetric(metricRow, "Availability.delta");
                        perfInfo.setParamIntFour(intVal);

                        // Requests Delta
                        intVal = GetIntMetric(metricRow, "invocations.delta");
                        perfInfo.setParamIntFive(intVal);

                        // Avg Processing Time Delta
                        floatVal = GetFloatMetric(metricRow, "processingTime.avg.delta");
                        perfInfo.setParamFloatSix(floatVal);

                        ListPerf.add(perfInfo);
                    }
                }
            }
        } catch (Exception e) {

        }

        // ListPerf is never null at this point. An empty result is replaced by
        // Collections.emptyList(), which is immutable, so callers must not add to the list
        // returned in that case. A non-empty result is the mutable ArrayList.
        if ((ListPerf == null) || (ListPerf.isEmpty())) {
            // No rows were collected.
            s_log.fine("Exiting with no rows...");
            return Collections.emptyList();
        } else {
            return ListPerf;
        }
    }

}
