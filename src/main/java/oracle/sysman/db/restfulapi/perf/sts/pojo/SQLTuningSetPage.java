/*
 * Holds the cursor for keyset paging over SQL tuning sets as a list of CursorKey entries, one for
 * each sort element. One constructor rebuilds the list from an encoded page token sent by a
 * client. The other builds it from the sort order and the last summary on a page, so the next
 * request can resume after that row.
 */
package oracle.sysman.db.restfulapi.perf.sts.pojo;

import java.text.MessageFormat;
import java.util.List;
import java.util.StringTokenizer;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBasePage;
import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseSort;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * SQLTuningSetPage class.
 * <p>
 */
public class SQLTuningSetPage extends PerfBasePage
{
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(SQLTuningSetPage.class);

    /**
     * A null page means no cursor and leaves cursorKeyList empty. Otherwise the decoded text is
     * split on commas into field:direction:value tokens. Any parsing failure is logged and
     * reported as InvalidParameter, for example a token without two colons (indexOf returns -1 and
     * substring throws) or an unknown field or direction.
     */
    public SQLTuningSetPage(String page) throws IllegalArgumentException
    {
        super();
        if(page == null)
        {
            return;
        }
        try
        {
            String cursor = new String(decoder.decode(page)); 
            StringTokenizer token = new StringTokenizer(cursor, ",");
            while ( token.hasMoreTokens() ) 
            {
                String cursorKeyToken = token.nextToken();
                int i = cursorKeyToken.indexOf(":");
                String fieldName      = cursorKeyToken.substring(0, i);
                i++;
                // Only the first two colons split the token, so the value part may itself contain
                // colons; a comma in it comes encoded as %2C.
                cursorKeyToken = cursorKeyToken.substring(i);
                i = cursorKeyToken.indexOf(":");
                String direction = cursorKeyToken.substring(0, i);
                i++;
                // %2C is replaced before %25 so that an escaped percent sign stays literal: %252C
                // becomes %2C, not a comma.
                String fieldValue = cursorKeyToken.substring(i).replace("%2C", ",").replace("%25", "%");
                PerfBaseSort.SortElement sortElement = new PerfBaseSort.SortElement(SQLTuningSetSort.getSortField(SQLTuningSetSort.SortField.class, fieldName), PerfBaseSort.SortDirection.fromInternalValue(direction));
                CursorKey cursorKey = new CursorKey(sortElement, fieldValue);
                cursorKeyList.add(cursorKey);
            }            
        }
        catch (Exception e)
        {
            s_log.error(MessageFormat.format("STS: Invalid page parameter: {0}", page));
            throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_PAGE_PARAM"));
        }
        return;
    }

    /**
     * Takes each sort element's value from the summary: the update time as epoch milliseconds, the
     * name unchanged, and the id as a string. A field with no mapping here is logged and skipped,
     * so the cursor then has fewer keys than the sort list.
     */
    public SQLTuningSetPage(SQLTuningSetSort.Sort sortBy, SQLTuningSetSummary task) throws IllegalArgumentException
    {
        super();
        
        List<PerfBaseSort.SortElement> sortList = sortBy.getSortList();
        for (PerfBaseSort.SortElement sortElement : sortList)
        {
            SQLTuningSetSort.SortField sortField = (SQLTuningSetSort.SortField)sortElement.getField();
            String fieldValue = null;
            if (SQLTuningSetSort.SortField.TIME_UPDATED.equals(sortField))
            {
                fieldValue = String.valueOf(task.getTimeUpdated().getTime());
            }
            else if (SQLTuningSetSort.SortField.NAME.equals(sortField))
            {
                fieldValue = task.getName();
            }
            else if (SQLTuningSetSort.SortField.ID.equals(sortField))
            {
                fieldValue = String.valueOf(task.getId());
            }
            else
            {
                s_log.error(MessageFormat.format("STS: Invalid sort field:{0}", sortField.getFieldName()));
                continue;
            }
            CursorKey cursorKey = new CursorKey(sortElement, fieldValue);
            cursorKeyList.add(cursorKey);
        }
    }
}
