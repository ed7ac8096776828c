/*
 * Declares logId, mapped to SQL column r.log_id with field type 2, as the only sortable field for
 * execution listings. Sort gives the default order of log id descending. ExecutionPage resolves
 * token field names through this enum.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseSort;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class ExecutionSort extends PerfBaseSort {
	private static final LoggerWrapper s_log = LoggerWrapper
			.getInstance(ExecutionSort.class);

	public enum SortField implements BaseSortField {

		LOG_ID("logId", "r.log_id", 2);

		private final String fieldName;
		private final String sortColumn;
		private final int fieldType;

		SortField(String fieldName, String sortColumn, int fieldType) {
			this.fieldName = fieldName;
			this.sortColumn = sortColumn;
			this.fieldType = fieldType;
		}
		
		@Override
		public String getFieldName() {
			return fieldName;
		}
		
		@Override
		public String getSortColumn() {
			return sortColumn;
		}
		
		@Override
		public int getFieldType() {
			return fieldType;
		}
	};
	
	public static class Sort extends BaseSort {
		
		/**
		 * ExecutionPage only knows how to read a log id, so any field added here also needs a
		 * branch there.
		 */
		public Sort() {
			addToSortList(new SortElement(SortField.LOG_ID,
					SortDirection.DESCENDING));
		}
	}
}
