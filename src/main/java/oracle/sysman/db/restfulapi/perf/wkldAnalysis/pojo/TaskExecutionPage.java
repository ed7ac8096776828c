/*
 * Converts between the paging token and cursor keys for task-execution listings, which may sort by
 * start time, name or id. Decoding splits the base64 text on commas into
 * fieldName:direction:fieldValue entries. It then unescapes the value, since task names can
 * contain commas. Building from a task summary reads the value of each sort field. Both paths fill
 * the inherited cursorKeyList.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import java.text.MessageFormat;
import java.util.List;
import java.util.StringTokenizer;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBasePage;
import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseSort;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class TaskExecutionPage extends PerfBasePage {
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(TaskExecutionPage.class);

    /**
     * A null token leaves the key list empty.
     */
    public TaskExecutionPage(String page) throws IllegalArgumentException {
        if (page == null)
            return;

        try {
            // Get cursorKeys list for decoded base64 page string.
            String cursor = new String(decoder.decode(page));

            StringTokenizer token = new StringTokenizer(cursor, ",");
            while (token.hasMoreTokens()) {
                // Each token has the form fieldName:direction:fieldValue
                String cursorKeyToken = token.nextToken();

                // The name and direction end at the first two colons. The rest is the value, and a
                // missing colon throws into the catch below.
                int i = cursorKeyToken.indexOf(":");
                String fieldName = cursorKeyToken.substring(0, i);

                cursorKeyToken = cursorKeyToken.substring(++i);
                i = cursorKeyToken.indexOf(":");

                String direction = cursorKeyToken.substring(0, i);

                // The value is everything after the second colon, so a task name may contain
                // colons; a comma in it comes encoded as %2C.
                String fieldValue = cursorKeyToken.substring(++i).replace("%2C", ",").replace("%25", "%");

                // Unescaping replaces %2C before %25, which lets literal text survive. For
                // example, "%252C" has no "%2C" in it, so only the second replace runs, turning it
                // into "%2C".
                PerfBaseSort.SortElement sortElement = new PerfBaseSort.SortElement(TaskExecutionSort.getSortField(
                        TaskExecutionSort.SortField.class, fieldName),
                        PerfBaseSort.SortDirection.fromInternalValue(direction));

                CursorKey cursorKey = new CursorKey(sortElement, fieldValue);

                cursorKeyList.add(cursorKey);
            }
        } catch (Exception e) {
            s_log.error(MessageFormat.format("WkldAnalysis: Invalid page parameter: {0}", page));
            throw new IllegalArgumentException("InvalidParameter",
                    PerfUtils.getMessageForKey("INVALID_PAGE_PARAM"));
        }
    }

    /**
     * Reads one value per sort element from the task, so the keys follow the sort's order.
     */
    public TaskExecutionPage(TaskExecutionSort.Sort sort, WorkloadAnalysisTaskExecutionSummary task)
            throws IllegalArgumentException {
        List<PerfBaseSort.SortElement> sortList = sort.getSortList();
        for (PerfBaseSort.SortElement sortElement : sortList) {
            TaskExecutionSort.SortField sortField = (TaskExecutionSort.SortField) sortElement.getField();

            String fieldValue = null;
            if (TaskExecutionSort.SortField.TIME_STARTED.equals(sortField)) {
                // The start-time key uses the job's dedicated next-page timestamp, stored as the
                // number returned by getTime().
                fieldValue = String.valueOf(task.getJob().getTimeStartedForNextPageToken().getTime());
            } else if (TaskExecutionSort.SortField.NAME.equals(sortField)) {
                // The name is stored as is, but the parser above expects commas as %2C and percent
                // signs as %25 in the token.
                fieldValue = task.getName();
            } else if (TaskExecutionSort.SortField.ID.equals(sortField)) {
                fieldValue = String.valueOf(task.getId());
            } else {
                // Unmapped fields are logged and add no key.
                s_log.error(MessageFormat.format("WkldAnalysis: Invalid sort field:{0}", sortField.getFieldName()));
                continue;
            }

            CursorKey cursorKey = new CursorKey(sortElement, fieldValue);

            cursorKeyList.add(cursorKey);
        }
    }
}
