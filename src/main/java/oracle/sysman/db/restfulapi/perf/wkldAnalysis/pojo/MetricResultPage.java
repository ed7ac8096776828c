/*
 * Holds a keyset-pagination cursor for workload analysis metric results as an ordered list of
 * sort-field/value keys. The list is filled either by decoding a Base64 page token or from a Sort
 * plus the last task of the batch just returned, and getNextPage encodes it back into a token.
 * getFilter emits a SQL predicate with ? placeholders and bindValues fills them, both walking the
 * keys in the same order. The predicate and its bindings must therefore come from the same
 * instance, and bindValues must start at the parameter index of the predicate's first placeholder.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.StringTokenizer;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseSort.SortDirection;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.MetricResultSort.Sort;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.MetricResultSort.SortElement;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.MetricResultSort.SortField;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class MetricResultPage {
	
	private static final LoggerWrapper s_log = LoggerWrapper.getInstance(MetricResultPage.class);
	
    private static final Base64.Encoder encoder = Base64.getEncoder();
    private static final Base64.Decoder decoder = Base64.getDecoder();
    
    private List<CursorKey> cursorKeyList = new ArrayList<CursorKey>();

	public MetricResultPage(final String page) throws IllegalArgumentException {
		
     // A null page leaves the key list empty, so getFilter returns an empty string and bindValues
     // binds nothing, which gives the first page.
     if (page == null) {
          /* Nothing to do */
          return;
      }
      
     try {
    	 // Decodes with the platform default charset, the same one getNextPage uses through
    	 // getBytes(), so a token round-trips on the same JVM.
    	 String cursor = new String(decoder.decode(page));

    	 StringTokenizer token = new StringTokenizer(cursor, ",");
    	 while (token.hasMoreTokens()) {
    		 String cursorKeyToken = token.nextToken();
    		 // Each comma-separated token has the form field:direction:value. Only the first two
    		 // colons split it, so the value may itself contain colons but the field and direction
    		 // may not.
    		 int i = cursorKeyToken.indexOf(":");
    		 String fieldName = cursorKeyToken.substring(0, i);

    		 i++;
    		 cursorKeyToken = cursorKeyToken.substring(i);
    		 i = cursorKeyToken.indexOf(":");
    		 String orderDirection = cursorKeyToken.substring(0, i);

    		 i++;
    		 String fieldValue = cursorKeyToken.substring(i);

    		 /* add to cursor */
    		 SortElement sortElement = new SortElement(SortField.fromInternalValue(fieldName), SortDirection.fromInternalValue(orderDirection));
    		 CursorKey cursorKey = new CursorKey(sortElement, fieldValue);
    		 cursorKeyList.add(cursorKey);
    	 }
      } catch (Exception e) {
          s_log.error(MessageFormat.format("WkldAnalysis: Invalid page parameter: {0}", page));
          throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_PAGE_PARAM"));
      }
	}
	
	
	  /**
     * Creates a page from the last task result of the batch.
     *
     * @param sort {@link Sort}.
     * @param task {@link WorkloadAnalysisTaskResultSummary}.
     */
    public MetricResultPage(Sort sort, WorkloadAnalysisTaskResultSummary task) throws IllegalArgumentException {
        // Builds one key per sort element, in sort order, taking each value from the given task so
        // the next page starts after that row.
        List<SortElement> sortList = sort.getSortList();
        for (SortElement sortElement: sortList) {

            SortField sortField = sortElement.getField();
            String fieldValue = null;
            if (SortField.EXECUTION_END.equals(sortField)) {
               // Stores epoch milliseconds as text, which bindValues parses back with
               // Long.parseLong for the timestamp field type.
               fieldValue = String.valueOf(task.getTimeUpdated().getTime());
            } else if (SortField.ID.equals(sortField)) {
                fieldValue = String.valueOf(task.getId());
            } else {
                /* This should never happen */
                s_log.error(MessageFormat.format("WkldAnalysis: Invalid sort field:{0}", sortField.getFieldName()));
                continue;
            }

            CursorKey cursorKey = new CursorKey(sortElement, fieldValue);
            cursorKeyList.add(cursorKey);
        }
    }

    /**
     * @return Encode this page.
     */
    public String getNextPage() {

        StringBuilder cursor = new StringBuilder(200);

        int counter = 0;
        for (CursorKey cursorKey : cursorKeyList) {
            // Commas go only between keys, so a single key encodes with no separator.
            if (counter++ > 0) {
                cursor.append(",");
            }

            SortElement sortElement = cursorKey.getSortElement();
            cursor.append(sortElement.getField().getFieldName()).append(":")
                .append(sortElement.isAscending() ? SortDirection.ASCENDING.getValue(): SortDirection.DESCENDING.getValue())
                .append(":").append(cursorKey.getFieldValue());
        }

        return encoder.encodeToString(cursor.toString().getBytes());
    }

    /**
     * @return Filter to append to the SQL.
     */
    public String getFilter() {
        if (cursorKeyList.isEmpty()) {
            return "";
        }
        
        // Works on a copy because the loop drops the trailing key on each pass, and cursorKeyList
        // must stay whole for later calls.
        List<CursorKey> tmpList = new ArrayList<CursorKey>(cursorKeyList);
        
        StringBuilder filter = new StringBuilder(500);
        filter.append("AND (");
        
        int iterations = tmpList.size();
        // Each pass ORs one shrinking prefix of the keys. With keys executionEnd and taskId, both
        // descending, the result is "AND ((ce.execution_end = ? AND t.task_id < ?) OR
        // (ce.execution_end < ?)) ", which selects rows that sort strictly after the cursor row.
        for(int i=0; i<iterations; i++) {
            if (i > 0) {
                filter.append(" OR ");
            }
            filter.append(getFilter(tmpList));
            tmpList.remove(tmpList.size()-1);
        } 
        
        filter.append(") ");
        
        return filter.toString();
    } 
    
    /**
     * Bind variables in {@link #cursorKeyList}, if necessary
     *
     * @param stmt {@link PreparedStatement}
     * @param index running index parameterIndex of {@link PreparedStatement}
     * 
     * @return Next index parameterIndex of {@link PreparedStatement}
     */
    public int bindValues(final PreparedStatement stmt, int index) throws SQLException {
        if (cursorKeyList.isEmpty()) {
            return index;
        }
        
        // Binds the same shrinking prefixes in the same order as getFilter. n keys bind n(n+1)/2
        // values; the two-key example binds executionEnd, taskId, executionEnd.
        List<CursorKey> tmpList = new ArrayList<CursorKey>(cursorKeyList);
        
        int tmpIndex = index;
        
        int iterations = tmpList.size();
        for(int i=0; i<iterations; i++) {
            tmpIndex = bindValues(stmt, tmpIndex, tmpList);
            tmpList.remove(tmpList.size()-1);
        }
        
        // Returns the next free parameter index so the caller can go on binding its own
        // placeholders.
        return tmpIndex;
    }
    
    /* Construct filter for list of cursor keys */
    private static String getFilter(List<CursorKey> list) {
        StringBuilder filter = new StringBuilder(500);

        int counter = 0;
        filter.append("(");
        for (CursorKey cursorKey : list) {
            if (counter++ > 0 ) {
                filter.append (" AND ");
            }

            SortElement sortElement = cursorKey.getSortElement();
            // counter has already been incremented here, so every key except the last compares
            // with "=" and the last compares with ">" when ascending or "<" when descending.
            filter.append(sortElement.getField().getSortColumn()).append(" ")
            .append(counter < list.size() ? "=" : (sortElement.isAscending() ? ">" : "<")).append(" ?");
        }
        filter.append(")");

        return filter.toString();
    }
    
    /* Bind variabels for list of cursor keys; field type 1 = string, 2 = integer, 3 = timestamp */
    private static int bindValues(final PreparedStatement stmt, int index, List<CursorKey> list) throws SQLException {
        
        // The index advances once for each value bound. Text that does not parse as a number
        // raises NumberFormatException from the integer and timestamp branches.
        for (CursorKey cursorKey : list) {
            SortField field = cursorKey.getSortElement().getField();
            int fieldType = field.getFieldType();

            String fieldValue = cursorKey.getFieldValue();
            if (fieldType == 1) {
                stmt.setString(index++, fieldValue);
            } else if (fieldType == 2) {
                stmt.setInt(index++, Integer.parseInt(fieldValue));
            } else if (fieldType == 3) {
                Timestamp ts = new Timestamp(Long.parseLong(fieldValue));
                stmt.setTimestamp(index++, ts);
            } else {
                /* This should never happen */
                s_log.error(MessageFormat.format("WkldAnalysis: Invalid fieldType:{0}, fieldName:{1}", String.valueOf(fieldType), field.getFieldName()));
            }
        }
        
        return index;
    }
    
    /* This is internal static class and is used for holding instance variables for one of the cursor key in cursorKeyList */
    private static class CursorKey {
        private SortElement sortElement;
        private String fieldValue;

        public CursorKey(SortElement sortElement, String fieldValue) {
            this.sortElement = sortElement;
            this.fieldValue = fieldValue;
        }

        public SortElement getSortElement() { return sortElement; }
        public String getFieldValue() { return fieldValue; }
    }
}
