/*
 * Builds the cursor keys for a page of SPA tasks in one of two ways: by decoding a page parameter
 * string, or by reading the sort fields from a given task summary. Each cursor key pairs a sort
 * element, which is a TaskSort.SortField with a direction, with the task's value for that field.
 * Keys are appended to the inherited cursorKeyList in sort order.
 */
package oracle.sysman.db.restfulapi.perf.spa.pojo;

import java.text.MessageFormat;
import java.util.List;
import java.util.StringTokenizer;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBasePage;
import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseSort;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * A class to represent every page/cursor of the collection
 *
 */
public class TaskPage extends PerfBasePage
{
    private final static LoggerWrapper s_log = LoggerWrapper.getInstance(TaskPage.class);     


    /* Parses an encoded page cursor of the form field:direction:value[,...]. */
    public TaskPage (String page) throws IllegalArgumentException
    {
        // A null page returns at once with no cursor keys added.
        if(page == null) {
            return;
        }
        try {
            String cursor = new String(decoder.decode(page));

            // split by comma to generate multiple cursor keys
            StringTokenizer token = new StringTokenizer (cursor, ",");
            while (token.hasMoreTokens()) {
                // yet another cursor key is here
                String cursorKeyToken = token.nextToken();

                // Each token has the form field:direction:value. The value is everything after the
                // second colon, so it may itself contain colons. A token with fewer than two
                // colons makes indexOf return -1 and substring throw, which the catch turns into
                // an invalid-page error.
                int i = cursorKeyToken.indexOf(":");

                String fieldName = cursorKeyToken.substring(0, i);
                i++;
                cursorKeyToken = cursorKeyToken.substring(i);

                i = cursorKeyToken.indexOf(":");
                String direction = cursorKeyToken.substring(0, i);

                i++;

                // Commas inside a value arrive as %2C and percent signs as %25. %2C is undone
                // first, so "%252C" becomes "%2C" and not a comma.
                String fieldValue = cursorKeyToken.substring(i).replace("%2C", ",").replace("%25", "%");

                PerfBaseSort.SortElement sortElement = new PerfBaseSort.SortElement(TaskSort.getSortField(TaskSort.SortField.class, fieldName),
                                                          PerfBaseSort.SortDirection.fromInternalValue(direction));
                CursorKey cursorKey = new CursorKey(sortElement, fieldValue);
                this.cursorKeyList.add(cursorKey);
            }
        }
        catch(Exception e) {
            // Any exception during decoding or parsing is logged with the raw page string and
            // rethrown as this package's IllegalArgumentException with the INVALID_PAGE_PARAM
            // message.
            s_log.error(MessageFormat.format("SPA: Invalid page parameter: {0}", page));
            throw new IllegalArgumentException("InvalidParameter",PerfUtils.getMessageForKey("INVALID_PAGE_PARAM"));
        }
    }

    /* Generates cursor info for the next page from the given task. */ 
    public TaskPage (TaskSort.Sort sort, SPATaskSummary task) throws IllegalArgumentException
    {
        List<PerfBaseSort.SortElement> sortList = sort.getSortList();
        for (PerfBaseSort.SortElement sortElement : sortList) {
            TaskSort.SortField sortField = (TaskSort.SortField)sortElement.getField();
            String fieldValue = null;
            if(TaskSort.SortField.TIME_UPDATED.equals(sortField)) {
                // The update time is written as epoch milliseconds; for example, a date 1000 ms
                // past the epoch gives "1000". A null timeUpdated throws NullPointerException,
                // which is not caught here.
                fieldValue = String.valueOf(task.getTimeUpdated().getTime());
            } else if(TaskSort.SortField.NAME.equals(sortField)) {
                fieldValue = task.getName();                
            } else if(TaskSort.SortField.ID.equals(sortField)) {
                // A null id becomes the text "null".
                fieldValue = String.valueOf(task.getId());
            } else {
                // Fields other than these three are logged and skipped, so the page then holds
                // fewer cursor keys than the sort has elements.
                s_log.error(MessageFormat.format("SPA: Invalid sort field:{0}", sortField.getFieldName()));
                continue;
            }

            // append cursor member
            CursorKey cursorKey = new CursorKey(sortElement, fieldValue);
            this.cursorKeyList.add(cursorKey);
        }
    }
}
