package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseSort;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

/**
 * This class is used to model sort-by parameter and fields for metric results of 
 * workload analysis task. 
 *
 */
public class MetricResultSort extends PerfBaseSort{
	
	private static final LoggerWrapper s_log = LoggerWrapper.getInstance(MetricResultSort.class);
	
	/**
	 * Fields to sort metric result of workload analysis task.
	 */
	@SuppressWarnings("javadoc")
	public enum SortField {

		/**
		 * Sort columns are written into SQL text, so they must remain fixed constants and never
		 * come from request input.
		 */
		EXECUTION_END("executionEnd", "ce.execution_end", 3),
		ID("taskId", "t.task_id", 2);

		private final String fieldName;
		private final String sortColumn;
		/* 1 = string, 2 = integer, 3 = timestamp */
		private final int fieldType;
		
		SortField(final String fieldName, final String sortColumn, final int fieldType) {
			this.fieldName = fieldName;
			this.sortColumn = sortColumn;
			this.fieldType = fieldType;
		}

		public String getFieldName() { return fieldName; }  
		public String getSortColumn() { return sortColumn; }  
		public int getFieldType() { return fieldType; }  

		public static SortField fromInternalValue(final String v) throws IllegalArgumentException{
			for (SortField s: values()) {
				// Matches on the external field name, such as "taskId", ignoring case, not on the
				// enum constant name.
				if (s.fieldName.equalsIgnoreCase(v)) {
					return s;
				}
			}
			
			throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_SORT_BY_FIELD", v));
		}


	}

	/**
	 * This class hold the information to sort on a particular field to query metric 
	 * result for a workload analysis task.
	 * 
	 */
	public static class SortElement {

		private SortField field;
		/**
		 * A SortElement built without a direction sorts descending.
		 */
		private SortDirection direction = SortDirection.DESCENDING;

		/**
		 * Constructs an instance of {@link SortElement} with a specific field.
		 * 
		 * @param field field value
		 */
		public SortElement(final SortField field) {
			super();
			this.field = field;
		}

		/**
		 * Constructs an instance of {@link SortElement} with a specific field
		 * and sort order.
		 * 
		 * @param field field value
		 * @param direction sort direction, it can be ASCENDING or DESCENDING
		 */
		public SortElement(final SortField field, final SortDirection direction) {
			super();
			this.field = field;
			this.direction = direction;
		}

		/**
		 * Gets the field to sort on.
		 * 
		 * @return the field to sort on
		 */
		public SortField getField() {
			return field;
		}

		/**
		 * Return <code>true</code> if this field should be sorted in ascending order,
		 * <code>false</code> otherwise.
		 * 
		 * @return <code>true</code> if this field should be sorted in ascending
		 * order, <code>false</code> otherwise
		 */
		public boolean isAscending() {
			return (direction == SortDirection.ASCENDING);
		}
	}
	
	/**
	 * This class encapsulates sorting information of the query metric result for a workload analysis task.
	 *
	 */
	public static class Sort {
		private static final String COMMA = ",";
		private static final String COLON = ":";
		private List<SortElement> sortList = new ArrayList<SortElement>();
		
		/**
		 * Initialize default sort field and direction
		 */
		public Sort() {
			/* by default it is descending order of field executionEnd and next field taskId */
			SortElement sortElement = new SortElement(SortField.EXECUTION_END, SortDirection.DESCENDING);
			sortList.add(sortElement);
			
			// Task id comes last as a tie-breaker so that the ordering, and with it the page
			// cursor, is unique when execution ends are equal.
			sortElement = new SortElement(SortField.ID, SortDirection.DESCENDING);
			sortList.add(sortElement);
		}
		
		/**
		 * Constructs the object from the input value of the query parameter <code>sort</code>.
		 * This function will construct the sortBy order for fields mentioned in the input parameter.
		 * It also appends field taskId in descending order. 
		 * 
		 * @param sortClause List of fields to sort.
		 * 
		 * @throws IllegalArgumentException If it is unable to parse and/or validate the input.
		 */
		public Sort(final String sortClause) throws IllegalArgumentException {
			// An explicitly supplied sort must not be blank; use the no-argument constructor to
			// get the default order.
			if (StringUtils.isBlank(sortClause)) {
				s_log.error(MessageFormat.format("Invalid parameter or property: {0},{1}", "sort", sortClause));
				throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_OPTIONAL_PARAM", "sort"));
			}
			
			try {
				StringTokenizer token = new StringTokenizer(sortClause, COMMA);
				while (token.hasMoreTokens()) {
					String sortByToken = token.nextToken();
					
					String fieldName = sortByToken;
					SortDirection sortDirection = SortDirection.DESCENDING;
					
					// "field" on its own sorts descending; "field:asc" or "field:desc" sets the
					// direction through SortDirection.
					int i = sortByToken.indexOf(COLON);
					if (i>=0) {
						fieldName = sortByToken.substring(0, i);
						i++;
						String direction = sortByToken.substring(i);
						sortDirection = SortDirection.fromInternalValue(direction);
					}
					
					SortField field = SortField.fromInternalValue(fieldName);
					SortElement sortElement = new SortElement(field, sortDirection);
					this.sortList.add(sortElement);
				}
				
				// taskId DESC is always appended, even when the clause already names taskId, so it
				// can appear twice in the order and in the cursor.
				SortElement sortElement = new SortElement(SortField.ID, SortDirection.DESCENDING);
				this.sortList.add(sortElement);
			} catch (IllegalArgumentException e) {
				s_log.error(MessageFormat.format("Invalid sort {0}", sortClause));
				throw e;
			}			
		}

		/**
		 * @return ordered list of {@link SortElement}
		 */
    	public List<SortElement> getSortList() {
    		return sortList;
    	}
		
		/**
		 * This function returns order-by clause to append to a query to 
		 * query workload analysis task result metrics.
		 * 
		 * @return order by clause to append
		 */
		public String getOrderByClause() {
			
			StringBuilder orderByClause = new StringBuilder(200);
	        
	        int counter = 0;
	        orderByClause.append("ORDER BY ");
	        
	        for (SortElement sortElement : sortList) {

	        	if (counter++ > 0) {
	        		orderByClause.append(",");
	        	}

	        	// The result is for example "ORDER BY ce.execution_end DESC,t.task_id DESC " with
	        	// a trailing space so more SQL can follow.
	        	orderByClause.append(sortElement.getField().getSortColumn()).append(" ")
	        	.append(sortElement.isAscending() ? SortDirection.ASCENDING.getValue(): SortDirection.DESCENDING.getValue());
	        }
	        
	        orderByClause.append(" ");
	        
	        return orderByClause.toString();
		}
	}
}
